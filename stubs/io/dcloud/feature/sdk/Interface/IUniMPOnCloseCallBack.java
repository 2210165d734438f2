// Stand-in for io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack (uni-app SDK, not served by
// Maven Central): told when a mini program closes.
package io.dcloud.feature.sdk.Interface;

public interface IUniMPOnCloseCallBack {

    void onClose(String appid);
}
