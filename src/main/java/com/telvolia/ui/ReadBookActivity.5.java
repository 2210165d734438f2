package com.telvolia.ui;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.fenvolin.R;
import com.telvolia.ai.AIRecorder;
import com.telvolia.ai.AiStatus;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.db.BookReadOverDB;
import com.telvolia.db.ReaderDB;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.lib.recorder.RecordState;
import com.telvolia.lib.recorder.listener.RecordStateListener;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.ui.widget.MagicView;

import java.io.File;
import java.io.IOException;
import java.util.Base64;
import org.libpag.PAGView;

public class ReadBookActivity extends BaseActivity implements ApiResponseJsonListener,Imutualaction {
    private Context context;
    private Pagesdata mCurrentPd;
    private boolean mAutoKok;//强制开始
    private boolean mBookLandscape;
    private String mBookName;
    private final Handler voiceHandler;
    private BookReadOverDB readbookoverDB;
    private int freePageNum;
    private CustomViewPager mViewPager;

    private RelativeLayout mRlReadBook;
    private ReaderDB readerDB;
    private boolean mDuringScroll;
    private boolean mBookmarkClosed;
    private int mScreenWidth,mScreenHeight;
    private boolean hasShowGuideWord;
    private final Handler mHandler;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    private final Handler m_hscrollwaitautokok;
    private String bookCover;
    private boolean mSpeedConvertState[];
    private MagicView magicView;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private boolean haveFunView;
    private long mBookId;
    private int pageNo;
    private int mReadType; //阅读模式
    private String pepUrlString;
    private long mBookOriginalId;
    private long userId;
    private boolean isPlaying;
    private String pepRole;
    private String jobType;
    /**
     * Static, so the value is shared by every instance. "pep" switches several branches, mostly
     * compared case-sensitively, but case-insensitively in some places.
     */
    public static String source = "jr";
    private int mCurrentPageIndex;
    private int mTotalCount;
    private LinearLayout ll_ai_action;
    private ImageView iv_ai_action;
    private TextView tv_ai_action;
    private ImageView iv_mode_switch;
    private ImageView iv_jr_logo_left;
    private ImageView iv_play_controller;
    private View rl_ai_status;
    private TextView tv_ai_status;
    private ImageView iv_tv_switch_mode;
    private ImageView iv_tv_change_book;
    private LinearLayout ll_tv_controller;
    private TextView tv_volume_left;
    private TextView tv_volume_right;
    private ImageView ivReaderLeft;
    private ImageView ivReaderRight;
    float m_fratio;


    private PAGView pagView_ai_thinking;
    private PAGView pagView_ai;

    private AIRecorder aiRecorder;
    private long mLastActivityStartTime;
    private Mp3RecorderManager mp3Recorder;

