/*
 * Stand-in for com.owen.tvrecyclerview.widget.TvRecyclerView (TvRecyclerView, not served by Maven
 * Central): an androidx RecyclerView for remote-control use. Item views take focus; the listener is
 * told which item loses and which gains focus, and of clicks on items that have no click listener
 * of their own. setSelection scrolls to an item and gives it focus; setSpacingWithMargins puts a
 * fixed gap between items.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    private OnItemListener mOnItemListener;
    private ItemDecoration mSpacingDecoration;
    private View mSelectedItem;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    /**
     * Scrolls to position and gives that item focus once it is laid out.
     */
    public void setSelection(final int position) {
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
    }

    /**
     * verticalSpacing between rows and horizontalSpacing between columns, in pixels; half of each
     * goes on every side of an item.
     */
    public void setSpacingWithMargins(final int verticalSpacing, final int horizontalSpacing) {
        if (mSpacingDecoration != null) {
            removeItemDecoration(mSpacingDecoration);
        }
        mSpacingDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull State state) {
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2,
                        horizontalSpacing - horizontalSpacing / 2, verticalSpacing - verticalSpacing / 2);
            }
        };
        addItemDecoration(mSpacingDecoration);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull final View child) {
        super.onChildAttachedToWindow(child);
        child.setFocusable(true);
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(v -> {
                int position = getChildAdapterPosition(v);
                if (mOnItemListener != null && position != NO_POSITION) {
                    mOnItemListener.onItemClick(TvRecyclerView.this, v, position);
                }
            });
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child == null || child == mSelectedItem) {
            return;
        }
        View previous = mSelectedItem;
        mSelectedItem = child;
        if (mOnItemListener == null) {
            return;
        }
        if (previous != null) {
            int previousPosition = getChildAdapterPosition(previous);
            if (previousPosition != NO_POSITION) {
                mOnItemListener.onItemPreSelected(this, previous, previousPosition);
            }
        }
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            mOnItemListener.onItemSelected(this, child, position);
        }
    }
}
