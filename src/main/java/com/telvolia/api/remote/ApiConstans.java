/*
 * Holds the paths, links and integer identifiers of the remote API layer, as static constants and
 * as getters that take no arguments and return fixed strings. Most values are only a path
 * beginning with a slash, with no host. A few getters build an absolute URL by prefixing
 * NetConstants.getJrBaseUrl() on every call, so they follow the current base. Others return
 * complete https links to static pages. The standby-domain field is different: it is computed
 * once, when the class initializes, by replacing every "com" in the base URL with "cn", so a later
 * change to the base does not reach it. The class keeps no other state, but several of its string
 * fields are not final and can be reassigned.
 */
package com.telvolia.api.remote;

import com.telvolia.corelib.util.TopControl;
import com.telvolia.util.NetConstants;

/**
 * Every member is static, so callers use ApiConstans.NAME with no instance. Members without public
 * are visible only inside com.telvolia.api.remote, so a caller moved to another package cannot
 * reach them until they are widened.
 */
public class ApiConstans {

    // 机器人解析接口 Parse/debug
    static final int GET_PARSE_COMMEND = 570;
    /**
     * This field is not final, so any class in this package can reassign the path at run time, and
     * every later reader sees the new value. GET_PARSE_COMMEND is the numeric identifier declared
     * with it.
     */
    static String parseCommand        = "/api/cs/parse";

    public static final int NOTICE = 13;

    public static final int AFans = 521;// 关注与粉丝
    public static final int WaWacoin = 520;// 获取娃娃币
    public static final int ToWawaExchange = 526;// 转为娃娃会员的转换类表
    public static final int JOYREADER_INDEX_SEARCH_FILTER_INIT = 104;
    public static final int JOYREADER_INDEX_SARCH_OPCHG = 105;
    public static final int JOYREADER_ACTIVITE_CODE = 119;// 激活码
    public static final int JOYREADER_QUERY_BOOKONE = 108;
    /**
     * A pair of result values: 1 marks success and -1 marks an error.
     */
    public static final int RESULT_SUCCESS1 = 1;
    public static final int RESULT_ERROR = -1;
    public static final int LIB_HOME_LIST = 563;// 乐读主页分类
    public static final int NotifityNoFans = 522; // 取消关注与粉丝
    public static final int NotifityFans = 523; // 关注与粉丝
    public static final int RewardUser = 527;// 奖励娃娃币
    public static final int WawaExchangeList = 525;
    static final int REMOVE_LASTLY_BOOK = 560;// 移除最近阅读
    static final int JOYREADER_INDEX_SARCH_LIST = 107;
    static final int JOYREADER_STORY_CARD_INFO = 116;
    static final int JOYREADER_INDEX_SARCH = 103;
    public static final int JOYREADER_INDEX_BOOKLIB = 59;
    static final int JOYREADER_INDEX_AD = 60;
    public static final int JOYREADER_STORY_CARD = 115;// 故事卡
    public static final int JOYREADER_SACN_CODE = 118;
    public static final int AFans_Search = 539;// 关注与粉丝查找
    /**
     * This field is public and not final, so code in any package can replace the audio play path
     * for the whole process.
     */
    public static String audioPlay = "/api/audio/play";
    public static final String bookList = "/api/partner/gclass/list";// 图书列表
    public static final String bookInfo = "/api/partner/book/info";// 图书信息
    public static final int GET_BOOK_INFO = 668;
    static final int GET_BOOK_MORE = 670;
    static final int CONFIG_LOGO = 674;
    /**
     * This path and GET_BOOK_MORE, CONFIG_LOGO and bookMore have no public modifier, so they are
     * visible only inside this package.
     */
    static final String configLogo = "/api/config/logofun";
    public static final String getBookAuthorInfo = "/api/os/book/access";
    public static final String getBookInfo = "/api/os/book/info";
    public static final String userFavorList = "/api/os/user/favor/list";
    public static final String getFreeBooks = "/api/server/book/getFreeBooks";
    static final String bookMore = "/api/partner/cbook/list";// 图书列表更多
    /**
     * Package-private, so it is reachable only from com.telvolia.api.remote.
     */
    static String getAuthorInfoUrl() {
        return "/api/server/user/authorInfo";
    }

