/*
 * Drives a five-column grid of effect buttons and one intensity bar, and reports the chosen
 * effects through an EffectCallback. Tapping a button selects its ComposerNode by id, adds it to
 * the active set the first time, and restores its saved or default intensity. User drags on the
 * bar go through setIntensity, which stores the value per id and pushes it to the callback.
 * selectedId, intensities and nodes are the state all these paths share. After loadData fills the
 * list, refreshNodes runs on a posted message and resets every node to its default, so setCallback
 * must be called before that message runs.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.multimedia.model.ButtonItem;
import com.obdetix.jiazhangbiji.multimedia.model.ComposerNode;
import com.obdetix.jiazhangbiji.multimedia.ui.effect.data.EffectDataSource;
import com.obdetix.jiazhangbiji.multimedia.view.ProgressBar;
import com.obdetix.jiazhangbiji.recycler.adapter.EffectAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyEffectFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sentinel that intensities lookups return for an id with no stored value; a stored intensity
     * of exactly -1 would be read as unset.
     */
    public static final float NO_VALUE = -1;

    private ProgressBar progressBar;

    private Button normalButton;

    private RecyclerView effectRecycler;

    private EffectAdapter adapter;

    private List<ButtonItem> buttonItems;

    /**
     * Id of the selected node, or -1 before any button is tapped; setIntensity does nothing while
     * it is negative.
     */
    private int selectedId = -1;

    /**
     * Last intensity set for each node id, kept across reselection so tapping a button again
     * restores its value instead of the default.
     */
    private SparseArray<Float> intensities = new SparseArray<>();

    private SparseArray<ComposerNode> nodes = new SparseArray<>();

    private String firstArg;

    private String secondArg;

    private EffectCallback callback;

    /**
     * For example, with selectedId 3 and a value of 0.6, this moves the bar to 0.6 if needed and
     * records 0.6 for id 3. If node 3 is active, it also sets the node's value and sends
     * applyNodeValue; an inactive id keeps only the recorded value.
     */
    private void setIntensity(float intensity) {
        if (selectedId < 0) return;
        if (progressBar.getProgress() != intensity) {
            progressBar.setProgress(intensity);
        }
        intensities.put(selectedId, intensity);
        ComposerNode node = nodes.get(selectedId);
        if (node == null) {
            return;
        }
        node.setValue(intensity);
        pushNode(node);
    }

    public static MyEffectFragment newInstance(String param1, String param2) {
        MyEffectFragment fragment = new MyEffectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pressing the normal button reports false to setInteracting, and releasing or cancelling
     * reports true; nothing is sent while no callback is set.
     */
    private void beginInteraction() {
        if (callback == null) return;
        callback.setInteracting(false);
    }

    private void endInteraction() {
        if (callback == null) return;
        callback.setInteracting(true);
    }

    private void notifyEffectsChanged() {
        if (callback == null) return;
        callback.applyEffects(collectNodeNames(nodes));
    }

    private void pushNode(ComposerNode node) {
        if (callback == null) return;
        callback.applyNodeValue(node.getNode(), node.getKey(), node.getValue());
    }

    @Override
    protected void initData() {
        adapter = new EffectAdapter();
    }

    @Override
    protected void loadData() {
        buttonItems = EffectDataSource.getButtonItems();
        if (buttonItems == null) {
            return;
        }
        adapter.setList(buttonItems);
        // refreshNodes is posted rather than called, so it runs after the current message finishes
        // and the list has been handed to the adapter.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshNodes();
            }
        });
    }

    @Override
    protected void bindListeners() {
        normalButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        beginInteraction();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        endInteraction();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's own touch and click
                // handling still runs.
                return false;
            }
        });

        progressBar.setOnProgressChangedListener(new ProgressBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(ProgressBar progressBar, float progress, boolean isFromUser) {
                // Only changes flagged as coming from the user reach setIntensity, so only drags
                // store and push a value.
                if (isFromUser) {
                    setIntensity(progress);
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (buttonItems == null) {
                    return;
                }
                // Clears every item's selection before marking the tapped one, so exactly one item
                // ends up selected.
                for (ButtonItem item : buttonItems) {
                    item.setSelected(false);
                }
                ButtonItem item = buttonItems.get(position);
                int id = item.getNode().getId();
                selectedId = id;
                buttonItems.get(position).setSelected(true);

                // The first tap on an id adds its node and resends the full name list; later taps
                // only change the intensity.
                if (nodes.get(id) == null) {
                    nodes.put(id, item.getNode());
                    notifyEffectsChanged();
                }

                float intensity = intensities.get(id, NO_VALUE);
                if (intensity == NO_VALUE) {
                    setIntensity((float) item.getDefaultIntensity());
                } else {
                    setIntensity(intensity);
                }
                MyEffectFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_effect;
    }

    @Override
    protected void initViews() {
        progressBar = (ProgressBar) findView(R.id.pb_effect);
        normalButton = (Button) findView(R.id.btn_normal);
        effectRecycler = (RecyclerView) findView(R.id.my_effect_rlv);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        effectRecycler.setLayoutManager(layoutManager);
        effectRecycler.setAdapter(adapter);
    }

    // Resets every node to its default intensity and reapplies them, keeping the current selection
    public void refreshNodes() {
        // The callback is used without a null check, so it must be set before this runs.
        callback.refresh();
        int previousSelectedId = selectedId;
        // The bar's value is saved because setIntensity below moves the bar for every node.
        float progress = progressBar.getProgress();
        nodes.clear();
        fillNodes(nodes);
        notifyEffectsChanged();
        // Temporarily selects each node so that setIntensity records and pushes its default. The
        // default of the previously selected id becomes the bar's final value; if nothing was
        // selected, the saved value is put back.
        for (int i = 0; i < nodes.size(); i++) {
            ComposerNode node = nodes.valueAt(i);
            selectedId = node.getId();
            setIntensity(node.getValue());
            if (selectedId == previousSelectedId) {
                progress = node.getValue();
            }
        }
        progressBar.setProgress(progress);
        selectedId = previousSelectedId;
    }

    /**
     * Returns each distinct node name once, in the SparseArray's ascending-key order: ids 1→a, 2→a
     * and 5→b give [a, b].
     */
    public String[] collectNodeNames(SparseArray<ComposerNode> nodeMap) {
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < nodeMap.size(); i++) {
            ComposerNode node = nodeMap.valueAt(i);
            if (!ret.contains(node.getNode())) {
                ret.add(node.getNode());
            }
        }
        return ret.toArray(new String[ret.size()]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Writes each item's default intensity into that item's own node object and files the node
     * under its id, so the map holds the same node objects as buttonItems. A later item with the
     * same id replaces an earlier one. This needs buttonItems to be loaded.
     */
    public void fillNodes(SparseArray<ComposerNode> filledNodes) {
        for (ButtonItem item : buttonItems) {
            item.getNode().setValue((float) item.getDefaultIntensity());
            filledNodes.put(item.getNode().getId(), item.getNode());
        }
    }

    public void setCallback(EffectCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives this fragment's output: refresh before a full reset, applyEffects with the active
     * node names, applyNodeValue for each intensity change, and setInteracting around presses of
     * the normal button.
     */
    public interface EffectCallback {

        void refresh();

        void applyEffects(String[] nodes);

        void setInteracting(boolean isInteracting);

        void applyNodeValue(String node, String key, float value);
    }
}
