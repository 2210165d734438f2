/*
 * Hosts two tab fragments, one for full cards and one for broken cards, in a single container and
 * switches between them from the two tab labels. Each fragment is created on its first selection
 * and after that is only hidden or shown, so it keeps its views and its loaded list across
 * switches. The fragments cast their host to this class and use its localDataCache and
 * showLoading, so both must be ready before a fragment attaches. init creates the cache, and
 * initData opens the broken-card tab.
 */
package com.telvolia.storycard.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.base.BaseActivity;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.storycard.view.fragment.BrokenCardFragment;
import com.telvolia.storycard.view.fragment.FullCardFragment;
import com.telvolia.util.FileUtil;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.R;

public class MyStoryCardListActivity extends BaseActivity implements View.OnClickListener, ApiResponseJsonListener {
    /**
     * Public so the fragments can read cached replies from it. It is backed by the app's cache
     * file and is set in init, before initData adds any fragment.
     */
    public LocalDataCache localDataCache;
    private RelativeLayout rlProcess;
    private TextView tv_fullcard, tv_brokencard;
    private FullCardFragment fullCardFragment;
    private BrokenCardFragment brokenCardFragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mystorycardlist);
        EventBus.getDefault().register(this);
        localDataCache = LocalDataCache.get(FileUtil.getCacheFile());
        StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    public void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(context.getString(R.string.mystory_card));
        rlProcess = (RelativeLayout) findViewById(R.id.rl_loading_bar);
        rlProcess.setClickable(false);
        tv_fullcard = (TextView) findViewById(R.id.tv_fullcard);
        tv_fullcard.setOnClickListener(this);
        tv_brokencard = (TextView) findViewById(R.id.tv_brokencard);
        tv_brokencard.setOnClickListener(this);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        // Opens on the broken-card tab; the full-card fragment is not created until its tab is
        // tapped.
        setSelect(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fullcard:
                setSelect(0);
                break;
            case R.id.tv_brokencard:
                setSelect(1);
                break;
        }
    }

    @Override
    public void success(ApiResponseData data) {
        DebugLog.d("result==" + data.getRetinfo().toString());
        showLoading(false);
    }

    @Override
    public void error(ApiResponseData data) {
        showLoading(false);
        DebugLog.d("result=" + data.getRetinfo());
        ToastUtils.showToast(context, getString(com.fenvolin.R.string.network_error), ToastUtils.SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 0 shows the full cards, 1 the broken cards
    private void setSelect(int i) {
        // Every call first hides both existing fragments, so for 0 or 1 exactly one is shown after
        // the commit. For example, from the broken tab, setSelect(0) hides brokenCardFragment,
        // adds a new FullCardFragment the first time and only shows it on later calls.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (fullCardFragment == null) {
                    fullCardFragment = new FullCardFragment();
                    transaction.add(R.id.ll_contentview, fullCardFragment);
                } else {
                    transaction.show(fullCardFragment);
                }
                // Tab styling mirrors the choice: the selected label gets the pressed drawable and
                // white text, and the other gets the normal drawable and the theme colour.
                tv_fullcard.setBackgroundResource(R.drawable.story_card_left_pressed);
                tv_fullcard.setTextColor(getResources().getColor(R.color.white));
                tv_brokencard.setBackgroundResource(R.drawable.story_card_right_normal);
                tv_brokencard.setTextColor(getResources().getColor(com.fenvolin.R.color.theme_color));
                break;
            case 1:
                if (brokenCardFragment == null) {
                    brokenCardFragment = new BrokenCardFragment();
                    transaction.add(R.id.ll_contentview, brokenCardFragment);
                } else {
                    transaction.show(brokenCardFragment);
                }
                tv_fullcard.setBackgroundResource(R.drawable.story_card_left_normal);
                tv_fullcard.setTextColor(getResources().getColor(com.fenvolin.R.color.theme_color));
                tv_brokencard.setBackgroundResource(R.drawable.story_card_right_pressed);
                tv_brokencard.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // All hides, adds and shows take effect together on commit, and commit is asynchronous, so
        // a newly added fragment's views are not created within this call.
        transaction.commit();
    }

    /**
     * The null checks cover fragments not created yet, such as the full-card fragment before its
     * tab is first chosen.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (brokenCardFragment != null) {
            transaction.hide(brokenCardFragment);
        }
        if (fullCardFragment != null) {
            transaction.hide(fullCardFragment);
        }
    }


    /**
     * Called by both fragments around their requests, so one overlay serves whichever tab is
     * loading.
     */
    public void showLoading(boolean yesorno) {
        if (yesorno) {
            rlProcess.setVisibility(View.VISIBLE);
        } else {
            rlProcess.setVisibility(View.GONE);
        }
    }
}
