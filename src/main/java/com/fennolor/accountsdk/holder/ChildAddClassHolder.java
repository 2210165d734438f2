/*
 * Joins the signed-in child to a class by invite code and real name. initViews binds the views,
 * caps the real name through NameLengthFilter, and pre-fills the invite code from the ClassCode
 * intent extra and the name from the current account user. The check link looks up the class for
 * the typed code and shows its name, and clearing the code hides that label again. The add button
 * validates both fields and calls ChildAddClassProtocal.addClass. On success it marks the user as
 * updated, finishes this screen and opens AccountActivity with flag class_info.
 */
package com.fennolor.accountsdk.holder;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.net.account.CheckClassInviteCodeProtocol;
import com.fennolor.accountsdk.net.account.ChildAddClassProtocal;
import com.fennolor.util.DataUtil;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.ToastUtils;

public class ChildAddClassHolder extends BaseHolder {
	private EditText edtTxtInviteCode;
	private EditText edtTxtRealName;
	private TextView txtCheck;
	private TextView tvClassName;
	private Button btnAddClass;

	@Override
	protected void initViews() {
		edtTxtInviteCode = viewRoot.findViewById(R.id.EdtTxtInviteCode);
		edtTxtRealName = viewRoot.findViewById(R.id.EdtTxtRealName);
		tvClassName = viewRoot.findViewById(R.id.tvSchoolName);
		btnAddClass = viewRoot.findViewById(R.id.btnAddClass);
		txtCheck = viewRoot.findViewById(R.id.tvCheck);
		tvClassName = viewRoot.findViewById(R.id.tvSchoolName);
		// Limit of 32 with the realname_maxlength message passed to NameLengthFilter.
		InputFilter[] filters = {new NameLengthFilter(activity,
				32, activity.getString(R.string.realname_maxlength))};
		edtTxtRealName.setFilters(filters);
		setListeners();

		String classInv = activity.getIntent().getStringExtra("ClassCode");
		// A missing ClassCode extra gives null, which setText shows as an empty field.
		edtTxtInviteCode.setText(classInv);

		// Any exception along the user lookup chain, such as no logged-in user or no uinfo, is
		// printed and leaves the name field for manual entry.
		try {
			String realName = UserManager.newInstance().getAccountUser().getUinfo().getRealname();
			if (!TextUtils.isEmpty(realName)) {
				edtTxtRealName.setText(realName.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setListeners() {
		btnAddClass.setOnClickListener(view -> {
			// The code is checked before the name, so with both empty only the invite-code toast
			// shows; the name is trimmed, so whitespace alone counts as empty, while the code is
			// sent trimmed in addClass.
			if (TextUtils.isEmpty(edtTxtInviteCode.getText())) {
				ToastUtils.showToast(activity, R.string.input_class_invitecode, ToastUtils.SHORT);
			} else {
				if (TextUtils.isEmpty(edtTxtRealName.getText().toString().trim())) {
					ToastUtils.showToast(activity, R.string.input_real_name, ToastUtils.SHORT);
				} else {
					addClass();
				}
			}


		});

		txtCheck.setOnClickListener(view -> {
			if(TextUtils.isEmpty(edtTxtInviteCode.getText().toString())){
				ToastUtils.showToast(activity, R.string.input_class_invitecode,
						ToastUtils.SHORT);
				return;
			}
            // progress is the inherited dialog field, replaced on each check or add click; the
            // callbacks cancel whichever dialog the field holds when they run.
            progress = DialogUtils.createProgress(activity);
			progress.show();
			CheckClassInviteCodeProtocol.getClassInfo(edtTxtInviteCode.getText().toString().trim(),
					new CommonCallback<ClassInfo>() {
						@Override
						public void onSuccess(ClassInfo classInfo) {
							progress.cancel();
							// An empty class name leaves the label unchanged, and a failed lookup
							// only closes the dialog without a message.
							String className = classInfo.name;
							if (!TextUtils.isEmpty(className)) {
								tvClassName.setVisibility(View.VISIBLE);
								tvClassName.setText(activity
										.getResources().getString(R.string.school_name) + className);
							}

						}

						@Override
						public void onFailed(int errorCode, String errorInfo) {
							progress.cancel();
						}
					});
		});

		edtTxtInviteCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The label is hidden only when the code is cleared completely; changing it to
				// another code leaves the old class name visible until the next check.
				if (TextUtils.isEmpty(charSequence.toString())) {
					tvClassName.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}
	@Override
	public int getLayoutResID() {
		return R.layout.childaddclass_layout;
	}

	private void addClass() {
        progress = DialogUtils.createProgress(activity);
		progress.show();
		ChildAddClassProtocal.addClass(edtTxtInviteCode.getText().toString().trim(),
				edtTxtRealName.getText().toString().trim(), new CommonCallback<Grade>() {
					@Override
					public void onSuccess(Grade grade) {
						progress.cancel();
						clickCompletePref();
						ToastUtils.showToast(activity, activity.getResources().getString(R.string.add_class_success),
								ToastUtils.SHORT);
						activity.finish();
						showClassInfo();
					}

					@Override
					public void onFailed(int errorCode, String errorInfo) {
						progress.cancel();
						ToastUtils.showToast(activity, errorInfo, ToastUtils.SHORT);
					}
				});
	}
	/**
	 * Reopens AccountActivity with the extra flag set to class_info.
	 */
	private void showClassInfo() {
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.putExtra("flag", "class_info");
		activity.startActivity(intent);
	}

	/**
	 * Writes "1" under key userupdate in the joyreader_user_update store after a successful join.
	 */
	private void clickCompletePref() {
		DataUtil.putString(activity, "joyreader_user_update", "userupdate", "1");
	}
}
