/*
 * Shows a subtitle row: a null entity hides the whole item, otherwise the item is made visible and
 * gets the entity's getTitle_zh text.
 */
package com.telvolia.third.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.telvolia.third.ui.bean.TitleEntity;

import telvolia.kids_iread.R;

public class SubTitleViewHolder extends BaseHolder<TitleEntity>{

    public TextView tv_title ;
    public SubTitleViewHolder(View view) {
        super(view);
        tv_title = view.findViewById(R.id.tv_sub_title);
    }

    @Override
    public void bindData(TitleEntity entity) {
        if (entity == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // The visibility is reset on each bind because a holder hidden for a null entity may be
        // reused.
        itemView.setVisibility(View.VISIBLE);
        tv_title.setText(entity.getTitle_zh());
    }
}
