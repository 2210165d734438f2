/*
 * Runs a QR-code scanning screen that turns each decoded text into an app action. Camera frames
 * are decoded through ScanCodeActivityHandler, which calls back handleDecode, and album images are
 * decoded on an IO thread; both paths end in scanCodeResult. scanCodeResult stops the camera, then
 * opens a mini-program or template page, joins a class, binds an account, resolves a web link, or
 * sends a plain code to the server. Server replies come back through success/error and pick a
 * dialog, and closing most dialogs calls initAllInfo to reopen the camera. When launched with
 * fromWeex, a matching result is returned to the caller with setResult instead.
 */
package com.telvolia.ui.userinfor;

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
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.OtherBook;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.QRCodeDecoder;
import com.telvolia.corelib.util.StatusBarUtil;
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

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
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
 * 扫描二维码
 */
public class UserScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, ApiResponseJsonListener,
        ScanCodeActivityHandler.ScanListener {

    /**
     * Overlay passed to each new handler and redrawn when the handler calls drawViewfinder.
     */
    private ViewfinderView viewfinderView;
    /**
     * Built in initCamera only when null; stopScan quits it and sets it to null, so the next
     * initCamera builds a fresh one.
     */
    private ScanCodeActivityHandler handler;
    /**
     * True from surfaceCreated until surfaceDestroyed; initAllInfo opens the camera at once only
     * while it is true, otherwise it waits for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Passed as-is to the handler constructor; this class only ever assigns null to it and to
     * characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Created in initView, told of each decode in handleDecode and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    /**
     * Stays null when the ringer is not in normal mode or the sound failed to load, and the beep
     * is then skipped.
     */
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Only ever set to true, so every decode vibrates once initAllInfo has run.
     */
    private boolean vibrate;
    /**
     * Rewinds the player when the beep ends, so the next start() plays it again from the
     * beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = mediaPlayer -> mediaPlayer.seekTo(0);
    /**
     * Same volume for the left and right channels.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds per decode.
     */
    private static final long VIBRATE_DURATION = 500L;

    /**
     * Request code for the album picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 234;

    /**
     * Filesystem path of the picked image, read from the DATA column or, when that is null,
     * resolved by Utils.getPath.
     */
    private String photo_path;
    private TextView tvInput;

    /**
     * Shared by the activation confirm, success and failure dialogs; each one resets title,
     * message and buttons before showing.
     */
    private AlertDialog alertDialog;
    private ConfirmDialog mDialog;
    /**
     * Created on first use and reused, with a fresh button listener set on every show.
     */
    private BindRelationDialog bindRelationDialog;

    /**
     * Set only from the launch intent; with scanType it decides in needCallback2Weex whether a
     * result goes back to the caller.
     */
    private boolean fromWeex;
    /**
     * 0 returns any result to the caller; 1 to 4 pass it through a StringUtils check; other values
     * return nothing.
     */
    private int scanType;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.user_scan_code);

        fromWeex = getIntent().getBooleanExtra("fromWeex", false);
        scanType = getIntent().getIntExtra("scanType", 0);

        // Needed so onEvent gets ShelfEvent posts; matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        //初始化 CameraManager
        alertDialog = new AlertDialog(this).builder();
        // Must run before CameraManager.get() is used in initCamera and stopScan.
        CameraManager.init(context);
    }

    @Override
    public void initView() {
        viewfinderView = findViewById(R.id.viewfinder_view);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.set_scan_code_title);

        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText(R.string.set_scan_code_album);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        tvInput = findViewById(R.id.tv_scan_code_input);
        // No preview surface exists yet; surfaceCreated flips this and opens the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // Status bar and window are tinted only when isPhone holds.
        if (isPhone) {
            initWindows(getResources().getColor(R.color.blue_727CCA));
            StatusBarUtil.setStatusBarColor(this.getWindow(), getResources().getColor(R.color.blue_727CCA));
        }
    }

    @Override
    protected void onResume() {
        overridePendingTransition(2130771984, 2130771983);
        super.onResume();
        // onPause closes the camera, so each resume has to set the scan up again.
        initAllInfo();
    }

    /**
     * Restarts scanning after onResume, failed requests and closed dialogs; it is safe to call
     * again because initCamera keeps an existing handler and initBeepSound keeps an existing
     * player.
     */
    private void initAllInfo() {

        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A live surface lets the camera open now; otherwise the callback is registered and
        // surfaceCreated opens it later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn off only the beep; vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Does nothing when the player already exists, so repeated restarts do not build new
        // players.
        initBeepSound();

        vibrate = true;
    }

    @Override
    protected void onPause() {
        overridePendingTransition(2130771982, 2130771985);
        super.onPause();
        // Releases the camera on every pause; onResume reopens it through initAllInfo.
        stopScan();
        DebugLog.d("onPause");
    }

    /**
     * Quits the decode handler before closing the camera driver, and nulls the handler so
     * initCamera will rebuild it.
     */
    private void stopScan() {

        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Releases the timer, the event subscription and the player, each of which was set up once
        // in init, initView or initBeepSound.
        inactivityTimer.shutdown();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Last text to act on, set from the camera decode and again by sendScanCode;
     * activityCodeDialog sends it for redemption.
     */
    String resultStr = null;
    /**
     * Message of a codeFlag 3 reply, kept so onEvent can show the redeem dialog again after a
     * login.
     */
    String resultMessage = null;

    @Override
    public void handleDecode(Result rawResult) {
        // Called on the handler's thread for each camera decode; beep and vibration come before
        // the result is handled.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        resultStr = rawResult.getText();
        // scanCodeResult calls stopScan first, which sets handler to null.
        scanCodeResult(resultStr);
        try {
            if (handler != null) {
                Thread.sleep(200);
                handler.restartPreviewAndDecode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the camera cannot open, a toast is shown and no handler is built, so nothing is decoded
     * until the next initAllInfo succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            ToastUtils.showToast(context, TDevice.isZh(context) ? "无法打开相机" : "Unable to open camera", ToastUtils.LONG);
            return;
        }
        if (handler == null) {
            handler = new ScanCodeActivityHandler(this, viewfinderView, decodeFormats,
                    characterSet, this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second surfaceCreated opening the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next initAllInfo will wait for a new surface instead of opening the camera.
        hasSurface = false;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Loads the beep once; on IOException the player is set back to null and later decodes skip
     * the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(2131820544);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed right after setDataSource has taken the data.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Synchronous prepare, so a later start() plays with no further setup.
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void setListener() {
        tvInput.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Queries only the DATA column of the picked image URI.
                    Cursor cursor = getContentResolver().query(Objects.requireNonNull(data.getData()), proj, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            photo_path = cursor.getString(columnIndex);
                            if (photo_path == null) {
                                photo_path = Utils.getPath(getApplicationContext(), data.getData());
                            }
                            DebugLog.d("path:" + photo_path);
                        }
                        // The cursor is closed before decoding, because only photo_path is needed
                        // from here on.
                        cursor.close();

                        // Decoding reads the image file on an IO thread, and the result is
                        // observed on the main thread so dialogs can be shown; a null or empty
                        // decode is passed on as "".
                        Observable.<String>create(e -> {
                            String result = QRCodeDecoder.syncDecodeQRCode(photo_path);
                            e.onNext(TextUtils.isEmpty(result) ? "" : result);
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String result) {
                                        if (TextUtils.isEmpty(result)) {
                                            //未识别到二维码
                                            showConfirmDialog(getString(R.string.set_scan_code_not));
                                        } else {
                                            // Album decodes are passed through recode before
                                            // dispatch; camera decodes are used as they come.
                                            String recode = recode(result);
                                            DebugLog.d("recode:" + recode);
                                            scanCodeResult(recode);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed decode shows the same dialog as finding no
                                        // code; closing it restarts the camera.
                                        showConfirmDialog(getString(R.string.set_scan_code_not));
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                    break;
            }
        }
    }

    /**
     * Asks for the media-image permission, then opens the image picker; taps within 2000 ms of the
     * last accepted one are ignored.
     */
    private void doAlbum() {

        PermissionUIUtils.requestPermission(this, "申请访问相册权限",
                "开启相册权限才能识别相片中的二维码",
                "开启相册权限才能识别相片中的二维码图片，请前往“设置-应用管理”，允许ReadApp访问相册",
                "在设置－应用－ReadApp－权限中开启相册权限，否则无法选择相片",
                (o1) -> {
                    // clickTime starts at 0, so the first tap always passes; a second tap 1500 ms
                    // later gives 1500 < 2000 and is dropped.
                    if (System.currentTimeMillis() - clickTime > 2000) {
                        clickTime = System.currentTimeMillis();

                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                },
                android.Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Text that fits in ISO-8859-1 is turned back into its bytes and read as GB2312, which undoes
     * Chinese bytes that were decoded one byte per character; other text comes back unchanged.
     */
    private String recode(String str) {
        String formart = "";
        try {
            boolean ISO = StandardCharsets.ISO_8859_1.newEncoder().canEncode(str);
            if (ISO) {
                // Plain ASCII such as "ABC123" gives the same bytes and comes back as "ABC123",
                // since GB2312 keeps the ASCII range.
                formart = new String(str.getBytes(StandardCharsets.ISO_8859_1), "GB2312");
                DebugLog.d("1234      ISO8859-1", formart);
                return formart;
            } else {
                DebugLog.d("1234      stringExtra", str);
                return str;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after an encoding exception and returns "", which scanCodeResult reports as
        // an unrecognized code.
        return formart;
    }

    /**
     * Time of the last album open that was let through, used by the 2000 ms throttle in doAlbum.
     */
    private long clickTime = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                doAlbum();
                break;
            case R.id.tv_scan_code_input:
                Bundle bundle = new Bundle();
                // Manual code entry opens the scan-code web page with flag 1; showAction uses flag
                // 0 for scanned links.
                bundle.putString("link", ApiConstans.getScanCodePage());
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
        JSONObject retinfo = responseData.getRetinfo();
        if(retinfo==null){
            initAllInfo();
            return;
        }

        DebugLog.d("api response result ....." + retinfo);

        // The request type set when the call was made says whether this is a scan lookup or an
        // activation.
        int type = responseData.getRquestType();
        String desc = retinfo.optString("message");

        switch (type) {
            // codeFlag 1 opens the bookshelf with the returned book ids, 2 opens the detail page,
            // 0 shows a failure, 3 asks to redeem and 4 shows the activation failure; a reply
            // without codeFlag, or with another value, does nothing here.
            case ApiConstans.JOYREADER_SACN_CODE:
                if (retinfo.has("codeFlag")) {
                    int codeFlag = retinfo.optInt("codeFlag");
                    if (codeFlag == 1) { //重定向到书架页，然后打开这些书
                        if (retinfo.has("bookOriginalIds")) {
                            UIHelper.toBookshelfPage(context, getString(R.string.set_scan_code_books),
                                    retinfo.optString("bookOriginalIds"));
                        }
                    } else if (codeFlag == 2) {
                        Bundle bundle = new Bundle();
                        if (retinfo.has("book")) {
                            OtherBook otherBook = new OtherBook().jsonToVO(Objects.requireNonNull(retinfo.optJSONObject("book")));
                            bundle.putSerializable("otherBook", otherBook);
                        }
                        UIHelper.showScanCodeDetailActivity(context, bundle);
                    } else if (codeFlag == 0) {
                        // A codeFlag 0 message that contains the activation word gets the
                        // activation-failure dialog; any other message gets the generic
                        // unrecognized dialog.
                        if (desc.contains("激活")) {
                            noActivityCodeDialog(desc);
                        } else {
                            showConfirmDialog(getString(R.string.set_scan_code_not));
                        }
                    } else if (codeFlag == 3) {
                        resultMessage = desc;
                        // When the server asks for a login, the saved resultMessage lets onEvent
                        // show the redeem dialog once the login event arrives.
                        if (retinfo.optInt("needLogin") == 1) {
                            LoginHelper.accountLogin(1, context);
                        } else {
                            activityCodeDialog(desc);
                        }
                    } else if (codeFlag == 4) {
                        noActivityCodeDialog(desc);
                    }
                }
                break;
            case ApiConstans.JOYREADER_ACTIVITE_CODE:
                // An empty message shows nothing; otherwise user info is refreshed and the success
                // dialog is shown.
                if (!TextUtils.isEmpty(desc)) {
                    LoginHelper.getAuthorInfo(true);
                    showExchangeSuccess(desc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void error(ApiResponseData errData) {
        initAllInfo();
    }

    /**
     * Received through EventBus after registration in init; only the account-login event acts, and
     * only when a codeFlag 3 message is waiting.
     */
    public void onEvent(ShelfEvent event) {
        DebugLog.d("scan", "onEvent" + event.eventType);
        if (event.eventType == ShelfEvent.loginAccountSDK) {
            if (!StringUtils.isEmpty(resultMessage)) {
                DebugLog.d("scan", "activityCodeDialog start.....");
                activityCodeDialog(resultMessage);
            }

        }
    }

    /**
     * Opens the link in the in-app web page with flag 0 and closes the scanner.
     */
    private void showAction(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putInt("flag", 0);
        UIHelper.showActionActive(context, bundle);
        finish();
    }

    //确认兑换激活码
    public void activityCodeDialog(String mag) {
        if (alertDialog == null) {
            return;
        }
        alertDialog.setTitle(getString(R.string.set_scan_code_dhmsg))
                .setMsg(mag)
                .setCancelable(false)
                .setPositiveButton(getString(com.fenvolin.R.string.ok), view -> {
                    // With no scanned code there is nothing to redeem, so the request is skipped.
                    if (TextUtils.isEmpty(resultStr)) {
                        return;
                    }
                    ApiTelvolia.doActivateCode(this, ApiConstans.JOYREADER_ACTIVITE_CODE, resultStr);
                })
                .setNegativeButton(getString(com.fenvolin.R.string.cancel), v -> alertDialog.dismiss())
                .show();
    }

    /**
     * Clears the positive button so only OK is shown; OK closes the dialog and restarts scanning.
     */
    public void showExchangeSuccess(String msg) {
        if (alertDialog == null) {
            return;
        }
        alertDialog.setTitle(getString(R.string.code_exchange_success))
                .setMsg(msg)
                .setCancelable(false)
                .setPositiveButton(null, null)
                .setNegativeButton(getString(com.fenvolin.R.string.ok), v -> {
                            alertDialog.dismiss();
                            initAllInfo();
                        }
                )
                .show();
    }

    //激活码兑换失败
    public void noActivityCodeDialog(String mag) {
        if (alertDialog == null) {
            return;
        }
        alertDialog.setTitle(getString(R.string.set_scan_code_dhmsg))
                .setMsg(mag)
                .setCancelable(false)
                .setPositiveButton(null, null)
                .setNegativeButton(getString(com.fenvolin.R.string.ok), (v) -> {

                    initAllInfo();
                    alertDialog.dismiss();
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // The super call runs first, and a dialog that is still showing is then dismissed.
        super.onBackPressed();
        if (alertDialog != null && alertDialog.ifShow()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Stops the camera, then tests in order: empty text, a ".jrapp" suffix, "_wx_tpl", a class
     * invite, a wyid binding, a web URL, and last a plain code; the first match wins.
     */
    private void scanCodeResult(String code) {
        DebugLog.d("resultStr:" + code);
        stopScan();
        if (TextUtils.isEmpty(code)) {//未识别出来二维码
            showConfirmDialog(getString(R.string.set_scan_code_not));
        } else {
            //\.jrapp$
            if (code.endsWith(".jrapp")) {
                UniMpManager.startUniMp(context, new MpResource(code, ""));
                finish();
                return;
            }

            if (code.contains("_wx_tpl")) {
                JrWeexUtils.openWeexPage(context, code);
                finish();
                return;
            }
            //读取二维码扫码加入班级
            if (code.contains("d.scanapp.example") && code.contains("classcode=")) {
                // The limit -1 keeps trailing empty pieces; for "…classcode=ABC" the code is
                // "ABC", the text after the first marker.
                String[] split = code.split("classcode=", -1);
                String classCode = split[1];
                if (needCallback2Weex(classCode)) {
                    callback2Weex(classCode);
                    return;
                }

                // Only role 2 may join a class from an invite; other roles get a message, and
                // closing it restarts scanning.
                if (getRole() != 2) {
                    showConfirmDialog(getResources().getString(R.string.only_kid_add_class));
                    return;
                }

                checkClassInfo(classCode);
            } else if (code.contains("d.scanapp.example") && code.contains("wyid=")) {//家长关联
                String[] split = code.split("wyid=", -1);
                String wyId = split[1];
                if (needCallback2Weex(wyId)) {
                    callback2Weex(wyId);
                    return;
                }

                bindWyId(wyId);

            } else if (Patterns.WEB_URL.matcher(code).matches()) {
                dealWithUrl(code);
            } else {

                if (needCallback2Weex(code)) {
                    callback2Weex(code);
                    return;
                }

                sendScanCode(code);
            }
        }
    }


    /**
     * Returns false whenever the screen was not opened with fromWeex; otherwise scanType picks
     * which StringUtils test the value must pass.
     */
    private boolean needCallback2Weex(String scanResult) {
        if (fromWeex) {
            if (scanType == 0) {
                return true;
            } else if (scanType == 1) {//扫描数字
                return StringUtils.isNumeric(scanResult);
            } else if (scanType == 2) {//扫描字母
                return StringUtils.isLetter(scanResult);
            } else if (scanType == 3) {//扫描数字和字母
                return StringUtils.isNumericAndLetter(scanResult);
            } else if (scanType == 4) {//扫描https，http开头的URL
                return StringUtils.isUrl(scanResult);
            }
        }
        return false;
    }

    /**
     * Hands the value back in the "scanResult" extra with RESULT_OK and closes the scanner.
     */
    private void callback2Weex(String result) {
        Intent intent = new Intent();
        intent.putExtra("scanResult", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * On a new thread, makes one request with redirects off to read the Location header; a
     * Location ending in ".jrapp" or containing "_wx_tpl" opens that target, otherwise the
     * original URL is parsed for a short code or opened as a page.
     */
    private void dealWithUrl(String url) {
        new Thread(() -> {
            try {
                URL httpUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
                connection.setInstanceFollowRedirects(false);
                // Asking for the response code sends the request, so the Location header can be
                // read next.
                connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                DebugLog.d("location:" + location);

                if (!TextUtils.isEmpty(location) && location.endsWith(".jrapp")) {
                    UniMpManager.startUniMp(context, new MpResource(location, ""));
                    finish();
                    return;
                }

                if (!TextUtils.isEmpty(location) && location.contains("_wx_tpl")) {
                    JrWeexUtils.openWeexPage(context, location);
                    finish();
                    return;
                }

                //处理 /a.htm?c=xxx 形式的链接
                try {
                    URL newUrl = new URL(url);
                    // A short link on the service's own host with path "/a.htm" and a "c" query
                    // value is handled as a plain code, the same way sendScanCode handles one.
                    if (newUrl.getHost().equals("scanapp.example") && newUrl.getPath().equals("/a.htm") && !TextUtils.isEmpty(newUrl.getQuery())) {
                        Map<String, String> dataMap =StringUtils.getURLMap(newUrl.getQuery());
                        if(dataMap.containsKey("c")){
                            String code = dataMap.get("c");
                            if (needCallback2Weex(code)) {
                                callback2Weex(code);
                                return;
                            }
                            sendScanCode(code);
                            return;
                        }
                    }

                    //屏蔽班级功能时只打开自家域名的链接，其它链接提示无法识别
                    if (ConfigManager.shieldForClassFunction(context)) {
                        if (newUrl.getHost().equals("op.scanapp.example") || newUrl.getHost().equals("scanapp.example") || newUrl.getHost().equals("d.scanapp.example")) {
                            showAction(url);
                        } else {
                            // Toasts and the camera restart have to run on the UI thread, since
                            // this code runs on a worker thread.
                            runOnUiThread(() -> {
                                ToastUtils.showToast(context, getString(R.string.set_scan_code_not_nojr), ToastUtils.SHORT);
                                initAllInfo();
                            });
                        }
                    } else {
                        if (needCallback2Weex(url)) {
                            callback2Weex(url);
                            return;
                        }

                        // Without shielding, a "c" query value is sent as a code, and any other
                        // URL opens as a page.
                        sendToScanCode(newUrl, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed redirect request shows a failure toast and restarts scanning on the UI
                // thread.
                runOnUiThread(() -> {
                    ToastUtils.showToast(context, TDevice.isZh(context) ? "处理失败" : "failed", ToastUtils.LONG);
                    initAllInfo();
                });
            }
        }).start();
    }

    /**
     * An empty id returns without a request; otherwise addKidPre checks the id, and the result
     * goes to dealWithScanResult.
     */
    private void bindWyId(String wyId) {
        if (TextUtils.isEmpty(wyId)) {
            return;
        }

        ScanResultCheckProtocol.addKidPre(wyId, new CommonCallback<ScanResult>() {
            @Override
            public void onFailed(int code, String msg) {
                // Failure code 0 shows the server message in a dialog whose close restarts
                // scanning; other codes show a toast and restart right away.
                if (code == 0) {
                    showConfirmDialog(msg);
                } else {
                    ToastUtils.showToastLong(context, msg);
                    initAllInfo();
                }
            }

            @Override
            public void onSuccess(ScanResult result) {
                dealWithScanResult(wyId, result);
            }
        });
    }

    /**
     * Roles 1 and 2 go straight to the binding dialog; role 3 needs a result with at least one
     * class, and other roles get no action.
     */
    private void dealWithScanResult(String wyId, ScanResult result) {
        int role = getRole();
        switch (role) {
            case 1:
            case 2: {
                showBindRelativeDialog(wyId, result, getRole());
                break;
            }
            case 3: {
                if (result == null || result.classes == null || result.classes.isEmpty()) {
                    showConfirmDialog(getResources().getString(R.string.join_in_class_failed));
                    return;
                }
                showBindRelativeDialog(wyId, result, getRole());
                break;
            }
        }
    }

    /**
     * The button listener is replaced on every call, so ok() always uses this call's wyId, result
     * and role; closing the dialog restarts scanning.
     */
    private void showBindRelativeDialog(String wyId, ScanResult result, int role) {
        if (bindRelationDialog == null) {
            bindRelationDialog = new BindRelationDialog(this);
        }
        bindRelationDialog.setOnButtonClickListener(new BindRelationDialog.ButtonClickListener() {
            @Override
            public void ok() {
                switch (role) {
                    case 1:
                        bindKidRelation(wyId);
                        break;
                    case 2:
                        bindParentRelation(wyId);
                        break;
                    case 3:
                        // Role 3 adds the bound user to the class chosen in the dialog and needs a
                        // real name first; an empty name keeps the dialog open.
                        int uid = result.boundUser.uid;
                        String realName = bindRelationDialog.getRealName();
                        int classId = bindRelationDialog.getClassId();
                        if (TextUtils.isEmpty(realName)) {
                            ToastUtils.showToast(context, R.string.fill_real_name, ToastUtils.LONG);
                            return;
                        }

                        addKid2Class(uid, realName, classId);
                        break;
                }
            }

            @Override
            public void cancel() {
            }
        });

        bindRelationDialog.setOnDismissListener(dialog -> initAllInfo());
        bindRelationDialog.fillData(result, role);
        bindRelationDialog.show();
    }

    /**
     * Success returns RESULT_OK and closes the scanner; failure closes the dialog, and its dismiss
     * listener restarts scanning.
     */
    private void addKid2Class(int uid, String realName, int classId) {
        TeachAddKid2ClassProtocol.addKid2Class(uid, realName, classId, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String msg) {
                if (code == 0) {
                    showConfirmDialog(msg);
                } else {
                    ToastUtils.showToastLong(context, msg);
                }

                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(JRResponseData result) {
                ToastUtils.showToast(context, "加入班级成功", ToastUtils.LONG);

                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }

                setResult(RESULT_OK);
                finish();
            }

        });
    }

    /**
     * Role 1 binding; on success it marks the user data as changed, stores the "userupdate" flag
     * and closes the scanner.
     */
    private void bindKidRelation(String wyId) {
        ParentBindChildProtocol.bindKid(wyId, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String msg) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }

                ToastUtils.showToastLong(context, msg);
            }

            @Override
            public void onSuccess(JRResponseData result) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
                ToastUtils.showToast(context, R.string.bind_success, ToastUtils.SHORT);

                UserData.getInstance(context).markChangeState();
                DataUtil.putString(context, "joyreader_user_update", "userupdate", "1");
                finish();
            }

        });
    }

    /**
     * Role 2 binding; on success it stores only the "userupdate" flag before closing.
     */
    private void bindParentRelation(String wyId) {
        ChildBindParentProtocol.bindParent(wyId, new CommonCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo info) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }
                ToastUtils.showToast(context, R.string.bind_success, ToastUtils.SHORT);

                DataUtil.putString(context, "joyreader_user_update", "userupdate", "1");
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (bindRelationDialog != null && bindRelationDialog.isShowing()) {
                    bindRelationDialog.dismiss();
                }

                ToastUtils.showToast(context, msg, ToastUtils.LONG);
            }
        });
    }

    /**
     * Stores the code for a later redemption, then asks the server to identify it, passing 0 for a
     * guest and 1 otherwise; the reply arrives in success or error.
     */
    private void sendScanCode(String code) {
        resultStr = code;
        if (!BookUtils.isGuest()) {
            ApiTelvolia.doIdentifyCode(this, 1, ApiConstans.JOYREADER_SACN_CODE, code);
        } else {
            ApiTelvolia.doIdentifyCode(this, 0, ApiConstans.JOYREADER_SACN_CODE, code);
        }
    }

    /**
     * A URL with a "c" query value sends that value as a code; a URL with no query, or without
     * "c", opens as a page.
     */
    private void sendToScanCode(URL newUrl, String url) {
        if (!TextUtils.isEmpty(newUrl.getQuery())) {
            Map<String, String> dataMap = StringUtils.getURLMap(newUrl.getQuery());
            if (dataMap.containsKey("c")) {
                sendScanCode(dataMap.get("c"));
            } else {
                showAction(url);
            }
        } else {
            showAction(url);
        }
    }

    /**
     * The dialog is built once and shows only OK; both buttons just dismiss it, and the dismiss
     * listener restarts scanning.
     */
    private void showConfirmDialog(String msg) {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(this);
            mDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }

                @Override
                public void ok() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });

            mDialog.setOnDismissListener(dialog -> initAllInfo());
        }
        mDialog.onlyShowOk(true);
        mDialog.setTitleText(msg);
        mDialog.show();
    }

    /**
     * Role codes 1, 2 and 3 pick the binding and class paths above.
     */
    private int getRole() {
        return UserManager.newInstance().getUserRole();
    }

    /**
     * A valid invite opens the join-class page with the code and closes the scanner; failure code
     * 0 shows a dialog, and other codes show a toast and restart scanning.
     */
    private void checkClassInfo(String classCode) {
        CheckClassInviteCodeProtocol.getClassInfo(classCode, new CommonCallback<ClassInfo>() {
            @Override
            public void onFailed(int code, String msg) {
                if (code == 0) {
                    showConfirmDialog(msg);
                } else {
                    ToastUtils.showToastLong(context, msg);
                    initAllInfo();
                }
            }

            @Override
            public void onSuccess(ClassInfo info) {
                UIHelper.showJoinClassPage(context, "child_add_class", classCode);
                finish();
            }

        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean needFitNotch() {
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
