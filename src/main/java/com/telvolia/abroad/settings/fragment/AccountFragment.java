/*
 * Account settings page that shows either a guest panel or the logged-in user's name and avatar.
 * It then hides or shows the logout and change-password rows through a chain of device and config
 * checks. initData registers a UserObserver and renders once. Each userInfoChanged renders again,
 * and onDestroy unregisters the observer. Clicks open sub-pages inside the hosting
 * SettingsActivity, start the login activity, or log out and restart at login.
 */
package com.telvolia.abroad.settings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fennolor.util.AvatarUtils;
import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.account.observer.UserObserver;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.manager.EinkWaveformManager;
import com.telvolia.primary.account.PrimaryLoginActivity;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentAccountBinding;

public class AccountFragment extends BaseFragment {
   private FragmentAccountBinding mBinding;
   private UserObserver mUserObserver;
    @Override
    protected View setRootView() {
        mBinding = FragmentAccountBinding.inflate(getLayoutInflater());
        // Listeners are attached as soon as the binding is inflated, before any rendering.
        initListener();
        return mBinding.getRoot();
    }

    @Override
    protected boolean isNeedOverUI() {
        return false;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Renders what UserManager currently holds, then calls ApiTelvolia.authorInfo with a null
        // argument.
        showUserView();
        ApiTelvolia.authorInfo(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering comes before the direct onLazyLoad call, so the first render happens at init
        // and each later user change renders again.
        registerUserObserver();
        onLazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showUserView() {
        // Any exception while rendering is printed and swallowed, which leaves the views as far as
        // they got instead of crashing the page.
        try {
            showUserInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showUserInfo() {

        //判断是否有用户信息
        if (UserManager.newInstance().isGuest()){
            //没有用户信息
            mBinding.rlGuestInfo.setVisibility(View.VISIBLE);
            mBinding.llUserInfo.setVisibility(View.GONE);
            mBinding.tvExitLogin.setVisibility(View.GONE);
        }else{
            mBinding.rlGuestInfo.setVisibility(View.GONE);
            mBinding.llUserInfo.setVisibility(View.VISIBLE);
            mBinding.tvExitLogin.setVisibility(View.VISIBLE);

            //已经登录成功
            //获得User，展示昵称和头像
            AccountUser accountUser = UserManager.newInstance().getAccountUser();
            if(accountUser!=null){
                UInfo uinfo = accountUser.getUinfo();
                if(uinfo!=null) {
                    // An empty or null nickname falls back to the login name.
                    mBinding.tvUserName.setText(TextUtils.isEmpty(uinfo.getNickname())?uinfo.getLoginame():uinfo.getNickname());
                    AvatarUtils.loadAvatar(mContext, mBinding.ivUserHead, uinfo.getAvatar(), uinfo.getGender());
                }
            }
        }
        // These checks run after the guest/user branch, and each later one can override the
        // earlier ones: on an e-ink device logout and change-password are shown again, even for a
        // guest or after shieldForClassFunction hid them, but the final isXZYYD check hides both
        // once more.
        if(CommonUtils.isLenovoJR()){
            mBinding.tvExitLogin.setVisibility(View.GONE);
        }

        if (ConfigManager.shieldForClassFunction(mContext) || CommonUtils.isGuanGongWei()) {
            mBinding.tvExitLogin.setVisibility(View.GONE);
            mBinding.rlModifyPassword.setVisibility(View.GONE);
        }
        if (EinkWaveformManager.isOnEinkDevice()) {
            mBinding.tvExitLogin.setVisibility(View.VISIBLE);
            mBinding.rlModifyPassword.setVisibility(View.VISIBLE);
        }
        if(CommonUtils.isXZYYD()) {
            mBinding.tvExitLogin.setVisibility(View.GONE);
            mBinding.rlModifyPassword.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        // All seven views go through the single onClick below.
        mBinding.rlUserInfo.setOnClickListener(this::onClick);
        mBinding.tvGuestInfo.setOnClickListener(this::onClick);
        mBinding.rlMineId.setOnClickListener(this::onClick);
        mBinding.rlModifyPassword.setOnClickListener(this::onClick);
        mBinding.rlActiveCode.setOnClickListener(this::onClick);
        mBinding.tvExitLogin.setOnClickListener(this::onClick);
        mBinding.tvToLogin.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Guest info and user info fall through to the same page.
            case R.id.tv_guest_info://游客信息
            case R.id.rl_user_info://用户信息
                jumpFragment(new UserInfoFragment());
                break;
            case R.id.rl_mine_id://短号入网码
                jumpFragment(new WaYaIDFragment());
                break;

            case R.id.rl_modify_password://修改密码
                jumpFragment(new ModifyPwdFragment());
                break;
            case R.id.rl_active_code://激活码
                // Page code 15 is passed unchanged to the web-view page.
                jumpWebFragment(15);
                break;
            case R.id.tv_exit_login://退出登录
                exitLogin();
                break;
            case R.id.tv_to_login://去注册登录
                toLogin();
                break;
        }

    }

    private void toLogin() {
        //跳转到登录注册页
        Intent intent = new Intent(mContext, PrimaryLoginActivity.class);
        // The login screen is opened with the showBackIcon extra set to true.
        intent.putExtra("showBackIcon", true);
        startActivity(intent);

    }


    private void jumpFragment(BaseFragment fragment) {
        FragmentActivity act = getActivity();
        // Navigation happens only when the host is SettingsActivity; otherwise the click is
        // ignored.
        if (act instanceof SettingsActivity) {
            ((SettingsActivity) act).jumpFragment(fragment, true);
        }
    }

    private void jumpWebFragment(int page) {
        FragmentActivity act = getActivity();
        if (act instanceof SettingsActivity) {
            ((SettingsActivity) act).jumpWebViewFragment(page, true);
        }
    }

    private void exitLogin() {
        // Logs out first, closes all tracked activities, then starts login as the only screen
        // left.
        AppContext.getInstance().Logout();
        AppManager.getAppManager().finishAllActivities();
        startActivity(new Intent(getContext(), PrimaryLoginActivity.class));
    }

    private void registerUserObserver() {
        // The observer is created once and reused, so registering and unregistering always use the
        // same instance.
        if (null == mUserObserver) {
            mUserObserver = new UserObserver() {
                @Override
                public void userInfoChanged() {
                    showUserView();
                }
            };
        }
        UserManager.newInstance().registerUserObserver(mUserObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so a destroyed fragment no longer receives
        // userInfoChanged.
        if (mUserObserver != null) {
            UserManager.newInstance().unregisterUserObserver(mUserObserver);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
