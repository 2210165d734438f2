/*
 * Shows one full-screen button that opens a mini-program through the SDK singleton, with
 * MySplashView set as its splash class.
 */
package com.telvolia.unimp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class TestPageActivity extends Activity {

    /**
     * Kept so the click lambda can pass this activity to the SDK.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        FrameLayout layout = new FrameLayout(this);
        Button button = new Button(this);
        button.setText("点击我跳转小程序");
        button.setOnClickListener(e->{
                try {
                    UniMPOpenConfiguration config = new UniMPOpenConfiguration();
                    // The class, not an instance, is given, so the SDK creates the splash view
                    // itself.
                    config.splashClass = MySplashView.class;
                    DCUniMPSDK.getInstance().openUniMP(context, "__UNI__APPID", config);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

        });
        layout.addView(button);
        this.setContentView(layout);
    }


}
