/*
 * Routes taps on channel content items to the matching screen or action, and offers static helpers
 * that open account, shelf, shop and purchase pages. responseBannerEvent is the entry point: an
 * item with no banner module is handled by its gateway type, otherwise by its banner module, and
 * most branches hand off to a private helper that builds an Intent or Bundle, calls an API or
 * starts a share. Network results arrive through callbacks, so audio playback and book opening
 * start only after the server answers. The class holds no state and cannot be instantiated.
 */
package com.telvolia.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.share.ShareType;
import com.zalvobex.lib.wechat.WeChatMp;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiHelper;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.Callback;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.business.ConfigManager;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.ui.BookshelfActivity;
import com.telvolia.category.ui.ChannelActivity;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.mp.UniMpManager;
import com.telvolia.mp.resource.MpResource;
import com.telvolia.primary.bookshelf.PrimaryBookshelfActivity;
import com.telvolia.primary.mine.PrimaryMineAudioActivity;
import com.telvolia.primary.mine.PrimaryMineBookshelfActivity;
import com.telvolia.third.CkcBookManager;
import com.telvolia.web.base.JrTransActionActivity;
import com.telvolia.weex.bean.ShareInfoBean;
import com.telvolia.weex.bean.ShareOtherBean;
import com.telvolia.weex.utils.JrWeexUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import telvolia.kids_iread.AudioResource;

/**
 * 业务工具类
 */
public class BusinessUtils {

    /**
     * Static-only holder; the constructor throws, so even a reflective instantiation fails.
     */
    private BusinessUtils() {
        throw new IllegalStateException("you cannot init me");
    }

