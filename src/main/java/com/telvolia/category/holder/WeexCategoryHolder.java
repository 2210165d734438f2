/*
 * Embeds a Weex page in a category row. The row is hidden when the entity or its content bean is
 * null; otherwise a new WeexPageView is pointed at the content bean's image URI and loaded.
 */
package com.telvolia.category.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.entity.WeexCategoryEntity;
import com.telvolia.weex.page.WeexPageView;

import telvolia.kids_iread.R;

public class WeexCategoryHolder extends BaseCategoryHolder<WeexCategoryEntity> {
    private FrameLayout fl_weex_container;


    public WeexCategoryHolder(View itemView) {
        super(itemView);

        fl_weex_container = itemView.findViewById(R.id.fl_weex_container);
    }

    @Override
    public void bindData(WeexCategoryEntity dataBean) {
        if (dataBean == null || dataBean.getContentBean() == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        ChannelContentBean contentBean = dataBean.getContentBean();
        // A new page view is made on the same container at every bind, and its URL comes from
        // getImgUri.
        WeexPageView mLinkPage = new WeexPageView(fl_weex_container);
        mLinkPage.setUrl(contentBean.getImgUri());
        mLinkPage.loadWXFromService();
    }


}
