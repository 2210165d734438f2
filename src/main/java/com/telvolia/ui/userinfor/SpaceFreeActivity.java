/*
 * Shows how much storage downloaded books, audio files and AR data use, and lets the user clear
 * each of them. initData sizes each directory on an IO thread with RxJava and writes the formatted
 * label on the main thread. Each clear action first checks the shared isDeleting flag and the
 * label's current text. It then shows a LoadToast through deleteShowAnim, deletes on an IO thread,
 * and in onComplete clears the flag, marks the toast a success and rebuilds that label. The
 * selective-delete screen is opened for a result, and its return calls initData again to refresh
 * all three labels.
 */
package com.telvolia.ui.userinfor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.ar.ARResourceManager;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.ProgressEvent;
import com.telvolia.util.FileUtil;
import com.telvolia.util.UIHelper;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.regex.Pattern;

import net.steamcrafted.loadtoast.LoadToast;

import telvolia.kids_iread.R;

/**
 * 空间整理界面
 */
public class SpaceFreeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the selective-delete screen; onActivityResult matches only on this value,
     * not on the result code.
     */
    public static int REQUEST_CODE_REFRESH_SPACE = 100;

    /** "0B" as a whole number in a size label: "0B" but not "10B". */
    private static final Pattern ZERO_SIZE = Pattern.compile("(^|\\D)0B");

    private ImageView ivTitleBarBack;
    private TextView tv_clear_allCache,tv_allCacheSize,tv_select_delete;
    private TextView tv_clear_audioCache, tv_audioCache;
    private TextView tv_clear_ARCache, tv_ARCache;

    /**
     * Shared by all three clear actions, so only one deletion runs at a time. deleteShowAnim sets
     * it and each onComplete clears it.
     */
    private boolean isDeleting = false;//是否正在删除
    /**
     * Replaced by every deleteShowAnim call, so each onComplete marks the most recently created
     * toast as a success.
     */
    private LoadToast deleteToast = null;


    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.user_free_space);
        StatusBarUtil.immersive(this,getResources().getColor(R.color.blue_727CCA));
    }


    @Override
    public void initView() {
        ivTitleBarBack = (ImageView) findViewById(R.id.iv_back);
        ivTitleBarBack.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.set_account_rel);

        tv_clear_allCache = (TextView) findViewById(R.id.tv_clear_allCache);
        tv_allCacheSize = (TextView) findViewById(R.id.tv_allCacheSize);
        tv_select_delete = (TextView) findViewById(R.id.tv_select_delete);


        tv_clear_audioCache = (TextView) findViewById(R.id.tv_clear_audioCache);
        tv_audioCache = (TextView) findViewById(R.id.tv_audioCache);

        tv_clear_ARCache = (TextView) findViewById(R.id.tv_clear_ARCache);
        tv_ARCache = (TextView) findViewById(R.id.tv_ARCache);

    }

    @Override
    public void initData() {
        // The three size reads run independently, so the labels may fill in any order.
        // onActivityResult also calls this method to refresh every label.
        showBookSpaceSizeView();

        showAudioSpaceSizeView();

        showARSpaceSizeView();

    }

    @Override
    public void setListener() {
        ivTitleBarBack.setOnClickListener(this);
        tv_clear_allCache.setOnClickListener(this);
        tv_select_delete.setOnClickListener(this);

        tv_clear_audioCache.setOnClickListener(this);

        tv_clear_ARCache.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear_allCache://清除所有书籍
                // Ignored while any deletion is running, or when the label shows "0B" as a whole
                // number, which is what an empty directory formats to.
                if(isDeleting || ZERO_SIZE.matcher(tv_allCacheSize.getText()).find()){
                    return;
                }
                // Hidden until the deletion's onComplete shows it again; clearBookCache also hides
                // it.
                tv_clear_allCache.setVisibility(View.INVISIBLE);
                clearBookCache();

                baiduMtjOnEvent("CS_main","设置-清理空间");
                baiduMtjEventStart("CS_main","设置-清理空间");
                break;
            // Deletion of single items happens on the detail screen; when it returns,
            // onActivityResult recomputes the sizes.
            case R.id.tv_select_delete:
                UIHelper.showFreeSpaceDetialActivity(context,REQUEST_CODE_REFRESH_SPACE);
                break;

            case R.id.tv_clear_audioCache://清除所有语音资源
                // Same guard as for books; clearAudioCache hides this button itself.
                if(isDeleting || ZERO_SIZE.matcher(tv_audioCache.getText()).find()){
                    return;
                }
                clearAudioCache();
                break;

            case R.id.tv_clear_ARCache://清除所有AR数据
                if(isDeleting || ZERO_SIZE.matcher(tv_ARCache.getText()).find()){
                    return;
                }
                clearARCache();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled return, triggers a full recount of all three
        // directories.
        if(requestCode == REQUEST_CODE_REFRESH_SPACE){
            DebugLog.d("REQUEST_CODE_REFRESH_SPACE.......");
            initData();
        }
    }

    /**
     * Walks the book download directory off the main thread and sets the label when the result
     * arrives. The source emits one value and never completes. showBookSpaceSize catches its own
     * exceptions, so a failed read yields an empty label rather than reaching onError.
     */
    private void showBookSpaceSizeView() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(showBookSpaceSize()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Guards the label field before writing to it, because the result is
                        // delivered asynchronously.
                        if (tv_allCacheSize != null) {
                            tv_allCacheSize.setText(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same pipeline as showBookSpaceSizeView, but for the MP3 download directory.
     */
    private void showAudioSpaceSizeView() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(showAudioSpaceSize()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (tv_audioCache != null) {
                            tv_audioCache.setText(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showARSpaceSizeView() {
        // When the AR config status is off, the AR label and its clear button are removed from the
        // layout and no directory walk runs. Because the button is gone, clearARCache cannot be
        // reached.
        if (!ConfigUtils.getARStatus()) {
            tv_clear_ARCache.setVisibility(View.GONE);
            tv_ARCache.setVisibility(View.GONE);
            return;
        }
        Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(showARSpaceSize()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (tv_ARCache != null) {
                            tv_ARCache.setText(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the book label from the download directory size. Chinese locales put the text before
     * the size, as in text then "1.50MB"; other locales use "1.50MB", a space, then the text. If
     * the size read throws, the text built so far is returned, possibly an empty string. An empty
     * label does not match ZERO_SIZE, so the clear click is not blocked.
     */
    private String showBookSpaceSize() {
        StringBuilder sb = new StringBuilder();
        try {
            String localPath = FileUtil.getBookDownloadPath();
            String sizeStr = sizeUnitTransform(FileUtil.getDirSize(new File(localPath)));

            if (TDevice.isZh(context)) {    //中文
                sb.append(context.getString(com.fenvolin.R.string.set_account_sapce_tv_bottom));
                sb.append(sizeStr);
            } else {
                sb.append(sizeStr);
                sb.append(" ");
                sb.append(context.getString(com.fenvolin.R.string.set_account_sapce_tv_bottom));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Same layout rules as showBookSpaceSize, applied to the MP3 download path with the audio
     * string resource.
     */
    private String showAudioSpaceSize() {
        StringBuilder sb = new StringBuilder();
        try {
            String localPath = com.telvolia.readUtil.FileUtil.getMp3DownloadPath();
            String sizeStr = sizeUnitTransform(FileUtil.getDirSize(new File(localPath)));

            if (TDevice.isZh(context)) {    //中文
                sb.append(context.getString(R.string.set_account_sapce_tv_audio));
                sb.append(sizeStr);
            } else {
                sb.append(sizeStr);
                sb.append(" ");
                sb.append(context.getString(R.string.set_account_sapce_tv_audio));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return sb.toString();
    }

    private String showARSpaceSize() {
        StringBuilder sb = new StringBuilder();
        try {
            String localPath = ARResourceManager.getArFileDirPath();
            String sizeStr = sizeUnitTransform(FileUtil.getDirSize(new File(localPath)));
            // The AR label uses fixed Chinese text for every locale, with the size appended
            // directly after it.
            sb.append("AR数据已占用设备空间");
            sb.append(sizeStr);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Deletes every downloaded book, then resets the book download state in the database and in
     * the download manager.
     */
    private void clearBookCache() {
        tv_clear_allCache.setVisibility(View.INVISIBLE);
        deleteShowAnim(getString(com.fenvolin.R.string.set_account_sapce_tving));
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            try {
                String rootPath = FileUtil.getBookDownloadPath();
                File rootFile = new File(rootPath);
                // For each entry in the download root, the code deletes the entry's contents and
                // posts a delete-status ProgressEvent for that book. postSticky keeps the last
                // event, so a subscriber that registers later still receives it.
                if (rootFile.isDirectory()) {
                    String[] books = rootFile.list();
                    for (String bookDirFullPath : books) {
                        FileUtils.deleteAllInDir(rootPath + "/" + bookDirFullPath);
                        // The book id is the entry name with its dots removed; for example,
                        // "12.34" becomes "1234" before it is converted to a long.
                        String bookId = bookDirFullPath.replace(".", "");
                        ProgressEvent event = new ProgressEvent(ProgressEvent.refreshProcess);
                        event.bookOriginalId = SafelyValueConvertUtil.string2Long(bookId);
                        event.status = Constants.Status_delete;
                        EventBus.getDefault().postSticky(event);
                    }
                }
                // After the per-book loop, this call also clears anything else left directly in
                // the root.
                FileUtils.deleteAllInDir(rootPath);// 清空目录

                // The database and download manager are reset only after the files are gone. If an
                // earlier step throws, these two calls are skipped.
                BookDbUtils.updateAllDownloadStatus();
                JrBookDownloadManager.getInstance().clearAllDownloadBooks();
                emitter.onComplete();
            } catch (Exception e) {
                // Completes even on failure, so onComplete still clears isDeleting and shows the
                // button again; onError is never signalled.
                emitter.onComplete();
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        try {
                            isDeleting = false;
                            if(deleteToast != null)
                                deleteToast.success();
                            // Recomputes the size on the main thread, inside onComplete, rather
                            // than through showBookSpaceSizeView.
                            tv_allCacheSize.setText(showBookSpaceSize());
                            tv_clear_allCache.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes only the contents of the MP3 download directory; unlike clearBookCache, it posts no
     * events and updates no stored state.
     */
    private void clearAudioCache() {
        tv_clear_audioCache.setVisibility(View.INVISIBLE);
        deleteShowAnim(getString(com.fenvolin.R.string.set_account_sapce_tving_audio));
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            try {
                String rootPath = com.telvolia.readUtil.FileUtil.getMp3DownloadPath();
                FileUtils.deleteAllInDir(rootPath);
                emitter.onComplete();
            } catch (Exception e) {
                // As in clearBookCache, a failure still completes, so the flag and the button are
                // restored.
                emitter.onComplete();
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        try {
                            isDeleting = false;
                            if(deleteToast != null)
                                deleteToast.success();
                            tv_audioCache.setText(showAudioSpaceSize());
                            tv_clear_audioCache.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears the AR file directory and then ARResourceManager's download status. If the delete
     * throws, the status reset is skipped, but the stream still completes.
     */
    private void clearARCache() {
        tv_clear_ARCache.setVisibility(View.INVISIBLE);
        // Uses fixed Chinese text for the toast, unlike the book and audio actions, which take
        // theirs from string resources.
        deleteShowAnim("清除AR缓存中");
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            try {
                String rootPath = ARResourceManager.getArFileDirPath();
                FileUtils.deleteAllInDir(rootPath);
                ARResourceManager.clearDownloadStatus();
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onComplete();
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        try {
                            isDeleting = false;
                            if(deleteToast != null)
                                deleteToast.success();
                            tv_ARCache.setText(showARSpaceSize());
                            tv_clear_ARCache.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets isDeleting before the deletion is subscribed, which closes the onClick guard for all
     * three buttons. Each call creates a new toast, offset downward by 300 through its
     * translationY.
     */
    private void deleteShowAnim(String showWord) {
        isDeleting = true;
        deleteToast = new LoadToast(this);
        deleteToast.setText(showWord);
        deleteToast.setTranslationY(300);
        deleteToast.show();
    }

    /**
     * Converts bytes with whole-number division at each step. Below 1024 it returns bytes, so 0
     * gives "0B", which matches the ZERO_SIZE guard. Below 1 MiB it returns truncated KB, so 1500
     * gives "1KB". Below 1 GiB it returns MB with two decimals taken from whole KB: 1,572,864
     * gives 1536 KB, then 153600/1024 = 150, which is "1.50MB". At 1 GiB or more, GB is computed
     * from whole MB, so any partial MB is dropped.
     */
    public String sizeUnitTransform(long size) {
        if (size < 1024) {
            return size + "B";
        }

        long tempSize = size / 1024;
        if (tempSize < 1024) {
            return tempSize + "KB";
        }

        long mbSize = tempSize / 1024;
        if (mbSize < 1024) {
            // 保留两位小数
            tempSize = tempSize * 100;
            tempSize /= 1024;
            // Pads a hundredths value below 10 with a zero, so 101 hundredths prints as "1.01" and
            // not "1.1".
            return (tempSize / 100) + "." + (tempSize % 100 < 10 ? "0" : "") + (tempSize % 100) + "MB";
        }

        // Uses the same hundredths method one unit higher; for example, mbSize 1536 gives
        // 153600/1024 = 150, which is "1.50GB".
        tempSize = mbSize * 100 / 1024;
        return (tempSize / 100) + "." + (tempSize % 100 < 10 ? "0" : "") + (tempSize % 100) + "GB";
    }
}
