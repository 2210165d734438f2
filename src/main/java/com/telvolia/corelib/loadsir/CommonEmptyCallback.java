/*
 * LoadSir callback whose page is inflated from layout_common_empty_jr, giving screens a shared
 * empty-state view.
 */
package com.telvolia.corelib.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.telvolia.corelib.R;

/**
 * 自定义EmptyCallback
 *
 */
public class CommonEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_common_empty_jr;
    }
}
