/*
 * FrameLayout whose reported size can include the navigation bar. The full_screen and landScape
 * XML booleans are read once at construction. In full-screen landscape getViewWidth adds the
 * navigation bar height to the measured width; in full-screen portrait getViewHeight adds it to
 * the measured height.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.weex.R;

public class WeexContainer extends FrameLayout {

    private boolean isFullScreen = false;
    private boolean landScape = false;
    private Context mContext;

    public WeexContainer(Context context) {
        this(context, null);
    }

    public WeexContainer(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with defStyleAttr -1.
        this(context, attrs, -1);
    }

    public WeexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        init(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeexContainerView);
        isFullScreen = typedArray.getBoolean(R.styleable.WeexContainerView_full_screen, false);
        landScape = typedArray.getBoolean(R.styleable.WeexContainerView_landScape, false);
        // The TypedArray must be recycled once its values are read.
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }


    /**
     * Meaningful only after measurement, since it starts from getMeasuredWidth.
     */
    public int getViewWidth() {
        int width = getMeasuredWidth();
        if (isFullScreen && landScape) {
            width += WindowUtils.getNavigationBarHeight(mContext);
        }
        return width;
    }

    public int getViewHeight() {
        int height = getMeasuredHeight();
        if (isFullScreen && !landScape) {
            height += WindowUtils.getNavigationBarHeight(mContext);
        }
        return height;
    }

}
