/*
 * Shows a dialog while keeping the navigation bar hidden unless mShowNavi is set. To do this, show
 * makes the window non-focusable, shows it, applies immersive system UI flags to the decor view,
 * and then restores focusability. The one-argument constructor passes R.style.AlertDialogStyle to
 * the theme constructor.
 */
package com.telvolia.corelib.base;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telvolia.corelib.R;

import android.app.Dialog;

/**
 * Dialog 基类
 * mShowNavi 为 false 时显示对话框不弹出导航栏。
 */
public class BaseDialog extends Dialog {

    // 是否显示导航栏
    protected boolean mShowNavi = false;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        Window window = getWindow();
        // With no window there are no flags to set, so this falls back to the plain show.
        if (mShowNavi || window == null) {
            super.show();
            return;
        }
        // 先设为不可获取焦点，避免显示时弹出导航栏；隐藏导航栏后再恢复
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Called between the two flag changes, so the window is already non-focusable at the
        // moment it appears.
        super.show();
        // HIDE_NAVIGATION with IMMERSIVE_STICKY keeps the bar hidden and lets a swipe reveal it
        // only briefly. The LAYOUT flags keep the content from being resized when the bar shows.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Without this step the dialog would stay non-focusable and could not take key input or
        // focus on its views.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
