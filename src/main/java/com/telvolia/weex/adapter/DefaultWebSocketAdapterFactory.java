package com.telvolia.weex.adapter;

import org.apache.weex.appfram.websocket.IWebSocketAdapterFactory;

/**
 * Weex WebSocket 适配器工厂。引擎替身不建立 WebSocket 连接，不调用其任何方法
 */
public class DefaultWebSocketAdapterFactory implements IWebSocketAdapterFactory {
}
