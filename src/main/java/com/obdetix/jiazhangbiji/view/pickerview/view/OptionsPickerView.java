/*
 * Wraps a two-level options picker around an OptionsWheelHelper. The constructor copies colour,
 * size, spacing and cyclic settings from PickerOptions into the helper. setPicker gives the helper
 * the linked lists and then restores the builder's start indices, and returnData reads the
 * helper's three current indices for the listener on confirm.
 */
package com.obdetix.jiazhangbiji.view.pickerview.view;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.view.picker.BasePickerView;
import com.obdetix.jiazhangbiji.view.picker.PickerOptions;

import java.util.List;

/**
 * Two linked option wheels (for example province and city). Confirming hands the picked indices to
 * the options-select listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsWheelHelper<T> wheelHelper;

    public OptionsPickerView(PickerOptions options) {
        super(options, R.layout.pickerview_options);
        wheelHelper = new OptionsWheelHelper<>(contentContainer, false);
        wheelHelper.setDividerColor(options.dividerColor);
        wheelHelper.setTextColorCenter(options.textColorCenter);
        wheelHelper.setTextSize(options.textSizeContent);
        wheelHelper.setItemsVisibleCount(options.itemsVisibleCount);
        wheelHelper.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheelHelper.setCyclic(options.cyclic);
    }

    /**
     * The second list holds, at index i, the items under the first list's item i.
     */
    public void setPicker(List<T> optionsItems, List<List<T>> options2Items) {
        wheelHelper.setLinkedItems(optionsItems, options2Items, null);
        // The start indices are applied only when both fit: option1 must index both lists and
        // option2 must index the sublist under option1. Otherwise the wheels stay where
        // setLinkedItems left them.
        if (optionsItems != null && options.option1 < optionsItems.size()
                && options2Items != null && options.option1 < options2Items.size()
                && options.option2 < options2Items.get(options.option1).size()) {
            // No third list is given here, so the third wheel is set to 0.
            wheelHelper.setCurrentItems(options.option1, options.option2, 0);
        }
    }

    @Override
    protected void returnData() {
        if (options.optionsSelectListener != null) {
            // items[2] is passed on as the helper reports it, even though this picker supplies no
            // third list.
            int[] items = wheelHelper.getCurrentItems();
            options.optionsSelectListener.onOptionsSelect(items[0], items[1], items[2], clickView);
        }
    }
}
