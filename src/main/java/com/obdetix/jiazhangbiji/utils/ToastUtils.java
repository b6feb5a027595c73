/*
 * Shows custom toasts inflated from layout_toast, with the message in its message TextView, as
 * well as plain system toasts. Each prepare method cancels the toast in the static field, builds a
 * new one and stores it there, so a show method calls prepare and then toast.show(). A new message
 * therefore replaces one still on screen. Every layout-based show method catches any exception, so
 * a failed toast never reaches the caller. Most of them also return quietly on a null application
 * context or empty text. appContext is used only by showContextToast and showShortToast.
 */
package com.obdetix.jiazhangbiji.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.app.JZBJApplication;

public class ToastUtils {

    private static Context appContext;
    private static Toast toast;

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Looks up the string and then follows the same path as prepareToastFromApp. It also returns
     * early on a null context.
     */
    private static void prepareToastFromRes(int resourceId) {
        if (JZBJApplication.getAppContext() == null) {
            return;
        }
        String msg = JZBJApplication.getAppContext().getString(resourceId);
        prepareToastFromApp(msg);
    }

    private static void prepareToastWithContext(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);

        toast = new Toast(JZBJApplication.getAppContext());
        toast.setView(view);
        // Bottom-centred, 100 px above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        // If the layout has no message view, this throws, and the calling show method catches it.
        TextView msgView = toast.getView().findViewById(R.id.message);
        msgView.setText(msg);
    }

    private static void prepareToastWithDuration(Context context, String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        // duration goes straight to setDuration, as Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(duration);
        TextView msgView = toast.getView().findViewById(R.id.message);
        msgView.setText(msg);
    }

    private static void prepareToastFromApp(String msg) {
        if (JZBJApplication.getAppContext() == null) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(JZBJApplication.getAppContext()).inflate(R.layout.layout_toast, null);

        toast = new Toast(JZBJApplication.getAppContext());
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        TextView msgView = toast.getView().findViewById(R.id.message);
        msgView.setText(msg);
    }

    public static void showResToast(int resourceId) {
        try {
            if (JZBJApplication.getAppContext() == null) {
                return;
            }
            // An empty string resource shows nothing. An unknown id throws and is caught below.
            String errMsg = JZBJApplication.getAppContext().getString(resourceId);
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }
            // The string is looked up a second time inside prepareToastFromRes.
            prepareToastFromRes(resourceId);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastWithContext(Context context, String errMsg) {
        try {
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }
            prepareToastWithContext(context, errMsg);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAppToast(String errMsg) {
        try {
            if (JZBJApplication.getAppContext() == null) {
                return;
            }
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }
            prepareToastFromApp(errMsg);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showAppToast.
     */
    public static void show(String msg) {
        showAppToast(msg);
    }

    public static void showText(String msg) {
        showAppToast(msg);
    }

    public static void showToast(String msg) {
        showAppToast(msg);
    }

    /**
     * Same as showResToast.
     */
    public static void showToast(int resourceId) {
        showResToast(resourceId);
    }

    /**
     * Same as showToastWithContext.
     */
    public static void showToastInContext(Context context, String msg) {
        showToastWithContext(context, msg);
    }

    public static void showToastWithDuration(final String errMsg, final int duration) {
        try {
            if (JZBJApplication.getAppContext() == null) {
                return;
            }
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }
            prepareToastWithDuration(JZBJApplication.getAppContext(),errMsg, duration);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCenterResToast(int resourceId) {
        try {
            if (JZBJApplication.getAppContext() == null) {
                return;
            }
            String errMsg = JZBJApplication.getAppContext().getString(resourceId);
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }
            prepareToastFromRes(resourceId);
            // Overrides the bottom gravity set in prepare, centring the toast with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showCenterToast(String errMsg) {
        try {
            if (JZBJApplication.getAppContext() == null) {
                return;
            }
            if (TextUtils.isEmpty(errMsg)) {
                return;
            }
            prepareToastFromApp(errMsg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fixed message, so there is no empty-text check. The context check still guards getString.
     */
    public static void showDataParseError() {
        try {
            if (JZBJApplication.getAppContext() == null) {
                return;
            }
            prepareToastFromRes(R.string.tip_data_parse_error);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showContextToast(String msg) {
        // A no-op until setContext has been called. It uses the standard system toast at long
        // duration.
        if (appContext != null) {
            Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showNetworkError() {
        try {
            if (JZBJApplication.getAppContext() == null) {
                return;
            }
            prepareToastFromRes(R.string.tip_network_failed);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(String msg) {
        if (appContext != null) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showUploadError(int errorCode) {
        // Each listed code maps to a fixed message. Any other code is shown as "错误码： " followed by
        // the number.
        switch (errorCode) {
            case 4:
                showShortToast("摄像头配置错误");
                break;
            case 5:
                showShortToast("麦克风配置错误");
                break;
            case 6:
                showShortToast("视频编码器启动失败");
                break;
            case 7:
                showShortToast("音频编码器启动失败");
                break;
            case 13:
                showShortToast("该文件没有视频信息！");
                break;
            case 14:
                showShortToast("源文件路径和目标路径不能相同！");
                break;
            case 15:
                showShortToast("手机内存不足，无法对该视频进行时光倒流！");
                break;
            case 16:
                showShortToast("当前机型暂不支持该功能");
                break;
            case 17:
                showShortToast("视频解码器启动失败");
                break;
            case 18:
                showShortToast("MUXER 启动失败, 请检查视频格式");
                break;
            default:
                showShortToast("错误码： " + errorCode);
                break;
        }

    }
}