    public static final String getBookInfoByIsbn = "/api/getBookInfoByIsbn";
    /**
     * Payment channel names as plain strings. PAYPAL_STR further down completes the set, and the
     * integers WEIXIN (5) and PAYPAL (4) are declared beside them.
     */
    public static final String ALIPAY_STR = "alipay";
    public static final String WECHATE_STR = "weixin";
    public static final String REQUEST_UPDATE = "update";
    public static final String REQUEST_DATELE = "delete";

    public static final int WEIXIN = 5;
    static final int SUBMIT_FEEDBACK = 563;// 意见反馈
    public static final int PAYPAL = 4;
    public static final String PAYPAL_STR = "paypal";
    // 验证paypal信息
    public static String getAuthorVal() {
        return "/api/server/paypal/payment";
    }

    public static final int PAYPAYVAL = 27;
    static final int MINEBOOK = 33;
    public static final int READINGCHARTMORE = 56;
    public static final int READINGCHART = 57;
    public static final int WEIXIN_ORDER = 58;// 微信的Order获取
    public static final int ORDER = 20;
    public static final int SUPPORT = 10;
    static final int INDEX_HOME = 30;
    /**
     * This field is public but not final, unlike most of the public path strings around it, so it
     * can be reassigned from anywhere.
     */
    public static String submitFeedback = "/api/server/user/addFeedback";// 提交意见反馈

    public static final String mineDevice = "/api/udev/canShow";
    public static final String getChannelEntrance = "/api/channel/entrance";
    public static final String funcRefresh = "/api/func/refresh";
    public static final String funcAccess = "/api/func/access";

    /**
     * 获取微信订单信息
     **/
    public static String getWXOrderInfor() {
        return "/api/server/pay/wx/creord";
    }

    /**
     * 获取阅读排行榜
     **/
    public static final String getReadingList = "/api/server/book/getReadRead";

    /**
     * 用户关注与粉丝
     **/
    public static String getMyAttentionAndFans(boolean flag) {
        // The boolean chooses between two endpoints. For example, getMyAttentionAndFans(true)
        // returns the getUserFollowerList path, and false returns getUserFollowedList.
        if (flag) {
            return "/api/server/userfollow/getUserFollowerList";
        }
        return "/api/server/userfollow/getUserFollowedList";
    }

    /**
     * 奖励用户使用
     **/
    public static String toAppShareAndMark() {
        return "/api/server/userreward/rewardUser";
    }

    /**
     * 搜索用户关注与粉丝
     **/
    public static String searchAttentionAndFans(boolean flag) {
        // This uses the same boolean rule as getMyAttentionAndFans, but for the search endpoints:
        // true gives searchUserFollowerList and false gives searchUserFollowedList.
        if (flag) {
            return "/api/server/userfollow/searchUserFollowerList";
        }
        return "/api/server/userfollow/searchUserFollowedList";
    }

    /**
     * 关注
     **/
    public static String getNotifityFansUrl() {
        return "/api/server/userfollow/followUser";
    }

    /**
     * 转化娃娃会员
     **/
    public static String getToWawaExchangeUrl() {
        return "/api/server/userscore/exchangeVipWawaCoin";
    }

    /**
     * 弹框接口
     **/
    public static String getPopupsUrl() {
        return "/api/server/getPopups";
    }

    /**
     * 获取娃娃币
     **/
    public static String getWaWacoinUrl() {
        return "/api/server/userscore/getUserWawaCoin";
    }

    /**
     * 故事卡列表的接口
     **/
    public static String getStoryCardUrl() {
        return "/api/server/storycard/getStoryCardList";
    }

