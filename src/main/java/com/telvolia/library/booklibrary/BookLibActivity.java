/*
 * Shows one book library category as a row of icon tabs above a ViewPager of BookLibCommonFragment
 * pages. Tab data comes either from a TabBean passed in the intent, or, when a "joyReader_code"
 * extra is present, from a reading-list request. That response, or its cached copy on failure, is
 * parsed into BookLibHomeBean and searched for the entry whose code matches. initViewData then
 * fills mSubTabBeans, picks the highlight color, assigns icons, builds one fragment per sub tab
 * and sizes the tab area. Tab clicks and page callbacks keep mCurrentIndex, the pager and the icon
 * highlight in step. A touch listener on the pager reads shared scroll fields to decide whether a
 * swipe turns the page or goes to the current fragment's list.
 */
package com.telvolia.library.booklibrary;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.accountsdk.DialogUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.library.booklibrary.adapter.BookLibTabIconAdapter;
import com.telvolia.library.booklibrary.bean.BookLibHomeBean;
import com.telvolia.library.booklibrary.bean.SubTabBean;
import com.telvolia.library.booklibrary.bean.TabBean;
import com.telvolia.library.booklibrary.constants.LibConstants;
import com.telvolia.library.booklibrary.holder.TabIconViewHolder;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * createPresenter returns null, so loading, parsing and view setup all happen in this activity's
 * own methods.
 */
public class BookLibActivity extends ThirdBaseActivity {

    private RecyclerView mLabIconRecyclerView;
    private LinearLayoutManager mLabLinearLayoutManager;
    /**
     * Passed to the icon adapter and to the selected holder; stays at its previous value, 0 at
     * first, when the type matches neither the colors list nor the override switch.
     */
    private int selectedColor;
    /**
     * Set first from the joyReader_code extra in showTop, then overwritten by mTabBean.type in
     * initViewData, so initTop can run twice with different values.
     */
    private int type;
    private ImageView iv_bg_title;
    private ImageView to_home;
    private LocalDataCache mLocalDataCache;
    private TextView tv_book_lib_title;
    private BookLibTabIconAdapter mTabIconAdapter;
    /**
     * Indexed by type - 1, so only types 1 to 4 take a color from this list.
     */
    private final List<String> colors = Arrays.asList("#FF8836", "#7574F2", "#2BB1D7", "#F8685E");
    private LinearLayout ll_tab_content_without_icon;
    private ViewPager mViewPager;
    private TabBean mTabBean;
    /**
     * Filled only once; while it is non-empty a later initViewData call returns before touching
     * any view.
     */
    private final List<SubTabBean> mSubTabBeans = new ArrayList<>();

    //分类读物
    private final int[] zhIcons = {R.drawable.icon_book_lib_boy_1, R.drawable.icon_book_lib_boy_2
            , R.drawable.icon_book_lib_boy_3, R.drawable.icon_book_lib_boy_4};
    //英语文库
    private final int[] enIcons = {R.drawable.icon_book_lib_en_1, R.drawable.icon_book_lib_en_2
            , R.drawable.icon_book_lib_en_3, R.drawable.icon_book_lib_en_4};

    //免费体验
    private final int[] freeIcons = {R.drawable.icon_book_lib_chinese_free, R.drawable.icon_book_lib_english_free};
    /**
     * Pressed icons for type 4 on a non-Chinese locale, matched by index with
     * enNormalPopularIcons; five entries, so indexes wrap with i % 5.
     */
    private final int[] enPopularIcons = {R.drawable.icon_book_lib_classic_pressed, R.drawable.icon_book_lib_listen_pressed
            , R.drawable.icon_book_lib_boy_like_pressed, R.drawable.icon_book_lib_girl_like_pressed, R.drawable.icon_book_lib_english_pressed};
    private final int[] enNormalPopularIcons = {R.drawable.icon_book_lib_classic_normal, R.drawable.icon_book_lib_listen_normal
            , R.drawable.icon_book_lib_boy_like_normal, R.drawable.icon_book_lib_girl_like_normal, R.drawable.icon_book_lib_english_normal};
    /**
     * Page color handed to every fragment; replaced by a non-empty "color" extra in initView.
     */
    private String color = "#9d94ff";

