/*
 * Binds a presenter and optional load-state pages to the activity lifecycle. onCreate sets status
 * bar translucency before the superclass runs, applies any requested orientation, then creates the
 * presenter and attaches this activity as its view. Each setContentView overload then runs
 * registerLoadService, initView and initData in that order, so the init hooks run only once a
 * layout is set, and they run again if one is set twice. The page-switch helpers act only when
 * isNeedOverUI returned true at registration; otherwise mLoadService stays null and they do
 * nothing.
 */
package com.telvolia.corelib.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.telvolia.corelib.loadsir.CommonEmptyCallback;
import com.telvolia.corelib.loadsir.CommonErrorCallback;
import com.telvolia.corelib.loadsir.CommonLoadingCallback;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;

/**
 * MVP Activity 基类
 * 子类在 onCreate 里 setContentView，设置布局后依次调用 initView、initData。
 * createPresenter 返回的 Presenter 在 onCreate 中绑定当前页面，onDestroy 时解绑。
 */
public abstract class SuperActivity<V extends BaseIView, T extends BasePresenter<V>> extends SuperBaseActivity
        implements BaseIView {

    // 上下文
    protected Context mContext;

    /**
     * Null when createPresenter returns null, and every use below checks for that.
     */
    protected T mPresenter;

    /**
     * Assigned only by registerLoadService when isNeedOverUI is true, and null otherwise.
     */
    protected LoadService<CommonLoadingCallback> mLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Runs before super.onCreate so the window flags are in place before the superclass and
        // any layout touch the window.
        if (needAutoImmersive()) {
            setTranslucentStatus();
        }
        super.onCreate(savedInstanceState);
        DebugLog.d("onCreate:" + getClass().getSimpleName());
        // UNSPECIFIED is skipped, so the current orientation setting stays in effect unless a
        // fixed one is requested.
        if (autoScreenOrientation()) {
            int orientation = getOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                setRequestedOrientation(orientation);
            }
        }
        // Created inside super.onCreate, so a subclass that sets its layout after calling super
        // already has the presenter in initView and initData.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The activity must implement V. The cast is unchecked, so nothing here verifies it.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload starts the init chain, so setting content twice runs initView and initData
        // twice and registers the load service again.
        initSuccess();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initSuccess();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initSuccess();
    }

    /**
     * 布局设置后：先注册加载页，再初始化控件，最后初始化数据
     */
    private void initSuccess() {
        // Registration comes before initView and initData, so those hooks can already call the
        // show methods. It works on the content that was just set.
        registerLoadService();
        initView();
        initData();
    }

    /**
     * 初始化View控件
     */
    protected void initView() {
    }

    /**
     * 数据初始化,在View初始化之后
     */
    protected abstract void initData();

    /**
     * 创建Presenter，没有时返回 null
     */
    protected abstract T createPresenter();

    /**
     * 是否由基类设置屏幕方向
     */
    protected boolean autoScreenOrientation() {
        return true;
    }

    /**
     * 屏幕方向，强制横屏的版本为横屏
     */
    protected int getOrientation() {
        // Returns landscape only when CommonUtils.isShowLandspace() is true. Otherwise it returns
        // UNSPECIFIED, which onCreate treats as leaving the orientation unchanged.
        if (CommonUtils.isShowLandspace()) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * 是否自动沉浸
     */
    protected boolean needAutoImmersive() {
        return true;
    }

    /**
     * 内容延伸到透明的状态栏下
     */
    protected void setTranslucentStatus() {
        Window window = getWindow();
        // The translucent flags must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added for
        // setStatusBarColor to take effect. LAYOUT_FULLSCREEN then lets content draw under the
        // transparent bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 全屏，隐藏状态栏
     */
    protected void setWindowsFullscreen() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Added back after the clear above, so the navigation bar ends up translucent while the
        // status bar is hidden.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 是否用 LoadSir 管理加载、错误、空页面
     */
    protected boolean isNeedOverUI() {
        return false;
    }

    private void registerLoadService() {
        // When this is false, mLoadService stays null and every show method below returns without
        // effect.
        if (!isNeedOverUI()) {
            return;
        }
        // 点击重试时先显示加载页，再调用 retry()
        mLoadService = LoadSir.getDefault().register(this, v -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonLoadingCallback.class);
            }
            // The loading page is already showing by now, so an overriding retry only needs to
            // fetch data and then call one of the show methods.
            retry();
        });
    }

    /**
     * 重试
     */
    protected void retry() {
        DebugLog.d("retry");
    }

    protected void showLoadingSuccess() {
        if (mLoadService != null) {
            // Does nothing when no load service is registered.
            mLoadService.showSuccess();
        }
    }

    /**
     * 200 ms 后显示错误页，需在主线程调用
     */
    protected void showLoadingFailed() {
        // The Handler binds to the calling thread's Looper, so calling this from a thread without
        // one throws. Because of the 200 ms delay, a showLoadingSuccess made within that window is
        // overwritten by the error page.
        new Handler().postDelayed(() -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonErrorCallback.class);
            }
        }, 200);
    }

    protected void showEmptyView() {
        // Uses the same 200 ms delayed switch as the error page. Each call posts its own runnable,
        // so when several are pending, the one posted last shows last.
        new Handler().postDelayed(() -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonEmptyCallback.class);
            }
        }, 200);
    }

    /**
     * 读取颜色资源
     */
    protected int getResourcesColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * 读取刘海屏的安全距离，存到 CommonConstants.safeWidth
     */
    protected void getNotchParams() {
        // DisplayCutout exists from API 28, so on earlier versions CommonConstants.safeWidth is
        // left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        final View decorView = getWindow().getDecorView();
        // 附着到窗口后才能拿到 insets
        decorView.post(() -> {
            // The insets are null while the decor view is detached, in which case nothing is
            // recorded.
            if (decorView.getRootWindowInsets() == null) {
                return;
            }
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            if (displayCutout == null) {
                DebugLog.d("不是刘海屏");
                return;
            }
            // Keeps the larger side inset, so one value covers a cutout on either side; for
            // example, 0 on the left and 80 on the right gives 80.
            CommonConstants.safeWidth = Math.max(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight());
            DebugLog.d("刘海屏安全距离:" + CommonConstants.safeWidth);
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the superclass teardown, and its reference is kept
        // rather than set to null.
        super.onDestroy();
        // 解绑页面，之后的回调拿不到 View
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
