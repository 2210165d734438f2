package com.telvolia.ui.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.fennolor.accountsdk.teacher.CreateGroupActivity;
import com.telvolia.AppManager;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.business.ConfigManager;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.cache.TimestampCache;
import com.telvolia.category.ui.BookshelfActivity;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.library.booklibrary.BookLibActivity;
import com.telvolia.library.booklibrary.bean.BookLibHomeBean;
import com.telvolia.library.booklibrary.bean.TabBean;
import com.telvolia.mp.UniMpManager;
import com.telvolia.mp.resource.MpResource;
import com.telvolia.pay.PayChooseActivity;
import com.telvolia.util.FileUtil;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.web.base.JrTransActionActivity;
import com.telvolia.weex.utils.JrWeexUtils;
import com.telvolia.weexcommon.module.JREventModule;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionPresent {

    private static final String[] browserTypeArray = new String[]{"normal", "simple", "transparent"};

    /**
     * Each key here is either a value compared with the "action" parameter or a parameter name
     * read from the action map, and it must match the string the page sends exactly.
     */
    private static final String jsKeyTitle = "title";
    /**
     * Despite its name this is the "closeCurrent" action, which finishes the host and may navigate
     * first; jumpDepthPage compares against the same text as a literal bytheway value.
     */
    private static final String jsKeyTimeIn = "closeCurrent";
    private static final String jsKeyShare = "share";
    private static final String jsKeyGotoMe = "gotome";
    private static final String jsKeyJumpPep = "jumpExpandForPep";
    private static final String jsKeyFlushHome = "flushHome";
    private static final String jsKeyJumpDepthPage = "jumpDepthPage";

    /**
     * This is the only key declared public, so it is visible outside this class.
     */
    public static final String jsKeyLogin = "login";

    private static final String jsKeyOpenUserWorks = "openUserWorks";
    private static final String jsKeyHurdleBook = "hurdleBook";
    private static final String jsKeyOpenBook = "openBook";
    private static final String jsKeyHideCloseBtn = "hideCloseBtn";
    private static final String jsKeyMode = "mode";
    private static final String jsKeyItemType = "itemType";
    private static final String jsKeyItemVal = "itemVal";
    private static final String jsKeyBrowserType = "browserType";
    private static final String jsKeyDownload = "downloadAndSave";

    private static final String jsKeyUpdate = "upgrade";
    private static final String jsKeyRefreshPreView = "refreshPreView";

    private static final String jsKeyStatistics = "statistics";

    private static final String jsKeyCloseWebView = "closeWebView";

    private static final String jsKeyUploadPhoto = "uploadPic";

    private static final String jsKeyUploadFile = "uploadFile";

    /**
     * Serves twice: as a parameter name inside closeCurrent and as an action name of its own, and
     * the two branches read different parameters.
     */
    private static final String jsKeyTarget = "target";

    private static final String freshAuthorInfo = "flushAuthorInfo";

    /**
     * Matched as a value of the "jump" parameter under closeCurrent, not as an action.
     */
    private static final String jsKeyGotoREAD = "reading";

    private static final String jsKeyRecordingStart =  "recordingStart";
    private static final String jsKeyRecordingStop = "recordingStop";

    private static final String jsKeyExcite = "excite";


    /**
     * Stays null until getInstance first runs, and becomes null again after releaseActionPresent.
     */
    private static ActionPresent instance ;

    /**
     * Typed as Context, not Activity: init stores an Activity, but several branches replace a null
     * value here with the application context, and that fallback then stays for later actions.
     */
    private Context activity;
    /**
     * Set by init and cleared by release; every use checks for null first.
     */
    private ActionPresentCallBack actionPresentListener;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * instance, so queued steps of an action array run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 101 is the only what code this class sends, from doActionArr; obj carries the array
            // and arg1 carries the next index to run.
            if (msg.what == 101) {
                doActionArr((JSONArray) msg.obj, msg.arg1);
            } else
                super.handleMessage(msg);
        }
    };


    /**
     * Creates the instance lazily and returns that same object until releaseActionPresent clears
     * it. A fresh instance has no listener or context until init is called.
     */
    public static ActionPresent getInstance(){

        if(instance == null)
        {
            instance = new ActionPresent();
        }

        return instance;
    }

    /**
     * Only drops the static reference and leaves the old object's listener and context in place;
     * release is what clears those.
     */
    public static void releaseActionPresent(){
          instance = null;
    }

    /**
     * Puts the url under "link" and flag 3 into the extras. FLAG_ACTIVITY_NEW_TASK is added when
     * the context is not an Activity, which Android requires when an activity is started from a
     * non-activity context.
     */
    private static void toTransLinkActivity(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putInt("flag", 3);
        Intent starter = new Intent(context, JrTransActionActivity.class);
        starter.putExtras(bundle);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    public void init(ActionPresentCallBack actionPresentListener, Activity context) {
        this.actionPresentListener = actionPresentListener;
        this.activity = context;
    }






    /**
     * When params holds "action", its value is compared exactly against each key in turn, and an
     * unknown value does nothing. Otherwise only url substrings decide what happens. params must
     * be non-null because toString is called on it first. view is used only by jumpDepthPage.
     */
    public void todoAction(Map<String, String> params, String url, WebView view) {
        DebugLog.d("map:" + params.toString());
        if (params.containsKey("action")) {
            String action = params.get("action");
            DebugLog.d("action:" + action);
            if (TextUtils.equals(action, jsKeyLogin)) {
                LoginHelper.accountLogin(1,activity);
            }else if (TextUtils.equals(action, jsKeyOpenUserWorks)) {
                // Uri.decode turns the percent-encoded title into text; for example "My%20Works"
                // becomes "My Works".
                toBookshelf("active", Uri.decode(params.get(jsKeyTitle)));
            } else if (TextUtils.equals(action, jsKeyJumpPep)) {
                // The action is accepted but only logged, so the page gets no response.
                DebugLog.d("人教点读拓展包  已废弃");
            } else if (TextUtils.equals(action, jsKeyFlushHome)) {
                // Nothing is called directly: any subscriber to ShelfEvent on the default EventBus
                // reacts to refreshHome.
                ShelfEvent event = new ShelfEvent(ShelfEvent.refreshHome);
                EventBus.getDefault().post(event);
            } else if (TextUtils.equals(action, jsKeyHideCloseBtn)) {
                if (actionPresentListener != null) {
                    actionPresentListener.hideCloseBtn();
                }
            } else if (TextUtils.equals(action, jsKeyDownload)) {
                String imgUrl = params.get("url");
                DebugLog.d("action:" + params.get("action") + "----imgUrl:" + imgUrl);
                downloadAndSave(imgUrl);
            }else if (TextUtils.equals(action, jsKeyTimeIn)) {
                // Keys are checked in priority order: jump, then target, then weex, otherwise a
                // plain finish. Only the first key present is acted on.
                if (params.containsKey("jump")) {
                    String prop = Objects.requireNonNull(params.get("jump"));
                    // Only "booklib" and "reading" are handled. Any other jump value neither
                    // navigates nor finishes the host.
                    switch (prop) {
                        case "booklib":
                        case jsKeyGotoREAD:
                             // The primary version unwinds the stack to its home screen. Other
                             // versions finish every tracked activity, post setCodeBooklib and
                             // finish the host.
                             if(CommonUtils.isPrimaryVersion()){
                                 ActivityManager.getInstance().finishActivityToPrimaryHome();
                             }else {
                                 AppManager.getAppManager().finishAllActivity();
                                 ActivityManager.getInstance().finishActivityList();
                                 ShelfEvent evnet = new ShelfEvent(ShelfEvent.setCodeBooklib);
                                 EventBus.getDefault().post(evnet);
                                 if (actionPresentListener != null) {
                                     actionPresentListener.activityFinish();
                                 }
                             }

                            break;
                    }
                } else if (params.containsKey(jsKeyTarget)) {
                    if (actionPresentListener != null) {
                        actionPresentListener.closeNotice();
                    }
                    // browserType chooses how the target opens. An unrecognised type opens
                    // nothing, yet the host is still finished below.
                    if (params.containsKey(jsKeyBrowserType)) {
                        String type = params.get(jsKeyBrowserType);
                        if (TextUtils.equals(type, browserTypeArray[0])) {
                            showAction(params.get(jsKeyTarget), 0);
                        } else if (TextUtils.equals(type, browserTypeArray[1])) {
                            // The application context is passed, so toTransLinkActivity adds the
                            // new-task flag.
                            toTransLinkActivity(SuperApplication.newInstance().getApplicationContext(),
                                    params.get(jsKeyTarget));
                        } else if (TextUtils.equals(type, browserTypeArray[2])) {
                            toNotice(params.get(jsKeyTarget));
                        }
                        if (actionPresentListener != null) {
                            actionPresentListener.activityFinish();
                        }
                    } else {
                        DebugLog.d("执行target跳转任务" + "---url---"+params.get(jsKeyTarget));
                        // Without browserType the target opens the same way as the "normal" type,
                        // with flag 0.
                        showAction(params.get(jsKeyTarget), 0);
                        if (actionPresentListener != null) {
                            actionPresentListener.activityFinish();
                        }
                    }
                } else if (params.containsKey("weex")) {
                    String weexUrl = params.get("weex");
                    JrWeexUtils.openWeexPage(SuperApplication.newInstance().getApplicationContext(), weexUrl);
                    if (actionPresentListener != null) {
                        actionPresentListener.activityFinish();
                    }
                } else {
                    if (actionPresentListener != null) {
                        actionPresentListener.activityFinish();
                    }
                }
            } else if (TextUtils.equals(action, jsKeyHurdleBook)) {
                if (activity == null) {
                    // Falls back to the application context when init was never called, and stores
                    // it in the field.
                    activity = SuperApplication.newInstance().getApplicationContext();
                }
                UIHelper.showBookDetails(activity, params.get("bookId"));
            } else if (TextUtils.equals(action, jsKeyOpenBook)) {
                if (activity == null) {
                    activity = SuperApplication.newInstance().getApplicationContext();
                }
                UIHelper.showBookDetails(activity, params.get("bookId"));
            } else if (TextUtils.equals(action, jsKeyShare)) {
                share(params);
            }  else if (TextUtils.equals(action, jsKeyUploadFile)) {
                if (actionPresentListener != null) {
                    actionPresentListener.showOptions(params);
                }
            }else if (TextUtils.equals(action, freshAuthorInfo)) {
                if (activity == null) {
                    activity = SuperApplication.newInstance().getApplicationContext();
                }
                LoginHelper.getAuthorInfo(true);
            } else if (TextUtils.equals(action, jsKeyRecordingStart)) {
                // The time and path strings are handed to the listener unparsed.
                DebugLog.d("recording Start max time:" + params.get("time") + " 上传server path:" + params.get("path"));
                if (actionPresentListener != null) {
                    actionPresentListener.recorder(params.get("path"), params.get("time"));
                }
            } else if (TextUtils.equals(action, jsKeyRecordingStop)) {
                DebugLog.d("recording Stop");
                if (actionPresentListener != null) {
                    actionPresentListener.stopRecordingMp3();
                }
            } else if (TextUtils.equals(action, jsKeyGotoMe) ||
                    TextUtils.equals(action, "mine")) {
                gotoMe(params.get("targetUserId"), params.get("tableIndex"));
            } else if (TextUtils.equals(action, jsKeyUploadPhoto)) {
                // Takes the same path as uploadFile: the whole parameter map goes to showOptions.
                if (actionPresentListener != null) {
                    actionPresentListener.showOptions(params);
                }
            } else if (TextUtils.equals(action, jsKeyCloseWebView)) {
                if (actionPresentListener != null) {
                    actionPresentListener.activityFinish();
                }
            } else if (TextUtils.equals(action, jsKeyExcite)) {
                 // Without a mode parameter excite does nothing. With mode "web", innerUrl opens
                 // the "target" parameter (not itemVal) in-app and finishes the host, while
                 // outerUrl opens itemVal in the system browser and keeps the host open.
                 if (params.containsKey(jsKeyMode)) {
                     String mode = params.get(jsKeyMode);
                     String itemType = params.get(jsKeyItemType);
                     String itemVal = params.get(jsKeyItemVal);
                     String title = params.get("title");
                     if (TextUtils.equals(mode, "web")) {
                         if (TextUtils.equals(itemType, "innerUrl")){
                             showAction(params.get("target"), 0);
                             if (actionPresentListener != null) {
                                 actionPresentListener.activityFinish();
                             }
                         } else if (TextUtils.equals(itemType, "outerUrl")){
                             openBrowserSystem(itemVal);
                         }
                     } else if (TextUtils.equals(mode, "list") || TextUtils.equals(mode, "more")) {
                         // Both "list" and "more" open the shelf screen with flag 22, passing
                         // itemType, itemVal and title through unchanged.
                         exciteToMultiShelf(mode, 22, itemType, itemVal, title);
                     }
                 }
            }  else if (TextUtils.equals(action, jsKeyTarget)){
                // This branch reads the "url" parameter rather than "target", opens it with flag 2
                // and does not finish the host.
                DebugLog.d("action:target"+"--TODO:url跳转" +params.get("url"));
                showAction(params.get("url"), 2);
            } else if (TextUtils.equals(action, jsKeyUpdate)) {
                if (actionPresentListener != null) {
                    actionPresentListener.updateApplication();
                }
            } else if (TextUtils.equals(action, jsKeyRefreshPreView)) {
                if (actionPresentListener != null) {
                    actionPresentListener.refreshPreView();
                }
            } else if (TextUtils.equals(action, jsKeyStatistics)) {
                // desc is URL-decoded as UTF-8. Any exception while decoding or reporting is
                // caught here, and the event is skipped.
                try {
                    if (actionPresentListener != null) {
                        actionPresentListener.baiduMtjHtmlEvent(params.get("position"), URLDecoder.decode(params.get("desc"), "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(TextUtils.equals(action, jsKeyJumpDepthPage)){
                jumpDepthPage(params, view);
            } else if(TextUtils.equals(action, "toBookLibSub")) {
                toReadSubPage(params);
            }
        } else {
            // The substring checks run in order, so a url that matches the first pair never
            // reaches the weex or payvip checks. Guests are sent to login and the host finishes;
            // logged-in users get payDetail with the full map.
            if (url.contains("weixin") || url.contains("alipay") ) {
                if (LoginHelper.isGuestUser()) {
                    loginTo();
                    if (actionPresentListener != null) {
                        actionPresentListener.activityFinish();
                    }
                } else {
                    if (actionPresentListener !=null){
                        actionPresentListener.payDetail(params);
                    }
                }
            } else  if (params.containsKey("weex")
                    && !params.containsKey("action")) {
                // Opens the weex page but, unlike the weex case under closeCurrent, leaves the
                // host open.
                String weexUrl = params.get("weex");
                JrWeexUtils.openWeexPage(SuperApplication.newInstance().getApplicationContext(), weexUrl);
            } else if (url.contains("payvip")) {
                if (LoginHelper.isGuestUser()) {
                    loginTo();
                    if (actionPresentListener != null) {
                        actionPresentListener.activityFinish();
                    }
                } else {
                    // desc and msg stay as empty strings if decoding throws.
                    String name = "";
                    String msg = "";
                    try {
                        name = Uri.decode(params.get("desc"));
                        msg = Uri.decode(params.get("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String uri = pingPayChooseUrl(params.get("id"));
                    // When the app's channel metadata equals either of the two checked channel
                    // values, the purchase goes through launchPurchase with pid lowercased, so
                    // "VIP_Month" becomes "vip_month"; pid must be present or requireNonNull
                    // throws. All other channels go to sendRedirect with code 13.
                    if ( TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance().getApplicationContext(), "BaiduMobAd_CHANNEL"), "googleplay")
                            || TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance().getApplicationContext(), "BaiduMobAd_CHANNEL"), "googleplayplus")) {
                        if (actionPresentListener != null) {
                          actionPresentListener.launchPurchase(Objects.requireNonNull(params.get("pid")).toLowerCase(),uri,name,msg, true);
                        }
                    } else {
                        if (actionPresentListener != null) {
                            actionPresentListener.sendRedirect(uri, name, 13);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills title, description, link and image either from a JSON "info" payload or from the flat
     * link, title, desc and icon parameters. Empty title, description or image are replaced with
     * defaults, and the result goes to ShareSDK.share. It returns early when the map is null or
     * shieldForClassFunction is true.
     */
    private void share(Map<String, String> shareInfoMap) {

        if(shareInfoMap == null ){
            return;
        }

        if(ConfigManager.shieldForClassFunction(SuperApplication.newInstance().getApplicationContext())){
            return;
        }

        DebugLog.d("shareInfo:"+shareInfoMap);

        String shareLink = "";
        String shareTitle = "";
        String shareDesc = "";
        String imgUrl = "";
        if (shareInfoMap.containsKey("info")) {
            // fields parsed before a failure are kept
            try {
                JSONObject jsonObject = new JSONObject(Objects.requireNonNull(shareInfoMap.get("info")));
                // When model is missing or is not "share", all four fields stay empty, and only
                // the defaults and an empty link are shared.
                if (jsonObject.has("model")
                        && jsonObject.optString("model").equals("share")) {
                    shareLink = jsonObject.optString("value");
                    shareTitle = URLDecoder.decode(jsonObject.optString("title"),"UTF-8");
                    shareDesc = URLDecoder.decode(jsonObject.optString("desc"),"UTF-8");
                    // When imgArr exists, only its first element is used and "img" is ignored;
                    // opt(0) on an empty array gives null.
                    JSONArray imgArray = jsonObject.optJSONArray("imgArr");
                    if (imgArray != null) {
                        imgUrl = (String) imgArray.opt(0);
                    } else {
                        imgUrl = jsonObject.optString("img");
                    }
                    DebugLog.d("imgUrl:"+imgUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Values on this path are not URL-decoded, unlike the info path. Missing keys give
            // null, which TextUtils.isEmpty treats as empty below.
            shareLink = shareInfoMap.get("link");
            shareTitle = shareInfoMap.get("title");
            shareDesc= shareInfoMap.get("desc");
            if (shareInfoMap.containsKey("icon")) {
                imgUrl =  shareInfoMap.get("icon");
            }
        }

        DebugLog.d("shareTitle:"+shareTitle+",desc:"+shareDesc+",imgUrl:"+imgUrl+",shareUrl:"+shareLink);


        String title = shareTitle,
               desc = shareDesc,
               shareImg;

        if(TextUtils.isEmpty(shareTitle)){
            title = SuperApplication.newInstance().getApplicationContext().getString(telvolia.kids_iread.R.string.active_share_title);
        }

        if(TextUtils.isEmpty(shareDesc)){
            // The fallback description is chosen by the device language: one text for Chinese, the
            // English text otherwise.
            desc = TDevice.isZh(SuperApplication.newInstance().getApplicationContext())
                    ? "无意中与它的邂逅，让孩子从此爱上阅读！TelvoLia，孩子随身的数字图书馆！"
                    : "A Digital Library of Chinese interactive picture books with rich features that help children read better";
        }

        // Without an image url a bundled icon is written to a file and its path is shared. If that
        // write fails, shareImg is the empty string.
        if(!TextUtils.isEmpty(imgUrl)){
            shareImg = imgUrl;
        }else {
            shareImg = getShareIcon();
        }

        ShareParams shareParams = new ShareParams(title, desc, shareImg,
                shareLink, 103, "");
        // Only success is logged; cancel and failure are ignored.
        ShareSDK.share(SuperApplication.newInstance().getApplicationContext(), shareParams, new ShareCallback() {
            @Override
            public void success() {
               DebugLog.d("分享成功");
            }

            @Override
            public void cancel() {

            }

            @Override
            public void failed() {

            }
        });
    }


    /**
     * Decodes the bundled share drawable and writes it to the path from FileUtil.iniFilePath on
     * every call, then returns that path. Any exception on the way returns "".
     */
    private String getShareIcon(){

        try{
            Bitmap icon = BitmapFactory.decodeResource(SuperApplication.newInstance().getResources(), telvolia.kids_iread.R.drawable.telvolia_share_icon);
            String sIconPath=FileUtil.iniFilePath();
            File shareFile = new File(sIconPath);
            saveFile(icon,shareFile);
            return sIconPath;
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Creates the file if it is missing and writes the bitmap as JPEG at quality 40 on the 0–100
     * scale. It then recycles the bitmap, so the caller must not use bm afterwards.
     */
    private void saveFile(Bitmap bm, File file) throws IOException {
        if(!file.exists()) {
            DebugLog.d("saveFile...newFile>>>" + file.createNewFile());
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bm.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        bos.flush();
        bos.close();
        bm.recycle();
    }

    /**
     * A cached reading list for the current user is used whenever present. Only on a miss is the
     * list fetched; the page opens from the response, and the response is then stored under the
     * same key so later calls skip the network.
     */
    private void toReadSubPage(Map<String, String> params){
        Context context = SuperApplication.newInstance().getApplicationContext();
        String subCode =  params.get("subCode");
        // The key joins the user id and a fixed suffix; for example, user id 42 gives
        // "42_/api/server/book/getReadRead_563".
        JSONObject localData = LocalDataCache.get(context).getAsJSONObject(UserManager.newInstance().getUserId() + "_/api/server/book/getReadRead_563");
        if (localData != null) {
            jumpReadSubPage(localData, subCode);
        } else {
            ApiTelvolia.getReadingList(new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData dat) {
                    if (dat != null) {
                        JSONObject retInfo = dat.getRetinfo();
                        if (retInfo != null) {
                            jumpReadSubPage(retInfo, subCode);
                            LocalDataCache.get(context).put(UserManager.newInstance().getUserId() + "_/api/server/book/getReadRead_563", retInfo.toString());
                        }
                    }
                }
                @Override
                public void error(ApiResponseData data) {
                    // On error nothing opens and the cache is left untouched.
                    DebugLog.d("getLibHomeList error:" + data.getDebugMessage() + " ,flag:" + data.getFlag());
                }
            });
        }
    }

    /**
     * Parses the list and takes the first TabBean whose code equals subCode. It overrides that
     * tab's type from the table below and opens BookLibActivity with it. If nothing matches, or
     * parsing yields no list, nothing opens.
     */
    private void jumpReadSubPage( JSONObject json ,String subCode){
        BookLibHomeBean dat = JsonUtils.parseData(json.toString(), BookLibHomeBean.class);
        if (dat != null && dat.libList != null) {
            TabBean tabBean = null;
            for (TabBean item : dat.libList) {
                if(TextUtils.equals(subCode, item.code)){
                    tabBean = item;
                    break;
                }
            }
            if(tabBean != null){
                // Codes in one case group share a type, so both "english" and "kidenglish" set
                // type 2. Unlisted codes keep the type that came from the parsed data.
                switch (subCode){
                    case "sw_books":
                    case "science"://分类进入    科学探索
                        tabBean.type = 8;
                        break;
                    case "learning_sinology"://    国学学习
                        tabBean.type = 9;
                        break;
                    case "read_story":  //    讲故事
                        tabBean.type = 10;
                        break;
                    case "leaning_english":// 少儿英语学习
                        tabBean.type = 12;
                        break;
                    case "parent_child_reading": //    亲子阅读
                        tabBean.type = 11;
                        break;
                     case "kidchinese":
                        tabBean.type = 7;
                        break;
                     case "chinese":                       //中文绘本
                        tabBean.type = 1;
                        break;
                    case "english":
                    case "kidenglish":      //英文绘本
                        tabBean.type = 2;
                        break;
                    case "kidworks"://原创
                    case "works"://原创
                        tabBean.type = 5;
                        break;
                    case "popular":
                    case "kidpopular"://热门
                        tabBean.type = 4;
                        break;
                    case "kidfree"://免费
                    case "free":
                        tabBean.type = 3;
                        break;
                    default:
                        break;
                }
                Intent intent = new Intent(SuperApplication.newInstance().getApplicationContext(), BookLibActivity.class);
                intent.putExtra("inner", true);
                intent.putExtra("book_lib_tab",tabBean);
                intent.putExtra("joyReader_code",subCode);
                // The new-task flag is always added because the application context starts this
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SuperApplication.newInstance().getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * Clears the home-page timestamp cache and shows the login toast before starting login with
     * the application context.
     */
    private void loginTo() {
        Context context = SuperApplication.newInstance().getApplicationContext();
        TimestampCache.getInstance().clearHomePage();
        ToastUtils.showToast(context, telvolia.kids_iread.R.string.please_login, ToastUtils.SHORT);
        LoginHelper.accountLogin(1,context);
    }

    /**
     * Adds productId, payType "vip" and isForclass to the common HTTP parameters. isForclass is
     * "1" when shieldForClassFunction is true and "0" otherwise. HttpUtils.pingUrl joins them onto
     * the pay-choose base address.
     */
    private String pingPayChooseUrl(String productId) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        Map<String, Object> map = HttpUtils.getJrCommonParams();
        map.put("productId", productId);
        map.put("payType", "vip");
        String isForClass = "0";

        if (ConfigManager.shieldForClassFunction(context)) {
            isForClass = "1";
        }

        map.put("isForclass", isForClass);

        return HttpUtils.pingUrl(ApiConstans.getPayPageChoose(), map);
    }

    /**
     * Starts PayChooseActivity with payStyle "vip" and the url, title and message as extras,
     * adding the new-task flag when the context is not an Activity.
     */
    private void forwardPayChoose(String payPageChooseUrl, String title, String msg) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        Intent intent = new Intent(context, PayChooseActivity.class);
        intent.putExtra("payStyle", "vip");
        intent.putExtra("bookName", title);
        intent.putExtra("url", payPageChooseUrl);
        intent.putExtra("msg", msg);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the bookshelf with flag 19 and the given code and title.
     */
    private void toBookshelf(String code, String title) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        Intent intent = new Intent(context, BookshelfActivity.class);
        intent.putExtra("flag", 19);
        intent.putExtra("title", title);
        intent.putExtra("code", code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * targetTab "3" gives tab 3, while an empty or non-numeric value leaves the default 1. An
     * empty targetUid opens nothing. targetUid is parsed outside the try block, so a non-numeric
     * value throws NumberFormatException to the caller.
     */
    private void gotoMe(String targetUid, String targetTab) {
        DebugLog.d("gotoMe userId:" + targetUid);
        int tab = 1;
        try {
            if (!TextUtils.isEmpty(targetTab)) {
                tab = Integer.parseInt(targetTab);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(targetUid)) {
            UIHelper.showMineActivity(SuperApplication.newInstance().getApplicationContext(), Integer.parseInt(targetUid),
                    tab, 10086);
        }
    }

    private void exciteToMultiShelf(String mode, int flag, String itemType, String itemVal, String title){
        Context context = SuperApplication.newInstance().getApplicationContext();
        Intent intent = new Intent(context, BookshelfActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("itemType", itemType);
        intent.putExtra("itemVal", itemVal);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Any exception from opening the system browser is caught and logged, so the page gets no
     * feedback.
     */
    private void openBrowserSystem(String url) {
        try {
            WebViewUtils.openSystemWebView(SuperApplication.newInstance().getApplicationContext(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bundles link and flag for UIHelper.showActionActive. Callers in this class pass flag 0 or
     * flag 2.
     */
    private void showAction(String url, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putInt("flag", flag);
        UIHelper.showActionActive(SuperApplication.newInstance().getApplicationContext(), bundle);
    }

    /**
     * Passes only the link; the notice screen receives no flag.
     */
    private void toNotice(String link) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        UIHelper.showNoticeActive(context, bundle);
    }

    /**
     * "jump" chooses the destination, and "bytheway" is read only when jump is present and runs
     * after it, even for an unknown jump value. "closeCurrent" finishes the host, and "flush"
     * reloads the given WebView, so view must be non-null for it.
     */
    private void jumpDepthPage(Map<String, String> parm, WebView view) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        if(parm.containsKey("jump")){
            String prop = Objects.requireNonNull(parm.get("jump"));
            switch (prop) {
                case "ptCenter":
                    UIHelper.showTeacherActivity(context);
                    break;
                case "invitefellow":
                    UIHelper.showSettingInviteFriend(context);
                    break;
                case "vipchange":
                    UIHelper.showVipActivity(context, false);
                    break;
                case "createGroup":
                    toCreateGroup();
                    break;
            }
            if(parm.containsKey("bytheway")){
                String byTheWay = Objects.requireNonNull(parm.get("bytheway"));
                switch (byTheWay){
                    case "closeCurrent":
                        if (actionPresentListener != null) {
                            actionPresentListener.activityFinish();
                        }
                        break;
                    case "flush":
                        view.reload();
                        break;
                }
            }
        }
    }

    /**
     * Always adds the new-task flag because it starts from the application context.
     */
    private void toCreateGroup(){
        Context context = SuperApplication.newInstance().getApplicationContext();
        Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Call this when the host screen goes away, so the shared instance no longer holds its
     * Activity or callback. The singleton itself stays in place.
     */
    public void release() {
        activity = null;
        actionPresentListener = null;
    }


    /**
     * Does nothing but log when the url is empty or the device is offline. Otherwise a new thread
     * only submits the Glide request, and the listener saves the loaded image to the gallery.
     */
    private void downloadAndSave(String imgUrl) {

        Context context = SuperApplication.newInstance().getApplicationContext();

        if (!TextUtils.isEmpty(imgUrl)
                && TDevice.isNetworkConnected(context)) {
            new Thread(() -> {
                // The file name is the text after the last slash, so ".../img/pic.png" gives
                // "pic.png". A url with no slash gives index -1 + 1 = 0, which keeps the whole
                // string.
                String key = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                Glide.with(context).load(imgUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling; nothing
                        // is saved.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                        if (bitmap != null) {
                            if(com.telvolia.readUtil.FileUtil.saveImageToGallery(context, bitmap, key)){
                                DebugLog.d("图片保存成功...");
                            }

                        } else {
                            DebugLog.d("图片加载失败..");
                        }

                        // Returning true tells Glide the resource was handled here, so the
                        // target's own onResourceReady is not called.
                        return true;
                    }
                }).submit();

            }).start();
        } else {
            DebugLog.d("h5页面上的图片地址为空...");
        }

    }

    /**
     * Strips the "localjson::" prefix, trims, URL-decodes and parses the rest as JSON. For example
     * "localjson::%7B%22action%22%3A%22log%22%7D" becomes {"action":"log"}. actionArr wins over
     * action, and any failure is only logged.
     */
    public void dealLocalJSONCallback(String localJSONCallback){
         try {
             String decode = URLDecoder.decode(localJSONCallback.replace("localjson::", "").trim(), "utf-8");
             DebugLog.d("decode:"+decode);
             JSONObject object = new JSONObject(decode);
             if(object.has("actionArr")){
                 doActionArr(object.optJSONArray("actionArr"), 0);
             }else if(object.has("action")){
                 doAction(object);
             }
        }catch (Exception e){
             e.printStackTrace();
        }
    }

    /**
     * Runs the element at index right away, then schedules index + 1 after dur seconds. The
     * default 0.3 gives 300 ms and dur 1.5 gives 1500 ms. A non-numeric dur makes optDouble return
     * NaN, and casting that to long gives 0 ms. The chain stops when index reaches the length or
     * an element is not a JSONObject.
     */
    private void doActionArr(JSONArray mAnimArr, int index) {
        if (mAnimArr != null && index < mAnimArr.length()) {
            try {
                JSONObject obj = mAnimArr.getJSONObject(index);
                double dur = 0.3;
                if(obj.has("dur")){
                    dur = obj.optDouble("dur");
                }
                doAction(obj);
                Message msg = mHandler.obtainMessage(101);
                msg.obj = mAnimArr;
                msg.arg1 = index + 1;
                mHandler.sendMessageDelayed(msg, (long)(dur*1000));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unknown action names are ignored. closePage finishes whichever activity MyLifecycleHandler
     * reports as current, and requireNonNull throws if none is tracked.
     */
    private void doAction(  JSONObject action){
       String typeName = action.optString("action");
               switch(typeName){

                   case "openPage":{
                       String type = action.optString("pageType");
                       String value = action.optString("pageValue");
                       dealActionOpenPage(SuperApplication.newInstance().getApplicationContext(),type,value);
                   }
                       break;

                   case "closePage":{
                       Activity activity = MyLifecycleHandler.getCurrentActivity();
                       Objects.requireNonNull(activity).finish();
                   }
                   break;

                   case "log":{
                       String logMsg = action.optString("pre");
                       DebugLog.d("log:" + logMsg);
                   }
                   break;

                   case "closeFloatAudioPlay":{
                       DebugLog.d("MusicCloseEvent");
                       // Posts MusicCloseEvent with argument 1 and also tells the event module to
                       // hide the floating audio player.
                       EventBus.getDefault().post(new MusicCloseEvent(1));
                       JREventModule.toHidePauseFloatAudioPlay(null);
                   }
                   break;


               }


    }

    /**
     * An empty type returns at once, and an unknown type falls through the switch doing nothing.
     * For toOpenBook, value must itself be JSON with "type" and "value" fields; malformed JSON is
     * logged and nothing opens.
     */
    private void dealActionOpenPage( Context context, String type, String value ){
              if(TextUtils.isEmpty(type)) {
                  return;
              }

              switch (type){
                  case "toUserSpace":{
                      // string2Long converts the value text into a numeric user id before opening
                      // that user's space.
                      long uid = SafelyValueConvertUtil.string2Long(value);
                      JREventModule.toUserSpace(context, uid);
                  }
                  break;

                  case "toMoreBook": {
                      String code = value;
                      JREventModule.toMoreBook(context, code);
                  }break;

                  case "toOpenBook":{
                      JSONObject params = null;
                      try {
                          params = new JSONObject(value);
                          JREventModule.toOpenBook(context, params.optString("type"), params.optString("value"));
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                  }break;

                  case "aud_album":{
                      String albumId = value;
                      JREventModule.toOpenAlbum(context, albumId, null);
                  }break;

                  case "feedback":{
                      UIHelper.toFeedback(context);
                  }break;

                  case "webspace":{
                      // "webspace" opens through the notice screen and "webnormal" through
                      // showAction with flag 0.
                      toNotice(value);
                  }break;

                  case "webnormal":{
                      showAction(value, 0);
                  }break;

                  case "mp": {
                    // value is parsed into an MpResource and handed to UniMpManager to start.
                    MpResource resource = JsonUtils.parseData(value, MpResource.class);
                    UniMpManager.startUniMp(context, resource);
                  }
                  break;
                  case "weex": {
                      JrWeexUtils.openWeexPage(context, value);
                  }
                  break;
              }
    }
 }
