/*
 * Lets the user choose which server TopControl.CURRENT_SERVER selects, then restarts the app
 * against it. Each radio button maps to a number (release 2, release test 1, test 0) that is saved
 * under "evn_jr". The open button clears the user session and HTTP state, closes every tracked
 * activity, rebuilds the HTTP client from NetConstants.getJrBaseUrl() and starts AppStart.
 */
package com.telvolia.ui.signIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.AppStart;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.util.NetConstants;

import telvolia.kids_iread.R;

public class SwitchEvnActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before setContentView so the layout is drawn full screen from the
        // start.
        fullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_evn);
        // Each time the screen opens, the saved value is reset to 2, the release number, before
        // any choice is made.
        SPUtils.getInstance().put("evn_jr", 2);
        RadioGroup rg = findViewById(R.id.rg);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch(checkedId) {
                case R.id.rb_release:
                    TopControl.CURRENT_SERVER = 2;
                    break;
                case R.id.rb_release_test:
                    TopControl.CURRENT_SERVER = 1;
                    break;
                case R.id.rb_test:
                    TopControl.CURRENT_SERVER = 0;
                    break;
            }

            SPUtils.getInstance().put("evn_jr", TopControl.CURRENT_SERVER, true);
        });

        // The order matters: session and HTTP state are cleared and all activities closed before
        // the client is rebuilt and AppStart runs.
        findViewById(R.id.bt_open).setOnClickListener(v -> {
            UserManager.newInstance().clearUserCache();
            AppContext.getInstance().Logout();
            ViseHttp.cancelAll();
            ViseHttp.clearCache();
            // Records that an environment switch happened, for code that runs after the restart.
            SPUtils.getInstance().put("evn_switch", true, true);
            ActivityManager.getInstance().finishActivityList();
            AppManager.getAppManager().finishAllActivities();
            HttpUtils.initHttp(this, NetConstants.getJrBaseUrl(), 30, 30, 10, 1, 1000,false,false);
            Intent goToMainIntent = new Intent(this, AppStart.class);
            startActivity(goToMainIntent);
            finish();
        });
    }

    /**
     * Hides the status bar, lets content lay out behind the system bars and makes the navigation
     * bar translucent. On Android 9 (API 28) and later the window also extends into short-edge
     * display cutouts.
     */
    private void fullscreen(){
        Window window = getWindow();
        //先清除半透明的状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        //然后再适配全面屏
        //设置隐藏状态栏，并适当全面屏手机刘海屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //导航栏半透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
