/*
 * Base for this module's landscape activities. It fixes the orientation, hides the bottom UI on
 * create, turns off auto immersion and manages a floating audio control (ExpendView) laid over the
 * window's content view. Whether the control shows rests on three things: the subclass hook
 * showAudioControl, the stored int key_show_audio_cover, and whether AudioPlayManager's playlist
 * has items. showPlayIcon reconciles these on every onResume and on ShowCoverEvent, while
 * MusicCloseEvent and the control's close button tear it down. vp, expendView and iconBgColor are
 * shared by these paths, and expendView is null whenever no control is attached.
 */
package com.telvolia.primary.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.telvolia.account.manager.UserManager;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.base.BaseIView;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.event.SDLackEvent;
import com.telvolia.event.ShowCoverEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.third.ui.view.LackSpaceActivity;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.widget.ExpendView;

import java.util.List;

import telvolia.kids_iread.AudioResource;

public abstract class PrimaryBaseActivity<V extends BaseIView, T extends BasePresenter<V>> extends SuperActivity
    <V, T> {

  private ViewGroup vp;
  private ExpendView expendView;
  /**
   * -1001 marks "no colour set"; showPlayIcon only pushes the colour to the control when the field
   * differs from this value.
   */
  private int iconBgColor = -1001;

  protected boolean isZh;

  /**
   * Subclasses return true to allow the floating audio control; with false, showPlayIcon removes
   * any control that exists.
   */
  protected boolean showAudioControl() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the value is ready for any code the superclass's onCreate runs.
    isZh = TDevice.isZh(this);
    super.onCreate(savedInstanceState);
    ScreenUtils.hideBottomUIMenu(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-run on every resume so the control reflects playlist or stored-flag changes made while
    // another screen was in front.
    showPlayIcon();
    overridePendingTransition(2130771984, 2130771983);
  }

  @Override
  protected void onPause() {
    super.onPause();
    overridePendingTransition(2130771982, 2130771985);
  }

  @Override
  protected int getOrientation() {
    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
  }

  @Override
  protected boolean needAutoImmersive() {
    return false;
  }

  public void onEvent(SDLackEvent event) {
    //存储空间不足
    DebugLog.d("SDLackEvent");
    startActivity(new Intent(this, LackSpaceActivity.class));
  }

  public void onEvent(MusicCloseEvent event) {
    DebugLog.d("");
    // Only type 1 closes the control and stores 0, so later screens keep it hidden until a
    // ShowCoverEvent stores 1 again; other types are ignored.
    if(event.getType() == 1){
      hideMusicCover();
      SPUtils.getInstance().put("key_show_audio_cover", 0);
    }
  }

  /**
   * Exits AudioPlayManager and detaches the control; clearing expendView lets a later showPlayIcon
   * build a fresh one.
   */
  public void hideMusicCover() {
    AudioPlayManager.getInstance().exit();
    if (vp != null) {
      vp.removeView(expendView);
    }
    expendView = null;
  }

  public void onEvent(ShowCoverEvent event) {
    DebugLog.d("");
    // Stores 1 before calling showPlayIcon, which reads the flag back to decide whether to show.
    SPUtils.getInstance().put("key_show_audio_cover", 1);
    showPlayIcon();
  }

  /**
   * The colour is kept so a control created later also gets it; an existing control is updated at
   * once.
   */
  protected void setIconBgColor(int bgColor) {
    iconBgColor = bgColor;
    if (expendView != null) {
      expendView.setIconBgColor(iconBgColor);
    }
  }

  public void showPlayIcon() {
    int showAudioCover = SPUtils.getInstance().getInt("key_show_audio_cover", 0);
    DebugLog.d("showAudioCover:" + showAudioCover + ",className:" + getClass().getSimpleName());
    // Both conditions must hold; otherwise the else branch detaches any control.
    if (showAudioControl() && showAudioCover == 1) {
      List<AudioResource> list = AudioPlayManager.getInstance().getCurrentPlayList();
      // Created only while expendView is null and the playlist has items; it is added to
      // android.R.id.content, so it overlays the activity's own layout.
      if (expendView == null && list.size() > 0) {
        expendView = new ExpendView(this);
        vp = getWindow().getDecorView().findViewById(android.R.id.content);
        vp.addView(expendView);
        expendView.setClickListener(new ExpendView.ExpendViewListener() {
          @Override
          public void onCloseClick() {
            if (vp != null) {
              vp.removeView(expendView);
            }
            AudioPlayManager.getInstance().exit();
            expendView = null;
          }

          @Override
          public void onPlay() {
            // Starting play from the control pauses the MusicPlay player.
            MusicPlay.getInstance(mContext).pause();
          }

          @Override
          public void onPause() {

          }
        });
      }
      if (expendView != null) {
        // An empty playlist detaches the control and stores 0, so later screens also stop showing
        // it until a ShowCoverEvent arrives.
        if (list.isEmpty()) {
          if (vp != null) {
            vp.removeView(expendView);
          }
          expendView = null;
          SPUtils.getInstance().put("key_show_audio_cover", 0);
        } else {
          // A control that stays has its position, contents and the current user id and token
          // refreshed on each call.
          expendView.resetPosition();
          expendView.updateExpendView();
          expendView.setUserId(UserManager.newInstance().getUserId());
          expendView.setToken(UserManager.newInstance().getJrToken());
        }
      }
      if (expendView != null && iconBgColor != -1001) {
        expendView.setIconBgColor(iconBgColor);
      }
    } else {
      if (expendView != null) {
        if (vp != null) {
          vp.removeView(expendView);
        }
        expendView = null;
      }
    }
  }

  @Override
  protected void onHomeKeyPressed() {
    sendHomePressedBroadcast();
  }

  @Override
  protected void onHomeKeyLongPressed() {
    sendHomePressedBroadcast();
  }

  protected void sendHomePressedBroadcast() {
    // Both the short and the long home press lead here; the jr.action.home.pressed broadcast goes
    // out only while MyLifecycleHandler reports the app in the foreground.
    if (MyLifecycleHandler.isApplicationInForeground()) {
      Intent intent = new Intent();
      intent.setAction("jr.action.home.pressed");
      sendBroadcast(intent);
    }
  }
}
