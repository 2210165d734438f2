/*
 * Runs a stack of account screens, called holders, inside one activity. onCreate reads the "flag"
 * intent extra and pushes the matching BaseHolder, whose layout is inflated into layoutRoot. Later
 * screens are pushed with showHolder and removed with popupHolder, so holderList and the children
 * of layoutRoot stay in step, and the last entry is the screen in front. Back handling first lets
 * selected holders consume the press, then pops a screen or finishes. Camera and scan results come
 * back through onActivityResult, and EventBus CloseEvent or ReLoginEvent events close the screen
 * or show a time error dialog.
 */
package com.fennolor.accountsdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.CodeCaptureActivity;
import com.fennolor.LoginEvent;
import com.fennolor.accountsdk.holder.AccountLoginHolder;
import com.fennolor.accountsdk.holder.BaseHolder;
import com.fennolor.accountsdk.holder.BindAccountHolder;
import com.fennolor.accountsdk.holder.BindPhoneHolder;
import com.fennolor.accountsdk.holder.CancellationHolder;
import com.fennolor.accountsdk.holder.ChildAddClassHolder;
import com.fennolor.accountsdk.holder.ChildClassInfoHolder;
import com.fennolor.accountsdk.holder.ChildUnbindParentHolder;
import com.fennolor.accountsdk.holder.FindPasswordHolder;
import com.fennolor.accountsdk.holder.FindPhonePasswordHolder;
import com.fennolor.accountsdk.holder.LoginHolder;
import com.fennolor.accountsdk.holder.MobileRegisterHolder;
import com.fennolor.accountsdk.holder.ModifyPasswordHolder;
import com.fennolor.accountsdk.holder.MyInviteCodeHolder;
import com.fennolor.accountsdk.holder.RegisteHolder;
import com.fennolor.accountsdk.holder.UserInfoHolder;
import com.fennolor.accountsdk.holder.ValidatePhoneHolder;
import com.fennolor.accountsdk.pinner.ClassListPinnerActivity;
import com.fennolor.util.CommonUtils;
import com.fennolor.util.RoleManager;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileProviderUtils;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.SafeKeyboard;
import com.telvolia.event.CloseEvent;
import com.telvolia.event.LoginJREvent;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 账户登录对话框
public class AccountActivity extends ThirdLoginActivity {
	/**
	 * Set from the "isShowSkip" extra and passed to BindPhoneHolder; false when the extra is
	 * absent.
	 */
	private boolean isShowSkip = false;
	/**
	 * Stack of shown holders; the last element is the current screen, and popping removes both the
	 * entry and its view.
	 */
	private List<BaseHolder> holderList;
	private View rootView;
	/**
	 * Parent for every holder's inflated view; onCreate empties it so that it holds only holder
	 * views.
	 */
	private ViewGroup layoutRoot;
	private ImageView btnCancel;
	private TextView tvSkip;
	private SafeKeyboard safeKeyboard;
	/**
	 * The public holder fields are set just for certain flags; onBackPressed and onActivityResult
	 * check each one for null, so a holder shown without being stored in its field is never asked
	 * there.
	 */
	public AccountLoginHolder accountLoginHolder;

	public BindPhoneHolder bindPhoneHolder;

	public MobileRegisterHolder mobileRegisterHolder;

	public LoginHolder loginHolder;

	public UserInfoHolder userInfoHolder;

	public BindAccountHolder bindAccountHolder;

	public RegisteHolder registerHolder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
		// 禁止截屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);


		// setTheme runs before setContentView, so the immersive theme is applied when the layout
		// is inflated on non-phone devices.
		if (!TDevice.isPhone(mContext)) {
			setTheme(com.telvolia.corelib.R.style.ImmersiveTheme);
		}
		setContentView(R.layout.acount_main_layout);
		// Registration lets the onEvent methods below receive posts; onDestroy unregisters.
		EventBus.getDefault().register(this);

