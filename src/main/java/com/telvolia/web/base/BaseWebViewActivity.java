/*
 * Hosts a web page in a WebView and links it to native features: it reads launch extras into the
 * target link and title, sets up the WebView, and reacts to callbacks from the page.
 * getExtrasFromIntent picks the link by webType, and init and onNewIntent feed the extras in.
 * initData then builds the JS bridge and client around mWvContent and loads link, so the subclass
 * must have set that view by then. Page messages through getJsParams switch the toolbar between
 * share, menu and none, storing share fields that shareActive later reads and clearShareCache
 * empties on each new URL. Upload and share results go back to the page through jsToAndroid.
 */
package com.telvolia.web.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.telvolia.account.bean.TitleBar;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.base.BaseActivity;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.service.upload.IUploadCallBack;
import com.telvolia.service.upload.UploadTask;
import com.telvolia.ui.action.ActionPresent;
import com.telvolia.ui.action.ActionPresentCallBack;
import com.telvolia.util.FileUtil;
import com.telvolia.util.event.RefreshEvent;
import com.telvolia.util.jsonParserUtils.StringUtil;
import com.telvolia.web.WebConstants;
import com.telvolia.web.client.JrWebClient;
import com.telvolia.web.client.JsAlertWebChromeClient;
import com.telvolia.web.interf.OnWebEvent;
import com.telvolia.web.jsToJava.JsToAndroid;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * Subclasses supply mWvContent, mPbLoading and mTvWebTitle and implement setTitle, initMenuList
 * and setNavigationIcon; this class only reads and updates those views.
 */
