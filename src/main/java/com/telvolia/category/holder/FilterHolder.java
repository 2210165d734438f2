/*
 * Shows one filter group as a themed title plus a four-column grid of its options. The row
 * position picks one of four themes, cycling every four rows, for the title icon, the title
 * background and the background of selected options. Each bind creates a new FilterItemAdapter and
 * hands it the group key and the theme's selected drawable, so the option rows can report their
 * group and draw their selected state.
 */
package com.telvolia.category.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.search.entity.FilterItemBean;
import com.telvolia.abroad.search.entity.FilterOptionsBean;
import com.telvolia.category.adapter.FilterItemAdapter;

import java.util.List;

import telvolia.kids_iread.R;

public class FilterHolder extends RecyclerView.ViewHolder {

    private RecyclerView rv_filter_item;
    private ImageView iv_filter_title_left;
    private TextView tv_filter_item_title;
    /**
     * The three arrays are read in parallel with the same theme index, so each must keep exactly
     * four entries to match position % 4.
     */
    private int[] leftRes = new int[]{R.drawable.icon_jr_language_left, R.drawable.icon_jr_age_left, R.drawable.icon_jr_theme_left, R.drawable.icon_jr_function_left};
    private int[] backgroundRes = new int[]{R.drawable.icon_jr_language, R.drawable.icon_jr_age, R.drawable.icon_jr_theme, R.drawable.icon_jr_function};
    private int[] selectedRes = new int[]{R.drawable.shape_circular_blue,
            R.drawable.shape_circular_orange_light,
            R.drawable.shape_circular_purple_light,
            R.drawable.shape_circular_green_light};

    public FilterHolder(@NonNull View itemView) {
        super(itemView);
        rv_filter_item = itemView.findViewById(R.id.rv_filter_item);
        iv_filter_title_left = itemView.findViewById(R.id.iv_filter_title_left);
        tv_filter_item_title = itemView.findViewById(R.id.tv_filter_item_title);
    }

    public void bindData(FilterItemBean bean, int position) {
        // A group with no options hides the whole row instead of showing an empty grid.
        if (bean == null || bean.getOptions() == null || bean.getOptions().isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Example: positions 0, 4 and 8 share the first theme, and position 5 uses the second.
        int index = position % 4;
        String key = bean.getKey();
        // A new layout manager and adapter are installed on every bind, so a recycled row never
        // keeps the previous group's options.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
        rv_filter_item.setLayoutManager(gridLayoutManager);
        rv_filter_item.setHasFixedSize(true);
        List<FilterOptionsBean> options = bean.getOptions();
        // The theme's selected drawable travels down to each option row through the adapter.
        showMultiItem(key, options, selectedRes[index]);
        tv_filter_item_title.setText(bean.getTitleZh());
        iv_filter_title_left.setImageResource(leftRes[index]);
        tv_filter_item_title.setBackgroundResource(backgroundRes[index]);
    }

    private void showMultiItem(String key, List<FilterOptionsBean> options, int selectedResId) {
        rv_filter_item.setVisibility(View.VISIBLE);
        setFilterItems(key, options, selectedResId);
    }

    private void setFilterItems(String key, List<FilterOptionsBean> options, int selectedResId) {
        FilterItemAdapter adapter = new FilterItemAdapter(options);
        adapter.setKey(key);
        adapter.setSelectedResId(selectedResId);
        rv_filter_item.setAdapter(adapter);
    }
}
