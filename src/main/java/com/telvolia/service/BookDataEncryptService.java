/*
 * Converts a book's JSON data file into an encrypted ".cbk" file in the background, then deletes
 * the plain JSON files. The static startBookDataEncrypt skips the work when hasCbk6 is true or the
 * .cbk file already exists; otherwise it starts this service with the path, id and file name as
 * extras. onStartCommand handles the intent directly, and bookDataEncrypt does the conversion on
 * the io scheduler.
 */
package com.telvolia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class BookDataEncryptService extends Service {

    private static final String ACTION_BOOK_DATA_ENCRYPT = "com.telvolia.service.action.bookData.encrypt";

    /**
     * fileType is a file name, not a type. Example: filePath "/books/42" with fileType "page.json"
     * checks for "/books/42/page.cbk".
     */
    public static void startBookDataEncrypt(String filePath, String bookOriginalId, String fileType) {
        try {
            boolean hasCbk6 = BookDataUtils.hasCbk6(filePath, bookOriginalId);

            DebugLog.d("hasCbk6:" + hasCbk6);

            if (!hasCbk6) {
                String bookJsonPath = filePath + File.separator + fileType;
                DebugLog.d("bookJsonPath:" + bookJsonPath);
                File oldFile = new File(bookJsonPath);
                String cbkPath = filePath + File.separator + fileType.replace(".json", ".cbk");
                File cbkFile = new File(cbkPath);
                if (cbkFile.exists() && cbkFile.isFile()) {
                    DebugLog.d("数据已经加密");
                    return;
                }

                // The application context lets callers start the conversion without passing their
                // own Context.
                Context context = SuperApplication.newInstance().getApplicationContext();
                Intent intent = new Intent(context, BookDataEncryptService.class);
                intent.setAction(ACTION_BOOK_DATA_ENCRYPT);
                intent.putExtra("filePath", filePath);
                intent.putExtra("bookOriginalId", bookOriginalId);
                intent.putExtra("fileType", fileType);
                context.startService(intent);
            }
        } catch (Exception e) {
            // Any exception, such as a null fileType, is only printed, so callers never see a
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread. onHandleIntent only subscribes, and the file
        // work happens on an io thread.
        onHandleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored.
        if (intent != null && TextUtils.equals(intent.getAction(), ACTION_BOOK_DATA_ENCRYPT)) {
            final String filePath = intent.getStringExtra("filePath");
            final String bookOriginalId = intent.getStringExtra("bookOriginalId");
            final String fileType = intent.getStringExtra("fileType");
            bookDataEncrypt(filePath, bookOriginalId, fileType);
        }
    }

    public void bookDataEncrypt(String path, String bookOriginalId, String fileType) {

        // These final locals are what the anonymous ObservableOnSubscribe captures.
        final String filePath = path;
        final String bookOriginalId1 = bookOriginalId;
        final String fileType1 = fileType;

        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> subscriber) throws Exception {

                if (BookDataUtils.canChangeFile(filePath, bookOriginalId1, fileType1)) {

                    String cbkFileType = fileType1.replace(".json", ".cbk");
                    // The signing key comes from the book id, and the output name is the input
                    // name with ".json" replaced by ".cbk".
                    boolean success = BookDataUtils.encrypt(filePath, BookDataUtils.getSignKey(bookOriginalId1), fileType1, cbkFileType);
                    DebugLog.d("转换是否成功：" + success);

                    // The plain files are removed only after encryption succeeds. For "page.json",
                    // the deleted files are "page.json" and "page_pc.json" if the latter exists.
                    // Deletion results are only logged.
                    if (success) {
                        String jsonPath = filePath + File.separator + fileType1;
                        String pcJsonPath = filePath + File.separator + fileType1.replace(".json", "_pc.json");
                        File jsonFile = new File(jsonPath);
                        boolean isDeleteJson = jsonFile.delete();
                        DebugLog.d(".json 删除是否成功：" + isDeleteJson);
                        File pcJsonFile = new File(pcJsonPath);
                        if (pcJsonFile.exists()) {
                            boolean isDeletePcJson = pcJsonFile.delete();
                            DebugLog.d("删除page_pc是否成功：" + isDeletePcJson);
                        }
                    }
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    // Exceptions thrown during conversion arrive here and are discarded.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
