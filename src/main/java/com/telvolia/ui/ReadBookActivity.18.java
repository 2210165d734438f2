package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.fenvolin.R;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.OperMap;
import com.telvolia.bean.ShareBtns;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.bean.StoryCardInfo;
import com.telvolia.bookreader.gestureguide.GestureGuideLayout;
import com.telvolia.bookreader.ghostanimation.GhostController;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.ReaderDB;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.download.JrDownloadManager;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReaderConstants;
import com.telvolia.ui.widget.MagicView;
import com.telvolia.utils.event.TakePhotoEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener{
    private Context context;
    private GestureGuideLayout guideLayout;
    private RelativeLayout mBookMarkLayout;
    private int mScreenWidth;
    private int mScreenHeight;
    private RelativeLayout mRlReadBook;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private int mCurrentPageIndex;
    private Pagesdata mCurrentPd;
    private long mBookId;
    private ReaderDB readerDB;
    private long mBookOriginalId;
    /**
     * A value above zero means the word dictionary is showing.
     */
    private final AtomicInteger m_bworddictisshow = new AtomicInteger(0);
    private boolean flagRecord;
    private RelativeLayout mBottomGalleryLayout;
    private RelativeLayout mRlBookTopMenuBar;
    private String h5webVersion;
    private String pepUrlString;
    private String bookPath;
    private PepOperationDB pepOpeDB;
    private GhostController mGhostController;
    private long userId;
    private String token;
    private final Handler mHandler;
    //魔法书
    private MagicView magicView;

    //kok提示
    private ImageView m_bnautokok_animiv;
    private Button mBtShowTrans;
    private int mShowTrans;
    private final Handler mShowKokAnimHandler;
    private boolean mAutoKok;
    private Timer m_kokwaitwav;
    private TimerTask m_kokwaitwavTask;

    @Override
    public void showSentenceTrans(String content, int xpos, int ypos, int pageIndex) {
        // Sentence translations that arrive for a page other than the current one are ignored.
        if (pageIndex == mCurrentPageIndex)
            showTransLayout(content, xpos, ypos, true);
    }

    /**
     * 是否支持鬼灵游戏
     */
    public boolean SUPPORT_GHOST;
    /**
     * 显示手势引导
     * @param hotAreaAdvData
     */
    public void showGestureGuide(ArrayList<HotAreaAdvData> hotAreaAdvData) {
        if (guideLayout != null) {
            guideLayout.setHotAreaAdvList(hotAreaAdvData);
            guideLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 解析hotareadv，判断是否需要显示手势引导
     * @param hotAreaAdvList
     * @return 有尚未显示过的手势引导时返回true
     */
    public boolean needShowGestureGuide(ArrayList<HotAreaAdvData> hotAreaAdvList) {
        // Returns true at the first valid hot area whose guide has not yet been marked as shown in
        // preferences. The other entries are not checked after that.
        int listSize = hotAreaAdvList.size();
        for (int i = 0; i < listSize; i++) {
            HotAreaAdvData hotData = hotAreaAdvList.get(i);
            // helerdata takes priority. localdata is looked at only when helerdata is missing,
            // invalid or has type 0.
            if (hotData.helerdata != null && hotData.helerdata.isValid && hotData.helerdata.defaultImgType != 0) {
                switch (hotData.helerdata.defaultImgType) {
                    case 1:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideVideo")) return true;
                        break;
                    case 2:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideZoom")) return true;
                        break;
                    case 3:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideInfo")) return true;
                        break;
                    case 4:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideAudio")) return true;
                        break;
                    case 5:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideGalleryInfo")) return true;
                        break;
                    case 6:
                        // The H5 guide counts only when H5 support is on, even if it has never
                        // been shown.
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideH5Info") && ReaderConstants.SUPPORT_H5) return true;
                        break;
                }

            } else if (hotData.localdata != null && hotData.localdata.isValid) {
                switch (hotData.localdata.type) {
                    case 0:
                        if (hotData.localdata.source != null && !hotData.localdata.source.isEmpty()
                                && !TextUtils.isEmpty(hotData.localdata.source.get(0))) {
                            // The image is decoded only to compare its size with the hot area, and
                            // is recycled straight after measuring.
                            Bitmap hotAreaAdv = safeGenerateHotAreaAdvBitmap(FileUtil.getEncodeFilePath(hotData.localdata.source.get(0), hotData.localdata.encodeType > 0));
                            if (hotAreaAdv != null) {
                                int hotAreaWidth = hotData.localdata.right - hotData.localdata.left;
                                int imageWidth = hotAreaAdv.getWidth();
                                int hotAreaHeight = hotData.localdata.bottom - hotData.localdata.top;
                                int imageHeight = hotAreaAdv.getHeight();
                                // The image scrolls in a direction where it is larger than the hot
                                // area. For example, a 300x200 area with a 500x150 image needs
                                // only the horizontal scroll guide.
                                boolean fristHScroll = hotAreaWidth < imageWidth;
                                boolean fristVScroll = hotAreaHeight < imageHeight;
                                hotAreaAdv.recycle();
                                if (fristHScroll && fristVScroll) {
                                    if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideAllScroll")) return true;
                                } else if (fristHScroll) {
                                    if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideHScroll")) return true;
                                } else if (fristVScroll) {
                                    if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideVScroll")) return true;
                                }
                            }
                        }
                        break;
                    case 3:
                        if (hotData.localdata.source != null && !hotData.localdata.source.isEmpty()
                                && !PreferenceUtils.getGestureGuideSpValue(context, "GuideGallery")) {
                            return true;
                        }
                        break;
                }
            }
        }
        return false;
    }

    /**
     * 下载贴卡
     */
    private void downloadStoryCard() {
        if (storyCardInfo == null || storyCardInfo.card == null || TextUtils.isEmpty(storyCardInfo.card.card_img_url))
            return;
        String url = storyCardInfo.card.card_img_url;
        // The file name is everything after the last '/'. If the URL has no slash, lastIndexOf
        // returns -1 and the whole URL is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(bookPath, fileName);
        // An existing file counts as already downloaded, so a partial file left on disk is never
        // fetched again.
        if (file.exists())//已经下载过，不重复下载
            return;

        JrDownloadManager.createDownloadTask(url, file.getAbsolutePath(), new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                DebugLog.d("targetFilePath:" + task.getTargetFilePath());
                // The download callback is not guaranteed to run on the UI thread, so completion
                // is passed on through the handler as message 0.
                storyCardHandler.sendEmptyMessage(0);
            }
        })
                .start();
    }

    private RelativeLayout storyCardLayout;
    private ImageView storyCardIv;
    private StoryCardInfo storyCardInfo;
    private Bitmap storyCardBitmap;
    private int storyCardWidth;
    private int storyCardHeight;

    private int showRangeW;
    private int showRangeH;
    private int showRangeLeft;
    private int showRangeTop;

    private final Handler storyCardHandler;

    /**
     * 初始化贴卡效果
     */
    private void initStoryCard() {
        if (storyCardInfo == null || !storyCardInfo.available) return;
        //以2048为基准计算贴卡的缩放比例
        float scale = Math.max(mScreenWidth, mScreenHeight) / 2048f;
        String url = storyCardInfo.card.card_img_url;
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(bookPath, fileName);
        if (file.exists()) {
            storyCardBitmap = BitmapFactory.decodeFile(bookPath + File.separator + fileName);
            // The size is computed only while it is still zero, so a size set earlier is kept. For
            // example, on a 1280x800 screen the scale is 0.625, so a 400 px wide card image
            // becomes 250 px.
            if (storyCardWidth == 0) {
                storyCardWidth = (int) (storyCardBitmap.getWidth() * scale);
            }
            if (storyCardHeight == 0) {
                storyCardHeight = (int) (storyCardBitmap.getHeight() * scale);
            }
        }

        // If the card file is not on disk yet, the view is still added, using whatever size and
        // bitmap were set before.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(storyCardWidth, storyCardHeight);
        storyCardIv = new ImageView(context);
        storyCardIv.setBackground(new BitmapDrawable(storyCardBitmap));
        mRlReadBook.addView(storyCardIv, layoutParams);
        storyCardIv.setVisibility(View.GONE);
        storyCardIv.setOnClickListener(view -> {
            ApiReader.getStoryCard(storyCardInfo.card.card_code, storyCardInfo.cardPieceNums, ReadBookActivity.this);
        });

        //掉落范围：避开作品偏移量、顶部工具栏和底部栏，并留出贴卡自身的宽高
        int bottomBarHeight = mBottomGalleryLayout.getHeight();
        int topBarHeight = mRlBookTopMenuBar.getHeight();
        int xOff = mBookViewPagerAdapter.getXoffset();
        int rightOffset = mScreenWidth - mBookViewPagerAdapter.getXoffset() - storyCardWidth;
        int yOff = mBookViewPagerAdapter.getYoffset();
        // The bottom limit uses the larger of the page's y offset and the bottom bar height, so
        // the card never drops onto the bar.
        int bottomOffset = mScreenHeight - Math.max(mBookViewPagerAdapter.getYoffset(), bottomBarHeight) - storyCardHeight;

        showRangeLeft = xOff;
        // The top limit is the lower of the page's top edge and the bottom of the toolbar.
        showRangeTop = Math.max(yOff, topBarHeight);

        // The width left for the card's left edge. For example, with a 1920 px screen, an x offset
        // of 100 and a 200 px card, rightOffset is 1620, so showRangeW is 1520 and the left margin
        // falls in 100..1619.
        showRangeW = rightOffset - showRangeLeft;
        showRangeH = bottomOffset - showRangeTop;

        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        storyCardLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.storycard_inpage_layout, null);
        mRlReadBook.addView(storyCardLayout, infoLayoutParams);
        storyCardLayout.setVisibility(View.GONE);
        // This layer consumes every touch, so the pages underneath get no touches while the card
        // info is showing.
        storyCardLayout.setOnTouchListener((v, event) -> true);
        ImageView storyCardInfoIv = storyCardLayout.findViewById(R.id.storycard_iv);
        storyCardInfoIv.setImageBitmap(storyCardBitmap);

        TextView storyCardInfoTv = storyCardLayout.findViewById(R.id.storycard_info_tv);
        storyCardInfoTv.setText(getResources().getString(R.string.storycard_title1) + "\"" + storyCardInfo.card.card_name + "\"" + getResources().getString(R.string.storycard_title2) + "X" + storyCardInfo.cardPieceNums);
        Button storyCardInfoBtn = storyCardLayout.findViewById(R.id.storycard_btn);
        storyCardInfoBtn.setOnClickListener(view -> {
            // Marking the card unavailable makes initStoryCard return early from now on, so the
            // card is not dropped again.
            storyCardInfo.available = false;
            storyCardLayout.setVisibility(View.GONE);
        });
    }

    /**
     * 释放贴卡显示的图片
     */
    private void releaseStoryCard() {
        //释放回收内存
        if (storyCardIv != null)
            storyCardIv.setBackgroundDrawable(null);
        // The bitmap is recycled only once and then nulled, so calling this again is harmless. The
        // background is cleared first so the view no longer draws the recycled bitmap.
        if (storyCardBitmap != null && !storyCardBitmap.isRecycled()) {
            storyCardBitmap.recycle();
            storyCardBitmap = null;
        }
    }

    private void displayStoryCard() {
        if (storyCardIv == null) return;
        mCurrentPd.getPageData(mCurrentPageIndex, pagedata -> {
            if (storyCardInfo == null) return;
            initStoryCard();
            // The card appears only on its own page, and only after that page's data has been
            // downloaded. On every other page it is hidden.
            if (storyCardInfo.showPageIndex == mCurrentPageIndex) {
                if (pagedata != null && pagedata.downloaded) {
                    showStoryCard();
                }
            } else {
                storyCardIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示贴卡效果
     */
    private void showStoryCard() {
        if (storyCardIv == null) return;
        Random rand = new Random();
        // Random.nextInt needs a positive bound and throws for zero or a negative one. A range
        // that collapsed because the card is larger than the free area therefore just skips
        // showing the card.
        if (showRangeW <= 0 || showRangeH <= 0) return;
        int leftMargin = showRangeLeft + rand.nextInt(showRangeW);
        int topMargin = showRangeTop + rand.nextInt(showRangeH);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storyCardIv.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        storyCardIv.setLayoutParams(layoutParams);
        // The pivot is the card's centre (width >> 1, height >> 1), so the random rotation turns
        // the card in place instead of around its corner.
        storyCardIv.setPivotX(storyCardWidth >> 1);
        storyCardIv.setPivotY(storyCardHeight >> 1);
        storyCardIv.setRotation(rand.nextInt(360));//随机角度
        storyCardIv.setVisibility(View.VISIBLE);
        // The card fades in while scaling from 20% to full size about its centre, over 800 ms.
        // Since fillAfter is false, the view's own rotation and margins stay in effect afterwards.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation aAnimation = new AlphaAnimation(0, 1);
        //设置从无到有的过程
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        set.addAnimation(aAnimation);
        set.addAnimation(scaleAnimation);
        set.setInterpolator(new LinearInterpolator());   //为动画设置插值器
        set.setDuration(800);    //动画的执行时间
        set.setFillAfter(false);                   //动画执行完后是否停留在执行完的状态
        set.setFillBefore(false);              //是否在动画之前停留到第一帧
        set.setRepeatMode(Animation.REVERSE);   //设置重复模式
        set.setRepeatCount(0);   //设置动画重复次数，-1表示无限循环
        storyCardIv.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void onEvent(TakePhotoEvent event) {
        // A photo reading record is written only when the event's eventType is true.
        if (event != null && event.eventType) {
            DebugLog.d("-------TakePhotoEvent----------点击拍照按钮");
            readerDB.bookReadMode(userId, "photo", mBookId);//记录阅读
        }
    }

    private void addReadOpeBook(final long userId, final long mBookId, String type, String value,  long score,  String keyword, String subType,  long teacherId,  long currentPage) {
        if (pepOpeDB != null){
            pepOpeDB.addReaderOperation(userId,mBookId, type, value, score, keyword, subType, teacherId, currentPage, null);
        }
    }

    private void addResToolOperation(final long userId, final long mBookOriginalId,
                                  final String subType,final String skill, final PepResource pepResource,final long currentPage){
        if (pepOpeDB != null){
            pepOpeDB.addResToolOperation(userId,String.valueOf(mBookOriginalId),subType, skill,pepResource,currentPage, null);
        }
    }

    /**
     * 跳转到H5页面
     *
     * @param bookPath
     * @param isNeedUnZip
     * @param pageindex
     * @param pantsBookCode
     */
    private void toWebView(final String bookPath, final boolean isNeedUnZip, final int pageindex, final String pantsBookCode) {
        final ContainerView webViewLayout = mBookViewPagerAdapter.getbookcontainerview(pageindex);
        final String finalPath = FileUtil.getEncodeFilePath(bookPath, isNeedUnZip);
        // Only a path that needs decoding is registered with the page's container view. A plain
        // path is passed through as it is.
        if (isNeedUnZip) {
            webViewLayout.addDecodeTempFilePath(finalPath);
        }
        mCurrentPd.getPageData(mCurrentPageIndex, pagedata -> {
            Intent webIntent = new Intent();
            webIntent.putExtra("uid", userId);
            webIntent.putExtra("bid", mBookOriginalId);
            // Falls back to the page index when the page has no id of its own.
            String pg = "";
            if (pagedata != null && !TextUtils.isEmpty(pagedata.getPageId()))
                pg = pagedata.getPageId();
            else
                pg = String.valueOf(mCurrentPageIndex);
            webIntent.putExtra("pg", pg);
            webIntent.putExtra("pepUrl", pepUrlString);
            webIntent.putExtra("res_id", pantsBookCode);
            webIntent.putExtra("h5webVersion", h5webVersion);
            webIntent.setClass(context, WebViewActivity.class);
            webIntent.putExtra("url", "file://" + finalPath);
            context.startActivity(webIntent);
        });
    }

    private void toHttpView(String url) {

        DebugLog.d("path:" + url);
        WebViewUtils.openSystemWebView(context, url);
    }


    /**
     * 单词翻译
     *
     * @param xpos
     * @param ypos
     * @param frompopuptext
     */
    private void transOrPopupTextClicked(String url, int xpos, int ypos, boolean frompopuptext) {
        DebugLog.d("翻译");
        initTransLayout();
        // The button works as a toggle. A second click hides the translation, and the button's
        // selected state always follows mShowTrans.
        if (mShowTrans > 0) {//已经显示，关闭翻译，并且取消翻译状态
            hideTransLayout();
        } else {
            mShowTrans = 1;
            baiduMtjEvent("RE_main", "翻译");
            // A value above zero means the dictionary is showing, and it is closed before the
            // translation appears.
            if (m_bworddictisshow.get() > 0)//隐藏字典
                backpressclosedictionary(true);
            if (readerDB != null)
                readerDB.pageOperation( userId, "trans", mBookId, mCurrentPageIndex, "");
            //显示翻译
            showTransLayout(url, xpos, ypos, frompopuptext);
        }
        mBtShowTrans.setSelected(mShowTrans > 0);
    }

    /**
     * 获取书本运营信息
     */
    private void requestOperationInfo() {
        // The operation info request starts 2000 ms after this call. A failed request is ignored,
        // so the ghost feature stays off.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PostRequest request = ViseHttp.POST(ApiConstans.getOperInfo())
                        .addParam("bookId", mBookId)
                        .addParams(HttpUtils.getJrCommonParams());
                request.request(new JrRequestCallback<OperMap>() {
                    @Override
                    public void onSuccess(OperMap response) {
                        if (response != null) {
                            DebugLog.d(response.toString());
                            shareBtnList = response.getShareBtns();
                            // Ghost support depends only on whether the response carries hwInfo.
                            SUPPORT_GHOST = response.getHwInfo() != null;
                            mGhostController = new GhostController();
                            // The bookmark layout must exist before init, because the ghost
                            // controller is given it.
                            if (mBookMarkLayout == null)
                                initBookMark(false);
                            mGhostController.init(context, response, bookPath, mScreenWidth, mScreenHeight, mRlReadBook, userId, token, ReadBookActivity.this, mRlReadBook, mBookMarkLayout, mBookViewPagerAdapter);
                            mGhostController.setCurPage(mCurrentPageIndex);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    protected Class<OperMap> getClassType() {
                        return OperMap.class;
                    }
                });
            }
        }, 2000);
    }

    private ConfirmDialog operMapDialog;
    private List<ShareBtns> shareBtnList;
    /**
     * 已抓住幽灵时显示运营信息弹窗
     * @param hwInfo
     */
    public void showOperMapDialog(final OperMap.HwInfo hwInfo) {
        if (hwInfo == null) return;
        // The dialog appears only for a user who has already caught this ghost. The record is kept
        // per user id and ghost id.
        boolean isOldUser = PreferenceUtils.getGhostCatched(context, String.valueOf(userId), hwInfo.getgId());
        if (!isOldUser) return;
        try {
            if (operMapDialog == null) {
                operMapDialog = new ConfirmDialog(this);
            }
            operMapDialog.setTitleText(hwInfo.getgClue() + "\r\n\r\n" + hwInfo.getFunBottomInfo());
            operMapDialog.setCancelText("确定");
            operMapDialog.setOkText("记录");
            operMapDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    operMapDialog.dismiss();
                }

                @Override
                public void ok() {
                    Intent intent = new Intent();
                    // The action name is built from this app's package name.
                    intent.setAction(context.getPackageName() + ".action.jr.web");
                    Bundle bundle = new Bundle();
                    bundle.putString("link", hwInfo.getGhostHistory());
                    bundle.putInt("flag", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });
            // The dialog is reused, so showing it again while it is already visible is avoided.
            if (!operMapDialog.isShowing())
                operMapDialog.show();
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }


    /**
     * 开始 kok等待动画
     */
    private void startKokBtnWaitWavAnim() {
        // Any running timer is stopped first, so repeated calls never leave two timers sending
        // frames.
        stopKokBtnWaitWavAnim();
        m_bnautokok_animiv.setVisibility(View.VISIBLE );
        m_bnautokok_animiv.setAlpha(0.6f);
        m_kokwaitwav = new Timer();
        m_kokwaitwavTask = new TimerTask() {
            // arg1 alternates 0, 1, 0, 1 every 500 ms. The timer runs on its own thread, so frames
            // go through the handler to reach the UI.
            int itimercount=0;
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.arg1=itimercount;
                if(itimercount==0)
                {
                    itimercount++;
                }
                else
                    itimercount=0;
                mShowKokAnimHandler.sendMessage(message);
            }
        };
        // The first frame is sent at once, then one every 500 ms until stopKokBtnWaitWavAnim
        // cancels the timer.
        m_kokwaitwav.schedule(m_kokwaitwavTask,0,500);
    }

    private void stopKokBtnWaitWavAnim() {
        m_bnautokok_animiv.setVisibility(View.GONE );
        try {
            if (m_kokwaitwav != null) {
                m_kokwaitwav.cancel();
                m_kokwaitwav = null;
            }
            if (m_kokwaitwavTask != null) {
                m_kokwaitwavTask.cancel();
                m_kokwaitwavTask = null;
            }
        } catch (Exception exception) {
            DebugLog.e(exception.getMessage());
        }
    }

    private void recordBtnClicked() {
        DebugLog.d("onclick............recorder.........");
        // When continueClick() returns true, the click is ignored and nothing is stopped.
        if (continueClick()) return;

        if(magicView!=null)
        {
            magicView.hideSpeedView();
            magicView.setCanContract(false);
        }
        ContainerView webViewLayout = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        //中断kok 语音识别
        closeKokPlaying();
        //关闭播放
        stopPlayRecordAudio();

        if(!CommonUtils.isMangoTop()) {
            //停止动画
            stopAnim();
        }
        // flagRecord decides between stopping the current recording and starting a new one. Any
        // kok recognition and audio playback are stopped first.
        if (flagRecord) {
            DebugLog.d("停止 录音。。。。。。。。");
            if(webViewLayout!=null)
                webViewLayout.showSreadIcons(true);
            stopAudioRecord(mCurrentPageIndex, false);
            flagRecord = false;
        } else {
            baiduMtjEvent("RE_record", "用户点击录音按钮");
            toRecordAudio();
        }
        // Every record click turns auto kok off.
        mAutoKok=false;
        if(!CommonUtils.isMangoTop()) {
            setautokokstatus(1);
            this.magicView.hideSpeedView();
        }
    }


}
