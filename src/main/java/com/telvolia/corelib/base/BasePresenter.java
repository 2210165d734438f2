/*
 * Holds the presenter's view only through a weak reference. getView returns null after detachView
 * or once the view has been collected, so callers must check it or call isViewAttached first.
 */
package com.telvolia.corelib.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * <p>
 * Presenter 基类
 *
 * </p>
 */
public abstract class BasePresenter<T extends BaseIView> {

    protected Reference<T> mViewRef;

    /**
     * Replaces any earlier reference; BaseFragment calls this in onViewCreated.
     */
    public void attachView(T view) {
        mViewRef = new WeakReference<T>(view);
    }


    protected T getView() {
        if (mViewRef == null) {
            return null;
        }
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public void onDestroy() {
        detachView();
    }
}
