/*
 * Shows a teacher's classes as a list; each row shows the class name, and a tap on the row's
 * report area opens the reading statistics for that class. The statistics screen gets the class id
 * parsed as a long, the name, the getNumS and getType values, and false.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * 老师（我的家长）	报表	班级列表 适配器
 */

public class TpReportListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Uinfo.Classes> classList;
    /**
     * A shared scratch field, overwritten on every getView call; it holds the holder of the row
     * most recently bound.
     */
    ViewHolder holder = null;

    public TpReportListAdapter(Context context, List<Uinfo.Classes> classes) {
        this.context = context;
        this.classList = classes;
    }

    @Override
    public int getCount() {
        return classList != null ? classList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Uinfo.Classes clas = classList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, and the row's views are cached in the tag for reuse.
            convertView = View.inflate(context, R.layout.tp_reading_item_teacher, null);
            holder.more_layout = (LinearLayout) convertView.findViewById(R.id.teacher_reading_report);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tp_teacher_clasaname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(clas.getName());
        // 打开班级阅读统计
        holder.more_layout.setOnClickListener(v ->  {
            // The id is parsed only when tapped, so a non-numeric id throws NumberFormatException
            // at that moment rather than while binding.
            UIHelper.showReadStatisicsActivity(context, Long.parseLong(clas.getId()),
                    clas.getName(), clas.getNumS(), clas.getType(), false);

        });
        return convertView;
    }

    public static class ViewHolder {
        private TextView tv_name;
        LinearLayout more_layout;
    }
}
