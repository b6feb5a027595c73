/*
 * Holds a beauty panel with five intensity rows, one shared intensity seek bar and an on/off
 * switch. Tapping a row records that row's view id as selectedId and moves the shared bar to the
 * intensity stored for that id. Smoothing, reshaping, big-eye and whitening default to 40, and
 * sharpening to 20. onViewCreated looks up the views, fills the defaults and then calls
 * bindListeners itself, so a tap always finds a value.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBeautyFaceFragment extends BaseFragment {

    private Switch  beautySwitch;
    private SeekBar beautySeekBar;

    /**
     * setSeekBarsEnabled enables or disables every bar in this list.
     */
    private List<SeekBar> seekBars = new ArrayList<>();
    /**
     * Keyed by the row's view id, so the R.id constants used by put match what getId returns in
     * the click handlers.
     */
    private Map<Integer, Integer> intensityMap = new HashMap<>();

    private LinearLayout smoothLayout;
    private LinearLayout reshapeLayout;
    private LinearLayout bigEyeLayout;
    private LinearLayout whiteLayout;
    private LinearLayout sharpLayout;
    /**
     * The view id of the last tapped row; it stays 0 until the first tap.
     */
    private int selectedId;

    private void setSeekBarsEnabled(boolean enabled) {
        for (SeekBar seekBar : seekBars) {
            seekBar.setEnabled(enabled);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_beauty_fragment_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        smoothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the sharpening row sets selectedId to
                // R.id.beauty_sharp_intensity and moves the bar to 20. The bar's change listener
                // writes nothing back to the map, so the next tap on that row restores that stored
                // value.
                selectedId = smoothLayout.getId();
                beautySeekBar.setProgress(intensityMap.get(selectedId));
            }
        });
        reshapeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = reshapeLayout.getId();
                beautySeekBar.setProgress(intensityMap.get(selectedId));
            }
        });
        bigEyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = bigEyeLayout.getId();
                beautySeekBar.setProgress(intensityMap.get(selectedId));
            }
        });
        whiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = whiteLayout.getId();
                beautySeekBar.setProgress(intensityMap.get(selectedId));
            }
        });
        sharpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = sharpLayout.getId();
                beautySeekBar.setProgress(intensityMap.get(selectedId));
            }
        });

        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void createAdapter() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up here rather than in findViews, so the fields are set before
        // bindListeners uses them below.
        beautySwitch = (Switch) view.findViewById(R.id.beauty_switch);
        beautySeekBar = (SeekBar) view.findViewById(R.id.beauty_seek_bar);
        smoothLayout = (LinearLayout) view.findViewById(R.id.beauty_smooth_intensity);
        reshapeLayout = (LinearLayout) view.findViewById(R.id.beauty_reshap_intensity);
        bigEyeLayout = (LinearLayout) view.findViewById(R.id.beauty_bigeye_intensity);
        whiteLayout = (LinearLayout) view.findViewById(R.id.beauty_white_intensity);
        sharpLayout = (LinearLayout) view.findViewById(R.id.beauty_sharp_intensity);
        // The defaults must be in the map before bindListeners. Otherwise intensityMap.get would
        // return null and unboxing it in a click handler would throw.
        intensityMap.put(R.id.beauty_smooth_intensity, 40);
        intensityMap.put(R.id.beauty_reshap_intensity, 40);
        intensityMap.put(R.id.beauty_bigeye_intensity, 40);
        intensityMap.put(R.id.beauty_white_intensity, 40);
        intensityMap.put(R.id.beauty_sharp_intensity, 20);
        beautySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        setSeekBarsEnabled(false);
        // Called only after the views and defaults exist, because the click handlers read both.
        bindListeners();
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
