/*
 * Lists every downloaded book, plus each book the download manager still tracks, in a four-column
 * grid where the user picks books and frees their storage. initView builds the rows and the
 * select-all behaviour, and initData shows the current folder size and wires the delete button.
 * The adapter owns the selection map keyed by row position, and this fragment reads that map both
 * to keep select-all in sync and to decide what to delete. Deleting either clears the whole
 * download folder on a background thread or removes the chosen books one by one on the main
 * thread, and both paths end by refreshing the size label.
 */
package com.telvolia.abroad.settings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.abroad.settings.adapter.BookDeleteAdapter;
import com.telvolia.abroad.settings.bean.DeleteBookBean;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.util.FileUtil;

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

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentBookSpaceReleaseBinding;

public class BookSpaceReleaseFragment extends BaseFragment {
    /**
     * Last select-all state taken from the checkbox click, reapplied to the checkbox after the row
     * refresh.
     */
    private boolean isChecked = false;

    private FragmentBookSpaceReleaseBinding mBinding;

    private BookDeleteAdapter mAdapter;

    /**
     * Rows shown by the adapter; positions in the adapter's delete map index into this list.
     */
    private List<DeleteBookBean> dataList;

    /**
     * Scratch list for one partial delete, filled while walking the selected positions and emptied
     * at the end of that delete.
     */
    private List<DeleteBookBean> deleteList;

