/*
 * Lists the books stored on the device and lets the user select some or all of them and delete
 * them, while showing total, free and used storage. Loading runs on an io thread. It resolves ids
 * from the download manager, and numeric folder names under the books directory, through
 * BookEntityDao, merges them and hands the list to CustomMoreBookView on the main thread.
 * Selection lives in the static selecedMap, which the select-all checkbox fills or clears before
 * redrawing the adapter. The adapter's delBooks deletes the books on a background thread.
 * SpaceFreeEvent, received through EventBus, then reports completion or selection changes, and the
 * space figures and list are refreshed.
 */
package com.telvolia.ui.userinfor;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.base.BaseActivity;
import com.telvolia.bean.Books;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.db.entitydao.BookEntityDao;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.ui.widget.CustomMoreBookView;
import com.telvolia.util.FileSizeUtil;
import com.telvolia.util.FileUtil;
import com.telvolia.util.MemorySpaceCheck;
import com.telvolia.util.event.SpaceFreeEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import telvolia.kids_iread.R;

public class SpaceFreeDetialActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_release_total;
    private CustomMoreBookView customMoreBookView;
    private RelativeLayout rl_release_content;
    private ImageView ivTitleBarBack;
    private CheckBox cb_cheakedAllBook;
    private RelativeLayout rlDelete;

    /**
     * Selected books, keyed by getBookId(). Static, but cleared in onDestroy, so a selection does
     * not outlive this activity instance.
     */
    public static HashMap<Long, Books> selecedMap = new HashMap<Long, Books>();
    /**
     * Null until the first load completes, and replaced by a new list on each load, so select-all
     * and the hasChecked comparison see only the latest result.
     */
    public List<Books> booksList;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.user_free_space_detial);

        // Registration here pairs with the unregister in onDestroy; without it onEvent never
        // receives delete or selection events.
        EventBus.getDefault().register(this);
        StatusBarUtil.immersive(this,getResources().getColor(R.color.blue_727CCA));

    }


    @Override
    public void initView() {
        ivTitleBarBack = (ImageView) findViewById(R.id.iv_back);
        ivTitleBarBack.setVisibility(View.VISIBLE);
        TextView tvTitleBarTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleBarTitle.setVisibility(View.VISIBLE);
        tvTitleBarTitle.setText(R.string.release_space_clear);
        rl_release_content = (RelativeLayout) findViewById(R.id.rl_set_space_content);
        tv_release_total = (TextView) findViewById(R.id.free_space_tv_total);
        tv_room_used = (TextView) findViewById(R.id.tv_room_used);
        cb_cheakedAllBook = (CheckBox) findViewById(R.id.cb_free_space_selected_allbook);
        rlDelete = (RelativeLayout) findViewById(R.id.rl_free_space_delete_book);

        // The screen starts with nothing selected: select-all unchecked and the delete button
        // dimmed to 0.5.
        cb_cheakedAllBook.setChecked(false);
        rlDelete.setAlpha(0.5f);
        // Must run after the TextViews above are looked up, since showSpace and showFreeBookSize
        // write into them.
        showSpace();
    }

    @Override
    public void initData() {
        // Inflated with no parent; it is attached to rl_release_content only when a load returns
        // at least one book.
        customMoreBookView = (CustomMoreBookView) LayoutInflater.from(context)
                .inflate(R.layout.custom_morebook_view, null);
        loadDownloadData();
    }

    private void loadDownloadData(){
        showDataView();
    }


    /**
     * 数据视图
     */
    private void showDataView() {

        // A fresh list on every load, so reloading after a delete does not duplicate entries. It
        // is filled on the io thread and becomes booksList in onComplete on the main thread.
        final List<Books> loadedList = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                BookEntityDao bookEntityDao = new BookEntityDao();
                List<Long> downloadBookList = JrBookDownloadManager.getInstance().queryAllDownloadBookIds();
                // The folder scan runs on the io thread here as well, so disk access stays off the
                // main thread.
                List<Long> originalBookList = getOriginalIds();
                if (downloadBookList != null && !downloadBookList.isEmpty()) {
                    for (Long downloadId : downloadBookList) {
                        Books bookByBookId = bookEntityDao.queryBookById(downloadId);
                        if (bookByBookId != null)
                            loadedList.add(bookByBookId);
                    }
                }
                if (!originalBookList.isEmpty()) {
                    DebugLog.d("originalIds:" + originalBookList);

                    for (Long originalId : originalBookList) {
                        Books bookByBookId = bookEntityDao.queryBookByOriginalId(originalId);
                        // The duplicate check relies on how Books defines equals, so a book found
                        // both by download id and by folder name is skipped only if the two
                        // objects compare equal.
                        if (bookByBookId != null && !loadedList.contains(bookByBookId)) {
                            loadedList.add(bookByBookId);
                        }
                    }
                }

                // Nothing is emitted; only onComplete matters. Because onError is empty, a failing
                // query leaves booksList and the view as they were.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
            @Override
            public void onSubscribe(Disposable s) {

            }

            @Override
            public void onNext(Void o) {


            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                booksList = loadedList;
                // With books, the checkbox is enabled and the content area is replaced by the
                // filled list view. With none, the checkbox is disabled so select-all cannot act
                // on an empty list.
                if (!booksList.isEmpty()) {
                    cb_cheakedAllBook.setFocusable(true);
                    cb_cheakedAllBook.setClickable(true);
                    cb_cheakedAllBook.setEnabled(true);
                    customMoreBookView.findView(context, booksList);
                    rl_release_content.removeAllViews();
                    rl_release_content.addView(customMoreBookView);
                } else {
                    cb_cheakedAllBook.setFocusable(false);
                    cb_cheakedAllBook.setClickable(false);
                    cb_cheakedAllBook.setEnabled(false);

                }
                // Same condition as the else branch above; the delete label turns grey and the
                // button drops to 0.2 alpha, dimmer than the 0.5 used for "nothing selected".
                if(booksList.size()==0){
                    ((TextView)findViewById(R.id.tv_delete)).setTextColor(getResources().getColor(R.color.gray_4c));
                    rlDelete.setAlpha(0.2f);
                }

            }
        });
    }


    /**
     * Returns the numeric names of non-empty subfolders of <external
     * storage>/wawayayareader/books. Dots are removed before parsing, so "12.34" becomes 1234. A
     * name that fails to parse is skipped, and the scan goes on. Returns an
     * empty list when the folder is absent.
     */
    private List<Long> getOriginalIds() {
        List<Long> originalIds = new ArrayList<>();
        try {
            File fileDir = new File(StorageUtils.getExternalStorageDirPath(context),
                    "/wawayayareader/books");
            if (fileDir.exists() && fileDir.isDirectory()) {
                File[] files = fileDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // Only non-empty subfolders count, so an empty leftover folder yields no
                        // id.
                        if (file != null && file.isDirectory() && file.listFiles() != null && file.listFiles().length > 0) {
                            String originalId = file.getName().replace(".", "").trim();
                            try {
                                originalIds.add(Long.parseLong(originalId));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalIds;
    }

    @Override
    public void setListener() {
        ivTitleBarBack.setOnClickListener(this);

        rlDelete.setOnClickListener(this);

        // Checking puts every non-null book into selecedMap under getBookId, so books sharing an
        // id collapse to one entry, and then lights the delete button. Unchecking clears the map
        // and dims it again. The adapter is notified so its rows redraw.
        cb_cheakedAllBook.setOnClickListener(v -> {
            if (cb_cheakedAllBook.isChecked()) {
                if (booksList != null && booksList.size() > 0) {
                    for (int i = 0; i < booksList.size(); i++) {
                        Books mBooks = booksList.get(i);
                        if (null != mBooks) {
                            selecedMap.put(mBooks.getBookId(), mBooks);
                            if ((customMoreBookView != null)
                                    && (customMoreBookView.getSpaceFreeAdapter() != null)) {
                                customMoreBookView.getSpaceFreeAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                    rlDelete.setAlpha(1.0f);
                }
            } else {
                if (selecedMap != null && selecedMap.size() > 0) {
                    selecedMap.clear();
                    if ((customMoreBookView != null)
                            && (customMoreBookView.getSpaceFreeAdapter() != null)) {
                        customMoreBookView.getSpaceFreeAdapter().notifyDataSetChanged();
                    }
                }
                rlDelete.setAlpha(0.5f);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_free_space_delete_book) {
            doDel();
        }
    }

    // 删除图书
    private void doDel() {
        // With nothing selected the click does nothing. The toast is created before the thread
        // starts, so deleteToast exists when the deleteOk event later calls success on it.
        if ((selecedMap != null) && (selecedMap.size() > 0)) {
            deleteShowAnim();
            new Thread(() -> {
                if ((customMoreBookView != null)
                        && (customMoreBookView.getSpaceFreeAdapter() != null)) {
                    // Deletion runs off the main thread; its result comes back only as a
                    // SpaceFreeEvent.
                    customMoreBookView.getSpaceFreeAdapter().delBooks();
                }
            }).start();
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    private LoadToast deleteToast = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The map is static, so it must be cleared here or the selection would carry into the next
        // instance of this screen.
        selecedMap.clear();
    }

    public void onEvent(SpaceFreeEvent event) {
        // After a delete, the space figures are recomputed, select-all and the button are reset,
        // and the list is reloaded from storage and the database.
        if (event.eventType == event.deleteOk) {
            deleteToast.success();
            showSpace();
            updateDeleteStatus();
            loadDownloadData();
        }
        if (event.eventType == event.hasUnChecked) {
            if (selecedMap != null && selecedMap.size() <= 0) {
                rlDelete.setAlpha(0.5f);
            }
            cb_cheakedAllBook.setChecked(false);
        } else if (event.eventType == event.hasChecked) {
            if (selecedMap != null && selecedMap.size() > 0) {
                rlDelete.setAlpha(1.0f);
                // Select-all is ticked only when every loaded book is selected: with 3 books, 3
                // selected ticks it and 2 leave it unticked.
                cb_cheakedAllBook.setChecked((selecedMap.size() == booksList.size()) ? true
                        : false);
            }
        }
    }

    private void updateDeleteStatus(){
        cb_cheakedAllBook.setChecked(false);
        rlDelete.setAlpha(0.5f);
    }

    private void deleteShowAnim() {
        deleteToast = new LoadToast(this);
        deleteToast.setText(getString(com.fenvolin.R.string.set_account_sapce_tving));
        deleteToast.setTranslationY(300);
        deleteToast.setTextColor(Color.BLACK).setBackgroundColor(Color.GREEN).setProgressColor(Color.BLUE);
        deleteToast.show();
    }

    private void showSpace() {
        showFreeBookSize();
        // Used percentage is (total minus available) divided by total, times 100, truncated by the
        // int cast: total 32.0 and available 8.0 give 75.
        double totlue = MemorySpaceCheck.getSDTotalSize(4);
        double sdAvailableSize = MemorySpaceCheck.getSDAvailableSize(4);
        tv_release_total.setText(totlue + "GB");
        ((TextView) findViewById(R.id.free_space_tv_release)).setText(sdAvailableSize+"GB");
        ((ProgressBar)findViewById(R.id.free_space_progress)).setProgress((int) (((totlue-sdAvailableSize)/totlue)*100));
    }


    private TextView tv_room_used;
    /**
     * Created without a Looper argument on the thread that builds the activity, so handleMessage
     * updates tv_room_used there; code 98 is the only message it acts on.
     */
    private final Handler handlerClearCache = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 98:
                    tv_room_used.setText(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    private void showFreeBookSize() {

        // Placeholder text shows while the folder size is computed on a worker thread and posted
        // back as message 98.
        tv_room_used.setText(getResources().getString(R.string.release_space_calculation));
        new Thread(() -> {
            Message msh = handlerClearCache.obtainMessage();
            msh.obj = showFreeSpaceSize();
            msh.what = 98;
            handlerClearCache.sendMessage(msh);
        }).start();
    }

    // 显示图书占用空间大小
    private String showFreeSpaceSize() {
        // If the size lookup throws, the builder stays empty and the label is cleared to an empty
        // string.
        StringBuilder sb = new StringBuilder();
        try {
            String bookSize = FileSizeUtil
                    .getFileOrFilesSize(FileUtil.getBookDownloadPath(), 3) + "";
            sb.append(context.getString(R.string.release_space_occupy)).append(bookSize).append("M");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
