/*
 * Plain image view subclass: its three constructors only forward to the matching superclass
 * constructors, so it draws and behaves exactly like the image view it extends.
 */
package com.telvolia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 书籍条目上的状态图标（已过期、已下载、删除、选中等）。
 * <p>
 * 布局里没有设置圆角、边框等属性，按普通图片绘制。
 */
public class NiceImageView extends AppCompatImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
