/*
 * Stand-in for net.steamcrafted.loadtoast.LoadToast (load-toast, not served by Maven Central): a
 * small pill with a spinner and a text, laid over the top of the Activity's content. success()
 * swaps the spinner for a check mark and takes the pill away a second later. Calls made off the
 * main thread are posted to it.
 */
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadToast {

    private static final long HIDE_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final LinearLayout toastView;
    private final ProgressBar progressBar;
    private final TextView markView;
    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();
    private final Runnable hideTask = this::detach;

    public LoadToast(Context context) {
        activity = findActivity(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.setGravity(Gravity.CENTER_VERTICAL);
        toastView.setPadding(padding, padding / 2, padding, padding / 2);
        background.setCornerRadius(24 * density);
        background.setColor(Color.WHITE);
        toastView.setBackground(background);

        int iconSize = (int) (24 * density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        toastView.addView(progressBar, new LinearLayout.LayoutParams(iconSize, iconSize));
        markView = new TextView(context);
        // This stub shows a plain check character, while the load-toast library draws an animated
        // check mark.
        markView.setText("\u2713");
        markView.setTextColor(Color.parseColor("#4CAF50"));
        markView.setGravity(Gravity.CENTER);
        markView.setVisibility(View.GONE);
        toastView.addView(markView, new LinearLayout.LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding / 2;
        toastView.addView(textView, textParams);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    public LoadToast setText(final String text) {
        onMain(() -> textView.setText(text));
        return this;
    }

    public LoadToast setTextColor(final int color) {
        onMain(() -> textView.setTextColor(color));
        return this;
    }

    public LoadToast setBackgroundColor(final int color) {
        onMain(() -> background.setColor(color));
        return this;
    }

    public LoadToast setProgressColor(final int color) {
        onMain(() -> progressBar.setIndeterminateTintList(ColorStateList.valueOf(color)));
        return this;
    }

    public LoadToast setTranslationY(final int pixels) {
        onMain(() -> toastView.setTranslationY(pixels));
        return this;
    }

    public LoadToast show() {
        onMain(() -> {
            handler.removeCallbacks(hideTask);
            progressBar.setVisibility(View.VISIBLE);
            markView.setVisibility(View.GONE);
            attach();
        });
        return this;
    }

    /**
     * In this stub, success() is the only way the pill goes away: hideTask detaches it one second
     * later. The load-toast library also offers error() and hide().
     */
    public void success() {
        onMain(() -> {
            progressBar.setVisibility(View.GONE);
            markView.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, HIDE_DELAY_MS);
        });
    }

    private void attach() {
        if (activity == null || toastView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        content.addView(toastView, params);
    }

    private void detach() {
        if (toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
    }
}
