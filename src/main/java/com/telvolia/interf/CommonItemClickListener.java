/*
 * Generic callback that receives the clicked view, its data item and its position.
 */
package com.telvolia.interf;

import android.view.View;

public interface CommonItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
