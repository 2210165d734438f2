/*
 * Lets a parent or teacher browse a book library split into tabs, tick books, and then either add
 * them to a server-side basket or push them to kids or classes. Loading is a chain of requests.
 * initData asks for the kid list (parent) or class list (teacher), that reply asks for the basket,
 * and the first basket reply asks for the library, whose reply builds one SelectBookFragments per
 * tab in the ViewPager. Ticks arrive as TeacherParentEvent through EventBus and are kept in
 * mChoosedMap by book id. Every change is written to preferences as a comma-separated id string,
 * so the selection is restored on the next visit. A category request opens the more-books
 * RecyclerView on top of the pager, and back closes it again before it can finish the screen.
 */
package com.telvolia.parentteacher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.accountsdk.UserData;
import com.flyco.tablayout.SlidingTabLayout;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.adapter.SelectBookFragmentAdapter;
import com.telvolia.parentteacher.adapter.TpBookCoverAdapter;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.parentteacher.bean.TpClass;
import com.telvolia.parentteacher.bean.TpKid;
import com.telvolia.parentteacher.util.TpPreferenceUtils;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 选书页面
 */

public class SelectBookActivity extends BaseActivity implements ApiResponseJsonListener {

    /**
     * Request codes matched in onActivityResult; GOASKET and SEARCH are passed when opening the
     * basket and search screens, and ADDCLASS and BINDKID share their branches with
     * TpPopupWindow's own codes.
     */
    private static final int REQUEST_CODE_GOASKET = 1;
    private static final int REQUEST_CODE_ADDCLASS = 2;
    private static final int REQUEST_CODE_BINDKID = 3;
    private static final int REQUEST_CODE_SEARCH = 4;
    /**
     * Keys are the selected book ids and every value put here is an empty string, so only the key
     * set matters. The same map instance is handed to TpBookCoverAdapter and returned by
     * getChooseMap, which is why it is cleared in place rather than replaced.
     */
    private final HashMap<Long, String> mChoosedMap = new HashMap<>();//已选择的书
    /**
     * True for parent center, false for teacher center. Stays true unless the "parent" extra says
     * otherwise, and it picks the layout, status bar color, kid or class list, push popup and
     * event names.
     */
    private boolean mParentCenter = true;

    private View rootView;
    private RelativeLayout mRlBelowBar;
    private ViewPager Pager;
    private SlidingTabLayout mLlTabList;
    private LinearLayout mLlBack;
    private Button mBtnAddToBasket, mBtnPush;
    private ImageButton mBtnGoBasket;
    private TextView mtvTitle, mtvSelectNum, mTvGoBasket;
    private TpPopupWindow mTpPopupWindow;
    /**
     * Page index last reported by MyOnPageChangeListener; onBackPressed redraws this page after
     * closing the more-books list.
     */
    private int mCurFragmentIndex = 0;
    private ImageView mIvBasket;
    /**
     * Built on the first successful add to basket and reused for every later one.
     */
    private TranslateAnimation mAnim;

    /**
     * Tab titles; parseLib fills it index-aligned with fragmentList, and both go to
     * SelectBookFragmentAdapter.
     */
    private ArrayList<String> mTitleList;
    private ArrayList<SelectBookFragments> fragmentList;

    /**
     * Basket contents from the last TP_GET_PRELIST reply; its size, not the selection size, is
     * shown on the basket badge.
     */
    private List<Books> mPreList;//预选书单
    private List<TpKid> mKidList;//绑定的孩子列表
    private List<TpClass> mClassList;//增加的班级列表
    /**
     * Ids of kids or classes ticked in the push popup, kept up to date by
     * TYPE_BASKET_CHOOSE_KID_CLASS events.
     */
    private List<Long> mChooseKidOrClassIdList;//选择的班级或孩子list里面存放的是id
    /**
     * Books of the category open in the more-books list; stays null until a reply contains at
     * least one book object.
     */
    private List<Books> mCurLibBookList;//当前图书库的书单

