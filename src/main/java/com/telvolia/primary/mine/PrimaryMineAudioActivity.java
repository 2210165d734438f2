/*
 * Shows a two-tab audio list, recently listened and favourites, with each tab held by a fragment
 * in R.id.fl_mine. A tab tap highlights that tab and calls setSelect. setSelect records
 * currentIndex, hides both fragments and adds or shows the chosen one. The play-all button sends
 * playAllAudio to the fragment for currentIndex. An optional "color" extra tints the background,
 * back icon, play-all icon and icon background. initData clicks the recent tab, so that tab is
 * shown first.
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
import com.telvolia.primary.mine.fragment.PrimaryAudioFavFragment;
import com.telvolia.primary.mine.fragment.PrimaryRecentlyListenFragment;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityAudioMinePrimaryBinding;

public class PrimaryMineAudioActivity extends PrimaryBaseActivity {

    private ActivityAudioMinePrimaryBinding mBinding;
    private PrimaryRecentlyListenFragment recentlyListenFragment;
    private PrimaryAudioFavFragment favFragment;
    /**
     * Starting at -1 means the first setSelect(0) is not skipped as a repeat.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAudioMinePrimaryBinding.inflate(getLayoutInflater());
        View contentView = mBinding.getRoot();
        setContentView(contentView);
    }

    @Override
    protected void initData() {
        try {
            // A valid colour string such as "#FF8800" replaces the yellow_dark default. An invalid
            // one makes Color.parseColor throw, and the catch then skips all the tinting below.
            String color = getIntent().getStringExtra("color");
            int colorValue = getResourcesColor(R.color.yellow_dark);
            if (!TextUtils.isEmpty(color)) {
                colorValue = Color.parseColor(color);
            }
            mBinding.rootViewMine.setBackgroundColor(colorValue);
            mBinding.ivBack.setImageTintList(ColorStateList.valueOf(colorValue));
            mBinding.ivPlayAll.setImageTintList(ColorStateList.valueOf(colorValue));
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
        mBinding.llPlayAll.setOnClickListener(this::onClick);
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
            case R.id.ll_play_all:
                playAll();
                break;
        }
    }

    private void playAll() {
        // Index 0 plays the recent list; any other value, including -1 before a tab is chosen,
        // goes to favourites. A fragment that has not been created yet is skipped.
        if (currentIndex == 0) {
            if (recentlyListenFragment != null) {
                recentlyListenFragment.playAllAudio();
            }
        } else {
            if (favFragment != null) {
                favFragment.playAllAudio();
            }
        }
    }

    public void showPlayAllIcon(boolean enable) {
        mBinding.llPlayAll.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean showAudioControl() {
        return true;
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
        // Looking up by tag finds a fragment the FragmentManager already holds, for example after
        // recreation, so a second copy is not added under the same tag.
        if (recentlyListenFragment == null) {
            recentlyListenFragment = (PrimaryRecentlyListenFragment) fragmentManager.findFragmentByTag("recently");
        }
        if (favFragment == null) {
            favFragment = (PrimaryAudioFavFragment) fragmentManager.findFragmentByTag("fav");
        }
        // Both are hidden first, so only the fragment chosen below is visible after the commit.
        hideFragment(transaction);
        switch (index) {
            case 0:
                // A newly added fragment does not update the empty view here; only an existing
                // fragment passes its isEmptyView state before it is shown.
                if (recentlyListenFragment == null) {
                    recentlyListenFragment = new PrimaryRecentlyListenFragment();
                    transaction.add(R.id.fl_mine, recentlyListenFragment, "recently");
                } else {
                    showEmptyView(recentlyListenFragment.isEmptyView());
                    transaction.show(recentlyListenFragment);
                }
                break;
            case 1:
                if (favFragment == null) {
                    favFragment = new PrimaryAudioFavFragment();
                    transaction.add(R.id.fl_mine, favFragment, "fav");
                } else {
                    showEmptyView(favFragment.isEmptyView());
                    transaction.show(favFragment);
                }
                break;
        }
        // commit schedules the transaction, so the fragment change appears on a later pass of the
        // main thread.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (recentlyListenFragment != null) {
            transaction.hide(recentlyListenFragment);
        }
        if (favFragment != null) {
            transaction.hide(favFragment);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Empty shows the no-content view and hides play-all; non-empty does the reverse.
     */
    public void showEmptyView(boolean isEmpty) {
        mBinding.llNoBook.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        showPlayAllIcon(!isEmpty);
    }
}
