/*
 * String constants used as key names for locally cached values. Fields declared in an interface
 * are implicitly public, static and final, so they can be used as PrefKeys.name without any
 * instance. Each value is the exact name under which data is stored. Changing a value makes
 * earlier stored data unreachable under the new key.
 */
package com.obdetix.jiazhangbiji.utils.dialog;

/**
 * 缓存键的常量
 */

public interface PrefKeys {

    // 首页配置项本地缓存
    String homeConfig = "home_config";
    // 孩子年级
    String schoolAge = "school_age";

    // OAID
    String oaid = "oaid";

    // OPEN INSTALL
    String openInstall = "open_install";

    // APP 升级信息
    String appUpdate = "app_update";

    // 是否显示通知
    String showNotification = "show_notification";
    // 是否显示心得的通知
    String showNotificationNote = "show_notification_note";
    // 是否显示评论的通知
    String showNotificationComment = "show_notification_comment";
    // 是否显示关注的通知
    String showNotificationFollow = "show_notification_follow";

    // 同龄人提示
    String sameAgeGuide = "same_age_guide";

    String productHomeIndexGuide = "product_home_index_guide";

    // 上次定位的城市
    String locationCity = "location_city";

    String longReviewGuide = "long_review_guide";

    // 分享开关
    String shareSwitch = "share_switch";

    // 协议
    String appUserAgreement = "app_user_agreement";
    String appVersions = "app_versions";

    String accessToken = "access_token";
    String wxOpenId = "wx_open_id";

    // 长文本解锁
    String longReviewUnlock = "long_review_un_lock";

    String cityListData = "city_list_data";
    String areaListData = "area_list_data";
    String locationHistoryCity = "location_history_city";
    // 搜索记录
    String searchHistoryList = "search_history_list";
    // 用户信息
    String userInfoJson = "user_info_json";

    String empty = "";

    String applicationToken = "application_token";

    // 首页列表数据
    String homeListData = "home_list_data";

    // 孩子的信息
    String childrenJson = "children_json";

    /**
     * Unlike most keys here, the value is camelCase rather than snake_case. It must stay exactly
     * as written to match data already stored under it.
     */
    String signGuideSwitch = "signGuideSwitch";

    String dialogFollower = "dialog_follower";

    // 打卡浮动窗口
    String clockInOverlay = "clock_in_overlay";
    // 打卡浮动窗口展示
    String clockInOverlayShow = "clock_in_overlay_show";

    // 引导页本地缓存
    String homeGuide = "home_guide";

    // 融云的token
    String rongToken = "rong_token";

    // 首页配置项版本
    String homeConfigTypeVersion = "home_config_type_version";
    // 首页配置项每天
    String homeConfigTypeEveryday = "home_config_type_everyday";
    // 首页配置项仅一次
    String homeConfigTypeOnly = "home_config_type_only";
}
