/*
 * Binds one featured series card: book count, subtitle, title and a rounded cover. A tap on the
 * cover opens the series with the holder's color. A null entity or content hides the card and
 * marks the holder not recyclable.
 */
package com.telvolia.category.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.entity.ChoiceCategoryEntity;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.weex.utils.JrWeexUtils;

import telvolia.kids_iread.R;

/**
 * 分类 - 单分类(封面) 精选
 */
public class ChoiceCategoryHolder extends BaseCategoryHolder<ChoiceCategoryEntity> {

    private final ImageView iv_choice;
    private final TextView tv_book_count;
    private final TextView tv_choice_des;
    private final TextView tv_choice_title;

    public ChoiceCategoryHolder(@NonNull View itemView) {
        super(itemView);
        iv_choice = itemView.findViewById(R.id.iv_choice);
        tv_book_count = itemView.findViewById(R.id.tv_book_count);
        tv_choice_des = itemView.findViewById(R.id.tv_choice_des);
        tv_choice_title = itemView.findViewById(R.id.tv_choice_title);
    }

    @Override
    public void bindData(ChoiceCategoryEntity entity) {
        if (entity == null || entity.getContentBean() == null) {
            // setIsRecyclable(false) stops RecyclerView from reusing this hidden holder for other
            // positions.
            setIsRecyclable(false);
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        final ChannelContentBean contentBean = entity.getContentBean();
        // The count gets a "本" suffix: 12 books shows "12本".
        tv_book_count.setText(contentBean.getBooksNum() + "本"); // 书本数量
        tv_choice_des.setText(contentBean.getSubTitle());  // 介绍
        tv_choice_title.setText(contentBean.getTitle()); // 名称
        String url = ConfigUtils.getBookshelfRealUrl(contentBean.getImgUrl());
        // Uses a fixed corner radius of 10 instead of the shared cover corner from CommonUtils.
        displayNetImageWithRound(iv_choice, url, BitmapUtils.getBookCoverOptions(), 10);
        // Only the cover image is clickable. The series id is passed as its String form, together
        // with the holder's color, which may be null.
        iv_choice.setOnClickListener(v ->
                JrWeexUtils.openSeriesWithColor(context, String.valueOf(contentBean.getBgId()), color));
    }
}
