/*
 * Shows the signed-in account's profile (avatar, display name, gender, birthday, area and
 * nickname) and sends the edited values to the presenter. initData starts a background thread that
 * parses a bundled country JSON into three parallel lists for the three-level area picker, then
 * fills the views from the current account user. A new avatar comes from a built-in avatar
 * library, from the camera followed by a crop, or from the photo picker; picked or cropped files
 * are uploaded, and on success userImage becomes "/avatar/" plus the generated file name. Finish
 * checks the nickname and passes gender, birthday, area code and userImage to the presenter, going
 * back on success. When CommonUtils.isYTJ() is true, editing controls are hidden or disabled and
 * onClick ignores every tap.
 */
package com.telvolia.abroad.settings.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.common.pickerview.OptionsPickerView;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.AvatarLibraryActivity;
import com.fennolor.accountsdk.bean.CountryBean;
import com.fennolor.accountsdk.holder.HeadDialog;
import com.fennolor.util.AvatarUtils;
import com.fennolor.util.JsonFileUtils;
import com.google.jr.Gson;
import com.google.jr.reflect.TypeToken;
import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.abroad.settings.presenter.UserInfoPresenter;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.listener.CommonListener;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.pictureselector.PictureSelectorUtils;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileProviderUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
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
import java.util.Objects;

import org.json.JSONObject;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentUserInfoBinding;

public class UserInfoFragment extends BaseFragment<UserInfoPresenter> {
    /**
     * Second picker level: for each country index, that country's City entries, in the same order
     * as op1Item.
     */
    private final ArrayList<ArrayList<CountryBean.City>> op2Item = new ArrayList<>();
    /**
     * Third picker level, indexed by country and then city; a city with no sub entries holds one
     * null element so that column index 0 still resolves.
     */
    private final ArrayList<ArrayList<ArrayList<CountryBean.SubMsg>>> op3Item = new ArrayList<>();
    private FragmentUserInfoBinding mBinding;
    /**
     * Pattern used to parse the birthday label in initSelectTime; it switches to the Chinese
     * pattern when isZh and is never switched back.
     */
    private String formatTimeStr = "yyyy-MM-dd";
    /**
     * Replaced as a whole by the parsed list in initCountryData, so it stays empty if parsing
     * fails.
     */
    private ArrayList<CountryBean> op1Item = new ArrayList<>();
    private View timePickerView;
    /**
     * year, month and day are filled by initSelectTime and passed to the wheel picker; month is
     * zero-based, as Calendar.MONTH returns it.
     */
    private int year;
    private int month;
    private int day;
    private WheelMain wheelMain;
    /**
     * Set only when the date dialog is confirmed; once set, modifyUserInfo sends it as is instead
     * of converting the label text back.
     */
    private String selectTimeStr;
    //头像裁剪后的Uri
    private Uri cropUri;
    /**
     * Created on the first avatar tap and reused afterwards.
     */
    private HeadDialog headDialog;
    /**
     * Avatar value sent with the profile: the account's avatar at first, then a library result, or
     * "/avatar/" plus fileName after a successful upload.
     */
    private String userImage;
    /**
     * Separator for both the area label and the area code tag; getCurrentPotionName splits on it,
     * so a name that contains a space cannot be matched back.
     */
    private static final String ruleStr = " ";
    /**
     * Regenerated on every getCropFileHandle call, and MyCompleteListener builds the stored avatar
     * path from its value at completion time.
     */
    private String fileName;
    /**
     * The country tables are filled on this background thread, started from initData. The area
     * picker reads op1Item, op2Item and op3Item, so it opens only after this thread has finished.
     */
    private final Thread thread = new Thread(this::initCountryData);


    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected View setRootView() {
        // The binding is created here, and every other method relies on it being set.
        mBinding = FragmentUserInfoBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        // On isYTJ devices the back arrow is hidden and the fields below are made read-only.
        mBinding.iclUserInfo.ivCommonBack.setVisibility(CommonUtils.isYTJ() ? View.GONE : View.VISIBLE);
        if (CommonUtils.isYTJ()) {
            findViewById(R.id.tv_user_info_hint).setVisibility(View.GONE);
            findViewById(R.id.bt_finish).setVisibility(View.GONE);
            mBinding.boyRadioBtn.setEnabled(false);
            mBinding.girlRadioBtn.setEnabled(false);
            mBinding.etUserNickname.setEnabled(false);
        }

        // All clickable views share onClick, which dispatches on the view id.
        mBinding.iclUserInfo.ivCommonBack.setOnClickListener(this::onClick);
        mBinding.ivUserHead.setOnClickListener(this::onClick);
        mBinding.ivBirthdaySelect.setOnClickListener(this::onClick);
        mBinding.ivAreaSelect.setOnClickListener(this::onClick);
        mBinding.btFinish.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBinding.iclUserInfo.tvHeaderTitle.setText(R.string.set_account_info);
        // initData must run only once per fragment instance, because a Java Thread can be started
        // only once; a second start throws IllegalThreadStateException.
        thread.start();
        mBinding.etUserName.setEnabled(false);
        showUserInfoView(UserManager.newInstance().getAccountUser());
    }

