/*
 * Application class that installs MultiDex and sets global SmartRefreshLayout header and footer
 * defaults. On create it wires the app context, toasts, lifecycle tracking, logging, constants,
 * preferences, the network receiver and push; further SDKs start only when DebugFlagUtil.isDebug()
 * is true. It keeps two separate activity records: a static activityStack that callers must fill
 * and empty through addActivity and removeActivity, and a started-activity counter driven by
 * lifecycle callbacks that sets the foreground flag. The static helpers read these shared fields,
 * so they give real results only after onCreate has run.
 */
package com.obdetix.jiazhangbiji.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.broadcast.NetStateChangeReceiver;
import com.obdetix.jiazhangbiji.e0.PushRegister;
import com.obdetix.jiazhangbiji.utils.Constants;
import com.obdetix.jiazhangbiji.utils.DebugFlagUtil;
import com.obdetix.jiazhangbiji.utils.LogcatRecorder;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SdkInitializer;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The class passes itself to SdkInitializer.initRongIm, and connection status updates arrive in
 * onChanged.
 */
public class JZBJApplication extends MultiDexApplication implements RongIMClient.ConnectionStatusListener {

    /**
     * 顶部确定是刷新加载控件
     */
    static {
        // A static block runs once when the class loads, before onCreate, so each
        // SmartRefreshLayout made later gets these creators unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.white, R.color.c_999999);
            return new ClassicsHeader(context);
        });
        //底部确定是刷新加载控件
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setTextSizeTitle(13));
    }

    /**
     * Set in onCreate; getAppContext returns null before that.
     */
    private static Context appContext;

    /**
     * Filled only by explicit addActivity calls, not by the lifecycle callbacks. Insertion order
     * makes the last element the one getTopActivity returns. The field is public and not final, so
     * any caller can replace or change it.
     */
    public static List<Activity> activityStack = new ArrayList<>();

    /**
     * Counts activities between onStart and onStop; crossing zero flips isForeground.
     */
    private int startedActivityCount = 0;
    private static boolean isForeground = false;

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override
            public void onActivityStarted(Activity activity) {
                // A step from 0 to 1 started activity means the app has just come to the
                // foreground.
                if (startedActivityCount == 0) {
                    isForeground = true;
                }
                startedActivityCount++;
            }
            @Override
            public void onActivityResumed(Activity activity) { }
            @Override
            public void onActivityPaused(Activity activity) { }
            @Override
            public void onActivityStopped(Activity activity) {
                // Switching between two activities starts the new one before stopping the old one,
                // so the count goes 1, 2, 1 and never reaches 0, and isForeground stays true.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    isForeground = false;
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override
            public void onActivityDestroyed(Activity activity) { }
    };

    public static void addActivity(Activity activity){
        // Adding the same activity twice stores it twice, and removeActivity takes out only one
        // entry per call.
        if(activityStack != null){
            activityStack.add(activity);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isActivityOpen(String activityName){
        // Matches by substring of the fully qualified class name, so a short name matches every
        // activity whose class name contains it. An empty stack gives false.
        for (Activity stack: activityStack) {
            String name = stack.getClass().getName();
            if (name.contains(activityName)) {//这里name代表（包名+类名）
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivities(){
        if(activityStack.size() > 0){
            // Only calls finish(); this method does not clear the list.
            for (Activity activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so classes from secondary dex files can
        // be loaded by the time initialization starts.
        androidx.multidex.MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Order matters: appContext must be set before initLibraries, which hands it to
        // PreferenceHelper.
        ToastUtils.setContext(getApplicationContext());
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        initLibraries();
        NetStateChangeReceiver.register(this);


        UMConfigure.setLogEnabled(false);
        // Push setup runs in every process and in every build; the Umeng and SDK steps below also
        // depend on the debug flag.
        PushRegister.initPush(this);
        initBackgroundSdk();
        initThirdPartyServices();

    }

    private void initLibraries() {
        LogcatRecorder logcatRecorder = LogcatRecorder.getInstance(this, null);
        logcatRecorder.start();

        // 常量初始化
        Constants.init(this);
        // 初始化 PreferenceHelper
        PreferenceHelper.init(appContext);

    }

    private void initBackgroundSdk() {
        // 放到子线程中处理
        if (DebugFlagUtil.isDebug() && PushRegister.isMainProcess(this)){
            new Thread(() -> PushRegister.initUmeng(getApplicationContext())).start();
        }
    }

    private void initThirdPartyServices() {
        // SdkInitializer.init runs in every process once the debug flag is set. Rong IM starts
        // only in the main process and is given this Application, which implements its connection
        // status listener.
        if (DebugFlagUtil.isDebug()){
            SdkInitializer.init(this);
            if(PushRegister.isMainProcess(this)){
                SdkInitializer.initRongIm(this,this);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This only asks for a collection; the runtime may ignore it.
        System.gc();
    }

    /**
     * Activity 数量
     */
    public int getActivityCount(){
        int i = 0;
        try{
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Reads the activity count of the first running task. Any exception, such as an empty
            // task list, leaves the result at 0.
            i = am.getRunningTasks(1).get(0).numActivities;
        }catch(Exception ignore){}

        return  i;
    }

    /**
     * 获取顶部Activity
     */
    public static Activity getTopActivity() {
        // Gives back the last activity added through addActivity, or null when none is tracked.
        // This follows call order, not the system's task stack.
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }
    }


    /**
     * 获取当前运行的栈顶Activity
     * @param context
     *        Context
     *
     * @return activity name
     */
    public static String getTopActivityName(Activity context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if(runningTaskInfos != null){
            // Takes the first task's top activity; the result is ComponentName.toString(), not a
            // bare class name.
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            return topActivity.toString();
        }else {
            return null;
        }

    }

    public static void removeActivity(Activity activity){
        // Removes the first matching entry; an activity that is not in the list is ignored.
        if(activityStack != null && activityStack.size() > 0){
            activityStack.remove(activity);
        }
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // Scans all running app processes for the entry whose pid matches this one. If none
        // matches, the initial name is kept; if several match, the last one wins.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }

        return processName;
    }
    //返回前后台状态
    public static boolean isAppForeground() {
        // Follows the started-activity counter, so it stays false until the first activity starts.
        return isForeground;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        if (connectionStatus.equals(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {

        }
        if (connectionStatus.equals(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED)) {

        }
    }
}
