/*
 * Runs a QR-code sign-in screen. A camera preview feeds a ScanCodeActivityHandler, which reports
 * each decode through handleDecode, and the decoded text goes to a QR login request and then to a
 * second loginJR request before MainActivity opens. The camera can only open once the preview
 * surface exists, so initAllInfo either opens it directly or waits for surfaceCreated. stopScan
 * and initAllInfo are used as a pair: stopScan quits the handler and closes the camera driver, and
 * initAllInfo reopens it. This happens on pause and resume, on a camera flip, and after a failed
 * scan, where dismissing the error dialog restarts scanning.
 */
package com.telvolia.ui.signIn;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.JRUser;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.util.CameraDetector;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.library.scancode.camera.CameraManager;
import com.telvolia.library.scancode.decoding.InactivityTimer;
import com.telvolia.library.scancode.decoding.ScanCodeActivityHandler;
import com.telvolia.library.scancode.view.ViewfinderView;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.dialog.AlertDialog;
import com.telvolia.util.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Vector;

import telvolia.kids_iread.R;

/**
 * @Description: 扫码登录界面
 */
public class ScanLoginActivity extends BaseActivity implements SurfaceHolder.Callback,
        ScanCodeActivityHandler.ScanListener {

    private AlertDialog alertDialog;

    /**
     * Non-null only while a scan is live: initCamera creates it and stopScan nulls it.
     */
    private ScanCodeActivityHandler handler;
    private ViewfinderView viewfinderView;
    private SurfaceView mSurfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed; initAllInfo reads it to decide whether the
     * camera can open at once.
     */
    private boolean hasSurface;
    /**
     * Reset to null, with characterSet, on every initAllInfo and passed unchanged to each new
     * handler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Holds a Camera.CameraInfo facing constant that is used directly as the camera id for
     * openDriver.
     */
    private int mCameraID;
    /**
     * Built once by showConfirmDialog and reused for every later error.
     */
    private ConfirmDialog mDialog;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 500L;


    @Override
    protected boolean needFitNotch() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // CameraManager is set up here because stopScan and initCamera both go through
        // CameraManager.get(); the EventBus registration is undone in onDestroy.
        setContentView(R.layout.activity_scan_login);
        EventBus.getDefault().register(this);
        alertDialog = new AlertDialog(this).builder();
        CameraManager.init(context);
    }

    @Override
    public void initData() {
        // Starts on the front camera when the device has one, otherwise on the back camera.
        mCameraID = getFrontCameraID();
    }

    @Override
    public void initView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            finish();
        });

        // Without a front camera both helpers return the back id, so the first branch keeps the
        // back camera; initAllInfo hides this button in that case. stopScan closes the current
        // camera before initAllInfo opens the new one.
        findViewById(R.id.iv_flip_camera).setOnClickListener(v -> {
            if (mCameraID == getFrontCameraID()) {
                mCameraID = getBackCameraID();
            } else if (mCameraID == getBackCameraID()) {
                mCameraID = getFrontCameraID();
            }
            stopScan();
            initAllInfo();
        });

        if (isPhone) {
            int color = getResources().getColor(R.color.blue_727CCA);
            initWindows(color);
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
        }

        // With no camera detected, a dialog is shown whose buttons both finish the activity.
        if (CameraDetector.getCameraCount(context) <= 0) {
            showNoCameraDialog();
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onResume() {
        overridePendingTransition(2130771984, 2130771983);
        super.onResume();
        // onPause closed the camera, so every resume reopens it and resets the beep and vibrate
        // settings.
        initAllInfo();
    }

    /**
     * Restarts scanning. If the surface already exists the camera opens now; otherwise this
     * activity registers as the holder callback and surfaceCreated opens it later.
     */
    private void initAllInfo() {
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        if (hasSurface) {
            initCamera(mCameraID, surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The legacy Camera preview needed push buffers on older Android versions; newer
            // versions set this automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Beeping is allowed only in normal ringer mode, so silent or vibrate mode turns off the
        // sound but not the vibration.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        // getFrontCameraID falls back to the back id, so equal ids mean there is no front camera
        // to flip to.
        if (getFrontCameraID() != getBackCameraID()) {
            findViewById(R.id.iv_flip_camera).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_flip_camera).setVisibility(View.GONE);
        }
    }

    /**
     * Returns CAMERA_FACING_FRONT (1) when the device reports a front camera, otherwise
     * CAMERA_FACING_BACK (0).
     */
    private int getFrontCameraID() {

        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        return getBackCameraID();
    }

    private int getBackCameraID() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    protected void onPause() {
        overridePendingTransition(2130771982, 2130771985);
        super.onPause();
        // Releases the camera while the screen is not in the foreground.
        stopScan();
        DebugLog.d("onPause");
    }

    /**
     * The handler quits before the driver closes, so decoding stops before the camera goes away;
     * when the handler is already null, only closeDriver runs.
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
        // Releases what init and initBeepSound set up: the timer, the EventBus registration and
        // the beep player.
        inactivityTimer.shutdown();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    //解码后会调用
    @Override
    public void handleDecode(Result result) {
        // Feedback comes first, then scanCodeResult, which stops the scan before any login request
        // or error dialog.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = result.getText();
        resultStr = resultString;
        scanCodeResult(resultString);
        if (handler != null) {
            try {
                Thread.sleep(200);
                handler.restartPreviewAndDecode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception from openDriver shows a toast and returns without a handler, so nothing
     * decodes until the next initAllInfo. Because stopScan nulls the handler, each reopen after a
     * stop builds a fresh one.
     */
    private void initCamera(int cameraId, SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(cameraId, surfaceHolder);
        } catch (Exception ioe) {
            ToastUtils.showToastLong(context, getString(R.string.qrLoginNoCamera));
            return;
        }
        if (handler == null) {
            handler = new ScanCodeActivityHandler(this, viewfinderView, decodeFormats,
                    characterSet,
                    this);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(mCameraID, holder);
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
     * Rewinds after each play so the next start plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Builds the player only when beeping is allowed and none exists yet, so repeated initAllInfo
     * calls reuse one player at 0.10 volume on both channels. On an IOException the player is
     * dropped and playBeepSoundAndVibrate plays no sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Hardware volume keys then adjust the music stream, the stream the beep uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    2131820544);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }


    /**
     * The beep needs both the flag and a prepared player; vibration lasts VIBRATE_DURATION, 500
     * ms.
     */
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
    public void onBackPressed() {
        super.onBackPressed();
        // Closes alertDialog if it is still showing after the back press is handled.
        if (alertDialog != null && alertDialog.ifShow()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Keeps the text of the most recent decode.
     */
    String resultStr = null;

    /**
     * Empty or null text shows the error dialog, whose dismissal calls initAllInfo to scan again;
     * any other text is sent to the login request.
     */
    private void scanCodeResult(String qrCode) {
        DebugLog.d("qrCode=" + qrCode);
        stopScan();
        if (TextUtils.isEmpty(qrCode)) {
            showConfirmDialog(getString(R.string.qrLoginCodeInvalid));
        } else {
            doQrCodeLogin(qrCode);
        }
    }

    /**
     * Both buttons dismiss the dialog and finish the activity, since the screen cannot work
     * without a camera.
     */
    private void showNoCameraDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.onlyShowOk(true);
        dialog.setTitleText(getString(R.string.qrLoginNoCamera));
        dialog.setOkText(getString(R.string.qrLoginSure));
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }

            @Override
            public void ok() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The title is set only when mDialog is first built, so later titles are ignored; every caller
     * passes the same qrLoginCodeInvalid text. The dismiss listener restarts the camera whichever
     * button closes the dialog.
     */
    private void showConfirmDialog(String title) {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(this);
            mDialog.onlyShowOk(true);
            mDialog.setTitleText(title);
            mDialog.setOkText(getString(R.string.qrLoginSure));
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
        mDialog.show();
    }

    /**
     * Two chained requests: qrcodeLogin returns an AccountUser whose uid and token are passed to
     * loginJR. Only when both succeed is the "k_f_qr_login" flag saved, LoginEntryActivity closed
     * by name and the main page opened. A failure at either step shows the error dialog, which
     * leads back to scanning.
     */
    private void doQrCodeLogin(String qrCode) {
        ApiTelvolia.qrcodeLogin(qrCode, new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser bean) {
                ApiTelvolia.loginJR(context, String.valueOf(bean.getUid()), bean.getToken(), new CommonCallback<JRUser>() {
                    @Override
                    public void onSuccess(JRUser bean) {
                        DebugLog.d("JrUser:" + bean);
                        ToastUtils.showToastLong(context, "登录成功");
                        SPUtils.getInstance().put("k_f_qr_login", true);
                        ActivityManager.getInstance().finishActivityByName("LoginEntryActivity");
                        openMainPage();
                        // The activity finishes right away; toMain later starts MainActivity from
                        // the callback.
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String resultMessage) {
                        showConfirmDialog(getString(R.string.qrLoginCodeInvalid));
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String resultMessage) {
                showConfirmDialog(getString(R.string.qrLoginCodeInvalid));
            }
        });
    }

    /**
     * MainActivity opens whether the config request succeeds or fails.
     */
    private void openMainPage() {
        //获取首页配置项
        ConfigCacheRequest.requestConfig(new CommonCallback<ConfigCacheBean>() {
            @Override
            public void onSuccess(ConfigCacheBean bean) {
                toMain();
            }

            @Override
            public void onFailed(int errorCode, String resultMessage) {
                //获取配置失败的情况,也去主页
                toMain();
            }
        });
    }

    private void toMain() {
        DebugLog.d("configCacheRequest:");
        FileUtil.checkCacheFolder();
        Intent mainPageIntent = new Intent();
        mainPageIntent.setClass(context, MainActivity.class);
        mainPageIntent.putExtra("isFirst", false);
        // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities above
        // it.
        mainPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainPageIntent);
        finish();
    }



}
