/*
 * Fills one row's book grid: each cell shows the book's cover, name and finished count, with a
 * shadow overlay whose height shrinks as more of the class finishes. Cells where finished equals
 * classNumber get blue text and a blue frame. Other cells restore the default color and background
 * captured when their holder was created, so recycled cells drop the highlight. cancelAllTasks
 * empties and drops the book list.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.readstatisticscentre.been.BookListReport;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * 使用在gridview中
 */
public class BookListReportGVAdapter extends BaseAdapter {
    private Context context;
    private List<BookListReport.Books> list;
    /**
     * Class size: the denominator in showShadow and the count that marks a book as fully finished.
     */
    private Integer classNumber;

    public BookListReportGVAdapter(Context context, List<BookListReport.Books> list, Integer class_num) {
        this.context = context;
        this.list = list;
        this.classNumber = class_num;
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

    /**
     * Shared across getView calls and overwritten by each one.
     */
    ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            view = View.inflate(context, R.layout.booklistreport_gridview_item_adapter, null);
        }
        holder = ViewHolder.getViewHolder(view);
        BookListReport.Books books = list.get(position);
        showShadow(books.getFinished(),holder.ivListreportUp);
        holder.ivListreportUp.setDrawingCacheEnabled(false);
        // defaultcover is given as both drawables of the loader options.
        ImageLoaderManager.getLoader().displayNetImage(holder.ivListreportPicture, books.getBook_cover_uri(), new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
        holder.tvBookName.setText(books.getBook_name());
        holder.tvListreportText.setText(books.getFinished() + context.getResources().getString(com.fenvolin.R.string.readreport_completenumber));
        // Equal to the class size means every pupil finished, for example 30 of 30.
        if (books.getFinished() == classNumber){
            holder.tvListreportText.setTextColor(ContextCompat.getColor(context,com.fenvolin.R.color.item_text_color_blue));
            holder.ivListreportPicture.setBackgroundResource(R.drawable.image_blue_shape);
        } else {
            // Restores the defaults captured when the holder was created, undoing a highlight left
            // by a recycled cell.
            holder.tvListreportText.setTextColor(holder.defaultTextColors);
            holder.ivListreportPicture.setBackground(holder.defaultBackground);
        }
        return view;
    }

    /**
     * 设置影子大小
     * @param finished 已读完人数
     * @param iv 影子视图
     */
    private void showShadow(int finished, ImageView iv){
        // The cast requires the shadow view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//设置进度条在底部
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // p is the unfinished share: with 30 pupils and 12 finished, p = 18/30 = 0.6, so the
        // shadow is 0.6 of tp_gridview_height; with 30 finished its height is 0.
        float p = (float) (classNumber-finished)/classNumber;
        lp.height  = (int) (context.getResources().getDimension(R.dimen.tp_gridview_height) * p);
        iv.setLayoutParams(lp);
    }

    public void cancelAllTasks() {
        // getCount dereferences list, so the grid must not be asked for cells after this call.
        if (null != list) {
            list.clear();
            list = null;
        }
    }

    public static class ViewHolder {
        public TextView tvBookName;
        public ImageView ivListreportPicture;
        public ImageView ivListreportUp;
        public TextView tvListreportText;
        /**
         * Captured at construction, before any highlight is applied to the cell.
         */
        private final ColorStateList defaultTextColors;
        private final Drawable defaultBackground;

        public ViewHolder(View v) {
            tvBookName = v.findViewById(R.id.pt_select_item_tv);
            ivListreportPicture = v.findViewById(R.id.iv_listreport_picture);
            ivListreportUp = v.findViewById(R.id.iv_listreport_up);
            tvListreportText = v.findViewById(R.id.tv_listreport_text);
            defaultTextColors = tvListreportText.getTextColors();
            defaultBackground = ivListreportPicture.getBackground();
        }

        public static ViewHolder getViewHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (null == holder) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }
            return holder;
        }
    }

}
