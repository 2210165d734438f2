// Stand-in for org.apache.weex.InitConfig (Apache Weex, not served by Maven Central): holds the
// adapters handed to WXSDKEngine.initialize. The stand-in engine loads and draws nothing, so it
// calls none of them; WXSDKManager hands the http adapter back to the app.
package org.apache.weex;

import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.IWXJSExceptionAdapter;
import org.apache.weex.appfram.websocket.IWebSocketAdapterFactory;
import org.apache.weex.performance.IApmGenerator;

public class InitConfig {

    private IWXImgLoaderAdapter imgAdapter;
    private IWXHttpAdapter httpAdapter;
    private IWXJSExceptionAdapter jsExceptionAdapter;
    private IWebSocketAdapterFactory webSocketAdapterFactory;
    private IApmGenerator apmGenerater;

    private InitConfig() {
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder() {
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            config.jsExceptionAdapter = adapter;
            return this;
        }

        public Builder setWebSocketAdapterFactory(IWebSocketAdapterFactory factory) {
            config.webSocketAdapterFactory = factory;
            return this;
        }

        public Builder setApmGenerater(IApmGenerator generator) {
            config.apmGenerater = generator;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
