/*
 * Shows an upgrade prompt described by a VersionUpdateBean, then downloads, checks and installs
 * the new APK, or sends the user to a browser or store. show() filters the bean by its upgrade
 * flag and a once-per-day reminder rule, then lays out the buttons. The OK button drives oked(),
 * which switches between an idle state and a downloading state held in m_inoticetype. A
 * downloadApkThread writes the file and reports to hdownlaodprogress, which updates the bar,
 * returns to idle on failure, or calls installApk on success. m_bproccancel carries the cancel
 * request from the UI to the download thread.
 */
package com.telvolia.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvolia.corelib.bean.VersionUpdateBean;
import com.telvolia.corelib.util.AppInstallUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.MarketCheckUtils;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import telvolia.kids_iread.R;

public class VersionUpdateDialog extends Dialog {
    /**
     * Upgrade flag values read from the bean: 3 is a forced update with no cancel button, and 4 is
     * a reminder the user may cancel. show() ignores any other value.
     */
    private static final int sForce = 3;
    private static final int sRemind = 4;

    private VersionUpdateBean bean;

    /**
     * Helpers shared by both listeners and by oked(), cancelled() and installApk(). They read the
     * bean field set by show(), so with no bean they answer false or "".
     */
    private abstract class extOnClickListener implements View.OnClickListener {
        boolean isforceupdatenotice() {
            return bean != null  && bean.getUpgradeFlag() == sForce;
        }

        boolean isremindenotice() {
            return bean != null && bean.getUpgradeFlag() == sRemind;
        }

        String getpossibleuri() {
            return bean != null && bean.getVersion() != null ? bean.getVersion().getApp_url() : "";
        }
    }


    /**
     * Downloads m_sapkurl into m_sapkfolder/m_sapkname off the UI thread, replacing any earlier
     * file of that name. It reports progress, completion or failure as messages to
     * hdownlaodprogress.
     */
    private class downloadApkThread extends Thread {
        private final String m_sapkurl;
        private final String m_sapkname;

        downloadApkThread(String sapkurl, String sapkname) {
            m_sapkurl = sapkurl;
            m_sapkname = sapkname;
        }

        @Override
        public void run() {
            // Clears a cancel left over from an earlier download, so a new run does not stop after
            // its first chunk.
            m_bproccancel.set(false);
            File file = null;
            InputStream is = null;
            FileOutputStream fos = null;//create output stream to save the target file from the server.

            try {
                // A null url, or a null folder below, ends the thread without posting any message.
                if (null == m_sapkurl) return;
                URL url = new URL(m_sapkurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();//create connection from to server.

                conn.connect();
                int ilen = conn.getContentLength();//get target file length.
                byte[] buf = new byte[512];
                is = conn.getInputStream();
                if (null == m_sapkfolder) {
                    return;
                }
                File filedir = new File(m_sapkfolder);
                if (!filedir.exists()) {// create file folder.
                    filedir.mkdir();
                }
                File targetfile = new File(m_sapkfolder, m_sapkname);
                if (targetfile.exists()) {//delete the old one.
                    targetfile.delete();
                }
                file = new File(m_sapkfolder, m_sapkname);//create the new one.
                fos = new FileOutputStream(file);
                int ilencount = 0;
                while (true) {
                    int ilenread = is.read(buf);//read stream.
                    // read returns -1 at end of stream. Only this path posts DOWNLOAD_FINISH, so a
                    // cancelled download never reaches installApk.
                    if (0 >= ilenread) {
                        hdownlaodprogress.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    ilencount += ilenread;//show process.
                    // getContentLength gives -1 when the server sends no length, and then no
                    // progress is posted. Example: 500,000 of 2,000,000 bytes gives 100 * 0.25 =
                    // 25 percent.
                    if (ilen > 0) {
                        Message msg = hdownlaodprogress.obtainMessage(DOWNLOAD_PROGRESS);
                        msg.arg1 = (int) (100 * ((float) ilencount / ilen));
                        hdownlaodprogress.sendMessage(msg);
                    }
                    fos.write(buf, 0, ilenread);
                    fos.flush();//write to the local file.
                    // The flag is checked only after a chunk is written, so one more 512-byte
                    // chunk can land after a cancel.
                    if (m_bproccancel.get() == true) {
                        break;
                    }
                }
                // A cancelled file is deleted here. Otherwise file is cleared, so the finally
                // block keeps the complete download for installApk.
                boolean bcancled = m_bproccancel.get();
                CloseUtils.close(fos);
                CloseUtils.close(is);
                //if cancled, delete the downloading file.
                if (bcancled) {
                    file.delete();
                }
                // keep the finished download for installation
                file = null;
            } catch (Exception e) {
                e.printStackTrace();
                // Any URL or I/O failure is reported as DOWNLOAD_FAILED. Because file is still
                // set, the finally block then deletes the partial file.
                hdownlaodprogress.sendEmptyMessage(DOWNLOAD_FAILED);
            } finally {
                CloseUtils.close(fos);
                CloseUtils.close(is);
                if (null != file) {//if the download failed, delete the partial file.
                    file.delete();
                }
            }
        }
    }

    /**
     * Set by oked() on the UI thread and polled by the download thread; being atomic, the write is
     * visible across threads.
     */
    private final AtomicBoolean m_bproccancel = new AtomicBoolean(false);
    /**
     * what codes for hdownlaodprogress; DOWNLOAD_PROGRESS carries the percentage in arg1.
     */
    private static final int DOWNLOAD_FINISH = 10;
    private static final int DOWNLOAD_PROGRESS = 11;
    private static final int DOWNLOAD_FAILED = 12;

    /**
     * Cancel button: sets the JR_NEW_VERSION preference to true before cancelled(), which exits
     * the process for a forced update.
     */
    private final extOnClickListener canclelistener = new extOnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceUtils.setPrefBoolean(getContext(), "JR_NEW_VERSION", true);
            cancelled();
        }
    };

