/*
 * Fetches the effect plugin's sticker list on the first call and keeps it in a field, so later
 * calls return the same list.
 */
package com.obdetix.jiazhangbiji.multimedia.ui.feature.presenter;

import com.obdetix.jiazhangbiji.multimedia.ui.feature.StickerContract;
import com.qiniu.bytedanceplugin.ByteDancePlugin;
import com.qiniu.bytedanceplugin.model.StickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the effect plugin's stickers; the list is built once.
 */
public class StickerPresenterImpl implements StickerContract.StickerPresenter {

    private final List<StickerModel> items = new ArrayList<>();

    @Override
    public List<StickerModel> getItems() {
        // The emptiness check doubles as the "not loaded" flag. If the plugin returns no stickers,
        // it is asked again on every call.
        if (items.isEmpty()) {
            items.addAll(ByteDancePlugin.getStickerList());
        }
        return items;
    }
}
