// Stand-in for io.dcloud.feature.uniapp.bridge.UniJSCallback (uni-app SDK, not served by Maven
// Central): the callback a mini program page passes to a module method.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
