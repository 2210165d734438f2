/*
 * Shows a user's fans or followed users as a RecyclerView list with letter headers, avatars and a
 * follow button on each row. The constructor copies the given list into an ArrayMap keyed by
 * position, and every bind, click and server reply reads its row back from that map. Tapping the
 * button on a followed row (even follow code) first asks for confirmation. Tapping it on an
 * unfollowed row (odd code) calls the server at once. On success, the follow code from the reply
 * is written back into the row's AFans, and the button is redrawn.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.bean.AFans;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.ui.dialog.AlertDialog;
import com.telvolia.util.UIHelper;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class AttentionFansRvAdapter extends RecyclerView.Adapter<AttentionFansRvAdapter.ViewHolder>{

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Keys run from 0 to n-1 in the order of the constructor's list, so a key equals the adapter
     * position and the map size is the item count.
     */
    private final ArrayMap<Integer, AFans> aFanslistMap = new ArrayMap<>();
    /**
     * Id of the viewing user; a row whose uid equals it gets no follow button.
     */
    private final long userId;

    public AttentionFansRvAdapter(Context context, List<AFans> aFanslist, long userId) {
        this.context = context;
        this.userId = userId;
        this.inflater = LayoutInflater.from(context);
        dealData(aFanslist);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.attentionfans_item_adapter, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AFans aFans = aFanslistMap.get(position);
        showTitle(position, holder.tvPinyin, aFans);
        AvatarUtils.loadAvatar(context, holder.ivAvater, aFans.avatar, aFans.gender);
        holder.llItemView.setOnClickListener(v -> UIHelper.showMineActivity(context, aFans.uid, 10086));
        holder.tvNickName.setText(aFans.nickname);
        holder.tvSchoolName.setText(aFans.area);
        // A user cannot follow themselves, so the button is hidden on their own row. Because
        // holders are reused, the else branch must make it visible again for other rows.
        if (userId == aFans.uid) {
            holder.llFollow.setVisibility(View.GONE);
        } else {
            holder.llFollow.setVisibility(View.VISIBLE);
            setFollowState(holder.tvFollow,holder.ivFollow, aFans);
        }
        // The listener is set even on the user's own row, but a GONE layout receives no taps.
        holder.llFollow.setOnClickListener(v -> {
            // Even codes (2, 4) mean the row is already followed, as setFollowState shows, so an
            // unfollow is confirmed first; odd codes (1, 3) go straight to the request.
            if (aFans.follow%2 == 0) {
                //如果已经关注，则提示是否取消关注
                showFollowDialog(position, holder.ivFollow, holder.tvFollow);
            }else{
                notifityFans(position, holder.ivFollow, holder.tvFollow);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPinyin;
        AvatarView ivAvater;
        TextView tvNickName,tvSchoolName;
        ImageView ivFollow;
        LinearLayout llItemView,llFollow;
        TextView tvFollow;
        public View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvPinyin = rootView.findViewById(R.id.tv_reporthistiry_title);
            this.ivAvater = rootView.findViewById(R.id.img_reporthistoryavater);
            this.tvNickName = rootView.findViewById(R.id.tv_reporthistory_readtbegin);
            this.tvSchoolName = rootView.findViewById(R.id.tv_reporthistory_readtend);
            this.ivFollow = rootView.findViewById(R.id.iv_follow_click);
            this.tvFollow = rootView.findViewById(R.id.tv_follow_text);
            this.llFollow = rootView.findViewById(R.id.ll_follow_click);
            this.llItemView = rootView.findViewById(R.id.ll_afans_item);
        }

        /**
         * Returns the holder stored as the view's tag, or builds a new one when no tag is set; the
         * constructor never sets a tag itself.
         */
        public static ViewHolder getHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder(v);
            }
            return holder;
        }

    }

    /**
     * Maps the follow code to the button's text and icon: 1 and 3 share the add look, 2 shows
     * already-following and 4 shows mutual. Any other code leaves the views as they were last
     * bound.
     */
    private void setFollowState(TextView tvFollow,ImageView ivFollow ,AFans aFans) {
        switch (aFans.follow) {
            case 1://未关注
            case 3://关注了被关注
                tvFollow.setText(R.string.my_afans_followed);
                ivFollow.setImageResource(R.drawable.setup_icon_add);
                break;
            case 2://已经关注
                tvFollow.setText(R.string.my_afans_following);
                ivFollow.setImageResource(R.drawable.setup_icon_already);
                break;
            case 4://相互关注
                tvFollow.setText(R.string.my_afans_mutualfollowing);
                ivFollow.setImageResource(R.drawable.setup_icon_eachother);
                break;
            default:
        }
    }

    /**
     * Shows the pinyin header only on the first row of each run of equal values: for pinyin A, A,
     * B the header appears at positions 0 and 2. Runs only group as intended when the list is
     * ordered by pinyin, and a null pinyin hides the header.
     */
    private void showTitle(int position, TextView tvPinyin, AFans aFans) {

        String pinyin = aFans.getPinyin();

        if (position != 0) {
            // requireNonNull throws if the previous key is missing; the 0..n-1 keys written by
            // dealData always include it.
            String prevPinyin = Objects.requireNonNull(aFanslistMap.get(position - 1)).getPinyin();
            if (TextUtils.equals(pinyin, prevPinyin)) {
                pinyin = null;
            }
        }
        tvPinyin.setVisibility(pinyin == null ? View.GONE : View.VISIBLE);
        tvPinyin.setText(pinyin);
    }

    @Override
    public int getItemCount() {
        return aFanslistMap.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void dealData(List<AFans> aFanslist) {
        for (int i = 0; i < aFanslist.size(); i++) {
            aFanslistMap.put(i, aFanslist.get(i));
        }
    }

    /**
     * Sends type 1 for an odd (unfollowed) code and type 2 for an even (followed) code.
     * synchronized covers only starting the request, because the reply arrives later through the
     * listener. Errors are ignored, so the button keeps its old state.
     */
    private synchronized void notifityFans(final int position, final ImageView ivFollow, final TextView tvFollow) {
        final AFans aFans = aFanslistMap.get(position);
        int type;
        type = aFans.follow%2 != 0 ? 1 : 2;
        ApiTelvolia.notifyFans(aFans.uid, type, 522, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                JSONObject jsonObject = result.getRetinfo();
                makeFollowDataChange(jsonObject, position, ivFollow, tvFollow);
            }

            @Override
            public void error(ApiResponseData result) {

            }
        });
    }

    private void showFollowDialog(final int position, final ImageView ivFollow, final TextView tvFollow) {
        new AlertDialog(context).builder()
                .setMsg(context.getString(R.string.my_afans_followmsg))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.my_afans_followcancel), v -> notifityFans(position,ivFollow,tvFollow))
                .setNegativeButton(context.getString(R.string.my_afans_followok), v -> {
                }).show();
    }

    /**
     * Replies without success true change nothing. An even returned code means the user is now
     * followed, which triggers a toast. The new code is stored on the AFans held in the map, and
     * the button views captured at click time are redrawn.
     */
    private void makeFollowDataChange(JSONObject jsonObject, int position, ImageView ivFollow, TextView tvFollow) {
        boolean success = jsonObject.optBoolean("success");
        if (success) {
            AFans aFans = aFanslistMap.get(position);
            int follow = jsonObject.optInt("follow");
            if (follow%2 == 0) {
                ToastUtils.showToast(context, R.string.my_afans_followsuccess, ToastUtils.SHORT);
            }
            aFans.setFollow(follow);
            // aFans is the same object that the map holds, so setFollow has already updated it.
            // The put only rewrites the entry when the reply's followUserId matches the row.
            if (aFans.uid == jsonObject.optLong("followUserId")) {
                aFanslistMap.put(position, aFans);
            }
            setFollowState(tvFollow,ivFollow, aFans);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //当当前ViewHolder与Window分离的时候回调
        holder.itemView.clearAnimation();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        //当ViewHolder被回收时回调，如果你有资源释放相关的工作，可以在这里进行：
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it must notify the adapter
     * itself.
     */
    public ArrayMap<Integer,AFans> getaFanslistMap(){
        return aFanslistMap;
    }
}
