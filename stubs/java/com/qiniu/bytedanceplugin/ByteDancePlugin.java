// Stand-in for Qiniu's ByteDance effect plugin (com.qiniu.bytedanceplugin), which is not served. The real plugin lists
// the filters and stickers found in the effect resource bundle it is initialised with; there is no bundle or effect
// engine here, so the lists are empty.
package com.qiniu.bytedanceplugin;

import com.qiniu.bytedanceplugin.model.FilterModel;
import com.qiniu.bytedanceplugin.model.StickerModel;

import java.util.ArrayList;
import java.util.List;

public class ByteDancePlugin {

    public static List<FilterModel> getFilterList() {
        return new ArrayList<>();
    }

    public static List<StickerModel> getStickerList() {
        return new ArrayList<>();
    }
}
