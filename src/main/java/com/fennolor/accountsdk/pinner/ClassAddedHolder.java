/*
 * Row holder for a joined class: it looks up the name view once when created and writes the
 * entry's name into it on every bind.
 */
package com.fennolor.accountsdk.pinner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.ClassInfo;

public class ClassAddedHolder extends ClassBaseHolder {
    private TextView tv_class_name;

    public ClassAddedHolder(@NonNull View itemView) {
        super(itemView);
        tv_class_name = itemView.findViewById(R.id.tv_class_name);
    }

    @Override
    public void bindData(ClassInfo info) {
        // Rows are reused, so the text is set again on each bind.
        tv_class_name.setText(info.name);
    }
}