    @Override
    protected View setRootView() {
        mBinding = FragmentBookSpaceReleaseBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        mBinding.topSpaceRelease.ivCommonBack.setVisibility(View.VISIBLE);
        mBinding.topSpaceRelease.tvHeaderTitle.setText(R.string.release_space_select);

        initRecyclerView();
        // 全选的点击时间
        mBinding.cbSelectAll.setOnClickListener(v -> {
            // The select-all state is read from the checkbox after its click toggle, and every
            // row is set to match it.
            isChecked = mBinding.cbSelectAll.isChecked();
            DebugLog.d("isChecked:" + isChecked);
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(isChecked);
                mAdapter.notifyItemChanged(i);
            }
            mBinding.cbSelectAll.requestFocus();
            // requestFocus and a setChecked delayed by 100 ms put isChecked back on the checkbox
            // after the row updates have been posted, so the box ends in the state the rows were
            // set to.
            mBinding.cbSelectAll.postDelayed(() -> mBinding.cbSelectAll.setChecked(isChecked), 100);

            DebugLog.d("checked:" + mBinding.cbSelectAll.isChecked());
        });
        mBinding.topSpaceRelease.ivCommonBack.setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof SettingsActivity) {
                ((SettingsActivity) activity).popBackStack();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mBinding.rlvBooks.setLayoutManager(layoutManager);
        mBinding.rlvBooks.setHasFixedSize(true);

        //查询下载完成的图书
        List<Book> books = BookDbUtils.queryAllDownloadBooks();

        //查询下载列表中的图书
        List<Long> ids = JrBookDownloadManager.getInstance().queryAllDownloadBookIds();
        // Books still tracked by the download manager are looked up by id and appended after the
        // finished downloads, so both kinds show up as rows.
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                Book book = BookDbUtils.queryBookById(ids.get(i));
                books.add(book);
            }
        }

        // Each book becomes one row that starts unselected.
        dataList = new ArrayList<>();
        deleteList = new ArrayList<>();
        if (books != null && !books.isEmpty()) {
            for (Book book : books) {
                DeleteBookBean bookBean = new DeleteBookBean();
                bookBean.setBook(book);
                bookBean.setSelected(false);
                dataList.add(bookBean);
            }
        }
        mAdapter = new BookDeleteAdapter(dataList);
        mBinding.rlvBooks.setAdapter(mAdapter);
        // Select-all is ticked only when the adapter's delete map holds as many entries as there
        // are rows; for example, with 3 rows, selecting all 3 ticks it and selecting 2 clears it.
        mAdapter.setOnDeletedStatusChangeListener(() -> {
            Map<Integer, Book> deleteBooks = mAdapter.getDeleteBooks();
            mBinding.cbSelectAll.setChecked(dataList.size() == deleteBooks.size());
        });
        // Each cell gets a 20-pixel gap above it and 10 pixels on its right.
        mBinding.rlvBooks.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 20;
                outRect.right = 10;
            }
        });
        // With no rows, select-all is disabled and both controls are dimmed; a tap on delete then
        // finds nothing selected and only shows the prompt toast.
        if (dataList.size() == 0) {
            mBinding.cbSelectAll.setEnabled(false);
            mBinding.cbSelectAll.setAlpha(0.5F);
            mBinding.tvBookDelete.setTextColor(mContext.getResources().getColor(R.color.gray_4c));
            mBinding.tvBookDelete.setAlpha(0.2F);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBookSpaceSize();
        // The delete button goes through clearBookCache, which chooses between full and per-book
        // removal.
        mBinding.tvBookDelete.setOnClickListener(v -> clearBookCache());
    }

    private void clearBookCache() {
        // If select-all is checked, or the list holds a single selected book, the whole download
        // folder is cleared.
        if (mBinding.cbSelectAll.isChecked() || (dataList.size() == 1
                && mAdapter.getDeleteBooks() != null && !mAdapter.getDeleteBooks().isEmpty())) {
            clearAllBookCache();
        } else {
            // Only positions still inside dataList are used, so a stale position beyond the end of
            // the list is skipped.
            Map<Integer, Book> deleteBooks = mAdapter.getDeleteBooks();
            DebugLog.d("size:" + dataList.size());
            if (deleteBooks != null && !deleteBooks.isEmpty()) {
                for (Integer position : deleteBooks.keySet()) {
                    if (position < dataList.size()) {
                        DeleteBookBean bookBean = dataList.get(position);
                        Book book = bookBean.getBook();
                        deleteList.add(bookBean);
                        deleteBook(book);
                    }
                }
                // Rows are removed only after the loop, because removing them inside it would
                // shift later positions and make the map point at the wrong books.
                dataList.removeAll(deleteList);
                mAdapter.notifyDataSetChanged();
                // The adapter's selection is cleared once the rows have shifted, since its
                // positions no longer match the shorter list; the size label is refreshed 100 ms
                // later.
                mAdapter.clearDeletedBooks();
                deleteList.clear();
                mBinding.tvBookSize.postDelayed(this::showBookSpaceSize, 100);
            } else {
                ToastUtils.showToast(mContext, "请选中要清除的图书", ToastUtils.LONG);
            }
        }
    }

    private void deleteBook(Book book) {
        // Folder paths are looked up by the book's original id, while the download manager entry
        // below is removed by book id.
        String originalId = String.valueOf(book.getOriginalId());
        DebugLog.d("deleteOriginalId:" + originalId);
        //飞流书文件夹
        if (FileUtil.isFlowBookFolderExist(originalId)) {
            String flowBookPath = FileUtil.getFlowBookZipsDownloadedFolder(originalId);
            DebugLog.d("deleteOriginalId  flowBookPath:" + flowBookPath);
            deleteFolder(flowBookPath);
        }

        //图书文件夹
        String bookPath = FileUtil.getBookZipsDownloadedFolder(originalId);
        DebugLog.d("deleteOriginalId  bookPath:" + bookPath);
        deleteFolder(bookPath);

        book.setDownloadStatus(0);
        BookDbUtils.insertBook(book);

        //从已下载完成图书列表中移除
        JrBookDownloadManager.getInstance().clearDownloadedBook(book.getBookId());
    }

    /**
     * 清除全部图书缓存
     */
    private void clearAllBookCache() {
        // The folder delete, status reset and manager clear run on an io thread, and the result is
        // delivered on the main thread because onComplete touches views. The stream emits no
        // items, only onComplete or onError.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> {
            try {
                FileUtils.deleteAllInDir(FileUtil.getBookDownloadPath());
                BookDbUtils.updateAllDownloadStatus();
                JrBookDownloadManager.getInstance().clearAllDownloadBooks();

                emitter.onComplete();
            } catch (Exception e) {
                // A failure ends the stream with onError, so the list and buttons are not reset.
                e.printStackTrace();
                emitter.onError(e);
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
                        // On success every row is dropped, and the controls get the same disabled,
                        // dimmed look that initRecyclerView gives an empty list.
                        try {
                            dataList.clear();
                            mBinding.cbSelectAll.setEnabled(false);
                            mBinding.cbSelectAll.setChecked(false);
                            mBinding.cbSelectAll.setAlpha(0.5F);
                            mBinding.tvBookDelete.setTextColor(mContext.getResources().getColor(R.color.gray_4c));
                            mBinding.tvBookDelete.setAlpha(0.2F);
                            mAdapter.notifyDataSetChanged();
                            showBookSpaceSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void deleteFolder(String path) {
        // Null or empty paths are skipped, and a delete failure is only printed, so deleteBook
        // carries on with its next step.
        if (!TextUtils.isEmpty(path)) {
            try {
                FileUtils.deleteAllInDir(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示图书缓存
     */
    private void showBookSpaceSize() {
        // If reading the folder size or the label string throws, the label is set to whatever the
        // builder holds, which may be an empty string.
        StringBuilder builder = new StringBuilder();
        try {
            String bookPath = FileUtil.getBookDownloadPath();
            File file = new File(bookPath);
            long fileSize = FileUtil.getDirSize(file);
            String size = sizeUnitTransform(fileSize);
            // The size follows the label text when isZh is true; otherwise it precedes the label,
            // separated by a space.
            if (isZh) {
                builder.append(getString(com.fenvolin.R.string.set_account_sapce_tv_bottom))
                        .append(size);
            } else {
                builder.append(size)
                        .append(" ")
                        .append(getString(com.fenvolin.R.string.set_account_sapce_tv_bottom));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBinding.tvBookSize.setText(builder.toString());
    }

    /**
     * Converts a byte count with integer division, so each step truncates. For example, 512 gives
     * 512B and 2048 gives 2KB, while 5242880 gives 5120 KB, then 5 MB, and prints 5.0MB, because
     * the MB branch multiplies by 100 and divides back, which always leaves a zero remainder.
     */
    public String sizeUnitTransform(long size) {
        if (size < 1024) {
            return size + "B";
        }
        long kb = size / 1024;
        if (kb < 1024) {
            return kb + "KB";
        }
        long mb = kb / 1024;
        if (mb < 1024) {
            long result = mb * 100;
            return result / 100 + "." + result % 100 + "MB";
        }
        // For gigabytes, two decimals come from mb * 100 / 1024, padded to two digits: 1536 MB
        // gives 150, printed as 1.50GB, and 1034 MB gives 100, printed as 1.00GB.
        long result = mb * 100 / 1024;
        return result / 100 + "." + (result % 100 < 10 ? "0" : "") + result % 100 + "GB";
    }


}
