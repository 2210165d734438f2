/*
 * Binds one reward book card: a rounded cover, the title and the description, with a tap opening
 * the book details screen. The colour sent on tap is whatever setColor last stored, so it only has
 * to be set before the user taps.
 */
package com.telvolia.category.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.weex.utils.JrWeexUtils;

import telvolia.kids_iread.R;

public class RewardBookHolder extends RecyclerView.ViewHolder {

    private final AppCompatImageView iv_reward_cover;
    private final AppCompatTextView tv_reward_book_title;
    private final AppCompatTextView tv_reward_book_desc;
    /**
     * Stays null until setColor is called. It is read inside the click listener, so a later
     * setColor still reaches items that are already bound.
     */
    private String color;


    public RewardBookHolder(@NonNull View itemView) {
        super(itemView);
        iv_reward_cover = itemView.findViewById(R.id.iv_reward_cover);
        tv_reward_book_title = itemView.findViewById(R.id.tv_reward_book_title);
        tv_reward_book_desc = itemView.findViewById(R.id.tv_reward_book_desc);
    }

    public void bindData(ChannelContentBean dataBean) {
        if (dataBean == null){
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // The cover URL is first turned into a full URL by ConfigUtils, then loaded with the book
        // cover options and a corner radius of 10.
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_reward_cover, ConfigUtils.getBookCoverRealUrl(dataBean.getImgUrl()), BitmapUtils.getBookCoverOptions(), 10);
        tv_reward_book_title.setText(dataBean.getTitle());
        tv_reward_book_desc.setText(dataBean.getDesc());
        // The listener is replaced on every bind and captures this bind's dataBean, so a recycled
        // view opens the book it currently shows.
        itemView.setOnClickListener((view) -> JrWeexUtils.openBookDetailsWidthColor(itemView.getContext(), dataBean.getBookId(), color,"BOOK"));
    }

    public void setColor(String color) {
        this.color = color;
    }
}
