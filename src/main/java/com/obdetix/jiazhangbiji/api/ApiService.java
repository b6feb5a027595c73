/*
 * Declares the Retrofit service through which the app calls its backend, with one method per
 * endpoint and every endpoint sent as an HTTP POST. Methods marked FormUrlEncoded send their
 * arguments as form fields named by each Field annotation, and Retrofit leaves out a field whose
 * argument is null. Methods without that marker take no arguments and send a POST with an empty
 * body. Each call returns an RxJava 1 Observable of BaseResultBean that wraps the typed payload,
 * and the request is made only when the Observable is subscribed. Paths without a leading slash
 * resolve under the base URL's path, while paths starting with a slash resolve from the host root.
 */
package com.obdetix.jiazhangbiji.api;

import com.obdetix.jiazhangbiji.base.BaseResultBean;
import com.obdetix.jiazhangbiji.bean.AchievementDetailBean;
import com.obdetix.jiazhangbiji.bean.AchievementItemListBean;
import com.obdetix.jiazhangbiji.bean.AchievementShowBean;
import com.obdetix.jiazhangbiji.bean.AchievementWallBean;
import com.obdetix.jiazhangbiji.bean.ActSelectBean;
import com.obdetix.jiazhangbiji.bean.BannerListBean;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanFeed;
import com.obdetix.jiazhangbiji.bean.BeanFollowList;
import com.obdetix.jiazhangbiji.bean.BeanLoginAction;
import com.obdetix.jiazhangbiji.bean.BeanMineHead;
import com.obdetix.jiazhangbiji.bean.BeanPhoneSms;
import com.obdetix.jiazhangbiji.bean.BeanSearch;
import com.obdetix.jiazhangbiji.bean.BeanSearchData;
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList;
import com.obdetix.jiazhangbiji.bean.BeanSearchUser;
import com.obdetix.jiazhangbiji.bean.BeanToken;
import com.obdetix.jiazhangbiji.bean.BeanTopic;
import com.obdetix.jiazhangbiji.bean.BeanTopicList;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.BooksDataBean;
import com.obdetix.jiazhangbiji.bean.CategoryBean;
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean;
import com.obdetix.jiazhangbiji.bean.CommentListBean;
import com.obdetix.jiazhangbiji.bean.CommonBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.CosKeyBean;
import com.obdetix.jiazhangbiji.bean.FanListBean;
import com.obdetix.jiazhangbiji.bean.FollowListBean;
import com.obdetix.jiazhangbiji.bean.GrowPlanBean;
import com.obdetix.jiazhangbiji.bean.GrowthHandbookBean;
import com.obdetix.jiazhangbiji.bean.GrowthRecordBean;
import com.obdetix.jiazhangbiji.bean.GuideTopicBean;
import com.obdetix.jiazhangbiji.bean.HomeCommentNoticeBean;
import com.obdetix.jiazhangbiji.bean.HomeConfigBean;
import com.obdetix.jiazhangbiji.bean.HomeIndexChooseBean;
import com.obdetix.jiazhangbiji.bean.HomeTabBean;
import com.obdetix.jiazhangbiji.bean.HomeTopBean;
import com.obdetix.jiazhangbiji.bean.KnowledgeInfoBean;
import com.obdetix.jiazhangbiji.bean.KnowledgeListBean;
import com.obdetix.jiazhangbiji.bean.LoginFollowUserBean;
import com.obdetix.jiazhangbiji.bean.LongReviewBean;
import com.obdetix.jiazhangbiji.bean.MineAdminBean;
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean;
import com.obdetix.jiazhangbiji.bean.MsgBean;
import com.obdetix.jiazhangbiji.bean.MsgDetailsBean;
import com.obdetix.jiazhangbiji.bean.MsgIndexBean;
import com.obdetix.jiazhangbiji.bean.MusicListBean;
import com.obdetix.jiazhangbiji.bean.NewProductListBean;
import com.obdetix.jiazhangbiji.bean.NewUserBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NotePublicBean;
import com.obdetix.jiazhangbiji.bean.PoetryDetailBean;
import com.obdetix.jiazhangbiji.bean.PoetryListBean;
import com.obdetix.jiazhangbiji.bean.ProductBroadcastBean;
import com.obdetix.jiazhangbiji.bean.ProductComListBean;
import com.obdetix.jiazhangbiji.bean.ProductComMenuBean;
import com.obdetix.jiazhangbiji.bean.ProductConditionListBean;
import com.obdetix.jiazhangbiji.bean.ProductDetailBean;
import com.obdetix.jiazhangbiji.bean.ProductDetailReviewsBean;
import com.obdetix.jiazhangbiji.bean.ProductFeedBean;
import com.obdetix.jiazhangbiji.bean.ProductHomeBean;
import com.obdetix.jiazhangbiji.bean.ProductListBean;
import com.obdetix.jiazhangbiji.bean.ProductListDataBean;
import com.obdetix.jiazhangbiji.bean.ProductMenuBean;
import com.obdetix.jiazhangbiji.bean.ProductTagsBean;
import com.obdetix.jiazhangbiji.bean.PushClockCateBean;
import com.obdetix.jiazhangbiji.bean.QueryBookBean;
import com.obdetix.jiazhangbiji.bean.RYUserInfo;
import com.obdetix.jiazhangbiji.bean.RegionBean;
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean;
import com.obdetix.jiazhangbiji.bean.SearchBooksBean;
import com.obdetix.jiazhangbiji.bean.ShareBean;
import com.obdetix.jiazhangbiji.bean.SocialCircleListBean;
import com.obdetix.jiazhangbiji.bean.SuitBookDetailBean;
import com.obdetix.jiazhangbiji.bean.SystemMsgBean;
import com.obdetix.jiazhangbiji.bean.TagsByRatingBean;
import com.obdetix.jiazhangbiji.bean.TextRiskBean;
import com.obdetix.jiazhangbiji.bean.TopicListBean;
import com.obdetix.jiazhangbiji.bean.UserBlockListBean;
import com.obdetix.jiazhangbiji.bean.VersionUpdateBean;
import com.obdetix.jiazhangbiji.bean.WXMiniProgramBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit 接口
 */
