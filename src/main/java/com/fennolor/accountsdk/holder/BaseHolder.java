/*
 * Base class for the account screens. It wires a screen's view tree to its activity, loads the
 * default phone prefix, validates phone numbers, and completes third-party logins. init must run
 * first: it stores the activity and root view, finds the optional skip and close buttons, and
 * starts the tel-code lookup. It then calls the subclass's initViews and creates the shared
 * progress dialog. Authorization callbacks close the dialogs and pass the credentials to
 * thirdLogin. Its result then decides which holder the activity shows next, or whether the
 * activity finishes.
 */
package com.fennolor.accountsdk.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvobex.lib.author.AuthorInfo;
import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.AuthorizeListener;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.bean.TecCode;
import com.fennolor.accountsdk.net.account.TelCodeProtocol;
import com.fennolor.accountsdk.net.account.ThirdLoginProtocol;
import com.fennolor.util.CommonUtils;
import com.fennolor.util.PreferenceUtils;
import com.fennolor.util.RoleManager;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonHintDialog;
import com.telvolia.utils.Constants;

import org.json.JSONObject;

/**
 * Base View holder
 *
 */
public abstract class BaseHolder implements AuthorizeListener {
	protected Context mContext;
	protected AccountActivity activity;

	protected ViewGroup viewRoot;
	protected TextView tvSkip;
	protected ImageView btnCancel;

	protected Dialog progress;
	/**
	 * Created only by showAuthorizeDialog, so it stays null until an authorization has been
	 * started through that method.
	 */
	private Dialog dialogAuthorize;
	
	/**
	 * One hint dialog reused by every showInfoDialog call on this holder.
	 */
	private CommonHintDialog dialog;
	/**
	 * Starts false and is set by toUserInfor. Nothing here sets it back to false, so once true it
	 * stays true for this holder.
	 */
	private boolean WHYSREG=false;

	public void init(AccountActivity activity, ViewGroup root) {
		this.activity = activity;
		mContext = activity.getApplicationContext();
		viewRoot = root;

		// Both lookups may return null when a layout lacks these ids; toUserInfor checks for null
		// before touching them.
		btnCancel= (ImageView) viewRoot.findViewById(R.id.exitImgBtn);


		tvSkip= (TextView) viewRoot.findViewById(R.id.tvSkip);

		checkDefaultTelCode();
		
		// progress is created only after initViews returns, so a subclass's initViews must not
		// rely on it.
		initViews();
		progress = DialogUtils.createProgress(activity);
	}
	
	void showAuthorizeDialog(){
		dialogAuthorize = DialogUtils.createProgress(activity);
		dialogAuthorize.show();
	}
	

	
	public ViewGroup getViewRoot() {
		return viewRoot;
	}


	@Override
	public void authorizeSuccess(int loginType, AuthorInfo info) {
		// Forwards the open id, token and nickname to thirdLogin in that order.
		String openid = info.getOpenId();
		String accestoken = info.getToken();
		String nickName = info.getNickname();
		if(dialogAuthorize != null && dialogAuthorize.isShowing())
			dialogAuthorize.cancel();
		if (progress.isShowing())
			progress.dismiss();
		thirdLogin(loginType, openid, accestoken, nickName);
	}
	
	/**
	 * go to cancellation holder
	 * @param userJson
	 */
	private void showCancellationHolder(JSONObject userJson){
		// The cancellation data is read from the "deRegAcct" field of the user JSON. The whole
		// JSON is also passed on to the new holder.
		DeRegAcctBean deRegAcctBean= JsonUtils.parseData(userJson.optString("deRegAcct"), DeRegAcctBean.class);
		// The current holder is hidden before the cancellation holder is registered on the
		// activity and shown.
		activity.hideHolder();
		CancellationHolder holder=new CancellationHolder(deRegAcctBean,userJson);
		activity.setCancellationHolder(holder);
		activity.showHolder(holder);
	}
	
