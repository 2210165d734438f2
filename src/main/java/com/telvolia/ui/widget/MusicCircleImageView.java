/*
 * Subclass of the imported CircleImageView that adds no behaviour; each constructor passes its
 * arguments straight to the parent so it works from code or XML.
 */
package com.telvolia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fennolor.accountsdk.widget.CircleImageView;

/**
 * 设置页的圆形头像。
 */
public class MusicCircleImageView extends CircleImageView {

    public MusicCircleImageView(Context context) {
        super(context);
    }

    public MusicCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
