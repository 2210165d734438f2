/*
 * Runs a camera QR and barcode scanner screen and routes each decoded text to an action. Scanning
 * starts in onResume through initAllInfo. That opens the camera once the preview surface exists
 * and builds a ScanCodeActivityHandler, which reports results to handleDecode. Images picked from
 * the album are decoded on a background thread in onActivityResult. scanCodeResult first stops the
 * camera, then dispatches by content: it opens a mini-program or weex page, joins a class, binds
 * accounts, follows a web link, or sends the text to the server as a code. Server replies arrive
 * in success and error, and most failure and dialog-dismiss paths call initAllInfo to resume
 * scanning.
 */
package com.telvolia.ui.userinfor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.bean.ScanResult;
import com.fennolor.accountsdk.net.account.CheckClassInviteCodeProtocol;
import com.fennolor.accountsdk.net.account.ChildBindParentProtocol;
import com.fennolor.accountsdk.net.account.ParentBindChildProtocol;
import com.fennolor.accountsdk.net.account.ScanResultCheckProtocol;
import com.fennolor.accountsdk.net.account.TeachAddKid2ClassProtocol;
import com.fennolor.accountsdk.teacher.BindRelationDialog;
import com.fennolor.util.DataUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseFragment;
import com.telvolia.bean.OtherBook;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.QRCodeDecoder;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.library.scancode.camera.CameraManager;
import com.telvolia.library.scancode.decoding.InactivityTimer;
import com.telvolia.library.scancode.decoding.ScanCodeActivityHandler;
import com.telvolia.library.scancode.decoding.Utils;
import com.telvolia.library.scancode.view.ViewfinderView;
import com.telvolia.mp.UniMpManager;
import com.telvolia.mp.resource.MpResource;
import com.telvolia.ui.dialog.AlertDialog;
import com.telvolia.util.BookUtils;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.weex.utils.JrWeexUtils;

import io.dcloud.common.util.ReflectUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * Implements ApiResponseJsonListener to get ApiTelvolia replies, SurfaceHolder.Callback to learn
 * when the preview surface exists, and ScanListener to get decode results. The host must be a
 * ScanCodeActivity, because onAttach casts to it.
 */
public class ScanCodeFragment extends BaseFragment implements ApiResponseJsonListener, SurfaceHolder.Callback, ScanCodeActivityHandler.ScanListener {
    /**
     * Set true by surfaceCreated and reset by onPause and surfaceDestroyed. initAllInfo uses it to
     * choose between opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every initAllInfo and passed unchanged, together with characterSet, into
     * each new ScanCodeActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Scalar passed to MediaPlayer.setVolume for both channels, on its 0.0 to 1.0 scale, so the
     * beep plays at a tenth of full player volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Non-null only while a scan session is live. stopScan quits it and nulls it, so initCamera
     * builds a fresh one after every stop.
     */
    private ScanCodeActivityHandler handler;
    private ViewfinderView viewfinderView;
    private View rootView;
    /**
     * Request code for the album picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE = 234;
    private AlertDialog alertDialog;
    private ConfirmDialog mDialog;
    private BindRelationDialog bindRelationDialog;
    /**
     * Set in onAttach and used everywhere for system services, dialogs, finishing and returning
     * results.
     */
    private ScanCodeActivity activity;
    /**
     * Read from the launching intent in initView, together with scanType. needCallback2Weex uses
     * both to decide whether a result goes back to the caller.
     */
    private boolean fromWeex;
    private int scanType;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = mediaPlayer -> mediaPlayer.seekTo(0);

    private static final long VIBRATE_DURATION = 500L;
    /**
     * File path of the picked album image. onActivityResult fills it from the media store before
     * decoding.
     */
    private String photoPath;