public interface ApiService {

    /**
     * 登录(唯一账号)
     *
     * @param phone 电话
     * @param code  短信验证码
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/login/login_pro")
    Observable<BaseResultBean<BeanLoginAction>> loginPro(@Field("phone") String phone
            , @Field("isoCode") String isoCode,@Field("wxUnionid") String wxUnionid, @Field("code") String code);

    /**
     * 微信授权登陆
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/wx_login")
    Observable<BaseResultBean<BeanLoginAction>> loginByWx(@Field("token") String token
            , @Field("wxUnionid") String wxUnionid);

    /**
     * This call has no FormUrlEncoded marker and takes no arguments, so the POST goes out with an
     * empty body and the server can see only the URL and headers. To send a parameter, add
     * FormUrlEncoded along with the new Field argument, or Retrofit rejects the method when it
     * parses it. The path has no leading slash, so it is appended to the base URL's path. The
     * reply is parsed as a BaseResultBean of CommonParameterBean, the same payload type that
     * openReport and reportOaid return.
     */
    @POST("app_v1/switch_list")
    Observable<BaseResultBean<CommonParameterBean>> getSwitchList();

    /**
     * 微信登陆(唯一账号)
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/login/weixin")
    Observable<BaseResultBean<BeanLoginAction>> loginWeixin(@Field("token") String token
            , @Field("wxUnionid") String wxUnionid);

    /**
     * 登录
     *
     * @param token token
     * @param phone 电话
     * @param code  短信验证码
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/login")
    Observable<BaseResultBean<BeanLoginAction>> login(@Field("token") String token, @Field("phone") String phone
            , @Field("isoCode") String isoCode, @Field("wxUnionid") String wxUnionid
            , @Field("code") String code);

    /**
     * 登录(唯一账号)
     *
     * @param token token
     * @param phone 电话
     * @param code  短信验证码
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/login/login")
    Observable<BaseResultBean<BeanLoginAction>> loginV2(@Field("token") String token, @Field("phone") String phone
            , @Field("isoCode") String isoCode, @Field("wxUnionid") String wxUnionid
            , @Field("code") String code);

    /**
     * 注册(唯一账号)
     *
     * @param isoCode
     * @param phone         手机号码
     * @param wxUnionId     微信唯一id
     * @param codeRequestId 手机验证码请求id
     * @param userHeadImg   用户头像
     * @param userNick      用户昵称
     * @param child         孩子信息
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/login/reg")
    Observable<BaseResultBean<BeanToken>> registerLogin(@Field("isoCode") String isoCode, @Field("phone") String phone
            , @Field("wxUnionId") String wxUnionId, @Field("codeRequestId") String codeRequestId
            , @Field("userHeadImg") String userHeadImg, @Field("userNick") String userNick
            , @Field("child") String child);

    /**
     * 注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/reg/do_reg")
    Observable<BaseResultBean<BeanToken>> register(@Field("token") String token
            , @Field("isoCode") String isoCode, @Field("phone") String phone
            , @Field("wxUnionId") String wxUnionId, @Field("codeRequestId") String codeRequestId
            , @Field("userHeadImg") String userHeadImg, @Field("userNick") String userNick
            , @Field("gender") int gender, @Field("child") String child
            , @Field("followUid") String followUid);

    /**
     * 注册推荐关注的用户列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/reg/rec_user_list")
    Observable<BaseResultBean<List<LoginFollowUserBean>>> getRecUserList(@Field("token") String token
            , @Field("childAge") String childAge);

    /**
     * 注册后关注用户
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/login/reg_follow")
    Observable<BaseResultBean<CommonBean>> regFollow(@Field("followUid") String followUid);

    /**
     * 首页tab栏
     *
     * @return
     */
    @POST("app_v1/indexTab")
    Observable<BaseResultBean<List<HomeTabBean>>> getHomeTab();

    /**
     * 首页配置信息
     *
     * @return
     */
    @POST("/app_v1/index/prop_win_config")
    Observable<BaseResultBean<HomeConfigBean>> getHomeConfig();

