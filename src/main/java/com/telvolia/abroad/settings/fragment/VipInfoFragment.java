/*
 * Lists the user's active VIP memberships and the VIP offers they could still take, for the
 * settings screen. initData takes AuthorInfo from UserManager, and initRecyclerView sets up the
 * list and calls initVipView. initVipView parses the self, family and school VIP JSON and the
 * unvipShow offers into maps, filters them against the current time into mVipInfoList, and hands
 * that list to VipAdapter. Each VipInfo holds either a UserVip (membership with a date range) or
 * an UnVipShow (offer). The adapter binds the matching texts and sends both kinds of button to
 * toOpenVipPage.
 */
package com.telvolia.abroad.settings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.UnVipShow;
import com.telvolia.account.bean.UserVip;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bean.VipInfo;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.util.SubscribeVipUtil;
import com.telvolia.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentVipInfoBinding;
import telvolia.kids_iread.databinding.ItemVipInformationBinding;

public class VipInfoFragment extends BaseFragment {

    private FragmentVipInfoBinding mBinding;
    LinearLayoutManager mLayoutManager;
    private VipAdapter mAdapter;
    private AuthorInfo mAuthorInfo;
    /**
     * The adapter receives this same list by reference through setData; initVipView clears and
     * refills it.
     */
    private List<VipInfo> mVipInfoList;

