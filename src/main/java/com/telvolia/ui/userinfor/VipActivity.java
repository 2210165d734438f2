/*
 * Shows the account membership screen in one of two modes, chosen by the boolean intent extra read
 * in init. In the list mode, loadVip fetches AuthorInfo, initVipView flattens its membership maps
 * into mVipInfos, and VipInfoAdapter renders each entry with a button that opens a pay link. In
 * the exchange mode, findViewIds binds three fixed rows, and the exchange-list response fills
 * their day counts and coin prices. Each row's button carries its Exchange as a view tag, and
 * onClick sends that exchange. Every network reply arrives through success, keyed by request type,
 * and updates shared fields such as exchangeList and wawaCoins before the rows are redrawn.
 */
package com.telvolia.ui.userinfor;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.UnVipShow;
import com.telvolia.account.bean.UserVip;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.Exchange;
import com.telvolia.bean.VipInfo;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.util.UIHelper;
import com.telvolia.util.jsonParserUtils.JsonUtils;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 *  会员中心
 */
public class VipActivity extends BaseActivity implements View.OnClickListener, ApiResponseJsonListener {

    /**
     * Shown only in list mode; rl_exchange_vip is its exchange-mode counterpart, and showView
     * makes exactly one of the two visible.
     */
    private RecyclerView mRecyclerView;
    private ImageView ivNoBook;
    private TextView tvNoBook;
    private RelativeLayout rl_exchange_vip;
    private TextView tvTransOneDay, tvTransOneDayBits;
    private TextView tvTransThreeDay, tvTransThreeDayBits;
    private TextView tvTransSevenDay, tvTransSevenDayBits;
    private TextView tvHaveBit;
    private TextView tvOneDayDetail, tvThreeDayDetail, tvSevenDayDetail;
    private TextView tvOneDayOnline, tvThreeDayOnline, tvSevenDayOnline;

    /**
     * Index 0 styles the first character of a label and index 1 the rest, as makeSpanText applies
     * them; both arrays stay empty until findViewIds fills them, so no label can be built before
     * that.
     */
    private final TextAppearanceSpan[] style = new TextAppearanceSpan[2];
    private final TextAppearanceSpan[] styleDetail = new TextAppearanceSpan[2];

    private VipInfoAdapter mAdapter;
    /**
     * The adapter keeps a reference to this same list after setData, so initVipView's clear and
     * refill change the adapter's data directly.
     */
    private List<VipInfo> mVipInfos;
    /**
     * Starts empty and is replaced by each exchange-list response; changeDayOnlineBtnState reads
     * positions 0 to 2 of it, so it needs at least three entries at that point.
     */
    List<Exchange> exchangeList = new ArrayList<Exchange>();
    private boolean isZh = false;
    /**
     * Defaults to true when the extra is absent; initView's title choice and every showView call
     * depend on it.
     */
    private boolean isVipShow = true;

    @Override
    protected void init(Bundle saveInstance) {
        // Read before initView runs so that the title and mode are chosen from it.
        isVipShow = getIntent().getBooleanExtra("isVipShow", true);
        setContentView(R.layout.user_vip);
        isZh = TDevice.isZh(context);
    }

    @Override
    public void initView() {

        ImageView backView = findViewById(R.id.iv_titlebar_back);
        backView.setVisibility(View.VISIBLE);
        TextView titleView = findViewById(R.id.tv_titlebar_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(isVipShow ? R.string.set_account_vip : R.string.set_account_vip_translate);
        backView.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.rlv_vip_info);
        rl_exchange_vip = findViewById(R.id.rl_exchange_vip);
        tvNoBook = findViewById(R.id.tv_book_lib_no_book);
        ivNoBook = findViewById(R.id.iv_book_lib_no_book);
        mAdapter = new VipInfoAdapter(this);
        initLayoutManager();
        // The empty-state image and text act as retry controls and run the same load path as
        // onResume.
        ivNoBook.setOnClickListener(view -> showView());
        tvNoBook.setOnClickListener(view -> showView());
    }

