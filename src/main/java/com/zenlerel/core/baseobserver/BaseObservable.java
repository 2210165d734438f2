/*
 * Keeps a list of observers and delivers a bean to them off the calling thread. Register and
 * unregister edit the list. notifyObservers copies it under the instance lock and hands the copy
 * to a single-thread executor. That worker picks observers by type and calls Change, directly for
 * async observers or through ThreadUtils on the main thread for the rest. After release the list
 * and executor are null, and the methods that check for this log an error and return.
 */
package com.zenlerel.core.baseobserver;

import android.text.TextUtils;

import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 被观察者
 */

public class BaseObservable<T extends BaseBean> {
    /**
     * Observers of type 0 get every notification whatever type is sent; a notification sent with
     * type 0 reaches only observers whose type is also 0.
     */
    public static final int TYPE_NOTIFY_ALL = 0;

    protected List<BaseObserver> observers;
    /**
     * One worker thread delivers batches in the order notifyObservers was called, each batch
     * finishing before the next starts.
     */
    protected ExecutorService mThreadPool = Executors.newSingleThreadExecutor();

    public BaseObservable() {
        observers = new ArrayList<>();
    }

    protected void registerObserver(BaseObserver observer) {
        if (observer == null) {
            DebugLog.e("error ! observer is null so register fail");
            return;
        }
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }
        synchronized (this) {
            // Equality comes from BaseObserver.equals (same class and name), so registering an
            // equal observer again replaces the old entry and moves it to the end of the delivery
            // order.
            if (!observers.contains(observer)) {
                observers.add(observer);
            } else {
                observers.remove(observer);
                observers.add(observer);
            }
        }
    }

    protected boolean isRegistered(BaseObserver regisObserver) {
        return observers.contains(regisObserver);
    }

    /**
     * Matches by name alone, across observer classes; a null or empty name or an empty list gives
     * false.
     */
    protected boolean isRegistered(String regisObserver) {
        if (TextUtils.isEmpty(regisObserver) || observers.size() <= 0) {
            return false;
        }
        boolean isRegister = false;
        for (BaseObserver baseObserver : observers) {
            if (regisObserver.equals(baseObserver.getObserverName())) {
                isRegister = true;
            }
        }
        return isRegister;
    }

    protected void unRegisterObserver(BaseObserver observer) {
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }
        observers.remove(observer);
    }

    protected void deleteObservers() {
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }
        observers.clear();
    }

    protected int countObservers() {
        if (observers == null) {
            DebugLog.e("error ! because this Observable is released");
            return 0;
        }
        return observers.size();
    }

    protected void release() {
        deleteObservers();
        // After this, register, unregister, count and notify log an error and return; isRegistered
        // must not be called.
        observers = null;
        mThreadPool = null;
    }

    protected void notifyObservers() {
        // Observers receive null as the bean.
        notifyObservers(null, TYPE_NOTIFY_ALL);
    }

    protected void notifyObservers(final T bean) {
        notifyObservers(bean, TYPE_NOTIFY_ALL);
    }

    protected void notifyObservers(final T bean, final int type) {
        if (observers == null || mThreadPool == null) {
            DebugLog.e("error ! because this Observable is released");
            return;
        }
        final BaseObserver[] finalArrays;
        int count;
        // The snapshot is taken under the lock, so the worker loops over a fixed array; observers
        // registered after this point miss this notification.
        synchronized (this) {
            count = observers.size();
            finalArrays = new BaseObserver[count];
            observers.toArray(finalArrays);
        }
        if (count > 0) {
            mThreadPool.execute(new Runnable() {    //执行这些数据的改变
                @Override
                public void run() {
                    for (final BaseObserver observer : finalArrays) {
                        // Example: notifyObservers(bean, 2) reaches observers of type 0 and type 2
                        // but not type 3.
                        if (observer.getType() == TYPE_NOTIFY_ALL) {
                            notifyChange(observer);
                        } else if (type == observer.getType()) {
                            notifyChange(observer);
                        }
                    }
                }

                public void notifyChange(final BaseObserver observer) {
                    // Async observers run Change on the executor thread, so a slow one delays the
                    // rest of this batch and all later notifications; the others are posted to the
                    // main thread.
                    if (observer.isAsync()) {
                        observer.Change(bean);
                    } else {
                        ThreadUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                observer.Change(bean);
                            }
                        });
                    }
                }
            });
        }

    }

}
