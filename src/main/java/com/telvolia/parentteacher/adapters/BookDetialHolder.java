/*
 * Holds the cover image and name text of one book tile from tp_select_item, both looked up once
 * when the holder is created, plus the cover URI of the book last bound to it.
 */
package com.telvolia.parentteacher.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import telvolia.kids_iread.R;

public class BookDetialHolder extends RecyclerView.ViewHolder {

     public ImageView iv;
     public TextView tv_name;
     public String imgUri;

    public BookDetialHolder(View itemView) {
        super(itemView);

        iv = itemView.findViewById(R.id.pt_select_item_img);
        tv_name = itemView.findViewById(R.id.pt_select_item_tv);
    }
}