	@Override
	public void authorizeSuccessforclass(int loginType, String openid,
			String accestoken) {
		DebugLog.d("authorizeSuccessforclass");
		
		if (dialogAuthorize != null && dialogAuthorize.isShowing()) {
			dialogAuthorize.cancel();
		}
		
		if (progress.isShowing()) {
			progress.dismiss();
		}
		// This callback forwards an empty third argument and passes the received accestoken as
		// thirdLogin's fourth (nickName) argument.
		thirdLogin(loginType, openid, "", accestoken);
	}
	@Override
	public void authorizeCancel() {
		if (activity.isFinishing()) {
			return;
		}
		progress.cancel();
		dialogAuthorize.cancel();
	}

	@Override
	public void authorizeError() {
		progress.cancel();
		dialogAuthorize.cancel();
	}
	
	@Override
	public void authorizeSuccessforOther(int loginType, String openid,
			String accestoken) {
		DebugLog.d("authorizeSuccessforother");
		
		if (dialogAuthorize != null && dialogAuthorize.isShowing()) {
			dialogAuthorize.cancel();
		}
		
		if (progress.isShowing()) {
			progress.dismiss();
		}
		// Forwards the token in its usual position and sends an empty nickname.
		thirdLogin(loginType, openid, accestoken, "");
	}

