/*
 * Process-wide receiver that tracks connectivity changes and passes them on to registered
 * listeners. One lazily built instance lives in ReceiverHolder; register and unregister attach it
 * to a Context for CONNECTIVITY_ACTION broadcasts, and addListener and removeListener edit its
 * listener list. Each broadcast reads the current network type, and listeners are told only when
 * that type differs from the last one recorded.
 */
package com.obdetix.jiazhangbiji.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化广播接收者
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /** 当前的网络状态 */
    private NetworkUtil.NetworkType currentNetworkType;
    /** 网络状态监听者 */
    private List<NetStateListener> listeners;

    public NetStateChangeReceiver() {
        // The baseline type is read when the singleton is first built, so JZBJApplication's
        // context must be ready by that first access.
        currentNetworkType = NetworkUtil.getNetworkType(JZBJApplication.getAppContext());
        listeners = new ArrayList<>();
    }

    /**
     * 持有一个单例
     */
    private static class ReceiverHolder {
        private final static NetStateChangeReceiver instance = new NetStateChangeReceiver();
    }

    /**
     * 注册网络状态变化的广播
     *
     * @param context
     */
    public static void register(Context context) {
        // 注册一个接收网络状态变化的广播接收者
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(ReceiverHolder.instance, intentFilter);
    }

    /**
     * 解注册网络状态变化的广播
     *
     * @param context
     */
    public static void unregister(Context context) {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so calls must pair with register.
        context.unregisterReceiver(ReceiverHolder.instance);
    }

    /**
     * 添加网络状态监听
     *
     * @param listener
     */
    public static void addListener(NetStateListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are skipped, so each listener gets one callback per change.
        if (!ReceiverHolder.instance.listeners.contains(listener)) {
            ReceiverHolder.instance.listeners.add(listener);
        }
    }

    /**
     * 移除网络状态监听
     *
     * @param listener
     */
    public static void removeListener(NetStateListener listener) {
        if (listener == null) {
            return;
        }
        if (ReceiverHolder.instance.listeners == null) {
            return;
        }
        ReceiverHolder.instance.listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyNetworkChanged(NetworkUtil.getNetworkType(context));
        }
    }

    /**
     * 通知所有的接口网络变化
     *
     * @param networkType 网络状态
     */
    private void notifyNetworkChanged(NetworkUtil.NetworkType networkType) {
        // Repeated broadcasts for the same type end here.
        if (currentNetworkType == networkType) {
            return;
        }
        // Example: the first NETWORK_NO after another type calls onNetworkLost on each listener, a
        // second NETWORK_NO returns early, and a later switch to any other type calls
        // onNetworkTypeChanged.
        currentNetworkType = networkType;
        if (networkType == NetworkUtil.NetworkType.NETWORK_NO) {
            for (NetStateListener listener: listeners) {
                listener.onNetworkLost();
            }
        } else {
            for (NetStateListener listener: listeners) {
                listener.onNetworkTypeChanged(networkType);
            }
        }
    }
}
