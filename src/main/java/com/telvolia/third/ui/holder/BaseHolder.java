/*
 * Abstract RecyclerView holder bound to one BaseEntity subtype through bindData; color is set from
 * outside through setColor and is read by subclasses while binding.
 */
package com.telvolia.third.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.third.ui.bean.BaseEntity;

public abstract class BaseHolder<T extends BaseEntity> extends RecyclerView.ViewHolder {
    protected String color ;

    public BaseHolder(View itemView) {
        super(itemView);
    }
    public void setColor(String color){
        this.color = color;
    }
    public abstract void bindData(T entity);
}
