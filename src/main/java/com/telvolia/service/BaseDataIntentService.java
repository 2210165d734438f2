/*
 * Runs two background jobs on the IntentService worker thread: refreshing the config through
 * ConfigCacheRequest, and syncing "support" records. Both jobs require a logged-in user with an id
 * and token. Each job runs at most once while this service instance is alive, guarded by instance
 * flags. The support sync requests the data, applies its updates and deletions to SupportEntityDao
 * on the io scheduler, and saves the server timestamp. It then asks DownloadManager on the main
 * thread to parse and download files.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.bean.Support;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.cache.TimestampCache;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.entitydao.SupportEntityDao;
import com.telvolia.service.download.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class BaseDataIntentService extends IntentService {

    public static final String ACTION_CONFIG = "telvolia.kids_iread.service.action.config";
    /**
     * 请求support文件
     */
    public static final String ACTION_SUPPORT_FILE = "telvolia.kids_iread.service.action.supportFile";
    /**
     * 是否在该启动周期内请求过support文件
     */
    private boolean isRequestedSupport = false;
    /**
     * 是否在该启动周期内请求过配置文件
     */
    private boolean isRequestedConfig = false;

    public BaseDataIntentService() {
        super("BaseDataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userId = UserManager.newInstance().getUserId();
        String jrToken = UserManager.newInstance().getJrToken();
        // Without a user id and token the intent is dropped before any flag is set, so a later
        // intent can still run the job.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jrToken) || intent == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case ACTION_SUPPORT_FILE:
                // The flag is set before the request, so a failed request is not retried by this
                // instance.
                if (!isRequestedSupport) {
                    isRequestedSupport = true;
                    handleActionSupportFile();
                }
                break;
            case ACTION_CONFIG:
                if (!isRequestedConfig) {
                    isRequestedConfig = true;
                    handleActionConfig();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求最新的配置文件
     */
    private void handleActionConfig() {
        ConfigCacheRequest.requestConfig(null);
    }

    /**
     * 获取support文件的最新数据
     */
    private void handleActionSupportFile() {
        ApiTelvolia.basisRequest(ApiConstans.SUPPORT, null, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                // Database writes run on the io scheduler. onComplete moves to the main thread
                // only after they finish, so the download step sees the new records.
                Observable.<Void>create(emitter -> {
                    updateSupportFile(apiResponseData);
                    emitter.onComplete();
                })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }

                            // An unchecked exception from updateSupportFile lands here and the
                            // download step is skipped.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                DebugLog.d("supportFile");
                                //去解析地址,去下载文件
                                DownloadManager.getInstance(getApplicationContext()).pareDownload();
                            }
                        });

            }

            // Request errors are ignored, and the flag stays set.
            @Override
            public void error(ApiResponseData apiResponseData) {

            }
        });
    }

    /**
     * Inserts or updates one Support record for each entry in the update array, built with
     * jsonToVO on a clone of the previous object. It then deletes records by each entry's "sfKey".
     * The server timestamp is saved under "support" only if both loops finish. A JSONException
     * stops the remaining work, and the timestamp is not saved.
     */
    private void updateSupportFile(ApiResponseData response) {
        SupportEntityDao entityDao = new SupportEntityDao();
        Support serverObject = new Support();
        try {
            if (response.getUpdateAry() != null) {
                for (int i = 0; i < response.getUpdateAry().length(); i++) {
                    serverObject = ((Support) serverObject.clone()).jsonToVO(((JSONObject) response.getUpdateAry().get(i)));
                    entityDao.queryExistInsert(serverObject);
                }
            }
            if (response.getDeleteAry() != null) {
                for (int i = 0; i < response.getDeleteAry().length(); i++) {
                    entityDao.deleteEntityByKey(response.getDeleteAry().optJSONObject(i).optString("sfKey"));
                }
            }
            TimestampCache.getInstance().save(getApplication(), "support", response.getServerTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
