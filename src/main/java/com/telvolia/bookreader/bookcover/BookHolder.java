/*
 * Caches the cover root, cover image, downloaded badge and label views of one BookAdapter item,
 * looked up once when the holder is created.
 */
package com.telvolia.bookreader.bookcover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;

public class BookHolder extends RecyclerView.ViewHolder {
    public View layout;
    ImageView m_iv;
    ImageView m_llbookok;
    public TextView tv_book_flag;

    /**
     * Package-private, so only classes in this package can build holders; BookAdapter uses these
     * fields without null checks, so each layout it inflates needs all four ids.
     */
    BookHolder(View v) {
        super(v);
        this.layout = v.findViewById(R.id.book_cover);
        m_iv = v.findViewById(R.id.iv_bookcover);
        m_llbookok = v.findViewById(R.id.iv_bookok);
        tv_book_flag = v.findViewById(R.id.tv_book_flag);
    }
}
