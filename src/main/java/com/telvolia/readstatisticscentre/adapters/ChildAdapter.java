/*
 * Lists a user's children by nickname and avatar. Tapping a child's avatar opens the reading
 * detail screen through UIHelper, passing the child's uid, avatar, nickname, gender and true.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

public class ChildAdapter extends BaseAdapter {
    private final Context context;
    private final List<Uinfo.Kids> list;

    public ChildAdapter(Context context, List<Uinfo.Kids> list) {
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
            view = View.inflate(context, R.layout.tp_reading_child_item, null);
            holder.tvUsername = view.findViewById(R.id.tp_reading_child_name);
            holder.avatarView = view.findViewById(R.id.tp_reading_child_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Uinfo.Kids kids = list.get(position);
        holder.tvUsername.setText(kids.getNickname());
        AvatarUtils.loadAvatar(context, holder.avatarView, kids.getAvatar(), kids.getGender());
        // The listener is set on every bind so a recycled view opens the child now shown in it.
        holder.avatarView.setOnClickListener(v -> UIHelper.showReadingDetialActivity(context,
                kids.getUid(), kids.getAvatar(), kids.getNickname(), kids.getGender(), true));

        return view;
    }

    /**
     * Holds the row's views so a recycled row can be rebound without looking them up again.
     */
    static class ViewHolder {
        public TextView tvUsername;
        public AvatarView avatarView;
    }
}
