// Stand-in for io.dcloud.feature.uniapp.common.UniModule (uni-app SDK, not served by Maven
// Central): base of the app's uni-app modules. com.taobao.weex.WXSDKInstance makes one per
// instance and module name, sets mWXSDKInstance, and passes the host's lifecycle on to it.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public class UniModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
