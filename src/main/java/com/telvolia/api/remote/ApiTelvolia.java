/*
 * Sends the app's requests to the JR and account servers through static methods, with no instance
 * state. Most methods fill a parameter map and pass it, with a request code, to
 * ApiHelper.postHandler or getHandler, and the reply goes to an ApiResponseJsonListener. The rest
 * build ViseHttp requests directly, parse the reply into beans, update UserManager, and then
 * report to a CommonCallback; each of these checks the callback for null before use. Shared state
 * lives in UserManager, PreferenceUtils and TimestampCache. In loginJR the caller is told of
 * success only after a second request, the local account lookup, also succeeds.
 */
package com.telvolia.api.remote;

import android.content.Context;
import android.text.TextUtils;

import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiHelper;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.bean.LoginQrCodeBean;
import com.telvolia.bean.LoginQrCodeList;
import com.telvolia.cache.TimestampCache;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.AudioEntity;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.third.CkcBookManager;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.NetConstants;
import com.telvolia.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * description:娃哇小屋 api
 */
public class ApiTelvolia {

    /**
     * 教日用户登陆
     *
     * @param userId     极光登录用户id
     * @param callback   回调
     */
    public static void loginJR(Context context, String userId, String caToken,CommonCallback<JRUser> callback) {

        // A stored account token replaces the caToken argument. The caller's token is sent only
        // when UserManager holds no account token.
        String accountToken = UserManager.newInstance().getAccountToken ();

        if (!TextUtils.isEmpty(accountToken)){
            caToken = accountToken;
        }
        // The push receiver id is read from preferences using the user id itself as the key. A
        // missing or empty value is handled by the check below.
        String receiverId = PreferenceUtils.getPrefString(context, String.valueOf(userId));

        // pushInfo is a one-element JSON array built by string concatenation. With receiverId
        // "abc" it reads [{"pushPlatform":"baidu","receiverId":"abc"}].
        String data = "[{\"pushPlatform\":\"baidu\",\"receiverId\":\"" + receiverId + "\"}]";

        // With no receiver id, pushInfo is sent as an empty string rather than an array holding an
        // empty id.
        if (TextUtils.isEmpty(receiverId)){
            data = "";
        }

        DebugLog.d("userId:"+userId);

        // The POST goes to the JR base URL. The shared JR parameters are added after userId,
        // caToken and pushInfo.
        ViseHttp.POST(ApiConstans.getLoginUrl())
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("userId", userId)
                .addParam("caToken", caToken)
                .addParam("pushInfo",data)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<JRUser>() {
                    // The reply is parsed into a JRUser using the class returned by getClassType
                    // below.
                    @Override
                    public void onSuccess(JRUser data) {
                        // The JR user is stored before the account lookup starts. It therefore
                        // stays saved even if the lookup that follows fails.
                        UserManager.newInstance().updateJrUser(data);

                        //获取本地账号
                        LoginHelper.getAccountUserInfo(new CommonCallback<AccountInfo>() {

                            // A failed account lookup is reported to the caller as a failed login,
                            // although the JR user was already stored above.
                            @Override
                            public void onFailed(int code, String msg) {
                                if (callback != null){
                                    callback.onFailed(code,msg);
                                }
                            }

                            // The fetched AccountInfo is not passed on. The caller receives the
                            // JRUser from the login reply, which here is the outer onSuccess
                            // parameter, once both requests have completed.
                            @Override
                            public void onSuccess(AccountInfo info) {
                                if (callback != null){
                                    callback.onSuccess(data);
                                }
                            }
                        });

                    }

                    // If the login request itself fails, the code and message are forwarded and no
                    // account lookup is made.
                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null){
                            callback.onFailed(code,message);
                        }
                    }

