/*
 * Holds the constants the HTTP layer shares: integer result codes, user-facing status messages,
 * the server base URL and the relative endpoint paths. SyncHttpUtils joins each relative path onto
 * SERVER_IP before sending. ParamsUtils.buildParams can append Base64-encoded JSON parameters to a
 * path, so whether a path ends in a slash decides where those parameters land. SyncHttpUtils also
 * passes three of the messages below to its listener as the response text when a request fails.
 */
package com.pridenix.itravel.httputils;

/**
 * Describe: 这个类是指向请求的网址
 */
public class NetWorkApi {
    //重要的标识--------------------------------------------------------------------------------------
    //retuen 值为1表示成功,-1表示网络连接失败,-2表示数据解析失败,errcode为0标识成功
    public static final int RETURN_SUCCESS = 1;
    public static final int RETURN_NETWORK_BREAKED = -1;
    public static final int RETURN_JSON_FAILED = -2;
    public static final String REQUEST_SUCCESS = "Success";
    /**
     * Given to the listener with RESULTCODE.NONET when the connectivity check fails, before any
     * request is sent.
     */
    public static final String REQUEST_NETWORK_BREAKED = "您的网络已网络断开";
    /**
     * Given to the listener with RESULTCODE.FAILURE when the HTTP request itself fails; the
     * server's own status and body are not passed on.
     */
    public static final String REQUEST_FAILED = "服务器连接失败,请稍后";
    /**
     * Given to the listener with RESULTCODE.PARSEERROR when the body is not JSON or lacks an
     * errcode readable as an int or an errdesc.
     */
    public static final String REQUEST_JSON_FAILED = "抱歉,数据解析失败,请稍后再试";


    /**
     * Joined to relative paths by plain string concatenation in SyncHttpUtils.getAbsoluteUrl, so
     * it must keep its trailing slash: category_list becomes the base followed directly by
     * category_list.
     */
    public static final String SERVER_IP = "http://api.newsapp.example/api/mobile/";  //主站的服务器地址


    /**
     * None of the relative paths starts with a slash, because the base already ends with one and a
     * leading slash would double it.
     */
    public static final String CHECK_APP = "returnAPPKey";
    public static final String CHECK_UPDATE = "update_version";
    public static final String JPUSH_REGISTER_ID = "common/uploadUser_devicecode";
    public static final String UPLOAD_AVATAR = "upload_portrait";
    /**
     * When such a path goes through ParamsUtils.buildParams, a trailing slash makes the encoded
     * parameters their own path segment. A path without one, like CHECK_UPDATE, gets the encoded
     * text attached to its last segment.
     */
    public static final String UPDATA_USER_INFO = "modify_userinfo/";
    public static final String EVERYDAY_LOGIN = "common/uploadUser_login";
    public static final String RESET_PASSWORD = "modify_password20190525/";


    public static final String GET_MY_PWD = "register/findPassWord";  //找回密码
    public static final String GET_HXUSERINFO_API = "common/list_ease_userinfo";// 获取新增的环信用户信息
    public static final String GET_SHARE_BUNDS = "common/addscoreBy_share"; //分享新闻
    public static final String UPLOAD_USER_AVATAR_API = "register/uploadheadpic";//上传用户头像
    public static final String UPLOAD_USER_INFO_API = "register/update_userinfo";//上传用户信息
    public static final String THIRD_LOGIN_API = "login/third_login/";// 第三方登录

