/*
 * Returns a fixed list of five beauty and reshape buttons. Each button carries a ComposerNode
 * naming a node and key, plus a default intensity.
 */
package com.obdetix.jiazhangbiji.multimedia.ui.effect.data;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.multimedia.model.ButtonItem;
import com.obdetix.jiazhangbiji.multimedia.model.ComposerNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty and reshape buttons of the effect panel, each with its effect node, key and default
 * intensity (0 to 1).
 */
public class EffectDataSource {

    private static final String NODE_BEAUTY = "beauty_Android_live";
    private static final String NODE_RESHAPE = "reshape_live";

    /**
     * Builds a new list on every call, so a caller may change its copy without touching the
     * others. The default value appears twice per entry, once in the node and once in the button.
     */
    public static List<ButtonItem> getButtonItems() {
        List<ButtonItem> items = new ArrayList<>();
        items.add(new ButtonItem(R.drawable.ic_effect_smooth, "磨皮", new ComposerNode(1, NODE_BEAUTY, "smooth", 0.5f), 0.5f));
        items.add(new ButtonItem(R.drawable.ic_effect_white, "美白", new ComposerNode(2, NODE_BEAUTY, "whiten", 0.35f), 0.35f));
        items.add(new ButtonItem(R.drawable.ic_effect_sharp, "锐化", new ComposerNode(3, NODE_BEAUTY, "sharp", 0.7f), 0.7f));
        // The last two entries use the reshape node, and the first three use the beauty node.
        items.add(new ButtonItem(R.drawable.ic_effect_face, "瘦脸", new ComposerNode(4, NODE_RESHAPE, "Internal_Deform_Overall", 0.5f), 0.5f));
        items.add(new ButtonItem(R.drawable.ic_effect_eye, "大眼", new ComposerNode(5, NODE_RESHAPE, "Internal_Deform_Eye", 0.3f), 0.3f));
        return items;
    }
}
