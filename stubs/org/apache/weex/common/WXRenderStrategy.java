// Stand-in for org.apache.weex.common.WXRenderStrategy (Apache Weex, not served by Maven Central):
// how a page is rendered.
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    DATA_RENDER
}
