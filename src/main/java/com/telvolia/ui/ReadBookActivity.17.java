package com.telvolia.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvobex.lib.ShareAction;
import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.platform.CommonPlatform;
import com.zalvobex.lib.share.ShareParams;
import com.fenvolin.R;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.ShareBtns;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.followread.FollowReadActivity;
import com.telvolia.bookreader.followread.LandscapeFollowReadActivity;
import com.telvolia.bookreader.gestureguide.GestureGuideLayout;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.db.ReaderDB;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReaderConstants;
import com.telvolia.ui.dialogs.AlertDialog;
import com.telvolia.ui.takephoto.TakePhotoActivity;
import com.telvolia.ui.widget.InputPopWindow;
import com.telvolia.utils.event.ReadEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {

    private boolean isZh;
    public static String source = "jr";
    private Context context;
    private CustomViewPager mViewPager;
    private ReaderDB readerDB;
    private TextView mTranView;
    private ImageView m_bnAudioPlay;
    private RelativeLayout mRlReadBook;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private List<ShareBtns> shareBtnList;

    private String myCaptureFile_all;
    private String textShare;
    private String titleShare;
    private int flag;
    private String fileName_all;


    private String bookCover;
    private String token;
    private long mBookId;
    private long mBookOriginalId;
    private long userId;
    private int powerOff;
    private int hurdleNo;
    private int activityId;


    private int mScreenWidth;
    private int mScreenHeight;
    private GestureGuideLayout guideLayout;

    private ShowInfo showInfo;
    private String audioPath;

    private int mCurrentPageIndex;
    private String mBookName;
    public int audioType;
    private MediaPlayUtil mediaPlayUtil;
    private Mp3RecorderManager mp3Recorder;
    int REQUEST_FAVORITE;

    private boolean isPlaying;
    private boolean userHasRecord;
    private boolean mSpeedBtnShow;
    private boolean isJRFun;
    private static int[] screen;

    private boolean[] mSpeedConvertState;
    private boolean mBookLandscape;
    boolean evalJob;
    private Pagesdata mCurrentPd;
    private int mTotalCount;
    private boolean mAutoKok;
    private int mReadType;
    private final Handler handlerAudioPermission;

    private void showShareDialog(final String currentAction, final String gotoUrl) {
        new AlertDialog(context).builder().setMsg(getShareTitle(currentAction))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.audio_share_ok), v -> {
                    gotoActivity(gotoUrl, mBookId);// 点击发现
                }).setNegativeButton(context.getString(R.string.audio_share_cancel), v -> {

        })
                .show();
    }

    private void showInputWindow() {
        new InputPopWindow(context)
                .setTitle("请输入您\"诵读\"作品的名称")
                .setOKListener(input -> {
                    shareRecordPlatformClick(true, "chant", input, null);
                })
                .setErrorMessage("请输入分享的标题")
                .show(screen);
    }

    /**
     * Any action other than "chant" or "audioBottle" yields an empty dialog message.
     */
    private String getShareTitle(final String currentAction) {
        String title = "";
        switch (currentAction) {
            case "chant":
                title = context.getString(R.string.chant_share_content);
                break;
            case "audioBottle":
                title = context.getString(R.string.audio_share_content);
                break;
            default:
                break;
        }
        return title;
    }

    private void shareRecordToThird() {
        // Must run before getShareView, because it fills titleShare and textShare, which the
        // callback below reads.
        String gotoUrl = getShareContent();
        // The callback is invoked on both success and failure of the cover save. So the share
        // sheet still opens when saving throws, with myCaptureFile_all naming a file that may not
        // have been written.
        getShareView(o -> {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(titleShare);
            shareParams.setText(textShare);
            shareParams.setImageUrl(myCaptureFile_all);
            shareParams.setWebUrl(gotoUrl);
            shareParams.setShareType(103);
            shareParams.setHandleSelf(true);

            ArrayList<CommonPlatform> shareList = new ArrayList<>();
            DebugLog.d("shareBtnList:" + shareBtnList.toString());
            // Only codes "audioBottle" and "chant" add entries. Unknown codes are skipped, so an
            // empty or unmatched list leaves only the platforms the share library adds itself.
            for (ShareBtns shareBtns : shareBtnList) {
                switch (shareBtns.getCode()) {
                    case "audioBottle":
                        Bitmap audioBottle = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon_bottle);
                        String audioTitle;
                        if (isZh) {
                            audioTitle = "魔瓶";
                        } else {
                            audioTitle = "AudioBottle";
                        }

                        CommonPlatform audioEntity = new CommonPlatform("audioBottle", audioBottle, audioTitle);
                        shareList.add(audioEntity);
                        break;
                    case "chant":
                        Bitmap chant = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon_read);
                        String chantTitle;
                        if (isZh) {
                            chantTitle = "诵读";
                        } else {
                            chantTitle = "Chant";
                        }

                        CommonPlatform chantEntity = new CommonPlatform("chant", chant, chantTitle);
                        shareList.add(chantEntity);
                        break;
                    default:
                        break;
                }
            }
            // The two in-app entries are handled here instead of by an external platform.
            // "audioBottle" registers the share directly. "chant" first asks for a title. Any
            // other platform is reported as "third_" + name, and its result entity is passed back
            // so it can be shared after the server supplies a URL.
            ShareSDK.share(context, shareParams, null, shareList, shareResultEntity1 -> {
                String platformName = shareResultEntity1.getSharePlatform();
                DebugLog.d("platformName" + platformName);
                if (TextUtils.equals(platformName, "audioBottle")) {
                    shareRecordPlatformClick(true, "audioBottle", "", null);
                } else if (TextUtils.equals(platformName, "chant")) {
                    showInputWindow();
                } else {
                    shareRecordPlatformClick(false, "third_" + platformName, "", shareResultEntity1);
                }
            });
        });
    }

    /**
     * Registers the share with the server, then opens the result. When isChant is true, a success
     * only shows a dialog, and shareParamsMulti may be null. When isChant is false,
     * shareParamsMulti must be non-null, because a status-0 reply writes the returned gotoUrl into
     * it and shares it.
     */
    private void shareRecordPlatformClick(boolean isChant, String gotoClass, String chantName, ShareParams shareParamsMulti) {
        ApiReader.shareRecording(mBookId, isChant, gotoClass, chantName, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData response) {
                if (response.getRetinfo() != null) {
                    DebugLog.d("--发现--" + response.getRetinfo().toString());
                    JSONObject info = response.getRetinfo();
                    int status = info.optInt("status");//0代表成功
                    String gotoUrl;
                    if (status == 0) {
                        gotoUrl = info.optString("gotoUrl");
                        if (isChant) {
                            showShareDialog(gotoClass, gotoUrl);
                        } else {//第三方分享。
                            shareParamsMulti.setWebUrl(gotoUrl);
                            ShareAction.share(context, shareParamsMulti, new ShareCallback() {
                                @Override
                                public void success() {
                                    DebugLog.d("分享结果");
                                }

                                @Override
                                public void failed() {
                                    DebugLog.d("分享结果");
                                }

                                @Override
                                public void cancel() {
                                    DebugLog.d("分享结果");
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void error(ApiResponseData error) {

            }
        });
        //奖励
        com.telvolia.dataApi.ApiReader.getRewardAction("reading_104", gotoClass, this);
    }

    /**
     * An implicit intent whose action is derived from the package name, for example "com.x"
     * becomes "com.x.action.jr.web". flag is always 0, source is always "fun", and title is always
     * empty.
     */
    private void gotoActivity(String link, long bookId) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.jr.web");

        final Bundle bundle = new Bundle();
        bundle.putString("link", link);
        bundle.putInt("flag", 0);
        bundle.putString("source", "fun");
        bundle.putLong("bookId", bookId);
        bundle.putString("title", "");
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private String getShareContent() {
        String url;

        String userName = "";
        // The display name falls back in order: nickname, then user id as text. With no signed-in
        // user, a fixed name is chosen by app flavour.
        AccountUser user = UserManager.newInstance().getAccountUser();
        if (user != null) {
            userName = user.getNickname();
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(UserManager.newInstance().getUserId());
            }
        } else {
            if (CommonUtils.isMangoTop()) { //芒果App
                userName = "芒果帮";
            } else {//瓦瓦
                userName = "TelvoLia";
            }
        }

        // For example, user "Tom" and book "Cat" give title "<Tom>讲的故事" and text
        // "<Tom>给大家讲\n<Cat>,快来听听吧!".
        titleShare = "<" + userName + ">讲的故事";
        textShare = "<" + userName + ">给大家讲\n<" + mBookName + ">,快来听听吧!";
        if (CommonUtils.isMangoTop()) {
            url = ApiConstans.getShareUrlForRecordForMangoBang(userId, mBookId, UserManager.newInstance().getUserArea());
        } else {
            url = ApiConstans.getShareUrlForRecord(userId, mBookId, UserManager.newInstance().getUserArea());
        }
        return url;
    }

    /**
     * The share image is always built from page 0's cover. An empty cover string falls back to the
     * bundled share icon.
     */
    private void getShareView(com.telvolia.api.interf.Callback<Object> callback) {
        //直接使用封面,即第一页图片
        mCurrentPd.getPageData(0, pageData -> {
            String coverUrl = pageData.getCoverStr();
            DebugLog.d("---bitmap url ---" + coverUrl);
            Bitmap bitmap;
            if (!TextUtils.isEmpty(coverUrl)) {
                bitmap = ImageUtils.decodeBitmapFromFile(coverUrl);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), com.fennolor.accountsdk.R.drawable.icon_share);
            }
            try {
                getFileName();
                myCaptureFile_all = ReaderConstants.SAVE_REAL_PATH + "/" + fileName_all;
                BitmapUtils.save(bitmap, myCaptureFile_all, Bitmap.CompressFormat.JPEG);
                callback.onSuccess(null);
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
                callback.onSuccess(null);
            }
        });
    }

    private void getFileName() {
        // The timestamp makes each share write a new file. For example, millis 12345 gives
        // "joyReader12345share.jpg".
        fileName_all = "joyReader" + System.currentTimeMillis() + "share.jpg";
    }

    /**
     * 音频上传成功
     */
    @Override
    public void uploadAudioSuccess() {
        DebugLog.d("录音上传成功");
    }

    @Override
    public void downloadAudioSuccess(int pageIndex, final String recordFilePath) {
        ContainerView bookcontainerview = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        if (flag == 1) {
            DebugLog.d("userHasRecord 本地文件 不存在，去下载，下载成功 立即.....recordPath:" + recordFilePath);
            runOnUiThread(() -> {
                if (bookcontainerview != null) {
                    bookcontainerview.showSreadIcons(false);
                }
            });
            DebugLog.d("播放录音");
            mediaPlayUtil.play(recordFilePath);
        }
        // The downloaded path is stored only when the page had an empty audio path, so an existing
        // path is never replaced. The handler is notified only when the downloaded page is still
        // the current one.
        mCurrentPd.getPageData(pageIndex, pageData -> {
            if (pageData != null) {
                if ("".equals(pageData.getAudioPath())) {
                    DebugLog.d("recordPath:" + pageData.getAudioPath());
                    pageData.setAudioPath(recordFilePath);
                    if (pageIndex == mCurrentPageIndex) {
                        handlerAudioPermission.sendEmptyMessage(0x7b);
                    }
                }
            }
        });
    }

    /**
     * Deletes the local file and empties the page's audio path. Exceptions are logged and
     * swallowed so that one bad page does not stop the loop over the book.
     */
    private void setRecordFromMemory(int index) {
        try {
            mCurrentPd.getPageData(index, pageData -> {
                if (pageData != null) {
                    String recordFilePath = pageData.getAudioPath();
                    File file = new File(recordFilePath);
                    DebugLog.d("userHasRecord recordFilePath:" + recordFilePath);
                    FileUtils.deleteFile(file);
                    pageData.setAudioPath("");
                }
            });
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    /**
     * Local recordings are cleared for every page before the server delete is requested. The
     * database row is removed only when the server reports success, yet userHasRecord is reset
     * immediately, without waiting for the reply.
     */
    private void setBookRecordFormMemory() {
        BookData bd = mCurrentPd.getBookData();
        if (bd != null) {
            for (int i = 0; i < bd.getPages().size(); i++) {
                setRecordFromMemory(i);
            }
        }
        ApiReader.deleteRecordingByBook(mBookId, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData response) {
                DebugLog.d("userHasRecord delete success");
                deleteFromDataBase();

            }

            @Override
            public void error(ApiResponseData error) {

            }
        });
        userHasRecord = false;
    }

    /**
     * The read type and auto-kok flag are set before auto playback starts, and the adapter is
     * updated last.
     */
    private void playAudio() {
        audioType = 1;
        mReadType = 2;
        mAutoKok = true;
        hideBookMark();
        autoKokFromCurrentPage(mCurrentPageIndex);
        mBookViewPagerAdapter.setReadType(mReadType);
    }

    //更新底下按钮的显示状态
    private void updateSettingBarStatus(boolean isPlaying, boolean isRecording) {
        if (mTranView == null) {
            initTransLayout();
        }
        if (mCurrentPd != null) {
            mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                if (pageData == null) {
                    return;
                }
                boolean showRecordFunc = false;
                boolean showFollowReadFunc = false;

                if (isRecording) {//录音状态
                    DebugLog.d("recording");
                    showFollowReadFunc = false;
                    showRecordFunc = false;
                } else {
                    if (isPlaying) {
                        //播放状态，可以切换到录音和跟随读
                        showRecordFunc = true;
                        //如果当前页面是没有跟随读的页面，不显示跟随读按钮
                        showFollowReadFunc = pageData.hasFollowRead() && FileUtil.checkSupportDownload("freval_data", false);
                    } else {
                        if (pageData.hasFollowRead()
                                && FileUtil.checkSupportDownload("freval_data", false)) {
                            showFollowReadFunc = true;
                        } else {
                            showFollowReadFunc = false;
                        }
                        showRecordFunc = false;
                    }
                }
                boolean isDragClosed = mCurrentPd.getBookMarkClosed();
                // The floating bar takes the inverse of the bookmark-closed state.
                isDragClosed = !isDragClosed;
                mTranView.setText(pageData.getTrans());
                // source is static with a default of "jr", so every instance shares it. Only
                // "pep", compared case-insensitively, uses the floating buttons; any other value
                // uses the edge settings bar.
                if (!source.equalsIgnoreCase("pep")) {
                    setBookEdgeSettingsBar(pageData, showRecordFunc, isRecording, showFollowReadFunc);
                } else {
                    FloatingBtnsController.getInstance().showFloatingBtns(
                            false,
                            false,
                            false,
                            PreferenceUtils.getShowNotepad(context),
                            PreferenceUtils.getShowClipboard(context),
                            PreferenceUtils.getShowScrawl(context),
                            isDragClosed,
                            showRecordFunc);
                    // Only ever set to selected here. Nothing in this method clears the selection
                    // when recording ends.
                    if (isRecording) {
                        FloatingBtnsController.getInstance().setRecordBtnSelected(true);
                    }
                }

            });
        }
    }

    /**
     * 阅读事件
     */
    public void onEvent(final ReadEvent event) {
        // Other event types are ignored.
        if (event.eventType == 0x01) {//跳转页面
            DebugLog.d("----ReadEvent------" + event.pageIndex);
            pepGotoPage(event.pageIndex);
        }
    }

    /**
     * 百度统计
     */
    private void baiduMtjEvent(String eventId, String label) {
        BaiduMtjUtils.onEvent(context, eventId, label);
    }

    /**
     * 设置屏幕常亮状态
     */
    private void setScreenOnState(boolean flag) {
        WindowUtils.setKeepScreenOn(mRlReadBook, flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //作品收藏
        if (requestCode == REQUEST_FAVORITE) {
            ContainerView curContainerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (curContainerView != null) {
                curContainerView.refreshNoteLayouts();
            }
            if (mCurrentPageIndex - 1 >= 0) {
                ContainerView prevContainerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
                if (prevContainerView != null) {
                    prevContainerView.refreshNoteLayouts();
                }
            }

            if (mCurrentPageIndex + 1 < mTotalCount) {
                ContainerView nextContainerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
                if (nextContainerView != null) {
                    nextContainerView.refreshNoteLayouts();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            DebugLog.d("-----ReadBook-----toExplore");
            if (data != null) {
                boolean toExplore = data.getBooleanExtra("toExplore", false);
                if (toExplore) {
                    onBackPressed();
                } else {
                    String photoUrl = data.getStringExtra("photoUrl");
                    if (!TextUtils.isEmpty(photoUrl)) {
                        DebugLog.d("-------photoUrl------" + photoUrl);
                        if (mBookViewPagerAdapter != null) {
                            DebugLog.d("-------photoUrl-得到url.....-----" + photoUrl);
                            mBookViewPagerAdapter.setBookCoverPhoto(photoUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * tokePhoto runs only from the permission-granted callback.
     */
    public void takePhotoSave() {
        PermissionUIUtils.requestPermission(this,
                "开启摄像头权限",
                "开启摄像头权限才能使用拍照功能",
                "开启摄像头权限才能使用拍照功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
                "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用拍照功能",
                object -> tokePhoto(),
                Manifest.permission_group.CAMERA);
    }

    private void tokePhoto() {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isJRFun", isJRFun);
        bundle.putString("coverUrl", bookCover);
        bundle.putLong("userId", userId);
        bundle.putLong("bookId", mBookId);
        bundle.putString("bookName", mBookName);
        bundle.putString("token", token);
        bundle.putInt("hurdleNo", hurdleNo);
        bundle.putInt("activityId", activityId);
        bundle.putBoolean("orientation", mBookLandscape);
        intent.putExtras(bundle);
        startActivityForResult(intent, 102);
    }

    /**
     * Before follow-read opens, every audio source is stopped: page audio, the media player, kok
     * playback and auto-kok. This keeps the follow-read screen from starting while book audio
     * still plays.
     */
    private void showFollowReadWindow() {
        if (mCurrentPd != null) {
            mCurrentPd.getPageData(mCurrentPageIndex, pd -> {
                if (pd != null) {
                    DebugLog.d("当前pageData.." + pd);
                    ContainerView container = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                    if (container != null) {//暂停音频
                        container.pauseAllAdvAudio();
                    }
                    //判断是否正在播放
                    if (mediaPlayUtil != null) {
                        if (mediaPlayUtil.isPlaying()) {
                            mediaPlayUtil.stop();
                            if (m_bnAudioPlay != null) {
                                m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
                            }
                        }
                    }
                    closeKokPlaying();
                    if (mAutoKok) {
                        mAutoKok = false;
                        setautokokstatus(1);
                        int curIndex = mViewPager.getCurrentItem();
                        boolean state;
                        // mSpeedConvertState is read under the class lock. curIndex comes from the
                        // pager and must be inside the array.
                        synchronized (ReadBookActivity.class) {
                            state = mSpeedConvertState[curIndex];
                        }
                        if (state) {
                            changeSettingBarForSpeedBtn(false);
                            mSpeedBtnShow = false;
                        }
                    }
                    mReadType = 1;
                    powerOff = 2;
                    Intent intent;
                    if (mBookLandscape) {
                        intent = new Intent(context, LandscapeFollowReadActivity.class);
                    } else {
                        intent = new Intent(context, FollowReadActivity.class);
                    }
                    intent.putExtra("bookId", mBookId);
                    intent.putExtra("originalId", mBookOriginalId);
                    intent.putExtra("pageId", mCurrentPageIndex);
                    intent.putExtra("pd", pd);
                    intent.putExtra("landscape", mBookLandscape);
                    intent.putExtra("evalJob", evalJob);
                    context.startActivity(intent);
                    // The recorder reference is dropped here, before the follow-read screen runs.
                    mp3Recorder = null;
                    if (readerDB != null) {
                        readerDB.pageOperation(userId, "followread", mBookId, mCurrentPageIndex, "");
                    }
                    baiduMtjEvent("RE_followread", "跟读");
                }
            });
        }
    }

    /**
     * showInfo must be set before this is called. isZh picks the Chinese or English name.
     */
    public void transLatInfo() {
        ToastUtils.showToast(context, isZh ? showInfo.getTransNameZh() : showInfo.getTransNameEn(), ToastUtils.SHORT);
    }

    @Override
    public void descViewInfo() {
        ToastUtils.showToast(context, isZh ? showInfo.getDictNameZh() : showInfo.getDictNameEn(), ToastUtils.SHORT);
    }

    /**
     * Created only once. It reads offsets and ratio from the adapter at creation time, so the
     * adapter must already be laid out. It starts hidden.
     */
    private void initGestureLayout() {
        if (guideLayout == null) {
            guideLayout = new GestureGuideLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mRlReadBook.addView(guideLayout, params);
            guideLayout.setScreenSize(mScreenWidth, mScreenHeight);
            guideLayout.setRatioInfo(mBookViewPagerAdapter.getXoffset(), mBookViewPagerAdapter.getYoffset(), mBookViewPagerAdapter.getRatio());
            guideLayout.setVisibility(View.GONE);
            guideLayout.setCallback(this);
            guideLayout.setOnClickListener(v -> guideLayout.onClicked());
        }
    }

    /**
     * guideLayout stays non-null after release, so a later initGestureLayout call does not create
     * a new one.
     */
    private void releaseGestureLayout() {
        if (guideLayout != null) {
            mRlReadBook.removeView(guideLayout);
            guideLayout.releaseRes();
        }
    }

    @Override
    public void hideGestureGuide() {
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
    }
}
