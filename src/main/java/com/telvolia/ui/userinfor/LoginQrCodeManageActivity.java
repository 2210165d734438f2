/*
 * Lets the signed-in user view, add, delete and change up to three login QR codes stored on a
 * server. initData fetches the list through queryQrList, and showData fills three fixed card slots
 * from it. showData also keeps the list in mQrList, which the delete and change handlers index by
 * slot position. Delete and change are allowed only while canEdit is true: it is set when
 * checkLogin succeeds after the edit toggle is switched on, and cleared when the toggle is
 * switched off. Each successful add, delete or change calls queryQrList again so the cards follow
 * the server, and a newly added code can be saved to the gallery after a storage permission
 * request.
 */
package com.telvolia.ui.userinfor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.fennolor.util.PreferenceUtils;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.bean.LoginQrCodeBean;
import com.telvolia.bean.LoginQrCodeInfoBean;
import com.telvolia.bean.LoginQrCodeList;
import com.telvolia.corelib.permission.PermissionHelper;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonConfirmDialog;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.ui.dialog.AddQrCodeDialog;
import com.telvolia.ui.dialog.ChangeQrCodeLimitDialog;
import com.telvolia.ui.dialog.SaveQrCodeDialog;

import java.util.List;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityQrcodeLoginManageBinding;

