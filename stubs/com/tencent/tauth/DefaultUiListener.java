/*
 * Stand-in for com.tencent.tauth.DefaultUiListener (QQ open SDK, not served by Maven Central): an
 * IUiListener that does nothing unless overridden.
 */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
