/*
 * ListView adapter for comments with expandable text and a like toggle that reports to the server.
 * The constructor copies the list into a static position-to-Comments map. getView binds from that
 * map while getCount uses the list size, so both must cover the same positions. Rows are recycled
 * through a ViewHolder in the view tag, and mCollapsedStatus is handed to each row's text with its
 * position. Like taps repaint at once and send the new state. A successful reply writes the
 * server's count and praise flag into the mapped comment.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.parentteacher.bean.Comments;
import com.telvolia.ui.widget.ExpandableTextView;

import java.util.HashMap;
import java.util.List;

import telvolia.kids_iread.R;

public class CommentsAdapter extends BaseAdapter {
    private final List<Comments> list;
    private final Context context;
    private final boolean isTeacher_TAG;
    ViewHolder holder = null;
    /**
     * Per-position store passed, together with the position, to ExpandableTextView.setText on
     * every bind. It lives in the adapter, so it outlasts the recycled views.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Static, so it is shared by every instance. Constructing another CommentsAdapter replaces it,
     * and earlier adapters then read the newer adapter's comments too.
     */
    private static HashMap<Integer,Comments> hashMap;

    public CommentsAdapter(Context context, List<Comments> list,boolean isTeacher_TAG) {
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
        this.list = list;
        // The map must exist before initData, which writes through getHashMap().
        hashMap=new HashMap<>();

        //将评论对象存放到hashmap中
        initData();
        this.isTeacher_TAG=isTeacher_TAG;

    }

    public static HashMap<Integer, Comments> getHashMap() {
        return hashMap;
    }

    /**
     * Replaces the shared map for every instance of this adapter at once.
     */
    public static void setHashMap(HashMap<Integer, Comments> hashMap) {
        CommentsAdapter.hashMap = hashMap;
    }

    //按位置把评论放入hashmap
    private void initData() {
        // Keys run from 0 to size-1, matching list indexes: the list [a, b, c] becomes {0: a, 1:
        // b, 2: c}. This runs only at construction, so later changes to list are not copied into
        // the map.
        for(int i=0;i<list.size();i++){
            getHashMap().put(i,list.get(i));
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.comment_item_adapter, null);

            holder.tvContent2 = (ExpandableTextView) convertView
                    .findViewById(R.id.tv_content);
            // Registered once per inflated view, not per bind. On collapse the text is cut back to
            // 2 lines.
            holder.tvContent2.setOnExpandStateChangeListener((textView, isExpanded) -> {
                if (!isExpanded){
                    textView.setMaxLines(2);
                }
            });
            holder.imgAvatar = (AvatarView) convertView
                    .findViewById(R.id.img_avater);
            holder.userName = (TextView) convertView
                    .findViewById(R.id.user_name);

            holder.commentTime = (TextView) convertView
                    .findViewById(R.id.comment_time);
            holder.commentLike = (TextView) convertView
                    .findViewById(R.id.comment_like);
            holder.imgbtnCommnetLike = (CheckBox) convertView.findViewById(R.id.imgbtncomment_like);
            // item view setTag
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds from the shared map, not from list. A position absent from the map gives null, and
        // the next line then throws.
        final Comments comments = getHashMap().get(position);
        Comments.User user = comments.getUser();

        AvatarUtils.loadAvatar(context,holder.imgAvatar,user.getAvatar(),user.getGender());
        holder.userName.setText(user.getNickname());

        holder.commentTime.setText(StringUtils.getDateTime(StringUtils.toDate(comments.getCreated_at())));
        holder.tvContent2.setText(comments.getContent(),mCollapsedStatus,position);
        holder.commentLike.setText(String.valueOf(comments.getAgree_num()));


        // Praise 0 means not liked and 1 means liked. Any other value leaves the recycled row's
        // previous look in place.
        if(comments.getPraise()==0){
            holder.imgbtnCommnetLike.setChecked(false);
            showStatus(false, holder.commentLike, holder.imgbtnCommnetLike);

        }else if(comments.getPraise()==1){
            holder.imgbtnCommnetLike.setChecked(true);
            showStatus(true, holder.commentLike, holder.imgbtnCommnetLike);

        }

        // Finds the count TextView through the checkbox's parent because the shared holder field
        // may belong to another row by click time. The CheckBox has already flipped, so isChecked
        // is the new state. position is captured for the reply.
        holder.imgbtnCommnetLike.setOnClickListener(view -> {
            LinearLayout likeParent = (LinearLayout) view.getParent();
            CheckBox imgbtnCommnetLike = (CheckBox) view;
            TextView tvLike = likeParent.findViewById(R.id.comment_like);
            showStatus(imgbtnCommnetLike.isChecked(),tvLike, imgbtnCommnetLike);

            sendMesage(comments.getComment_id(),imgbtnCommnetLike.isChecked(),tvLike,position);

        });

        // Every bind forces the text view's height back to WRAP_CONTENT, so a fixed height set on
        // it earlier does not carry into this row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvContent2.getLayoutParams();
        layoutParams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.tvContent2.setLayoutParams(layoutParams);

        return convertView;
    }

    private void showStatus(boolean isChecked,TextView tvLike,CheckBox imgbtnCommnetLike){
        if (isChecked) {
            if (isTeacher_TAG) {
                imgbtnCommnetLike.setBackgroundResource(R.drawable.detail_btn_teachergood_down);
                tvLike.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.item_text_color_blue));
            } else {
                tvLike.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.comment_parent_commit));
                imgbtnCommnetLike.setBackgroundResource(R.drawable.detail_btn_good_down);
            }
        } else {
            tvLike.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.item_text_color_grey));
            imgbtnCommnetLike.setBackgroundResource(R.drawable.detail_btn_good_normal);
        }
    }

    /**
     * Sends 1 or 0 for the comment id. On error nothing is undone, so the toggle keeps its new
     * look while the count and stored flag stay as they were.
     */
    private void sendMesage(int comment_id, boolean isChecked, TextView tvPraiseCount,int position) {
        ApiParentTeacher.sendCommentPraise(comment_id, isChecked ? 1 : 0, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData responseData) {
                tvPraiseCount.setText(responseData.getRetinfo().optString("praiseCount"));
                // The lookup happens by position when the reply arrives, so it updates whatever
                // comment the shared map holds at that position then.
                Comments comments= getHashMap().get(position);
                comments.setAgree_num(responseData.getRetinfo().optInt("praiseCount"));
                if(isChecked){
                    comments.setPraise(1);
                    getHashMap().put(position,comments);
                }else {
                    comments.setPraise(0);
                    getHashMap().put(position,comments);
                }
                setHashMap(getHashMap());
            }

            @Override
            public void error(ApiResponseData responseData) {

            }
        });

    }


    public static class ViewHolder {
        public TextView commentLike;
        public ExpandableTextView tvContent2;
        public AvatarView imgAvatar;
        public TextView userName;
        public TextView commentTime;
        public CheckBox imgbtnCommnetLike;
    }
}