    /**
     * 首页运营配置
     *
     * @return
     */
    @POST("app_v1/index/opConfig")
    Observable<BaseResultBean<HomeTopBean>> getOpConfig();

    /**
     * 首页运营配置 V2
     *
     * @return
     */
    @POST("app_v2/index/opConfig")
    Observable<BaseResultBean<HomeTopBean>> getOpConfigV2();

    /**
     * 首页选择项
     *
     * @return
     */
    @POST("app_v1/index/choose")
    Observable<BaseResultBean<HomeIndexChooseBean>> getIndexChoose();

    /**
     * 保存首页选择项
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/index/choose/save")
    Observable<BaseResultBean<HomeIndexChooseBean>> saveIndexChoose(@Field("id") String id);


    /**
     * 广播消息
     *
     * @return
     */
    @POST("app_v2/notice/get_notice")
    Observable<BaseResultBean<MsgBean>> getNoticePro();

    /**
     * 消息通知
     *
     * @return
     */
    @POST("app_v2/notice/get_notice_pro")
    Observable<BaseResultBean<MsgBean>> getNotice();

    /**
     * 公告中心列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/notice/sys_notice")
    Observable<BaseResultBean<SystemMsgBean>> systemMsg(@Field("page") int page
            , @Field("pageSize") int pageSize);

    /**
     * 用户消息列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/notice/user_notice")
    Observable<BaseResultBean<MsgDetailsBean>> getUserNotice(@Field("type") String type
            , @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 发送短信
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/send_sms")
    Observable<BaseResultBean<BeanPhoneSms>> sendSms(@Field("isoCode") String isoCode, @Field("phone") String phone);

    /**
     * 发送短信 V2
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/send_sms")
    Observable<BaseResultBean<BeanPhoneSms>> sendSmsV2(@Field("isoCode") String isoCode, @Field("phone") String phone
            , @Field("rid") String rid);

    /**
     * 获取cos密钥
     *
     * @return
     */
    @POST("app_v1/get_cos_key")
    Observable<BaseResultBean<CosKeyBean>> getCosKey();

    /**
     * 上传 opens信息接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/open_report")
    Observable<BaseResultBean<CommonParameterBean>> openReport(@Field("manufacturer") String manufacturer
            , @Field("model") String model, @Field("mac") String mac, @Field("ipaddr") String ipaddr
            , @Field("networkMode") String networkMode, @Field("channelId") String channelId
            , @Field("imei") String imei, @Field("oaid") String oaid);

    /**
     * 上报 oaid
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/report_oaid")
    Observable<BaseResultBean<CommonParameterBean>> reportOaid(@Field("oaid") String oaid);


    /**
     * 游客首次进入需要生成token
     * 上传APP 基本信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/vistor")
    Observable<BaseResultBean<BeanToken>> getToken(@Field("manufacturer") String manufacturer
            , @Field("model") String model, @Field("mac") String mac, @Field("ipaddr") String ipaddr
            , @Field("networkMode") String networkMode, @Field("channelId") String channelId
            , @Field("imei") String imei, @Field("oaid") String oaid);


    /**
     * app版本升级
     *
     * @return
     */
    @POST("/app_v1/versionUpdate")
    Observable<BaseResultBean<VersionUpdateBean>> checkVersionUpdate();

    /**
     * 登出
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/logout")
    Observable<BaseResultBean<BeanToken>> loginOut(@Field("token") String token);

    /**
     * 收藏与取消收藏
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/collect")
    Observable<BaseResultBean<CommonParameterBean>> getCollect(@Field("objId") String objId,
                                                               @Field("objType") int objType,
                                                               @Field("actionType") int actionType);

    /**
     * 未读通知总数
     *
     * @return
     */
    @POST("app_v1/notice/user_unread_total")
    Observable<BaseResultBean<CommonParameterBean>> noticeUserUnReadTotal();
    //首页
    /**
     * banner
     *
     * @return
     */
    @POST("app_v1/indexBanner")
    Observable<BaseResultBean<BannerListBean>> indexBanner();

    /**
     * 热门城市
     *
     * @return
     */
    @POST("app_v1/hotCity")
    Observable<BaseResultBean<List<String>>> getHotCity();

    /**
     * 地区列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/zone")
    Observable<BaseResultBean<RegionBean>> getZone(@Field("token") String token);

    /**
     * 热门搜索关键词
     *
     * @return
     */
    @POST("app_v1/search/hot_keyword")
    Observable<BaseResultBean<BeanSearchData>> searchHotKeyword();

    /**
     * 搜索
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/search/index")
    Observable<BaseResultBean<BeanSearch>> search(@Field("keyword") String keyword
            , @Field("page") int page);

    /**
     * 话题列表(无参数)
     *
     * @return
     */
    @POST("app_v1/topic/topic_list")
    Observable<BaseResultBean<BeanTopicList>> topicList();

    /**
     * 话题列表V2(无参数)
     *
     * @return
     */
    @POST("app_v2/topic/topic_list")
    Observable<BaseResultBean<BeanTopicList>> topicListV2();

