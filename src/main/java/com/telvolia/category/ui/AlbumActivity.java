/*
 * Shows one audio album, or the user's liked-audio list when no album id is passed, as a header
 * with cover, tags and track count above a list of tracks. initData reads the intent, sets up the
 * header colour fade that follows app bar scrolling, and either requests the album detail or
 * leaves onResume to fetch liked pages. Responses go through showView or showFavListView into
 * showAudioList, which fills the list shared with AlbumAdapter and tracks paging in
 * mCurrentPageIndex. Tapping a track or a play-all control turns the accessible or free entries
 * into AudioResource lists for the player, while locked content opens a VIP dialog and flags a
 * refetch on the next resume. The page listens to the shared AudioPlayManager from initData until
 * onDestroy, so onPlay and onPlayCompleted keep the highlighted row in step with playback.
 */
package com.telvolia.category.ui;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.audio.PlayStatusListener;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.AlbumAdapter;
import com.telvolia.category.entity.AlbumDetailBean;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.FavAudioListBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.interf.CommonItemActionListener;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

public class AlbumActivity extends BaseActivity implements PlayStatusListener {
    private SmartRefreshLayout srl_album_detail;

    private ImageView iv_bg_album, iv_share, iv_album_play, iv_album_cover, iv_album_fav;
    private TextView tv_album_name, tv_play_num, tv_audio_fav_hint, tv_album_des, tv_no_fav;
    private LinearLayout ll_album_tag, ll_play_all;
    private RecyclerView mRecyclerView;
    private AlbumAdapter mAdapter;
    /**
     * The same list instance is handed to AlbumAdapter, so the adapter sees every clear, add or
     * remove made here once it is notified.
     */
    private List<AudioBean> dataList;

    /**
     * albumId comes from the intent and decides the page mode; color is an optional colour string
     * that dealTopAnimation passes to Color.parseColor.
     */
    private String albumId,color;
    /**
     * True when the intent carries no album id; it switches requests, long-press deletion and
     * resume refetching to the liked-audio list.
     */
    private boolean favAudioPage;//我喜欢听

    private RelativeLayout rl_top;
    private AppBarLayout appBar_album;
    private FlowLayout fl_tag;

    /**
     * Header measurements used to turn the app bar offset into an opacity; all three stay 0 until
     * the views have been laid out.
     */
    private int rlTopHeight,llPlayTop,maxOffset;
    private ConfirmDialog confirmDialog;

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected boolean needFitNotch() {
        //不需要顶部预留
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (TDevice.isPhone(context)) {//手机
            // The phone and pad layouts are both expected to contain every view id looked up in
            // initView.
            setContentView(R.layout.activity_album_detail);
        } else {
            setContentView(R.layout.activity_album_detail_pad);
        }
    }

    @Override
    protected void initView() {
        iv_bg_album = findViewById(R.id.iv_bg_album);
        tv_album_name = findViewById(R.id.tv_album_name);
        tv_no_fav = findViewById(R.id.tv_no_fav);
        ll_album_tag = findViewById(R.id.ll_album_tag);
        iv_album_fav = findViewById(R.id.iv_album_fav);
        tv_audio_fav_hint = findViewById(R.id.tv_audio_fav_hint);
        iv_share = findViewById(com.fenvolin.R.id.iv_share);
        iv_album_cover = findViewById(R.id.iv_album_cover);
        tv_album_des = findViewById(R.id.tv_album_des);
        iv_album_play = findViewById(R.id.iv_album_play);
        tv_play_num = findViewById(R.id.tv_play_num);
        srl_album_detail = findViewById(R.id.srl_album_detail);
        mRecyclerView = findViewById(R.id.rv_album_detail);
        rl_top = findViewById(R.id.rl_top);
        ll_play_all = findViewById(R.id.ll_play_all);
        appBar_album = findViewById(R.id.appBar_album);
        fl_tag = findViewById(R.id.fl_tag);
        //列表
        initRecyclerView();
        // The share button is hidden, and its click handler in onClick only writes a log line.
        iv_share.setVisibility(View.GONE);

        if (!isPhone) {
            WindowUtils.focusNotAlert(getWindow());
            WindowUtils.hideNavigationBar(getWindow());
            WindowUtils.clearFocusNotAlert(getWindow());
        }
    }

