/*
 * Grid adapter that shows a capped number of recommended users, each with avatar and nickname.
 * Tapping a cell opens that user's page via UIHelper.showMineActivity. Rows are bound in getView
 * using a ViewHolder taken from the view's tag or built fresh.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.bean.CommendAttention;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

public class ACommendGvAdapter extends BaseAdapter {

    private final boolean isPhone;
    private final List<CommendAttention.User> userList;
    private final Context context;

    public ACommendGvAdapter(Context context, List<CommendAttention.User> userList, boolean isPhone) {
        this.context = context;
        this.isPhone = isPhone;
        this.userList = userList;
    }

    @Override
    public int getCount() {
        // Caps the row count by device type: with 10 users a phone shows 4 and other devices 6,
        // with 3 users either shows 3, and a null list gives 0.
        return isPhone ? (userList != null ? Math.min(userList.size(), 4) : 0) :
                (userList != null ? Math.min(userList.size(), 6) : 0);
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.commend_attention_gv_item, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        CommendAttention.User user = userList.get(position);
        AvatarUtils.loadAvatar(context, holder.imgAvatar, user.avatar,
                user.gender);
        holder.tvUserName.setText(user.nickname);
        // The listener is set on every bind so a recycled cell opens the user now shown in it, not
        // the one it was first created for.
        convertView.setOnClickListener((view) -> {
            UIHelper.showMineActivity(context, user.userId, 10086);
        });
        return convertView;
    }

    public static class ViewHolder {
        public AvatarView imgAvatar;
        public TextView tvUserName;
        public View rootView;

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            this.imgAvatar = rootView.findViewById(R.id.img_avater);
            this.tvUserName = rootView.findViewById(R.id.tv_user_name);
        }

        /**
         * Reuses a holder stored as the view's tag; without one it builds a new holder, which
         * looks the child views up again.
         */
        public static ViewHolder getHolder(View rootView) {
            ViewHolder tag = (ViewHolder) rootView.getTag();
            if (tag == null) {
                return new ViewHolder(rootView);
            } else {
                return tag;
            }
        }
    }
}
