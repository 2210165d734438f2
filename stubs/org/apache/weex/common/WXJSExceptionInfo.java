// Stand-in for org.apache.weex.common.WXJSExceptionInfo (Apache Weex, not served by Maven Central):
// what a script exception reports.
package org.apache.weex.common;

public class WXJSExceptionInfo {

    private final String mInstanceId;
    private final String mBundleUrl;
    private final String mException;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, String exception) {
        mInstanceId = instanceId;
        mBundleUrl = bundleUrl;
        mException = exception;
    }

    @Override
    public String toString() {
        return "WXJSExceptionInfo{instanceId=" + mInstanceId + ", bundleUrl=" + mBundleUrl
                + ", exception=" + mException + "}";
    }
}
