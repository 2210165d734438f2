// Stand-in for io.dcloud.feature.sdk.Interface.IDCUNIMPPreInitCallback (uni-app SDK, not served by
// Maven Central): told when DCUniMPSDK.initialize has finished.
package io.dcloud.feature.sdk.Interface;

public interface IDCUNIMPPreInitCallback {

    void onInitFinished(boolean isSuccess);
}
