/*
 * FragmentActivity counterpart of BaseActivity that can receive network-change notifications while
 * started. A subclass opts in by overriding isNeedObserveNetwork and handles each change in
 * onNetWorkChange. One observer is created on the first start, registered in every onStart and
 * unregistered in every onStop, so callbacks arrive only while the activity is started.
 */
package com.zenlerel.core.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zenlerel.core.networkobserver.NetWorkObservable;
import com.zenlerel.core.networkobserver.NetWorkObserver;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements BaseActivityWrapper {

    private NetWorkObserver mNetWorkObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNeedObserveNetwork()) {
            if (mNetWorkObserver == null) {
                // Built once and reused, so re-registering after a restart passes the same
                // instance; it is built with the concrete subclass's class.
                mNetWorkObserver = new NetWorkObserver(getClass()) {
                    @Override
                    public void netWorkChange(Intent intent) {
                        BaseFragmentActivity.this.onNetWorkChange(intent);
                    }
                };
            }
            NetWorkObservable.getInstance().registerObserver(mNetWorkObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag must not change between onStart and onStop, or registration and unregistration
        // would not pair up.
        if (isNeedObserveNetwork() && mNetWorkObserver != null) {
            NetWorkObservable.getInstance().unregisterObserver(mNetWorkObserver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false, so subclasses get no network callbacks unless they override this.
     */
    protected boolean isNeedObserveNetwork() {
        return false;
    }

    protected void onNetWorkChange(Intent intent) {
    }

}
