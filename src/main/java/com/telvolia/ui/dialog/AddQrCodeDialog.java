/*
 * Shows a non-cancelable dialog for configuring a new login QR code and hands the chosen settings
 * to a listener. onCreate centers the window on a transparent background, then calls initViews
 * before setupListeners, because the listeners read the fields that initViews fills. Each show()
 * writes a fresh default remark name. The IP radio group toggles the specified-IP row, and the
 * generate button validates that row only while it is visible. collectConfig turns the radio
 * selections into the integer codes documented on AddQrCodeConfig and passes them to
 * OnGenerateListener; the dialog stays open afterwards, so dismissing it is up to the listener.
 */
package com.telvolia.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.ToastUtils;

import telvolia.kids_iread.R;

/**
 * 添加二维码配置弹窗
 */
public class AddQrCodeDialog extends AppCompatDialog {
    
    private EditText etRemarkName;
    private RadioGroup rgValidity;
    private RadioGroup rgRestrictApp;
    private RadioGroup rgRestrictDevice;
    private RadioGroup rgRestrictIp;
    private EditText etSpecifyIp;
    /**
     * Set through setOnGenerateListener; while it is null the generate button does nothing, not
     * even the IP checks.
     */
    private OnGenerateListener onGenerateListener;
    private LinearLayout llSpecifyIp;
    
    public interface OnGenerateListener {
        void onGenerate(AddQrCodeConfig config);
    }
    
    public AddQrCodeDialog(Context context) {
        super(context, com.zalvobex.lib.share.R.style.AlertDialogStyle);
    }
    
    public AddQrCodeDialog(Context context, int theme) {
        super(context, theme);
    }
    
