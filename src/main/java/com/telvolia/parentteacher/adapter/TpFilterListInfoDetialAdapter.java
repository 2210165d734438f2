/*
 * Shows the options of one filter group as text buttons in one of three looks: chosen (yellow),
 * selectable, or not selectable. The look is worked out from two static maps in TpFilterFragment,
 * canSelectMap and filterMap, each keyed first by filter key and then by option id. A tap checks
 * the network, shows the activity's loading indicator, changes the button's look and posts a
 * FilterEvent with the key, id, name and new checked flag. Only the not-selectable branch hides
 * the loading indicator itself.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.ui.TpFilterFragment;
import com.telvolia.parentteacher.ui.TpSearchActivity;
import com.telvolia.ui.search.been.SearchFilter;
import com.telvolia.util.event.FilterEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import telvolia.kids_iread.R;

/**
 * 老师/家长/App 书库	整体筛选列表每项节点 详情适配器
 */

public class TpFilterListInfoDetialAdapter extends RecyclerView.Adapter<TpFilterListInfoDetialAdapter.TpFilterListInfoDetialHolder> {
    private final Context context;
    private List<SearchFilter.Options> list; //筛选节点数据
    private final String filterKey;//筛选关键词
    private final TpSearchActivity activity;
    /**
     * Starts empty but is replaced by the canSelectMap entry for filterKey on each setView and
     * click, so it holds no state of its own.
     */
    private HashMap<String, String> hashMap;//可选择的 筛选器
    /**
     * Likewise replaced by the filterMap entry for filterKey; that entry may be null.
     */
    private HashMap<String, String> filterHashMap;//已选中的 筛选器项

    TpFilterListInfoDetialAdapter(Context context, List<SearchFilter.Options> options, String key, TpSearchActivity searchActivity) {
        this.context = context;
        this.list = options;
        this.filterKey = key;
        this.activity = searchActivity;
        this.hashMap = new HashMap<>();
        this.filterHashMap = new HashMap<>();
    }

    @NonNull
    @Override
    public TpFilterListInfoDetialHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_detial_item, viewGroup, false);
        return new TpFilterListInfoDetialHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TpFilterListInfoDetialHolder viewHolder, int position) {
        SearchFilter.Options option = list.get(position);
        /* 设置按钮背景与文字颜色 */
        setView(option, viewHolder);
        /* 设置按钮点击事件 */
        setListener(option, viewHolder);
    }
    /* 设置按钮背景与文字颜色 */
    private void setView(SearchFilter.Options option, TpFilterListInfoDetialHolder viewHolder) {
        viewHolder.cb_name.setText(option.getName());
        // Three cases: if the key is absent from canSelectMap, the option is not selectable; if it
        // is present but the id is not in the entry, it is not selectable either; if the id is in
        // the entry, it is selectable, and being also in filterMap's entry turns it yellow. The
        // chosen check runs only when the key is present.
        if (TpFilterFragment.canSelectMap.containsKey(filterKey)) {
            hashMap = TpFilterFragment.canSelectMap.get(filterKey);
            if (hashMap.containsKey(option.getId())) {
                viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape);
                viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_unchecked));
            } else {
                viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape);
                viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_cannotchecked));
            }
            // filterMap may have no entry for this key; null then means nothing in the group is
            // chosen.
            this.filterHashMap = TpFilterFragment.filterMap.get(filterKey);
            if (filterHashMap != null) {
                if (filterHashMap.containsKey(option.getId())) {
                    DebugLog.d("setView.....options.getId()=" + option.getId());
                    viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape_yellow);
                    viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_checked));
                }
            }
        } else {
            viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape);
            viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_cannotchecked));
        }
    }

    /* 设置按钮点击事件 */
    private void setListener(SearchFilter.Options option, TpFilterListInfoDetialHolder viewHolder) {
        viewHolder.cb_name.setOnClickListener(v -> {
            // Without a network the tap only shows a toast; neither the look nor any map changes.
            if (!TDevice.isNetworkConnected(context)) {
                ToastUtils.showToast(context, com.fenvolin.R.string.network_error, ToastUtils.SHORT);
                return;
            }
            // Shown before the branch is known; the selectable branches below leave it on after
            // posting their event.
            activity.showLoading(true);
            // If canSelectMap does not hold this filter key, the option is treated as not
            // selectable, as in setView.
            hashMap = TpFilterFragment.canSelectMap.get(filterKey);
            filterHashMap = TpFilterFragment.filterMap.get(filterKey);
            // Selectable option: a chosen option is turned off, and anything else is turned on.
            // These branches change the look and post an event but do not touch filterMap.
            if (hashMap != null && hashMap.containsKey(option.getId())) {
                if (filterHashMap != null) {
                    if (filterHashMap.containsKey(option.getId())) {
                        DebugLog.d("setView.....options.getId()=" + option.getId());
                        viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape);
                        viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_unchecked));
                        FilterEvent filterEvent = new FilterEvent(FilterEvent.filtercheced);
                        filterEvent.key = filterKey;
                        filterEvent.id = option.getId();
                        filterEvent.name = option.getName();
                        filterEvent.ischecked = false;
                        EventBus.getDefault().post(filterEvent);
                    } else {
                        viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape_yellow);
                        viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_checked));
                        FilterEvent filterEvent = new FilterEvent(FilterEvent.filtercheced);
                        filterEvent.key = filterKey;
                        filterEvent.id = option.getId();
                        filterEvent.name = option.getName();
                        filterEvent.ischecked = true;
                        DebugLog.d(".key=" + filterEvent.key + ".....id=" + filterEvent.id);
                        EventBus.getDefault().post(filterEvent);
                    }
                } else {
                    viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape_yellow);
                    viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_checked));
                    FilterEvent filterEvent = new FilterEvent(FilterEvent.filtercheced);
                    filterEvent.key = filterKey;
                    filterEvent.id = option.getId();
                    filterEvent.name = option.getName();
                    filterEvent.ischecked = true;
                    DebugLog.d("..key=" + filterEvent.key + ".....id=" + filterEvent.id);
                    EventBus.getDefault().post(filterEvent);
                }
            } else {
                // Not selectable: a previously chosen option is removed from filterMap here and an
                // unchecked event is posted. In every case the button goes grey and loading is
                // hidden.
                if (filterHashMap != null) {
                    if (filterHashMap.containsKey(option.getId())) {
                        //设置未选中
                        Objects.requireNonNull(TpFilterFragment.filterMap.get(filterKey)).remove(option.getId());
                        FilterEvent filterEvent = new FilterEvent(FilterEvent.filtercheced);
                        filterEvent.key = filterKey;
                        filterEvent.id = option.getId();
                        filterEvent.name = option.getName();
                        filterEvent.ischecked = false;
                        EventBus.getDefault().post(filterEvent);
                    }
                }
                viewHolder.cb_name.setBackgroundResource(R.drawable.filter_detial_item_shape);
                viewHolder.cb_name.setTextColor(context.getResources().getColor(R.color.search_filter_cannotchecked));
                activity.showLoading(false);//关闭进度框
            }
        });
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Clears the options list it was given, which is the filter's own list.
     */
    public void cancelAllTask() {
        if (null != list) {
            list.clear();
            list = null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class TpFilterListInfoDetialHolder extends RecyclerView.ViewHolder {
        TextView cb_name;

        TpFilterListInfoDetialHolder(View view) {
            super(view);
            this.cb_name = view.findViewById(R.id.tv_tilter_detial_item);
        }
    }
}
