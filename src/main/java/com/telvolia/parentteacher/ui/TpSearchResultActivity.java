/*
 * Shows a paged grid of books that match a search filter passed in the launching intent, in a
 * parent or teacher variant chosen by the "parent" extra. init picks the layout, registers for
 * events, reads the filter params and restores the selected book ids from preferences; initView
 * binds the views; initData asks for the kid or class list and the first result page. Every server
 * call reports back through success and error, which branch on the request type: search pages fill
 * the grid, kid or class lists are parsed and then trigger a basket list fetch, and add or push
 * results clear the selection. mChoosedMap holds the selected book ids and is shared with the grid
 * adapter; each checkbox event updates it, writes it back to preferences as a comma-separated
 * string and refreshes the title count. Paging goes through a Handler: the load-more listener
 * posts a message, and the handler requests the next page while pageIndex is below totalPage.
 */
package com.telvolia.parentteacher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import com.fennolor.accountsdk.UserData;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.library.RefreshRecyclerView;
import com.telvolia.library.manager.RecyclerMode;
import com.telvolia.library.manager.RecyclerViewManager;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.adapter.TpBookCoverAdapter;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.parentteacher.bean.TpClass;
import com.telvolia.parentteacher.bean.TpKid;
import com.telvolia.parentteacher.util.TpPreferenceUtils;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class TpSearchResultActivity extends BaseActivity implements View.OnClickListener, ApiResponseJsonListener {
    // requestCode
    private static final int REQUEST_CODE_GOASKET = 1;
    /**
     * Returning with this code or the popup's own add-class code makes onActivityResult refetch
     * the class list.
     */
    private static final int REQUEST_CODE_ADDCLASS = 2;

    // container
    private HashMap<String, Object> params;
    private RefreshRecyclerView mRecyclerView;
    private Bundle bundle;
    private GridLayoutManager gridLayoutManager;
    private boolean isZh;
    private List<Books> booksList;
    private TpBookCoverAdapter bookCoverAdapter;
    private LinearLayout llHasNothing;
    /**
     * Keys are the selected book ids and values are always empty strings, so the map works as a
     * set. The same instance goes to the adapter in showView, so both sides see one selection.
     * HashMap iteration order is unspecified, so the joined id strings built from it have no fixed
     * order.
     */
    private final HashMap<Long,String> mChoosedMap = new HashMap<Long,String>();
    /**
     * Basket books from the TP_GET_PRELIST response; its size is the number shown on the basket
     * badge.
     */
    private List<Books> mPreList;
    private List<TpKid> mKidList; // 当前绑定的kidList
    private List<TpClass> mClassList; // 当前绑定的classList

    private TpPopupWindow mTpPopupWindow;

    private Button mBtnAddToBasket;
    private ImageButton mBtnGoBasket;
    private Button mBtnPush;
    private View rootView;
    private TextView mtvTitle;
    private RelativeLayout rlProcess;
    private TextView mTvGoBasket;
    /**
     * Defaults to true when the intent has no "parent" extra; it picks the layout, the title and
     * status bar colours, and whether kids or classes are fetched.
     */
    public boolean mParentCenter = true;
    /**
     * Holds the page reported by the last search response; the load-more handler increments it
     * before a request and error rolls it back.
     */
    private int pageIndex = 1;
    private int totalPage = 1;


    private ImageView mIvBasket;

    /**
     * Built lazily on the first add-to-basket success and reused afterwards.
     */
    private TranslateAnimation mAnim;

    @Override
    protected void init(Bundle savedInstanceState) {
        if(getIntent().hasExtra("parent")) {
            mParentCenter = getIntent().getBooleanExtra("parent", true);
        }
        if(mParentCenter) {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.activity_searchresult_parent,null);
        } else {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.activity_searchresult_teacher,null);
        }
        setContentView(rootView);
        EventBus.getDefault().register(this);
        // initView reads "names" from this bundle, so init has to run before it. The "params" map
        // is passed unchanged to every page request.
        bundle = getIntent().getExtras();
        params = (HashMap<String, Object>) bundle.getSerializable("params");
        isZh = TDevice.isZh(context);
        booksList = new ArrayList<>();
        // The saved selection is restored before any page is shown, so the grid adapter starts
        // with the ids chosen earlier.
        initSelectedBooksFromPref();
    }

    @Override
    public void resetStatusBarColor() {
        if(mParentCenter) {
            getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.parent_titlebar_color));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.teacher_titlebar_color));
        }
    }
    /**
     * Parses the stored comma-separated ids into mChoosedMap, for example "12,34" gives keys 12
     * and 34. An empty string is skipped; a token that is not a number makes Long.valueOf throw
     * NumberFormatException.
     */
    public void initSelectedBooksFromPref() {
        String allBooks = PreferenceUtils.getBookLibSelectedBook(getApplicationContext());
        if (!TextUtils.isEmpty(allBooks)) {
            String bookArray[] = allBooks.split(",");
            if (bookArray.length > 0) {
                for (String book : bookArray) {
                    mChoosedMap.put(Long.valueOf(book), "");
                }
            }
        }
    }
    @Override
    public void initView() {
        ImageView ivBack = (ImageView)findViewById(R.id.iv_titlebar_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        mtvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        mtvTitle.setText(getResources().getString(R.string.filter));
        rlProcess = (RelativeLayout) findViewById(R.id.rl_search_loading_bar);
        rlProcess.setClickable(false);
        rlProcess.setFocusable(false);
        llHasNothing = (LinearLayout) findViewById(R.id.ll_searchresult_hasnothing);

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.ar_search_bookrack);
        // Four-column vertical grid for the book covers.
        gridLayoutManager = new GridLayoutManager(context,4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        TextView filterName = (TextView) findViewById(R.id.tv_search_filter_name);
        // "names" is comma-separated; each name is followed by three spaces, so "A,B" shows as "A
        // B   ". A null or empty value shows the search_all string instead.
        String filterNames = bundle.getString("names");

        StringBuilder filterTotalNameSb = new StringBuilder();
        DebugLog.d("fndsknfksdn...."+filterNames);
        if (!TextUtils.isEmpty(filterNames)) {
            String[] array = filterNames.split(",");
            int length = array.length;
            for (int i = 0; i < length; i++) {
                filterTotalNameSb.append(array[i]).append("   ");
            }
        } else {
            filterTotalNameSb = new StringBuilder(context.getResources().getString(R.string.search_all));

        }
        filterName.setText(filterTotalNameSb.toString());

        RelativeLayout rlTitleBar = (RelativeLayout) findViewById(R.id.rl_common_header);
        if(mParentCenter) {
            rlTitleBar.setBackgroundColor(getResources().getColor(com.fenvolin.R.color.parent_main_color));
        } else {
            rlTitleBar.setBackgroundColor(getResources().getColor(com.fenvolin.R.color.teacher_main_color));
        }
        mTvGoBasket = (TextView)findViewById(R.id.tv_go_basket);
        mBtnGoBasket = (ImageButton) findViewById(R.id.btn_go_basket);
        mBtnAddToBasket = (Button) findViewById(R.id.btn_add_to_basket);
        mBtnPush = (Button) findViewById(R.id.btn_recoommend);
        mIvBasket = (ImageView) findViewById(R.id.iv_basket_icon);
    }

    @Override
    public void initData() {
         // The parent variant needs kids and the teacher variant needs classes as push targets;
         // page 1 is requested in both cases.
         if(mParentCenter) {
             ApiParentTeacher.getKidList(this);
         } else {
             ApiParentTeacher.getClassList(this);
         }
        requestData(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; any return from the basket screen refetches the basket list.
        if(requestCode == REQUEST_CODE_GOASKET) {
            ApiParentTeacher.getBasketBookList(this);
        } else if((requestCode==REQUEST_CODE_ADDCLASS) || requestCode== TpPopupWindow.REQUEST_CODE_ADDCLASS_FROMPOPWIN){
            ApiParentTeacher.getClassList(this);
        }
    }

    /**
     * The argument hides the field of the same name, so this call never changes pageIndex itself;
     * the handler increments the field before it calls here.
     */
    private void requestData(int pageIndex) {
        ApiParentTeacher.searchFilterList(params,pageIndex,this);
    }

    @Override
    public void setListener() {
        mBtnGoBasket.setOnClickListener(v->{
            pastBaiduMtjEvent("teacherGotoBasket","教师中心预选书单");
            UIHelper.showTpBasketActivity(context,REQUEST_CODE_GOASKET,mParentCenter);
        });
        // Sends the selected ids as one comma-separated string; the progress dialog is dismissed
        // by success under TP_ADD_TO_BASKET or by error.
        mBtnAddToBasket.setOnClickListener(v->{
            if (mChoosedMap!= null && mChoosedMap.size() > 0) {
                pastBaiduMtjEvent("teacherAddtoBasket","教师中心加入预选书单");

                ProgressDialogUtils.showProgress(this,false);
                // Joins the ids with commas and no trailing comma, e.g. keys {12, 34} give "12,34"
                // in whatever order the map iterates.
                StringBuilder sb = new StringBuilder();
                int i = 0;
                for (Map.Entry<Long, String> entry:mChoosedMap.entrySet()) {
                    if(i != 0) {
                        sb.append(",");
                    }
                    sb.append(entry.getKey());
                    i++;
                }
                ApiParentTeacher.selectBooksToBasket(this,sb.toString());
            } else {
                ToastUtils.showToast(context, com.fenvolin.R.string.selectbook_first, ToastUtils.SHORT);
            }
        });
        // The popup is created once, on the first press, and reused. With no kids (parent) or
        // classes (teacher) a hint popup is shown; otherwise the selection is needed before the
        // target chooser opens.
        mBtnPush.setOnClickListener(v->{
            if(mTpPopupWindow == null) {
                mTpPopupWindow = new TpPopupWindow(this,(int) getResources().getDimension(R.dimen.tp_push_window_width),ViewGroup.LayoutParams.WRAP_CONTENT,true);
            }
            if(mParentCenter) {
                // A null list, meaning the list response has not been parsed yet, is treated like
                // an empty one.
                if (mKidList == null || mKidList.size()<=0) {
                    mTpPopupWindow.showHintPopupWindow(1,rootView,0L,false,this);
                } else {
                    if (mChoosedMap!= null && mChoosedMap.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        int i = 0;
                        for (Map.Entry<Long, String> entry:mChoosedMap.entrySet()) {
                            if(i != 0) {
                                sb.append(",");
                            }
                            sb.append(entry.getKey());
                            i++;
                        }
                        mTpPopupWindow.showSelectKidsWindow(rootView,mKidList,sb.toString(),this,false);
                    } else {
                        ToastUtils.showToast(context, com.fenvolin.R.string.selectbook_first, ToastUtils.SHORT);
                    }
                }
            } else {
                if (mClassList == null || mClassList.size()<=0) {
                    mTpPopupWindow.showHintPopupWindow(2,rootView,0L,false,this);
                } else {
                    if (mChoosedMap!= null && mChoosedMap.size() > 0) {

                        StringBuilder sb = new StringBuilder();
                        int i = 0;
                        for (Map.Entry<Long, String> entry:mChoosedMap.entrySet()) {
                            if(i != 0) {
                                sb.append(",");
                            }
                            sb.append(entry.getKey());
                            i++;
                        }
                        mTpPopupWindow.showSelectClassesWindow(rootView,mClassList,sb.toString(),this,false);
                    } else {
                        ToastUtils.showToast(context, com.fenvolin.R.string.selectbook_first, ToastUtils.SHORT);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow uses this listener; the other buttons are wired with lambdas in
        // setListener.
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
        }
    }

    /**
     * Keeps mChoosedMap in step with the adapter's checkboxes. An add is skipped if the id is
     * already present, and removing an absent id changes nothing. Preferences and the title are
     * updated after every change, so the stored string always mirrors the map.
     */
    public void onEvent(TeacherParentEvent event) {
        if(event.eventType == TeacherParentEvent.TYPE_BOOK_CHECKED_CHANGED) {
            Long uid = event.Id;
            boolean checked = event.boolInfo;
            if(checked) {
                Log.d("checked", "check add " +uid);
            } else {
                Log.d("checked", "check remove " +uid);
            }
            if(checked) {
                if(!mChoosedMap.containsKey(uid)) {
                    mChoosedMap.put(uid,"");
                }
            } else {
                mChoosedMap.remove(uid);
            }
            refreshSelectedBooksToPref();
            refreshTitle();
        }
    }

    /***
     *  update books to pref
     */

    public void refreshSelectedBooksToPref() {
        // An empty map is saved as "", which initSelectedBooksFromPref skips on the next start.
        if (mChoosedMap != null && mChoosedMap.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            Iterator<Long> iterator =  mChoosedMap.keySet().iterator();
            while(iterator.hasNext()) {
                if(i== 0) {
                    sb.append(iterator.next());
                } else {
                    sb.append(",").append(iterator.next());
                }
                i++;
            }
            PreferenceUtils.saveBooklibSelectedBook(getApplicationContext(), sb.toString());
        } else{
            PreferenceUtils.saveBooklibSelectedBook(getApplicationContext(), "");
        }
    }
    /**
     * Caches the raw response for the current user; a null object or one without "kids" is cached
     * as "". Each array entry becomes a TpKid in mKidList, the list that decides between the hint
     * popup and the kid chooser.
     */
    private void parseKidList(JSONObject object) {
        if(object != null && object.has("kids")) {
            TpPreferenceUtils.saveKidlist(context,
                    com.fennolor.accountsdk.UserData.getInstance(context).getUid(),
                    object.toString());
            JSONArray arr = object.optJSONArray("kids");
            if(arr != null && arr.length() > 0) {
                int length = arr.length();

                if(mKidList == null) {
                    mKidList = new ArrayList<>();
                }
                for(int i=0;i<length;i++) {
                    JSONObject object1 = arr.optJSONObject(i);
                    TpKid kid = new TpKid();
                    // optLong and optString return 0 and "" for missing fields, so a malformed
                    // entry still adds a kid.
                    kid.uid = object1.optLong("uid");
                    kid.nikename = object1.optString("nickname");
                    mKidList.add(kid);
                }
            }
        } else {
            TpPreferenceUtils.saveKidlist(context,  UserData.getInstance(context).getUid(),"");
        }
    }

    @Override
    public void success(ApiResponseData result) {
        DebugLog.d("result=="+result.getRetinfo().toString());
        showLoading(false);
            switch (result.getRquestType()) {
                case ApiConstans.TP_SEARCH_FILTER_LIST:
                    // A null payload leaves the grid unchanged.
                    if(result.getRetinfo() != null) {
                        showView(result.getRetinfo());
                    }
                    break;
                // After the kid or class list is parsed, the basket list is requested, so
                // initData's first call chains into a second request.
                case ApiConstans.TP_GET_KIDLIST:
                    parseKidList(result.getRetinfo());
                    ApiParentTeacher.getBasketBookList(this);
                    break;
                case ApiConstans.TP_GET_ClASSLIST:
                    parseClassList(result.getRetinfo());
                    ApiParentTeacher.getBasketBookList(this);
                    break;
                // A push empties the selection: the map is cleared, "" is stored, the title shows
                // 0 and the adapter redraws from the shared map.
                case ApiConstans.TP_PUSH_BOOKS:
                    ProgressDialogUtils.dismiss();
                    if (mChoosedMap != null) {
                        mChoosedMap.clear();
                    }
                    refreshSelectedBooksToPref();
                    refreshTitle();
                    refreshDisplay();
                    ToastUtils.showToast(this, com.fenvolin.R.string.book_detail_pushsuccess, ToastUtils.SHORT);
                    break;
                // Same clearing as a push, plus a basket list refetch and the icon animation;
                // refreshTitle follows, so the selected count shows 0.
                case ApiConstans.TP_ADD_TO_BASKET:
                    ProgressDialogUtils.dismiss();
                    if (mChoosedMap != null) {
                        mChoosedMap.clear();
                    }
                    refreshSelectedBooksToPref();
                    refreshDisplay();
                    ApiParentTeacher.getBasketBookList(this);
                    startAnimation();
                    refreshTitle();
                    ToastUtils.showToast(context,getResources().getString(com.fenvolin.R.string.book_detail_addsuccess),ToastUtils.SHORT);
                    break;
                // The parsed basket size becomes the badge count through refreshTitle.
                case ApiConstans.TP_GET_PRELIST:
                    parsePreList(result.getRetinfo());
                    refreshTitle();
                    break;
            }
    }

    /**
     * Caches the raw response per user and rebuilds mClassList from scratch. The list is only
     * allocated when the array has entries, so an empty array leaves it null or empty, and either
     * way the push button shows the hint popup.
     */
    private void parseClassList(JSONObject object) {
        if(object != null && object.has("classes")) {
            TpPreferenceUtils.saveClasslist(context, UserData.getInstance(context).getUid(), object.toString());
            if(mClassList != null) {
                mClassList.clear();
            }
            JSONArray arr = object.optJSONArray("classes");
            if(arr != null && arr.length() > 0) {
                int length = arr.length();

                for(int i=0;i<length;i++) {
                    if(mClassList == null) {
                        mClassList = new ArrayList<>();
                    }
                    JSONObject object1 = arr.optJSONObject(i);
                    TpClass cla = new TpClass();
                    cla.id = object1.optLong("id");
                    cla.name = object1.optString("name");
                    // Missing fields default to 0 or "" through the opt getters.
                    cla.type = object1.optInt("type");
                    mClassList.add(cla);
                }
            }
        } else {
            TpPreferenceUtils.saveClasslist(context, UserData.getInstance(context).getUid(), "");
        }
    }

    /**
     * Unlike the kid and class parsers, a response without "books" leaves both the cache and
     * mPreList untouched.
     */
    private void parsePreList(JSONObject object) {
        if(object != null && object.has("books")) {
            TpPreferenceUtils.savePrelist(context,
                    com.fennolor.accountsdk.UserData.getInstance(context).getUid(),
                    object.toString());
            if(mPreList != null) {
                mPreList.clear();
            }
            JSONArray arr = object.optJSONArray("books");
            if(arr != null && arr.length() > 0) {
                int length = arr.length();
                for(int i=0;i<length;i++) {
                    if(mPreList == null) {
                        mPreList = new ArrayList<>();
                    }
                    JSONObject object1 = arr.optJSONObject(i);
                    Books book = new Books();
                    book.setBookId(object1.optLong("book_id"));
                    // The single book_name field fills both the English and the Chinese name.
                    book.setNameEn(object1.optString("book_name"));
                    book.setNameZh(object1.optString("book_name"));
                    book.setThumb(object1.optString("book_cover_uri"));
                    book.setRate(object1.optDouble("book_score"));
                    mPreList.add(book);
                }
            }
        }
    }

    /**
     * Builds the title from the filter label, choosed_1, the selection count and choosed_2; with
     * three books selected the count part is "3". The badge is then set from mPreList, which
     * overrides the "0" written in the else branch.
     */
    private void refreshTitle() {
        if (mChoosedMap != null && mChoosedMap.size() >0) {
            mtvTitle.setText(getResources().getString(R.string.filter)+getResources().getString(com.fenvolin.R.string.choosed_1)+ mChoosedMap.size() +getResources().getString(com.fenvolin.R.string.choosed_2));
        } else {
            mtvTitle.setText(getResources().getString(R.string.filter)+getResources().getString(com.fenvolin.R.string.choosed_1)+ "0" +getResources().getString(com.fenvolin.R.string.choosed_2));
            mTvGoBasket.setText("0");
        }
        if (mPreList != null && mPreList.size() >0) {
            mTvGoBasket.setText(String.valueOf(mPreList.size()));
        } else {
            mTvGoBasket.setText("0");
        }
    }

    private void showView(JSONObject object) {
        // Paging fields change only when the response has "totalPage"; otherwise the previous
        // pageIndex decides below whether the list is replaced or appended.
        if(object.has("totalPage")) {
            pageIndex = object.optInt("pageIndex");
            totalPage = object.optInt("totalPage");
        }

        JSONArray bookArray = object.optJSONArray("books");
        final List<Books> datas = new ArrayList<Books>();
        // Null array entries are skipped, and every parsed book starts unchosen.
        if (bookArray != null && bookArray.length() > 0) {
            if (bookArray.length() > 0) {
                int length = bookArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = bookArray.optJSONObject(i);
                    if (obj != null) {
                        Books books = new Books();
                        books.setBookId(obj.optLong("book_id"));
                        books.setNameEn(obj.optString("book_name"));
                        books.setNameZh(obj.optString("book_name"));
                        books.setThumb(obj.optString("book_cover_uri"));
                        books.setChoosed(false);
                        datas.add(books);
                    }
                }
            }
        }
        // Page 1 replaces the list and builds a new adapter and recycler manager; later pages
        // append to the existing list and adapter.
        if(pageIndex == 1) {
            if (booksList == null) {
                booksList = new ArrayList<Books>();
            }
            booksList.clear();
            booksList.addAll(datas);
            // An empty first page shows the placeholder layout.
            if (booksList == null || booksList.size() <= 0) {
                llHasNothing.setVisibility(View.VISIBLE);
            }

            if (booksList != null) {
                // The adapter gets mChoosedMap itself, which is why checkbox events and the
                // clearing in success stay consistent.
                bookCoverAdapter = new TpBookCoverAdapter(context, isZh, booksList, true, mChoosedMap);
                bookCoverAdapter.setData(booksList);
                RecyclerViewManager.with(bookCoverAdapter, gridLayoutManager)
                        .setMode(RecyclerMode.BOTTOM)
                        .setOnLoadMoreListener(() -> {
                            // Load-more only posts a message; the handler decides whether another
                            // page exists.
                            Message msg = new Message();
                            msg.what = LOAD_MORE;
                            handler.sendMessage(msg);
                        })
                        .into(mRecyclerView, context);
            }
        } else {
            // Later pages append to the list the adapter already holds, then redraw.
            booksList.addAll(datas);
            bookCoverAdapter.setData(booksList);
            bookCoverAdapter.notifyDataSetChanged();
        }
        // Ends the refresh indicator after either branch.
        mRecyclerView.onRefreshCompleted();
        rlProcess.setVisibility(View.GONE);
    }

    @Override
    public void error(ApiResponseData result) {
        showLoading(false);
        ProgressDialogUtils.dismiss();
        if(result != null && result.getRquestType() == ApiConstans.TP_SEARCH_FILTER_LIST && pageIndex > 1) {
            pageIndex--;
            mRecyclerView.onRefreshCompleted();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the bus stops calling the onEvent methods.
        EventBus.getDefault().unregister(this);
        if (booksList != null) {
            booksList.clear();
            booksList = null;
        }
    }
    public void onEvent(ShelfEvent event) {
        // refreshShelf only redraws the covers; it does not change the selection.
        if(event.eventType == ShelfEvent.refreshShelf) {
            // The adapter stays null until the first search page arrives.
            if(bookCoverAdapter != null) {
                bookCoverAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Toggles the overlay that has id rl_search_loading_bar.
     */
    public void showLoading(boolean show) {
        if(show) {
            rlProcess.setVisibility(View.VISIBLE);
        } else {
            rlProcess.setVisibility(View.GONE);
        }
    }

    /**
     * Message code the load-more listener sends and the handler checks; no other code is handled.
     */
    private final int LOAD_MORE = 52;
    /**
     * With pageIndex 2 and totalPage 3, a load-more requests page 3; with pageIndex 3 it only ends
     * the refresh indicator.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_MORE) {
                if(pageIndex <totalPage) {
                    requestData(++pageIndex);
                } else {
                    mRecyclerView.onRefreshCompleted();
                }
            }
        }
    };

    /**
     * Slides the basket icon from its own screen position to the basket button over 1000 ms. The
     * offsets are measured once, when the animation is first built, and reused on later calls. The
     * icon is visible while it moves and invisible afterwards.
     */
    private  void startAnimation() {
        if(mAnim == null) {
            int[] start_location = new int[2];
            mIvBasket.getLocationOnScreen(start_location);

            int[] end_location = new int[2];
            mBtnGoBasket.getLocationOnScreen(end_location);
            mAnim = new TranslateAnimation(0, end_location[0] - start_location[0],
                    0, end_location[1] - start_location[1]);
            mAnim.setDuration(1000);
            mAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIvBasket.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIvBasket.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mIvBasket.startAnimation(mAnim);

    }
    /**
     * Redraws only when books are loaded; the adapter exists by then because page 1 created it.
     */
    public void refreshDisplay() {
        if (booksList != null && booksList.size() > 0) {
            bookCoverAdapter.notifyDataSetChanged();
        }
    }
}
