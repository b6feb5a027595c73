/*
 * Builds one list of makeup options for a type on each call, starting with a "无" entry that
 * carries an empty node string and a 0 value. Lipstick and blush get fixed option entries whose
 * key is chosen by type. Any other type gets only the "无" entry.
 */
package com.obdetix.jiazhangbiji.multimedia.ui.contract.presenter;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.multimedia.model.ButtonItem;
import com.obdetix.jiazhangbiji.multimedia.model.ComposerNode;
import com.obdetix.jiazhangbiji.multimedia.ui.contract.MakeupContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Makeup options by type: 0 lipstick, 1 blush. Each list starts with "无" (none), whose node is
 * empty; the others drive the makeup resource named by their node.
 */
public class MakeupPresenterImpl implements MakeupContract.MakeupPresenter {

    /**
     * The two type codes are also shifted left by 8 to form the first ComposerNode argument, so
     * every option of a type shares the same high bits.
     */
    public static final int TYPE_LIP = 0;
    public static final int TYPE_BLUSHER = 1;

    @Override
    public List<ButtonItem> getOptionItems(int type) {
        List<ButtonItem> items = new ArrayList<>();
        // The "无" entry's first argument is the type alone with a low byte of 0: blusher gives 1
        // << 8 = 256.
        items.add(new ButtonItem(R.drawable.ic_makeup_none, "无", new ComposerNode(type << 8, "", "", 0f), 0f));
        if (type == TYPE_LIP) {
            items.add(option(type, 1, "复古红", "lip/fuguhong"));
            items.add(option(type, 2, "少女粉", "lip/shaonvfen"));
            items.add(option(type, 3, "西柚色", "lip/xiyouse"));
        } else if (type == TYPE_BLUSHER) {
            items.add(option(type, 1, "微醺", "blush/weixun"));
            items.add(option(type, 2, "日常", "blush/richang"));
        }
        return items;
    }

    /**
     * Packs type and index as (type << 8) + index: blusher option 2 gives (1 << 8) + 2 = 258.
     * Indices stay below 256, so codes from different types never collide.
     */
    private ButtonItem option(int type, int index, String title, String node) {
        return new ButtonItem(R.drawable.ic_makeup_option, title, new ComposerNode((type << 8) + index, node, "Internal_Makeup_" + (type == TYPE_LIP ? "Lips" : "Blusher"), 0.5f), 0.5f);
    }
}
