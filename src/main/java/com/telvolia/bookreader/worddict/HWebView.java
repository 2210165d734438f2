/*
 * WebView that drops any listener passed to setOnLongClickListener, so callers cannot attach a
 * long-press handler through it; the shorter constructors pass null attributes and a defStyle of
 * -1 to the full one.
 */
package com.telvolia.bookreader.worddict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * 自定义WebView类, 屏蔽 长按事件
 */
public class HWebView extends WebView {

    public HWebView(Context context) {
        this(context, null);
    }

    public HWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // 忽略长按监听
    }
}
