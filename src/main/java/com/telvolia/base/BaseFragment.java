/*
 * Base for the app's fragments: each instance is registered with the default EventBus from
 * onCreate to onDestroy, and onCreateView builds the view either from setLayoutResourceId or from
 * getRootView. When isNeedOverUI returns true, that view is wrapped in a LoadSir load service
 * whose layout is returned instead, and the show helpers move it between loading, error, empty and
 * success states. A root view from getRootView also gets hover listeners on its leaf views, which
 * call hideFocus and mouseInput when a mouse pointer enters.
 */
package com.telvolia.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.telvolia.corelib.loadsir.CommonEmptyCallback;
import com.telvolia.corelib.loadsir.CommonErrorCallback;
import com.telvolia.corelib.loadsir.CommonLoadingCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.interf.BaseFragmentInter;
import com.telvolia.util.event.ShelfEvent;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener, BaseFragmentInter {

    /**
     * Set in onAttach, so isNeedFitNotch works only after attachment.
     */
    protected Context context;
    /**
     * Non-null only when isNeedOverUI is true and onCreateView took one of its first two paths.
     */
    protected LoadService mLoadService;
    protected boolean realVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs a public onEvent method, which onEvent(ShelfEvent) provides;
        // onDestroy unregisters again.
        EventBus.getDefault().register(this);
        DebugLog.d("onCreate:" + getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        final int r = setLayoutResourceId();
        // getRootView is called even when a layout id is given, but the layout id wins if a
        // subclass overrides both.
        final View rootView1 = getRootView();
        View view = null;
        // Inflated without attaching to the container. In this path and the root-view path,
        // initView receives the unwrapped view, and LoadSir's layout then replaces it as the
        // return value.
        if (r != -1) {
            view = inflater.inflate(setLayoutResourceId(), container, false);
            if (isNeedOverUI()) {
                mLoadService = LoadSir.getDefault().register(view, v -> {
                    mLoadService.showCallback(CommonLoadingCallback.class);
                    retry();
                });
            }
            initView(view);
            if (isNeedOverUI() && mLoadService != null) {
                view = mLoadService.getLoadLayout();
            }
        } else if (rootView1 != null) {
            if (isNeedOverUI()) {
                mLoadService = LoadSir.getDefault().register(rootView1, v -> {
                    mLoadService.showCallback(CommonLoadingCallback.class);
                    retry();
                });
            }
            initView(rootView1);
            // Hover listeners are attached only on this path, not for inflated layouts.
            setOnHoveListener(rootView1);
            if (isNeedOverUI() && mLoadService != null) {
                view = mLoadService.getLoadLayout();
            } else {
                view = rootView1;
            }
        } else {
            // With no layout id and no root view, the superclass's view is returned unchanged,
            // with no initView call and no load service.
            view = rootView;
        }
        return view;
    }

    protected boolean isNeedOverUI() {
        return false;
    }

    protected int setLayoutResourceId() {
        return -1;
    }

    /**
     * 重试
     */
    protected void retry() {

    }

    protected View getRootView() {
        return null;
    }

    public void setRealVisible(boolean realVisible) {
        this.realVisible = realVisible;
    }


    protected void showLoadingSuccess() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    protected void showLoadingFailed() {
        // Same as the activity version: a 200 ms delay on a Handler for the calling thread's
        // Looper, so a success shown within that window is overwritten.
        new Handler().postDelayed(() -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonErrorCallback.class);
            }
        }, 200);

    }

    protected void showEmptyView() {
        new Handler().postDelayed(() -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonEmptyCallback.class);
            }
        }, 200);
    }

    protected void showLoadingView() {
        // Same deferral, ending on the loading state.
        new Handler().postDelayed(() -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonLoadingCallback.class);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    public void clear() {
    }

    public void onEvent(ShelfEvent event) {
    }

    public boolean isNeedFitNotch() {
        // True if any of the three vendor notch checks matches; needs the context from onAttach.
        return NotchUtils.hasNotchInXiaoMi(context) || NotchUtils
                .hasNotchInOppo(context) || NotchUtils.hasNotchInVivo(context);
    }

    public boolean isFocusShow() {
        return false;
    }

    public void showFocus() {

    }

    public void hideFocus() {

    }

    protected void setOnHoveListener(View view) {
        // Recurses through ViewGroups and attaches listeners only to leaf views; the groups
        // themselves get none.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setOnHoveListener(viewGroup.getChildAt(i));
            }
        } else {
            initOnHoverListener(view);
        }
    }

    protected void initOnHoverListener(View view) {
        view.setOnHoverListener((v, event) -> {
            // Hover enter hides focus and reports mouse input; hover exit is only logged.
            // Returning false leaves the event unconsumed, so the view's own hover handling still
            // runs.
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    DebugLog.e("鼠标进入");
                    hideFocus();
                    mouseInput();
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    DebugLog.e("鼠标离开");
                    break;
            }
            return false;
        });
    }

    public void mouseInput() {

    }
}
