/*
 * Screen for refreshing the app's support data. Each resume shows a start button, because
 * checkSupportFileStatus returns false. Tapping it requests the support list from the server,
 * writes updated rows to SupportEntityDao and deletes removed ones on an io thread, then saves the
 * server timestamp. Only then does it start DownloadManager on the main thread. Download progress
 * comes back as SupportFileDownloadEvent through EventBus, registered in init and unregistered in
 * onDestroy, and is shown as text.
 */
package com.telvolia.ui.userinfor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.Support;
import com.telvolia.cache.TimestampCache;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.db.entitydao.SupportEntityDao;
import com.telvolia.service.download.DownloadManager;
import com.telvolia.service.event.SupportFileDownloadEvent;
import com.telvolia.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class UpdateDataActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_update_info;
    private TextView tv_start_update;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_data);

        EventBus.getDefault().register(this);

        // The status-bar colour is applied only when BaseActivity reports a phone.
        if (isPhone) {
            initWindows(getResources().getColor(R.color.blue_727CCA));
        }

    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_update_info = findViewById(R.id.tv_update_info);
        tv_start_update = findViewById(R.id.tv_start_update);
    }

    @Override
    public void initData() {
        tv_title.setText("更新基础数据");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume; the null guard covers a call before initView has found the
        // views.
        showStatus();
    }

    private void showStatus() {
        if (tv_start_update == null || tv_update_info == null) {
            return;
        }
        if (checkSupportFileStatus()) {
            tv_update_info.setVisibility(View.VISIBLE);
            tv_start_update.setVisibility(View.GONE);
            tv_update_info.setText("当前已是最新基础数据");
        } else {
            tv_update_info.setVisibility(View.GONE);
            tv_start_update.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_start_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            onBackPressed();
        } else if (id == R.id.tv_start_update) {
            requestSupportFileAndDownload();
        }
    }


    /**
     * Status 0 and 1 show progress text (0 shows 0%) and hide the button. Status 2 shows the
     * up-to-date message. Status 3 brings the button back with a failure toast so the user can
     * retry. Other values change nothing.
     */
    public void onEvent(SupportFileDownloadEvent statusEvent) {
        switch (statusEvent.getStatus()) {
            case 0:
                tv_update_info.setText("更新中......0%");
                tv_update_info.setVisibility(View.VISIBLE);
                tv_start_update.setVisibility(View.GONE);
                break;
            case 1:
                tv_update_info.setText("更新中......" + statusEvent.getProgress() + "%");
                tv_update_info.setVisibility(View.VISIBLE);
                tv_start_update.setVisibility(View.GONE);
                break;
            case 2:
                tv_update_info.setText("当前已是最新基础数据");
                tv_update_info.setVisibility(View.VISIBLE);
                tv_start_update.setVisibility(View.GONE);
                break;
            case 3:
                tv_update_info.setVisibility(View.GONE);
                tv_start_update.setVisibility(View.VISIBLE);
                ToastUtils.showToast(context, "下载失败，请重试", ToastUtils.LONG);
                break;
        }
    }

    private void requestSupportFileAndDownload() {

        // The error callback is empty, so a failed request leaves the button visible with no
        // message.
        ApiTelvolia.basisRequest(ApiConstans.SUPPORT, null, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {


                // Database writes run on the io thread. pareDownload is called on the main thread
                // only after they finish, and because onError is empty, an exception from
                // updateSupportFile skips the download silently.
                Observable.<Void>create(emitter -> {
                    updateSupportFile(data);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Void o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        DownloadManager.getInstance(getApplicationContext()).pareDownload();
                    }
                });


            }

            @Override
            public void error(ApiResponseData data) {

            }
        });
    }


    /**
     * 处理基础文件
     */
    private void updateSupportFile(ApiResponseData data) {
        // Stored support preferences are cleared before the new data is applied.
        PreferenceUtils.clearSupportFile(context);
        SupportEntityDao supportEntityDao = new SupportEntityDao();
        Support support = new Support();
        try {
            if (null != data.getUpdateAry()) {
                for (int i = 0; i < data.getUpdateAry().length(); i++) {
                    // Each element is read into a clone of the previous object, so every row
                    // passed to queryExistInsert is a separate Support instance.
                    support = ((Support) support.clone()).jsonToVO((JSONObject) data.getUpdateAry().get(i));
                    supportEntityDao.queryExistInsert(support);
                    DebugLog.d("返回supportFile...." + support);
                }
            }
            if (null != data.getDeleteAry()) {
                for (int i = 0; i < data.getDeleteAry().length(); i++) {
                    // Removed entries are deleted by the "sfKey" field of each element in the
                    // delete array.
                    supportEntityDao.deleteEntityByKey(data.getDeleteAry().optJSONObject(i).
                            optString("sfKey"));

                }
            }
            // The timestamp is saved under "support" only when both loops finish; a JSONException
            // skips it along with any remaining rows.
            TimestampCache.getInstance().save(getApplication(), "support", data.getServerTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean checkSupportFileStatus() {
        // Always false, so showStatus always shows the start button on resume.
        return false;
    }
}
