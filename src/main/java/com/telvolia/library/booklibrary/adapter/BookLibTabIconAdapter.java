/*
 * Turns a list of sub-tab beans into a row of icon tabs, with each cell's width based on half of a
 * width the caller supplies. setType works out the item width straight away from the stored screen
 * width and the current data size, so setScreenWidth and the data must be in place before setType.
 * Each bind then applies that width, and a row of exactly three items also gets an explicit gap.
 * Taps go to the optional listener with the position that was bound.
 */
package com.telvolia.library.booklibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.AppContext;
import com.telvolia.library.booklibrary.bean.SubTabBean;
import com.telvolia.library.booklibrary.constants.LibConstants;
import com.telvolia.library.booklibrary.holder.TabIconViewHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class BookLibTabIconAdapter extends RecyclerView.Adapter<TabIconViewHolder> {
    private LayoutInflater mInflater;
    private List<SubTabBean> mData;
    private OnItemClickListener mListener;
    /**
     * Passed only to holders at creation, so a later setLocation call reaches only holders created
     * after it.
     */
    private int location = 0;//item in recyclerView
    private int mScreenWidth;
    /**
     * Stays zero until setType runs initItemWidth, and any bind before that gets zero width.
     */
    private int mItemWidth;
    private int type;
    private int mSelectedColor;

    public BookLibTabIconAdapter(Context context, List<SubTabBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public TabIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_book_lib_tab_icon, null);
        TabIconViewHolder vh = new TabIconViewHolder(view);
        vh.setSelectLocation(location);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TabIconViewHolder vh, final int position) {
        vh.tv_name.setWidth(mItemWidth);
        vh.itemView.setMinimumWidth(mItemWidth);
        vh.view_bg.setMinimumWidth(mItemWidth);
        // Only a three-item row gets the explicit gap layout; other counts rely on the widths set
        // above.
        if (getItemCount() == 3){
            vh.layoutItem(position, getItemCount(), itemMargin(getItemCount(), mItemWidth), mItemWidth);
        }
        vh.bindData(mData.get(position),type,position,mSelectedColor);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // The position is the one captured when this holder was bound, not looked up
                    // again at click time.
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setLocation(int location) {
        this.location = location;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // The width is derived immediately, so changing the screen width or the data later needs
        // another setType call.
        initItemWidth(type);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }


    public void setScreenWidth(int width) {
        // Keeps half of the given width, for example 1080 becomes 540, and every width and gap
        // calculation uses that half.
        mScreenWidth = width/2;
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


    private void initItemWidth(int type) {
        int mLeftRightWidth =
            AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_tab_left_right);
        switch (type) {
        case LibConstants.BOOK_LIB_ZH:
        case LibConstants.BOOK_LIB_AI_KID:
        case LibConstants.BOOK_LIB_READ_STORY:
        case LibConstants.BOOK_LIB_PARENT_CHILD_READING:
            // The width is divided by the real item count, for example (540 - 2*30) / 3 = 160, and
            // an empty list makes this integer division throw ArithmeticException.
            mItemWidth = (mScreenWidth - mLeftRightWidth * 2) / getItemCount();
            break;
        case LibConstants.BOOK_LIB_EN:
        case LibConstants.BOOK_LIB_LEARNING_ENGLISH:
            // Always divides by four slots, whatever the item count, and the popular and free
            // cases below use five and two.
            mItemWidth = (mScreenWidth - mLeftRightWidth * 2) / 4;
            break;
        case LibConstants.BOOK_LIB_POPULAR:
            mItemWidth = (mScreenWidth - mLeftRightWidth * 2) / 5;
            break;
        case LibConstants.BOOK_LIB_FREE:
            mItemWidth = (mScreenWidth - mLeftRightWidth * 2 - 30) / 2;
            // A type not listed here leaves mItemWidth at its previous value.
            break;
        }
    }

    /**
     * calculate the margin between items
     */
    private int itemMargin(int count, int width) {
        // Zero or one item has no gap between items.
        if (count == 0 || count  == 1) {
            return 0;
        } else {
            int mLeftRightWidth =
                AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_tab_left_right);
            // The leftover width is spread over the gaps, for example (540 - 60 - 3*150) / 2 = 15.
            return (mScreenWidth - mLeftRightWidth * 2 - width * count) / (count - 1);
        }

    }


}
