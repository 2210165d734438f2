/*
 * Shows a Weex page inside a container from the layout. initData builds the page with this
 * fragment as its loading callback and points it at the URL chosen by the type in the given
 * Bundle. Each fragment lifecycle event, permission result and activity result is forwarded to the
 * WeexPageView after the superclass handles it. The null checks cover calls made before initData
 * and after onDestroy, which drops the view.
 */
package com.telvolia.abroad.settings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.weex.page.IWxViewCallback;
import com.telvolia.weex.page.WeexPageView;

import telvolia.kids_iread.databinding.FragmentSettingsWeexBinding;

public class SettingsWeexFragment extends BaseFragment implements IWxViewCallback {
    private FragmentSettingsWeexBinding mBinding;

    private WeexPageView mWeexPageView;

    private String ref;

    @Override
    protected View setRootView() {
        mBinding = FragmentSettingsWeexBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mWeexPageView = new WeexPageView(mBinding.flWeexContainer);
        mWeexPageView.setCallback(this);
        // Only type 5 maps to a page; any other type gives "", and the view is still asked to load
        // it.
        loadWXFromService(getUrl(savedInstanceState.getInt("type")));
    }

    /**
     * The host depends on TopControl.CURRENT_SERVER: the value 2 selects the first address and any
     * other value the second. Both point at the same entry script and pass bgalpha=0.
     */
    private String getUrl(int type) {
        switch (type) {
            case 5:
                return TopControl.CURRENT_SERVER == 2 ?
                        "https://weex.reader.example/pro/memberCenter/app/web/index.html?_wx_tpl=https://weex.reader" +
                                ".example/pro/memberCenter/app/pages/buyRecord_wa/entry.js&bgalpha=0"
                        : "https://testweex.reader.example/test/memberCenter/app/web/index.html?_wx_tpl=https://testweex" +
                        ".reader.example/test/memberCenter/app/pages/buyRecord_wa/entry.js&bgalpha=0";
            default:
                return "";

        }
    }

    /**
     * These loading callbacks from WeexPageView take no action here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void loadingSuccess() {

    }

    @Override
    public void loadingFailed() {

    }

    /**
     * Sets the URL before asking the view to fetch, so the load uses this url. Before initData has
     * built the view, the call is skipped.
     */
    protected void loadWXFromService(String url) {
        if (null != mWeexPageView) {
            mWeexPageView.setUrl(url);
            mWeexPageView.loadWXFromService();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mWeexPageView) {
            mWeexPageView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mWeexPageView) {
            mWeexPageView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mWeexPageView) {
            mWeexPageView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mWeexPageView) {
            mWeexPageView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("");
        if (null != mWeexPageView) {
            // Destroys the page and clears the field so that later forwarded calls are skipped.
            mWeexPageView.onDestroy();
            mWeexPageView = null;
        }
    }

    protected void setRef(String ref) {
        this.ref = ref;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fragment handles the result first, then it is passed on to the page.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != mWeexPageView) {
            mWeexPageView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mWeexPageView) {
            mWeexPageView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
