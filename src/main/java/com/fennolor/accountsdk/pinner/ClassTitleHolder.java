/*
 * Row holder for a section title: it shows the entry's name and colours the background by matching
 * that name against three fixed section labels.
 */
package com.fennolor.accountsdk.pinner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.ClassInfo;

public class ClassTitleHolder extends ClassBaseHolder {
    private TextView tv_class_title;
    public ClassTitleHolder(@NonNull View itemView) {
        super(itemView);
        tv_class_title = itemView.findViewById(R.id.tv_class_title);
    }

    @Override
    public void bindData(ClassInfo info) {
        tv_class_title.setText(info.name);
        // These are the same three labels updateSuspensionBar matches in the activity, so a title
        // row and the sticky bar showing it get the same colour. A name outside the three keeps
        // whatever background the reused view had before.
        switch (info.name) {
            case "\u53ef\u52a0\u5165\u73ed\u7ea7"://可加入班级
                tv_class_title.setBackgroundResource(R.color.set_group_list_avai_class);
                break;
            case "\u5df2\u52a0\u5165\u73ed\u7ea7"://已加入班级
                tv_class_title.setBackgroundResource(R.color.set_group_list_added_class);
                break;
            case "\u5df2\u52a0\u5165\u5c0f\u7ec4"://已加入小组
                tv_class_title.setBackgroundResource(R.color.set_group_added_group);
                break;
        }
    }
}
