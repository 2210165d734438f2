/*
 * Stand-in for com.kingja.loadsir.core.LoadService (LoadSir, not served by Maven Central): puts a
 * LoadLayout where the target was (an Activity's content view, or a View in its parent, or nowhere
 * for a View with no parent yet) and switches it between the target and the callbacks' views.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService<T> {

    private final LoadLayout loadLayout;

    LoadService(Object target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        Context context;
        ViewGroup parent;
        View successView;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            parent = activity.findViewById(android.R.id.content);
            successView = parent.getChildAt(0);
        } else if (target instanceof View) {
            successView = (View) target;
            context = successView.getContext();
            parent = successView.getParent() instanceof ViewGroup ? (ViewGroup) successView.getParent() : null;
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View");
        }
        loadLayout = new LoadLayout(context, callbacks, onReloadListener);
        if (parent != null && successView != null) {
            int index = parent.indexOfChild(successView);
            ViewGroup.LayoutParams params = successView.getLayoutParams();
            parent.removeView(successView);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        loadLayout.setSuccessView(successView);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public void showSuccess() {
        loadLayout.showSuccess();
    }
}
