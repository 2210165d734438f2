/*
 * Binds a recommendation title row. A null entity hides the row; otherwise the row is shown, the
 * inherited edgeMargin is applied to both sides of iv_date, and the subtitle text is built from
 * the entity.
 */
package com.telvolia.category.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.category.entity.RecommendTitleEntity;

import telvolia.kids_iread.R;

public class RecommendTitleHolder extends BaseCategoryHolder<RecommendTitleEntity> {
    private TextView tv_sub_title;
    private View iv_date;

    public RecommendTitleHolder(View itemView) {
        super(itemView);
        tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        iv_date = itemView.findViewById(R.id.iv_date);
    }

    @Override
    public void bindData(RecommendTitleEntity dataBean) {
        if (dataBean == null){
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // The cast requires iv_date's parent to be a LinearLayout; any other parent type makes
        // this throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_date.getLayoutParams();
        layoutParams.leftMargin = edgeMargin;
        layoutParams.rightMargin = edgeMargin;
        iv_date.setLayoutParams(layoutParams);

        // Flag 3 shows the date string on its own. Any other flag builds date string +
        // recommend_come_from text + title + teacher text from the two string resources.
        if (dataBean.getFlag() == 3) {
            tv_sub_title.setText(dataBean.getDataString());
        } else {
            tv_sub_title.setText(dataBean.getDataString() + itemView.getResources().getString(com.fenvolin.R.string.recommend_come_from) + dataBean.getTitle() + itemView.getResources().getString(com.fenvolin.R.string.teacher));
        }
    }
}
