/*
 * One tappable filter option whose text and look follow the option bean's selected and enabled
 * flags. A tap toggles the selection and posts a FilterOptionsClickEvent carrying the group key
 * and the bean on the default EventBus. Set the key and the selected drawable through their
 * setters before binding or tapping. Otherwise the event carries a null key and a selected option
 * gets resource id 0, which means no background.
 */
package com.telvolia.category.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.search.entity.FilterOptionsBean;
import com.telvolia.category.event.FilterOptionsClickEvent;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.R;

public class FilterItemHolder extends RecyclerView.ViewHolder {
    private TextView tv_filter_item_text;
    /**
     * Group key put into each posted event; it is read at tap time, not bind time.
     */
    private String key;
    private int selectedResId;

    public FilterItemHolder(@NonNull View itemView) {
        super(itemView);
        tv_filter_item_text = itemView.findViewById(R.id.tv_filter_item_text);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void bindData(final FilterOptionsBean bean) {
        tv_filter_item_text.setText(bean.getName());
        setTextViewStatus(bean, tv_filter_item_text);
        // 点击事件
        tv_filter_item_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responseClickEvent(bean, tv_filter_item_text, key);
            }
        });
    }

    private void setTextViewStatus(FilterOptionsBean bean, TextView tv_filter_item_text) {
        // Selected options use the group's drawable with white text. Unselected ones use the gray
        // ring, with one text color when enabled and another when disabled.
        if (bean.isSelected()) {
            tv_filter_item_text.setBackgroundResource(selectedResId);
            tv_filter_item_text.setTextColor(Color.WHITE);
        } else {
            tv_filter_item_text.setBackgroundResource(R.drawable.shape_ring_gray_dc);
            if (bean.isEnable()) {
                tv_filter_item_text.setTextColor(tv_filter_item_text.getResources().getColor(R.color.search_filter_unchecked));
            } else {
                tv_filter_item_text.setTextColor(tv_filter_item_text.getResources().getColor(R.color.search_filter_cannotchecked));
            }
        }
    }

    private void responseClickEvent(FilterOptionsBean bean, TextView tv_filter_item_text, String key) {
        // Enabled options toggle both ways. A disabled option can only be deselected, so tapping
        // an unselected disabled option changes nothing and posts no event.
        if (bean.isEnable()) {
            // The bean itself is changed, so the new state survives a later rebind of this row.
            bean.setSelected(!bean.isSelected());
            setTextViewStatus(bean, tv_filter_item_text);
            EventBus.getDefault().post(new FilterOptionsClickEvent(key, bean));
        } else {
            if (bean.isSelected()) {
                bean.setSelected(!bean.isSelected());
                setTextViewStatus(bean, tv_filter_item_text);
                EventBus.getDefault().post(new FilterOptionsClickEvent(key, bean));
            }
        }
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }
}
