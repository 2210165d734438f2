/*
 * RecyclerView holder base whose subclasses fill their views from a T bean through bindData(bean,
 * resource, type).
 */
package com.telvolia.library.booklibrary.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseBookshelfLibViewHolder<T> extends RecyclerView.ViewHolder{
    public BaseBookshelfLibViewHolder(View view){
        super(view);
    }
    public abstract void bindData(T bean,int resource,int type);
}
