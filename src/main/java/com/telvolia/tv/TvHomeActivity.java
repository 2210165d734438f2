/*
 * TV home screen with a hideable side menu that switches three content fragments in fl_fragment
 * and opens settings. initData fetches the fragment manager that showFragmentByTag uses, then
 * opens the recommendation fragment. It also starts the IP upload service, and starts the base
 * data service when four hours have passed. The menu key shows the menu, while back or a tab
 * choice hides it. showMenu and hideMenu pass the focus frame between the activity and the current
 * fragment.
 */
package com.telvolia.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.account.manager.UserManager;
import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.service.BaseDataIntentService;
import com.telvolia.service.IpUploadIntentService;
import com.telvolia.tv.fragment.BookLibFragment;
import com.telvolia.tv.fragment.BookRecommendFragment;
import com.telvolia.tv.fragment.ParentBookListFragment;

import java.util.List;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityHomeTvBinding;

public class TvHomeActivity extends TvBaseActivity implements View.OnClickListener {

    private ActivityHomeTvBinding mBinding;
    private FragmentManager fragmentManager;
    /**
     * Id of the last chosen tab. It is -1 until a tab is chosen, which makes showMenu default to
     * the recommendation tab. Choosing settings never changes it.
     */
    private int mCurrentMenuId = -1;
    /**
     * The fragment being shown. showFragmentByTag replaces it, and the menu and focus methods hand
     * focus to and from it.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Lets onResume skip the resume that follows creation.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHomeTvBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    public void initData() {
        // Assigned before showFragmentByTag, which dereferences it.
        fragmentManager = getSupportFragmentManager();
        showFragmentByTag("BookRecommendFragment");
        queryIp();
        startBaseDataService();
    }

    @Override
    protected void initView() {
        mBinding.tvMenuRecommend.setOnClickListener(this);
        mBinding.tvMenuList.setOnClickListener(this);
        mBinding.tvMenuBookLib.setOnClickListener(this);
        mBinding.tvMenuSettings.setOnClickListener(this);
        // Each tab's key listener links it to its neighbours in the order recommend, list, book
        // library, settings, and each end points to itself. Up and down key-down events return
        // true so default focus search never runs; key-up events and other keys fall through.
        mBinding.tvMenuRecommend.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        moveToFocus(mBinding.tvMenuRecommend);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        moveToFocus(mBinding.tvMenuList);
                        return true;
                }
            }
            return false;
        });
        mBinding.tvMenuList.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        moveToFocus(mBinding.tvMenuRecommend);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        moveToFocus(mBinding.tvMenuBookLib);
                        return true;
                }
            }
            return false;
        });
        mBinding.tvMenuBookLib.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        moveToFocus(mBinding.tvMenuList);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        moveToFocus(mBinding.tvMenuSettings);
                        return true;
                }
            }
            return false;
        });
        mBinding.tvMenuSettings.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        moveToFocus(mBinding.tvMenuBookLib);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Down on the last item stays on settings.
                        moveToFocus(mBinding.tvMenuSettings);
                        return true;
                }
            }
            return false;
        });
    }

    @Override
    protected void hideOtherFocus() {
        if (mCurrentFragment != null) {
            mCurrentFragment.hideFocus();
        }
    }

    /**
     * The view takes focus first, then the frame is made visible and animates onto the view at
     * scale 1.0.
     */
    private void moveToFocus(View view) {
        view.requestFocus();
        showFocus();
        startMoveFocus(view, false, 1.0f);
    }


    @Override
    public void onClick(View v) {
        DebugLog.e("onClick");
        switch (v.getId()) {
            case R.id.tv_menu_recommend:
                // Remembered so that reopening the menu focuses this tab again.
                mCurrentMenuId = R.id.tv_menu_recommend;
                hideMenu();
                showFragmentByTag("BookRecommendFragment");
                mBinding.tvMenuRecommend.setSelected(true);
                mBinding.tvMenuList.setSelected(false);
                mBinding.tvMenuBookLib.setSelected(false);
                break;
            case R.id.tv_menu_list:
                mCurrentMenuId = R.id.tv_menu_list;
                hideMenu();
                showFragmentByTag("ParentBookListFragment");
                mBinding.tvMenuRecommend.setSelected(false);
                mBinding.tvMenuList.setSelected(true);
                mBinding.tvMenuBookLib.setSelected(false);
                break;
            case R.id.tv_menu_book_lib:
                mCurrentMenuId = R.id.tv_menu_book_lib;
                hideMenu();
                showFragmentByTag("BookLibFragment");
                mBinding.tvMenuRecommend.setSelected(false);
                mBinding.tvMenuList.setSelected(false);
                mBinding.tvMenuBookLib.setSelected(true);
                break;
            case R.id.tv_menu_settings:
                // Opening settings leaves mCurrentMenuId and the tab selection unchanged.
                hideMenu();
                startActivity(new Intent(mContext, SettingsActivity.class));
                break;
            case R.id.rl_user_info:
                showMenu();
                break;
        }
    }

