/*
 * Process-wide facade over one PermissionObservable. getInstance lazily creates the single
 * manager, and the other three methods forward registration, removal and the granted broadcast to
 * that observable.
 */
package com.telvolia.corelib.permission;

/**
 * 权限管理
 *
 */
public class PermissionManager {

    private static PermissionManager pm;

    private PermissionObservable observable;

    private PermissionManager() {
        observable = new PermissionObservable();
    }

    public static PermissionManager getInstance() {
        if (pm == null) {
            synchronized (PermissionManager.class) {
                if (pm == null) {
                    pm = new PermissionManager();
                }
            }

        }
        return pm;
    }

    public void registerObserver(PermissionObserver observer) {
        observable.registerObserver(observer);
    }

    public void notifyPermissionGranted() {
        observable.notifyPermissionGranted();
    }

    /**
     * Forwards to the base Observable, which throws if the observer was never registered.
     */
    public void unregisterObserver(PermissionObserver observer) {
        observable.unregisterObserver(observer);
    }
}
