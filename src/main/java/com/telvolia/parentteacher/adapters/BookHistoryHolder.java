/*
 * Holds one history row's time text, name text and nested RecyclerView of books. isAddSpa starts
 * true and is cleared once the spacing decoration has been added, so a recycled holder never gets
 * the decoration twice.
 */
package com.telvolia.parentteacher.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import telvolia.kids_iread.R;

public class BookHistoryHolder extends RecyclerView.ViewHolder {
    public boolean isAddSpa = true;// default the holder need add spaceDecoration;
    public TextView tv_time, tv_name;
    public RecyclerView mRecycleView;

    public BookHistoryHolder(View itemView) {
        super(itemView);
        this.tv_time = itemView.findViewById(R.id.tp_tv_time);
        this.tv_name = itemView.findViewById(R.id.tp_tv_name);
        this.mRecycleView = itemView.findViewById(R.id.tp_book_bookrack);

    }
}
