/*
 * Fluent builder for the options picker. The constructor stores the context and the confirm
 * listener. Each setter writes one field of a private PickerOptions and returns the builder for
 * chaining, and build() passes that options object to a new OptionsPickerView.
 */
package com.obdetix.jiazhangbiji.view.picker.builder;

import android.content.Context;

import com.obdetix.jiazhangbiji.view.picker.PickerOptions;
import com.obdetix.jiazhangbiji.view.picker.listener.OnOptionsSelectListener;
import com.obdetix.jiazhangbiji.view.pickerview.view.OptionsPickerView;

/**
 * Collects the settings of an OptionsPickerView; build() makes it.
 */
public class OptionsPickerBuilder {

    /**
     * One instance per builder; calling build() twice passes the same object to both views.
     */
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        options.titleText = titleText;
        return this;
    }

    /**
     * Indices the first two wheels start on once the picker has its lists.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        // Read when setPicker gets the lists, and applied there only if both indices fall inside
        // them; the third wheel always starts at 0.
        options.option1 = option1;
        options.option2 = option2;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        options.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * Wheel text size in sp.
     */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        options.textSizeContent = textSize;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    /**
     * T is fixed by the caller's target type and must match the item type later given to
     * setPicker.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