    /**
     * 当前用户的娃娃币兑换渠道列表
     **/
    public static String getWawaExchangeUrl() {
        return "/api/server/userscore/getWawacoinExchangeVipList";

    }

    /**
     * 获取故事卡信息的接口
     **/
    public static String getStoryCardInfoUrl() {
        return "/api/server/storycard/getStoryCardInfo";
    }

    public static String getNotice() {
        return "/api/server/notice/list";
    }

    public static final String getOriginalBookList = "/api/server/book/getOriginalBookList";
    public static final String getAddressListPage = "/apiweb/server/user/getUserAddressListPage";// 查询地址

    // 激活激活码
    public static String getScanCodePage() {
        // Unlike the relative paths above, this returns an absolute URL. It reads the base from
        // NetConstants on each call, so a changed base takes effect at once, and a caller must not
        // prepend a base again.
        return NetConstants.getJrBaseUrl() + "/apiweb/server/scancode/scanCodePage";
    }

    // 娃娃币兑换会员h5
    public static String getWaWaCoinVipPage() {
        // This is also absolute and rebuilt from the current base on every call. For example, base
        // B gives B + "/apiweb/server/userscore/exchangeWawacoinVipPage".
        return NetConstants.getJrBaseUrl() + "/apiweb/server/userscore/exchangeWawacoinVipPage";
    }

    public static final String getClassifications = "/api/server/book/classifications";
    public static final String libHomeList = "/api/server/book/getLibHomeList";
    public static final String getActList = "/api/server/actList";
    /**
     * The login path is package-private, so only classes in com.telvolia.api.remote can obtain it
     * here.
     */
    static String getLoginUrl() {
        return "/api/server/user/login";
    }

    static final String getBkGroupList = "/api/bkgroup/list";
    public static final String getUserCardInfo = "/api/server/user/namecard";
    public static final int HOME_POP = 560;
    public static final String getDiscoveryFunctions = "/api/discovery/functions";
    static final String getUserFavList = "/api/server/book/favorList";
    static final String getUserReadingList = "/api/server/book/readingList";
    static final String getBookListByOriginalIds = "/api/os/books/list";
    static final String getBookListByClassIds = "/api/os/gclass/list";
    static final String getBookListByClassId = "/api/os/cbook/list";
    static final String getCBookList = "/api/cbook/list";
    static final String getPrivacyConfig = "/api/config/school/functions";
    static final String getRewardList = "/api/ambook/list";
    public static String getUserReadingStatistic() {
        return "/api/server/book/getUserReadingStatistic";
    }

    static final String getClassGroupDetail = "/api/classgroup/detail";
    public static final String getChannelList = "/api/channel/list";
    public static final String uMayLikeBooks = "/api/desktoplugin/umaylikebooks";
    public static final String hotBooks = "/api/desktoplugin/hotbooks";
    static String removeLastlyBook = "/api/server/user/book/remove";
    public static final int GET_USER_CARD_INFO = 577;
    static final int GET_CLASS_GROUP_LIST = 572;
    static final int GET_USER_READING_LIST = 578;
    static final int GET_USER_FAV_LIST = 579;
    static final int GET_BK_GROUP_LIST = 570;
    static final int GET_C_BOOK_LIST = 571;
    static final int GET_DISCOVERY_FUNCTIONS = 573;
    static final int get_BookListByOriginalIds = 572;
    static final int get_BookListByClassId = 571;
    static final int get_BookListByClassIds = 573;
    static final int GET_ALBUM_DETAIL = 563;
    static final int GET_ALBUM_LIST = 562;
    public static final int GET_DOMAIN_STANDBY = 561;
    static final int REWARD_ACTION = 564;
    static final int REWARD_LIST = 575;
    static final int GET_AUDIO_LIST = 565;
    static final int GET_AUDIO_LIKE_LIST = 566;
    static final int ACT_LIST = 566;
    static final int GET_AUDIO_PLAY_LIST = 567;
    static final int GET_FAV_AUDIO = 568;
    static final int GET_PRIVACY_CONFIG = 576;
    static final int VERSION_UPDATE = 574;
    static final String updateVersion = "/version/new";
    public static final String uploadUsage = "/api/statis/online";
    // 备用域名：com 改为 cn
    static String getDomainStandby = NetConstants.getJrBaseUrl().replace("com", "cn")
            + "/api/config/domain/standby";
    /**
     * The audio paths from here to audioLike are non-final package fields, so any class in
     * com.telvolia.api.remote can reassign them.
     */
    static String albumList = "/api/audio/album/list";
    static String albumDetail = "/api/audio/album/detail";
    static String audioList = "/api/audio/list";
    static String audioDetail = "/api/audio/detail";
    static String audioMyLike = "/api/audio/mylike";
    static String audioPlayList = "/api/audio/playlist";
    static String audioLike = "/api/audio/like";

