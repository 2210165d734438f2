/*
 * Collects the app's shared constants in one interface, whose fields are implicitly public, static
 * and final. They cover preference and config lookup keys, request codes, list item type ids,
 * download statuses and timing values. Nothing here holds state or runs code. Being compile-time
 * constants, the values are copied into each class that uses them when it compiles, so a changed
 * value only takes effect in classes that are recompiled.
 */
package com.telvolia.utils;

public interface Constants {

    String PLATFORM = "android";

    String USERLOGIN = "login";
    String REGISTER = "registe"; //注册
    String LEJIAOLEXUE = "lejiaolexue";
    String PushKey = "api_key";
    /**
     * The two flags differ, 1 and 2, so a single int can carry either one and still be told apart.
     */
    int flag_reading_lastly = 1;
    int flag_fav = 2;

    String CONFIG_CLOUD_STORAGE = "cloud_storage";
    String CONFIG_CLOUD_STORAGE_COS = "cloud_storage_cos";
    String CONFIG_PEITU = "peitu";

    String CONFIG_DICT_HOST = "dict_host";

    String CONFIG_DIT_EXPIRE = "dict_expire";

    String CONFIG_FLOWBOOK = "flowbook_host";
    String CONFIG_FREVAL_DATA = "freval_data_host";

    String CONFIG_AUDIO_HOST = "audio_host";
    String CONFIG_TALK_FILE = "talk_file";

    String CONFIG_MOCN_SRC = "mocn-src";

    String CONFIG_QUIZ_SCRIPTS = "quiz_common_scripts_host";
    String CONFIG_QUIZ_SCRIPT = "quiz_common_script";
    String CONFIG_AUDIO_FILE = "audio_file";
    String CONFIG_AUDIO_RESOURCE = "audio_resource_host";
    String CONFIG_USER_BETA = "userReqToBetaServer";
    String CONFIG_DUBA = "duba_url";
    String CONFIG_BANNER = "banner_img";
    String CONFIG_AVATAR_HOST = "avatar_host";
    String CONFIG_ADVERT_HOST = "advert_host";

    String CONFIG_SUPPORT = "support_file";

    String CONFIG_UGC_AUDIO = "ugc_audio_host";
    String CONFIG_UGC_IMG = "ugc_img_host";
    String CONFIG_GOODS_IMG ="goods_img_host";

    String CONFIG_BOOK_COVER="book_cover_img";
    String CONFIG_BOOK_FILE_TEST="book_file_test";
    String CONFIG_ZIP="zip_file";

    String CONFIG_DICT_LIMITED = "dict_limited";

    String CONFIG_QUIZ = "quiz";

    String CONFIG_BOOKSHELF = "bookshelf_icon_img";

    String CONFIG_DUYIN = "duyin";


    /**
     * In decimal these are 108, 100, 101, 103 and 104; with 105 below and 109 to 112 further down,
     * every request code in this interface is distinct, so one switch can handle them all.
     */
    int REQUEST_CHOOSE_AVATER = 0x6c;
    int REQUEST_CHOOSE_PICTURE = 0x64;
    int REQUEST_TAKE_PICTURE = 0x65;
    int REQUEST_CHOOSE_CROP_PICTURE = 0x67;
    int REQUEST_TAKE_CROP_PICTURE = 0x68;
    int REQUEST_CODE_SCAN = 105;

    String CANCELLATION_INFO = "cancellation_info";//云盘注销信息

    int REQUEST_CODE_PARENT_BIND_KID_SUCCESS = 109;
    int REQUEST_CODE_KID_BIND_PARENT_SUCCESS = 110;
    int REQUEST_CODE_LOGIN_SUCCESS = 0X6F;
    int REQUEST_CODE_PROCESS_FINISH = 0X70;




    String TIMESTAMP_SUPPORT = "support";         //在线支持


    String ms_sp_wawayayareader = "wawayayareader";
    /**
     * These category ids, together with TYPE_LOAD_MORE, TYPE_PLACEHOLDER and BANNER_TYPE, use each
     * number from 1 to 16 exactly once, so a new id needs 17 or more to stay unique. Some ids pair
     * with a string value, such as "AD" with 7.
     */
    String CATEGORY_BANNER_VALUE = "BANNER";//横幅
    int CATEGORY_BANNER = 1;//横幅
    String CATEGORY_CLASSIFICATION_VALUE = "CLASSIFICATION";//分类标题
    int CATEGORY_SUB_CATEGORY = 2;//子分类
    int CATEGORY_SUB_TITLE = 3;//子标题
    String CATEGORY_WEEX_VALUE = "WEEX";//weex
    int CATEGORY_WEEX = 8;//weex
    String CATEGORY_AD_VALUE = "AD";//广告
    int CATEGORY_AD = 7;//广告
    String CATEGORY_REWARD_VALUE = "BOOK";//悬赏
    int CATEGORY_REWARD = 6;//悬赏
    String CATEGORY_MENU_VALUE = "MENU";//菜单
    int CATEGORY_BOOK = 4; //菜单
    String CATEGORY_CHOICE_VALUE = "BOOK_GROUP";//精选
    int CATEGORY_CHOICE = 5;//精选
    String CATEGORY_ALBUM_VALUE = "ALBUM";//专辑
    int CATEGORY_ALBUM = 11;//专辑
    String CATEGORY_AUDIO_VALUE = "AUDIO";//声音
    int CATEGORY_AUDIO = 10;//声音
    int CATEGORY_FUNCTION = 14;//功能
    String CATEGORY_FUNCTION_VALUE = "FUNCTION";
    int CATEGORY_TITLE_RECOMMEND = 15;//推荐配号
    int CATEGORY_PLACEHOLDER = 9;//占位

