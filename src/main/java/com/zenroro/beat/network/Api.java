/*
 * Collects request locations as string constants, with no logic. Most are host-less paths that
 * start with a slash. The rest carry their own scheme and host and point at the app host, Tencent
 * Cloud IM, or an Alibaba Cloud API market service.
 */
package com.zenroro.beat.network;

public class Api {

    /**
     * BASE_URL has no trailing slash and every host-less path begins with one, so joining them by
     * plain concatenation yields exactly one separator.
     */
    public static final String BASE_URL = "https://www.app.example";               // 网络主机域名
    public static final String REGISTER = "/app/register";                       // 注册请求路径
    public static final String LOGIN = "/app/login";                             // 登录请求路径
    /**
     * FETCH_USER, NEWS, DYNAMIC_LIKE, DYNAMIC_COMMENT, DYNAMIC_COMMENT_REMOVE, DYNAMIC_REMOVE,
     * CLUB, RECOMMEND_LIKE and CLUB_SHARE_URL end with a slash, so a segment can be appended
     * directly. FETCH_USER differs from MY_PROFILE only by that slash.
     */
    public static final String FETCH_USER = "/app/profile/";                     // 个人信息请求路径
    public static final String ACCOUNT = "/app/account";                         // 余额请求路径
    public static final String VERIFICATION_CODE = "/app/verificationCode";      // 发送验证码请求路径
    /**
     * Already carries a query string, so any further parameters need an ampersand, not a question
     * mark.
     */
    public static final String FETCH_USER_ID = "https://verify5.market.alicloudapi.com/api/v1/mobile/info?appkey=YOUR_APP_KEY"; // 阿里云手机号信息路径
    /**
     * SET_IM_PROFILE and ADD_FRIEND end with a question mark, so the first query parameter follows
     * with no separator.
     */
    public static final String SET_IM_PROFILE = "https://console.tim.qq.com/v4/profile/portrait_set?"; // 腾讯云设置个人信息
    public static final String CLUB_SHARE_URL = "http://www.app.example/app/event/share/";// 俱乐部分享路径
    public static final String ADD_FRIEND = "https://console.tim.qq.com/v4/sns/friend_add?";    // 腾讯云添加好友
    public static final String SEARCH = "/app/search";                           // 寻爱搜索请求路径
    public static final String MESSAGE = "/app/message";                         // 资料留言请求路径
    /**
     * POSTER and START_UP hold complete addresses, so prefixing them with BASE_URL would produce
     * an invalid one.
     */
    public static final String POSTER = "http://www.app.example/app/poster";      // 海报页面路径
    public static final String MY_MINE = "/app/my";                              // 我的请求路径
    public static final String VERSION = "/app/version";                         // 版本请求路径
    /**
     * DYNAMIC equals NEWS followed by my, just as MY_CLUB and REGISTRATION extend CLUB by a fixed
     * segment.
     */
    public static final String DYNAMIC = "/app/news/my";                          // 动态列表请求路径
    public static final String NEWS = "/app/news/";                              // 发布动态请求路径
    public static final String DYNAMIC_LIKE = "/app/news/like/";                 // 动态喜欢请求路径
    public static final String DYNAMIC_COMMENT = "/app/comment/";                // 动态评论请求路径
    public static final String DYNAMIC_COMMENT_REMOVE = "/app/comment/remove/";  // 移除动态评论请求路径
    public static final String DYNAMIC_REMOVE = "/app/news/remove/";             // 移除动态请求路径
    public static final String DELETE_PICTURE = "/app/profile/deletePicture";    // 删除照片请求路径
    public static final String START_UP = "http://www.app.example/app/startup";   // 启动请求路径
    public static final String CLUB = "/app/event/";                            // 俱乐部详情请求路径
    public static final String MY_CLUB = "/app/event/my";                         // 我的俱乐部请求路径
    public static final String INVITE_LIST = "/app/invite";                       // 邀请记录请求路径
    public static final String MY_PROFILE = "/app/profile";                       // 设置资料请求路径
    public static final String SUBMISSION = "/app/submission";                     // 发起报名请求路径
    public static final String AUTHENTICATION = "/app/idcard";                    // 实名认证请求路径
    public static final String RECOMMEND = "/app/recommend";                      // 为你推荐请求路径
    public static final String RECOMMEND_LIKE = "/app/like/";                     // 为你推荐关注请求路径
    public static final String WHO_LIKE_ME = "/app/wholikeme";                     // 谁喜欢我请求路径
    public static final String MEMBER_PRICE = "/app/memberPrice";                   // 不同尊享价格请求路径
    public static final String SUGGEST = "/app/suggest";                             // 意见反馈请求路径
    public static final String CREATE_ORDER = "/app/order/new";                      // 生成订单请求路径
    public static final String PAY_SUCCESS = "/app/order/paySuccess";                // 支付成功请求路径
    public static final String REGISTRATION = "/app/event/registration";             // 报名请求路径
}