    /**
     * Fades the top bar from fully transparent to the album colour as the app bar collapses;
     * initData calls it once the colour is known.
     */
    private void dealTopAnimation() {
        //处理滚动过程中title上下部分的背景变化
        ArgbEvaluator evaluator = new ArgbEvaluator();

        //默认不设置颜色时的初颜色
        int eventColor = getResources().getColor(R.color.blue_727CCA);
        if(!TextUtils.isEmpty(color)){
            // A malformed colour string makes Color.parseColor throw IllegalArgumentException, so
            // the intent value must be a form it accepts, such as "#RRGGBB".
            eventColor = Color.parseColor(color);
        }
        int endColor = eventColor;
        // Bottom padding equal to the navigation bar height lets the last row scroll clear of that
        // bar.
        mRecyclerView.setPadding(0,0,0, ScreenUtils.getNavigationBarHeight(context));

        // When this runs from initData the views may not be measured yet, which leaves these
        // values at 0.
        rlTopHeight = rl_top.getHeight();
        llPlayTop = ll_play_all.getTop();
        maxOffset = llPlayTop - rlTopHeight;
        //获取会调用多次
        appBar_album.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // Re-measures on each callback while any value is still 0, so the fade starts working
            // once layout has happened.
            if (rlTopHeight == 0 || llPlayTop == 0 || maxOffset == 0) {
                rlTopHeight = rl_top.getHeight();
                llPlayTop = ll_play_all.getTop();
                maxOffset = llPlayTop - rlTopHeight;
            }

            //拖动距离与最大偏移的比值，距离越大alpha越大，背景越不透明
            float alpha = maxOffset > 0 ? Math.min(1f, (float) (Math.abs(verticalOffset)) / maxOffset) : 0f;
            DebugLog.d("maxOffset:"+maxOffset+",verticalOffset:"+Math.abs(verticalOffset)+" ,alpha:" + alpha);
            // Start colour 0 is fully transparent, so ArgbEvaluator blends every channel, alpha
            // included, from nothing toward endColor; at 0.25 the bar has a quarter of the target
            // colour's opacity.
            int curColor = (int) evaluator.evaluate(alpha, 0, endColor);
            rl_top.setBackgroundColor(curColor);
        });
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        dataList = new ArrayList<>();
        mAdapter = new AlbumAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 20 px below every row, in raw pixels rather than dp.
                outRect.bottom = 20;
            }
        });
        mAdapter.setListener(new CommonItemActionListener<AudioBean>() {
            @Override
            public void onItemClick(View view, AudioBean audioBean, int position) {
                //文件对象转换
                if (audioBean.isAccess() || audioBean.isFree()) {
                    //可以播放
                    ArrayList<AudioResource> audioResources = new ArrayList<>();
                    // psi starts at the adapter position but is replaced by the clicked track's
                    // index within the filtered playlist, because locked tracks are left out of
                    // that list.
                    int psi = position;
                    // Example: rows [A free, B locked, C free] with C tapped at position 2 give
                    // the playlist [A, C] and psi 1.
                    for (AudioBean bean : dataList) {
                        if (!bean.isAccess()&&!bean.isFree()) {
                            continue;
                        }
                        AudioResource audioResource = new AudioResource();
                        audioResource.setAudioName(bean.getAudioName());
                        audioResource.setAudioId(bean.getAudioId());
                        audioResource.setAudioCoverUrl(ConfigUtils.getAudioUrl(bean.getImgUri()));
                        audioResource.setAudioPlayUrl(ConfigUtils.getAudioUrl(bean.getPlayUri()));
                        // Play time is parsed as seconds with a fraction and stored as
                        // milliseconds, so "12.5" becomes 12500; a null or non-numeric value
                        // throws here.
                        int duration = (int) (Double.parseDouble(bean.getPlayTime()) * 1000);
                        audioResource.setDuration(duration);
                        audioResource.setBookId(bean.getBookId());
                        audioResource.setIsFav(bean.isLike()?1:0);
                        audioResources.add(audioResource);
                        if (audioBean.getAudioId() == bean.getAudioId()) {
                            psi = audioResources.size() - 1;
                        }
                    }
                    UIHelper.playIndexAlbumPage(context, audioResources, psi);
                } else {
                    //弹框提示
                    DebugLog.d("开通权限提示");
                    AudioOpenVipDialog vipDialog = new AudioOpenVipDialog(AlbumActivity.this);
                    vipDialog.show();
                    // After the user returns from the VIP flow, onResume sees this flag and
                    // reloads page 1 so that access flags can change.
                    isNeedRefresh = true;
                }

            }

            @Override
            public void onItemLongClick(View view, AudioBean audioBean, int position) {
                // Removing entries by long press only applies to the liked-audio list, not to
                // albums.
                if (favAudioPage) {
                    showFavDeleteDialog(audioBean, position);
                }
            }
        });
    }


    @Override
    protected void initData() {

        // The title margin is adjusted before any data arrives.
        initTop();

        albumId = getIntent().getStringExtra("albumId");
        String bgColor = getIntent().getStringExtra("color");
        DebugLog.d("bgColor:"+bgColor);

        // Without an intent colour, color keeps its earlier value, and dealTopAnimation then falls
        // back to the resource colour.
        if(!TextUtils.isEmpty(bgColor)){
            color = bgColor;
        }
        dealTopAnimation();

        // An absent or empty album id means the liked-audio list. That page only sets up its
        // static header here; the list itself is fetched by onResume.
        favAudioPage = TextUtils.isEmpty(albumId);
        if (favAudioPage) {
            //用户喜欢的音频
            showFavPageView();

        } else {
            requestData();
        }

        //注册音频播放的相关
        AudioPlayManager.getInstance().addPlayStatusListener(this);

    }

    /**
     * Set when a VIP dialog is shown; once true, every later resume reloads page 1.
     */
    private boolean isNeedRefresh;
    @Override
    protected void onResume() {
        super.onResume();
        if (favAudioPage||isNeedRefresh) {
            //用户喜欢的音频
            mCurrentPageIndex = 1;
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // The manager is a shared instance, so the page stops listening before it goes.
        AudioPlayManager.getInstance().removePlayStatusListener(this);
        super.onDestroy();
    }

    /**
     * On phones the title gets a top margin; on pads it is centred in its parent instead.
     */
    private void initTop() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_album_name.getLayoutParams();
        if (TDevice.isPhone(context)) {//手机
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        } else {//pad
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        tv_album_name.setLayoutParams(params);
    }

    /**
     * 显示我喜欢听页面
     */
    private void showFavPageView() {
        iv_bg_album.setImageResource(R.drawable.bg_audio_fav);
        tv_album_name.setText("我喜欢听");
        iv_album_cover.setImageResource(R.drawable.bg_album_cover_fav);
        iv_album_fav.setVisibility(View.VISIBLE);
        tv_audio_fav_hint.setVisibility(View.VISIBLE);
        ll_album_tag.setVisibility(View.GONE);
        tv_album_des.setVisibility(View.GONE);
    }

    /**
     * Chooses the endpoint by page mode. A response with a flag other than 1 changes nothing on
     * screen, while a transport error shows the failure state.
     */
    private void requestData() {
        if (favAudioPage) {
            //我喜欢听
            ApiTelvolia.getAudioLikeList(mCurrentPageIndex, new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData result) {
                    // The liked list can page, so the load-more spinner is stopped on success and
                    // on error alike.
                    srl_album_detail.finishLoadMore();
                    if (result != null && result.getFlag() == 1) {
                        showLoadingSuccess();
                        // retinfo holds the paged payload: the items, the page count and the total
                        // track count.
                        FavAudioListBean listBean = JsonUtils.parseData(result.getRetinfo().toString(), FavAudioListBean.class);
                        showFavListView(listBean);
                    }
                }

                @Override
                public void error(ApiResponseData t) {
                    srl_album_detail.finishLoadMore();
                    showLoadingFailed();
                }
            });
        } else {
            //专辑
            ApiTelvolia.getAlbumDetail(albumId, new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData result) {
                    if (result != null && result.getFlag() == 1) {
                        showLoadingSuccess();
                        JSONObject jsonObject = result.getRetinfo();
                        // Album data sits under the "album" key; a response without that key is
                        // accepted but shows nothing.
                        if (jsonObject != null && jsonObject.has("album")) {
                            AlbumDetailBean albumDetailBean = JsonUtils.parseData(jsonObject.optString("album"), AlbumDetailBean.class);
                            DebugLog.d(albumDetailBean.toString());
                            showView(albumDetailBean);
                        }
                    }
                }

                @Override
                public void error(ApiResponseData t) {
                    showLoadingFailed();
                }
            });
        }
    }

    private void showFavListView(FavAudioListBean listBean) {
        List<AudioBean> audios = listBean.getList();
        // The list is shown when this page has items or the page count is anything other than 1.
        // Only an empty single-page result shows the no-favourites text and a count of "0首".
        if ((audios != null && !audios.isEmpty()) || listBean.getPages() != 1) {
            tv_no_fav.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            showAudioList(audios, listBean.getPages());
            // The count comes from the server total, not from how many rows are loaded so far.
            tv_play_num.setText(listBean.getTotalAudios() + "首");
        } else {
            //无数据的显示状态
            tv_no_fav.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tv_play_num.setText("0首");
        }
    }

    private void showView(AlbumDetailBean albumDetailBean) {
        // The response arrives asynchronously and may land after the activity has started
        // finishing, so views are not touched in that case.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        tv_album_name.setText(albumDetailBean.getAlbumName());
        tv_album_des.setText(albumDetailBean.getAlbumDesc());
        tv_play_num.setText(albumDetailBean.getAudioQty() + "首");
        String imgUrl = ConfigUtils.getAudioUrl(albumDetailBean.getImgUrl());
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_album_cover,
                imgUrl, BitmapUtils.getBookCoverOptions(), 10);
        //设置顶部背景高斯模糊
        new Thread() {
            @Override
            public void run() {
                int dimen = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
                Bitmap bitmap = ImageLoaderManager.getLoader().getBitmap(context, imgUrl,
                        dimen, dimen, ILoader.Options.defaultOptions());
                // Crops the middle of the fetched cover to screen width by the header height
                // before it is blurred.
                Bitmap cutBitmap = BitmapUtils.cutOutBitmapMid(bitmap,
                        ScreenUtils.getScreenWidth(context),
                        getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_165));
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = cutBitmap;
                mHandler.sendMessage(msg);
            }
        }.start();
        // Albums arrive in one response, so a page count of 1 turns off load-more and leaves
        // mCurrentPageIndex at 1.
        showAudioList(albumDetailBean.getAudios(), 1);
        showTags(albumDetailBean.getAlbumTags());
    }

    /**
     * Created during construction, so a Handler built with no looper argument is bound to the
     * thread that creates the activity. Message code 1 carries the cropped cover bitmap.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // Any exception thrown while setting the blurred background is caught and
                    // printed, so the header simply keeps its previous image.
                    ImageLoaderManager.getLoader().displayNetImageWithRSBlur(context,
                            iv_bg_album, bitmap, ILoader.Options.defaultOptions(), 13, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * Rebuilds the tag chips. An empty or null tag list hides the whole tag row, and existing
     * chips are removed first so a repeated request does not duplicate them.
     */
    private void showTags(List<String> albumTags) {
        if(albumTags==null||albumTags.isEmpty()){
            ll_album_tag.setVisibility(View.GONE);
            return;
        }
        //动态设置标签
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A single params object is shared by every chip, giving each one a 20 px right and bottom
        // margin.
        layoutParams.setMargins(0, 0, 20, 20);
        if (fl_tag != null) {
            fl_tag.removeAllViews();
        }
        boolean phone = TDevice.isPhone(context);
        for (int i = 0; i < albumTags.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(28, 10, 28, 10);
            textView.setText(albumTags.get(i));
            if(phone){//手机
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            textView.setTextColor(getResources().getColor(com.telvolia.corelib.R.color.black_4A));
            textView.setSingleLine(true);
            textView.setBackgroundResource(R.drawable.bg_shape_white_circle);
            textView.setLayoutParams(layoutParams);
            fl_tag.addView(textView, layoutParams);
        }

    }

    /**
     * The next page to request; showAudioList moves it forward and onResume resets it to 1.
     */
    private int mCurrentPageIndex = 1;

    /**
     * Merges one page into dataList and updates the paging state of the refresh layout.
     */
    private void showAudioList(List<AudioBean> audios, int pages) {
        // A one-page result turns load-more off for the page; nothing here turns it back on.
        if (pages == 1) {//禁用加载更多
            srl_album_detail.setEnableLoadMore(false);
        }

        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }

        if (audios != null) {
            dataList.addAll(audios);
        }
        //选中音频资源
        AudioResource currentAudioResource = AudioPlayManager.getInstance().getCurrentAudioResource();
        // Highlights the track the player currently holds. Only the first matching row is marked,
        // and flags already set on other rows are left as they are.
        if (currentAudioResource != null) {
            for (AudioBean bean : dataList) {
                if (currentAudioResource.getAudioId() == bean.getAudioId()) {
                    bean.setSelected(true);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty layout is shown only when the first page itself comes back empty.
        if (mCurrentPageIndex == 1 && dataList.size() == 0) {
            showEmptyView();//显示空布局
        }
        srl_album_detail.setNoMoreData(false);
        // Example with 3 pages: the first load moves the index to 2, the second to 3, and the
        // third matches pages and marks no more data. With a pages value below 1, this check never
        // matches.
        if (mCurrentPageIndex == pages) {
            srl_album_detail.setNoMoreData(true);
        } else {
            mCurrentPageIndex++;
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_album_play.setOnClickListener(this);
        tv_play_num.setOnClickListener(this);
        findViewById(R.id.tv_play_all).setOnClickListener(this);
        // Each load-more gesture requests the page in mCurrentPageIndex, which showAudioList has
        // already advanced.
        srl_album_detail.setOnLoadMoreListener(refreshLayout -> requestData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // The play-all text, the play icon and the track count all start playback from the
            // beginning.
            case R.id.tv_play_all:
            case R.id.iv_album_play:
            case R.id.tv_play_num:
                //播放音频
                playAllAudio();
                break;
            case com.fenvolin.R.id.iv_share:
                DebugLog.d("to share");
                break;
            default:
                break;
        }
    }


    /**
     * Builds the same filtered playlist as a row tap and starts it from the first entry; an empty
     * list does nothing.
     */
    private void playAllAudio() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        ArrayList<AudioResource> audioResources = new ArrayList<>();
        for (AudioBean bean : dataList) {
            if (!bean.isAccess()&&!bean.isFree()) {
                continue;
            }

            AudioResource audioResource = new AudioResource();
            audioResource.setAudioName(bean.getAudioName());
            audioResource.setAudioId(bean.getAudioId());
            audioResource.setAudioCoverUrl(ConfigUtils.getAudioUrl(bean.getImgUri()));
            audioResource.setAudioPlayUrl(ConfigUtils.getAudioUrl(bean.getPlayUri()));
            int duration = (int) (Double.parseDouble(bean.getPlayTime()) * 1000);
            audioResource.setDuration(duration);
            audioResource.setBookId(bean.getBookId());
            audioResource.setIsFav(bean.isLike()?1:0);
            audioResources.add(audioResource);
        }

        // When every track is locked, the SVIP dialog is shown instead, and a refetch is flagged
        // for the next resume.
        if (audioResources.isEmpty()) {
            //弹框提示
            DebugLog.d("添加的播放列表为空");
            AudioOpenVipDialog vipDialog = new AudioOpenVipDialog(AlbumActivity.this);
            vipDialog.setTitle("此专辑为SVIP专享");
            vipDialog.show();
            isNeedRefresh = true;

        } else {
            UIHelper.playAlbumPage(context, audioResources);
        }
    }



    /**
     * 取消收藏的提示弹窗
     */
    private void showFavDeleteDialog(AudioBean audioBean, int position) {
        // The dialog and its texts are created once and then reused for later long presses.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitleText("确定要删除吗");
            confirmDialog.setCancelText("取消");
            confirmDialog.setCancelTextColor(getResources().getColor(com.telvolia.corelib.R.color.black_4A));
            confirmDialog.setConfirmText("确定");


        }
        // The listener is replaced on every call so that confirming deletes the track from the
        // latest long press rather than an earlier one.
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void ok() {
                deleteFav(audioBean, position);
            }
        });
        confirmDialog.show();
    }

    /**
     * 去掉喜欢的音频
     */
    private void deleteFav(AudioBean audioBean, int position) {
        // Sends an unlike request, which is the 0 argument. The row is only removed after the
        // server reports flag 1, and an error leaves the dialog open with nothing changed.
        ApiTelvolia.favAudio(audioBean.getAudioId(), 0, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                if (result != null && result.getFlag() == 1) {
                    //同步到资源列表里
                    AudioPlayManager.getInstance().changeFavStatus(audioBean.getAudioId(), false);
                    // Removes the row by the adapter position captured at long-press time.
                    mAdapter.removeItem(position);

                    if (confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    //修改下总数的显示
                    int size = mAdapter.getItemCount();
                    tv_play_num.setText(size + "首");
                    if (size == 0) {
                        tv_no_fav.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void error(ApiResponseData t) {

            }
        });
    }


    @Override
    public void onProgress(int progress, int duration) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Marks the newly started track and clears the previous highlight, notifying only the rows
     * that changed.
     */
    @Override
    public void onPlay(AudioResource audioResource) {
        for (int i=0;i<dataList.size();i++){
            AudioBean audioBean = dataList.get(i);
            if(audioBean.getAudioId()==audioResource.getAudioId()){
                audioBean.setSelected(true);
                mAdapter.notifyItemChanged(i);
            }else{
                if(audioBean.isSelected()){
                    //修改了上一个状态
                    audioBean.setSelected(false);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    /**
     * Clears the highlight on the first row matching the finished track; other rows are left
     * unchanged.
     */
    @Override
    public void onPlayCompleted(AudioResource audioResource) {
        for (int i = 0; i < dataList.size(); i++) {
            AudioBean audioBean = dataList.get(i);
            if (audioBean.getAudioId() == audioResource.getAudioId()) {
                audioBean.setSelected(false);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