    /**
     * 获取话题列表 pro
     *
     * @return
     */
    @POST("app_v2/topic/topic_list_pro")
    Observable<BaseResultBean<List<TopicListBean>>> topicListPro();

    /**
     * 首页推荐
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/indexV2")
    Observable<BaseResultBean<BeanFeed>> indexV2(@Field("page") int page
            , @Field("tabId") String tabId);

    /**
     * 编辑孩子信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/editChild")
    Observable<BaseResultBean<BeanChildInfo>> editChild(@Field("childHeadImg") String childHeadImg
            , @Field("childNick") String childNick, @Field("gender") String gender
            , @Field("birthday") String birthday, @Field("childId") String childId);

    /**
     * 获取孩子信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/childInfo")
    Observable<BaseResultBean<BeanChildInfo>> getChildInfo(@Field("childId") String childId);

    /**
     * 孩子信息列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/children")
    Observable<BaseResultBean<List<BeanChildInfo>>> getChild(@Field("userId") String userId);

    /**
     * 获取用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/userInfo")
    Observable<BaseResultBean<BeanUserInfo>> getUserInfo(@Field("token") String token);

    /**
     * 编辑用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/editUser")
    Observable<BaseResultBean<BeanUserInfo>> editUserInfo(@Field("headImg") String headImg
            , @Field("nickName") String nickName, @Field("userBio") String userBio
            , @Field("gender") int gender, @Field("birthday") String birthday
            , @Field("cityId") String cityId);

    /**
     * 检查用户昵称
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/user/check_user_nick")
    Observable<BaseResultBean<CommonBean>> checkUserNick(@Field("userNick") String userNick);

    /**
     * 个人主页 feed
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/home/feed")
    Observable<BaseResultBean<BeanFeed>> getHomeFeedFirst(@Field("userId") String userId
            , @Field("page") int page, @Field("tab") int tab
            , @Field("signType") String signType);

    /**
     * 打卡分类菜单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/home/signMenu")
    Observable<BaseResultBean<PushClockCateBean>> getSignMenu(@Field("userId") String userId);

    /**
     * 个人主页信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/home/personHomepageInfo")
    Observable<BaseResultBean<MineAdminBean>> getPersonHomepageInfo(@Field("page") int page);



    /**
     * 个人主页头部信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/home/info")
    Observable<BaseResultBean<BeanMineHead>> getHomeInfo(@Field("userId") String userId);

    /**
     * 关注列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/home/followingList")
    Observable<BaseResultBean<FollowListBean>> getFollowingList(@Field("userId") String userId
            , @Field("page") int page);

    /**
     * 粉丝列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/home/followedList")
    Observable<BaseResultBean<FanListBean>> getFollowedList(@Field("userId") String userId
            , @Field("page") int page);

    /**
     * 绑定微信
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/reg/wx_bind")
    Observable<BaseResultBean<CommonParameterBean>> wxBind(@Field("token") String token
            , @Field("isoCode") String isoCode, @Field("phone") String phone
            , @Field("wxUnionId") String wxUnionid, @Field("codeRequestId") String codeRequestId
            , @Field("userHeadImg") String userHeadImg, @Field("userNick") String userNick
            , @Field("gender") int gender, @Field("child") String child
            , @Field("followUid") String followUid);

    /**
     * 分享链接读取方接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user_rel_report")
    Observable<BaseResultBean<CommonParameterBean>> userRelReport(@Field("id") String id
            , @Field("type") String type, @Field("share_uid") String shareUid
            , @Field("channel") String channel, @Field("report_type") int reportType);

    /**
     * 设置点赞与取消点赞 actionType :1 点赞 2取消点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/longReview/setLike")
    Observable<BaseResultBean<CommonParameterBean>> longReviewSetLike(@Field("longReviewId") String longReviewId
            , @Field("actionType") int actionType);


    /**
     * 详情生成海报活着分享的数据列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/share/share_info")
    Observable<BaseResultBean<List<ShareBean>>> shareInfo(@Field("type") String type
            , @Field("id") String id, @Field("share_type") int shareType);

    /**
     * 解锁 actionType 1 解锁  2 取消解锁
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/longReview/unlock")
    Observable<BaseResultBean<CommonParameterBean>> longReviewUnlock(@Field("token") String token
            , @Field("longReviewId") String longReviewId, @Field("actionType") int actionType);

    /**
     * 删除深度长评
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/longReview/del")
    Observable<BaseResultBean<CommonParameterBean>> longReviewDel(@Field("longReviewId") String longReviewId);

    /**
     * 点赞与取消点赞 actionType 1点赞 2 取消点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/comment/set_comment_like")
    Observable<BaseResultBean<CommonParameterBean>> setCommentLike(@Field("type") String type
            , @Field("objectId") String objectId, @Field("objectTypeId") String objectTypeId
            , @Field("commentId") String commentId, @Field("actionType") int actionType);

    /**
     * 详情页
     * 长评页
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/longReview/detail")
    Observable<BaseResultBean<LongReviewBean>> getLongReviewDetail(@Field("token") String token
            , @Field("longReviewId") String longReviewId);

    /**
     * 子评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/comment/sub_comment_list")
    Observable<BaseResultBean<CommentListBean>> subCommentList(@Field("type") String type
            , @Field("objectTypeId") String objectTypeId, @Field("fId") String fId
            , @Field("pageSize") int pageSize, @Field("page") int page);

    /**
     * 评论列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/comment/comment_list")
    Observable<BaseResultBean<CommentListBean>> commentList(@Field("type") String type
            , @Field("objectTypeId") String objectTypeId, @Field("pageSize") int pageSize
            , @Field("page") int page);

    /**
     * 获取年龄配置
     *
     * @return
     */
    @POST("/app_v1/user/getAgeConfig")
    Observable<BaseResultBean<List<SchoolAgeBean>>> getAgeConfig();