    int TYPE_LOAD_MORE = 12;
    int TYPE_PLACEHOLDER = 13;
    String model_more = "more";
    String model_link = "link";
    String model_linkout = "linkout";
    String model_list = "list";
    String sort_default = "default";
    String booklibCode = "booklib";
    String NOTICEWEB = "noticeweb";


    int BANNER_TYPE = 16;   //banner+推荐配号

    /**
     * This numbering restarts at 1 and runs to 7, so it overlaps the category ids above (1 is both
     * a banner and recommend) and cannot share a switch with them.
     */
    int BOOK_LIB_CLASS_RECOMMEND = 1;
    int BOOK_LIB_CLASS_THEME = 2;
    int BOOK_LIB_CLASS_SERIES = 3;
    int BOOK_LIB_CLASS_AGE = 4;
    int BOOK_LIB_CLASS_GRADE = 5;
    int BOOK_LIB_CLASS_ENGLISH = 6;
    int BOOK_LIB_CLASS_LEVEL = 7;
    // work flag
    int ACTION_FLAG_0 = 0;
    /**
     * ACTION_FLAG_0 to ACTION_FLAG_3 each equal their suffix, and ACTION_NO_PARAMS continues the
     * run with 4.
     */
    int ACTION_FLAG_1 = 1;
    int ACTION_FLAG_2 = 2;
    int ACTION_FLAG_3 = 3;
    int ACTION_NO_PARAMS = 4;
    String avatar = "avatar";
    // 缓存目录名
    String APP_CACHE_DIRNAME = "cache";
    // 缩小到这个大小会自动删除过早缓存,单位为M
    int MINIMIZE_FREESPACE = 500;
    // 表明支持下载
    int supportDownload = 1;
    // 表明是试读书跟, 值为1
    int free = 1;
    // 设置表情和声音
    int set_sound_checked = 1;
    int set_sound_unchecked = 0;

    // 闹铃时间
    int set_tired_checked15 = 15;
    /**
     * Each value equals the number in its name, running from 15 to 60 in steps of 15.
     */
    int set_tired_checked30 = 30;
    int set_tired_checked45 = 45;
    int set_tired_checked60 = 60;

    int charge = 0;// 表明是计费的
    int groupMemberSort = 100;// 群成员排序,返回一个群按照生序排的。
    String formApiSecret = "YOUR_FORM_API_SECRET";// 提交作业接口的密码
    String noChineseUrl = "file:///android_asset/nochineseword.html";// 非中文单词详情页面


    // 提交作业模式
    int link = 2;// 链接
    int works = 3;// 作品
    int menus = 19; //菜单

    /**
     * limit has the same value as link, 2, so any check against one also matches the other.
     */
    int limit = 2;// 如果可以没有作品提交模式打开了,那么work模式会变为Link模式.
    int load_more = 52; // 加载更多的网络请求接口。
    String code_enbook = "enbook";
    String code_cnbook = "cnbook";
    String code_active = "active";
    int excite = 22;
    String quiz_book = "quiz";

    String flow_book = "flow";

    String ms_sp_cancal_remindupdate_time = "cancel_remind_version";    //升级提示时间
    String ms_sp_remindversion = "remindversion";    //提示版本

    int parentSelect = 0x03;        //家长端
    int teacherSelect = 0x04;       //老师端
    String BIND_PHONE = "bind_phone"; //绑定手机号
    String BIND_ACCOUNT = "bind_account"; //绑定JR账号
    String UNBIND_PHONE = "unbind_phone"; //解绑手机号
    String UNBIND_ACCOUNT = "unbind_account"; //解绑Email
    String SELECT_IDENTITY = "select_identity"; //选择登录身份 学生(单个绑定班级)/老师/家长(可绑定多个考生)
    String CHILD_ADD_CLASS = "child_add_class"; //学生添加班级
    String CHILD_BIND_PARENT_ACCOUNT = "child_bind_parent_account"; //学生/学生被动绑定家长用户
    String FIND_PASSWORD = "find_password"; //找回密码
    String MOBILE_REGISTER = "mobile_register"; //手机号注册
    String MODIFY_PASSWORD = "modify_password"; //修改密码
    String CLASS_LIST = "class_list"; //班级信息列表
    String USERINFO = "userinfo";// UserInfo
    String KIDUSERINFO = "kiduserinfo";   //当前用户身份信息
    String CLASS_INFO = "class_info";  //当前登陆用户所在班级id

    int Status_ToDownloadBook = 12;
    int Status_DownloadProgress = 17;
    /**
     * Status_DownloadPartOK and Status_DownloadOK are both 18, so a status equal to one always
     * equals the other; Status_delete is the only negative status.
     */
    int Status_DownloadPartOK = 18;
    int Status_DownloadOK = 18;
    int Status_cancelDownload = 115;
    int Status_delete = -101;
    int Status_WaitToDownload = 14;
    int brokenStoryCard = 0;
    int fullStoryCard = 1;

    /**
     * Both are long, so they can be compared with or added to long time stamps without a cast.
     */
    long CLICK_SPACING_TIME = 500;
    long CLICK_INTERVAL = 70; //70ms
    /**
     * Because the id is fixed, a notification posted again with it replaces the earlier one
     * instead of adding another.
     */
    int NOTIFICATION_ID = 1012232;

    String MY_INVITE_CODE = "my_invite_code";   //我的邀请码(邀老师)

    /**
     * Paging starts at 1, not 0.
     */
    int page_default_index = 1;
}
