/*
 * Shows the user's bookshelf with two tabs, recently read and favourites, each backed by a
 * fragment placed in fl_mine. showData tints the background and back icon from an optional "color"
 * extra and shows the home button when either close flag is set. It then picks the starting tab by
 * simulating a click, so it relies on the listeners from initView already being registered.
 * onClick updates the tab highlight and calls setSelect. setSelect keeps at most one of the two
 * fragments visible by hiding both and then showing or adding the chosen one.
 */
package com.telvolia.third.ui.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.primary.mine.fragment.PrimaryFavFragment;
import com.telvolia.primary.mine.fragment.PrimaryRecentlyReadFragment;
import com.telvolia.third.base.ThirdBaseActivity;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityBookshelfMinePrimaryBinding;

public class ThirdMineBookshelfActivity extends ThirdBaseActivity {
    /**
     * Index of the shown tab: 0 is recently read and 1 is favourites. It stays -1 until the first
     * setSelect, so that first call never returns early.
     */
    private int currentIndex = -1;
    private ActivityBookshelfMinePrimaryBinding mBinding;
    private PrimaryFavFragment favFragment;
    private PrimaryRecentlyReadFragment recentlyReadFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBookshelfMinePrimaryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    public void showData() {
        try {
            // A missing or empty extra keeps the default purple. A string that Color.parseColor
            // rejects throws, and the catch below swallows it, which also skips the icon tint and
            // the home button visibility.
            String themeColor = getIntent().getStringExtra("color");
            int themeColorInt = getResourcesColor(R.color.purple_primary);
            if (!TextUtils.isEmpty(themeColor)) {
                themeColorInt = Color.parseColor(themeColor);
            }
            mBinding.rootViewMine.setBackgroundColor(themeColorInt);
            mBinding.ivBack.setImageTintList(ColorStateList.valueOf(themeColorInt));
            setIconBgColor(themeColorInt);
            // Either extra makes the home button visible; with both absent it is hidden.
            boolean closeTag = getIntent().getBooleanExtra("closeTag", false) || getIntent().getBooleanExtra("toJrMain", false);
            DebugLog.d("closeTag:" + closeTag);
            mBinding.toHome.setVisibility(closeTag ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // callOnClick runs the listener set in initView, so the highlight and fragment switch go
        // through onClick. Any targetAction other than "myJrFav", including none, opens the
        // recently read tab.
        if(TextUtils.equals("myJrFav", getIntent().getStringExtra("targetAction"))){
            mBinding.llFav.callOnClick();
        } else {
            mBinding.llRecently.callOnClick();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mBinding.llBack.setOnClickListener(this::onClick);
        mBinding.llRecently.setOnClickListener(this::onClick);
        mBinding.llFav.setOnClickListener(this::onClick);
        mBinding.toHome.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_recently:
                showTagSelected(mBinding.llRecently, mBinding.llFav);
                setSelect(0);
                break;
            case R.id.ll_fav:
                showTagSelected(mBinding.llFav, mBinding.llRecently);
                setSelect(1);
                break;
            case R.id.to_home:
                startActivity(new Intent(mContext, PrimaryHomeActivity.class));
                break;
        }
    }

    /**
     * postInvalidate queues a redraw of circleBgView instead of drawing immediately, and it may be
     * called from any thread.
     */
    private void refreshBgView() {
        mBinding.circleBgView.postInvalidate();
    }

    /**
     * Callers pass the two tabs in opposite order, so exactly one tab carries the rounded white
     * background.
     */
    private void showTagSelected(LinearLayout selectedView, LinearLayout unSelectedView) {
        selectedView.setBackgroundResource(R.drawable.bg_white_round);
        unSelectedView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setSelect(int index) {
        // Repeated taps on the shown tab do nothing, so the transaction and empty-view update run
        // only on a real change.
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;
        refreshBgView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated these fields are null, while the fragment manager may
        // still hold the fragments under their tags. They are picked up here so they are not added
        // a second time.
        if (recentlyReadFragment == null && fragmentManager.findFragmentByTag("recently") != null) {
            recentlyReadFragment = (PrimaryRecentlyReadFragment) fragmentManager.findFragmentByTag("recently");
            recentlyReadFragment.setShowBookDetail(true);
        }
        if (favFragment == null && fragmentManager.findFragmentByTag("fav") != null) {
            favFragment = (PrimaryFavFragment) fragmentManager.findFragmentByTag("fav");
            favFragment.setShowBookDetail(true);
        }
        //先隐藏所有fragment
        hideFragment(transaction);
        // Only indices 0 and 1 are handled; any other value commits a transaction that just hides
        // both fragments.
        switch (index) {
            case 0:
                if (recentlyReadFragment == null) {
                    recentlyReadFragment = new PrimaryRecentlyReadFragment();
                    recentlyReadFragment.setShowBookDetail(true);
                    transaction.add(R.id.fl_mine, recentlyReadFragment, "recently");
                } else {
                    // llNoBook is set from isEmptyView only when an existing fragment is shown
                    // again; a fragment added now leaves it as it was.
                    showEmptyView(recentlyReadFragment.isEmptyView());
                    transaction.show(recentlyReadFragment);
                }
                break;
            case 1:
                if (favFragment == null) {
                    favFragment = new PrimaryFavFragment();
                    favFragment.setShowBookDetail(true);
                    transaction.add(R.id.fl_mine, favFragment, "fav");
                } else {
                    showEmptyView(favFragment.isEmptyView());
                    transaction.show(favFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 将所有fragment隐藏起来
     *
     * @param transaction 事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // The null checks cover a tab that has never been opened, whose fragment does not exist
        // yet.
        if (recentlyReadFragment != null) {
            transaction.hide(recentlyReadFragment);
        }
        if (favFragment != null) {
            transaction.hide(favFragment);
        }
    }

    public void showEmptyView(boolean showEmpty) {
        mBinding.llNoBook.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
