/*
 * Adds nothing to SuperApplication; onCreate only calls the superclass.
 */
package com.telvolia.base;

import com.telvolia.corelib.SuperApplication;

public class BaseApplication extends SuperApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
