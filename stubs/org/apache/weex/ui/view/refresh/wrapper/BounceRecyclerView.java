// Stand-in for org.apache.weex.ui.view.refresh.wrapper.BounceRecyclerView (Apache Weex, not served
// by Maven Central): the host view of a list component: a frame around a WXRecyclerView, which
// gets the gesture handler.
package org.apache.weex.ui.view.refresh.wrapper;

import android.content.Context;
import android.widget.FrameLayout;

import org.apache.weex.ui.view.gesture.WXGesture;
import org.apache.weex.ui.view.listview.WXRecyclerView;

public class BounceRecyclerView extends FrameLayout {

    private final WXRecyclerView mInnerView;

    public BounceRecyclerView(Context context) {
        super(context);
        mInnerView = new WXRecyclerView(context);
        addView(mInnerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WXRecyclerView getInnerView() {
        return mInnerView;
    }

    public void registerGestureListener(WXGesture wxGesture) {
        mInnerView.registerGestureListener(wxGesture);
    }
}
