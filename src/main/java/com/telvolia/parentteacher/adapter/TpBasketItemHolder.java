/*
 * Row holder for the basket list. It finds the scroller, cover, name, choose icon, rating and
 * delete button. It then widens the main content to the screen width so the content fills the
 * scroller's viewport. The delete button therefore sits past the right edge until the row pages
 * right.
 */
package com.telvolia.parentteacher.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.parentteacher.widget.BorderImageView;
import com.telvolia.pdfreader.utils.ScreenUtils;

import telvolia.kids_iread.R;

class TpBasketItemHolder extends RecyclerView.ViewHolder {
    BorderImageView mIvCover = null;

    ImageView mIvChoose = null;
    TextView mTvName = null;

    HorizontalScrollView mHscrollContent;
    RatingBar mRbRank;

    Button mBtnDelete;
    public TpBasketItemHolder(View itemView) {
        super(itemView);

        // If any lookup or cast throws, the stack trace is printed and construction continues,
        // leaving the fields not yet assigned null.
        try {
            mHscrollContent = itemView.findViewById(R.id.hs_slide_area);
            mIvCover = itemView.findViewById(R.id.iv_bookcover);
            // This id comes from io.dcloud.base.R, unlike the other ids, which come from the app's
            // R.
            mTvName = itemView.findViewById(io.dcloud.base.R.id.tv_name);
            mIvChoose = itemView.findViewById(R.id.iv_choose);
            mRbRank = itemView.findViewById(R.id.rb_rank);
            mBtnDelete = itemView.findViewById(R.id.tv_delete);

            RelativeLayout viewGroup = itemView.findViewById(R.id.rl_maincontent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext());
            viewGroup.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
