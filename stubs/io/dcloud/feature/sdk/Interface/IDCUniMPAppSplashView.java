// Stand-in for io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView (uni-app SDK, not served by
// Maven Central): the splash view a mini program shows while it starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {

    View getSplashView(Context context, String appid, String redirectPath, String appName);

    void onCloseSplash(ViewGroup rootView);
}