    private void showFragmentByTag(String fragmentTag) {

        // Runs before mCurrentFragment is reassigned, so it cancels a pending book open on the
        // fragment being left.
        cancelOpenBook();
        hideMenu();
        DebugLog.d("fragmentTag:" + fragmentTag);
        if (mCurrentFragment != null) {
            mCurrentFragment.setRealVisible(false);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looked up before hiding, so an already visible fragment is hidden and shown again in the
        // same transaction. Choosing the recommendation tab twice therefore triggers the next
        // recommendation again.
        mCurrentFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
        hideFragments(transaction);
        if (mCurrentFragment == null) {
            // The tag must be one of these three names. Each fragment is created once and found by
            // its tag afterwards.
            switch (fragmentTag) {
                case "BookRecommendFragment":
                    mCurrentFragment = new BookRecommendFragment();
                    break;
                case "ParentBookListFragment":
                    mCurrentFragment = new ParentBookListFragment();
                    break;
                case "BookLibFragment":
                    mCurrentFragment = new BookLibFragment();
                    break;
            }
            transaction.add(R.id.fl_fragment, mCurrentFragment, fragmentTag);
        } else {
            transaction.show(mCurrentFragment);
            openNextRecommendBook();
        }
        mCurrentFragment.setRealVisible(true);
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // then it may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        DebugLog.d("fragment size:" + fragments.size());
        for (Fragment fragment : fragments) {
            // Only visible fragments are hidden; hidden ones need no change.
            if (fragment.isVisible()) {
                transaction.hide(fragment);
            }
        }
    }

    private void cancelOpenBook() {
        DebugLog.e("mCurrentFragment:" + mCurrentFragment);
        if (mCurrentFragment instanceof BookRecommendFragment) {
            ((BookRecommendFragment) mCurrentFragment).cancelOpenBook();
            DebugLog.e("取消打开图书");
        }
    }

    public void showMenu() {
        DebugLog.e("显示菜单栏");
        mBinding.clMenu.setVisibility(View.VISIBLE);
        showFocus();
        if (mCurrentFragment != null) {
            mCurrentFragment.hideFocus();
        }
        // On the first opening, the recommendation tab is selected and focused after a 300 ms
        // delay posted to the menu view. Later openings focus the last chosen tab by its stored
        // id.
        if (mCurrentMenuId == -1) {
            mBinding.clMenu.postDelayed(() -> {
                mCurrentMenuId = R.id.tv_menu_recommend;
                mBinding.tvMenuRecommend.setSelected(true);
                moveToFocus(mBinding.tvMenuRecommend);
            }, 300);
        } else {
            moveToFocus(findViewById(mCurrentMenuId));
        }
    }

    public void hideMenu() {
        // The activity frame is hidden and the current fragment gets its focus back before the
        // menu disappears.
        hideFocus();
        if (mCurrentFragment != null) {
            mCurrentFragment.showFocus();
        }
        mBinding.clMenu.setVisibility(View.GONE);

    }

    /**
     * 查询Ip地址
     */
    private void queryIp() {
        Intent intent = new Intent(getApplicationContext(), IpUploadIntentService.class);
        intent.setAction("com.telvolia.service.action.UPLOAD_IP");
        startService(intent);
    }

    /**
     * 4小时拉取一次接口
     */
    private void startBaseDataService() {
        String userId = UserManager.newInstance().getUserId();
        // The timestamp is stored per user under "jr_" plus the user id and defaults to 0; it is
        // only read here.
        long dataTime = SPUtils.getInstance().getLong("jr_" + userId, 0L);
        long passedTime = System.currentTimeMillis() - dataTime;
        // Four hours is 14,400,000 ms. With no stored time, passedTime equals the current epoch
        // time, which is far larger, so the service starts.
        if (passedTime < 4 * 60 * 60 * 1000) {
            return;
        }
        Intent intent = new Intent(this, BaseDataIntentService.class);
        intent.setAction("telvolia.kids_iread.service.action.supportFile");
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows creation; each later one advances the recommendation when the
        // user returns to this screen.
        if (!first) {
            openNextRecommendBook();
        }
        first = false;
        if (mCurrentFragment != null) {
            mCurrentFragment.setRealVisible(true);
        }
    }

    private void openNextRecommendBook() {
        if (mCurrentFragment != null && mCurrentFragment instanceof BookRecommendFragment) {
            ((BookRecommendFragment) mCurrentFragment).recommendNextBook();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the menu so it is never open when the screen comes back.
        hideMenu();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu instead of leaving the screen.
        if (mBinding.clMenu.getVisibility() == View.VISIBLE) {
            hideMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the menu if it is closed and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mBinding.clMenu.getVisibility() != View.VISIBLE) {
                showMenu();
            }
            return true;
        } else {
            // While the menu is open, every key reaching here is consumed; only back also closes
            // it.
            if (mBinding.clMenu.getVisibility() == View.VISIBLE) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        hideMenu();
                        break;
                }
                return true;
            } else {
                // With the menu closed, any other key hands the focus frame back to the current
                // fragment before the default handling runs.
                if (mCurrentFragment != null) {
                    mCurrentFragment.showFocus();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
