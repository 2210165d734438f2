/*
 * Drives an about screen: init inflates the layout and caches the device language, initView binds
 * the rows and hides those the configuration switches off, initData fills the version label, and
 * setListener wires the back and share rows. Row clicks go through onClick, which does one of four
 * things: opens a document page through UIHelper with an integer flag, opens the store rating page
 * and sends two reward requests, checks for an update, or shares. Reward replies come back to this
 * activity's success method, which refreshes the user's info when the server reports success.
 * Sharing first writes a bundled image to disk and then hands its path, text and link to the share
 * library.
 */
package com.telvolia.ui.userinfor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.share.ShareType;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.bean.VersionUpdateBean;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.dataApi.ApiReader;
import com.telvolia.readUtil.ReaderConstants;
import com.telvolia.ui.widget.VersionUpdateDialog;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.UIHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, ApiResponseJsonListener {

    private ImageView ivTitleBarBack;//返回view
    private RelativeLayout viewGrade;
    private RelativeLayout checkVersion;
    private TextView tvAppVersion;
    private ImageView ivVersionIcon;
    private TextView tv_latest_version;
    /**
     * Set by getFileName at the start of each share; share reads it to build the image path, so it
     * stays null until the first share.
     */
    private String fileName_all;
    private String textShare;
    /**
     * Version name without its last dot segment; set in initData and sent with the rating reward
     * request.
     */
    private String release;
    /**
     * Cached once in init and read by getShareContent to pick the share text language.
     */
    private boolean isZH;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        isZH = TDevice.isZh(context);
        StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    public void initView() {
        ivTitleBarBack = (ImageView) findViewById(R.id.iv_back);
        ivTitleBarBack.setVisibility(View.VISIBLE);

        //标题
        TextView mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTextTitle.setVisibility(View.VISIBLE);
        mTextTitle.setText(R.string.set_account_about);

        viewGrade = (RelativeLayout) findViewById(R.id.rl_set_grade);
        checkVersion = (RelativeLayout) findViewById(R.id.rl_check_version);
        ivVersionIcon = (ImageView) findViewById(R.id.iv_new_version);
        tv_latest_version = (TextView) findViewById(R.id.tv_latest_version);
        ivVersionIcon.setVisibility(View.GONE);
        // With the class-function shield on, the update row is hidden; checkUpdate tests the same
        // flag again before sending anything.
        if (ConfigManager.shieldForClassFunction(context)) {
            checkVersion.setVisibility(View.GONE);
        }

        viewGrade.setOnClickListener(this);
        checkVersion.setOnClickListener(this);
        findViewById(R.id.rl_user_set_use).setOnClickListener(this);
        findViewById(R.id.rl_user_set_privacy).setOnClickListener(this);
        findViewById(R.id.rl_user_set_privacy_child).setOnClickListener(this);
        findViewById(R.id.rl_user_set_about).setOnClickListener(this);
        findViewById(R.id.rl_info_collect).setOnClickListener(this);
        findViewById(R.id.rl_info_share_third).setOnClickListener(this);

        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        // The shield also hides the share and rating rows, and the share row is hidden as well
        // when sharing is switched off, so either condition alone removes it.
        if (ConfigManager.shieldForClassFunction(context)) {
            findViewById(R.id.rl_set_share).setVisibility(View.GONE);
            viewGrade.setVisibility(View.GONE);
        }
        if (!ConfigManager.showShare(context)) {
            findViewById(R.id.rl_set_share).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Wraps the channel meta-data value in parentheses, for example "(x)", to follow the
        // version text.
        String channelSuffix = "(" + AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL") + ")";
        String versionName = TDevice.getVersionName(context);
        // Drops the last dot segment, so "3.2.1" becomes "3.2"; debug builds show the full name,
        // other builds the trimmed one, each followed by the channel suffix.
        release = versionName.substring(0, versionName.lastIndexOf("."));
        tvAppVersion.setText(TopControl.ISDEBUG ? versionName + channelSuffix : release + channelSuffix);

        // A stored new-version flag swaps the latest-version text for the new-version icon;
        // without the flag the text shows and the icon stays hidden.
        if (PreferenceUtils.getPrefBoolean(context, "JR_NEW_VERSION", false)) {
            ivVersionIcon.setVisibility(View.VISIBLE);
            tv_latest_version.setVisibility(View.GONE);
        } else {
            ivVersionIcon.setVisibility(View.GONE);
            tv_latest_version.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(ApiResponseData result) {
        if (result != null)
            switch (result.getRquestType()) {
                case ApiConstans.RewardUser:
                    rewardResult(result);
                    break;
            }
    }

    /**
     * 奖励后刷新用户信息
     */
    private void rewardResult(ApiResponseData result) {
        JSONObject object = result.getRetinfo();
        // Refreshes user info only when the reply has a success key set to true; a missing key or
        // false leaves it unchanged.
        if (object != null && object.has("success") && object.optBoolean("success")) {
            //刷新用户信息
            LoginHelper.getAuthorInfo(false);
        }
    }

    @Override
    public void setListener() {
        ivTitleBarBack.setOnClickListener(this);
        findViewById(R.id.rl_set_share).setOnClickListener(this);
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    public void error(ApiResponseData result) {

    }

    @Override
    public void onClick(View v) {
        // A fresh bundle per click; the document rows differ only in the flag value put into it
        // before calling UIHelper.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_set_grade://给应用评分
                pastBaiduMtjEvent("ucenter_evts", "为WaWaYaYa爱读打分");
                grade();
                // Both reward requests are sent right after the store launch attempt, whether or
                // not a store app was found.
                rewardUser();
                rewardUserWawaBean("normal_108", release);
                break;
            case R.id.rl_check_version://检测版本更新
                checkUpdate();
                break;
            case R.id.rl_set_share://分享
                pastBaiduMtjEvent("ucenter_evts", "分享WaWaYaYa爱读");
                share();
                break;
            case R.id.rl_user_set_about://关于应用
                bundle.putInt("flag", 8);
                UIHelper.showActionActive(AboutActivity.this, bundle);
                break;
            case R.id.rl_user_set_privacy://隐私政策
                bundle.putInt("flag", 7);
                UIHelper.showActionActive(AboutActivity.this, bundle);
                break;
            case R.id.rl_user_set_privacy_child://儿童用户隐私条款
                bundle.putInt("flag", 19);
                UIHelper.showActionActive(AboutActivity.this, bundle);
                break;
            case R.id.rl_user_set_use://用户使用协议
                bundle.putInt("flag", 6);
                UIHelper.showActionActive(AboutActivity.this, bundle);
                break;
            case R.id.rl_info_collect://个人信息的收集
                bundle.putInt("flag", 17);
                UIHelper.showActionActive(AboutActivity.this, bundle);
                break;
            case R.id.rl_info_share_third://第三方共享
                bundle.putInt("flag", 18);
                UIHelper.showActionActive(AboutActivity.this, bundle);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Its public signature taking a View matches a layout onClick handler; it opens the same
     * action screen with flag 20.
     */
    public void queryRecord(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 20);
        UIHelper.showActionActive(context, bundle);
    }

    //检测版本更新
    private void checkUpdate() {
        // Under the shield no request is sent at all.
        if (!ConfigManager.shieldForClassFunction(context)) {
            ApiTelvolia.checkUpdateNew(new ApiResponseJsonListener() {

                @Override
                public void success(ApiResponseData result) {
                    if (result != null) {
                        // Parses the reply into a VersionUpdateBean and shows it in the update
                        // dialog; the second argument is true on non-Chinese devices and is read
                        // fresh here rather than from isZH.
                        VersionUpdateBean bean = JsonUtils.parseData(result.getRetinfo().toString(),
                                VersionUpdateBean.class);
                        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(context, com.fenvolin.R.style.TransParentDialogStyle);
                        versionUpdateDialog.show(bean, !TDevice.isZh(context), false);
                    }
                }

                @Override
                public void error(ApiResponseData result) {

                }
            });
        }
    }

    //评分
    private void grade() {
        try {
            // Market URI for this app's own package; with no app to handle it, startActivity
            // throws and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.cannot_launch_market), ToastUtils.SHORT);
        }
    }

    //保存分享图片
    private void getShareView() {
        // Decodes a bundled image by numeric resource id; any failure while naming or saving is
        // logged and swallowed, so share goes on regardless.
        Bitmap share_bitmap1 = BitmapFactory.decodeResource(getResources(), 2131231682);
        try {
            getFileName();
            saveFile(share_bitmap1, fileName_all);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e("全图保存失败");
        }
    }

    private void getFileName() {
        // The millisecond timestamp makes each name new, so saveFile writes a fresh file on every
        // share.
        fileName_all = "joyreader_2016" + System.currentTimeMillis() + "activeshare.jpg";
    }

    private void share() {
        // Must run first: it sets fileName_all, which the image path below reads.
        getShareView();
        // 先取分享链接，同时按语言设置分享文案
        String webUrl = getShareContent();
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(context.getString(R.string.active_share_title));
        shareParams.setText(textShare);
        shareParams.setShareType(ShareType.TYPE_WEB);
        // Built the same way saveFile builds its file: save directory, separator, then the file
        // name.
        shareParams.setImageUrl(ReaderConstants.SAVE_REAL_PATH + File.separator + fileName_all);
        shareParams.setWebUrl(webUrl);
        ShareSDK.share(context, shareParams, new ShareCallback() {
            @Override
            public void success() {
                DebugLog.d("分享成功");
            }

            @Override
            public void failed() {
                DebugLog.d("分享失败");
            }

            @Override
            public void cancel() {
                DebugLog.d("分享取消");
            }
        });

    }

    /**
     * Returns the app store link and, as a side effect, stores the share text for the device
     * language in textShare; one specific channel meta-data value selects a different link.
     */
    private String getShareContent() {
        if (isZH) {
            textShare = "无意中与它的邂逅，让孩子从此爱上阅读！TelvoLia，孩子随身的数字图书馆！";
        } else {
            textShare = "A Digital Library of Chinese interactive picture books with rich features that help children read better";
        }
        if (TextUtils.equals(AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL"), "lenovo"))
            return "http://www.lenovomm.com/appdetail/telvolia.kids_iread/0";
        else
            return "http://a.app.qq.com/o/simple.jsp?pkgname=telvolia.kids_iread";
    }

    /**
     * 保存图片到磁盘
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // Creates the directory tree if it is missing; an existing file of the same name is kept
        // and not rewritten, though its path is still logged.
        String subForder = ReaderConstants.SAVE_REAL_PATH;
        File foder = new File(subForder);
        if (!foder.exists()) {
            foder.mkdirs();
        }
        File myCaptureFile = new File(subForder, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // Writes the bitmap as JPEG at quality 100 and flushes before closing.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        }

        DebugLog.d(ReaderConstants.SAVE_REAL_PATH + File.separator + fileName);
    }

    /**
     * 用户评分
     */
    private void rewardUser() {
        // Sends reward type 2 with this activity as listener; the reply reaches success under the
        // reward-user request type and triggers rewardResult.
        ApiTelvolia.toRewardUser(2, this);
    }

    /**
     * 用户评分奖励挖挖豆
     */
    public void rewardUserWawaBean(String action, String version) {
        // Called from the rating click with action normal_108 and the trimmed version; its reply
        // also goes to this activity's success method.
        ApiReader.getRewardAction(action, version, this);
    }
}
