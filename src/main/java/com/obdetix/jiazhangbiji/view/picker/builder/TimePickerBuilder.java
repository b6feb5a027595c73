/*
 * Fluent builder for the date and time picker. The constructor stores the context and the confirm
 * listener. Each setter writes one PickerOptions field and returns the builder, and build()
 * constructs a TimePickerView from those fields. The view reads the wheel settings in its
 * constructor, so they take effect only if set before build().
 */
package com.obdetix.jiazhangbiji.view.picker.builder;

import android.content.Context;
import android.view.View;

import com.obdetix.jiazhangbiji.view.picker.PickerOptions;
import com.obdetix.jiazhangbiji.view.picker.TimePickerView;
import com.obdetix.jiazhangbiji.view.picker.listener.OnTimeSelectChangeListener;
import com.obdetix.jiazhangbiji.view.picker.listener.OnTimeSelectListener;

/**
 * Collects the settings of a TimePickerView; build() makes it.
 */
public class TimePickerBuilder {

    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    /**
     * Called each time any wheel settles, not only on confirm; it may stay null.
     */
    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    /**
     * Which of year, month, day, hour, minute and second get a wheel.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given and must hold at least six entries, in year, month, day,
        // hour, minute, second order. TimePickerView reads type[0] to type[5] and hides each wheel
        // whose entry is false.
        options.type = type;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        options.cancelListener = cancelListener;
        return this;
    }

    /**
     * WheelView raises an even count to the next odd one, so 6 behaves as 7.
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    /**
     * WheelView ignores values of zero or less and keeps its current multiplier.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
