/*
 * Builds the splash view for the mini-program SDK: a blue frame with the first string argument
 * centred in white text. It also removes that frame from the given container when the SDK closes
 * the splash.
 */
package com.telvolia.unimp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class MySplashView implements IDCUniMPAppSplashView {

    /**
     * Holds the latest splash so onCloseSplash can remove it; a later getSplashView call replaces
     * it.
     */
    FrameLayout splashView;

    @Override
    public View getSplashView(Context context, String s, String s1, String s2)
    {

        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.BLUE);
        TextView rl = new TextView(context);
        // Only the first string argument is shown; the other two are ignored.
        rl.setText(s);
        rl.setTextColor(Color.WHITE);
        rl.setTextSize(20);
        rl.setGravity(Gravity.CENTER);
        // Full width and a fixed 100 px height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        // Centres the 100 px text strip vertically in the blue frame.
        lp.gravity=Gravity.CENTER;
        splashView.addView(rl, lp);
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup viewGroup) {
        // With a null container nothing is removed.
        if (viewGroup != null) {
            viewGroup.removeView(splashView);
        }
    }

}
