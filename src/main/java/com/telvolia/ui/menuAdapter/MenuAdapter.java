/*
 * Supplies a list view with one row per TitleBar entry, labelled with the Chinese or English name
 * picked once by the constructor flag. One position is drawn as selected, with a colored
 * background and white text, while every other row gets a white background and black text. Both
 * setData and setSelectedPosition only store their value, so the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package com.telvolia.ui.menuAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.telvolia.account.bean.TitleBar;

import java.util.List;

import telvolia.kids_iread.R;

public class MenuAdapter extends BaseAdapter {

    private Context context;

    private List<TitleBar> titleBars;

    /**
     * Starts at the first row; it is not range-checked, so a position past the end leaves every
     * row unselected.
     */
    private int selectedPosition = 0;

    private final boolean isZh;

    public MenuAdapter(Context context, boolean isZh) {
        this.context = context;
        this.isZh = isZh;
    }

    public void setData(List<TitleBar> titleBars) {

        this.titleBars = titleBars;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return titleBars == null ? 0 : titleBars.size();
    }

    @Override
    public Object getItem(int i) {
        return titleBars.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TitleBar titleBar = titleBars.get(position);
        MenuHolder viewHolder;
        // Rows are recycled: a newly inflated view gets a MenuHolder stored in its tag, and a
        // reused view takes that holder back instead of repeating the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.explore_adapter, null);
            viewHolder = new MenuHolder(view);

            viewHolder.buttonLayout =  view.findViewById(R.id.linear_layout_button);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MenuHolder) view.getTag();
        }
        if (selectedPosition == position) {
            viewHolder.buttonLayout.setBackgroundColor(context.getResources().getColor(com.fenvolin.R.color.shelf_more_pop_click));
            viewHolder.tvExplor.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tvExplor.setTextColor(context.getResources().getColor(com.fenvolin.R.color.black));
        }
        String txt = isZh ? titleBar.getNameZh() : titleBar.getNameEn();
        viewHolder.tvExplor.setText(txt);
        return view;
    }
}
