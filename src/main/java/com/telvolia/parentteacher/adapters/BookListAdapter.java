/*
 * ListView adapter where each row shows a group name and a nested grid of up to four of that
 * group's books. getView reuses tagged row views and builds a new BookAdapter for the row's books
 * on every bind. It also sets two click handlers: the header opens the reading statistics screen
 * for the group, and a grid tap opens the detail screen for that book. cancelAllTask empties this
 * adapter's list and cancels the BookAdapter created by the last bind.
 */
package com.telvolia.parentteacher.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.parentteacher.bean.Bklist;
import com.telvolia.parentteacher.widget.MyGridViewForListView;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * 历史图书列表适配器
 */
public class BookListAdapter extends BaseAdapter {

    private Context context;
    private List<Bklist> list;
    /**
     * Both fields hold only the objects from the latest getView call.
     */
    ViewHolder holder = null;
    BookAdapter bookInfoAdapter;

    public BookListAdapter(Context context, List<Bklist> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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

        final Bklist bk = list.get(position);

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.tp_history_book, null);

            holder.more_layout = (RelativeLayout) convertView.findViewById(R.id.tp_teacher_history_book01);
            holder.tv_name = (TextView) convertView.findViewById(R.id.add_class_name_01);
            holder.mygridViewFour = (MyGridViewForListView) convertView.findViewById(R.id.history_book_gridview);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (null != bk.getName()) {
            holder.tv_name.setText(bk.getName());
        } else {
            // An empty string is set so a recycled row does not keep the previous group's name.
            holder.tv_name.setText("");
        }


        // bk's id must be a numeric string in int range, because it is parsed as both a long and
        // an int when the header is tapped.
        holder.more_layout.setOnClickListener(v -> {

            UIHelper.showReadStatisicsActivity(context,
                    Long.parseLong(bk.getId()),
                    bk.getName(),
                    Integer.parseInt(bk.getId()),
                    bk.getType(),
                    true);

        });
        // 封装进adpter
        bookInfoAdapter = new BookAdapter(bk.getBooks(), context);
        // A new BookAdapter is made on every bind, and it shares bk's book list object rather than
        // a copy.
        holder.mygridViewFour.setAdapter(bookInfoAdapter);

        holder.mygridViewFour.setOnItemClickListener((AdapterView<?> adapterView, View view, int position1, long id) -> {
            // position1 stays within 0 to 3 because BookAdapter caps its count at four, so this
            // get stays in range.
            Bklist.Books book = bk.getBooks().get(position1);
            UIHelper.showBookDetailActivity(context, book.getBook_id(), 0);
        });

        return convertView;
    }

    public static class ViewHolder {
        private TextView tv_name;
        private MyGridViewForListView mygridViewFour;
        RelativeLayout more_layout;
    }


    public void cancelAllTask() {

        if (null != list) {
            list.clear();
            list = null;

        }
        if (null != holder) {
            holder = null;
        }
        if (null != bookInfoAdapter) {
            // Only the BookAdapter from the most recent getView is reached here, because
            // bookInfoAdapter is overwritten on each bind.
            bookInfoAdapter.cancelAllTask();
        }

    }

}
