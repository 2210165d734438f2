/*
 * Callback invoked on each registered observer when a permission grant is broadcast.
 */
package com.telvolia.corelib.permission;

/**
 * 权限监听的接口
 *
 */
public interface PermissionObserver {

    void permissionOnGranted();

}
