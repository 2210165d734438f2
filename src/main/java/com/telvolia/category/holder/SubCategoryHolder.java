/*
 * Shows a horizontal menu strip that MenuAdapter builds from the entity's channel content list.
 * The holder keeps the latest adapter so that resetMenuStatus can forward to it; before the first
 * bind that call does nothing.
 */
package com.telvolia.category.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.adapter.MenuAdapter;
import com.telvolia.category.entity.SubCategoryEntity;

import telvolia.kids_iread.R;

public class SubCategoryHolder extends BaseCategoryHolder<SubCategoryEntity> {
    private RecyclerView mRecyclerView;
    /**
     * Replaced on every bind, so resetMenuStatus only reaches the adapter of the entity bound now.
     */
    private MenuAdapter adapter;

    public SubCategoryHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.rv_sub_category);
        initRecyclerView();
    }

    /**
     * Called once from the constructor, so the single left-offset decoration is not added again on
     * each bind.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = edgeMargin;
            }
        });
    }

    @Override
    public void bindData(SubCategoryEntity entity) {
        adapter = new MenuAdapter(entity.getChannelContentBeanList());
        adapter.setColor(color);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until bindData has created an adapter.
     */
    public void resetMenuStatus() {
        if (adapter != null) {
            adapter.resetMenuStatus();
        }
    }
}
