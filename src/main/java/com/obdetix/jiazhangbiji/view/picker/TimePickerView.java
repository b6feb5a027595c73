/*
 * Builds a six-wheel date picker from PickerOptions. The constructor styles each wheel, fills
 * year, month, hour, minute and second with fixed number ranges, and turns them to the current
 * time through setDate. The day wheel is refilled by updateDays whenever the year or month wheel
 * settles, so its length matches that month. Every settle reports the assembled date to the change
 * listener, and returnData hands the same assembled date to the select listener on confirm.
 * getTime rebuilds the date from wheel indices, not from the shown values.
 */
package com.obdetix.jiazhangbiji.view.picker;

import android.view.View;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.view.pickerview.view.WheelView;
import com.obdetix.jiazhangbiji.view.wheel.adapter.ListWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date and time picker: one wheel each for year, month, day, hour, minute and second, shown as the
 * options' type says. Confirming hands the picked date to the time-select listener.
 */
public class TimePickerView extends BasePickerView {

    /**
     * The year wheel index is the offset from this year, so index 124 means 2024; the range gives
     * 201 entries.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    /**
     * Same order as LABELS and options.type, so index i names the same field in all three.
     */
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};

    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options, R.layout.pickerview_time);
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = contentContainer.findViewById(WHEEL_IDS[i]);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(options.cyclic);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setLabel(LABELS[i]);
            wheels[i] = wheel;
        }
        // The day wheel gets no list here; setDate below fills it through updateDays.
        wheels[0].setAdapter(new ListWheelAdapter<>(range(START_YEAR, END_YEAR)));
        wheels[1].setAdapter(new ListWheelAdapter<>(range(1, 12)));
        wheels[3].setAdapter(new ListWheelAdapter<>(range(0, 23)));
        wheels[4].setAdapter(new ListWheelAdapter<>(range(0, 59)));
        wheels[5].setAdapter(new ListWheelAdapter<>(range(0, 59)));
        setDate(Calendar.getInstance());
        for (int i = 0; i < wheels.length; i++) {
            // Only the year and month wheels, indices 0 and 1, can change the length of the month.
            final boolean changesDays = i < 2;
            wheels[i].setOnItemSelectedListener(index -> {
                // A new year or month can change how many days the day wheel offers.
                if (changesDays) {
                    updateDays();
                }
                if (options.timeSelectChangeListener != null) {
                    options.timeSelectChangeListener.onTimeSelectChanged(getTime().getTime());
                }
            });
        }
    }

    /**
     * Inclusive at both ends: range(1, 12) gives 12 values.
     */
    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // The month wheel index is already 0-based like Calendar.MONTH, so index 1 is February;
        // day 1 is valid in every month.
        month.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wheels[2].getCurrentItem();
        wheels[2].setAdapter(new ListWheelAdapter<>(range(1, days)));
        // Keeps the chosen day but pulls it back if the month got shorter: day index 30 (the 31st)
        // in February 2024, which has 29 days, becomes index 28.
        wheels[2].setCurrentItem(Math.min(day, days - 1));
    }

    private Calendar getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The day wheel shows values from 1 upward, so its index is one less than DAY_OF_MONTH;
        // clear() above leaves the milliseconds at zero.
        calendar.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        return calendar;
    }

    /**
     * Turns the wheels to the given date; years outside 1900 to 2100 are clamped.
     */
    public void setDate(Calendar date) {
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        // Runs after the year and month are set and before the day, so the day index is clamped
        // against the right month length.
        updateDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    @Override
    protected void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime().getTime(), clickView);
        }
    }
}
