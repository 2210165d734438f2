/*
 * Shows JavaScript alert, confirm and prompt dialogs raised by the page as native AlertDialogs on
 * the Context given to build. Each handler first checks that a context is set and, for an
 * Activity, that it is not finishing. If the check fails, it falls back to WebChromeClient's
 * default handling. Returning true after show keeps the page's script waiting until a button
 * resolves the JsResult.
 */
package com.telvolia.web.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * 用原生对话框显示网页的 alert / confirm / prompt
 */
public class JsAlertWebChromeClient extends WebChromeClient {

    private Context mContext;

    /**
     * Must be called before the page raises a dialog; until then every handler falls back to the
     * default. Returns this so calls can be chained.
     */
    public JsAlertWebChromeClient build(Context context) {
        mContext = context;
        return this;
    }

    private boolean canShow() {
        return mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing());
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!canShow()) {
            return super.onJsAlert(view, url, message, result);
        }
        // The dialog is not cancelable, so it can close only through a button that resolves the
        // result, and the result is never left unresolved.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (!canShow()) {
            return super.onJsConfirm(view, url, message, result);
        }
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!canShow()) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // The field is prefilled with defaultValue, and OK returns whatever text it holds at that
        // moment, even an empty string.
        EditText input = new EditText(mContext);
        input.setText(defaultValue);
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setView(input)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .show();
        return true;
    }
}
