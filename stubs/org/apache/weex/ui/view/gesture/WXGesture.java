// Stand-in for org.apache.weex.ui.view.gesture.WXGesture (Apache Weex, not served by Maven
// Central): the touch handler of a component's view. No page listens for gestures here, so it
// fires no gesture events; it keeps its switches and, while asked to, stops the parents from
// taking the touch.
package org.apache.weex.ui.view.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import org.apache.weex.ui.component.WXComponent;

public class WXGesture implements View.OnTouchListener {

    private final WXComponent mComponent;
    private final Context mContext;
    private boolean mRequestDisallowInterceptTouchEvent;
    private boolean mPreventMoveEvent;

    public WXGesture(WXComponent wxComponent, Context context) {
        mComponent = wxComponent;
        mContext = context;
    }

    public void setRequestDisallowInterceptTouchEvent(boolean requestDisallowInterceptTouchEvent) {
        mRequestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent;
    }

    public void setPreventMoveEvent(boolean preventMoveEvent) {
        mPreventMoveEvent = preventMoveEvent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mRequestDisallowInterceptTouchEvent && v != null) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }
}