    /**
     * Leaves every view unchanged when there is no account user or the user has no uinfo.
     */
    private void showUserInfoView(AccountUser user) {
        if (user == null) return;
        UInfo uInfo = user.getUinfo();
        if (uInfo == null) return;
        //装载图片
        userImage = uInfo.getAvatar();
        AvatarUtils.loadAvatar(getContext(), mBinding.ivUserHead, userImage, uInfo.getGender());
        //设置用户名
        String fromName = UserManager.newInstance().getFromName(isZh);
        String mobile = UserManager.newInstance().getAccountUser().getMobile();
        String s = AccountUtils.hidePhoneNo(mobile);
        DebugLog.d("fromName:" + fromName + ",mobile:" + mobile);
        if (TextUtils.isEmpty(s)) {
            mBinding.etUserName.setText(fromName);
        } else {
            mBinding.etUserName.setText(s);
        }

        //性别
        if (1 == uInfo.getGender()) {
            mBinding.girlRadioBtn.setChecked(true);
            mBinding.boyRadioBtn.setChecked(false);
        } else {
            mBinding.girlRadioBtn.setChecked(false);
            mBinding.boyRadioBtn.setChecked(true);
        }
        //设置出生年月
        if (!TextUtils.isEmpty(uInfo.getBirthday())) {
            mBinding.tvUserBirthday.setText(StringUtils.transDateString(uInfo.getBirthday(),
                    "yyyy-M-d", "yyyy年M月d日"));

        } else {
            mBinding.tvUserBirthday.setText(StringUtils.transferLongToDate("yyyy年M月d日", System.currentTimeMillis()));
        }

        // setAreaInformation, called next, sets the nickname field again from uInfo or fromName,
        // so the text shown is the one it chooses.
        if (TextUtils.isEmpty(user.getNickname())) {
            mBinding.etUserNickname.setText("用户_" + uInfo.getQrcode());
        } else {
            mBinding.etUserNickname.setText(user.getNickname());
        }

        //取区域信息
        setAreaInformation(uInfo);
    }

