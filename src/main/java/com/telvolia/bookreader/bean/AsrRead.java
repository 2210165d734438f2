/*
 * Loads an ASR JSON file into an AsrRead bean. One loader reads a plain file path. The other first
 * starts BookDataEncryptService on asr_engine.json and then reads through BookDataUtils. Both run
 * the file work on an io thread and deliver exactly one bean to callback.onSuccess on the main
 * thread. Missing content and thrown errors both end up as an empty AsrRead rather than null or an
 * error callback.
 */
package com.telvolia.bookreader.bean;

import android.text.TextUtils;

import com.telvolia.api.interf.Callback;
import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.service.BookDataEncryptService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AsrRead extends SuperBean {
    private String data_src;
    /**
     * Raw JSON text that the bean was parsed from, set after parsing. It stays null when nothing
     * was parsed, which is the only way a caller can tell an empty result apart.
     */
    private String asrJson;

    public String getData_src() {
        return data_src;
    }

    public void setData_src(String data_src) {
        this.data_src = data_src;
    }

    public String getAsrJson() {
        return asrJson;
    }

    public void setAsrJson(String asrJson) {
        this.asrJson = asrJson;
    }

    @Override
    public String toString() {
        return "AsrRead{" +
                "data_src='" + data_src + '\'' +
                '}';
    }


    /**
     * Reads and parses the file on an io thread and delivers the result on the main thread. If
     * parsing yields null, an empty AsrRead with null asrJson is delivered instead, so callback
     * never gets null. If reading throws, an empty AsrRead is delivered as well.
     */
    public static void parseAsrData(String path, Callback<AsrRead> callback) {
        Observable.create(new ObservableOnSubscribe<AsrRead>() {
                    @Override
                    public void subscribe(ObservableEmitter<AsrRead> emitter) throws Exception {
                        String content =  FileUtil.readjasonfile(path);
                        AsrRead asrRead = JsonUtils.parseData(content, AsrRead.class);
                        if (asrRead != null) {
                            asrRead.setAsrJson(content);
                        } else {
                            asrRead = new AsrRead();
                        }

                        emitter.onNext(asrRead);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AsrRead>() {
                    @Override
                    public void onNext(AsrRead AsrRead) {
                        DebugLog.d(AsrRead.toString());
                        if (callback != null) {
                            callback.onSuccess(AsrRead);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.d(String.valueOf(e));
                        if (callback != null) {
                            callback.onSuccess(new AsrRead());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // The Disposable is not kept, so once the load starts nothing here can cancel
                    // it, and the callback fires whenever it finishes.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    /**
     * Unlike the path-only overload, this one starts the encryption service first and then reads
     * through BookDataUtils. Empty content skips JSON parsing and gives an empty bean.
     */
    public static void parseAsrData(String filePath, String originalId, Callback<AsrRead> callback) {
        Observable.create(new ObservableOnSubscribe<AsrRead>() {
                    @Override
                    public void subscribe(ObservableEmitter<AsrRead> emitter) throws Exception {
                        // Runs before the read; if it throws, the chain goes to onError, which
                        // still delivers an empty AsrRead.
                        BookDataEncryptService.startBookDataEncrypt(filePath,originalId,"asr_engine.json");
                        String content = BookDataUtils.readAsrEngine(filePath, originalId);
                        AsrRead asrRead;
                        // Empty or null content yields a bean with null asrJson instead of being
                        // passed to the parser.
                        if (TextUtils.isEmpty(content)) {
                            asrRead = new AsrRead();
                        } else {
                            asrRead = JsonUtils.parseData(content, AsrRead.class);
                            if (asrRead != null) {
                                asrRead.setAsrJson(content);
                            } else {
                                asrRead = new AsrRead();
                            }
                        }
                        emitter.onNext(asrRead);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AsrRead>() {
                    @Override
                    public void onNext(AsrRead AsrRead) {
                        DebugLog.d(AsrRead.toString());
                        if (callback != null) {
                            callback.onSuccess(AsrRead);
                        }
                    }

                    // An error is reported through onSuccess with a fresh empty bean, so callers
                    // never get a failure callback from this method.
                    @Override
                    public void onError(Throwable e) {
                        DebugLog.d(String.valueOf(e));
                        if (callback != null) {
                            callback.onSuccess(new AsrRead());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