    /**
     * 设置年龄配置
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/user/setAgeConfig")
    Observable<BaseResultBean<CommonBean>> setAgeConfig(@Field("ageConfigId") String ageConfigId);

    /**
     * 音乐列表
     *
     * @return
     */
    @POST("app_v1/music_list")
    Observable<BaseResultBean<List<MusicListBean>>> getMusic();

    /**
     * 举报
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/report")
    Observable<BaseResultBean<CommonParameterBean>> getUserReport(@Field("reportType") int reportType
            , @Field("fromType") int fromType, @Field("objId") String objId
            , @Field("content") String content);

    /**
     * 关注与取消关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/follow")
    Observable<BaseResultBean<CommonParameterBean>> getUserFollow(@Field("userId") String userId
            , @Field("actionType") int actionType);

    /**
     * 添加聊天记录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/chat/addChatRecord")
    Observable<BaseResultBean<CommonBean>> getChat(@Field("chatroomId") String chatroomId);

    /**
     * 长评 评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/comment/long_review")
    Observable<BaseResultBean<CommonParameterBean>> getLongReviewComment(@Field("reviewId") String reviewId
            , @Field("replyId") String replyId, @Field("fId") String fId
            , @Field("content") String content, @Field("atUser") String atUser);
    /**
     * 点评区评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/comment/review")
    Observable<BaseResultBean<CommonParameterBean>> getReviewComment(@Field("reviewId") String reviewId
            , @Field("replyId") String replyId, @Field("fId") String fId
            , @Field("content") String content, @Field("atUser") String atUser);
    /**
     * 笔记评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/comment/note")
    Observable<BaseResultBean<CommonParameterBean>> getNoteComment(@Field("noteId") String noteId
            , @Field("replyId") String replyId, @Field("fId") String fId
            , @Field("content") String content, @Field("atUser") String atUser);

    /**
     * 短评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/comment/public")
    Observable<BaseResultBean<CommonParameterBean>> getShortPublish(@Field("objectId") String objectId
            , @Field("objectTypeId") String objectTypeId, @Field("replyId") String replyId
            , @Field("fId") String fId, @Field("content") String content
            , @Field("type") String type);

    /**
     * 删除评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/comment/del")
    Observable<BaseResultBean<CommonParameterBean>> getDeleteComment(@Field("objectId") String objectId,
                                                                     @Field("type") String type);

    /**
     * 内容风险识别
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/textRisk")
    Observable<BaseResultBean<TextRiskBean>> getTextRisk(@Field("channel") String channel,
                                                         @Field("text") String text);

    /**
     * 关注列表 搜索
     *
     * @param page       页码
     * @param searchName 搜索昵称
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/follow_list")
    Observable<BaseResultBean<BeanFollowList>> getFollowList(@Field("page") String page, @Field("nick_name") String searchName);

    /**
     * 消息首页
     *
     * @return
     */
    @POST("app_v1/notice/index")
    Observable<BaseResultBean<MsgIndexBean>> goMsgBean();

    /**
     * 发布笔记
     *
     * @param picList   图片json
     * @param topicList 话题列表json
     * @param childList 小孩id json
     * @param noteType  笔记类型
     * @param atUid     @人id
     * @param circleId  圈id
     * @param relTypeId 课id
     */
    @FormUrlEncoded
    @POST("app_v1/note/public")
    Observable<BaseResultBean<NotePublicBean>> notePublic(@Field("picList") String picList
            , @Field("topicList") String topicList, @Field("childList") String childList
            , @Field("noteType") String noteType, @Field("videoInfo") String videoInfo
            , @Field("noteContent") String noteContent, @Field("atUid") String atUid
            , @Field("circleId") String circleId, @Field("signType") int signType
            , @Field("relTypeId") String relTypeId);

