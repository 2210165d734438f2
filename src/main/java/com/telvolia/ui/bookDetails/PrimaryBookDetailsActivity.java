/*
 * Shows one book's details on a landscape screen, optionally as a resizable floating dialog, and
 * lets the user read the book or go to a purchase flow. showData reads the ids from the launching
 * intent. getBookDetails then fetches the book from one of two endpoints with a local cache, and
 * showViewData passes both cached and network results to showBookStatus and showDetails. Access is
 * decided by isShowBuyVip and isCE, which bookAuthor updates asynchronously and onResume
 * re-checks. In dialog style, dispatchTouchEvent lets the user drag a zoom bar and tap it to
 * change a static window ratio, which recreates the activity.
 */
package com.telvolia.ui.bookDetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.util.DataUtil;
import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.bean.BookTag;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.bean.Books;
import com.telvolia.business.CopyrightExpiredActivity;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.ProgressEvent;
import com.telvolia.primary.helper.BookAuthorHelper;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.service.LogoConfigService;
import com.telvolia.third.CkcBookManager;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.ui.MainActivity;
import com.telvolia.util.BookUtils;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.NetConstants;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.utils.Constants;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

import telvolia.kids_iread.databinding.ActivityBookDetailsLandBinding;

/**
 * Request state lives in fields that onNewIntent resets, so one instance can show a series of
 * books.
 */
public class PrimaryBookDetailsActivity extends ThirdBaseActivity {

    private ActivityBookDetailsLandBinding mBinding;
    private Dialog progress;
    /**
     * Id for /api/server/book/getBookDetail. When non-empty it wins over signBookId in
     * getBookDetails, and showViewData overwrites it with the loaded book's id.
     */
    private String jrBookId;
    /**
     * Id sent to the partner endpoint. A numeric value is also copied into jrBookId, and a
     * myBookId extra replaces it in showData.
     */
    private String signBookId;
    /**
     * First book loaded for the current intent. showViewData fills it only while it is null, and
     * onNewIntent clears it.
     */
    private Book book;
    /**
     * The three illustration URLs in slot order, so ll_1, ll_2 and ll_3 open positions 0, 1 and 2
     * of the big image viewer.
     */
    private ArrayList<String> imgUrlList;
    /**
     * Placeholders over the cover, description and illustration views until showDetails or
     * showError clears them.
     */
    private Broccoli mBroccoli;
    /**
     * Raw screen coordinates, so drag deltas stay correct while the zoom bar itself moves under
     * the finger.
     */
    private int lastX, lastY;// 记住上次触屏的位置，用于比较移动距离
    /**
     * True while a touch that began inside the zoom bar is in progress; dispatchTouchEvent then
     * consumes events instead of passing them to child views.
     */
    boolean intercept = false;
    /**
     * Controls the home button; set when either the closeTag or the toJrMain extra is true.
     */
    private boolean closeTag;

    /**
     * Set once the removed-book dialog is shown, so the back key also finishes the activity.
     */
    private boolean isExpired;
    /**
     * True while the book still needs purchase. It gates the read actions and shows the buy panel.
     */
    private boolean isShowBuyVip = false;
    /**
     * Becomes true once details are displayed. After that, load failures and closing the progress
     * dialog no longer swap in the error view.
     */
    private boolean isHasCache = false;
    private boolean isCE; //版权保护
    /**
     * Time of the last ACTION_DOWN in dialog style, used to tell a tap (under 200 ms) from a drag.
     */
    private long fingerDownTime = 0L;
    /**
     * Guards the image loads in showDetails so the cover and illustrations load once per intent;
     * showError and onNewIntent set it back to true.
     */
    private boolean loadImage = true;
    /**
     * Opens the book through the cover's click handler, but only if the read label still shows the
     * plain read text, so nothing happens while a waiting or percentage label is displayed.
     */
    private final Runnable autoReadRunnable = () -> {
        if (TextUtils.equals("读一读", mBinding.tvRead.getText().toString()))
            mBinding.ivBookCover.callOnClick();
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBookDetailsLandBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // In dialog style the window is sized from CommonUtils.rat, touches outside it do not
        // close it, and the zoom bar is shown.
        if (CommonUtils.showDialogStyle()) {
            setTheme(R.style.AlertAppCompatDialogStyle);
            resetWindow();
            setFinishOnTouchOutside(false);
            mBinding.llZoom.setVisibility(View.VISIBLE);
            // Waits for layout so both heights are measured, then pins the zoom bar to the bottom
            // of rlZoom with a 2 px gap; for example, heights 600 and 120 give topMargin 478.
            mBinding.llZoom.postDelayed(() -> {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.llZoom.getLayoutParams();
                params.topMargin = mBinding.rlZoom.getHeight() - mBinding.llZoom.getHeight() - 2;
                DebugLog.d("height:" + mBinding.rlZoom.getHeight() + ",zoomHeight:" + mBinding.llZoom.getHeight());
                mBinding.llZoom.setLayoutParams(params);
            }, 100);
        } else {
            mBinding.llZoom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing these lets the next result become book, reloads all images, and lets a failure
        // show the error view instead of the previous book's content.
        book = null;
        loadImage = true;
        isHasCache = false;
        // Must come before showData, which reads the extras through getIntent().
        setIntent(intent);
        initView();
        showData();
    }

    @Override
    public void initView() {
        Configuration configuration = getResources().getConfiguration();
        DebugLog.d("smallestScreenWidth:" + configuration.smallestScreenWidthDp + " ,dpi:" + getResources().getDisplayMetrics().densityDpi);

        // 低配设备上左侧功能区加宽加高
        if (AppUtils.useLowConfig(mContext)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.clFunction.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_65);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_30);
            mBinding.clFunction.setLayoutParams(layoutParams);
        }

