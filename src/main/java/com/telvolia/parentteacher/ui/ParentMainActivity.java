/*
 * Builds the parent home screen: a header holding a banner carousel and a horizontal row with the
 * parent's avatar and one avatar per kid, plus a book list below it. initData starts two loads at
 * once: the last JSON response, cached per user on external storage, is read on an IO thread and
 * rendered on the main thread, while ApiParentTeacher.indexChome fetches fresh data with this
 * activity as listener. success clears the previous render with refresh, draws the new JSON
 * through dataPart, then rewrites the cache file on a background thread. mNetworkRendered stops a
 * cache read that finishes late from drawing over network data. onResume requests the data again
 * after a book selection, a user data change or a kid unbinding.
 */
package com.telvolia.parentteacher.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.fennolor.util.DataUtil;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.parentteacher.adapters.ParentBookListAdapter;
import com.telvolia.parentteacher.bean.Banner;
import com.telvolia.parentteacher.bean.Bklist;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.parentteacher.widget.MyLinearLayout;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.util.UIHelper;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class ParentMainActivity extends BaseActivity implements ApiResponseJsonListener {
    /**
     * Hidden until dataPart has rendered once; a click goes to readingReport.
     */
    private LinearLayout mReadingReport;


    /**
     * Row inside the header that is filled in order: the parent item, then a heart view and the
     * kid items, then the add-child item. refresh empties it before each network render.
     */
    private LinearLayout mHorLayout;


    /**
     * Inflated once in initView. It is added to the list on every dataPart and removed in refresh,
     * so each network render shows it only once.
     */
    private View mHeaderView;
    private UserData mUserData;
    private ListView mListView;
    private ParentBookListAdapter bookListInfoAdapter;
    /**
     * addChild replaces this reference with the response's kid list, so it can become null.
     * readingReport reads null as "no kids". The adapter receives the same reference.
     */
    private List<Uinfo.Kids> mKidList;

    private ImageView[] mIcons;
    /**
     * Shared by reference with ParentBookListAdapter, so clearing or filling it changes what the
     * adapter shows.
     */
    private List<Bklist> mBookList;
    private LinearLayout mBack;
    private TextView mSelectBook;
    /**
     * When true at onResume, it triggers a reload and is reset. Being static, it is shared by
     * every instance of this activity.
     */
    public static boolean mSelectBookNowFlag = false;
    /**
     * Set when the user opens book selection from the title button or from a type 16 banner, so
     * returning to this screen reloads the data.
     */
    private boolean mSelectBookFlag = false;
    private BGABanner mBannerPager;
    private List<Banner.BanInfo> bannerList;
    /**
     * Directory path; the cache file inside it is named "chome_" + user id + ".t", so each user
     * has a separate cache.
     */
    private String cacheFilePath;
    /**
     * Set once a network response has rendered, so a late cache read does not render over it.
     */
    private boolean mNetworkRendered = false;


    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.parent_main_layout);
        // The progress dialog stays up until success, error or dataPart dismisses it.
        ProgressDialogUtils.showProgress(this, true);

    }

    @Override
    public void initView() {
        mUserData = UserData.getInstance(context);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        mListView = (ListView) findViewById(R.id.parent_main_listview);
        mHeaderView = mInflater.inflate(R.layout.tp_head_layout_teacher, null);
        // Header children are looked up through mHeaderView because the header is not attached to
        // the list yet.
        mHorLayout = mHeaderView.findViewById(R.id.tp_hori_layout);
        mKidList = new ArrayList<>();
        mBookList = new ArrayList<>();
        mSelectBook = findViewById(R.id.tv_right);
        mSelectBook.setVisibility(View.VISIBLE);
        mBack = (LinearLayout) findViewById(R.id.tp_p_back);
        mReadingReport = (LinearLayout) findViewById(R.id.tp_reading_report);
        mBannerPager = mHeaderView.findViewById(R.id.banner_guide_content);
    }

    @Override
    public void initData() {
        // Built before loadCache and before the request, because both the cache read and the cache
        // write use this path.
        cacheFilePath = StorageUtils.getExternalStorageDirPath(context) + File.separator + "wawayayareader/.cache/parent/";
        bannerList = new ArrayList<>();
        // The cache read and the network request run at the same time, and either one may finish
        // first.
        loadCache();
        ApiParentTeacher.indexChome(this);
    }

    private void loadCache() {

        // readFile2String runs on an IO thread, and the result is delivered on the main thread
        // where the views are touched. Errors and completion are ignored, so a missing or
        // unreadable cache only means nothing is drawn early.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(FileIOUtils.readFile2String(
                    cacheFilePath + "chome_" + UserManager.newInstance().getUserId() + ".t"));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String data) {
                // Empty cache content is skipped, and so is a cache that arrives after the network
                // data has already rendered.
                if (!TextUtils.isEmpty(data) && !mNetworkRendered) {
                    dataPart(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    /* 刷新UI */
    @Override
    protected void onResume() {
        super.onResume();
        // Each flag that is set starts its own reload, so several set flags can send several
        // requests.
        if (mSelectBookFlag) {
            flagsMeth();
            mSelectBookFlag = false;
        }
        if (mSelectBookNowFlag) {
            flagsMeth();
            mSelectBookNowFlag = false;
        }
        if (mUserData.getChangeState()) {
            mUserData.resetChangeState();
            flagsMeth();
        }

        // A stored value of "1" for this key triggers a new login, and the value is then reset to
        // "0" so this runs only once.
        if (DataUtil.getString(context, "joyreader_user_update", "userupdate") != null && DataUtil.getString(context, "joyreader_user_update", "userupdate").equals("1")) {
            DebugLog.d("解绑孩子", "解绑孩子成功。。。");
            LoginHelper.userLogin(context);
            DataUtil.putString(context, "joyreader_user_update", "userupdate", "0");
        }

    }

    private void flagsMeth() {
        // Reloads only when a network is connected, and shows no progress dialog; success still
        // dismisses one if it is showing.
        if (TDevice.isNetworkConnected(this)) {
            ApiParentTeacher.indexChome(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKidList != null) {
            mKidList.clear();
        }
        if (bannerList != null) {
            bannerList.clear();
        }

        if (mBookList != null) {
            mBookList.clear();
        }
        if (bookListInfoAdapter != null) {
            // Stops the adapter's pending tasks before the reference is dropped.
            bookListInfoAdapter.cancelAllTask();
            bookListInfoAdapter = null;
        }
    }

    /**
     * Undoes the last render so dataPart can draw again without duplicates: it clears the lists,
     * drops the adapter, detaches the header and empties the avatar row.
     */
    public void refresh() {
        if (mKidList != null) {
            mKidList.clear();
        }
        if (mBookList != null) {
            mBookList.clear();
        }
        if (bookListInfoAdapter != null) {
            bookListInfoAdapter.cancelAllTask();
            bookListInfoAdapter = null;
        }
        if (mIcons != null) {
            mIcons = null;
        }
        if (mListView != null && mHeaderView != null) {
            mListView.removeHeaderView(mHeaderView);
        }
        mHorLayout.removeAllViews();
    }

    @Override
    public void success(ApiResponseData ardata) {
        if (ardata.getRetinfo() != null) {
            DebugLog.d(ardata.getRetinfo().toString());
            final String json = ardata.getRetinfo().toString();
            // An empty object "{}" keeps whatever is on screen now, including a render from the
            // cache, and does not overwrite the cache file.
            if ("{}".equals(json)) {
                ProgressDialogUtils.dismiss();
                return;
            }
            // Set before rendering, so a cache read still in flight sees it and skips its own
            // render.
            mNetworkRendered = true;
            refresh();
            dataPart(json);
            ProgressDialogUtils.dismiss();
            // The cache file is written only after a non-empty response has rendered; the next
            // launch draws from this file first.
            new Thread(() -> FileIOUtils.writeFileFromString(cacheFilePath + "chome_" + UserManager.newInstance().getUserId() + ".t", json)).start();
        } else {
            ProgressDialogUtils.dismiss();
        }
    }

    /**
     * The order matters: parentChildPart assigns mKidList before parentTeacherPart creates the
     * adapter with it. Books are built only when the response has kids. Otherwise
     * bookListInfoAdapter stays null after refresh, and the list shows only the header.
     */
    private void dataPart(String json) {
        final Uinfo uinfoObj;
        if (json != null) {
            uinfoObj = JsonUtils.getBean(json, "uinfo", Uinfo.class);
            bannerPart(json);
            parentChildPart(uinfoObj);
            if (uinfoObj != null && uinfoObj.getKids() != null) {
                parentTeacherPart(json);
            }

            mListView.addHeaderView(mHeaderView);
            mListView.setAdapter(bookListInfoAdapter);
            // Recomputes the list view's height from its children after the adapter and header
            // change.
            ViewUtils.setListViewHeightBasedOnChildren(mListView);
            if (bookListInfoAdapter != null) {
                bookListInfoAdapter.notifyDataSetChanged();
            }
            mReadingReport.setVisibility(View.VISIBLE);
        }
        ProgressDialogUtils.dismiss();
    }

    private void bannerPart(String json) {
        bannerList.clear();
        bannerList.addAll(JsonUtils.getBeanList(json, "banner", Banner.BanInfo.class));
        // Auto-scrolling is on only when there are at least two banners.
        mBannerPager.setAutoPlayAble(bannerList.size() > 1);
        mBannerPager.setData(bannerList, null);
        // Each page loads the banner's img_uri into an ImageView stretched with FIT_XY, using
        // bannerdefault both while loading and on failure.
        mBannerPager.setAdapter((BGABanner.Adapter<ImageView, Banner.BanInfo>) (banner, itemView, model, position) -> {
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            String banner_url = model.getImg_uri();
            ImageLoaderManager.getLoader().displayNetImage(itemView, banner_url, new ILoader.Options(R.drawable.bannerdefault, R.drawable.bannerdefault));
        });
        mBannerPager.setDelegate((BGABanner.Delegate<ImageView, Banner.BanInfo>) (banner, itemView, model, position) -> {
            // Only type 16 reacts to a click. It opens book selection and sets mSelectBookFlag so
            // the screen reloads on return; other types do nothing.
            if (model.getBanner_type() == 16) {  //  选书
                pastBaiduMtjEvent("teacherSelectBooks", "教师中心选书");
                UIHelper.showTpSelectBookActivity(context, true);
                mSelectBookFlag = true;
            }
        });

    }

    private void parentTeacherPart(String json) {
        try {
            JSONObject jObj = new JSONObject(json);
            // The "bklist" object is read twice: as a string for JsonUtils, and as a JSONObject
            // only to check that it exists.
            String obj = jObj.optString("bklist");
            JSONObject bklist = jObj.optJSONObject("bklist");
            if (bklist == null) {
                DebugLog.d("bklist---->null");
            } else {
                List<Bklist> list_pai = JsonUtils.getBeanList(obj, "pbklist", Bklist.class);
                List<Bklist> list_test = JsonUtils.getBeanList(obj, "tbklist", Bklist.class);

                // pai tells the adapter how many leading entries came from pbklist. Example: 2
                // pbklist and 3 tbklist entries give five books in mBookList with pai = 2. With no
                // pbklist entries, only tbklist is shown and pai = 0.
                int pai = list_pai.size();

                if (list_pai.size() < 1) {
                    if (!mBookList.isEmpty()) {
                        mBookList.clear();
                    }
                    mBookList.addAll(list_test);
                    bookListInfoAdapter = new ParentBookListAdapter(this, mBookList, mKidList, pai);
                } else {
                    if (mBookList != null) {
                        mBookList.clear();
                    }
                    mBookList.addAll(list_pai);
                    mBookList.addAll(list_test);
                    bookListInfoAdapter = new ParentBookListAdapter(this, mBookList, mKidList, pai);
                }

                // The adapter holds mBookList by reference, so clearing it here leaves the adapter
                // with an empty list when bklist is "{}".
                if ("{}".equals(obj)) {
                    if (!mBookList.isEmpty()) {
                        mBookList.clear();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parentChildPart(Uinfo uinfoBean) {
        // Skips drawing when there is no user info or the activity is destroyed, because the cache
        // callback can arrive after onDestroy.
        if (uinfoBean == null || isDestroyed()) {
            return;
        }
        addParent(uinfoBean);
        addChild(uinfoBean);
    }

    /**
     * With no kids, only the add-child item is shown, with its empty-content hint. Otherwise a
     * heart view comes first, then one item per kid. The add-child item follows if there are fewer
     * than 5 kids. At exactly 5 kids, a 40x20 spacer takes its place, and with more than 5 neither
     * is added.
     */
    private void addChild(Uinfo u) {
        mKidList = u.getKids();

        View childView = LayoutInflater.from(this).inflate(R.layout.tp_select_add_img, null);
        TextView mAddChild = (TextView) childView.findViewById(R.id.tp_select_add_text);
        if (u.getKids() == null) {
            TextView enptyContent = (TextView) childView.findViewById(R.id.enpty_content);//空孩子页
            TextView endView = (TextView) childView.findViewById(R.id.tp_end_view);
            mAddChild.setVisibility(View.VISIBLE);
            enptyContent.setVisibility(View.VISIBLE);
            endView.setVisibility(View.GONE);
            mHorLayout.addView(childView);
        } else {
            View heartViw = LayoutInflater.from(this).inflate(R.layout.tp_select_heart_img, null);
            mHorLayout.addView(heartViw);
            int size = mKidList.size();
            String imageUrl;
            int gender;
            for (int i = 0; i < size; i++) {
                View childViews = LayoutInflater.from(this).inflate(R.layout.tp_uinfo_item, null);
                MyLinearLayout layout = (MyLinearLayout) childViews.findViewById(R.id.tp_uinfo_item_layout);
                AvatarView image = (AvatarView) childViews.findViewById(R.id.tp_info_item_img);
                TextView name = (TextView) childViews.findViewById(R.id.tp_info_item_tv);
                Uinfo.Kids kids = mKidList.get(i);
                String kidName = getResources().getString(R.string.un_named);
                // An empty nickname falls back to the un_named string. The name is then cut with
                // an ellipsis at 200 px.
                if (!"".equals(kids.getNickname())) {
                    kidName = kids.getNickname();
                }
                name.setText(TextUtils.ellipsize(kidName, name.getPaint(), 200, TextUtils.TruncateAt.END));
                int age = 0;
                if (!"".equals(kids.getBirthday())) {
                    try {
                        // Age is the current year minus the first four characters of the birthday.
                        // A value that fails to parse leaves the age at 0.
                        age = Integer.parseInt(TimeZoneUtil.getYear()) - Integer.parseInt(kids.getBirthday().substring(0, 4));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                TextView ageText = (TextView) childViews.findViewById(R.id.tp_info_item_tv_age);
                ageText.setVisibility(View.VISIBLE);

                // Chinese locales put the number before the label; other locales show the label, a
                // colon, then the number.
                if (isZh()) {
                    // 中文在后面
                    ageText.setText(age + getString(com.fenvolin.R.string.years_of_age));
                } else {
                    ageText.setText(getString(com.fenvolin.R.string.years_of_age) + ":" + age);
                }

                // The click reads mKidList at click time, using this copied index. A kid with
                // status 0 first gets a login name built from the guest nickname, "_" and its
                // qrcode, and then the kid's account screen opens.
                final int n = i;
                layout.setOnClickListener(v -> {
                    if (mKidList.get(n).getStatus() == 0) {
                        mKidList.get(n).setLoginame(context.getResources().getString(R.string.guest_user_nickname) + "_" + mKidList.get(n).getQrcode());
                    }
                    UIHelper.showAccountActivityWithUserInfo(context, "kiduserinfo", 0, mKidList.get(n));
                    DebugLog.d("xxxxxxonClick" + kids.getUid() + " name:" + kids.getNickname());
                    pastBaiduMtjEvent("parentClickChild", "家长点击孩子头像--孩子昵称");

                });
                imageUrl = kids.getAvatar();
                gender = kids.getGender();

                DebugLog.d("imageUrl:" + imageUrl);
                // The avatar is loaded from the URL, with the gender passed to AvatarUtils.
                AvatarUtils.loadAvatar(context, image, imageUrl, gender);
                mHorLayout.addView(childViews);
            }
            mAddChild.setVisibility(View.GONE);
            if (size < 5) {
                mHorLayout.addView(childView);
            }
            if (size == 5) {
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(40, 20));
                mHorLayout.addView(layout);
            }
        }
        // In both branches, tapping the add-child item opens the parent-child screen.
        childView.setOnClickListener(v -> {
            pastBaiduMtjEvent("parentAddBtn", "家长中心+按钮");
            UIHelper.showParentChildActivity(context);
        });
    }

    private void addParent(final Uinfo ui) {
        String imageUrl;
        int gender;
        final Uinfo.User u = ui.getUser();
        final View adultViews = LayoutInflater.from(this).inflate(R.layout.tp_uinfo_item, null);
        MyLinearLayout layout = (MyLinearLayout) adultViews.findViewById(R.id.tp_uinfo_item_layout);
        AvatarView image = (AvatarView) adultViews.findViewById(R.id.tp_info_item_img);
        TextView name = (TextView) adultViews.findViewById(R.id.tp_info_item_tv);
        // Only an empty nickname shows un_named; any other name is cut with an ellipsis at 200 px.
        // Tapping the item opens the "userinfo" account screen.
        if ("".equals(u.getNickname())) {
            name.setText(getResources().getString(R.string.un_named));
        } else {
            name.setText(TextUtils.ellipsize(u.getNickname(), name.getPaint(), 200, TextUtils.TruncateAt.END));
        }
        imageUrl = u.getAvatar();
        gender = u.getGender();
        AvatarUtils.loadAvatar(context, image, imageUrl, gender);
        mHorLayout.addView(adultViews);
        layout.setOnClickListener(v -> UIHelper.showAccountActivity(context, "userinfo", 0));
    }

    @Override
    public void error(ApiResponseData ardata) {
        // When the server's info is present and not "{}", that text is shown as a long toast.
        // Without info, a short network error toast is shown.
        if (ardata != null && ardata.getRetinfo() != null) {
            String error = ardata.getRetinfo().toString();
            if (!TextUtils.equals("{}", error)) {
                ToastUtils.showToast(context, error, ToastUtils.LONG);
            }
        } else {
            ToastUtils.showToast(context, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
        }
        // Reached on every path, so a failed request never leaves the progress dialog open.
        ProgressDialogUtils.dismiss();
    }


    @Override
    public void setListener() {
        mBack.setOnClickListener(v -> finish());
        // Sets mSelectBookFlag so onResume reloads the data after returning from book selection.
        mSelectBook.setOnClickListener(v -> {
            pastBaiduMtjEvent("parentSelectBooks", "家长中心选书");
            UIHelper.showTpSelectBookActivity(context, true);
            mSelectBookFlag = true;
        });
        mReadingReport.setOnClickListener(v -> readingReport());
    }

    @Override
    public void resetStatusBarColor() {
        getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.parent_titlebar_color));
    }

    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Tests the end of the language code: "zh" gives true, and "en" gives false.
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    public void readingReport() {
        // A null kid list means no kid is bound yet, so the dialog offers the screen for adding a
        // kid instead of the report.
        if (mKidList == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(com.fenvolin.R.string.reading_p_dialog);
            builder.setPositiveButton(com.fenvolin.R.string.reading_p_dialog_ok, (dialog, which) -> UIHelper.showParentChildActivity(context));
            builder.setNegativeButton(com.fenvolin.R.string.reading_p_dialog_cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } else {
            pastBaiduMtjEvent("parentReadingReport", "家长中心阅读统计报告");

            UIHelper.showChildListActivity(context, mKidList);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
