// Stand-in for org.apache.weex.common.WXModule (Apache Weex, not served by Maven Central): base of
// the app's modules. WXSDKInstance makes one per instance and module name, sets mWXSDKInstance, and
// passes the host's lifecycle on to it.
package org.apache.weex.common;

import android.content.Intent;

import org.apache.weex.WXSDKInstance;

public class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
