/*
 * ListView adapter that shows comments (avatar, nickname, time, text, like count) with a like
 * toggle. getView recycles rows through a ViewHolder kept as the row's tag. It binds the Comments
 * at that position and paints the toggle from the comment's praise flag through showStatus.
 * Tapping the toggle repaints it at once, then sendMessage reports the new state to the server. On
 * success the server's count goes into both the row and the Comments object, so later rebinds
 * match.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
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

import java.util.List;

import telvolia.kids_iread.R;

public class BookDetailCommentsAdapter extends BaseAdapter {
    private final Context context;
    private final List<Comments> list;
    /**
     * Picks the checked look in showStatus. When true, it uses the teacher drawable with blue
     * text; when false, the parent drawable with its own colour.
     */
    private final boolean isTeacher_TAG;
    /**
     * One field shared across all getView calls, so it holds the holder of whichever row was bound
     * last, not of any fixed position.
     */
    ViewHolder holder = null;

    public BookDetailCommentsAdapter(Context context, List<Comments> list,boolean isTeacher_TAG) {
        this.context = context;
        this.list = list;
        this.isTeacher_TAG=isTeacher_TAG;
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
        // The position doubles as the id, so ids change when items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no recycled row: inflate one and cache its child views
        // in a new holder. Otherwise reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.comment_item_adapter_bookdetail, null);

            holder.tvContent1 = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.imgAvater = (AvatarView) convertView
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
        final Comments comments = list.get(position);
        // Each comment must carry a user, because avatar, gender and nickname are read from it
        // without a null check.
        Comments.User user = comments.getUser();

        AvatarUtils.loadAvatar(context,holder.imgAvater,user.getAvatar(),user.getGender());
        holder.userName.setText(user.getNickname());

        holder.commentTime.setText(StringUtils.getDateTime(StringUtils.toDate(comments.getCreated_at())));
        holder.tvContent1.setText(comments.getContent());
        holder.commentLike.setText(String.valueOf(comments.getAgree_num()));

        // Praise 0 means not liked and 1 means liked. Any other value leaves the checkbox and
        // colours as the recycled row last had them.
        if(comments.getPraise()==0){
            holder.imgbtnCommnetLike.setChecked(false);
            showStatus(false, holder.commentLike, holder.imgbtnCommnetLike);

        }else if(comments.getPraise()==1){
            holder.imgbtnCommnetLike.setChecked(true);
            showStatus(true, holder.commentLike, holder.imgbtnCommnetLike);

        }
        // A new listener is set on every bind, capturing this row's comment. It finds the count
        // TextView through the checkbox's parent rather than the shared holder field, which may by
        // then point at another row. CheckBox flips its checked state before onClick runs, so
        // isChecked already gives the new state.
        holder.imgbtnCommnetLike.setOnClickListener(view -> {
            LinearLayout likeParent = (LinearLayout) view.getParent();
            CheckBox imgbtnCommnetLike = (CheckBox) view;
            TextView tvLike = likeParent.findViewById(R.id.comment_like);
            showStatus(imgbtnCommnetLike.isChecked(),tvLike, imgbtnCommnetLike);
            sendMessage(comments,imgbtnCommnetLike.isChecked(),tvLike);
        });

        return convertView;
    }

    /**
     * Changes only the look; the checked state itself is set by the caller or by the click. The
     * unchecked look is the same for teachers and parents.
     */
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
     * Sends 1 to like or 0 to unlike, for the comment's id.
     */
    private void sendMessage(Comments comments,boolean isRealChecked,TextView textView){
        ApiParentTeacher.sendCommentPraise(comments.getComment_id(), isRealChecked ? 1 : 0, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData responseData) {
                // On success the count shows the server's praiseCount, and the comment keeps it and
                // the new praise flag, so a rebound row shows them. On error the already changed
                // look stays.
                textView.setText(responseData.getRetinfo().optString("praiseCount"));
                comments.setAgree_num(responseData.getRetinfo().optInt("praiseCount"));
                comments.setPraise(isRealChecked ? 1 : 0);
            }

            @Override
            public void error(ApiResponseData responseData) {

            }
        });
    }

    /**
     * Returns the holder of the most recently bound row, or null before the first getView.
     */
    public ViewHolder getHolder() {
        return holder;
    }

    /**
     * Caches one row's child views. commentLike and imgbtnCommnetLike are public so code holding
     * getHolder's result can reach them.
     */
    public static class ViewHolder {
         TextView tvContent1;
         public TextView commentLike;
         AvatarView imgAvater;
         TextView userName;
         TextView commentTime;
         public CheckBox imgbtnCommnetLike;
    }
}
