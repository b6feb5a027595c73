package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The home page's comment notice (unsetComment, and commentNotice in HomeTopBean). It is handed
 * on to HomeCommentNoticeView as it is; no caller reads a field of it.
 */
public class HomeCommentNoticeBean implements Serializable {
}
