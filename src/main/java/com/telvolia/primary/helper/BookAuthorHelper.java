package com.telvolia.primary.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvolin.R;
import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroad.bean.DictShowInfo;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.Callback;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.bean.Books;
import com.telvolia.bean.ShowInfo;
import com.telvolia.business.CopyrightExpiredActivity;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.permission.PermissionUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.datautils.JobManager;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.third.UserLoginUtils;
import com.telvolia.ui.dialog.PermissionConfirmDialog;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.BookUtils;
import com.telvolia.util.MDMDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import telvolia.kids_iread.ShowInfoDb;

/**
 * Book access checks and opening
 */
public class BookAuthorHelper {

    /**
     * request the access info of a book
     */
    public static void requestBookAuthor(String bookId, CommonCallback<BookAuthorInfo> inter) {
        // The cache key joins the book id with the current user id, so one user's cached access
        // answer is never read back for another user; for example, book 42 and user 7 give
        // "/api/os/book/access_bookId_42_userId_7".
        String accessCacheKey = "/api/os/book/access" + "_bookId_" + bookId + "_userId_" + UserManager.newInstance().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);

        // The device serial is read from preferences first. Only when that value is empty,
        // CommonUtils.isGuanGongWei() is true and no class account is in use is it read from
        // MDMDevice. In every other empty case no dvsid parameter is sent.
        String sn = SPUtils.getInstance().getString("jr_sn");
        DebugLog.e("jr_sn:" + sn);
        if (TextUtils.isEmpty(sn)) {
            if (CommonUtils.isGuanGongWei() && !UserLoginUtils.isForClassAccount()) {
                sn = MDMDevice.INSTANCE.getSn(SuperApplication.newInstance().getApplicationContext());
                params.put("dvsid", sn);
            }
        } else {
            params.put("dvsid", sn);
        }
        ViseHttp.GET("/api/os/book/access").addParams(params).addParams(HttpUtils.getJrCommonParams())
                .cacheMode(CacheMode.FIRST_REMOTE)
                .setLocalCache(true)
                .cacheKey(accessCacheKey)
                .request(new JrRequestCallback<BookAuthorInfo>() {

                    @Override
                    public void onSuccess(BookAuthorInfo s) {
                        // The result goes to the callback first. The dictionary display names are
                        // then saved in ShowInfoDb under the numeric form of bookId. Nothing is
                        // saved when the caller passed a null callback.
                        if (inter != null) {
                            inter.onSuccess(s);
                            DictShowInfo dictShowInfo = s != null ? s.getDictShowInfo() : null;
                            if (dictShowInfo != null) {
                                ShowInfo showInfo = new ShowInfo(SafelyValueConvertUtil.string2Long(bookId), dictShowInfo.getDictNameZh(), dictShowInfo.getTransNameZh(), dictShowInfo.getDictNameEn(), dictShowInfo.getTransNameEn());
                                ShowInfoDb.getInstance().insert(showInfo);
                            }
                        }
                    }

                    @Override
                    protected void onCache(BookAuthorInfo s) {
                        if (inter != null && s != null && s.isAccess()) {
                            inter.onSuccess(s);
                        }
                    }

                    @Override
                    public void onFailed(int errGroup, String errMsg) {
                        // Failures go straight to the callback, which can still have received an
                        // earlier cached success for the same request.
                        if (inter != null) {
                            inter.onFailed(errGroup, errMsg);
                        }
                    }

                    @Override
                    protected Class<BookAuthorInfo> getClassType() {
                        return BookAuthorInfo.class;
                    }
                });
    }

    /**
     * Shows a progress dialog, checks access for the book and then opens it, downloads it or shows
     * a denial screen. The null check below returns silently, with no message to the user.
     */
    public static void requestBookAuthorAndOpen(final Context mContext, final Book book) {
        ProgressDialogUtils.showProgress(mContext, "", true);
        final long bookId = book.getBookId();
        final long originalId = book.getOriginalId();
        JobManager.getInstance().removeJobDic(book.getBookId());
        requestBookAuthor(String.valueOf(bookId), new CommonCallback<BookAuthorInfo>() {

            @Override
            public void onSuccess(BookAuthorInfo retInfo) {
                ProgressDialogUtils.dismiss();
                if (retInfo == null) {
                    return;
                }
                if (retInfo.isAccess()) {
                    String cbk6 = retInfo.getCbk6();
                    // The book is marked as cbk6 only when the returned path is non-empty and ends
                    // with ".cbk6"; for example "x/y.cbk6" gives true, while null or "" gives
                    // false. The flag is set before insertBook so that the stored record carries
                    // it.
                    book.setCbk6Book(!TextUtils.isEmpty(cbk6) && cbk6.endsWith(".cbk6"));
                    BookDbUtils.insertBook(book);
                    // Each granted book is also registered with AccessTestManager, together with
                    // its original id and the access-test flag from the response.
                    AccessTestManager.getInstance().addAccessTestBook(originalId, bookId, retInfo.isAccessTest());

                    //covert book
                    Books covertBook = BookUtils.covertToBooks(book, retInfo);
                    // Choosing a book that is still queued cancels its queued download instead of
                    // opening it, so a second tap works as a toggle.
                    if (JrBookDownloadManager.getInstance().isBookWaitingForDownload((int) bookId)) {//是否在等待下载中
                        DebugLog.d("等待下载中");
                        JrBookDownloadManager.getInstance().cancelBookDownload(covertBook);
                        DebugLog.d("取消下载");
                    } else {
                        boolean haveBookLocal;//是否已经下载到本地
                        // A book counts as local when it is fully downloaded or when only its
                        // first part is, so a partly downloaded book opens rather than downloading
                        // again.
                        if (JrBookDownloadManager.isBookDownloaded(bookId, String.valueOf(originalId), book.getReadSource())
                                || JrBookDownloadManager.getInstance().isBookFirstPartDownload(bookId, String.valueOf(originalId))) {
                            haveBookLocal = true;
                        } else {
                            haveBookLocal = false;
                        }
                        if (haveBookLocal) {
                            //open book
                            if (CommonUtils.isTvVersion()) {
                                BookUtils.openDownloadBook(mContext, covertBook, 0, false);
                            } else {
                                BookUtils.openExistBook(mContext, covertBook, 1);
                            }
                        } else {
                            //去下载
                            BookUtils.downBook(mContext, covertBook);
                        }
                    }
                } else {
                    if (TextUtils.equals(retInfo.getCause(), "CE")) {//copyright
                        Intent intent = new Intent(mContext, CopyrightExpiredActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        DebugLog.d("go to open vip");
                        //need vip
                        Intent intent = new Intent(mContext, PrimaryBuyHintActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int errGroup, String errMsg) {
                ProgressDialogUtils.dismiss();
                // Offline failures show the resource message; failures while connected show a
                // fixed retry message.
                boolean conn = TDevice.isNetworkConnected(mContext);
                if (!conn) {
                    ToastUtils.showToast(mContext, R.string.downloadError, ToastUtils.SHORT);
                } else {
                    ToastUtils.showToast(mContext, "加载失败，请重试", ToastUtils.SHORT);
                }
            }
        });
    }

    /**
     * Works like the two-argument overload, with three differences. The progress dialog is
     * optional. A null result shows a retry toast instead of returning silently. On
     * primary-version builds a queued book is not cancelled and goes on to the local check.
     */
    public static void requestBookAuthorAndOpen(final Context mContext, final Book book, boolean isShowDialog) {
        if (isShowDialog) {
            ProgressDialogUtils.showProgress(mContext, "", true);
        }
        final long bookId = book.getBookId();
        final long originalId = book.getOriginalId();
        JobManager.getInstance().removeJobDic(book.getBookId());

        requestBookAuthor(String.valueOf(bookId), new CommonCallback<BookAuthorInfo>() {

            @Override
            public void onSuccess(BookAuthorInfo retInfo) {
                // The dialog is dismissed even when this call did not show it, which also closes
                // any progress dialog that is already open.
                ProgressDialogUtils.dismiss();
                DebugLog.d("");
                if (retInfo == null) {
                    DebugLog.d("retInfo is null");
                    ToastUtils.showToast(mContext, "失败，请重试", ToastUtils.SHORT);
                    return;
                }
                if (retInfo.isAccess()) {
                    String cbk6 = retInfo.getCbk6();
                    book.setCbk6Book(!TextUtils.isEmpty(cbk6) && cbk6.endsWith(".cbk6"));
                    BookDbUtils.insertBook(book);
                    AccessTestManager.getInstance().addAccessTestBook(originalId, bookId, retInfo.isAccessTest());

                    //covert book
                    Books covertBook = BookUtils.covertToBooks(book, retInfo);
                    // When CommonUtils.isPrimaryVersion() is true the condition is always false,
                    // so a queued book that is not yet local reaches downBook again instead of
                    // being cancelled.
                    if (JrBookDownloadManager.getInstance().isBookWaitingForDownload((int) bookId) && !CommonUtils.isPrimaryVersion()) {//是否在等待下载中
                        DebugLog.d("等待下载中");
                        JrBookDownloadManager.getInstance().cancelBookDownload(covertBook);
                        DebugLog.d("取消下载");
                    } else {
                        boolean haveBookLocal;//是否已经下载到本地
                        if (JrBookDownloadManager.isBookDownloaded(bookId, String.valueOf(originalId), book.getReadSource())
                                || JrBookDownloadManager.getInstance().isBookFirstPartDownload(bookId, String.valueOf(originalId))) {
                            haveBookLocal = true;
                        } else {
                            haveBookLocal = false;
                        }
                        DebugLog.d("isDownload:" + haveBookLocal);
                        if (haveBookLocal) {
                            //open book
                            if (CommonUtils.isTvVersion()) {
                                BookUtils.openDownloadBook(mContext, covertBook, 0, false);
                            } else {
                                BookUtils.openExistBook(mContext, covertBook, 1);
                            }
                        } else {
                            //去下载
                            BookUtils.downBook(mContext, covertBook);
                        }
                    }
                } else {
                    if (TextUtils.equals(retInfo.getCause(), "CE")) {//copyright
                        Intent intent = new Intent(mContext, CopyrightExpiredActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        DebugLog.d("go to open vip");
                        //need vip
                        Intent intent = new Intent(mContext, PrimaryBuyHintActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int errGroup, String errMsg) {
                ProgressDialogUtils.dismiss();
                boolean conn = TDevice.isNetworkConnected(mContext);
                if (!conn) {
                    ToastUtils.showToast(mContext, R.string.downloadError, ToastUtils.SHORT);
                } else {
                    ToastUtils.showToast(mContext, "加载失败，请重试", ToastUtils.SHORT);
                }
            }
        });
    }

    /**
     * Calls callback.onSuccess(null) once storage is usable. The callback is never called when no
     * activity is current after the delay, when the settings path is taken, or when the user
     * denies the request and CommonUtils.isLenovoJR() is false.
     */
    public static void checkPermission(final Callback<Object> callback) {
        final Context context = SuperApplication.newInstance().getApplicationContext();
        int readStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DebugLog.d("readStatus:" + readStatus + ",writeStatus:" + writeStatus);
        // From API 33 (TIRAMISU) the check passes at once without looking at the permissions. On
        // older versions it is enough that either the read or the write permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || readStatus == PackageManager.PERMISSION_GRANTED || writeStatus == PackageManager.PERMISSION_GRANTED) {//新版本没有该权限
            DebugLog.e("有存储权限");
            callback.onSuccess(null);
            return;
        }
        DebugLog.d("判断权限申请");
        // Looper.myLooper() must be non-null, so this method has to run on a thread with a Looper
        // or requireNonNull throws. After 800 ms the current activity is looked up; if there is
        // none, the method ends without a dialog or a callback.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
            Activity currentActivity = MyLifecycleHandler.getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
            boolean toSettings = false;
            // The settings route is chosen only when an earlier refusal was recorded and the
            // system no longer shows a rationale for at least one of the two permissions. In that
            // case the dialog text changes and confirming opens the app's details settings instead
            // of a new request.
            if (readStatus == PackageManager.PERMISSION_DENIED || writeStatus == PackageManager.PERMISSION_DENIED) {
                boolean refusePStorage = SPUtils.getInstance().getBoolean("jr_refuse_p_storage", false);
                DebugLog.d("jr_refuse_p_storage:" + refusePStorage);
                if (refusePStorage) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            !ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DebugLog.d("拒绝且不再询问");
                        //go to settings
                        toSettings = true;
                    }
                }
            }
            DebugLog.d("toSettings:" + toSettings);
            final PermissionConfirmDialog dialog = new PermissionConfirmDialog(currentActivity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            if (toSettings) {
                dialog.setMsg("需要下载图书到本地，请允许我们获取存储权限，才能正常阅读。请在【设置-应用-WaWaYaYa爱读家-权限】中开启权限");
            }
            final boolean finalToSettings = toSettings;
            dialog.setListener(() -> {
                dialog.dismiss();
                if (finalToSettings) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    // Request code 1000 goes to the current activity. The callback is not called
                    // on this path, so the caller gets no answer when the user returns from
                    // settings.
                    currentActivity.startActivityForResult(intent, 1000);
                } else {
                    DebugLog.d("未申请");
                    PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            callback.onSuccess(null);
                        }

                        @Override
                        public void onDenied() {
                            // The refusal is stored so that a later call can take the settings
                            // route. When the CommonUtils.isLenovoJR() check passes, the flow
                            // continues as if permission had been granted.
                            SPUtils.getInstance().put("jr_refuse_p_storage", true);
                            if (CommonUtils.isLenovoJR()) {
                                //继续进入下一页
                                callback.onSuccess(null);
                            }
                        }
                    }).request();
                }
            });
            dialog.show();
        }, 800);
    }

}
