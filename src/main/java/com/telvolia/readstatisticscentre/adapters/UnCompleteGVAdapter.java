/*
 * Fills the cells of a per-user grid in one of two modes. In book mode, `list` holds unfinished
 * books and tapping a cover opens the book detail page. In recording mode, `listRec` holds
 * recorded readings: a play icon is shown when a recording URL exists, and tapping opens that URL
 * in `WebViewActivity`. The caller must pass the list that matches `isBookList`, because `getView`
 * reads only that one.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.readstatisticscentre.been.UnCompleteInfo;
import com.telvolia.ui.WebViewActivity;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

public class UnCompleteGVAdapter extends BaseAdapter{
    // 未完成
    private List<UnCompleteInfo.Unfinished> list;
    // 语音
    private List<UnCompleteInfo.Recorded> listRec;
    // 上下文
    private Context context;
    // 判断当前是 书籍还是语音
    private boolean isBookList;
    /**
     * Holds whichever holder `getView` used last, shared across cells.
     */
    ViewHolder holder = null;
    /**
     * Callers pass exactly one non-null list, the book list with `true` or the recordings with
     * `false`.
     */
    public UnCompleteGVAdapter(Context context,  List<UnCompleteInfo.Unfinished> list,List<UnCompleteInfo.Recorded>listRec,boolean isBookList) {
        super();
        this.list = list;
        this.isBookList = isBookList;
        this.listRec=listRec;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The book list takes precedence when sizing. The recordings are counted only when no book
        // list is set, and with neither list the count is 0.
        if (list != null) {
            return list.size();
        }
        if (listRec != null) {
            return listRec.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the data entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.uncomplete_gridview_item_adapter, null);
            holder.imgUncompleteSix = (ImageView) convertView.findViewById(R.id.img_uncomplete_six);
            holder.tvBookName = (TextView) convertView.findViewById(R.id.tv_book_name);
            holder.ivPlayRecord = (ImageView) convertView.findViewById(R.id.iv_play_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isBookList) {
            final UnCompleteInfo.Unfinished unfinished = list.get(position);
            // The default cover serves as both the placeholder and the fallback image.
            ImageLoaderManager.getLoader().displayNetImage(holder.imgUncompleteSix, unfinished.getBook_cover_uri(), new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
            holder.tvBookName.setText(unfinished.getBook_name());
            holder.imgUncompleteSix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric book id is turned into a string for the detail screen. The
                    // trailing 0 is passed unchanged.
                    UIHelper.showBookDetailActivity(context, String.valueOf(unfinished.getBook_id()), 0);
                }
            });
        } else {
            final  UnCompleteInfo.Recorded re = listRec.get(position);
            ImageLoaderManager.getLoader().displayNetImage(holder.imgUncompleteSix, re.getBook_cover_uri(), new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
            holder.tvBookName.setText(re.getBook_name());
            // The play icon is set both ways on every bind, so a recycled cell never keeps a stale
            // icon.
            if (!TextUtils.isEmpty(re.getRecording_url())) {
                holder.ivPlayRecord.setVisibility(View.VISIBLE);
            } else {
                holder.ivPlayRecord.setVisibility(View.GONE);
            }
            holder.imgUncompleteSix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is checked again at tap time. Tapping a cell with no recording does
                    // nothing.
                    if (!TextUtils.isEmpty(re.getRecording_url())) {
                        toX5WebView(re.getRecording_url());
                    }
                }
            });
        }
        return convertView;
    }

    // 跳转到X5 WebView
    private void toX5WebView(String url) {
        // The target screen reads the address from the "url" extra.
        Intent intent =new Intent();
        intent.putExtra("url",url);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }
    /**
     * 描述:销毁.
     */
    public void cancelAllTask() {
        // Only the book list is cleared and dropped. `listRec` is left as it is.
        if (list != null) {
            list.clear();
            list = null;
        }
        if (holder != null) {
            holder = null;
        }
    }
    public static class ViewHolder {
        public ImageView imgUncompleteSix;
        public TextView tvBookName;
        public ImageView ivPlayRecord;
    }
}
