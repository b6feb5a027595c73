/*
 * Plain holder for picker settings. A builder fills one instance through its setters, and the
 * picker view reads its fields when it is constructed. Listeners and start indices are read again
 * later. The defaults below apply to anything a builder leaves unset.
 */
package com.obdetix.jiazhangbiji.view.picker;

import android.content.Context;
import android.view.View;

import com.obdetix.jiazhangbiji.view.picker.listener.OnOptionsSelectListener;
import com.obdetix.jiazhangbiji.view.picker.listener.OnTimeSelectChangeListener;
import com.obdetix.jiazhangbiji.view.picker.listener.OnTimeSelectListener;

/**
 * Settings the picker builders collect and the picker views read when they are built.
 */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public View.OnClickListener cancelListener;
    /** year, month, day, hour, minute, second */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean cyclic = false;
    public boolean cancelable = true;
    public boolean isDialog = false;
    /**
     * TimePickerView passes this to WheelView, which raises an even count to the next odd one, so
     * 6 shows as 7.
     */
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public String titleText = "";
    /**
     * Start indices for the option wheels. OptionsPickerView applies option1 and option2 only if
     * both fall inside the lists given to setPicker.
     */
    public int option1;
    public int option2;
    public int option3;
    public int dividerColor = 0xFFd5d5d5;
    public int textColorCenter = 0xFF2a2a2a;
    public int textSizeContent = 18;
}
