/*
 * Feeds a grid with book covers and names, showing at most the first four books of the list it is
 * given. getView inflates tp_select_item only when there is no view to recycle, keeps its image
 * and text views in a ViewHolder stored as the view's tag, then loads the cover through the shared
 * image loader. cancelAllTask empties and drops the list, after which getCount reports zero.
 */
package com.telvolia.parentteacher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.parentteacher.bean.Bklist;

import java.util.List;

import telvolia.kids_iread.R;

public class BookAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Bklist.Books> list;
    /**
     * Holds only the holder from the most recent getView call, and getView reassigns it on every
     * call.
     */
    private ViewHolder vh;


    public BookAdapter(List<Bklist.Books> list, Context context) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (list != null) {
            int realNum = list.size();
            // Caps the grid at four tiles: a list of 7 books gives 4, and a list of 3 gives 3.
            if (realNum > 4) {
                return 4;
            } else {
                return realNum;
            }
        }
        return 0;

    }

    @Override
    public Object getItem(int position) {
        // Not capped itself, but the grid only asks for positions below getCount, so at most 0 to
        // 3.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tp_select_item, null);
            vh = new ViewHolder();
            vh.img = (ImageView) convertView.findViewById(R.id.pt_select_item_img);
            vh.tv = (TextView) convertView.findViewById(R.id.pt_select_item_tv);

            // The tag lets a recycled view skip the findViewById lookups in the else branch below.
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Bklist.Books book = list.get(position);
        String imgUrl = book.getBook_cover_uri();

        // The default cover is shown while the image loads and again if the load fails.
        ImageLoaderManager.getLoader().displayNetImage(vh.img, imgUrl, new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));

        vh.tv.setText(book.getBook_name());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView tv;
    }

    public void cancelAllTask() {

        if (null != list) {
            // This is the same list object the caller passed in, so clearing it also empties the
            // caller's book list.
            list.clear();
            list = null;
            DebugLog.d("BookAdapter--->list.clear()--->ok");
        }
        if (null != vh) {
            vh = null;
        }

    }
}
