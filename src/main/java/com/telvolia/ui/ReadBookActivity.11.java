package com.telvolia.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.fenvolin.R;
import com.telvolia.ai.AiPlayer;
import com.telvolia.ai.AiStatus;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookData;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.bookreader.thumbnail.ThumbnailAdapter;
import com.telvolia.bookreader.worddict.NewViewWordDictdesc;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.db.ReaderDB;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.ui.widget.MagicView;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {

    public static String source = "jr";
    private Context context;
    private PopupWindow menuWindow;
    /**
     * 下面的gallery显示与否标志
     */
    private final AtomicInteger m_bottomGalleryShow = new AtomicInteger(2);

    private RelativeLayout mRlReadBook;
    private Animation mBookmarkOut;
    private Animation mBookmarkIn;
    private RelativeLayout mBookMarkLayout;
    private CustomViewPager mViewPager;
    private RelativeLayout mBottomGalleryLayout;
    private BottomGallery mBottomGallery;
    private ThumbnailAdapter mGalleryAdapter;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private Pagesdata mCurrentPd;
    private long mBookId;
    private long mBookOriginalId;
    private long userId;
    private final Handler mHandler;
    private NewViewWordDictdesc m_vwdworddictcontainer;
    private boolean mAutoKok;
    private int flag;
    /**
     * 右边的书签显示与否程序变量
     */
    private final AtomicInteger m_bookmarkShow = new AtomicInteger(0);
    /**
     * 1. 自己读 2. 为我读
     */
    private int mReadType;
    public int audioType;
    private ReaderDB readerDB;
    /**
     * 屏幕休眠标记  1 不休眠 2休眠
     */
    private int powerOff;

    private int freePageNum;// 书的免费页码

    // 录音阅读按钮
    private ImageButton btnReadByAudio;
    private ImageView mHandView;
    private Animation mHandAnim;
    /**
     * 当前页
     */
    private int mCurrentPageIndex;
    private int pepstate;
    private boolean mBookLandscape;
    private List<BookPageInfo> bookPageInfoList;

    private ImageView iv_jr_logo_left;
    private boolean supportAi;
    private View rl_ai_status;
    private boolean isPlaying;
    private AiPlayer aiPlayer;
    private MagicView magicView;
    private ImageView iv_play_controller;
    private boolean changeReadMode;
    private ImageView iv_tv_switch_mode;

    private boolean firstReadToMe;
    private boolean haveFunView;
    private RelativeLayout mRlBookTopMenuBar;//顶部悬浮控制栏
    private boolean ifOnClick;


    /**
     * 控制上栏显示与否标志
     */
    private final AtomicInteger mFloatBarShow = new AtomicInteger(2);
    // magicview 的根布局
    private RelativeLayout mMagicViewRoot;

    /**
     * 显示顶部栏
     */
    private void showTopFloatBar() {
        if (0 != mFloatBarShow.get()) {
            return;
        }
        // In read-to-me mode (2) the floating view is not checked. In other modes the bar is left
        // alone while that view is away from its side, rotating or not touchable.
        if (null != magicView && mReadType != 2) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;

            // The floating view moves 200 ms after the bar starts to show. On hide the delay is
            // 300 ms.
            magicView.postDelayed(() -> magicView.changePosition(true), 200);
        }
        // Mark the bar as sliding in (1). The increment on the animation end, or at once on low
        // config, moves it to 2. Both show and hide refuse to start unless the flag is at rest (0
        // or 2).
        mFloatBarShow.set(1);

        if (AppUtils.useLowConfig(mContext)) {
            mRlBookTopMenuBar.setVisibility(View.VISIBLE);
            mRlBookTopMenuBar.bringToFront();
            mFloatBarShow.incrementAndGet();
        } else {
            Animation animation;
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                    mRlBookTopMenuBar.setVisibility(View.VISIBLE);
                    mRlBookTopMenuBar.bringToFront();
                    // With ifOnClick set, the popup menu is dismissed at both the start and the
                    // end of the show animation.
                    if(ifOnClick){
                        menuWindow.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mFloatBarShow.incrementAndGet();
                    if(ifOnClick){
                        menuWindow.dismiss();
                    }
                }
            });
            mRlBookTopMenuBar.startAnimation(animation);
        }
        moveLogoDown();
    }

    /**
     * 关闭上栏
     */
    private void hideTopFloatBar() {
        DebugLog.d("  hideTopFloatBar");
        if (mBookViewPagerAdapter == null) {
            return;
        }

        if (2 != mFloatBarShow.get()) {
            return;
        }
        if (null != magicView && mReadType != 2) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;

            // 恢复在悬浮的位置
            magicView.postDelayed(() -> magicView.changePosition(false), 300);
        }
        // Mark the bar as sliding out (-1). The later increment brings it to 0, the hidden state.
        mFloatBarShow.set(-1);

        if (AppUtils.useLowConfig(mContext)) {
            mRlBookTopMenuBar.setVisibility(View.GONE);
            mFloatBarShow.incrementAndGet();
        } else {
            Animation animation;
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bar is hidden only if nothing has changed the flag since this hide
                    // started.
                    if (-1 == mFloatBarShow.get()) {
                        if(ifOnClick){
                            menuWindow.dismiss();
                        }
                        mRlBookTopMenuBar.setVisibility(View.GONE);
                    }
                    // Runs even when the flag was changed elsewhere, so the flag always advances
                    // one step per finished animation.
                    mFloatBarShow.incrementAndGet();
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_jr_logo_left.getLayoutParams();
                    // Resets the left logo's top margin after every hide animation, in addition to
                    // moveLogoUp below.
                    params1.topMargin = 0;
                    iv_jr_logo_left.setLayoutParams(params1);
                }
            });
            mRlBookTopMenuBar.startAnimation(animation);
        }
        moveLogoUp();
    }

    /**
     * 自己阅读且翻译关闭时点击屏幕关闭翻译框（没有动画效果）
     */
    private void backpressclosedictionary(boolean is_clicked) {
        if (is_clicked) {
            hideWordDictViewWithoutAnim();
        } else {
            hideWordDictViewWithoutAnim();
        }
    }

    /**
     * 释放字典视图占用的tag id
     */
    private void clearworddictdescviewid() {
        if (m_vwdworddictcontainer != null) {
            try {
                // 解绑定一下view id
                int tagId;
                // Reads the tag under the class lock. A tag that is null or not an Integer throws
                // here and only gets logged.
                synchronized (ReadBookActivity.class) {
                    tagId = (int) m_vwdworddictcontainer.getTag();
                }
                if (tagId >= 0) {
                    freeexclusivetagId(tagId);
                }
            } catch (Exception exception) {
                // 此处出现异常则不考虑之
                DebugLog.e(exception.getMessage());
            }
            // Reset to -1 whether or not the release succeeded, so a later call skips freeing (the
            // check needs a tag of 0 or more).
            m_vwdworddictcontainer.setTag(-1);
        }
    }

    /**
     * 清理字典缓存
     */
    private void liquidateWorddictView() {
        DebugLog.d("StrokeView close");
        if (m_vwdworddictcontainer != null) {
            m_vwdworddictcontainer.stopgetworddictionarydata();
            DebugLog.d("StrokeView close");
            m_vwdworddictcontainer.clearviews();
        }
    }

    @Override
    public void setViewPagerCanTurning(boolean canTurning) {
        if (mViewPager != null) {
            if (canTurning) {
                int curstate = pepstate;
                // While pepstate is 4, 5 or 6, requests to allow page turning are ignored.
                // Requests to block turning always apply.
                if (curstate == 4 || curstate == 5 || curstate == 6) {
                    DebugLog.d("");
                    return;
                }
            }
            mViewPager.setScrollable(canTurning);
        }
    }

    /**
     * 初始化底部滚动条
     */
    private void initBottomGallery() {
        if (null == mCurrentPd)
            return;
        BookData bookData = mCurrentPd.getBookData();
        if (bookData == null)
            return;
        mBottomGalleryLayout = findViewById(R.id.bottomgallerylayout);
        if (source.equalsIgnoreCase("pep")) {
            if (CommonUtils.isMangoTop())
                mBottomGalleryLayout.setBackgroundColor(context.getResources().getColor(R.color.bottomgallary_color_mangobang));
            else
                mBottomGalleryLayout.setBackgroundResource(R.drawable.bottomgallery_bg_pep);
        }
        mBottomGallery = findViewById(R.id.bottomgallery);
        mBottomGallery.setSaveEnabled(false);
        bookPageInfoList = bookData.getPages();
        if (bookPageInfoList != null && !bookPageInfoList.isEmpty()) {

            if (haveFunView) {
                // Appends a type 7 entry at the end of the list returned by getPages, with its
                // index equal to the old size (for example 10 for a 10 page list). The modulo
                // arithmetic above then counts this extra entry too.
                BookPageInfo info = new BookPageInfo();
                info.setIndex(bookPageInfoList.size());
                info.setType(7);
                bookPageInfoList.add(info);
            }
            mGalleryAdapter = new ThumbnailAdapter(this, bookPageInfoList, source,
                    FileUtil.getBookZipsDownloadedFolder(String.valueOf(mBookOriginalId)),
                    mBookLandscape);
            mGalleryAdapter.setUserId(userId);
            mGalleryAdapter.setBookId(mBookId);
            mBottomGallery.setAdapter(mGalleryAdapter);
            //设置开始展示的位置
            setBottomGalleryPosition();
            mBottomGallery.setSpacing((int) getResources().getDimension(R.dimen.thumbnail_inveval));
            // Gallery taps are enabled at init only after the word guide has been seen.
            // showBottomGallery enables them unconditionally.
            if (PreferenceUtils.getPrefBoolean(context, "GUIDE_WORD", false)) {
                mBottomGallery.setClickable(true);
                mBottomGallery.setFocusable(true);
                bottomGalleryClick();
            } else {
                mBottomGallery.setClickable(false);
                mBottomGallery.setFocusable(false);
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomGalleryLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mBottomGalleryLayout.setLayoutParams(layoutParams);
        if (TDevice.isPhone(context)) {
            if (!mBookLandscape) {
                //为底部导航栏留出padding
                int b = CommonConstants.fullWindowHeight - CommonConstants.fullScreenHeight;
                int dp5 = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_5);
                DebugLog.d("dp5:" + dp5 + ",navigationBarHeight:" + b);
                mBottomGalleryLayout.setPadding(0, dp5, 0, Math.max(dp5, b));
            }
        }
    }

    /**
     * 底部滚动条点击的事件
     */
    private void bottomGalleryClick() {
        mBottomGallery.setOnItemClickListener((parent, view, position, id) -> {
            // The gallery position is a large virtual index, so it is reduced modulo the list size
            // for lookups. gotoPage still receives the raw position.
            int pageIndex = position % bookPageInfoList.size();
            DebugLog.d("时间：" + DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis()) + "," +
                    "pageIndex:" + pageIndex);
            DebugLog.d("onItemClick position:::" + pageIndex);
            // A free page count of 0 means there is no paywall. Otherwise pages past the limit
            // open the purchase hint instead of navigating.
            if (freePageNum == 0) {
                gotoPage(position);
            } else {
                if (getBottomGalleryNum(pageIndex) <= freePageNum) {
                    gotoPage(position);
                } else {
                    showBuyHintDialog(false);
                }
            }

            baiduMtjEvent("RE_main", "缩略图点击");
        });
    }

    /**
     * 底部列表中的页数
     */
    private int getBottomGalleryNum(int index) {
        // Types 2 and 3 return -1, so they pass any positive free page limit. Types 4 and 7 use
        // their list position, and every other type uses its stored page index.
        BookPageInfo info = bookPageInfoList.get(index);
        if (info != null) {
            int type = info.getType();
            if (type == 2 || type == 3) {
                return -1;
            } else if (type == 4 || type == 7) {
                return index;
            } else {
                return info.getIndex();
            }
        }
        return -1;
    }

    /**
     * 底部滚动条滚动到某一页
     */
    private void setBottomGalleryPosition() {
        // 从一个很大的位置开始，以便底部栏可以向两边循环滚动
        int selected = 0;
        int offset = 0;
        if (freePageNum == 0) {
            // Example with 10 entries: 1073741823 % 10 = 3, so with current page 4 the offset is
            // -1 and selected is 1073741824, and 1073741824 % 10 = 4 lands on the current page.
            // Starting this far from 0 lets the gallery scroll either way.
            offset = 1073741823 % bookPageInfoList.size() - mCurrentPageIndex;
        } else {
            // With free pages set, the offset is 3 for 10 entries, so selected is 1073741820,
            // which is 0 modulo 10 and always opens on the first entry rather than the current
            // page.
            offset = 1073741823 % bookPageInfoList.size();
        }
        selected = 1073741823 - offset;
        DebugLog.d("selected:1073741823 offset:" + offset + "mCurrentPageIndex:" + mCurrentPageIndex);
        mBottomGallery.setSelection(selected);
        mGalleryAdapter.setSelection(selected);
    }

    /**
     * 控制底部栏滚动条
     */
    private void showBottomGallery() {
        if (null != magicView) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;
        }
        if (null == mBottomGalleryLayout) {
            initBottomGallery();
        }
        // The click listener is installed again on every call. This is harmless because setting a
        // listener replaces the previous one.
        bottomGalleryClick();
        if (null != mBottomGallery) {
            mBottomGallery.setClickable(true);
            mBottomGallery.setFocusable(true);
        }
        if (null == mGalleryAdapter) {
            return;
        }
        // Starts only from the hidden state (0). The initial value 2 means the gallery counts as
        // shown.
        if (m_bottomGalleryShow.get() != 0) {
            return;
        }
        m_bottomGalleryShow.set(1);

        if (AppUtils.useLowConfig(mContext)) {
            mBottomGalleryLayout.setVisibility(View.VISIBLE);
            m_bottomGalleryShow.incrementAndGet();
        } else {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mBottomGalleryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    m_bottomGalleryShow.incrementAndGet();
                }
            });
            mBottomGalleryLayout.startAnimation(animation);
        }
    }

    private void hideBottomGallery() {
        if (null != magicView) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;
        }
        if (null == mBottomGalleryLayout) {
            initBottomGallery();
        }
        if (null == mGalleryAdapter) {
            return;
        }
        if (null == mBookViewPagerAdapter) {
            return;
        }
        if (2 != m_bottomGalleryShow.get()) {
            return;
        }
        m_bottomGalleryShow.set(-1);

        if (AppUtils.useLowConfig(mContext)) {
            // This is always true here, because the flag was set to -1 just above.
            if (-1 == m_bottomGalleryShow.get()) {
                mBottomGalleryLayout.setVisibility(View.GONE);
            }
            m_bottomGalleryShow.incrementAndGet();
        } else {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    1.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (-1 == m_bottomGalleryShow.get()) {
                        mBottomGalleryLayout.setVisibility(View.GONE);
                    }
                    m_bottomGalleryShow.incrementAndGet();
                }
            });
            mBottomGalleryLayout.startAnimation(animation);
        }
    }

    // 切换到自己读模式
    private void changeToReadMyself() {
        iv_play_controller.setImageResource(R.drawable.icon_read_myself);
        iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
        changeReadMode = true;
        audioType = 0;
        // 2 means the screen may sleep again, matching setScreenOnState(false).
        powerOff = 2;

        // Drops any pending message 201 so it cannot fire after leaving read-to-me mode.
        mHandler.removeMessages(201);
        mReadType = 1;
        setScreenOnState(false);
        getAutoKokStatus();
        mBookViewPagerAdapter.setReadType(mReadType);
        // The floating view stays hidden on page 0.
        if (mCurrentPageIndex > 0 && null != magicView) {
            mMagicViewRoot.setVisibility(View.VISIBLE);
            magicView.setVisibility(View.VISIBLE);
        }
        if (supportAi) {
            rl_ai_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 为你读和自己读
     */
    private void initBookMark(boolean isToMe) {
        final View bookMark = LayoutInflater.from(context).inflate(R.layout.reader_mark, null);
        // The view is inflated on every call. Only the first call adds it and wires the listeners,
        // because later calls return once mBookMarkLayout is set.
        bookMark.setVisibility(isToMe ? View.VISIBLE : View.INVISIBLE);
        if (null != mBookMarkLayout) {
            return;
        }
        mRlReadBook.addView(bookMark);
        mBookMarkLayout = findViewById(R.id.bookmarklayout);
        ImageButton mReadToMeBtn = findViewById(R.id.readtome);
        ImageButton mReadByMySelfBtn = findViewById(R.id.readbymyself);
        btnReadByAudio = findViewById(R.id.ibtn_readbyAudio);
        btnReadByAudio.setOnClickListener(v -> {
                    initRecordPopWindow(context);
                    downLoadRecord();
                    flag = 2;
                    baiduMtjEvent("RE_mode_diy", "用户点击阅读器首页上的DIY");
                }
        );
        mHandView = findViewById(R.id.iv_hand);
        //为你读监听事件
        mReadToMeBtn.setOnClickListener(v -> {
            loadAiStatus(AiStatus.REST);
            toMeReader(true);
            baiduMtjEvent("RE_mode_readerforme", "用户点击阅读器首页上的为我读");
            if (readerDB != null)
                readerDB.bookReadMode(userId, "forme", mBookId);
        });
        //自己读
        mReadByMySelfBtn.setOnClickListener(v -> {
            changeToReadMyself();
            baiduMtjEvent("RE_mode_readermyself", "用户点击阅读器首页上的自己读");
            mHandView.startAnimation(mHandAnim);
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBookMarkLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.bookmark_margin);
        layoutParams.topMargin = -(int) getResources().getDimension(R.dimen.bookmark_topmargin);
        mBookMarkLayout.setLayoutParams(layoutParams);
        //书签收起
        mBookmarkOut = AnimationUtils.loadAnimation(this, R.anim.bookmark_left_out);
        mBookmarkOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Both mode buttons stay disabled while the bookmark slides. Only the end of the
                // slide-in enables them again, so after a slide-out they remain disabled.
                mReadToMeBtn.setEnabled(false);
                mReadByMySelfBtn.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBookMarkLayout.setVisibility(View.INVISIBLE);
                m_bookmarkShow.incrementAndGet();
            }
        });
        //书签展开
        mBookmarkIn = AnimationUtils.loadAnimation(this, R.anim.bookmark_right_in);
        mBookmarkIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mReadToMeBtn.setEnabled(false);
                mReadByMySelfBtn.setEnabled(false);
                mBookMarkLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mReadToMeBtn.setEnabled(true);
                mReadByMySelfBtn.setEnabled(true);
                m_bookmarkShow.incrementAndGet();
                //未看过封面引导时播放手指动画
                if (!PreferenceUtils.getPrefBoolean(context, "GUIDE_COVER", false))
                    mHandView.startAnimation(mHandAnim);
            }
        });
        //手指动画
        mHandAnim = AnimationUtils.loadAnimation(this, R.anim.reader_hand_anim);
        mHandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mHandView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 为我读
     */
    private void toMeReader(boolean isAutoKok) {
        // In auto-read mode, a playing AI player blocks switching to read-to-me entirely.
        if(ReadModeUtils.getAutoRead() && aiPlayer != null && aiPlayer.isPlaying()){
            return;
        }
        if (aiPlayer != null) {
            // The AI player is paused before the mode checks below, so it pauses even when the
            // method then returns without switching.
            aiPlayer.pause();
            loadAiStatus(AiStatus.WAITING);
        }
        firstReadToMe = false;
        // On non-TV builds, an already active read-to-me mode is not restarted. TV builds restart
        // from the current page.
        if (!CommonUtils.isTvVersion() && mReadType == 2)
            return;
        if (isPlaying) return;
        iv_play_controller.setImageResource(R.drawable.icon_readforme);
        iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_self_selected);
        mReadType = 2;
        mAutoKok = true;
        audioType = 0;
        // Keeps the screen awake while reading aloud. changeToReadMyself releases it again.
        setScreenOnState(true);
        if (isAutoKok) {
            hideBookMark();
        }
        autoKokFromCurrentPage(mCurrentPageIndex);
        mBookViewPagerAdapter.setReadType(mReadType);
        if (!ReadModeUtils.getAutoRead())
            rl_ai_status.setVisibility(View.GONE);
        DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
    }

}
