/*
 * ListView adapter for the parent home screen. Each non-null Bklist row shows a recommendation
 * header, a kid name and a grid of up to four books. Rows before pbSize are parent recommendations
 * with a star icon, and the rest are teacher recommendations with a glasses icon. A null entry
 * renders an untagged placeholder row whose button opens the book selection screen. Book grids
 * reuse BookAdapter instances cached by position, and cancelAllTask empties the row list, the kid
 * list and every cached grid adapter.
 */
package com.telvolia.parentteacher.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.parentteacher.bean.Bklist;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.parentteacher.ui.ParentMainActivity;
import com.telvolia.parentteacher.widget.MyGridViewForListView;
import com.telvolia.util.UIHelper;

import java.util.HashMap;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 首页教师推荐和家长推荐适配器 PARENT
 */
public class ParentBookListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Bklist> list;
    /**
     * Searched by nickname when a row header is tapped, to find the kid whose screen to open.
     */
    private List<Uinfo.Kids> kidList;
    /**
     * The number of leading parent-recommendation rows. With pbSize 2, positions 0 and 1 are
     * parent rows and positions 2 and up are teacher rows.
     */
    private final int pbSize;

    /**
     * Both fields hold only the objects from the latest getView call.
     */
    private ViewHolder holder;
    private BookAdapter bookInfoAdapter;

    /**
     * Keyed by list position. A cached BookAdapter keeps the book list it was first built with.
     */
    private final HashMap<Integer, BookAdapter> adapterMap;

    public ParentBookListAdapter(Context context, List<Bklist> list, final List<Uinfo.Kids> classlist, int pbSize) {
        this.context = context;
        this.list = list;
        this.kidList = classlist;
        this.pbSize = pbSize;

        adapterMap = new HashMap<>();

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Bklist bk = list.get(position);

        // A null entry always inflates a fresh view and sets no tag, so this view cannot be reused
        // as a normal row.
        if (null == bk) {
            convertView = View.inflate(context, R.layout.parent_item_layout, null);

            ((ImageView) convertView.findViewById(R.id.tp_pc_more_img)).setVisibility(View.GONE);
            ((ImageView) convertView.findViewById(R.id.tp_parent_more_img_star)).setImageResource(R.drawable.home_icon_star);
            ((RelativeLayout) convertView.findViewById(R.id.parent_select_add_book)).setVisibility(View.VISIBLE);
            ((Button) convertView.findViewById(R.id.btn_select_book)).setOnClickListener(v -> {
                // The static flag is set before the selection screen opens, so it is already true
                // when that screen starts.
                ParentMainActivity.mSelectBookNowFlag = true;
                UIHelper.showTpSelectBookActivity(context, true);// 跳转选课界面

            });

            return convertView;
        }

        // A view that has no tag came from the placeholder branch, so it is inflated again rather
        // than cast to a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.parent_item_layout, null);

            holder.more_layout = (RelativeLayout) convertView.findViewById(R.id.parent_select_more);
            holder.img_star = (ImageView) convertView.findViewById(R.id.tp_parent_more_img_star);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tp_parent_select);

            holder.tv_name = (TextView) convertView.findViewById(R.id.select_child_name);
            holder.mygridViewFour = (MyGridViewForListView) convertView.findViewById(R.id.parent_select_gridview);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A view without a tag, such as one from the placeholder branch, is inflated again above,
        // so holder is set here.
        if (holder != null) {

            // The icon and title are chosen on every bind, using the current position.
            if (position < pbSize) {
                holder.img_star.setImageResource(R.drawable.home_icon_star);
                holder.tv_title.setText(com.fenvolin.R.string.parent_recommend);

            } else {
                holder.img_star.setImageResource(R.drawable.home_icon_glasses);
                holder.tv_title.setText(com.fenvolin.R.string.teacher_recommend);

            }

            if (null != bk.getName()) {
                holder.tv_name.setText(bk.getName());
            } else {
                // An empty string is set so a recycled row does not keep the previous kid's name.
                holder.tv_name.setText("");
            }

            // Opens a screen for every kid whose nickname equals the row name, so duplicate
            // nicknames open several screens and no match opens none. A null row name matches
            // no kid.
            holder.more_layout.setOnClickListener(v -> {

                // Both sizes are only logged. The loop bound is the kid list size.
                int size = list.size();
                int size1 = kidList.size();
                DebugLog.d("bksize=" + size + ",,,classsize=" + size1);

                String bkkisname = bk.getName();
                for (int j = 0; j < size1; j++) {

                    String kidName = kidList.get(j).getNickname();
                    DebugLog.d(",,,j=" + j + ",,,,bkkisname=" + bkkisname + ",,,,kidName=" + kidName);
                    if (bkkisname != null && bkkisname.equals(kidName)) {
                        // This uses the same pbSize split as the icon, so a star row opens the
                        // parent screen and a glasses row opens the teacher screen.
                        if (position < pbSize) {

                            UIHelper.showParentSelActivity(context, kidList.get(j));
                        } else {

                            UIHelper.showTeacherRecActivity(context, kidList.get(j));
                        }
                    }
                }
            });

            // Rebinding a position returns the same BookAdapter, so its grid shows the books that
            // were captured when it was first built.
            if (adapterMap.containsKey(position)) {
                bookInfoAdapter = adapterMap.get(position);
            } else {
                // 封装进adpter
                bookInfoAdapter = new BookAdapter(bk.getBooks(), context);
                adapterMap.put(position, bookInfoAdapter);
            }
            // The adapter is set again on every bind, because a recycled row's grid may hold
            // another position's adapter.
            holder.mygridViewFour.setAdapter(bookInfoAdapter);

            holder.mygridViewFour.setOnItemClickListener((AdapterView<?> adapterView, View view, int position1, long id) -> {
                // position1 stays within 0 to 3 because BookAdapter caps its count at four.
                Bklist.Books book = bk.getBooks().get(position1);
                UIHelper.showBookDetailActivity(context, book.getBook_id(), 0);
            });

        }
        return convertView;

    }

    static class ViewHolder {

        TextView tv_name;
        TextView tv_title;
        ImageView img_star;

        RelativeLayout more_layout;
        MyGridViewForListView mygridViewFour;

    }


    public void cancelAllTask() {

        if (null != list) {
            // The list is final, so it is emptied rather than dropped, and getCount then reports
            // zero. It is the caller's list object.
            list.clear();
            DebugLog.d("ParentBookListAdapter--->list.clear()--->ok");
        }

        if (null != kidList) {
            // Emptying the kid list means later header taps match no kid and open nothing.
            kidList.clear();
            kidList = null;
            DebugLog.d("ParentBookListAdapter--->kidlist.clear()--->ok");
        }

        if (null != holder) {
            holder = null;

        }
        // Looks up every cached key. Each cancelled BookAdapter empties its row's book list,
        // and clear() below drops every entry.
        for (int i : adapterMap.keySet()) {

            bookInfoAdapter = adapterMap.get(i);
            if (null != bookInfoAdapter) {
                bookInfoAdapter.cancelAllTask();
                DebugLog.d("bookInfoAdapter.cancelAllTask()--->ok-->" + i);
            }
        }

        // After this, a rebind at any position creates a new BookAdapter.
        adapterMap.clear();
    }


}
