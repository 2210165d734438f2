/*
 * Drives the account settings screen: it decides which rows are visible from the guest flag, the
 * user role, the value from baseCheckOnUst() and config flags, and it sends row clicks to other
 * screens. init, initView, initData and setListener set up layout, views, first render and click
 * routing, while onResume re-renders and refreshes account data from the network. Child screens
 * opened with a request code report back through onActivityResult, which updates single rows or
 * re-renders and may request a reward action. The view fields must be filled by initView before
 * showView, setListener or onActivityResult touch them. Logout clears the session, opens
 * LoginEntryActivity in a new task and then finishes every activity.
 */
package com.telvolia.ui.userinfor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.UserData;
import com.fennolor.util.DataUtil;
import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.bean.UStatus;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.base.BaseActivity;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.dataApi.ApiReader;
import com.telvolia.interf.AccountUserInforInterf;
import com.telvolia.safe.ParentVerificationDialog;
import com.telvolia.safe.ParentVerificationManager;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.util.BookUtils;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.weex.utils.JrWeexUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class AccountActivity extends BaseActivity implements View.OnClickListener, ApiResponseJsonListener,
		AccountUserInforInterf {
	private ImageView ivTitleBarBack;
	private TextView tvNickname;
	/**
	 * The request codes below are passed when child screens are opened, and onActivityResult
	 * branches on the same values.
	 */
	public int REQUEST_CODE_BINDPARENT = 101;
	public int REQUEST_CODE_ADDCLASS = 102;
	public int REQUEST_CODE_USERINFO = 103;
	public int REQUEST_CODE_USERLOGIN = 104;
	public int REQUEST_CODE_GROUP = 105;//添加装组
	private RelativeLayout rlUpdatePwd, rlInviteCode, rlAcinfor, rlUpdateAddress, rlGroupInfor,
			rlBindPhone, rlQrCodeManage, rl_privacy, rl_unregister_account;
	private RelativeLayout rlAddClass, rlBindParent;
	private TextView tvBindParent,tvGroupAddGroup;
	private TextView tvAddClass, tvLogout,tv_switch_account;
	private View vBindPhoneLine, vPwdLine, vAddressLine;
	private LinearLayout ll_ac_logout;
	private TextView tv_register_bind;
	
	/**
	 * Set in initData from the UserData singleton; onActivityResult fetches the singleton again
	 * rather than reading this field.
	 */
	UserData userData = null;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		// Registers with EventBus here; onDestroy unregisters, so each register is matched by one
		// unregister.
		setContentView(R.layout.user_account);
		StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void initView() {
		// Looks up every view field; each field is assigned only here, so showView, setListener
		// and onActivityResult would dereference nulls if they ran before this.
		ll_ac_logout = (LinearLayout) findViewById(R.id.ll_ac_logout);
		tv_register_bind = (TextView) findViewById(R.id.tv_register_bind);
		ivTitleBarBack = (ImageView) findViewById(R.id.iv_back);
		ivTitleBarBack.setVisibility(View.VISIBLE);
		rl_privacy = (RelativeLayout) findViewById(R.id.rl_privacy);
		rl_unregister_account = (RelativeLayout) findViewById(R.id.rl_unregister_account);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.set_account_inf);
		rlAcinfor = (RelativeLayout) findViewById(R.id.rl_user_account_infor);
		rlAddClass = (RelativeLayout) findViewById(R.id.rl_add_class);
		tvAddClass = (TextView) findViewById(R.id.tv_add_class);
		rlBindParent = (RelativeLayout) findViewById(R.id.rl_set_account_bind);
		tvBindParent = (TextView) findViewById(R.id.tv_bind_parent);
		tvNickname = (TextView) findViewById(R.id.tv_user_nickname);
		//修改密码
		vPwdLine = findViewById(R.id.vline_update_pwd);
		rlUpdatePwd = (RelativeLayout) findViewById(R.id.rl_ac_update_pwd);
		//绑定手机
		vBindPhoneLine = findViewById(R.id.vline_bind_phone);
		rlBindPhone = (RelativeLayout) findViewById(R.id.rl_ac_bind_phone);
		//扫码登录
		rlQrCodeManage = (RelativeLayout) findViewById(R.id.rl_qr_code_manage);
		vAddressLine = findViewById(R.id.vline_update_address);
		rlUpdateAddress = (RelativeLayout) findViewById(R.id.rl_ac_update_address);
		rlInviteCode = (RelativeLayout) findViewById(R.id.rl_invite_code);
		
		rlGroupInfor = (RelativeLayout) findViewById(R.id.rl_set_account_group);
		tvGroupAddGroup = (TextView) findViewById(R.id.tv_add_group);
		tvLogout = (TextView) findViewById(R.id.tv_ac_logout);
		tv_switch_account = (TextView) findViewById(R.id.tv_switch_account);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters from EventBus to pair with init, and releases the ParentVerificationManager
		// singleton that the unregister and QR-login rows build their dialogs from.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		ParentVerificationManager.getInstance().release();
	}

	@Override
	public void initData() {
		userData = UserData.getInstance(context);
		showView();
	}
	
	/**
	 * Rows are decided in layers: group row, then the guest or logged-in branch, then a second ust
	 * pass on the password row, then config flags and a preference that can only hide rows. Later
	 * steps override earlier ones, so with ust 6 and shieldForClassFunction true the password row
	 * is first shown and then hidden.
	 */
	private void showView(){
		showGroupInfo();
		int userRole = UserManager.newInstance().getUserRole();
		boolean guest = UserManager.newInstance().isGuest();
		AccountUser accountUser = UserManager.newInstance().getAccountUser();
		int ust = UserManager.newInstance().baseCheckOnUst();
		if (guest) {
			guestShowView();
		} else {if (accountUser != null) {
				UInfo uinfo = accountUser.getUinfo();
				String classId = uinfo.getClassId();

				// Only role 2 gets the class and bind-parent rows. The class label depends on the
				// UInfo class id: "0" or empty gives the add-class text, while any other value
				// such as "37" gives the class-info text.
				if (userRole == 2) {
					if(TextUtils.isEmpty(classId) || TextUtils.equals(classId,"0")){
						tvAddClass.setText(getResources().getString(com.fenvolin.R.string.set_account_addclass));
					}else{
						tvAddClass.setText(getResources().getString(R.string.set_account_classinfo));
					}

					String ParentId = uinfo.getParentId();

					// Same rule for the parent id: empty or "0" shows the bind-parent label,
					// otherwise the parent-info label.
					if(TextUtils.isEmpty(ParentId) || TextUtils.equals(ParentId,"0")){
						tvBindParent.setText(getResources().getString(com.fenvolin.R.string.set_account_bindparent));
					}else{
						tvBindParent.setText(getResources().getString(com.fenvolin.R.string.set_account_parentinfo));
					}
					rlAddClass.setVisibility(View.VISIBLE);
					rlBindParent.setVisibility(View.VISIBLE);
				} else {
					rlAddClass.setVisibility(View.GONE);
					rlBindParent.setVisibility(View.GONE);
				}
				// A logged-in user first gets every account row shown, and the ust check below
				// then narrows the password row.
				tvLogout.setText(com.fenvolin.R.string.set_account_exit);
				tv_register_bind.setVisibility(View.GONE);
				tv_switch_account.setVisibility(View.VISIBLE);
				vPwdLine.setVisibility(View.VISIBLE);
				rlUpdatePwd.setVisibility(View.VISIBLE);
				vBindPhoneLine.setVisibility(View.VISIBLE);
				rlBindPhone.setVisibility(View.VISIBLE);
				rlQrCodeManage.setVisibility(View.VISIBLE);
				vAddressLine.setVisibility(View.VISIBLE);
				rlUpdateAddress.setVisibility(View.VISIBLE);
				rlInviteCode.setVisibility(View.VISIBLE);
				DebugLog.d("userData.baseCheckOnUst:" + ust);
                // With ust 1 or 6 the password and address rows stay; otherwise the password row
                // depends on whether a phone number is bound, and the address row keeps the
                // VISIBLE set above.
                if (ust == 1 || ust == 6) {
					vPwdLine.setVisibility(View.VISIBLE);
					rlUpdatePwd.setVisibility(View.VISIBLE);
					vAddressLine.setVisibility(View.VISIBLE);
					rlUpdateAddress.setVisibility(View.VISIBLE);
				}else{//绑定过或者是:拥有一个手机号码
					if (UserManager.newInstance().isBindPhoneNum()) {
						vPwdLine.setVisibility(View.VISIBLE);
						rlUpdatePwd.setVisibility(View.VISIBLE);
					}else{
						vPwdLine.setVisibility(View.GONE);
						rlUpdatePwd.setVisibility(View.GONE);
					}
				}
			} else signOut();
		}
		// Runs on every path, the guest path included, so after guestShowView the password row can
		// reappear when ust is 1 or 6 or a phone number is bound.
		if (ust == 1 || ust == 6) {
			vPwdLine.setVisibility(View.VISIBLE);
			rlUpdatePwd.setVisibility(View.VISIBLE);
		} else {//绑定过或者是:拥有一个手机号码
			if (UserManager.newInstance().isBindPhoneNum()) {
				vPwdLine.setVisibility(View.VISIBLE);
				rlUpdatePwd.setVisibility(View.VISIBLE);
			} else {
				vPwdLine.setVisibility(View.GONE);
				rlUpdatePwd.setVisibility(View.GONE);
			}
		}

		// The class-function shield hides the password row and the whole logout block, whatever
		// was decided above.
		if(ConfigManager.shieldForClassFunction(context)){
			rlUpdatePwd.setVisibility(View.GONE);
			ll_ac_logout.setVisibility(View.GONE);
		}
		if(ConfigManager.onlyLogin(context)){
			tvLogout.setVisibility(View.GONE);
		}
		// The "k_f_qr_login" preference, false when absent, hides bind-phone, QR management,
		// password and unregister rows.
		if(SPUtils.getInstance().getBoolean("k_f_qr_login", false)){
			rlBindPhone.setVisibility(View.GONE);
			rlQrCodeManage.setVisibility(View.GONE);
			rlUpdatePwd.setVisibility(View.GONE);
			rl_unregister_account.setVisibility(View.GONE);
		}
	}

	/**
	 * The group row is shown only for a role-2 non-guest. Its label depends on the group number,
	 * so "3" gives the group label and "0" or an empty value gives the add-group label.
	 */
	private void showGroupInfo() {
		int userRole = UserManager.newInstance().getUserRole();
		if (userRole == 2 && !UserManager.newInstance().isGuest()) {
			UStatus uStatus = UserManager.newInstance().getAccountUser().getUstatus();
			rlGroupInfor.setVisibility(View.VISIBLE);
			// getGroupNum() must be empty or a decimal integer string here. An empty value counts as
			// no group; a non-numeric value throws NumberFormatException; a null status falls
			// through to the "add group" text.
			if (uStatus != null && !TextUtils.isEmpty(uStatus.getGroupNum()) && Integer.parseInt(uStatus.getGroupNum()) != 0) {
				tvGroupAddGroup.setText(getString(R.string.set_account_group));
			} else {
				tvGroupAddGroup.setText(getString(R.string.set_group_add_group));
			}
		} else {
			rlGroupInfor.setVisibility(View.GONE);
		}
	}

	/**
	 * Also re-checks isGuest, so it gives either the full account rows or the guest layout. The
	 * class and parent rows are always hidden, and the final ust check overrides both branches for
	 * the password and address rows. showView then applies its own ust pass and config overrides
	 * after this returns.
	 */
	private void signOut() {
		tvLogout.setText(com.fenvolin.R.string.set_account_exit);
        if (!UserManager.newInstance().isGuest()) {
			vPwdLine.setVisibility(View.VISIBLE);
			rlUpdatePwd.setVisibility(View.VISIBLE);
			vBindPhoneLine.setVisibility(View.VISIBLE);
			rlBindPhone.setVisibility(View.VISIBLE);
			rlQrCodeManage.setVisibility(View.VISIBLE);
			vAddressLine.setVisibility(View.VISIBLE);
			rlUpdateAddress.setVisibility(View.VISIBLE);
			rlInviteCode.setVisibility(View.VISIBLE);
			tv_switch_account.setVisibility(View.VISIBLE);
			tv_register_bind.setVisibility(View.GONE);
		} else {
			vPwdLine.setVisibility(View.GONE);
			rlUpdatePwd.setVisibility(View.GONE);
			vBindPhoneLine.setVisibility(View.GONE);
			rlBindPhone.setVisibility(View.GONE);
			rlQrCodeManage.setVisibility(View.GONE);
			vAddressLine.setVisibility(View.GONE);
			rlUpdateAddress.setVisibility(View.GONE);
			rlInviteCode.setVisibility(View.GONE);
			// The logout text becomes the login label, so tvLogout works as a login button;
			// onClick checks isGuest to decide which action runs.
			tvLogout.setText("登录");
			tv_switch_account.setVisibility(View.GONE);
			rl_privacy.setVisibility(View.GONE);
			rl_unregister_account.setVisibility(View.GONE);
			tv_register_bind.setVisibility(View.VISIBLE);
		}
		rlAddClass.setVisibility(View.GONE);
		rlBindParent.setVisibility(View.GONE);
		int ust = UserManager.newInstance().baseCheckOnUst();
		DebugLog.d("ust="+ust);
		if (ust == 1 || ust == 6) {
			rlUpdatePwd.setVisibility(View.VISIBLE);
			rlUpdateAddress.setVisibility(View.VISIBLE);
		} else {
			rlUpdatePwd.setVisibility(View.GONE);
			rlUpdateAddress.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		// Every row sends its click to onClick; rows set to GONE keep their listener but can't be
		// tapped.
		rlAcinfor.setOnClickListener(this);
		rlAddClass.setOnClickListener(this);
		rlBindParent.setOnClickListener(this);
		ivTitleBarBack.setOnClickListener(this);
		rlUpdatePwd.setOnClickListener(this);
		rlBindPhone.setOnClickListener(this);
		rlQrCodeManage.setOnClickListener(this);
		rlUpdateAddress.setOnClickListener(this);
		rlInviteCode.setOnClickListener(this);
		rlGroupInfor.setOnClickListener(this);
		tvLogout.setOnClickListener(this);
		tv_register_bind.setOnClickListener(this);
		tv_switch_account.setOnClickListener(this);
		rl_privacy.setOnClickListener(this);
		rl_unregister_account.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on view id. Pages opened through UIHelper.showAccountActivity with a request
		// code report back in onActivityResult, while codes 0 and 10 have no branch there.
		switch (v.getId()) {
			case R.id.rl_user_account_infor:
				UIHelper.showAccountActivity(this, "userinfo", REQUEST_CODE_USERINFO);
				break;
			case R.id.rl_ac_bind_phone:
				JrWeexUtils.openBindAccountPage(context);
				break;
			case R.id.rl_set_account_group:
				// Uses the same group-number test as showGroupInfo: a number other than empty or
				// "0" opens the group page, otherwise the add-group page; a null status counts as
				// no group.
				UStatus groupStatus = UserManager.newInstance().getAccountUser().getUstatus();
				String groupNum = groupStatus == null ? null : groupStatus.getGroupNum();
				if (!TextUtils.isEmpty(groupNum) && !TextUtils.equals("0", groupNum)) {
					UIHelper.showUserGroupActivity(this, REQUEST_CODE_GROUP);
				} else {
					UIHelper.showAddGroupActivity(this, REQUEST_CODE_GROUP);
				}
				break;
			case R.id.rl_ac_update_address:
				JrWeexUtils.openAddressPage(context);
				break;
			case R.id.rl_ac_update_pwd:
				UIHelper.showAccountActivity(this, "modify_password", 0);
				break;
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.rl_add_class:
				// The page is chosen from the UStatus class id, while showView picks the label
				// from the UInfo class id. A null status or an id that is empty or "0" opens the
				// add-class page.
				UStatus ustatus = UserManager.newInstance().getAccountUser().getUstatus();
				if(ustatus == null || TextUtils.isEmpty(ustatus.getClassId()) || TextUtils.equals(ustatus.getClassId(),"0")){
					UIHelper.showAccountActivity(this, "child_add_class", REQUEST_CODE_ADDCLASS);
				}else{
					UIHelper.showAccountActivity(this, "class_info", REQUEST_CODE_ADDCLASS);
				}
				break;
			case R.id.rl_set_account_bind:
				String parentId = UserManager.newInstance().getAccountUser().getUinfo().getParentId();
				// Here an empty parent id, "0" or the literal string "null" counts as not bound.
				// showView() treats an empty id or "0" as not bound.
				if(!TextUtils.isEmpty(parentId) && !TextUtils.equals(parentId,"null") && !TextUtils.equals(parentId,"0")){//已经绑定了家长
					UIHelper.showAccountActivity(this, "unbind_account",
							REQUEST_CODE_BINDPARENT);
				}else {
					UIHelper.showAccountActivity(this, "child_bind_parent_account",
							REQUEST_CODE_BINDPARENT);
				}
				break;
			case R.id.tv_ac_logout:
				// A guest gets the login page at once, after the AccountSdk listener is reset; a
				// logged-in user must confirm in the dialog first.
				if (UserManager.newInstance().isGuest()) {
					AccountSdk.getInstance().resetListener();
					UIHelper.showAccountActivity(this, "login", REQUEST_CODE_USERLOGIN);
					return;
				}
				showLogoutDialog();
				break;
			case R.id.rl_invite_code:
				pastBaiduMtjEvent("inviteCode","我的邀请码");
				UIHelper.showAccountActivity(this, "my_invite_code", 0);
				break;
            case R.id.rl_qr_code_manage:
				toLoginQrcodeManagePage();
                break;
			case R.id.tv_switch_account:
				// Uses the same request code as the guest login, so on return onActivityResult
				// re-renders and runs the server login again.
				AccountSdk.getInstance().resetListener();
				UIHelper.showAccountActivity(this, "login", REQUEST_CODE_USERLOGIN);
				break;
			case R.id.tv_register_bind:
				UIHelper.showAccountActivity(context, "mobile_register", 10);
				break;
			case R.id.rl_privacy:
				JrWeexUtils.openPrivacySettingsPage(context);
				break;
			case R.id.rl_unregister_account:
				// The unregister page opens only after parent verification succeeds; a failed
				// verification leaves the screen as it is.
				ParentVerificationManager.getInstance().build()
						.setVerifyListener(new ParentVerificationDialog.VerifyListener(){

							@Override
							public void verifySuccess() {
								JrWeexUtils.openUnregisterPage(context);
							}

							@Override
							public void verifyFailed() {
							}
						})
						.show();
				break;
			default:
				break;
		}
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Class, group and parent rows are hidden for roles 1 and 3 and shown for any other role,
		// for example 2. The guest view then overrides them, and a successful login triggers an
		// async account fetch whose success re-runs showView; on failure the current layout stays.
		showNickName();
		UserManager manager = UserManager.newInstance();
		int userRole = manager.getUserRole();
		classParentView(userRole == 1 || userRole == 3 ? false : true);
		if (BookUtils.isGuest()) {
			guestShowView();
		}
		if (manager.isJrLoginSuccess()) {
			LoginHelper.getAccountUserInfo(new CommonCallback<AccountInfo>() {
				@Override
				public void onSuccess(AccountInfo data) {
					showView();
				}

				@Override
				public void onFailed(int code, String message) {

				}
			});
		}
	}
	
	/**
	 * An empty nickname falls back to the fixed prefix plus the QR code, so the QR code "A1" gives
	 * that prefix followed by A1. Any exception, including a missing user, is caught and leaves
	 * the text unchanged.
	 */
	private void showNickName() {
		UserManager manager = UserManager.newInstance();
		try {
			UInfo uinfo = manager.getAccountUser().getUinfo();
			String nickname = uinfo.getNickname();
			tvNickname.setText(TextUtils.isEmpty(nickname) ? "用户_" + uinfo.getQrcode() : nickname);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the account-only rows and shows register/bind; vPwdLine and vAddressLine are left as
	 * they were.
	 */
	private void guestShowView() {
		tvLogout.setText("登录");
		tv_switch_account.setVisibility(View.GONE);
		classParentView(false);
		rlUpdatePwd.setVisibility(View.GONE);
		rlUpdateAddress.setVisibility(View.GONE);
		rlInviteCode.setVisibility(View.GONE);
		vBindPhoneLine.setVisibility(View.GONE);
		rlBindPhone.setVisibility(View.GONE);
		rlQrCodeManage.setVisibility(View.GONE);
		rl_privacy.setVisibility(View.GONE);
		rl_unregister_account.setVisibility(View.GONE);
		tv_register_bind.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Toggles class, group and parent rows together, so calling it can override the group decision
	 * made in showGroupInfo.
	 */
	private void classParentView(boolean isShow) {
		if(isShow){
			rlAddClass.setVisibility(View.VISIBLE);
			rlGroupInfor.setVisibility(View.VISIBLE);
			rlBindParent.setVisibility(View.VISIBLE);
		}else {
			rlAddClass.setVisibility(View.GONE);
			rlGroupInfor.setVisibility(View.GONE);
			rlBindParent.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.d("resultCode:" + resultCode + ",requestCode:" + requestCode);
		// For request code 1001 the purchase JSON comes from the INAPP_PURCHASE_DATA extra; on
		// RESULT_OK its productId is shown in a toast, and a parse failure shows an error toast.
		if (requestCode == 1001) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == Activity.RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					ToastUtils.showToast(context, "You have bought the " + sku +
							". Excellent choice, adventurer!", ToastUtils.SHORT);
				} catch (JSONException e) {
					ToastUtils.showToast(context, "Failed to parse purchase data.", ToastUtils.SHORT);
					e.printStackTrace();
				}
			}
		} else if (requestCode == REQUEST_CODE_ADDCLASS) {
			try {
				// The class label follows whether a Grade exists. Any exception resets it to the
				// add-class label. When the stored update status equals "1", reward action
				// "user_104" is requested with the grade id.
				Grade grade = UserManager.newInstance().getAccountUser().getGrade();
				if (grade == null) {
					tvAddClass.setText(getResources().getString(
							com.fenvolin.R.string.set_account_addclass));
				} else {
					tvAddClass.setText(getResources().getString(
							R.string.set_account_classinfo));
					
					String status = DataUtil.getString(context, "joyreader_user_update", "userupdate");
					
					if(TextUtils.equals(status, "1")){
						rewardUserWawaBean("user_104", String.valueOf(grade.getId()));
						DebugLog.d("成功加入班级后状态位 刷新数据成功");
					}
				}
			} catch (Exception e) {
				tvAddClass.setText(getResources().getString(com.fenvolin.R.string.set_account_addclass));
				e.printStackTrace();
			}
		} else if (requestCode == REQUEST_CODE_BINDPARENT) {
			showParenView();
		} else if (requestCode == REQUEST_CODE_USERINFO) {
			// A status of "1" posts the refresh event. The change flag triggers reward
			// "normal_104" and is then reset, so it fires once per change.
			String status = DataUtil.getString(context, "joyreader_user_update", "userupdate");
			DebugLog.d("200 OK 点击设置后的状态位:" + status);
			if (TextUtils.equals("1", status)) {
				refreshMainActivity();
			}
			if (UserData.getInstance(context).getChangeState()) {
				rewardUserWawaBean("normal_104", "");
				UserData.getInstance(context).resetChangeState();
			}
		} else if (requestCode == REQUEST_CODE_USERLOGIN) {
			// The nickname refreshes only after a successful login, but the rows are always
			// re-rendered. Audio is reset for any result code except -1001, and then the server
			// login below runs.
			if (UserManager.newInstance().isJrLoginSuccess()) {
				showNickName();
			}
			showView();
			DebugLog.d("resultCode:"+resultCode);
			if (resultCode != -1001) {
				AudioPlayManager.getInstance().reset();
			}
			loginJoyReader();
		} else if (requestCode == REQUEST_CODE_GROUP) {
			showGroupInfo();
		}
	}

	/**
	 * Sends the current user id and account token; on success it posts the refresh event and calls
	 * authorInfo(null), while a failure is only logged.
	 */
	private void loginJoyReader() {
		ApiTelvolia.loginJR(context, UserManager.newInstance().getUserId(),
				UserManager.newInstance().getAccountToken(),
				new CommonCallback<JRUser>() {

			@Override
			public void onSuccess(JRUser data) {
				refreshMainActivity();
				ApiTelvolia.authorInfo(null);
			}

			@Override
			public void onFailed(int code, String message) {
				DebugLog.w("code:" + code + ",msg:" + message);
			}
		});
	}
	
	private void showParenView() {
		// The label follows whether AccountInfo has a parent. With the update status "1", reward
		// "user_103" is requested with the parent uid.
		UInfo parent = UserManager.newInstance().getAccountInfo().getParent();
		if (parent == null) {
			tvBindParent.setText(getResources().getString(com.fenvolin.R.string.set_account_bindparent));
		} else {
			tvBindParent.setText(getResources().getString(com.fenvolin.R.string.set_account_parentinfo));
			
			String status = DataUtil.getString(context, "joyreader_user_update", "userupdate");
			
			if(TextUtils.equals(status, "1")){
				rewardUserWawaBean("user_103", String.valueOf(parent.getUid()));
			}
		}
	}
	
	private void showLogoutDialog() {
		// Cancel only dismisses the dialog; OK dismisses it and then calls logout().
		final ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitleText("确定要退出当前账号吗");
		confirmDialog.setCancelText("取消");
		confirmDialog.setCancelTextColor(getResources().getColor(R.color.gray_9A));
		confirmDialog.setConfirmText("确定");
		confirmDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
			@Override
			public void cancel() {
				confirmDialog.dismiss();
			}
			
			@Override
			public void ok() {
				confirmDialog.dismiss();
				logout();
			}
		});
		confirmDialog.show();
	}
	
	private void logout() {
		// The network check comes first, so offline nothing changes. With the shield config, or
		// for a guest, the login page opens instead of logging out.
		if (!TDevice.isNetworkConnected(context)) {
			ToastUtils.showToast(context, com.fenvolin.R.string.network_error, ToastUtils.LONG);
			return;
		}
		if (ConfigManager.shieldForClassFunction(context)) {
			UIHelper.showAccountActivity(this, "login", REQUEST_CODE_USERLOGIN);
			return;
		}
		if (UserManager.newInstance().isGuest()) {
			UIHelper.showAccountActivity(this, "login", REQUEST_CODE_USERLOGIN);
		} else {
			pastBaiduMtjEvent("signOut","设置登出");
			//调用自己的登出动作
			AppContext.getInstance().Logout();
			//启动登出和登陆界面，并删除其他activity
			Intent intent = new Intent();
			intent.setClass(context, LoginEntryActivity.class);
			// FLAG_ACTIVITY_NEW_TASK:开启一个新的Activity绑定一个栈
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
			
			Handler handler1 = new Handler();
			handler1.postDelayed(() -> AppManager.getAppManager().finishAllActivities(), 500);
		}
	}
	
	private void refreshMainActivity() {
		// Posts a ShelfEvent carrying refreshAllPageAndData; its subscribers handle the refresh.
		EventBus.getDefault().post(new ShelfEvent(ShelfEvent.refreshAllPageAndData));
	}
	
	@Override
	public void error(ApiResponseData data) {
	}
	
	@Override
	public void success(ApiResponseData data) {
	}
	
	public void rewardUserWawaBean(String actionCode, String extends_code) {
		// The action code and extra code go to ApiReader unchanged, for example "user_104" with a
		// grade id or "normal_104" with an empty string.
		ApiReader.getRewardAction(actionCode, extends_code, this);
	}
	
	@Override
	public void onUpdateClass() {
		// Called through AccountUserInforInterf when the class changes; it re-renders all rows.
		showView();
	}

    @Override
    protected boolean showAudioControl() {
        // Returns true to the base class hook for audio control.
        return true;
    }

	/**
	 * 登录管理
	 */
	private void toLoginQrcodeManagePage() {
		// The QR-login management screen opens only after parent verification succeeds; a failed
		// verification does nothing.
		ParentVerificationManager.getInstance().build()
				.setVerifyListener(new ParentVerificationDialog.VerifyListener(){

					@Override
					public void verifySuccess() {
						startActivity(new Intent(context, LoginQrCodeManageActivity.class));
					}

					@Override
					public void verifyFailed() {
					}
				})
				.show();
    }
}
