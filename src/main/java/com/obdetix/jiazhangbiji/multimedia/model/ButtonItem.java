package com.obdetix.jiazhangbiji.multimedia.model;

/**
 * One button of the effect and makeup panels: icon, title, the effect node it drives and the
 * intensity applied when it is first picked.
 */
public class ButtonItem {

    private int icon;
    private String title;
    private ComposerNode node;
    private float defaultIntensity;
    private boolean selected;

    public ButtonItem(int icon, String title, ComposerNode node, float defaultIntensity) {
        this.icon = icon;
        this.title = title;
        this.node = node;
        this.defaultIntensity = defaultIntensity;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public ComposerNode getNode() {
        return node;
    }

    public float getDefaultIntensity() {
        return defaultIntensity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
