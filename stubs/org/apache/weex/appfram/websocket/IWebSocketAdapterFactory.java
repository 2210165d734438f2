// Stand-in for org.apache.weex.appfram.websocket.IWebSocketAdapterFactory (Apache Weex, not served
// by Maven Central): the type of the app's web socket factory. The stand-in engine opens no
// sockets, so it calls no member.
package org.apache.weex.appfram.websocket;

public interface IWebSocketAdapterFactory {
}
