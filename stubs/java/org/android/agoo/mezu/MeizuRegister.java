// Stand-in for Umeng's Meizu push channel (org.android.agoo.mezu.MeizuRegister), which is not served.
// No vendor push service here: registering does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
