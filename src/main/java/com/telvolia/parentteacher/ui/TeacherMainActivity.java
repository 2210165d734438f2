/*
 * Shows a teacher's home screen built from one JSON response: a banner strip, a horizontal row
 * with the teacher card and one card per class, and a list of recently read books. initData first
 * shows a copy of the last response, read from a per-user cache file on an IO thread, and then
 * asks the server for fresh data. A successful server reply clears the views, renders the reply
 * and writes it back to the cache file. dataPart is the shared renderer for cache and server data,
 * and mServerLoaded stops a late cache read from replacing server data. onResume asks the server
 * again when the user data reports a change, or after the user comes back from book selection or
 * class creation.
 */
package com.telvolia.parentteacher.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.teacher.GroupMemberActivity;
import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.parentteacher.adapter.TpReportListAdapter;
import com.telvolia.parentteacher.adapters.BookListAdapter;
import com.telvolia.parentteacher.bean.Banner;
import com.telvolia.parentteacher.bean.Bklist;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.parentteacher.widget.MyLinearLayout;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class TeacherMainActivity extends BaseActivity implements ApiResponseJsonListener {

    private LinearLayout mBack;
    private TextView mSelectBook;
    private List<Uinfo.Classes> mClassList;
    private ListView mListView;
    private ListView mReportListView;
    private View mHeaderView;
    private LinearLayout mHorLayout;
    private List<Bklist> mBookList;
    private UserData mUserData;
    /**
     * Set to true whenever book selection or class creation is opened from this screen; onResume
     * sees it on return, reloads from the server and clears it.
     */
    private boolean mSelectBookFlag = false;
    private BGABanner mBannerPager;
    private BookListAdapter bookListInfoAdapter;
    private List<Banner.BanInfo> bannerList;
    private LinearLayout mReadingReport;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_main_layout);
        // This progress dialog stays up until dataPart or error dismisses it.
        ProgressDialogUtils.showProgress(this, true);
    }

    // 初始化控件
    @Override
    public void initView() {
        mUserData = UserData.getInstance(context);
        mListView = (ListView) findViewById(R.id.teacher_main_listview);
        // The header is inflated only once. historyBook adds it to mListView on every render, and
        // refresh removes it before a server render so it is never attached twice.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.tp_head_layout_teacher, null);
        mHorLayout = (LinearLayout) mHeaderView.findViewById(R.id.tp_hori_layout);
        mClassList = new ArrayList<>();
        mBookList = new ArrayList<>();
        mBack = (LinearLayout) findViewById(R.id.tp_teacher_back);
        mSelectBook = (TextView) findViewById(R.id.tv_right_teacher);
        mReadingReport = (LinearLayout) findViewById(R.id.teacher_reading_report);
        mReadingReport.setVisibility(View.GONE);
        mReportListView = (ListView) findViewById(R.id.teacher_generalreport_listview);
        mBannerPager = (BGABanner) mHeaderView.findViewById(R.id.banner_guide_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the data lists and cancels the book adapter's tasks after the base class has torn
        // down.
        if (mClassList != null) mClassList.clear();
        if (bannerList != null) bannerList.clear();
        if (mBookList != null) mBookList.clear();
        if (null != bookListInfoAdapter) {
            bookListInfoAdapter.cancelAllTask();
            bookListInfoAdapter = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks can be true at once, and each one calls flagsMeth on its own.
        if (mUserData.getChangeState()) {
            mUserData.resetChangeState();
            flagsMeth();

        }
        if (mSelectBookFlag) {
            flagsMeth();
            mSelectBookFlag = false;
        }
    }

    /**
     * 从网络加载数据
     */
    private void flagsMeth() {
        // A request is sent only while the device reports a network connection; initData sends its
        // first request without this check.
        if (TDevice.isNetworkConnected(this)) {
            ApiParentTeacher.indexChome(this);
        }
    }

    //    初始化数据
    @Override
    public void initData() {
        // Cache files live in a folder under external storage, one per user, named "chome_" plus
        // the user id plus ".t".
        cacheFilePath = StorageUtils
            .getExternalStorageDirPath(context) + File.separator + "wawayayareader/.cache/teacher/";
        bannerList = new ArrayList<>();
        loadCache();
        ApiParentTeacher.indexChome(this);

    }

    private String cacheFilePath;

    // Set once a server response has been rendered, so a later cache read does not replace it.
    private boolean mServerLoaded = false;

    private void loadCache() {
        // The file is read on an IO scheduler and the result is delivered on the main thread, so
        // dataPart always runs on the UI thread.
        final Observable<String> observable = Observable.create(emitter -> {
            String jsonCache = FileIOUtils.readFile2String(cacheFilePath + "chome_" + UserManager.newInstance().getUserId() + ".t");
            emitter.onNext(jsonCache);
            emitter.onComplete();
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty or missing cache is ignored. A cache result that arrives after
                        // the server data has been rendered is also dropped.
                        if (!TextUtils.isEmpty(s) && !mServerLoaded) {
                            dataPart(s);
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

    /**
     * Clears what the last render added: the class and book lists, the book adapter, the list
     * header and every view in the horizontal row. The render methods append with addAll and
     * addView, so skipping this would duplicate cards and books.
     */
    private void refresh() {
        if (mClassList != null) {
            mClassList.clear();
        }
        if (mBookList != null) {
            mBookList.clear();
        }
        if (null != bookListInfoAdapter) {
            bookListInfoAdapter.cancelAllTask();
            bookListInfoAdapter = null;
        }
        if (null != mListView && null != mHeaderView) {
            mListView.removeHeaderView(mHeaderView);
        }
        mHorLayout.removeAllViews();
    }

    @Override
    public void success(ApiResponseData data) {

        if (data == null || data.getRetinfo() == null) {
            return;
        }
        DebugLog.d(data.getRetinfo().toString());
        String retinfo = data.getRetinfo().toString();
        // Set before rendering, so a cache read still in flight will see it and skip its own
        // render.
        mServerLoaded = true;
        refresh();
        dataPart(retinfo);
        // The raw reply is written to the cache on a plain background thread, which keeps file IO
        // off the main thread; the next launch will show this text first.
        new Thread(() -> {
            final String cf = cacheFilePath + "chome_" + UserManager.newInstance().getUserId() + ".t";
            FileIOUtils.writeFileFromString(cf, retinfo);
        }).start();
    }

    private void dataPart(String retinfo) {
        // Nothing is rendered for an empty reply, for "{}", or once the activity is destroyed, but
        // the progress dialog is dismissed in every case.
        if (!"{}".equals(retinfo) && !TextUtils.isEmpty(retinfo) && !isDestroyed()) {
            // banner信息
            bannerPart(retinfo);
            // 教室列表
            teacherClassPart(retinfo);
            // 最近阅读内容
            historyBook(retinfo);
        }
        ProgressDialogUtils.dismiss();
    }

    /**
     * Reads the "bklist" object and its "mybklist" array. A new BookListAdapter is built only when
     * that array has items; otherwise the adapter keeps its last value, which is null after
     * refresh, and the list shows just the header.
     */
    private void historyBook(String retinfo) {
        try {
            JSONObject jason = new JSONObject(retinfo);
            String bklist00 = jason.optString("bklist");
            final List<Bklist> mybklist = JsonUtils.getBeanList(bklist00, "mybklist", Bklist.class);
            if (mybklist.size() > 0) {
                mBookList.addAll(mybklist);
                bookListInfoAdapter = new BookListAdapter(context, mBookList);

            }
            // The books are cleared only when "bklist" is exactly "{}".
            if ("{}".equals(bklist00)) {
                if (!mBookList.isEmpty()) {
                    mBookList.clear();
                }
            }
            mListView.addHeaderView(mHeaderView);
            mListView.setAdapter(bookListInfoAdapter);
            // Each list row is measured to set the ListView's height, so this must run after the
            // adapter is set.
            ViewUtils.setListViewHeightBasedOnChildren(mListView);
            if (null != bookListInfoAdapter) {

                bookListInfoAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加教室等part
     */
    private void teacherClassPart(String retinfo) {
        // Fills mHorLayout from the "uinfo" object. The teacher card always comes first. With no
        // class list there is only an empty-state add view after it. With classes there is a heart
        // image, then one card per class, then the add view at the end.
        Uinfo uinfo = JsonUtils.getBean(retinfo, "uinfo", Uinfo.class);
        if (uinfo != null) {
            //添加教师个人信息part
            addTeacherPart(uinfo);
            View view = LayoutInflater.from(this).inflate(R.layout.tp_select_add_img, null);
            TextView tp_tv = (TextView) view.findViewById(R.id.tp_select_add_text_teacher);
            List<Uinfo.Classes> classes = uinfo.getClasses();
            // When classes is null, the empty text and add label are shown, the end marker is
            // hidden and the reading-report entry is made visible.
            if (null == classes) {
                TextView enptyContent = (TextView) view.findViewById(R.id.enpty_content);
                TextView tp_end_view = (TextView) view.findViewById(R.id.tp_end_view);
                tp_tv.setVisibility(View.VISIBLE);
                enptyContent.setVisibility(View.VISIBLE);
                tp_end_view.setVisibility(View.GONE);
                mReadingReport.setVisibility(View.VISIBLE);
                mHorLayout.addView(view);
            } else {
                mReadingReport.setVisibility(View.GONE);
                // mClassList now holds the classes that this click handler, the report adapter and
                // readingReport all use.
                mClassList.addAll(uinfo.getClasses());
                View v_imgedit = LayoutInflater.from(this).inflate(R.layout.tp_select_heart_img, null);
                mHorLayout.addView(v_imgedit);
                for (int i = 0; i < mClassList.size(); i++) {
                    final View classView = LayoutInflater.from(this).inflate(R.layout.tp_uinfo_class_item, null);
                    MyLinearLayout right_iv_layout = (MyLinearLayout) classView.findViewById(R.id.tp_uinfo_class_item_layout);
                    TextView tp_info_class_item_tv = (TextView) classView.findViewById(R.id.tp_info_class_item_tv);
                    AvatarView tp_info_class_item_img = (AvatarView) classView.findViewById(R.id.tp_info_class_item_img);
                    TextView class_items_ts = (TextView) classView.findViewById(R.id.tp_info_class_numS_item_tv);
                    // An empty class name is shown as the un_named string; any other name is shown
                    // as given.
                    if ("".equals(mClassList.get(i).getName())) {
                        tp_info_class_item_tv.setText(getResources().getString(R.string.un_named));
                    } else {
                        tp_info_class_item_tv.setText(mClassList.get(i).getName());
                    }
                    // The member count is followed by the person label, e.g. 25 gives "25" plus
                    // that label.
                    class_items_ts.setText(mClassList.get(i).getNumS() + getString(com.fenvolin.R.string.person));
                    // The String id is converted safely, so a non-numeric id does not throw.
                    right_iv_layout.setTag(SafelyValueConvertUtil.string2Long(mClassList.get(i).getId()));
                    //                    加载班级头像
                    final Uinfo.Classes mClasses = mClassList.get(i);
                    /**
                     * type  1 班级   2 单讲团
                     */
                    if (mClasses.getType() == 2) {
                        ImageLoaderManager.getLoader().displayNetImage(tp_info_class_item_img, mClasses.getAvatar(), new ILoader.Options(
                            R.mipmap.teacher_default_avatar_group, R.mipmap.teacher_default_avatar_group));

                    }
                    // Type 1 opens class details using the id parsed to a long. Type 2 opens
                    // GroupMemberActivity with the raw string id, the name and the type. Any other
                    // type opens nothing, but the click is still logged.
                    right_iv_layout.setOnClickListener(v -> {
                        if (mClasses.getType() == 1) {
                            //    跳转班级详情（传递class ID type）
                            long classId = SafelyValueConvertUtil.string2Long(mClasses.getId());
                            UIHelper.showClassDetailActivity(context, classId, mClasses.getType());
                        } else if (mClasses.getType() == 2) {
                            //    进群
                            Intent intent = new Intent(context, GroupMemberActivity.class);
                            intent.putExtra("groupNo", mClasses.getId());
                            intent.putExtra("groupName", mClasses.getName());
                            intent.putExtra("type", mClasses.getType());
                            context.startActivity(intent);
                        }
                        //      统计点击teacher事件 -- 老师任意班级头像
                        pastBaiduMtjEvent("teacherClickClass", "教师点击班级头像--CLASSID");
                    });

                    mHorLayout.addView(classView);
                }
                // The add view is appended after the last class card.
                mHorLayout.addView(view);
                tp_tv.setVisibility(View.GONE);
                // 适配阅读统计列表
                TpReportListAdapter mListAdapter = new TpReportListAdapter(context, mClassList);
                mReportListView.setAdapter(mListAdapter);
                ViewUtils.setListViewHeightBasedOnChildren(mReportListView);
            }
            // The add view opens class creation with -1 whether or not classes exist.
            view.setOnClickListener(v -> {
                //    统计点击teacher事件 -- 老师中心+按钮
                pastBaiduMtjEvent("teacherAddBtn", "教师中心+按钮");
                UIHelper.showTeacherClassActivity(context, -1);
            });
        }
    }

    /**
     * 添加教师个人信息part
     */
    private void addTeacherPart(Uinfo uinfo) {

        // Builds the teacher card from uinfo's user; an empty nickname falls back to un_named.
        View view = LayoutInflater.from(this).inflate(R.layout.tp_uinfo_item, null);
        MyLinearLayout right_iv_item_layout = (MyLinearLayout) view.findViewById(R.id.tp_uinfo_item_layout);
        AvatarView tp_info_item_img = (AvatarView) view.findViewById(R.id.tp_info_item_img);
        final TextView tp_info_item_tv = (TextView) view.findViewById(R.id.tp_info_item_tv);
        final Uinfo.User user = uinfo.getUser();
        String nickname1 = user.getNickname();
        if ("".equals(nickname1)) {
            tp_info_item_tv.setText(getResources().getString(R.string.un_named));
        } else {
            // A long nickname is cut to fit 200 pixels at the text view's current paint, ending in
            // an ellipsis.
            CharSequence ellipsize = TextUtils.ellipsize(nickname1, tp_info_item_tv.getPaint(), 200f, TextUtils.TruncateAt.END);
            tp_info_item_tv.setText(ellipsize);
        }
        AvatarUtils.loadAvatar(context, tp_info_item_img, user
                .getAvatar(), user.getGender());

        mHorLayout.addView(view);//添加个人头像
        right_iv_item_layout.setOnClickListener(v -> {
            //   跳转个人信息
            UIHelper.showAccountActivity(context, "userinfo", 0);
        });
    }

    /**
     * banner条
     */
    private void bannerPart(String retinfo) {
        // The banner list is emptied first, so each render replaces the banners rather than adding
        // to them.
        bannerList.clear();
        final List<Banner.BanInfo> beanList = JsonUtils.getBeanList(retinfo, "banner", Banner.BanInfo.class);
        bannerList.addAll(beanList);
        // Auto-play is on only for two or more banners; a single banner stays still.
        mBannerPager.setAutoPlayAble(bannerList.size() > 1);
        mBannerPager.setData(bannerList, null);
        // Each banner page shows its img_uri stretched to fill the view, with bannerdefault as the
        // loading and failure image.
        mBannerPager.setAdapter((BGABanner.Adapter<ImageView, Banner.BanInfo>) (banner, itemView, model1, position) -> {
            ImageView imageView = itemView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // 通过图片载体加载广告图片
            final String img_uri = model1.getImg_uri();
            ImageLoaderManager.getLoader().displayNetImage(imageView, img_uri, new ILoader.Options(R.drawable.bannerdefault, R.drawable.bannerdefault));
        });
        mBannerPager.setDelegate((BGABanner.Delegate<ImageView, Banner.BanInfo>) (banner, itemView, model, position) -> {
            // 点击广告条目时做的事情
            if (model != null && model.getBanner_type() == 16) { //选书
                pastBaiduMtjEvent("teacherSelectBooks", "教师中心选书");
                UIHelper.showTpSelectBookActivity(context, false);
                mSelectBookFlag = true;
            }
        });
    }

    @Override
    public void error(ApiResponseData data) {
        // The dialog is always dismissed. The server's text is shown unless it is "{}", and with
        // no reply at all a generic network error is shown.
        ProgressDialogUtils.dismiss();
        if (data != null && data.getRetinfo() != null) {
            String retinfo = data.getRetinfo().toString();
            if (!TextUtils.equals("{}", retinfo)) {
                ToastUtils.showToast(context, retinfo, ToastUtils.LONG);
            }
        } else {
            ToastUtils.showToast(context, R.string.pull_to_refresh_network_error, ToastUtils.LONG);
        }
    }

    //    设置监听事件
    @Override
    public void setListener() {
        // 返回键
        mBack.setOnClickListener(v -> finish());
        // 选书点击事件
        mSelectBook.setOnClickListener(v -> {
            // This does the same thing as the type-16 banner: log, open book selection, mark for
            // reload.
            pastBaiduMtjEvent("teacherSelectBooks", "教师中心选书");
            UIHelper.showTpSelectBookActivity(context, false);
            mSelectBookFlag = true;
        });
        mReadingReport.setOnClickListener(v -> readingReport());
    }


    @Override
    public void onClick(View v) {
    }

    public void readingReport() {
        // With no classes the user gets a dialog. OK opens class creation and sets the reload
        // flag; Cancel only closes the dialog.
        if (mClassList.size() < 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(com.fenvolin.R.string.reading_t_dialog);
            builder.setPositiveButton(com.fenvolin.R.string.reading_t_dialog_ok, (dialog, which) -> {
                UIHelper.showTeacherClassActivity(context, -1);
                mSelectBookFlag = true;
            });
            builder.setNegativeButton(com.fenvolin.R.string.reading_t_dialog_cancel, (dialog, which) -> dialog.dismiss());
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            pastBaiduMtjEvent("teacherReadingReport", "教师中心阅读统计报告");
            // With at least one class, the event is logged and the whole class list is handed to
            // the report screen.
            UIHelper.showClassesListActivity(this, mClassList);
        }
    }

    @Override
    public void resetStatusBarColor() {
        final Window window = getWindow();
        // Uses the teacher title-bar color for the status bar.
        window.setStatusBarColor(getResources().getColor(com.fenvolin.R.color.teacher_titlebar_color));
    }
}
