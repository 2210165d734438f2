/*
 * Shows whether the support files on the device match the editions recorded in the local support
 * table, and lets the user refresh that table from the server and start downloading. initData
 * registers with EventBus and calls showStatus, which uses checkSupportFileStatus to show either
 * the info text or the start-update button. Tapping the button runs requestSupportFileAndDownload:
 * updateSupportFile writes the server response to the table on an io thread, and then the
 * DownloadManager is told to start on the main thread. Progress then comes back as
 * SupportFileDownloadEvent through onEvent, which switches the same two views; onDestroy
 * unregisters from EventBus.
 */
package com.telvolia.abroad.settings.fragment;

import android.os.Bundle;
import android.view.View;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.bean.Support;
import com.telvolia.cache.TimestampCache;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.db.entitydao.SupportEntityDao;
import com.telvolia.service.download.DownloadManager;
import com.telvolia.service.event.SupportFileDownloadEvent;
import com.telvolia.util.FileUtil;
import com.telvolia.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.databinding.FragmentSupportFileStatusBinding;

public class SupportFileStatusFragment extends BaseFragment {
    /**
     * Set in setRootView before initView and initData run; every other method reads views through
     * it.
     */
    private FragmentSupportFileStatusBinding mBinding;

    @Override
    protected View setRootView() {
        mBinding = FragmentSupportFileStatusBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        mBinding.tvStartUpdate.setOnClickListener(view -> requestSupportFileAndDownload());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering here is what lets EventBus call onEvent with download progress; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        showStatus();
    }

    /**
     * 显示状态
     */
    private void showStatus() {
        // The info text and the start button are kept mutually exclusive, so exactly one of them
        // is visible after this call.
        if (checkSupportFileStatus()) {
            mBinding.tvUpdateInfo.setVisibility(View.VISIBLE);
            mBinding.tvStartUpdate.setVisibility(View.GONE);
            if (isZh) {
                mBinding.tvUpdateInfo.setText("当前已是最新基础数据");
            } else {
                mBinding.tvUpdateInfo.setText("SupportFile is the lasted");
            }
        } else {
            mBinding.tvUpdateInfo.setVisibility(View.GONE);
            mBinding.tvStartUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus finds this handler by its onEvent name and its SupportFileDownloadEvent parameter
     * type; it can fire long after the update was started.
     */
    public void onEvent(SupportFileDownloadEvent event) {
        // Stops late download events from touching views once the hosting activity is gone.
        if (getActivity().isDestroyed()) {
            return;
        }
        // Judging by the texts shown, 0 is start, 1 is progress, 2 is done and 3 is failure; any
        // other status changes nothing. Only failure brings the start button back, so the user can
        // retry.
        switch (event.getStatus()) {
            case 0:
                if (isZh) {
                    mBinding.tvUpdateInfo.setText("更新中......0%");
                } else {
                    mBinding.tvUpdateInfo.setText("update......0%");
                }
                mBinding.tvUpdateInfo.setVisibility(View.VISIBLE);
                mBinding.tvStartUpdate.setVisibility(View.GONE);
                break;
            case 1:
                String update;
                if (isZh) {
                    // The progress value is concatenated as given, e.g. progress 42 gives
                    // "update......42%" in the English branch.
                    update = "更新中......" + event.getProgress() + "%";
                } else {
                    update = "update......" + event.getProgress() + "%";
                }
                mBinding.tvUpdateInfo.setText(update);
                mBinding.tvUpdateInfo.setVisibility(View.VISIBLE);
                mBinding.tvStartUpdate.setVisibility(View.GONE);
                break;
            case 2:
                if (isZh) {
                    mBinding.tvUpdateInfo.setText("当前已是最新基础数据");
                } else {
                    mBinding.tvUpdateInfo.setText("Now it is the latest support file");
                }
                mBinding.tvUpdateInfo.setVisibility(View.VISIBLE);
                mBinding.tvStartUpdate.setVisibility(View.GONE);
                break;
            case 3:
                mBinding.tvUpdateInfo.setVisibility(View.GONE);
                mBinding.tvStartUpdate.setVisibility(View.VISIBLE);
                if (isZh) {
                    ToastUtils.showToast(getContext(), "下载失败，请重试", ToastUtils.LONG);
                } else {
                    ToastUtils.showToast(getContext(), "loading failed，please retry", ToastUtils.LONG);
                }
                break;
        }
    }

    private boolean checkSupportFileStatus() {
        // The group-by suffix yields one row per SF_KEY, so each key is checked once.
        List<Support> supports = new SupportEntityDao().queryEntities(" group by SF_KEY ");
        // Returns true only if every key has a stored edition equal to the table's edition and its
        // files pass checkSupportDownload; an empty table returns true and counts as up to date.
        for (int i = 0; i < supports.size(); i++) {
            Support support = supports.get(i);
            long local = PreferenceUtils.getSupportlByKey(support.getSfKey(), mContext);
            // A stored edition of 0 means this key was never recorded, so the files count as
            // outdated. Example: table edition 5 with stored 5 and files present continues; stored
            // 4 returns false.
            if (local == 0) {
                return false;
            }
            if (local == support.getEdition() && FileUtil.checkSupportDownload(support.getSfKey())) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新support
     */
    private void requestSupportFileAndDownload() {
        // No request parameters are sent; the error callback does nothing, so on failure the start
        // button simply stays visible.
        ApiTelvolia.basisRequest(ApiConstans.SUPPORT, null, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                // The database writes run on an io thread, and the downloads only start in
                // onComplete on the main thread after updateSupportFile has returned. If it
                // throws, onComplete is not reached and no download starts.
                Observable.create((ObservableOnSubscribe<Void>) emitter -> {
                    updateSupportFile(apiResponseData);
                    emitter.onComplete();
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
                                DebugLog.d("");
                                // Downloads started here report back through
                                // SupportFileDownloadEvent to onEvent.
                                DownloadManager.getInstance(mContext).pareDownload();
                            }
                        });
            }

            @Override
            public void error(ApiResponseData apiResponseData) {

            }
        });
    }

    /**
     * Rows in updateAry are inserted or updated through queryExistInsert, rows in deleteAry are
     * removed by their sfKey, and only then is the server timestamp stored under "support". A
     * JSONException skips the rest, including that timestamp.
     */
    private void updateSupportFile(ApiResponseData apiResponseData) {
        SupportEntityDao supportDao = new SupportEntityDao();
        Support supportFile = new Support();
        try {
            if (apiResponseData.getUpdateAry() != null) {
                for (int i = 0; i < apiResponseData.getUpdateAry().length(); i++) {
                    // Each row is parsed into a clone of the previous Support rather than into the
                    // instance already passed to queryExistInsert.
                    supportFile = ((Support) supportFile.clone())
                            .jsonToVO((JSONObject) apiResponseData.getUpdateAry().get(i));
                    supportDao.queryExistInsert(supportFile);
                    DebugLog.d("返回supportFile...." + supportFile);
                }
            }
            if (apiResponseData.getDeleteAry() != null) {
                for (int i = 0; i < apiResponseData.getDeleteAry().length(); i++) {
                    // A delete entry is matched only by its sfKey field.
                    supportDao.deleteEntityByKey(apiResponseData.getDeleteAry().optJSONObject(i).optString("sfKey"));
                }
            }
            TimestampCache.getInstance().save(mContext, "support", apiResponseData.getServerTimestamp());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initData so EventBus holds no reference to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
