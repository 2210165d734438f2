/*
 * Shows the groups of search filters as a vertical list. Each row shows the group's title in
 * Chinese or English and a three-column grid of the group's options. A new
 * TpFilterListInfoDetialAdapter is made on every bind, given the group's key and the search
 * activity, so option states are read again each time a row is shown. The background view below
 * the last row is hidden.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.util.TDevice;
import com.telvolia.parentteacher.ui.TpSearchActivity;
import com.telvolia.parentteacher.widget.FullyGridLayoutManager;
import com.telvolia.ui.search.been.SearchFilter;

import java.util.HashMap;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 老师/家长/App 书库	整体筛选列表适配器
 */

public class TpFilterListInfoAdapter extends RecyclerView.Adapter<TpFilterListInfoAdapter.TpFilterListInfoHolder> {

    private final Context context;
    private List<SearchFilter> list;
    private final boolean isZh;
    /**
     * Only cancelAllTask uses this map here; since it is the caller's instance, clearing it
     * empties the caller's map too.
     */
    private HashMap<String, String> filterMap;
    private final TpSearchActivity activity;

    public TpFilterListInfoAdapter(Context context, List<SearchFilter> list, HashMap map, TpSearchActivity activity) {
        this.context = context;
        this.list = list;
        // The language is read once at construction, so a locale change later does not switch the
        // titles.
        this.isZh = TDevice.isZh(context);
        this.filterMap = map;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public TpFilterListInfoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_rack, viewGroup, false);
        return new TpFilterListInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(TpFilterListInfoHolder viewHolder, int position) {
        SearchFilter filter = list.get(position);
        viewHolder.tv_name.setText(isZh ? filter.getTitleZh() : filter.getTitleEn());
        // A fresh layout manager is made per bind, because a reused RecyclerView must not share
        // one with another view.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 3);
        viewHolder.mRecycleView.setLayoutManager(gridLayoutManager);
        if (viewHolder.isAddSpa) {
            viewHolder.isAddSpa = false;
        }
        viewHolder.mRecycleView.setHasFixedSize(true);
        // Rebuilt on every bind rather than cached, so each bind reflects the current contents of
        // TpFilterFragment's static maps.
        TpFilterListInfoDetialAdapter filterListInfoDetialAdapter = new TpFilterListInfoDetialAdapter(context,
                filter.getOptions(), filter.getKey(), activity);
        /* 绑定数据 */
        viewHolder.mRecycleView.setAdapter(filterListInfoDetialAdapter);
        /* 隐藏最后一项 筛选背景 */
        if (position == list.size() - 1) {
            viewHolder.bg.setVisibility(View.GONE);
        } else {
            viewHolder.bg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Clears and drops both the group list and the filter map, which are the caller's instances.
     */
    public void cancelAllTask() {
        if (null != list) {
            list.clear();
            list = null;
        }

        if (null != filterMap) {
            filterMap.clear();
            filterMap = null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class TpFilterListInfoHolder extends RecyclerView.ViewHolder {
         public TextView tv_name;
         RecyclerView mRecycleView;
         View bg;
        boolean isAddSpa = true;

        TpFilterListInfoHolder(View view) {
            super(view);
            this.tv_name = view.findViewById(R.id.tv_filter_rack);
            this.mRecycleView = view.findViewById(R.id.rv_filter_rack);
            this.bg = view.findViewById(R.id.view_filter_rack_bg);
        }
    }
}