    /**
     * 编辑
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/note/edit")
    Observable<BaseResultBean<NotePublicBean>> noteEdit(@Field("noteId") String noteId
            , @Field("picList") String picList, @Field("topicList") String topicList
            , @Field("childList") String childList, @Field("noteType") String noteType
            , @Field("videoInfo") String videoInfo, @Field("noteContent") String noteContent
            , @Field("atUid") String atUid, @Field("circleId") String circleId
            , @Field("signType") int signType, @Field("relTypeId") String relTypeId);

    /**
     * 删除笔记
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/note/del_note")
    Observable<BaseResultBean<CommonParameterBean>> noteDel(@Field("noteId") String noteId);

    /**
     * 设置点赞与取消点赞 actionType :1 点赞 2取消点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/note/set_like")
    Observable<BaseResultBean<CommonParameterBean>> noteSetLike(@Field("noteId") String noteId
            , @Field("actionType") int actionType);

    /**
     * 查询笔记详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/note/detail")
    Observable<BaseResultBean<NoteDetailsBean>> getNoteDetails(@Field("noteId") String noteId);

    /**
     * 话题笔记
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/topic/notes")
    Observable<BaseResultBean<BeanTopic>> topicNote(@Field("tab") int tab
            , @Field("topicId") String topicId, @Field("page") int pageIndex);

    /**
     * 判断是否是新用户
     *
     * @return
     */
    @POST("app_v1/user/new_user_note")
    Observable<BaseResultBean<NewUserBean>> newUserNote();

    /**
     * 任务评分
     *
     * @return
     */
    @POST("app_v1/taskRating")
    Observable<BaseResultBean<CommonParameterBean>> taskRating();

    /**
     * 任务推送
     *
     * @return
     */
    @POST("app_v1/taskPush")
    Observable<BaseResultBean<CommonParameterBean>> taskPush();

    /**
     * 任务开关
     *
     * @return
     */
    @POST("app_v1/task/switch")
    Observable<BaseResultBean<CommonParameterBean>> taskSwitch();

    /**
     * 获取位置
     *
     * @return
     */
    @POST("app_v1/user/getLoc")
    Observable<BaseResultBean<CommonParameterBean>> userGetLoc();

    /**
     * 上传位置
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/user/setLoc")
    Observable<BaseResultBean<CommonParameterBean>> userSetLoc(@Field("location") String location);

    /**
     * 设置不喜欢和取消
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/review/unset_unlike")
    Observable<BaseResultBean<CommonParameterBean>> getReviewUnsetUnlike(@Field("id") String id);

    /**
     * 设置不喜欢和取消
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/review/set_unlike")
    Observable<BaseResultBean<CommonParameterBean>> getReviewSetUnlike(@Field("id") String id);

    /**
     * 已加入的圈子列表
     *
     * @return
     */
    @POST("/app_v1/circle/joined")
    Observable<BaseResultBean<SocialCircleListBean>> circleJoined();

    /**
     * 活动中心
     *
     * @return
     */
    @POST("/app_v2/notice/activity_selected_list")
    Observable<BaseResultBean<ActSelectBean>> activitySelectedList();

    /**
     * 活动中心,设置已读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v2/notice/set_activity_read")
    Observable<BaseResultBean<CommonBean>> setActivityRead(@Field("activityId") String activityId);

    /**
     * 按类型设置通知已读
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/notice/set_notice_read")
    Observable<BaseResultBean<CommonBean>> setNoticeRead(@Field("type") String type);

    /**
     * 打卡类型列表
     *
     * @return
     */
    @POST("/app_v1/app_sign/type_list")
    Observable<BaseResultBean<ArrayList<ClockInTypeBean>>> getClockinTypeList();

    /**
     * 合集分类列表
     *
     * @return
     */
    @POST("/app_v1/knowledge/list_menu")
    Observable<BaseResultBean<ArrayList<CategoryBean>>> getCategoryList();

    /**
     * 合集列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/knowledge/list")
    Observable<BaseResultBean<KnowledgeListBean>> getKnowledgeList(@Field("knowledgeCateId")int typeId);

    /**
     * 合集详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/knowledge/detail")
    Observable<BaseResultBean<KnowledgeInfoBean>> getKnowledgeDetail(@Field("knowledgeId")String collectId,@Field("page") int pageIndex);

    /**
     * 计划详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/knowledge/plan_detail")
    Observable<BaseResultBean<GrowPlanBean>> getPlanDetail(@Field("growPlanId")String planId);

    /**
     * app端修改计划状态的接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/knowledge/child_opt_plan")
    Observable<BaseResultBean<CommonBean>> childOptPlan(@Field("growPlanId")String planId, @Field("childId")String childId,@Field("type") Integer type);

    /**
     * app端修改合集状态的接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/knowledge/child_opt_knowledge")
    Observable<BaseResultBean<CommonBean>> childOptKnowledge(@Field("childId")String childId,@Field("knowledgeId") String knowledgeId,@Field("type") Integer type);

    /**
     * 查询推荐合集的接口
     *
     * @return
     */
    @POST("/app_v1/get_default_knowledge")
    Observable<BaseResultBean<ArrayList<GuideTopicBean>>> getDefaultKnowledge();

