/*
 * Drives one RecyclerView list for editing widget channels: position 0 is the chosen-channels
 * header, 1 to n the n chosen channels, n+1 the other header, and the rest the other channels.
 * Clicks move entries between the two caller-owned lists in place, and getMyChannelList returns
 * that same list. The header button toggles edit mode and reports the list to the listener when
 * leaving it; a caller-supplied ItemTouchHelper starts drags on long press, with moves coming back
 * through onItemMove.
 */
package com.telvolia.appwidget.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 小组件频道编辑：我的频道（可拖动排序、点击移出）和其他频道（点击加入）。
 * 类型 0 我的频道标题，1 我的频道，2 其他频道标题，3 其他频道。
 */
public class WidgetChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    public interface OnFinishEditListener {
        void onFinish(List<WidgetChannel> myChannels);
    }

    private final Context mContext;
    private final ItemTouchHelper mTouchHelper;
    private final List<WidgetChannel> mMyChannels;
    private final List<WidgetChannel> mOtherChannels;
    private OnFinishEditListener mListener;
    private boolean isEditMode;

    public WidgetChannelAdapter(Context context, ItemTouchHelper touchHelper, List<WidgetChannel> myChannels, List<WidgetChannel> otherChannels) {
        mContext = context;
        mTouchHelper = touchHelper;
        mMyChannels = myChannels;
        mOtherChannels = otherChannels;
    }

    public void setOnFinishEditListener(OnFinishEditListener listener) {
        mListener = listener;
    }

    public List<WidgetChannel> getMyChannelList() {
        return mMyChannels;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 chosen and 2 other channels: position 0 gives 0, 1 to 3 give 1, 4 gives 2, and 5
        // to 6 give 3.
        if (position == 0) return 0;
        if (position <= mMyChannels.size()) return 1;
        if (position == mMyChannels.size() + 1) return 2;
        return 3;
    }

    @Override
    public int getItemCount() {
        // Two header rows sit on top of both lists, so 3 and 2 channels give 7 rows.
        return mMyChannels.size() + mOtherChannels.size() + 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Indexed by view type, so this order must match the numbers from getItemViewType.
        int[] layouts = {R.layout.channel_item_my_channel_header, R.layout.channel_item_my,
                R.layout.channel_item_other_channel_header, R.layout.channel__item_other};
        View view = LayoutInflater.from(mContext).inflate(layouts[viewType], parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tv = holder.itemView.findViewById(R.id.tv);
        switch (getItemViewType(position)) {
            case 0:
                TextView edit = holder.itemView.findViewById(R.id.tv_btn_edit);
                edit.setText(isEditMode ? R.string.channel_edit_finish : R.string.channel_edit);
                edit.setOnClickListener(v -> {
                    isEditMode = !isEditMode;
                    if (!isEditMode && mListener != null) mListener.onFinish(mMyChannels);
                    notifyDataSetChanged();
                });
                break;
            case 1:
                tv.setText(mMyChannels.get(position - 1).getTitle());
                holder.itemView.findViewById(R.id.img_edit).setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time because rows move after binding;
                    // NO_POSITION (-1) gives -2 and fails the range check.
                    int at = holder.getAdapterPosition() - 1;
                    if (isEditMode && at >= 0 && at < mMyChannels.size()) {
                        // A removed channel goes to the front of the other list.
                        mOtherChannels.add(0, mMyChannels.remove(at));
                        notifyDataSetChanged();
                    }
                });
                holder.itemView.setOnLongClickListener(v -> {
                    if (isEditMode) mTouchHelper.startDrag(holder);
                    // Outside edit mode the long press is not consumed.
                    return isEditMode;
                });
                break;
            case 3:
                tv.setText(mOtherChannels.get(position - mMyChannels.size() - 2).getTitle());
                holder.itemView.setOnClickListener(v -> {
                    // Adding works whether or not edit mode is on and appends to the end of the
                    // chosen list; for example, with 3 chosen, position 5 takes other index 0.
                    int at = holder.getAdapterPosition() - mMyChannels.size() - 2;
                    if (at >= 0 && at < mOtherChannels.size()) {
                        mMyChannels.add(mOtherChannels.remove(at));
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemMove(int start, int end) {
        // Adapter positions sit one past list indexes because of the header, so a move from 2 to 3
        // swaps indexes 1 and 2.
        Collections.swap(mMyChannels, start - 1, end - 1);
        notifyItemMoved(start, end);
    }

    @Override
    public void onChangeItem() {
        // Only sets the flag; the header text and remove icons update on the next bind.
        isEditMode = true;
    }
}
