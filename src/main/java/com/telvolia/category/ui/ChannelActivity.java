/*
 * Hosts two tabs in one container, a filter page and a channel grid, and switches between them by
 * hiding every visible fragment and then adding or showing the chosen one in a single transaction.
 * The channel list arrives as a parcelable intent extra. Without that extra the tab switch row is
 * hidden, so only the filter page can be reached. showFragment and hideFragment both depend on fm,
 * which initData sets.
 */
package com.telvolia.category.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvolia.base.BaseActivity;
import com.telvolia.bean.HomeChannel;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 首页频道Activity
 */
public class ChannelActivity extends BaseActivity {
    private TextView tv_filter, tv_channel;
    private TextView tv_filter_category;
    private LinearLayout ll_center;
    /**
     * Set in initData. showFragment and hideFragment both use it, so neither may run before that.
     */
    private FragmentManager fm;
    private FilterNewFragment filterNewFragment;
    private ChannelFragment channelFragment;
    /*** 首页频道分类*/
    private ArrayList<HomeChannel> channels;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_channel);
        // The window tint is applied only on phones. initView below sets the status bar color on
        // every device.
        if (isPhone) {
            initWindows(getResources().getColor(R.color.blue_727CCA));
        }
    }

    @Override
    public void initView() {
        tv_filter = findViewById(R.id.tv_filter);
        tv_channel = findViewById(R.id.tv_channel);
        ll_center = findViewById(R.id.ll_center);
        tv_filter_category = findViewById(R.id.tv_filter_category);

        StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        // Null when the caller passed no "channels" extra; the branch below treats that case as
        // the filter-only entry.
        channels = getIntent().getParcelableArrayListExtra("channels");
        //单独点击【筛选】按钮时，不展示切换
        if (channels != null) {
            DebugLog.d(channels.toString());
            tv_filter_category.setVisibility(View.GONE);
        } else {
            // Without channels the channel tab has nothing to show, so the whole tab switch row is
            // hidden and the filter category label is shown instead.
            ll_center.setVisibility(View.GONE);
            tv_filter_category.setVisibility(View.VISIBLE);
        }
        // The filter tab is always the first page shown, whichever entry path was taken.
        showFragment(0);
    }

    @Override
    public void setListener() {
        tv_filter.setOnClickListener(this);
        tv_channel.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tv_filter:
                showSelected(tv_filter, tv_channel);
                showFragment(0);
                break;
            case R.id.tv_channel:
                showFragment(1);
                showSelected(tv_channel, tv_filter);
                break;
            default:
                break;
        }
    }

    /**
     * tab选中切换
     */
    private void showSelected(TextView tvSelected, TextView tvNormal) {
        // The selected tab gets blue text on a white rounded background, and the other tab gets
        // white text on a transparent background. Calling this with the arguments swapped flips
        // the highlight.
        tvSelected.setTextColor(getResources().getColor(com.fenvolin.R.color.blue_77));
        tvSelected.setBackgroundResource(R.drawable.shape_circular_white);

        tvNormal.setTextColor(Color.WHITE);
        tvNormal.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 切换Fragment
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Every fragment visible now is hidden in this same transaction, so after commit the
        // chosen fragment is the only one of them left shown.
        hideFragment(transaction);
        switch (index) {
            case 0://筛选
                if (filterNewFragment == null) {
                    // When the field is empty, the filter page is looked up by its "filter" tag.
                    // An instance the FragmentManager still holds is then shown again instead of a
                    // second one being added.
                    filterNewFragment = (FilterNewFragment) fm.findFragmentByTag("filter");
                }
                if (filterNewFragment == null) {
                    filterNewFragment = new FilterNewFragment();
                    transaction.add(R.id.fl_channel_container, filterNewFragment, "filter");
                } else {
                    transaction.show(filterNewFragment);
                }
                break;
            case 1://频道
                if (channelFragment == null) {
                    // Created on first use and given the channel list before it is added, since
                    // ChannelFragment reads that list when it builds its adapter.
                    channelFragment = new ChannelFragment();
                    channelFragment.setChannels(channels);
                    transaction.add(R.id.fl_channel_container, channelFragment);
                } else {
                    transaction.show(channelFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 隐藏所有可见的Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Only visible fragments are hidden; fragments that are already hidden need no
                // change.
                if (fragment.isVisible()) {
                    transaction.hide(fragment);
                }
            }
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