    /**
     * 设置合集的接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/set_default_knowledge")
    Observable<BaseResultBean<CommonBean>> setDefaultKnowledge(@Field("knowledgeId")String knowledgeId);

    /**
     * 开启成长手册的接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/knowledge/child_open_manual")
    Observable<BaseResultBean<CommonBean>> childOpenManual(@Field("childId")String childId);


    /**
     * 成长手册详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/knowledge/child_grow_manual")
    Observable<BaseResultBean<GrowthHandbookBean>> getChildGrowManual(@Field("childId")String childId);

    /**
     * 孩子成长报告
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/report/child_grow_report")
    Observable<BaseResultBean<GrowthRecordBean>> getChildGrowReport(@Field("childId")String childId);

    /**
     * 孩子月度报告
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/report/child_month_report")
    Observable<BaseResultBean<MonthlyInfoBean>> getChildMonthReport(@Field("childId")String childId,@Field("month") String month);


    /**
     * 诗词搜索接口
     *
     * @param keyWord
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/app_sign/search_poetry")
    Observable<BaseResultBean<PoetryListBean>> getPoetryList(@Field("page") int pageIndex,@Field("keyWord")String keyWord);
    /**
     * 诗词详情接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/app_sign/poetry_detail")
    Observable<BaseResultBean<PoetryDetailBean>> getPoetryDetail(@Field("poetryId")String searchName);
    /**
     * 绘本搜索接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/app_sign/search_book")
    Observable<BaseResultBean<SearchBooksBean>> searchBooks(@Field("page")int page,@Field("pageSize")int pageSize,@Field("searchType")String search_type,@Field("keyWord")String keyword);
    /**
     * 打卡关联产品列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v2/app_sign/product_list")
    Observable<BaseResultBean<ArrayList<ProductListBean>>> getSignProductList(@Field("keyWord")String keyWord);
    /**
     * 套书详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/app_sign/suit_book_detail")
    Observable<BaseResultBean<SuitBookDetailBean>> getSuitBookDetail(@Field("bookId")String bookId);
    /**
     * 绑定问题绘本
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/sign/query_book")
    Observable<BaseResultBean<QueryBookBean>> queryBookByIsbn(@Field("isbn")String isbn);

    /**
     * 问题绘本提交
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/sign/report_book")
    Observable<BaseResultBean<Object>> reportBook(@Field("bookId")String bookId);

    /**
     * 晒书完成合集数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/achievement/finishList")
    Observable<BaseResultBean<AchievementWallBean>> getFinishList(@Field("childId")String childId);

    /**
     * 晒书 已完成的数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/achievement/child_achievement")
    Observable<BaseResultBean<AchievementShowBean>> getChildAchievement(@Field("childId")String childId);

    /**
     * 晒书 已完成的介绍
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/achievement/detail")
    Observable<BaseResultBean<AchievementDetailBean>> getAchievementDetail(@Field("childId")String childId,@Field("achievementId") String achievementId);

    /**
     * 绘本完成列表数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/achievement/itemList")
    Observable<BaseResultBean<AchievementItemListBean>> getAchievementItemList(@Field("childId")String childId,@Field("achievementId") String achievementId,@Field("page") int page);

    /**
     * 标记 点评已使用
     *
     * @param productId
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/product/think_use")
    Observable<BaseResultBean<CommonBean>> markProductThinkUse(@Field("productId") String productId);

    /**
     * 绑定码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/bind/code")
    Observable<BaseResultBean<CommonBean>> bindCode(@Field("code") String code);

    /**
     * 获取随机昵称和头像
     *
     * @return
     */
    @POST("/app_v1/chat/getRandNickHeadimg")
    Observable<BaseResultBean<BeanUserInfo>> getRandNickHeadimg();

    /**
     * 点评详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/review/detail")
    Observable<BaseResultBean<ProductDetailReviewsBean>> reviewDetail(@Field("id") String id,@Field("showType") String showType);

    /**
     * 产品点评 根据评分显示
     *
     * @param productId
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/product/tagsByRating")
    Observable<BaseResultBean<TagsByRatingBean>> tagsByRating(@Field("productId") String productId);

    /**
     * 发布点评
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/review/publish")
    Observable<BaseResultBean<CommonParameterBean>> reviewPublish(@Field("productId") String productId
            , @Field("reviewType") int reviewType, @Field("lessonType") int lessonType
            , @Field("reviewContent") String reviewContent, @Field("buyPrice") String buyPrice
            , @Field("ratings") int ratings, @Field("picList") String picList
            , @Field("videoInfo") String videoInfo, @Field("childList") String childList
            , @Field("tagList") String tagList);

    /**
     * 主页荐读banner
     *
     * @return
     */
    @POST("app_v1/product/broadcast")
    Observable<BaseResultBean<List<ProductBroadcastBean>>> productBroadcast();

    /**
     * 荐读 标签
     *
     * @param productId
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/product/tags")
    Observable<BaseResultBean<List<ProductTagsBean>>> productTags(@Field("productId") String productId);

    /**
     * 荐读 点评菜单
     *
     * @param token
     * @param productId
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/review/menu")
    Observable<BaseResultBean<List<ProductComMenuBean>>> productMenuReview(@Field("token") String token
            , @Field("productId") String  productId);
    /**
     * 荐读列表标签
     *
     * @return
     */
    @POST("app_v1/product/list")
    Observable<BaseResultBean<ProductListDataBean>> productList();
    /**
     * 荐读首页
     *
     * @return
     */
    @POST("app_v1/product/index")
    Observable<BaseResultBean<ProductHomeBean>> productIndex();

