/*
 * Shows the user's book basket, lets them tick books, and pushes the ticked ones to chosen kids
 * (parent mode) or classes (teacher mode). initData loads the unticked ids from preferences and
 * requests the kid or class list. The first success of that request, guarded by mInit, starts the
 * basket fetch. The basket response rebuilds mBookList and derives mChooseBookIdList as every book
 * not in mUnChooseBookIdMap. EventBus events update the chosen books and recipients and write the
 * unticked set back to preferences, and each push or removal success refetches the basket so the
 * list matches the server.
 */
package com.telvolia.parentteacher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.UserData;
import com.fenvolin.R;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.adapter.TpBasketItemAdapter;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.parentteacher.bean.TpClass;
import com.telvolia.parentteacher.bean.TpKid;
import com.telvolia.parentteacher.util.TpPreferenceUtils;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasketActivity extends BaseActivity implements ApiResponseJsonListener {

    private final static int REQUEST_CODE_ADDCLASS = 1;
    private final static int REQUEST_CODE_BINDKID = 2;
    /**
     * Returning with this request code makes onActivityResult refetch the basket.
     */
    public final static int REQUEST_CODE_BOOKDETAIL = 3;

    private TextView mTvTitle;
    private Button mBtnToSelect, mBtnRecommend;
    private RecyclerView mRcBasket;
    private TpBasketItemAdapter mBasketItemAdapter;
    private List<Books> mBookList;
    private List<TpClass> mClassList;
    private List<TpKid> mKidList;
    /**
     * Ids the user has unticked; it is kept in preferences and reapplied to each basket response,
     * so an unticked book stays unticked across reloads.
     */
    private final Set<Long> mUnChooseBookIdMap = new HashSet<>();
    private LinearLayout mLlBack;
    /**
     * Taken from the "parent" extra, defaulting to true; it picks the layout, the status bar
     * colour, whether kids or classes are loaded, and which push window is shown.
     */
    private boolean mParentCenter = true;
    private TpPopupWindow mTpPopupWindow;
    private List<Long> mChooseKidOrClassIdList;
    /**
     * Ids of ticked books in basket order; each non-empty basket response rebuilds it, and a push
     * success sets it to null until the next response or choose event recreates it.
     */
    private List<Long> mChooseBookIdList = new ArrayList<>();
    /**
     * Id of the book waiting for a confirmed removal; -1 means none, and it is reset after a
     * removal success and after any error.
     */
    private Long mBookToRemove = -1L;
    private View rootView;
    /**
     * True until the first kid or class list response; after that, list reloads from
     * onActivityResult no longer refetch the basket.
     */
    private boolean mInit = true;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The default of true is kept unless the extra is present.
        if (getIntent().hasExtra("parent")) {
            mParentCenter = getIntent().getBooleanExtra("parent", true);
        }
        // Needed for onEvent to receive TeacherParentEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (mParentCenter) {
            // The inflated root is kept in rootView because every popup window is anchored to it.
            rootView = LayoutInflater.from(context).inflate(telvolia.kids_iread.R.layout.tp_basket_layout, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(telvolia.kids_iread.R.layout.tp_teacher_basket_layout, null);
        }
        setContentView(rootView);
    }

    @Override
    public void resetStatusBarColor() {
        if (mParentCenter) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.parent_titlebar_color));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.teacher_titlebar_color));
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mBookList != null) {
            mBookList.clear();
        }
        if (mKidList != null) {
            mKidList.clear();
        }
        if (mClassList != null) {
            mClassList.clear();
        }
        if (mUnChooseBookIdMap != null) {
            mUnChooseBookIdMap.clear();
        }
        if (mChooseKidOrClassIdList != null) {
            mChooseKidOrClassIdList.clear();
        }
        if (mChooseBookIdList != null) {
            mChooseBookIdList.clear();
        }
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(telvolia.kids_iread.R.id.tv_title);
        mTvTitle.setText(getResources().getString(R.string.basket));
        mBtnToSelect = (Button) findViewById(telvolia.kids_iread.R.id.btn_back_to_select);
        mBtnRecommend = (Button) findViewById(telvolia.kids_iread.R.id.btn_recoommend);
        TextView mTvRight = findViewById(telvolia.kids_iread.R.id.tv_right);
        mTvRight.setVisibility(View.GONE);
        mRcBasket = (RecyclerView) findViewById(telvolia.kids_iread.R.id.rv_booksinbasket);
        mLlBack = (LinearLayout) findViewById(telvolia.kids_iread.R.id.tp_p_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcBasket.setLayoutManager(layoutManager);
        // The basket list's own size does not depend on its adapter contents, so RecyclerView can
        // skip relayout of the list when items change.
        mRcBasket.setHasFixedSize(true);
    }


    @Override
    public void success(ApiResponseData res) {
        // The request type set on the response picks the handler; other types are ignored.
        switch (res.getRquestType()) {
            case ApiConstans.TP_GET_KIDLIST: {
                ProgressDialogUtils.dismiss();
                //解析数据
                parseKidList(res.getRetinfo());
                // Only the first list response chains into the basket fetch. The dialog just
                // dismissed is shown again for that fetch.
                if (mInit) {
                    ProgressDialogUtils.showProgress(this, false);
                    ApiParentTeacher.getBasketBookList(this);
                    mInit = false;
                }
            }
            break;
            case ApiConstans.TP_GET_ClASSLIST: {
                //代表老师版本
                ProgressDialogUtils.dismiss();
                //解析数据
                parseClassList(res.getRetinfo());
                if (mInit) {
                    ProgressDialogUtils.showProgress(this, false);
                    ApiParentTeacher.getBasketBookList(this);
                    mInit = false;
                }
            }
            break;
            // A successful push drops the recipient and book selections. The basket refetch then
            // ticks everything not in the unticked set again.
            case ApiConstans.TP_PUSH_BOOKS: {
                if (mChooseKidOrClassIdList != null) {
                    mChooseKidOrClassIdList.clear();
                    mChooseKidOrClassIdList = null;
                }
                if (mChooseBookIdList != null) {
                    mChooseBookIdList.clear();
                    mChooseBookIdList = null;
                }
                ApiParentTeacher.getBasketBookList(this);
                ToastUtils.showToast(context, R.string.book_detail_pushsuccess, ToastUtils.SHORT);
            }
            break;
            case ApiConstans.TP_GET_PRELIST: {
                ProgressDialogUtils.dismiss();
                parsePreList(res.getRetinfo());
                // With three books the title becomes the basket label followed by "(3)"; a null
                // list shows "(0)".
                if (mBookList != null) {
                    mTvTitle.setText(getResources().getString(R.string.basket) + "(" + mBookList.size() + ")");
                } else {
                    mTvTitle.setText(getResources().getString(R.string.basket) + "(0)");
                }
                // Every book whose id is not in the unticked set is ticked and added in list
                // order, e.g. books 11, 12, 13 with {12} unticked give [11, 13].
                if (mBookList != null && mBookList.size() > 0) {
                    if (mChooseBookIdList == null) {
                        mChooseBookIdList = new ArrayList<>();
                    }else {
                        mChooseBookIdList.clear();
                    }
                    int size = mBookList.size();
                    for (int i = 0; i < size; i++) {
                        if (!mUnChooseBookIdMap.contains(mBookList.get(i).getBookId())) {
                            mBookList.get(i).setChoosed(true);
                            mChooseBookIdList.add(mBookList.get(i).getBookId());
                        } else {
                            mBookList.get(i).setChoosed(false);
                        }
                    }
                }
                // The adapter is created on the first non-empty list. parsePreList refills the
                // same list instance passed to it, so later responses only call
                // notifyDataSetChanged.
                if (mBookList != null && mBookList.size() > 0) {
                    if (mBasketItemAdapter == null) {
                        mBasketItemAdapter = new TpBasketItemAdapter(context, mBookList);
                        mRcBasket.setAdapter(mBasketItemAdapter);
                    } else {
                        mBasketItemAdapter.notifyDataSetChanged();
                    }
                }

            }
            break;
            // Applies a confirmed removal locally to the book list, the unticked set and its
            // preference string, and the chosen ids, then refetches the basket.
            case ApiConstans.TP_REMOVE_BOOKFROMPRELIST: {
                ProgressDialogUtils.dismiss();
                //刷新视图
                if (mBookList != null && mBookList.size() > 0) {
                    // -1 means no removal is pending, so nothing is removed from the list.
                    if (mBookToRemove >= 0) {
                        int size = mBookList.size();
                        for (int i = 0; i < size; i++) {
                            if (mBookToRemove.equals(mBookList.get(i).getBookId())) {
                                // Only the first match is removed; the break ends the index loop
                                // right after the removal.
                                mBookList.remove(i);
                                break;
                            }
                        }
                        //数据源改变之后刷新视图
                        mBasketItemAdapter.notifyDataSetChanged();
                    }
                }
                //刷新map中的数据
                mUnChooseBookIdMap.remove(mBookToRemove);
                // Saved again so a deleted book's id does not remain in the stored unticked
                // string.
                refreshUnSelectedBooksToPref();
                if (mChooseBookIdList != null && mChooseBookIdList.size() > 0) {
                    if (mBookToRemove >= 0) {
                        int size = mChooseBookIdList.size();
                        for (int i = 0; i < size; i++) {
                            if (mBookToRemove.equals(mChooseBookIdList.get(i))) {
                                mChooseBookIdList.remove(i);
                                break;
                            }
                        }
                    }
                }
                // Cleared before the refetch so a later removal starts from no pending id.
                mBookToRemove = -1L;
                ApiParentTeacher.getBasketBookList(this);
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void error(ApiResponseData err) {
        DebugLog.d("get error");
        // Any failed request closes the dialog and drops the pending removal and the recipient
        // selection.
        ProgressDialogUtils.dismiss();
        mBookToRemove = -1L;
        if (mChooseKidOrClassIdList != null) {
            mChooseKidOrClassIdList.clear();
            mChooseKidOrClassIdList = null;
        }
        int type = err.getRquestType();
        switch (type) {
            case 44:
            case 43://获取列表数据失败也要拉书数据
                ApiParentTeacher.getBasketBookList(this);
                break;
        }
    }

    /**
     * Refills mKidList from the "kids" array, creating the list on first use. A missing
     * uid becomes 0 and a missing nickname becomes "".
     */
    private void parseKidList(JSONObject json) {
        if (mKidList == null) {
            mKidList = new ArrayList<>();
        } else {
            mKidList.clear();
        }
        // A missing or empty "kids" array leaves mKidList empty but not null, so setListener shows
        // the hint popup instead of the kid selector.
        if (json != null && json.has("kids")) {
            JSONArray kidArr = json.optJSONArray("kids");
            if (kidArr != null && kidArr.length() > 0) {
                int length = kidArr.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = kidArr.optJSONObject(i);
                    TpKid kid = new TpKid();
                    kid.uid = object.optLong("uid");
                    kid.nikename = object.optString("nickname");
                    mKidList.add(kid);
                }
            }
        }
    }

    /**
     * Refills mClassList from the "classes" array in the same way as parseKidList. A
     * missing id or type becomes 0.
     */
    private void parseClassList(JSONObject json) {
        if (mClassList == null) {
            mClassList = new ArrayList<>();
        } else {
            mClassList.clear();
        }
        // As in parseKidList, a missing or empty array leaves mClassList empty, which sends
        // setListener to the hint popup.
        if (json != null && json.has("classes")) {
            JSONArray classArr = json.optJSONArray("classes");
            if (classArr != null && classArr.length() > 0) {
                int length = classArr.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = classArr.optJSONObject(i);
                    TpClass cla = new TpClass();
                    cla.id = object.optLong("id");
                    cla.name = object.optString("name");
                    cla.type = object.optInt("type");
                    mClassList.add(cla);
                }
            }
        }
    }


    @Override
    public void initData() {
        // The unticked set is loaded before any request, so the first basket response already
        // applies it.
        initUnSelectedBooksFromPref();
        ProgressDialogUtils.showProgress(this, false);
        // Only the list request is sent here; its success handler in success starts the basket
        // fetch.
        if (mParentCenter) {
            ApiParentTeacher.getKidList(this);
        } else {
            ApiParentTeacher.getClassList(this);
        }
    }


    @Override
    public void setListener() {
        mLlBack.setOnClickListener(v -> {
            onBackPressed();
        });
        mBtnToSelect.setOnClickListener(v -> UIHelper.showTpSelectBookActivity(context, mParentCenter));
        mBtnRecommend.setOnClickListener(v -> {
            // The popup is created lazily and shared with the removal confirmation in onEvent.
            if (mTpPopupWindow == null) {
                mTpPopupWindow = new TpPopupWindow(this, (int) getResources().getDimension(telvolia.kids_iread.R.dimen.tp_push_window_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }
            if (mParentCenter) {
                // With no kids loaded a hint popup is shown. With kids but no ticked book, a toast
                // asks the user to pick books first.
                if (mKidList != null && mKidList.size() > 0) {
                    if (mChooseBookIdList != null && mChooseBookIdList.size() > 0) {
                        // Ids are joined with commas in list order, e.g. [11, 13] gives "11,13".
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < mChooseBookIdList.size(); i++) {
                            if (i != 0) {
                                builder.append(",");
                            }
                            builder.append(mChooseBookIdList.get(i));
                        }
                        mTpPopupWindow.showSelectKidsWindow(rootView, mKidList, builder.toString(), this, true);
                    } else {
                        ToastUtils.showToast(context, R.string.selectbook_first, ToastUtils.SHORT);
                    }
                } else {
                    mTpPopupWindow.showHintPopupWindow(1, rootView, 0L, true, this);
                }
            } else {
                // The teacher branch mirrors the parent one, using classes and the class selector.
                if (mClassList != null && mClassList.size() > 0) {
                    if (mChooseBookIdList != null && mChooseBookIdList.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < mChooseBookIdList.size(); i++) {
                            if (i != 0) {
                                builder.append(",");
                            }
                            builder.append(mChooseBookIdList.get(i));
                        }
                        mTpPopupWindow.showSelectClassesWindow(rootView, mClassList, builder.toString(), this, true);
                    } else {
                        ToastUtils.showToast(context, R.string.selectbook_first, ToastUtils.SHORT);
                    }
                } else {
                    mTpPopupWindow.showHintPopupWindow(2, rootView, 0L, false, this);
                }
            }
        });
    }

    /**
     * EventBus callback. TYPE_BASKET_CHOOSE_KID_CLASS adds or removes a kid or class id,
     * TYPE_BASKET_CHOOSE_BOOK ticks or unticks a book, and TYPE_BASKSET_DELETE_BOOK asks to confirm
     * a removal.
     */
    public void onEvent(TeacherParentEvent event) {
        // Events are dispatched by eventType; other types are ignored.
        switch (event.eventType) {
            case TeacherParentEvent.TYPE_BASKET_CHOOSE_KID_CLASS: {
                Long id = event.Id;
                boolean boolInfo = event.boolInfo;
                if (mChooseKidOrClassIdList == null) {
                    mChooseKidOrClassIdList = new ArrayList<>();
                }
                int size = mChooseKidOrClassIdList.size();
                // A true flag appends the id. A false flag removes only the first matching entry.
                if (boolInfo) {
                    mChooseKidOrClassIdList.add(id);
                } else {
                    for (int i = 0; i < size; i++) {
                        if (id.equals(mChooseKidOrClassIdList.get(i))) {
                            mChooseKidOrClassIdList.remove(i);
                            break;
                        }
                    }
                }
            }
            break;
            case TeacherParentEvent.TYPE_BASKET_CHOOSE_BOOK: {
                Long bookId = event.Id;
                boolean chooseState = event.boolInfo;
                if (mChooseBookIdList == null) {
                    mChooseBookIdList = new ArrayList<>();
                }
                int size = mChooseBookIdList.size();
                // Unticking moves the id from the chosen list into the unticked set and ticking
                // does the reverse. Either way the set is then persisted and the list redrawn.
                if (!chooseState) {
                    for (int i = 0; i < size; i++) {
                        if (bookId.equals(mChooseBookIdList.get(i))) {
                            mChooseBookIdList.remove(i);
                            break;
                        }
                    }
                    mUnChooseBookIdMap.add(bookId);
                } else {
                    mChooseBookIdList.add(bookId);
                    mUnChooseBookIdMap.remove(bookId);
                }
                refreshUnSelectedBooksToPref(); //保存状态到 sharepreference中
                mBasketItemAdapter.notifyDataSetChanged();
            }
            break;
            case TeacherParentEvent.TYPE_BASKSET_DELETE_BOOK: {
                // The id is kept until the removal request succeeds or any request fails.
                mBookToRemove = event.Id;
                if (mTpPopupWindow == null) {
                    mTpPopupWindow = new TpPopupWindow(this, (int) getResources().getDimension(telvolia.kids_iread.R.dimen.tp_push_window_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                }
                mTpPopupWindow.showHintPopupWindow(3, rootView, mBookToRemove, mParentCenter, this);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Acts only when the response has "books". It saves the raw JSON under the current uid, then
     * clears and refills mBookList. Without "books", mBookList is left as it was. An empty array
     * leaves it cleared, or null if it was never created. Both name fields take "book_name", and a
     * missing "book_score" gives NaN from optDouble.
     */
    private void parsePreList(JSONObject json) {
        if (json != null && json.has("books")) {
            TpPreferenceUtils.savePrelist(context, UserData.getInstance(context).getUid(), json.toString()); //保存到数据中
            if (mBookList != null) {
                mBookList.clear();
            }
            JSONArray ary = json.optJSONArray("books");
            if (ary != null && ary.length() > 0) {
                int length = ary.length();
                for (int i = 0; i < length; i++) {
                    if (mBookList == null) {
                        mBookList = new ArrayList<>();
                    }
                    JSONObject object = ary.optJSONObject(i);
                    Books books = new Books();
                    books.setBookId(object.optLong("book_id"));
                    books.setNameEn(object.optString("book_name"));
                    books.setNameZh(object.optString("book_name"));
                    books.setThumb(object.optString("book_cover_uri"));
                    books.setRate(object.optDouble("book_score"));
                    mBookList.add(books);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case shows the dialog and reloads its data. Since mInit is already false, a kid or
        // class reload does not refetch the basket.
        switch (requestCode) {
            case REQUEST_CODE_ADDCLASS:
            case TpPopupWindow.REQUEST_CODE_ADDCLASS_FROMPOPWIN:
                ProgressDialogUtils.showProgress(this, false);
                ApiParentTeacher.getClassList(this);
                break;
            case REQUEST_CODE_BINDKID:
            case TpPopupWindow.REQUEST_CODE_BINDKID_FROMPOPWIN:
                ProgressDialogUtils.showProgress(this, false);
                ApiParentTeacher.getKidList(this);
                break;
            case REQUEST_CODE_BOOKDETAIL:
                ProgressDialogUtils.showProgress(this, false);
                ApiParentTeacher.getBasketBookList(this);
                break;
        }
    }

    /**
     * 初始化Map集合中 非选择数据 添加到 map中
     */
    public void initUnSelectedBooksFromPref() {
        // A stored "12,15" adds 12 and 15 to the set. The set is not cleared first, and a part
        // that is not a number makes Long.valueOf throw NumberFormatException.
        String unSelectedIds = PreferenceUtils.getBasketUnSelectedBook(getApplicationContext());
        if (!TextUtils.isEmpty(unSelectedIds)) {
            String[] idArrays = unSelectedIds.split(",");
            if (idArrays.length > 0) {
                for (String idArray : idArrays) {
                    mUnChooseBookIdMap.add(Long.valueOf(idArray));
                }
            }
        }
    }

    /**
     * 从map添加到sharePrefrence
     */
    public void refreshUnSelectedBooksToPref() {
        // Ids are joined in HashSet iteration order, not the order they were unticked. An empty
        // set stores "", which initUnSelectedBooksFromPref skips.
        if (mUnChooseBookIdMap != null && mUnChooseBookIdMap.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<Long> iterator = mUnChooseBookIdMap.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                if (i == 0) {
                    sb.append(iterator.next());
                } else {
                    sb.append(",");
                    sb.append(iterator.next());
                }
                i++;
            }
            PreferenceUtils.saveBasketUnSelectedBook(getApplicationContext(), sb.toString());
        } else {
            PreferenceUtils.saveBasketUnSelectedBook(getApplicationContext(), "");
        }
    }

}
