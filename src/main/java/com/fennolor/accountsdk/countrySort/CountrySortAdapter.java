/*
 * Adapts a list of CountrySortModel rows for a ListView, showing each country's localized name,
 * "+" dialing code and flag, and, when isShowSort is set, a group-letter header on a group's first
 * row. A row counts as first when it is the earliest row whose sortLetters starts with the same
 * character, so the list must be sorted by group for each header to sit above its whole group.
 */
package com.fennolor.accountsdk.countrySort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennolor.accountsdk.R;
import com.telvolia.corelib.util.TDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国家排序
 *
 */
public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {
    private List<CountrySortModel> mList;
    private Context mContext;

    private boolean isShowSort;

    /**
     * A null list becomes an empty one; otherwise the caller's list is kept by reference, so later
     * changes to it show after notifyDataSetChanged.
     */
    public CountrySortAdapter(Context mContext, List<CountrySortModel> mList, boolean isShowSort) {
        this.mContext = mContext;
        this.isShowSort = isShowSort;

        if (mList == null) {
            this.mList = new ArrayList<CountrySortModel>();
        } else {
            this.mList = mList;
        }
    }


    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final CountrySortModel mContent = mList.get(position);
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when no convertView is passed in.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.country_picker_item, null);
            viewHolder.country_sortName = (TextView) view.findViewById(R.id.country_catalog);
            viewHolder.country_sortSpacer = view.findViewById(R.id.country_sortSpacer);
            viewHolder.country_name = (TextView) view.findViewById(R.id.country_name);
            viewHolder.country_number = (TextView) view.findViewById(R.id.country_number);
            viewHolder.country_flag = (ImageView) view.findViewById(R.id.country_flag);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为此即为首字母
        if (isShowSort && position == getPositionForSection(section)) {
            // E.g. sortLetters A, A, B: positions 0 and 2 are their group's first index and show
            // the header, while position 1 hides it.
            viewHolder.country_sortName.setVisibility(View.VISIBLE);
            viewHolder.country_sortSpacer.setVisibility(View.VISIBLE);
            viewHolder.country_sortName.setText(mContent.sortLetters);
        } else {
            viewHolder.country_sortName.setVisibility(View.GONE);
            viewHolder.country_sortSpacer.setVisibility(View.GONE);
        }

        // TDevice.isZh decides between the Chinese and the English name.
        if (TDevice.isZh(mContext)) {
            viewHolder.country_name.setText(mList.get(position).countryName);
        } else {
            viewHolder.country_name.setText(mList.get(position).countryNameEN);
        }

        viewHolder.country_number.setText("+" + mList.get(position).countryNumber);
        // Resource id 0 clears the background, so a recycled row does not keep a previous
        // country's flag.
        if (mList.get(position).countryFlag != 0) {
            viewHolder.country_flag.setBackgroundResource(mList.get(position).countryFlag);
        } else {
            viewHolder.country_flag.setBackgroundResource(0);
        }

        return view;
    }

    @Override
    public Object[] getSections() {
        // Returning null gives no section labels; only the two position lookups below are used.
        return null;
    }

    /**
     * Scans from the top and returns the first row whose upper-cased first letter equals
     * sectionIndex, 0 for '*', or -1 when none matches.
     */
    public int getPositionForSection(int sectionIndex) {
        // 分类为'*'时定位到第一项
        if (sectionIndex == '*') {
            return 0;
        } else {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = mList.get(i).sortLetters;
                char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(
                        0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }


    public int getSectionForPosition(int position) {
        // Returns the first char of sortLetters as an int, e.g. 'B' gives 66; throws when
        // sortLetters is null or empty.
        return mList.get(position).sortLetters.charAt(0);
    }

    /**
     * Like the constructor, null becomes an empty list and a non-null list is kept by reference.
     */
    public void updateListView(List<CountrySortModel> list) {
        if (list == null) {
            mList = new ArrayList<CountrySortModel>();
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        /**
         * 分类首字母
         */
        public TextView country_sortName;
        public View country_sortSpacer;
        /**
         * 国家名
         */
        public TextView country_name;

        /**
         * 国家代码
         */
        public TextView country_number;

        /**
         * 国家旗帜
         */
        public ImageView country_flag;
    }

}
