/*
 * Receives WeChat Pay callbacks, reports the payment outcome to the rest of the app, then closes
 * itself. onCreate and onNewIntent both hand the delivering intent to the shared api object, which
 * calls back onReq or onResp here. onResp records a successful payment in default shared
 * preferences, posts a PayEvent on the EventBus, shows a toast and finishes.
 */
package telvolia.kids_iread.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.fennolor.sharesdk.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.event.PayEvent;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.util.AlertDialog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private AlertDialog builder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d("");
        setContentView(R.layout.pay_result);
        builder = new AlertDialog(this).builder();
        builder.setCancelable(false);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("");
		// Replaces the stored intent so later getIntent calls see this newest callback, not the
		// one that first launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        DebugLog.d("");
	}

	@Override
	public void onResp(BaseResp resp) {
        DebugLog.e("支付结果.."+"应用内......."+""+resp.getType()+" resCode:"+resp.errCode);
        String title = getString(R.string.pay_sus);
        boolean isSuccess = true;
    	// errCode 0 is treated as success; any other code is a failure.
    	if(resp.errCode == 0){
    	    SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	    SharedPreferences.Editor editor=sp.edit();
    	    editor.putBoolean("WeiXinPay",true);
    	    editor.apply();
    	}else{
    		isSuccess = false;
    		// User cancellation gets its own message; every other failure code shows pay_fail.
    		title =resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ?  "已取消支付" : getString(R.string.pay_fail);
    	}

        // Subscribers receive 1 for success and 0 for cancel or failure.
        EventBus.getDefault().post(new PayEvent(isSuccess?1:0));
        ToastUtils.showToast(this, title, ToastUtils.LONG);
        // Finishes after every response, so the activity never stays open.
        WXPayEntryActivity.this.finish();
	}


}
