/*
 * Turns a deep-link URI or a ParametersBean into navigation. openUri reads the query parameters
 * into a ParametersBean, with a ClockInTypeBean when typeId is numeric, and routeParameters
 * switches on the bean's numeric type string. Depending on the type it starts the matching screen,
 * posts an EventBus refresh, shares to WeChat, launches a mini program or opens the app market.
 * Home-like targets first ask isMainActivityTop; when MainActivity already leads the task, they
 * post HomeAndPerRefreshEventBus with a tab index instead of starting it again. route is the entry
 * point for callers that already hold a bean, and the class keeps no state.
 */
package com.obdetix.jiazhangbiji.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.activity.AchievementInfoActivity;
import com.obdetix.jiazhangbiji.activity.AchievementShowActivity;
import com.obdetix.jiazhangbiji.activity.ActSelectActivity;
import com.obdetix.jiazhangbiji.activity.BookReadSearchActivity;
import com.obdetix.jiazhangbiji.activity.ClockInActivity;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.MonthlyMagazineActivity;
import com.obdetix.jiazhangbiji.activity.MsgActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewProductListActivity;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.activity.PoetryDetailActivity;
import com.obdetix.jiazhangbiji.activity.PoetryListClockInActivity;
import com.obdetix.jiazhangbiji.activity.ProductListClockInActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.activity.WebActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean;
import com.obdetix.jiazhangbiji.bean.HomeAndPerRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.ParametersBean;
import com.obdetix.jiazhangbiji.bean.PushNoteEventBus;
import com.obdetix.jiazhangbiji.bean.SocialCircleBean;
import com.obdetix.jiazhangbiji.presenter.CommonParamPresenter;
import com.obdetix.jiazhangbiji.presenter.SettingsParamPresenter;
import com.obdetix.jiazhangbiji.utils.text.StringUtils;
import com.obdetix.jiazhangbiji.view.dialog.OpenNotificationDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UriRouter {

    /**
     * 解析uri中的参数并跳转
     */
    public static void openUri(Context context, View viewIcon, Uri uri) {
        // A null uri does nothing.
        if (uri != null) {
            // Missing parameters come back as null; they are copied into the bean as they are, and
            // each route checks only the ones it needs.
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");
            String otherId = uri.getQueryParameter("otherId");
            String url = uri.getQueryParameter("url");
            String open_com = uri.getQueryParameter("open_com");
            String title = uri.getQueryParameter("title");
            String tabId = uri.getQueryParameter("tabId");
            String month = uri.getQueryParameter("month");
            String hidden = uri.getQueryParameter("hidden");
            String name = uri.getQueryParameter("name");
            String refresh = uri.getQueryParameter("refresh");
            String typeId = uri.getQueryParameter("typeId");
            String typeName = uri.getQueryParameter("typeName");
            String signNum = uri.getQueryParameter("signNum");
            String circleId = uri.getQueryParameter("circleId");
            String circleName = uri.getQueryParameter("circleName");
            String shareType = uri.getQueryParameter("shareType");
            String shareTitle = uri.getQueryParameter("shareTitle");
            String shareContent = uri.getQueryParameter("shareContent");
            String shareIcon = uri.getQueryParameter("shareIcon");
            // url 取 "url=" 之后的全部内容
            String[] split = uri.toString().split("url=");
            if (ObjectUtils.isNotEmpty(split) && (split.length > 1)) {
                url = split[1].trim();
            }

            ParametersBean parametersBean = new ParametersBean();
            parametersBean.setType(type);
            parametersBean.setMonth(month);
            parametersBean.setTitle(title);
            parametersBean.setId(id);
            parametersBean.setOtherId(otherId);
            parametersBean.setUrl(url);
            parametersBean.setName(name);
            parametersBean.setHidden(hidden);
            parametersBean.setOpen_com(open_com);
            parametersBean.setTabId(tabId);
            parametersBean.setRefresh(refresh);

            //分享信息
            parametersBean.setShareType(shareType);
            parametersBean.setShareIcon(shareIcon);
            parametersBean.setShareContent(shareContent);
            parametersBean.setShareTitle(shareTitle);

            ClockInTypeBean clockInTypeBean;
            // The clock-in type is attached only when typeId parses as an int; otherwise the bean
            // has none and type 22 does nothing.
            if (ObjectUtils.isNotEmpty(typeId) && isInteger(typeId)) {
                clockInTypeBean = new ClockInTypeBean();
                clockInTypeBean.setTypeId(Integer.parseInt(typeId));
                clockInTypeBean.setTypeName(typeName);
                clockInTypeBean.setCircleId(circleId);
                clockInTypeBean.setCircleName(circleName);
                clockInTypeBean.setSignNum(signNum);
                parametersBean.setClockInType(clockInTypeBean);
            }
            routeParameters(context, null, parametersBean);
        }
    }

    public static void openReviewDetail(Context context, View viewIcon, String id, int openCommit) {
        LongReviewDetailActivity.startWithComment(context, viewIcon, id, openCommit);
    }

    public static void openMain(Context context, int index) {
        MainActivity.start(context, index);
    }

    public static void openNoteDetail(Context context, View viewIcon, String id, int openCommit) {
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        Activity activity = (Activity) context;
        NewNoteDetailsActivity
                .startWithOpenComment(
                        activity, viewIcon, id, openCommit);
    }

    public static void openProductDetail(Context context, View viewIcon, String id) {
        NewProductDetailActivity.Companion.start(context, viewIcon, id);
    }

    public static void openWeb(Context activity, View viewIcon, String url, String hidden, String refresh) {
        WebActivity.startPushRefresh(activity, viewIcon, url, hidden, refresh);
    }

    /**
     * 跳转打卡界面
     *
     * @param clockInTypeBean 打卡类型bean
     */
    private static void openClockIn(Context context, ClockInTypeBean clockInTypeBean, View viewIcon) {
        // Returns without navigating when PreferenceHelper.checkLogin reports false.
        if (!PreferenceHelper.checkLogin(context)) {
            return;
        }
        int typeId = clockInTypeBean.getTypeId();
        // Types 1 and 2 share the book search screen, 3 and 4 open the product and poetry lists,
        // and 5 and 6 open the clock-in screen for a result with request code 10049; any other
        // typeId does nothing. Types 1, 2, 5 and 6 cast context to Activity.
        if (typeId == 1) {
            BookReadSearchActivity.Navigator.start((Activity) context, viewIcon, clockInTypeBean);
        } else if (typeId == 2) {
            BookReadSearchActivity.Navigator.start((Activity) context, viewIcon, clockInTypeBean);
        } else if (typeId == 3) {
            ProductListClockInActivity.Companion.start(context, clockInTypeBean);
        } else if (typeId == 4) {
            PoetryListClockInActivity.Companion.start(context, clockInTypeBean);
        } else if (typeId == 5 || typeId == 6) {
            ClockInActivity.Companion.startForResult((Activity) context, clockInTypeBean, 10049, Boolean.FALSE);
        }
    }

    /**
     * MainActivity 是否在栈顶
     *
     * @return true/false
     */
    public static boolean isMainActivityTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5.0 getRunningTasks returns only the caller's own tasks, which is enough
        // for this check; an empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
        if (!runningTaskInfoList.isEmpty()) {
            Class<MainActivity> mainActivityClass = MainActivity.class;
            String topActivityClassName = runningTaskInfoList.get(0).topActivity.getClassName();
            // Compares the suffix of the top activity's fully qualified class name.
            return topActivityClassName.endsWith(mainActivityClass.getName());
        } else {
            return false;
        }
    }

    private static void routeParameters(Context activity, View viewIcon, ParametersBean bean) {
        if (bean == null) {
            return;
        }
        String type = bean.getType();
        String id = bean.getId();
        String url = bean.getUrl();
        String open_com = bean.getOpen_com();
        String month = bean.getMonth();
        String title = bean.getTitle();
        String tabId = bean.getTabId();
        String hidden = bean.getHidden();
        String name = bean.getName();
        String refresh = bean.getRefresh();
        // For type 16 the id field is reused as the mini program user name and the url as its page
        // path.
        String userName = bean.getId();
        String path = bean.getUrl();
        int isOpenCommand;
        // open_com is parsed into the int flag passed to note and review details; blank or null
        // gives 0.
        if (!ParagraphTextUtils.isBlank(open_com)) {
            isOpenCommand = StringUtils.toInt(open_com.trim());
        } else {
            isOpenCommand = 0;
        }
        // Type 3 navigates by id, so the web address is moved into id here; a blank url then stops
        // type 3 at its blank check.
        if ("3".equals(type)) {
            id = url;
        }
        // A blank or null type goes home on tab 0: a refresh event if MainActivity is already on
        // top, otherwise a fresh start. The switch below would throw on a null string, so this
        // check must come first.
        if (ParagraphTextUtils.isBlank(type)) {
            // 回到首页
            if (isMainActivityTop(activity)) {
                EventBus.getDefault().post(new HomeAndPerRefreshEventBus(null, 0));
            } else {
                openMain(activity, 0);
            }
            return;
        }
        switch (type) {
            case "1":
                // 笔记详情
                if (ParagraphTextUtils.isBlank(id)) {
                    return;
                }
                openNoteDetail(activity, viewIcon, id, isOpenCommand);
                break;
            case "2":
                // 书评详情
                if (ParagraphTextUtils.isBlank(id)) {
                    return;
                }
                openReviewDetail(activity, viewIcon, id, isOpenCommand);
                break;
            case "3":
                // 打开网页
                if (ParagraphTextUtils.isBlank(id)) {
                    return;
                }
                openWeb(activity, viewIcon, id, hidden, refresh);
                break;
            case "4":
                // 消息中心
                if (!PreferenceHelper.isLoggedIn()) {
                    LoginActivity.start(activity, 0);
                } else {
                    MsgActivity.Companion.start(activity,null);
                }
                break;
            case "5":
                if (isMainActivityTop(activity)) {
                    EventBus.getDefault().post(new HomeAndPerRefreshEventBus(null, 1));
                } else {
                    openMain(activity, 1);
                }
                break;
            case "6":
                // 商品详情
                if (ParagraphTextUtils.isBlank(id)) {
                    return;
                }
                openProductDetail(activity, viewIcon, id);
                break;
            case "7":
                if (!PreferenceHelper.isLoggedIn()) {
                    LoginActivity.start(activity, 3);
                    return;
                }
                if (isMainActivityTop(activity)) {
                    EventBus.getDefault().post(new HomeAndPerRefreshEventBus(null, 3));
                } else {
                    openMain(activity, 3);
                }
                break;
            case "8":
                break;
            case "9":
                LoginActivity.start(activity, 0);
                break;
            case "10":
                // 去好评
                SettingsParamPresenter settingsParamPresenter = new SettingsParamPresenter(activity);
                settingsParamPresenter.setCallback(() -> {

                });
                settingsParamPresenter.fetchSettingsParameter();
                openMarket(activity, "com.obdetix.jiazhangbiji", "");
                break;
            case "11":
                // 开启通知权限
                CommonParamPresenter commonParamPresenter = new CommonParamPresenter(activity);
                commonParamPresenter.setCallback(() -> {

                });
                commonParamPresenter.fetchCommonParameter();
                if (!AppUtils.isNotificationEnabled(activity)) {
                    // open_notification works as a once-only flag: the dialog shows only while the
                    // stored value is 0, and the value is set to 1 right after, so later type 11
                    // links skip the dialog even if notifications stay off.
                    int open_notification = (int) PreferenceHelper.getValue("open_notification", 0);
                   if ( open_notification== 0) {
                       new OpenNotificationDialog(activity).show();
                       PreferenceHelper.putValue("open_notification", 1);
                   }
                }
                break;
            case "12":
            case "14":
                // Types 12 and 14 take the same home path as a blank type.
                if (isMainActivityTop(activity)) {
                    EventBus.getDefault().post(new HomeAndPerRefreshEventBus(null, 0));
                } else {
                    // 首页
                    openMain(activity, 0);
                }
                break;
            case "15":
                // 跳转话题聚合
                TopicPolymerizationActivity.startTopicWithTab(activity, null, id, tabId);
                break;
            case "13":
                // 笔记
                EventBus.getDefault().post(new PushNoteEventBus());
                if (!isMainActivityTop(activity)) {
                    // 首页
                    openMain(activity, 0);
                }
                break;
            case "16":
                openMiniProgram(userName, path);
                break;
            case "17":
                NewProductListActivity.Companion.start(activity, tabId);
                break;
            case "18":
                PersonalCenterActivity.startForUser(activity, id);
                break;
            case "19":
                // Scene 0 is chosen only for shareType "1"; any other value, null included, shares
                // with scene 1. The shared page link is the bean's url.
                if ("1".equals(bean.getShareType())) {//分享到好友
                    WeChatShareUtils.shareWebpage(activity, 0, bean.getShareIcon(), bean.getUrl(), bean.getShareTitle(), bean.getShareContent());
                } else {//分享到朋友圈
                    WeChatShareUtils.shareWebpage(activity, 1, bean.getShareIcon(), bean.getUrl(), bean.getShareTitle(), bean.getShareContent());
                }
                break;
            case "20":
                //带圈子发布笔记
                SocialCircleBean socialCircleBean = new SocialCircleBean(0);
                socialCircleBean.setCircleId(id);
                socialCircleBean.setCircleName(name);
                ReleaseNoteActivity.startWithCircle((Activity) activity, socialCircleBean, 1001);
                break;
            case "21":
                //带话题发布笔记
                BeanTopicInfo beanTopicInfo = new BeanTopicInfo();
                beanTopicInfo.setId(id);
                beanTopicInfo.setTitle(name);
                ReleaseNoteActivity.startWithTopic((Activity) activity, beanTopicInfo, 1002);
                break;
            case "22":
                // 打卡首页
                if (bean.getClockInType() != null) {
                    openClockIn(activity, bean.getClockInType(), viewIcon);
                }
                break;
            case "23":
                //  成就展示页面
                AchievementShowActivity.Companion.start(activity, null, id,"","");
                break;
            case "24":
                //  成就详情页
                AchievementInfoActivity.Launcher.start(activity, null, id,name,bean.getOtherId());
                break;
            case "25":
                //  诗词详情
                if (!isInteger(id)) {
                    return;
                }
               PoetryDetailActivity.Companion.start(activity,null,Integer.parseInt(id));
                break;
            case "26":
                ActSelectActivity.Companion.start(activity,null);
                break;
            case "27":
                //杂志页
                MonthlyMagazineActivity.Companion.start(activity,month,id,title);
                break;
            // Any type not listed, such as "99", falls back to home tab 0 like a blank type.
            default:
                if (isMainActivityTop(activity)) {
                    EventBus.getDefault().post(new HomeAndPerRefreshEventBus(null, 0));
                } else {
                    // 首页
                    openMain(activity, 0);
                }
                break;
        }
    }

    /**
     * 跳转微信小程序
     *
     * @param userName 小程序原始Id
     * @param path     拉起小程序页面的可带参信息
     */
    public static void openMiniProgram(String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty user name or path falls back to a fixed id and to the root page
        // /pages/index/index.
        if (ObjectUtils.isEmpty(userName)) {
            req.userName = "YOUR_MINI_PROGRAM_ID";
        } else {
            req.userName = userName;
        }
        if (ObjectUtils.isEmpty(path)) {
            req.path = "/pages/index/index";
        } else {
            req.path = path;
        }
        // Always requests the release build; the request goes through MainActivity's static wxApi,
        // which must be set before this runs.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        MainActivity.wxApi.sendReq(req);
    }

    /**
     * 跳转应用市场
     *
     * @param packageName 要查看的应用包名
     * @param mark        应用市场的包名，为空时由系统选择
     */
    public static void openMarket(Context context, String packageName, String mark) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(mark)) {
                // A non-empty mark pins the intent to that store app; if it is not installed,
                // startActivity throws and the catch below only prints the error.
                goToMarket.setPackage(mark);
            }
            // NEW_TASK lets the intent start from a non-Activity context.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void route(Context context, ParametersBean bean) {
        // Like openUri, passes no shared view; a null bean is ignored by routeParameters.
        routeParameters(context, null, bean);
    }

    private static boolean isInteger(String value) {
        // Integer.parseInt throws NumberFormatException for null, empty, non-digit and
        // out-of-int-range input, so all of those give false, while "-3" gives true.
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
