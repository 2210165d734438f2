/*
 * Contract pairing view setup from a given View with a separate step that fills data.
 */
package com.telvolia.interf;

import android.view.View;

public interface BaseFragmentInter {
    /**
     * initView
     */
    void initView(View view);

    /**
     * Fill Data
     */
    void initData();
}
