/*
 * Shows the purchase hint that opens when access to a book is denied. It picks one of two layouts
 * from a channel meta-data value. The confirm button opens the VIP flow and the close view
 * finishes the activity. The cancel button opens an activation-code page when its label is the
 * activation-code string, and otherwise finishes the activity.
 */
package com.telvolia.primary.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvolia.api.remote.ApiConstans;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.BusinessUtils;
import com.telvolia.util.UIHelper;

import telvolia.kids_iread.R;

public class PrimaryBuyHintActivity extends Activity {
    private Context mContext;
    TextView tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.hideBottomUIMenu(this);
        // The comparison is called on the constant, so a missing meta-data value gives the default
        // layout instead of throwing.
        if ("official".equalsIgnoreCase(AppUtils.getAppMetaData(this, "BaiduMobAd_CHANNEL"))) {
            setContentView(R.layout.activity_buy_hint_primary_official);
        } else {
            setContentView(R.layout.activity_buy_hint_primary);
        }

        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        tv_cancel =  findViewById(com.taobao.weex.R.id.tv_cancel);
        tv_cancel.setOnClickListener(this::onClick);
        findViewById(R.id.tv_ok).setOnClickListener(this::onClick);
        findViewById(R.id.view_close).setOnClickListener(this::onClick);
    }

    protected void initData() {
        // Touches outside the window do not close it; only the buttons do.
        setFinishOnTouchOutside(false);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == com.taobao.weex.R.id.tv_cancel) {
            // The action depends on the text the layout shows: it opens the activation-code page
            // when the label equals book_detail_active_code, and otherwise closes the screen.
            if (TextUtils.equals(tv_cancel.getText().toString(), getString(R.string.book_detail_active_code))) {
                toActiveCode();
            } else {
                finish();
            }
        } else if (id == R.id.tv_ok) {
            BusinessUtils.showVip(mContext,"");
        } else if (id == R.id.view_close) {
            finish();
        }
    }

    /**
     * go to active code page
     */
    private void toActiveCode() {
        Bundle bundle = new Bundle();
        // The bundle carries the activation-code link, flag 1 and NO_SHARE true for
        // UIHelper.showActionActive; this activity stays open underneath.
        bundle.putString("link", ApiConstans.getActivityCode());
        bundle.putInt("flag", 1);
        bundle.putBoolean("NO_SHARE", true);
        UIHelper.showActionActive(this, bundle);
    }
}
