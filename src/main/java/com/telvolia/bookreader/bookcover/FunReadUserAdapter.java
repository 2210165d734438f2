/*
 * Backs a list of at most five readers of a book, each row showing an avatar and nickname. Tapping
 * a row opens that user's card screen through an implicit intent started from the reader activity,
 * passing the orientation flag given to the constructor.
 */
package com.telvolia.bookreader.bookcover;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.fenvolin.R;
import com.telvolia.bean.FunReadUser;
import com.telvolia.ui.ReadBookActivity;

import java.util.List;

/**
 * <pre>
 *     desc   : 阅读该书的用户
 * </pre>
 */
public class FunReadUserAdapter extends BaseAdapter {
    private final Context context;
    private final ReadBookActivity activity;
    private final boolean isLandscape;
    /**
     * Replaced only through setData; rows read it by position on every getView call.
     */
    private List<FunReadUser> userList;

    public FunReadUserAdapter(Context context, ReadBookActivity activity, boolean isLandscape) {
        this.context = context;
        this.activity = activity;
        this.isLandscape = isLandscape;
    }

    public void setData(List<FunReadUser> readUserList) {
        this.userList = readUserList;
    }

    @Override
    public int getCount() {
        if (userList == null) {
            return 5;
        }
        // Caps the row count at five, so only the first five users of a longer list appear.
        return Math.min(userList.size(), 5);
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
        // A new row is inflated on every call without a parent, instead of reusing convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.fun_readuser_item, null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_fun_reader);
        AvatarView avatarView = view.findViewById(R.id.iv_fun_avatar);
        TextView tvNickName = view.findViewById(R.id.tv_fun_nickname);
        FunReadUser item = userList.get(position);
        AvatarUtils.loadAvatar(context, avatarView, item.getAvatar(), item.getGender().intValue());
        String nickName = item.getNickName();
        // An empty nickname or the literal text "null" in any case leaves the nickname view as the
        // layout defines it.
        if (!TextUtils.isEmpty(nickName) && !"null".equalsIgnoreCase(nickName)) {
            tvNickName.setText(nickName);
        }
        // The user id is read when the row is built, so the click opens the card of the user shown
        // at that moment.
        linearLayout.setOnClickListener(v -> toMineActivity(item.getUserId()));
        return view;
    }

    /**
     * The action is prefixed with the package name, and the orientation extra tells the card
     * screen whether the caller was in landscape.
     */
    private void toMineActivity(long targetUserId) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.business.card");
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("orientation", isLandscape); //是否横屏标记
        activity.startActivity(intent);
    }
}
