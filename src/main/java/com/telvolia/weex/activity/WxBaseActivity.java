/*
 * Hosts a Weex page view inside a container that each subclass supplies, and hands it the
 * lifecycle, key, back, permission and activity-result callbacks. initData creates the page view,
 * and every later call checks it for null, so loads and callbacks before initData or after
 * onDestroy do nothing. While resumed, the activity is registered on EventBus, sets the static
 * isActive flag and reports itself to WeexPageManager. Audio events and each resume update a
 * floating play widget through showPlayIcon, using the stored "key_show_audio_cover" flag and the
 * current play list.
 */
package com.telvolia.weex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telvolia.account.manager.UserManager;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.CloseAllEvent;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.event.ShowCoverEvent;
import com.telvolia.safe.ParentVerificationManager;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.page.IWxViewCallback;
import com.telvolia.weex.page.ViewListener;
import com.telvolia.weex.page.WeexPageView;
import com.telvolia.widget.ExpendView;

import de.greenrobot.event.EventBus;

import java.util.List;

import telvolia.kids_iread.AudioResource;

public abstract class WxBaseActivity extends SuperActivity implements ViewListener, IWxViewCallback {

    /**
     * Created in initData and set back to null in onDestroy.
     */
    private WeexPageView mWeexPageView;

    protected Context context;

    /**
     * Target used with fireEvent when the page takes the back press; it is null until a subclass
     * calls setRef.
     */
    private String ref;
    /**
     * Floating play widget, added to vp when it is created; every path that removes it also sets
     * this to null, so null means no widget is attached.
     */
    private ExpendView expendView;
    // 播放声音图标的容器
    private ViewGroup vp;

