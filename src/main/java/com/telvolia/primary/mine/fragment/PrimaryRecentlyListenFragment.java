/*
 * Shows the user's recently played audio as a paged, horizontally scrolling two-row grid and
 * starts playback of one item or of every playable item. initData calls requestData for page 1; a
 * successful response is parsed into an AudioListBean and passed to showAudioList, which appends
 * items, advances the page counters and toggles the adapter's load-more footer. The scroll
 * listener asks for the next page when the footer row is fully visible and scrolling has stopped,
 * with isLoadingMore blocking overlapping requests. The empty state is recorded locally and
 * forwarded to the host activity when that activity is a PrimaryMineAudioActivity.
 */
package com.telvolia.primary.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.AudioListBean;
import com.telvolia.category.ui.AudioOpenVipDialog;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.interf.CommonItemActionListener;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.primary.audio.PrimaryAudioListAdapter;
import com.telvolia.primary.mine.PrimaryMineAudioActivity;
import com.telvolia.util.UIHelper;
import com.telvolia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.databinding.FragmentRecentlyListenPrimaryBinding;

public class PrimaryRecentlyListenFragment extends BaseFragment{
    private FragmentRecentlyListenPrimaryBinding mBinding;
    /**
     * One-based page number sent with the next request; it only advances after a page that is not
     * the last one, so a failed request retries the same page.
     */
    private int mCurrentPageIndex = 1;
    private int mTotalPage = 1;
    private PrimaryAudioListAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * The same list instance is handed to the adapter, so changes here show up after a notify
     * call; the code treats adapter position dataList.size() as the load-more footer.
     */
    private List<AudioBean> dataList;
    private boolean isEmptyView;//是否是没有音频的emptyView
    @Override
    protected View setRootView() {
        mBinding = FragmentRecentlyListenPrimaryBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        DebugLog.d("");
        initRecyclerView();
    }
    private void initRecyclerView() {
        // With HORIZONTAL orientation the span count of 2 means two rows, and columns are added as
        // items scroll in from the side.
        mLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false);
        mBinding.rvRecently.setLayoutManager(mLayoutManager);
        mBinding.rvRecently.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mAdapter = new PrimaryAudioListAdapter(dataList);
        mBinding.rvRecently.setAdapter(mAdapter);
        // Audio items take one row, while the load-more footer takes both rows so it forms a full
        // column at the end; any other view type gets a span of 0.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int type = mBinding.rvRecently.getAdapter().getItemViewType(position);
                int nSpanCount;
                switch (type) {
                    // 普通条目
                    case Constants.CATEGORY_AUDIO:
                        nSpanCount = 1;
                        break;

                    // 加载更多条目
                    case Constants.TYPE_LOAD_MORE:
                        nSpanCount = 2;
                        break;

                    default:
                        nSpanCount = 0;
                        break;
                }
                return nSpanCount;
            }
        });
        // Item spacing is derived from screen height, e.g. with a 1200 px screen, 400 px of header
        // and a 20 px bottom: rvHeight = 1200 - 400 - 40 = 760 and vSpace = 760 / 3 = 253 px.
        int headHeight = getResources().getDimensionPixelSize(R.dimen.dp_152) + getResources().getDimensionPixelSize(R.dimen.dp_111);//头部高度
        int bottomHeight;
        if (CommonUtils.isYTJ()) {
            bottomHeight = getResources().getDimensionPixelSize(R.dimen.dp_143) - 10;//底部高度
        } else {
            bottomHeight = getResources().getDimensionPixelSize(R.dimen.dp_10);
        }
        // The bottom height is subtracted twice, so the same margin is reserved at the top and at
        // the bottom of the list.
        int rvHeight = ScreenUtils.getScreenHeight(mContext) - headHeight - bottomHeight * 2;//recyclerView高度
        int vSpace = rvHeight / 3;
        mBinding.rvRecently.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_13), vSpace));


        // 监听滑动来加载下一页数据
        mBinding.rvRecently.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both positions come back as RecyclerView.NO_POSITION (-1) when no item is fully
                // visible, which the checks below treat as "do not load".
                int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore);
                // 正在加载不处理后面的事件
                if (isLoadingMore) {
                    return;
                }
                // 超出页数范围不进行加载操作
                if (mCurrentPageIndex > mTotalPage) {
                    return;
                }

                // 下一页加载
                if (firstPosition > 0) {

                    // 最后完整可见的不是末尾的加载更多项目，则认为不需要加载
                    if (lastPosition != dataList.size()) {
                        return;
                    }

                    // 滑动停止
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {

                        View endView = mLayoutManager.findViewByPosition(dataList.size());
                        if (endView != null) {
                            RecyclerView.ViewHolder holder = mBinding.rvRecently.getChildViewHolder(endView);
                            if (holder instanceof PrimaryLoadMoreBookHolder) {
                                // The flag is set before the request so further scroll events
                                // return early; it is cleared in both request callbacks and at the
                                // end of showAudioList.
                                isLoadingMore = true;
                                ((PrimaryLoadMoreBookHolder) holder).showLoadingMore();// 请求数据
                                requestData();
                            }
                        }
                    }
                }
            }
        });

        mAdapter.setItemClickListener(new CommonItemActionListener<AudioBean>() {
            @Override
            public void onItemClick(View view, AudioBean audioBean, int position) {
                // An item plays only when the user has access or it is free; otherwise the VIP
                // dialog is shown and nothing plays.
                if (audioBean.isAccess() || audioBean.isFree()) {
                    AudioResource audioResource = new AudioResource();
                    audioResource.setAudioName(audioBean.getAudioName());
                    audioResource.setAudioId(audioBean.getAudioId());
                    audioResource.setAudioCoverUrl(ConfigUtils.getAudioUrl(audioBean.getImgUri()));
                    audioResource.setAudioPlayUrl(ConfigUtils.getAudioUrl(audioBean.getPlayUri()));
                    // playTime is parsed as a decimal and scaled by 1000, e.g. "12.5" becomes
                    // 12500; a non-numeric value makes parseDouble throw NumberFormatException.
                    double duration =  1000L * Double.parseDouble(audioBean.getPlayTime());
                    audioResource.setDuration((int)duration);
                    audioResource.setBookId(audioBean.getBookId());
                    audioResource.setIsFav(audioBean.isLike() ? 1 : 0);
                    UIHelper.playSingleAudioPage(mContext, audioResource);
                } else {
                    DebugLog.d("开通权限提示");
                    new AudioOpenVipDialog(getActivity()).show();
                }
            }
        });
    }

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }
    /**
     * 请求数据
     */

    @Override
    protected void initData(Bundle data) {
        requestData();
    }

    /**
     * Shared guard between the scroll listener and the request callbacks that keeps at most one
     * page request in flight from scrolling.
     */
    private boolean isLoadingMore = false;
    private void requestData() {
        // Without a context no request is made, and the loading flag stays as it was.
        if (mContext == null) {
            return;
        }

        ApiTelvolia.getAudioPlayList(mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                // 关闭对话框
                showLoadingSuccess();
                isLoadingMore = false;
                // Only a flag of 1 is parsed as data; any other result just redraws the footer row
                // so it can leave its loading display.
                if (result != null && result.getFlag() == 1) {
                    DebugLog.d("result:" + result);
                    AudioListBean audioListBean = JsonUtils.parseData(result.getRetinfo().toString(), AudioListBean.class);
                    showAudioList(audioListBean);
                } else {
                    mAdapter.notifyItemChanged(dataList.size());
                }
            }

            @Override
            public void error(ApiResponseData result) {
                // 关闭对话框
                showLoadingSuccess();
                isLoadingMore = false;
                // On error the page index is unchanged, so the next scroll to the footer requests
                // the same page again.
                mAdapter.notifyItemChanged(dataList.size());
            }
        });
    }

    /**
     * 显示音频列表
     */
    private void showAudioList(AudioListBean audioListBean) {
        DebugLog.d(audioListBean.toString());
        // Page 1 replaces the list, so a fresh initData reload does not duplicate items.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        showLoadingSuccess();
        // The size before appending marks where the new items start, for the partial change
        // notification below.
        int size = dataList.size();
        if (audioListBean.getList() != null) {
            dataList.addAll(audioListBean.getList());
        }
        // 没有数据
        if (dataList.isEmpty() && mCurrentPageIndex == 1) {
            showEmptyUI();
            return;
        }
        // 显示消息列表
        showEmpty(false);
        mBinding.rvRecently.setVisibility(View.VISIBLE);
        if (mCurrentPageIndex == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(size, dataList.size());
        }
        // The total comes from each response. Example: with pages = 3, after page 1 the footer
        // stays on while the network is up and the index moves to 2; after page 3 the footer is
        // turned off and the index stays at 3.
        mTotalPage = audioListBean.getPages();
        if (mCurrentPageIndex == mTotalPage) {
            mAdapter.setNeedLoadMore(false);
        } else {
            // When the device is offline the footer is hidden, and the scroll listener then never
            // finds the footer holder that starts the next request.
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            mCurrentPageIndex++;
        }
        isLoadingMore = false;
    }

    // 显示空页面
    private void showEmptyUI() {
        DebugLog.d("");
        showEmpty(true);
        mBinding.rvRecently.setVisibility(View.GONE);
    }
    /**
     * The flag backs isEmptyView(), and the host activity is only told when it is a
     * PrimaryMineAudioActivity.
     */
    private void showEmpty(boolean isShowEmptyView) {
        this.isEmptyView = isShowEmptyView;
        FragmentActivity activity = getActivity();
        if (activity instanceof PrimaryMineAudioActivity) {
            ((PrimaryMineAudioActivity)activity).showEmptyView(isShowEmptyView);
        }
    }

    public boolean isEmptyView() {
        return isEmptyView;
    }

    /**
     * Builds a playlist in list order from items the user may play, skipping locked ones, then
     * opens the album player. If every item is locked it shows the VIP dialog with an SVIP title
     * instead. It returns early when the list is null (before initView has run) or empty.
     */
    public void playAllAudio() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        ArrayList<AudioResource> audioList = new ArrayList<>();
        for (AudioBean audioBean : dataList) {
            if (audioBean.isAccess() || audioBean.isFree()) {
                AudioResource audioResource = new AudioResource();
                audioResource.setAudioName(audioBean.getAudioName());
                audioResource.setAudioId(audioBean.getAudioId());
                audioResource.setAudioCoverUrl(ConfigUtils.getAudioUrl(audioBean.getImgUri()));
                audioResource.setAudioPlayUrl(ConfigUtils.getAudioUrl(audioBean.getPlayUri()));
                double duration =  1000L * Double.parseDouble(audioBean.getPlayTime());
                audioResource.setDuration((int)duration);
                audioResource.setBookId(audioBean.getBookId());
                audioResource.setIsFav(audioBean.isLike() ? 1 : 0);
                audioList.add(audioResource);
            }
        }
        if (audioList.isEmpty()) {
            DebugLog.d("添加的播放列表为空");
            AudioOpenVipDialog dialog = new AudioOpenVipDialog(getActivity());
            dialog.setTitle("此专辑为SVIP专享");
            dialog.show();
        } else {
            UIHelper.playAlbumPage(mContext, audioList);
        }

    }
}
