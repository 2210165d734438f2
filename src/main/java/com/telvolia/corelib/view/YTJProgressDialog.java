/*
 * Builds a loading dialog entirely in code. The constructor assembles a vertical LinearLayout
 * holding an indeterminate spinner and a message TextView, gives it a rounded dark background and
 * installs it as the content view. The message row starts hidden, and setMessage shows it only for
 * non-empty text, so the dialog can show the spinner alone. All sizes go through dp so they scale
 * with screen density.
 */
package com.telvolia.corelib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 一体机加载提示框：深色圆角底上一个转圈的进度条和一行大字，不能点外部取消
 */
public class YTJProgressDialog extends Dialog {
    private final TextView tvMessage;

    public YTJProgressDialog(Context context) {
        super(context);
        // The window is adjusted before setContentView because requestFeature must be called
        // before content is added. The transparent window background leaves only root's rounded
        // drawable visible.
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int padding = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the black about 80% opaque (204 of 255).
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 10));
        root.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 56), dp(context, 56)));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvMessage.setGravity(Gravity.CENTER);
        // Stays hidden until setMessage receives text, so a dialog with no message shows the
        // spinner alone, centred.
        tvMessage.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin only takes effect once the text is visible, because a GONE view takes no
        // space.
        lp.topMargin = dp(context, 12);
        root.addView(tvMessage, lp);

        setContentView(root);
        // This blocks only outside touches. setCancelable is left unchanged, so the back key can
        // still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
        // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the row
        // again after a message was shown.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private static int dp(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 1.75 gives 17.5, plus 0.5 makes 18.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
