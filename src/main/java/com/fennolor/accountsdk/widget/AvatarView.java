/*
 * Forwards all three standard view constructors unchanged to CircleImageView, adding no behaviour
 * of its own.
 */
package com.fennolor.accountsdk.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AvatarView  extends CircleImageView {
    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context) {
        super(context);
    }
}