    public void setOnGenerateListener(OnGenerateListener listener) {
        this.onGenerateListener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_qr_code);
        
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
        etRemarkName = findViewById(R.id.et_remark_name);
        rgValidity = findViewById(R.id.rg_validity);
        rgRestrictApp = findViewById(R.id.rg_restrict_app);
        rgRestrictDevice = findViewById(R.id.rg_restrict_device);
        rgRestrictIp = findViewById(R.id.rg_restrict_ip);
        llSpecifyIp = findViewById(R.id.ll_specify_ip);
        etSpecifyIp = findViewById(R.id.et_specify_ip);
    }
    
    @Override
    public void show() {
        // super.show() runs onCreate on the first call, which fills etRemarkName, so the name is
        // written only after it. Every later show replaces whatever the field held with a newly
        // generated name: "login-" plus the suffix from StringUtils.generateLowerCase(4).
        super.show();
        // 生成默认名称
        if (etRemarkName != null) {
            String defaultName = "login-" + StringUtils.generateLowerCase(4);
            etRemarkName.setText(defaultName);
        }
    }
    
    private void setupListeners() {
        // 关闭按钮
        ImageView btnClose = findViewById(R.id.iv_close);
        btnClose.setOnClickListener(v -> dismiss());
        
        // Keeps the specified-IP row in step with the IP radio group, visible only while
        // rb_ip_specify is checked; the generate handler uses that visibility as its cue to
        // validate.
        rgRestrictIp.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_ip_specify) {
                llSpecifyIp.setVisibility(View.VISIBLE);
            } else {
                llSpecifyIp.setVisibility(View.GONE);
            }
        });
        
        // 生成按钮
        Button btnGenerate = findViewById(R.id.btn_generate);
        btnGenerate.setOnClickListener(v -> {
            if (onGenerateListener != null) {
                // Checks run in order: the content check on the whole trimmed text, then each
                // comma-separated entry as IPv4, then the count. The first failure shows a toast
                // and returns without calling the listener.
                if (llSpecifyIp.getVisibility() == View.VISIBLE) {
                    String ipStr = etSpecifyIp.getText().toString().trim();
                    DebugLog.d("ips:" + ipStr);
                    if (!StringUtils.isContentValid(ipStr)) {
                        ToastUtils.showToastLong(getContext(),getContext().getString(R.string.ipFormatWrong));
                        return;
                    }
                    String[] ips = ipStr.split(",");
                    for (String ip : ips) {
                        if (!StringUtils.isValidIPv4(ip)) {
                            ToastUtils.showToastLong(getContext(),getContext().getString(R.string.ipFormatWrong));
                            return;
                        }
                    }
                    // The count is tested only after every entry has passed the format check, so
                    // eleven well-formed addresses reach here and show the count message, while
                    // ten are accepted.
                    if (ips.length > 10) {
                        ToastUtils.showToastLong(getContext(),getContext().getString(R.string.ipCountWrong));
                        return;
                    }
                }
                
                AddQrCodeConfig config = collectConfig();
                onGenerateListener.onGenerate(config);
            }
        });
    }
    
    /**
     * Reads every field whatever options are chosen; the specified-IP text is included even when
     * restrictIp is 1 and the row is hidden.
     */
    private AddQrCodeConfig collectConfig() {
        // 获取备注名称
        String remarkName = etRemarkName.getText().toString().trim();
        // A name the user cleared falls back to this fixed value rather than to a newly generated
        // one.
        if (remarkName.isEmpty()) {
            remarkName = "login-abcd";
        }

        
        // 获取有效期
        int validityPeriod = getValidityPeriod();
        
        // 获取限应用设置
        int restrictApp = getRestrictApp();
        
        // 获取限制设备设置
        int restrictDevice = getRestrictDevice();
        
        // 获取限制登录IP设置
        int restrictIp = getRestrictIp();
        
        // 获取指定IP列表
        String specifiedIp = etSpecifyIp.getText().toString().trim();
        
        return new AddQrCodeConfig(remarkName, validityPeriod,
                restrictApp, restrictDevice, restrictIp, specifiedIp);
    }
    
    /**
     * Maps the checked button to a number of days. getCheckedRadioButtonId returns -1 when nothing
     * is checked, which falls through to 180, as does any id not listed.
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
    
    /**
     * Each checked id becomes the code documented on the matching AddQrCodeConfig field; no
     * selection or an unlisted id yields 1, and getRestrictDevice below follows the same pattern.
     */
    private int getRestrictApp() {
        int checkedId = rgRestrictApp.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_app_current) {
            return 1;
        } else if (checkedId == R.id.rb_app_all) {
            return 2;
        }
        return 1; // 默认
    }
    
    private int getRestrictDevice() {
        int checkedId = rgRestrictDevice.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_device_all) {
            return 1;
        } else if (checkedId == R.id.rb_device_pad) {
            return 2;
        } else if (checkedId == R.id.rb_device_phone) {
            return 3;
        } else if (checkedId == R.id.rb_device_current) {
            return 4;
        }
        return 1; // 默认
    }
    
    /**
     * Returns 2 only for rb_ip_specify, the same button that makes the IP row visible and triggers
     * validation.
     */
    private int getRestrictIp() {
        int checkedId = rgRestrictIp.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_ip_all) {
            return 1;
        } else if (checkedId == R.id.rb_ip_specify) {
            return 2;
        }
        return 1; // 默认
    }
    
    /**
     * 添加二维码配置数据类
     */
    public static class AddQrCodeConfig {
        public String remarkName;           // 备注名称
        public int validityPeriod;          // 有效期（天）
        public int restrictApp;             // 限应用设置（1：仅允许登录当前应用，2：允许登录同账号体系下的所有应用）
        public int restrictDevice;          // 限制设备设置（1：不限，2：仅允许平板，3：仅允许手机，4：仅允许登录当前设备）
        public int restrictIp;              // 限制登录IP设置（1：不限，2：指定IP）
        public String specifiedIp;          // 指定IP列表
        
        public AddQrCodeConfig(String remarkName, int validityPeriod,
                              int restrictApp, int restrictDevice, int restrictIp, String specifiedIp) {
            this.remarkName = remarkName;
            this.validityPeriod = validityPeriod;
            this.restrictApp = restrictApp;
            this.restrictDevice = restrictDevice;
            this.restrictIp = restrictIp;
            this.specifiedIp = specifiedIp;
        }
        
        /**
         * Every value, the integer codes included, is wrapped in single quotes, e.g.
         * validityPeriod='180'.
         */
        @Override
        public String toString() {
            return "AddQrCodeConfig{" +
                    "remarkName='" + remarkName + '\'' +
                    ", validityPeriod='" + validityPeriod + '\'' +
                    ", restrictApp='" + restrictApp + '\'' +
                    ", restrictDevice='" + restrictDevice + '\'' +
                    ", restrictIp='" + restrictIp + '\'' +
                    ", specifiedIp='" + specifiedIp + '\'' +
                    '}';
        }
    }
}
