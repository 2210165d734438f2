/*
 * Drives a profile-editing screen inside AccountActivity for either the signed-in account or a
 * child account built from a UserInfor. It fills the nickname, gender, birthday, area, avatar and
 * login-name views from a UInfo, then lets the user change them through a date wheel, a
 * three-level area picker and an avatar dialog. Saving goes through GetUserInfoProtocol or
 * KidUserInfoProtocol, and success marks UserData, notifies the SDK login listener and finishes
 * the activity. A background thread parses country data into three parallel lists that the area
 * picker joins on before reading them. initViews must run first, because it binds every view,
 * starts that thread and loads the initial data.
 */
package com.fennolor.accountsdk.holder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.pickerview.OptionsPickerView;
import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.AvatarLibraryActivity;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.UserInfor;
import com.fennolor.accountsdk.bean.CountryBean;
import com.fennolor.accountsdk.bean.CountryBean.City;
import com.fennolor.accountsdk.net.account.GetUserInfoProtocol;
import com.fennolor.accountsdk.net.account.KidUserInfoProtocol;
import com.fennolor.accountsdk.net.account.ParentUnbindChildProtocol;
import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.fennolor.util.DataUtil;
import com.fennolor.util.DeviceUtils;
import com.fennolor.util.JsonFileUtils;
import com.fennolor.util.RoleManager;
import com.google.jr.Gson;
import com.google.jr.reflect.TypeToken;
import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.listener.CommonListener;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.pictureselector.PictureSelectorUtils;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileProviderUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.utils.Constants;
import com.widget.time.JudgeDate;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHolder extends BaseHolder {

	/**
	 * Separator that makeCodeSplit uses to split the area code tag; showPickerView joins the
	 * country, province and city codes with this same single space.
	 */
	public static final String ruleStr = " ";
	private EditText edtTxtNickName;// 昵称
	private EditText edtTxtBirthDay;// 生日
	private EditText edtTxtArea;// 地区
	private AvatarView ivAvatar;// 头像
	private RadioButton rdoBtnBoy;// 男孩
	private RadioButton rdoBtnGirl;// 女孩
	private Button btnOk;// 完成
	/**
	 * Set on each avatar tap from getCropFileHandle; chooseCropPicture and setChoosePicture
	 * dereference it, so they need a tap to have happened first.
	 */
	private Uri cropUri;
	/**
	 * Regenerated by every getCropFileHandle call; used as the upload file name and read again by
	 * MyCompleteListener to build mAvatarUrl.
	 */
	private String fileName;

	private TextView txtHint, txtUnbind;
	private EditText etLoginName;
	/**
	 * Parallel to op1Item: entry i holds the cities of country i, so picker index option1 selects
	 * the same country in both lists.
	 */
	private final ArrayList<ArrayList<City>> op2Item = new ArrayList<>();
	/**
	 * Entry [i][j] holds the sub-entries of city j in country i; a city without any gets one null
	 * entry so every index pair still has a third column.
	 */
	private final ArrayList<ArrayList<ArrayList<CountryBean.SubMsg>>> op3Item = new ArrayList<>();
	private ImageButton mImgBtnBirthday;
	private ImageButton mImgBtnArea;

	/**
	 * Filled by initSelectTime from Calendar; month is zero-based as Calendar.MONTH returns it, so
	 * May is 4.
	 */
	private int year;
	private int month;
	private int day;
	private WheelMain wheelMain;
	/**
	 * Birthday string sent on save; starts as the current date from DeviceUtils and is replaced by
	 * the stored birthday or by the picker's getTimeCont.
	 */
	private String selectTimeStr;
	private View timePickerView;

	/**
	 * True once a stored or uploaded avatar exists; while false, the gender radio buttons swap in
	 * the default boy or girl image.
	 */
	private boolean mHaveAvatar = false;
	private HeadDialog headDialog;
	private String ypFilePath = "";
	/**
	 * Set from TDevice.isZh in prepareData; chooses the Chinese birthday display and the Chinese
	 * picker date pattern.
	 */
	private boolean ifChn = false;
	/**
	 * True only through the UserInfor constructor; it switches the whole screen to child editing:
	 * kidUInfo as data, KidUserInfoProtocol for saving, and the unbind link.
	 */
	private boolean toModifyChildInfo = false;
	private TextView tvVisitiorMessage;

	private PopupWindow unbindWin = null;// 确认解除绑定弹出框
	/**
	 * Child profile: first built locally by covertToUInfo, then replaced by the server copy in
	 * requestUserInfo.
	 */
	private UInfo kidUInfo;
	/**
	 * Relative avatar path sent with the save request; stays null unless a stored avatar, an
	 * upload or setAvaterImage sets it.
	 */
	private String mAvatarUrl = null;

	/**
	 * Turned on by any detected field change, an upload or an external avatar update, and never
	 * turned off here; save success calls markChangeState only when it is true.
	 */
	private boolean makeChangesForTpParent = false;

	/**
	 * Set only by own-account saves whose area text changed; it selects "1" instead of "2" for the
	 * update preference.
	 */
	private boolean changeArea = false;

	/**
	 * These three are filled by makeCodeSplit just before a save; when the code has no three
	 * parts, only mCountryCode changes, and province and city keep earlier values (null at first).
	 */
	private String mCountryCode;
	private String province;
	private String city;
	/**
	 * Registration-flow flag from the package-private constructor; initViews uses it to hide the
	 * cancel button for single-role users.
	 */
	private boolean WHYSREG = false;
	private TextView tvLoadAvatar;
	/**
	 * Overwritten from UserManager in initViews and from the UInfo in prepareData; 2 together with
	 * own-account mode shows txtHint.
	 */
	private int currentRole = 2;
	/**
	 * initSelectTime switches this to the Chinese pattern when ifChn is true, and nothing switches
	 * it back.
	 */
	private String formatTimeStr = "yyyy-MM-dd";

	/**
	 * Set by setAreaInformation; picks which language getPickerViewText returns in the area
	 * picker.
	 */
	private boolean isZH = true;

    /**
     * Not final because initCountryData replaces it with the parsed list on the background thread.
     */
    private ArrayList<CountryBean> op1Item = new ArrayList<>();

    /**
     * Created lazily on the first showConfirmDialog call and reused after that.
     */
    private ConfirmDialog mDialog;

	/**
	 * Own-account mode; the Activity is cast to AccountActivity, so any other Activity type throws
	 * ClassCastException here.
	 */
	public UserInfoHolder(Activity activity) {
		this.activity = (AccountActivity) activity;
	}

	/**
	 * Child mode: kidUInfo is built right away so that initViews can show it before the server
	 * refresh arrives.
	 */
	public UserInfoHolder(Activity activity, UserInfor userInfor) {
		this.activity = (AccountActivity) activity;
		covertToUInfo(userInfor);
		toModifyChildInfo = true;
	}

	/**
	 * Registration flow in own-account mode; WhyRegister only affects whether the cancel button is
	 * hidden.
	 */
	UserInfoHolder(Activity activity, boolean WhyRegister) {
		this.activity = (AccountActivity) activity;
		this.WHYSREG = WhyRegister;
	}

	/**
	 * Copies only the fields the screen uses; the long uid is cast to int, so it keeps only the
	 * low 32 bits.
	 */
	private void covertToUInfo(UserInfor userInfor) {
		kidUInfo = new UInfo();
		kidUInfo.setAvatar(userInfor.avatar);
		kidUInfo.setBirthday(userInfor.birthday);
		kidUInfo.setGender(userInfor.gender);
		kidUInfo.setNickname(userInfor.nickname);
		kidUInfo.setUid((int) userInfor.uid);
		kidUInfo.setArea(userInfor.area);
		kidUInfo.setToken(userInfor.token);
		kidUInfo.setLoginame(userInfor.loginName);
		DebugLog.d("kidUInfo:" + userInfor);
	}

	/**
	 * Binds the views, applies the role and shield rules, installs listeners, starts country
	 * parsing and loads the profile for the current mode.
	 */
	@Override
	protected void initViews() {
		rdoBtnBoy = (RadioButton) viewRoot.findViewById(R.id.boyRadioBtn);
		rdoBtnGirl = (RadioButton) viewRoot.findViewById(R.id.girlRadioBtn);
		edtTxtNickName = (EditText) viewRoot.findViewById(R.id.nicknameEditText);
		edtTxtBirthDay = (EditText) viewRoot.findViewById(R.id.birthdayEditText);
		edtTxtArea = (EditText) viewRoot.findViewById(R.id.areaEditText);
		ivAvatar = (AvatarView) viewRoot.findViewById(R.id.iv_register_round);
		btnOk = (Button) viewRoot.findViewById(R.id.finishBtn);
		txtHint = (TextView) viewRoot.findViewById(R.id.hintTextView);
		txtUnbind = (TextView) viewRoot.findViewById(R.id.tvunbind);
		tvLoadAvatar = viewRoot.findViewById(R.id.tvLoading);
		// Returning true consumes every touch on the loading view, so taps that land on it while
		// it is visible go no further.
		tvLoadAvatar.setOnTouchListener((v, event) -> true);
		if (btnCancel != null) {
			btnCancel.setBackgroundResource(R.drawable.back);
		}
		// The cancel button is hidden only when the user has a single role and the holder came
		// from the registration flow.
		if (!RoleManager.checkMoreRole()) {
			if (WHYSREG && btnCancel != null) {
				btnCancel.setVisibility(View.GONE);
			}
		}
		// When shieldForClassFunction is true the nickname cannot take focus, so it cannot be
		// edited; setListeners skips the avatar click under the same condition.
		if (ConfigManager.shieldForClassFunction(activity.getApplicationContext())) {
			edtTxtNickName.setFocusable(false);
			edtTxtNickName.setFocusableInTouchMode(false);
		}
		edtTxtNickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable edit) {
				String editContent = edtTxtNickName.getText().toString();
				// Each pass drops one trailing character and calls setText, which runs this
				// watcher again. A pasted 40-character name is cut down one character at a time,
				// 40 to 39 and on to 32, with a toast on every pass.
				if (editContent.length() > 32) {
					ToastUtils.showToast(activity.getApplicationContext(), R.string.account_nickname_length, ToastUtils.LONG);
					String editContentNew = editContent.substring(0, editContent.length() - 1);
					edtTxtNickName.setText(editContentNew);
					edtTxtNickName.setSelection(editContentNew.length());
				}
			}
		});

		mImgBtnBirthday = (ImageButton) viewRoot.findViewById(R.id.ibtn_birthday);
		mImgBtnArea = (ImageButton) viewRoot.findViewById(R.id.ibtn_area);
		etLoginName = (EditText) viewRoot.findViewById(R.id.realnameEditText);
        currentRole = UserManager.newInstance().getUserRole();
		tvVisitiorMessage = (TextView) viewRoot.findViewById(R.id.tv_visitor_message);
		setListeners();
		// Country parsing runs off the UI thread; a Thread can start only once, so a second
		// initViews call would throw IllegalThreadStateException.
		thread.start();
		// Child mode shows the local copy first and then asks the server for fresh data, which
		// prepareData applies again.
		if (toModifyChildInfo) {
		    DebugLog.d("修改孩子信息");
			prepareData(kidUInfo);
			requestUserInfo(kidUInfo);
		} else {
			prepareData(UserManager.newInstance().getAccountUser().getUinfo());
		}
	}

	/**
	 * Picks the child's uid and token in child mode, otherwise the signed-in account's. The
	 * success callback updates the screen only in child mode, so in own-account mode it just
	 * dismisses the progress.
	 */
	private void requestUserInfo(UInfo uinfo) {
		activity.showProgress();
		long uid;
		String token;
		if (toModifyChildInfo) {
			uid = uinfo.getUid();
			token = uinfo.getToken();
		}else {
			uid = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
			token = UserManager.newInstance().getAccountToken();
		}
		GetUserInfoProtocol.getChildInfo(uid,token, new CommonCallback<AccountInfo>() {
			@Override
			public void onSuccess(AccountInfo accountInfo) {
				activity.dismiss();
				if (null != accountInfo && toModifyChildInfo) {
					kidUInfo = accountInfo.getUser();
					prepareData(kidUInfo);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				activity.dismiss();
				ToastUtils.showToast(activity, R.string.network_error, ToastUtils.LONG);

			}
		});
	}

	/**
	 * Writes every field from uInfo and does nothing when it is null; it can run twice in child
	 * mode, once locally and once after the server reply.
	 */
	private void prepareData(UInfo uInfo) {
		ifChn = TDevice.isZh(activity);
		selectTimeStr = DeviceUtils.getCurrentYYYYmmForm();
		if (uInfo != null) {
			currentRole = uInfo.getRole();
			// Gender 1 means girl and any other value means boy, and it also picks the default
			// avatar that a stored avatar may replace below.
			if (uInfo.getGender() == 1) {
				rdoBtnGirl.setChecked(true);
				ivAvatar.setImageResource(R.drawable.avatar_default_gril);
			} else {
				rdoBtnBoy.setChecked(true);
				ivAvatar.setImageResource(R.drawable.avatar_default_boy);
			}

			String nickName = uInfo.getNickname();
			String uid = uInfo.getQrcode();
			if (!TextUtils.isEmpty(uid)) {
				// The fallback name "用户_" plus the qrcode is applied only when a qrcode exists.
				// Otherwise only an existing nickname is shown.
				nickName = TextUtils.isEmpty(nickName) ? "用户_" + uid : nickName;
				edtTxtNickName.setText(nickName);
			} else if (!TextUtils.isEmpty(nickName)) {
				edtTxtNickName.setText(nickName);
			}

			String dateStr = uInfo.getBirthday();

			if (!TextUtils.isEmpty(dateStr)) {
				selectTimeStr = dateStr;
			}
			// Chinese locales convert the stored string through DataUtil.getCurrentTime and show
			// an empty field if parsing fails; other locales show the raw string.
			if (ifChn) {
				try {
					dateStr = DataUtil.getCurrentTime(selectTimeStr);
				} catch (ParseException p) {
					dateStr = "";
				}
			} else {
				dateStr = selectTimeStr;
			}
			edtTxtBirthDay.setText(dateStr);
			String avatar = uInfo.getAvatar();
			if (!TextUtils.isEmpty(avatar)) {
				String url = ConfigUtils.getAvatarUrl(avatar);
				// The stored avatar counts as existing, so later gender toggles keep it instead of
				// showing a default image.
				ypFilePath = url;
				mHaveAvatar = true;
				setAvaterImage(url, false);
				mAvatarUrl = avatar;
			}

			// The hint appears only for role 2 on the user's own account; child editing always
			// hides it.
			if (currentRole == 2 && !toModifyChildInfo) {
				txtHint.setVisibility(View.VISIBLE);
			} else {
				txtHint.setVisibility(View.GONE);
			}
			setAreaInformation(uInfo);
			if (toModifyChildInfo) {
				txtUnbind.setVisibility(View.VISIBLE);
			}
			String loginName = uInfo.getLoginame();
			String telCode = uInfo.getTelCode();
			String mobile = uInfo.getMobile();
			// For a child, a phone number wins over the login name. A mobile "8612345678901" with
			// telCode "86" loses its prefix to become "12345678901" before hidePhoneNo masks it.
			if (toModifyChildInfo) {// 是修改孩子信息
				int isOn = UserManager.newInstance().baseCheckOnUst(uInfo.getUst());
				tvVisitiorMessage.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(mobile)) {
					if (!TextUtils.isEmpty(telCode) && mobile.startsWith(telCode)) {
						mobile = mobile.substring(telCode.trim().length());
					}
					mobile = AccountUtils.hidePhoneNo(mobile);
					etLoginName.setText(mobile);
				} else if (TextUtils.isEmpty(loginName)) {// 无手机号，邮箱
					setAccountName(isOn, uInfo);
				} else {
					etLoginName.setText(loginName);
				}

			} else {
				// Own account: status 0 shows the visitor message; the branches below choose
				// between the masked mobile, the raw login name and a source label.
				int isOn = UserManager.newInstance().baseCheckOnUst();
				if (isOn == 0) {
					tvVisitiorMessage.setVisibility(View.VISIBLE);
				} else {
					tvVisitiorMessage.setVisibility(View.GONE);
				}
				// A phone-type account with no login name for status 1 shows the masked mobile, or
				// the raw login name when the mobile is empty.
				if (TextUtils.isEmpty(uInfo.getLoginName(isOn)) && isOn == 1) {// 手机用户，手机号为空
					mobile = !TextUtils.isEmpty(mobile) ? AccountUtils.hidePhoneNo(mobile) : loginName;
					etLoginName.setText(mobile);
				} else if (UserManager.newInstance().isBindPhoneNum()) {// 绑定了手机号
					mobile = AccountUtils.hidePhoneNo(mobile);
					etLoginName.setText(mobile);
				} else {// 其他用户
					setAccountName(isOn, uInfo);
				}
			}
		}
	}

	// 监听列表
	private void setListeners() {
		// 监听单选按钮
		rdoBtnBoy.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Default images follow the gender choice only until an avatar exists.
			if (isChecked && !mHaveAvatar) {
				ivAvatar.setImageResource(R.drawable.avatar_default_boy);
			}
		});
		rdoBtnGirl.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked && !mHaveAvatar) {
				ivAvatar.setImageResource(R.drawable.avatar_default_gril);
			}
		});
		if (!ConfigManager.shieldForClassFunction(activity.getApplicationContext())) {
			ivAvatar.setOnClickListener(v -> {
				// Every tap makes a fresh target file and name before the source dialog opens, so
				// each crop or upload gets a distinct name.
				cropUri = Uri.fromFile(new File(getCropFileHandle()));
				popHeadDialog();
			});
		}
		
		edtTxtBirthDay.setOnClickListener(v -> selectTime());

		btnOk.setOnClickListener(v -> {
			// Without a network connection nothing is validated or sent; only a toast appears.
			if (TDevice.isNetworkConnected(activity)) {
				if (toModifyChildInfo) {
					modifyInfo(kidUInfo);
				} else {
					modifyInfo(UserManager.newInstance().getAccountUser().getUinfo());
				}
			} else {
				ToastUtils.showToast(activity, R.string.network_error, ToastUtils.LONG);
			}
		});
		txtUnbind.setOnClickListener(v -> showPopupWindow());

		mImgBtnBirthday.setOnClickListener(v -> selectTime());
		mImgBtnArea.setOnClickListener(v -> showPickerView());

	}

	@Override
	public int getLayoutResID() {
		// Non-phone devices get info_layout and phones get info_layout_phone.
		if (!TDevice.isPhone(activity)) {
			return R.layout.info_layout;
		} else {
			return R.layout.info_layout_phone;
		}
	}

	// 头像处理
	private void popHeadDialog() {
		// The dialog is built once and reused. Its three sources lead to the avatar library
		// activity, the activity's camera request, or the album picker behind a permission
		// request.
		if (headDialog == null) {
			headDialog = new HeadDialog(activity);
			headDialog.setOnClickListener(new HeadDialog.HeadDialogClickListener() {

				@Override
				public void fromAvatar() {
					headDialog.dismiss();
					chooseAvater();
				}

				@Override
				public void fromCamera() {
					activity.requestAndOpenCamera();
					headDialog.dismiss();
				}

				@Override
				public void fromAlbum() {
					headDialog.dismiss();
					choosePicture();
				}
			});
		}
		headDialog.show();
	}

	private void choosePicture() {
		// chosePicture runs only from the permission callback after READ_MEDIA_IMAGES is handled;
		// the four strings are the permission prompt texts.
		PermissionUIUtils.requestPermission(activity, "申请访问相册权限", "开启相册权限才能更换头像", "开启相册权限才能选择照片，请前往“设置-应用管理”，允许WaWaYay访问相册", "在设置－应用－TelvoLia－权限中开启相册权限，否则无法选择相片", 
				aVoid -> chosePicture(), Manifest.permission.READ_MEDIA_IMAGES
		);
	}

	private void chosePicture() {
		activity.setShowBackground(false);
		// Only the first returned path is uploaded; an empty list or a failure changes nothing.
		PictureSelectorUtils.startPictureSelector(activity, 1, new CommonListener<List<String>>() {
			@Override
			public void onSuccess(List<String> data) {
				if (!CollectionUtils.isEmpty(data)) {
					uploadPic(data.get(0));
				}
			}

			@Override
			public void onFailed() {}
		});
	}

	private void chooseAvater() {
		// The chosen avatar returns through the activity's result handling under
		// REQUEST_CHOOSE_AVATER.
		Intent i = new Intent(activity, AvatarLibraryActivity.class);
		// The activity handles the chosen avatar.
		activity.startActivityForResult(i, Constants.REQUEST_CHOOSE_AVATER);
	}

	// 获取裁剪后的图片的存储地址
	private String getCropFileHandle() {
		// Renames fileName as a side effect, so any caller gets a new name even when it ignores
		// the returned path.
		getFileName();
		String strPath = "wawayayareader" + File.separator + fileName;
		// Same "/avatar/<name>" form that MyCompleteListener later stores in mAvatarUrl.
		ypFilePath = File.separator + "avatar" + File.separator + fileName;
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q) {
			// Android 10 及以上存放到公共 DCIM 目录
			String root= Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/";
			File file= new File(root,fileName);
			return file.getAbsolutePath();
		}else{
			// Below Android 10 the file goes under the app storage directory in the wawayayareader
			// folder instead of DCIM.
			return StorageUtils.getExternalStorageDirPath(activity) + "/" + strPath;
		}
	}

	/**
	 * 获得裁剪后的图片名称
	 */
	private void getFileName() {
		// Names look like avatar_uid_42_<millis>.jpg, so two calls in different milliseconds never
		// share a name.
		String name = "avatar_uid_" + UserManager.newInstance().getUserId() + "_" + System.currentTimeMillis() + ".jpg";
		fileName = name;
	}

	/**
	 * 裁剪图片方法实现 主要是为了显示图片的裁剪处理
	 * 
	 * @param uri
	 */
	public void chooseCropPicture(Uri uri) {

		// cropUri must already be set by an avatar tap; otherwise this log line throws
		// NullPointerException.
		DebugLog.d("uri:" + uri.toString() + " ,cropUri:" + cropUri.toString());
		Intent intent = new Intent("com.android.camera.action.CROP");
		// From Android N the cropper gets read permission on the source uri through this flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", true);
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("scale", true);
		intent.putExtra("output", cropUri);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// The square result is written to cropUri and comes back to the activity under
		// REQUEST_CHOOSE_CROP_PICTURE.
		activity.startActivityForResult(intent, Constants.REQUEST_CHOOSE_CROP_PICTURE);
	}

	/**
	 * Crops capture.jpg in place, because output is the same URI as the input.
	 */
	public void cropPicture() {
		// 设置输入目录
		String dir = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/capture.jpg";
		File captureFile = new File(dir);
		// The same uri serves as input and output, and the result returns under
		// REQUEST_TAKE_CROP_PICTURE.
		Uri originalUri = FileProviderUtils.getUriFromFile(activity, captureFile);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(originalUri, "image/*");
		FileProviderUtils.setIntentDataAndType(intent, true);
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("scale", true);
		intent.putExtra("output", originalUri);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		activity.startActivityForResult(intent, Constants.REQUEST_TAKE_CROP_PICTURE);
	}

	/**
	 * Shows the loading overlay, decodes a local preview and starts the upload into the "/avatar"
	 * directory under a fresh fileName; MyCompleteListener handles the reply.
	 */
	private void uploadPic(String filePath) {
		try {
			if (tvLoadAvatar != null) {
				tvLoadAvatar.setVisibility(View.VISIBLE);
			}
			// Called only for its side effect of a new fileName; the returned path is not used.
			getCropFileHandle();

			File file = new File(filePath);
			// decodeFile returns null when the file cannot be decoded, which leaves the avatar
			// view empty until the upload result loads.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			// Shows a local preview before the upload result arrives. Exceptions hide the loading
			// overlay and are logged.
			ivAvatar.setImageBitmap(bitmap);

			// 上传头像
			UploaderManager.upload(file, File.separator + "avatar", fileName, new MyCompleteListener(), "");
		} catch (Exception e) {
			if (tvLoadAvatar != null) {
				tvLoadAvatar.setVisibility(View.INVISIBLE);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Hides the overlay on every result. On success it stores "/avatar/" plus fileName, the same
	 * path the upload used, and loads the returned image on the UI thread. A failed upload shows
	 * no message.
	 */
	class MyCompleteListener implements CompleteListener {
		@Override
		public void result(boolean isCompleted, String result, String error, int httpCode) {
			if (tvLoadAvatar != null) {
				tvLoadAvatar.setVisibility(View.INVISIBLE);
			}
			if (isCompleted) {
				try {
					mHaveAvatar = true;
					mAvatarUrl = "/avatar/" + fileName;
					// An uploaded avatar counts as a change, so a later save marks UserData even
					// if no other field changed.
					makeChangesForTpParent = true;

					activity.runOnUiThread(() -> setAvaterImage(result, false));

				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtils.showToast(activity, activity.getString(R.string.successed), ToastUtils.SHORT);
			}
		}
	}

	/**
	 * Maps the login status to a label: 0 is the visitor string plus qrcode, 1 is the login name,
	 * 2 to 8 are fixed source labels in Chinese or English, and any other value leaves the field
	 * unchanged.
	 */
	private void setAccountName(int isOn, UInfo uInfo) {
		boolean ifchange = isZh(activity);
		switch (isOn) {
		case 0:
			String uid = uInfo.getQrcode();
			if (!TextUtils.isEmpty(uid)) {
				etLoginName.setText(activity.getString(R.string.account_visitor) + "_" + uid);
			}
			break;
		case 1:
			etLoginName.setText(uInfo.getLoginName(isOn));
			break;
		case 2:
			etLoginName.setText(ifchange ? "来自 微信" : "From WeChat");
			break;
		case 3:
			etLoginName.setText(ifchange ? "来自 QQ" : "From QQ");
			break;
		case 4:
			etLoginName.setText(ifchange ? "来自 微博" : "From Weibo");
			break;
		case 5:
			etLoginName.setText(ifchange ? "来自 Facebook" : "From Facebook");
			break;
		case 6:
			etLoginName.setText(ifchange ? "来自 ForClass" : "From ForClass");
			break;
		case 7:
			etLoginName.setText(ifchange ? "来自 乐教乐学" : "From 乐教乐学");
			break;
		case 8:
			etLoginName.setText(ifchange ? "来自 Google+" : "From GooglePlus");
			break;
		default:
			break;
		}
	}

	/**
	 * 当拍照调用此方法
	 */
	public void setTakePicture() {
		// 设置输入目录
		String dir = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/capture.jpg";
		File captureFile = new File(dir);

		// The file uri is turned straight back into a path, so the camera image at capture.jpg is
		// uploaded without cropping.
		Uri localUri = Uri.fromFile(captureFile);
		String uri = localUri.getPath();
		// 相机拍照后调用此方法
		uploadPic(uri);
	}

	/**
	 * 当从图册选择时，调用此方法
	 */
	public void setChoosePicture() {
		DebugLog.d("cropUri:" + cropUri.toString());
		// 从图库选择调用此方法
		String localPath = cropUri.getEncodedPath();
		String path = getCropFileHandle();
		DebugLog.d("localPath:" + localPath + " ,path:" + path);
		uploadPic(localPath);
	}

	/**
	 * 初始化时间选择控件状态
	 */
	private void initSelectTime() {
		if (ifChn) {
			formatTimeStr = "yyyy年MM月dd日";
		}
		// The pattern follows ifChn, so a Chinese field parses with the Chinese pattern and other
		// locales parse with yyyy-MM-dd.
		final DateFormat dateFormat = new SimpleDateFormat(formatTimeStr);
		LayoutInflater inflater = LayoutInflater.from(activity);
		timePickerView = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(activity);
		wheelMain = new WheelMain(timePickerView);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = edtTxtBirthDay.getText().toString();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, formatTimeStr)) {
			try {
				calendar.setTime(Objects.requireNonNull(dateFormat.parse(time)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 选择时间
	 */
	private void selectTime() {
		initSelectTime();
		wheelMain.initDateTimePicker(year, month, day, !ifChn);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View inflate = inflater.inflate(R.layout.userinfo_custom_dialog, null);
		LinearLayout llConPicker = (LinearLayout) inflate.findViewById(R.id.ll_con_picker);
		llConPicker.addView(timePickerView);
		// The view with id button_ok is held in btnCancel and applies the date; button_cancel,
		// held in btnOK, only closes the dialog.
		Button btnCancel = (Button) inflate.findViewById(R.id.button_ok);
		Button btnOK = (Button) inflate.findViewById(R.id.button_cancel);
		AlertDialog alertDialog = new AlertDialog.Builder(activity, androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog_Alert).setView(inflate).create();
		btnCancel.setOnClickListener(v -> {
			// The field shows the localized text from getTime, while selectTimeStr takes
			// getTimeCont, the value that modifyInfo sends.
			edtTxtBirthDay.setText(wheelMain.getTime(activity, !ifChn));
			selectTimeStr = wheelMain.getTimeCont();
			alertDialog.dismiss();
		});
		btnOK.setOnClickListener(v -> alertDialog.dismiss());
		alertDialog.show();
	}

	// 提交修改的资料
	private void modifyInfo(UInfo userInfor) {
		final int finalGender = (rdoBtnGirl.isChecked()) ? 1 : 0;
		final String finalBirthDay = selectTimeStr;
		// tag_area holds the area text from load time, so any text the picker wrote counts as a
		// change; child mode never sets changeArea.
		if (!TextUtils.equals((String) edtTxtArea.getTag(R.id.tag_area), edtTxtArea.getText().toString())) {
			if (toModifyChildInfo) {
				makeChangesForTpParent = true;
			} else {
				changeArea = true;
				makeChangesForTpParent = true;
			}
		}
		// tag_code is set only by the picker; without a pick, the stored area code is sent
		// unchanged.
		String tag = (String) edtTxtArea.getTag(R.id.tag_code);
		if (TextUtils.isEmpty(tag)) {
			tag = userInfor.getArea();
		}
		final String area = tag;
		final String nickName = edtTxtNickName.getEditableText().toString();
		if (TextUtils.isEmpty(nickName.trim())) {
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.please_input_name), ToastUtils.SHORT);
			return;
		}
		// Counts UTF-16 chars, the same measure the nickname watcher uses.
		if (nickName.length() > 32) {
			ToastUtils.showToast(activity.getApplicationContext(), R.string.account_nickname_length, ToastUtils.LONG);
			return;
		}
		if (!nickName.equals(userInfor.getNickname())) {
			makeChangesForTpParent = true;
		}
		if (finalGender != userInfor.getGender()) {
			makeChangesForTpParent = true;
		}
		if (!mHaveAvatar) {
			if (finalGender != userInfor.getGender()) {
				makeChangesForTpParent = true;
			}
		}

		// An empty birthday ends the save silently, with no toast.
		if (TextUtils.isEmpty(finalBirthDay)) {
			return;
		}

		if (!finalBirthDay.equals(userInfor.getBirthday())) {
			makeChangesForTpParent = true;
		}
		// Fills mCountryCode, province and city from the chosen code just before the request reads
		// them.
		makeCodeSplit(area);
		progress = DialogUtils.createProgress(activity);
		if (toModifyChildInfo) {// 修改孩子信息
			progress.show();
			KidUserInfoProtocol.modifyKidInfo(userInfor.getUid(), finalGender, mAvatarUrl, finalBirthDay, nickName, mCountryCode, province, city, new CommonCallback<JRResponseData>() {
				@Override
				public void onSuccess(JRResponseData jrResponseData) {
					progress.cancel();

					if (makeChangesForTpParent) {
						UserData.getInstance(activity).markChangeState();
					}
					// The listener gets the signed-in account's UInfo as JSON, not the child's; a
					// JSONException skips the callback but still finishes the activity.
					OnLoginListener onLoginListener = AccountSdk.getInstance().getLoginListener();
					if(onLoginListener != null){
						try {
							String userString = JsonUtils.obj2String(UserManager.newInstance().getAccountUser().getUinfo());
							JSONObject jsonObject = new JSONObject(userString);
							onLoginListener.onComplete(jsonObject);
						}catch (JSONException e){
							e.printStackTrace();
						}
					}

					activity.setResult(Constants.REQUEST_CODE_PROCESS_FINISH);
					activity.finish();
				}

				@Override
				public void onFailed(int errorCode, String errorMsg) {
					progress.cancel();
					ToastUtils.showToast(activity, R.string.network_error, ToastUtils.LONG);
				}
			});
		} else {
			// A nickname that contains the user's real name or login name, such as "lily_reader"
			// with login "lily", first needs confirmation in the dialog; otherwise the request
			// goes straight out.
			String orginName = userInfor.getRealname();
			String loginName = userInfor.getLoginame();
			// 用户原来的真实姓名或者登录名
			if ((!TextUtils.isEmpty(orginName) && nickName.contains(orginName)) || (!TextUtils.isEmpty(loginName) && nickName.contains(loginName))) {
				final ConfirmDialog.ButtonClickListener listener = new ConfirmDialog.ButtonClickListener() {

					@Override
					public void ok() {
						progress.show();
						GetUserInfoProtocol.modifyUserInfo(finalGender, mAvatarUrl, finalBirthDay, nickName, mCountryCode, province, city, new CommonCallback<AccountInfo>() {
							@Override
							public void onSuccess(AccountInfo userInfo) {
								progress.cancel();
								if (makeChangesForTpParent) {
									UserData.getInstance(activity).markChangeState();
								}

								// "1" marks an area change and "2" any other completed save, in
								// the same preference that unbindChild writes.
								if (changeArea) {// 更改了地区
									clickCompletePref("1");
								} else {
									clickCompletePref("2");
								}
								// getUser is preferred; getUinfo is the fallback when the response
								// has no user object.
								OnLoginListener onLoginListener = AccountSdk.getInstance().getLoginListener();
								if(onLoginListener != null){
									try {
										UInfo uInfo = userInfo.getUser();
										if(uInfo != null){
											String userString = JsonUtils.obj2String(uInfo);
											JSONObject jsonObject = new JSONObject(userString);
											onLoginListener.onComplete(jsonObject);
										}else {
											uInfo = userInfo.getUinfo();
											String userString = JsonUtils.obj2String(uInfo);
											JSONObject jsonObject = new JSONObject(userString);
											onLoginListener.onComplete(jsonObject);
										}

									}catch (Exception e){
										e.printStackTrace();
									}
								}
								activity.setResult(Constants.REQUEST_CODE_PROCESS_FINISH);
								activity.finish();
							}

							@Override
							public void onFailed(int errorCode, String errorMsg) {
								progress.cancel();
								ToastUtils.showToast(activity, R.string.network_error, ToastUtils.LONG);
							}
						});
					}

					@Override
					public void cancel() {

					}
				};
				showConfirmDialog(activity.getResources().getString(R.string.save_hint), listener);

			} else {
				progress.show();
				GetUserInfoProtocol.modifyUserInfo(finalGender, mAvatarUrl, finalBirthDay, nickName, mCountryCode, province, city, new CommonCallback<AccountInfo>() {
					@Override
					public void onSuccess(AccountInfo userInfo) {
						progress.cancel();
						if (makeChangesForTpParent) {
							UserData.getInstance(activity).markChangeState();
						}

						if (changeArea) {// 更改了地区
							clickCompletePref("1");
						} else {
							clickCompletePref("2");
						}
						OnLoginListener onLoginListener = AccountSdk.getInstance().getLoginListener();
						if(onLoginListener != null){
							try {
								UInfo uInfo = userInfo.getUser();
								if(uInfo != null){
									String userString = JsonUtils.obj2String(uInfo);
									JSONObject jsonObject = new JSONObject(userString);
									onLoginListener.onComplete(jsonObject);
								}else {
									uInfo = userInfo.getUinfo();
									String userString = JsonUtils.obj2String(uInfo);
									JSONObject jsonObject = new JSONObject(userString);
									onLoginListener.onComplete(jsonObject);
								}

							}catch (Exception e){
								e.printStackTrace();
							}
						}

						activity.setResult(Constants.REQUEST_CODE_PROCESS_FINISH);
						activity.finish();
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						progress.cancel();
						ToastUtils.showToast(activity, R.string.network_error, ToastUtils.LONG);
					}
				});
			}

		}
	}

    /**
     * Both buttons dismiss the dialog before forwarding to the listener; the confirm text is set
     * to continue_save in red on every call.
     */
    private void showConfirmDialog(String title, ConfirmDialog.ButtonClickListener listener) {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(activity);
            mDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.cancel();
                    }
                }

                @Override
                public void ok() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.ok();
                    }
                }
            });
        }
        mDialog.setTitleText(title);
        mDialog.setConfirmText(activity.getString(R.string.continue_save));
        mDialog.setConfirmTextColor(Color.RED);
        mDialog.show();
    }

	/**
	 * split with limit -1 keeps trailing empty parts. "CN 11 1101" gives CN, 11 and 1101; a picker
	 * code "AA BB " gives an empty city; a plain "CN" is one part and sets only mCountryCode; null
	 * sets mCountryCode to null.
	 */
	private void makeCodeSplit(String codeStr) {
		String[] codes = codeStr == null ? new String[0] : codeStr.split(ruleStr, -1);
		if (codes.length == 3) {
			mCountryCode = codes[0];
			province = codes[1];
			city = codes[2];
		} else {
			mCountryCode = codeStr;
		}
	}

	private void clickCompletePref(String isFinish) {
		// Stores the flag under key userupdate in the joyreader_user_update preference store.
		DataUtil.putString(activity, "joyreader_user_update", "userupdate", isFinish);
	}

	/**
	 * The window is built once and reused; confirm closes it and unbinds kidUInfo, and cancel only
	 * closes it.
	 */
	private void showPopupWindow() {
		if (unbindWin != null) {
			unbindWin.showAtLocation(viewRoot, Gravity.CENTER, 0, 0);
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);

			View view = inflater.inflate(R.layout.unbind_popup_layout, null);

			TextView tvHint = (TextView) view.findViewById(R.id.popwindow_title);
			tvHint.setText(R.string.parent_unbind_child_hint);

			Button btnOk = (Button) view.findViewById(R.id.btn_confirm);
			btnOk.setOnClickListener(v -> {
				unbindWin.dismiss();
				unbindChild(kidUInfo);
			});
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
			btnCancel.setOnClickListener(v -> unbindWin.dismiss());

			// Focusable and touchable outside, so a tap outside closes it; its width comes from
			// main_content_width.
			unbindWin = new PopupWindow(view, (int) activity.getResources().getDimension(R.dimen.main_content_width), LayoutParams.WRAP_CONTENT, true);
			unbindWin.setBackgroundDrawable(new BitmapDrawable());
			unbindWin.setOutsideTouchable(true);
			unbindWin.showAtLocation(viewRoot, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * On success it writes "1" to the update preference, marks UserData changed and finishes with
	 * REQUEST_CODE_PROCESS_FINISH; on failure it shows the server's message.
	 */
	private void unbindChild(UInfo uInfo) {
		progress = DialogUtils.createProgress(activity);
		progress.show();
		ParentUnbindChildProtocol.unbindChild(uInfo.getUid(), new CommonCallback<JRResponseData>() {
			@Override
			public void onSuccess(JRResponseData jrResponseData) {
				progress.cancel();
				DataUtil.putString(activity, "joyreader_user_update", "userupdate", "1");
				ToastUtils.showToast(activity, R.string.unbind_success, ToastUtils.LONG);
				UserData.getInstance(activity).markChangeState();
				activity.setResult(Constants.REQUEST_CODE_PROCESS_FINISH);
				activity.finish();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				progress.cancel();
				ToastUtils.showToast(activity.getApplicationContext(), errorMsg, ToastUtils.LONG);

			}
		});

	}

	/**
	 * With fromPermission true the url becomes mAvatarUrl and counts as a change for the next
	 * save. The image loads with the displayed profile's gender, the child's in child mode.
	 */
	public void setAvaterImage(String pictureUrl, boolean fromPermission) {
        DebugLog.e("url:" + pictureUrl);
		String url = pictureUrl;
		if (fromPermission) {
			this.mAvatarUrl = url;
			makeChangesForTpParent = true;
		}
        UInfo mUinfo = UserManager.newInstance().getAccountUser().getUinfo();
        UInfo uinfo = toModifyChildInfo ? kidUInfo : mUinfo;
		AvatarUtils.loadAvatar(ivAvatar, ConfigUtils.getAvatarUrl(url), uinfo.getGender());
	}

	/**
	 * True when the locale's language code ends with "zh", the code for Chinese.
	 */
	public boolean isZh(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh")) return true;
		else return false;
	}

	/**
	 * The displayed field text goes into tag_area. For CN the field text is replaced by "中国"
	 * plus province and city.
	 */
	private void setAreaInformation(UInfo userInfor) {
		isZH = isZh(activity);
		String code = userInfor.getArea();
		String areazh = userInfor.getAreaZh();
		String areaen = userInfor.getAreaEn();
		String provinceName = userInfor.getProvinceName();
		String cityName = userInfor.getCityName();
		String name=isZH?areazh:areaen;
		if(isZH&&TextUtils.equals(code,"CN")){
			if(!TextUtils.isEmpty(provinceName)&&!TextUtils.equals(areazh,provinceName)){
				name=areazh+" "+provinceName;
				if(!TextUtils.isEmpty(cityName)){
					name=name+" "+cityName;
				}
			}
		}
		edtTxtArea.setText(name);
		// Every CN profile ends here whatever the locale, so the picker's preselection later finds
		// no three space-separated parts and starts at the first entries.
		if(TextUtils.equals("CN",code)){
			if(!TextUtils.isEmpty(provinceName)){
				edtTxtArea.setText("中国"+provinceName+(TextUtils.isEmpty(cityName) ? "" : cityName));
			}else {
				edtTxtArea.setText("中国");
			}
		}
		edtTxtArea.setTag(R.id.tag_area, edtTxtArea.getText().toString());
		edtTxtArea.setOnClickListener((v) -> showPickerView());
	}

	/**
	 * join blocks the UI thread until parsing ends; an interrupt skips the picker. The callback
	 * writes the display text and a space-joined code to tag_code.
	 */
	private void showPickerView() {
		// Waits for initCountryData, so the picker reads the finished lists.
		try {
			thread.join();
		} catch (InterruptedException e) {
			return;
		}
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, (option1, option2, option3, v) -> {
            String text1 = op1Item.get(option1).getPickerViewText(isZH);
            String text2 = op2Item.get(option1).get(option2).getPickerViewText(isZH);
            CountryBean.SubMsg sub3 = op3Item.get(option1).get(option2).get(option3);
            String text = text1;
            // When the country and city names match, only the country is shown, but the code tag
            // still holds three parts.
            if(!TextUtils.equals(text1,text2)){
                text = text1+" "+text2+(sub3 == null ? "" : " "+sub3.getPickerViewText(isZH));
            }
			edtTxtArea.setText(text);
            // A city without sub-entries ends in a space, for example "AA BB ", which
            // makeCodeSplit turns into an empty city.
            String code = op1Item.get(option1).getCode()+" "+op2Item.get(option1).get(option2).getCode()+" "+(sub3 == null ? "" : sub3.getCode());
            edtTxtArea.setTag(R.id.tag_code,code);
		}).setTitleText("").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(true).build();
        pvOptions.setPicker(op1Item, op2Item, op3Item);
        int selectPosition[]=getCurrentPotionName(op1Item,edtTxtArea.getText().toString());
		pvOptions.setSelectOptions(selectPosition[0], selectPosition[1],selectPosition[2]);
		pvOptions.show();
	}

    /**
     * Matches by getName, not the localized picker text, and only for text with exactly three
     * space-separated parts. The first full match returns; a partial match keeps the indices found
     * so far, with zero for the rest.
     */
    private int[] getCurrentPotionName(List<CountryBean> option1Bean, String address) {
        int[] selectPotionName = {0,0,0};
        if(TextUtils.isEmpty(address)){
            return selectPotionName;
        }
        String[] addressArr=address.split(" ");
        if(addressArr.length!=3){
            return selectPotionName;
        }
        for (int i = 0 ; i < option1Bean.size() ; i++){
            CountryBean op1 = option1Bean.get(i);
            String op1Name = op1.getName();
            if(TextUtils.equals(op1Name,addressArr[0])){
                selectPotionName[0] = i;
                List<City> option2Bean = op1.getSub();
                for(int j = 0 ; j < option2Bean.size() ; j++){
                    CountryBean.City op2 = option2Bean.get(j);
                    String op2Name = op2.getName();
                    if(TextUtils.equals(op2Name,addressArr[1])){
                        selectPotionName[1] = j;
                        List<CountryBean.SubMsg> option3Bean = op2.getSub();
                        for (int k = 0; k < option3Bean.size(); k++) {
                            CountryBean.SubMsg op3 = option3Bean.get(k);
                            String op3Name = op3.getName();
                            if (TextUtils.equals(op3Name,addressArr[2])){
                                selectPotionName[2] = k;
                                return selectPotionName;
                            }
                        }
                    }
                }
            }
        }
        return selectPotionName;
    }

	/**
	 * Created with the holder and started in initViews; join on a Thread that was never started
	 * returns at once because it is not alive.
	 */
	private final Thread thread = new Thread(UserInfoHolder.this::initCountryData);

	// 初始化国家数据
	private void initCountryData() {
		JSONObject obj = JsonFileUtils.getCountryJson(activity,"AddressInfo.json");
		try {
			Type listType = new TypeToken<List<CountryBean>>() {}.getType();
			Gson gson = new Gson();
			String pro = Objects.requireNonNull(obj.optJSONArray("countries")).toString();
			List<CountryBean> countryBeans = gson.fromJson(pro, listType);
			op1Item = (ArrayList<CountryBean>) countryBeans;

            for (int i = 0 ; i < countryBeans.size() ; i++){
                // These locals shadow the fields, so the fields are reached through
                // UserInfoHolder.this when each country's lists are added.
                ArrayList<City> op2Item = new ArrayList<>();
                ArrayList<ArrayList<CountryBean.SubMsg>> op3Item = new ArrayList<>();
                for (int j = 0; j < countryBeans.get(i).getSub().size(); j++) {
                    op2Item.add(countryBeans.get(i).getSub().get(j));
                    ArrayList<CountryBean.SubMsg> op3 = new ArrayList<>();
                    if(countryBeans.get(i).getSub().get(j).getSub() == null || countryBeans.get(i).getSub().get(j).getSub().size() == 0 ){
                        // A null placeholder keeps op3Item[i][j] from being empty; showPickerView
                        // reads null as no third level.
                        op3.add(null);
                    }else {
                        op3.addAll(countryBeans.get(i).getSub().get(j).getSub());
                    }
                    op3Item.add(op3);
                }
                UserInfoHolder.this.op2Item.add(op2Item);
                UserInfoHolder.this.op3Item.add(op3Item);
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
