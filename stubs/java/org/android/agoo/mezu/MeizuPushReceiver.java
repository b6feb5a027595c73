// Stand-in for Umeng's Meizu push channel receiver (org.android.agoo.mezu.MeizuPushReceiver), which is not served.
// No Meizu push service here: the receiver takes the broadcast and does nothing with it.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
