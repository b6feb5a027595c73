package com.obdetix.jiazhangbiji.multimedia.model;

/**
 * One adjustable value of an effect: the effect resource (node), the key inside it and the current
 * intensity. The id tells nodes apart in the effect panel.
 */
public class ComposerNode {

    private int id;
    private String node;
    private String key;
    private float value;

    public ComposerNode(int id, String node, String key, float value) {
        this.id = id;
        this.node = node;
        this.key = key;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getNode() {
        return node;
    }

    public String getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
