/*
 * Shows the home channels in a two-column grid. When one is tapped, it returns the tapped position
 * to the host activity as its result and closes that activity. The list must be supplied through
 * setChannels before the view is built, because the adapter is created from it once, in
 * initRecyclerView.
 */
package com.telvolia.category.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.base.BaseFragment;
import com.telvolia.bean.HomeChannel;
import com.telvolia.category.adapter.ChannelAdapter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.event.ShelfEvent;

import java.util.ArrayList;

import telvolia.kids_iread.R;

/**
 * 【 频 道 】
 */

public class ChannelFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private ChannelAdapter mAdapter;
    /**
     * Column count passed to the GridLayoutManager.
     */
    private int mItemCount = 2;//每行item个数
    private ArrayList<HomeChannel> channels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel, null);
        initView(rootView);
        return rootView;
    }

    /**
     * Only affects the grid if called before onCreateView. A later call replaces the field but
     * does not reach the adapter that was already created.
     */
    public void setChannels(ArrayList<HomeChannel> channels) {
        this.channels = channels;
    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_channel);
        // 设置RecyclerView的属性
        initRecyclerView();
    }

    @Override
    public void clear() {

    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(getContext(), mItemCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ChannelAdapter(channels);
        mRecyclerView.setAdapter(mAdapter);
        // The host activity is captured once here and used later by the click handler.
        FragmentActivity activity = getActivity();
        mAdapter.setOnItemClickListener((view, data, position) -> {
            //返回首页，并切换到对应频道
            Intent intent = new Intent();
            DebugLog.d("position:" + position);
            // The tapped position, e.g. 2 for the third channel, goes back under "homeTabPosition"
            // with RESULT_OK, and then the activity finishes.
            intent.putExtra("homeTabPosition", position);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 20 pixels below every item to space the grid rows.
                outRect.bottom = 20;
            }
        });
    }

    @Override
    public void onEvent(ShelfEvent event) {

    }

}
