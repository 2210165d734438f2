/*
 * LoadSir callback whose page is inflated from layout_common_loading_failed_jr, giving screens a
 * shared failure view.
 */
package com.telvolia.corelib.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.telvolia.corelib.R;

/**
 * 自定义ErrorCallback
 *
 */
public class CommonErrorCallback extends Callback{

    @Override
    protected int onCreateView() {
        return R.layout.layout_common_loading_failed_jr;
    }
}