    private RecyclerView mRcMore;
    private TpBookCoverAdapter mMoreBookCoverAdapter;
    /**
     * Set once the library reply has built the tabs, so later basket reloads (after an add, on
     * return from the basket, on restart) do not request the library again.
     */
    private boolean mHasGotLibData = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Restores the ids saved by refreshSelectedBooksToPref, so ticks from an earlier visit are
        // already in mChoosedMap.
        initSelectedBooksFromPref();
        // Without the extra the screen stays in parent mode.
        if (getIntent().hasExtra("parent")) {
            mParentCenter = getIntent().getBooleanExtra("parent", true);
        }
        if (mParentCenter) {
            rootView = LayoutInflater.from(context).inflate(R.layout.tp_selectbook, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.tp_teacher_selectbook, null);
        }
        setContentView(rootView);
        // Paired with unregister in onDestroy; while registered, onEvent receives
        // TeacherParentEvent instances.
        EventBus.getDefault().register(this);
        resetStatusBarColor();
    }

    @Override
    public void resetStatusBarColor() {
        if (mParentCenter) {
            getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.parent_titlebar_color));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.teacher_titlebar_color));
        }
    }

    @Override
    public void initView() {
        // The pager id is taken from io.dcloud.base.R, not from this app's R.
        Pager = (ViewPager) findViewById(io.dcloud.base.R.id.pager);
        Pager.addOnPageChangeListener(new MyOnPageChangeListener());
        mLlTabList = (SlidingTabLayout) findViewById(R.id.ll_tablist);
        mBtnAddToBasket = (Button) findViewById(R.id.btn_add_to_basket);//加入书篮
        mBtnPush = (Button) findViewById(R.id.btn_recoommend);//推荐按钮
        mtvTitle = (TextView) findViewById(R.id.tv_title);//标题
        mtvTitle.setText(getResources().getString(com.fenvolin.R.string.book_lib));
        mtvSelectNum = (TextView) findViewById(R.id.tv_selectnum);//已选择的数目 0个绘本
        mRcMore = (RecyclerView) findViewById(R.id.rv_morebooks);//更多图书列表
        // Four covers per row in the more-books grid.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        mRcMore.setLayoutManager(manager);
        mRcMore.setHasFixedSize(true);
        mLlBack = (LinearLayout) findViewById(R.id.tp_p_back);//返回按钮

        TextView mTvRight = (TextView) findViewById(R.id.tv_right);//右侧文字不需要
        mTvRight.setVisibility(View.GONE);

        findViewById(R.id.ll_btns).setVisibility(View.VISIBLE);
        mBtnGoBasket = (ImageButton) findViewById(R.id.btn_go_basket);//去书篮按钮
        mBtnGoBasket.setVisibility(View.VISIBLE);
        mTvGoBasket = (TextView) findViewById(R.id.tv_go_basket);//去书篮按钮上围的文字 一般为数目

        mRlBelowBar = (RelativeLayout) findViewById(R.id.rl_belowbar);//底部按钮
        // The bottom buttons stay hidden until success handles TP_LIB, so nothing can be added or
        // pushed before the tabs exist.
        mRlBelowBar.setVisibility(View.GONE);

        // This icon is the view that flies to the basket button in startAnimation.
        mIvBasket = (ImageView) findViewById(R.id.iv_basket_icon);//书篮按钮图标 用于加入动画

        ImageView mBtnSearch = (ImageView) findViewById(R.id.iv_titlebar_search);
        mBtnSearch.setVisibility(View.VISIBLE);
        // On return, onActivityResult sees REQUEST_CODE_SEARCH and only calls refrashDisplay.
        mBtnSearch.setOnClickListener(v -> UIHelper.showTpSearchActivity(SelectBookActivity.this, REQUEST_CODE_SEARCH, mParentCenter));
    }

    @Override
    public void initData() {
        // Starts the load chain (kid or class list, then basket, then library); the dialog is
        // dismissed by the TP_LIB branch of success or by error.
        ProgressDialogUtils.showProgress(SelectBookActivity.this, true);
        if (mParentCenter) {
            ApiParentTeacher.getKidList(this);
        } else {
            ApiParentTeacher.getClassList(this);
        }
    }

    @Override
    public void setListener() {
        // Goes through onBackPressed so the title bar button also closes an open more-books list
        // first.
        mLlBack.setOnClickListener(v -> onBackPressed());
        mBtnGoBasket.setOnClickListener(v -> {
            if (mParentCenter) {
                pastBaiduMtjEvent("parentGotoBasket", "家长中心预选书单");
            } else {
                pastBaiduMtjEvent("teacherGotoBasket", "教师中心预选书单");

            }
            UIHelper.showTpBasketActivity(context, REQUEST_CODE_GOASKET, mParentCenter);
        });
        mBtnAddToBasket.setOnClickListener(v -> {
            // With nothing selected only a toast is shown and no request is sent.
            if (mChoosedMap != null && mChoosedMap.size() > 0) {
                if (mParentCenter) {
                    pastBaiduMtjEvent("parentAddtoBasket", "家长中心加入预选书单");
                } else {
                    pastBaiduMtjEvent("teacherAddtoBasket", "教师中心加入预选书单");
                }
                ProgressDialogUtils.showProgress(SelectBookActivity.this, false);
                // Joins the selected ids with commas in HashMap iteration order, for example keys
                // 12 and 7 give "12,7" or "7,12".
                StringBuilder idlist = new StringBuilder();
                int i = 0;
                for (Map.Entry<Long, String> e : mChoosedMap.entrySet()) {
                    if (i != 0) {
                        idlist.append(",");
                    }
                    idlist.append(e.getKey());
                    i++;
                }
                // The reply comes back to success as TP_ADD_TO_BASKET, which clears the selection.
                ApiParentTeacher.selectBooksToBasket(this, idlist.toString());
            } else {
                ToastUtils.showToast(context, com.fenvolin.R.string.selectbook_first, ToastUtils.SHORT);
            }
        });
        mBtnPush.setOnClickListener(v -> {
            // The popup is created on the first tap and reused afterwards.
            if (mTpPopupWindow == null) {
                int pushWindowWidth = (int) getResources().getDimension(R.dimen.tp_push_window_width);
                mTpPopupWindow = new TpPopupWindow(SelectBookActivity.this, pushWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }
            if (mParentCenter) {
                // Without any kid the hint popup is shown instead of the picker; the selection is
                // only checked once a kid exists.
                if (mKidList != null && mKidList.size() > 0) {
                    if (mChoosedMap != null && mChoosedMap.size() > 0) {
                        StringBuilder bookId = new StringBuilder();
                        int i = 0;
                        for (Map.Entry<Long, String> e : mChoosedMap.entrySet()) {
                            if (i != 0) {
                                bookId.append(",");
                            }
                            bookId.append(e.getKey());
                            i++;
                        }
                        mTpPopupWindow.showSelectKidsWindow(rootView, mKidList, bookId.toString(), SelectBookActivity.this, false);
                    } else {
                        ToastUtils.showToast(context, com.fenvolin.R.string.selectbook_first, ToastUtils.SHORT);
                    }
                } else {
                    mTpPopupWindow.showHintPopupWindow(1, rootView, 0L, true, SelectBookActivity.this);
                }
            } else {
                // Teacher branch, the same as the parent one but using the class list,
                // showSelectClassesWindow and hint 2 with false.
                if (mClassList != null && mClassList.size() > 0) {
                    if (mChoosedMap != null && mChoosedMap.size() > 0) {
                        StringBuilder bookId = new StringBuilder();
                        int i = 0;
                        for (Map.Entry<Long, String> e : mChoosedMap.entrySet()) {
                            if (i != 0) {
                                bookId.append(",");
                            }
                            bookId.append(e.getKey());
                            i++;
                        }
                        mTpPopupWindow.showSelectClassesWindow(rootView, mClassList, bookId.toString(), SelectBookActivity.this, false);
                    } else {
                        ToastUtils.showToast(context, com.fenvolin.R.string.selectbook_first, ToastUtils.SHORT);
                    }
                } else {
                    mTpPopupWindow.showHintPopupWindow(2, rootView, 0L, false, SelectBookActivity.this);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onBackPressed() {
        // While the more-books list is open, back closes it instead of finishing. The adapter is
        // detached and the list emptied, so the next category starts blank.
        if (mRcMore.getVisibility() == View.VISIBLE) {
            mRcMore.setAdapter(null);
            mMoreBookCoverAdapter = null;
            if (mCurLibBookList != null) {
                mCurLibBookList.clear();
            }
            mRcMore.setVisibility(View.GONE);
            refreshTitle();
            // Redraws the page that was under the list, so ticks made in the list show there as
            // well.
            fragmentList.get(mCurFragmentIndex).refreshDisplay();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void success(ApiResponseData result) {
        DebugLog.d("result:" + result.toString());
        switch (result.getRquestType()) {
            case ApiConstans.TP_THEME_LIB_BOOKS:
            case ApiConstans.TP_SERIES_LIB_BOOKS:
            case ApiConstans.TP_RECOMMEND_LIB_BOOKS:
            case ApiConstans.TP_AGE_LIB_BOOKS:
            case ApiConstans.TP_GRADE_LIB_BOOKS:
            case ApiConstans.TP_ENG_LIB_BOOKS:
            case ApiConstans.TP_LEVEL_LIB_BOOKS:
            // Every category fetch, including "more", shares this branch. parseBooks replaces
            // mCurLibBookList and a new adapter is built that reads the live mChoosedMap. A reply
            // with no books builds no adapter.
            case ApiConstans.TP_MORE_LIB_BOOKS:
                //图书库中获取某一类或更多的书籍
                ProgressDialogUtils.dismiss();
                parseBooks(result.getRetinfo());
                if (mCurLibBookList != null && mCurLibBookList.size() > 0) {
                    mMoreBookCoverAdapter = new TpBookCoverAdapter(SelectBookActivity.this, false, mCurLibBookList, true, mChoosedMap);
                    mRcMore.setAdapter(mMoreBookCoverAdapter);
                }
                break;
            case ApiConstans.TP_LIB:
                //请求选书库的数据
                ProgressDialogUtils.dismiss();
                parseLib(result.getRetinfo());
                // A tab appears only for a key present in the reply's "lib" object; with no tabs
                // the pager gets no adapter.
                if (fragmentList != null && fragmentList.size() > 0) {
                    SelectBookFragmentAdapter adapter = new SelectBookFragmentAdapter(getSupportFragmentManager(), fragmentList, mTitleList);
                    Pager.setAdapter(adapter);
                }
                mLlTabList.setViewPager(Pager);
                pastBaiduMtjEvent("selectBookClass", "选书点击分类按钮--分类");
                // From here on, basket reloads no longer trigger the library request.
                mHasGotLibData = true;
                mRlBelowBar.setVisibility(View.VISIBLE);
                break;
            case ApiConstans.TP_GET_PRELIST:
                //获取书篮
                parsePreList(result.getRetinfo());
                refreshTitle();
                // Only the first basket reply loads the library; the flag is only set in the
                // TP_LIB branch.
                if (!mHasGotLibData) {
                    ApiParentTeacher.getBookListToChoose(this);
                    mBtnGoBasket.setVisibility(View.VISIBLE);
                }
                break;
            case ApiConstans.TP_GET_KIDLIST:
                // The kid list is stored, then the chain goes on to the basket.
                parseKidList(result.getRetinfo());
                ApiParentTeacher.getBasketBookList(this);
                break;
            case ApiConstans.TP_GET_ClASSLIST:
                parseClassList(result.getRetinfo());
                ApiParentTeacher.getBasketBookList(this);
                break;
            case ApiConstans.TP_ADD_TO_BASKET:
                ProgressDialogUtils.dismiss();
                // After a successful add, the selection is dropped from memory and preferences and
                // all covers are redrawn. The basket is then reloaded so the badge catches up, and
                // the icon is animated.
                if (mChoosedMap != null) {
                    mChoosedMap.clear();
                }
                refreshSelectedBooksToPref();
                refrashDisplay();
                ApiParentTeacher.getBasketBookList(this);
                startAnimation();
                refreshTitle();
                ToastUtils.showToast(context, getResources().getString(com.fenvolin.R.string.book_detail_addsuccess), ToastUtils.SHORT);
                break;
            // Push success clears the selection the same way but does not reload the basket, since
            // the basket is not changed by a push.
            case ApiConstans.TP_PUSH_BOOKS:
                ProgressDialogUtils.dismiss();
                if (mChoosedMap != null) {
                    mChoosedMap.clear();
                }
                refreshSelectedBooksToPref();
                refreshTitle();
                refrashDisplay();
                ToastUtils.showToast(SelectBookActivity.this, com.fenvolin.R.string.book_detail_pushsuccess, ToastUtils.SHORT);
                break;
        }
    }

    /**
     * 书篮
     */
    private void parsePreList(JSONObject retinfo) {
        // A reply without "books" leaves both mPreList and the stored copy unchanged; otherwise
        // the raw JSON is stored under the current uid.
        if (retinfo != null && retinfo.has("books")) {
            TpPreferenceUtils.savePrelist(context, UserData.getInstance(context).getUid(), retinfo.toString());
            if (mPreList == null) {
                mPreList = new ArrayList<>();
            }
            // The existing list is emptied and refilled rather than replaced.
            mPreList.clear();
            JSONArray lllist = retinfo.optJSONArray("books");
            if (lllist != null && lllist.length() > 0) {
                int len = lllist.length();
                for (int i = 0; i < len; i++) {
                    JSONObject info = lllist.optJSONObject(i);
                    Books entity = new Books();
                    entity.setBookId(info.optLong("book_id"));
                    entity.setNameEn(info.optString("book_name"));
                    // Both name fields get the same book_name value.
                    entity.setNameZh(info.optString("book_name"));
                    entity.setThumb(info.optString("book_cover_uri"));
                    // org.json's optDouble returns NaN when book_score is missing.
                    entity.setRate(info.optDouble("book_score"));
                    mPreList.add(entity);
                }
            }
        }
    }

    /**
     * 孩子列表
     */
    private void parseKidList(JSONObject retinfo) {
        // The list is emptied first, so a reply without "kids" ends with an empty list and an
        // empty string stored for this uid.
        if (mKidList == null) {
            mKidList = new ArrayList<>();
        }
        mKidList.clear();
        if (retinfo != null && retinfo.has("kids")) {
            TpPreferenceUtils.saveKidlist(context, UserData.getInstance(context).getUid(), retinfo.toString());
            JSONArray lllist = retinfo.optJSONArray("kids");
            if (lllist != null && lllist.length() > 0) {
                int length = lllist.length();
                for (int i = 0; i < length; i++) {
                    JSONObject info = lllist.optJSONObject(i);
                    TpKid kid = new TpKid();
                    kid.uid = info.optLong("uid");
                    kid.nikename = info.optString("nickname");
                    mKidList.add(kid);
                }
            }
        } else {
            TpPreferenceUtils.saveKidlist(context, UserData.getInstance(context).getUid(), "");
        }
    }

    /**
     * 班级列表
     */
    private void parseClassList(JSONObject retinfo) {
        if (mClassList == null) {
            mClassList = new ArrayList<>();
        }
        mClassList.clear();
        if (retinfo != null && retinfo.has("classes")) {
            TpPreferenceUtils.saveClasslist(context, UserData.getInstance(context).getUid(), retinfo.toString());
            JSONArray lllist = retinfo.optJSONArray("classes");
            if (lllist != null && lllist.length() > 0) {
                int length = lllist.length();
                for (int i = 0; i < length; i++) {
                    JSONObject info = lllist.optJSONObject(i);
                    TpClass tc = new TpClass();
                    tc.id = info.optLong("id");
                    tc.name = info.optString("name");
                    // optInt gives 0 when type is absent.
                    tc.type = info.optInt("type");
                    mClassList.add(tc);
                }
            }
        } else {
            TpPreferenceUtils.saveClasslist(context, UserData.getInstance(context).getUid(), "");
        }
    }

    @Override
    public void error(ApiResponseData response) {
        // The dialog is dismissed for every failed request, whatever its type.
        ProgressDialogUtils.dismiss();
        switch (response.getRquestType()) {
            case ApiConstans.TP_GET_KIDLIST:
            case ApiConstans.TP_GET_ClASSLIST:
                // A failed kid or class load still moves on to the basket, showing the dialog
                // again. mKidList or mClassList keep their previous contents, which are null on
                // the first load.
                ProgressDialogUtils.showProgress(context, false);
                ApiParentTeacher.getBasketBookList(this);
                break;
            case ApiConstans.TP_GET_PRELIST:
                // A failed basket load ends the chain here; if it happens before the library
                // arrives, the tabs are not requested.
                ProgressDialogUtils.dismiss();
                break;
            default:
                break;
        }
    }

    private void parseBooks(JSONObject retinfo) {
        // Emptied before the null check, so a null or empty reply leaves no books from the
        // previous category.
        if (mCurLibBookList != null) {
            mCurLibBookList.clear();
        }
        if (null == retinfo) return;
        if (retinfo.has("books")) {
            JSONArray array = retinfo.optJSONArray("books");
            if (array != null && array.length() > 0) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject book = array.optJSONObject(i);
                    if (book != null) {
                        // Allocated only when the first non-null book object is met.
                        if (mCurLibBookList == null) {
                            mCurLibBookList = new ArrayList<>();
                        }
                        Books mBook = new Books();
                        mBook.setBookId(book.optLong("book_id"));
                        mBook.setNameEn(book.optString("book_name"));
                        mBook.setNameZh(book.optString("book_name"));
                        mBook.setThumb(book.optString("book_cover_uri"));
                        // Every fetched book starts with its flag set to false.
                        mBook.setChoosed(false);
                        mCurLibBookList.add(mBook);
                    }
                }
            }
        }
    }

    /**
     * 选择图书库
     */
    private void parseLib(JSONObject retinfo) {
        // Both lists are emptied first, so a repeated reply rebuilds the tabs instead of adding to
        // them.
        if (mTitleList != null) {
            mTitleList.clear();
        }
        if (fragmentList != null) {
            fragmentList.clear();
        }
        if (retinfo == null) return;
        try {
            ArrayList<String> keyList = new ArrayList<>();
            ArrayList<String> typeList = new ArrayList<>();
            // "tab" gives the tab keys in display order; empty entries are skipped.
            if (retinfo.has("tab")) {
                JSONArray tabs = retinfo.optJSONArray("tab");
                if (tabs != null && tabs.length() > 0) {
                    for (int i = 0; i < tabs.length(); i++) {
                        String tab = tabs.optString(i);
                        if (!TextUtils.isEmpty(tab)) {
                            keyList.add(tab);
                        }
                    }
                }
            }

            // typeList stays index-aligned with keyList, holding null for keys missing from "uri".
            // When "uri" is absent, typeList is empty and each fragment receives null.
            if (retinfo.has("uri")) {
                JSONObject uris = retinfo.optJSONObject("uri");
                if (uris != null) {
                    for (int i = 0; i < keyList.size(); i++) {
                        String currentKey = keyList.get(i);
                        typeList.add(uris.has(currentKey) ? uris.optString(currentKey) : null);
                    }
                }
            }

            if (retinfo.has("lib")) {
                JSONObject libs = retinfo.optJSONObject("lib");
                if (libs != null) {
                    if (mTitleList == null) {
                        mTitleList = new ArrayList<>();
                    }
                    if (fragmentList == null) {
                        fragmentList = new ArrayList<>();
                    }
                    // Order comes from "tab", but only keys also present in "lib" become tabs.
                    if (keyList.size() > 0) {
                        for (int i = 0; i < keyList.size(); i++) {
                            String keyString = keyList.get(i);
                            if (libs.has(keyString)) {
                                mTitleList.add(keyString);
                                // The fragment gets the lib entry as text, a number chosen by
                                // matching the key case-insensitively against seven localized
                                // names (-1 when none match) and the uri at the same index. For
                                // example, tabs [a, b] with only b in lib give one tab titled b,
                                // built with typeList.get(1).
                                SelectBookFragments mFragment = SelectBookFragments.newInstance(libs.optString(keyString), keyString.equalsIgnoreCase(getResources().getString(R.string.suggested)) ? 1 :
                                        keyString.equalsIgnoreCase(getResources().getString(com.fenvolin.R.string.theme)) ? 2 :
                                                keyString.equalsIgnoreCase(getResources().getString(R.string.series)) ? 3 :
                                                        keyString.equalsIgnoreCase(getResources().getString(com.fenvolin.R.string.ages)) ? 4 :
                                                                keyString.equalsIgnoreCase(getResources().getString(com.fenvolin.R.string.grads)) ? 5 :
                                                                        keyString.equalsIgnoreCase(getResources().getString(R.string.level)) ? 7 :
                                                                                keyString.equalsIgnoreCase(getResources().getString(com.fenvolin.R.string.english_book)) ? 6 : -1, i < typeList.size() ? typeList.get(i) : null);
                                fragmentList.add(mFragment);
                            }
                        }
                    } else {
                        // Without "tab", the seven known names are checked in this fixed order and
                        // each one present in "lib" becomes a tab with a null uri.
                        if (libs.has(getResources().getString(R.string.suggested))) {
                            mTitleList.add(getResources().getString(R.string.suggested));
                            SelectBookFragments mFragment1 = SelectBookFragments.newInstance(libs.optString(getResources().getString(R.string.suggested)), 1, null);
                            fragmentList.add(mFragment1);
                        }
                        if (libs.has(getResources().getString(com.fenvolin.R.string.theme))) {
                            mTitleList.add(getResources().getString(com.fenvolin.R.string.theme));
                            SelectBookFragments mFragment2 = SelectBookFragments.newInstance(libs.optString(getResources().getString(com.fenvolin.R.string.theme)), 2, null);
                            fragmentList.add(mFragment2);
                        }
                        if (libs.has(getResources().getString(R.string.series))) {
                            mTitleList.add(getResources().getString(R.string.series));
                            SelectBookFragments mFragment3 = SelectBookFragments.newInstance(libs.optString(getResources().getString(R.string.series)), 3, null);
                            fragmentList.add(mFragment3);
                        }
                        if (libs.has(getResources().getString(com.fenvolin.R.string.ages))) {
                            mTitleList.add(getResources().getString(com.fenvolin.R.string.ages));
                            SelectBookFragments mFragment4 = SelectBookFragments.newInstance(libs.optString(getResources().getString(com.fenvolin.R.string.ages)), 4, null);
                            fragmentList.add(mFragment4);
                        }
                        if (libs.has(getResources().getString(com.fenvolin.R.string.grads))) {
                            mTitleList.add(getResources().getString(com.fenvolin.R.string.grads));
                            SelectBookFragments mFragment5 = SelectBookFragments.newInstance(libs.optString(getResources().getString(com.fenvolin.R.string.grads)), 5, null);
                            fragmentList.add(mFragment5);
                        }
                        if (libs.has(getResources().getString(R.string.level))) {
                            mTitleList.add(getResources().getString(R.string.level));
                            SelectBookFragments mFragment6 = SelectBookFragments.newInstance(libs.optString(getResources().getString(R.string.level)), 7, null);
                            fragmentList.add(mFragment6);
                        }
                        if (libs.has(getResources().getString(com.fenvolin.R.string.english_book))) {
                            mTitleList.add(getResources().getString(com.fenvolin.R.string.english_book));
                            SelectBookFragments mFragment7 = SelectBookFragments.newInstance(libs.optString(getResources().getString(com.fenvolin.R.string.english_book)), 6, null);
                            fragmentList.add(mFragment7);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //<editor-fold desc="Events">

    public void onEvent(TeacherParentEvent event) {
        switch (event.eventType) {
            // 跳转更多界面
            case TeacherParentEvent.TYPE_SHOW_RECOMMEND_BOOKS:
            case TeacherParentEvent.TYPE_SHOW_AGE_BOOKS:
            case TeacherParentEvent.TYPE_SHOW_GRADE_BOOKS:
            case TeacherParentEvent.TYPE_SHOW_LEVEL_BOOKS:
            case TeacherParentEvent.TYPE_SHOW_THEME_BOOKS:
            case TeacherParentEvent.TYPE_SHOW_SERIES_BOOKS:
            case TeacherParentEvent.TYPE_SHOW_MORE_BOOKS:
            case TeacherParentEvent.TYPE_SHOW_ENGLISHBOOK_BOOKS:
                // Every category request shows the dialog and opens the list; the matching success
                // branch or error closes the dialog.
                ProgressDialogUtils.showProgress(this, false);
                showBooks(event);
                break;
            // 选择书
            case TeacherParentEvent.TYPE_BOOK_CHECKED_CHANGED:
                Long id = event.Id;
                boolean isAdd = event.boolInfo;
                if (isAdd) {
                    DebugLog.d("check add " + id);
                } else {
                    DebugLog.d("check remove " + id);
                }

                if (isAdd) {
                    // A repeated add is ignored and removing an id that is not present changes
                    // nothing.
                    if (!mChoosedMap.containsKey(id)) {
                        mChoosedMap.put(id, "");
                    }
                } else {
                    mChoosedMap.remove(id);
                }
                // Saved on every tick, so the selection survives if the screen is closed before
                // adding or pushing.
                refreshSelectedBooksToPref();
                refreshTitle();

                // Each page is redrawn, not only the current one.
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) != null) {
                        fragmentList.get(i).refreshDisplay();
                    }
                }
                break;
            // 选择班级或者孩子
            case TeacherParentEvent.TYPE_BASKET_CHOOSE_KID_CLASS:
                Long choosedId = event.Id;
                boolean isCheck = event.boolInfo;
                if (mChooseKidOrClassIdList == null) {
                    mChooseKidOrClassIdList = new ArrayList<>();
                }
                // Size is read before the change; the loop stops after the first match, so at most
                // one copy is removed.
                int len = mChooseKidOrClassIdList.size();
                if (isCheck) {
                    // Checking the same id twice stores it twice, and each uncheck removes only
                    // one copy.
                    mChooseKidOrClassIdList.add(choosedId);
                } else {
                    for (int i = 0; i < len; i++) {
                        if (choosedId.equals(mChooseKidOrClassIdList.get(i))) {
                            mChooseKidOrClassIdList.remove(i);
                            break;
                        }
                    }
                }
                break;
        }
    }

    private void refreshTitle() {
        // The library title is restored only while the more-books list is closed; otherwise the
        // category title set in showBooks stays.
        if (mRcMore.getVisibility() != View.VISIBLE) {
            mtvTitle.setText(getResources().getString(com.fenvolin.R.string.book_lib));
        }
        if (mChoosedMap != null && mChoosedMap.size() > 0) {
            // For example, 3 selected books give choosed_1 + "3" + choosed_2.
            mtvSelectNum.setText(getResources().getString(com.fenvolin.R.string.choosed_1) + mChoosedMap.size() + getResources().getString(com.fenvolin.R.string.choosed_2));
        } else {
            mtvSelectNum.setText(getResources().getString(com.fenvolin.R.string.choosed_1) + 0 + getResources().getString(com.fenvolin.R.string.choosed_2));
            mTvGoBasket.setText("0");
        }
        // Whatever was written above, the badge always ends as the basket size, or "0" when the
        // basket is empty or not loaded.
        if (mPreList != null && mPreList.size() > 0) {
            mTvGoBasket.setText(String.valueOf(mPreList.size()));
        } else {
            mTvGoBasket.setText("0");
        }
    }

    private void showBooks(TeacherParentEvent event) {
        // The list is shown before the reply arrives; event.Id selects the category, and the
        // "more" request also receives event.moreInfo.
        mRcMore.setVisibility(View.VISIBLE);
        mtvTitle.setText(event.strInfo);
        switch (event.eventType) {
            case TeacherParentEvent.TYPE_SHOW_RECOMMEND_BOOKS:
                ApiParentTeacher.getBookListFromRecommendLib(this, event.Id);
                break;
            case TeacherParentEvent.TYPE_SHOW_SERIES_BOOKS:
                ApiParentTeacher.getBookListFromSeriesLib(this, event.Id);
                break;
            case TeacherParentEvent.TYPE_SHOW_THEME_BOOKS:
                ApiParentTeacher.getBookListFromThemeLib(this, event.Id);
                break;
            case TeacherParentEvent.TYPE_SHOW_LEVEL_BOOKS:
                ApiParentTeacher.getBookListFromLevelLib(this, event.Id);
                break;
            case TeacherParentEvent.TYPE_SHOW_AGE_BOOKS:
                ApiParentTeacher.getBookListFromAgeLib(this, event.Id);
                break;
            case TeacherParentEvent.TYPE_SHOW_GRADE_BOOKS:
                ApiParentTeacher.getBookListFromGradeLib(this, event.Id);
                break;
            case TeacherParentEvent.TYPE_SHOW_ENGLISHBOOK_BOOKS:
                ApiParentTeacher.getBookListFromEnglishLib(this, event.Id);
                break;
            case TeacherParentEvent.TYPE_SHOW_MORE_BOOKS: // 查看更多
                ApiParentTeacher.getBookListForMorePage(event.moreInfo, SelectBookActivity.this, event.Id);
                break;
        }
    }

    //</editor-fold>

    //<editor-fold desc="Activity life cycle">

    @Override
    protected void onDestroy() {
        // Unregistered first so no event is handled while the lists and fragments are being
        // cleared.
        EventBus.getDefault().unregister(this);
        if (mCurLibBookList != null) {
            mCurLibBookList.clear();
        }
        if (mPreList != null) {
            mPreList.clear();
        }
        if (mKidList != null) {
            mKidList.clear();
        }
        if (mClassList != null) {
            mClassList.clear();
        }
        if (fragmentList != null && fragmentList.size() > 0) {
            int len = fragmentList.size();
            for (int i = 0; i < len; i++) {
                fragmentList.get(i).clear();
            }
            fragmentList.clear();
        }
        if (mTitleList != null && mTitleList.size() > 0) {
            mTitleList.clear();
        }
        if (mChooseKidOrClassIdList != null && mChooseKidOrClassIdList.size() > 0) {
            mChooseKidOrClassIdList.clear();
        }
        // Only memory is cleared; the ids saved in preferences stay and are restored on the next
        // visit.
        if (mChoosedMap != null) {
            mChoosedMap.clear();
        }
        super.onDestroy();
    }

    private void refrashDisplay() {
        // The more-books adapter is notified only while its list holds books.
        if (mCurLibBookList != null && mCurLibBookList.size() > 0) {
            if (mMoreBookCoverAdapter != null) {
                mMoreBookCoverAdapter.notifyDataSetChanged();
            }
        }
        if (fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) != null) {
                    fragmentList.get(i).refreshDisplay();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by requestCode; resultCode is only checked in the bind-kid branch.
        switch (requestCode) {
            case REQUEST_CODE_GOASKET:
                //返回到选书订单页面
                ApiParentTeacher.getBasketBookList(this);
                break;
            case REQUEST_CODE_ADDCLASS:
            case TpPopupWindow.REQUEST_CODE_ADDCLASS_FROMPOPWIN:
                //教师中心 == 》返回新增班级页面
                ApiParentTeacher.getClassList(this);
                break;
            case REQUEST_CODE_BINDKID:
            case TpPopupWindow.REQUEST_CODE_BINDKID_FROMPOPWIN:
                DebugLog.d("resultCode:::" + resultCode);
                //家长中心 == 》返回绑定孩子页面
                if (resultCode == Constants.REQUEST_CODE_PARENT_BIND_KID_SUCCESS) {
                    ApiParentTeacher.getKidList(this);
                }
                break;
            case REQUEST_CODE_SEARCH:
                refrashDisplay();
                break;
        }
    }

    /**
     * Returns the live map, not a copy, so a change made by the caller changes the selection here.
     */
    public HashMap<Long, String> getChooseMap() {
        return mChoosedMap;
    }

    private void startAnimation() {
        if (mAnim == null) {
            // Both positions are read in screen coordinates on the first call only, and the
            // resulting offsets are reused.
            int[] source = new int[2];
            // Both the start point and the end point are taken in screen coordinates.
            mIvBasket.getLocationOnScreen(source);
            int[] dest = new int[2];
            mBtnGoBasket.getLocationOnScreen(dest);
            // The offsets are the distance from icon to button, for example an icon at (100, 1800)
            // and a button at (950, 120) give dx 850 and dy -1680.
            mAnim = new TranslateAnimation(0, dest[0] - source[0], 0, dest[1] - source[1]);
            mAnim.setDuration(1000);
            mAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The icon is visible only during the flight; INVISIBLE afterwards keeps its
                    // space in the layout.
                    mIvBasket.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIvBasket.setVisibility(View.INVISIBLE);
                }
            });
        }
        mIvBasket.startAnimation(mAnim);
    }

    public void initSelectedBooksFromPref() {
        // The stored value is the comma-separated id string written by refreshSelectedBooksToPref;
        // an empty value restores nothing.
        String localBooks = PreferenceUtils.getBookLibSelectedBook(getApplicationContext());
        if (!TextUtils.isEmpty(localBooks)) {
            String[] localids = localBooks.split(",");
            if (localids.length > 0) {
                for (String id : localids) {
                    // Each piece is parsed with Long.valueOf; repeated ids collapse into one map
                    // key.
                    mChoosedMap.put(Long.valueOf(id), "");
                }
            }
        }
    }

    public void refreshSelectedBooksToPref() {
        // An empty selection stores an empty string, so the next restore yields no ids.
        if (mChoosedMap != null && mChoosedMap.size() > 0) {
            StringBuilder bookId = new StringBuilder();
            int i = 0;
            // Joins the keys in HashMap iteration order, for example keys 5 and 9 give "5,9" or
            // "9,5".
            for (Long aLong : mChoosedMap.keySet()) {
                if (i == 0) {
                    bookId.append(aLong);
                } else {
                    bookId.append(",");
                    bookId.append(aLong);
                }
                i++;
            }
            PreferenceUtils.saveBooklibSelectedBook(getApplicationContext(), bookId.toString());
        } else {
            PreferenceUtils.saveBooklibSelectedBook(getApplicationContext(), "");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the basket each time the screen comes back; once the library is loaded, this
        // only refreshes mPreList and the badge.
        ApiParentTeacher.getBasketBookList(this);
    }
    //</editor-fold>

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Kept so onBackPressed knows which page to redraw after closing the more-books list.
            mCurFragmentIndex = position;
            pastBaiduMtjEvent("selectBookClass", "选书点击分类按钮--分类");
        }
    }

}
