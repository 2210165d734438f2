/*
 * Lists classes by name. Tapping a row's image opens the read-statistics screen through UIHelper,
 * passing the class id parsed to a long, its name, getNumS, its type and false.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

public class ClassesAdapter extends BaseAdapter {
    private List<Uinfo.Classes> list;
    private Context context;

    public ClassesAdapter(Context context, List<Uinfo.Classes> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared across getView calls and overwritten by each one.
     */
    ViewHolder holder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // New rows inflate the layout and store the holder in the tag; recycled rows reuse the
        // holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.readreport_item_adapter, null);
            holder.tvUsername = view.findViewById(R.id.tv_username);
            holder.imgAvater = view.findViewById(R.id.img_avater);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Uinfo.Classes clazz = list.get(position);
        holder.tvUsername.setText(clazz.getName());
        holder.imgAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long.parseLong throws NumberFormatException when the class id is not a decimal
                // number.
                UIHelper.showReadStatisicsActivity(context,Long.parseLong(clazz.getId()),
                        clazz.getName(),clazz.getNumS(),clazz.getType(),false);
            }
        });
        return view;
    }

    /**
     * Holds the row's views so a recycled row can be rebound without looking them up again.
     */
    static class ViewHolder {
        public TextView tvUsername;
        public AvatarView imgAvater;
    }
}
