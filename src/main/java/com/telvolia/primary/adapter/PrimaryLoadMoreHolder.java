/*
 * Holder for the category list's load-more row. The indicator is hidden on bind, then shown and
 * hidden through showLoadingMore and finishLoadingMore. The holder is non-recyclable from
 * construction.
 */
package com.telvolia.primary.adapter;

import android.view.View;

import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.holder.BaseCategoryHolder;

import telvolia.kids_iread.R;

public class PrimaryLoadMoreHolder extends BaseCategoryHolder {
    View load_more_primary;

    public PrimaryLoadMoreHolder(View itemView) {
        super(itemView);
        load_more_primary = itemView.findViewById(R.id.load_more_primary);
        // Marked non-recyclable when created, so RecyclerView never returns it to the pool.
        setIsRecyclable(false);
    }

    @Override
    public void bindData(BaseCategoryEntity data) {
        load_more_primary.setVisibility(View.GONE);
    }

    public void showLoadingMore() {
        load_more_primary.setVisibility(View.VISIBLE);
    }

    public void finishLoadingMore() {
        load_more_primary.setVisibility(View.GONE);
    }
}