    /**
     * Current page index, written by tab clicks and onPageSelected and read by the pager touch
     * listener.
     */
    private int mCurrentIndex;//当前的指针
    /**
     * Fraction from onPageScrolled, kept only while the scrolled position equals the current page;
     * the touch listener compares it with 0 on the first page.
     */
    private float mPositionOffset;
    private boolean isZh;//区分中文和英文版

    private Guideline guideLine;
    private String subType;
    private String subValue;
    /**
     * True while onPageScrolled keeps firing; cleared on page selection, on ACTION_UP in the pager
     * or activity, and by setScrollState.
     */
    private boolean isScroll = false;
    /**
     * Position last reported by onPageScrolled; -1 means no drag has been seen since the last
     * release.
     */
    private int scrollPosition = -1;
    /**
     * Pixel offset of the current page during a drag, used to scroll the pager back by the same
     * amount.
     */
    private int xOffset;
    /**
     * Marks that the next onPageSelected comes from a tab click, so that page's list is reset to
     * its first item.
     */
    private boolean isFromTab;
    /**
     * Set to false when a backward drag is handed to the fragment list, so the next ACTION_UP is
     * consumed instead of finishing the page change.
     */
    private boolean isCanJump;
    private BookLibHomeBean bookLibHomeBean;
    /**
     * The joyReader_code extra, matched against the codes in libList by fillData.
     */
    private String code;
    private RelativeLayout rl_book_lib_back;
    private Dialog progress;
    /**
     * Built in initFragments; the pager adapter, page callbacks and touch listener all index into
     * it by page position.
     */
    private List<BookLibCommonFragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_lib);
        // Chooses the Chinese or English title and the icon sets used later.
        isZh = TDevice.isZh(this);
        mLocalDataCache = LocalDataCache.get(mContext);
    }


    @Override
    public void initView() {
        guideLine = findViewById(R.id.guideLine);
        rl_book_lib_back = findViewById(R.id.rl_book_lib_back);
        iv_bg_title = findViewById(R.id.iv_bg_title);
        tv_book_lib_title = findViewById(R.id.tv_book_lib_title);
        to_home = findViewById(R.id.to_home);
        ll_tab_content_without_icon = findViewById(R.id.ll_book_lib_tab_content_without_icon);
        mViewPager = findViewById(R.id.book_lib_viewPager);
        mLabIconRecyclerView = findViewById(R.id.recyclerView_icon);
        mLabLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLabIconRecyclerView.setLayoutManager(mLabLinearLayoutManager);
        ImageView back = findViewById(R.id.iv_back);
        View root_view = findViewById(R.id.root_view);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // extra must be a valid color such as "#RRGGBB".
        String colorExtra = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(colorExtra)) {
            color = colorExtra;
            int colorInt = Color.parseColor(colorExtra);
            root_view.setBackgroundColor(colorInt);
            back.setImageTintList(ColorStateList.valueOf(colorInt));
        }
        // Needs rl_book_lib_back and to_home, so it runs after both views are found.
        setListener();
    }

    @Override
    protected void initData() {
        // Runs before super.initData so type is set and the pager background is styled before the
        // tab data arrives.
        showTop();
        super.initData();
    }

    private void showTop() {
        // Unknown codes match no case and leave type unchanged, so initTop then applies no
        // category styling.
        String joyReader_code = getIntent().getStringExtra("joyReader_code");
        if (joyReader_code != null) {
            switch (joyReader_code) {
                case "leaning_english":
                    type = LibConstants.BOOK_LIB_LEARNING_ENGLISH;
                    break;
                case "read_story":
                    type = LibConstants.BOOK_LIB_READ_STORY;
                    break;
                case "learning_sinology":
                    type = LibConstants.BOOK_LIB_LEARNING_SINOLOGY;
                    break;
                case "parent_child_reading":
                    type = LibConstants.BOOK_LIB_PARENT_CHILD_READING;
                    break;
                case "science":
                    type = LibConstants.BOOK_LIB_SW_BOOKS;
                    break;
            }
        }
        initTop();
    }

    /**
     * Creates the progress dialog on first use and shows it only when it is not already showing,
     * so repeated calls open a single dialog.
     */
    public void showLoading() {
        if (progress == null) {
            progress = DialogUtils.createProgress(this);
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    /**
     * Safe to call before showLoading, since it does nothing while the dialog is null or hidden.
     */
    public void hideLoading() {
        if (progress != null) {
            if (progress.isShowing())
                progress.cancel();
        }
    }


    @Override
    public void showData() {
        code = getIntent().getStringExtra("joyReader_code");
        boolean closeTag = getIntent().getBooleanExtra("closeTag", false);
        boolean toJrMain = getIntent().getBooleanExtra("toJrMain", false);
        DebugLog.d("closeTag:" + (closeTag || toJrMain) + ",code:" + code);
        // The home button shows when either extra is true, for example closeTag false and toJrMain
        // true.
        to_home.setVisibility(closeTag || toJrMain ? View.VISIBLE : View.GONE);

        // With no code the tab comes ready-made from the intent; with a code it has to be fetched
        // and then matched by fillData.
        if (TextUtils.isEmpty(code)) {
            mTabBean = getIntent().getParcelableExtra("book_lib_tab");
            initViewData();
        } else {
            requestReadData();
        }
    }

    private void initViewData() {
        if (isZh) {
            // The Chinese name is shown on Chinese locales and the English name otherwise.
            setTitle(mTabBean.cname);
        } else {
            setTitle(mTabBean.ename);
        }
        type = mTabBean.type;
        subType = mTabBean.subType;
        subValue = mTabBean.subValue;
        DebugLog.d("containsAll:" + (mSubTabBeans.containsAll(mTabBean.subList)) + ",isEmpty:" + mSubTabBeans.isEmpty());
        // The first call copies the sub tabs; a repeated call, such as a second successful fetch,
        // stops here so fragments and adapters are not built twice.
        if (mSubTabBeans.isEmpty()) {
            mSubTabBeans.addAll(mTabBean.subList);
        } else {
            return;
        }
        // For example type 2 gives colors.get(1); type 0 or any type above 4 skips this step.
        if (type > 0 && type - 1 < colors.size()) {
            selectedColor = Color.parseColor(colors.get(type - 1));
        }
        // These three types get fixed colors whatever the list lookup gave.
        switch (type) {
            case LibConstants.BOOK_LIB_READ_STORY:
                selectedColor = Color.parseColor("#9ECC58");
                break;
            case LibConstants.BOOK_LIB_PARENT_CHILD_READING:
                selectedColor = Color.parseColor("#FF8836");
                break;
            case LibConstants.BOOK_LIB_LEARNING_ENGLISH:
                selectedColor = Color.parseColor("#7574F2");
                break;
        }
        DebugLog.d("SubTabBeanList : " + mSubTabBeans);
        // Runs again because type has just been replaced by the bean's type.
        initTop();
        // Icons are assigned to the sub tab beans before the fragments are built, and the adapter
        // created there reads those icon ids.
        dealWithIconList();
        initFragments();
        hideLoading();
        // Sets the ConstraintLayout guideline fraction from the sub tab count: none or one gives
        // 1, five give 0.35 and any other count, for example three, gives 0.5.
        if (mSubTabBeans.isEmpty()) {
            guideLine.setGuidelinePercent(1);
        } else {
            if (mSubTabBeans.size() == 1) {
                guideLine.setGuidelinePercent(1);
            } else if (mSubTabBeans.size() == 5) {
                guideLine.setGuidelinePercent(0.35f);
            } else {
                guideLine.setGuidelinePercent(0.5f);
            }
        }
        iv_bg_title.setVisibility(View.VISIBLE);
        tv_book_lib_title.setVisibility(View.VISIBLE);
    }

    private void requestReadData() {
        DebugLog.d("");
        // A successful call with null data changes nothing; both success and error then run
        // pretreatmentData and fillData, in that order.
        ApiTelvolia.getReadingList(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                if (data != null) {
                    JSONObject retinfo = data.getRetinfo();
                    //local cache
                    pretreatmentData(retinfo);
                    fillData();
                }
            }

            @Override
            public void error(ApiResponseData data) {
                DebugLog.d("getLibHomeList error:" + data.getDebugMessage() + " ,flag:" + data.getFlag());
                //local cache
                pretreatmentData(null);
                fillData();
            }
        });
    }

    /**
     * Uses the first libList entry whose code equals the intent code; with no match, or no parsed
     * bean, the screen gets no tab data.
     */
    private void fillData() {
        if (bookLibHomeBean != null && bookLibHomeBean.libList != null) {
            for (int i = 0; i < bookLibHomeBean.libList.size(); i++) {
                String code1 = bookLibHomeBean.libList.get(i).code;
                // code is non-empty here because requestReadData runs only when the extra is not
                // empty.
                if (code.equals(code1)) {
                    mTabBean = bookLibHomeBean.libList.get(i);
                    initViewData();
                    break;
                }
            }


        }
    }

    private void pretreatmentData(JSONObject response) {
        // The cache key joins the current user id with the request path, so each user reads their
        // own stored response.
        if (response == null) {

            response = mLocalDataCache.getAsJSONObject(UserManager.newInstance().getUserId() + "_/api/server/book/getLibHomeList_563");
        }
        if (response != null) {
            DebugLog.d(response.toString());
            // Any response in hand is written back, so a fresh one replaces the cached copy and a
            // cached one is stored again unchanged.
            mLocalDataCache.put(UserManager.newInstance().getUserId() + "_/api/server/book/getLibHomeList_563", response);
            bookLibHomeBean = JsonUtils.parseData(response.toString(), BookLibHomeBean.class);
            if (bookLibHomeBean != null) {
                List<TabBean> tabBeans = bookLibHomeBean.libList;
                if (tabBeans != null && !CollectionUtils.isEmpty(tabBeans)) {
                    for (int i = 0; i < tabBeans.size(); i++) {
                        String code = tabBeans.get(i).code;
                        // Several server codes share one type, for example "english" and
                        // "kidenglish" both become BOOK_LIB_EN; codes not listed keep the type
                        // from parsing.
                        switch (code) {
                            case "chinese":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_ZH;
                                break;
                            case "english":
                            case "kidenglish":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_EN;
                                break;
                            case "free":
                            case "kidfree":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_FREE;
                                break;
                            case "works":
                            case "kidworks":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_WORKS;
                                break;
                            case "popular":
                            case "kidpopular":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_POPULAR;
                                break;
                            case "science":
                            case "sw_books":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_SW_BOOKS;
                                break;
                            case "leaning_english":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_LEARNING_ENGLISH;
                                break;
                            case "parent_child_reading":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_PARENT_CHILD_READING;
                                break;
                            case "read_story":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_READ_STORY;
                                break;
                            case "learning_sinology":
                                tabBeans.get(i).type = LibConstants.BOOK_LIB_LEARNING_SINOLOGY;
                                break;
                        }
                    }

                } else {
                    // An empty or missing libList shows the empty view, and fillData then finds no
                    // entry.
                    showEmptyView();
                }
            }


        }
    }


    private void dealWithIconList() {
        // Gives every sub tab a pressed and a normal icon; for example sub tab 6 takes index 6 % 5
        // = 1 from both arrays.
        if (type == 4 && !isZh) {
            for (int i = 0; i < mSubTabBeans.size(); i++) {
                mSubTabBeans.get(i).iconId = enPopularIcons[i % 5];
                mSubTabBeans.get(i).normalIconId = enNormalPopularIcons[i % 5];
            }
        }
        // English phones keep the icons from the server
        if (isZh || !TDevice.isPhone(mContext)) {
            // The loops wrap over the icon arrays; for example six Chinese sub tabs take zhIcons
            // indexes 0, 1, 2, 3, 0, 1.
            switch (type) {
                case LibConstants.BOOK_LIB_ZH:
                case LibConstants.BOOK_LIB_READ_STORY:
                case LibConstants.BOOK_LIB_PARENT_CHILD_READING:
                    for (int i = 0; i < mSubTabBeans.size(); i++) {
                        mSubTabBeans.get(i).iconId = zhIcons[i % 4];
                    }
                    break;
                case LibConstants.BOOK_LIB_EN:
                case LibConstants.BOOK_LIB_LEARNING_ENGLISH:
                    for (int i = 0; i < mSubTabBeans.size(); i++) {
                        mSubTabBeans.get(i).iconId = enIcons[i % 4];
                    }
                    break;
                case LibConstants.BOOK_LIB_FREE:
                    for (int i = 0; i < mSubTabBeans.size(); i++) {
                        mSubTabBeans.get(i).iconId = freeIcons[i % 2];
                    }
                    break;
            }
        }
        // The adapter gets the shared sub tab list plus screen width, highlight color and type.
        mTabIconAdapter = new BookLibTabIconAdapter(this, mSubTabBeans);
        mTabIconAdapter.setScreenWidth(ScreenUtils.getScreenWidth(mContext));
        mTabIconAdapter.setSelectedColor(selectedColor);
        mTabIconAdapter.setType(type);
        // isFromTab and mCurrentIndex are set before setCurrentItem, so onPageSelected resets the
        // chosen page's list to its top; the highlight and scroll are then applied straight away.
        mTabIconAdapter.setOnItemClickListener((view, index) -> {
            DebugLog.d("");
            try {
                DebugLog.d("refreshRv hide current:" + mCurrentIndex);
                isFromTab = true;
                mCurrentIndex = index;
                mViewPager.setCurrentItem(index);
                setSelectedItemIcon(index);
                mLabIconRecyclerView.scrollToPosition(index);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mLabIconRecyclerView.setAdapter(mTabIconAdapter);

    }


    /**
     * Updates the tab positions that have a laid-out view. A position without one is skipped.
     */
    private void setSelectedItemIcon(int position) {
        if (mLabIconRecyclerView == null) {
            return;
        }
        // Checks every adapter position, but only positions with a laid-out view are updated.
        int nums = mTabIconAdapter.getItemCount();
        for (int i = 0; i < nums; i++) {
            View itemView = mLabLinearLayoutManager.findViewByPosition(i);
            if (itemView == null) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder =
                    mLabIconRecyclerView.getChildViewHolder(itemView);
            if (viewHolder instanceof TabIconViewHolder) {
                // Type 4 on a non-Chinese locale passes each bean to the popular display methods;
                // other cases pass the bean, type, color and position only to the selected holder.
                if (!isZh && type == 4) {
                    if (i != position) {
                        ((TabIconViewHolder) viewHolder).showEnPopularUnselected(mSubTabBeans.get(i));
                    } else {
                        ((TabIconViewHolder) viewHolder).showEnPopularSelected(mSubTabBeans.get(i));
                    }
                } else {
                    if (i != position) {
                        ((TabIconViewHolder) viewHolder).showUnselectedStatus();
                    } else {
                        ((TabIconViewHolder) viewHolder).showSelectedStatus(mSubTabBeans.get(position),
                                type, selectedColor, position);
                    }
                }
            }
        }

    }

    private void initFragments() {
        int size = 1;
        fragments = new ArrayList<>();
        // With no sub tabs one fragment is built with an empty code and the pager count stays 1.
        if (mSubTabBeans == null || mSubTabBeans.size() == 0) {
            BookLibCommonFragment materialBookFragment = new BookLibCommonFragment();
            materialBookFragment.setCategoryTypeAndCode(type, "");
            materialBookFragment.setSubTypeAndValue(subType, subValue);
            if (mSubTabBeans != null && mSubTabBeans.size() > 0) {
                materialBookFragment.setSubTabBean(mSubTabBeans.get(0));
            }

            materialBookFragment.setColor(color);
            fragments.add(materialBookFragment);

        } else {
            size = mSubTabBeans.size();
            for (int i = 0; i < mSubTabBeans.size(); i++) {
                BookLibCommonFragment materialBookFragment = new BookLibCommonFragment();
                materialBookFragment.setCategoryTypeAndCode(type, mSubTabBeans.get(i).code);
                materialBookFragment.setSubTabBean(mSubTabBeans.get(i));
                materialBookFragment.setSubTypeAndValue(subType, subValue);
                materialBookFragment.setColor(color);
                // Only types 2 and 12 pass the sub tab's subId as a series group id.
                if (type == 2 || type == 12) {
                    materialBookFragment.setSeriesGroupId(mSubTabBeans.get(i).subId);
                }
                fragments.add(materialBookFragment);
            }
            // The offscreen limit equals the page count, so the pager keeps every page created and
            // all fragments in the list stay in use.
            mViewPager.setOffscreenPageLimit(mSubTabBeans.size());
        }

        // Copied into a local because the anonymous adapter can capture only effectively final
        // locals.
        int finalSize = size;
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return finalSize;
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // The first page is loaded here because the page listener is added afterwards and no
        // selection callback reports page 0.
        mCurrentIndex = 0;

        fragments.get(mCurrentIndex).loadData();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                isScroll = true;
                scrollPosition = position;
                if (mCurrentIndex == position) {
                    mPositionOffset = positionOffset;
                }
                DebugLog.d("position:" + position + ",positionOffset:" + positionOffset + ",positionOffsetPixels:" + positionOffsetPixels);

                try {
                    if (position == mCurrentIndex) {
                        xOffset = positionOffsetPixels;
                    }
                    if (position > mCurrentIndex) {
                        fragments.get(position).moveToFirst();
                    } else if (position < mCurrentIndex) {
                        fragments.get(position).moveToLast();
                    } else {
                        // The bound check keeps the last page from reaching past the list.
                        if (position + 1 < fragments.size()) {
                            fragments.get(position + 1).moveToFirst();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageSelected(int position) {
                isScroll = false;
                BookLibCommonFragment fragmentCurrent = fragments.get(position);
                if (isFromTab) {
                    fragmentCurrent.moveToFirst();
                    isFromTab = false;
                }
                fragmentCurrent.setUserVisibleHint(true);
                mCurrentIndex = position;
                fragmentCurrent.loadData();
                setSelectedItemIcon(position);
                mLabIconRecyclerView.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                DebugLog.d("state:" + state);

            }
        });
        // Returning true consumes the event, so the pager does not scroll; returning false lets
        // the pager handle the swipe.
        mViewPager.setOnTouchListener((v, event) -> {
            BookLibCommonFragment currentFragment = fragments.get(mCurrentIndex);
            // While the current page is loading more, the pager moves to the next page if there is
            // one, and every touch is consumed.
            if (currentFragment.isLoadingMore()) {
                if (mCurrentIndex + 1 < fragments.size()) {
                    mViewPager.setCurrentItem(mCurrentIndex + 1, true);
                }
                return true;
            }

            boolean lastItemVisibility = currentFragment.isLastItemVisibility();
            boolean firstItemVisibility = currentFragment.isFirstItemVisibility();
            DebugLog.d("isLoadingMore firstItemVisibility:" + firstItemVisibility + ",lastItemVisibility:" + lastItemVisibility + ",action:" + event.getAction());
            DebugLog.d("isLoadingMore scrollPosition:" + scrollPosition + ",mCurrentIndex:" + mCurrentIndex);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                isScroll = false;
                // The last drag was toward the next page or stayed on this one; if the list is at
                // its first item, or has not reached its last item, the pager snaps back by
                // undoing xOffset and the release is consumed.
                if (scrollPosition == mCurrentIndex) {
                    isCanJump = true;
                    if (firstItemVisibility || !lastItemVisibility) {
                        mViewPager.setCurrentItem(mCurrentIndex, true);
                        mViewPager.scrollBy(-xOffset, 0);
                        xOffset = 0;
                        DebugLog.d("isLoadingMore UP");
                        scrollPosition = -1;
                        return true;
                    } else {
                        scrollPosition = -1;
                        return false;
                    }
                } else if ((scrollPosition + 1) == mCurrentIndex) {
                    if (scrollPosition >= 0) {
                        scrollPosition = -1;
                        if (!isCanJump) {
                            isCanJump = true;
                            return true;
                        } else {
                            scrollPosition = -1;
                            return false;
                        }
                    }
                    isCanJump = true;
                } else {
                    scrollPosition = -1;
                    isCanJump = true;
                }


            }
            // When no page scroll is in progress, touches pass through to the pager unchanged.
            if (!isScroll) {
                return false;
            }
            // Dragging toward the next page while the list shows its first item: the event goes to
            // the list, and the pager offset is undone unless the next page's first item is really
            // visible.
            if (scrollPosition == mCurrentIndex && firstItemVisibility) {
                currentFragment.itemOnTouch(event);
                DebugLog.d("isLoadingMore xOffset:" + xOffset);
                if (mCurrentIndex + 1 < fragments.size()) {
                    boolean nextFirstItemVisibility = fragments.get(mCurrentIndex + 1).realFirstItemVisibility();
                    DebugLog.d("isLoadingMore nextFirstItemVisibility :" + nextFirstItemVisibility);
                    if (!nextFirstItemVisibility) {
                        mViewPager.scrollBy(-xOffset, 0);
                        xOffset = 0;
                    }
                } else {
                    mViewPager.scrollBy(-xOffset, 0);
                    xOffset = 0;
                }
                return true;
            } else if (scrollPosition == mCurrentIndex) {
                DebugLog.d("isLoadingMore");
                if (lastItemVisibility) {
                    if (mCurrentIndex + 1 < fragments.size()) {
                        boolean nextFirstItemVisibility = fragments.get(mCurrentIndex + 1).realFirstItemVisibility();
                        DebugLog.d("isLoadingMore nextFirstItemVisibility :" + nextFirstItemVisibility);
                        if (!nextFirstItemVisibility && fragments.get(mCurrentIndex + 1).isVisible) {
                            currentFragment.itemOnTouch(event);
                        }
                        // On page 0, with the next page's first item visible and no page offset
                        // yet, the list takes the event and the pager stays.
                        if (nextFirstItemVisibility && mCurrentIndex == 0) {
                            if (mPositionOffset == 0.0) {
                                currentFragment.itemOnTouch(event);
                                return true;
                            } else {
                                DebugLog.d("isLoadingMore 000 :");
                            }
                        }
                    }
                    DebugLog.d("isLoadingMore");
                    return false;
                } else {
                    boolean lastVisibility = currentFragment.realLastItemVisibility();
                    DebugLog.d("isLoadingMore realLastItemVisibility :" + lastVisibility);
                }
            } else {
                // Dragging back while the list is not at its first item: the pager is pushed back
                // by xOffset, the list gets the event, and isCanJump is cleared so the coming
                // release is consumed.
                if ((scrollPosition + 1) == mCurrentIndex) {
                    boolean firstVisibility = currentFragment.realFirstItemVisibility();
                    DebugLog.d("isLoadingMore first:" + firstVisibility + ",mPositionOffset:" + mPositionOffset);
                    if (!firstVisibility) {
                        mViewPager.scrollBy(xOffset, 0);
                        xOffset = 0;
                        currentFragment.itemOnTouch(event);
                        isCanJump = false;
                        return true;
                    }
                }

            }
            return false;
        });
    }

    /**
     * Resets the drag state shared with the touch listener: jumping allowed, no recorded scroll
     * position, and the given scroll flag.
     */
    public void setScrollState(boolean scrollState) {
        isCanJump = true;
        isScroll = scrollState;
        scrollPosition = -1;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setListener() {
        rl_book_lib_back.setOnClickListener(view -> finish());
        // Reuses the current intent, so its extras go along to the home screen;
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing home instance in the task
        // before this one finishes.
        to_home.setOnClickListener(v -> {
            Intent intent = getIntent();
            if (CommonUtils.isPrimaryVersion()) {
                intent.setClass(mContext, PrimaryHomeActivity.class);
            } else {
                intent.setClass(mContext, MainActivity.class);
            }
            intent.putExtra("isFirst", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

    }

    /**
     * Calls with a String argument pick this overload over Activity.setTitle(CharSequence), so the
     * text goes to the title view, not the window title.
     */
    private void setTitle(String title) {
        tv_book_lib_title.setText(title);

    }

    /**
     * Works, SW books and sinology hide the tab bar without icons. Unlisted types leave the pager background
     * as it is.
     */
    private void initTop() {
        // FREE gets a white pager background and every other listed type a transparent one; the
        // hidden tab bar is never made visible again here.
        switch (type) {
            case LibConstants.BOOK_LIB_ZH:
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
            case LibConstants.BOOK_LIB_FREE:
                mViewPager.setBackgroundColor(Color.WHITE);
                break;
            case LibConstants.BOOK_LIB_EN:
            case LibConstants.BOOK_LIB_LEARNING_ENGLISH:
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
            case LibConstants.BOOK_LIB_WORKS:
                ll_tab_content_without_icon.setVisibility(View.GONE);
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
            case LibConstants.BOOK_LIB_LEARNING_SINOLOGY:
                ll_tab_content_without_icon.setVisibility(View.GONE);
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
            case LibConstants.BOOK_LIB_READ_STORY:
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
            case LibConstants.BOOK_LIB_PARENT_CHILD_READING:
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
            case LibConstants.BOOK_LIB_SW_BOOKS:
                ll_tab_content_without_icon.setVisibility(View.GONE);
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
            case LibConstants.BOOK_LIB_POPULAR:
                mViewPager.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isScroll = false;
            isCanJump = true;
        }
        DebugLog.d("isScroll:" + isScroll);
        return super.onTouchEvent(event);
    }
}