    /**
     * Static, so all instances of every subclass share one flag; onResume sets it to true and
     * onPause sets it to false.
     */
    public static boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!CommonUtils.isLenovoJR()) {
            StatusBarUtil.setNavigationBarColor(getWindow(), Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);

        MusicPlay.getInstance(this);
        context = this;
        // Hidden here on non-phones or when isPrimaryVersion is true, but onResume and
        // onTouchEvent hide it again only on non-phones.
        if (!TDevice.isPhone(this) || CommonUtils.isPrimaryVersion()) {
            StatusBarUtil.hideBottomUIMenu(this);
        }
    }

    /**
     * Translucent flags are cleared first so the fullscreen flag hides the status bar instead of
     * drawing content under a translucent one.
     */
    protected void hideStatusBar() {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The content is laid out under a visible, transparent status bar; LAYOUT_STABLE keeps the
     * content insets steady when system bars change.
     */
    protected void showStatusBar() {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        StatusBarUtil.setStatusBarColor(window, Color.TRANSPARENT);
    }

    /**
     * Deliberately left empty, so the parent's navigation bar hiding does not apply.
     */
    @Override
    public void hideNavBar() {

    }

    @Override
    protected void initData() {
        // The page renders into the subclass's container, so getContainer must already return a
        // usable view when initData runs.
        mWeexPageView = new WeexPageView(getContainer(), this);
        mWeexPageView.setCallback(this);

        showLoading();
    }

    protected void loadWXFromService(String mUrl){
        loadWXFromService(mUrl, "");
    }

    protected void loadWXFromService(String mUrl, String mBackgroundColor){
        loadWXFromService(mUrl, mBackgroundColor, "");
    }

    /**
     * An empty colour or code leaves the page view's earlier value in place, while the url is
     * always set before loading; for example, loadWXFromService(url) passes "" for both, so only
     * the url changes.
     */
    protected void loadWXFromService(String mUrl, String mBackgroundColor,String mCode) {
        if(mWeexPageView != null) {
            if (!TextUtils.isEmpty(mBackgroundColor)) {
                mWeexPageView.setColor(mBackgroundColor);
            }
            if(!TextUtils.isEmpty(mCode)){
                mWeexPageView.setCode(mCode);
            }
            mWeexPageView.setUrl(mUrl);
            mWeexPageView.loadWXFromService();
        }
    }

    protected void reload(){
        if(mWeexPageView != null) {
            mWeexPageView.reload();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWeexPageView != null) {
            mWeexPageView.onStart();
        }
    }

    @Override
    protected boolean needAutoImmersive() {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mWeexPageView != null) {
            // The page view gets the key first; the base class handles it only when the page
            // returns false.
            return mWeexPageView.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
        } else
            return super.onKeyUp(keyCode, event);
    }

    /**
     * Called once, from initData, to get the ViewGroup that holds the Weex page.
     */
    public abstract ViewGroup getContainer();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("");
    }

    @Override
    protected boolean autoScreenOrientation() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On non-phones the bottom UI is hidden again after every touch.
        if (!TDevice.isPhone(context)) {
            StatusBarUtil.hideBottomUIMenu(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TDevice.isPhone(context)) {
            StatusBarUtil.hideBottomUIMenu(this);
        }
        if (mWeexPageView != null) {
            mWeexPageView.onResume();
        }
        // This pairs with the unregister in onPause, so the MusicClose, ShowCover and CloseAll
        // events reach only a resumed instance.
        EventBus.getDefault().register(this);
        // Each resume brings the play widget back in line with the stored flag and the play list.
        showPlayIcon();

        isActive = true;
        WeexPageManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWeexPageView != null) {
            mWeexPageView.onPause();
        }
        EventBus.getDefault().unregister(this);

        isActive = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWeexPageView != null) {
            mWeexPageView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.d("");
        if (mWeexPageView != null) {
            mWeexPageView.onDestroy();
            // Set to null so any callbacks that arrive after destruction skip the page view.
            mWeexPageView = null;
        }
        // Runs each time any subclass is destroyed.
        ParentVerificationManager.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // When the page takes the press, the activity stays and the page receives
        // "diySysGobackCall" on ref; otherwise the default back handling runs.
        if(mWeexPageView != null) {
            boolean pressed = mWeexPageView.onBackPressed();
            DebugLog.d("pressed:" + pressed);
            if (!pressed) {
                super.onBackPressed();
            } else {
                mWeexPageView.fireEvent(ref, "diySysGobackCall");
            }
        }
    }

    protected void setRef(String ref) {
        this.ref = ref;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWeexPageView != null) {
            mWeexPageView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWeexPageView != null) {
            mWeexPageView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only type 2 is handled; it stops audio playback and removes the widget, and leaves the
     * stored cover flag as it is.
     */
    public void onEvent(MusicCloseEvent message) {
        if (message.getType() == 2) {
            AudioPlayManager.getInstance().exit();
            if (vp != null)
                vp.removeView(expendView);
            expendView = null;
        }
    }

    public void onEvent(ShowCoverEvent message) {
        DebugLog.d("");
        // The flag is stored before showPlayIcon runs, so the widget appears at once if the play
        // list is not empty.
        SPUtils.getInstance().put("key_show_audio_cover", 1);
        showPlayIcon();
    }

    public void onEvent(CloseAllEvent message) {
        WeexPageManager.getInstance().finishTeam();
    }

    /**
     * There are three outcomes: if the flag is not 1, the widget is removed; if the flag is 1 and
     * the play list is empty, the widget is removed and the flag is reset to 0; if the flag is 1
     * and the list has items, the widget is created when needed and then refreshed.
     */
    private void showPlayIcon() {
        int showAudioCover = SPUtils.getInstance().getInt("key_show_audio_cover", 0);
        DebugLog.d("showAudioCover:" + showAudioCover + ",className:" + getClass().getSimpleName());
        if (showAudioCover == 1) {
            List<AudioResource> currentPlayList = AudioPlayManager.getInstance().getCurrentPlayList();
            if (expendView == null && currentPlayList.size() > 0) {
                expendView = new ExpendView(this);
                // Attached to android.R.id.content, so the widget sits over the whole content area
                // whatever layout the subclass uses.
                vp = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                vp.addView(expendView);
                expendView.setClickListener(new ExpendView.ExpendViewListener() {
                    @Override
                    public void onCloseClick() {
                        if (vp != null)
                            vp.removeView(expendView);
                        AudioPlayManager.getInstance().exit();
                        expendView = null;
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onPlay() {
                        // 播放音频时暂停背景音乐
                        MusicPlay.getInstance(context).pause();
                    }
                });
            }
            // This also runs right after the widget is created, so a new widget gets the same
            // position, refresh, user id and token.
            if (expendView != null) {
                if (currentPlayList.size() == 0) {
                    if (vp != null)
                        vp.removeView(expendView);
                    expendView = null;
                    SPUtils.getInstance().put("key_show_audio_cover", 0);
                } else {
                    expendView.resetPosition();
                    expendView.updateExpendView();
                    expendView.setUserId(UserManager.newInstance().getUserId());
                    expendView.setToken(UserManager.newInstance().getJrToken());
                }
            }
        } else {
            if (expendView != null) {
                if (vp != null)
                    vp.removeView(expendView);
                expendView = null;
            }
        }
    }
}