public class LoginQrCodeManageActivity extends ThirdLoginActivity {
    private ActivityQrcodeLoginManageBinding mBinding;
    /**
     * Gate for delete and change. It is false until checkLogin succeeds and goes back to false
     * when the edit toggle is unchecked.
     */
    private boolean canEdit = false;
    /**
     * The three dialogs are created on first use and then reused. The add and password dialogs get
     * their listeners only once, when they are created.
     */
    private AddQrCodeDialog mAddQrCodeDialog;
    private ChangeQrCodeLimitDialog mChangeQrCodeLimitDialog;
    private ConfirmDialog mPwdInputDialog;
    /**
     * Latest non-empty list from the server; card slot i shows entry i. Only showData assigns it,
     * and only when the list has entries.
     */
    private List<LoginQrCodeInfoBean> mQrList;
    /**
     * Created in initData; saveToSystemAlbum calls it without a null check.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding stays null until this runs, and every other method reads it.
        mBinding = ActivityQrcodeLoginManageBinding.inflate(getLayoutInflater());
        View view = mBinding.getRoot();
        setContentView(view);

    }

    @Override
    protected void initView() {
        mBinding.ivPageClose.setOnClickListener(v -> finish());

        // On phones the close button moves down by the status bar height, for example a 16px top
        // margin with a 72px status bar becomes 88px.
        if (TDevice.isPhone(mContext)) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.ivPageClose.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            mBinding.ivPageClose.setLayoutParams(layoutParams);
        }
        // Each delete and change button is bound to a fixed index 0, 1 or 2, matching its card and
        // its entry in mQrList.
        mBinding.tvDelete1.setOnClickListener(v-> deleteQrcode(0));
        mBinding.tvDelete2.setOnClickListener(v-> deleteQrcode(1));
        mBinding.tvDelete3.setOnClickListener(v-> deleteQrcode(2));

        mBinding.tvChange1.setOnClickListener(v-> updateQrcode(0));
        mBinding.tvChange2.setOnClickListener(v-> updateQrcode(1));
        mBinding.tvChange3.setOnClickListener(v-> updateQrcode(2));

        mBinding.tvAddQrCode.setOnClickListener(v -> {
            // The client refuses a fourth code, matching the three card slots; when mQrList is
            // null, the dialog opens.
            if (mQrList != null && mQrList.size() >= 3) {
                ToastUtils.showToastLong(mContext,getString(R.string.qrCodeCountLimitNoti));
                return;
            }
            if (mAddQrCodeDialog == null) {
                mAddQrCodeDialog = new AddQrCodeDialog(mContext);
                // The dialog is dismissed only when the save succeeds, so it stays open if the
                // request fails.
                mAddQrCodeDialog.setOnGenerateListener(config -> {
                    DebugLog.d("config:" + config);
                    saveLoginQrCode(config);
                });
            }
            mAddQrCodeDialog.show();

        });

        // Editing is unlocked only after the account password has been verified
        ToggleButton toggleButton = findViewById(R.id.tb_qrcode_edit);
        // Checking the toggle only opens the password dialog. canEdit stays false until the server
        // accepts the password, so the toggle can show checked while editing is still locked.
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                if (mPwdInputDialog == null) {
                    mPwdInputDialog = new ConfirmDialog(mContext);
                    mPwdInputDialog.setTitleText("请输入账号密码：");
                    mPwdInputDialog.showEditText();
                    mPwdInputDialog.setInputPwdType();
                    mPwdInputDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void cancel() {
                            mPwdInputDialog.dismiss();
                            // Unchecking keeps the toggle in step with editing still being locked.
                            // Unchecked events only lock editing, so this does not reopen the
                            // dialog.
                            mBinding.tbQrcodeEdit.setChecked(false);

                        }

                        @Override
                        public void ok() {
                            String input = mPwdInputDialog.getInput();
                            // Empty input shows a toast, keeps the dialog open and sends no
                            // request.
                            if (TextUtils.isEmpty(input)) {
                                ToastUtils.showToastLong(mContext, "请输入密码");
                                return;
                            }
                            checkLogin(input);

                        }
                    });
                }
                mPwdInputDialog.show();


            } else {
                canEdit = false;
            }
        });
    }


    @Override
    protected void initData() {
        queryQrList();
        permissionHelper = new PermissionHelper(LoginQrCodeManageActivity.this);
    }


    private void checkLogin(String pwd) {
        // The password is verified by a login attempt with the username last saved in preferences.
        // Only success or failure is used; the returned user is ignored.
        LoginProtocol.onlyLogin(PreferenceUtils.getPrefString(mContext, "username_log_lasttime"), pwd,
                new CommonCallback<AccountUser>() {
                    @Override
                    public void onSuccess(AccountUser data) {
                        // Unlocks editing and closes the dialog. On failure the dialog stays open
                        // with a toast, so the user can try again.
                        canEdit = true;

                        if (mPwdInputDialog != null) {
                            mPwdInputDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailed(int code, String error) {
                        ToastUtils.showToastLong(mContext, "密码错误");
                    }
                }
        );
    }

    private void queryQrList() {
        // Failures are ignored, so the cards keep whatever they showed before.
        ApiTelvolia.queryQrList(new CommonCallback<LoginQrCodeList>() {
            @Override
            public void onSuccess(LoginQrCodeList data) {
                showData(data);
            }

            @Override
            public void onFailed(int code, String error) {

            }
        });
    }

    private void showData(LoginQrCodeList data) {
        // All three cards are hidden first so that slots past the new list size disappear; for
        // example, after a delete takes the list from three to two, the third card is hidden.
        mBinding.clQrCode1.setVisibility(View.INVISIBLE);
        mBinding.clQrCode2.setVisibility(View.INVISIBLE);
        mBinding.clQrCode3.setVisibility(View.INVISIBLE);

        // With a null or empty list all cards stay hidden, and mQrList is left as it was.
        if (data == null || data.getQrlist() == null || data.getQrlist().isEmpty()) {
            return;
        }
        List<LoginQrCodeInfoBean> list = data.getQrlist();
        mQrList = list;
        String timeFormat;
        // Phones show times to the minute, other devices to the second.
        if (TDevice.isPhone(mContext)) {
            timeFormat = "yyyy-MM-dd HH:mm";
        } else {
            timeFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if (!list.isEmpty()) {
            mBinding.clQrCode1.setVisibility(View.VISIBLE);
            LoginQrCodeInfoBean bean = list.get(0);
            mBinding.tvNote1.setText(bean.getRemarkName());
            // A code counts as expired once the current time in milliseconds is past its end time;
            // an equal time still counts as valid.
            if (System.currentTimeMillis() > bean.getEndTime()) {
                mBinding.tvLimit1.setText(R.string.validStateExpired);
            } else {
                mBinding.tvLimit1.setText(R.string.validStateValid);
            }
            mBinding.tvTermTime1.setText(StringUtils.convertTimestamp(bean.getStartTime(), timeFormat) + "至" + StringUtils.convertTimestamp(bean.getEndTime(), timeFormat));
        }
        // At most the first three entries are shown; any further entries are not displayed.
        if (list.size() >= 2) {
            mBinding.clQrCode2.setVisibility(View.VISIBLE);
            LoginQrCodeInfoBean bean = list.get(1);
            mBinding.tvNote2.setText(bean.getRemarkName());
            if (System.currentTimeMillis() > bean.getEndTime()) {
                mBinding.tvLimit2.setText(R.string.validStateExpired);
            } else {
                mBinding.tvLimit2.setText(R.string.validStateValid);
            }
            mBinding.tvTermTime2.setText(StringUtils.convertTimestamp(bean.getStartTime(), timeFormat) + "至" + StringUtils.convertTimestamp(bean.getEndTime(), timeFormat));
        }
        if (list.size() >= 3) {
            mBinding.clQrCode3.setVisibility(View.VISIBLE);
            LoginQrCodeInfoBean bean = list.get(2);
            mBinding.tvNote3.setText(bean.getRemarkName());
            if (System.currentTimeMillis() > bean.getEndTime()) {
                mBinding.tvLimit3.setText(R.string.validStateExpired);
            } else {
                mBinding.tvLimit3.setText(R.string.validStateValid);
            }
            mBinding.tvTermTime3.setText(StringUtils.convertTimestamp(bean.getStartTime(), timeFormat) + "至" + StringUtils.convertTimestamp(bean.getEndTime(), timeFormat));
        }
    }


    private void saveLoginQrCode(AddQrCodeDialog.AddQrCodeConfig config) {
        ApiTelvolia.saveLoginQrCode(config.remarkName, config.validityPeriod, config.restrictApp, config.restrictDevice,
                config.restrictIp, config.specifiedIp,
                new CommonCallback<LoginQrCodeBean>() {
                    @Override
                    public void onSuccess(LoginQrCodeBean data) {
                        // The list is refreshed before the save dialog opens with the QR code
                        // string returned by the server.
                        queryQrList();
                        if (mAddQrCodeDialog != null) {
                            mAddQrCodeDialog.dismiss();
                        }
                        showSaveQrCodeDialog(config.remarkName,data.getQRCode());
                    }
    
                    @Override
                    public void onFailed(int code, String error) {
    
                    }
                });
    }

    private void deleteQrcode(int position) {
        if(!canEdit){
            ToastUtils.showToastLong(mContext,getString(R.string.editRequiredNoti));
            return;
        }
        CommonConfirmDialog dialog = new CommonConfirmDialog.Builder(mContext)
                .setTitle(getString(R.string.deleteConfirmMsg))
                .setBtnClickDismiss(true)
                .setOKText(getString(R.string.qrLoginSure))
                .setOnOKClickListener(v -> {
                    // This guards slots with no entry; for example, position 2 with two codes
                    // gives 2 < 3, so no request is sent.
                    if (mQrList == null || mQrList.size() < position + 1) {
                        return;
                    }
                    // Deletes by the server id of the entry in that slot, then refreshes on
                    // success. Failures are ignored.
                    ApiTelvolia.delLoginQrCode(mQrList.get(position).getId(),
                            new CommonCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    queryQrList();
    
                                }
    
                                @Override
                                public void onFailed(int code, String error) {
    
                                }
                            });
                })
                .build();
        dialog.show();

    }


    private void updateQrcode(int potition) {
        if(!canEdit){
            ToastUtils.showToastLong(mContext,getString(R.string.editRequiredNoti));
            return;
        }
        // The dialog is reused, but its listener is replaced on every call so that it captures the
        // slot that was clicked.
        if (mChangeQrCodeLimitDialog == null) {
            mChangeQrCodeLimitDialog = new ChangeQrCodeLimitDialog(mContext);
        }
        mChangeQrCodeLimitDialog.setOnGenerateListener(canRetUse -> {
            // The same slot guard as delete: position 2 with a two-entry list returns without a
            // request.
            if (mQrList == null || mQrList.size() <= potition) {
                return;
            }
            ApiTelvolia.updateLoginQrCode(mQrList.get(potition).getId(), canRetUse,
                    new CommonCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The dialog closes only on success; if the update fails it stays
                            // open.
                            if(mChangeQrCodeLimitDialog!=null){
                                mChangeQrCodeLimitDialog.dismiss();
                            }

                            queryQrList();

                        }
    
                        @Override
                        public void onFailed(int code, String error) {
    
                        }
                    });
        });
        mChangeQrCodeLimitDialog.show();
    }
    
    private void showSaveQrCodeDialog(String remarkName,String qrCode) {
        // The name reads "TelvoLia <nickname> <remark>" and is used both as the dialog title and
        // as the saved image title.
        String qrName = "TelvoLia " + UserManager.newInstance().getAccountUser().getNickname()+" "+remarkName;
        // The dialog renders the code and passes the bitmap back when the user chooses to save.
        SaveQrCodeDialog dialog = new SaveQrCodeDialog(mContext, qrName, qrCode);
        dialog.setOnSaveListener(bitmap -> {
            saveToSystemAlbum(bitmap,qrName);
        });
        dialog.show();
    }
    
    private void saveToSystemAlbum (Bitmap bitmap,String title){
        // The gallery write runs on a new thread, and only after the storage permission is
        // granted. The result toast is posted back to the UI thread, because the save runs off it.
        permissionHelper.requestStoragePermission(() -> {
            new Thread(() -> {
                boolean ret = BitmapUtils.saveToGallery(mContext,bitmap,title);
                runOnUiThread(() -> {
                    ToastUtils.showToastLong(mContext, ret ? "保存成功" : "保存失败");
                });
                
            }) .start();
        });
    }
}
