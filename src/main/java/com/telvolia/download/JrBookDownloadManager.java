/*
 * Downloads a book as a set of zip parts, tracks each part's progress in memory and its completion
 * in a database, and unpacks each finished part into the book's folder. downloadBook first deals
 * with storage permission. realDownloadBook then loads the download config if it is missing,
 * registers the book and starts one FileDownloader task per part. JrFileDownloadListener feeds
 * byte progress into a per-book map keyed by part url, and notifySingleRefresh averages that map
 * into sticky ProgressEvents. On completion the part's row is marked downloaded, and the zip is
 * extracted on an io thread before the reader is opened or a page-update event is posted. The
 * static arrays and the task map are shared by all these paths and are cleared together by
 * pauseDownload.
 */
package com.telvolia.download;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.bean.BookContentBean;
import com.telvolia.bean.BookSub;
import com.telvolia.bean.Books;
import com.telvolia.bean.Parts;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.permission.PermissionUtils;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.ZipUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.download.db.DownloadDBUtils;
import com.telvolia.download.model.JrDownloadModel;
import com.telvolia.event.BookPageUpdateEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.event.SDLackEvent;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton reached through getInstance. The constructor creates the shared static collections, so
 * they exist only once the instance has been built.
 */
public class JrBookDownloadManager extends JrDownloadManager {

    /**
     * Per book id, the latest percentage (0 to 100) of each part, keyed by part download url. An
     * entry exists while the book is tracked and is removed when the average reaches 100, when
     * every part was already current, or by pauseDownload.
     */
    private static SparseArray<ConcurrentHashMap<String, Integer>> mDownloadProgressMap;
    /**
     * Books registered for download, keyed by book id cast to int. Listener callbacks use it to
     * find the Books for events, and isBookDownloading reads it.
     */
    private static SparseArray<Books> mDownloadBooks;
    /**
     * Books whose overall progress was last computed as 0, meaning queued but not yet receiving
     * bytes. isBookWaitingForDownload and isBookDownloadPaused read it, and cancelBookDownload
     * acts only on books found here.
     */
    private static SparseArray<Books> mWaitBooks;
    /**
     * Started tasks keyed by download url, so they can be paused, resumed or dropped per book
     * through removeTasks.
     */
    private static ConcurrentHashMap<String, BaseDownloadTask> mTasks;

    private JrBookDownloadManager() {
        mDownloadProgressMap = new SparseArray<>();
        mDownloadBooks = new SparseArray<>();
        mWaitBooks = new SparseArray<>();
        mTasks = new ConcurrentHashMap<>();
    }

    /**
     * Holder idiom: the JVM initialises mManager on first access to this class, so the instance is
     * created lazily and only once.
     */
    private static final class MManagerHolder {
        private static final JrBookDownloadManager mManager = new JrBookDownloadManager();
    }

    public static JrBookDownloadManager getInstance() {
        return MManagerHolder.mManager;
    }

