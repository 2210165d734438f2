// Stand-in for io.dcloud.feature.sdk.Interface.IUniMP (uni-app SDK, not served by Maven Central):
// an opened mini program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {

    String getAppid();

    boolean isRuning();

    boolean closeUniMP();
}
