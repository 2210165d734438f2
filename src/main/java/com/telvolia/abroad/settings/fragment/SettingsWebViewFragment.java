/*
 * Hosts a settings web page in a WebView and picks both the page and its header from an integer
 * type read from the Bundle handed to initData. initView builds the JavaScript bridge and web
 * client, registers this fragment with the ActionPresent singleton and configures the WebView.
 * initData then sets the header for the type and loads the URL produced for it. The fragment is
 * also the callback target for web events: it stores parameters pushed from the page, re-registers
 * the bridge on URL requests, and finishes or pops the host activity on demand. ActionPresent is
 * released in onDestroy.
 */
package com.telvolia.abroad.settings.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.ui.action.ActionPresent;
import com.telvolia.ui.action.ActionPresentCallBack;
import com.telvolia.web.WebConstants;
import com.telvolia.web.client.JrWebClient;
import com.telvolia.web.client.JsAlertWebChromeClient;
import com.telvolia.web.interf.OnWebEvent;
import com.telvolia.web.jsToJava.JsToAndroid;

import java.util.Map;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentSettingsWebViewBinding;

public class SettingsWebViewFragment extends BaseFragment implements OnWebEvent, ActionPresentCallBack {
    private FragmentSettingsWebViewBinding mBinding;

    protected JrWebClient mWebClient;

    /**
     * Holds the last map passed to sendLocalParams; each call replaces it rather than merging into
     * it.
     */
    protected Map<String, String> paramsMap;

    /**
     * Bridge bound to the settings WebView with this fragment as its callback; it is exposed to
     * page scripts under the name "stub", both here and again in executeUrlRequest.
     */
    protected JsToAndroid jsToAndroid;

    @Override
    protected View setRootView() {
        mBinding = FragmentSettingsWebViewBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        jsToAndroid = new JsToAndroid(mContext, mBinding.wvSettings, this);
        mWebClient = new JrWebClient(mContext, jsToAndroid, this);
        // Registers this fragment and its activity with the shared ActionPresent; onDestroy calls
        // release to undo this.
        ActionPresent.getInstance().init(this, getActivity());
        // Runs after the bridge and client are built because initWebSettings installs both on the
        // WebView; calling it earlier would hand it null fields.
        initWebSettings(mBinding.wvSettings);

        // Both back icons share onClick, which pops the back stack only when the host is
        // SettingsActivity.
        mBinding.ivBack.setOnClickListener(view -> {
            onClick();
        });

        mBinding.iclWeb.ivCommonBack.setOnClickListener(view -> {
            onClick();
        });
    }

    private void initWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Keeps the platform user agent and appends an app marker with the installed version name,
        // so every request from this WebView carries that version.
        String userAgent = settings.getUserAgentString() + " JoyReader/" + TDevice.getVersionName(mContext);
        settings.setUserAgentString(userAgent);

