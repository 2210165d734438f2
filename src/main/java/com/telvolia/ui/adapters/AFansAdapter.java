/*
 * Binds a followers/following list. Each row shows an initial-letter header, avatar, nickname,
 * area and a follow button whose text and icon depend on the entry's follow code. The constructor
 * copies the list into a map keyed by position, and all reads and updates go through it. Tapping
 * the button either asks for confirmation first (even code) or sends the request at once (odd
 * code). notifyFans posts the request through ApiTelvolia, and on a successful reply
 * makeFollowDataChange applies the returned code and redraws the button.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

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

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class AFansAdapter extends BaseAdapter {

    private final Context context;
    private final long userId;

    // 数据(按位置存放)
    private final ArrayMap<Integer, AFans> aFansListMap = new ArrayMap<>();

    /**
     * Map keys run 0..n-1 in the order of the constructor's list, and getCount, getItem and
     * getView index by them; this getter returns the adapter's own map, not a copy.
     */
    public ArrayMap<Integer, AFans> getFansListMap() {
        return aFansListMap;
    }

    public AFansAdapter(Context context, List<AFans> aFansList, long id) {
        this.context = context;
        this.userId = id;
        dealData(aFansList);
    }

    @Override
    public int getCount() {
        return aFansListMap.size();
    }

    @Override
    public Object getItem(int i) {
        return aFansListMap.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.attentionfans_item_adapter, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        AFans mAFans = aFansListMap.get(i);
        showTitle(i, holder.tvPinyin, mAFans);
        AvatarUtils.loadAvatar(context, holder.ivAvater, mAFans.avatar,
                mAFans.gender);
        holder.llItemView.setOnClickListener(view1 -> UIHelper.showMineActivity(context, mAFans.uid,
                10086));
        holder.tvNickName.setText(mAFans.nickname);
        holder.tvSchoolName.setText(mAFans.area);

        // The viewing user's own entry gets no follow button; userId is the id passed to the
        // constructor.
        if (userId == mAFans.uid) {
            holder.llFollow.setVisibility(View.GONE);
        } else {
            holder.llFollow.setVisibility(View.VISIBLE);
            setFollowState(holder.tvFollow, holder.ivFollow, mAFans);
        }
        // 控制关注或者取消关注。
        holder.llFollow.setOnClickListener(view -> {
            // Even codes go through the confirmation dialog first and odd codes send the request
            // directly, e.g. code 2 or 4 opens the dialog while 1 or 3 calls notifyFans at once.
            if (mAFans.follow % 2 == 0) {
                showFollowDialog(i, holder.ivFollow, holder.tvFollow);
            } else {
                notifyFans(i, holder.ivFollow, holder.tvFollow);
            }
        });

        return convertView;
    }

    /**
     * 设置关注的不同状态(关注,已关注,互相关注, 粉丝)
     */
    private void setFollowState(TextView tvFollow, ImageView ivFollow, AFans mAFans) {
        // Codes 1 and 3 share one label and icon; any other value leaves the text and icon
        // unchanged, so a recycled row keeps showing the previous row's state.
        switch (mAFans.follow) {
            case 1:
            case 3:
                tvFollow.setText(R.string.my_afans_followed);
                ivFollow.setImageResource(R.drawable.setup_icon_add);
                break;
            case 2:
                tvFollow.setText(R.string.my_afans_following);
                ivFollow.setImageResource(R.drawable.setup_icon_already);
                break;
            case 4:
                tvFollow.setText(R.string.my_afans_mutualfollowing);
                ivFollow.setImageResource(R.drawable.setup_icon_eachother);
                break;
        }
    }

    /**
     * 控制标题
     */
    private void showTitle(int i, TextView holderPinyin, AFans mAFans) {
        String pinyin = mAFans.getPinyin();
        // A header is shown only when the pinyin differs from the previous position's, so values
        // A, A, B give visible, hidden, visible; row 0 shows its pinyin unless it is null.
        String prePinyin = i != 0 ? aFansListMap.get(i - 1).getPinyin() : null;
        if (i != 0 && TextUtils.equals(pinyin, prePinyin)) {
            pinyin = null;
        }
        holderPinyin.setVisibility(pinyin == null ? View.GONE : View.VISIBLE);
        holderPinyin.setText(pinyin);
    }

    /**
     * 对数据进行预处理,最后形成一个Map
     */
    private void dealData(List<AFans> myAFans) {
        for (int i = 0; i < myAFans.size(); i++) {
            aFansListMap.put(i, myAFans.get(i));
        }
    }

    /**
     * 提交关注信息
     */
    private synchronized void notifyFans(final int i, ImageView ivFollow, TextView tvFollow) {
        AFans afans = aFansListMap.get(i);
        // The request value comes from the parity of the current code: an odd code such as 3 sends
        // 1, an even code such as 4 sends 2.
        int follow = afans.follow % 2 != 0 ? 1 : 2;
        ApiTelvolia.notifyFans(afans.uid, follow, 522, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData response) {
                JSONObject json = response.getRetinfo();

                // The result is applied when retinfo is present or the flag is non-zero. Only a
                // null retinfo with flag 0 shows the server message, falling back to the debug
                // message when the message is empty.
                if (null != json || !(0 == response.getFlag())) {
                    makeFollowDataChange(json, i, ivFollow, tvFollow);
                } else {
                    String message = TextUtils.isEmpty(response.getMessage()) ? response.getDebugMessage() : response.getMessage();
                    ToastUtils.showToast(context, message, ToastUtils.LONG);
                }
            }

            // Failures are ignored, leaving the row's state as it was.
            @Override
            public void error(ApiResponseData response) {
            }
        });
    }

    /**
     * 关注提示框
     */
    private void showFollowDialog(final int i, ImageView ivFollow, TextView tvFollow) {
        // The positive button, labelled with my_afans_followcancel, sends the request; the
        // negative button's listener does nothing.
        new AlertDialog(context).builder()
                .setMsg(context.getString(R.string.my_afans_followmsg))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.my_afans_followcancel),
                        v -> notifyFans(i, ivFollow, tvFollow))
                .setNegativeButton(context.getString(R.string.my_afans_followok), v -> {
                }).show();
    }

    /**
     * 处理数据
     */
    private void makeFollowDataChange(JSONObject json, int i, ImageView ivFollow, TextView tvFollow) {
        // Nothing changes unless retinfo is present with success true. Then the returned code is
        // passed to setFollow, an even code shows the success toast, and the button is redrawn
        // from the entry; e.g. a returned 4 shows the toast.
        if (null != json) {
            boolean success = json.optBoolean("success");
            if (success) {
                AFans mAFans = aFansListMap.get(i);
                int follow = json.optInt("follow");
                if (follow % 2 == 0) {
                    ToastUtils.showToast(context, R.string.my_afans_followsuccess, ToastUtils.SHORT);
                }
                mAFans.setFollow(follow);
                if (mAFans.uid == json.optLong("followUserId")) {
                    aFansListMap.put(i, mAFans);
                }
                setFollowState(tvFollow, ivFollow, mAFans);
            }
        }
    }

    public static class ViewHolder {

        TextView tvPinyin;   // 名字首字母title
        AvatarView ivAvater; // 头像
        TextView tvNickName; // 用户昵称
        TextView tvSchoolName;// 所在地区
        ImageView ivFollow; // 关注的状态图标
        TextView tvFollow; // 关注关系状态
        LinearLayout llFollow; // 是否关注 点击进行关注
        LinearLayout llItemView; // item整体布局


        /**
         * Looks up each child view by id once per holder; getHolder reuses a holder only when one
         * is stored as the view's tag.
         */
        public ViewHolder(View view) {
            tvPinyin = view.findViewById(R.id.tv_reporthistiry_title);
            ivAvater = view.findViewById(R.id.img_reporthistoryavater);
            tvNickName = view.findViewById(R.id.tv_reporthistory_readtbegin);
            tvSchoolName = view.findViewById(R.id.tv_reporthistory_readtend);
            ivFollow = view.findViewById(R.id.iv_follow_click);
            tvFollow = view.findViewById(R.id.tv_follow_text);
            llFollow = view.findViewById(R.id.ll_follow_click);
            llItemView = view.findViewById(R.id.ll_afans_item);

        }

        public static ViewHolder getHolder(View view) {
            ViewHolder tag = (ViewHolder) view.getTag();
            if (tag == null) {
                return new ViewHolder(view);
            } else {
                return tag;
            }
        }
    }
}
