/*
 * Shows one label combining the school_name string with the class name given at construction; no
 * input or network calls.
 */
package com.fennolor.accountsdk.holder;

import android.widget.TextView;

import com.fennolor.accountsdk.R;

public class ChildClassInfoHolder extends BaseHolder {
	private final String ClassName;

	public ChildClassInfoHolder(String className) {
		ClassName = className;
	}

	@Override
	protected void initViews() {
		TextView tvClassLabel = viewRoot.findViewById(R.id.tvclassinfo);
		tvClassLabel.setText(activity.getString(R.string.school_name) + ClassName);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.child_class_info_layout;
	}

}