    public static String getShareHost() {
        // A CURRENT_SERVER value of 0 or 1 selects the first host, and any other value selects the
        // second. Both strings end in "?", so the caller appends query text directly, with no
        // separator of its own.
        if (TopControl.CURRENT_SERVER == 0 || TopControl.CURRENT_SERVER == 1) {
            return "https://op.example/share/devuser/test_book_share/?";
        }
        return "https://d.example/share/1/book-share/?";
    }

    public static String getPayPageChoose() {
        // This is an absolute URL rebuilt from the current base. Its path starts at /server with
        // no /api segment.
        return NetConstants.getJrBaseUrl() + "/server/pay/page/choose";
    }

    public static String getRetailAlipay() {
        // This only delegates, so it always returns the same string as getAlipay(). Changing
        // getAlipay changes both.
        return getAlipay();
    }

    public static final int COMMENTLIST = 391;
    public static final int SUBSCRIBE = 3;
    public static final int BOOKDETAIL = 38;
    public static final int COMMENT = 40;
    static final int COMMENTPRAISE = 47;

    public static String getCommentList() {
        // The comment endpoints all live under /api/cmu: the list here, then book detail, posting
        // a comment and praise, each a fixed relative path.
        return "/api/cmu/comment/list";
    }

    public static String getBookDetail() {
        return "/api/cmu/book";
    }

    public static String getComment() {
        return "/api/cmu/comment";
    }

    public static String getCommentPraise() {
        return "/api/cmu/comment/praise";
    }

    static final int WX_PAY_RESULT = 565;

    static String wxPayCheck() {
        return "/api/server/pay/wx/check";
    }

    public static String getAboutJR() {
        return NetConstants.getJrBaseUrl() + "/apidocs/aboutJR";
    }

    /**
     * The library-type identifiers run from 31 to 37, with the level library at 55, so they do not
     * form one contiguous range that can be looped over.
     */
    public static final int TP_LIB = 31;
    public static final int TP_THEME_LIB_BOOKS = 32;
    public static final int TP_SERIES_LIB_BOOKS = 33;
    public static final int TP_RECOMMEND_LIB_BOOKS = 34;
    public static final int TP_AGE_LIB_BOOKS = 35;
    public static final int TP_GRADE_LIB_BOOKS = 36;
    public static final int TP_ENG_LIB_BOOKS = 37;
    public static final int TP_LEVEL_LIB_BOOKS = 55;

    /**
     * 拉取图书馆的列表
     **/
    public static String getTpBookListToChoose() {
        // This returns the path that lists the libraries. Each getter that follows returns the
        // books path for one library kind, named in the comment above it.
        return "/api/cmu/lib";
    }

    // 主题馆
    public static String getTpBookListFromThemeLib() {
        return "/api/cmu/theme/books";
    }

    // 系列馆
    public static String getTpBookListFromSeriesLib() {
        return "/api/cmu/series/books";
    }

    // 必读馆
    public static String getTpBookListFromRecommendLib() {
        return "/api/cmu/bkshelf/books";
    }

    // 年龄馆
    public static String getTpBookListFromAgeLib() {
        return "/api/cmu/age/books";
    }

