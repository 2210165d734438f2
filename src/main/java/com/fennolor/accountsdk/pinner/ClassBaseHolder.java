/*
 * Common base for the class-list row holders, so the adapter can create any row kind and fill it
 * through one bindData call.
 */
package com.fennolor.accountsdk.pinner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.bean.ClassInfo;

public abstract class ClassBaseHolder extends RecyclerView.ViewHolder {
    public ClassBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindData(ClassInfo classInfo);

}
