package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.fenvolin.R;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.bean.KokRegion;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.bookreader.thumbnail.ThumbnailAdapter;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.RecordDB;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.ui.dialogs.ChangeBookDialog;
import com.telvolia.ui.widget.MagicView;

import java.io.File;
import java.util.List;

public class ReadBookActivity extends BaseActivity implements Imutualaction ,
        ApiResponseJsonListener {
    public static String source = "jr";
    private List<BookPageInfo> bookPageInfoList;
    private Context context;
    private boolean formRecommend;
    private ImageView iv_mode_switch;
    private ImageView iv_play_controller;// tv播放按钮
    private ImageView iv_tv_change_book;
    private ImageView iv_tv_switch_mode;//电视切换模式按钮
    private LinearLayout ll_tv_controller;
    private long mBookId;
    private long mBookOriginalId;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private BottomGallery mBottomGallery;
    private int mCurrentPageIndex;
    private Pagesdata mCurrentPd;
    private ThumbnailAdapter mGalleryAdapter;
    private CustomViewPager mViewPager;
    private ImageView m_bnAudioPlay;
    private MagicView magicView;
    private PopupWindow menuWindow;
    private RecordDB recordDB;
    private ToggleButton toggleClipboard;
    private ToggleButton toggleNotepad;
    private ToggleButton toggleScrawl;
    int REQUEST_FAVORITE;
    private final Handler m_hReadTomeSlipPage;
    private boolean mBookLandscape;
    private RelativeLayout mRlBookTopMenuBar;
    private RelativeLayout mMagicViewRoot;
    private boolean mAutoKok;
    private long mLastScrollTime;
    private int mReadType;
    private String pepUrlString;
    private long userId;
    private final Handler mHandler;
    private boolean ifOnClick;
    private boolean flagRecord;
    private final Handler m_hscrollwaitautokok;
    private boolean isPlaying;

    /**
     * Defers while the pager is still settling: if the last scroll was under 600 ms ago, it
     * re-posts itself (what=4, index in arg1) for 600 ms later instead of starting.
     * mLastScrollTime is stamped at the end of every pass that reaches the page-view check,
     * deferred ones included, so the retry measures from that pass. Exceptions are only logged.
     */
    private void autoKokFromCurrentPage(int index) {
        try {
            if (mBookViewPagerAdapter != null && mCurrentPageIndex >= 0) {
                // The page view is looked up by mCurrentPageIndex, while setautokok receives the
                // index argument.
                BookPageView cb = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                if (cb != null && mAutoKok) {
                    if (System.currentTimeMillis() - mLastScrollTime < 600) {
                        // 仍在滑动中，延后再尝试
                        if (m_hscrollwaitautokok != null) {
                            Message msg = new Message();
                            msg.what = 4;
                            msg.arg1 = index;
                            m_hscrollwaitautokok.sendMessageDelayed(msg, 600);
                        }
                    } else {
                        DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
                        // A true result means auto-kok started on this page, so the status is
                        // reset to 0. Otherwise, in read type 2, a page with nothing to play gets
                        // message 0 on m_hReadTomeSlipPage after 2.5 s.
                        if (cb.setautokok(mAutoKok, index)) {
                            setautokokstatus(0);
                        } else {
                            if (2 == mReadType) {
                                try {
                                    if (mCurrentPd != null) {
                                        // Page data arrives through a callback, so the check below
                                        // may run after this method has returned.
                                        mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                                            if (pageData != null) {
                                                // Pages of type other than 1 count as empty when
                                                // they have no title mp3. Type 1 pages count as
                                                // empty when they have no kok region or when the
                                                // region has no audio files.
                                                if (1 != pageData.getpageType()) {
                                                    if (TextUtils.isEmpty(pageData.getTitleMp3())){
                                                        m_hReadTomeSlipPage.
                                                                sendEmptyMessageDelayed(0, 2500L);
                                                    }
                                                } else {
                                                    KokRegion kokregion = pageData.getKokRegion();
                                                    if (kokregion == null) {
                                                        m_hReadTomeSlipPage.sendEmptyMessageDelayed(0,
                                                                2500L);
                                                    } else {
                                                        //判断口袋点是否有信息
                                                        String[] strOne = kokregion.getallaudiofilepathes();
                                                        if (strOne == null || strOne.length <= 0) {
                                                            m_hReadTomeSlipPage.sendEmptyMessageDelayed(0,
                                                                    2500L);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    DebugLog.e(e.getMessage());
                                }
                            }

                        }
                    }
                    mLastScrollTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    /**
     * Builds the top bar and wires its buttons. The pep source changes the background, the height,
     * the text color and which buttons are shown. In landscape, margins move buttons clear of the
     * safe-area inset.
     */
    private void setBookTopFloatBar(String bookname) {
        mRlBookTopMenuBar = findViewById(R.id.rl_booktopmenubar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBookTopMenuBar.getLayoutParams();
        // Consumes every touch on the bar so it never reaches the page underneath.
        mRlBookTopMenuBar.setOnTouchListener((v, event) -> true);
        if (source.equalsIgnoreCase("pep")) {
            if (CommonUtils.isMangoTop()) {
                mRlBookTopMenuBar.setBackgroundResource(R.drawable.home_nvbar_bg);
            } else {
                mRlBookTopMenuBar.setBackgroundResource(R.drawable.bookshelf_purple_bar_pep);
            }
            // This is the same params object as layoutParams above, so in portrait the height set
            // here is overwritten further down by topbar_height plus the safe-area height.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlBookTopMenuBar.getLayoutParams();
            float top = getResources().getDimension(R.dimen.topbar_height_pep);
            params.height = (int) top;
            mRlBookTopMenuBar.setLayoutParams(params);

        }
        mRlBookTopMenuBar.setVisibility(View.VISIBLE);
        mRlBookTopMenuBar.bringToFront();
        floatBarHideProcess();
        View btn_close = findViewById(R.id.btn_close);
        // onBackPressed runs before the audio, AI player and AI recording are stopped.
        btn_close.setOnClickListener(v -> {
            backpressclosedictionary(false);
            onBackPressed();
            stopAudioRecord(mCurrentPageIndex, false);
            stopAiPlayer();
            // ai语音评测录音
            stopAiRecord();
        });
        iv_play_controller.setOnClickListener(v ->{
            // Does nothing on the last page of bookPageInfoList.
            if (mCurrentPageIndex == bookPageInfoList.size()-1) return;
            int contentPageNum = getContentPageNum(mCurrentPageIndex);
            hideBookMark();
            switch (mReadType) {
                case 1:
                    toMeReader(false);
                    if (magicView != null) {
                        mMagicViewRoot.setVisibility(View.INVISIBLE);
                        magicView.setVisibility(View.INVISIBLE);
                    }
                    // Page number -1 hides the mode switch. Otherwise the switch is shown only on
                    // non-TV builds.
                    if (contentPageNum == -1) {
                        iv_mode_switch.setVisibility(View.GONE);
                    } else {
                        if (!CommonUtils.isTvVersion()) {
                            iv_mode_switch.setVisibility(View.VISIBLE);
                        }
                        checkPosition();
                    }
                    break;
                case 2:
                    changeToReadMyself();
                    this.iv_mode_switch.setVisibility(View.GONE);
                    // Switching to read type 2 turns auto-kok back on.
                    mAutoKok = true;
                    break;
            }
        });
        if(formRecommend)
            iv_tv_change_book.setVisibility(View.VISIBLE);
        if (CommonUtils.isTvVersion()) {
            ll_tv_controller.setVisibility(View.VISIBLE);
            iv_tv_switch_mode.requestFocus();
            checkPosition();
        } else {
            ll_tv_controller.setVisibility(View.GONE);
        }
        // The TV button drops any pending message 201, then reuses the play controller's click
        // logic.
        iv_tv_switch_mode.setOnClickListener(v -> {
            mHandler.removeMessages(201);
            iv_play_controller.callOnClick();
        });
        iv_tv_change_book.setOnClickListener(v-> showChangeBookDialog());
        // The icon follows mReadType at the moment focus changes. It is not refreshed when the
        // mode later changes while the button keeps focus.
        iv_tv_switch_mode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (mReadType == 2) {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_self_selected);
                } else {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
                }
            } else {
                if (mReadType == 2) {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_self_normal);
                } else {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_normal);
                }
            }
        });
        //查找换书功能按钮
        iv_tv_change_book.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                iv_tv_change_book.setImageResource(R.drawable.tv_ic_change_book_selected);
            } else {
                iv_tv_change_book.setImageResource(R.drawable.tv_ic_change_book_normal);
            }
        });
        TextView txt = findViewById(R.id.tv_bookname);
        // Caps the title at 200dp when the screen is not in landscape.
        if (!CommonUtils.isShowLandspace()) {
            int dimension = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_200);
            txt.setMaxWidth(dimension);
        }
        txt.setText(bookname);
        TextView booksliplist = (TextView) findViewById(R.id.tvbooklist);
        View bookslipllist = findViewById(R.id.ll_bookList);
        // A content inner page number of 0 or less labels the button "cover", otherwise "catalog".
        // The pep non-Mango bar shows no text at all.
        if (mCurrentPd.getContentInnerPageNumber() <= 0) {
            booksliplist.setText(R.string.cover);
        } else {
            booksliplist.setText(R.string.catalog);
        }
        if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
            booksliplist.setText(null);
            booksliplist.setCompoundDrawablePadding(0);
        }
        bookslipllist.setOnClickListener(v -> {
            // 清除编辑状态
            if (source.equalsIgnoreCase("pep")) {
                ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                if (pcv != null) {
                    if (pcv.onBackPressedInNoteEditMode(false)) {
                        DebugLog.d("");
                    }
                }
            }
            // This null check comes only after the pep branch has already used the adapter.
            if (mCurrentPd == null)
                return;

            int contentInnerPageNumber = mCurrentPd.getContentInnerPageNumber();
            int pos = mBottomGallery.getSelectedItemPosition();
            int size = bookPageInfoList.size();
            // Gallery positions can run past the page count. Keeping the same multiple of the page
            // count keeps the gallery on the same lap. For example, with size 20, position 47 and
            // inner page 3, uu is 2 and the target is 43.
            int uu = pos / size;
            pos = uu * (size) + contentInnerPageNumber;
            mBottomGallery.setSelection(pos);
            gotoPage(pos);
            baiduMtjEvent("RE_main", "跳到封面");
        });

        ImageButton ibbulbtnsetting = findViewById(R.id.ivbtnsetting);
        ImageButton ibbulbcollect = (ImageButton) findViewById(R.id.ivbtncollect);
        // Leaves note edit mode and stops page audio first, so nothing keeps playing behind the
        // favorites screen.
        ibbulbcollect.setOnClickListener(v -> {
            if (source.equalsIgnoreCase("pep")) {
                //跳转到收藏的时候 停止所有的播放音频
                ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                if (pcv != null) {
                    if (pcv.onBackPressedInNoteEditMode(false)) {
                        DebugLog.d("");
                    }

                }
                if (pcv != null) {
                    pcv.stopAllAdvAudio();
                }
            }

            mGalleryAdapter.setPageNameList();
            Intent intent = new Intent(context, MyFavoriteOffineActivity.class);
            // Boxed as Long so the extra is stored as a long value.
            intent.putExtra("bookId", Long.valueOf(mBookOriginalId));
            intent.putExtra("userId", userId);
            intent.putExtra("pepUrl", pepUrlString);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pageIndexData", mGalleryAdapter.getPepPageHashMap());
            intent.putExtra("bundleData", bundle);
            startActivityForResult(intent, REQUEST_FAVORITE);
        });
        if (source.equalsIgnoreCase("pep")) {
            int color = context.getResources().getColor(R.color.topbar_text_color_pep);
            if (CommonUtils.isMangoTop()) {
                txt.setTextColor(0xFFFFFFFF);
                booksliplist.setVisibility(View.VISIBLE);
            } else {
                txt.setTextColor(color);
            }

            // Settings and collect buttons, and the settings popup, exist only for pep without
            // Mango. showMenuPopWindow relies on initMenuPopWindow having run here.
            if (!CommonUtils.isMangoTop()) {
                ibbulbtnsetting.setVisibility(View.VISIBLE);
                ibbulbcollect.setVisibility(View.VISIBLE);
                ibbulbcollect.setImageResource(R.drawable.pep_top_collect_btn_bg);
                ibbulbtnsetting.setImageResource(R.drawable.pep_top_setting_btn_bg);
                ibbulbtnsetting.setOnClickListener(view -> {
                    //显示设置菜单前先退出笔记编辑状态
                    if (source.equalsIgnoreCase("pep")) {
                        ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                        if (pcv != null) {
                            if (pcv.onBackPressedInNoteEditMode(true)) {
                                DebugLog.d("");
                            }
                        }
                    }
                    showMenuPopWindow();
                });
                initMenuPopWindow();
            }
        }
        if (!mBookLandscape) {
            // In portrait the bar grows by the safe-area height so its content sits below the
            // inset.
            layoutParams.height =
                    getResources().getDimensionPixelSize(R.dimen.topbar_height) + safeRect.height();
            mRlBookTopMenuBar.setLayoutParams(layoutParams);
        } else {
            DebugLog.e("bottom:" + getResources().getDimensionPixelSize(R.dimen.topbar_height) + ",safeRect:" + safeRect);
            // Landscape: with safeRect.left 0 the close button is pushed right by the inset width.
            // Otherwise the catalog button is pushed left by it.
            if (safeRect.left == 0) {//左边有一个缺口的屏幕，关闭按钮避开缺口
                if (safeRect.width() > 0) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) btn_close.getLayoutParams();
                    layoutParams1.leftMargin = safeRect.width();
                    btn_close.setLayoutParams(layoutParams1);
                }
            } else {//右边有一个缺口的屏幕，目录按钮避开缺口
                if (safeRect.width() > 0) {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bookslipllist.getLayoutParams();
                    layoutParams1.rightMargin = safeRect.width();
                    bookslipllist.setLayoutParams(layoutParams1);
                }
            }
        }
    }

    /**
     * Remembers whether the page was playing so continueRead resumes only in that case. On page 0,
     * message 201 is removed here and sent again by continueRead.
     */
    private void showChangeBookDialog() {
        BookPageView cp = mBookViewPagerAdapter.getbookpageview(mViewPager.getCurrentItem());
        if (cp != null) {
            isPlaying = cp.isPlaying();
            cp.pausePlaying();//停止播放口袋点
        }
        ChangeBookDialog changeBookDialog = getChangeBookDialog(cp);
        changeBookDialog.show();
        if (mCurrentPageIndex == 0)
            mHandler.removeMessages(201);
    }

    private ChangeBookDialog getChangeBookDialog(BookPageView bpv) {
        ChangeBookDialog changeBookDialog = new ChangeBookDialog(this);
        changeBookDialog.setFunctionListener(new ChangeBookDialog.FunctionListener() {
            @Override
            public void changeBook() {//换一本
                // Changing book ends this activity.
                finish();
            }

            @Override
            public void continueRead() {//继续阅读
                if (isPlaying && bpv != null) {
                    bpv.continuePlaying();
                }
                if (mCurrentPageIndex == 0)
                    mHandler.sendEmptyMessage(201);
            }
        });
        return changeBookDialog;
    }

    private void initMenuPopWindow() {
        View menuView = LayoutInflater.from(context).inflate(R.layout.reader_pep_setting, null);
        menuWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        menuWindow.setTouchable(true);
        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        menuWindow.setOutsideTouchable(true);
        // Resets the open flag when the popup closes by any route, so the next settings tap opens
        // the popup instead of trying to close it.
        menuWindow.setOnDismissListener(() -> ifOnClick = false);
        toggleNotepad = menuView.findViewById(R.id.tb_pep_marker);
        // Each toggle saves its preference first. The layout is then reapplied to the current page
        // and both neighbours, since adjacent pages are already built; each neighbour is
        // null-checked. The floating buttons are finally rebuilt from the saved preferences.
        toggleNotepad.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtils.saveShowNotepad(context, isChecked);
            ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (pcv != null) {
                pcv.showNoteLayout(isChecked, PreferenceUtils.getShowClipboard(context), PreferenceUtils
                                .getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
            if (pcv != null) {
                pcv.showNoteLayout(isChecked, PreferenceUtils.getShowClipboard(context), PreferenceUtils
                                .getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
            if (pcv != null) {
                pcv.showNoteLayout(isChecked, PreferenceUtils.getShowClipboard(context), PreferenceUtils
                                .getShowScrawl(context));
            }
            FloatingBtnsController.getInstance().showNoteBtn(
                    PreferenceUtils.getShowNotepad(context),
                    PreferenceUtils.getShowClipboard(context),
                    PreferenceUtils.getShowScrawl(context));
        });
        toggleClipboard = menuView.findViewById(R.id.tb_pep_scrap);
        toggleClipboard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtils.saveShowClipboard(context, isChecked);
            ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), isChecked,
                        PreferenceUtils.getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), isChecked, PreferenceUtils
                        .getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), isChecked, PreferenceUtils
                        .getShowScrawl(context));
            }
            FloatingBtnsController.getInstance().showNoteBtn(
                    PreferenceUtils.getShowNotepad(context),
                    PreferenceUtils.getShowClipboard(context),
                    PreferenceUtils.getShowScrawl(context));
        });
        toggleScrawl = menuView.findViewById(R.id.tb_pep_scrawl);
        toggleScrawl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtils.saveShowScrawl(context, isChecked);
            ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), PreferenceUtils
                                .getShowClipboard(context),
                        isChecked);
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), PreferenceUtils
                                .getShowClipboard(context),
                        isChecked);
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), PreferenceUtils
                                .getShowClipboard(context),
                        isChecked);
            }
            FloatingBtnsController.getInstance().showNoteBtn(
                    PreferenceUtils.getShowNotepad(context),
                    PreferenceUtils.getShowClipboard(context),
                    PreferenceUtils.getShowScrawl(context));
        });
        menuWindow.update();
    }

    /**
     * Toggles the popup, using ifOnClick as the open flag.
     */
    private void showMenuPopWindow() {
        if (ifOnClick) {
            menuWindow.dismiss();
            ifOnClick = false;
        } else {
            // Syncs the toggles from preferences before showing. setChecked fires the listeners
            // only when a state actually differs, and they then save the same value back.
            toggleNotepad.setChecked(PreferenceUtils.getShowNotepad(context));
            toggleClipboard.setChecked(PreferenceUtils.getShowClipboard(context));
            toggleScrawl.setChecked(PreferenceUtils.getShowScrawl(context));
            menuWindow.showAtLocation(findViewById(R.id.tv_bookname), Gravity.TOP | Gravity.RIGHT, context
                            .getResources().getDimensionPixelSize(R.dimen.titlebar_menu_x),
                    context.getResources().getDimensionPixelSize(R.dimen.titlebar_menu_y));
            ifOnClick = true;
        }
    }

    /**
     * Runs only for non-pep sources or Mango, and never for page 0. Lookup errors are only logged.
     */
    private void checkPageHasRecord(PageData page) {
        if (!source.equalsIgnoreCase("pep") || CommonUtils.isMangoTop()) {
            try {
                if (mCurrentPageIndex > 0) {//检查下是否有录音数据
                    Record record = recordDB.getOnePageRecord(userId, mBookId, mCurrentPageIndex, 4, -1);
                    if (record != null && record.getRecordPath() != null) {
                        DebugLog.d("RecordDB 当前页 " + mCurrentPageIndex + " record data...." + record);
                        // The page is marked as having a recording whenever the record has a path,
                        // even if the file is missing or empty. The audio path itself is set only
                        // for an existing, non-empty file.
                        page.mHasAudioPlayer = true;
                        File recordFile = new File(record.getRecordPath());
                        if (recordFile.exists() && recordFile.length() > 0) {
                            DebugLog.d("recordPath:" + record.getRecordPath());
                            page.setAudioPath(record.getRecordPath());
                        }
                        if (CommonUtils.isMangoTop()) {
                            FloatingBtnsController.getInstance().setPlayRecordBtnSelected(false);
                        } else {
                            // flagRecord suppresses showing the play button, but its icon is still
                            // reset.
                            if (!flagRecord) {
                                magicView.showView(m_bnAudioPlay, true, true);
                            }
                            m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
                        }
                    } else {
                        DebugLog.d("RecordDB 当前页 " + mCurrentPageIndex + " 是否有录音 false");
                        page.mHasAudioPlayer = false;
                    }

                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }
    }

}