        showOpenView();
        showPlaceholders();

        int tintColor = getResourcesColor(telvolia.kids_iread.R.color.purple_primary);
        setIconBgColor(tintColor);

        // Returns false, so the zoom bar does not consume touches here; dragging is handled in
        // dispatchTouchEvent.
        mBinding.llZoom.setOnTouchListener((v, event) -> {
            DebugLog.d("zoom");
            return false;
        });

        initListener();
    }

    private void showPlaceholders() {
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(this, telvolia.kids_iread.R.id.iv_book_cover, telvolia.kids_iread.R.id.ll_des,
                telvolia.kids_iread.R.id.ll_1, telvolia.kids_iread.R.id.ll_2, telvolia.kids_iread.R.id.ll_3);
        mBroccoli.show();
    }

    private void getExtrasFromIntent(Intent intent) {
        // Clears both ids first so an id from an earlier intent cannot carry over when the new
        // intent lacks it.
        reset();
        jrBookId = intent.getStringExtra("jrBookId");
        signBookId = intent.getStringExtra("bookId");

        // A numeric bookId replaces jrBookId. For example, jrBookId "a1" and bookId "1024" leave
        // both ids as "1024", so the detail endpoint is used.
        if (!TextUtils.isEmpty(signBookId) && StringUtils.isNumeric(signBookId)) {
            jrBookId = signBookId;
        }
        // Defaults to true, so the purchase check runs unless the caller turns it off.
        isShowBuyVip = intent.getBooleanExtra("isShowVip", true);
        DebugLog.d("isShowBuyVip:" + isShowBuyVip);
        closeTag = intent.getBooleanExtra("closeTag", false) || intent.getBooleanExtra("toJrMain", false);
        // An optional color string tints the background and the back icon. It is read through
        // getIntent(), which onNewIntent has already replaced.
        String color = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(color)) {
            int validColor = Color.parseColor(color);
            mBinding.rootView.setBackgroundColor(validColor);
            mBinding.ivBack.setImageTintList(ColorStateList.valueOf(validColor));
        }

        // After layout, stores the root's measured size in shared static fields.
        mBinding.rootView.postDelayed(() -> {
            CommonConstants.fullScreenWidth = mBinding.rootView.getMeasuredWidth();
            CommonConstants.fullScreenHeight = mBinding.rootView.getMeasuredHeight();
        },100);

        // On TV builds, the drawable background replaces any color set above.
        if (CommonUtils.isTvVersion()) {
            mBinding.rootView.setBackgroundResource(telvolia.kids_iread.R.drawable.tv_bg_common);
        }
    }

    private void reset() {
        jrBookId = "";
        signBookId = "";
    }

    @Override
    public void showData() {
        getExtrasFromIntent(getIntent());

        mBinding.toHome.setVisibility(closeTag ? View.VISIBLE : View.GONE);
        // myBookId, if present, replaces signBookId after the extras are read; getBookDetails uses
        // it only when jrBookId is empty.
        String myBookId = getIntent().getStringExtra("myBookId");
        if (!TextUtils.isEmpty(myBookId)) {
            signBookId = myBookId;
        }
        getBookDetails(signBookId);
        LogoConfigService.startAction(mContext);
    }

    private void initListener() {
        mBinding.llBack.setOnClickListener(this::onClick);
        mBinding.toHome.setOnClickListener(this::onClick);
        mBinding.ll1.setOnClickListener(this::onClick);
        mBinding.ll2.setOnClickListener(this::onClick);
        mBinding.ll3.setOnClickListener(this::onClick);
        mBinding.tvListen.setOnClickListener(this::onClick);
        mBinding.llRead.setOnClickListener(this::onClick);
        mBinding.ivHand.setOnClickListener(this::onClick);
        mBinding.llDes.setOnClickListener(this::onClick);
        mBinding.ivBookCover.setOnClickListener(this::onClick);
        mBinding.llOpenVip.setOnClickListener(this::onClick);
        mBinding.llMainHasnothing.setOnClickListener(this::onClick);
        mBinding.ivMainHasnothing.setOnClickListener(this::onClick);
        mBinding.tvMainHasnothing.setOnClickListener(this::onClick);
        mBinding.ivZoomUp.setOnClickListener(this::onClick);
        mBinding.ivZoomIn.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case telvolia.kids_iread.R.id.ll_back:
                finish();
                break;
            case telvolia.kids_iread.R.id.ll_read:
            case telvolia.kids_iread.R.id.ll_des:
            case telvolia.kids_iread.R.id.iv_book_cover:
            case telvolia.kids_iread.R.id.iv_hand:
                // Read taps do nothing while the buy panel is visible; showBookStatus decides that
                // visibility.
                if (mBinding.llOpenVip.getVisibility() == View.GONE) {
                    toReadBook();
                }
                break;
            case telvolia.kids_iread.R.id.tv_listen:
                DebugLog.d("听一听");
                break;
            case telvolia.kids_iread.R.id.ll_open_vip:
                if (isCE) {
                    Intent intent = new Intent(context, CopyrightExpiredActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                String channel = AppUtils.getAppMetaData(mContext, "BaiduMobAd_CHANNEL");
                // Which purchase flow opens depends on the build checks in CommonUtils: direct
                // payment through goVip, the activation-code page, or the default VIP page, which
                // alone receives the channel meta-data.
                if (CommonUtils.isXinYunWang()) {
                    goVip(mContext);
                } else if (CommonUtils.isLeShengHuo()) {
                    toActiveCode();
                } else {
                    JrWeexUtils.openPrimaryVipPage(mContext, channel, "");
                }
                break;
            case telvolia.kids_iread.R.id.to_home:
                toHome();
                break;
            case telvolia.kids_iread.R.id.ll_main_hasnothing:
            case telvolia.kids_iread.R.id.iv_main_hasnothing:
            case telvolia.kids_iread.R.id.tv_main_hasnothing:
                DebugLog.d("reloadData");
                showData();
                break;
            case telvolia.kids_iread.R.id.ll_1:
                showBigImageActivity(0);
                break;
            case telvolia.kids_iread.R.id.ll_2:
                showBigImageActivity(1);
                break;
            case telvolia.kids_iread.R.id.ll_3:
                showBigImageActivity(2);
                break;
            case telvolia.kids_iread.R.id.iv_zoom_up: {
                // Each tap grows the static ratio by 0.02, capped at 1; for example, 0.99 becomes
                // 1.01 and is clamped to 1.
                CommonUtils.rat = CommonUtils.rat + 0.02d;
                if (CommonUtils.rat >= 1) {
                    CommonUtils.rat = 1d;
                }
                // The ratio lives in a static field, so it survives recreate(), which rebuilds the
                // layout at the new window size.
                resetWindow();
                recreate();
            }
            break;
            case telvolia.kids_iread.R.id.iv_zoom_in: {
                // Shrinks the ratio by 0.02 with a floor of 0.3; for example, 0.31 becomes 0.29
                // and is raised to 0.3.
                CommonUtils.rat = CommonUtils.rat - 0.02d;
                if (CommonUtils.rat < 0.3) {
                    CommonUtils.rat = 0.3d;
                }
                resetWindow();
                recreate();
            }
            break;
        }
    }

    private void resetWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width takes the longer screen side and height the shorter, so the landscape shape holds
        // in either orientation; 1920x1080 at ratio 0.8 gives 1536x864.
        layoutParams.width = (int) (Math.max(dm.widthPixels, dm.heightPixels) * CommonUtils.rat);
        layoutParams.height = (int) (Math.min(dm.widthPixels, dm.heightPixels) * CommonUtils.rat);
        getWindow().setAttributes(layoutParams);
    }

    private void toActiveCode() {
        // Arguments for UIHelper.showActionActive: the activation-code link, flag 1, and NO_SHARE
        // set to true.
        Bundle bundle = new Bundle();
        bundle.putString("link", ApiConstans.getActivityCode());
        bundle.putInt("flag", 1);
        bundle.putBoolean("NO_SHARE", true);
        UIHelper.showActionActive(this, bundle);
    }

    private void bookAuthor(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // Asynchronous. The result can arrive after other renders, and it reruns showBookStatus
        // with the new flags.
        BookAuthorHelper.requestBookAuthor(bookId, new CommonCallback<BookAuthorInfo>() {
            @Override
            public void onSuccess(BookAuthorInfo bookAuthorInfo) {
                // A null result leaves both flags unchanged, and so does a failure, since onFailed
                // is empty.
                if (bookAuthorInfo == null) return;
                isShowBuyVip = !bookAuthorInfo.isAccess();
                String cause = bookAuthorInfo.getCause();
                isCE = TextUtils.equals(cause, "CE");
                DebugLog.d("isShowBuyVip:" + isShowBuyVip + ",isCE:" + isCE);
                showBookStatus();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    private void showBigImageActivity(int position) {
        DebugLog.d("index:" + position);
        // Before any details load the list is null, so taps on the illustration slots do nothing.
        if (imgUrlList != null && !imgUrlList.isEmpty()) {
            UIHelper.showBigImageActivity(mContext, imgUrlList, position);
        }
    }

    /**
     * Three outcomes, in order: a free flag suffix of 1 shows the read views whatever isShowBuyVip
     * says; otherwise a true isShowBuyVip shows the buy panel; otherwise the read views are shown.
     */
    private void showBookStatus() {
        DebugLog.d("isShowBuyVip:" + isShowBuyVip);
        ImageLoaderManager.getLoader().displayWebpImage(mBinding.ivHand, telvolia.kids_iread.R.drawable.hand_read, ILoader.Options.defaultOptions());
        if (book != null && book.getBookFreeFlag() != null && book.getBookFreeFlag().getSuffix() == 1) { // 免费图书
            mBinding.llOpenVip.setVisibility(View.GONE);
            mBinding.ivHand.setVisibility(View.VISIBLE);
            mBinding.llRead.setVisibility(View.VISIBLE);
        } else if (isShowBuyVip) {
            mBinding.llOpenVip.setVisibility(View.VISIBLE);
            mBinding.ivHand.setVisibility(View.GONE);
            mBinding.llRead.setVisibility(View.GONE);
            if (isCE) {
                mBinding.tvOpenVip.setText("版权争取中...");
            } else {
                showOpenView();
            }
        } else {
            mBinding.llOpenVip.setVisibility(View.GONE);
            mBinding.llRead.setVisibility(View.VISIBLE);
            mBinding.ivHand.setVisibility(View.VISIBLE);
        }
        // The pointing hand is a two-second hint. The isDestroyed check keeps the delayed hide
        // from touching a finished activity's views.
        mBinding.ivHand.postDelayed(() -> {
            if (!isDestroyed()) {
                mBinding.ivHand.setVisibility(View.GONE);
            }
        }, 2000);
        mBinding.tvListen.setVisibility(View.GONE);
        if (book != null) {
            DebugLog.d("expired:" + book.expired() + ",copyRight:"  + book.getCopyrightExpiredAt() + ",isCE:" + isCE);
            if (book.expired() && isCE) {
                String date = DataUtil.formatData("yyyy-MM-dd", book.getCopyrightExpiredAt());
                mBinding.tvDes.setText("版权到期：\n"
                        + "按照版权方要求，自北京时间" + date + "起停止向新购买"
                        + "用户授权使用本图书，" + date + "之前已开通"
                        + "VIP授权的用户可延续使用至VIP截止或图书"
                        + "下架。");
                mBinding.tvDes.setTextColor(Color.parseColor("#FF931B"));
                mBinding.tvDes.setVisibility(View.VISIBLE);
            }
        }

        DebugLog.e("autoRead:" + ReadModeUtils.getAutoRead() + ",text:" + mBinding.tvRead.getText().toString());
        if (ReadModeUtils.getAutoRead()) {
            // Removing the callback first leaves a single pending auto-read when this method runs
            // several times, for example for the cached result, the network result and the author
            // result.
            mBinding.ivBookCover.removeCallbacks(autoReadRunnable);
            mBinding.ivBookCover.postDelayed(autoReadRunnable, 3000);
        }
    }

    /**
     * The two checks are independent; when neither matches, the label is left as it is.
     */
    private void showOpenView() {
        if (CommonUtils.isXinYunWang()) {
            mBinding.tvOpenVip.setText("立即购买");
        }
        if (CommonUtils.isLeShengHuo()) {
            mBinding.tvOpenVip.setText("激活码兑换");
        }
    }

    private void showDetails(Book book) {
        mBinding.ivLogo.setVisibility(View.VISIBLE);
        mBinding.llMainHasnothing.setVisibility(View.GONE);
        mBinding.clFunction.setVisibility(View.VISIBLE);
        mBinding.llDes.setVisibility(View.VISIBLE);
        mBinding.ll1.setVisibility(View.VISIBLE);
        mBinding.ll2.setVisibility(View.VISIBLE);
        mBinding.ll3.setVisibility(View.VISIBLE);
        // Marks content as shown before dismiss(). Cancelling the progress dialog runs its dismiss
        // listener, which would otherwise replace this content with the error view.
        isHasCache = true;
        dismiss();
        if (book != null) {
            showTags(book.getTags());
            mBinding.tvDesBookName.setText(book.getName_zh());

            // 观工委的埋点标记
            if (CommonUtils.isGuanGongWei() && TopControl.CURRENT_SERVER == 1) {
                mBinding.tvDesBookName.setText(book.getName_zh() + ",userId:" + UserManager.newInstance().getUserId());
            }

            String des = book.getDescriptionZh();
            if (!TextUtils.isEmpty(des)) {
                mBinding.tvDes.setText(des);
                mBinding.tvDes.setVisibility(View.VISIBLE);
            }
            // Images load only for the first result per intent, so a network result arriving after
            // a cached one does not reload them.
            if (loadImage) {
                int size = getResources().getDimensionPixelSize(R.dimen.dp_5);
                // Placeholders are cleared at 20 ms and the four images start at 50, 60, 80 and
                // 100 ms, staggering their loads. The size passed to each load comes from dp_5.
                mBinding.ivBookCover.postDelayed(() -> {
                    mBroccoli.clearAllPlaceholders();
                }, 20);
                mBinding.ivBookCover.postDelayed(() -> {
                    mBinding.ivBookCover.setVisibility(View.VISIBLE);
                    // These lambdas capture the parameter book, not the field, so they show the
                    // result passed in.
                    mBinding.ivBookCover.loadImageByUrl(this, book.getThumb(), size, R.drawable.bg_gray_f2);
                }, 50);
                mBinding.ivIllustration1.postDelayed(() -> {
                    mBinding.ivIllustration1.loadImageByUrl(this, book.getIllustration1(), size, R.drawable.bg_gray_f2);
                }, 60);
                mBinding.ivIllustration2.postDelayed(() -> {
                    mBinding.ivIllustration2.loadImageByUrl(this, book.getIllustration2(), size, R.drawable.bg_gray_f2);
                }, 80);
                mBinding.ivIllustration3.postDelayed(() -> {
                    mBinding.ivIllustration3.loadImageByUrl(this, book.getIllustration3(), size, R.drawable.bg_gray_f2);
                }, 100);
                DebugLog.d("showBookCover");
                loadImage = false;
            }

            // Rebuilt on each call so the list always holds exactly the three current URLs in slot
            // order.
            if (imgUrlList == null) {
                imgUrlList = new ArrayList<>();
            } else {
                imgUrlList.clear();
            }
            imgUrlList.add(book.getIllustration1());
            imgUrlList.add(book.getIllustration2());
            imgUrlList.add(book.getIllustration3());
        }
    }

    private void showTags(List<BookTag> bookTagList) {
        // No tags hides the whole tag row.
        if (bookTagList == null || bookTagList.isEmpty()) {
            mBinding.llAlbumTag.setVisibility(View.GONE);
            return;
        }
        // One layout params object, with 20 px right and bottom margins, is shared by every tag
        // view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = 20;
        layoutParams.setMargins(0, 0, margin, margin);

        // Old tags are removed first so a repeated call does not duplicate them.
        mBinding.flTag.removeAllViews();
        mBinding.llAlbumTag.setVisibility(View.VISIBLE);
        boolean phone = TDevice.isPhone(context);

        for (int i = 0; i < bookTagList.size(); i++) {
            TextView textView = new TextView(this);
            // Padding is in raw pixels, 28 horizontal and 10 vertical; only the text size uses sp,
            // 10 on phones and 11 elsewhere.
            int paddingHorizontal = 28;
            textView.setPadding(paddingHorizontal, 10, paddingHorizontal, 10);
            textView.setText(bookTagList.get(i).getName_zh());
            if (phone) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            textView.setTextColor(context.getResources().getColor(R.color.black_666));
            textView.setSingleLine(true);
            textView.setBackgroundResource(telvolia.kids_iread.R.drawable.bg_shape_white_circle);
            textView.setBackgroundTintList(ColorStateList.valueOf(getResourcesColor(com.fenvolin.R.color.lightest_gray)));
            textView.setLayoutParams(layoutParams);
            mBinding.flTag.addView(textView, layoutParams);
        }
    }

    /**
     * Shows the retry view only when nothing has been displayed yet; tapping any part of that view
     * calls showData again.
     */
    private void showError(String errInfo) {
        // Lets the next successful load show images again.
        loadImage = true;
        DebugLog.d("isHasCache:" + isHasCache);
        if (!isHasCache) {
            mBinding.llMainHasnothing.setVisibility(View.VISIBLE);
            mBinding.clFunction.setVisibility(View.GONE);
            mBinding.ivBookCover.setVisibility(View.GONE);
            mBinding.llDes.setVisibility(View.GONE);
            mBinding.ll1.setVisibility(View.GONE);
            mBinding.ll2.setVisibility(View.GONE);
            mBinding.ll3.setVisibility(View.GONE);
            mBinding.tvMainHasnothing.setText(errInfo);
            mBroccoli.clearAllPlaceholders();
        }
    }

    /**
     * After a payment refresh event, reloads the details. Because showViewData set jrBookId from
     * the loaded book, this goes to the detail endpoint and re-runs the author check whenever a
     * book was shown.
     */
    public void onEvent(ShelfEvent event) {
        if (event.eventType == ShelfEvent.payrefreshShelf) {
            getBookDetails(signBookId);
        }
    }

    /**
     * Status_DownloadProgress shows the percentage and switches back to the read label at 100.
     * Status_WaitToDownload and Status_DownloadOK set fixed labels, and other statuses leave it
     * unchanged. An event for any other book sets
     * the waiting label.
     */
    public void onEvent(ProgressEvent event) {
        if (book == null) {
            return;
        }
        if (event.bookId == book.getBookId()) {
            switch (event.status) {
                case Constants.Status_WaitToDownload:
                    mBinding.tvRead.setText(com.fenvolin.R.string.waiting);
                    break;
                case Constants.Status_DownloadProgress:
                    // Progress 100 restores the plain read label, which also lets a pending
                    // auto-read run.
                    if (event.process == 100) {
                        mBinding.tvRead.setText("读一读");
                    } else {
                        mBinding.tvRead.setText(event.process + "%");
                    }
                    break;
                case Constants.Status_DownloadOK:
                    mBinding.tvRead.setText("读一读");
                    break;
                default:
                    break;
            }
        } else {
            mBinding.tvRead.setText(com.fenvolin.R.string.waiting);
        }

    }

    /**
     * Opens the book directly only when it is not gated and is already downloaded. Every other
     * case shows the waiting label and asks BookAuthorHelper to authorize and open it.
     */
    private void toReadBook() {
        if (book == null) {
            return;
        }
        DebugLog.d("book:" + book);
        if (!isShowBuyVip) {
            Books b;
            try {
                // The conversion and the download check can throw; any exception falls back to the
                // same authorize-and-open request.
                b = BookUtils.covertToBooks(book, null);
                if (JrBookDownloadManager.isBookDownloaded(book.getBookId(), String.valueOf(book.getOriginalId()), book.getReadSource())) {
                    BookUtils.openExistBook(context, b, 1);
                } else {
                    mBinding.tvRead.setText(com.fenvolin.R.string.waiting);
                    BookAuthorHelper.requestBookAuthorAndOpen(context, book, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mBinding.tvRead.setText(com.fenvolin.R.string.waiting);
                BookAuthorHelper.requestBookAuthorAndOpen(context, book, false);
            }
        } else {
            mBinding.tvRead.setText(com.fenvolin.R.string.waiting);
            BookAuthorHelper.requestBookAuthorAndOpen(context, book, false);
        }
    }

    /**
     * jrBookId wins over the passed id. The author check starts alongside the request only on this
     * path; the partner path starts it from showViewData.
     */
    private void getBookDetails(String bookId) {
        DebugLog.d("jrBookId:" + jrBookId + ",signBookId:" + bookId);
        if (!TextUtils.isEmpty(jrBookId)) {
            requestJrBookDetails(jrBookId);
            bookAuthor(jrBookId);
        } else {
            requestBookDetails(bookId);
        }
    }

    private void requestJrBookDetails(final String jrBookId) {
        // The key combines the user id and the book id, built the same way as in
        // requestBookDetails, so both endpoints share one cached entry for the same id.
        String cacheKey = UserManager.newInstance().getUserId() + "_/api/partner/book/info_668_pa_book" + jrBookId;
        PostRequest postRequest = ViseHttp.POST("/api/server/book/getBookDetail")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("bookId", jrBookId)
                .addParams(HttpUtils.getJrCommonParams())
                .cacheKey(cacheKey)
                .setLocalCache(true);
        postRequest.request(new JrRequestCallback<Book>(new JRParseInterceptor<Book>() {
            @Override
            public Book parseData(String data) {
                if (TextUtils.isEmpty(data)) { //空串，没服务，提示
                    showExpiredDialog();
                    return null;
                }
                return JsonUtils.parseData(data, Book.class);
            }

            @Override
            public boolean isIntercept() {
                return true;
            }
        }) {
            @Override
            public void onSuccess(Book b) {
                if (b != null) {
                    DebugLog.d("book:" + b);
                }
                // true marks a network result, so a null book here shows the removed-book dialog
                // in showViewData.
                showViewData(b, true);
            }

            @Override
            protected void onCache(Book book2) {
                showViewData(book2, false);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                DebugLog.e("errCode:" + errCode + ",errMsg:" + errMsg);
                // Closes the progress dialog, then picks the message from connectivity; showError
                // does nothing if content is already shown.
                PrimaryBookDetailsActivity.this.dismiss();
                if (TDevice.isNetworkConnected(mContext)) {
                    showError("加载失败，请重试");
                } else {
                    showError(PrimaryBookDetailsActivity.this.getString(telvolia.kids_iread.R.string.network_error_my));
                }
            }

            @Override
            protected Class<Book> getClassType() {
                return Book.class;
            }
        });
    }

    private void requestBookDetails(String bookId) {
        DebugLog.d("requestBookDetails");
        String cacheKey = UserManager.newInstance().getUserId() + "_/api/partner/book/info_668_pa_book" + bookId;
        // The partner endpoint also takes the channel id from CkcBookManager.
        PostRequest postRequest = ViseHttp.POST("/api/partner/book/info")
                .addParam("partner", CkcBookManager.getInstance().getChannelId())
                .addParam("bookId", bookId)
                .addParams(HttpUtils.getJrCommonParams())
                .cacheKey(cacheKey)
                .setLocalCache(true);

        postRequest.request(new JrRequestCallback<Book>(new JRParseInterceptor<Book>() {
            @Override
            public Book parseData(String data) {
                if (TextUtils.isEmpty(data)) { //空串，没服务，默认退出
                    showExpiredDialog();
                    // On this path an empty body yields an empty Book instead of null, after the
                    // dialog is shown.
                    return new Book();
                }

                return JsonUtils.parseData(data, Book.class);
            }

            @Override
            public boolean isIntercept() {
                return true;
            }
        }) {

            @Override
            public void onSuccess(Book b) {
                if (b != null) {
                    DebugLog.d("book:" + b);
                }
                showViewData(b, true);
            }

            @Override
            protected void onCache(Book book2) {
                showViewData(book2, false);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                DebugLog.e("errCode:" + errCode + ",errMsg:" + errMsg);
                PrimaryBookDetailsActivity.this.dismiss();
                // Error -100 with no message is treated as a removed book rather than a load
                // failure.
                if (errCode == -100 && TextUtils.isEmpty(errMsg)) {
                    showExpiredDialog();
                    return;
                }

                if (TDevice.isNetworkConnected(mContext)) {
                    showError("加载失败，请重试");
                } else {
                    showError(PrimaryBookDetailsActivity.this.getString(telvolia.kids_iread.R.string.network_error_my));
                }
            }

            @Override
            protected Class<Book> getClassType() {
                return Book.class;
            }
        });
    }

    /**
     * Handles both cached and network results. A null book shows the removed-book dialog only when
     * it came from the network.
     */
    private void showViewData(Book b, boolean isNetWork) {
        if (b != null) {
            // From here on jrBookId holds the loaded id, so later reloads use the detail endpoint.
            jrBookId = String.valueOf(b.getBookId());

            // Gating can only be lifted here: a true flag is re-evaluated from the book and a
            // false one is kept. If the flag is still true, the author request gives the final
            // answer.
            if (isShowBuyVip) {
                isShowBuyVip = BookUtils.isDetailShowVip(b);
            }

            if (isShowBuyVip) {
                bookAuthor(jrBookId);
            }
            DebugLog.d("isShowBuyVip:" + isShowBuyVip);
            showBookStatus();

            // book keeps the first result for this intent, while showDetails still renders the
            // newest one.
            if (book == null) {
                book = b;
            }
            showDetails(b);
        } else {
            if (isNetWork) {
                showExpiredDialog();
            }
        }
    }

    private void showExpiredDialog() {
        isExpired = true;
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.onlyShowOk(true);
        confirmDialog.setTitleText("该图书已下架");
        confirmDialog.setOkText("返回");
        // Both buttons finish the activity and an outside touch cannot close the dialog, so the
        // user can only leave.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void ok() {
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * False until the first onResume, so the transition override applies only when the user
     * returns to this screen and the launch came from a third party.
     */
    private boolean resumeAgain = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeAgain && CommonUtils.isCallByThird()) {
            overridePendingTransition(2130771982, 2130771985);
        }
        resumeAgain = true;
        DebugLog.d("isShowBuyVip:" + isShowBuyVip);
        // While the book is still gated, every resume re-checks access, for example after
        // returning from a purchase page. Without a loaded book, it refreshes the user's author
        // info instead.
        if (isShowBuyVip) {
            if (book != null) {
                bookAuthor(String.valueOf(book.getBookId()));
            } else {
                LoginHelper.getAuthorInfo(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the removed-book dialog, back also finishes the activity explicitly.
        if (isExpired) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JrBookDownloadManager.getInstance().pauseDownload();
    }

    /**
     * Creates the dialog once and reuses it on later calls.
     */
    public void showProgress() {
        if (progress == null) {
            progress = DialogUtils.createProgress(this);
        }
        // Closing the dialog before content is shown turns into the error view. dismiss() uses
        // cancel(), which also fires this listener.
        progress.setOnDismissListener(dialog -> {
            if (!isHasCache) {
                if (TDevice.isNetworkConnected(mContext)) {
                    showError("加载失败，请重试");
                } else {
                    showError(getString(telvolia.kids_iread.R.string.network_error_my));
                }
            }
        });
        progress.setCanceledOnTouchOutside(false);
        if (!progress.isShowing()) {
            // Hides the retry view while loading.
            mBinding.llMainHasnothing.setVisibility(View.GONE);
            progress.show();
        }
    }

    private void toHome() {
        // Reuses this activity's intent, so its extras go to the home screen together with
        // isFirst.
        Intent intent = getIntent();
        if (CommonUtils.isPrimaryVersion()) {
            intent.setClass(mContext, PrimaryHomeActivity.class);
        } else {
            intent.setClass(mContext, MainActivity.class);
        }
        intent.putExtra("isFirst", true);
        // CLEAR_TOP removes the activities above an existing home instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void dismiss() {
        if (progress != null && progress.isShowing()) {
            progress.cancel();
        }
    }

    /**
     * 跳转续费会员
     * @param mContext 用于打开支付页面的上下文
     */
    public static void goVip(Context mContext) {
        String params = "";
        // Any exception on the way to the target URL, such as a missing part of the author info,
        // leaves params empty, and nothing opens.
        try {
            params = UserManager.newInstance().getAuthorInfo().getTotalSub().getTargetUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(params)) {
            Map<String, Object> params2 = HttpUtils.getJrCommonParams();
            params2.put("token3", CkcBookManager.getInstance().getThirdToken());
            // Appends the common request params plus token3 to the target URL, then opens it in
            // the web screen.
            params = HttpUtils.pingUrl(params, params2);
            DebugLog.d("pay request url:" + params);
            UIHelper.showWebViewActivity(mContext, params, "vip");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = 0; // 获取x坐标
        int y = 0; // 获取y坐标
        int action = event.getAction();

        // Outside dialog style, touches go straight to normal dispatch.
        if (CommonUtils.showDialogStyle()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    float xT = event.getX();
                    float yT = event.getY();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    lastX = x;
                    lastY = y;

                    float x3 = mBinding.llZoom.getX();
                    float y3 = mBinding.llZoom.getY();
                    fingerDownTime = System.currentTimeMillis();
                    // Compares the press position with the zoom bar's position and size, so only a
                    // press inside the bar starts a drag.
                    if (x3 < xT && xT < x3 + mBinding.llZoom.getWidth() && y3 < yT && yT < y3 + mBinding.llZoom.getHeight()) {
                        intercept = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int endX = (int) event.getRawX();
                    int endY = (int) event.getRawY();

                    if (intercept) {
                        // Delta since the last event; for example, last (300,400) and now
                        // (310,395) move the bar by (10,-5).
                        int moveX = endX - lastX;
                        int moveY = endY - lastY;
                        moveViews(moveX, moveY);
                        lastX = (int) event.getRawX(); // 当屏幕完成一次移动后再次记录此时的x,y坐标
                        lastY = (int) event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    DebugLog.d("靠边");

                    // Ending the drag here lets the UP event reach the child views through super.
                    intercept = false;
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    // 按下到抬起时间很短时视为点击
                    if (System.currentTimeMillis() - fingerDownTime < 200L) {
                        // Runs for any short tap in dialog style, whether or not it began on the
                        // bar.
                        doClick(event);
                    }
                    break;
            }

            // While a drag is active the event is consumed, so child views do not see it.
            if (intercept) {
                return true;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Hit-tests a tap against the two zoom buttons using the bar's margins, with the zoom-in
     * button stacked under the zoom-up one. For example, with leftMargin 50, topMargin 400 and
     * both buttons 60 px, a tap at (70,430) zooms up and one at (70,490) zooms in.
     */
    private void doClick(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.llZoom.getLayoutParams();
        int left = params.leftMargin;
        int right = left + mBinding.ivZoomUp.getWidth();

        if (left < x && x < right) {
            int top = params.topMargin;
            if (top < y && y < top + mBinding.ivZoomUp.getHeight()) {
                DebugLog.d("放大");
                mBinding.ivZoomUp.callOnClick();
            }
            if (top + mBinding.ivZoomUp.getHeight() < y && y < top + mBinding.ivZoomUp.getHeight() + mBinding.ivZoomIn.getHeight()) {
                DebugLog.d("缩小");
                mBinding.ivZoomIn.callOnClick();
            }
        }
    }

    /**
     * 需要跟随手指移动的控件都整在这里
     *
     * @param endX 水平移动距离
     * @param endY 垂直移动距离
     */
    private void moveViews(int endX, int endY) {
        DebugLog.d("moveX:" + endX + ",moveY:" + endY);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.llZoom.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        // The deltas are added to the margins, so the bar moves by the same number of pixels as
        // the finger.
        params.leftMargin = left + endX;
        params.topMargin = top + endY;
        mBinding.llZoom.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // On release outside dialog style, asks the circle background to redraw; postInvalidate
        // can be called from any thread.
        if (action == MotionEvent.ACTION_UP) {
            if (!CommonUtils.showDialogStyle()) {
                mBinding.circleBgView.postInvalidate();
            }
        }

        return super.onTouchEvent(event);
    }
}
