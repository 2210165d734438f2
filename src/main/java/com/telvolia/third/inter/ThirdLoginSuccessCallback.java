package com.telvolia.third.inter;

import android.content.Intent;

/**
 * ThirdLoginSuccessCallback
 */
public interface ThirdLoginSuccessCallback {
    /**
     * callback
     */
    public void thirdLoginSuccess(Intent intent);
}
