/*
 * Screen for entering an invite code to link a parent and a child account. The code comes from
 * typing or from a scanned QR code. parentBindChild, fixed at construction, selects the title and
 * the empty-input toast. It also selects which bind protocol is called and which result code the
 * activity finishes with. On success the holder writes a local update flag and closes the
 * activity. In the child-binds-parent case it then starts AccountActivity again with the
 * "unbind_account" flag.
 */
package com.fennolor.accountsdk.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.net.account.ChildBindParentProtocol;
import com.fennolor.accountsdk.net.account.ParentBindChildProtocol;
import com.fennolor.util.DataUtil;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.utils.Constants;

public class BindAccountHolder extends BaseHolder {
	private final boolean parentBindChild;
	private EditText edtInviteCode;
	
	/**
	 * The activity and root view are not passed here; they arrive later through BaseHolder.init,
	 * which then calls initViews.
	 */
	public BindAccountHolder(boolean parentBindChild ) {
		this.parentBindChild = parentBindChild;
	}

	@Override
	protected void initViews() {
		TextView tvInputTitle= (TextView) viewRoot.findViewById(R.id.tvInputInviteCodeBind);
		Button btnBind= (Button) viewRoot.findViewById(R.id.btnBind);
		edtInviteCode= (EditText) viewRoot.findViewById(R.id.EdtTxtInviteCode);
		TextView tv2dCode= (TextView) viewRoot.findViewById(R.id.tv2dCodeBind);
		
		if (parentBindChild) {
			tvInputTitle.setText(activity.getResources().getString(R.string.input_childinvitecode_bind));
		} else {
			tvInputTitle.setText(activity.getResources().getString(R.string.input_parentinvitecode_bind));
		}
		// bind runs only for non-empty input. Otherwise a toast asks for the child or parent
		// invite code, depending on parentBindChild.
		btnBind.setOnClickListener(v->{
				if(!TextUtils.isEmpty(edtInviteCode.getText().toString())){
					bind();
				}else {
					if (parentBindChild) {
						ToastUtils.showToast(activity,
							R.string.input_childinvitecode, ToastUtils.SHORT);
					} else {
						ToastUtils.showToast(activity, R.string.input_parentinvitecode, ToastUtils.SHORT);
					}
				}
		});
		tv2dCode.setOnClickListener(v->{
			activity.requestAndOpenCamera();
		});
			
	}

	/**
	 * bind
	 */
	private void bind() {
		String inviteCode=edtInviteCode.getText().toString();
		// A new progress dialog replaces the one created in init for each bind attempt.
		progress = DialogUtils.createProgress(activity);
		progress.show();
		if (parentBindChild) {
			CommonCallback<JRResponseData> call = new CommonCallback<JRResponseData>() {
				
				@Override
				public void onSuccess(JRResponseData data) {
					if(progress!=null){
						progress.cancel();
					}
					ToastUtils.showToast(activity, R.string.bind_success, ToastUtils.SHORT);
					//mark flag to refresh user info
					UserData.getInstance(activity).markChangeState();
					
					clickCompletePref();
					activity.setResult(Constants.REQUEST_CODE_PARENT_BIND_KID_SUCCESS);
					activity.finish();
				}
				
				@Override
				public void onFailed(int code, String msg) {
					if(progress!=null){
						progress.cancel();
					}
					ToastUtils.showToastLong(activity.getApplicationContext(), msg);
				}
			};
			ParentBindChildProtocol.bindKid(inviteCode, call);
		} else {
			CommonCallback<AccountInfo> call = new CommonCallback<AccountInfo>() {
				
				@Override
				public void onSuccess(AccountInfo account) {
					progress.cancel();
					ToastUtils.showToast(activity, R.string.bind_success, ToastUtils.SHORT);
					
					clickCompletePref();
					activity.setResult(Constants.REQUEST_CODE_KID_BIND_PARENT_SUCCESS);
					activity.finish();
					// Runs after finish, starting a new AccountActivity with the "unbind_account"
					// flag.
					toForwardParentInfo();
					
				}
				
				@Override
				public void onFailed(int code, String msg) {
					progress.cancel();
					Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}
			};
			ChildBindParentProtocol.bindParent(inviteCode, call);
		}
	}
	
	private void toForwardParentInfo(){
		Intent i = new Intent(activity, AccountActivity.class);
		i.putExtra("flag", "unbind_account");
		activity.startActivity(i);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.bind_account_layout;
	};

	public void setInviteCodeFromScan(String result) {
		DebugLog.d("scanQrCodeResult:" + result);
		
		// Keeps the text after the first "wyid=". With "...?wyid=AB12" the split yields ["...?",
		// "AB12"] and the code is "AB12". If a second "wyid=" occurs, only the part between the
		// two is kept. Without the marker the code is empty, and unlike the button path, bind
		// still runs.
		String tmpResult = result.contains("wyid=") ? result.split("wyid=", -1)[1]
				: "";
		edtInviteCode.setText(tmpResult);
		bind();
	}

	private void clickCompletePref(){
		// Stores "1" under the "userupdate" key, and this is done on both successful bind paths.
		DataUtil.putString(activity, "joyreader_user_update", "userupdate", "1");
	}
}