    /**
     * 荐读首页+pro
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/product/index")
    Observable<BaseResultBean<ProductHomeBean>> productIndexV2(@Field("page")int page);
    /**
     * 荐读发现页+pro
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/product/menu")
    Observable<BaseResultBean<List<ProductMenuBean>>> productMeun(@Field("token") String token);

    /**
     * 荐读发现页 筛选条件数据+pro
     *
     * @return
     */
    @POST("app_v2/product/conditions")
    Observable<BaseResultBean<ProductConditionListBean>> productConditions();

    /**
     * 荐读发现页 列表筛选数据+pro
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/product/selectRes")
    Observable<BaseResultBean<NewProductListBean>> productSelectRes(@Field("ageConfig") String ageConfig
            , @Field("subjectId") String subjectId, @Field("productTypeId") String  productTypeId
            , @Field("orderId") String  orderId, @Field("firstChar") String  firstChar
            , @Field("page") int  page);


    /**
     * feed 列表
     *
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/product/feed")
    Observable<BaseResultBean<ProductFeedBean>> productFeed(@Field("subjectId") String subjectId
                                                            , @Field("token") String token, @Field("page") int page);
    /**
     * feed 列表  +pro
     *
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/product/feed")
    Observable<BaseResultBean<ProductFeedBean>> productFeedV2(@Field("subjectId") String subjectId
                                                            , @Field("token") String token, @Field("page") int page);

    /**
     * 荐读详情页
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/product/detail")
    Observable<BaseResultBean<ProductDetailBean>> productDetail(@Field("productId") String productId
            , @Field("page") int page);


    /**
     * 荐读详情页 +pro
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/product/detail")
    Observable<BaseResultBean<ProductDetailBean>> productDetailV2(@Field("productId") String productId
            , @Field("page") int page);

    /**
     * 荐读点评页
     *
     * @param productId
     * @return
     */
    @FormUrlEncoded
    @POST("app_v2/review/list")
    Observable<BaseResultBean<ProductComListBean>> review_list(@Field("token") String token
            , @Field("productId") String productId, @Field("showType") int showType
            , @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 荐读点评页 点赞与取消点赞
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/review/setLike")
    Observable<BaseResultBean<CommonParameterBean>> getReviewSetLike(@Field("reviewId") String longReviewId
            , @Field("actionType") int actionType);

    /**
     * 二维码添加老师
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/chat/addChatVirtualAccount")
    Observable<BaseResultBean<BeanUserInfo>> addChatVirtualAccounts(@Field("userNick") String userNick
            , @Field("userHeadImg") String userHeadImg);

    /**
     * 老师列表
     *
     * @return
     */
    @POST("/app_v1/chat/defaultChatVirtualAccount")
    Observable<BaseResultBean<ArrayList<BeanUserInfo>>> getDefaultChatVitualAccounts();

    /**
     * 最近打卡的书
     *
     * @return
     */
    @POST("/app_v1/app_sign/last_sign_book")
    Observable<BaseResultBean<BooksDataBean>> getLastSignBook();

    /**
     * 荐读点评页 删除点评
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app_v1/review/del")
    Observable<BaseResultBean<CommonBean>> deleteProductReviewSetLike(@Field("reviewId") String reviewId);

    /**
     *  获取小程序链接
     *
     * @return
     */
    @POST("/app_v1/signWaLink")
    Observable<BaseResultBean<WXMiniProgramBean>> getSignWaLink();


    /**
     * 搜索用户
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/search/userlist")
    Observable<BaseResultBean<BeanSearchUser>> searchUserList(@Field("keyword") String keyword
            , @Field("page") int page);


    /**
     * 搜索话题
     *
     * @return
     */
    @FormUrlEncoded
    @POST("app_v1/topic/search_topic")
    Observable<BaseResultBean<BeanSearchTopicList>> searchTopic(@Field("keyWord") String keyword);

    /**
     * 拉黑列表
     */
    @FormUrlEncoded
    @POST("/app_v1/user/blist")
    Observable<BaseResultBean<UserBlockListBean>> userBlockList(@Field("userId") String userId
            , @Field("page") int pageNo);

    /**
     * 拉黑
     */
    @FormUrlEncoded
    @POST("app_v1/user/defriend")
    Observable<BaseResultBean<CommonParameterBean>> userDefriend(@Field("userId") String userId
            , @Field("actionType") int actionType);

    /**
     * 聊天室用户信息
     */
    @FormUrlEncoded
    @POST("/app_v1/chat/getChatroomUserInfo")
    Observable<BaseResultBean<HashMap<String, RYUserInfo>>> getChatroomUserInfo(@Field("userIds") String userIds);

    /**
     * 疑似广告提醒
     */
    @POST("/app_v1/index/unsetComment")
    Observable<BaseResultBean<HomeCommentNoticeBean>> unsetComment();

}
