/*
 * Holds the views of one book cover cell, found once when the holder is created, plus the cover
 * URL last bound to it by TpBookCoverAdapter.
 */
package com.telvolia.parentteacher.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import telvolia.kids_iread.R;

/**
 * 老师/家长/App 书库	图书姓名 holder
 **/
public class TpBookCoverHolder extends RecyclerView.ViewHolder {
    public TextView mTvName;
    public ImageView mIvCover;
    /**
     * Set on each bind to the book's thumb URL.
     */
    public String ImgUri;
    public CheckBox mChkChoose;

    public TpBookCoverHolder(View view) {
        super(view);
        // findViewById returns null rather than throwing when an id is absent, so a layout without
        // one of these ids leaves that field null.
        try {
            mIvCover = view.findViewById(R.id.iv_bookcover);
            mTvName = view.findViewById(R.id.tv_bookname);
            mChkChoose = view.findViewById(R.id.chk_choose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
