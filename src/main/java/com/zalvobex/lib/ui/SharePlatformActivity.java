/*
 * Shows a bottom-anchored grid of share targets and starts the share for the chosen one. onCreate
 * calls initView, which calls initData to read the "shareParams" and "extraPlatforms" intent
 * extras and build the list: extra targets first, then the built-in ones the params do not hide.
 * If the params already name a platform, the share starts at once without showing the grid;
 * otherwise a tap either hands the params to SharingObservable or calls doShare. Every share
 * outcome finishes the activity, and the onPause and onResume pair also closes it once the user
 * comes back from another screen.
 */
package com.zalvobex.lib.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvobex.lib.ShareAction;
import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.author.observer.SharingObservable;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.platform.CommonPlatform;
import com.zalvobex.lib.platform.Platform;
import com.zalvobex.lib.share.R;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.utils.AppUtils;
import com.zalvobex.lib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformActivity extends AppCompatActivity {
    private Context mContext;
    private ShareParams mShareParams;

    /**
     * Built once by initData and passed by reference to the adapter.
     */
    private List<Platform> platforms;

    /**
     * 当前操作的时间戳
     */
    private long clickTime = 0;
    /**
     * Set by onPause; with it set, the next onResume finishes the activity, so coming back from
     * any other screen closes the picker.
     */
    private boolean needFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_platform);
        mContext = this;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // These changes go into the window's attributes object and reach the window through
        // setAttributes in the delayed task below.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        setFinishOnTouchOutside(true);
        RecyclerView rv = findViewById(R.id.rv_share);

        // Must run before the code below, which reads mShareParams and platforms; initData
        // dereferences the "shareParams" extra, so it has to be present.
        initData();

        //初始化平台列表
        int count = 4;
        // Four columns on a phone in portrait, eight on anything else.
        if (!AppUtils.isPhone(mContext) || AppUtils.isLandscape(mContext)) {
            count = 8;
        }
        int width = AppUtils.getScreenWidth(mContext);
        int height = AppUtils.getScreenHeight(mContext);
        // The cell side is the screen's longer edge in landscape or its shorter edge in portrait,
        // divided by the column count; a 1080 by 2340 portrait phone gives 1080 / 4 = 270 px
        // square cells.
        int size = (AppUtils.isLandscape(mContext) ? Math.max(width, height) : Math.min(width, height)) / count;
        rv.setLayoutManager(new GridLayoutManager(mContext, count));
        rv.addItemDecoration(new GridLineDecoration());
        String platform = mShareParams.getSharePlatform();
        // A preset platform skips the grid: the share starts right away, and the adapter, click
        // handler and width task below are never set up.
        if (!TextUtils.isEmpty(platform)) {
            doShare(platform);
            return;
        }
        SharePlatformAdapter adapter = new SharePlatformAdapter(platforms);
        adapter.setItemWidth(size, size);
        rv.setAdapter(adapter);
        adapter.setItemOnClickListener(item -> {
            // Ignores taps within 1000 ms of the last accepted one; clickTime moves only on
            // accepted taps, so taps at 0, 600 and 1200 ms accept the first and the last.
            if ((System.currentTimeMillis() - clickTime) < 1000) {
                return;
            }
            clickTime = System.currentTimeMillis();
            String p = item.getPlatform();
            mShareParams.setSharePlatform(p);
            // If the params are marked to be handled by the caller, or the key is outside the
            // built-in set (as with an extra platform), the params are published to
            // SharingObservable and the activity closes without calling ShareAction.
            if (mShareParams.handleSelf() || !matchPlatform(p)) {
                SharingObservable.getInstance().onSharing(mShareParams);
                finish();
                return;
            }
            doShare(p);

        });
        // After 100 ms, widens the window to the full display width and applies the gravity set
        // above in the same setAttributes call.
        rv.postDelayed(() -> {
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);

        }, 100);

    }

    private void initData() {
        // The extras list may be absent or empty; in either case only the built-in platforms are
        // added.
        List<Platform> extraPlatforms = getIntent().getParcelableArrayListExtra("extraPlatforms");
        mShareParams = getIntent().getParcelableExtra("shareParams");
        platforms = new ArrayList<>();
        if (extraPlatforms != null && extraPlatforms.size() > 0) {
            platforms.addAll(extraPlatforms);
        }
        // The first strings passed here are the same keys that matchPlatform accepts and doShare
        // compares against.
        CommonPlatform systemPlatform = new CommonPlatform("SystemPlatform", BitmapFactory.decodeResource(getResources(), R.drawable.icon_platform_system), "系统分享");
        CommonPlatform wechatPlatform = new CommonPlatform("Wechat", BitmapFactory.decodeResource(getResources(), R.drawable.icon_platform_wechat), "微信好友");
        CommonPlatform wechatFavPlatform = new CommonPlatform("WechatFavorite", BitmapFactory.decodeResource(getResources(), R.drawable.icon_platform_wechat_fav), "微信收藏");
        CommonPlatform wechatMomentsPlatform = new CommonPlatform("WechatMoments", BitmapFactory.decodeResource(getResources(), R.drawable.icon_platform_wechatmoments), "微信朋友圈");
        CommonPlatform qqPlatform = new CommonPlatform("QQ", BitmapFactory.decodeResource(getResources(), R.drawable.icon_platform_qq), "QQ");
        CommonPlatform qzonePlatform = new CommonPlatform("QZone", BitmapFactory.decodeResource(getResources(), R.drawable.icon_platform_qzone), "QQ空间");
        CommonPlatform sinaPlatform = new CommonPlatform("SinaWeibo", BitmapFactory.decodeResource(getResources(), R.drawable.icon_platform_sina), "新浪微博");

        // The order of these checks sets the grid order: system share, then the groups of three,
        // two and one entries, each group dropped when its hide flag is set.
        if (!mShareParams.isHideSystem()) {
            platforms.add(systemPlatform);
        }
        if (!mShareParams.isHideWeChat()) {
            platforms.add(wechatPlatform);
            platforms.add(wechatFavPlatform);
            platforms.add(wechatMomentsPlatform);
        }
        if (!mShareParams.isHideQQ()) {
            platforms.add(qqPlatform);
            platforms.add(qzonePlatform);
        }
        if (!mShareParams.isHideSina()) {
            platforms.add(sinaPlatform);
        }

    }

    /**
     * Shares using mShareParams, whose platform field already holds the chosen key; the argument
     * only decides the early finish below. Success, failure and cancel all finish the activity.
     */
    private void doShare(String platform) {
        ShareAction.share(mContext, mShareParams, new ShareCallback() {
            @Override
            public void success() {
                finish();
            }

            @Override
            public void failed() {
                finish();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        // For the system-share key, the activity finishes immediately instead of waiting for a
        // callback.
        if (TextUtils.equals(platform, "SystemPlatform")) {
            finish();
        }
    }

    private boolean matchPlatform(String platform) {
        // True for exactly the seven keys that initData builds itself; any other key returns
        // false.
        switch (platform) {
            case "Wechat":
            case "WechatFavorite":
            case "WechatMoments":
            case "QZone":
            case "QQ":
            case "SinaWeibo":
            case "SystemPlatform":
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needFinish) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity has left the foreground and swaps in a different layout, so the
        // grid is no longer on screen while the user is elsewhere.
        needFinish = true;
        setContentView(R.layout.activity_author_ckl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("释放分享结果回调");
        // Runs on every destroy, whether a share completed or the sheet was dismissed, releasing
        // the share result callbacks.
        ShareSDK.release();
    }

}
