// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not served):
// only whether the chart's description is shown.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
