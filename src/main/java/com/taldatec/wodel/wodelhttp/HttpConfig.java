/*
 * Holds the server address and the relative endpoint paths that HTTP requests are built from.
 * SERVER_URL picks between the test and production hosts at compile time through
 * IS_TESTING_SERVER, and getServiceHost lets a system property override that choice at runtime.
 * Paths ending in a slash are prefixes to which a value such as an id is appended; the others are
 * complete. The class is abstract and has only static members.
 */
package com.taldatec.wodel.wodelhttp;

public abstract class HttpConfig {

    //测试服务器
    public static final String TEST_SERVER = "http://203.0.113.10:10005";
    //正式服务器
    public static final String ONLINE_SERVER = "http://api.service.example";
    /**
     * This is a compile-time constant, so changing it moves SERVER_URL only after a rebuild; the
     * property read in getServiceHost needs no rebuild.
     */
    public static final boolean IS_TESTING_SERVER = false;//正式服务器

    /**
     * With IS_TESTING_SERVER false, this resolves to ONLINE_SERVER.
     */
    public static final String SERVER_URL = IS_TESTING_SERVER ? TEST_SERVER : ONLINE_SERVER;

    //课程
    public static final String GET_TRAIN_LIST = "/course/all";//获取训练列表
    /**
     * This is a prefix: appending course id 12 gives /course/12.
     */
    public static final String GET_COURCE_DETAILS = "/course/";//参数courseId
    public static final String GET_COURCE_COMMENT = "/course/comment";//参数courseId和avatar和nickname
    public static final String GET_CLOCK = "/course/mark/";//courseId
    public static final String GET_CLOCK_LIST = "/course/markedUsers/";//共多个参数 missedHours,courseId,limit,page

    //活动
    public static final String GET_BAR = "/banner/all";//获取Bar栏列表
    public static final String VENUE_ALL = "/venue/all"; //获取场馆列表
    public static final String VENUE_PRIZE = "/venue/prize/"; //根据场馆Id获取该场馆奖项列表
    public static final String VENUE_DETAIL = "/venue/"; //获取场馆详情

    //个人空间
    public static final String PRODUCT_ALL = "/product/all"; //获取全部礼物和道具
    public static final String PRODUCT_PURCHASE = "/product/"; //购买该产品
    public static final String PRODUCT_TAKE = "/product/take/"; //使用道具或者领取该类型下库存
    public static final String PRODUCT_STOCK = "/product/stock";//获取自己或者指定用户库存
    /**
     * This differs from PRODUCT_STOCK only by the trailing slash, and the slash form is the one
     * that takes an appended value.
     */
    public static final String PRODUCT_STOCK_GET = "/product/stock/";//获取自己或者指定用户库存
    public static final String PRODUCT_GIVEN_PRESENTS = "/product/given/presents";//送出去的礼物
    public static final String PRODUCT_PRESENTS = "/product/presents";//收到的礼物
    public static final String PRODUCT_GIVE = "/product/give/";//送礼物给别人
    public static final String USER_LOGIN = "/user/login";//登录
    public static final String USER_PAGE = "/user/page/";//个人中心
    public static final String USER_PERSONAL_CENTER = "/user/personalCenter";//获取个人个人信息
    public static final String USER_UPDATE_PROFILE = "/user/updateProfile";//设置头像和性别 参数avatar,gender
    public static final String USER_WALLET = "/user/wallet";//获取钱包等个人财产信息
    public static final String USER_WALLET_RECORD = "/user/wallet/record";//查看储值记录
    public static final String USER_RELATION_FOLLOWERS = "/userRelation/followers/";//参数id
    public static final String MESSAGE_LIST = "/message/list/";//传0

    //排行榜
    public static final String RANKLIST_BURNING = "/rankList/burning";//燃币榜
    public static final String RANKLIST_RICH = "/rankList/rich";//富豪榜
    public static final String RANKLIST_ME = "/rankList/me";//查看自己在富豪榜排名
    public static final String RANKLIST_POPULARITY = "/rankList/popularity";//人气榜

    //广场
    public static final String BLOG_DETAIL = "/blog/";//blog详情
    public static final String BLOG_COMMENT_LIST = "/comment/list/";//blog评论列表
    public static final String BLOG_FOLLOWING_BLOG = "/blog/following/list";//关注的人的blog
    public static final String ADD_BLOG = "/blog";//添加blog,传params：byte[][] media；String[] accessories,String content
    /**
     * It shares its string with BLOG_DETAIL, so the path alone does not tell viewing a blog apart
     * from deleting it.
     */
    public static final String DELETE_BLOG="/blog/";//删除blog
    public static final String LIKE_USERS = "/like/users/";//点赞用户
    public static final String BLOG_FRESH_BLOG = "/blog/freshBlogs";//广场最新blog
    /**
     * The 0 segment is fixed in the path; only the value after the final slash is appended.
     */
    public static final String REPORT = "/report/0/";//广场举报
    public static final String BLOG_LIKE = "/blog/like/";//点赞blog/like/1
    //评论
    public static final String ADD_BLOG_CMMENTS = "/blog/comment";//添加评论
    /**
     * This is the same text as ADD_BLOG_CMMENTS plus a trailing slash, for appending the id of the
     * comment to remove.
     */
    public static final String DELETE_BLOG_CMMENTS = "/blog/comment/";//删除评论
    public static final String LIKE_BLOG_CMMENTS = "/comment/like/";//点赞评论

    //关注
    public static final String USER_RELATION_FOLLOWINGS = "/userRelation/followings/";//关注列表
    public static final String FOLLOW = "/userRelation/follow/";//关注
    public static final String CANCEL_FOLLOW = "/userRelation/cancelFollow/";//取消关注

    //市
    public static final String CITY_PROVINCE = "/city/province/city";//省市列表

    //小麦首页
    public static final String MESSAGE_UN_READ = "/message/unReadCount";//获取所有未读消息数

    //扫描二维码
    public static final String QR_CODE_PAY_INFO = "/qrCode/payInfo/";//获取支付信息（必须）
    public static final String QR_CODE_OUT_INFO = "/qrCode/outInfo/";//获取推出信息
    public static final String QRCODE_NOTIFY = "/qrCode/notify";
    public static final String SCAN_RESULT = "/qrCode/scan/result/";//获取支付结果

    //给自己充值
    public static final String ORDER_RECHANGE = "/order/recharge";

    //给用户头像获取大头像
    public static final String GET_HEAD_AVATAR = "/user/avatar/";//+name

    //得到用户id等信息
    public static final String GET_MY_TIP_ID = "/config";

    /**
     * 用于切换服务器时 其他模块获取url
     */
    public static String getServiceHost()
    {
        // Returns the wodel.server JVM system property when it is set, and otherwise SERVER_URL.
        // The paths above carry no host, so a host such as this one has to be prefixed to them,
        // for example ONLINE_SERVER followed by GET_TRAIN_LIST.
        return System.getProperty("wodel.server", SERVER_URL);
    }
}
