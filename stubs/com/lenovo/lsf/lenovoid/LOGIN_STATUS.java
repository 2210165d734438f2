/*
 * Stand-in for the Lenovo ID SDK's login state (com.lenovo.lsf.lenovoid, not served by Maven Central),
 * as PrimarySplashActivity reads it from LenovoSdkHelper.
 */
package com.lenovo.lsf.lenovoid;

public enum LOGIN_STATUS {
    ONLINE,
    OFFLINE
}
