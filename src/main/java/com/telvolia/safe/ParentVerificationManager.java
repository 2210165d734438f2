/*
 * A process-wide singleton that owns at most one ParentVerificationDialog and configures it
 * through chained setters. build() must come first: setVerifyStyle, setVerifyListener and
 * setCanceledOnTouchOutside do nothing while no dialog exists. When the dialog is dismissed, the
 * manager forgets it and calls the stored dismiss listener, so the next build() starts fresh.
 */
package com.telvolia.safe;

import com.telvolia.corelib.MyLifecycleHandler;

public class ParentVerificationManager {
    private ParentVerificationDialog mDialog;
    private OnDismissListener dismissListener;

    private ParentVerificationManager() {
    }

    public static ParentVerificationManager getInstance() {
        return ManagerHolder.manager;
    }

    public ParentVerificationManager build() {
        if (mDialog == null) {
            // The dialog is bound to whatever activity MyLifecycleHandler reports as current at
            // build time.
            mDialog = new ParentVerificationDialog(MyLifecycleHandler.getCurrentActivity());
            mDialog.setOnDismissListener(dialog -> {
                mDialog = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
        }
        // If a dialog already exists, it is reused with its earlier settings and no new one is
        // created.
        return getInstance();
    }

    public ParentVerificationManager setVerifyStyle(VerifyTypeBean verifyStyle) {
        if (mDialog == null || verifyStyle == null) {
            return getInstance();
        }
        // isPw() takes precedence over the type. Otherwise type 1 selects CAPITAL and any other
        // type selects NUMBER.
        if (verifyStyle.isPw()) {
            mDialog.setVerifyStyle(ParentVerificationDialog.VerifyStyle.PWD);
        } else if (verifyStyle.getType() == 1) {
            mDialog.setVerifyStyle(ParentVerificationDialog.VerifyStyle.CAPITAL);
        } else {
            mDialog.setVerifyStyle(ParentVerificationDialog.VerifyStyle.NUMBER);
        }
        return getInstance();
    }

    public ParentVerificationManager setVerifyListener(ParentVerificationDialog.VerifyListener listener) {
        if (mDialog != null) {
            mDialog.setVerifyListener(listener);
        }
        return getInstance();
    }

    public ParentVerificationManager setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return getInstance();
    }

    public ParentVerificationManager setOnDismissListener(OnDismissListener dismissListener) {
        // Stored on the manager rather than the dialog, so it carries over to later dialogs until
        // it is replaced.
        this.dismissListener = dismissListener;
        return getInstance();
    }

    public void show() {
        // Calling show() on an already-visible dialog does nothing, so the factors are not
        // redrawn.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Only drops the reference; a dialog that is still showing is not dismissed.
     */
    public void release() {
        mDialog = null;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * The holder idiom creates the instance on the first getInstance(), and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class ManagerHolder {
        static final ParentVerificationManager manager = new ParentVerificationManager();
    }
}
