// Stand-in for org.apache.weex.bridge.JSCallback (Apache Weex, not served by Maven Central): the
// callback a page passes to a module method.
package org.apache.weex.bridge;

public interface JSCallback {

    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