        webView.setWebViewClient(mWebClient);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(jsToAndroid, "stub");
        // Progress updates go through ActionJsAlertWebChromeClient, which logs each value.
        webView.setWebChromeClient(new ActionJsAlertWebChromeClient().build(getActivity()));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no bundle nothing is titled or loaded. A missing "type" key reads as 0, which
        // matches no case in initTitle and makes getUrl return "".
        if (savedInstanceState != null) {
            int type = savedInstanceState.getInt("type");
            initTitle(type);
            WebViewUtils.loadUrlSafelyByHttps(mBinding.wvSettings, getUrl(type));
        }
    }

    public void onClick(
    ) {
        // Outside SettingsActivity a back tap does nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            SettingsActivity settingsActivity = (SettingsActivity) activity;
            settingsActivity.popBackStack();
        }
    }

    /**
     * Types 5, 11 and 16 hide the floating back icon and 6 to 8 show it. Types 14 and 15 show the
     * shared header with its own back icon and a title, and 15 also hides the floating icon. Any
     * other value leaves the layout untouched. Under 14 the title is literal text chosen by isZh,
     * not a resource.
     */
    private void initTitle(int type) {
        switch (type) {
            case 5:
            case 11:
            case 16:
                mBinding.ivBack.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
            case 8:
                mBinding.ivBack.setVisibility(View.VISIBLE);
                break;
            case 14:
                mBinding.iclWeb.rlSettingsCommonHeader.setVisibility(View.VISIBLE);
                mBinding.iclWeb.ivCommonBack.setVisibility(View.VISIBLE);
                if (isZh) {
                    mBinding.iclWeb.tvHeaderTitle.setText("通讯地址管理");
                } else {
                    mBinding.iclWeb.tvHeaderTitle.setText("Address");
                }
                break;
            case 15:
                mBinding.iclWeb.rlSettingsCommonHeader.setVisibility(View.VISIBLE);
                mBinding.iclWeb.ivCommonBack.setVisibility(View.VISIBLE);
                mBinding.ivBack.setVisibility(View.GONE);
                mBinding.iclWeb.tvHeaderTitle.setText(R.string.set_account_eventcode);
                break;
            default:
                break;

        }
    }

    /**
     * Each known type maps to a base URL that HttpUtils.pingUrl joins with
     * HttpUtils.getJrCommonParams; any other type returns "".
     */
    private String getUrl(int type) {
        switch (type) {
            case 5:
                return HttpUtils.pingUrl(ApiConstans.getBuyHistory(), HttpUtils.getJrCommonParams());
            case 6:
                return HttpUtils.pingUrl(ApiConstans.getTermsOfUse(), HttpUtils.getJrCommonParams());
            case 7:
                return HttpUtils.pingUrl(ApiConstans.getPrivacyPolicy(), HttpUtils.getJrCommonParams());
            case 8:
                return HttpUtils.pingUrl(ApiConstans.getAboutJR(), HttpUtils.getJrCommonParams());
            case 11:
                return HttpUtils.pingUrl(WebConstants.getContactUsUrl(), HttpUtils.getJrCommonParams());
            case 14:
                // This type uses a literal relative path instead of a getter from ApiConstans or
                // WebConstants.
                return HttpUtils.pingUrl("/apiweb/server/user/getUserAddressListPage", HttpUtils.getJrCommonParams());
            case 15:
                return HttpUtils.pingUrl(ApiConstans.getActivityCode(), HttpUtils.getJrCommonParams());
            case 16:
                return HttpUtils.pingUrl(ApiConstans.getWaWaCoinVipPage(), HttpUtils.getJrCommonParams());
            default:
                return "";
        }
    }

    @Override
    public void sendLocalParams(Map<String, String> params) {
        paramsMap = params;
    }

    @Override
    public void executeUrlRequest(String url, WebView webView) {
        // Re-adds the bridge under "stub" to whichever WebView the web client passes in.
        webView.addJavascriptInterface(jsToAndroid, "stub");
    }

    /**
     * This and the other empty overrides below ignore those web events in this fragment.
     */
    @Override
    public void refreshPreView() {

    }

    @Override
    public void launchPurchase(String orderType, String price, String from, String goodsId, boolean more) {

    }

    @Override
    public void updateApplication() {

    }

    @Override
    public void activityFinish() {
        // Finishes the whole host activity, not just this fragment's back-stack entry.
        getActivity().finish();
    }

    @Override
    public void showOptions(Map<String, String> options) {

    }

    @Override
    public void hideCloseBtn() {

    }

    @Override
    public void baiduMtjHtmlEvent(String eventCode, String eventLabel) {

    }

    @Override
    public void sendRedirect(String examSid, String remId, int header) {

    }

    @Override
    public void onHideProgress(String url, boolean isSubUrlRequest) {

    }

    @Override
    public void closeNotice() {

    }

    @Override
    public void purchase(String goodsId, Map<String, String> callbakMap) {

    }

    @Override
    public void payDetail(Map<String, String> payMethod) {

    }

    @Override
    public void recorder(String methodName, String callbackName) {

    }

    @Override
    public void stopRecordingMp3() {

    }

    @Override
    public void getJsParams(String param) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the init call made in initView.
        ActionPresent.getInstance().release();
    }

    /**
     * Chrome client whose only addition is logging each progress value after the superclass has
     * handled it.
     */
    protected class ActionJsAlertWebChromeClient extends JsAlertWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            DebugLog.d("onProgressChanged" + newProgress);
        }
    }

}
