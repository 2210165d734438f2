/*
 * Base for primary-list view holders: it caches the item view's context and the result of
 * TDevice.isZh for it, and leaves bindData to subclasses.
 */
package com.telvolia.primary.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.util.TDevice;

/**
 * Description: 多布局ViewHolder基类 主要是包含context
 */
public abstract class PrimaryBaseHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected boolean isZh;

    public PrimaryBaseHolder(View view) {
        super(view);
        context = view.getContext();
        isZh = TDevice.isZh(context);
    }

    public abstract void bindData(T data);

}