    @Override
    protected View setRootView() {
        mBinding = FragmentVipInfoBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mVipInfoList = new ArrayList<>();
        // If this is null, initVipView returns before setData, so the adapter's data stays null
        // and getItemCount reports 0 rows.
        mAuthorInfo = UserManager.newInstance().getAuthorInfo();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mBinding.rvVipInfo.setLayoutManager(mLayoutManager);
        mBinding.rvVipInfo.setHasFixedSize(true);
        mAdapter = new VipAdapter();
        mBinding.rvVipInfo.setAdapter(mAdapter);
        mBinding.rvVipInfo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a dp_20 gap below every row, the last one included.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_20);
            }
        });
        initVipView();
    }

    private void initVipView() {
        // Cleared first so a rebuild never duplicates rows.
        mVipInfoList.clear();
        if (mAuthorInfo == null) {
            DebugLog.d("authorInfo is null");
            return;
        } else {
            DebugLog.d("authorInfo:" + mAuthorInfo);
            // userVipMap is the self map under a second name; only self memberships are later
            // checked against the offers.
            LinkedHashMap<String, UserVip> userVipMap, selfVip, familyVip, schoolVip;
            // Both parsers return an empty map instead of null, so a missing section adds no rows.
            selfVip = parseVipInfo(mAuthorInfo.getSelfVip());
            familyVip = parseVipInfo(mAuthorInfo.getFamilyVip());
            schoolVip = parseVipInfo(mAuthorInfo.getSchoolVip());
            LinkedHashMap<String, UnVipShow> unVipShowMap = parseUnVipShow(mAuthorInfo.getShow());
            userVipMap = selfVip;
            // Rows come in the order self, family, school, then offers, each group in the order
            // its map was filled.
            if (userVipMap != null) {
                Iterator<Map.Entry<String, UserVip>> iterator = userVipMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, UserVip> entry = iterator.next();
                    UserVip userVip = entry.getValue();
                    // A membership is listed only while limitEnd, in milliseconds, is later than
                    // now: ending an hour from now it is shown, ending an hour ago it is dropped.
                    if (userVip.getLimitEnd() > System.currentTimeMillis()) {
                        mVipInfoList.add(new VipInfo(userVip, null));
                    }
                }
            }
            if (familyVip != null) {
                Iterator<Map.Entry<String, UserVip>> iterator = familyVip.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, UserVip> entry = iterator.next();
                    UserVip userVip = entry.getValue();
                    if (userVip.getLimitEnd() > System.currentTimeMillis()) {
                        mVipInfoList.add(new VipInfo(userVip, null));
                    }
                }
            }
            if (schoolVip != null) {
                Iterator<Map.Entry<String, UserVip>> iterator = schoolVip.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, UserVip> entry = iterator.next();
                    UserVip userVip = entry.getValue();
                    if (userVip.getLimitEnd() > System.currentTimeMillis()) {
                        mVipInfoList.add(new VipInfo(userVip, null));
                    }
                }
            }
            // An offer is listed when its key has no self membership, or when that membership's
            // limitEnd is already past. Family and school memberships never hide an offer. A self
            // membership whose limitEnd equals the current millisecond shows neither itself nor
            // its offer.
            if (unVipShowMap != null) {
                Iterator<Map.Entry<String, UnVipShow>> iterator = unVipShowMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, UnVipShow> entry = iterator.next();
                    if (userVipMap.containsKey(entry.getKey())) {
                        UserVip userVip1 = userVipMap.get(entry.getKey());
                        // A key mapped to null in the self map hides its offer.
                        if (userVip1 == null) {
                            continue;
                        }
                        if (userVip1.getLimitEnd() < System.currentTimeMillis()) {
                            mVipInfoList.add(new VipInfo(null, entry.getValue()));
                        }
                    } else {
                        mVipInfoList.add(new VipInfo(null, entry.getValue()));
                    }
                }
            }
        }

        // Clears the current row views before the adapter is told that the whole data set changed.
        mBinding.rvVipInfo.removeAllViews();
        DebugLog.d("vipList:" + mVipInfoList.toString());
        mAdapter.setData(mVipInfoList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each top-level key maps to an object parsed into UserVip by JsonUtils. Any exception ends
     * parsing and returns the entries read so far; a value that is not a JSON object causes one.
     */
    private LinkedHashMap<String, UserVip> parseVipInfo(JSONObject json) {
        LinkedHashMap<String, UserVip> authorVipMap = new LinkedHashMap<>();
        try {
            authorVipMap = new LinkedHashMap<>();
            if (json == null) {
                return authorVipMap;
            }
            DebugLog.d("json:" + json);
            Iterator keys = json.keys();
            if (keys.hasNext()) {
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    DebugLog.d("key:" + key);
                    DebugLog.d("keyValue:" + json.optString(key));
                    UserVip userVip = JsonUtils.parseData(json.optJSONObject(key).toString(), UserVip.class);
                    authorVipMap.put(key, userVip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorVipMap;
    }

    private LinkedHashMap<String, UnVipShow> parseUnVipShow(JSONObject show) {
        LinkedHashMap<String, UnVipShow> authorUnVipShowMap = new LinkedHashMap<>();
        try {
            if (show != null) {
                // Offers sit inside the nested "unvipShow" object; a null show or a missing
                // section gives an empty map.
                JSONObject unVipShowOb = show.optJSONObject("unvipShow");
                if (unVipShowOb == null) {
                    return authorUnVipShowMap;
                }
                Iterator keys = unVipShowOb.keys();
                if (keys.hasNext()) {
                    authorUnVipShowMap = new LinkedHashMap<>();
                    UnVipShow unVipShow = new UnVipShow();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        // Each entry is filled into a clone of the previous UnVipShow, so entries
                        // already in the map are not overwritten.
                        unVipShow = (UnVipShow) unVipShow.clone();
                        unVipShow = unVipShow.jsonToVO(unVipShowOb.optJSONObject(key));
                        authorUnVipShowMap.put(key, unVipShow);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorUnVipShowMap;
    }

    /**
     * Keeps the layout's original button text so a recycled row that last showed an offer can
     * restore it for a membership.
     */
    static class VipViewHolder extends RecyclerView.ViewHolder {
        ItemVipInformationBinding mBinding;
        CharSequence mOpenText;

        VipViewHolder(ItemVipInformationBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // Read at creation, before any bind has changed the text.
            mOpenText = binding.tvOpen.getText();
        }
    }

    private class VipAdapter extends RecyclerView.Adapter<VipViewHolder> {
        private List<VipInfo> data;

        @NonNull
        @Override
        public VipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VipViewHolder(ItemVipInformationBinding.inflate(getLayoutInflater(), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VipViewHolder vipViewHolder, int i) {
            VipInfo vipInfo = data.get(i);
            // A null entry returns early and leaves whatever the recycled row last showed.
            if (vipInfo == null)
                return;
            UserVip userVip = vipInfo.userVip;
            UnVipShow unVipShow = vipInfo.unVipShow;
            // A membership row shows its title by language and the start and end dates. An offer
            // row puts its subtitle in the time slot and the set_account_vip_kt text on the
            // button.
            if (userVip != null) {
                vipViewHolder.mBinding.tvVipName.setText(isZh ? userVip.getTitleZh() : userVip.getTitleEn());
                String date1 = TimeZoneUtil.changeMillisToDate(userVip.getLimitStart());
                String date2 = TimeZoneUtil.changeMillisToDate(userVip.getLimitEnd());
                vipViewHolder.mBinding.tvVipTime.setText(date1 + " - " + date2);
                vipViewHolder.mBinding.tvOpen.setText(vipViewHolder.mOpenText);
                // The pay link is only logged; both kinds of row open the same page through
                // SubscribeVipUtil.
                vipViewHolder.mBinding.tvOpen.setOnClickListener(view -> toOpenVipPage(userVip.getPayLink()));
            } else if (unVipShow != null) {
                vipViewHolder.mBinding.tvVipName.setText(isZh ? unVipShow.getTitleZh() : unVipShow.getTitleEn());
                vipViewHolder.mBinding.tvVipTime.setText(isZh ? unVipShow.getSubtitleZh() : unVipShow.getSubtitleEn());
                vipViewHolder.mBinding.tvOpen.setText(R.string.set_account_vip_kt);
                vipViewHolder.mBinding.tvOpen.setOnClickListener(view -> toOpenVipPage(unVipShow.getPayLink()));
            }
        }

        @Override
        public int getItemCount() {
            if (data == null)
                return 0;
            else
                return data.size();
        }

        /**
         * Stores the caller's list without copying; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setData(List<VipInfo> data) {
            this.data = data;
        }
    }

    private void toOpenVipPage(String payLink) {
        DebugLog.d("payLink:" + payLink);
        SubscribeVipUtil.goVip(mContext);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
