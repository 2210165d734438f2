/*
 * Shows one module's audio items in a two-row horizontal grid, fetched page by page from the
 * server and tinted with a colour passed in the intent. requestData asks for the page held in
 * mCurrentPageIndex, and showAudioList appends the result to dataList, which the adapter reads by
 * reference. On the first page it also puts a placeholder entry at index 0, and while more pages
 * remain it advances the page index. A scroll listener requests the next page once the load-more
 * row is fully visible and the list is idle. Tapping an item, or play-all, turns accessible or
 * free beans into AudioResource objects for the player pages.
 */
package com.telvolia.primary.audio;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.AudioListBean;
import com.telvolia.category.ui.AudioOpenVipDialog;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.interf.CommonItemActionListener;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.primary.base.PrimaryBaseActivity;
import com.telvolia.util.UIHelper;
import com.telvolia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.databinding.ActivityAudioListPrimaryBinding;

/**
 * 音频列表界面
 */

public class PrimaryAudioListActivity extends PrimaryBaseActivity {

    private ActivityAudioListPrimaryBinding mBinding;
    GridLayoutManager mLayoutManager;
    /**
     * Background, status bar and icon tint colour; onCreate replaces it with the intent's "color"
     * extra, unless the extra is missing and getIntExtra returns the -1 default.
     */
    private int color=Color.parseColor("#9d94ff");
    private PrimaryAudioListAdapter mAdapter;
    /**
     * Same list instance the adapter holds. Once the first page is shown, index 0 is a placeholder
     * bean and the audio items follow in the order the pages arrived.
     */
    private List<AudioBean> dataList;
    /**
     * Page to request next, starting at 1. showAudioList raises it only after showing a page that
     * is not the last one.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Set when the load-more row starts a request and cleared at the end of showAudioList or
     * when a later page fails. The scroll listener skips while it is true, so a fling cannot
     * queue a second request.
     */
    private boolean isLoadingMore = false;
    private int mTotalPage=1;
    /**
     * Read in initData before the first requestData call, and sent with every page request.
     */
    private String moduleId;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int bgColor=getIntent().getIntExtra("color",-1);
        DebugLog.d("bgColor:"+bgColor);

        if(bgColor!=-1){
            color=bgColor;
        }

        mBinding = ActivityAudioListPrimaryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(getWindow(),color);
        mBinding.rootView.setBackgroundColor(color);
        mBinding.ivBack.setImageTintList(ColorStateList.valueOf(color));
        mBinding.ivPlayAll.setImageTintList(ColorStateList.valueOf(color));
        setIconBgColor(color);
        initRecyclerView();

