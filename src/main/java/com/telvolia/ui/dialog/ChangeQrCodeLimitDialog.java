/*
 * Shows a non-cancelable dialog with a single validity radio group and reports the chosen number
 * of days to OnGenerateListener. onCreate sets up the centered transparent window before initViews
 * and setupListeners. getValidityPeriod uses the same mapping as AddQrCodeDialog. The dialog is
 * not dismissed after reporting, so closing it is left to the listener or the close icon.
 */
package com.telvolia.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import telvolia.kids_iread.R;

/**
 * 修改限制二维码配置弹窗
 */
public class ChangeQrCodeLimitDialog extends AppCompatDialog {
    
    private RadioGroup rgValidity;
    private OnGenerateListener onGenerateListener;
    
    public interface OnGenerateListener {
        /**
         * Receives the validity in days: one of 7, 30, 90, 180 or 365.
         */
        void onGenerate(int config);
    }
    
    public ChangeQrCodeLimitDialog(Context context) {
        super(context, com.zalvobex.lib.share.R.style.AlertDialogStyle);
    }
    
    public ChangeQrCodeLimitDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public void setOnGenerateListener(OnGenerateListener listener) {
        this.onGenerateListener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_qr_code_limit);
        
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        // Back presses and outside touches do not close the dialog; the close icon calls
        // dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
        initViews();
        setupListeners();
    }
    
    private void initViews() {
        rgValidity = findViewById(R.id.rg_validity);
    }
    
    private void setupListeners() {
        // 关闭按钮
        ImageView btnClose = findViewById(R.id.iv_close);
        btnClose.setOnClickListener(v -> dismiss());
        
        // 生成按钮
        Button btnGenerate = findViewById(R.id.btn_generate);
        btnGenerate.setOnClickListener(v -> {
            // Without a listener the button does nothing.
            if (onGenerateListener != null) {
                int config = getValidityPeriod();
                onGenerateListener.onGenerate(config);
            }
        });
    }
    
    /**
     * An unchecked group gives -1 from getCheckedRadioButtonId and falls through to 180, as does
     * any unlisted id.
     */
    private int getValidityPeriod() {
        int checkedId = rgValidity.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_180) {
            return 180;
        } else if (checkedId == R.id.rb_90) {
            return 90;
        } else if (checkedId == R.id.rb_30) {
            return 30;
        } else if (checkedId == R.id.rb_365) {
            return 365;
        } else if (checkedId == R.id.rb_7) {
            return 7;
        }
        return 180; // 默认
    }
}