    @Override
    public void initData() {
        mVipInfos = new ArrayList<VipInfo>();
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the data reloads each time the screen comes back to the
        // foreground, and offline it shows only the empty state.
        if (!TDevice.isNetworkConnected(context)) {
            showEmptyView();
            return;
        }
        showView();
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    /**
     * List mode requests AuthorInfo; exchange mode must bind its rows before requesting the
     * exchange list, because the response handler writes into those views and spans.
     */
    private void showView() {

        if (isVipShow) { // 会员信息
            mRecyclerView.setVisibility(View.VISIBLE);
            rl_exchange_vip.setVisibility(View.GONE);
            loadVip();

        } else { // 会员兑换

            initVipTransLateView();
            hiddenNoView();
            ApiTelvolia.getWawaExchangeList(this);
        }
    }

    private void initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets item_margin above it; onBindViewHolder adds the matching gap
                // below only the last item.
                outRect.top = getResources().getDimensionPixelSize(R.dimen.item_margin);
            }
        });
    }

    private void initVipTransLateView() {
        mRecyclerView.setVisibility(View.GONE);
        rl_exchange_vip.setVisibility(View.VISIBLE);
        findViewIds();
    }

    private void findViewIds() {
        // Rebuilt on each call, so the arrays always hold fresh spans before any label is made.
        style[0] = new TextAppearanceSpan(this, R.style.style0);
        style[1] = new TextAppearanceSpan(this, R.style.style1);
        styleDetail[0] = new TextAppearanceSpan(this, R.style.style2);
        styleDetail[1] = new TextAppearanceSpan(this, R.style.style3);

        tvTransOneDay = findViewById(R.id.tv_translate_one);
        tvTransOneDayBits = findViewById(R.id.tv_translate_onebits);
        tvTransThreeDay = findViewById(R.id.tv_translate_three);
        tvTransThreeDayBits = findViewById(R.id.tv_translate_threebits);
        tvTransSevenDay = findViewById(R.id.tv_translate_seven);
        tvTransSevenDayBits = findViewById(R.id.tv_translate_sevenbits);
        // Placeholder labels with the day count as first character; makeChangeRote later rewrites
        // that character from the server data.
        tvTransOneDay.setText(makeSpanText(isZh ? "1 天" : "1 day", style), TextView.BufferType.SPANNABLE);
        tvTransThreeDay.setText(makeSpanText(isZh ? "3 天" : "3 days", style), TextView.BufferType.SPANNABLE);
        tvTransSevenDay.setText(makeSpanText(isZh ? "7 天" : "7 days", style), TextView.BufferType.SPANNABLE);

        tvHaveBit = findViewById(R.id.tv_user_havebit);

        /** 详情 */
        tvOneDayDetail = findViewById(R.id.tv_oneday_detail);
        tvThreeDayDetail = findViewById(R.id.tv_threeday_detail);
        tvSevenDayDetail = findViewById(R.id.tv_sevenday_detail);

        // Each button is routed through onClick; until changeDayOnlineBtnState sets its tag, a tap
        // does nothing because the tag is null.
        tvOneDayOnline = findViewById(R.id.tv_trans_one_online);
        tvOneDayOnline.setOnClickListener(this);
        tvThreeDayOnline = findViewById(R.id.tv_trans_three_online);
        tvThreeDayOnline.setOnClickListener(this);
        tvSevenDayOnline = findViewById(R.id.tv_trans_seven_online);
        tvSevenDayOnline.setOnClickListener(this);

        tvOneDayDetail.setText(makeSpanText(isZh ? "1 天" : "1 day", styleDetail), TextView.BufferType.SPANNABLE);
        tvThreeDayDetail.setText(makeSpanText(isZh ? "3 天" : "3 days", styleDetail), TextView.BufferType.SPANNABLE);
        tvSevenDayDetail.setText(makeSpanText(isZh ? "7 天" : "7 days", styleDetail), TextView.BufferType.SPANNABLE);
    }

    /**
     * Example: "3 days" gets tas[0] on "3" (0 to 1) and tas[1] on " days" (1 to 6). Content must
     * be non-empty, since the span from 0 to 1 needs one character.
     */
    private SpannableString makeSpanText(String content, TextAppearanceSpan[] tas) {
        SpannableString sp = new SpannableString(content);
        sp.setSpan(tas[0], 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(tas[1], 1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.iv_titlebar_back) {
            finish();

        } else if (id == R.id.tv_trans_one_online || id == R.id.tv_trans_three_online || id == R.id.tv_trans_seven_online) {
            // The tag is the Exchange that changeDayOnlineBtnState attached to this button.
            doOnlineTranslate(view.getTag());
        }
    }

    private void doOnlineTranslate(Object object) {
        // Without a network the tap is dropped silently, with no toast.
        if (!TDevice.isNetworkConnected(this)) return;

        // A null or untagged button fails this check, so no request is sent.
        if (object instanceof Exchange) {
            Exchange exchange = (Exchange) object;
            ApiTelvolia.toWawaExchange(exchange.exchange_id, this);
        }
    }

    private void initVipView(AuthorInfo info) {

        // Clears the list the adapter already holds, so a repeat load replaces entries instead of
        // appending.
        mVipInfos.clear();
        LinkedHashMap<String, UserVip> selfVipList = info.getSelfVipList();
        LinkedHashMap<String, UserVip> familyVipList = info.getFamilyVipList();
        LinkedHashMap<String, UserVip> schoolVipList = info.getSchoolVipList();
        LinkedHashMap<String, UnVipShow> unVipShowList = info.getUnVipShowList();

        // 自己的正在使用的
        if (selfVipList != null) {
            for (Map.Entry<String, UserVip> entry : selfVipList.entrySet()) {
                // Example: an entry whose limit end lies an hour ahead is listed, while one ending
                // exactly now fails the strict check.
                if (entry.getValue().getLimitEnd() > System.currentTimeMillis()) {  // 时效性
                    mVipInfos.add(new VipInfo(entry.getValue(), null));
                }
            }
        }

        // 亲人共享的会员信息
        if (familyVipList != null) {
            for (Map.Entry<String, UserVip> entry : familyVipList.entrySet()) {
                // Family and school entries use the same expiry rule as self entries, keeping the
                // self, family and school order of insertion.
                if (entry.getValue().getLimitEnd() > System.currentTimeMillis()) {  // 时效性
                    mVipInfos.add(new VipInfo(entry.getValue(), null));
                }
            }
        }

        // 学校共享的会员信息
        if (schoolVipList != null) {
            for (Map.Entry<String, UserVip> entry : schoolVipList.entrySet()) {
                if (entry.getValue().getLimitEnd() > System.currentTimeMillis()) {   // 时效性
                    mVipInfos.add(new VipInfo(entry.getValue(), null));
                }
            }
        }

        // 未开通或已经失效的
        if (unVipShowList != null) {
            // Only the self map suppresses an offer: a key present in the family or school maps
            // still shows its unVipShow entry. A self entry whose limit end equals the current
            // time is neither listed as active nor replaced by its offer, since both comparisons
            // are strict.
            for (Map.Entry<String, UnVipShow> entry : unVipShowList.entrySet()) {
                // unvipShow中存在 而 selfvipList中不存在
                if (selfVipList == null || !selfVipList.containsKey(entry.getKey())) {
                    mVipInfos.add(new VipInfo(null, entry.getValue()));
                } else {
                    UserVip userVip = selfVipList.get(entry.getKey());
                    if (userVip != null && userVip.getLimitEnd() < System.currentTimeMillis()) {
                        mVipInfos.add(new VipInfo(null, entry.getValue()));
                    }
                }
            }
        }

        if (mRecyclerView != null) {
            // Drops the old child views before the adapter is set again, so rows from a previous
            // load do not linger.
            mRecyclerView.removeAllViews();
        }
        DebugLog.d("mViewInfos:" + mVipInfos.toString());
        // Passes the shared list reference; entries are self, family and school actives first,
        // then offers, in map iteration order.
        mAdapter.setData(mVipInfos);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 购买
     */
    private void buyVip(String payLink) {
        // Hands the pay link to UIHelper together with the fixed arguments "" and "vip".
        UIHelper.showJRPayPEPBook(context, payLink, "", "vip");
    }


    @Override
    public void success(ApiResponseData apiRepData) {

        JSONObject jObj = apiRepData.getRetinfo();
        // A reply without a result object is ignored for every request type.
        if (jObj == null) return;

        switch (apiRepData.getRquestType()) {

            case ApiConstans.WawaExchangeList: // 元气币兑换信息列表
                DebugLog.d("------VipActivity---WawaExchangeList-----" + jObj);
                makeChangeRote(jObj);
                break;

            case ApiConstans.ToWawaExchange:    // 用元气币兑换会员
                // After a successful exchange, the account info and coin balance are both
                // requested again; the balance reply then refreshes the buttons.
                if (jObj.optBoolean("success")) {
                    LoginHelper.getAuthorInfo(true);
                    ApiTelvolia.getWaWacoin(this);
                }
                // Shown whether or not the exchange succeeded, so the server message covers both
                // outcomes.
                ToastUtils.showToast(context, jObj.optString("message"), ToastUtils.SHORT);
                break;

            case ApiConstans.WaWacoin:   // 获取元气币
                DebugLog.d("------VipActivity---WaWacoin-----" + jObj);
                // Missing field yields 0, which disables every row whose price is above zero.
                wawaCoins = jObj.optInt("wawaCoin");
                tvHaveBit.setText(getString(R.string.vip_translate_wawac) + wawaCoins);
                // Reuses the last parsed list, so this reply assumes an exchange list of at least
                // three entries has already arrived.
                changeDayOnlineBtnState(exchangeList);
                break;
        }
    }

    @Override
    public void error(ApiResponseData data) {

    }

    /**
     * Stays 0 until a coin-balance reply arrives; any button state computed before that compares
     * prices against 0.
     */
    private int wawaCoins = 0;

    private void makeChangeRote(JSONObject jObj) {

        // Replaces the shared field, so the balance handler later sees this same list, or null if
        // parsing fails.
        exchangeList = JsonUtils.getBeanList(jObj.toString(), "ExchangeList", Exchange.class);
        // Fewer than three entries leaves the placeholder labels and untagged buttons as they
        // were.
        if (exchangeList == null || exchangeList.size() < 3) return;
        // Relies on Exchange's own ordering to place the one-, three- and seven-day offers at
        // positions 0, 1 and 2.
        Collections.sort(exchangeList);
        Exchange de1 = exchangeList.get(0);  // 1日
        Exchange de3 = exchangeList.get(1);  // 3日
        Exchange de7 = exchangeList.get(2);  // 7日

        // Runs with whatever balance is current; on a first load that is 0, so a row priced 5 gets
        // 0 < 5 and is disabled.
        changeDayOnlineBtnState(exchangeList);

        // Each wawa_coin must be a decimal integer string, or parseInt throws.
        int wawa1 = Integer.parseInt(de1.wawa_coin);
        int wawa3 = Integer.parseInt(de3.wawa_coin);
        int wawa7 = Integer.parseInt(de7.wawa_coin);

        // The current label text, such as "1 day", is passed with the server's days value, and the
        // result is restyled so its first character keeps the style[0] look.
        String oneDay = StringUtil.changeFristChar(tvTransOneDay.getText().toString(), de1.days);
        String threeDay = StringUtil.changeFristChar(tvTransThreeDay.getText().toString(), de3.days);
        String sevenDay = StringUtil.changeFristChar(tvTransSevenDay.getText().toString(), de7.days);


        tvTransOneDay.setText(makeSpanText(oneDay, style), TextView.BufferType.SPANNABLE);
        tvTransThreeDay.setText(makeSpanText(threeDay, style), TextView.BufferType.SPANNABLE);
        tvTransSevenDay.setText(makeSpanText(sevenDay, style), TextView.BufferType.SPANNABLE);
        tvTransOneDayBits.setText(String.valueOf(wawa1));
        tvTransThreeDayBits.setText(String.valueOf(wawa3));
        tvTransSevenDayBits.setText(String.valueOf(wawa7));

        tvOneDayDetail.setText(makeSpanText(oneDay, styleDetail), TextView.BufferType.SPANNABLE);
        tvThreeDayDetail.setText(makeSpanText(threeDay, styleDetail), TextView.BufferType.SPANNABLE);
        tvSevenDayDetail.setText(makeSpanText(sevenDay, styleDetail), TextView.BufferType.SPANNABLE);
    }

    /**
     * Reads entries 0, 1 and 2, so the list needs at least three entries.
     */
    private void changeDayOnlineBtnState(List<Exchange> deList) {

        Exchange de1 = deList.get(0);  // 1日
        Exchange de3 = deList.get(1);  // 3日
        Exchange de7 = deList.get(2);  // 7日

        int wawa1 = Integer.parseInt(de1.wawa_coin);
        int wawa3 = Integer.parseInt(de3.wawa_coin);
        int wawa7 = Integer.parseInt(de7.wawa_coin);

        // The tag is set even on disabled rows, so onClick always finds the matching Exchange.
        tvOneDayOnline.setTag(de1);
        // Disables only when the balance is below the price, so equal coins still allow the
        // exchange, for example 10 coins against a price of 10. No branch here re-enables a
        // button.
        if (wawaCoins < wawa1) {
            tvOneDayOnline.setText(getString(R.string.vip_translate_tfaild));
            tvOneDayOnline.setClickable(false);
            tvOneDayOnline.setEnabled(false); // 将按钮设为不可用
            tvOneDayOnline.setAlpha(0.5f);
        }

        tvThreeDayOnline.setTag(de3);
        if (wawaCoins < wawa3) {
            tvThreeDayOnline.setText(getString(R.string.vip_translate_tfaild));
            tvThreeDayOnline.setClickable(false);
            tvThreeDayOnline.setEnabled(false); // 将按钮设为不可用
            tvThreeDayOnline.setAlpha(0.5f);
        }

        tvSevenDayOnline.setTag(de7);
        if (wawaCoins < wawa7) {
            tvSevenDayOnline.setText(getString(R.string.vip_translate_tfaild));
            tvSevenDayOnline.setClickable(false);
            tvSevenDayOnline.setEnabled(false); // 将按钮设为不可用
            tvSevenDayOnline.setAlpha(0.5f);
        }
    }


    /**
     * 加载数据
     */
    private void loadVip() {

        // The callback updates views, so it assumes the activity's views are already bound by
        // initView.
        ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
            @Override
            public void onSuccess(AuthorInfo info) {
                hiddenNoView();
                initVipView(info);
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                // A failed load shows the empty state, whose controls call showView again.
                showEmptyView();
            }
        });
    }

    /**
     * Holds the three views of one item; tv_vip is the action button, and its label and visibility
     * change per entry.
     */
    static class VipInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_vip;

        VipInfoViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_vip_title);
            tv_content = view.findViewById(R.id.tv_vip_content);
            tv_vip = view.findViewById(R.id.tv_vip);
        }
    }

    /**
     * Inner rather than static because binding reads the activity's isZh and resources and calls
     * its buyVip.
     */
    public class VipInfoAdapter extends RecyclerView.Adapter<VipInfoViewHolder> {

        private final Context mContext;
        private List<VipInfo> mVips;

        VipInfoAdapter(Context context) {
            mContext = context;
        }

        /**
         * Stores the caller's list without copying, so later changes to that list show up on the
         * next bind.
         */
        private void setData(List<VipInfo> vips) {
            mVips = vips;
        }

        @NonNull
        @Override
        public VipInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so onBindViewHolder sets the layout params itself.
            return new VipInfoViewHolder(View.inflate(mContext, R.layout.item_vip_info, null));
        }

        @Override
        public void onBindViewHolder(@NonNull VipInfoViewHolder holder, int position) {
            VipInfo bean = mVips.get(position);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.CENTER;
            // Fresh params are built on every bind, so a recycled holder that was last before
            // loses its bottom margin in any other position.
            if (position == mVips.size() - 1) {
                llp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.item_margin);
            }
            // Centered, full width, with the bottom gap only on the final row to mirror the
            // decoration's top offset.
            holder.itemView.setLayoutParams(llp);

            if (bean.userVip != null) {
                UserVip userVip = bean.userVip;
                if (isZh) {
                    holder.tv_title.setText(userVip.getTitleZh());
                } else {
                    holder.tv_title.setText(userVip.getTitleEn());
                }

                // The button appears only when getAbleExtend() returns 1; otherwise it is removed
                // from layout, though its click listener is still replaced below.
                if (1 == userVip.getAbleExtend()) {
                    holder.tv_vip.setVisibility(View.VISIBLE);
                    holder.tv_vip.setText(R.string.set_account_vip_yc);
                } else {
                    holder.tv_vip.setVisibility(View.GONE);
                }

                // Shows the entry's period as start and end dates converted from milliseconds.
                holder.tv_content.setText(TimeZoneUtil.changeMillisToDate(userVip.getLimitStart()) + " - " + TimeZoneUtil.changeMillisToDate(userVip.getLimitEnd()));
                holder.tv_vip.setOnClickListener(view -> buyVip(userVip.getPayLink()));

            } else if (bean.unVipShow != null) {
                UnVipShow unVipShow = bean.unVipShow;
                if (isZh) {
                    holder.tv_title.setText(unVipShow.getTitleZh());
                    holder.tv_content.setText(unVipShow.getSubtitleZh());
                } else {
                    holder.tv_title.setText(unVipShow.getTitleEn());
                    holder.tv_content.setText(unVipShow.getSubtitleEn());
                }

                // Offer rows always show the button and open their own pay link.
                holder.tv_vip.setVisibility(View.VISIBLE);
                holder.tv_vip.setText(R.string.set_account_vip_kt);
                holder.tv_vip.setOnClickListener(view -> buyVip(unVipShow.getPayLink()));
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 before setData has been called.
            return (mVips == null) ? 0 : mVips.size();
        }
    }

    /**
     * Hides the empty-state image and text once data starts loading.
     */
    private void hiddenNoView() {
        ivNoBook.setVisibility(View.GONE);
        tvNoBook.setVisibility(View.GONE);
    }
}
