/*
 * Row holder for a joined group: it finds the name, member-count and group-number views once, then
 * fills them from the entry on each bind.
 */
package com.fennolor.accountsdk.pinner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.ClassInfo;

public class GroupAddedHolder extends ClassBaseHolder {
    private TextView tvName, tvUserCount, tvNo;

    public GroupAddedHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_group_name);
        tvUserCount = itemView.findViewById(R.id.tv_group_user_count);
        tvNo = itemView.findViewById(R.id.tv_group_no);
    }

    @Override
    public void bindData(ClassInfo info) {
        tvName.setText(info.name);
        // The count goes through String.valueOf; passing an int straight to setText would make
        // TextView treat it as a string resource id.
        tvUserCount.setText(String.valueOf(info.groupUserCount));
        tvNo.setText(info.groupNo);
    }
}
