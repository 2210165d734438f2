/*
 * Adapter for search results, shown in the favorites item layout. Each row binds only the creation
 * date, page name and text of a PepSearch.Data entry. The holder hides the heading, share and
 * delete views once, when the view is created. Every row uses the same layout, so those settings
 * survive recycling. setData must be called before the list is shown.
 */
package com.telvolia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bean.PepSearch;
import com.telvolia.readUtil.StringUtils;

import java.util.List;

public class PepSearchAdapter extends BaseAdapter {

    private final Context context;
    private List<PepSearch.Data> contentList;
    /**
     * Reassigned for each row getView binds.
     */
    private ViewHolder holder;


    /**
     * 构造方法
     */
    public PepSearchAdapter(Context context) {
        this.context = context;

    }

    /**
     * 加载数据
     */
    public void setData(List<PepSearch.Data> list) {

        this.contentList = list;


    }

    @Override
    public int getCount() {
        // Throws until setData supplies a list, since contentList starts null.
        return contentList.size();
    }


    @Override
    public Object getItem(int position) {

        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no view is recycled; the tag carries the holder, so the lookups and
        // hiding in ViewHolder run only on creation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.container_item_pep, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final PepSearch.Data contentData = contentList.get(position);

        // Formats createdTime as year, month and day with Chinese unit characters.
        holder.tvContainerDate.setText(StringUtils.transferLongToDate("yyyy年MM月dd日", contentData.createdTime));
        // The page label is text only here; no click handler is set.
        holder.tvPagerNumber.setText(contentData.pageName);
        holder.tvNoteDetail.setText(contentData.text);
        return convertView;
    }

    /**
     * Holds the views of the item layout. getView reads only the date, note text and page label;
     * the other fields exist to be hidden or are left as the layout defines them.
     */
    public class ViewHolder {
        public View rootView;
        // 单元名称
        public TextView tvUnitNameContainer;

        public View equalCenterView;

        public RelativeLayout rlContainerTitleItem;

        public ImageView ivContainerDate;//图标

        public TextView tvContainerDate;//日期

        public TextView tvNoteDetail;//记录

        public ImageView ivScreenShot;

        public ImageView ivContainerShare;//分享

        public ImageView ivContainerDelete;//删除

        public TextView tvPagerNumber;//页码

        public LinearLayout llContainerItem;

        public RelativeLayout rlContentInsert;


        /**
         * Looks up every view of the item layout. equalCenterView is made invisible, keeping its
         * space, while the title block and the share and delete icons are removed with GONE.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvUnitNameContainer = (TextView) rootView.findViewById(R.id.tv_unitname_container);

            this.equalCenterView = rootView.findViewById(R.id.equal_center_view);
            equalCenterView.setVisibility(View.INVISIBLE);
            this.rlContainerTitleItem = (RelativeLayout) rootView.findViewById(R.id.rl_container_title_item);
            rlContainerTitleItem.setVisibility(View.GONE);
            this.ivContainerDate = (ImageView) rootView.findViewById(R.id.iv_container_date);
            this.tvContainerDate = (TextView) rootView.findViewById(R.id.tv_container_date);
            this.tvNoteDetail = (TextView) rootView.findViewById(R.id.tv_notedetail_container);
            this.ivScreenShot = (ImageView) rootView.findViewById(R.id.iv_shot_item_pep);
            this.ivContainerShare = (ImageView) rootView.findViewById(R.id.iv_container_share_itempep);
            ivContainerShare.setVisibility(View.GONE);
            this.ivContainerDelete = (ImageView) rootView.findViewById(R.id.iv_container_delete_itempep);
            ivContainerDelete.setVisibility(View.GONE);
            this.tvPagerNumber = (TextView) rootView.findViewById(R.id.tv_pagernumber_itempep);
            this.llContainerItem = (LinearLayout) rootView.findViewById(R.id.ll_containeritem);
            this.rlContentInsert = (RelativeLayout) rootView.findViewById(R.id.rl_content_insert);

        }

    }

}
