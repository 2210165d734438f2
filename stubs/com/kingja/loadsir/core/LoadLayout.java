/*
 * Stand-in for com.kingja.loadsir.core.LoadLayout (LoadSir, not served by Maven Central): a
 * FrameLayout holding the target view and, over it, the view of the state being shown. Changes made
 * off the main thread are posted to it.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

/**
 * Lays at most one state view over the target: showCallback picks the callback of exactly that
 * class, throws if none matches, and hides the target; showSuccess removes the state view. Calls
 * made off the main thread are reposted to it.
 */
public class LoadLayout extends FrameLayout {

    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View successView;
    private View callbackView;

    LoadLayout(Context context, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
    }

    void setSuccessView(View view) {
        successView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    void showCallback(final Class<? extends Callback> callbackClass) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showCallback(callbackClass));
            return;
        }
        Callback callback = null;
        for (Callback c : callbacks) {
            if (c.getClass() == callbackClass) {
                callback = c;
                break;
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException("The Callback (" + callbackClass.getName() + ") is nonexistent.");
        }
        removeCallbackView();
        callbackView = callback.obtainView(getContext(), this, onReloadListener);
        addView(callbackView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (successView != null) {
            successView.setVisibility(View.INVISIBLE);
        }
    }

    void showSuccess() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::showSuccess);
            return;
        }
        removeCallbackView();
        if (successView != null) {
            successView.setVisibility(View.VISIBLE);
        }
    }

    private void removeCallbackView() {
        if (callbackView != null) {
            removeView(callbackView);
            callbackView = null;
        }
    }
}
