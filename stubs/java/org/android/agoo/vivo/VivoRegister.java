// Stand-in for Umeng's Vivo push channel (org.android.agoo.vivo.VivoRegister), which is not served.
// No vendor push service here: registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
