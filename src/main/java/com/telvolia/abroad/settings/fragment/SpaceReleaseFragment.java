/*
 * Reports and frees local storage used by downloaded books and audio. initData starts three jobs
 * on the io scheduler: one measures the book folder, one the combined record and mp3 folders, and
 * one device storage. Each posts its text, or the usage bar, on the main thread. Tapping a clear
 * button wipes the matching folders in the background behind a LoadToast, then re-measures and
 * refreshes the labels and bar. The isDeleting flag is raised when the toast is shown and lowered
 * when either clear completes, which blocks a second clear while one runs; the third button opens
 * BookSpaceReleaseFragment.
 */
package com.telvolia.abroad.settings.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.abroad.settings.bean.SizeBean;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.util.FileUtil;
import com.telvolia.util.MemorySpaceCheck;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentSpaceReleaseBinding;

public class SpaceReleaseFragment extends BaseFragment {
    private FragmentSpaceReleaseBinding mBinding;

    /**
     * Shared by both clear actions, so a running book clear also blocks an audio clear and the
     * reverse.
     */
    private boolean isDeleting = false;

    /**
     * Created on the first clear and reused afterwards; later clears only change its text.
     */
    private LoadToast deleteToast;

    @Override
    protected View setRootView() {
        mBinding = FragmentSpaceReleaseBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        mBinding.tvClearAllBooks.setOnClickListener(this::onClick);
        mBinding.tvSelectedBookDelete.setOnClickListener(this::onClick);
        mBinding.tvClearAllAudios.setOnClickListener(this::onClick);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each of the three loads gets its own io subscription, so the labels can fill in any
        // order.
        showBookSpaceSizeView();
        showAudioSpaceSizeView();
        showSpaceView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected_book_delete:
                FragmentActivity activity = getActivity();
                // Outside SettingsActivity a tap on this button does nothing.
                if (activity instanceof SettingsActivity) {
                    SettingsActivity settingsActivity = (SettingsActivity) activity;
                    BookSpaceReleaseFragment bookSpaceReleaseFragment = new BookSpaceReleaseFragment();
                    settingsActivity.jumpFragment(bookSpaceReleaseFragment, true);
                }
                break;
            case R.id.tv_clear_all_audios:
                if (!isDeleting) {
                    // A clear starts only when the displayed size text does not contain "0B" as a
                    // whole number, which sizeUnitTransform produces for a size of 0. Taps during
                    // a running clear are ignored.
                    if (!mBinding.tvAllAudiosSize.getText().toString().matches("(?s).*(^|\\D)0B.*")) {
                        clearAudioCache();
                    }
                }
                break;
            case R.id.tv_clear_all_books:
                // Same gate as for audio, applied to the book size label.
                if (!isDeleting) {
                    if (!mBinding.tvAllBooksSize.getText().toString().matches("(?s).*(^|\\D)0B.*")) {
                        clearBookCache();
                    }
                }
                break;
        }
    }

    private void showBookSpaceSizeView() {
        // Measures on an io thread and sets the label on the main thread. The empty onError drops
        // failures and leaves the label as it was.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(getBookSpaceSize());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String bookSpaceSize) {
                        mBinding.tvAllBooksSize.setText(bookSpaceSize);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showAudioSpaceSizeView() {
        // Same pattern as showBookSpaceSizeView, writing the combined audio size label.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(getAudioSpaceSize());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String audioSpaceSize) {
                        mBinding.tvAllAudiosSize.setText(audioSpaceSize);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showSpaceView() {
        Observable.create(new ObservableOnSubscribe<SizeBean>() {
            @Override
            public void subscribe(ObservableEmitter<SizeBean> emitter) throws Exception {
                // Both sizes come from MemorySpaceCheck with the same argument and travel together
                // in one SizeBean.
                double totalSize = MemorySpaceCheck.getSDTotalSize(4);
                double availableSize = MemorySpaceCheck.getSDAvailableSize(4);
                emitter.onNext(new SizeBean(totalSize, availableSize));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SizeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SizeBean sizeBean) {
                        try {
                            double totalSize = sizeBean.getTotalSize();
                            double availableSize = sizeBean.getAvailableSize();
                            // Sizes are printed as raw double values followed by "GB".
                            if (isZh) {
                                mBinding.tvSpaceInfo.setText("总存储空间：" + totalSize + "GB" + "/" + "可用空间：" + availableSize + "GB");
                            } else {
                                mBinding.tvSpaceInfo.setText("Total storage:" + totalSize + "GB" + "/" + "Available:" + availableSize + "GB");
                            }
                            // Used share in percent, truncated by the int cast: total 64 and
                            // available 16 give (48 / 64) * 100 = 75. If total is 0, the double
                            // division yields NaN and the cast gives 0 rather than throwing.
                            double progress = ((totalSize - availableSize) / totalSize) * 100;
                            mBinding.pbProgress.setProgress((int) progress);
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Builds the label from the size of the book download folder. With isZh the label text comes
     * first; otherwise the size comes first, then a space and the label. If anything throws,
     * whatever was appended so far is returned, which is "" when the failure happens before
     * formatting.
     */
    private String getBookSpaceSize() {
        StringBuilder stringBuilder = new StringBuilder();

        long size = 0;
        try {
            String bookDownloadPath = FileUtil.getBookDownloadPath();
            size = FileUtil.getDirSize(new File(bookDownloadPath));
            String s = sizeUnitTransform(size);
            if (isZh) {
                stringBuilder.append(getString(com.fenvolin.R.string.set_account_sapce_tv_bottom));
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s);
                stringBuilder.append(" " + getString(com.fenvolin.R.string.set_account_sapce_tv_bottom));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Adds the record and mp3 folder sizes before formatting, so the label shows their sum: 700
     * and 400 bytes give sizeUnitTransform(1100), which is "1KB".
     */
    private String getAudioSpaceSize() {
        StringBuilder stringBuilder = new StringBuilder();
        long size = 0;
        try {
            String recordDownloadPath = com.telvolia.readUtil.FileUtil.getRecordDownloadPath();
            size = FileUtil.getDirSize(new File(recordDownloadPath));

            String mp3DownloadPath = com.telvolia.readUtil.FileUtil.getMp3DownloadPath();
            size = size + FileUtil.getDirSize(new File(mp3DownloadPath));

            String s = sizeUnitTransform(size);
            if (isZh) {
                stringBuilder.append(getString(R.string.set_account_sapce_tv_audio));
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s);
                stringBuilder.append(" " + getString(R.string.set_account_sapce_tv_audio));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Uses 1024-based units and integer arithmetic throughout, so values are truncated, not
     * rounded. Below 1024 it prints bytes, and 0 gives "0B"; below 1 MB it prints whole kilobytes,
     * so 1536 gives "1KB".
     */
    public String sizeUnitTransform(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size < kb) {
            return size + "B";
        } else if (size < mb) {
            long number = size / kb;
            return number + "KB";
        } else if (size < gb) {
            // Keeps two decimals and pads a single digit with a zero: 1,100,000 bytes gives number
            // 104 and "1.04MB", and 1,572,864 gives 150 and "1.50MB".
            long number = size * 100 / mb;
            return number / 100 + "." + (number % 100 < 10 ? "0" : "") + number % 100 + "MB";
        } else {
            // Truncates to whole megabytes before scaling, so only megabyte precision reaches the
            // decimals: 3,221,225,472 bytes gives 3072 * 100 / 1024 = 300 and "3.00GB".
            long number = size / mb * 100 / kb;
            return number / 100 + "." + (number % 100 < 10 ? "0" : "") + number % 100 + "GB";
        }
    }

    private void clearBookCache() {
        // The size label is hidden while deleting and shown again with the new value in
        // onComplete.
        mBinding.tvAllBooksSize.setVisibility(View.INVISIBLE);
        deleteShowAnim(getString(com.fenvolin.R.string.set_account_sapce_tving));
        // On an io thread it deletes the downloaded files, resets download states through
        // BookDbUtils and clears the download manager's books, in that order.
        Observable.<Void>create(emitter -> {
            try {
                FileUtils.deleteAllInDir(FileUtil.getBookDownloadPath());
                BookDbUtils.updateAllDownloadStatus();
                JrBookDownloadManager.getInstance().clearAllDownloadBooks();
                List<Book> downloadBooksFromActivite = BookDbUtils.queryAllDownloadBooks();
                List<Long> currentInDownloadQueue =
                        JrBookDownloadManager.getInstance().queryAllDownloadBookIds();
                if (currentInDownloadQueue != null && !currentInDownloadQueue.isEmpty()) {
                    for (int i = 0; i < currentInDownloadQueue.size(); i++) {
                        Book queryBook = BookDbUtils.queryBookById(currentInDownloadQueue.get(i));
                        downloadBooksFromActivite.add(queryBook);
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                // Completing on failure as well means onComplete still clears isDeleting, settles
                // the toast and re-measures; the exception is only printed.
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
                        // Runs on the main thread: it clears the flag, marks the toast successful,
                        // recomputes the book label synchronously on this thread and restarts the
                        // storage measurement.
                        try {
                            isDeleting = false;
                            if (deleteToast != null) {
                                deleteToast.success();
                            }
                            mBinding.tvAllBooksSize.setText(getBookSpaceSize());
                            mBinding.tvAllBooksSize.setVisibility(View.VISIBLE);
                            showSpaceView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void clearAudioCache() {
        mBinding.tvAllAudiosSize.setVisibility(View.INVISIBLE);
        deleteShowAnim(getString(com.fenvolin.R.string.set_account_sapce_tving_audio));
        // Empties both the record and mp3 folders, the same two that getAudioSpaceSize measures.
        Observable.<Void>create(emitter -> {
                    try {
                        String recordDownloadPath = com.telvolia.readUtil.FileUtil.getRecordDownloadPath();
                        FileUtils.deleteAllInDir(recordDownloadPath);

                        String mp3DownloadPath = com.telvolia.readUtil.FileUtil.getMp3DownloadPath();
                        FileUtils.deleteAllInDir(mp3DownloadPath);

                        emitter.onComplete();
                    } catch (Exception e) {
                        // As in clearBookCache, a failure still completes so that the UI is reset.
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
                        // Same reset as for books, applied to the audio label.
                        try {
                            isDeleting = false;
                            if (deleteToast != null) {
                                deleteToast.success();
                            }
                            mBinding.tvAllAudiosSize.setText(getAudioSpaceSize());
                            mBinding.tvAllAudiosSize.setVisibility(View.VISIBLE);
                            showSpaceView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void deleteShowAnim(String text) {
        try {
            // Raised before anything else, so the gate in onClick holds even if creating or
            // showing the toast fails.
            isDeleting = true;
            if (null == deleteToast) {
                deleteToast = new LoadToast(mContext);
                // The vertical offset is applied once, when the toast is first created.
                deleteToast.setTranslationY(300);
            }

            deleteToast.setText(text);
            deleteToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
