package com.obdetix.jiazhangbiji.broadcast;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 接受魅族推送消息的广播
 * @see MeizuPushReceiver
 */
public class MeizuTestReceiver extends MeizuPushReceiver {
}
