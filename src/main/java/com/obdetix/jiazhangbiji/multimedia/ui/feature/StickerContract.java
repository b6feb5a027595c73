package com.obdetix.jiazhangbiji.multimedia.ui.feature;

import com.qiniu.bytedanceplugin.model.StickerModel;

import java.util.List;

/**
 * Sticker panel: the presenter lists the stickers to pick from.
 */
public interface StickerContract {

    interface StickerView {
    }

    interface StickerPresenter {
        List<StickerModel> getItems();
    }
}
