/*
 * Shows the parent verification dialog and turns its outcome into this activity's result. onCreate
 * parses the JSON "verifyType" extra into a VerifyTypeBean and hands it to the shared
 * ParentVerificationManager. It returns extra "flag" as "1" on success or "0" on failure, always
 * with RESULT_OK. The activity finishes when the dialog is dismissed, and onDestroy drops the
 * manager's dialog reference.
 */
package com.telvolia.safe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;

/**
 * @description 家长验证 Activity
 */
public class ParentVerificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        String verifyType = getIntent().getStringExtra("verifyType");
        DebugLog.d("JRPayModule verifyType:" + verifyType);
        // A missing or empty extra falls back to a default bean instead of being parsed.
        VerifyTypeBean bean = TextUtils.isEmpty(verifyType) ? new VerifyTypeBean() : JsonUtils.parseData(verifyType, VerifyTypeBean.class);
        ParentVerificationManager.getInstance().build()
                .setVerifyStyle(bean)
                .setVerifyListener(new ParentVerificationDialog.VerifyListener() {
                    @Override
                    public void verifySuccess() {
                        // Both outcomes use RESULT_OK, so callers must read "flag" to tell success
                        // from failure.
                        data.putExtra("flag", "1");
                        ParentVerificationActivity.this.setResult(Activity.RESULT_OK, data);
                    }

                    @Override
                    public void verifyFailed() {
                        data.putExtra("flag", "0");
                        ParentVerificationActivity.this.setResult(Activity.RESULT_OK, data);
                    }
                })
                .setOnDismissListener(this::finish)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the manager's dialog makes the next build() create a new dialog for whichever
        // activity is current then.
        ParentVerificationManager.getInstance().release();
    }
}