        mBinding.llBack.setOnClickListener(this::onClick);
        mBinding.llPlayAll.setOnClickListener(this::onClick);
    }


    private void initRecyclerView() {
        // With HORIZONTAL orientation the two spans are two rows, so the grid scrolls sideways.
        mLayoutManager = new GridLayoutManager(mContext,2,GridLayoutManager.HORIZONTAL,false);
        mBinding.rvAudioList.setLayoutManager(mLayoutManager);
        mBinding.rvAudioList.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mAdapter = new PrimaryAudioListAdapter(dataList);
        mBinding.rvAudioList.setAdapter(mAdapter);

        int listHeight=getResources().getDimensionPixelSize(R.dimen.dp_189)+getResources().getDimensionPixelSize(R.dimen.dp_55);

        int topHeight;

        // topHeight is subtracted twice in the spacing formula below; isYTJ() picks the larger
        // dp_143 value minus 10 px or the dp_88 value.
        topHeight=CommonUtils.isYTJ()?getResources().getDimensionPixelSize(R.dimen.dp_143)-10:getResources().getDimensionPixelSize(R.dimen.dp_88);

        // 剩余高度均分为三份作为行间距
        int spaceHeight=(ScreenUtils.getScreenHeight(mContext)-listHeight-topHeight*2)/3;

        // Example: with an 800 px screen, listHeight 244 px and topHeight 88 px, spaceHeight =
        // (800 - 244 - 176) / 3 = 126 px after integer division. It is passed with the dp_28
        // spacing.
        mBinding.rvAudioList.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_28),spaceHeight));

        // A bean that is neither accessible nor free opens the VIP dialog and plays nothing.
        // Otherwise it is copied into an AudioResource for the single-audio player page.
        mAdapter.setItemClickListener(new CommonItemActionListener<AudioBean>() {
            @Override
            public void onItemClick(View view,AudioBean bean,int position) {

                //处理音频播放
                if(!bean.isAccess()&&!bean.isFree()){
                    DebugLog.d("开通权限提示");
                    new AudioOpenVipDialog(PrimaryAudioListActivity.this).show();
                }else {
                    AudioResource resource=new AudioResource();

                    resource.setAudioName(bean.getAudioName());
                    resource.setAudioId(bean.getAudioId());
                    resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(bean.getImgUri()));
                    resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(bean.getPlayUri()));
                    // playTime is parsed as seconds and turned into milliseconds with truncation,
                    // e.g. "12.5" becomes 12500. A non-numeric string makes Double.parseDouble
                    // throw NumberFormatException.
                    resource.setDuration((int) (Double.parseDouble(bean.getPlayTime())*1000));
                    resource.setBookId(bean.getBookId());
                    resource.setIsFav(bean.isLike()?1:0);

                    UIHelper.playSingleAudioPage(mContext,resource);
                }
            }
        });

        // Audio cards take one of the two spans. The placeholder and the load-more row take both,
        // so each fills a whole column of the horizontal grid.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mBinding.rvAudioList.getAdapter().getItemViewType(position);
                switch (viewType){
                    case Constants.CATEGORY_AUDIO: // 音频条目
                        return 1;
                    case Constants.TYPE_LOAD_MORE: // 加载更多
                    case Constants.TYPE_PLACEHOLDER: // 占位
                        return 2;
                    default:
                        return 0;

                }
            }
        });
        // Runs on every scroll-state change, but it only acts on the conditions checked below.
        mBinding.rvAudioList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                final int lastViewPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:"+isLoadingMore);
                //判断是否正在加载中
                if (isLoadingMore) {
                    return;
                }

                // A request starts only when the list is idle, is scrolled past position 0, and
                // its last fully visible position equals dataList.size(). That is where the
                // adapter appends the load-more row. For example, with 21 entries (the placeholder
                // plus 20 audios) the row sits at position 21.
                if (mCurrentPageIndex> mTotalPage) {
                    //没有数据了
                    return;
                } else {
                    //分页获取数据
                    if (first > 0 && lastViewPosition == dataList.size() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //加载下一页数据
                        View endView = mLayoutManager.findViewByPosition(dataList.size());
                        if (endView != null) {
                            RecyclerView.ViewHolder holder = mBinding.rvAudioList.getChildViewHolder(endView);
                            // The instanceof check means nothing is requested unless a load-more
                            // holder is actually bound at that position. That happens only while
                            // the adapter's isNeedLoadMore is true.
                            if (holder instanceof PrimaryLoadMoreBookHolder) {
                                isLoadingMore = true;
                                ((PrimaryLoadMoreBookHolder) holder).showLoadingMore();
                                requestData();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Must be set before requestData, which sends it as the module to list.
        moduleId=getIntent().getStringExtra("moduleId");

        mBinding.tvTitle.setText(getIntent().getStringExtra("title"));
        requestData();
    }

    @Override
    protected void retry() {
        // Repeats the request for the current mCurrentPageIndex, which a failed request leaves
        // unchanged.
        requestData();
    }


    /**
     * Fetches page mCurrentPageIndex for moduleId. Success goes to showAudioList, which handles
     * both the first page and later ones. Failure is handled separately for the first page and for
     * later pages.
     */
    private void requestData(){
        ApiTelvolia.getAudioList(moduleId, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                // A null result or a flag other than 1 is ignored. Nothing is shown and
                // isLoadingMore is not reset.
                if (result != null && result.getFlag() == 1) {
                    DebugLog.d("result:"+result);
                    // retinfo is turned into a string and parsed into AudioListBean, which carries
                    // the page count and this page's items.
                    AudioListBean audioListBean = JsonUtils.parseData(result.getRetinfo().toString(), AudioListBean.class);
                    showAudioList(audioListBean);
                }
            }

            @Override
            public void error(ApiResponseData failedResult) {
                // A first-page failure switches to the failed-loading view, so retry can reload
                // it. A later-page failure clears isLoadingMore so scrolling can try again.
                if (mCurrentPageIndex == 1) {
                    showLoadingFailed();
                } else {
                    isLoadingMore = false;
                    // Position dataList.size() is the load-more row, so this rebinds only that
                    // row.
                    mAdapter.notifyItemChanged(dataList.size());
                }
            }
        });
    }

    /**
     * Appends one page to dataList and updates the adapter. It decides whether a load-more row
     * follows, and it is the only place a successful load clears isLoadingMore.
     */
    private void showAudioList(AudioListBean audioListBean) {
        mTotalPage=audioListBean.getPage();
        DebugLog.d(audioListBean.toString());
        if(mCurrentPageIndex == 1){
            dataList.clear();
        }
        showLoadingSuccess();
        // Taken after the first-page clear, so it is 0 on page 1 and the old list length on later
        // pages.
        int startPosition=dataList.size();
        dataList.addAll(audioListBean.getList());

        // An empty first page shows the empty view and returns before the placeholder is added.
        // dataList stays empty, so the adapter reports 0 items.
        if(mCurrentPageIndex == 1&&dataList.size()==0){
            showEmptyView();
            return;
        }

        // The placeholder goes in only on page 1 and only when items exist. Inserting at index 0
        // shifts every position, hence the full notifyDataSetChanged.
        if(mCurrentPageIndex==1){
            // 首位插入占位条目
            AudioBean placeholderBean=new AudioBean();
            placeholderBean.setUiType(Constants.TYPE_PLACEHOLDER);
            dataList.add(0,placeholderBean);
            mAdapter.notifyDataSetChanged();
        }else{
            mAdapter.notifyItemRangeChanged(startPosition,dataList.size());
        }

        // Example with 3 pages: page 1 is shown and the index becomes 2; page 2 gives 3; page 3
        // equals mTotalPage, so the load-more row is removed and the index stops at 3. While
        // offline the row is hidden but the index still advances.
        if (mCurrentPageIndex == mTotalPage) {//没有更多
            mAdapter.setNeedLoadMore(false);
        } else {//有更多
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            this.mCurrentPageIndex++;
        }

        isLoadingMore=false;
    }

    public void onClick(View view){
        switch (view.getId()){
            case telvolia.kids_iread.R.id.ll_back:
                finish();
                break;
            case telvolia.kids_iread.R.id.ll_play_all:
                playAllAudio();
                break;
        }
    }

    /**
     * Collects every accessible or free bean, in list order, into one playlist for the album
     * player. Locked beans are skipped rather than stopping the whole action.
     */
    private void playAllAudio() {
        if(dataList!=null&&!dataList.isEmpty()){
            ArrayList<AudioResource> list=new ArrayList<>();

            for(AudioBean bean:dataList){
                if(!bean.isAccess()&&!bean.isFree()){
                    continue;
                }
                AudioResource resource=new AudioResource();

                resource.setAudioName(bean.getAudioName());
                resource.setAudioId(bean.getAudioId());
                resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(bean.getImgUri()));
                resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(bean.getPlayUri()));
                resource.setDuration((int) (Double.parseDouble(bean.getPlayTime())*1000));
                resource.setBookId(bean.getBookId());
                resource.setIsFav(bean.isLike()?1:0);

                list.add(resource);
            }

            // When nothing is playable, the VIP dialog is shown with an SVIP-only title instead of
            // opening the album player.
            if(list.isEmpty()){
                DebugLog.d("添加的播放列表为空");
                AudioOpenVipDialog dialog=new AudioOpenVipDialog(this);
                dialog.setTitle("此专辑为SVIP专享");
                dialog.show();
            }else {
                UIHelper.playAlbumPage(mContext,list);
            }
        }
        
    }

    /**
     * Hides the loading layout first, then shows the ll_empty view from the activity's layout.
     */
    @Override
    protected void showEmptyView() {
        //先隐藏加载布局
        showLoadingSuccess();
        findViewById(telvolia.kids_iread.R.id.ll_empty).setVisibility(View.VISIBLE);
    }

}
