/*
 * Adapts a list of ClassInfo entries to RecyclerView rows, picking one of four holders by each
 * entry's itemType and filling it through bindData. Taps on a row are passed, with the row's
 * position, to the listener set through setOnItemClickListener.
 */
package com.fennolor.accountsdk.pinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.telvolia.corelib.util.DebugLog;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassBaseHolder> {
    private Context mContext;
    private List<ClassInfo> mDataList;
    private ItemClickListener mListener;

    public ClassListAdapter(Context context, List<ClassInfo> data) {
        mContext = context;
        mDataList = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is the entry's own itemType, which must equal one of the four ClassInfo
        // constants handled in onCreateViewHolder.
        if (mDataList != null && mDataList.size() != 0) {
            return mDataList.get(position).itemType;
        }
        return -1;
    }

    @NonNull
    @Override
    public ClassBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DebugLog.d("viewType:" + viewType);
        // Each view type has its own layout and holder; the holder only fills the views that its
        // layout contains.
        switch (viewType) {
            case ClassInfo.TYPE_CLASS_TITLE:
                return new ClassTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_title, parent, false));
            case ClassInfo.TYPE_CLASS_ADDED:
                return new ClassAddedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_added, parent, false));
            case ClassInfo.TYPE_GROUP_ADDED:
                return new GroupAddedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_added, parent, false));
            case ClassInfo.TYPE_CLASS_CAN_ADD:
                return new ClassCanAddedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_can_added, parent, false));
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull ClassBaseHolder holder, int position) {
        if (holder == null) return;
        holder.bindData(mDataList.get(position));

        // mListener is read when the click happens, so a listener set after binding still receives
        // clicks; it gets the position that was captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 注册监听
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
