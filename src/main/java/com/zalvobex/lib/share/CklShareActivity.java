/*
 * Performs one share and then closes. onCreate reads the ShareParams extra, picks a Share
 * implementation from its platform key, and starts the share with a callback that reports the
 * outcome through ShareObservable and finishes the activity. onActivityResult forwards results to
 * that Share, and onDestroy releases it.
 */
package com.zalvobex.lib.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvobex.lib.author.observer.ShareObservable;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.platform.Platform;
import com.zalvobex.lib.utils.LogUtils;

public class CklShareActivity extends AppCompatActivity {
    private Share share;
    /**
     * Cleared for the three WeChat keys, so their outcomes are not reported to ShareObservable by
     * this activity, though it still finishes.
     */
    private boolean notify = true;
    /**
     * Set in onCreate for the system share, so the first onResume finishes at once. For the other
     * platforms the first onResume only sets it, and the next resume, after returning from the
     * launched screen, finishes.
     */
    private boolean needFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ckl_share);


        final ShareParams shareParams = (ShareParams) getIntent().getParcelableExtra("shareParams");
        LogUtils.d("shareParams:" + shareParams.toString());
        String sharePlatform = shareParams.getSharePlatform();
        switch (sharePlatform) {
            case Platform.SYSTEM:
                share = new SystemShare(this, shareParams);
                needFinish = true;
                break;
            case Platform.WECHAT:
            case Platform.WECHAT_MOMENTS:
            case Platform.WECHAT_FAV:
                share = new WeChatShare(this, shareParams);
                notify = false;
                break;
            case Platform.QQ:
            case Platform.QQ_ZONE:
                share = new QShare(this, shareParams);
                break;
            case Platform.WEIBO:
                share = new SinaWeiBoShare(this, shareParams);
                break;
            default:
                // An unknown platform key is reported as a failure, and the activity closes before
                // any Share is created. share therefore stays null, which onDestroy checks for.
                ShareObservable.getInstance().notifyFailed();
                finish();
                return;
        }
        share.share(new ShareCallback() {
            @Override
            public void success() {
                LogUtils.e("分享成功  notify：" + notify);
                if (notify) {
                    ShareObservable.getInstance().notifySuccess();
                }
                finish();
            }

            @Override
            public void failed() {
                if (notify) {
                    ShareObservable.getInstance().notifyFailed();
                }
                finish();
            }

            @Override
            public void cancel() {
                if (notify) {
                    ShareObservable.getInstance().notifyCancel();
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needFinish) {
            finish();
        }
        needFinish = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the active Share, such as QShare with its 10103 and 10104 request codes,
        // receives the results of the activities it launched.
        share.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (share != null) {
            share.release();
        }
    }
}
