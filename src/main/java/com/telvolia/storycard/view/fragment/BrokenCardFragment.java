/*
 * Shows the user's broken card pieces in a vertical list inside the card list activity. When its
 * view is created, it first renders any reply cached under a per-user key. Then, if the network is
 * up, it shows the host's loading overlay, requests the story card data and renders the reply the
 * same way. showView takes the storyCardPieceList array from a reply and swaps in a new adapter,
 * or shows an empty hint when the array yields no cards. error keeps whatever list is already on
 * screen.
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
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.storycard.adapters.MyStoryCardListAdapter;
import com.telvolia.storycard.view.activity.MyStoryCardListActivity;
import com.telvolia.ui.adapters.EmptyBookShelfAdapter;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class BrokenCardFragment extends BaseFragment implements ApiResponseJsonListener {
    private RecyclerView recyclerView;
    private MyStoryCardListActivity activity;
    private LinearLayout llHasNothing;
    private ImageView ivHasNothing;
    private TextView tvHasNothing;
    /**
     * The last list rendered by showView; error checks it to decide whether to fall back to the
     * empty hint.
     */
    private List<StoryCard> brokenCardList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MyStoryCardListActivity or this cast throws ClassCastException; the
        // fragment relies on the host's localDataCache and showLoading.
        activity = (MyStoryCardListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_brokencard, null);
        // initView must run before initData, because showLocalData can render into the views it
        // looks up.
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
        // When offline, only the cached reply is shown and no overlay appears.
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
        DebugLog.d("result==" + data.getRetinfo());
        activity.showLoading(false);
        // A reply without retinfo changes nothing on screen, so the cached list or the hint stays
        // as it was.
        if (data.getRetinfo() != null) {
            showView(data.getRetinfo());
        }
    }

    private void showView(JSONObject retinfo) {
        // The old list is discarded because the adapter below is rebuilt from the new one.
        if (brokenCardList != null && brokenCardList.size() > 0) {
            brokenCardList.clear();
            brokenCardList = null;
        }
        // Example: a reply whose storyCardPieceList holds three entries gives three cards, a new
        // adapter and a visible list. An empty array, or a null result, gives the hint instead.
        brokenCardList = JsonUtils.getBeanList(retinfo.toString(), "storyCardPieceList", StoryCard.class);
        DebugLog.d("brokenCardList" + brokenCardList);
        if (brokenCardList != null && brokenCardList.size() > 0) {
            MyStoryCardListAdapter storyCardListAdapter = new MyStoryCardListAdapter(context, 0, brokenCardList, 3.0);
            recyclerView.setAdapter(storyCardListAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            llHasNothing.setVisibility(View.GONE);
        } else {
            DebugLog.d("fullCardList。。。。。走的空书架");
            // The card adapter is replaced with the empty-shelf adapter while the list is hidden.
            EmptyBookShelfAdapter shelfAdapter = new EmptyBookShelfAdapter(context);
            recyclerView.setAdapter(shelfAdapter);
            recyclerView.setVisibility(View.GONE);
            llHasNothing.setVisibility(View.VISIBLE);
            ivHasNothing.setImageResource(R.drawable.icon_telvolia);
            tvHasNothing.setText(activity.getString(R.string.brokencard_hint));
        }
    }

    @Override
    public void error(ApiResponseData data) {
        activity.showLoading(false);
        DebugLog.d("error.result=");
        // Cards already shown from the cache stay visible after a failed request; the hint appears
        // only when nothing has been rendered.
        if (brokenCardList == null || brokenCardList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            llHasNothing.setVisibility(View.VISIBLE);
            ivHasNothing.setImageResource(R.drawable.icon_telvolia);
            tvHasNothing.setText(activity.getString(R.string.brokencard_hint));
        }
    }

    private void requestData() {
        ApiTelvolia.getStoryCard(this);
    }

    private void showLocalData() {
        // The key joins the user id, the story card URL and a fixed suffix, so each user has a
        // separate cached reply. FullCardFragment builds the same key and reads the same entry.
        String url = UserData.getInstance(context).getUid() + "_" + ApiConstans.getStoryCardUrl()
                + "_115_storycardlist";
        String asString = activity.localDataCache.getAsString(url);
        // An empty or absent entry skips rendering. Malformed JSON is only logged, and the views
        // stay as laid out.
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