		holderList = new ArrayList<BaseHolder>();
		rootView = findViewById(R.id.root);
		layoutRoot = (ViewGroup) findViewById(R.id.layoutContent);
		layoutRoot.removeAllViews();

		// The keyboard is created here because it needs rootView and layoutRoot, which are looked
		// up just above.
		initSafeKeyboard();
		safeKeyboard.setForbidPreview(true);
		safeKeyboard.setAutoShowKeyboard(false);
		// Letters are combined with numbers on the keyboard on non-phone devices.
		safeKeyboard.setLetterWithNum(!TDevice.isPhone(mContext));
		// Tapping empty space in the content area closes the custom keyboard if it is open.
		layoutRoot.setOnClickListener(view -> {
			if(safeKeyboard.isShow()){
				safeKeyboard.hideKeyboard();
			}
		});

		btnCancel = (ImageView) findViewById(R.id.exitImgBtn);
		// The close button goes through onBackPressed, so holders get the same chance to consume
		// it as the back key does.
		btnCancel.setOnClickListener(view -> onBackPressed());

		tvSkip = (TextView) findViewById(R.id.tvSkip);
		tvSkip.setOnClickListener(view -> {
			// REQUEST_CODE_PROCESS_FINISH tells the caller the step was skipped; close type 10 sets
			// the same code.
			setResult(Constants.REQUEST_CODE_PROCESS_FINISH);
			finish();
		});
		// On notched phones both top buttons are pushed down by the notch height plus the normal
		// margin; for example a 90 px safe area and a 30 px margin give a topMargin of 120 px.
		if(TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)btnCancel.getLayoutParams();
			layoutParams.topMargin = NotchUtils.getSafeAreaHeight(mContext) + AccountActivity.this.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
			btnCancel.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)tvSkip.getLayoutParams();
			layoutParams2.topMargin = NotchUtils.getSafeAreaHeight(mContext) + AccountActivity.this.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
			tvSkip.setLayoutParams(layoutParams2);
		}

		// 显示账户登录Holder
		Intent intent = getIntent();
		if (intent.hasExtra("isShowSkip")) {
			isShowSkip = intent.getBooleanExtra("isShowSkip", false);
		}
		if (intent.hasExtra("flag")) {
			// The account user is read once here and used by the find_password and class_info
			// branches; it can be null.
			AccountUser accountUser = UserManager.newInstance()
					.getAccountUser();
			String flag = intent.getStringExtra("flag");
			switch (flag) {
			case "lejiaolexue":
				accountLoginHolder = new AccountLoginHolder();
				showHolder(accountLoginHolder);
				break;
			case "modify_password":
				ModifyPasswordHolder modifyPasswordHolder = new ModifyPasswordHolder(AccountActivity.this);
				showHolder(modifyPasswordHolder);
				break;
			// No holder is pushed for this flag, so layoutRoot stays empty.
			case "select_identity":
				break;
			case "registe":
				// RegisteHolder is chosen when isMangoTop or ipForeign is true, otherwise phone
				// registration; neither holder is stored in a field, so onBackPressed does not
				// consult it.
				if (com.telvolia.corelib.util.CommonUtils.isMangoTop()) {
					RegisteHolder holder = new RegisteHolder();
					showHolder(holder);
				} else {
					if ( CommonUtils.ipForeign(mContext)) {
						RegisteHolder holder = new RegisteHolder();
						showHolder(holder);
					} else {
						MobileRegisterHolder holder = new MobileRegisterHolder(AccountActivity.this);
						showHolder(holder);
					}
				}
				break;
			case "mobile_register":// 国内注册手机注册
				// mobileRegisterHolder is assigned before the branch, so it is non-null whichever
				// holder ends up on screen.
				mobileRegisterHolder = new MobileRegisterHolder(this);
				if ( CommonUtils.ipForeign(mContext)) {
					registerHolder = new RegisteHolder();
					showHolder(registerHolder);
				} else {
					showHolder(mobileRegisterHolder);
				}
				break;
			case "bind_phone":// 国内是绑定手机号
				bindPhoneHolder = new BindPhoneHolder(AccountActivity.this, isShowSkip);
				showHolder(bindPhoneHolder);
				break;
			case "find_password":// 找回密码
				// The holder without a phone is used when a user exists with an empty mobile; a
				// null user takes the phone branch.
				if (accountUser != null
						&& TextUtils.isEmpty(accountUser.getMobile())) {
					FindPasswordHolder holder2 = new FindPasswordHolder("", true);
					showHolder(holder2);
				} else {
					FindPhonePasswordHolder holder2 = new FindPhonePasswordHolder(
							AccountActivity.this, true);
					showHolder(holder2);
				}
				break;
			case "bind_account":// 国内绑定账户
				// Role 1 opens BindAccountHolder(true) and role 2 BindAccountHolder(false); any
				// other role pushes nothing.
				int roleId = UserManager.newInstance().getUserRole();
				if (roleId == 1) {
					bindAccountHolder = new BindAccountHolder(true);
					showHolder(bindAccountHolder);
				} else if (roleId == 2) {
					bindAccountHolder = new BindAccountHolder(false);
					showHolder(bindAccountHolder);
				}
				break;

			case "userinfo":// 用户信息
				userInfoHolder = new UserInfoHolder(AccountActivity.this);
				showHolder(userInfoHolder);
				break;
			case "class_list":// 班级列表
				// Opens a separate activity; no holder is pushed here.
				toClassList();
				break;
			case "class_info":// 班级信息
				// Without a user or a grade there is nothing to show, so the activity closes.
				if (accountUser != null) {
					Grade grade = accountUser.getGrade();
					if (grade != null) {
						ChildClassInfoHolder holder = new ChildClassInfoHolder(
								grade.getName());
						showHolder(holder);
					} else {
						finish();
					}
				} else {
					finish();
				}
				break;
			case "my_invite_code":// 我的邀请码
				MyInviteCodeHolder holder2 = new MyInviteCodeHolder(
						AccountActivity.this);
				showHolder(holder2);
				break;

			case "child_add_class":// 添加班级
				ChildAddClassHolder holder3 = new ChildAddClassHolder();
				showHolder(holder3);
				break;

			case "child_bind_parent_account":// 家庭绑定账户
				bindAccountHolder = new BindAccountHolder(false);
				showHolder(bindAccountHolder);
				break;
			case "unbind_phone":// 解绑定手机
				ValidatePhoneHolder validatePhoneHolder = new ValidatePhoneHolder(
						AccountActivity.this);
				showHolder(validatePhoneHolder);
				break;
			case "unbind_account":// 解绑账户
				AccountInfo accountInfo = UserManager.newInstance()
						.getAccountInfo();
				if (accountInfo == null) {
					finish();
					// The return ends onCreate at once after finish, skipping the parent lookup.
					return;
				}
				UInfo uInfo = accountInfo.getParent();
				if (uInfo != null) {
					// The nickname is shown when present, otherwise the real name.
					String userName = "";
					if (!TextUtils.isEmpty(uInfo.getNickname())) {
						userName = uInfo.getNickname();
					} else {
						userName = uInfo.getRealname();
					}
					ChildUnbindParentHolder unbindParentHolder = new ChildUnbindParentHolder(
							userName);
					showHolder(unbindParentHolder);
				} else {
					finish();
				}

				break;
			case "cancellation_info":


				DeRegAcctBean deRegAcctBean;
				String jsonUserStr = "";
				try {
					// The bean, the user JSON and the exit flag (default true) come from extras; a
					// missing or malformed jsonUserStr throws inside the try, and the exception is
					// printed with no holder shown.
					deRegAcctBean = intent.getParcelableExtra("deRegAcct");
					jsonUserStr = intent.getStringExtra("jsonUserStr");
					boolean exit = intent.getBooleanExtra("exit", true);

					JSONObject jsonObject =new JSONObject(jsonUserStr);

					// Storing the holder in cancellationHolder lets onBackPressed ask it first.
					cancellationHolder = new CancellationHolder(deRegAcctBean,jsonObject);
					cancellationHolder.setExit(exit);


					showHolder(cancellationHolder);
				} catch (Exception e) {
					e.printStackTrace();
				}


				break;
			case "kiduserinfo":
				// The kid's profile fields are copied from extras into a UserInfor; missing gender
				// and uid default to 0.
				String avatar = intent.getStringExtra("avatar");
				String birthday = intent.getStringExtra("birthday");
				int gender = intent.getIntExtra("gender",0);
				String nickname = intent.getStringExtra("nickname");
				long uid = intent.getLongExtra("uid",0);
				String area = intent.getStringExtra("area");
				String loginName = intent.getStringExtra("loginName");
				String token = intent.getStringExtra("token");
				UserInfor userInfor = new UserInfor();
				userInfor.avatar = avatar;
				userInfor.birthday = birthday;
				userInfor.gender = gender;
				userInfor.nickname = nickname;
				userInfor.uid = uid;
				userInfor.area = area;
				userInfor.token = token;
				userInfor.loginName = loginName;
				userInfoHolder = new UserInfoHolder(AccountActivity.this,userInfor);

				showHolder(userInfoHolder);
				break;
			default:
				// Unknown flags fall back to the same login screen as a missing flag.
				if (com.telvolia.corelib.util.CommonUtils.isMangoTop()) {
					loginHolder = new LoginHolder();
					showHolder(loginHolder);
				} else {
					accountLoginHolder = new AccountLoginHolder();
					showHolder(accountLoginHolder);
				}
				break;
			}
		} else {
			if (com.telvolia.corelib.util.CommonUtils.isMangoTop()) {
				loginHolder = new LoginHolder();
				showHolder(loginHolder);
			} else {
				accountLoginHolder = new AccountLoginHolder();
				showHolder(accountLoginHolder);
			}
		}

	}

	/**
	 * The keyboard is attached to keyboardPlace and given rootView and layoutRoot, so both must be
	 * looked up before this call.
	 */
	private void initSafeKeyboard(){
		LinearLayout keyboardPlace = (LinearLayout)findViewById(R.id.keyboardPlace);
		safeKeyboard = new SafeKeyboard(mContext,keyboardPlace, com.telvolia.corelib.R.layout.layout_keyboard_containor,
				com.telvolia.corelib.R.id.safeKeyboardLetter, rootView,layoutRoot);
	}

	public SafeKeyboard getSafeKeyboard(){
		// Recreates the keyboard when it is null, for example after onDestroy released it.
		if(safeKeyboard == null){
			initSafeKeyboard();
		}
		return safeKeyboard;
	}
	/**
	 * 显示账户子控件
	 *
	 * @param holder
	 */
	public void showHolder(BaseHolder holder) {
		// Inflating with layoutRoot as parent but not attaching gives correct layout params; the
		// view is then added and passed to init. Earlier holder views are not hidden here, and
		// callers use hideHolder for that.
		ViewGroup holeder = (ViewGroup) getLayoutInflater().inflate(
				holder.getLayoutResID(), layoutRoot, false);
		layoutRoot.addView(holeder);
		holder.init(AccountActivity.this, holeder);
		holderList.add(holder);
	}

	/**
	 * 退回上一个holder
	 */
	public void popupHolder() {
		DebugLog.d("popupHolder..."+holderList.size());
		// On an empty stack nothing happens. If the removed screen was UserInfoHolder, the skip
		// text is hidden and the exit icon restored, then the new top view and the cancel button
		// are made visible.
		if (holderList.size()>0) {
			BaseHolder holdCur = holderList.remove(holderList.size() - 1);
			layoutRoot.removeView(holdCur.getViewRoot());
			if (holdCur.getClass() == UserInfoHolder.class){
				tvSkip.setVisibility(View.GONE);
				btnCancel.setBackgroundResource(R.drawable.exit);
			}
			if (holderList.size()>0) {
				BaseHolder holdPre = holderList.get(holderList.size() - 1);
				btnCancel.setVisibility(View.VISIBLE);
				holdPre.getViewRoot().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 隐藏显示的Holder
	 */
	public void hideHolder() {
		if (holderList.size()>0) {
			// Hides the top view without removing it, so visibleHolder or popupHolder can show it
			// again.
			holderList.get(holderList.size() - 1).getViewRoot().setVisibility(View.GONE);
		}
	}
	public void hideBeforeHolder() {
		DebugLog.d("popupHolder..."+holderList.size());
		// Same removal as popupHolder, but the holder underneath is left as it is, not made
		// visible.
		if (holderList.size()>0) {
			BaseHolder holdCur = holderList.remove(holderList.size() - 1);
			layoutRoot.removeView(holdCur.getViewRoot());
			if (holdCur.getClass() == UserInfoHolder.class){
				tvSkip.setVisibility(View.GONE);
				btnCancel.setBackgroundResource(R.drawable.exit);
			}
		}
	}
	public void popupAllHolder(){
		if(holderList!=null&&holderList.size()>0){
			// Only the list is cleared; views already added stay in layoutRoot.
			holderList.clear();
		}
	}

	/**
	 * 显示holder
	 */
	public void visibleHolder() {
		if (holderList.size()>0) {
			holderList.get(holderList.size() - 1).getViewRoot().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The SDK login listener is told the login was cancelled before the default back
			// handling runs.
			OnLoginListener loginListener = AccountSdk.getInstance()
					.getLoginListener();
			if (loginListener != null) {
				loginListener.onCancel();
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭键盘事件
	 */
	public void hideSoftInput() {
		// The window token comes from the focused view, so with no focus nothing is hidden.
		if (getCurrentFocus() != null) {
			InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	private void toClassList() {
		Intent intent = new Intent(AccountActivity.this, ClassListPinnerActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.d("requestCode:"+requestCode);
		// REQUEST_TAKE_PICTURE comes from takePicture and REQUEST_CODE_SCAN from goScan2DCode. The
		// crop and avatar codes are acted on only when userInfoHolder exists.
		if (Activity.RESULT_OK == resultCode) {

			if (requestCode == Constants.REQUEST_TAKE_PICTURE) {
				// 装载拍照
				if(userInfoHolder!=null){
					userInfoHolder.cropPicture();
				}

			} else if (requestCode == Constants.REQUEST_CHOOSE_CROP_PICTURE) {
				if(userInfoHolder!=null){
					userInfoHolder.setChoosePicture();
				}
			} else if (requestCode == Constants.REQUEST_TAKE_CROP_PICTURE) {
				if(userInfoHolder!=null){
					userInfoHolder.setTakePicture();
				}
			}else if (requestCode == Constants.REQUEST_CODE_SCAN&&bindAccountHolder!=null) {// 绑定账户时扫码
				String messgage = data.getStringExtra("result");
				bindAccountHolder.setInviteCodeFromScan(messgage);
			}else if (requestCode == Constants.REQUEST_CHOOSE_AVATER ) {// 设置头像
				String communnityCode = data.getStringExtra("result");
				if(userInfoHolder!=null && !TextUtils.isEmpty(communnityCode)){
					userInfoHolder.setAvaterImage(communnityCode,true);

				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Order matters: the keyboard closes, then each stored holder may consume the press by
		// returning true, and only then is the stack considered.
		if(safeKeyboard.isShow()){
			safeKeyboard.hideKeyboard();
		}
		if(registerHolder!=null&&registerHolder.onBackPressed()){
			return;
		}
		if (mobileRegisterHolder!=null&&mobileRegisterHolder.onBackPressed()){
			return;
		}
		if (bindPhoneHolder!=null&&bindPhoneHolder.onBackPressed()){
			return;
		}
		if (accountLoginHolder!=null&&accountLoginHolder.onBackPressed()){
			return;
		}
		if (cancellationHolder!=null&&cancellationHolder.onBackPressed()){
			return;
		}

		// With several screens, back pops only when there are multiple roles or the top is a
		// register or find-password screen; otherwise it does nothing. For example, a stack of
		// login plus FindPasswordHolder pops back to login, and a single screen lets the activity
		// close.
		if(holderList.size()>0) {
			BaseHolder holdCur = holderList.get(holderList.size() - 1);
			if (holderList.size()>1) {

				/**
				 * 如果有多个角色
				 */
				if (RoleManager.checkMoreRole() || holdCur.getClass() == RegisteHolder.class
						|| holdCur.getClass() == MobileRegisterHolder.class || holdCur.getClass() == FindPasswordHolder.class ) {

					popupHolder();
				}
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	private CancellationHolder cancellationHolder;

	public void setCancellationHolder(CancellationHolder cancellationHolder) {
		this.cancellationHolder = cancellationHolder;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setShowBackground(false) is called on every resume once a user-info screen has been
		// created.
		if (userInfoHolder!=null){
			setShowBackground(false);
		}
	}

	@Override
	protected void onDestroy() {
		// The keyboard is released and nulled before super.onDestroy; afterwards the progress
		// dialog is dismissed, views and stack are cleared, and the EventBus registration is
		// removed.
		if(safeKeyboard!=null){
			safeKeyboard.release();
			safeKeyboard =null;
		}
		super.onDestroy();
		dismiss();
		layoutRoot.removeAllViews();
		holderList.clear();
		EventBus.getDefault().unregister(this);
	}

	public void requestAndOpenCamera() {
		boolean cameraFlag = false;
		// Flags login, mobile_register, userinfo and kiduserinfo mean taking a photo; any other
		// flag, or no flag, means scanning a code.
		if (getIntent().hasExtra("flag")) {
			DebugLog.d("拍照...or...二维码....flag="+getIntent().getStringExtra("flag"));
			String flag = getIntent().getStringExtra("flag");
			switch (flag) {
				case "login":
				case "mobile_register":
				case "userinfo":
				case "kiduserinfo":
					cameraFlag = true;
					break;
				default:
					cameraFlag = false;
					break;
			}

		}

		// A final copy is needed because cameraFlag is reassigned and so cannot be captured by the
		// lambda.
		final boolean cameraFlag1 = cameraFlag;
		PermissionUIUtils.requestPermission(this,
				"开启摄像头权限",
				cameraFlag? "开启摄像头权限才能使用拍照功能":"开启摄像头权限才能使用扫码功能",
				cameraFlag?
						"开启摄像头权限才能使用拍照功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限":
						"开启摄像头权限才能使用扫码功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
				cameraFlag?
						"在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用拍照功能":
						"在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用扫码功能",
				isGranted -> choseAction(cameraFlag1),
				Manifest.permission_group.CAMERA);
	}

	/**
	 * true starts the camera for a photo, false opens the code scanner.
	 */
	private void choseAction(boolean cameraFlag){
		if (cameraFlag){
			takePicture();
		}else {
			goScan2DCode();
		}
	}

	/**
	 * EventBus delivers events by the onEvent method name and the parameter type. Types other than
	 * 1, 10 and CLOSE_CURRENT are ignored.
	 */
	public void onEvent(CloseEvent event) {
		// Type 1 closes the activity unless the top screen is BindPhoneHolder, which stays open.
		switch (event.eventType) {
			case 1:
				if (!(holderList.size()>0&&holderList.get(holderList.size() - 1).getClass() == BindPhoneHolder.class)){
					finish();
				}

				break;
			// With LoginEntryShow set, a LoginEvent is posted and the activity stays open.
			// Otherwise REQUEST_CODE_PROCESS_FINISH is set, and when needLoginJr is true a
			// LoginJREvent is posted instead of finishing.
			case 10:
				if (SPUtils.getInstance().getBoolean("LoginEntryShow", false)) {
					EventBus.getDefault().post(new LoginEvent());
				}else {
					setResult(Constants.REQUEST_CODE_PROCESS_FINISH);
					if (getIntent().getBooleanExtra("needLoginJr",false)){

						DebugLog.d("需要重新登录爱读");
						EventBus.getDefault().post(new LoginJREvent());

					}else {
						finish();
					}
				}

				break;
			case CloseEvent.CLOSE_CURRENT:
				finish();
				break;
		}
	}
	// 本地时间被修改
	public void onEvent(ReLoginEvent loginEvent){
		if(loginEvent.getEventType() == ReLoginEvent.TYPE_TIME_ERROR){
			timeDialog(loginEvent.getMsg());

		}
	}

	protected void timeDialog(String content){
		// Progress spinners on every holder are dismissed first so the dialog is not hidden behind
		// them.
		if (holderList!=null){
			for (BaseHolder holder :
					holderList) {
				holder.dismissProgress();
			}
		}
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

		boolean isAcctForClass = ConfigManager.shieldForClassFunction(mContext);
		// When class functions are shielded, the title gets the retry hint and only a confirm
		// button is shown; otherwise the buttons lead to the date settings or to closing.
		if (isAcctForClass){
			alertDialog.setTitle(content+",请校对后重试");
		}else {
			alertDialog.setTitle(content);
		}

		// The dialog cannot be dismissed by back or outside taps, so one of the buttons must be
		// chosen.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(isAcctForClass?"确定":mContext.getString(com.telvolia.corelib.R.string.to_set_time), (dialog, which) -> {
			// The config is read again at click time. Unshielded, the date settings screen is
			// opened, all activities are finished and the process exits; shielded, the activities
			// are finished without exiting.
			if (!ConfigManager.shieldForClassFunction(mContext)) {
				Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
				startActivity(intent);

				// 结束Activity列表
				ActivityManager.getInstance().finishActivityList();
				System.exit(0);

			} else {
				setShowBackground(false);
				ActivityManager.getInstance().finishActivityList();
			}

		});
		if (!isAcctForClass){
			// Cancel finishes all activities and ends the process.
			alertDialog.setNegativeButton(mContext.getString(R.string.cancel), (dialog, which) -> {
				ActivityManager.getInstance().finishActivityList();
				System.exit(0);
			});
		}
		alertDialog.create().show();
	}


	/**
	 * 开启相机拍照
	 */
	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo is written to capture.jpg under the app's external storage directory; a
		// REQUEST_TAKE_PICTURE result then leads to userInfoHolder.cropPicture.
		String outPutPath = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance()
				.getApplicationContext()) + "/wawayayareader/capture.jpg";
		File outPutFile = new File(outPutPath);

		// The file is turned into a content Uri through FileProviderUtils and handed to the camera
		// as EXTRA_OUTPUT.
		Uri outputUri = FileProviderUtils.getUriFromFile(mContext, outPutFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		FileProviderUtils.setIntentDataAndType(intent, true);
		startActivityForResult(intent, Constants.REQUEST_TAKE_PICTURE);
	}

	private void goScan2DCode() {
		Intent openCameraIntent = new Intent(this, CodeCaptureActivity.class);
		// CLEAR_TOP removes any scanner activity already above this one before a new scan starts.
		openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(openCameraIntent, Constants.REQUEST_CODE_SCAN);
	}

	/**
	 * Created on first use by showProgress and reused afterwards; onDestroy dismisses it through
	 * dismiss.
	 */
	protected Dialog progress;

	public void showProgress(){
		if (progress == null) {
			progress = DialogUtils.createProgress(this);
		}
		progress.show();
	}

	public void dismiss(){
		// Does nothing when the dialog was never created or is not showing.
		if (progress!=null&&progress.isShowing()){
			progress.dismiss();
		}
	}
}
