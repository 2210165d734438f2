/*
 * A ListView adapter for the groups the user has joined. setData hands it the list, getCount sizes
 * it, and getView inflates a new row or reuses a recycled one, then fills in the name, group
 * number, member count and avatar. Each bind also re-attaches the listener on the delete view. The
 * callback gets the clicked View, so it reads the tag as an Integer and looks up the GroupInfo at
 * that index in the same list passed to setData.
 */
package com.fennolor.accountsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.GroupInfo;
import com.fennolor.accountsdk.widget.AvatarView;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

import java.util.List;

/**
 * 用户已加入的小组列表；退出按钮的 tag 是行号，点击交给 Callback
 */
public class UserGroupAdapter extends BaseAdapter {

    public interface Callback {
        void click(View v);
    }

    private final Context mContext;
    private final Callback mCallback;
    private List<GroupInfo> mData;

    public UserGroupAdapter(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * The list is kept by reference, and nothing is refreshed here, so callers call
     * notifyDataSetChanged afterwards for the ListView to redraw.
     */
    public void setData(List<GroupInfo> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here; the ListView only asks for positions below getCount, and
        // getCount is 0 while the list is null.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids are not stable when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a brand new row pays for inflation and findViewById; the holder is stored as the
        // tag and read back when the row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_added_usergroup, parent, false);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.av_group_avatar);
            holder.tvName = convertView.findViewById(R.id.tv_group_name);
            holder.tvNo = convertView.findViewById(R.id.tv_group_no);
            holder.tvUserCount = convertView.findViewById(R.id.tv_group_user_count);
            holder.tvDelete = convertView.findViewById(R.id.tv_group_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupInfo info = mData.get(position);
        holder.tvName.setText(info.getGroupName());
        holder.tvNo.setText(info.getGroupNo());
        holder.tvUserCount.setText(String.valueOf(info.getGroupUserCount()));
        ImageLoaderManager.getLoader().displayNetImage(holder.avatar, ConfigUtils.getAvatarUrl(info.getGroupAvatar()),
                new ILoader.Options(R.drawable.sdk_icon_boy, R.drawable.sdk_icon_boy));
        // The tag must be reset on every bind; for example, a row first shown at position 0 and
        // recycled for position 7 would otherwise report 0 on click.
        holder.tvDelete.setTag(position);
        // A fresh listener is set on each bind, and clicks are silently dropped when no callback
        // was given.
        holder.tvDelete.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.click(v);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        AvatarView avatar;
        TextView tvName;
        TextView tvNo;
        TextView tvUserCount;
        TextView tvDelete;
    }
}