    private void prepareData() {
        mCurrentPd.parseBookData(data -> {
                if(!source.equals("pep")){
                    mTotalCount = data.getPages().size();
                    //useSpeedPlayer false 不开启
                    mSpeedConvertState = new boolean[mTotalCount];
                    if(DefaultSettings.useSpeedPlayer()){
                        for(int j=0;j<mTotalCount;j++){
                            mSpeedConvertState[j] = true;
                        }
                    }
                }
                mBookmarkClosed=mCurrentPd.getBookMarkClosed();
                DebugLog.d("mTotalCount:"+mTotalCount);
                if(CommonUtils.showDialogStyle()){
                    setWindow(data.getW(),data.getH());
                }
                try{
                    // The book width and height are passed for both size pairs. On failure
                    // m_fratio keeps its previous value, and the error is only logged.
                    m_fratio = DefaultSettings.getToScreenRatio(mScreenWidth, mScreenHeight,data.getW(), data.getH(), data.getW(), data.getH());

                }catch (Exception e){
                    DebugLog.e(e.getMessage());
                }
                DebugLog.d("WebSocket prepareData showView");
                showView();
        });
        DebugLog.d("WebSocket prepareData mTotalCount");
        DebugLog.d("mTotalCount:"+mTotalCount);
        int lastReadInnerPage = getLastReadInnerPage();
        // The last-read page is restored only when freePageNum is 0. Otherwise mCurrentPageIndex
        // is left as it was.
        if(freePageNum == 0){
            mCurrentPageIndex = lastReadInnerPage;
        }
        // The pep source overrides the restored page. A positive pageNo is mapped through
        // getPepCurrentNo, and anything else starts at page 0.
        if(source.equalsIgnoreCase("pep")){
            if(pageNo > 0 )
            {
                mCurrentPageIndex =  mCurrentPd.getPepCurrentNo(pageNo);
            }
            else{
                mCurrentPageIndex = 0;
            }
        }
        DebugLog.d("mCurrentPageIndex= "+mCurrentPageIndex);
        int flag = mCurrentPd.getTextPageIndex(mCurrentPageIndex);
        // An "enter" operation is recorded only for a positive text page index.
        if(flag > 0 ){
            DebugLog.d("update flag  "+flag);
            if(readerDB!=null){
                readerDB.pageOperation(userId,"enter",mBookId,flag,"");
            }
        }
        if(!source.equals("pep")){
            if(readbookoverDB!=null){
                readbookoverDB.readPage(userId,mBookId,mCurrentPageIndex);
            }
        }
    }
    private void setWindow(int w, int h) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The height is the smaller of the screen width and the scaled screen height, and the
        // width follows the book's aspect. With 1920x1080, rat 0.9 and a 1024x768 book, temp =
        // min(1920, 972) = 972 and the width is 972*1024/768 = 1296. h must not be zero, or the
        // division throws.
        int temp = (int)Math.min(dm.widthPixels, dm.heightPixels*CommonUtils.rat);
        mScreenHeight = temp;
        mScreenWidth = temp*w/h;
        lp.width = mScreenWidth;
        lp.height = mScreenHeight;
        DebugLog.d("mScreenWidth:"+mScreenWidth+",mScreenHeight:"+mScreenHeight+",bookWidth:"+w+",bookHeight:"+h+",s1:"+mScreenWidth/mScreenHeight+",s2:"+w/h);
        getWindow().setAttributes(lp);
    }

    private void getScreenSize(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // The checks run in priority order. Primary version wins, then dialog style, then forced
        // landscape, then the book's own orientation.
        if(CommonUtils.isPrimaryVersion()){
            mScreenWidth = CommonConstants.fullScreenWidth;
            mScreenHeight = CommonConstants.fullScreenHeight;
        }
        else if(CommonUtils.showDialogStyle()){
            mScreenWidth = (int)(mScreenWidth*CommonUtils.rat);
            mScreenHeight = (int)(mScreenHeight*CommonUtils.rat);
        }else if(CommonUtils.isShowLandspace()){
            mScreenWidth = Math.max(dm.widthPixels, dm.heightPixels);
            mScreenHeight = Math.min(dm.widthPixels, dm.heightPixels);
            // Integer math: b is 3 or more when height/width is at least 0.75. For 1920x1080,
            // 4*1080/1920 = 2 and the height is kept; for 1024x768, b = 3 and the height becomes
            // 800.
            int b=4*mScreenHeight/ mScreenWidth;
            if(b>=3){
                mScreenHeight =800;
            }
        }
        else{
            if(mBookLandscape){
                // Phones in landscape use the full-window constants, taking the larger as width,
                // instead of the display metrics.
                if(TDevice.isPhone(mContext)){
                    mScreenWidth = Math.max(CommonConstants.fullWindowHeight, CommonConstants.fullWindowWidth);
                    mScreenHeight = Math.min(CommonConstants.fullWindowHeight, CommonConstants.fullWindowWidth);
                    DebugLog.d("isAllScreenDevice mScreenWidth:"+mScreenWidth+",mScreenHeight:"+mScreenHeight);
                }
                else{
                    mScreenWidth = Math.max(dm.widthPixels, dm.heightPixels);
                    mScreenHeight = Math.min(dm.widthPixels, dm.heightPixels);
                }

            }else{
                mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
                mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
            }
        }


    }

    /**
     * 检查{@link File mp3File}是否有效，如果小于 1kb直接判断无效
     * 否则通过{@link MediaMetadataRetriever} 获取音频的 duration 从而判断音频文件是否损坏
     * @param mp3File mp3文件
     * @return 时长大于800毫秒时为true
     */
    public static boolean isValidMp3File(File mp3File) {
        // Files under 1024 bytes are rejected before any decoding. After that, only a readable
        // duration strictly over 800 ms counts as valid. A duration of exactly 800, a missing
        // duration or any exception gives false.
        if (mp3File == null || !mp3File.exists() || mp3File.length() < 1024) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mp3File.getAbsolutePath());
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(durationStr)) {
                return false;
            }
            long duration = Long.parseLong(durationStr);
            DebugLog.e("说话 duration:"+duration);
            if (duration > 800) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                // release() is declared to throw IOException, so it needs its own catch inside
                // finally.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void initAiRecorder() {
        // In this case no recorder is created or wired.
        if(CommonUtils.isLeShengHuo()){
            return;
        }
        aiRecorder = new AIRecorder();
        aiRecorder.setRecordResultListener((File file) -> {

            DebugLog.d("录音结果");
            // Outside auto-read, a result that arrives while the current page is playing is
            // dropped, and the status returns to REST. Nothing is sent.
            if(!ReadModeUtils.getAutoRead()){
                BookPageView currentPageView = mBookViewPagerAdapter.getbookpageview(mViewPager.getCurrentItem());
                if(currentPageView!=null && currentPageView.isPlaying()){
                        loadAiStatus(AiStatus.REST);
                    return;
                }
            }
            // A result is also dropped while mp3Recorder is recording, so the two recorders never
            // feed the chat together.
            if(mp3Recorder!=null && mp3Recorder.isRecording()){
                loadAiStatus(AiStatus.REST);
                return;
            }

            boolean validMp3File = isValidMp3File(file);
            DebugLog.d("说话 WebSocket 11validMp3File:"+validMp3File);
            DebugLog.d("说话 WebSocket invalid:"+aiRecorder.isInvalid());
            // A recorder-flagged invalid take or a file that fails isValidMp3File resets the
            // status, and nothing is sent.
            if(aiRecorder.isInvalid()||!validMp3File){
                DebugLog.d("说话 WebSocket 录音无效");
                loadAiStatus(AiStatus.REST);
                return;
            }
            // The whole file is read into memory and encoded with java.util.Base64, which Android
            // provides from API level 26.
            byte[] bytes = FileIOUtils.readFile2BytesByStream(file);
            String base64Audio = Base64.getEncoder().encodeToString(bytes);
            sendChatMsg(base64Audio);
        });
        aiRecorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordState state) {

                switch (state) {
                    case STOP:
                        DebugLog.d("停止");
                        loadAiStatus(AiStatus.WAITING);
                        break;
                    case RECORDING:
                        DebugLog.d("录音中");
                        loadAiStatus(AiStatus.LISTENING);
                        break;
                    case FINISH:
                        DebugLog.d("录音结束");
                        loadAiStatus(AiStatus.THINKING);
                        break;
                    case PAUSE:
                        DebugLog.d("暂停中");
                        loadAiStatus(AiStatus.WAITING);
                        break;
                    case IDLE:
                        DebugLog.d("空闲中");
                        // In auto-read mode IDLE leaves the status at whatever the last state set.
                        if(!ReadModeUtils.getAutoRead()){
                            loadAiStatus(AiStatus.REST);
                        }

                        break;
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
    private void initView(){
        initAiRecorder();

        DebugLog.d("时间："+ DateUtils.transferLongToDate(DateUtils.FORMAT_FULL,System.currentTimeMillis()));
        iv_jr_logo_left = findViewById(R.id.iv_jr_logo_left);
        // initBottomGallery and initHotAreaView are posted 10 ms later instead of running inline.
        mHandler.postDelayed(()->{
            initBottomGallery();
            initHotAreaView();
        },10);

        rl_ai_status = findViewById(R.id.rl_ai_status);
        tv_ai_status = findViewById(R.id.tv_ai_status);
        ll_ai_action = findViewById(R.id.ll_ai_action);
        iv_ai_action = findViewById(R.id.iv_ai_action);
        tv_ai_action = findViewById(R.id.tv_ai_action);
        iv_mode_switch = findViewById(R.id.iv_mode_switch);
        iv_play_controller = findViewById(R.id.iv_play_controller);
        ll_tv_controller = findViewById(R.id.ll_tv_controller);
        iv_tv_switch_mode = findViewById(R.id.iv_tv_switch_mode);
        iv_tv_change_book = findViewById(R.id.iv_tv_change_book);
        pagView_ai = findViewById(R.id.pagView_ai);
        pagView_ai_thinking = findViewById(R.id.pagView_ai_thinking);
        mViewPager = findViewById(R.id.vp_bookpage);
        tv_volume_left = findViewById(R.id.tv_volume_left);
        tv_volume_right = findViewById(R.id.tv_volume_right);
        ivReaderLeft = findViewById(R.id.iv_tv_reader_left);
        ivReaderRight= findViewById(R.id.iv_tv_reader_right);
        setBookTopFloatBar(mBookName);
        if(mCurrentPageIndex==0){
            showBookMark();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int maxWidth = mBookLandscape?Math.max(dm.widthPixels, dm.heightPixels):Math.min(dm.widthPixels, dm.heightPixels);
        // The status text is limited to the screen's book-oriented width minus dp_200.
        tv_ai_status.setMaxWidth(maxWidth - (int)getResources().getDimension(com.telvolia.corelib.R.dimen.dp_200));
        // Returning true consumes the touch, so the pager does not swipe. In read type 2 touches
        // always pass through. Otherwise they are blocked while magicView cannot be touched, or
        // while it is not kept to the side or is rotating.
        mViewPager.setOnTouchListener((v, event) -> {
            if(mReadType==2){
                return false;
            }
            if(magicView!=null){
                if(!magicView.canTouch()){
                    return true;
                }else if(magicView.canTouch() && !magicView.isKeepSide()){
                    magicView.checkPosition();
                }
                if(!magicView.isKeepSide() || magicView.isRotating()){
                    DebugLog.d("");
                    magicView.setCanDrag(true);
                    mDuringScroll = false;
                    return true;
                }
            }
            return false;
        });
        // With saving disabled, the pager does not restore its own position, so the start page
        // always comes from mCurrentPageIndex.
        mViewPager.setSaveEnabled(false);
        // The adapter takes the screen size and start page as they stand at this point.
        mBookViewPagerAdapter = new BookViewPagerAdapter(mCurrentPd,this, (int) mBookId,mBookOriginalId,mReadType,this,pepUrlString,mBookLandscape,bookCover,mRlReadBook,mScreenWidth,mScreenHeight,haveFunView,mCurrentPageIndex,safeRect);
        mViewPager.setAdapter(mBookViewPagerAdapter);
        DebugLog.d("时间："+ DateUtils.transferLongToDate(DateUtils.FORMAT_FULL,System.currentTimeMillis()));
        DebugLog.d("mCurrentPageIndex :"+mCurrentPageIndex);
        // Page 0 is the pager's default, so only later pages need an explicit jump.
        if(mCurrentPageIndex>0){
            mViewPager.setCurrentItem(mCurrentPageIndex);
            if(mCurrentPageIndex == mBookViewPagerAdapter.getCount()-1 && !TextUtils.isEmpty(jobType)){
                showSubmitJobView();
            }
        }
        // The listener is added after the initial setCurrentItem, so jumping to the restored page
        // does not reach pageChangeListener.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mLastActivityStartTime = System.currentTimeMillis();

        //自动强制开始
        if(mCurrentPageIndex>0){
            // Message 5 carries the page index in arg1 and is delayed 600 ms. If mAutoKok is set
            // but the handler is null, nothing is sent.
            if(mAutoKok&&m_hscrollwaitautokok!=null)//强制开始
            {
                Message m_automsg=new Message();
                m_automsg.what=5;
                m_automsg.arg1=mCurrentPageIndex;
                m_hscrollwaitautokok.sendMessageDelayed(m_automsg, 600);
            }else if(!mAutoKok){
                setautokokstatus(1);
            }
        }
        if (source.equalsIgnoreCase("pep")) {
           int topheight = (int)getResources().getDimension(R.dimen.topbar_height);
           // The bottom space is the thumbnail height plus the gallery margin on both sides.
           int bottomheight = (int)getResources().getDimension(R.dimen.thumbnail_height)+ (int)getResources().getDimension(R.dimen.bottomgallery_margin)*2;
            int margin = (int) getResources().getDimension(R.dimen.booksetting_btn_margin);
            FloatingBtnsController.getInstance().init(context, mRlReadBook, margin, topheight, bottomheight, mScreenWidth, mScreenHeight, this, userId, String.valueOf(mBookId), pepRole);
            mCurrentPd.getPageData(mCurrentPageIndex, pagedata -> {
                    String  pageid ="";
                    if(pagedata != null && !TextUtils.isEmpty(pagedata.getPageId())){
                        pageid = pagedata.getPageId();
                    }
                    else{
                        // Falls back to the page index as text when the page has no id.
                        pageid = String.valueOf(mCurrentPageIndex);
                    }
                    FloatingBtnsController.getInstance().setPageIndex(pageid);
            });
            // On the first page the buttons are configured and then hidden.
            if(mCurrentPageIndex == 0)
            {
                FloatingBtnsController.getInstance().showFloatingBtns(false, false,
                        false, PreferenceUtils.getShowNotepad(context),
                        PreferenceUtils.getShowClipboard(context), PreferenceUtils.getShowScrawl(context),
                        false, false);
                FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
            }
        }
        // The logo is shown on every page except the last.
        if (mBookViewPagerAdapter != null  && mCurrentPageIndex != mBookViewPagerAdapter.getCount()-1) {
            showLogoView();
        }
        ivReaderLeft.setOnClickListener(v -> {
            if (mCurrentPageIndex > 0) {
                mViewPager.setCurrentItem(mCurrentPageIndex - 1);
            }
        });
        ivReaderLeft.setOnLongClickListener((v) -> {
            DebugLog.d("v:" + v);
            voiceHandler.removeMessages(3);
            // A long press cancels any pending message 3 and posts message 1 after 300 ms.
            // Releasing removes 1 and sends 3 at once.
            voiceHandler.sendEmptyMessageDelayed(1, 300);
            return true;
        });
        ivReaderLeft.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DebugLog.d("手松开");
                voiceHandler.removeMessages(1);
                voiceHandler.sendEmptyMessage(3);
            }
            // Returning false lets click and long-click handling still run on this view.
            return false;
        });

        ivReaderRight.setOnClickListener(v -> {
            // There is no upper bound check here. ViewPager clamps an index past the last page.
            mViewPager.setCurrentItem(mCurrentPageIndex + 1);
        });
        ivReaderRight.setOnLongClickListener((v) -> {
            DebugLog.d("v:" + v);
            voiceHandler.removeMessages(3);
            voiceHandler.sendEmptyMessageDelayed(2, 300);
            return true;
        });
        ivReaderRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DebugLog.d("手松开");
                // On the right button, release removes message 2 and delays message 3 by 2000 ms.
                voiceHandler.removeMessages(2);
                voiceHandler.sendEmptyMessageDelayed(3, 2000);
            }
            return false;
        });

        showActionButton();
    }

    /**
     * Only YTJ devices change the arrows. The first page hides the left one, and the last page
     * hides both.
     */
    private void showActionButton() {
        if(CommonUtils.isYTJ()){
            if (mCurrentPageIndex == 0){
                ivReaderLeft.setVisibility(View.GONE);
                ivReaderRight.setVisibility(View.VISIBLE);
            }else if(mCurrentPageIndex == mBookViewPagerAdapter.getCount()-1){
                ivReaderLeft.setVisibility(View.GONE);
                ivReaderRight.setVisibility(View.GONE);
            }else{
                ivReaderLeft.setVisibility(View.VISIBLE);
                ivReaderRight.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showGuideView(){
        try {
            boolean hasShowGuide = PreferenceUtils.getPrefBoolean(context,"GUIDE_WORD", false);
            if(mCurrentPd==null || hasShowGuide){
                return;
            }
            // No guide is shown in read type 2, or once the GUIDE_WORD preference is set. Errors
            // are only logged.
            if(mReadType==2){
                return;
            }
            mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                if (pageData != null && mBookViewPagerAdapter!=null) {
                    addGuideWord(pageData,mBookViewPagerAdapter.m_iviewXoffset,mBookViewPagerAdapter.m_iviewYoffset);
                }
            });
        }catch (Exception e){
            DebugLog.e(e.getMessage());
        }
    }

    public void addGuideWord(PageData pageData,int xoffset,int yoffset){
       boolean hasShowGuide = PreferenceUtils.getPrefBoolean(context,"GUIDE_WORD", false);
        // The preference is checked again because this method is public. The page must have more
        // than one dictionary word and guide info.
        if(pageData!=null
                && pageData.getDictWordRegion()!=null
                && !hasShowGuide
                && pageData.getDictWordRegion().getDictSize()>1
                && pageData.getDictWordRegion().getGuideWordInfo()!=null){
           // hasShowGuideWord blocks a repeat within this activity even before the preference is
           // saved.
           if(hasShowGuideWord){
               return;
           }
            initGuideWord(true,pageData,xoffset,yoffset);
        }
    }
}
