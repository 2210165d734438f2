/*
 * Lets callers run one countdown held in CountDownService and receive its ticks through a
 * CountDownListener. Callers set the total and interval with setCountDownTime, then call
 * startCountDown, which stops any earlier service, starts a new one with the times as intent
 * extras and binds to it. On connection the binder is kept as a CountDownController and the stored
 * listener is passed to it, so a listener set before or after connecting reaches the service.
 * release() stops and unbinds.
 */
package com.telvolia.service.countdown;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;

/**
 *@des  倒计时管理类
 */
public class CountDownManager {
    /**
     * release() clears this, so a later getInstance() can return a different object than one a
     * caller still holds.
     */
    private static CountDownManager mManager;
    private CountDownController mController;
    private long mMillisInFuture;
    private long mCountDownInterval;
    private CountDownListener mListener;
    private Intent serviceIntent;

    private CountDownManager() {

    }

    public static CountDownManager getInstance() {
        if (mManager == null) {
            synchronized (CountDownManager.class) {
                if (mManager == null) {
                    mManager = new CountDownManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 设置倒计时时间
     *
     * @param millisInFuture    总计时时间
     * @param countDownInterval 计时回调间隔时间
     */
    public void setCountDownTime(long millisInFuture, long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    /**
     * 开启倒计时
     */
    public void startCountDown() {
        DebugLog.d("开启倒计时");
        // If a service was running, release() also drops the singleton, so it is set back to this
        // object before the new service starts.
        release();
        mManager = this;
        startAndBindCountDownService();
    }

    /**
     * 开启计时器服务
     */
    private void startAndBindCountDownService() {
        // Zero for either value starts nothing and leaves any earlier service stopped by
        // release(); values passing here can still be refused by CountDownService, e.g. 5000 total
        // with a 10000 interval.
        if (mMillisInFuture == 0 || mCountDownInterval == 0) {
            DebugLog.w("倒计时中的时间不能为0");
            return;
        }
        serviceIntent = new Intent(SuperApplication.newInstance().getApplicationContext(), CountDownService.class);
        serviceIntent.putExtra("millisInFuture", mMillisInFuture);
        serviceIntent.putExtra("countDownInterval", mCountDownInterval);
        // Starting before binding keeps the service alive apart from the binding, and only the
        // start delivers the extras to onStartCommand; binding alone would create the service with
        // no timer.
        SuperApplication.newInstance().getApplicationContext().startService(serviceIntent);
        SuperApplication.newInstance().bindService(serviceIntent, sc, Context.BIND_AUTO_CREATE);
    }

    /**
     * 设置倒计时接口
     *
     * @param l 倒计时回调
     */
    public void setCountDownListener(CountDownListener l) {
        DebugLog.d("mController:" + (mController == null) + ",mListener:" + (l == null));
        mListener = l;
        // Before the binding connects, the listener is only stored and onServiceConnected applies
        // it.
        if (mController != null) {
            mController.setCountDownListener(l);
        }
    }

    public synchronized void release() {
        // Does nothing unless this manager started a service, so a second call in a row has no
        // effect.
        if (serviceIntent != null) {
            SuperApplication.newInstance().stopService(serviceIntent);
            SuperApplication.newInstance().unbindService(sc);
            serviceIntent = null;
            mManager = null;
        }
    }

    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLog.d("");
            mController = (CountDownController) service;
            if (mListener != null) {
                mController.setCountDownListener(mListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DebugLog.d("");
            mController = null;
        }
    };

}
