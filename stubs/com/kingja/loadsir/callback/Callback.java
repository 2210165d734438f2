/*
 * Stand-in for com.kingja.loadsir.callback.Callback (LoadSir, not served by Maven Central): one
 * page state (loading, empty, error...) whose view is the layout that onCreateView names.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /**
     * Told when the user taps a state's view, to load again.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * The layout of this state; 0 gives an empty view.
     */
    protected abstract int onCreateView();

    /**
     * A new view of this state inside parent; a tap on it calls the reload listener.
     */
    public View obtainView(Context context, ViewGroup parent, final OnReloadListener onReloadListener) {
        int layoutId = onCreateView();
        View view = layoutId != 0
                ? LayoutInflater.from(context).inflate(layoutId, parent, false)
                : new View(context);
        view.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return view;
    }
}
