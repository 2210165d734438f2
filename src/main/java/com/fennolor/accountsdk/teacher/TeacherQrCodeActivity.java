/*
 * Shows a class invitation card with the teacher's name, the school, the class name, the class
 * code and a QR code for a join link that carries that code. The QR image is drawn pixel by pixel
 * from a ZXing bit matrix sized from a dimension resource. The save-and-share button and a long
 * press on the QR image both render the whole card into a bitmap and save it to the gallery; only
 * the button then goes on to share. Both handlers read mClassInfo, so initData must have run
 * before either fires.
 */
package com.fennolor.accountsdk.teacher;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.share.ShareType;
import com.zalvobex.lib.utils.AppUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import java.io.File;
import java.util.Hashtable;

public class TeacherQrCodeActivity extends ThirdLoginActivity {

    private ImageView iv_class_qrCode;
    private TextView tv_school_name, tv_class_name, tv_class_qrCode, tv_teacher_invite;
    private RelativeLayout rl_teacher_qrCode;
    /**
     * Path handed to the share call: the external storage directory, then a fixed folder, then the
     * class code with a .jpg extension.
     */
    private String imagePath;
    /**
     * Default QR size in pixels. initData replaces both values with the dp_150 dimension before
     * the image is drawn.
     */
    private int QR_WIDTH = 400, QR_HEIGHT = 400;
    private ClassInfo mClassInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_qr_code);
    }

    @Override
    public void initView() {
        rl_teacher_qrCode = (RelativeLayout) findViewById(R.id.rl_teacher_qrCode);
        tv_teacher_invite = (TextView) findViewById(R.id.tv_teacher_invite);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        iv_class_qrCode = (ImageView) findViewById(R.id.iv_class_qrCode);
        tv_class_qrCode = (TextView) findViewById(R.id.tv_class_qrCode);

        // Renders the whole card layout, not just the QR image, so the saved picture includes the
        // names and the code. Sharing starts only when the gallery save reports success.
        findViewById(R.id.btn_save_share).setOnClickListener(v -> {
            Bitmap bitmap = BitmapUtils.loadBitmapFromView(rl_teacher_qrCode);
            if (FileUtils.saveImageToGallery(getApplicationContext(), bitmap, mClassInfo.qrcode + ".jpg")) {
                share();
            }
        });

        View imgbtnExit = findViewById(R.id.exitImgBtn);
        imgbtnExit.setOnClickListener(v -> onBackPressed());

        if (TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgbtnExit.getLayoutParams();
            lp.topMargin = NotchUtils.getSafeAreaHeight(mContext) + mContext.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
            imgbtnExit.setLayoutParams(lp);
        }

        // A long press saves without sharing. Returning true consumes the long press so it is not
        // also handled as a click.
        iv_class_qrCode.setOnLongClickListener(v -> {
            Bitmap bitmap = BitmapUtils.loadBitmapFromView(rl_teacher_qrCode);
            if (FileUtils.saveImageToGallery(getApplicationContext(), bitmap, mClassInfo.qrcode + ".jpg")) {
                ToastUtils.showToast(getApplicationContext(), "成功将二维码保存到相册", ToastUtils.SHORT);
            }
            return true;
        });

        // The share hint is hidden in non-Chinese locales.
        if (! TDevice.isZh(this)) {
            findViewById(R.id.tv_share_hint).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the class from the "ClassInfo" extra. The QR size must be set before showQRImage runs,
     * because that method reads QR_WIDTH and QR_HEIGHT both for encoding and for the bitmap.
     */
    @Override
    public void initData() {
        mClassInfo = (ClassInfo) getIntent().getSerializableExtra("ClassInfo");
        imagePath = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + File.separator + "wawayayareader" + File.separator + mClassInfo.qrcode + ".jpg";
        DebugLog.d("imagePath:" + imagePath);
        fillData();
        QR_WIDTH = QR_HEIGHT = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_150);
        DebugLog.d("QR_WIDTH:" + QR_WIDTH);
        showQRImage(iv_class_qrCode, "http://d.classlink.example/?classcode=" + mClassInfo.qrcode);
    }

    /**
     * Fills the text views. The teacher name falls back to the nickname when the real name is
     * empty, and the class name uses cname in Chinese locales and ename otherwise. Any exception
     * is printed and skips the remaining setText calls.
     */
    private void fillData() {
       try {
           UInfo userData = UserManager.newInstance().getAccountUser().getUinfo();
           String teacherName = userData.getRealname();
           if (TextUtils.isEmpty(teacherName)) {
               teacherName = userData.getNickname();
           }
           tv_teacher_invite.setText(String.format(getString(R.string.invite_by_teacher), teacherName));
           tv_school_name.setText(mClassInfo.schoolName);
           tv_class_name.setText(TDevice.isZh(this) ? mClassInfo.cname : mClassInfo.ename);
           tv_class_qrCode.setText(String.format(getString(R.string.class_qr_code), mClassInfo.qrcode));
       } catch (Exception e) {
           e.printStackTrace();
       }
    }


    /**
     * Encodes qrText as a UTF-8 QR code of QR_WIDTH by QR_HEIGHT pixels and sets it on the view.
     * Null or empty text leaves the view unchanged, and so does an encoding failure.
     */
    private void showQRImage(ImageView iv_qrCode, String qrText) {
        DebugLog.d("二维码：" + qrText);
        if (qrText == null || "".equals(qrText) || qrText.length() < 1) {
            return;
        }
        // 把输入的文本转为二维码
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix martix = writer.encode(qrText, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Row-major ARGB buffer: module (x, y) lands at index y * QR_WIDTH + x, so with a
            // width of 400 the point (3, 2) is index 803. Set modules become opaque black and the
            // rest opaque white.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (martix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            iv_qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the file at imagePath as an image, using the app name as both the title and the text.
     */
    private void share() {
        ShareParams params = new ShareParams();
        params.setTitle(AppUtils.getAppName(mContext));
        params.setText(AppUtils.getAppName(mContext));
        params.setImageUrl(imagePath);
        params.setShareType(ShareType.TYPE_IMAGE);
        ShareSDK.share(mContext, params, new ShareCallback() {

            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }

            @Override
            public void cancel() {

            }
        });
    }
}
