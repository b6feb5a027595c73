/*
 * Shows a horizontal strip of filters read from a bundled JSON asset and, above it, a strip of
 * category tabs built from those filters, and reports the chosen filter's directory to a listener.
 * initData parses the filters and marks the first one as selected. It also builds one category per
 * distinct category name and remembers the index of that category's first filter. Tapping a filter
 * selects it, highlights its category and notifies the listener, while tapping a category
 * highlights it and scrolls the filter strip to the remembered index. The delete button reports
 * null to the listener.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.multimedia.model.FilterModel;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QnFilterFragment extends BaseFragment {
    /**
     * One entry per distinct filter category, in order of first appearance; categoryAdapter reads
     * this same list instance, so flags set here show up in the strip.
     */
    private ArrayList<FilterModel.FiltersCategoryBean> categories;
    private PLShortVideoEditor editor;
    private PLShortVideoRecorder recorder;
    private FilterSelectListener filterSelectListener;
    private RecyclerView recyclerView;
    private List<FilterModel.FiltersBean> filters;
    private ImageView delView;
    /**
     * Directory of the most recently tapped filter, which is what the listener receives as the
     * filter name.
     */
    private String selectedDir;
    private RecyclerView categoryRecycler;
    private CategoryAdapter categoryAdapter;
    /**
     * Category names already seen, which initData uses to skip duplicate categories.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();

    public QnFilterFragment() {
        categories = new ArrayList<>();
    }

    /**
     * The listener may stay null; both places that notify it check for null first.
     */
    public void setFilterSelectListener(FilterSelectListener filterSelectListener) {
        this.filterSelectListener = filterSelectListener;
    }

    /**
     * Builds the category list from the order of the filters. For filters with categories [warm,
     * warm, cool], this yields warm at position 0 and cool at position 2, the index of each
     * category's first filter. The first filter is marked selected so its check icon shows on the
     * first bind, while no category starts highlighted.
     */
    @Override
    protected void initData() {
        filters = loadFilters();
        filters.get(0).setSelect(true);
        for (int i = 0; i < filters.size(); i++) {
            FilterModel.FiltersBean bean = filters.get(i);
            if (!categoryNames.contains(bean.getCategory())) {
                categoryNames.add(bean.getCategory());
                FilterModel.FiltersCategoryBean categoryBean = new FilterModel.FiltersCategoryBean();
                categoryBean.setName(bean.getCategory());
                categoryBean.setSelect(false);
                categoryBean.setPosition(i);
                categories.add(categoryBean);
            }
        }
        categoryAdapter = new CategoryAdapter(categories);
    }

    /**
     * delView is assigned in initViews, so this has to run after it. A null name tells the
     * listener that no filter should be applied.
     */
    @Override
    protected void initListeners() {
        delView.setOnClickListener(view -> {
            if (filterSelectListener != null) {
                filterSelectListener.onFilterSelected(null);
            }
        });
    }

    /**
     * Uses filters and categoryAdapter, so initData must have run before this.
     */
    @Override
    protected void initViews() {
        initRecyclerView();
        categoryRecycler = findView(R.id.qn_filter_recycler_category);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.setAdapter(categoryAdapter);
        delView = findView(R.id.filter_del);
    }

    @Override
    protected void initExtras() {

    }


    private void initRecyclerView() {
        recyclerView = findView(R.id.qn_filter_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list instance as filters, so selection flags changed by the
        // adapter are the ones initData set up.
        FilterAdapter adapter = new FilterAdapter(filters);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the whole asset into memory in 4 KB chunks, parses it with Gson into a FilterModel and
     * returns that model's filter list. Any exception, such as a missing asset or malformed JSON,
     * is printed and the method returns null. Both streams are closed in finally, and errors
     * raised while closing them are ignored.
     */
    private List<FilterModel.FiltersBean> loadFilters() {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getAssets().open("filters/plsfilters.json");
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int count;
            while ((count = is.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            String s = new String(baos.toByteArray());
            Gson gson = new Gson();
            FilterModel filtersModel = gson.fromJson(s, FilterModel.class);
            return filtersModel.getFilters();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qn_filter;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Receives a filter directory, or null when the delete button is tapped.
     */
    public interface FilterSelectListener {
        void onFilterSelected(String name);
    }

    /**
     * Keeps the selection on the filter beans themselves: a tap clears every flag, sets the tapped
     * filter's flag and redraws the whole list.
     */
    private class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
        private List<FilterModel.FiltersBean> filters;

        public FilterAdapter(List<FilterModel.FiltersBean> filters) {
            this.filters = filters;
        }

        private void clearSelection() {
            for (FilterModel.FiltersBean filter : filters) {
                filter.setSelect(false);
            }
        }

        /**
         * The thumbnail is opened from filters/<dir>/thumb.png and decoded synchronously on every
         * bind. An IOException skips the rest of the bind, including attaching the click listener.
         */
        @Override
        public void onBindViewHolder(FilterViewHolder viewHolder, int position) {
            try {
                FilterModel.FiltersBean filter = filters.get(position);
                if (filter.isSelect()) {
                    viewHolder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectIcon.setVisibility(View.GONE);
                }
                viewHolder.nameView.setText(filter.getName());
                try (InputStream thumbStream = getActivity().getAssets().open("filters/" + filter.getDir() + "/" + "thumb.png")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(thumbStream);
                    viewHolder.iconView.setImageBitmap(bitmap);
                }
                viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is told first. Then the category strip and the filter flags
                        // are updated, and notifyDataSetChanged rebinds every row so the previous
                        // check icon disappears.
                        selectedDir = filter.getDir();
                        if (filterSelectListener != null)
                            filterSelectListener.onFilterSelected(selectedDir);
                        categoryAdapter.selectCategory(filter.getCategory());
                        clearSelection();
                        filter.setSelect(true);
                        notifyDataSetChanged();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when loadFilters produced null, which leaves the strip empty.
            return filters != null ? filters.size() : 0;
        }
    }


    private class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public ImageView iconView;
        public TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.item_my_select);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Shows the selected category in a different text colour; after either a tap here or a call to
     * selectCategory, at most one category carries the flag.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
        private List<FilterModel.FiltersCategoryBean> categories;

        public CategoryAdapter(List<FilterModel.FiltersCategoryBean> categories) {
            this.categories = categories;
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int i) {
            FilterModel.FiltersCategoryBean category = categories.get(i);
            if (category.isSelect()) {
                categoryViewHolder.nameView.setTextColor(getActivity().getResources().getColor(R.color.title_main_color));
            } else {
                categoryViewHolder.nameView.setTextColor(getActivity().getResources().getColor(R.color.word_second_color));
            }
            categoryViewHolder.nameView.setText(category.getName());
            categoryViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag, marks this category, redraws the strip and scrolls the
                    // filter strip so this category's first filter comes into view.
                    for (FilterModel.FiltersCategoryBean categoryBean : categories) {
                        categoryBean.setSelect(false);
                    }
                    category.setSelect(true);
                    notifyDataSetChanged();
                    recyclerView.scrollToPosition(category.getPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories != null ? categories.size() : 0;
        }

        /**
         * Called when a filter is tapped. If the named category is already selected, it returns
         * without redrawing. Otherwise it selects the matching category and deselects the rest:
         * for [warm(selected), cool] and the name cool, warm is cleared, cool is set and the strip
         * redraws.
         */
        public void selectCategory(String name) {
            for (FilterModel.FiltersCategoryBean categoryBean : categories) {
                if (name.equals(categoryBean.getName()) && categoryBean.isSelect()) {
                    return;
                }
                if (name.equals(categoryBean.getName()) && !categoryBean.isSelect()) {
                    categoryBean.setSelect(true);
                } else {
                    categoryBean.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
