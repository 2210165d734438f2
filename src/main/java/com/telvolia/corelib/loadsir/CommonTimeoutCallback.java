/*
 * LoadSir callback that returns 0 from onCreateView, so it names no layout resource.
 */
package com.telvolia.corelib.loadsir;

import com.kingja.loadsir.callback.Callback;

/**
 * 自定义TimeoutCallback
 *
 */
public class CommonTimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
