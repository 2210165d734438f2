/*
 * ListView adapter for a list of CourseInfo with a parallel checkedList of the same length, seeded
 * in setData from each course's isChecked. Tapping a checkbox stores its new state in checkedList
 * at that row and then calls the Callback with the checkbox; the CourseInfo objects are not
 * updated, so callers read the selection from checkedList. The divider line is hidden on the last
 * row only.
 */
package com.fennolor.accountsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 任教课程选择列表；checkedList 与课程列表一一对应，记录每行是否勾选
 */
public class CourseAdapter extends BaseAdapter {

    public interface Callback {
        void click(View v);
    }

    private final Context mContext;
    private final Callback mCallback;
    private List<CourseInfo> mData;
    /**
     * Indexed by row position in getView, so it must stay the same length as mData.
     */
    public List<Boolean> checkedList = new ArrayList<>();

    public CourseAdapter(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * 设置数据，勾选状态取课程自带的已任教标记
     */
    public void setData(List<CourseInfo> data) {
        this.mData = data;
        // Cleared even for null data, so the list and getCount agree at zero.
        checkedList.clear();
        if (data != null) {
            for (CourseInfo info : data) {
                checkedList.add(info.isChecked());
            }
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.teacher_course_adapter, parent, false);
            holder = new ViewHolder();
            holder.cbSelect = convertView.findViewById(R.id.ck_select_curse);
            holder.tvName = convertView.findViewById(R.id.tv_curse_name);
            holder.vLine = convertView.findViewById(R.id.v_cource_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mData.get(position).getName());
        // Restored from checkedList on every bind, so a recycled row does not keep the previous
        // row's tick.
        holder.cbSelect.setChecked(checkedList.get(position));
        // Lets the callback find the row of the clicked checkbox through v.getTag().
        holder.cbSelect.setTag(position);
        // Replaced on each bind so the captured position is the row now shown, not the one the
        // recycled view held before.
        holder.cbSelect.setOnClickListener(v -> {
            checkedList.set(position, ((CheckBox) v).isChecked());
            if (mCallback != null) {
                mCallback.click(v);
            }
        });
        // For 3 courses, rows 0 and 1 show the line and row 2 hides it.
        holder.vLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        CheckBox cbSelect;
        TextView tvName;
        View vLine;
    }
}