    // 年级馆
    public static String getTpBookListFromGradeLib() {
        return "/api/cmu/grade/books";
    }

    // 英语馆
    public static String getTpBookListFromEnglishLib() {
        return "/api/cmu/lang/books";
    }

    // 级别馆
    public static String getTpBookListFromLevelLib() {
        return "/api/cmu/level/books";
    }

    public static String getTpSearchBookUrl() {
        return "/api/cmu/book/search";
    }

    /**
     * These search and filter paths are package-private and sit under /api/server/book. The public
     * getTp variants further down use /api/cmu/book instead.
     */
    static String getSearchUrl() {
        return "/api/server/book/search315";
    }

    static String getSearchFilterInitUrl() {
        return "/api/server/book/filter/init";
    }

    static String getSearchFilterListUrl() {
        return "/api/server/book/filter/list";
    }

    static String getSearchFilterOpChgUrl() {
        return "/api/server/book/filter/opchg";
    }

    /**
     * The search-filter identifiers 551, 552 and 553 are declared in the same order as the init,
     * opchg and list filter paths.
     */
    public static final int TP_SEARCH_FILTER_INIT = 551;
    public static final int TP_SEARCH_FILTER_OPCHG = 552;
    public static final int TP_SEARCH_FILTER_LIST = 553;
    public static final int TP_GET_PRELIST = 42;
    public static final int TP_GET_KIDLIST = 43;
    public static final int TP_GET_ClASSLIST = 44;
    public static final int TP_PUSH_BOOKS = 45;
    public static final int TP_REMOVE_BOOKFROMPRELIST = 46;
    public static final int TP_ADD_TO_BASKET = 41;
    public static final int TP_GET_GENERAL = 48;
    static final int TP_GET_WILLPOWER = 50;
    static final int TP_GET_BOOKOWRM = 49;
    public static final int TP_GET_BOOKLISTREPORT = 52;
    static final int TP_SEARCH_BOOK = 550;

    /**
     * The basket is read from the prelist path. addBookToBasket (add2prelist) and
     * removeBooksFromPrelist (rmfprelist) further down point at endpoints for the same list.
     */
    public static String getBasketList() {
        return "/api/cmu/prelist";
    }

    public static String getKidList() {
        return "/api/cmu/mykids";
    }

    public static String getClassList() {
        return "/api/cmu/myclazs";
    }

    public static String pushBooks() {
        return "/api/cmu/bklist";
    }

    public static String getCancelBookList() {
        return "/api/cmu/cancelbklist";
    }

    public static String getBookRecord() {
        return "/api/cmu/bklistrec";
    }

    public static String getGeneral() {
        return "/api/cmu/rank";
    }

    public static String getWillPower() {
        return "/api/cmu/rankins/stu";
    }

    public static String getBookWorm() {
        return "/api/cmu/rankbkw/stu";
    }

    public static String getReadReportHistory() {
        return "/api/cmu/readingstat/stu";
    }

    public static String getUnCompleteReport() {
        return "/api/cmu/bklistrst";
    }

    public static String getReadingDetial() {
        return "/api/cmu/readingstat/user";
    }

    public static String getBookListReadReport() {
        return "/api/cmu/bklistrep";
    }

    /**
     * These mirror the package-private search-filter getters, but under /api/cmu/book. The list
     * variant here ends at /filter with no /list segment.
     */
    public static String getTpSearchFilterInitUrl() {
        return "/api/cmu/book/filter/init";
    }

    public static String getTpSearchFilterOpchgUrl() {
        return "/api/cmu/book/filter/opchg";
    }

    public static String getTpSearchFilterListUrl() {
        return "/api/cmu/book/filter";
    }

    public static final int TP_CANCEL_BKLIST = 554;
    public static final int TP_RECORDER_BKLIST = 555;
    static final int TP_GET_READREPORTHISTORY = 51;
    public static final int TP_GET_BOOKREADCOMPLETE = 53;
    // 乐读 更多
    public static final int TP_MORE = 56;
    public static final int TP_MORE_LOADMORE = 57;
    public static final int TP_MORE_LIB_BOOKS = 59;

