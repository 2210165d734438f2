/*
 * Shows a horizontal strip of reward books. The constructor sets up the nested RecyclerView once.
 * Each bind builds a new RewardBookAdapter over the entity's reward list and hands it the
 * inherited colour.
 */
package com.telvolia.category.holder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.adapter.RewardBookAdapter;
import com.telvolia.category.entity.RewardCategoryEntity;

import telvolia.kids_iread.R;

public class RewardCategoryHolder extends BaseCategoryHolder<RewardCategoryEntity> {

    private final RecyclerView mRecyclerView;

    public RewardCategoryHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.rv_reward);
        initRecyclerView();
    }

    /**
     * Runs only from the constructor; addItemDecoration adds one more decoration per call, so
     * calling this from bindData would stack offsets.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every child, the first included, gets edgeMargin on its left and nothing on its
                // right.
                outRect.left = edgeMargin;
            }
        });
    }

    @Override
    public void bindData(RewardCategoryEntity entity) {
        // An empty reward list hides the row in the same way a null entity does.
        if (entity == null || entity.getRewardList().isEmpty()){
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Because a new adapter is made on each bind, nothing carries over from the entity this
        // recycled holder showed before.
        RewardBookAdapter adapter = new RewardBookAdapter(entity.getRewardList());
        adapter.setColor(color);
        mRecyclerView.setAdapter(adapter);
    }
}
