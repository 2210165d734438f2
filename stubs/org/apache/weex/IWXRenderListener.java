// Stand-in for org.apache.weex.IWXRenderListener (Apache Weex, not served by Maven Central): the
// callbacks an instance makes while it renders a page.
package org.apache.weex;

import android.view.View;

public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