    /**
     * OK button: a version with url type 2 opens its address in an external activity, falling back
     * to a fixed address when it is empty. Builds whose channel meta-data is one of the two store
     * values hand off to MarketCheckUtils. Everything else goes through the in-app download in
     * oked().
     */
    private final extOnClickListener oklistener = new extOnClickListener() {
        @Override
        public void onClick(View v) {
            if (bean != null && bean.getVersion() != null){
                VersionUpdateBean.VersionBean version = bean.getVersion();
                if (version.getApp_url_type() == 2) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(TextUtils.isEmpty(version.getApp_url()) ? "http://www.storyapp.example" : version.getApp_url());
                    intent.setData(uri);
                    // NEW_TASK is needed because the dialog's context need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    return;
                }
            }

            if (TextUtils.equals(AppUtils.getAppMetaData(m_ct, "BaiduMobAd_CHANNEL"), "googleplay") || TextUtils.equals(AppUtils.getAppMetaData(m_ct, "BaiduMobAd_CHANNEL"), "googleplayplus")) {
                MarketCheckUtils.marKetControl(m_ct);
            } else {
                oked();
            }
        }
    };


    private LinearLayout m_llnoticetext = null;
    private Context m_ct = null;
    private TextView m_tvtitle = null;
    private TextView m_tvmsg = null;
    private LinearLayout m_rlprogress = null;
    private ProgressBar m_pb = null;
    private TextView m_tvpercent = null;
    private TextView m_bnok = null;
    private TextView m_bncancel = null;
    /**
     * State for the OK button: NOTICETYPE_TEXT_CONTENT (11) means idle, and 12 means a download is
     * running and the button acts as cancel.
     */
    private int m_inoticetype = NOTICETYPE_TEXT_CONTENT;//default notice type.
    private static final int NOTICETYPE_HTML = 2;
    private static final int NOTICETYPE_TEXT_CONTENT = 11;
    /**
     * The download thread and installApk both read these, so the folder is set in init and the
     * name in oked() before the thread starts.
     */
    private String m_sapkfolder = null;
    private String m_sapkname = null;
    private TextView tv_sub_content;
    private View view_space;

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Looks up the views and wires both buttons once; show() later changes only texts and
     * visibility.
     */
    private void init(Context ct) {
        m_ct = ct;
        this.setContentView(R.layout.version_update_dialog);
        m_llnoticetext = (LinearLayout) findViewById(R.id.ll_noticeframe);
        m_tvtitle = (TextView) findViewById(R.id.tv_noticetitle);
        m_tvmsg = (TextView) findViewById(R.id.tv_noticemsg);
        tv_sub_content = (TextView)findViewById(R.id.tv_sub_content);
        m_rlprogress = (LinearLayout) findViewById(R.id.rl_progress);
        m_pb = (ProgressBar) findViewById(R.id.pb_progress);
        m_tvpercent = (TextView) findViewById(R.id.tv_percent);
        m_bnok = (TextView) findViewById(R.id.bn_noticeok);
        m_bnok.setOnClickListener(oklistener);
        m_bncancel = (TextView) findViewById(R.id.bn_noticecancel);
        view_space = findViewById(R.id.view_space);

        m_bncancel.setOnClickListener(canclelistener);

        m_inoticetype = NOTICETYPE_TEXT_CONTENT;
        m_sapkfolder = VersionUtils.getireadckclocalapkupdatefolder();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows nothing when bean is null or its flag is neither 3 nor 4. isEnglish picks the
     * description language, and isCanCancelRemind turns on the once-per-day limit for reminders.
     */
    public void show(VersionUpdateBean bean, boolean isEnglish, boolean isCanCancelRemind) {
        if (bean == null)
            return;
        if (bean.getUpgradeFlag() == 0) {
            return;
        }
        // This is stored before the 3/4 check, so a bean with any other non-zero flag still
        // replaces the one the listeners read.
        this.bean = bean;

        if (bean.getUpgradeFlag() != sForce && bean.getUpgradeFlag() != sRemind) return;
        // The back key and outside taps cannot dismiss it, so only the buttons end the dialog.
        setCancelable(false);
        m_llnoticetext.setVisibility(View.VISIBLE);

        try {
            if (bean.getVersion() == null) return;
            VersionUpdateBean.VersionBean version = bean.getVersion();
            if (version == null) return;

            int upgradeFlag = bean.getUpgradeFlag();

            if (upgradeFlag == sForce) {
                // A forced update clears the reminder record, so a later reminder starts with
                // nothing suppressed.
                VersionUtils.setCurRemindVersion(m_ct, "");
                VersionUtils.setCancelRemindTime(m_ct, 0);
            } else {
                if (isCanCancelRemind) {
                    String curRemindVersion = VersionUtils.getCurRemindVersion(m_ct);
                    long cancelRemindTime = VersionUtils.getCancelRemindTime(m_ct);
                    // Time elapsed since the user last cancelled a reminder, read before any reset
                    // below. Example: a cancel 10 hours ago gives 36,000,000 ms, under 86,400,000,
                    // so nothing is shown. A stored 0 gives the whole epoch time and passes.
                    long cancelRemainTime = System.currentTimeMillis() - cancelRemindTime;
                    // A different version string replaces the stored one and sets its cancel time
                    // to 0.
                    if (TextUtils.isEmpty(curRemindVersion) || !curRemindVersion.equalsIgnoreCase(version.getPv_version())) {
                        VersionUtils.setCurRemindVersion(m_ct, version.getPv_version());
                        VersionUtils.setCancelRemindTime(m_ct, 0);
                    }

                    if (cancelRemainTime < 24 * 60 * 60 * 1000L) {
                        return;
                    }
                }
            }
            m_tvtitle.setText(R.string.title_update);
            tv_sub_content.setVisibility(View.GONE);
            m_tvmsg.setText(isEnglish ? version.getUpgrade_desc_en() : version.getUpgrade_desc());

            DebugLog.d("测试强制更新...text....noticeType=" + upgradeFlag);
            m_bnok.setText(m_ct.getResources().getString(com.fenvolin.R.string.toUpdate));
            // A forced update hides the cancel button and its spacer, so OK is the only button
            // left.
            if (upgradeFlag == sForce) {
                m_bncancel.setText(m_ct.getResources().getString(com.fenvolin.R.string.quitapp));
                m_bncancel.setVisibility(View.GONE);
                view_space.setVisibility(View.GONE);
            } else {
                m_bncancel.setText(m_ct.getResources().getString(com.fenvolin.R.string.cancel));
                view_space.setVisibility(View.VISIBLE);
                m_bncancel.setVisibility(View.VISIBLE);
            }
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the idle state, a tap shows the progress bar, turns OK into a cancel button and starts
     * the download. During a download, a tap raises the cancel flag, then returns a forced update
     * to idle or dismisses a reminder. Without a bean flag of 3 or 4 it only cancels.
     */
    private void oked() {
        boolean isforceupdatenotice = this.oklistener.isforceupdatenotice();
        boolean isremindenotice = this.oklistener.isremindenotice();

        if ((isforceupdatenotice == false) && (isremindenotice == false)) {
            cancelled();
            return;
        }


        if (NOTICETYPE_TEXT_CONTENT == m_inoticetype) {
            m_rlprogress.setVisibility(View.VISIBLE);
            m_bncancel.setVisibility(View.INVISIBLE);
            m_bnok.setText(m_ct.getResources().getString(com.fenvolin.R.string.cancel));
            //obtain the update url and apk name.
            String sapkurl = this.oklistener.getpossibleuri();
            m_sapkname = "update_joyreader.apk";
            new downloadApkThread(sapkurl, m_sapkname).start();
            // The next OK tap now cancels. showIdle() and the forced branch of installApk() set
            // the state back to 11.
            m_inoticetype = NOTICETYPE_TEXT_CONTENT + 1;
        } else if ((NOTICETYPE_TEXT_CONTENT + 1) == m_inoticetype) {
            m_bproccancel.set(true);
            if (isforceupdatenotice) {
                showIdle();
            } else {
                cancelled();
            }
        }
    }

    // The idle layout: progress hidden and reset, cancel shown, the button offers the update again.
    private void showIdle() {
        m_rlprogress.setVisibility(View.GONE);
        m_pb.setProgress(0);
        m_tvpercent.setText("");
        // Going back to 11 makes the next OK tap start a fresh download.
        m_inoticetype = NOTICETYPE_TEXT_CONTENT;
        m_bncancel.setVisibility(View.VISIBLE);
        view_space.setVisibility(View.VISIBLE);

        m_bnok.setText(m_ct.getResources().getString(com.fenvolin.R.string.toUpdate));
    }

    /**
     * For a forced update this ends the whole process with System.exit(0) rather than dismissing.
     * For a reminder it stores the cancel time that show() compares against its 24-hour window.
     */
    private void cancelled() {
        boolean isnotforce = !canclelistener.isforceupdatenotice();
        if (!isnotforce) {
            System.exit(0);
        }

        boolean isremindenotice = canclelistener.isremindenotice();
        if (isremindenotice) {
            long cancelTime = System.currentTimeMillis();
            VersionUtils.setCancelRemindTime(m_ct, cancelTime);
        }

        m_pb.setProgress(0);
        dismiss();
    }

    /**
     * Runs from the handler after DOWNLOAD_FINISH. A non-forced notice is dismissed first. A
     * forced notice stays open and is reset to idle, so the user can start the update again.
     */
    private void installApk() {
        boolean isnotforce = !oklistener.isforceupdatenotice();
        if (isnotforce) {
            cancelled();
        } else {
            m_pb.setProgress(0);
            m_tvpercent.setText("");
            m_rlprogress.setVisibility(View.GONE);
            m_inoticetype = NOTICETYPE_TEXT_CONTENT;
            m_bncancel.setVisibility(View.VISIBLE);
            view_space.setVisibility(View.VISIBLE);
            m_bnok.setText(m_ct.getResources().getString(com.fenvolin.R.string.toUpdate));

        }
        try {
            //install the apk.
            File file = new File(m_sapkfolder, m_sapkname);
            // An archive whose signing certificates differ from this app's is deleted and not
            // installed.
            if (!hasAppSignatures(file)) {
                file.delete();
                return;
            }
            // When isYTJ() is true the file path goes to AppInstallUtils.silenceInstall; otherwise
            // AppUtils.installApk receives the context and file.
            if (CommonUtils.isYTJ()) {
                AppInstallUtils.silenceInstall(file.getAbsolutePath());
            } else {
                AppUtils.installApk(m_ct, file);
            }
            // Clears the JR_NEW_VERSION preference that the cancel button sets to true.
            PreferenceUtils.setPrefBoolean(getContext(), "JR_NEW_VERSION",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the signer certificates as sets, so order is ignored, but both sides must hold
     * exactly the same signatures. Returns false when the archive cannot be parsed, when either
     * side has no signatures, or when this package is not found.
     */
    private boolean hasAppSignatures(File apk) {
        PackageManager pm = m_ct.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(m_ct.getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(own.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the dialog. These
     * view updates therefore run there, not on the download thread.
     */
    private final Handler hdownlaodprogress = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FINISH://finish download.
                    installApk();
                    break;
                case DOWNLOAD_PROGRESS://show download progress.
                    // arg1 is the 0 to 100 percentage computed by the download thread.
                    m_pb.setProgress(msg.arg1);
                    m_tvpercent.setText(msg.arg1 + "%");
                    break;
                case DOWNLOAD_FAILED://download failed, return to idle so it can be retried.
                    showIdle();
                    break;
                default:
                    break;
            }
        }
    };
}