public abstract class BaseWebViewActivity extends BaseActivity implements OnWebEvent, ActionPresentCallBack {
    protected int webType = 0;// 3 古诗词挑战; 5 购买历史; 6 用户协议; 7 隐私政策; 8 关于; 10 邀请码; 11 联系我们
    protected String link;//链接地址
    protected JsToAndroid jsToAndroid;
    protected WebView mWvContent;
    protected ProgressBar mPbLoading;
    protected TextView mTvWebTitle;
    protected String title;
    protected String source;
    protected String className;
    /**
     * Filled from the page's share message or, when isActiveShare is set, from link and title; an
     * empty value makes shareActive fall back to a default.
     */
    protected String shareUrl, imgUrl, shareTitle, desc;
    protected boolean isMenu;
    /**
     * Read from the NO_SHARE extra; when true, initData shows the share icon at once, using link
     * and title as the share data.
     */
    protected boolean isActiveShare;
    /**
     * Blocks shareActive from running again; it is set to true when a share starts.
     */
    protected boolean isActivityOnPause;
    /**
     * Key/value pairs the page sends through sendLocalParams; postFile uses its fileName entry to
     * name the upload.
     */
    protected Map<String, String> paramsMap;
    protected boolean isPayVip = true;// 是否vip支付，默认vip支付
    /**
     * Read only when the payStyle extra is anything other than "vip", including missing.
     */
    protected String bookOriginalIds;
    protected String bookName;
    protected Context mContext;
    protected JrWebClient mWebClient;
    /**
     * Title taken from the pgTitle query parameter of link; when set it takes priority over other
     * titles in onHideProgress.
     */
    protected String pgTitle;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set before the extras are read because case 10 and the default branch pass mContext to
        // the link builders.
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            getExtrasFromIntent(extras);
        }
        // Registers this activity with the ActionPresent singleton; onDestroy releases it.
        ActionPresent.getInstance().init(this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch, so later reads see these
        // extras.
        setIntent(intent);
        Bundle extras = intent.getExtras();
        if (null != extras) {
            getExtrasFromIntent(extras);
        }
        // Reloads the recomputed link in the existing WebView, keeping the bridge and clients
        // already attached.
        WebViewUtils.loadUrlSafelyByHttps(mWvContent, link);
    }


    protected void getExtrasFromIntent(Bundle extras) {
        title = extras.getString("title");
        // The flag extra must be present and hold an Integer, otherwise the unboxing cast throws.
        webType = (int) extras.get("flag");
        link = extras.getString("link");
        DebugLog.d("title:" + title);
        className = extras.getString("fromActivity");
        isActiveShare = extras.getBoolean("NO_SHARE", false);
        String payStyle = extras.getString("payStyle");
        // Assigns inside the test: isPayVip is true only for payStyle "vip"; e.g. "book" or null
        // sets it false and reads bookOriginalIds.
        if (!(isPayVip = TextUtils.equals(payStyle, "vip"))) {
            bookOriginalIds = extras.getString("bookOriginalIds");
        }
        bookName = extras.getString("bookName");
        source = extras.getString("source");
        // Fixed page types ignore the link extra and build their own URL, most with common query
        // parameters added by pingUrl; types 6, 7, 10, 19 and 20 keep the title extra.
        switch (webType) {
            case 11:
                link = HttpUtils.pingUrl(WebConstants.getContactUsUrl(), HttpUtils.getJrCommonParams());
                title = getString(R.string.set_account_contact_us);
                break;
            case 5:
                title = getString(R.string.set_account_buy);
                link = HttpUtils.pingUrl(ApiConstans.getBuyHistory(), HttpUtils.getJrCommonParams());
                break;
            case 6:
                link = HttpUtils.pingUrl(ApiConstans.getTermsOfUse(), HttpUtils.getJrCommonParams());
                break;
            case 17:
                title = getString(R.string.set_info_collect);
                link = ApiConstans.getInfoCollectLink();
                break;
            case 18:
                title = getString(R.string.set_info_third_share);
                link = ApiConstans.getInfoShareThirdLink();
                break;
            case 7:
                link = HttpUtils.pingUrl(ApiConstans.getPrivacyPolicy(), HttpUtils.getJrCommonParams());
                break;
            case 19:
                link = HttpUtils.pingUrl(ApiConstans.getPrivacyPolicyChild(), HttpUtils.getJrCommonParams());
                break;
            case 20:
                link = "https://beian.miit.gov.cn";
                break;
            case 8:
                title = getString(R.string.set_account_about);
                link = HttpUtils.pingUrl(ApiConstans.getAboutJR(), HttpUtils.getJrCommonParams());
                break;
            case 10:
                link = WebConstants.getInviteCodeUrl(mContext);
                break;
            default:
                // Any other type except 4 gets the app parameters added to a non-empty link; type
                // 4 links load unchanged.
                if (!TextUtils.isEmpty(link) && webType != 4) {
                    link = StringUtil.addAllParamsToLink(link, mContext);
                }
                break;
        }
        // contains is a quick whole-string check; the parameter is then read from the parsed
        // query, and if it is only in the path, getQueryParameter gives null and pgTitle is
        // cleared.
        if (!TextUtils.isEmpty(link) && link.contains("pgTitle")) {// 是否匹配 pgTitle 字段
            Uri url = Uri.parse(link);
            String pgTitleNew = url.getQueryParameter("pgTitle");
            DebugLog.d("pgTitle:" + pgTitleNew);
            try {
                // Decodes a second time after getQueryParameter; e.g. pgTitle=%2520 becomes "%20"
                // there and a space here.
                pgTitle = pgTitleNew == null ? null : URLDecoder.decode(pgTitleNew, "utf-8");
                DebugLog.d("pgTitle:" + pgTitle);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        DebugLog.d("getExtrasFromIntent..." + "title>>>" + title + "...webType>>>" + webType + "...link>>>"
                + link + "...className>>>" + className + "...isActiveShare>>>" + isActiveShare + "...source>>>" + source);
    }


    @Override
    public void initData() {
        // Seeds the share data from the launch link and title so the icon works before the page
        // sends its own share message.
        if (isActiveShare) {
            isMenu = false;
            shareUrl = link;
            shareTitle = title;
            setNavigationIcon(R.drawable.active_share_selector);
        }
        // Bridge and client are built here, so mWvContent must already exist; initWebSettings then
        // loads the link with both attached.
        jsToAndroid = new JsToAndroid(mContext, mWvContent, this);
        mWebClient = new JrWebClient(mContext, jsToAndroid, this);
        initWebSettings();
    }


    /**
     * Sets JavaScript, zoom, storage, cache and user agent, then loads link and attaches the
     * bridge as "stub" and both clients.
     */
    private void initWebSettings() {
        DebugLog.d("");
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true);// 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //设置 音频 播放 不用 手动
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 设置UserAgent，
        String userAgent = webSettings.getUserAgentString() + " JoyReader/" + TDevice.getVersionName(context);
        if (ConfigManager.addForClassUserAgent(context)) {
            userAgent = userAgent + " forclass/6.0";
        }
        webSettings.setUserAgentString(userAgent);
        // Pages are fetched from the network, without using the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (TextUtils.equals(link, ApiConstans.getScanCodePage())) {
            // 扫码页使用软件渲染
            mWvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebViewUtils.loadUrlSafelyByHttps(mWvContent, link);
        // Exposes jsToAndroid to page scripts under the name "stub"; executeUrlRequest adds it
        // again for each new URL.
        mWvContent.addJavascriptInterface(jsToAndroid, "stub");
        mWvContent.setWebChromeClient(new ActionJsAlertWebChromeClient().build(this));
        mWvContent.setWebViewClient(mWebClient);
    }


    @Override
    public void sendLocalParams(Map<String, String> paramsMap) {
        // Keeps the map as given; postFile reads it later.
        this.paramsMap = paramsMap;
    }

    @Override
    public void onHideProgress(String t, boolean needSetTitle) {
        DebugLog.d("pageTitle:" + t + ",isNeedResetTitle:" + needSetTitle + ",title:" + title);
        mPbLoading.setVisibility(View.GONE);
        if (needSetTitle && !TextUtils.isEmpty(pgTitle)) {
            mTvWebTitle.setText(pgTitle);
        } else if (needSetTitle && TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(t)
                && !t.startsWith("http")
                && !t.contains("telvolia.")) {
            mTvWebTitle.setText(t);
        }
    }

    @Override
    public void executeUrlRequest(String url, WebView view) {
        // Type 1 pages show the share icon on every navigation; the previous page's share data is
        // then cleared, so shareActive falls back to link and defaults until the new page sends
        // its own.
        if (webType == 1) {
            setNavigationIcon(R.drawable.active_share_selector);
        }
        view.addJavascriptInterface(jsToAndroid, "stub");
        clearShareCache();
    }


    /**
     * 根据网页传来的参数设置导航栏（分享、菜单或无）
     *
     * @param pmt json
     */
    @Override
    public void getJsParams(String pmt) {
        String model;
        try {
            // Expects JSON such as {"model":"share","value":url,"img":...,"title":...,"desc":...};
            // a parse error is caught below before any field changes, and an unknown model changes
            // nothing.
            JSONObject jsonObject = new JSONObject(pmt);
            if (jsonObject.has("model")) {
                model = jsonObject.optString("model");
                switch (model) {
                    case "share":
                        isMenu = false;
                        shareUrl = jsonObject.optString("value");
                        imgUrl = jsonObject.optString("img");
                        shareTitle = jsonObject.optString("title");
                        desc = jsonObject.optString("desc");
                        setNavigationIcon(R.drawable.active_share_selector);
                        break;
                    case "bubble":
                        isMenu = true;
                        // Each entry holds nameZh, nameEn, url and isCurrent; the last entry with
                        // isCurrent 1 is selected, default index 0, e.g. flags [0,1,1] select
                        // index 2.
                        JSONArray jsonArray = jsonObject.optJSONArray("value");
                        if (null != jsonArray && jsonArray.length() != 0) {
                            int isCurrent = 0;
                            List<TitleBar> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject one = jsonArray.optJSONObject(i);
                                TitleBar titleBar = new TitleBar();
                                titleBar.setNameZh(one.optString("nameZh"));
                                titleBar.setNameEn(one.optString("nameEn"));
                                titleBar.setValue(one.optString("url"));
                                if (one.optInt("isCurrent") == 1) {
                                    isCurrent = i;
                                }
                                list.add(titleBar);
                            }
                            initMenuList(list, isCurrent);
                        }
                        // The menu icon is shown even when the array is empty or missing, in which
                        // case initMenuList is not called.
                        setNavigationIcon(R.drawable.more_menu_selector);
                        break;
                    case "none":
                        isMenu = false;
                        setNavigationIcon(0);//隐藏分享图标
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the chrome client each time the page reports its title.
     */
    abstract void setTitle(String title);

    abstract protected void initMenuList(List<TitleBar> list, int isCurrent);

    abstract protected void setNavigationIcon(int smallIcon);

    /**
     * Uses empty strings, not null, so the isEmpty checks in shareActive pick the defaults.
     */
    protected void clearShareCache() {
        shareUrl = "";
        imgUrl = "";
        shareTitle = "";
        desc = "";
    }

    /**
     * Only type 3 pages are tracked; "Start" comes from onResume and "End" from onPause, and any
     * other value does nothing.
     */
    private void baiDuMtiStartOrEnd(String start) {
        if (webType == 3) {
            if (TextUtils.equals(start, "Start")) {
                baiduMtjEventStart("PC_main", "用户进入古诗词挑战的H5页面");
            } else if (TextUtils.equals(start, "End")) {
                baiduMtjEventEnd("PC_main", "用户进入古诗词挑战的H5页面");
            }
        }
    }

    @Override
    protected void onResume() {
        baiDuMtiStartOrEnd("Start");
        super.onResume();
    }

    @Override
    protected void onPause() {
        baiDuMtiStartOrEnd("End");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the singleton set up in init.
        ActionPresent.releaseActionPresent();
    }

    @Override
    public void closeNotice() {

    }

    @Override
    public void hideCloseBtn() {

    }

    protected void shareActive() {
        // The flag is set to true just below, so later calls return here until it is cleared
        // elsewhere.
        if (isActivityOnPause) {
            return;
        }
        // Sharing is skipped entirely when ConfigManager.shieldForClassFunction returns true.
        if (ConfigManager.shieldForClassFunction(context)) {
            return;
        }
        isActivityOnPause = true;
        // Each field falls back when empty: title to a string resource, description to a fixed
        // text chosen by device language, URL to link, image to the file written by getShareIcon.
        String title = TextUtils.isEmpty(shareTitle) ? mContext.getString(R.string.active_share_title) : shareTitle;
        String contentZh = "无意中与它的邂逅，让孩子从此爱上阅读！TelvoLia，孩子随身的数字图书馆！";
        String contentEn = "A Digital Library of Chinese interactive picture books with " +
                "rich features that help children read better";
        String content = TDevice.isZh(mContext) ? contentZh : contentEn;
        content = TextUtils.isEmpty(desc) ? content : desc;
        String url = TextUtils.isEmpty(shareUrl) ? link : shareUrl;
        String iconUrl = TextUtils.isEmpty(imgUrl) ? getShareIcon() : imgUrl;
        ShareParams shareParams = new ShareParams(title, content, iconUrl, url,
                103, "");
        // The result goes back to the page: 1 on success, 0 on failure or cancel.
        ShareSDK.share(SuperApplication.newInstance().getApplicationContext(), shareParams, new ShareCallback() {
            @Override
            public void success() {
                DebugLog.d("--------share success-------");
                jsToAndroid.shareCallBack(1);
            }

            @Override
            public void failed() {
                DebugLog.d("--------share failure-------");
                jsToAndroid.shareCallBack(0);
            }

            @Override
            public void cancel() {
                DebugLog.d("--------share cancel-------");
                jsToAndroid.shareCallBack(0);
            }
        });
    }

    /**
     * Decodes a bundled image resource, writes it to the path from FileUtil.iniFilePath and
     * returns that path; if a failure comes after the path is obtained, the path is still
     * returned, otherwise an empty string.
     */
    private String getShareIcon() {
        String fileUrl = "";
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231682);
            fileUrl = FileUtil.iniFilePath();
            File file = new File(fileUrl);
            saveFile(bitmap, file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileUrl;
    }

    /**
     * Creates the file if needed, writes the bitmap as JPEG at quality 40 and recycles it, so
     * callers must not use the bitmap afterwards; the stream closes even if compress throws, but
     * recycle runs only on success.
     */
    public void saveFile(Bitmap pic, File file) throws IOException {
        if (!file.exists()) {
            boolean newFile = file.createNewFile();
            DebugLog.d("saveFile...newFile>>>" + newFile);
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            pic.compress(Bitmap.CompressFormat.JPEG, 40, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        pic.recycle();
    }

    /**
     * 从相册上传图片
     *
     * @param imgPath 本地图片路径
     */
    public void postFile(String imgPath) {
        String fileName;
        try {
            DebugLog.d("picture path >>> " + imgPath + "...post to server>>>");
            File file = new File(imgPath);
            // Only an existing, non-empty file is uploaded; the remote name is paramsMap's
            // fileName plus ".jpg", e.g. "a1" gives "a1.jpg".
            if (file.exists() && file.length() > 0) {
                fileName = paramsMap.get("fileName") + ".jpg";
                uploadToUpYun(imgPath, fileName, IUploadCallBack.UPLOAD_PHOTO);
            } else {
                ToastUtils.showToast(mContext, "文件不存在", ToastUtils.SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传又拍
     *
     * @param localPathStr 本地图片路径
     * @param upSavePath   保到又拍的路径
     * @param uploadTag    UPLOAD_RECORD 朗读录音，UPLOAD_PHOTO 相册上传 更多可拓展 标识
     */
    protected void uploadToUpYun(String localPathStr, String upSavePath, int uploadTag) {
        // An empty path does nothing and no callback fires.
        if (!TextUtils.isEmpty(localPathStr)) {
            DebugLog.d("uploadToUpYun localPathStr >>> " + localPathStr + "...upSavePath>>>" + upSavePath);
            File file = new File(localPathStr);
            // Routes results by tag: recordings report the remote path, or an empty one on
            // failure; photos pass the path to the page, or hide its progress on failure. Other
            // tags, and a success with an empty path, report nothing.
            UploadTask uploadTask = new UploadTask(new IUploadCallBack() {
                @Override
                public void upSuccess(String upPath, int intUploadTag) {
                    DebugLog.d("path:" + upPath + " ,uploadTag:" + intUploadTag);
                    if (!TextUtils.isEmpty(upPath)) {
                        try {
                            if (intUploadTag == UPLOAD_RECORD) {
                                jsToAndroid.setUploadRecordSuccess(upPath);
                            } else if (intUploadTag == UPLOAD_PHOTO) {
                                jsToAndroid.setPicToH5FromUP(upPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void upFail(String path, int intUploadTag) {
                    DebugLog.d("upload fail >>>" + path);
                    if (intUploadTag == UPLOAD_RECORD) {
                        jsToAndroid.setUploadRecordSuccess("");
                    } else if (intUploadTag == UPLOAD_PHOTO) {
                        jsToAndroid.hideProgress();
                    }
                }
            }, uploadTag);
            // Gives the task the remote save path and the local file, then starts it.
            uploadTask.setParam(upSavePath, file);
            uploadTask.execute();

        }
    }


    @Override
    public void refreshPreView() {
        // Posts a refresh event on EventBus tagged with className from the fromActivity extra.
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.className = className;
        EventBus.getDefault().post(refreshEvent);
    }

    @Override
    public void baiduMtjHtmlEvent(String eventStr, String eventContent) {
        // Events with an empty name are dropped.
        if (!TextUtils.isEmpty(eventStr)) {
            baiduMtjOnEvent(eventStr, eventContent);
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    protected class ActionJsAlertWebChromeClient extends JsAlertWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            DebugLog.d("onProgressChanged>>>" + newProgress);
            // Progress 100 hides the bar; any lower value shows it with that value.
            if (newProgress == 100) {
                mPbLoading.setVisibility(View.GONE);
            } else {
                mPbLoading.setVisibility(View.VISIBLE);
                mPbLoading.setProgress(newProgress);
            }
        }


        @Override
        public void onReceivedTitle(WebView webView, String titleStr) {
            super.onReceivedTitle(webView, titleStr);
            // Forwards each received page title to the subclass's setTitle.
            setTitle(titleStr);
        }
    }

}
