/*
 * Shows which parent the child is bound to and lets the child remove that binding after confirming
 * in a popup. The unbind button opens a centred PopupWindow, built on first use and reused
 * afterwards. Confirming dismisses it and calls ChildUnbindParentProtocol.unbindParent behind a
 * non-cancelable progress dialog. Success marks the user as updated and finishes the activity, and
 * failure shows the returned message.
 */
package com.fennolor.accountsdk.holder;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.net.account.ChildUnbindParentProtocol;
import com.fennolor.util.DataUtil;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.ToastUtils;

public class ChildUnbindParentHolder extends BaseHolder {
	private final String parentName;
	/**
	 * Built by showPopupWindow on the first click and kept for later ones, so the layout is
	 * inflated only once.
	 */
	private PopupWindow unbindWin = null;

	public ChildUnbindParentHolder(String parentName) {
		this.parentName = parentName;
	}

	@Override
	protected void initViews() {
		TextView tvBindedName = viewRoot.findViewById(R.id.tvbinded);
		Button btnUnbind = viewRoot.findViewById(R.id.btnunbind);

		// The parent name sits between the two hint strings: unbind_parent_hint1 + parentName +
		// unbind_parent_hint2.
		tvBindedName.setText(activity.getString(R.string.unbind_parent_hint1) +
				parentName + activity.getResources().getString(R.string.unbind_parent_hint2));

		btnUnbind.setOnClickListener(view -> showPopupWindow());
	}

	@Override
	public int getLayoutResID() {
		return R.layout.child_unbind_parent_layout;
	}

	private void unbindParent() {
		progress = DialogUtils.createProgress(activity);
		// Not cancelable, so the back key cannot close the dialog while the request runs.
		progress.setCancelable(false);
		progress.show();
		ChildUnbindParentProtocol.unbindParent(new CommonCallback<String>() {
			@Override
			public void onSuccess(String data) {
				progress.cancel();
				// Writes "1" under userupdate, as ChildAddClassHolder does after a join.
				clickCompletePref();
				ToastUtils.showToast(activity, R.string.unbind_success, ToastUtils.LONG);
				activity.finish();
			}

			@Override
			public void onFailed(int errorCode, String errorInfo) {
				progress.cancel();
				ToastUtils.showToast(activity, errorInfo, ToastUtils.LONG);
			}
		});
	}

	private void showPopupWindow() {

		if (unbindWin != null) {
			unbindWin.showAtLocation(viewRoot,
					Gravity.CENTER,
					0, 0);
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// 引入窗口配置文件
			View view = inflater.inflate(R.layout.unbind_popup_layout, null);
			TextView tvWarning = view.findViewById(R.id.popwindow_title);
			tvWarning.setText(R.string.child_unbind_parent_hint);
			Button btnConfirm = view.findViewById(R.id.btn_confirm);

			btnConfirm.setOnClickListener(v -> {
				unbindWin.dismiss();
				unbindParent();
			});
			Button btnCancel = view.findViewById(R.id.btn_cancel);
			btnCancel.setOnClickListener(v -> unbindWin.dismiss());

			// 创建PopWindow对象
			unbindWin = new PopupWindow(view,
					(int) activity.getResources().getDimension(R.dimen.main_content_width),
					ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			// A non-null background lets the focusable popup close when touched outside its
			// bounds.
			unbindWin.setBackgroundDrawable(new BitmapDrawable());
			// 设置外部可点击
			unbindWin.setOutsideTouchable(true);
			unbindWin.showAtLocation(viewRoot,
					Gravity.CENTER,
					0, 0);
		}
	}

	private void clickCompletePref() {
		DataUtil.putString(activity, "joyreader_user_update", "userupdate", "1");
	}
}
