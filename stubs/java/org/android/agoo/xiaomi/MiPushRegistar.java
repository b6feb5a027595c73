// Stand-in for Umeng's Xiaomi push channel (org.android.agoo.xiaomi.MiPushRegistar), which is not served.
// No vendor push service here: registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
