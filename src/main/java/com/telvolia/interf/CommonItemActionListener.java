/*
 * Click listener base that adds a long-click hook whose default body does nothing.
 */
package com.telvolia.interf;

import android.view.View;

public abstract class CommonItemActionListener<T> implements CommonItemClickListener<T> {

    public void onItemLongClick(View view, T data, int position) {
    }
}