    private void setAreaInformation(UInfo uInfo) { //展示所在地区
        DebugLog.d("uInfo:" + uInfo.toString());
        // Starts from the area name in the UI language; for the "CN" area it is rebuilt below.
        String area = isZh ? uInfo.getAreaZh() : uInfo.getAreaEn();
        String provinceName = uInfo.getProvinceName();
        String cityName = uInfo.getCityName();
        if (TextUtils.isEmpty(uInfo.getNickname())) {
            mBinding.etUserNickname.setText(UserManager.newInstance().getFromName(isZh));
        } else {
            mBinding.etUserNickname.setText(uInfo.getNickname());
        }
        // For a Chinese UI and area "CN", the province and city are appended with spaces, e.g. "中国
        // 广东 深圳"; the province is skipped when its name equals the country name.
        if (isZh && "CN".equals(uInfo.getArea())) { //如果是中文，用户所在地区是中国
            area = uInfo.getAreaZh();
            if (!TextUtils.isEmpty(provinceName)) {
                if (!TextUtils.equals(area, provinceName)) {//当省份名称与国家名称不相等
                    area += (ruleStr + provinceName);
                    if (!TextUtils.isEmpty(uInfo.getCity()))
                        area += (ruleStr + uInfo.getCity());
                }
            }
        }
        DebugLog.d("当前地区信息为：" + area);
        //设置所在地区
        if (TextUtils.equals("CN", uInfo.getArea())) {
            mBinding.tvUserArea.setText(("中国" + (TextUtils.isEmpty(provinceName) ? "" : provinceName) + (TextUtils.isEmpty(cityName) ? "" : cityName)));
        } else {
            mBinding.tvUserArea.setText(area);
        }
    }

    public void onClick(View view) {
        // On isYTJ devices every tap is ignored, including back.
        if (CommonUtils.isYTJ()) return;
        switch (view.getId()) {
            case R.id.iv_common_back:
                back();
                break;
            case R.id.iv_user_head:
                // A fresh target file is chosen before each avatar flow; this also regenerates
                // fileName, and setChoosePicture falls back to this Uri.
                cropUri = Uri.fromFile(new File(getCropFileHandle()));
                popHeadDialog();
                break;
            case R.id.iv_birthday_select:
                selectTime();
                break;
            case R.id.iv_area_select:
                showPickerView();
                break;
            case R.id.bt_finish:
                modifyUserInfo();
                break;
            default:
                break;
        }
    }

