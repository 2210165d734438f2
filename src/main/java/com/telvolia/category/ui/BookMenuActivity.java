/*
 * Hosts a pager of BookLibMenuFragment pages, one per ChannelContentBean in the menuData extra,
 * and opens at the currentPosition extra. initData reads the extras, colors the top menu, and
 * rebuilds the fragments and adapter. onNewIntent swaps in the new intent and runs initData again,
 * so a reused activity rebuilds its pages. A fragment loads its data only when it is first shown
 * or when its page is selected. mAdapterGeneration gives each rebuilt adapter its own range of
 * item ids.
 */
package com.telvolia.category.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.base.BaseActivity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.library.booklibrary.BookLibMenuFragment;
import com.telvolia.library.booklibrary.LibraryBaseFragment;
import com.telvolia.library.booklibrary.widget.NoScrollViewPager;
import com.telvolia.pdfreader.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class BookMenuActivity extends BaseActivity {

    private RelativeLayout rl_book_lib_back;
    private View fl_top_menu;
    private TextView tv_book_lib_title;

    private NoScrollViewPager mViewPager;
    private List<LibraryBaseFragment> fragments;


    private String color;
    private ArrayList<ChannelContentBean> menuList;
    private int mCurrentPosition;
    /**
     * Incremented on each initFragments call and moved into the upper 32 bits of the item ids.
     */
    private int mAdapterGeneration;

    @Override
    protected void init(Bundle savedInstanceState) {
        if (isPhone) {
            // Phones and other devices use different layouts, which must both define the ids
            // looked up in initView.
            setContentView(R.layout.activity_book_menu);
        } else {
            setContentView(R.layout.activity_book_menu_pad);
        }
    }

    @Override
    public void initView() {
        rl_book_lib_back = findViewById(R.id.rl_book_lib_back);
        tv_book_lib_title = findViewById(R.id.tv_book_lib_title);
        fl_top_menu = findViewById(R.id.fl_top_menu);

        mViewPager = findViewById(R.id.book_lib_viewPager);

        RelativeLayout rl_title = findViewById(R.id.rl_title);
        //如果为宽屏手机, 需要重新调整状态栏高度
        if (ScreenUtils.isWideScreen(context)) {
            LinearLayout.LayoutParams relativeParam = (LinearLayout.LayoutParams) rl_title.getLayoutParams();
            relativeParam.topMargin = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_25);
            rl_title.setLayoutParams(relativeParam);
        }
    }

    @Override
    protected boolean needFitNotch() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the getIntent calls in initData would keep reading the first intent's
        // extras.
        setIntent(intent);
        DebugLog.d("mTabBean");
        initData();

    }

    @Override
    public void initData() {
        mCurrentPosition = getIntent().getIntExtra("currentPosition", 0);
        // Null or empty leaves initFragments with nothing to build; it returns early and keeps
        // whatever adapter was already set.
        menuList = getIntent().getParcelableArrayListExtra("menuData");

        DebugLog.d("mCurrentPosition:" + mCurrentPosition);

        tv_book_lib_title.setText(getIntent().getStringExtra("title"));

        String colorStr = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(colorStr)) {
            color = colorStr;
        }
        // The status bar is made transparent, so the colored fl_top_menu shows behind it.
        StatusBarUtil.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        if (!TextUtils.isEmpty(color)) {
            fl_top_menu.setBackgroundColor(Color.parseColor(color));
        } else {
            fl_top_menu.setBackgroundColor(getResources().getColor(R.color.blue_727CCA));
        }
        getWindow().setNavigationBarColor(Color.BLACK);

        initFragments();
    }

    private void initFragments() {
        if (menuList == null || menuList.isEmpty()) {
            return;
        }
        fragments = new ArrayList<>();

        for (ChannelContentBean contentBean : menuList) {
            BookLibMenuFragment baseFragment = new BookLibMenuFragment();
            baseFragment.setCgId(contentBean.getCgId());
            baseFragment.setColor(color);
            fragments.add(baseFragment);
        }

        mViewPager.setOffscreenPageLimit(1);
        // For example, generation 2 gives itemIdBase = 2 << 32 = 8589934592, so page 0 gets that
        // id and page 1 that id plus 1. FragmentPagerAdapter tags fragments by item id, so fresh
        // ids keep it from reusing fragments built by an earlier generation at the same position.
        final long itemIdBase = ((long) ++mAdapterGeneration) << 32;
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return itemIdBase + position;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // mCurrentPosition must be below fragments.size(), or the get on the next line throws
        // IndexOutOfBoundsException.
        mViewPager.setCurrentItem(mCurrentPosition);
        // The page-change listener is added only after setCurrentItem, so it does not fire for the
        // starting page; that page is loaded explicitly here.
        fragments.get(mCurrentPosition).loadData();//触发默认显示程序请求数据

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page asks its fragment to load, so a page fetches only once it is
                // reached.
                fragments.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setListener() {
        rl_book_lib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_book_lib_back) {
            // Closes the activity directly with finish.
            finish();
        }
    }

    @Override
    protected boolean needAutoImmersive() {
        return false;
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
