/*
 * Shows the user's favourite audio items in a two-row grid that scrolls sideways, loads them
 * through ApiTelvolia.getAudioLikeList, and starts playback of one item or of every playable one.
 * requestData is called from initData, from the scroll listener and from onEvent. Its success
 * callback parses a FavAudioListBean and passes it to showPageView, which fills dataList, notifies
 * the adapter and switches the empty state. dataList is one list shared by the adapter, the scroll
 * listener and playAllAudio, so it is changed in place and never replaced. The fragment registers
 * with EventBus in initView and unregisters in onDestroy.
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
import com.telvolia.category.entity.FavAudioListBean;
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
import com.telvolia.event.AudioFavEvent;
import com.telvolia.interf.CommonItemActionListener;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.primary.audio.PrimaryAudioListAdapter;
import com.telvolia.primary.mine.PrimaryMineAudioActivity;
import com.telvolia.util.UIHelper;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.databinding.FragmentFavPrimaryBinding;

public class PrimaryAudioFavFragment extends BaseFragment {
    private FragmentFavPrimaryBinding mBinding;
    private GridLayoutManager mLayoutManager;
    private List<AudioBean> dataList;
    private PrimaryAudioListAdapter mAdapter;
    /**
     * Page number sent to getAudioLikeList; it starts at 1, and showPageView clears dataList only
     * while it is 1.
     */
    private int mCurrentPageIndex = 1;
    private final int mTotalPage = 1;
    /**
     * Set true just before a scroll-triggered requestData and set back to false only at the end of
     * showPageView.
     */
    private boolean isLoadingMore = false;//防止重复触发加载更多
    /**
     * Holds the last value passed to showEmpty, so the host can read it through isEmptyView().
     */
    private boolean isEmptyView;

    /**
     * @return 获取根View
     */
    @Override
    protected View setRootView() {
        mBinding = FragmentFavPrimaryBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 说明：设置是否可以侵入状态栏
     */
    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    /**
     * 说明：初始化控件
     */
    @Override
    protected void initView() {
        DebugLog.d("");
        initRecyclerView();
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        // Two spans with HORIZONTAL orientation give two rows that scroll sideways, so a span size
        // of 2 fills both rows of one column.
        mLayoutManager = new GridLayoutManager(mContext, 2,
                GridLayoutManager.HORIZONTAL, false);
        mBinding.rvFav.setLayoutManager(mLayoutManager);
        mBinding.rvFav.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mAdapter = new PrimaryAudioListAdapter(dataList);
        mBinding.rvFav.setAdapter(mAdapter);
        //设置每个item所占的格数
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // 占位宽和高
                switch (mBinding.rvFav.getAdapter().getItemViewType(position)) {
                    case Constants.CATEGORY_AUDIO: //非加载更多占一个位置
                        return 1;
                    case Constants.TYPE_LOAD_MORE: //加载更多占两个位置
                        return 2;
                }
                return 0;
            }
        });
        //增加网格的分割线
        int margins = getResources().getDimensionPixelSize(R.dimen.dp_16) + getResources().getDimensionPixelSize(R.dimen.dp_20);
        // The item height depends on CommonUtils.isYTJ(); when true it uses dp_143 less 10 pixels,
        // otherwise dp_110.
        int itemHeight = CommonUtils.isYTJ() ? getResources().getDimensionPixelSize(R.dimen.dp_143) - 10 : getResources().getDimensionPixelSize(R.dimen.dp_110);
        int spacing = (ScreenUtils.getScreenHeight(mContext) - margins - itemHeight * 2) / 3;
        mBinding.rvFav.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.dp_30), spacing));
        mBinding.rvFav.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int first_index = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int last_index = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore);
                if (isLoadingMore) {
                    return;
                }
                if (mCurrentPageIndex > 1) { //仅一页数据无加载更多
                    return;
                }
                // The footer sits at adapter position dataList.size(), one past the last item, so
                // last_index equal to it means the footer is fully visible; first_index > 0
                // requires the list to have left its start.
                if (first_index > 0 && last_index == dataList.size()
                        && newState == RecyclerView.SCROLL_STATE_IDLE) { //防止RecyclerView 状态正在滚动和加载更多回调同时发生
                    //加载更多
                    View adapterView = mLayoutManager.findViewByPosition(dataList.size());
                    if (adapterView != null) {
                        RecyclerView.ViewHolder holder = mBinding.rvFav.getChildViewHolder(adapterView);
                        // Loading starts only when a PrimaryLoadMoreBookHolder is at that
                        // position, so no request goes out while the adapter shows no footer.
                        if (holder instanceof PrimaryLoadMoreBookHolder) {
                            isLoadingMore = true;
                            PrimaryLoadMoreBookHolder mBookHolder = (PrimaryLoadMoreBookHolder) holder;
                            mBookHolder.showLoadingMore();
                            requestData();
                        }
                    }

                }
            }
        });
        //音频列表的item点击事件
        mAdapter.setItemClickListener(new CommonItemActionListener<AudioBean>() {

            @Override
            public void onItemClick(View view, AudioBean bean, int position) {
                // An item that is neither accessible nor free opens the dialog instead of playing.
                if (!bean.isAccess() && !bean.isFree()) {
                    DebugLog.d("开通权限提示");
                    new AudioOpenVipDialog(getActivity()).show();
                } else {
                    AudioResource resource = new AudioResource();
                    resource.setAudioName(bean.getAudioName());
                    resource.setAudioId(bean.getAudioId());
                    resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(bean.getImgUri()));
                    resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(bean.getPlayUri()));
                    // The play time string is parsed as a double, scaled by 1000 and truncated, so
                    // "12.5" becomes 12500; a non-numeric string throws NumberFormatException.
                    resource.setDuration((int) (Double.parseDouble(bean.getPlayTime()) * 1000));
                    resource.setBookId(bean.getBookId());
                    resource.setIsFav(bean.isLike() ? 1 : 0);
                    UIHelper.playSingleAudioPage(mContext, resource);
                }
            }
        });
    }

    /**
     * 说明：加载数据
     *
     * @param bundle
     */
    @Override
    protected void initData(Bundle bundle) {
        requestData();
    }

    private void requestData() {
        ApiTelvolia.getAudioLikeList(mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                // The loading state clears even when the flag is not 1, and in that case the list
                // stays as it was.
                showLoadingSuccess();
                if (data != null && data.getFlag() == 1) {
                    // retinfo is turned back into a string and parsed as a FavAudioListBean.
                    FavAudioListBean favListBean = JsonUtils.parseData(data.getRetinfo().toString(), FavAudioListBean.class);
                    showPageView(favListBean);
                }
            }

            @Override
            public void error(ApiResponseData data) {
                showLoadingFailed();
            }
        });
    }

    /**
     * 说明：普通页面显示
     *
     * @param bean
     */
    private void showPageView(FavAudioListBean bean) {
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        showLoadingSuccess();
        // indexL marks where the appended items start, for the range notification on later pages.
        int indexL = dataList.size(); //追加前的数据个数
        dataList.addAll(bean.getList());
        DebugLog.d("dataList size:" + dataList.size());
        // The empty UI appears only for page 1; an empty later batch keeps the items already
        // shown.
        if (dataList.isEmpty() && mCurrentPageIndex == 1) {
            // 显示空界面
            showEmptyUI();
            return;
        }
        showEmpty(false);
        mBinding.rvFav.setVisibility(View.VISIBLE);
        // 根据数据长短判断是否还需显示
        if (mCurrentPageIndex == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(indexL, dataList.size());
        }
        // Page 1 turns the footer off; on later pages the footer shows only while the network is
        // connected, and the page index moves on.
        if (mCurrentPageIndex == 1) {
            mAdapter.setNeedLoadMore(false);
        } else {
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext)); //设置显示加载更多
            mCurrentPageIndex += 1;
        }
        isLoadingMore = false;
    }

    /**
     * 说明：显示空数据UI
     */
    private void showEmptyUI() {
        DebugLog.d("");
        showEmpty(true);
        mBinding.rvFav.setVisibility(View.GONE);
    }

    /**
     * 说明：通知页面是否显示空数据时的布局View
     *
     * @param empty
     */
    private void showEmpty(boolean empty) {
        // The flag is stored before the host call, so isEmptyView stays correct even when the host
        // is not a PrimaryMineAudioActivity.
        isEmptyView = empty;
        FragmentActivity activity = getActivity();
        if (activity instanceof PrimaryMineAudioActivity) {
            PrimaryMineAudioActivity mineAudioActivity = (PrimaryMineAudioActivity) activity;
            mineAudioActivity.showEmptyView(empty);
        }
    }

    public boolean isEmptyView() {
        return isEmptyView;
    }

    // 当收藏或取消收藏的时候就需要重新请求数据
    public void onEvent(AudioFavEvent event) {
        // Going back to page 1 makes showPageView clear dataList, so the reload replaces the old
        // list instead of appending to it.
        mCurrentPageIndex = 1;
        requestData();
    }


    /**
     * 说明：销毁EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView; it stops onEvent from being delivered
        // after destruction.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 说明：播放全部音频
     */
    public void playAllAudio() {
        // dataList stays null until initRecyclerView has run.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        ArrayList<AudioResource> resourceList = new ArrayList<>();
        for (AudioBean bean : dataList) {
            // Uses the same access rule as the item click; other items are skipped without notice.
            if (bean.isAccess() || bean.isFree()) {
                AudioResource resource = new AudioResource();
                resource.setAudioName(bean.getAudioName());
                resource.setAudioId(bean.getAudioId());
                resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(bean.getImgUri()));
                resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(bean.getPlayUri()));
                resource.setDuration((int) (Double.parseDouble(bean.getPlayTime()) * 1000));
                resource.setBookId(bean.getBookId());
                resource.setIsFav(bean.isLike() ? 1 : 0);
                resourceList.add(resource);
            }
        }
        // When no item qualifies, the dialog opens with its own title instead of the player.
        if (resourceList.isEmpty()) {
            DebugLog.d("添加的播放列表为空");
            AudioOpenVipDialog openVipDialog = new AudioOpenVipDialog(getActivity());
            openVipDialog.setTitle("此专辑为SVIP专享");
            openVipDialog.show();
        } else {
            UIHelper.playAlbumPage(mContext, resourceList);
        }
    }
}
