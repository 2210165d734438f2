/*
 * A short-lived activity with two modes, chosen from its launch intent. With a non-empty
 * "uniShareInfo" extra, it runs a share through JREventModule and finishes with RESULT_OK, putting
 * flag "1" on success or "0" on failure or cancel; UniJREventModule relays that result to
 * JavaScript. Otherwise it starts the mini program described by the "mpResource" extra and
 * schedules itself to finish after 1000 ms. It also finishes when the user returns to it after
 * leaving, tracked through canClose.
 */
package com.telvolia.mp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalvobex.lib.callback.ShareCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.mp.UniMpManager;
import com.telvolia.mp.resource.MpResource;
import com.telvolia.weexcommon.module.JREventModule;

public class UniAppJumpActivity extends Activity {

    private boolean canClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            String shareInfo = intent.getStringExtra("uniShareInfo");
            if (!TextUtils.isEmpty(shareInfo)) {
                // No data extra is passed (null), and the activity stays open until one of the
                // three callbacks calls closePage.
                JREventModule.shareInfo(this, shareInfo, null, new ShareCallback() {
                    @Override
                    public void success() {
                        DebugLog.d("UniAppJumpActivity share success");
                        Intent intent = new Intent();
                        intent.putExtra("flag", "1");
                        UniAppJumpActivity.this.setResult(Activity.RESULT_OK, intent);
                        closePage();
                    }

                    @Override
                    public void failed() {
                        DebugLog.d("UniAppJumpActivity share failure");
                        Intent intent = new Intent();
                        intent.putExtra("flag", "0");
                        UniAppJumpActivity.this.setResult(Activity.RESULT_OK, intent);
                        closePage();
                    }

                    @Override
                    public void cancel() {
                        DebugLog.d("UniAppJumpActivity share cancel");
                        Intent intent = new Intent();
                        intent.putExtra("flag", "0");
                        // Cancel is reported exactly like failure, flag "0" with RESULT_OK, so the
                        // caller cannot tell them apart.
                        UniAppJumpActivity.this.setResult(Activity.RESULT_OK, intent);
                        closePage();
                    }
                });
                // Skips the mini-program launch; if the share call throws instead, control falls
                // through to the mini-program path below.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A missing extra yields null, which is passed on as is; if startUniMp throws,
            // close(1000) is skipped and the activity is not scheduled to finish.
            MpResource mpResource = (MpResource) intent.getSerializableExtra("mpResource");
            UniMpManager.startUniMp(this, mpResource);
            close(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void close(long time) {
        // A no-argument Handler binds to the current thread's Looper, which is the main thread
        // here, since onCreate calls this.
        new Handler()
                .postDelayed(this::closePage, time);
    }


    // The first resume only arms closing; returning to this page closes it.
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d("UniAppJumpActivity");
        if (canClose) {
            closePage();
        } else {
            canClose = true;
        }
    }

    private void closePage() {
        // Both the timer and onResume can reach this, so the guard keeps finish from being
        // requested twice.
        if (!this.isFinishing()) {
            this.finish();
        }
    }
}
