/*
 * Gates entry into WebViewActivity on the org.xwalk.core package being installed with a
 * versionName equal to the h5webVersion extra. Otherwise it downloads an architecture-specific APK
 * and hands it to the system installer. onCreate reads the launch extras and runs both checks. It
 * then either forwards the extras to WebViewActivity or starts a DownloadFileTask with this
 * activity as its DownloadPrecess callback. Progress arriving in process() is posted to the
 * handler, which updates the bar and the percentage text, and complete() opens the installer.
 * onResume repeats the checks, so coming back with a matching install forwards automatically.
 */
package com.telvolia.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.DownloadFileTask;
import com.telvolia.corelib.util.DownloadPrecess;
import com.telvolia.corelib.util.XwUtils;

public class XWalkViewMainX5Activity extends BaseActivity implements DownloadPrecess {

    ProgressBar myDialog = null;
    TextView tvProcessMsg = null;
    TextView tvMsgVersion = null;
    private String h5webVersion = "";
    /**
     * The no-argument constructor binds this handler to the looper of the thread creating the
     * activity, so handleMessage applies progress there; a message with arg1 42 sets the bar to 42
     * and the text to "42%".
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {
                if (myDialog != null) {
                    myDialog.setProgress(msg.arg1);
                }
                if (tvProcessMsg != null) {
                    tvProcessMsg.setText(msg.arg1 + "%");
                }
            }
        }

    };

    // 链接地址
    String url = "";
    Intent intent;
    DownloadFileTask task;

    long uid = 0;
    int bid;
    String pg;
    /**
     * Holds the last isInstall() result from onCreate or a button click; onDownloadCompleted reads
     * it to choose between waiting for the installer's result and a plain launch.
     */
    private boolean flag = true;
    boolean isInstalled=false;// 是否已经安装。
    String packageName = "org.xwalk.core";
    boolean updateVersion = false;
    String pepUrl;
    String res_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.x5_activity_main);

        TextView btToHtml = (TextView) findViewById(R.id.tv_tohtml);
        myDialog = (ProgressBar) findViewById(R.id.pb_process);
        tvProcessMsg = (TextView) findViewById(R.id.tv_process_msg);
        tvMsgVersion = (TextView) findViewById(R.id.tv_html5_version);
        intent = getIntent();
        url = intent.getStringExtra("url");
        uid = intent.getLongExtra("uid", 0);
        bid = intent.getIntExtra("bid", 0);
        pg = intent.getStringExtra("pg");
        h5webVersion = intent.getStringExtra("h5webVersion");
        pepUrl = intent.getStringExtra("pepUrl");
        res_id = intent.getStringExtra("res_id");

        // 判断是否已经安装
        flag = isInstall();
        // Both conditions must hold to skip installing. A missing package leads to toInstall(),
        // and so does an installed one whose versionName differs from h5webVersion, including when
        // the extra is null.
        if (flag && isH5Version(h5webVersion)) {
            // 就跳转到模版activity页面
            toTemplateActivity();
        } else {
            // 需要安装
            toInstall();
        }
        btToHtml.setOnClickListener(new ViewOnClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d("onResume....." + isInstalled);
        // Checked again on every resume so that, after the installer returns with the matching
        // version in place, the activity forwards without user action; any exception from the
        // checks is only printed.
        try {
            if (isInstall() && isH5Version(h5webVersion)) {
                toTemplateActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 判断 该应用是否已经安装
     */
    private boolean isInstall() {
        boolean flag = false;
        PackageInfo pi = null;
        try {
            // 获取版本信息
            pi = this.getPackageManager().getPackageInfo("org.xwalk.core", 0);
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 如果没有安装
            flag = false;
        }
        if (pi != null) {
            System.out.println("已经安装");
            flag = true;
        }
        return flag;
    }

    /**
     * Compares the installed versionName with the given string exactly, e.g. installed "2.1"
     * against "2.1" gives true and against "2.10" false; a mismatch also shows the updating
     * message in tvMsgVersion.
     */
    private boolean isH5Version(String version) {
        PackageManager manager = getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            info = manager.getPackageInfo(packageName, 0);
            System.out.println("版本信息......versionCode:" + info.versionCode + "  versionName:" + info.versionName);
            if (!info.versionName.equals(version)) {
                updateVersion = false;//版本不一致
                tvMsgVersion.setText("正在更新安装媒体资源库，请稍候...");
            } else {
                updateVersion = true;//版本一致
            }
        } catch (PackageManager.NameNotFoundException e) {
            updateVersion = false;
        }

        return updateVersion;
    }

    /** Downloads complete */
    public void onDownloadCompleted(final String path) {
        DebugLog.d("Install the Crosswalk runtime: " + path);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");

        // 未安装时等待安装结果
        if (!flag) {
            startActivityForResult(intent,100);
        } else {
            // 已安装,直接打开安装界面
            startActivity(intent);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onDownloadCompleted; isInstalled is set whenever that
        // request returns, whatever the result code.
        if (requestCode == 100){
            System.out.println("安装成功后的事件处理。。。。。。");
            isInstalled = true;
        }
    }

    // 去安装
    private void toInstall() {
        // 判断CPU类型
        String architectureString = XwUtils.getCurArch(this);
        System.out.println("....cpu类型....:" + architectureString);
        System.out.println("没有安装");
        // The CPU architecture string goes into the file name, so "x86" gives
        // XWalkRuntimeLib_x86_595.apk; the second host is used whenever pepUrl is null or empty.
        String downUrl = "https://cdn-a.example/sf/XWalkRuntimeLib_" + architectureString + "_595.apk";
        if (TextUtils.isEmpty(pepUrl)) {
            downUrl = "https://cdn-b.example/apk/XWalkRuntimeLib_" + architectureString + "_595.apk";
        }
        System.out.println("....cpu类型..downUrl..:" + downUrl);
        task = new DownloadFileTask(downUrl, this);
        task.execute();
    }

    /**
     * Forwards the launch extras except h5webVersion, then finishes so this screen is not left
     * under WebViewActivity on the back stack.
     */
    private void toTemplateActivity() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("bid", bid);
        intent.putExtra("pg", pg);
        intent.putExtra("pepUrl", pepUrl);
        intent.putExtra("res_id", res_id);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    public class ViewOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Unlike onCreate and onResume, the button checks only that the package exists, not
            // its version, so an outdated install still proceeds to WebViewActivity.
            flag = isInstall();
            if (!flag) {
                toInstall();
            } else {
                toTemplateActivity();
            }
        }

    }

    /**
     * 下载的进度处理
     */
    @Override
    public void process(int precess) {
        System.out.println("下载的进度........." + precess);

        // obtainMessage takes a pooled Message bound to this handler; sending it moves the view
        // updates onto the handler's thread.
        Message msg = handler.obtainMessage();
        msg.arg1 = precess;
        handler.sendMessage(msg);
    }

    /**
     * 下载完成.文件路径
     */
    @Override
    public void complete(String path) {
        onDownloadCompleted(path);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // task is null when no download was started; cancel(true) lets a running download be
        // interrupted.
        if (task != null){
            task.cancel(true);
        }
    }
}
