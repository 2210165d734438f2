/*
 * Shows a full-screen rest prompt. After the window is set up, it fills two titles: one with the
 * configured reading interval, one with the color of the shape the user must tap, taken from the
 * ChangeColorView in the layout. The view closes this activity itself when the right shape is
 * tapped. The back key is swallowed, so that tap is the only way out.
 */
package com.beltebex;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennolor.accountsdk.R;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StatusBarUtil;

public class BelteBexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and setContentView because requestFeature, used
        // on older releases, only works before any content is added.
        setWindowsFullscreen();
        super.onCreate(savedInstanceState);
        StatusBarUtil.hideBottomUIMenu(this);
        setContentView(R.layout.activity_protect_eye);
        int orientation = getResources().getConfiguration().orientation;
        TextView tvEyeTimeTitle2 = (TextView)findViewById(R.id.tv_eye_time_title2);
        TextView tvEyeTimeTitle = (TextView)findViewById(R.id.tv_eye_time_title);
        ChangeColorView changeView = (ChangeColorView)findViewById(R.id.change_view);
        // Hands this activity to the view before any tap can arrive, since the view's click
        // handler calls finish on it.
        changeView.finishEyeActivity(BelteBexActivity.this);
        // The target color was already chosen while setContentView inflated the view, so it can be
        // read at once.
        String tvColorStr = changeView.getTextColorStr();
        String tmpStr = "";
        // Only landscape gets the extra sentence; in portrait the title ends with the bare comma.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
           tmpStr = getString(R.string.set_tired_msg_title1);
        }
        tvEyeTimeTitle.setText(getString(R.string.set_tired_msg_title)+getReadeTimeStr()+","+tmpStr);
        tvEyeTimeTitle2.setText(getString(R.string.set_tired_msg_start)+tvColorStr+getString(R.string.set_tired_msg_end));
    }

    private void setWindowsFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Maps the stored interval in minutes to its message; with nothing stored, 30 is used. Only
     * 15, 30, 45 and 60 have their own strings, so a stored 20 keeps the 15-minute message set as
     * the starting value.
     */
    private String getReadeTimeStr() {
        String readTimeStr = getString(R.string.set_tired_msg_15);
        int time = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 30);
         switch (time) {
             case 15:
                 readTimeStr = getString(R.string.set_tired_msg_15);
                 break;
             case 30:
                 readTimeStr =getString(R.string.set_tired_msg_30);
                 break;
             case 45:
                 readTimeStr = getString(R.string.set_tired_msg_45);
                 break;
             case 60:
                 readTimeStr = getString(R.string.set_tired_msg_60);
                 break;
         }
        return readTimeStr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means the prompt can't be left without the correct tap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
