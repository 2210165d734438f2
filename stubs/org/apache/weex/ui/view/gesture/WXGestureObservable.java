// Stand-in for org.apache.weex.ui.view.gesture.WXGestureObservable (Apache Weex, not served by
// Maven Central): a view that passes its touches to a WXGesture.
package org.apache.weex.ui.view.gesture;

public interface WXGestureObservable {

    void registerGestureListener(WXGesture wxGesture);

    WXGesture getGestureListener();
}