    private void popHeadDialog() {
        if (headDialog == null) {
            headDialog = new HeadDialog(getActivity());
            headDialog.setOnClickListener(new HeadDialog.HeadDialogClickListener() {
                @Override
                public void fromAvatar() {
                    headDialog.dismiss();
                    chooseAvatar();
                }

                @Override
                public void fromCamera() {
                    headDialog.dismiss();
                    // takePicture is passed as the callback run after the camera permission
                    // request.
                    PermissionUIUtils.requestPermission(getActivity(), "开启摄像头权限", "开启摄像头权限才能使用拍照功能", "开启摄像头权限才能使用拍照功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限", "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用拍照功能", i -> takePicture(), Manifest.permission_group.CAMERA);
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

    //拍照
    private void takePicture() { //调用相机
        // The capture always goes to the same capture.jpg path, which cropPicture and
        // setTakePicture rebuild in the same way, so all three must keep the path identical; each
        // capture overwrites the previous one.
        String picFilePath = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/capture.jpg";
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
        File out = new File(picFilePath);
        Uri capture = FileProviderUtils.getUriFromFile(mContext, out);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, capture);
        startActivityForResult(mIntent, Constants.REQUEST_TAKE_PICTURE);
    }

    private void chooseAvatar() {
        Intent intent = new Intent(getContext(), AvatarLibraryActivity.class);
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_AVATER);
    }

    private void choosePicture() {
        // chosePicture is passed as the callback run after the READ_MEDIA_IMAGES request.
        PermissionUIUtils.requestPermission(getActivity(), "申请访问相册权限", "开启相册权限才能更换头像", "开启相册权限才能选择照片，请前往“设置-应用管理”，允许WaWaYay访问相册", "在设置－应用－TelvoLia－权限中开启相册权限，否则无法选择相片", i -> chosePicture(), Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void chosePicture() {
        // At most one image is selected, and only the first returned path is uploaded; an empty
        // result or a failure does nothing.
        PictureSelectorUtils.startPictureSelector(this, 1, new CommonListener<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                if (!CollectionUtils.isEmpty(strings)) {
                    String path = strings.get(0);
                    uploadPic(path);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code. The flows are: camera
        // then crop then upload, crop then upload, and the avatar library.
        if (Activity.RESULT_OK == resultCode) {
            // Camera results go on to cropping, crop results go to upload, and avatar-library
            // results are shown at once without an upload.
            switch (requestCode) {
                case Constants.REQUEST_TAKE_PICTURE://拍摄之后需要裁剪图片
                    cropPicture();
                    break;
                case Constants.REQUEST_CHOOSE_CROP_PICTURE:
                    // The crop result Uri may be null; setChoosePicture then uses cropUri.
                    setChoosePicture(data.getData());
                    break;
                case Constants.REQUEST_TAKE_CROP_PICTURE:
                    setTakePicture();
                    break;
                case Constants.REQUEST_CHOOSE_AVATER:
                    // The library returns its choice in the "result" extra; it is only displayed
                    // here and is sent to the server on Finish.
                    userImage = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(userImage)) {
                        ImageLoaderManager.getLoader().displayNetImageWithOval(mBinding.ivUserHead, ConfigUtils.getAvatarUrl(userImage), new ILoader.Options(R.drawable.user_default_abroad, R.drawable.user_default_abroad));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1, 360×360 JPEG written to cropUri without returning a
     * bitmap; the result arrives as REQUEST_CHOOSE_CROP_PICTURE.
     */
    public void chooseCropPicture(final Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, Constants.REQUEST_CHOOSE_CROP_PICTURE);
    }

    /**
     * Crops the captured capture.jpg in place, with the same Uri as input and output, at 1:1 and
     * 360×360; the result arrives as REQUEST_TAKE_CROP_PICTURE, and setTakePicture then uploads
     * the same file.
     */
    public void cropPicture() {
        String picFilePath = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/capture.jpg";
        File pictureFile = new File(picFilePath);
        Uri pictureUri = FileProviderUtils.getUriFromFile(mContext, pictureFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(pictureUri, "image/*");
        FileProviderUtils.setIntentDataAndType(intent, true);
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, Constants.REQUEST_TAKE_CROP_PICTURE);
    }


    /**
     * Shows the loading view and starts the upload; completion is reported to MyCompleteListener,
     * and only exceptions thrown while starting the upload are handled here.
     */
    private void uploadPic(String path) { //上传图片，上传完成之后更新图片
        try {
            if (mBinding.tvLoading != null) {
                mBinding.tvLoading.setVisibility(View.VISIBLE);
            }
            //上传到云
            getCropFileHandle();
            // The file goes to the "/avatar" remote directory under fileName, which matches the
            // "/avatar/" path that MyCompleteListener stores.
            UploaderManager.upload(new File(path), File.separator + "avatar", fileName, new MyCompleteListener(), "");
        } catch (Exception e) {
            e.printStackTrace();
            if (mBinding.tvLoading != null) {
                mBinding.tvLoading.setVisibility(View.GONE);
            }
            ToastUtils.showToast(mContext, isZh ? "上传失败" : "upload failed", ToastUtils.SHORT);
        }
    }

    public void setTakePicture() {
        String picFilePath = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/capture.jpg";
        //获取到相机拍出来的图片的Uri，再转成String就是本地路径名称了
        String path = Uri.fromFile(new File(picFilePath)).getPath();
        uploadPic(path);
    }


    public void setChoosePicture(Uri mUri) {
        // Uses the encoded path of the returned Uri, or cropUri's path when there is none; cropUri
        // is set by the avatar tap in onClick.
        String path = mUri != null ? mUri.getEncodedPath() : "";
        if (TextUtils.isEmpty(path)) {
            path = cropUri.getPath();
        }
        if (!TextUtils.isEmpty(path)) {
            uploadPic(path);//上传到服务器上的图片
        }
    }


    /**
     * Builds a local path for a new fileName: on Android 10 (Q) and above it is in the public
     * Pictures directory, below that it is under the app storage directory in "wawayayareader".
     */
    private String getCropFileHandle() {
        getFileName();
        String picFilePath = "wawayayareader" + File.separator + fileName;
        String cropFileHandle;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
            cropFileHandle = file.getAbsolutePath();
        } else {
            cropFileHandle = StorageUtils.getExternalStorageDirPath(getContext()) + "/" + picFilePath;

        }
        return cropFileHandle;
    }


    private void getFileName() {
        // Produces "avatar_uid_<userId>_<millis>.jpg"; the millisecond timestamp gives each call a
        // different name.
        fileName = "avatar_uid_" + UserManager.newInstance().getUserId() + "_" + System.currentTimeMillis() + ".jpg";

    }

    /**
     * Pops the back stack only when the host is SettingsActivity; in any other host it does
     * nothing.
     */
    private void back() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            SettingsActivity actx = (SettingsActivity) activity;
            actx.popBackStack();
        }
    }

    /**
     * Upload callback: the first argument is the success flag and the second is logged; the UI
     * work is posted to the main thread.
     */
    class MyCompleteListener implements CompleteListener {
        @Override
        public void result(boolean b, String s, String s1, int i) {
            DebugLog.d("path:" + s);
            Activity activity = getActivity();
            // When the fragment is no longer attached, the result is dropped, and the loading view
            // is not hidden.
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                if (mBinding.tvLoading != null) {
                    mBinding.tvLoading.setVisibility(View.GONE);
                }
                // A failed upload only hides the loading view, with no message.
                if (b) {
                    // Stores the relative path, which ConfigUtils.getAvatarUrl turns into a
                    // displayable URL, and which modifyUserInfo later sends.
                    userImage = "/avatar/" + fileName;
                    if (!TextUtils.isEmpty(userImage)) {
                        ImageLoaderManager.getLoader().displayNetImageWithOval(mBinding.ivUserHead, ConfigUtils.getAvatarUrl(userImage), new ILoader.Options(R.drawable.user_default_abroad, R.drawable.user_default_abroad));
                    }
                    ToastUtils.showToast(mContext, getString(R.string.upload_head_success), ToastUtils.SHORT);
                }
            });
        }
    }

    /**
     * Rebuilds the picker view each time and starts it at the date in the birthday label; if the
     * label does not parse with formatTimeStr, the picker starts at today.
     */
    private void initSelectTime() {
        if (isZh) {
            formatTimeStr = "yyyy年MM月dd日";
        }
        DateFormat format = new SimpleDateFormat(formatTimeStr);

        timePickerView = LayoutInflater.from(mContext).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        wheelMain = new WheelMain(timePickerView);
        // WheelMain is given the screen height from ScreenInfo.
        wheelMain.screenheight = screenInfo.getHeight();
        String time = mBinding.tvUserBirthday.getText().toString();
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time, formatTimeStr)) {
            try {
                calendar.setTime(Objects.requireNonNull(format.parse(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so March gives 2.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
    }

    /**
     * Opens a new dialog on each call; confirm writes the formatted date to the label and keeps
     * getTimeCont in selectTimeStr, while cancel leaves both unchanged.
     */
    private void selectTime() {
        initSelectTime();
        wheelMain.initDateTimePicker(year, month, day, !isZh);//初始化时间选择器

        View dataPickerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_datapick_layout, null);
        //拿到时间控件显示的布局，并将时间控件添加到布局中
        LinearLayout pickerContainer = dataPickerView.findViewById(R.id.datepicker);
        pickerContainer.addView(timePickerView);

        //点击确定按钮显示选中的时间并改变预期时间
        Button bt_cancel = dataPickerView.findViewById(R.id.btnCancel);
        Button bt_enter = dataPickerView.findViewById(R.id.btnEnter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), io.dcloud.base.R.style.Base_Theme_AppCompat_Light_Dialog_Alert).setView(dataPickerView).create();

        bt_enter.setOnClickListener(v -> {
            mBinding.tvUserBirthday.setText(wheelMain.getTime(mContext, !isZh));
            selectTimeStr = wheelMain.getTimeCont();
            dialog.dismiss();
        });

        //点击取消按钮将弹出框消失并不改变预期时间
        bt_cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 读取城市json文件数据并解析
     */
    private void initCountryData() {
        // Runs on the background thread: reads the "countries" array from AddressInfo.json, parses
        // it with Gson and builds the three picker levels.
        JSONObject data = JsonFileUtils.getCountryJson(mContext, "AddressInfo.json");

        try {
            Type type = new TypeToken<List<CountryBean>>() {
            }.getType();
            // A missing array makes requireNonNull throw, and the catch below then leaves all
            // three lists empty.
            String countryArrayJson = Objects.requireNonNull(data.optJSONArray("countries")).toString();

            List<CountryBean> countries = new Gson().fromJson(countryArrayJson, type);
            // The cast works because Gson builds an ArrayList for a List target type.
            op1Item = (ArrayList<CountryBean>) countries;

            for (int i = 0; i < countries.size(); i++) {
                // 遍历国家
                ArrayList<CountryBean.City> city = new ArrayList<>(); // 封装省份
                ArrayList<ArrayList<CountryBean.SubMsg>> province = new ArrayList<>(); // 封装城市
                // For example, a country with two provinces, the first without cities, adds [p1,
                // p2] to op2Item and [[null], [c1, c2]] to op3Item.
                for (int j = 0; j < countries.get(i).getSub().size(); j++) {
                    city.add(countries.get(i).getSub().get(j));
                    ArrayList<CountryBean.SubMsg> provinceAGroup = new ArrayList<>();
                    if (countries.get(i).getSub().get(j).getSub() == null || countries.get(i).getSub().get(j).getSub().size() == 0) {
                        // The null placeholder keeps the third column non-empty; the picker
                        // callback treats null as "no third level".
                        provinceAGroup.add(null);
                    } else {
                        provinceAGroup.addAll(countries.get(i).getSub().get(j).getSub());
                    }
                    province.add(provinceAGroup);
                }
                op2Item.add(city);
                op3Item.add(province);
            }
        } catch (Exception e) {
            // An exception partway through leaves op2Item and op3Item filled only for the
            // countries done so far.
            e.printStackTrace();
        }
    }

    private void showPickerView() {
        // Taps are ignored silently until the country data thread has finished.
        if (thread.isAlive()) return;
        // The callback receives the selected index in each of the three columns.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), (options1, options2, options3, v) -> { //返回的分别是三个级别的选中位置
            String tx = op1Item.get(options1).getPickerViewText(isZh); //国家名称
            String provinceName = op2Item.get(options1).get(options2).getPickerViewText(isZh); //省份名称
            CountryBean.SubMsg subMsg = op3Item.get(options1).get(options2).get(options3);
            if (!TextUtils.equals(tx, provinceName)) {
                // Builds "country province sub" joined by spaces; when the province name equals
                // the country name, only the country is shown.
                tx += (ruleStr + provinceName + (subMsg == null ? "" : ruleStr + subMsg.getPickerViewText(isZh)));
            }
            mBinding.tvUserArea.setText(tx);

            //将选择的地区编码保存在tag中
            String codeTx = op1Item.get(options1).getCode() + ruleStr +
                    op2Item.get(options1).get(options2).getCode() + ruleStr +
                    (subMsg == null ? "" : subMsg.getCode());
            // The code string, e.g. "<country> <province> <sub>" or with an empty last part when
            // there is no sub entry, is kept in the view tag and sent by modifyUserInfo as the
            // area.
            mBinding.tvUserArea.setTag(R.id.tv_user_area, codeTx);
        }).setTitleText("").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).setOutSideCancelable(true).build();

        //三级联动效果
        pvOptions.setPicker(op1Item, op2Item, op3Item);

        //设置初始化选中的item
        int[] section = getCurrentPotionName(op1Item, mBinding.tvUserArea.getText().toString());
        // Starts at the position of the current label, or at 0, 0, 0 when it cannot be matched.
        pvOptions.setSelectOptions(section[0], section[1], section[2]);
        //设置选择器的位置
        ViewGroup dialogContainerLayout = pvOptions.getContentContainer();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogContainerLayout.getLayoutParams();
        // Shifts the picker one third of the screen width to the right, e.g. 1080 px wide gives a
        // 361 px margin.
        layoutParams.leftMargin = (int) (TDevice.getScreenWidth(mContext) / 3.0F + 1.0F);
        dialogContainerLayout.setLayoutParams(layoutParams);
        //显示选择器
        pvOptions.show();
    }

    //再次进入地址选择框时，选中之前选择的地址位置
    private int[] getCurrentPotionName(List<CountryBean> countries, String area) {
        //初始化默认值都是0
        int[] array = new int[]{0, 0, 0};
        // Matches by getName only when the label splits into exactly three parts; a two-part label
        // or the unspaced "中国…" label keeps the defaults.
        if (!TextUtils.isEmpty(area)) {
            String[] address = area.split(ruleStr);
            if (address.length == 3) {
                for (int i = 0; i < countries.size(); i++) {
                    CountryBean country = countries.get(i);
                    String countryName = address[0];
                    // Indices are kept as they are found, so a match of country and province
                    // without a matching third name returns, for example, {i, j, 0}.
                    if (TextUtils.equals(country.getName(), countryName)) {
                        array[0] = i;
                    } else {
                        continue;
                    }
                    List<CountryBean.City> cities = country.getSub();
                    for (int j = 0; j < cities.size(); j++) {
                        CountryBean.City city = cities.get(j);
                        String cityName = address[1];
                        if (TextUtils.equals(city.getName(), cityName)) {
                            array[1] = j;
                        } else {
                            continue;
                        }
                        List<CountryBean.SubMsg> subMsgs = city.getSub();
                        for (int k = 0; k < subMsgs.size(); k++) {
                            CountryBean.SubMsg subMsg = subMsgs.get(k);
                            String subMsgName = address[2];
                            if (TextUtils.equals(subMsg.getName(), subMsgName)) {
                                array[2] = k;
                                // Returns on the first full three-level match.
                                return array;
                            }
                        }
                    }
                }
            }
        }
        return array;
    }


    private void modifyUserInfo() {
        // Girl is sent as 1, and anything else as 0.
        int gender = mBinding.girlRadioBtn.isChecked() ? 1 : 0;//女为1，男为0
        String birthdayStr = mBinding.tvUserBirthday.getText().toString().trim();
        // Without a date picked this session, the label is converted back, e.g. "2015年3月7日" to
        // "2015-3-7".
        String birthday = TextUtils.isEmpty(selectTimeStr) ? StringUtils.transDateString(birthdayStr, "yyyy年M月d日", "yyyy-M-d") : selectTimeStr;
        DebugLog.d("birthday:" + birthday + " ,selectTimeStr:" + selectTimeStr);
        String areaStr = (String) mBinding.tvUserArea.getTag(R.id.tv_user_area);
        // Without a picked area code, the account's stored area is sent; this expects the account
        // user and its uinfo to be present.
        String areaR = TextUtils.isEmpty(areaStr) ? UserManager.newInstance().getAccountUser().getUinfo().getArea() : areaStr;
        String nickname = mBinding.etUserNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) { //昵称为空则不能修改用户信息
            ToastUtils.showToast(mContext, R.string.complete_name, ToastUtils.SHORT);
            return;
        }
        // The length is counted in UTF-16 chars, so more than 32 is rejected.
        if (nickname.length() > 32) {
            ToastUtils.showToast(mContext, R.string.sigin_hint, ToastUtils.LONG);
            return;
        }
        // On success a toast is shown and the screen goes back; failures are not handled here.
        mPresenter.modifyUserInfo(gender, birthday, areaR, nickname, userImage, new CommonCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo result) {
                ToastUtils.showToast(mContext, isZh ? "修改成功" : "success", ToastUtils.LONG);
                back();
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any toast through ToastUtils when the fragment detaches.
        ToastUtils.cancel();
    }

}
