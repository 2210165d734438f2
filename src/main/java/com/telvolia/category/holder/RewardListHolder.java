/*
 * Binds one row of a reward list: a rounded cover, the book name, the description and the reward
 * title. A tap opens book details with the colour stored by setColor. It works like
 * RewardBookHolder, but adds the book name and keeps the context taken at construction.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.weex.utils.JrWeexUtils;

import telvolia.kids_iread.R;

public class RewardListHolder extends RecyclerView.ViewHolder {

    private final ImageView iv_reward_cover;
    private final TextView tv_reward_title;
    private final TextView tv_book_name;
    private final TextView tv_reward_desc;
    /**
     * Taken once from itemView in the constructor and used by the click listener to start the
     * details screen.
     */
    private final Context context;
    /**
     * Stays null until setColor is called, and is read when the row is tapped, not when it is
     * bound.
     */
    private String color;

    public RewardListHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        iv_reward_cover = itemView.findViewById(R.id.iv_reward_cover);
        tv_book_name = itemView.findViewById(R.id.tv_book_name);
        tv_reward_desc = itemView.findViewById(R.id.tv_reward_desc);
        tv_reward_title = itemView.findViewById(R.id.tv_reward_title);
    }

    public void bindData(ChannelContentBean dataBean) {
        // A null bean hides the row; the next non-null bind sets it visible again, which matters
        // because holders are recycled.
        if (dataBean == null){
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_reward_cover, ConfigUtils.getBookCoverRealUrl(dataBean.getImgUrl()), BitmapUtils.getBookCoverOptions(), 10);
        tv_book_name.setText(dataBean.getBookName());
        tv_reward_desc.setText(dataBean.getDesc());
        tv_reward_title.setText(dataBean.getTitle());
        // Each bind replaces the listener, and the lambda captures this bind's dataBean, so the
        // book id and the latest colour go to the details screen.
        itemView.setOnClickListener((view) -> JrWeexUtils.openBookDetailsWidthColor(context, dataBean.getBookId(), color,"BOOK"));
    }

    public void setColor(String color) {
        this.color = color;
    }
}
