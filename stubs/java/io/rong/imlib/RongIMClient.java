// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient), which is not served: only the members the app calls.
package io.rong.imlib;

public class RongIMClient {

    public interface ConnectionStatusListener extends IRongCoreListener.ConnectionStatusListener {
    }
}
