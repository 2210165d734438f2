/*
 * Shows a two-tab bookshelf, recently read and favourites, with each tab held by a fragment in
 * R.id.fl_mine. A tab tap highlights that tab and calls setSelect, which records currentIndex,
 * hides both fragments and adds or shows the chosen one. The delete icon sends changeDelete to the
 * fragment for currentIndex. An optional "color" extra tints the background, back icon and icon
 * background. initData clicks the recent tab, so that tab is shown first.
 */
package com.telvolia.primary.mine;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.primary.base.PrimaryBaseActivity;
import com.telvolia.primary.mine.fragment.PrimaryFavFragment;
import com.telvolia.primary.mine.fragment.PrimaryRecentlyReadFragment;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityBookshelfMinePrimaryBinding;

/**
 * @desc ： bookshelf 顶层Activity
 */
public class PrimaryMineBookshelfActivity extends PrimaryBaseActivity {

    private ActivityBookshelfMinePrimaryBinding mBinding;
    private PrimaryRecentlyReadFragment recentlyReadFragment;
    private PrimaryFavFragment favFragment;
    /**
     * Starting at -1 means the first setSelect(0) is not skipped as a repeat.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBookshelfMinePrimaryBinding.inflate(getLayoutInflater());
        View contentView = mBinding.getRoot();
        setContentView(contentView);
    }

    @Override
    protected void initData() {
        try {
            // A valid colour string such as "#3366CC" replaces the yellow_dark default. An invalid
            // one makes Color.parseColor throw, and the catch then skips the tinting below.
            String color = getIntent().getStringExtra("color");
            int colorValue = getResourcesColor(R.color.yellow_dark);
            if (!TextUtils.isEmpty(color)) {
                colorValue = Color.parseColor(color);
            }
            mBinding.rootViewMine.setBackgroundColor(colorValue);
            mBinding.ivBack.setImageTintList(ColorStateList.valueOf(colorValue));
            setIconBgColor(colorValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs onClick for the recent tab, which only happens if initView has already
        // attached the listener.
        mBinding.llRecently.callOnClick();
    }

    @Override
    protected void initView() {
        mBinding.llBack.setOnClickListener(this::onClick);
        mBinding.llRecently.setOnClickListener(this::onClick);
        mBinding.llFav.setOnClickListener(this::onClick);
        mBinding.ivDelete.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.iv_delete:
                showDelete();
                break;
        }
    }

    private void refreshBgView() {
        mBinding.circleBgView.postInvalidate();
    }

    /**
     * Despite the parameter names, the first argument is the tab being selected, which gets the
     * white rounded background; the second is cleared to transparent.
     */
    private void showTagSelected(LinearLayout favLayout, LinearLayout recentlyLayout) {
        favLayout.setBackgroundResource(R.drawable.bg_white_round);
        recentlyLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setSelect(int index) {
        // Tapping the tab that is already selected does nothing, so the transaction is not
        // repeated.
        if (currentIndex == index)
            return;

        currentIndex = index;
        refreshBgView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking up by tag finds a fragment the FragmentManager already holds, so a second copy
        // is not added under the same tag.
        if (recentlyReadFragment == null) {
            recentlyReadFragment = (PrimaryRecentlyReadFragment) fragmentManager.findFragmentByTag("recently");
        }
        if (favFragment == null) {
            favFragment = (PrimaryFavFragment) fragmentManager.findFragmentByTag("fav");
        }
        // Both are hidden first, so only the fragment chosen below is visible after the commit.
        hideFragment(transaction);
        switch (index) {
            case 0:
                // A newly added fragment does not update the empty view here; only an existing
                // fragment passes its isEmptyView state before it is shown.
                if (recentlyReadFragment == null) {
                    recentlyReadFragment = new PrimaryRecentlyReadFragment();
                    transaction.add(R.id.fl_mine, recentlyReadFragment, "recently");
                } else {
                    showEmptyView(recentlyReadFragment.isEmptyView());
                    transaction.show(recentlyReadFragment);
                }
                break;
            case 1:
                if (favFragment == null) {
                    favFragment = new PrimaryFavFragment();
                    transaction.add(R.id.fl_mine, favFragment, "fav");
                } else {
                    showEmptyView(favFragment.isEmptyView());
                    transaction.show(favFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void showDelete() {
        // Only indexes 0 and 1 are handled, so while currentIndex is still -1 the delete icon does
        // nothing.
        switch (currentIndex) {
            case 0:
                recentlyReadFragment.changeDelete();
                break;
            case 1:
                favFragment.changeDelete();
                break;
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (recentlyReadFragment != null) {
            transaction.hide(recentlyReadFragment);
        }
        if (favFragment != null) {
            transaction.hide(favFragment);
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Unlike the audio screen, this toggles only the no-book view, because this screen has no
     * play-all button.
     */
    public void showEmptyView(boolean isEmpty) {
        mBinding.llNoBook.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
