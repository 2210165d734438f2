/*
 * Shows a dialog with three choices for picking a picture, built from a custom layout and passed
 * on to a HeadDialogClickListener registered through setOnClickListener. Clicks made before a
 * listener is set are ignored, and the dialog does not dismiss itself when a choice is clicked.
 */
package com.fennolor.accountsdk.holder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telvolia.corelib.R;

public class HeadDialog extends Dialog {
	private View mDialogView;
	private HeadDialogClickListener mListener;

	public HeadDialog(Context context) {
		// Defaults to the AlertDialogStyle theme from the corelib resources.
		this(context, R.style.AlertDialogStyle);
	}
	
	public HeadDialog(Context context, int themeResId) {
		super(context, themeResId);
		init(context);
	}

	private void init(Context context) {
		// Inflated without a parent, so the width comes from the window attributes set below
		// rather than from the layout root.
		mDialogView = LayoutInflater.from(context).inflate(com.fennolor.accountsdk.R.layout.selectavater_dialog, null);
		mDialogView.findViewById(com.fennolor.accountsdk.R.id.alert_avater_library).setOnClickListener(v -> {
			if (mListener != null) {
				mListener.fromAvatar();
			}
		});
		mDialogView.findViewById(com.fennolor.accountsdk.R.id.alert_avater_takephoto).setOnClickListener(v -> {
			if (mListener != null) {
				mListener.fromCamera();
			}
		});
		mDialogView.findViewById(com.fennolor.accountsdk.R.id.alert_avater_choosepic).setOnClickListener(v -> {
				if (mListener != null) {
					mListener.fromAlbum();
				}
			});
		setContentView(mDialogView);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is the corelib dp_200 dimension in pixels; the height keeps whatever the
		// theme's window attributes give.
		int width = context.getResources().getDimensionPixelSize(R.dimen.dp_200);
		lp.width = width; // 宽度
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Removes the library option and its spacer view; fromAvatar stays wired but can no longer be
	 * triggered, because a GONE view cannot be clicked.
	 */
	public void hideAvatar() {
		mDialogView.findViewById(com.fennolor.accountsdk.R.id.alert_avater_library).setVisibility(View.GONE);
		mDialogView.findViewById(com.fennolor.accountsdk.R.id.view_padding).setVisibility(View.GONE);
	}

	public void setOnClickListener(HeadDialogClickListener listener) {
		mListener = listener;
	}

	public interface HeadDialogClickListener {
		void fromAvatar();
		void fromCamera();
		void fromAlbum();
	}
}
