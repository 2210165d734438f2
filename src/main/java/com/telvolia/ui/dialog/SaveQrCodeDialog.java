/*
 * Shows a centered QR code dialog with an optional name label and a save button. onCreate sets up
 * the window, then initViews binds the views and draws the code, then setupListeners wires the
 * close icon and the save button. Saving dismisses the dialog and passes the registered
 * OnSaveListener a bitmap rendered from the ll_qr_code layout.
 */
package com.telvolia.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zalvobex.lib.share.R;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.QRCodeUtils;

/**
 * Description: 二维码保存提示框封装
 */
public class SaveQrCodeDialog extends AppCompatDialog {


    /**
     * Label text; a null or empty value leaves the label as the layout defines it.
     */
    private final String nameText;
    private LinearLayout ll_qr_code;
    private Button btnSave;
    private OnSaveListener onSaveListener;
    private ImageView ivQrCode;
    /**
     * Text encoded into the QR image. The theme-id constructor never sets it, so in that case
     * showQRImage draws nothing when initViews runs.
     */
    private String mQrCode;

    public SaveQrCodeDialog(Context context, String nameText,String mQrCode) {
        super(context, R.style.AlertDialogStyle);
        this.nameText = nameText;
        this.mQrCode = mQrCode;
    }

    public SaveQrCodeDialog(Context context, int themeResId,String nameText) {
        super(context, themeResId);
        this.nameText = nameText;
    }

    public void setOnSaveListener(OnSaveListener saveListener) {
        onSaveListener = saveListener;
    }

    /**
     * Window settings are applied after setContentView. Width wraps the content and the background
     * is made transparent. Both cancel flags are off, so back presses and outside touches do not
     * close the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(telvolia.kids_iread.R.layout.dialog_save_qr_code);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        setupListeners();
    }

    private void initViews() {
        ivQrCode = (ImageView) findViewById(telvolia.kids_iread.R.id.iv_qr_code);
        // ivQrCode must be found before this call, because showQRImage draws into it.
        showQRImage(mQrCode);
        TextView tvNameTxt = (TextView) findViewById(io.dcloud.base.R.id.tv_name);
        btnSave = (Button) findViewById(telvolia.kids_iread.R.id.btn_save);
        ll_qr_code = (LinearLayout) findViewById(telvolia.kids_iread.R.id.ll_qr_code);

        if (nameText != null && !nameText.isEmpty()) {
            tvNameTxt.setText(nameText);
        }
    }

    private void setupListeners() {
        findViewById(telvolia.kids_iread.R.id.iv_close).setOnClickListener(view -> dismiss());

        // The dialog is dismissed before the listener runs. The bitmap is taken from the whole
        // ll_qr_code layout rather than from ivQrCode alone.
        btnSave.setOnClickListener(view -> {
            dismiss();
            if (onSaveListener != null) {
                onSaveListener.onSave(BitmapUtils.convertViewToBitmap(ll_qr_code));
            }
        });
    }
    /**
     * Public so the code can be redrawn later, but it writes into ivQrCode, which exists only
     * after onCreate. Null or empty input keeps the current image; otherwise a bitmap is generated
     * with 250 as the size argument.
     */
    public void showQRImage(String qrCode) {
        DebugLog.d("qrCode= showQRImage url:" + qrCode);
        if (null == qrCode || TextUtils.isEmpty(qrCode) || qrCode.isEmpty()) {
            return;
        }
        ivQrCode.setImageBitmap(QRCodeUtils.generateQRCode(qrCode, 250));
    }

    public interface OnSaveListener {
        void onSave(Bitmap bitmap);
    }
}