    /**
     * Decides whether a book folder on disk holds usable content. The folder must exist and either
     * hold the cbk6 form or a book json whose every listed page has its own subdirectory. A
     * missing or empty json, a missing page folder or any exception, such as a parse failure,
     * yields false.
     */
    public static boolean checkBookResource(String path, String originalId) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Paths inside a .quiz folder count as present without any check of the disk.
        if (path.contains(File.separator + ".quiz" + File.separator)) {
            return true;
        }
        File bookFile = new File(path);
        if (bookFile.exists() && bookFile.isDirectory()) {
            boolean hasCbk6 = BookDataUtils.hasCbk6(path, originalId);
            if (hasCbk6) {
                return true;
            } else {
                try {
                    String json = BookDataUtils.readBookJson(path, originalId);
                    if (TextUtils.isEmpty(json)) {
                        return false;
                    }
                    BookContentBean bookContentBean = JsonUtils.parseData(json, BookContentBean.class);
                    // An empty page list passes this loop, so such a json counts as complete.
                    for (BookContentBean.BookPageBean bookPageBean : bookContentBean.getPages()) {
                        String name = bookPageBean.getName();
                        String bookPagePath = path + File.separator + name;
                        File bookPageFile = new File(bookPagePath);
                        if (!(bookPageFile.exists() && bookPageFile.isDirectory())) {
                            return false;
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Maps the read source to a per-book folder. "flow" and "quiz" get their own roots, while
     * null, empty or any other value falls back to the default book zip folder.
     */
    public static String getBookPath(String readSource, String originalId) {
        if (TextUtils.isEmpty(readSource)) {
            return FileUtils.getBookZipsDownloadedFolder(originalId);
        }
        switch (readSource) {
            case "flow":
                return FileUtils.getFlowBookZipsDownloadedFolder(originalId);
            case "quiz":
                return FileUtils.getQuizZipsDownloadedFolder(originalId);
            default:
                return FileUtils.getBookZipsDownloadedFolder(originalId);
        }
    }

    /**
     * Quiz paths, and builds where CommonUtils.isYTJ() is true, rely only on the database flags.
     * Other cases also accept a complete folder from checkBookResource, so content unpacked
     * earlier counts even without rows. Exceptions are swallowed and give false.
     */
    public static boolean isBookDownloaded(long bookId, String originalId, String readSource) {
        try {
            String bookPath = getBookPath(readSource, originalId);
            if (TextUtils.isEmpty(bookPath)) {

                return false;
            }

            if (bookPath.contains(File.separator + ".quiz" + File.separator)) {
                return getInstance().isBookDownload(bookId);
            }
            if (CommonUtils.isYTJ()) {
                return getInstance().isBookDownload(bookId);
            }

            return getInstance().isBookDownload(bookId) || checkBookResource(bookPath, originalId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 如果所有分片都下载成功，则为终极下载
     */
    public boolean isBookDownload(long bookId) {
        // A book with no rows counts as not downloaded. Each row is one part, and download == 1 is
        // set by the listener's completed callback.
        List<JrDownloadModel> modelList = DownloadDBUtils.getInstance().queryModelsByBookId(bookId);
        if (modelList != null && !modelList.isEmpty()) {
            for (JrDownloadModel model : modelList) {
                if (model.getDownload() != 1) {
                    return false;
                }

            }
            return true;
        }
        return false;
    }


    public List<Long> queryAllDownloadBookIds() {
        return DownloadDBUtils.getInstance().queryAllDownloadBookIds();
    }

    public void clearDownloadedBook(long bookId) {
        DownloadDBUtils.getInstance().deleteByBookId(bookId);
    }

    public void clearAllDownloadBooks() {
        DownloadDBUtils.getInstance().clearAll();

    }

    /**
     * Tells whether the reader can open the book yet. The cbk6 form counts at once. Otherwise
     * book.json or book.cbk must exist in the default folder, since the read source is ignored
     * here, and the row whose url ends in _1.zip must be marked downloaded.
     */
    public boolean isBookFirstPartDownload(long bookId, String originalId) {
        String bookPath = getBookPath("", originalId);
        String JSON = bookPath + File.separator + "book.json";
        String CBK = bookPath + File.separator + "book.cbk";
        if (BookDataUtils.hasCbk6(bookPath, originalId)) {
            return true;
        } else {
            //读取本地book.json
            File localBookJsonFile = new File(JSON);
            File localBookCBKFile = new File(CBK);
            if (localBookJsonFile.exists() ||
                    localBookCBKFile.exists()
                    ) {
                List<JrDownloadModel> modelList = DownloadDBUtils.getInstance().queryModelsByBookId(bookId);
                if (modelList != null && !modelList.isEmpty()) {
                    for (JrDownloadModel model : modelList) {
                        //判断第一个分包是否下载完成，用以判断是否可以打开阅读器
                        if (model.getUrl().endsWith("_1.zip") && model.getDownload() == 1) {
                            return true;
                        }
                    }
                }
            } else {
                //假如连第一个分包都没下载完，但处于未下载完成的状态，则不删除数据库的记录，否则暂停下载的时候会被删除
                if (!isBookDownloading((int) bookId)) {
                    //如果bookJson文件不存在，则清空该图书的数据库下载记录
                    DownloadDBUtils.getInstance().deleteByBookId(bookId);
                }
            }
        }

        return false;
    }

    /**
     * Entry point for a user download. Below API 33, when neither read nor write storage
     * permission is granted, a non-cancelable dialog is shown on the current activity, and with no
     * current activity the call does nothing. Otherwise the download starts at once and the base
     * data service is started after it.
     */
    public void downloadBook(final Books books) {

        Context appContext = SuperApplication.newInstance().getApplicationContext();
        //如果没有文件存储权限，则申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            DebugLog.d("判断权限申请");
            Activity currentActivity = MyLifecycleHandler.getCurrentActivity();
            if (currentActivity == null) {
                return;
            }

            //是否勾选不再提示
            boolean toSettings = false;
            // toSettings becomes true only when the user refused before, a flag stored by
            // onDenied, and the system no longer offers a rationale for one of the two
            // permissions. The dialog then sends the user to the app's settings page instead of
            // requesting again.
            if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                boolean refused_p_storage = SPUtils.getInstance().getBoolean("jr_refuse_p_storage", false);
                DebugLog.d("jr_refuse_p_storage:" + refused_p_storage);

                if (refused_p_storage) {
                    boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean showRequestPermissionRationale2 = ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!showRequestPermissionRationale || !showRequestPermissionRationale2) {
                        //已勾选不再询问
                        DebugLog.d("拒绝且不再询问");
                        toSettings = true;
                    }
                }

            }
            DebugLog.d("toSettings:" + toSettings);
            ConfirmDialog mDialog = new ConfirmDialog(currentActivity);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            if (toSettings) {
                mDialog.setTitleText("需要下载图书到本地，请允许我们获取存储权限，才能正常阅读。请在【设置-应用-ExampleApp-权限】中开启权限");
            } else {
                mDialog.setTitleText("需要下载图书到本地，请允许我们获取存储权限，才能正常阅读。");
            }
            mDialog.setCancelText("拒绝");
            mDialog.setOkText("去授权");
            final boolean finalToSettings = toSettings;
            mDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    // Refusing still downloads when CommonUtils.isLenovoJR() is true. Otherwise
                    // nothing is downloaded on this path.
                    if (CommonUtils.isLenovoJR()) {
                        realDownloadBook(books);
                    }
                }

                @Override
                public void ok() {
                    mDialog.dismiss();
                    if (finalToSettings) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", appContext.getPackageName(), null);
                        intent.setData(uri);
                        // Opens this app's details screen in system settings with request code
                        // 1000. No download is started on this branch.
                        currentActivity.startActivityForResult(intent, 1000);
                    } else {
                        DebugLog.d("未申请");
                        PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                //初始化文件等数据
                                startBaseData();
                                realDownloadBook(books);
                            }

                            @Override
                            public void onDenied() {
                                if (CommonUtils.isLenovoJR()) {
                                    realDownloadBook(books);
                                }
                                // Remembering the refusal lets the next attempt detect a permanent
                                // denial through the rationale check above.
                                SPUtils.getInstance().put("jr_refuse_p_storage", true);
                            }
                        }).request();
                    }
                }
            });
            mDialog.show();

        } else {
            DebugLog.e("有存储权限,直接下载");

            realDownloadBook(books);

            //初始化文件等数据
            startBaseData();

        }
    }

    /**
     * Starts a service in this app's package by explicit component name and action string. It runs
     * after permission is granted, or right after a direct download is started.
     */
    private void startBaseData(){
        Context context = SuperApplication.newInstance().getApplicationContext();

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.telvolia.service.BaseDataIntentService"));
        intent.setAction("telvolia.kids_iread.service.action.supportFile");
        context.startService(intent);
    }

    /**
     * When the config does not allow downloads yet, the config cache is requested, and both the
     * success and the failure callback re-enter this method, which checks supportDownload again.
     */
    private void realDownloadBook(final Books books) {
        //判断是否支持下载图书，未获取到配置接口地址时请求接口，否则下载图书
        boolean supportDownload = ConfigUtils.supportDownload();
        DebugLog.d("supportDownload:" + supportDownload);
        if (!supportDownload) {
            ConfigCacheRequest.requestConfigCache(new CommonCallback<ConfigCacheBean>() {
                @Override
                public void onFailed(int code, String errorMsg) {
                    //失败后采用默认选项下载图书
                    realDownloadBook(books);
                }

                @Override
                public void onSuccess(ConfigCacheBean content) {
                    realDownloadBook(books);
                }
            });
        } else {

            // Registration checks the array, then checks again under the class lock, so two
            // concurrent calls for the same id cannot both register the book. An already
            // registered book still proceeds when it has no progress map, so a book whose map was
            // removed can start again.
            final long bookId = books.getBookId();
            if (mDownloadBooks.get((int) bookId) == null) {
                synchronized (JrBookDownloadManager.class) {
                    if (mDownloadBooks.get((int) bookId) != null) {
                        DebugLog.d(String.format("图书%s已经在下载队列中了", books.getNameZh()));

                        return;
                    }
                    mDownloadBooks.put((int) bookId, books);
                }
            } else if (mDownloadProgressMap.get((int) bookId) != null) {
                DebugLog.d(String.format("图书%s已经在下载队列中了", books.getNameZh()));
                return;
            }

            //所有的Part 分片信息
            final List<Parts> allParts = books.getAllParts();
            if (allParts == null || allParts.isEmpty()) {
                return;
            }
            DebugLog.d("downloadPart", "size:" + allParts.size());
            // A fresh map replaces any earlier one for this book before parts are queued. Each
            // part then adds its url with 0 if a task was started, or 100 if it was already
            // current.
            final ConcurrentHashMap<String, Integer> progressMap = new ConcurrentHashMap<>();
            mDownloadProgressMap.put((int) bookId, progressMap);
            int allSize = allParts.size();
            for (int i = 0; i < allSize; i++) {
                downloadPart(books, bookId, progressMap, allSize, allParts.get(i));
            }
            // When every entry is already 100 the map is removed here, and no progress event is
            // posted on this path.
            if (checkZipDownload(progressMap)) {
                mDownloadProgressMap.remove((int) bookId);
            }
        }
    }


    /**
     * True when every non-null entry is 100. A null or empty map also counts as complete.
     */
    private boolean checkZipDownload(final Map<String, Integer> progressMap) {
        if (progressMap != null) {
            for (String url : progressMap.keySet()) {
                Integer progress = progressMap.get(url);
                if (progress != null && progress != 100) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Resolves url and target path, derives the FileDownloader id from both, and looks up the
     * part's row by url. A part marked downloaded is fetched again only when its stored edition,
     * after the subtraction below, is older than the part's current edition; otherwise it is
     * recorded as 100. Parts with no row, or not marked downloaded, always start a download.
     */
    private void downloadPart(Books books, long bookId, final Map<String, Integer> progressMap, int allSize, Parts part) {
        String url = getDownloadUrl(part, books.getCbk6Book(), books.getOriginalId());
        String savePath = getDownloadFilePath(books, part);
        DebugLog.d("url:" + url + ",savePath:" + savePath);
        long taskId = getDownloadTaskId(url, savePath);
        DebugLog.d("taskId:" + taskId);
        DebugLog.d(DownloadDBUtils.getInstance().queryModelsByBookId(bookId).toString());
        JrDownloadModel downloadModel = DownloadDBUtils.getInstance().queryByUrl(url);
        if (downloadModel != null) {
            DebugLog.d("downloadModel:" + downloadModel);
            boolean downloadYes = downloadModel.getDownload() == 1;
            if (downloadYes) {
                long edition = downloadModel.getEdition() - Math.abs(downloadModel.getId());
                if (edition < part.getEdition()) {
                    startPartDownload(taskId, bookId, savePath, url, part, allSize, progressMap);
                } else {
                    progressMap.put(url, 100);
                }
                return;
            }
        }

        startPartDownload(taskId, bookId, savePath, url, part, allSize, progressMap);
    }

    /**
     * Only the first part (_1.zip) or a whole cbk6 zip opens the book. The broadcast carries the
     * int book id, and a true result tells unZip's handler not to post a page-update event.
     */
    private boolean checkFirstPartAndOpen(int bookId, String savePath) {
        DebugLog.d("savePath:" + savePath);
        if (savePath.endsWith("_1.zip") || savePath.endsWith(".cbk6.zip")) {
            DebugLog.d("OpenBookEvent");
            Intent intent = new Intent();
            intent.setAction("com.telvolia.action.open.book");
            intent.putExtra("bookId", bookId);
            deliverBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * Sets an explicit receiver class in this package, so the broadcast is delivered to that
     * receiver only.
     */
    private void deliverBroadcast(Intent intent) {
        Context context = SuperApplication.newInstance().getApplicationContext();
        intent.setClassName(context, "com.telvolia.broadcast.OpenBookBroadcastReceiver");
        SuperApplication.newInstance().sendBroadcast(intent);
    }

    /**
     * The row is written as not downloaded before the task starts, so completed can flip it to 1.
     * The map gets 0 so that the book's average counts this part from the start.
     */
    private void startPartDownload(long taskId, long bookId, String savePath, String url, Parts part, int allSize, Map<String, Integer> progressMap) {
        saveToDb(taskId, bookId, savePath, url, part, allSize);
        progressMap.put(url, 0);

        BaseDownloadTask task = createDownloadTask(url, savePath);
        // The tag carries the book id as an Integer, which the listener casts back with (int).
        // bookId must fit in an int, since Integer.valueOf parses its decimal string and throws
        // NumberFormatException otherwise.
        task.setTag(Integer.valueOf(String.valueOf(bookId)));
        task.start();
        // Stored after start under the url, replacing any earlier task held for the same url.
        mTasks.put(url, task);

    }

    /**
     * The row id is the FileDownloader task id, and zipCount records how many parts the book has.
     * insertOrReplace lets re-queuing a part overwrite its earlier row and reset download to 0.
     */
    private void saveToDb(long taskId, long bookId, String savePath, String url, Parts part, int allSize) {
        JrDownloadModel downloadModel = new JrDownloadModel();

        downloadModel.setId(taskId);
        downloadModel.setBookId(bookId);
        downloadModel.setPath(savePath);
        downloadModel.setUrl(url);
        downloadModel.setCode(part.getCode());
        // The stored edition is the part's edition plus the absolute task id. For example, part
        // edition 3 with task id -120 is stored as 123. downloadPart takes the task id off again
        // before comparing with part.getEdition() to decide whether a finished part is fetched again.
        downloadModel.setEdition((long) part.getEdition() + Math.abs(taskId));
        downloadModel.setZipCount(allSize);
        downloadModel.setDownload(0);
        DownloadDBUtils.getInstance().insertOrReplace(downloadModel);
    }


    /**
     * FileDownloader derives the id from url and path, so the same part in the same folder always
     * maps to the same id.
     */
    private long getDownloadTaskId(String url, String savePath) {

        return FileDownloadUtils.generateId(url, savePath);
    }

    private BaseDownloadTask createDownloadTask(String url, String savePath) {
        return createDownloadTask(url, savePath, new JrFileDownloadListener());
    }

    /**
     * The cbk6 zip location is used only when the book is cbk6 and its original id is in the
     * access-test set. Every other book uses the normal zip location for the part's uri.
     */
    private String getDownloadUrl(Parts part, boolean is_cbk6_book, String originalId) {
        String url;
        if (is_cbk6_book && AccessTestManager.getInstance().isAccessTestBook(originalId)) {
            url = ConfigUtils.getCbk6ZipFile(part.getUri());
        } else {
            url = ConfigUtils.getZipFile(part.getUri());
        }
        return url;
    }

    /**
     * Takes the file name, with its leading slash, from the part uri: folder /x/123 and uri
     * a/b/123_1.zip give /x/123/123_1.zip. The uri must contain '/', because substring(-1) throws
     * otherwise.
     */
    private String getDownloadFilePath(Books books, Parts part) {
        String uri = part.getUri();
        String zipName = uri.substring(uri.lastIndexOf("/"));
        String folderPath = bookZipPath(books);

        return folderPath + zipName;
    }


    /**
     * The read source comes from the book, or from its BookSub when the book's own value is empty.
     * getBookPath then picks the folder from it.
     */
    public String bookZipPath(Books books) {
        DebugLog.d(books.toString());
        String readSource = books.getReadSource();
        if (TextUtils.isEmpty(readSource)) {
            BookSub bookSub = books.getBookSub();
            if (bookSub != null) {
                readSource = bookSub.getReadSource();
            }
            DebugLog.d("readSource:" + readSource);
        }
        DebugLog.d("readSource:" + readSource);
        return getBookPath(readSource, books.getOriginalId());
    }

    /**
     * Removes FileDownloader's record and partial file for this task's id and target path.
     */
    private void clearTask(BaseDownloadTask task) {
        FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
    }

    /**
     * Extraction runs on the io scheduler and the result is handled on the main thread. The zip is
     * deleted only after a successful extraction. A failed extraction emits nothing and marks the
     * part as not downloaded, as onError does for errors.
     */
    private void unZip(final int bookId, final String filePath, final String targetDir) {
        DebugLog.d("completed filePath:" + filePath + ",targetDir:" + targetDir);
        Observable.create((ObservableOnSubscribe<BookZipBean>) emitter -> {

            // ZipUtils fills pageList with the extracted page names. The list is only logged in
            // onNext.
            ArrayList<String> pageList = new ArrayList<>();
            if (ZipUtils.unZip(filePath, targetDir, pageList)) {

                BookZipBean bookZipBean = new BookZipBean();
                bookZipBean.setBookPath(filePath);
                bookZipBean.setPages(pageList);
                // Emitted before the zip is deleted. The main-thread handler only reads the path
                // string, so the deletion afterwards does not affect it.
                emitter.onNext(bookZipBean);

                DebugLog.d(String.format("解压完成，删除文件%s", filePath));
                File file = new File(filePath);
                if (file.exists()) {
                    boolean delete = file.delete();
                    DebugLog.d("解压完成 是否删除成功:" + delete);
                }
            } else {
                DebugLog.d(String.format("解压失败，删除文件%s", filePath));
                // Runs on the io thread. No onNext follows, so neither the open broadcast nor a
                // page event is sent for this part.
                markPartNotDownloaded(bookId, filePath);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookZipBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookZipBean o) {
                        DebugLog.d("通知打开阅读器或者刷新页面：" + o);
                        String bookPath = o.getBookPath();
                        // The first part opens the reader. Any later part posts a sticky
                        // BookPageUpdateEvent with flag 998 and the original id parsed from the
                        // zip's parent folder name.
                        if (!checkFirstPartAndOpen(bookId, bookPath)) {
                            BookPageUpdateEvent event = new BookPageUpdateEvent();
                            event.setFlag(998);
                            event.setBookId(getBookOriginalId(filePath));
                            DebugLog.d("记录的页码名称:" + o.getPages().toString());

                            EventBus.getDefault().postSticky(event);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Same handling as a failed extraction: the row goes back to not
                        // downloaded.
                        markPartNotDownloaded(bookId, filePath);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Matches rows by stored path, so only the failed zip's row goes back to 0. isBookDownload
     * then reports the book as incomplete, and a later downloadPart fetches that part again.
     */
    private void markPartNotDownloaded(long bookId, String filePath) {
        for (JrDownloadModel model : DownloadDBUtils.getInstance().queryModelsByBookId(bookId)) {
            if (filePath.equals(model.getPath())) {
                DownloadDBUtils.getInstance().updateDownloadStatus(model.getId(), model.getUrl(), 0);
            }
        }
    }

    /**
     * Parses the parent folder name of the path as the original id, with dots removed:
     * /a/.123/x.zip gives 123. A name that is not an integer, or a path without '/', makes the
     * parsing throw, and 0 is returned.
     */
    private int getBookOriginalId(String path) {

        try {
            String substring = path.substring(0, path.lastIndexOf("/"));
            String originalId = substring.substring(substring.lastIndexOf("/") + 1).replace(".", "").trim();
            return Integer.parseInt(originalId);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Recomputes every tracked book, not only the one whose task reported. It holds the same class
     * lock that realDownloadBook uses for registration.
     */
    private void notifyProgressRefresh() {
        synchronized (JrBookDownloadManager.class) {
            for (int i = 0; i < mDownloadProgressMap.size(); i++) {
                //根据bookId获取Books
                int bookId = mDownloadProgressMap.keyAt(i);
                Map<String, Integer> progressMap = mDownloadProgressMap.valueAt(i);

                if (progressMap != null) {
                    notifySingleRefresh(bookId, progressMap);
                }

            }
        }
    }


    private void notifySingleRefresh(int bookId, Map<String, Integer> progressMap) {
        // Averages the part percentages: parts at 100, 50 and 0 give 150 over 300, so 0.5,
        // intProgress 50 and processF 50.0. processF keeps one decimal by truncation, so 0.4567
        // gives 45.6. An empty map gives 0/0, which is NaN in float and casts to 0, so it is
        // handled as waiting.
        int progressTotal = 0;
        for (String url : progressMap.keySet()) {
            Integer progress = progressMap.get(url);
            if (progress != null) {
                progressTotal = progressTotal + progress;
            }
        }
        float floatProgress = (float) progressTotal / (progressMap.size() * 100);
        int intProgress = (int) (floatProgress * 100);
        float processF = ((int) (floatProgress * 1000)) / 10f;

        Books book = mDownloadBooks.get(bookId);
        // At 0 the book is recorded in mWaitBooks. Between 0 and 100 it is taken out again. At 100
        // two events (Status_DownloadProgress then Status_DownloadOK) are posted and every
        // registration for the book is dropped, so later callbacks for it find no progress map.
        if (intProgress == 0) {
            Books books = mWaitBooks.get(bookId);
            if (books == null) {
                mWaitBooks.put(bookId, book);
            }
            refreshProcess(Constants.Status_WaitToDownload, processF, intProgress, book);
        } else if (intProgress == 100) {
            refreshProcess(Constants.Status_DownloadProgress, processF, intProgress, book);
            refreshProcess(Constants.Status_DownloadOK, processF, intProgress, book);
            mDownloadProgressMap.remove(bookId);
            mDownloadBooks.remove(bookId);
            removeTasks(book);
        } else {
            refreshProcess(Constants.Status_DownloadProgress, processF, intProgress, book);
            try {
                mWaitBooks.remove(bookId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Rebuilds the part urls through setDownloadPartUrl and getAllParts. Each task stored under
     * the url that startPartDownload used is paused and forgotten.
     */
    private void removeTasks(Books book) {
        if (book == null) {
            return;
        }
        book.setDownloadPartUrl(book);
        List<Parts> parts = book.getAllParts();
        for (Parts part : parts) {
            String url = getDownloadUrl(part, book.getCbk6Book(), book.getOriginalId());
            BaseDownloadTask task = mTasks.get(url);
            if (task != null) {
                task.pause();
            }
            mTasks.remove(url);
        }
    }

    /**
     * A fully downloaded book is never waiting. Offline, any registered book counts as waiting;
     * online, only a book last seen at 0 percent in mWaitBooks does.
     */
    public boolean isBookWaitingForDownload(int bookId) {
        boolean bookDownload = isBookDownload(bookId);
        if (bookDownload) {
            return false ;
        }
        if (!TDevice.isNetworkConnected(SuperApplication.newInstance().getApplicationContext())
                && mDownloadBooks.get(bookId) != null) {
            return true;
        }
        Books books = mWaitBooks.get(bookId);
        DebugLog.d("是否在等待队列中：" + (books != null));

        return books != null;
    }

    /**
     * Only a book recorded in mWaitBooks, last seen at 0 percent, is cancelled. A cancel status
     * event is posted first, then both registrations are dropped and its tasks are paused. Its
     * progress map stays, and any exception is logged and swallowed.
     */
    public void cancelBookDownload(final Books book) {
        try {
            if (mWaitBooks != null) {
                long longBookId = book.getBookId();
                int bookId = (int) longBookId;
                Books mDownloadBook = mWaitBooks.get(bookId);
                DebugLog.d("取消下载");
                if (mDownloadBook != null) {
                    refreshProcess(Constants.Status_cancelDownload, 0, 0, mDownloadBook);
                    mWaitBooks.remove(bookId);
                    mDownloadBooks.remove(bookId);
                    Books book1 = mWaitBooks.get(bookId);
                    DebugLog.d("取消下载成功:" + (book1 == null));
                    removeTasks(mDownloadBook);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Events for a book that already counts as downloaded are dropped unless the percentage is
     * 100, so a finished book is not shown as waiting or in progress again. EventBus keeps the
     * last sticky event, so a subscriber that registers later still gets it.
     */
    private void refreshProcess(int status, float processF, int intProgress, Books book) {
        if (book == null) {
            return;
        }
        boolean bookDownloaded = JrBookDownloadManager.isBookDownloaded(book.getBookId(), book.getOriginalId(), book.getReadSource());
        if (bookDownloaded && intProgress != 100) {
            return;
        }
        ProgressEvent progressEvent = new ProgressEvent(ProgressEvent.refreshProcess);
        progressEvent.process = intProgress;
        progressEvent.processF = processF;
        progressEvent.bookId = book.getBookId();
        progressEvent.bookOriginalId = SafelyValueConvertUtil.string2Long(book.getOriginalId());
        progressEvent.status = status;
        progressEvent.book = book;
        EventBus.getDefault().postSticky(progressEvent);
    }


    /**
     * True only when the book is in mDownloadBooks. The null and size checks only short-cut the
     * lookup.
     */
    public boolean isBookDownloading(int bookId) {

        return !(mDownloadBooks == null || mDownloadBooks.size() == 0 || mDownloadBooks.get(bookId) == null);
    }

    /**
     * Pauses all FileDownloader tasks, then drops every registration, progress map and stored
     * task. pauseAllDownload runs before mTasks is cleared, so it still sees the tasks. Afterwards
     * resumeAllDownload has nothing to resume, and listener callbacks find no map.
     */
    public void pauseDownload() {
        FileDownloader.getImpl().pauseAll();
        if (mDownloadBooks != null)
            mDownloadBooks.clear();
        if (mDownloadProgressMap != null) {
            mDownloadProgressMap.clear();
        }
        pauseAllDownload();
        if (mTasks != null) {
            mTasks.clear();
        }
        if (mWaitBooks != null) {
            mWaitBooks.clear();
        }

    }

    /**
     * A paused book is one that is not registered but is still present in mWaitBooks.
     */
    public boolean isBookDownloadPaused(int bookId) {
        if (isBookDownloading(bookId)) {
            return false;
        }
        return mWaitBooks.get(bookId) != null;
    }

    /**
     * 暂停所有下载任务
     */
    public void pauseAllDownload() {
        DebugLog.d("暂停所有下载任务");
        // Iterates a live key view of the concurrent map, which does not throw if entries change
        // during the loop.
        Set<String> taskKeys = mTasks.keySet();
        for (String key : taskKeys) {
            BaseDownloadTask task = mTasks.get(key);
            if (task != null) {
                task.pause();
            }
        }
    }

    /**
     * 恢复下载任务
     */
    public void resumeAllDownload() {
        DebugLog.d("恢复下载任务");
        Set<String> taskKeys = mTasks.keySet();
        for (String key : taskKeys) {
            BaseDownloadTask task = mTasks.get(key);
            if (task != null) {
                // reuse resets the task's status so that start is allowed to run it again.
                task.reuse();
                task.start();
            }
        }
    }

    /**
     * One listener type shared by every part task. It finds the book through the tag set in
     * startPartDownload and skips the map update for books whose map is gone, for example after
     * pauseDownload.
     */
    private class JrFileDownloadListener extends FileDownloadListener {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            String taskUrl = task.getUrl();
            DebugLog.v("准备下载 taskUrl:" + taskUrl);
            int bookId = (int) task.getTag();
            Map<String, Integer> progress = mDownloadProgressMap.get(bookId);
            if (progress != null) {
                String url = task.getUrl();
                progress.put(url, 0);
                notifyProgressRefresh();
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Percentage of this part's bytes, truncated: 512 of 2048 bytes gives 25.
            float v = soFarBytes / (float) totalBytes;
            int progress = (int) (v * 100);
            int bookId = (int) task.getTag();
            Map<String, Integer> map = mDownloadProgressMap.get(bookId);
            if (map != null) {
                String url = task.getUrl();
                map.put(url, progress);
                notifyProgressRefresh();
            }

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            String taskUrl = task.getUrl();
            String path = task.getPath();
            DebugLog.d("taskUrl:" + taskUrl + ",path:" + path + ",targetFilePath:" + task.getTargetFilePath());
            // The row is marked downloaded before extraction. A failed unZip sets it back to 0
            // through markPartNotDownloaded.
            DownloadDBUtils.getInstance().updateDownloadStatus(task.getId(), task.getUrl(), 1);
            //更新
            int bookId = (int) task.getTag();
            Map<String, Integer> map = mDownloadProgressMap.get(bookId);
            if (map != null) {
                map.put(taskUrl, 100);
            }
            // Runs even without a map for this book, so every other tracked book is still
            // refreshed.
            notifyProgressRefresh();
            // The zip is extracted into its own folder, the part of the path before the last '/'.
            String targetDir = path.substring(0, path.lastIndexOf("/"));
            unZip(bookId, path, targetDir);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            DebugLog.d("taskUrl:" + task.getUrl());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Context context = SuperApplication.newInstance().getApplicationContext();
            // When offline, the book is reported with Status_WaitToDownload and all known tasks are
            // paused, not retried.
            if (!TDevice.isNetworkConnected(context)) {
                ToastUtils.showToast(context, "网络连接失败", ToastUtils.LONG);
                Books book = mDownloadBooks.get((int) task.getTag());
                refreshProcess(Constants.Status_WaitToDownload, 0, 0, book);
                pauseAllDownload();
                return;
            }
            String message = e.getMessage();
            DebugLog.e("下载失败 taskUrl:" + task.getUrl() + " ,error:" + message);
            // An error answer from the server (a 404 or any other code) leaves the task stopped, and
            // no event is posted for it.
            if (e instanceof FileDownloadHttpException || !TextUtils.isEmpty(message) && message.contains("404 Not Found]")) {
                return;
            }
            // A clash with another task on the same file pauses this task without a retry.
            if (!TextUtils.isEmpty(message) && message.contains("There is an another running task")) {
                task.pause();
                return;
            }
            // A storage length of 0 or less is taken as no space left. It leads to a toast and a
            // sticky SDLackEvent, and the task is not restarted.
            long dirLength = com.telvolia.corelib.util.FileUtils.getDirLength(StorageUtils.getExternalStorageDirPath(context));

            if (dirLength <= 0) {
                ToastUtils.showToast(context, "存储空间不足", ToastUtils.LONG);
                EventBus.getDefault().postSticky(new SDLackEvent());
                return;
            }


            // Any other error resets and restarts the same task at once, each time an error
            // reaches this point.
            task.reuse();
            task.start();

        }

        @Override
        protected void warn(BaseDownloadTask task) {
            DebugLog.d("taskUrl:" + task.getUrl());
        }


    }

}
