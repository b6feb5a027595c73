/*
 * Shows keyword suggestions as text rows and filters them by typed text through Android's
 * Filterable contract. updateList installs a new source list and drops any cached copy. On its
 * first run, SearchFilter copies that source, matches against it on the Filter's worker thread and
 * publishes the matches as the shown list. Tapping a row passes its keyword to the
 * OnKeywordClickListener given to the constructor.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索关键字列表适配器
 */

public class SearchKeywordAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements Filterable{
    /**
     * The list currently shown. publishResults replaces it with the matches, so after filtering it
     * no longer holds the full source.
     */
    private List<String> dataList;
    private OnKeywordClickListener clickListener;
    /**
     * Cache of the full source used for filtering; null means the next filter run rebuilds it from
     * dataList.
     */
    private ArrayList<String> originalList;
    /**
     * Guards writes to originalList made by updateList and by the filter's worker thread.
     */
    private final Object lock = new Object();
    /**
     * getFilter always returns this one instance.
     */
    private SearchFilter searchFilter = new SearchFilter();

    public SearchKeywordAdapter(OnKeywordClickListener listener) {
        super(R.layout.item_search_retrieval);
        this.clickListener = listener;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        try {
            helper.setText(R.id.tv_text_retrieval,item);
            helper.getView(R.id.tv_text_retrieval).setOnClickListener(v -> {
                clickListener.onKeywordClick(item);
            });
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Clears the cache under the lock, so the next filter run matches against this list and not an
     * older one.
     */
    public void updateList(List<String> list){
        this.dataList = list;
        synchronized (lock) {
            originalList = null;
        }
        setList(list);
        this.notifyDataSetChanged();
    }
    public interface OnKeywordClickListener{
        /**
         * 点击事件
         * @param s 点击项对应的keyword
         */
        void onKeywordClick(String s);
    }

    @Override
    public Filter getFilter(){
        // Returning the same SearchFilter each time lets its cached source persist across filter
        // calls.
        return searchFilter;
    }

    private class SearchFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults filterResults = new FilterResults();
            // A filter run copies dataList into originalList when no copy is held. updateList drops
            // the copy, so every match comes from the list last given to updateList.
            if (originalList == null) {
                synchronized (lock) {
                    originalList = new ArrayList<>(dataList);
                }
            }
            final ArrayList<String> list = originalList;
            // Matching is a lower-cased substring test, so the constraint "ab" keeps "Abc" and
            // "xAB" but drops "a b". Null keywords are skipped, and a null constraint gives an
            // empty result.
            final int count = list.size();
            final ArrayList<String> nList = new ArrayList<>();
            String keyword;
            for(int i = 0; i < count;i++){
                keyword = list.get(i);
                if(keyword != null && constraint != null && keyword.toLowerCase().contains(constraint.toString().toLowerCase())){
                    nList.add(keyword);
                }
            }
            filterResults.values = nList;
            filterResults.count = nList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list becomes dataList and is handed to setList before the rows are redrawn.
            dataList = (List<String>) results.values;
            setList(dataList);
            notifyDataSetChanged();
        }
    }
}
