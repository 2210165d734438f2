/*
 * A title bar that inflates the title_bar layout into itself and lets callers set up its back icon
 * and centre title. Every constructor ends in init. init must run before showCenterTitle or
 * onClickBack, because both use the views it looks up.
 */
package com.telvolia.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telvolia.kids_iread.R;

/**
 * @description: 标题栏控件封装
 */
public class TitleBarView extends RelativeLayout {
    private ImageView ivBack;
    private TextView tvTitle;

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.title_bar, this);
        ivBack = (ImageView) mView.findViewById(R.id.iv_titlebar_back);
        tvTitle = (TextView) mView.findViewById(R.id.tv_titlebar_title);
    }

    /**
     * Visibility, colour and text are set together. textColor goes to setTextColor(int), so it is
     * a colour value, not a resource id.
     */
    public void showCenterTitle(boolean isShow, String text, int textColor) {
        tvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvTitle.setTextColor(textColor);
        tvTitle.setText(text);
    }

    /**
     * The back icon is made visible only when a listener is attached here. Until then it keeps
     * whatever visibility the layout gives it.
     */
    public void onClickBack(OnClickListener listener) {
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(listener);
    }

}