    /**
     * A null bean is ignored. Gateway fields are read only when bannerModule is empty, and that
     * path returns, so the banner switch never runs for it. Example: bannerModule "" with
     * gatewayType "code" and gatewayValue "Sort" opens ChannelActivity, while any other code value
     * does nothing.
     */
    public static void responseBannerEvent(Context context, ChannelContentBean bean) {
        if (bean == null) return;
        String bannerModule = bean.getBannerModule();
        if (TextUtils.isEmpty(bannerModule)) {
            String gatewayType = bean.getGatewayType();
            DebugLog.d("value:" + bean.getGatewayValue());
            if (!TextUtils.isEmpty(gatewayType)) {
                // Usage is reported for every non-empty gateway type before the switch, including
                // types that match no case.
                recordFuncClick(bean);
                switch (gatewayType) {
                    case "normalLink":
                        //内层链接
                        toNormalLinkActivity(context, bean.getGatewayValue());
                        break;
                    case "transLink":
                        //外层链接
                        toTransLinkActivity(context, bean.getGatewayValue(), bean.getFname());
                        break;
                    case "weexLink":
                        //weex外链
                        toWeexLinkActivity(context, bean.getGatewayValue());
                        break;
                    case "code":
                        String gatewayValue = bean.getGatewayValue();
                        // A null value is mapped to an empty string because switching on a null
                        // String throws NullPointerException.
                        switch (gatewayValue == null ? "" : gatewayValue) {
                            case "Sort":
                                //栏目分类列表
                                Intent intent = new Intent(context, ChannelActivity.class);
                                // Starting an activity from a non-Activity context requires
                                // FLAG_ACTIVITY_NEW_TASK.
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                break;
                        }
                        break;
                }
            }
            return;
        }

        switch (bannerModule) {
            case "book": // bannerValue中存的是bookId
                openBookByOriginalId(context, bean.getBannerValue());
                break;
            case "link": // bannerValue中存的是链接地址
                toLinkActivity(context, bean.getBannerValue(), bean.getColor());
                break;
            case "weex":
            case "weexLink":
                toWeexLinkActivity(context, bean.getBannerValue());
                break;
            case "album":
                UIHelper.openAlbumPage(context, bean.getBannerValue(), bean.getColor());
                break;
            case "audio":
                playAudio(context, bean.getBannerValue());
                break;
            case "share": //分享
                DebugLog.d("share 分享");
                // bannerValue holds JSON here; share returns at once if the parsed bean is null.
                ShareInfoBean shareInfoBean = JsonUtils.parseData(bean.getBannerValue(), ShareInfoBean.class);
                share(context, shareInfoBean);
                break;
            case "list": //列表
            case "more":
                toBookshelf(context, bean);
                break;
            case "linkout": // 外链跳转 用于链接跳转到外部app
                toLinkOut(context, bean);
                break;
            case "search":
                //跳转到搜索
                UIHelper.showSearchActivity(context);
                break;
            case "mp":
                DebugLog.d("UniMpManager 打开小程序：" + bean.getBannerValue());
                // bannerValue holds JSON describing the mini program; a null parse result is
                // skipped.
                MpResource mpResource = JsonUtils.parseData(bean.getBannerValue(), MpResource.class);
                if (mpResource != null) {
                    UniMpManager.startUniMp(context, mpResource);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts the id, fetches the audio detail, then copies it into an AudioResource and opens
     * the single-audio player from the success callback. Nothing is shown on failure: onFailed is
     * empty and exceptions from setting up the request are only printed.
     */
    public static void playAudio(final Context context,String audioId) {
        try {
            long id = SafelyValueConvertUtil.string2Long(audioId);
            ApiTelvolia.getAudioDetail(id, new CommonCallback<AudioBean>() {
                @Override
                public void onSuccess(AudioBean audioBean) {
                    AudioResource resource = new AudioResource();
                    resource.setAudioName(audioBean.getAudioName());
                    resource.setAudioId(audioBean.getAudioId());
                    resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(audioBean.getImgUri()));
                    resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(audioBean.getPlayUri()));
                    int duration = 0;
                    try {
                        // playTime is text scaled by 1000, so "12.5" becomes 12500; a null or
                        // unparsable value is caught and leaves duration at 0.
                        duration = (int) (Double.parseDouble(audioBean.getPlayTime()) * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    resource.setDuration(duration);
                    resource.setBookId(audioBean.getBookId());
                    resource.setIsFav(audioBean.isLike() ? 1 : 0);
                    UIHelper.playSingleAudioPage(context, resource);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload with no completion callback.
     */
    public static void openBookByOriginalId(Context context, String bookOriginalId) {
        openBookByOriginalId(context, bookOriginalId, null);
    }

    /**
     * Posts the original id to the book lookup endpoint, reads bookIds from retinfo and opens the
     * book details page with it. When a callback is given it receives onSuccess(null) on the
     * success, exception and error paths alike, so callers only learn that the request finished.
     */
    public static void openBookByOriginalId(final Context context, String bookOriginalId, final Callback<Object> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("bookOriginalId", bookOriginalId);
        ApiHelper.postHandler(ApiConstans.getBookOne(), map, ApiConstans.JOYREADER_QUERY_BOOKONE,
                new ApiResponseJsonListener() {
                    @Override
                    public void success(ApiResponseData apiResponseData) {
                        try {
                            JSONObject jsonObject = apiResponseData.getRetinfo();
                            // optString yields an empty string when bookIds is absent, and that
                            // value is still passed on.
                            String bookId = jsonObject.optString("bookIds");
                            JrWeexUtils.openBookDetails(context, bookId);
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void error(ApiResponseData apiResponseData) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });

    }

    /**
     * Share result listener; only success is logged, cancel and failure do nothing.
     */
    private static class ShareCallbackImpl implements ShareCallback {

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
    }


    /**
     * Opens the shelf for this banner, choosing the primary-version screen when
     * CommonUtils.isPrimaryVersion() is true, and passes bannerId, the Chinese banner name as
     * title, and color as extras. Returns early when bannerId is empty.
     */
    private static void toBookshelf(Context context, ChannelContentBean bean) {
        try {
            DebugLog.d("banner:" + bean);
            if (TextUtils.isEmpty(bean.getBannerId())) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        if (CommonUtils.isPrimaryVersion()){
            intent.setClass(context, PrimaryBookshelfActivity.class);
        }else{
            intent.setClass(context, BookshelfActivity.class);
        }
        intent.putExtra("bannerId", bean.getBannerId());
        intent.putExtra("title", bean.getBannerNameZh());
        intent.putExtra("color", bean.getColor());
        // NEW_TASK is added unconditionally, so the call works from any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands bannerValue to whichever app handles ACTION_VIEW. Only null triggers the fixed
     * fallback address; an empty string is parsed as is. If no app can handle the Uri the
     * exception is printed and nothing opens.
     */
    private static void toLinkOut(Context context, ChannelContentBean bean) { // 外链跳转 用于链接跳转到外部app
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(bean.getBannerValue() == null ? "http://www.kidsread.example" : bean.getBannerValue()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the URL under both value and link, turns sharing off, sets flag 0 and the color, then
     * lets UIHelper open the page.
     */
    private static void toLinkActivity(Context context, String bannerValue, String color) {
        Bundle bundle = new Bundle();
        bundle.putString("value", bannerValue);
        bundle.putString("link", bannerValue);
        bundle.putBoolean("NO_SHARE", true);
        bundle.putInt("flag", 0);
        bundle.putString("color", color);
        UIHelper.showActionActive(context, bundle);
    }

    /**
     * Empty or null values are ignored before the page is opened.
     */
    private static void toWeexLinkActivity(Context context, String value) {
        if (TextUtils.isEmpty(value)) return;
        DebugLog.d("toWeexLinkActivity:" + value);
        JrWeexUtils.openWeexPage(context, value);
    }

    /**
     * Opens JrTransActionActivity directly with the title, link and flag 3 rather than going
     * through UIHelper.
     */
    private static void toTransLinkActivity(Context context, String value, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("link", value);
        bundle.putInt("flag", 3);
        Intent intent = new Intent(context, JrTransActionActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same flag 0 bundle as toLinkActivity but with an empty title and without NO_SHARE or a
     * color.
     */
    private static void toNormalLinkActivity(Context context, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("link", value);
        bundle.putInt("flag", 0);
        bundle.putString("title", "");
        UIHelper.showActionActive(context, bundle);
    }

    /**
     * Does nothing for a null bean and shows a toast instead of sharing when
     * ConfigManager.shieldForClassFunction is true. The share target picks the route: with no
     * target only mini-program jumps are possible, named targets hide the other panel entries, and
     * unknown targets show the panel unchanged.
     */
    private static void share(Context context, ShareInfoBean shareInfo) {
        if (shareInfo == null) return;
        if (ConfigManager.shieldForClassFunction(context)) {
            ToastUtils.showToast(context, "设备不支持分享", ToastUtils.LONG);
            return;
        }
        DebugLog.d("shareInfo:" + shareInfo);
        String to = shareInfo.getShareTo();
        ShareOtherBean otherBean = shareInfo.getOther();
        String url = shareInfo.getUrl();
        ShareParams params = new ShareParams(shareInfo.getTitle(),
                shareInfo.getDesc(), shareInfo.getImg(),
                url, 103, "");
        // Without a URL the content is shared as an image only.
        if (TextUtils.isEmpty(url)){
            params.setShareType(ShareType.TYPE_IMAGE);
        }
        // An empty target with no other bean, or with a jump other than share or open, results in
        // no action.
        if (TextUtils.isEmpty(to)) {
            if (otherBean != null) {
                if (TextUtils.equals("share", otherBean.getJump())) { //分享小程序
                    WeChatMp.shareToWeChatMp(context,
                            shareInfo.getTitle(),
                            shareInfo.getDesc(),
                            url,
                            shareInfo.getImg(),
                            otherBean.getMpId(), otherBean.getPath(), otherBean.getMpType());
                } else if (TextUtils.equals("open", otherBean.getJump())) { //跳转到小程序
                    WeChatMp.openWeChatMp(context, otherBean.getMpId(), otherBean.getPath(), otherBean.getMpType());
                }
            }
        } else {
            switch (to) {
                case "wechat":
                    // Hides the QQ, Sina and system entries so the panel offers the wechat target.
                    params.setHideQQ(true); //隐藏qq
                    params.setHideSina(true); //隐藏新浪
                    params.setHideSystem(true);//隐藏更多
                    ShareSDK.share(context, params, new ShareCallbackImpl());
                    break;
                // Both spellings of the QQ target are accepted.
                case "QQ":
                case "qq":
                    params.setHideWeChat(true); //隐藏微信
                    params.setHideSina(true); //隐藏新浪
                    params.setHideSystem(true);//隐藏更多
                    ShareSDK.share(context, params, new ShareCallbackImpl());
                    break;
                // Same mini-program handling as the empty-target branch; without other data
                // nothing happens.
                case "wechat_mp":
                    if (otherBean != null) {
                        if (TextUtils.equals("share", otherBean.getJump())) { //分享小程序
                            WeChatMp.shareToWeChatMp(context,
                                    shareInfo.getTitle(),
                                    shareInfo.getDesc(),
                                    url,
                                    shareInfo.getImg(),
                                    otherBean.getMpId(), otherBean.getPath(), otherBean.getMpType());
                        } else if (TextUtils.equals("open", otherBean.getJump())) { //跳转到小程序
                            WeChatMp.openWeChatMp(context, otherBean.getMpId(), otherBean.getPath(), otherBean.getMpType());
                        }

                    }
                    break;
                // Unrecognised targets open the share panel with no entries hidden.
                default:
                    ShareSDK.share(context, params, new ShareCallbackImpl());
                    break;
            }
        }
    }

    //打开会员购买页面
    public static void showVip(Context context, String sourcePage) {
        // When CommonUtils.isXinYunWang() is true the web purchase page is opened through goVip;
        // otherwise the primary VIP page gets the channel meta-data value and the source page.
        DebugLog.d("打开vip购买页面");
        if (CommonUtils.isXinYunWang()) {
            goVip(context);
        } else {
            JrWeexUtils.openPrimaryVipPage(context, AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL"), sourcePage);
        }
    }

    //打开我的书架
    public static void showMineBook(Context context, String color) {
        DebugLog.d("打开我的书架");
        Intent intent = new Intent(context, PrimaryMineBookshelfActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("color", color);
        context.startActivity(intent);
    }

    //打开我的专辑
    public static void showMineMusic(Context context, String color) {
        DebugLog.d("打开我的专辑");
        Intent intent = new Intent(context, PrimaryMineAudioActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("color", color);
        context.startActivity(intent);
    }

    //打开阅读数据
    public static void showReadData(Context context, String color) {
        DebugLog.d("打开阅读数据");
        // The channel is read from the application context rather than the given one; one specific
        // channel gets the achievement chart page, every other channel gets the read-data page.
        if (TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance().getApplicationContext(), "BaiduMobAd_CHANNEL"), "xzy")) {
            openAchieve(context);
        } else {
            JrWeexUtils.openPrimaryReadDataPage(context,color);
        }
    }

    private static void openAchieve(Context context) {
        // TopControl.CURRENT_SERVER equal to 1 selects the test page address; any other value
        // selects the production one.
        JrWeexUtils.openWeexPage(context, (TopControl.CURRENT_SERVER == 1) ?
                "https://testweex.kidsread.example/test/myChart/app/web/index.html?_wx_tpl=https://testweex.kidsread.example/test/myChart/app/pages/index/entry.js" :
                "https://weex.kidsread.example/pro/myChart/app/web/index.html?_wx_tpl=https://weex.kidsread.example/pro/myChart/app/pages/index/entry.js");
    }

    //打开商城页面
    public static void showShop(Context context, String color) {
        DebugLog.d("打开商城");
        JrWeexUtils.openPrimaryShopPage(context,color);
    }


    /**
     * Reads the target URL through a chain of account getters; any exception along the chain
     * leaves it empty and nothing opens.
     */
    private static void goVip(Context context) {
        String pingUrl = "";
        try {
            pingUrl = UserManager.newInstance().getAuthorInfo().getTotalSub().getTargetUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(pingUrl)) {
            // Common request parameters plus the third-party token are appended to the URL before
            // it is shown in a web view.
            Map<String, Object> params = HttpUtils.getJrCommonParams();
            params.put("token3", CkcBookManager.getInstance().getThirdToken());
            //附加参数到请求url中
            pingUrl = HttpUtils.pingUrl(pingUrl, params);
            DebugLog.d("pay request url:" + pingUrl);
            UIHelper.showWebViewActivity(context, pingUrl, "vip");
        }

    }

    //上报行为
    private static void recordFuncClick(ChannelContentBean bean) {
        // Reports a click on the item's function code to /api/func/access; items without fcode are
        // not reported. The response is ignored on both success and failure.
        if (bean == null) return;
        String fcode = bean.getFcode();
        if (TextUtils.isEmpty(fcode)) return;
        ViseHttp.POST("/api/func/access")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("fcode", fcode)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    protected Class getClassType() {
                        return null;
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }


}