	/**
	 * On success there are three outcomes. An account with deRegAcct set goes to the cancellation
	 * holder. Otherwise an unbound phone leads to the bind-phone holder. If neither applies, the
	 * login listener gets the user JSON and the activity finishes with REQUEST_CODE_LOGIN_SUCCESS.
	 * A JSON error is only logged.
	 */
	private void thirdLogin(int loginType, String openid,
			String accestoken, String nickName) {
		CommonCallback<AccountUser> thirdLoginCall = new CommonCallback<AccountUser>() {

			@Override
			public void onSuccess(AccountUser accountUser) {
				DeRegAcctBean deRegAcctBean = accountUser.getDeRegAcct();
				JSONObject userJson;
				try {
					// The user JSON is built before the branch because both the cancellation path
					// and the listener path use it.
					userJson=new JSONObject(JsonUtils.obj2String(accountUser));
					if(deRegAcctBean!=null){
						//go to cancellation holder
						showCancellationHolder(userJson);
					}else{
						if(!isBindPhone()){
							//bind phone
							activity.hideHolder();
							activity.bindPhoneHolder=new BindPhoneHolder(activity, true);
							activity.showHolder(activity.bindPhoneHolder);
						}else{
							//go back
							OnLoginListener onLoginListener= AccountSdk.getInstance().getLoginListener();
							if (onLoginListener != null ) {
								onLoginListener.onComplete(userJson);
							}
							activity.setResult(Constants.REQUEST_CODE_LOGIN_SUCCESS);
							activity.finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				// On failure the progress dialog is the only thing closed; no message is shown and
				// the current holder stays.
				progress.cancel();
			}
		};
		ThirdLoginProtocol.thirdLogin(loginType, openid, accestoken, nickName,
				thirdLoginCall);
	}
	
	public void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	/**
	 *  layout from XML
	 *
	 * @return
	 */
	public abstract int getLayoutResID();
	protected abstract void initViews();
	
	void toSetRole(){
		toSetRole(null);
	}
	
	/**
	 * Both overloads end in setOnlyRole: the listener is notified, then the user-info holder is
	 * shown.
	 */
	void toSetRole(String originalRole){
		setOnlyRole();
	}
	
	protected void toUserInfor(){
		if(tvSkip != null){
			tvSkip.setVisibility(View.VISIBLE);
		}
		if(btnCancel != null){
			btnCancel.setVisibility(View.VISIBLE);
		}

		// The user-info holder gets true when RoleManager.checkMoreRole reports false for this
		// check or any earlier one on this holder.
		activity.hideHolder();
		if(!RoleManager.checkMoreRole()){
			WHYSREG=true;
		}
		activity.userInfoHolder = new UserInfoHolder(activity,WHYSREG);
		activity.showHolder(activity.userInfoHolder);
	}
	

	private void setOnlyRole() {
		//go back
		OnLoginListener onLoginListener= AccountSdk.getInstance().getLoginListener();
		if (onLoginListener != null ) {
			// The listener gets the JSON stored in UserData, not a fresh server response.
			onLoginListener.onComplete(UserData.getInstance(activity).getJson());
		}
		toUserInfor();
	}


	boolean isBindPhone(){
		// True for the two Google Play channel values in the app meta-data, for a foreign IP, or
		// when the user already has a bound phone. In each of these cases thirdLogin skips the
		// bind-phone holder.
		if(TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL"), "googleplay")
         ||TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL"), "googleplayplus")
				|| CommonUtils.ipForeign(SuperApplication.newInstance())
				|| UserManager.newInstance().isBindPhoneNum()
		){
			return true;
		}
		return false;
	}
	
	private void checkDefaultTelCode() {
		String countryCode = PreferenceUtils.getPrefString(activity,
				"default_country_code");
		String telCode = PreferenceUtils.getPrefString(activity,
				"default_tel_code");
		// A network lookup starts only when either stored value is missing. Once both are saved,
		// later holders use them without a request.
		if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(telCode)) {
			CommonCallback<TecCode> tecCodeCall = new CommonCallback<TecCode>() {

				@Override
				public void onSuccess(TecCode data) {
					progress.cancel();
					// Fallbacks are the literals "86" and "CN". Each one is replaced only by a
					// non-empty value from the response. For example, a response with a tel code
					// but an empty country stores that code together with "CN".
					String telCode = "86", country = "CN";
					if (data != null) {
						String tmpCode = data.getTelCode();
						String tmpCountry = data.getCountryCode();
						if(!TextUtils.isEmpty(tmpCode))
							telCode = tmpCode;
						if(!TextUtils.isEmpty(tmpCountry))
							country = tmpCountry;
					}
					PreferenceUtils.setPrefString(activity,
							"default_tel_code", telCode);
					PreferenceUtils.setPrefString(activity,
							"default_country_code", country);
				}

				@Override
				public void onFailed(int code, String msg) {
					progress.cancel();
				}
			};
			TelCodeProtocol.getTelCode(tecCodeCall);
		}
	}
	
	/**
	 * Runs three checks in order and stops at the first failure. The first two report through a
	 * dialog or a short toast, depending on alertDialog; the third always shows a long toast.
	 */
	boolean validatePhone(String telCode, String phonenNumber,
			boolean alertDialog) {
		String title = activity.getResources().getString(
				R.string.phone_input_error_hint);
		DebugLog.d("telCode:"+telCode +",phoneNum:"+phonenNumber);
		if (!AccountUtils.isTelCode(telCode)) {
			if (alertDialog) {
				showInfoDialog(title);
			} else {
				ToastUtils.showToast(activity, R.string.account_telcode_empty,
						ToastUtils.SHORT);
			}
			return false;
		}
		// A true result from checkNotNull is handled as a missing number, so the empty-number
		// message is shown.
		if (AccountUtils.checkNotNull(phonenNumber)) {
			if (alertDialog) {
				showInfoDialog(title);
			} else {
				ToastUtils.showToast(activity, R.string.account_phone_empty,
						ToastUtils.SHORT);
			}
			return false;
		}
		if (!AccountUtils.isPhone(phonenNumber, telCode)) {
			ToastUtils.showToast(activity, R.string.account_phone_invalidate,
					ToastUtils.LONG);
			return false;
		}
		return true;
	}

	protected void showInfoDialog(String msg) {
		if (dialog == null) {
			dialog = new CommonHintDialog(activity);
		}
		// The listener and message are set again on every call, so a dialog that is already
		// showing takes the new text without being shown a second time.
		dialog.setOnButtonClickListener(new CommonHintDialog.ButtonClickListener() {
			@Override
			public void cancel() {
				dialog.dismiss();
			}

			@Override
			public void ok() {
				dialog.dismiss();
			}
		});
		dialog.setMessage(msg);
		dialog.initView(false, true, true);
		dialog.setOnDismissListener(DialogInterface::dismiss);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * event of BaiduMtj
	 *
	 * @param eventId
	 * @param label
	 */
	public void baiduMtjEvent(String eventId, String label) {
		BaiduMtjUtils.onEvent(activity, eventId, label);
	}

	public void resizeBigger() {

	}

	public void resizeSmaller() {

	}
	
}