    /**
     * The media path is package-private, like getSearchUrl, and both end in the same 315 suffix.
     */
    static String getMediaUrl() {
        return "/api/server/book/media315";
    }

    static String getMergeMine() {
        return "/api/server/book/mergeMine";
    }

    public static String getCateList() {
        return "/api/server/islands/list";
    }

    public static String getExplore() {
        return "/api/server/explore";
    }

    public static String getBookOne() {
        return "/api/server/book/one";
    }

    // 激活激活碼
    public static String getActivateCode() {
        // This returns only a relative path, while getScanCodePage returns an absolute URL, so the
        // two need different handling when a request is built.
        return "/api/server/scancode/activateScanCode";
    }

    // 识别二维码
    public static String getIdentifyCode() {
        return "/api/server/scancode/identifyCode";
    }

    public static String getRewardAction() {
        return "/api/server/userscore/rewardAction";
    }

    public static String addBookToBasket() {
        return "/api/cmu/add2prelist";
    }

    public static String getActivityCode() {
        // This delegates to getScanCodePage, so it returns an absolute URL that already includes
        // the current base.
        return getScanCodePage();
    }

    public static String removeBooksFromPrelist() {
        return "/api/cmu/rmfprelist";
    }

    public static String getInfoCollectLink() {
        // The links from here to getTermsOfUse are complete https URLs that do not depend on
        // NetConstants, so changing the base URL does not move them.
        return "https://d.example/common/infoListOfMine.html";
    }

    public static String getInfoShareThirdLink() {
        return "https://d.example/common/infoListWith3parties.html";
    }

    public static String getPrivacyPolicyChild() {
        return "https://d.example/common/termsOfPrivacyPolicy_child.html";
    }

    public static String getPrivacyPolicy() {
        // Only this link and the terms-of-use link carry the app=jr query. The child policy and
        // the two info-list links have no query string.
        return "https://d.example/common/termsOfPrivacyPolicy.html?app=jr";
    }

    public static String getTermsOfUse() {
        return "https://d.example/common/termsOfUse.html?app=jr";
    }

    public static String getAlipay() {
        // This callback address is absolute and rebuilt from the current base on every call.
        // getRetailAlipay returns exactly this value.
        return NetConstants.getJrBaseUrl() + "/server/pay/alipay/callback";
    }

    public static String getBuyHistory() {
        return "/api/server/payment/recording";
    }

    static String getSupportUrl() {
        return "/api/supportfile/list";
    }

    /**
     * pushLog is package-private and final, so only classes in this package can read it, and none
     * can reassign it.
     */
    static final String pushLog = "/api/push/userlog";

    public static String getOrderInfor() {
        return "/api/server/pay/order";
    }

    public static String getAliPayOrderInfo() {
        return "/api/server/pay/alipay/creord";
    }

    public static String getAliPayQrCode() {
        return "/api/server/pay/alipay/precreate";
    }

    public static String queryAlipayQrResult() {
        return "api/server/pay/alipay/check";
    }

    public static final String checkApiToken = "/api/server/user/checktoken";

    /**
     * The four gettp getters below are package-private and return fixed /api/cmu paths.
     */
    static String gettpSelectData() {
        return "/api/cmu/rcvpbklist";
    }

    static String gettpSendData() {
        return "/api/cmu/rcvtbklist";
    }

    static String gettpHistoyBookData() {
        return "/api/cmu/tbklist";
    }

    static String gettpHomeData() {
        return "/api/cmu/chome";
    }

    /**
     * This identifier is package-private, so only classes in com.telvolia.api.remote can compare
     * against it.
     */
    static final int record_push_arrived = 574;

    /**
     * 获取推荐阅读书籍
     **/
    public static String getRecommendBooks() {
        // This returns a relative path with no host, like most entries in this class.
        return "/api/server/book/recommendList";
    }

}
