/*
 * Validates the old, new and confirmation passwords entered on screen and sends a password change
 * request to the account server. initView sets the header and wires the back and submit buttons,
 * and back pops the settings back stack when the host is SettingsActivity. changePwd checks the
 * fields in a fixed order and stops at the first failure with a short toast. It then shows a
 * progress dialog, posts the request to chgpwd and reports the reply with a long toast.
 */
package com.telvolia.abroad.settings.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.net.Protocol;
import com.fenvolin.R;
import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.util.EncodeUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.ui.dialog.ProgressDialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.databinding.FragmentModifyPwdBinding;

public class ModifyPwdFragment extends BaseFragment {
    private FragmentModifyPwdBinding mBinding;

    @Override
    protected View setRootView() {
        mBinding = FragmentModifyPwdBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mBinding.iclModify.tvHeaderTitle.setText(R.string.set_updatepwd_title);
        mBinding.iclModify.ivCommonBack.setVisibility(View.VISIBLE);
        mBinding.iclModify.ivCommonBack.setOnClickListener(v -> back());
        mBinding.tvChangePwd.setOnClickListener(v -> changePwd());
    }

    public void back() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).popBackStack();
        }
    }

    public void changePwd() {
        // All three fields are trimmed, so surrounding spaces neither count toward the length nor
        // reach the server.
        String oldPwd = mBinding.etOldPwd.getText().toString().trim();
        String newPwd = mBinding.etNewPwd.getText().toString().trim();
        String confirmPwd = mBinding.etConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_old_text_empty,
                    ToastUtils.SHORT);
            return;
        }

        // Each field must be 6 to 50 characters long after trimming. For example, a 5-character
        // old password stops here, and the same two bounds are checked again for the new and
        // confirm fields.
        if (oldPwd.length() < 6) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_text_leng_error,
                    ToastUtils.SHORT);
            return;
        }

        if (oldPwd.length() > 50) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_text_leng_errorr,
                    ToastUtils.SHORT);
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_new_text_empty,
                    ToastUtils.SHORT);
            return;
        }

        if (newPwd.length() < 6) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_text_leng_error,
                    ToastUtils.SHORT);
            return;
        }

        if (newPwd.length() > 50) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_text_leng_errorr,
                    ToastUtils.SHORT);
            return;
        }

        // Beyond its length, the new password must pass AccountUtils.isPassword; the confirm field
        // is not checked against that rule, only compared with the new password at the end.
        if (!AccountUtils.isPassword(newPwd)) {
            ToastUtils.showToast(mContext, R.string.register_password_rule,
                    ToastUtils.SHORT);
            return;
        }

        if (confirmPwd.equals("")) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_text_repet_empty,
                    ToastUtils.SHORT);
            return;
        }

        if (confirmPwd.length() < 6) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_text_leng_error,
                    ToastUtils.SHORT);
            return;
        }

        if (confirmPwd.length() > 50) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_text_leng_errorr,
                    ToastUtils.SHORT);
            return;
        }

        // A mismatch is reported only after the confirm field has passed its own empty and length
        // checks.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(mContext, R.string.set_updatepwd_error,
                    ToastUtils.SHORT);
            return;
        }

        // The dialog opened here is dismissed first thing in both onSuccess and onFail.
        ProgressDialogUtils.showProgress(getActivity(), true);
        Map<String, Object> param = new HashMap<>();
        // All three passwords pass through EncodeUtil.encryptByBase64 before sending. The user id
        // goes under both userId and uid, along with the account token and the device IMEI, and
        // the shared account parameters are added on top.
        param.put("opwd", EncodeUtil.encryptByBase64(oldPwd));
        param.put("npwd", EncodeUtil.encryptByBase64(newPwd));
        param.put("repwd", EncodeUtil.encryptByBase64(confirmPwd));
        param.put("userId", UserManager.newInstance().getUserId());
        param.put("uid", UserManager.newInstance().getUserId());
        param.put("token", UserManager.newInstance().getAccountToken());
        param.put("imei", TDevice.getDeviceIMEI(mContext));
        ViseHttp.POST("chgpwd")
                .baseUrl(Protocol.getUrlPrefix())
                .addParams(param)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ProgressDialogUtils.dismiss();
                        // Only retCode 1 counts as success. Any other retCode shows retMsg when it
                        // is present, and an empty body, a missing retCode or a JSON parse error
                        // all show the generic set_updatepwd_error toast.
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.has("retCode")) {
                                    int retCode = jsonObject.optInt("retCode");
                                    if (retCode == 1) {
                                        ToastUtils.showToast(mContext, R.string.set_updatepwd_sus,
                                                ToastUtils.LONG);
                                    } else {
                                        if (jsonObject.has("retMsg")) {
                                            String retmsg = jsonObject.optString("retMsg");
                                            ToastUtils.showToast(mContext, retmsg,
                                                    ToastUtils.LONG);
                                        } else {
                                            ToastUtils.showToast(mContext, R.string.set_updatepwd_error,
                                                    ToastUtils.LONG);
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, R.string.set_updatepwd_error,
                                            ToastUtils.LONG);
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext, R.string.set_updatepwd_error,
                                        ToastUtils.LONG);
                            }
                        } else {
                            ToastUtils.showToast(mContext, R.string.set_updatepwd_error,
                                    ToastUtils.LONG);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ProgressDialogUtils.dismiss();
                        // On a transport or server failure, the callback's errMsg is shown as
                        // given.
                        ToastUtils.showToast(mContext, errMsg,
                                ToastUtils.LONG);
                    }
                });
    }
}
