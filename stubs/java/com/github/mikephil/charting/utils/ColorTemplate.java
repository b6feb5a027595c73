// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ColorTemplate (library not served):
// resolves colour resource ids to colour values.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class ColorTemplate {

    public static List<Integer> createColors(Resources r, int[] colors) {
        List<Integer> result = new ArrayList<>();
        for (int i : colors) {
            result.add(r.getColor(i));
        }
        return result;
    }
}
