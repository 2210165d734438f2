// Stand-in for io.dcloud.common.DHInterface.ICallBack (uni-app SDK, not served by Maven Central):
// the result callback of DCUniMPSDK.releaseWgtToRunPathFromPath.
package io.dcloud.common.DHInterface;

public interface ICallBack {

    Object onCallBack(int code, Object pArgs);
}
