/*
 * Shows the app version with a channel suffix and opens web pages from three rows. The version
 * text is built once in initView. Each row click is passed to the hosting SettingsActivity as a
 * fixed page code. No presenter is used.
 */
package com.telvolia.abroad.settings.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.TopControl;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentAboutJoyReaderBinding;

public class AboutJoyReaderFragment extends BaseFragment implements View.OnClickListener {
    FragmentAboutJoyReaderBinding mBinding;
    @Override
    protected View setRootView() {
        mBinding = FragmentAboutJoyReaderBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        // The channel is read from the app's manifest meta-data and shown in parentheses after the
        // version.
        String channel = AppUtils.getAppMetaData(mContext, "BaiduMobAd_CHANNEL");
        String showChannel="("+channel+")";
        String versionName = TDevice.getVersionName(mContext);
        // Keeps everything before the last dot, e.g. "2.3.1" becomes "2.3".
        String versionNameIsDebug1 = versionName.substring(0, versionName.lastIndexOf("."));
        // Debug builds show the full name, e.g. "2.3.1(x)", and other builds show the trimmed one,
        // e.g. "2.3(x)".
        mBinding.tvAppVersion.setText(TopControl.ISDEBUG?versionName + showChannel:versionNameIsDebug1 + showChannel);
        mBinding.rlAbout.setOnClickListener(this);
        mBinding.rlPrivate.setOnClickListener(this);
        mBinding.rlTerms.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        FragmentActivity act = getActivity();
        // Clicks do nothing unless the host is SettingsActivity, which owns the web-view
        // navigation.
        if(act instanceof SettingsActivity){
            // Each row passes its own page code (8, 7 or 6) unchanged, along with true.
            switch (v.getId()){
                case R.id.rl_about:
                    ((SettingsActivity) act).jumpWebViewFragment(8,true);
                    break;
                case R.id.rl_private:
                    ((SettingsActivity) act).jumpWebViewFragment(7,true);
                    break;
                case R.id.rl_terms:
                    ((SettingsActivity) act).jumpWebViewFragment(6,true);
                    break;
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page has no presenter, so the base class gets null.
        return null;
    }
}
