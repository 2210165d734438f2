/*
 * Holds one process-wide registry of authorization callbacks, created lazily through a holder
 * class, and passes each login result on to all of them. Adding and removing are synchronized, and
 * adding skips a callback that is already registered. Notification works on a copied array, so a
 * callback may unregister itself while being notified.
 */
package com.zalvobex.lib.wechat;

import java.util.Vector;

public class WeChatCodeObserver {

    private final Vector<WeChatCodeCallback> obs = new Vector<>();

    private WeChatCodeObserver() {
    }

    /**
     * Removes every registered callback at once.
     */
    public void release() {
        obs.clear();
    }

    public static WeChatCodeObserver getInstance() {
        return ObserverHolder.observer;
    }

    public synchronized void addObserver(WeChatCodeCallback callback) {
        if (callback == null) {
            throw new NullPointerException();
        }
        if (!obs.contains(callback)) {
            obs.addElement(callback);
        }
    }

    public synchronized void deleteObserver(WeChatCodeCallback callback) {
        obs.removeElement(callback);
    }

    public void notifyObservers(String code,boolean success) {
        Object[] arLocal = obs.toArray();

        // Walks the copy from last to first, so the most recently added callback hears the result
        // first.
        for (int i = arLocal.length - 1; i >= 0; i--) {
            if(success) {
                ((WeChatCodeCallback) arLocal[i]).onSuccess(code);
            }else{
                ((WeChatCodeCallback) arLocal[i]).onFailed();
            }
        }
    }

    private static final class ObserverHolder {
        final static WeChatCodeObserver observer = new WeChatCodeObserver();

    }
}
