package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBean;
import com.telvolia.abroadlibrary.db.JobDbUtils;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.bean.StoryCard;
import com.telvolia.bookreader.bean.StoryCardInfo;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvPopupData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaDataPopupSourceData;
import com.telvolia.bookreader.hotareaadv.widget.AdvPopupGalleryAdapter;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.bookreader.thumbnail.ThumbnailAdapter;
import com.telvolia.bookshelf.util.Func;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.db.ReaderDB;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.ui.widget.MagicView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static String source = "jr";

    private LinearLayout mLlDot;
    private ReaderDB readerDB;
    private Mp3RecorderManager mp3Recorder;

    private Context context;

    //store book info
    private String bookPath;
    private List<BookPageInfo> bookPageInfoList;
    private String audioPath;


    private int mCurrentPageIndex;
    private int mReadType;
    private boolean supportAi;//是否支持AI
    private View rl_ai_status;



    private long userId, mBookId,mBookOriginalId;
    private final Handler mHandler;

    //album core content
    private Pagesdata mCurrentPd;
    private CustomViewPager mViewPager;

    private ThumbnailAdapter mGalleryAdapter;
    private BookViewPagerAdapter mBookViewPagerAdapter;


    //bottom Gallery
    private BottomGallery mBottomGallery;
    /**
     * Starts at 2, the value hideTopBottomBar treats as shown.
     */
    private final AtomicInteger m_bottomGalleryShow = new AtomicInteger(2);

    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mBookLandscape;
    private boolean mBottomGalleryClicked;
    private StoryCardInfo storyCardInfo;
    private String pepSession;
    private int pepstate;

    private View mAutoKokLayout;
    private Button mBtAutoKok;

    private MagicView magicView;

    // 麦芒上课录音状态
    private boolean flagRecord;

    private RelativeLayout storyCardLayout;

    private ImageView storyCardIv;


    private ImageView iv_play_controller;


    private ImageView iv_tv_switch_mode;

    private ImageView m_bnAudioRecorder;

    private AnimationDrawable frameAnim;

    private void stopAnim(){
        if (frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }

    //for popup gallery
    private final AtomicInteger mFloatBarShow = new AtomicInteger(2);
    private RelativeLayout mLayoutPopupGallery;
    private CustomViewPager mViewPagerPopupGallery;
    private TextView mTvInfoPopupGallery;
    private ImageView mIvCloseGallery;
    private ImageView[] dotarray;

    private AdvPopupGalleryAdapter mPopGalleryAdapter;
    private String hotareaadv_src_id;
    private ViewPager sourceGallery;

    private JobCompletedStatusBean mJobCompletedStatusBean;

    @Override
    public void showPopupHotAreaAdvGallery(final int page, final HotAreaAdvPopupData advData,
                                           final int currentIndex, final ViewPager sourceGallery) {
        DebugLog.d("");
        final ArrayList<HotAreaDataPopupSourceData> dataPopupSourceArray = advData.sourceArray;
        // Only the first source entry is used, so advData.sourceArray must hold at least one item.
        final HotAreaDataPopupSourceData source_res = dataPopupSourceArray.get(0);
        final ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(page);
        // The static source flag is compared case-insensitively. The pep branch always returns, so
        // the in-page popup below is never built for it.
        if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
            //如果是人音的本且非麦芒加载的本,点击相应的preview区域去打开影音视图
            if (advData.encodeType > 0 && containerView != null) {
                // Encoded paths are registered with the page's container so it knows about the
                // decoded temp files.
                for (String path : source_res.uri) {
                    if (!TextUtils.isEmpty(path)) {
                        String filepath = FileUtil.getEncodeFilePath(path);
                        containerView.addDecodeTempFilePath(filepath);
                    }
                }

            }
            // Page data arrives through a callback, so the activity is started from there. "pg"
            // falls back to the current page index when the page has no id.
            mCurrentPd.getPageData(page, currentPageData -> {
                Intent intent = new Intent(context, PepResActivity.class);
                Bundle extras = new Bundle();
                extras.putStringArrayList("paths", source_res.uri);
                extras.putString("res_class", "gallery");
                extras.putBoolean("encode", advData.encodeType > 0);
                extras.putString("pg", (currentPageData == null || TextUtils.isEmpty(currentPageData.getPageId()))
                        ? String.valueOf(mCurrentPageIndex) : currentPageData.getPageId());
                extras.putString("res_id", hotareaadv_src_id);
                extras.putLong("uid", userId);
                extras.putLong("bid", mBookOriginalId);
                intent.putExtras(extras);
                context.startActivity(intent);
            });
            return;
        }
        String path = source_res.uri.get(0);
        // The popup views are looked up once and cached in fields; later calls reuse them.
        if (mLayoutPopupGallery == null) {
            addPopupGalleryView();
            mLayoutPopupGallery = (RelativeLayout) findViewById(R.id.advpopgallerylayout);
            //消费弹出视图的Touch事件，防止在隐藏Bar的时候穿透
            mLayoutPopupGallery.setOnTouchListener((v, event) -> true);

        }
        if (mViewPagerPopupGallery == null) {
            mViewPagerPopupGallery = (CustomViewPager) findViewById(R.id.gallery_pager);
        }
        if (mIvCloseGallery == null) {
            mIvCloseGallery = (ImageView) findViewById(R.id.gallery_close_iv);
            // Reads the field at click time, so closing hides the gallery passed by the latest
            // call, not the first one.
            mIvCloseGallery.setOnClickListener(v -> hidePopupGallery(this.sourceGallery));
        }
        if (mTvInfoPopupGallery == null) {
            mTvInfoPopupGallery = (TextView) findViewById(R.id.popup_gallery_info);
        }
        if (mLlDot == null) {
            mLlDot = (LinearLayout) findViewById(R.id.dotlayout);
        }
        // Dots are rebuilt on every call: one per uri, with the one at currentIndex preselected.
        mLlDot.removeAllViews();
        this.sourceGallery=sourceGallery;
        int itemcount = source_res.uri.size();
        ImageView view;
        ImageView[] iv_points = new ImageView[itemcount];
        for (int i = 0; i < itemcount; i++) {
            view = new ImageView(this);
            iv_points[i] = view;
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.drawable.hotareaadv_gallery_dot);
            if (i == currentIndex) {
                view.setSelected(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a left margin, so the row has no leading gap.
            if (i != 0) {
                params.leftMargin = (int) getResources().getDimension(R.dimen.gallery_dot_inteval);
            }
            mLlDot.addView(view, params);
        }
        dotarray = iv_points;
        mViewPagerPopupGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Paging the popup also moves the source gallery on the book page to the same
                // index.
                if (sourceGallery != null) {
                    sourceGallery.setCurrentItem(i);
                }
                mTvInfoPopupGallery.setText((i + 1) + "/" + mPopGalleryAdapter.getCount());
                for (ImageView item : dotarray) {
                    item.setSelected(false);
                }
                // dotarray must have one entry per adapter page, or this index goes out of range.
                dotarray[i].setSelected(true);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Bounds-only decode: fills outWidth/outHeight without allocating pixels, just to size the
        // pager.
        options.inJustDecodeBounds = true;
        DebugLog.d("AdvData:" + advData);
        String galleryPath = FileUtil.getEncodeFilePath(path, advData.encodeType > 0);
        if (advData.encodeType > 0) {
            containerView.addDecodeTempFilePath(galleryPath);
        }
        ImageUtils.safedecodebitmapfile(galleryPath, options);
        // Starts at "1/n". setCurrentItem below fires onPageSelected, which corrects it when
        // currentIndex is not 0.
        mTvInfoPopupGallery.setText("1" + "/" + source_res.uri.size());

// mode : 0 属于充满父容器显示, 1,属于按照原始分辨率显示
        if (options.outWidth > 0 && options.outHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPagerPopupGallery.getLayoutParams();
            // Defaults to full screen. A non-zero advData.mode uses native size, but only when the
            // image is smaller than the screen on both axes. With a 1920x1080 screen, an 800x600
            // image gets an 800x600 pager.
            layoutParams.width = mScreenWidth;
            layoutParams.height = mScreenHeight;
            boolean mode;
            if (advData.mode != 0) {
                if (options.outWidth < mScreenWidth && options.outHeight < mScreenHeight) {
                    layoutParams.width = options.outWidth;
                    layoutParams.height = options.outHeight;
                    mode = true;
                } else {
                    mode = false;
                }
            } else {
                mode = false;
                DebugLog.d("");
            }
            DebugLog.d("gallery  size " + options.outWidth + options.outHeight);
            mViewPagerPopupGallery.setLayoutParams(layoutParams);
            mPopGalleryAdapter = new AdvPopupGalleryAdapter(this, source_res.uri, advData.encodeType > 0, containerView, mode);
            mViewPagerPopupGallery.setAdapter(mPopGalleryAdapter);
            mLayoutPopupGallery.setVisibility(View.VISIBLE);
            // Raised above the book views so it covers the page.
            mLayoutPopupGallery.bringToFront();
            mViewPagerPopupGallery.setCurrentItem(currentIndex);
        }

    }

    /**
     * Returns null for an empty path or any decode failure. OutOfMemoryError is caught so a large
     * image does not end the activity.
     */
    private Bitmap safeGenerateHotAreaAdvBitmap(String path){
        if (!TextUtils.isEmpty(path)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                return ImageUtils.safedecodebitmapfile(path, options);
            }catch (Exception | OutOfMemoryError e){
                DebugLog.e(e.getMessage());
            }
        }
        return null;
    }

    @Override
    public void success(ApiResponseData result) {
        // Every branch runs inside one try, so a malformed response is logged instead of thrown.
        try {
            DebugLog.d("success result.type:::"+result.getRquestType());
            if (result.getRquestType() == 16) {
                readerDB.deleteReadRecord(20);
            } else if (result.getRquestType() == 42) {
                if(null != result.getRetinfo()){
                    DebugLog.d("userHasRecord 删除录音："+result.getRetinfo().toString());
                    // Order matters: listed records are inserted first, then deleteFromDataBase
                    // runs, then checkHasRecord reads the resulting state.
                    insertDataBase(result.getRetinfo());
                }
                deleteFromDataBase();

                checkHasRecord();
            }else if (result.getRquestType() == 56) {
                // Acts only when flag is 1, retinfo is present and "success" is true; otherwise
                // the response is ignored.
                if (result.getFlag() == 1 && result.getRetinfo() != null) {
                    JSONObject object = result.getRetinfo();
                    if (object.has("success") && object.optBoolean("success")) {
                        storyCardInfo = new StoryCardInfo();
                        storyCardInfo.cardPieceNums = object.optInt("cardPieceNums");
                        storyCardInfo.showPageIndex = object.optInt("page");
                        // The server page is offset by the first content page. With a begin index
                        // of 3 and server page 2, the card shows at index 4.
                        storyCardInfo.showPageIndex += mCurrentPd.getBeginContentPageIndex() - 1;
                        storyCardInfo.card = JsonUtils.parseData(object.toString(), "storyCard", StoryCard.class);
                        downloadStoryCard();
                    }
                }
            } else if (result.getRquestType() == 57) {
                if (result.getFlag() == 1 && result.getRetinfo() != null) {
                    JSONObject object = result.getRetinfo();
                    if (object.has("success") && object.optBoolean("success")) {
                        if (storyCardIv != null) {
                            storyCardIv.setVisibility(View.GONE);
                        }
                        if (storyCardLayout != null) {
                            storyCardLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    private void insertDataBase(JSONObject result) {

        if (result == null) {
            return;
        }
        JSONArray recordinglist = result.optJSONArray("recordinglist");
        if (recordinglist == null) {
            return;
        }
        JSONObject object;
        String recordUrl,recordName;
        int pageIndex;
        for (int i = 0; i < recordinglist.length(); i++) {
            try {
                // Each entry has its own try, so one bad entry does not stop the rest.
                object = (JSONObject) recordinglist.get(i);
                pageIndex = object.optInt("page");
                recordUrl = object.optString("url");
                // The file name is the text after the last '/'. A local copy in audioPath is
                // stored with status 3; otherwise it is stored with status 2.
                recordName = recordUrl.substring(recordUrl.lastIndexOf("/") + 1);
                File recordFile = new File(audioPath, recordName);
                if (recordFile.exists() && recordFile.isFile()) {
                    DebugLog.d("userHasRecord pageIndex:" + pageIndex + ",recordName:" + recordName + ",recordUrl:" + recordUrl);
                    insertIntoDataBase(recordName, pageIndex, 3, recordUrl);
                }else{
                    DebugLog.d("userHasRecord pageIndex:" + pageIndex + ",recordName:" + recordName + ",recordUrl:" + recordUrl);
                    insertIntoDataBase(recordName, pageIndex, 2, recordUrl);
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }
    }


    @Override
    public void error(ApiResponseData result) {
        DebugLog.d("result.type:::"+result.getRquestType());
        // Only type 55 tells the user; the other failures are just logged.
        if (result.getRquestType() == 55) {
            ToastUtils.showToast(context, R.string.need_net, ToastUtils.SHORT);
        } else if (result.getRquestType() == 56) {
            DebugLog.d("");
        } else if (result.getRquestType() == 57) {
            DebugLog.d("");
        }
    }


    /************************************************************************************************
     ************************************************************************************************
     ******************                   start  底部栏和顶部栏                  *************************
     ************************************************************************************************
     ***********************************************************************************************/
    private void gotoPage(final int position) {
        if (mBottomGallery == null) {
            return;
        }

        // Bottom gallery positions wrap around the book, so the page is the position modulo the
        // page count; with 10 pages, position 23 opens page 3. bookPageInfoList must be non-empty
        // here.
        int pageIndex = position % bookPageInfoList.size();
        // On TV builds, reaching position 0 re-arms message 201 for 3000 ms. Removing it first
        // keeps only one pending. This runs before the same-page check, so it fires even when the
        // page does not change.
        if (position == 0 && CommonUtils.isTvVersion()) {
            mHandler.removeMessages(201);
            mHandler.sendEmptyMessageDelayed(201,3000);
        }

        // Reselecting the current page does nothing more, so the read-type reset and pager move
        // below only happen on a real page change.
        if (pageIndex == mCurrentPageIndex) {
            return;
        }
        // 大人问小孩答 跳转页面 初始化状态
        if (pageIndex == 0) {
            mReadType = 1;
            mBookViewPagerAdapter.setReadType(mReadType);
            iv_play_controller.setImageResource(R.drawable.icon_read_myself);
            iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
            if(supportAi){
                rl_ai_status.setVisibility(View.VISIBLE);
            }
        }
        // The gallery gets the raw wrapped position and the pager gets the reduced page index; the
        // two must not be swapped.
        mGalleryAdapter.setSelection(position);
        // Set before setCurrentItem, so the flag is already true when the pager's page-change
        // callbacks run during that call.
        mBottomGalleryClicked = true;
        mViewPager.setCurrentItem(pageIndex);
    }

    public void pepGotoPage(final int pepPageIndex) {
        if (mBottomGallery == null) {
            return;
        }
        // Keeps the wrapped gallery in its current cycle: selected / size * size is the start of
        // that cycle. With 10 pages, selected 23 and target 4, the result is 20 + 4 = 24.
        int bottomSelectPosition = mBottomGallery.getSelectedItemPosition() / bookPageInfoList.size() * bookPageInfoList.size() + pepPageIndex;
        mBottomGallery.setSelection(bottomSelectPosition);
        gotoPage(bottomSelectPosition);
    }

    public void gotoPageFirst() {
        if (mBottomGallery == null) {
            return;
        }
        // Same cycle arithmetic as pepGotoPage with a target page of 0.
        int bottomSelectPosition = mBottomGallery.getSelectedItemPosition() / bookPageInfoList.size() * bookPageInfoList.size() + 0;
        mBottomGallery.setSelection(bottomSelectPosition);
        gotoPage(bottomSelectPosition);
        if (mJobCompletedStatusBean != null) {
            // After the jump to the first page, a finished read deletes the stored job status and
            // starts a fresh read map.
            if (JobDbUtils.isReadFinish(mBookId, userId, mCurrentPd.getBookData().getContentCount())) {
                DebugLog.d("读完，删除");
                JobDbUtils.deleteJobStatus(mJobCompletedStatusBean);
                mJobCompletedStatusBean.setReadMap(new HashMap<>());
            }
        }
    }


    /**
     * 保存书籍最后阅读的页码
     */
    private void saveBookLastReadPage(int lastPageIndex){
        // Per-user hidden file in the book folder; user 7 gets ".7_status.json" holding
        // {"last_read_page": n}.
        String savePath=bookPath+ File.separator+"."+userId+"_status.json";
        DebugLog.d("savePath:"+savePath);
        JSONObject obj=new JSONObject();
        try {
            obj.put("last_read_page",lastPageIndex);
        } catch (JSONException e) {
            DebugLog.e(e.getMessage());
        }
        FileUtil.saveFile(obj.toString(),savePath);
    }
    /**
     * 取书籍最后阅读的页码
     */
    private int getBookLastReadPage(String bookPathString){
        // Returns 0 when the file is missing or empty, the key is absent, or parsing fails.
        int lastPageIndex=0;
        String savePath=bookPathString+File.separator+"."+userId+"_status.json";
        String jsonString= FileUtil.readjasonfile(savePath);
        if(!TextUtils.isEmpty(jsonString)){
            try {
                JSONObject obj=new JSONObject(jsonString);
                if(obj.has("last_read_page")){
                    lastPageIndex=obj.getInt("last_read_page");
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }
        return lastPageIndex;

    }

    @Override
    public void floatingBtnClicked(int id) {
        ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        BookPageView pv = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
        switch (id) {
            case 0:
                // Leaving applies only in states 4, 5, 6 and 7. Any other state ignores this
                // button.
                if (pepstate != 4 && pepstate != 5 && pepstate != 7 && pepstate != 6) {
                    break;
                }
                if(cv!=null){
                    //书写编辑状态退出
                    cv.leaveNoteEditState(pepstate==4 || pepstate==5 || pepstate==6);
                    cv.enableZoom(true);
                }
                pepstate=0;
                // Re-enables page turning that the edit states below disabled.
                setViewPagerCanTurning(true);
                break;
            case 1:
                pepstate=0;
                break;
            case 2:
                // On Mango, playback and any running recording are stopped before state 7 is
                // entered.
                if (CommonUtils.isMangoTop()) {
                    stopPlayRecordAudio();
                    if(flagRecord){
                        stopAudioRecord(mCurrentPageIndex,false);
                        flagRecord = false;
                    }
                }
                pepstate = 7;
                hideTopBottomBar();
                break;
            case 3:
                pepstate=1;
                break;
            case 4:
                pepstate=3;
                break;
            case 5:
                pepstate=2;
                break;
            case 6:
                // Stops KOK playback and sentence auto-flip first, so the page cannot turn while a
                // note is open.
                if (pv != null) {
                    pv.closeplaykokprocessimmediately();
                    pv.resetKokViews();
                    pv.cancelSentenceFlipPage();
                }
                if(cv!=null) {
                    cv.enterNoteEditState(4, false);
                    cv.shrinkToInitStatus();
                    cv.enableZoom(false);
                }
                pepstate = 4;
                // Edit states disable zoom and page turning and hide both bars. Each one logs its
                // operation under the page id, or the page index when the page has none.
                setViewPagerCanTurning(false);
                hideTopBottomBar();
                mCurrentPd.getPageData(mCurrentPageIndex, cpd ->
                        addReadOpeBook(userId, mBookId, (cpd == null || TextUtils.isEmpty(cpd.getPageId()))
                                ? String.valueOf(mCurrentPageIndex) : cpd.getPageId(), "note", 0, "1", "", System.currentTimeMillis(), 0));
                break;
            case 9:
                setViewPagerCanTurning(false);
                if (cv != null) {
                    cv.enterNoteEditState(5,false);
                    cv.shrinkToInitStatus();
                    cv.enableZoom(false);
                }
                pepstate = 5;
                hideTopBottomBar();
                mCurrentPd.getPageData(mCurrentPageIndex, cpd ->
                        addReadOpeBook(userId, mBookId, (cpd == null || TextUtils.isEmpty(cpd.getPageId()))
                                ? String.valueOf(mCurrentPageIndex) : cpd.getPageId(), "cp", 0, "1", "", System.currentTimeMillis(), 0));
                break;
            case 10:
                if(cv!=null){
                    cv.enterNoteEditState(6,false);
                    cv.shrinkToInitStatus();
                    cv.enableZoom(false);
                }
                pepstate = 6;
                if (source.equalsIgnoreCase("pep")) {
                    DebugLog.d("");
                }
                setViewPagerCanTurning(false);
                hideTopBottomBar();
                mCurrentPd.getPageData(mCurrentPageIndex, cpd ->
                        addReadOpeBook(userId, mBookId, (cpd == null || TextUtils.isEmpty(cpd.getPageId()))
                                ? String.valueOf(mCurrentPageIndex) : cpd.getPageId(), "draw", 0, "1", "", System.currentTimeMillis(), 0));
                break;
            case 11:
                recordBtnClicked();
                break;
            case 12:
                PlayRecordBtnClicked();
                break;
            case 14:
                Func.forwardCountView(context, "all", pepSession, mBookId, mBookLandscape);
                break;
            case 15:
                Func.forwardCountView(context, "personal", pepSession, mBookId, mBookLandscape);
                break;
            case 16:
                Func.forwardCountView(context, "history", pepSession, mBookId, mBookLandscape);
                break;
            case 17:
                Func.forwardCountView(context, "today", pepSession, mBookId, mBookLandscape);
                break;
            default:
                break;
        }
    }


    @Override
    public void floatingBtnLongClicked(int id) {
        // Only id 12 has a long-press action.
        if(id==12){
            showDeleteDialog(2);
        }
    }


    public void hideTopBottomBar(){
        // Only hides a bar whose state counter holds 2, the value both counters start with.
        if (2 == mFloatBarShow.get()){
            hideTopFloatBar();
        }
        if (2 == m_bottomGalleryShow.get()){
            hideBottomGallery();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() throws IOException {
        DebugLog.d("录音状态 : 停止录音");
        if(magicView != null){
            // Lets the magic view contract again once recording stops.
            magicView.setCanContract(true);
        }

        if(mBtAutoKok != null) {
            // Visibility is set in a callback, so flagRecord is read when page data arrives. It
            // stays hidden while flagRecord is set; otherwise it shows only if the page has KOK or
            // read-aloud audio.
            mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                if (pageData != null && mAutoKokLayout != null) {
                    DebugLog.e("flagRecord", "flagRecord:" + flagRecord);
                    if (!flagRecord) {
                        mAutoKokLayout.setVisibility(pageData.hasKok() || pageData.hasSreadAudio() ?
                                View.VISIBLE : View.GONE);
                    } else {
                        mAutoKokLayout.setVisibility(View.GONE);
                    }
                }
            });
        }



        if (mp3Recorder != null) {
            mp3Recorder.stopRecord();

            // The non-pep build resets its own recorder icon. On pep, only Mango clears the
            // floating record button.
            if (!source.equalsIgnoreCase("pep")) {
                if (m_bnAudioRecorder != null) {
                    m_bnAudioRecorder.setImageResource(R.drawable.reader_audio_recorder_bg);
                }
            } else if (CommonUtils.isMangoTop()) {
                FloatingBtnsController.getInstance().setRecordBtnSelected(false);
            }
        }
    }
}
