package com.telvolia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.fennolor.videoplayer.CKBVideoPlayer;
import com.fenvolin.R;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.ViewPages.HotAreaVideoView;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.bean.HotAreaData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.sreadadv.SreadAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvUnitAreaData;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.readUtil.FileUtil;
import java.util.ArrayList;
import java.util.List;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    private Context context;
    private int mScreenWidth;
    private int mScreenHeight;
    private List<BookPageInfo> bookPageInfoList;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private CustomViewPager mViewPager;

    private int mCurrentPageIndex = 0;
    private BottomGallery mBottomGallery;
    private Pagesdata mCurrentPd;
    private long mBookOriginalId;

    private boolean mAutoKok = false;
    private long userId;

    private boolean mSpeedBtnShow;
    private boolean[] mSpeedConvertState;

    private RelativeLayout rlHotAreaImage;
    private ImageView ivHotAreaImage;

    private RelativeLayout rlHotAreaVideo;
    private HotAreaVideoView videoViewHorArea;

    boolean flipPageForSreadAdvParaUnit;
    boolean flipPageForSreadAdvArticleUnit;
    boolean flipPageForSreadAdvSentence;
    int flipPageForSreadAdvSentence_target_index;

    // 是否正在录音
    private boolean flagRecord = false;
    /**
     * When this equals "pep" (any case), closing a hot area ad video or image logs a resource
     * operation.
     */
    public static String source = "jr";

    private boolean mDuringScroll;
    boolean mCurrentSreadAdvPara;
    int mCurrentSreadAdvPageIndex;
    int mCurrentSreadAdvUnitIndex;

    private int mCurSentenceAdvPageIndex;
    private int mCurSentenceAdvIndex;
    private boolean sentencePlayed;

    private RelativeLayout mVideoPlayerLayout;
    private CKBVideoPlayer mHotAreaAdvVideoPlayer;
    private Bitmap mFirstFrameBitmap;
    private RelativeLayout mLayoutCenterImg;
    private Bitmap mCenterBitmap;
    private String hotareaadv_uri;
    private long hotareaadv_entertime;
    private String hotareaadv_src_id;
    private int hotareaadv_page_index;
    private String tempDecryptFilePath;

    @Override
    public void flipPageForSreadAdv(int pageIndex, int target_adv_unit_index, boolean target_adv_para,
                                    boolean isFlipPageForSreadAdv) {
        // Requests that arrive while the pager is scrolling are dropped.
        if (mDuringScroll) return;

        // Both unit flags are cleared before the checks, so a rejected request leaves no stale
        // flag behind.
        flipPageForSreadAdvParaUnit = false;
        flipPageForSreadAdvArticleUnit = false;

        // Only a request for the unit that is currently playing is honoured: same page, same unit,
        // and same para/article kind. An index below zero means no unit is active, because
        // sentenceAdvClicked resets them to -1.
        if (!(mCurrentSreadAdvPageIndex >= 0 && pageIndex >= 0 && mCurrentSreadAdvPageIndex == pageIndex)) {
            return;
        }
        if (!(mCurrentSreadAdvUnitIndex >= 0 && target_adv_unit_index >= 0 && mCurrentSreadAdvUnitIndex == target_adv_unit_index)) {
            return;
        }
        if (!(target_adv_para == mCurrentSreadAdvPara)) {
            return;
        }

        if (target_adv_para) {
            flipPageForSreadAdvParaUnit = true;
        } else {
            flipPageForSreadAdvArticleUnit = true;
        }
        // This flip is driven by a unit, not by a sentence, so the sentence flag must not stay set
        // from an earlier call.
        flipPageForSreadAdvSentence = false;

        mCurrentPd.getPageData(mCurrentPageIndex, pdata -> {
            // By default the flip goes to the next page. If the unit's last sentence is the page's
            // gotopageNext sentence, the flip uses that entry's offset instead. For example, page
            // 3 with offset 2 lands on item 5.
            int num = 1;
            if (pdata != null) {
                SreadAdvData sreadAdvData = pdata.getSreadAdvData();
                if (sreadAdvData != null) {
                    if (target_adv_para && sreadAdvData.paradatalist != null) {
                        // target_adv_unit_index must be a valid index into paradatalist.
                        SreadAdvUnitAreaData unitAreaData = sreadAdvData.paradatalist.get(target_adv_unit_index);
                        if (unitAreaData != null && unitAreaData.senteneindexs != null && unitAreaData.senteneindexs.length > 0) {
                            if (pdata.gotopageNext != null && unitAreaData.senteneindexs[unitAreaData.senteneindexs.length - 1] == pdata.gotopageNext.sentenceindex) {
                                num = pdata.gotopageNext.offset;
                            }
                        }
                    } else if (!target_adv_para && sreadAdvData.articledatalist != null) {
                        // target_adv_unit_index must be a valid index into articledatalist.
                        SreadAdvUnitAreaData unitAreaData = sreadAdvData.articledatalist.get(target_adv_unit_index);
                        if (unitAreaData != null && unitAreaData.senteneindexs != null && unitAreaData.senteneindexs.length > 0) {
                            if (pdata.gotopageNext != null && unitAreaData.senteneindexs[unitAreaData.senteneindexs.length - 1] == pdata.gotopageNext.sentenceindex) {
                                num = pdata.gotopageNext.offset;
                            }
                        }
                    }
                }
            }

            mViewPager.setCurrentItem(pageIndex + num);
        });
    }

    @Override
    public void flipPageForSreadAdvSentence(int page_index, int offset, int target_adv_sentence_index, boolean forward,
                                            boolean articleEndOfSentence, boolean postloadFlag) {
        if (mDuringScroll) return;

        DebugLog.d("gotopage flipPageForSreadAdvSentence");

        flipPageForSreadAdvParaUnit = false;
        flipPageForSreadAdvArticleUnit = false;
        flipPageForSreadAdvSentence = true;
        flipPageForSreadAdvSentence_target_index = target_adv_sentence_index;

        // At the end of an article, postloadFlag decides whether the flip counts as a para unit or
        // an article unit.
        if (articleEndOfSentence) {
            if (postloadFlag) {
                flipPageForSreadAdvParaUnit = true;
            } else {
                flipPageForSreadAdvArticleUnit = true;
            }
        }

        // Moves by offset pages forward or back from page_index.
        if (forward) {
            mViewPager.setCurrentItem(page_index + offset);
        } else {
            mViewPager.setCurrentItem(page_index - offset);
        }
    }

    @Override
    public void sentenceAdvClicked(int page_index, int sentencesIndex, boolean loaded) {
        // The AI player and recorder are stopped before the scroll and page checks, so even an
        // ignored click stops them.
        stopAiPlayer();
        stopAiRecord();

        if (mDuringScroll) return;
        if (page_index != mCurrentPageIndex) return;

        sentencePlayed = true;

        boolean startKok = true;

        // A sentence click while a unit is active clears that unit's icon (-1) and forgets the
        // unit. startKok then becomes false, so the running kok process is closed first.
        if (mCurrentSreadAdvPageIndex >= 0 && mCurrentSreadAdvUnitIndex >= 0) {
            ContainerView containerview = mBookViewPagerAdapter.getbookcontainerview(mCurrentSreadAdvPageIndex);
            if (containerview != null) {
                containerview.updateSreadAdvIcon(mCurrentSreadAdvPageIndex, -1, mCurrentSreadAdvPara, false);
            }

            mCurrentSreadAdvPageIndex = -1;
            mCurrentSreadAdvUnitIndex = -1;
            startKok = false;
        } else if (mCurSentenceAdvPageIndex >= 0 && mCurSentenceAdvIndex >= 0) {
            startKok = false;
        }

        // The sentence indexes are cleared here and set again only when startSentenceAdvKok
        // succeeds.
        mCurSentenceAdvPageIndex = -1;
        mCurSentenceAdvIndex = -1;

        int curViewPageIndex = mViewPager.getCurrentItem();
        if (curViewPageIndex >= 0) {
            BookPageView currentPageView = mBookViewPagerAdapter.getbookpageview(curViewPageIndex);
            if (currentPageView != null) {
                if (!startKok) {
                    DebugLog.d("sentenceAdvClicked");
                    currentPageView.requestClosePlaykokProcess();
                }

                if (page_index == mCurrentPageIndex) {
                    if (currentPageView.startSentenceAdvKok(sentencesIndex)) {
                        mCurSentenceAdvPageIndex = page_index;
                        mCurSentenceAdvIndex = sentencesIndex;

                        if (mAutoKok) {
                            setautokokstatus(2);

                            boolean needspeed = false;
                            // mSpeedConvertState is read under the class lock. It is indexed by
                            // the pager's item, not by page_index.
                            synchronized (ReadBookActivity.class) {
                                needspeed = mSpeedConvertState[curViewPageIndex];
                            }

                            if (needspeed) {
                                changeSettingBarForSpeedBtn(false);
                                mSpeedBtnShow = false;
                            }
                        }
                    }
                }
            }
        }

        // Playback and recording of the user's audio are stopped on every click that gets this
        // far, whether or not a kok started.
        stopPlayRecordAudio();
        if (flagRecord) {
            stopAudioRecord(mCurrentPageIndex, false);
            flagRecord = false;
        }
    }

    private void initHotAreaView() {
        rlHotAreaImage = findViewById(R.id.rl_hotarea_image);
        // Returning true consumes every touch, so the page under the overlay does not react while
        // it is shown.
        rlHotAreaImage.setOnTouchListener((view, motionEvent) -> true);

        ivHotAreaImage = findViewById(R.id.iv_hotarea_image);

        ImageButton imgbtnHotAreaImageExit = findViewById(R.id.imgbtn_hotarea_image_exit);
        imgbtnHotAreaImageExit.setOnClickListener(view -> hideHotAreaImage());

        rlHotAreaVideo = findViewById(R.id.rl_hotarea_video);
        // Consumes touches so the page under the video overlay stays inert.
        rlHotAreaVideo.setOnTouchListener((view, motionEvent) -> true);

        videoViewHorArea = findViewById(R.id.videoview_hotarea);

        videoViewHorArea.setScreenWidth(mScreenWidth, mScreenHeight);
        ImageButton imgbtnHotAreaVideoExit = findViewById(R.id.imgbtn_hotarea_video_exit);
        imgbtnHotAreaVideoExit.setOnClickListener(view -> hideHotAreaVideo());
    }

    private void hideHotAreaImage() {
        if (rlHotAreaImage != null) {
            rlHotAreaImage.setVisibility(View.GONE);
        }
        if (ivHotAreaImage != null) {
            ivHotAreaImage.setImageBitmap(null);
        }
        // Removes the file whose path was kept by the crypt branches of hotAreaClicked.
        FileUtils.deleteFile(tempDecryptFilePath);
    }

    private void hideHotAreaVideo() {
        videoViewHorArea.stopPlayback();
        videoViewHorArea.setVisibility(View.GONE);
        rlHotAreaVideo.setVisibility(View.GONE);
        FileUtils.deleteFile(tempDecryptFilePath);
    }

    private void hideHotAreaAdvVideo() {
        // The player is released only while its layout is visible.
        if (mVideoPlayerLayout != null && (mVideoPlayerLayout.getVisibility() == View.VISIBLE)) {
            if (mHotAreaAdvVideoPlayer != null) {
                mHotAreaAdvVideoPlayer.releaseAllVideos();
            }

            mVideoPlayerLayout.setVisibility(View.GONE);
        }

        // The bitmap is recycled and the field nulled, so a later call does not touch a recycled
        // bitmap.
        if (mFirstFrameBitmap != null && !mFirstFrameBitmap.isRecycled()) {
            mFirstFrameBitmap.recycle();
            mFirstFrameBitmap = null;
        }

        // add res tool operation
        if (source.equalsIgnoreCase("pep")) {
            mCurrentPd.getPageData(hotareaadv_page_index, pdata -> {
                // The file name is taken after the last '/', and the extension after the last '.'.
                // For example, "a/b/clip.mp4" gives "clip.mp4" and "mp4". A name without '.' gives
                // the whole name as the extension.
                String filename = hotareaadv_uri.substring(hotareaadv_uri.lastIndexOf("/") + 1);

                PepResource res = new PepResource();
                res.resid = hotareaadv_src_id;
                res.ext = filename.substring(filename.lastIndexOf(".") + 1);

                res.fnm = filename;
                res.opc = "1";
                // opt is the time shown, in milliseconds since hotareaadv_entertime.
                res.opt = String.valueOf((System.currentTimeMillis() - hotareaadv_entertime));

                // When the page has no id, the current page index is sent as text instead, even
                // though the lookup used hotareaadv_page_index.
                addResToolOperation(userId, mBookOriginalId, (pdata != null && !TextUtils.isEmpty(pdata.getPageId())) ? pdata.getPageId() : String.valueOf(mCurrentPageIndex), "mov", res, hotareaadv_entertime);
            });
        }
    }

    private void hideHotAreaAdvCenterImage() {
        if (mLayoutCenterImg != null && (mLayoutCenterImg.getVisibility() == View.VISIBLE)) {
            mLayoutCenterImg.setVisibility(View.GONE);
        }

        if (mCenterBitmap != null && !mCenterBitmap.isRecycled()) {
            mCenterBitmap.recycle();
            mCenterBitmap = null;
        }

        // add res tool operation
        if (source.equalsIgnoreCase("pep")) {
            mCurrentPd.getPageData(hotareaadv_page_index, pdata -> {
                // Same file name and extension split as for the video case, e.g. "x/y/pic.png"
                // gives "pic.png" and "png".
                String filename = hotareaadv_uri.substring(hotareaadv_uri.lastIndexOf("/") + 1);

                PepResource res = new PepResource();
                res.resid = hotareaadv_src_id;
                res.ext = filename.substring(filename.lastIndexOf(".") + 1);

                res.fnm = filename;
                res.opc = "1";
                res.opt = String.valueOf((System.currentTimeMillis() - hotareaadv_entertime));

                addResToolOperation(userId, mBookOriginalId, (pdata != null && !TextUtils.isEmpty(pdata.getPageId())) ? pdata.getPageId() : String.valueOf(mCurrentPageIndex), "img", res, hotareaadv_entertime);
            });
        }
    }

    @Override
    public void hotAreaClicked(int page_index, int hotarea_index) {
        DebugLog.d("");

        // Hot area taps are ignored while the pager is scrolling.
        if (mDuringScroll) return;

        mCurrentPd.getPageData(page_index, pdata -> {
            if (pdata != null) {
                ArrayList<HotAreaData> hotAreaList = pdata.getHotAreaData();
                if (hotAreaList != null && !hotAreaList.isEmpty()) {
                    // hotarea_index must be a valid index into this page's hot area list.
                    HotAreaData hotArea = hotAreaList.get(hotarea_index);
                    if (hotArea != null && !TextUtils.isEmpty(hotArea.source)) {
                        if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_AUDIO)) {
                            DebugLog.d("");
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_VIDEO)) {
                            rlHotAreaVideo.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVideoPath(hotArea.source);
                            videoViewHorArea.start();
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_VIDEO_CRYPT)) {
                            // Encrypted sources are played from the path FileUtil returns. That
                            // path is kept so that closing the overlay deletes the file.
                            tempDecryptFilePath = FileUtil.getEncodeFilePath(hotArea.source);

                            rlHotAreaVideo.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVideoPath(tempDecryptFilePath);
                            videoViewHorArea.start();
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_IMAGE_CRYPT)) {
                            tempDecryptFilePath = FileUtil.getEncodeFilePath(hotArea.source);

                            // The overlay is shown only if the file decodes. Otherwise nothing
                            // becomes visible.
                            Bitmap bitmap = BitmapFactory.decodeFile(tempDecryptFilePath);
                            if (bitmap != null) {
                                ivHotAreaImage.setImageBitmap(bitmap);
                                rlHotAreaImage.setVisibility(View.VISIBLE);
                            }
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_IMAGE)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(hotArea.source);
                            if (bitmap != null) {
                                ivHotAreaImage.setImageBitmap(bitmap);
                                rlHotAreaImage.setVisibility(View.VISIBLE);
                            }
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_URL)) {
                            WebViewUtils.openSystemWebView(context, hotArea.source);
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_GOTOPAGE)) {
                            // For a goto-page hot area, source holds the page number as decimal
                            // text. parseInt throws if it does not.
                            int page = Integer.parseInt(hotArea.source);
                            int old = mBottomGallery.getSelectedItemPosition();
                            // Integer division keeps the gallery's current multiple of the page
                            // count and adds the target page. For example, with 10 pages, a
                            // selected position of 23 and page 4, the result is 20 + 4 = 24. The
                            // gallery and the pager are both moved to that position.
                            int select = old / bookPageInfoList.size() * bookPageInfoList.size() + page;
                            mBottomGallery.setSelection(select);
                            gotoPage(select);
                        }
                    }
                }
            }
        });
    }

}