    /**
     * Last scanned text, or the code extracted from it. sendScanCode overwrites it, and the OK
     * button in activityCodeDialog submits it for activation, so it must still hold the code when
     * that dialog is confirmed.
     */
    String resultStr = null;
    /**
     * Message from a codeFlag 3 reply. onEvent reuses it to reopen the activation dialog after
     * login finishes.
     */
    String resultMessage = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast to ScanCodeActivity; the other methods rely on its showARView and on it being the
        // finishing activity.
        activity = (ScanCodeActivity) getActivity();
    }

    @Override
    public void initView(View view) {
        rootView=view;
        // Missing extras default to false and 0. With fromWeex false, needCallback2Weex never
        // redirects a result, whatever scanType is.
        fromWeex = activity.getIntent().getBooleanExtra("fromWeex", false);
        scanType = activity.getIntent().getIntExtra("scanType", 0);

        // A single AlertDialog is built here and reused by the activation, success and
        // no-activation dialogs, which reset its title, message and buttons each time.
        alertDialog = new AlertDialog(activity).builder();
        //Init the camera manager of zxing
        CameraManager.init(context);
        viewfinderView =  view.findViewById(R.id.viewfinder_view);
        view.findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.set_scan_code_title);
        TextView tvRight = view.findViewById(R.id.tv_right);
        tvRight.setText(R.string.set_scan_code_album);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        view.findViewById(R.id.tv_scan_code_input).setOnClickListener(this);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(activity);
        view.findViewById(R.id.tv_ar).setOnClickListener(v -> {
            if (activity != null) {
                activity.showARView();
            }
        });
        View llSwitch = view.findViewById(R.id.ll_switch);
        // The AR switch row is shown only when ConfigUtils.getARStatus() returns true.
        if (!ConfigUtils.getARStatus()) {
            llSwitch.setVisibility(View.GONE);
        } else {
            llSwitch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts scanning every time the fragment becomes visible, mirroring onPause, which
        // always stops it.
        initAllInfo();
    }

    /**
     * Starts or resumes a scan session. It is also called after dialogs close and after failures
     * to restart the camera, because each decode stops it. It resets beep and vibration settings
     * on every call.
     */
    private void initAllInfo(){
        SurfaceView surfaceView = rootView.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Opens the camera only if the surface already exists. Otherwise it registers this
        // fragment so that surfaceCreated opens the camera later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // The beep is turned off in silent or vibrate ringer mode. Vibration is still re-enabled
        // just below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only the first time, because initBeepSound skips creation while
        // mediaPlayer is non-null.
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the handler and camera here and clearing hasSurface makes the next onResume
        // wait for or reuse the surface correctly.
        stopScan();
        hasSurface = false;
        DebugLog.d("onPause");
    }

    /**
     * Quits the decode handler synchronously before closing the camera driver, so decoding has
     * stopped before the camera is released. It also runs for every scan result, so scanning stays
     * paused until something calls initAllInfo.
     */
    private void stopScan(){
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        // Shuts the inactivity timer down and releases the beep player before the fragment is
        // destroyed.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleDecode(Result rawResult) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        resultStr = rawResult.getText();

        scanCodeResult(resultStr);
        try {
            if(handler!=null){
                Thread.sleep(200);
                handler.restartPreviewAndDecode();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If the driver fails to open, a toast is shown and no handler is created, so nothing decodes
     * until the next initAllInfo. An existing handler is reused rather than replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception ioe) {
            // The toast text language is chosen by TDevice.isZh.
            ToastUtils.showToast(context, TDevice.isZh(context)?"无法打开相机":"Unable to open camera", ToastUtils.LONG);
            return;
        }
        if (handler == null) {
            handler = new ScanCodeActivityHandler(activity, viewfinderView, decodeFormats, characterSet, this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated surfaceCreated opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void drawViewfinder() {
        // ScanListener callback that asks the overlay view to redraw the viewfinder frame.
        viewfinderView.drawViewfinder();

    }

    /**
     * Builds the beep player once. It does this only when beeping is allowed and no player exists
     * yet.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Prefer to use the STREAM_MUSIC stream.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The completion listener rewinds to 0, so each later start() replays the clip from
            // the beginning.
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource is read through its descriptor, using the start offset and
                // length of the clip inside the packaged file. The descriptor is then closed,
                // because the player already has its data source.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On an IOException the player is dropped, so playBeepSoundAndVibrate skips the
                // beep and the next initAllInfo tries to build it again.
                mediaPlayer = null;
            }
        }
    }


    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, which is 500 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // Asks the media store for the DATA column, which holds the image's file path.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver()
                        .query(Objects.requireNonNull(data.getData()), proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        photoPath = cursor.getString(columnIndex);
                        if (photoPath == null) {
                            // When the DATA column is null, Utils.getPath resolves the path from
                            // the returned URI instead.
                            photoPath = Utils.getPath(ReflectUtils.getApplicationContext(), data.getData());
                        }
                        DebugLog.d("path:" + photoPath);
                    }
                    cursor.close();
                    // Decoding runs on the io scheduler and the result is observed on the main
                    // thread. An empty string is emitted when nothing decodes, so onNext shows the
                    // same "not a code" dialog as onError.
                    Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        String decodeResult = QRCodeDecoder.syncDecodeQRCode(photoPath);
                        emitter.onNext(TextUtils.isEmpty(decodeResult) ? "" : decodeResult);
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String resultString) {
                                    if (TextUtils.isEmpty(resultString)) {
                                        //不是二维码
                                        showConfirmDialog(getString(R.string.set_scan_code_not));
                                    } else {
                                        // The text passes through recode before dispatch, so codes
                                        // stored in a different charset are re-decoded first.
                                        String result = recode(resultString);
                                        DebugLog.d("recode:" + result);
                                        scanCodeResult(result);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showConfirmDialog(getString(R.string.set_scan_code_not));
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        }
    }

    /**
     * Time of the last accepted album open. A tap within 2000 ms of it is ignored: after a tap at
     * t=10000, a tap at t=11500 does nothing and a tap at t=12500 opens the picker.
     */
    private long clickTime=0;
    private void doAlbum(){
        // Requests READ_MEDIA_IMAGES through PermissionUIUtils, passing the prompt texts, and
        // opens the picker from the callback.
        PermissionUIUtils.requestPermission(getActivity(),
                "申请访问相册权限"
                , "开启相册权限才能识别相片中的二维码",
                "开启相册权限才能识别相片中的二维码图片，请前往“设置-应用管理”，允许StoryBox访问相册",
                "在设置－应用－StoryBox－权限中开启相册权限，否则无法选择相片", granted -> {
            //有权限
            if(System.currentTimeMillis()-clickTime>2000){
                clickTime=System.currentTimeMillis();
                Intent openPhotoIntent = new Intent(Intent.ACTION_PICK, null);
                openPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openPhotoIntent, REQUEST_CODE);
            }
        }, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * If every character fits ISO-8859-1, the text is treated as GB2312 bytes that were read as
     * Latin-1. Each character is turned back into one byte and the bytes are re-decoded as GB2312.
     * Pure ASCII such as "ABC123" comes out unchanged. Other text is returned as is, and an
     * UnsupportedEncodingException yields "".
     */
    private String recode(String str){
        String formart = "";
        try
        {
            boolean ISO = StandardCharsets.ISO_8859_1.newEncoder()
                    .canEncode(str);
            if (ISO) {
                formart = new String(str.getBytes(StandardCharsets.ISO_8859_1), "GB2312");
                DebugLog.d("1234      ISO8859-1", formart);
            } else {
                DebugLog.d("1234      stringExtra", str);
                formart = str;
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formart;
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity, the title-bar right button opens the album, and
        // the input link opens the manual code-entry page.
        int id = v.getId();
        switch (id){
            case R.id.rl_back:
                activity.finish();
                break;
            case R.id.tv_right:
                doAlbum();
                break;
            case R.id.tv_scan_code_input:
                //输入m18端二维码
                Bundle bundle = new Bundle();
                bundle.putString("link", ApiConstans.getScanCodePage());
                // Flag 1 marks the manual-entry page, while showAction passes flag 0 for scanned
                // links.
                bundle.putInt("flag", 1);
                UIHelper.showActionActive(context, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(ApiResponseData responseData) {
        if(responseData==null){
            initAllInfo();
            return;
        }
        JSONObject result=responseData.getRetinfo();
        if(result==null){
            initAllInfo();
            return;
        }
        DebugLog.d("api response result ....." + result);
        // The request type tells the scan-code identification reply apart from the activation
        // reply.
        int requestType=responseData.getRquestType();
        String msg = result.optString("message");
        switch (requestType) {
            case ApiConstans.JOYREADER_SACN_CODE:
                //扫描获得的结果信息
                if (result.has("codeFlag")) {
                    int codeFlag = result.optInt("codeFlag");
                    if (codeFlag == 0) {
                        //无效码
                        if(msg.contains("激活"))
                            noActivityCodeDialog(msg);
                        else
                            showConfirmDialog(getString(R.string.set_scan_code_not));
                    } else if (codeFlag == 1) {
                        //添加图书
                        if (result.has("bookOriginalIds")) {
                            UIHelper.toBookshelfPage(context, getString(R.string.set_scan_code_books),
                                    result.optString("bookOriginalIds"));
                        }
                    } else if (codeFlag == 2) {
                        //展示兑换码信息
                        Bundle bundle = new Bundle();
                        if (result.has("book")) {
                            OtherBook otherBook = new OtherBook().jsonToVO(result.optJSONObject("book"));
                            bundle.putSerializable("otherBook", otherBook);
                        }
                        UIHelper.showScanCodeDetailActivity(context, bundle);
                    } else if (codeFlag == 3) {
                        // Kept so that onEvent can show the activation dialog once the login
                        // started below completes.
                        this.resultMessage = msg;
                        // A needLogin value of 1 sends the user to login first. Otherwise the
                        // activation confirmation is shown at once.
                        if(result.optInt("needLogin") == 1) {
                            LoginHelper.accountLogin(1, context);
                        } else {
                            activityCodeDialog(msg);
                        }
                    } else if(codeFlag==4){
                        noActivityCodeDialog(msg);
                    }
                }
                break;
            case ApiConstans.JOYREADER_ACTIVITE_CODE:
                // On a non-empty message, the author info is refreshed before the success dialog
                // appears. An empty message leaves the screen as it is.
                if(!TextUtils.isEmpty(msg)){
                    LoginHelper.getAuthorInfo(true);
                    showExchangeSuccess(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void error(ApiResponseData responseData) {
        // Any request failure simply resumes scanning.
        initAllInfo();
    }

    @Override
    public void initData() {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_scan_code;
    }

    @Override
    public void onEvent(ShelfEvent event) {
        DebugLog.d("scan", "onEvent" + event.eventType);
        switch (event.eventType) {
            case ShelfEvent.loginAccountSDK:
                if(!StringUtils.isEmpty(resultMessage)){
                    DebugLog.d("scan", "activityCodeDialog start.....");
                    activityCodeDialog(resultMessage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the link in the in-app page with flag 0, then finishes this activity.
     */
    private void showAction(String link) {
        Bundle bundle=new Bundle();
        bundle.putString("link",link);
        bundle.putInt("flag", 0);
        UIHelper.showActionActive(context, bundle);
        activity.finish();
    }

    /**
     * Asks the user to confirm activation. OK sends resultStr with JOYREADER_ACTIVITE_CODE, so the
     * reply returns to the second case in success. An empty resultStr makes OK do nothing.
     */
    public void activityCodeDialog(String msg){
        if(alertDialog==null){
            return;
        }
        alertDialog.setTitle(getString(R.string.set_scan_code_dhmsg))
                .setMsg(msg)
                .setCancelable(false)
                .setPositiveButton(getString(com.fenvolin.R.string.ok), v -> {
                    if(TextUtils.isEmpty(resultStr)){
                        return;
                    }
                    ApiTelvolia.doActivateCode(ScanCodeFragment.this,
                            ApiConstans.JOYREADER_ACTIVITE_CODE, resultStr);
                })
                .setNegativeButton(getString(com.fenvolin.R.string.cancel), v -> alertDialog.dismiss()).show();
    }

    /**
     * Has only the negative button labelled ok. Pressing it dismisses the dialog and resumes
     * scanning.
     */
    public void showExchangeSuccess(String msg){
        if(alertDialog==null){
            return;
        }
        alertDialog.setTitle(getString(R.string.code_exchange_success))
                .setMsg(msg)
                .setCancelable(false)
                .setPositiveButton(null, null)
                .setNegativeButton(getString(com.fenvolin.R.string.ok), v -> {
                    alertDialog.dismiss();
                    ScanCodeFragment.this.initAllInfo();
                }).show();
    }

    /**
     * Same single-button layout as showExchangeSuccess. Scanning is resumed before the dialog is
     * dismissed.
     */
    public void noActivityCodeDialog(String msg){
        if(alertDialog==null){
            return;
        }
        alertDialog.setTitle(getString(R.string.set_scan_code_dhmsg))
                .setMsg(msg)
                .setCancelable(false)
                .setPositiveButton(null, null)
                .setNegativeButton(getString(com.fenvolin.R.string.ok), v -> {
                    ScanCodeFragment.this.initAllInfo();
                    alertDialog.dismiss();
                }).show();
    }

    /**
     * Dismisses the shared alert dialog only if it is showing; otherwise it does nothing.
     */
    public void onBackPressed() {
        if(alertDialog!=null&&alertDialog.ifShow()){
            alertDialog.dismiss();
        }
    }

    /**
     * The checks run in order and the first match wins. A text containing the fixed host and
     * "classcode=" never reaches the WEB_URL branch. Every branch starts after stopScan has paused
     * the camera.
     */
    private void scanCodeResult(String resultStr){
        DebugLog.d("resultStr:" + resultStr);
        stopScan();
        if(!TextUtils.isEmpty(resultStr)){
            if (resultStr.endsWith(".jrapp")) {
                //m18云打包二维码
                UniMpManager.startUniMp(context, new MpResource(resultStr, ""));
                activity.finish();
            } else if (resultStr.contains("_wx_tpl")) {
                //m18云打包weex页面
                JrWeexUtils.openWeexPage(context, resultStr);
                activity.finish();
            } else if (resultStr.contains("d.storybox.example") && resultStr.contains("classcode=")) {
                // split with limit -1 takes the text after the first "classcode=". For
                // "xclasscode=AB12" the parts are "x" and "AB12", so the code is "AB12".
                String url = resultStr.split("classcode=", -1)[1];
                if (needCallback2Weex(url)) {
                    callback2Weex(url);
                    return;
                }
                // Only role 2 may join a class; any other role gets an explanatory dialog, and
                // closing it resumes scanning.
                if(getRole()!= 2){
                    showConfirmDialog(getResources().getString(R.string.only_kid_add_class));
                    return;
                }
                checkClassInfo(url);
            } else if (resultStr.contains("d.storybox.example") && resultStr.contains("wyid=")) {
                // The id after "wyid=" goes to bindWyId, unless a weex caller accepts it first.
                String url = resultStr.split("wyid=", -1)[1];
                if (needCallback2Weex(url)) {
                    callback2Weex(url);
                    return;
                }
                bindWyId(url);
            } else if (Patterns.WEB_URL.matcher(resultStr).matches()) {
                // Web links are handled on a background thread in dealWithUrl, because it makes a
                // network request.
                dealWithUrl(resultStr);
            } else {
                //具体文段或者验证码
                if (needCallback2Weex(resultStr)) {
                    callback2Weex(resultStr);
                    return;
                }
                //兑换码？
                sendScanCode(resultStr);
            }
        }else {
            // Empty text shows the "not a code" dialog, which resumes scanning when dismissed.
            showConfirmDialog(getString(R.string.set_scan_code_not));
        }
    }

    /**
     * Returns true only when the screen was opened from weex. scanType 0 accepts any text; 1, 2, 3
     * and 4 require the StringUtils numeric, letter, numeric-and-letter or URL check to pass. Any
     * other scanType returns false.
     */
    private boolean needCallback2Weex(String str) {
        if (fromWeex) {
            if (scanType == 0) {
                return true;
            } else if (scanType == 1 && StringUtils.isNumeric(str)) {
                return true;
            } else if (scanType == 2 && StringUtils.isLetter(str)) {
                return true;
            } else if (scanType == 3 && StringUtils.isNumericAndLetter(str)) {
                return true;
            } else if (scanType == 4 && StringUtils.isUrl(str)) {
                return true;
            }
        }
        return false;
    }

    private void callback2Weex(String result) {
        // Returns the text to the caller in the "scanResult" extra with RESULT_OK, then finishes.
        Intent intent = new Intent();
        //weex使用
        intent.putExtra("scanResult", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }

    /**
     * On a new thread, it requests the URL without following redirects so it can read the Location
     * header. A redirect ending in .jrapp or containing _wx_tpl is opened directly. Otherwise the
     * original URL is checked for the fixed landing page with a c parameter, then filtered by host
     * when restricted. An exception in the request toasts a failure and resumes scanning.
     */
    private void dealWithUrl(String resultStr){
        new Thread(()->{
            try {
                String url = resultStr;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Turning redirect following off keeps the 3xx response, so its Location header
                // can be read instead of being followed.
                connection.setInstanceFollowRedirects(false);
                // Reading the response code is what actually sends the request.
                connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                DebugLog.d("location:" + location);
                if (!TextUtils.isEmpty(location) && location.endsWith(".jrapp")) {
                    UniMpManager.startUniMp(context, new MpResource(location, ""));
                    activity.finish();
                } else if (!TextUtils.isEmpty(location) && location.contains("_wx_tpl")) {
                    JrWeexUtils.openWeexPage(context, location);
                    activity.finish();
                } else {
                    try {
                        URL rUrl = new URL(resultStr);
                        if (rUrl.getHost().equals("storybox.example") &&
                                rUrl.getPath().equals("/a.htm") &&
                                !TextUtils.isEmpty(rUrl.getQuery())) {
                            // On the fixed landing page, the c query value is treated as a scan
                            // code, as in the plain-text branch, and other parameters are ignored.
                            Map<String, String> urlParams = StringUtils.getURLMap(rUrl.getQuery());
                            if (urlParams.containsKey("c")) {
                                String scanCode = urlParams.get("c");
                                if (needCallback2Weex(scanCode)) {
                                    callback2Weex(scanCode);
                                    return;
                                }
                                sendScanCode(urlParams.get("c"));
                                return;
                            }
                        }
                        // 受限时只允许跳转官方域名
                        if (ConfigManager.shieldForClassFunction(context)) {
                            if (!rUrl.getHost().equals("op.storybox.example") &&
                                    !rUrl.getHost().equals("storybox.example") &&
                                    !rUrl.getHost().equals("d.storybox.example")) {
                                DebugLog.d("非官方链接,不可跳转");
                                getActivity().runOnUiThread(() -> {
                                    ToastUtils.showToast(context, getString(R.string.set_scan_code_not_nojr), ToastUtils.SHORT);
                                    initAllInfo();
                                });
                                return;
                            } else {
                                showAction(url);
                            }
                        } else {
                            if (needCallback2Weex(resultStr)) {
                                callback2Weex(resultStr);
                                return;
                            }
                            // Without the restriction, the URL goes to sendToScanCode, after the
                            // weex caller has had a chance to take it.
                            sendToScanCode(rUrl, url);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> {
                    ToastUtils.showToast(context, TDevice.isZh(context)?"处理失败":"failed", ToastUtils.LONG);
                    initAllInfo();
                });
            }
        }).start();
    }

    /**
     * 打开M18H5 ?c（二维码）
     */
    private void sendToScanCode(URL rUrl, String resultStr) {
        // A c query parameter is sent as a scan code. A URL with no query, or with no c parameter,
        // is opened as a page.
        if (!TextUtils.isEmpty(rUrl.getQuery())) {
            Map<String, String> urlParams = StringUtils.getURLMap(rUrl.getQuery());
            if (urlParams.containsKey("c")) {
                sendScanCode(urlParams.get("c"));
            } else {
                showAction(resultStr);
            }
        } else {
            showAction(resultStr);
        }
    }

    private void bindWyId(String url) {
        if (TextUtils.isEmpty(url)) return;
        String wyid = url;
        if (TextUtils.isEmpty(wyid)) return;
        // addKidPre checks the scanned id first. A failure with code 0 shows the message in the
        // confirm dialog, which resumes scanning on dismiss. Other codes show a toast and resume
        // at once. Success passes to dealWithScanResult.
        ScanResultCheckProtocol.addKidPre(wyid, new CommonCallback<ScanResult>() {
            @Override
            public void onFailed(int code, String message) {
                if (code == 0) {
                    showConfirmDialog(message);
                } else {
                    ToastUtils.showToastLong(context, message);
                    initAllInfo();
                }
            }

            @Override
            public void onSuccess(ScanResult scanResult) {
                dealWithScanResult(wyid, scanResult);
            }
        });
    }

    private void dealWithScanResult(String wyid, ScanResult scanResult) {
        // Role 3 needs at least one class in scanResult, or a failure dialog is shown. It then
        // falls through to the same bind dialog as roles 1 and 2. Other roles do nothing.
        int role = getRole();
        switch (role) {
            case 3:
                if (scanResult == null || scanResult.classes == null || scanResult.classes.isEmpty()) {
                    showConfirmDialog(getResources().getString(R.string.join_in_class_failed));
                    return;
                }
                // fall through
            case 1:
            case 2:
                showBindRelativeDialog(wyid, scanResult, role);
                break;
            default:
                break;
        }
    }

    private void showBindRelativeDialog(String wyid, ScanResult scanResult, int role) {
        // The dialog is created once and reused. The listener is replaced on every call, so ok()
        // uses the current wyid, scanResult and role.
        if (bindRelationDialog == null) {
            bindRelationDialog = new BindRelationDialog(activity);
        }
        bindRelationDialog.setOnButtonClickListener(new BindRelationDialog.ButtonClickListener() {
            @Override
            public void ok() {
                switch (role) {
                    case 1:
                        bindKidRelation(wyid);
                        break;
                    case 2:
                        bindParentRelation(wyid);
                        break;
                    case 3:
                        // Role 3 takes the uid from scanResult.boundUser, plus the real name and
                        // class id entered in the dialog. An empty name shows a toast and leaves
                        // the dialog open.
                        int uid = scanResult.boundUser.uid;
                        String realName = bindRelationDialog.getRealName();
                        int classId = bindRelationDialog.getClassId();
                        if (TextUtils.isEmpty(realName)) {
                            ToastUtils.showToast(context, R.string.input_kid_real_name, ToastUtils.LONG);
                            break;
                        }
                        addKid2Class(uid, realName, classId);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Every dismissal resumes scanning, including the dismissals done by the bind and add
        // callbacks before they finish the activity.
        bindRelationDialog.setOnDismissListener(dialog -> initAllInfo());
        bindRelationDialog.fillData(scanResult, role);
        bindRelationDialog.show();
    }

    /**
     * 教师添加班级学生
     */
    private void addKid2Class(int uid, String realName, int classId) {
        // On failure, code 0 shows a dialog and any other code shows a toast; the bind dialog is
        // closed either way. On success it sets RESULT_OK and finishes.
        TeachAddKid2ClassProtocol.addKid2Class(uid, realName, classId, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String message) {
                if (code == 0) {
                    showConfirmDialog(message);
                } else {
                    ToastUtils.showToastLong(context, message);
                }
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                ToastUtils.showToast(context, "加入班级成功", ToastUtils.LONG);
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    private void bindKidRelation(String wyid) {
        ParentBindChildProtocol.bindKid(wyid, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String message) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
                ToastUtils.showToastLong(context, message);
            }

            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
                ToastUtils.showToast(context, R.string.modify_user_name_success, ToastUtils.SHORT);
                // Marks the SDK user data as changed and writes "1" under userupdate in the
                // joyreader_user_update store, so the change is recorded after binding.
                UserData.getInstance(context).markChangeState();
                DataUtil.putString(context, "joyreader_user_update", "userupdate", "1");
                activity.finish();
            }
        });
    }

    private void bindParentRelation(String wyid) {
        // Mirrors bindKidRelation for role 2, but writes only the userupdate flag, not the SDK
        // change mark.
        ChildBindParentProtocol.bindParent(wyid, new CommonCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo o) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
                ToastUtils.showToast(context, R.string.modify_user_name_success, ToastUtils.SHORT);
                DataUtil.putString(context, "joyreader_user_update", "userupdate", "1");
                activity.finish();
            }

            @Override
            public void onFailed(int code, String message) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
                ToastUtils.showToast(context, message, ToastUtils.LONG);
            }
        });
    }

    private void sendScanCode(String code) {
        // Stored so that a later activation confirmation submits this exact code.
        resultStr = code;
        int loginFlag;
        // 游客传0，已登录用户传1
        if (BookUtils.isGuest()) {
            loginFlag = 0;
        } else {
            loginFlag = 1;
        }
        // The reply arrives in success under JOYREADER_SACN_CODE, where codeFlag decides the next
        // step.
        ApiTelvolia.doIdentifyCode(ScanCodeFragment.this,
                loginFlag,
                ApiConstans.JOYREADER_SACN_CODE, code);
    }

    private void showConfirmDialog(String title) {
        // Created once with an ok-only layout. Its dismiss listener resumes scanning, so every
        // message shown through it ends by restarting the camera.
        if (mDialog == null) {
            mDialog = new ConfirmDialog(activity);
            mDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void ok() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

                @Override
                public void cancel() {

                }
            });
            mDialog.setOnDismissListener(dialog -> initAllInfo());
        }
        mDialog.onlyShowOk(true);
        mDialog.setTitleText(title);
        mDialog.show();
    }

    /**
     * 获取角色
     */
    private int getRole() {
        // Roles are compared as the integers 1, 2 and 3 in scanCodeResult, dealWithScanResult and
        // showBindRelativeDialog.
        return UserManager.newInstance().getUserRole();
    }

    private void checkClassInfo(final String classCode) {
        // On success it opens the join-class page with the code and finishes. Failures follow the
        // same code-0-dialog, otherwise toast-and-resume rule as bindWyId.
        CheckClassInviteCodeProtocol.getClassInfo(classCode, new CommonCallback<ClassInfo>() {
            @Override
            public void onSuccess(ClassInfo classInfo) {
                UIHelper.showJoinClassPage(context, "child_add_class", classCode);
                activity.finish();
            }

            @Override
            public void onFailed(int code, String message) {
                if (code == 0) {
                    showConfirmDialog(message);
                } else {
                    ToastUtils.showToastLong(context, message);
                    initAllInfo();
                }
            }
        });
    }
}
