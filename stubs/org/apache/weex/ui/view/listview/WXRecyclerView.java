// Stand-in for org.apache.weex.ui.view.listview.WXRecyclerView (Apache Weex, not served by Maven
// Central): the list view inside a list component; setScrollable(false) makes it ignore touches.
package org.apache.weex.ui.view.listview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.weex.ui.view.gesture.WXGesture;

public class WXRecyclerView extends RecyclerView {

    private WXGesture mGesture;
    private boolean mScrollable = true;

    public WXRecyclerView(Context context) {
        super(context);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScrollable) {
            return true;
        }
        boolean result = super.onTouchEvent(event);
        if (mGesture != null) {
            result |= mGesture.onTouch(this, event);
        }
        return result;
    }

    public void registerGestureListener(WXGesture wxGesture) {
        mGesture = wxGesture;
    }
}
