/*
 * Adapter for the navigation menu list. Each row shows a unit name and a count, and the selected
 * row gets a different background. Counts come from one of two sources. One is a per-position map
 * passed to setItemSizeHashMap, which setHashMap rewrites before use. With no map, each NavMenu's
 * dataCount plus its pages' counts is used. With the map, rows whose count is not positive are
 * hidden, except row 0. setData must be called before the list is shown.
 */
package com.telvolia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvolin.R;
import com.telvolia.bean.NavMenu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavMenuAdapter extends BaseAdapter {
    private final Context context;
    private List<NavMenu> listMenu;
    private int selectedPosition = 0;// 选中的位置
    /**
     * Null until setItemSizeHashMap runs; while null, getView counts from the NavMenu data
     * instead.
     */
    private HashMap<Integer, Integer> itemSize = null;
    /**
     * Reassigned for whichever row getView is binding; it carries no state between calls.
     */
    private NavMenuViewHolder holder = null;

    /**
     * 构造方法
     */
    public NavMenuAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<NavMenu> list) {
        this.listMenu = list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; notifyDataSetChanged must follow for the backgrounds to repaint.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    @Override
    public int getCount() {
        return listMenu.size();
    }

    public void setItemSizeHashMap(HashMap<Integer, Integer> hashMap) {
        itemSize = setHashMap(hashMap);
    }

    @Override
    public Object getItem(int position) {

        return listMenu.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no view is recycled, and keep the holder in the tag so the views are
        // looked up once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.navmenu_item_pep, null);

            holder = new NavMenuViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (NavMenuViewHolder) convertView.getTag();
        }


        if (selectedPosition == position) {

            holder.llMenuItem.setBackgroundColor(ContextCompat.getColor(context, R.color.pep_navmenu_select));
        } else {
            holder.llMenuItem.setBackgroundColor(ContextCompat.getColor(context, R.color.pep_navmenu_unselect));

        }
        NavMenu navMenu = listMenu.get(position);

        if (itemSize != null) {
            // Row 0 shows its stored value as is, because setHashMap already put the menu total
            // there.
            if (itemSize.containsKey(position) && itemSize.get(position) >= 1) {
                if (position == 0) {
                    holder.tvPageNumber.setText(String.valueOf(itemSize.get(position)));
                    holder.llMenuItem.setVisibility(View.VISIBLE);
                    holder.rlMenuItem.setVisibility(View.VISIBLE);
                } else {
                    // Other rows show one less than the stored value. A stored 3 shows 2 and stays
                    // visible; a stored 1 shows 0 and hides the row.
                    holder.tvPageNumber.setText(String.valueOf(itemSize.get(position) - 1));
                    if (itemSize.get(position) == 1) {
                        holder.llMenuItem.setVisibility(View.GONE);
                        holder.rlMenuItem.setVisibility(View.GONE);
                    } else {
                        holder.llMenuItem.setVisibility(View.VISIBLE);
                        holder.rlMenuItem.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A position missing from the map, or with a value below 1, shows 0 and is hidden
                // unless it is row 0.
                holder.tvPageNumber.setText("0");
                if (position != 0) {
                    holder.llMenuItem.setVisibility(View.GONE);
                    holder.rlMenuItem.setVisibility(View.GONE);
                } else {
                    holder.llMenuItem.setVisibility(View.VISIBLE);
                    holder.rlMenuItem.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (position == 0) {
                holder.tvPageNumber.setText(String.valueOf(navMenu.dataCount));
            } else {
                // The row total is the menu's own dataCount plus each page's. For example, 2 with
                // pages of 3 and 4 shows 9.
                int temp = navMenu.dataCount;
                if (navMenu.pages != null) {
                    for (int i = 0; i < navMenu.pages.size(); i++) {
                        temp += navMenu.pages.get(i).dataCount;
                    }
                }
                holder.tvPageNumber.setText(String.valueOf(temp));
            }
        }
        holder.tvUnitName.setText(navMenu.unitName);
        return convertView;
    }

    /**
     * Copies every nonzero key and sums their values. Key 0 gets that sum minus the input's entry
     * count, or 0 if the sum is not larger. With no key 0 in the input, this equals the sum of
     * each value minus one. For example, {1:3, 2:1} gives sum 4 and size 2, so key 0 is 2,
     * matching rows that show 2 and 0.
     */
    private HashMap<Integer, Integer> setHashMap(HashMap<Integer, Integer> hashMap) {
        HashMap<Integer, Integer> retMap = new HashMap<>();
        int pageAllnumber = 0;
        int key = 0;
        int value = 0;
        Iterator iter = hashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
             key = (int) entry.getKey();
             value = (int) entry.getValue();
            // An incoming key 0 is dropped here but is still counted by hashMap.size() below.
            if (key != 0) {
                pageAllnumber += value;
                retMap.put(key, value);
            }
        }
        if (hashMap != null && hashMap.size() < pageAllnumber) {
            retMap.put(0, pageAllnumber - hashMap.size());
        } else {
            retMap.put(0, 0);
        }
        return retMap;
    }

    public static class NavMenuViewHolder {
        public View rootView;
        // 单元名称
        public TextView tvUnitName;
        // 收藏数量
        public TextView tvPageNumber;

        public LinearLayout llMenuItem;
        public RelativeLayout rlMenuItem;


        public NavMenuViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvUnitName = (TextView) rootView.findViewById(R.id.tvunitname_menu);
            this.tvPageNumber = (TextView) rootView.findViewById(R.id.tvpage_menu);
            this.llMenuItem = (LinearLayout) rootView.findViewById(R.id.ll_menuitem);
            this.rlMenuItem = (RelativeLayout) rootView.findViewById(R.id.rl_menuitem);

        }

    }
}
