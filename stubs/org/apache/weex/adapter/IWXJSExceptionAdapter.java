// Stand-in for org.apache.weex.adapter.IWXJSExceptionAdapter (Apache Weex, not served by Maven
// Central): receives script exceptions.
package org.apache.weex.adapter;

import org.apache.weex.common.WXJSExceptionInfo;

public interface IWXJSExceptionAdapter {

    void onJSException(WXJSExceptionInfo exception);
}
