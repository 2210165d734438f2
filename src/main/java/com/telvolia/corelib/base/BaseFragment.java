/*
 * A base fragment that builds its view from setRootView or from a layout id and can wrap that view
 * in a LoadSir layout for loading, error and empty states. It also connects a presenter created by
 * the subclass. The calls come in this order: onAttach caches the context and device flags,
 * onCreateView inflates the view and sets mIsPrepare, and onViewCreated attaches the presenter and
 * then calls initView and initData. setUserVisibleHint(true) triggers onLazyLoad once the view is
 * prepared. On e-ink devices EinkWaveformManager does a partial refresh on resume and a full
 * refresh on destroy.
 */
package com.telvolia.corelib.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.telvolia.corelib.loadsir.CommonEmptyCallback;
import com.telvolia.corelib.loadsir.CommonErrorCallback;
import com.telvolia.corelib.loadsir.CommonLoadingCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.manager.EinkWaveformManager;

import de.greenrobot.event.EventBus;

/**
 * @desc base-fragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseIView {

    // 上下文
    protected Context mContext;

    // 根布局
    protected View mRootView;

    /**
     * onViewCreated creates it only if it is still null; createPresenter may return null, and then
     * no view is attached.
     */
    protected P mPresenter;

    /**
     * Set only when isNeedOverUI returns true; otherwise the show methods do nothing.
     */
    protected LoadService mLoadService;

    // 是否可见
    protected boolean mIsVisible;

    // 是否可以加载数据
    protected boolean mIsPrepare;

    protected boolean isZh;

    protected boolean isPhone;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        isZh = TDevice.isZh(context);
        isPhone = TDevice.isPhone(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d("onCreate:" + getClass().getSimpleName());
    }

    /**
     * 初始化布局
     */
    protected int setLayoutResourceId() {
        return -1;
    }

    /**
     * 初始化布局
     */
    protected View setRootView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setRootView is called twice, so an override must return the same view on both calls, not
        // build a new one each time.
        if (setRootView() == null) {
            int layoutResourceId = setLayoutResourceId();
            if (layoutResourceId == -1) {
                throw new RuntimeException("必须实现setRootView() 或者 setLayoutResourceId() 方法中的一个");
            }
            mRootView = inflater.inflate(layoutResourceId, container, false);
        } else {
            mRootView = setRootView();
        }
        mIsPrepare = true;
        if (isNeedOverUI()) {
            // A retry click first shows the loading state, then calls onLazyLoad and then retry.
            // The lambda reads mLoadService only when clicked, after register has assigned it.
            mLoadService = LoadSir.getDefault().register(mRootView, v -> {
                mLoadService.showCallback(CommonLoadingCallback.class);
                onLazyLoad();
                retry();
            });
        }
        //墨水需要刷新
        EinkWaveformManager.initRefresh();
        // When this branch returns the LoadSir wrapper, onViewCreated receives the wrapper, while
        // findViewById still searches mRootView.
        if (isNeedOverUI() && mLoadService != null) {
            return mLoadService.getLoadLayout();
        }

        return mRootView;
    }

    /**
     * 重试显示错误页面，点击重试时用到
     */
    protected void retry() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        initData(getArguments());
    }

    /**
     * 初始化组件
     */
    protected void initView() {

    }

    /**
     * 初始化数据
     *
     * @param arguments 参数
     */
    protected void initData(Bundle arguments) {

    }

    /**
     * 显示加载成功
     */
    protected void showLoadingSuccess() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    /**
     * 显示加载失败
     */
    protected void showLoadingFailed() {
        // new Handler() binds to the calling thread's Looper, so the call needs a thread that has
        // one. The null check runs when the 200 ms delay has passed.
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

    // 当屏幕跳转到对应View 对应Fragment 执行
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.d("onResume:" + getClass().getSimpleName());
        if (isResumed() && EinkWaveformManager.isOnEinkDevice()) {//当Fragment可见并且已在墨水屏设备上运行时
            EinkWaveformManager.partialRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        DebugLog.d("onResume:" + getClass().getSimpleName());
        super.onDestroyView();
        // Unregisters every time, whether or not the subclass registered with EventBus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        DebugLog.d("onResume:" + getClass().getSimpleName());
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (EinkWaveformManager.isOnEinkDevice()) {
            EinkWaveformManager.fullRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisibleToUser();
        }
    }

    /**
     * Both flags are needed. A visible hint that arrives before onCreateView does not load, and
     * nothing loads later until another setUserVisibleHint(true).
     */
    protected void onVisibleToUser() {
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    /**
     * 是否用 LoadSir 来管理加载、错误、空页面
     * 返回 {@code true} 时 onCreateView 返回 LoadSir 提供的 LoadLayout，
     * 返回 {@code false} 时直接返回根布局
     *
     * @return boolean
     */
    protected boolean isNeedOverUI() {
        return false;
    }

    /**
     * 通过viewId 获取View对象
     *
     * @param viewId id
     * @param <T>    view
     * @return T
     */
    protected <T extends View> T findViewById(int viewId) {
        // Returns null before onCreateView has set mRootView.
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(viewId);
    }

    /**
     * 懒加载，Fragment可见且视图已准备好时调用，点击重试时也会调用
     */
    protected void onLazyLoad() {
    }

    /**
     * 创建Presenter
     */
    protected abstract P createPresenter();

}
