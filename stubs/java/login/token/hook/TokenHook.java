// Stand-in for login.token.hook.TokenHook, a library that is not served. Only the member the app
// calls: it is told when a new login token has arrived, and here only logs that.
package login.token.hook;

import android.util.Log;

public class TokenHook {

    private static final String TAG = "TokenHook";

    public static void onTokenReceived() {
        Log.d(TAG, "token received");
    }
}
