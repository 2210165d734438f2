/*
 * Holder for a load-more row in book lists: binding hides the indicator, and showLoadingMore
 * reveals it.
 */
package com.telvolia.primary.adapter;

import android.view.View;

import telvolia.kids_iread.R;

public class PrimaryLoadMoreBookHolder extends PrimaryBaseHolder {
    private View load_more_primary;

    public PrimaryLoadMoreBookHolder(View itemView) {
        super(itemView);
        load_more_primary = itemView.findViewById(R.id.load_more_primary);
    }

    @Override
    public void bindData(Object data) {
        // Each bind hides the indicator; the caller must call showLoadingMore again to show it.
        load_more_primary.setVisibility(View.GONE);
    }
    public void showLoadingMore() {
        load_more_primary.setVisibility(View.VISIBLE);
    }
}
