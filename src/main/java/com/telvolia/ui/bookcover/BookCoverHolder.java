/*
 * Looks up and holds the views of one book cover cell. BookCoverAdapter, in the same package,
 * reads the package-private fields when binding. When its tasks are cancelled, it calls
 * clearbookcover and sets most of the fields to null directly.
 */
package com.telvolia.ui.bookcover;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import telvolia.kids_iread.R;

public class BookCoverHolder extends RecyclerView.ViewHolder {
    public RelativeLayout layout;
    ImageView m_iv;
    TextView m_tvdownloadstatus;
    ImageView m_llbookok;
    ImageView m_finishedicon;
    ProgressBar m_llbookinprocess;
    ImageView m_llbooktryfree;
    ImageView m_llbookNew;

    /**
     * A failed lookup leaves the remaining fields null. The new badge id comes from the fenvolin
     * resources, not the app's own.
     */
    BookCoverHolder(View v) {
        super(v);
        try {
            layout = v.findViewById(R.id.book_cover);
            m_iv = v.findViewById(R.id.iv_bookcover);
            m_tvdownloadstatus = v.findViewById(R.id.tv_downloadstatus);
            m_llbookok = v.findViewById(R.id.iv_bookok);
            m_finishedicon = v.findViewById(R.id.iv_reading_finished);
            m_llbookinprocess = v.findViewById(R.id.iv_bookinprocess);
            m_llbooktryfree = v.findViewById(R.id.iv_book_try_free);
            m_llbookNew = v.findViewById(com.fenvolin.R.id.iv_book_new);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清理封面图片
    void clearbookcover() {
        if (m_iv != null) {
            // Only the background is reset; the image drawn by the loader is not cleared here.
            m_iv.setBackgroundResource(R.drawable.book_border);
        }
    }
}
