/*
 * Shows the user's completed story cards, following the same flow as BrokenCardFragment: render
 * the cached reply, then request fresh data when online and render that. It reads the
 * storyCardList array instead of storyCardPieceList, passes 1 rather than 0 as the adapter's
 * second argument, and uses the fullcard_hint text for the empty state. Both fragments request the
 * same story card data and read the same cache entry, so one reply can fill both tabs.
 */
package com.telvolia.storycard.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.UserData;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseFragment;
import com.telvolia.bean.StoryCard;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.storycard.adapters.MyStoryCardListAdapter;
import com.telvolia.storycard.view.activity.MyStoryCardListActivity;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 功能简介：完卡
 */
public class FullCardFragment extends BaseFragment implements ApiResponseJsonListener {
    private RecyclerView recyclerView;
    private MyStoryCardListActivity activity;
    private LinearLayout llHasNothing;
    private ImageView ivHasNothing;
    private TextView tvHasNothing;
    /**
     * The last list rendered by showView; error keeps it on screen when it is non-empty.
     */
    private List<StoryCard> fullCardList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires MyStoryCardListActivity as the host, since its cache and loading overlay are
        // used directly.
        activity = (MyStoryCardListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_brokencard, null);
        // Views are looked up before initData, which renders into them through showLocalData.
        initView(view);
        initData();
        onClick(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_brokencard);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        llHasNothing = (LinearLayout) view.findViewById(R.id.ll_hasnothing);
        ivHasNothing = (ImageView) view.findViewById(R.id.iv_hasnothing);
        tvHasNothing = (TextView) view.findViewById(R.id.tv_hasnothing);
    }

    @Override
    public void initData() {
        showLocalData();
        // Without a connection, the cached or empty state stays and no request is made.
        if (TDevice.isNetworkConnected(context)) {
            activity.showLoading(true);
            requestData();
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onEvent(ShelfEvent event) {

    }

    @Override
    public void success(ApiResponseData data) {
        activity.showLoading(false);
        // A null retinfo leaves the screen as the cache left it.
        if (data.getRetinfo() != null) {
            showView(data.getRetinfo());
        }
    }

    private void showView(JSONObject retinfo) {
        if (fullCardList != null && fullCardList.size() > 0) {
            fullCardList.clear();
            fullCardList = null;
        }
        // Example: a storyCardList with two entries yields an adapter of two cards and hides the
        // hint. No entries, or a null list, shows the fullcard_hint state.
        fullCardList = JsonUtils.getBeanList(retinfo.toString(), "storyCardList", StoryCard.class);
        if (fullCardList != null && fullCardList.size() > 0) {
            MyStoryCardListAdapter storyCardListAdapter = new MyStoryCardListAdapter(context, 1, fullCardList, 3.0);
            recyclerView.setAdapter(storyCardListAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            llHasNothing.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            llHasNothing.setVisibility(View.VISIBLE);
            ivHasNothing.setImageResource(R.drawable.icon_telvolia);
            tvHasNothing.setText(activity.getString(R.string.fullcard_hint));
        }
    }

    @Override
    public void error(ApiResponseData data) {
        activity.showLoading(false);
        // A failed request replaces the screen with the hint only when no cards are shown yet.
        if (fullCardList == null || fullCardList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            llHasNothing.setVisibility(View.VISIBLE);
            ivHasNothing.setImageResource(R.drawable.icon_telvolia);
            tvHasNothing.setText(activity.getString(R.string.fullcard_hint));
        }
    }

    private void requestData() {
        ApiTelvolia.getStoryCard(this);
    }

    private void showLocalData() {
        // Starts from the empty state, so with no cache entry or unparsable JSON the hint stays
        // visible while the request runs.
        recyclerView.setVisibility(View.GONE);
        llHasNothing.setVisibility(View.VISIBLE);
        ivHasNothing.setImageResource(R.drawable.icon_telvolia);
        tvHasNothing.setText(activity.getString(R.string.fullcard_hint));
        // Same per-user key as BrokenCardFragment, so both read one cached reply and each picks
        // its own array from it.
        String url = UserData.getInstance(context).getUid() + "_" + ApiConstans.getStoryCardUrl()
                + "_115_storycardlist";
        String asString = activity.localDataCache.getAsString(url);
        if (!TextUtils.isEmpty(asString)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(asString);
                showView(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
