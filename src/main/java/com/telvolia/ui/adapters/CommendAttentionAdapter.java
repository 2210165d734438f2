/*
 * Lists recommended-user sections in a RecyclerView, where each row is a title above a GridView of
 * users filled by ACommendGvAdapter. The device type is read once in the constructor. It decides
 * the grid's column count and is passed to every grid adapter.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.CommendAttention;
import com.telvolia.corelib.util.TDevice;

import java.util.List;

import telvolia.kids_iread.R;

public class CommendAttentionAdapter extends RecyclerView.Adapter<CommendAttentionAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<CommendAttention> commendAttentions;
    private final Context context;
    private final boolean isPhone;


    public CommendAttentionAdapter(Context context, List<CommendAttention> commendAttentions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.commendAttentions = commendAttentions;
        // Read once here, so every bind uses the same column count without querying the device
        // again.
        this.isPhone = TDevice.isPhone(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.commend_attention_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommendAttention commendAttention = commendAttentions.get(position);
        // The divider above the title is hidden only on the first section. The else branch
        // restores it on holders reused from later positions.
        if (position == 0) {
            holder.viewTitle.setVisibility(View.GONE);
        }else{
            holder.viewTitle.setVisibility(View.VISIBLE);
        }
        holder.tvCommendTitle.setText(commendAttention.title);
        // Four columns when TDevice reports a phone, six otherwise.
        holder.commendGvUser.setNumColumns(isPhone?4:6);
        // A new grid adapter is built on every bind, so a reused holder always shows the users of
        // the current section.
        holder.commendGvUser.setAdapter(new ACommendGvAdapter(context, commendAttention.userList, isPhone));
    }

    @Override
    public int getItemCount() {
        return commendAttentions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        GridView commendGvUser;
        TextView tvCommendTitle;
        View viewTitle;
        public View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.viewTitle = rootView.findViewById(R.id.view_title_view);
            this.tvCommendTitle = rootView.findViewById(R.id.tv_commend_title);
            this.commendGvUser = rootView.findViewById(R.id.commend_gv_user);
        }

        /**
         * Returns the view's tag cast to a holder, or a new holder when no tag is set.
         */
        public static ViewHolder getHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder(v);
            }
            return holder;
        }

    }
}
