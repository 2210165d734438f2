/*
 * Footer holder whose loading indicator is hidden on every bind. Callers show it through
 * showLoadingMore. The entity passed to bindData is ignored.
 */
package com.telvolia.third.ui.holder;

import android.view.View;

import com.telvolia.third.ui.bean.BaseEntity;

import telvolia.kids_iread.R;

public class ThirdLoadMoreBookHolder extends BaseHolder {
    private View load_more_third ;
    public ThirdLoadMoreBookHolder(View itemView) {
        super(itemView);
        load_more_third = itemView.findViewById(R.id.load_more_third);
    }

    @Override
    public void bindData(BaseEntity entity) {
        // Binding always resets the indicator, so a reused holder never starts out showing it.
        load_more_third.setVisibility(View.GONE);
    }

    public void showLoadingMore() {
        load_more_third.setVisibility(View.VISIBLE);
    }

}
