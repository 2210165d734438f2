/*
 * Wraps an android Dialog in a chained builder. builder() inflates the layout and creates the
 * dialog, the set methods fill the title, message and buttons, and show() arranges the buttons
 * before displaying. Every setter returns this and uses views that builder() creates.
 */
package com.telvolia.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.corelib.MyLifecycleHandler;

public class AlertDialog {
	private Context mContext;
	private Dialog dialog;
	private TextView txt_title, txt_msg;
	private Button btn_pos, btn_neg;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	/**
	 * A null context falls back to the activity that MyLifecycleHandler reports as current.
	 */
	public AlertDialog(Context mContext) {
		if (mContext == null) {
			this.mContext = MyLifecycleHandler.getCurrentActivity();
		} else {
			this.mContext = mContext;
		}
	}

	/**
	 * Must run before any setter, show or dismiss, because it creates the dialog and every view
	 * reference they use. The width is read in pixels from the dialog_width dimension.
	 */
	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_alertdialog, null);

		// 获取布局中的控件
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);

		// 定义Dialog布局和参数
		dialog = new Dialog(mContext, com.telvolia.corelib.R.style.AlertDialogStyle);
		dialog.setContentView(view);

		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.width = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_width);
		dialog.getWindow().setAttributes(attributes);

		return this;
	}

	/**
	 * A null or empty title leaves the title view in its layout state; only a non-empty title is
	 * made visible.
	 */
	public AlertDialog setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			txt_title.setVisibility(View.VISIBLE);
			txt_title.setText(title);
		}
		return this;
	}

	public AlertDialog setMsg(String msg) {
		// An empty string is replaced with a fixed placeholder. The text size is forced to 16 in
		// both branches.
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		txt_msg.setTextSize(16);
		return this;
	}

	public AlertDialog setMsg(int msgId) {
		// -1 is treated as no resource and shows the same placeholder as the empty-string
		// overload.
		if (msgId == -1) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msgId);
		}
		txt_msg.setTextSize(16);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * The flag set here drives setLayout. The listener is called without a null check, before the
	 * dialog is dismissed.
	 */
	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;

		btn_pos.setVisibility(View.VISIBLE);
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Unlike the positive button, this leaves the button's visibility alone; setLayout decides it.
	 */
	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Picks one of four arrangements from the two flags. With neither flag set, the positive
	 * button becomes a default button that only dismisses. With only the negative flag set, the
	 * positive button is hidden and the negative button gets the left selector.
	 */
	private void setLayout() {
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_left_selector);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setBackgroundResource(R.drawable.alertdialog_left_selector);
		}

		if (!showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.GONE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
		}
	}

	/**
	 * setLayout runs first so the buttons added after builder() are arranged.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean ifShow() {
		return dialog.isShowing();
	}
}