                    // Tells JrRequestCallback which bean to parse the login reply into.
                    @Override
                    protected Class<JRUser> getClassType() {
                        return JRUser.class;
                    }
                });
    }

    /**
     * 获取书权限
     *
     * @param callback   回调
     */
    public static void authorInfo(CommonCallback<AuthorInfo> callback) {

        // The callback takes the raw String, so this method parses the envelope and the nested
        // objects itself instead of using a typed JrRequestCallback.
        ViseHttp.GET(ApiConstans.getAuthorInfoUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            DebugLog.d("data:"+data);
                            // The reply is an envelope. Flag 1 means success, with the payload
                            // under "retinfo". Any other flag goes to onFailed as the error code.
                            JSONObject object = new JSONObject(data);
                            int flag = object.optInt("flag");
                            if (flag == 1){
                                // If "retinfo" is absent, json is null and the next line throws.
                                // The catch below then reports it as code -1.
                                JSONObject json = object.optJSONObject("retinfo");
                                AuthorInfo authorInfo = JsonUtils.parseData(json.toString(),AuthorInfo.class);
                                // The four nested VIP and show objects are set only when their key
                                // exists in retinfo. Otherwise the matching setter is never
                                // called.
                                if (json.has("selfVip")){
                                    authorInfo.setSelfVip(json.optJSONObject("selfVip"));
                                }
                                if (json.has("schoolVip")){
                                    authorInfo.setSchoolVip(json.optJSONObject("schoolVip"));
                                }
                                if (json.has("familyVip")){
                                    authorInfo.setFamilyVip(json.optJSONObject("familyVip"));
                                }
                                if (json.has("show")){
                                    authorInfo.setShow(json.optJSONObject("show"));
                                }

                                UserManager userManager = UserManager.newInstance();
                                //记录schoolFlag
                                int sFlag = json.optInt("sFlag");
                                // sFlag comes from optInt, so a missing key writes 0. It is saved
                                // only when a JR user already exists. This happens before the
                                // permissions are cached and before the callback runs.
                                JRUser jrUser = userManager.getJrUser();
                                if (jrUser!=null){
                                    jrUser.setsFlag(sFlag);
                                    userManager.updateJrUser(jrUser);
                                }

                                //缓存权限
                                userManager.updateAuthorInfo(authorInfo,json.toString());
                                // By this point both the JR user flag and the cached permission
                                // JSON have been updated, so listeners that read UserManager see
                                // the new state.
                                DebugLog.d(authorInfo.toString());

                                if (callback != null){
                                    callback.onSuccess(authorInfo);
                                }
                            }else {
                                if (callback != null){
                                    // The failing flag becomes the error code with an empty
                                    // message. For example, flag 0 gives onFailed(0, "").
                                    callback.onFailed(object.optInt("flag"),"");
                                }
                            }
                        } catch (Exception e) {
                            // A parse or processing error is printed and reported through
                            // onFailed.
                            e.printStackTrace();
                            if (callback != null){
                                callback.onFailed(-1, e.getMessage());
                            }
                        }
                    }

                    // Network or transport failures from ViseHttp are passed on unchanged.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (callback != null){
                            callback.onFailed(errCode,errMsg);
                        }
                    }
                });
    }

    /**
     * 全局搜索
     *
     * @param searchWord       搜索关键词
     * @param pageIndex       当前页
     */
    public static void searchInfo(String searchWord,int pageIndex, ApiResponseJsonListener listener) {
        // The search always sends bookSub as false, along with the keyword and page index.
        Map<String, Object> params = new HashMap<>();
        params.put("word",searchWord);
        params.put("pageIndex",pageIndex);
        params.put("bookSub", false);
        ApiHelper.postHandler(ApiConstans.getSearchUrl(),params,ApiConstans.JOYREADER_INDEX_SARCH,listener);
    }

    /**
     * 搜索条件初始化
     */
    public static void searchFilterInit(ApiResponseJsonListener listener) {
        // The filter setup call sends no parameters of its own, only an empty map.
        HashMap<String, Object> params = new HashMap<>();
        ApiHelper.postHandler(ApiConstans.getSearchFilterInitUrl(),params,ApiConstans.JOYREADER_INDEX_SEARCH_FILTER_INIT,listener);
    }

    /**
     * 搜索条件变更
     *
     * @param params 搜索参数
     */
    public static void searchFilterOpChg(HashMap<String, Object> params, ApiResponseJsonListener listener) {
        // The caller's filter map is passed through as is. Any keys the caller set are sent
        // unchanged.
        ApiHelper.postHandler(ApiConstans.getSearchFilterOpChgUrl(),params,ApiConstans.JOYREADER_INDEX_SARCH_OPCHG,listener);
    }

    /**
     * 合并我的书籍
     *
     */
    public static void MineBooks(Context mContext,String mineJson, long targetId, ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();

        // The current user id is converted to a long. It is only used when no positive target user
        // is given.
        long long_user_id = SafelyValueConvertUtil.
                string2Long(UserManager.newInstance().getUserId());

        // The timestamp stays 0 when merging into another user's books. For example, targetId 0
        // with user id "123" sends targetUserId 123 plus the merge timestamp stored for user 123.
        // targetId 456 sends 456 with timestamp 0.
        long timestamp = 0;
        params.put("mineJson",mineJson);
        if (targetId > 0){
            params.put("targetUserId",targetId);
        }else {
            //请求时间戳
            timestamp = PreferenceUtils.getMergeMineByUserId(mContext,long_user_id);
            params.put("targetUserId",long_user_id);
        }
        params.put("data_timestamp",timestamp);
        // The literal 33 is passed as the request code, not a named constant.
        ApiHelper.postHandler(ApiConstans.getMergeMine(),params,33,listener);
    }

    /**
     * 我的或者他人的读书树
     * @param targetUserId           目标用户id，自己就穿用户id
     * @param listener
     * @param requestCode
     * @param f                      时间标识 0=日 1=周 2=月
     * @param rtime                  请求时间
     * @param tz                     时区
     */
    public static void MyReadingTree(long targetUserId, ApiResponseJsonListener listener, int requestCode, int f, String rtime, String tz) {
        Map<String, Object> params = new HashMap<>();
        params.put("f",f);
        params.put("rtime",rtime);
        params.put("tz",tz);
        // A target id of zero or less falls back to the current user. In that branch the value put
        // is the String from getUserId, not a long.
        if (targetUserId > 0){
            params.put("targetUserId",targetUserId);
        }else{
            params.put("targetUserId",UserManager.newInstance().getUserId());
        }
        // The caller chooses the request code, so the same endpoint can serve several screens that
        // tell replies apart by code.
        ApiHelper.postHandler(ApiConstans.getUserReadingStatistic(),params,requestCode,listener);
    }

    /**
     * 搜索条件收索结果
     * @param pageIndex 当页数
     * @param params 收索条件
     */
    public static void bookShelfSearch(int pageIndex, String orderBy,Map<String, Object> params, ApiResponseJsonListener listener) {
        // The caller's map is written into: pageIndex, orderBy and bookSub replace any entries
        // with the same keys. A null map is replaced by a fresh one.
        if(params == null){
            params = new HashMap<>();
        }
        params.put("pageIndex",pageIndex);
        params.put("orderBy",orderBy);
        params.put("bookSub", false);
        ApiHelper.postHandler(ApiConstans.getSearchFilterListUrl(),params,ApiConstans.JOYREADER_INDEX_SARCH_LIST,listener);
    }

    public static void basisRequest(int type, Map<String, Object> params, ApiResponseJsonListener listener) {
        // As in bookShelfSearch, the caller's map is changed in place by the data_timestamp put
        // below.
        if(params == null){
            params = new HashMap<>();
        }
        // The text sent when the cached support timestamp is zero.
        String nullTimestamp = "0";
        TimestampCache timestampCache = TimestampCache.getInstance();
        // With no timestamp cache, an empty map is used, so SUPPORT sends no request.
        Map<String,Long> maps = timestampCache == null ? new HashMap<String, Long>(): timestampCache.getMaps();
        // Only SUPPORT and NOTICE are handled. Any other type sends nothing and the listener is
        // never called.
        switch (type) {
            case ApiConstans.SUPPORT:
                // The support timestamp is read from the cache under the key "support".
                Long supportTimeStamp = maps.get("support");
                // SUPPORT is requested only when a "support" timestamp exists. Without one,
                // nothing is sent and the listener is never called.
                if(supportTimeStamp != null){
                    // A zero timestamp sends "0"; any other value sends its decimal text. For
                    // example, 42 gives "42".
                    params.put("data_timestamp", String.valueOf(supportTimeStamp == 0 ? nullTimestamp : supportTimeStamp));
                    ApiHelper.postHandler(ApiConstans.getSupportUrl(), params, type, listener);
                }
                break;
            // NOTICE does not read the timestamp cache at all.
            case ApiConstans.NOTICE:
                //通知
                params.put("data_timestamp", "0");
                // The notice request always sends data_timestamp "0", whatever is cached.
                ApiHelper.postHandler(ApiConstans.getNotice(), params, type, listener);
                break;
        }
    }

    /**
     * 获取哇哇币
     */
    public static void getWaWacoin(ApiResponseJsonListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The coin request sends no parameters beyond whatever ApiHelper adds.
        ApiHelper.postHandler(ApiConstans.getWaWacoinUrl(),params,ApiConstans.WaWacoin,listener);
    }

    public static void getMyAttentionAndFans(boolean isFans,long targetId,int page, ApiResponseJsonListener listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("targetId",targetId);
        params.put("page",page);
        // isFans only picks the URL. Both the fans list and the followed list reply with the same
        // request code, AFans.
        ApiHelper.postHandler(ApiConstans.getMyAttentionAndFans(isFans),params,ApiConstans.AFans,listener);
    }

    public static void searchAttentionAndFans(boolean isFans, long targetId,String search, ApiResponseJsonListener listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("targetId",targetId);
        params.put("search",search);
        // As with the list call, isFans picks the URL and both searches share the AFans_Search
        // request code.
        ApiHelper.postHandler(ApiConstans.searchAttentionAndFans(isFans),params,ApiConstans.AFans_Search,listener);
    }

    /**
     *
     * @param followUserId  被关注的用户id
     * @param follow        0 取消关注 1关注
     * @param listener
     */
    public static void notifyFans(long followUserId,int follow,int requestCode, ApiResponseJsonListener listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("followUserId",followUserId);
        // follow is sent as given: 0 to unfollow, 1 to follow. The caller supplies the request
        // code.
        params.put("follow",follow);

        ApiHelper.postHandler(ApiConstans.getNotifityFansUrl(),params,requestCode,listener);
    }

    /**
     * 啦取故事卡列表
     * @param listener
     */
    public static void getStoryCard(ApiResponseJsonListener listener){
        HashMap<String, Object> params = new HashMap<>();
        // The story card list is requested with an empty parameter map.
        ApiHelper.postHandler(ApiConstans.getStoryCardUrl(),params,ApiConstans.JOYREADER_STORY_CARD,listener);
    }

    /**
     * 啦取故事卡详情
     * @param cardCode 故事卡code
     * @param listener
     */
    public static void getStoryCardInfo(String cardCode,ApiResponseJsonListener listener){
        Map<String, Object> params = new HashMap<>();
        // Only the card code is sent. The reply comes back under JOYREADER_STORY_CARD_INFO.
        params.put("cardCode",cardCode);
        ApiHelper.postHandler(ApiConstans.getStoryCardInfoUrl(),params,ApiConstans.JOYREADER_STORY_CARD_INFO,listener);
    }
    /**
     * 获取娃娃兑换列表
     * @param listener
     */
    public static void getWawaExchangeList(ApiResponseJsonListener listener){
        HashMap<String, Object> params = new HashMap<>();
        // The exchange list is fetched with no parameters.
        ApiHelper.postHandler(ApiConstans.getWawaExchangeUrl(),params,ApiConstans.WawaExchangeList,listener);
    }
    /**
     * 兑换商品
     * @param listener
     */
    public static void toWawaExchange(int exchangeId, ApiResponseJsonListener listener){
        Map<String, Object> params = new HashMap<>();
        // Only the id of the item to exchange is sent.
        params.put("exchangeId",exchangeId);
        ApiHelper.postHandler(ApiConstans.getToWawaExchangeUrl(),params,ApiConstans.ToWawaExchange,listener);
    }

    /**
     * 奖励用户
     * @param listener
     */
    public static void toRewardUser(int type, ApiResponseJsonListener listener){
        Map<String, Object> params = new HashMap<>();
        // The reward type is sent as given, to the share-and-mark endpoint.
        params.put("type",type);
        ApiHelper.postHandler(ApiConstans.toAppShareAndMark(),params,ApiConstans.RewardUser,listener);
    }

    /**
     * 对识别码
     * @param listener
     * @param isGuest
     */
    public static void doIdentifyCode(ApiResponseJsonListener listener,int isGuest,int requestCode,String wawaCode){
        Map<String, Object> params = new HashMap<>();
        // The identify call sends the code, the guest flag and a fixed bookSub of false. The
        // request code comes from the caller.
        params.put("code",wawaCode);
        params.put("isGuest",isGuest);
        params.put("bookSub", false);
        ApiHelper.postHandler(ApiConstans.getIdentifyCode(),params,requestCode,listener);
    }

    /**
     * 激活码
     * @param listener
     * @param wawaCode
     */
    public static void doActivateCode(ApiResponseJsonListener listener,int requestCode,String wawaCode){
        Map<String, Object> params = new HashMap<>();
        // Unlike doIdentifyCode, activation sends only the code, with no guest flag or bookSub.
        params.put("code",wawaCode);
        ApiHelper.postHandler(ApiConstans.getActivateCode(),params,requestCode,listener);
    }


    /**
     * 获取弹出窗
     * @param listener
     */
    public static void getPopups(ApiResponseJsonListener listener){
        HashMap<String, Object> params = new HashMap<>();
        // The popups request sends no parameters.
        ApiHelper.postHandler(ApiConstans.getPopupsUrl(),params,ApiConstans.HOME_POP,listener);
    }

    /**
     * 获取分类列表
     * @param bookLang 分类语言
     * @param listener
     */
    public static void getCateList(String bookLang,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("bookLang",bookLang);
        // The literal 59 is used as the request code.
        ApiHelper.postHandler(ApiConstans.getCateList(),params,59,listener);
    }

    /**
     * 啦我的活动列表
     * @param actCode 类型id
     * @param param 安卓0，苹果1
     * @param listener 回调
     */
    public static void getRewardAction(String actCode,String param,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("actCode",actCode);
        // param is sent as text, "0" for Android and "1" for iOS per the doc comment, along with
        // the activity code.
        params.put("param",param);
        ApiHelper.postHandler(ApiConstans.getRewardAction(),params,ApiConstans.REWARD_ACTION,listener);
    }

    /**
     * 阅读推进
     * @param listener 回调
     */
    public static void getReadingList(ApiResponseJsonListener listener){
        // A GET with a literal path, an empty map and the literal request code 563.
        ApiHelper.getHandler("/api/server/book/getReadRead",new HashMap<String,Object>(),563,listener);
    }

    /**
     * @param fdcontent 反馈内容
     * @param contact 联系方式
     * @param listener 回调
     */
    public static void submitFeedback(String fdcontent,String contact,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        // The feedback text is sent under the key "content", not "fdcontent".
        params.put("content",fdcontent);
        params.put("contact",contact);
        ApiHelper.postHandler(ApiConstans.submitFeedback,params,ApiConstans.SUBMIT_FEEDBACK,listener);
    }

    /**
     * @param orderNo 订单号
     * @param listener 回调
     */
    public static void checkWxPayResult(String orderNo,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("orderNo",orderNo);
        // A GET with the order number and the literal request code 565.
        ApiHelper.getHandler(ApiConstans.wxPayCheck(),params,565,listener);
    }

    /**
     * @param listener 回调
     */
    public static void getActList(ApiResponseJsonListener listener){
        // A GET with a literal path and no parameters.
        ApiHelper.getHandler("/api/server/actList",new HashMap<String,Object>(),ApiConstans.ACT_LIST,listener);
    }

    /**
     * 获取手工组列表
     * @param moduleId 模块
     * @param pageIndex 翻页
     */
    public static void getBkGroupList(String moduleId,int pageIndex ,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("moduleId",moduleId);
        params.put("pageIndex",pageIndex);
        // A GET with the module id and page index.
        ApiHelper.getHandler("/api/bkgroup/list",params,ApiConstans.GET_BK_GROUP_LIST,listener);
    }

    /**
     * 课程列表
     * @param classId 分类
     * @param pageIndex 翻页
     */
    public static void getCBookList(String classId,int pageIndex ,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("classId",classId);
        params.put("pageIndex",pageIndex);
        // A GET with the class id and page index.
        ApiHelper.getHandler("/api/cbook/list",params,ApiConstans.GET_C_BOOK_LIST,listener);
    }

    /**
     * 课程大图详情
     * @param cgId 大图id
     * @param pageIndex 翻页
     */
    public static void getClassGroupDetail(String cgId,int pageIndex ,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("cgId",cgId);
        params.put("pageIndex",pageIndex);
        params.put("bookSub", false);
        // This is the only call here that goes through getHandlerWithTimeOut. bookSub is fixed at
        // false.
        ApiHelper.getHandlerWithTimeOut("/api/classgroup/detail",params,ApiConstans.GET_CLASS_GROUP_LIST,listener);
    }

    /**
     * 功能
     */
    public static void getDiscoveryFunctions(ApiResponseJsonListener listener){
        // A GET with a literal path and no parameters.
        ApiHelper.getHandler("/api/discovery/functions",new HashMap<String,Object>(),ApiConstans.GET_DISCOVERY_FUNCTIONS,listener);
    }
    /**
     * 获取分类下的媒体内容
     * @param orderBy 排序
     * @param pageIndex 当前页
     * @param classId 分类id
     * @param langType 语言
     * @param listener 回调
     */
    public static void mediaInfoNoBookSub(String orderBy,int pageIndex, Long classId,String langType, ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The server field names differ from the argument names: classId is sent as itemId and
        // langType as mediaType. bookSub is fixed at false.
        params.put("itemId", classId);
        params.put("mediaType", langType);
        params.put("pageIndex", pageIndex);
        params.put("orderBy", orderBy);
        params.put("bookSub", false);
        // The literal 60 is used as the request code.
        ApiHelper.postHandler(ApiConstans.getMediaUrl(), params, 60, listener);
    }

    /**
     * 检查版本更新
     * @param listener 回调
     */
    public static void checkUpdateNew(ApiResponseJsonListener listener){
        // A GET to "/version/new" with no parameters.
        ApiHelper.getHandler("/version/new",new HashMap<String,Object>(),ApiConstans.VERSION_UPDATE,listener);
    }

    /**
     * 我的打赏列表
     * @param moduleId 分类id
     * @param bgId 手工、课程id
     * @param pageIndex 当前页
     * @param listener 回调
     */
    public static void getRewardList(String moduleId,String bgId,int pageIndex,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("moduleId",moduleId);
        params.put("bgId",bgId);
        params.put("pageIndex",pageIndex);
        // A GET with the module, the group or course id, and the page.
        ApiHelper.getHandler("/api/ambook/list",params,ApiConstans.REWARD_LIST,listener);
    }


    /**
     * 功能、隐私、规则配置项
     */
    public static void getPrivacyConfig(ApiResponseJsonListener listener){
        // A GET with a literal path and no parameters.
        ApiHelper.getHandler("/api/config/school/functions",new HashMap<String,Object>(),ApiConstans.GET_PRIVACY_CONFIG,listener);
    }


    /**
     * 用户名片信息
     * @param targetUserId 目标用户id
     * @param listener 回调
     */
    public static void getUserCardInfo(long targetUserId,ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("targetUserId",targetUserId);
        // A POST with a literal path, sending only the target user id.
        ApiHelper.postHandler("/api/server/user/namecard",params,ApiConstans.GET_USER_CARD_INFO,listener);
    }

    /**
     * 用户阅读列表
     * @param targetUserId 目标用户id
     * @param listener 回调
     */
    public static void getUserReadingList(long targetUserId, int page, ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("targetUserId",targetUserId);
        params.put("page",page);
        // The reading list is paged by "page", not "pageIndex" as in most other list calls.
        ApiHelper.postHandler("/api/server/book/readingList",params,ApiConstans.GET_USER_READING_LIST,listener);
    }

    /**
     * 用户收藏书列表
     * @param targetUserId 目标用户id
     * @param listener 回调
     */
    public static void getUserFavList(long targetUserId, int page, ApiResponseJsonListener listener){
        Map<String,Object> params = new HashMap<>();
        params.put("targetUserId",targetUserId);
        params.put("page",page);
        // Like the reading list, but with bookSub fixed at false.
        params.put("bookSub", false);
        ApiHelper.postHandler("/api/server/book/favorList",params,ApiConstans.GET_USER_FAV_LIST,listener);
    }


    /**
     * 删除最近阅读
     */
    public static void removeLastlyBook(String bookIds,ApiResponseJsonListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("bookIds",bookIds);//ID
        // bookIds is sent as a single string exactly as the caller formatted it.
        ApiHelper.postHandler(ApiConstans.removeLastlyBook, params, ApiConstans.REMOVE_LASTLY_BOOK, listener);
    }


    /**
     * 获取备用域名
     */
    public static void getDomainStandby(ApiResponseJsonListener listener){
        HashMap<String, Object> params = new HashMap<>();
        // The standby domain request sends no parameters.
        ApiHelper.postHandler(ApiConstans.getDomainStandby, params, ApiConstans.GET_DOMAIN_STANDBY, listener);
    }
    /**
     * 获取专辑列表
     * @param moduleId 专辑分类ID
     * @param pageIndex 当前页
     * @param listener 回调
     */
    public static void getAlbumList(String moduleId,int pageIndex,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("moduleId", moduleId);
        params.put("pageIndex", pageIndex);
        // A GET with the module id and page index.
        ApiHelper.getHandler(ApiConstans.albumList, params, ApiConstans.GET_ALBUM_LIST, listener);
    }

    /**
     * 专辑详情
     * @param albumId 专辑ID
     * @param listener 回调
     */
    public static void getAlbumDetail(String albumId, ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("albumId", albumId);
        // A GET with only the album id.
        ApiHelper.getHandler(ApiConstans.albumDetail, params, ApiConstans.GET_ALBUM_DETAIL, listener);
    }

    /**
     * 获取音频详情
     * @param audioId 音频ID
     * @param callback 回调
     */
    public static void getAudioDetail(long audioId, CommonCallback<AudioBean> callback) {

        // The cache key joins the audioDetail constant, the audio id and the current user id. For
        // example, audio 42 and user "7" give "<audioDetail>_42_7", so each user's cached detail
        // is kept apart.
        String cacheKey = ApiConstans.audioDetail+"_"+audioId+"_"+UserManager.newInstance().getUserId();
        // The request path is the literal "/api/audio/detail"; the ApiConstans value is used only
        // in the cache key. Local caching is on with mode FIRST_REMOTE.
        ViseHttp.GET("/api/audio/detail")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("audioId", audioId)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheMode(CacheMode.FIRST_REMOTE)
                .cacheKey(cacheKey)
                .request(new JrRequestCallback<AudioEntity>() {
                    @Override
                    public void onSuccess(AudioEntity data) {
                        // Null data or a null audio is dropped silently, and the callback gets
                        // neither success nor failure.
                        if (data != null && data.getAudio() != null){
                            if(callback != null){
                                callback.onSuccess(data.getAudio());
                            }
                        }
                    }

                    @Override
                    protected void onCache(AudioEntity data) {
                        // The cached path delivers to the same callback.onSuccess as the remote
                        // path, so a caller can be called from either or both.
                        if (data != null && data.getAudio() != null){
                            if(callback != null){
                                callback.onSuccess(data.getAudio());
                            }
                        }
                    }

                    // Failures are forwarded; a cached result may already have been delivered
                    // before a failure arrives.
                    @Override
                    public void onFailed(int code, String message) {

                        if(callback != null){
                            callback.onFailed(code,message);
                        }
                    }

                    @Override
                    protected Class<AudioEntity> getClassType() {
                        return AudioEntity.class;
                    }
                });
    }

    /**
     * 扫码登录账号查询
     */
    public static void queryQrList(CommonCallback<LoginQrCodeList> callback) {
        // The QR-code account calls use a path relative to the account base URL instead of the JR
        // base URL.
        String data = "qrcode/management/qrlist";

        // The userId parameter is added after the shared account parameters, and local caching is
        // turned off.
        ViseHttp.GET(data)
                .baseUrl(NetConstants.getAccountBaseUrl())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("userId", UserManager.newInstance().getUserId())
                .setLocalCache(false)
                .request(new JrRequestCallback<LoginQrCodeList>() {
                    @Override
                    public void onSuccess(LoginQrCodeList data) {
                        // The parsed list is logged and then passed on unchanged.
                        DebugLog.d("loginQrCodeList:"+data);
                        if(callback != null){
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        if(callback != null){
                            callback.onFailed(code,message);
                        }
                    }

                    @Override
                    protected Class<LoginQrCodeList> getClassType() {
                        return LoginQrCodeList.class;
                    }
                });
    }

    /**
     * 扫码登录账号保存
     */
    public static void saveLoginQrCode(String remarkName,int validityPeriod,
                                       int limitApp,int limitDevice,int ipRestriction,
                                       String ipAddress,CommonCallback<LoginQrCodeBean> callback) {
        String data = "qrcode/management/save";
        // All settings from the arguments are sent as POST parameters, with the current user id
        // and local caching off.
        ViseHttp.POST(data)
                .baseUrl(NetConstants.getAccountBaseUrl())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("userId", UserManager.newInstance().getUserId())
                .addParam("remarkName", remarkName)
                .addParam("validityPeriod", validityPeriod)
                .addParam("limitApp", limitApp)
                .addParam("limitDevice",limitDevice)
                .addParam("ipRestriction", ipRestriction)
                .addParam("ipAddress",ipAddress)
                .setLocalCache(false)
                .request(new JrRequestCallback<LoginQrCodeBean>() {
                    @Override
                    public void onSuccess(LoginQrCodeBean data) {
                        // The saved QR-code bean from the reply is logged and then passed on
                        // unchanged.
                        DebugLog.d("loginQrCodeBean:"+data);
                        if(callback != null){
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        if(callback != null){
                            callback.onFailed(code,message);
                        }
                    }

                    @Override
                    protected Class<LoginQrCodeBean> getClassType() {
                        return LoginQrCodeBean.class;
                    }
                });
    }

    /**
     * 扫码登录账号删除
     */
    public static void delLoginQrCode(int id,CommonCallback<String> callback) {
        // The delete sends only the record id; no user id is added.
        String data = "qrcode/management/del";

        ViseHttp.GET(data)
                .baseUrl(NetConstants.getAccountBaseUrl())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("id", id)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply body is only logged. The caller always receives an empty
                        // string on success.
                        DebugLog.d("data:"+data);
                        if (callback != null){
                            callback.onSuccess("");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (callback != null){
                            callback.onFailed(errCode,errMsg);
                        }
                    }
                });
    }

    /**
     * 扫码登录账号修改
     */
    public static void updateLoginQrCode(int id,int validityPeriod,CommonCallback<String> callback) {
        String data = "qrcode/management/update";

        // Only the id and the new validity period are sent. As with delete, success reports an
        // empty string.
        ViseHttp.GET(data)
                .baseUrl(NetConstants.getAccountBaseUrl())
                .addParam("id", id)
                .addParam("validityPeriod", validityPeriod)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        DebugLog.d("data:"+data);
                        if (callback != null){
                            callback.onSuccess("");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (callback != null){
                            callback.onFailed(errCode,errMsg);
                        }
                    }
                });
    }

    /**
     * 扫码登录账号登录
     */
    public static void qrcodeLogin(String qrCode,CommonCallback<AccountUser> callback) {
        // QR login posts the scanned code to the account server, and its reply is parsed by the
        // interceptor below.
        String data = "qrcodelogin";
        ViseHttp.POST(data)
                .baseUrl(NetConstants.getAccountBaseUrl())
                .addParam("qrCode", qrCode)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<AccountUser>(new JRParseInterceptor<AccountUser>() {
                    @Override
                    public AccountUser parseData(String data) {
                        DebugLog.d("json:"+data);
                        // 成功处理data
                        AccountUser accountUser = JsonUtils.parseData(data, AccountUser.class);
                        try {
                            JSONObject object = new JSONObject(data);
                            // The Grade is set only when a non-null "class" object is present.
                            if (object.has("class")){
                                JSONObject classObj = object.optJSONObject("class");
                                if (classObj != null){
                                    Grade grade = JsonUtils.parseData(classObj.toString(),Grade.class);
                                    accountUser.setGrade(grade);
                                }
                            }
                        }catch (Exception e){
                            // A JSON error is only printed, and the AccountUser is still returned
                            // without a Grade.
                            e.printStackTrace();
                        }

                        return accountUser;
                    }

                    @Override
                    public boolean isIntercept() {
                        return true;
                    }
                }) {
                    @Override
                    public void onSuccess(AccountUser data) {

                        // The user cache is cleared before the new AccountUser is stored. Only
                        // then is the caller told of success.
                        UserManager.newInstance().clearUserCache();
                        UserManager.newInstance().updateAccountUser(data);

                        if (callback != null){
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null){
                            callback.onFailed(code,message);
                        }
                    }

                    @Override
                    protected Class<AccountUser> getClassType() {
                        return AccountUser.class;
                    }
                });
    }

    /**
     * 获取分类的音频列表
     * @param moduleId 分类ID
     * @param pageIndex 当前页
     * @param listener 回调
     */
    public static void getAudioList(String moduleId,int pageIndex,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("moduleId", moduleId);
        params.put("pageIndex", pageIndex);
        // A GET with the module id and page index.
        ApiHelper.getHandler(ApiConstans.audioList, params, ApiConstans.GET_AUDIO_LIST, listener);
    }

    /**
     * 最爱音频
     * @param pageIndex 当前页
     * @param listener 回调
     */
    public static void getAudioLikeList(int pageIndex,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // The favourites list is paged by pageIndex only; no user id is sent here.
        ApiHelper.getHandler(ApiConstans.audioMyLike, params, ApiConstans.GET_AUDIO_LIKE_LIST, listener);
    }

    /**
     * 我的播放列表
     * @param pageIndex 当前页
     * @param listener 回调
     */
    public static void getAudioPlayList(int pageIndex,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // The play list is paged by pageIndex only.
        ApiHelper.getHandler(ApiConstans.audioPlayList, params, ApiConstans.GET_AUDIO_PLAY_LIST, listener);
    }
    /**
     * 收藏音频
     * @param audioId 音频ID
     * @param listener 回调
     */
    public static void favAudio(long audioId,int like,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("audioId", audioId);
        // Despite the GET helper, this call changes state. The like flag is sent as given for the
        // audio id.
        params.put("like", like);
        ApiHelper.getHandler(ApiConstans.audioLike, params, ApiConstans.GET_FAV_AUDIO, listener);
    }

    /**
     * 暗号转换接口
     * @param listener 回调
     */
    public static void parseCommand(String command,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The command text is sent under the key "countersign".
        params.put("countersign", command);
        ApiHelper.getHandler(ApiConstans.parseCommand, params, ApiConstans.GET_PARSE_COMMEND, listener);
    }

    /**
     * 根据班级 id 列出班级绑定书
     * @param classId 班级id
     * @param listener 回调
     */
    public static void getBookListByClassId(String classId,int page,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        params.put("page", page);
        // This endpoint pages by "page", not "pageIndex".
        ApiHelper.getHandler("/api/os/cbook/list", params, ApiConstans.get_BookListByClassId, listener);
    }

    /**
     * 根据书的分类查询分类下书籍信息
     * @param bookOriginalIds 分类ID
     * @param listener 回调
     */
    public static void getBookListByOriginalIds(String bookOriginalIds,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("bookOriginalIds", bookOriginalIds);
        ApiHelper.getHandler("/api/os/books/list", params, ApiConstans.get_BookListByOriginalIds, listener);
    }

    /**
     * 通过班级id，分页获取班绑定的课
     * @param classIds 班级id，多个时用逗号分隔
     * @param page 当前页数
     * @param listener 回调
     */
    public static void getBookListByClassIds(String classIds,int page,ApiResponseJsonListener listener) {
        Map<String, Object> params = new HashMap<>();
        // Several class ids are passed as one comma-separated string, as the doc comment states.
        params.put("classIds", classIds);
        params.put("page", page);
        ApiHelper.getHandler("/api/os/gclass/list", params, ApiConstans.get_BookListByClassIds, listener);
    }

    /**
     * 记录哇鸭鸭推送到达设备日志
     * @param listener 回调
     */
    public static void recordPushArrived(long pushId,String receiverId,ApiResponseJsonListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("pushId", pushId);
        params.put("receiverId", receiverId);
        // A GET that sends the push id and receiver id to the push log path.
        ApiHelper.getHandler("/api/push/userlog", params, ApiConstans.record_push_arrived, listener);
    }


    /**
     * 获取三方机构更多课程
     * @param classId 分类ID
     * @param page 当前页数
     * @param listener 回调
     */
    public static void getBookMoreThird(String classId,int page,ApiResponseJsonListener listener){
        Map<String, Object> params = new HashMap<>();
        // The partner value is the channel id from CkcBookManager, read at call time.
        params.put("partner", CkcBookManager.getInstance().getChannelId());
        params.put("classId", classId);
        params.put("page", page);
        ApiHelper.getHandler("/api/partner/cbook/list", params, ApiConstans.GET_BOOK_MORE, listener);
    }

    /**
     * logo 显示点击字段
     * @param listener 回调
     */
    public static void getLogoConfig(ApiResponseJsonListener listener){
        // A GET with a literal path and an empty map.
        ApiHelper.getHandler("/api/config/logofun",new HashMap<>(),ApiConstans.CONFIG_LOGO,listener);
    }
}
