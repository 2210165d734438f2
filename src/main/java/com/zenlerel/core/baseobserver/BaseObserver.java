/*
 * Base for the observers BaseObservable notifies. It holds a name used for identity, a type used
 * to filter notifications and a flag choosing whether Change runs on the notifying worker thread
 * or on the main thread. The type starts at 0 (receive everything) and the async flag starts
 * false.
 */
package com.zenlerel.core.baseobserver;

import android.text.TextUtils;

import com.zenlerel.core.http.BaseBean;

/**
 *  观察者
 */

public abstract class BaseObserver<T extends BaseBean> {

    protected String mObserverName;
    protected int type;
    protected boolean isAsync;  //异步

    public BaseObserver() {
        // Default name is a random integer from 0 to 99999 as text, e.g. 0.123456 gives "12345";
        // equals and hashCode depend on it, so setObserverName gives an observer a fixed identity.
        this.mObserverName = String.valueOf((int) (Math.random() * 100000));
    }

    /**
     * when the object has change this method will call
     */
    protected abstract void Change(T bean);

    protected boolean isAsync() {
        return isAsync;
    }

    protected void setAsync(boolean async) {
        isAsync = async;
    }

    protected int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    protected String getObserverName() {
        return mObserverName;
    }

    protected void setObserverName(String mObserverName) {
        // A null or empty name is ignored and the current name is kept.
        if (!TextUtils.isEmpty(mObserverName)) {
            this.mObserverName = mObserverName;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseObserver that = (BaseObserver) o;

        // Two observers are equal only if they have the same concrete class and the same name;
        // hashCode uses just the name, which keeps it consistent with this.
        return mObserverName != null ? mObserverName.equals(that.mObserverName) : that.mObserverName == null;
    }

    @Override
    public int hashCode() {
        return mObserverName != null ? mObserverName.hashCode() : 0;
    }
}
