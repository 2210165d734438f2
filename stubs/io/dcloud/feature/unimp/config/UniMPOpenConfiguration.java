// Stand-in for io.dcloud.feature.unimp.config.UniMPOpenConfiguration (uni-app SDK, not served by
// Maven Central): how DCUniMPSDK.openUniMP opens a mini program.
package io.dcloud.feature.unimp.config;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

import org.json.JSONObject;

public class UniMPOpenConfiguration {

    public String redirectPath;
    public JSONObject arguments;
    public Class<? extends IDCUniMPAppSplashView> splashClass;
}
