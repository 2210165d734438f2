package com.fennolor.accountsdk.pinner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.ClassInfo;

/**
 * Row for a class the teacher can still join (view type 3 in ClassListAdapter). It shows the
 * name; a tap on the row opens the course selection for that class.
 */
public class ClassCanAddedHolder extends ClassBaseHolder {
    private TextView tv_class_name;

    public ClassCanAddedHolder(@NonNull View itemView) {
        super(itemView);
        tv_class_name = itemView.findViewById(R.id.tv_class_name);
    }

    @Override
    public void bindData(ClassInfo info) {
        tv_class_name.setText(info.name);
    }
}
