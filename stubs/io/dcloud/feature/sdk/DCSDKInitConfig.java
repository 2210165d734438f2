// Stand-in for io.dcloud.feature.sdk.DCSDKInitConfig (uni-app SDK, not served by Maven Central):
// the options DCUniMPSDK.initialize gets.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {

    private boolean mEnableBackground;

    private DCSDKInitConfig() {
    }

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder() {
        }

        public Builder setEnableBackground(boolean enableBackground) {
            config.mEnableBackground = enableBackground;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
