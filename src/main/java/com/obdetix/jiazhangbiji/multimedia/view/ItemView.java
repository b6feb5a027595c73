/*
 * A labelled row that inflates v_item into itself, takes its name text from the ItemView styleable
 * attributes in XML and lets code set the value text later. The shorter constructors delegate to
 * the three-argument one, so every path inflates the layout and reads the attributes.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdetix.jiazhangbiji.R;

public class ItemView extends FrameLayout {

    private TextView nameView;
    private TextView valueView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.v_item, this);
        nameView = findViewById(R.id.tv_name);
        valueView = findViewById(R.id.tv_value);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemView);

        // Index 0 is the first attribute of the ItemView styleable; a missing or empty name leaves
        // the layout's own text in place.
        final String name = array.getString(0);
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }

        // Recycling releases the TypedArray, so no attribute reads may follow it.
        array.recycle();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }


}
