/*
 * Shows a screen for an account that is waiting to be deregistered, with a hint that includes the
 * cooling-off days. Continue login cancels the deregistration for the user's uid. On return code 1
 * it either switches to BindPhoneHolder, with skip shown, when no phone is bound, or passes the
 * user JSON to the login listener. The leave button finishes the activity, first posting an
 * app-exit event unless setExit(false) was called.
 */
package com.fennolor.accountsdk.holder;

import android.widget.TextView;

import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.net.account.CancelUnregisterProtocol;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.event.CloseEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CancellationHolder extends BaseHolder {

    private final DeRegAcctBean deRegAcct;
    private final JSONObject jsonUser;
    private TextView tv_unregister_info;
    /**
     * Defaults to true, so leave also asks the app to exit unless setExit changes it.
     */
    private boolean exit = true;

    public CancellationHolder(DeRegAcctBean deRegAcct, JSONObject jsonUser) {
        super();
        this.deRegAcct = deRegAcct;
        this.jsonUser = jsonUser;
    }

    @Override
    protected void initViews() {
        TextView tv_continue_login = viewRoot.findViewById(R.id.tv_continue_login);
        TextView tv_leave = viewRoot.findViewById(R.id.tv_leave);
        tv_unregister_info = viewRoot.findViewById(R.id.tv_unregister_info);
        tv_continue_login.setOnClickListener(v -> cancelUnregister());
        tv_leave.setOnClickListener(v -> {
            DebugLog.d("exit:" + exit);
            if (exit) {
                EventBus.getDefault().post(new CloseEvent(CloseEvent.EXIT_APP));
            }
            // The activity finishes whether or not the exit event was posted.
            activity.finish();
        });
        setData();
    }

    private void setData() {
        // With a null bean the info text keeps whatever the layout defines.
        if (deRegAcct != null) {
            String formatInfo = String.format(activity.getResources().getString(R.string.account_unregister_hint),
                    deRegAcct.getCoolingOffDays());
            tv_unregister_info.setText(formatInfo);
        }
    }

    private void cancelUnregister() {
        // optLong returns 0 when "uid" is absent, so "0" would then be sent.
        CancelUnregisterProtocol.cancelUnRegister(String.valueOf(jsonUser.optLong("uid")), new CommonCallback<JRResponseData>() {
            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                // Even on the success path, a null response or any return code other than 1 is
                // treated as a failure.
                if (jrResponseData == null || jrResponseData.getRetCode() != 1) {
                    ToastUtils.showToast(activity.getApplicationContext(), "加载失败，请重试", ToastUtils.SHORT);
                    return;
                }
                if (!isBindPhone()) {
                    // The current holder is hidden first, and the new BindPhoneHolder is stored on
                    // the activity before it is shown.
                    activity.hideHolder();
                    activity.bindPhoneHolder = new BindPhoneHolder(activity, true);
                    activity.showHolder(activity.bindPhoneHolder);
                    return;
                }
                OnLoginListener listener = AccountSdk.getInstance().getLoginListener();
                if (listener != null) {
                    listener.onComplete(jsonUser);
                } else {
                    DebugLog.d("listener is null");
                    EventBus.getDefault().post(new CloseEvent(10));
                }
            }

            @Override
            public void onFailed(int i, String s) {
                ToastUtils.showToast(activity.getApplicationContext(), s, ToastUtils.SHORT);
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.holder_cancellation;
    }

    /**
     * Takes effect only if called before the leave button is tapped.
     */
    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public boolean onBackPressed() {
        // Returns false, whereas BindPhoneHolder returns true after completing the login flow.
        return false;
    }

}
