// Stand-in for Umeng's Oppo push channel (org.android.agoo.oppo.OppoRegister), which is not served.
// No vendor push service here: registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
