/*
 * Keeps one progress dialog in a static field shared by all callers. DialogUtils.createProgress
 * creates it, and it is reused until dismiss() clears it. Each showProgress overload shows that
 * dialog with the same WindowUtils steps as PrivacyHintDialog.
 */
package com.telvolia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.fennolor.accountsdk.DialogUtils;
import com.telvolia.corelib.util.WindowUtils;

public class ProgressDialogUtils {
    /**
     * Held across calls. The message and the outside-touch setting apply only when the dialog is
     * created, so a later showProgress with another message shows the existing dialog unchanged.
     */
    private static Dialog dialog;

    public static void showProgress(Context context, boolean canceledOnTouchOutsideCancelable) {
        // A new dialog is made only from an Activity context. With any other context an existing
        // dialog is still shown; with none held, the call returns without showing anything.
        if (context instanceof Activity){
            if (dialog == null){
                dialog = DialogUtils.createProgress(context);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutsideCancelable);
            }
        }
        if (dialog == null) {
            return;
        }
        WindowUtils.focusNotAlert(dialog.getWindow());
        dialog.show();
        WindowUtils.hideNavigationBar(dialog.getWindow());
        WindowUtils.clearFocusNotAlert(dialog.getWindow());
    }

    public static void showProgress(Context context, String msg) {
        if (context instanceof Activity){
            if (dialog == null){
                dialog = DialogUtils.createProgress(context, msg);
                // This overload disallows cancelling on an outside touch for the dialog it
                // creates.
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        if (dialog == null) {
            return;
        }
        WindowUtils.focusNotAlert(dialog.getWindow());
        dialog.show();
        WindowUtils.hideNavigationBar(dialog.getWindow());
        WindowUtils.clearFocusNotAlert(dialog.getWindow());
    }

    public static void showProgress(Context context, String msg, boolean canceledOnTouchOutsideCancelable) {
        if (context instanceof Activity){
            if (dialog == null){
                dialog = DialogUtils.createProgress(context, msg);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutsideCancelable);
            }
        }
        if (dialog == null) {
            return;
        }
        WindowUtils.focusNotAlert(dialog.getWindow());
        dialog.show();
        WindowUtils.hideNavigationBar(dialog.getWindow());
        WindowUtils.clearFocusNotAlert(dialog.getWindow());
    }

    /**
     * The reference is cleared whether or not the dialog was showing, so a hidden dialog is not
     * reused by the next showProgress.
     */
    public static void dismiss() {
        if (dialog != null) {
            // Exceptions from isShowing or dismiss are printed and swallowed, and the finally
            // block still clears the field.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dialog = null;
            }
        }
    }
}