    //新的注册登录接口
    public static final String USER_LOGIN = "login20190525/"; //登录
    public static final String REGISTER_ACCOUNT = "register20190525/"; // 注册
    /**
     * GET_CHECK_CODE_API and SEND_CHECK_CODE share a description but point at different server
     * paths, and so do REGISTER_ACCOUNT and REGISTER_ACCOUNT_API; changing one does not affect the
     * other.
     */
    public static final String GET_CHECK_CODE_API = "register/send_roundstr/";//获取验证码
    public static final String SEND_CHECK_CODE = "send_roundstr20190525/";//获取验证码
    public static final String PHONE_LOGIN_API ="login/user_login/"; //手机号登录
    public static final String FIND_PASSWORD = "reset_password20190528/"; // 忘记密码
    public static final String REGISTER_ACCOUNT_API = "register/regist_user/";// 注册
    public static final String BIND_PHONE_API = "login/relate_mobile/";   // 绑定手机
    public static final String GET_HOME_CHANNEL = "category_list";       //获取首页列表
    public static final String GET_HOME_NEWS = "news_list/";//首页新闻列表
    public static final String GET_HOME_NEWS_BANNER = "Carousel_figure/";
    public static final String VIDEO_CHANNEL="list_oneCategory";              //获取电视列表
    public static final String GET_VIDEO_THREE = "list_items/";
    public static final String GET_VIDEO_SECOND = "list_twoCategory/";
    public static final String ALL_NEWS_COMMENT = "list_comment/";
    public static final String HOT_NEWS_COMMENT = "listHot_comment/";
    public static final String GET_NXTV_URL = "list_broadcastCategory";
    /**
     * These two are absolute URLs, unlike the relative paths around them, and each ends in an open
     * phone query parameter whose value the caller appends.
     */
    public static final String PORTAL_ENTRY = "http://portal.newsapp.example/meeting/?phone=";
    public static final String PORTAL_CONTACTS = "http://portal.newsapp.example/contact?phone=";
    public static final String GET_DYNAMIC_COMMENTS_API = "commentcontrol/app_list_comments";//获取用户动态列表
    public static final String USER_DYNAMIC_COMMENT_API = "commentcontrol/app_user_comment";
    public static final String GET_GROUP_LIST_API = "groupcontrol/app_list_user_groups";//获取用户群组列表
    public static final String GET_GROUP_INFOS_API = "groupcontrol/app_get_group_detail";//获取群组信息
    public static final String LIN_COUNTRY_API = "box/get_lin_country/";//获取国家列表
    public static final String GET_GROUP_MEMBERS_API = "groupcontrol/app_list_group_members/";//群成员一览
    public static final String VIDEO_SEARCH = "search_video/";//视频搜索
    public static final String NEWZ_SEARCH_RESULT = "news_search/";//新闻搜索
    public static final String SET_COLLECTION = "add_favorites/";//添加收藏
    public static final String DELETE_COLLECTION = "del_userFavorites/";//删除收藏-通用的
    public static final String COLLECTION_VIDEO = "list_favorytiesVideo/";//视频收藏列表
    public static final String COLLECTION_COMMENT = "list_myComments/";//我的评论
    public static final String IS_COLLECTION = "is_favorites/";//是否被收藏

    public static final String PUT_COMMENT_LIKE = "dianzan/";//点赞
    public static final String PUBLISH_NEWS_COMMENT = "add_comment/";//发表评论
    public static final String REPORT_ARGUMENT = "submit_suggest/";//提交意见反馈
    public static final String SERVICE_ARGUMENT = "baseItemsHtml/";//服务条款
    public static final String GET_SKIP_PIC = "show_picList/";//首页跳转图集
    public static final String GET_COLLECTION_NEWS = "list_favorytiesNew/";//新闻收藏列表
    public static final String FIVE_CITY_NEWS = "show_fiveCityMap/";//五城安全新闻详情
    public static final String NEWS_SHARE="view_newsHtmlApi/";//分享新闻的网址
    public static final String DELETE_COMMENT_COLLECTION = "del_userComment/";//删除评论收藏



    public static final String MY_COLLECTION = "common/getMyCollect";//我的收藏
    public static final String GET_MINE_DATA = "get_commentFavoritesCount/"; //获取收藏评论数目

    public static final String CHECKED_STATE = "user/getUserAuthorInfo";

    /**
     * Not final, so this is shared mutable static state: it starts at 0 and any code in the
     * process may reassign it.
     */
    public static int RETURN_ERROR;

    /**
     * The box, parcel and shopping paths use a module/action form with no trailing slash.
     */
    public static final String GROUND_BOX = "box/grand_box"; //发布盒子信息
    public static final String MY_PUBLISH_BOX = "box/getMy_push_box"; //我发布的盒子
    public static final String GROUND_PACKAGE = "parcel/grand_parcel"; //发布包裹接口
    public static final String MY_PUBLISH_PACKAGE = "parcel/get_my_pushParcel"; //我发布的包裹
    public static final String GROUND_MAX = "shopping/grand_shop"; //发布代购信息接口
    public static final String MY_PUBLISH_SHOPPING = "shopping/getMyPushgoods"; //我发布的货物




}
