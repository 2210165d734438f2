/*
 * Adapter for the offline favorites list, which mixes title rows and item rows. Positions that are
 * keys of titleHashMap use the header layout and bind only the unit name. All other positions use
 * the item layout, which shows a lesson heading when the lesson changes, a note text or
 * screenshot, the page label, the date and a delete button. Tapping the page label posts a
 * ReadEvent and closes the activity. Deleting goes through a confirmation dialog, removes the
 * entry, shifts the title keys, updates stored note data and posts a ReadEvent. setData must run
 * before the list is shown.
 */
package com.telvolia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bean.ContentData;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.readUtil.StringUtils;
import com.telvolia.readerDB.entitydao.NoteDataEntivtyDao;
import com.telvolia.ui.MyFavoriteOffineActivity;
import com.telvolia.ui.dialogs.AlertDialog;
import com.telvolia.utils.event.ReadEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PepFavoritContentAdapter extends BaseAdapter {

    private final Context context;
    private List<ContentData> contentList;
    /**
     * Only the keys are read, and each key marks a title row position; setHashMap stores empty
     * strings as values.
     */
    private HashMap<Integer, String> titleHashMap;
    /**
     * Maps a pageIndex to the page label shown on item rows; it is set once in the constructor.
     */
    private HashMap<Integer, String> pepPageHashMap;
    private ViewHolder holder;
    private MyFavoriteOffineActivity activity;

    /**
     * Nav menu position of this list, sent in the ReadEvent posted after a delete.
     */
    private int currentNavMenuPotion = 0;


    /**
     * 构造方法
     */
    public PepFavoritContentAdapter(Context context, MyFavoriteOffineActivity activity, HashMap<Integer, String> pepPageHashMap) {
        this.context = context;
        this.activity = activity;
        this.pepPageHashMap = pepPageHashMap;

    }

    /**
     * 加载数据
     */
    public void setData(List<ContentData> list, HashMap<Integer, String> hashMap, int currentPotion) {

        this.contentList = list;
        this.titleHashMap = hashMap;
        this.currentNavMenuPotion = currentPotion;

    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    private static final int TITLE_LIST = 0;
    private static final int ITEM_LIST = 1;

    /**
     * ListView recycles views only within the same type, so a header view is never handed to an
     * item binding.
     */
    @Override
    public int getItemViewType(int position) {
        return !titleHashMap.containsKey(position) ? ITEM_LIST : TITLE_LIST;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns.
        return 2;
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
        int vt = getItemViewType(position);
        if (convertView == null) {
            if (vt == TITLE_LIST) {
                convertView = View.inflate(context, R.layout.containerpep__herader_layout, null);
                holder = new ViewHolder(convertView, vt);
            } else {
                convertView = View.inflate(context, R.layout.container_item_pep, null);
                holder = new ViewHolder(convertView, vt);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final ContentData contentData = contentList.get(position);

        // A lesson heading appears on row 0 when its lessonName is non-empty, and on any later row
        // whose non-empty name differs from the previous row's. For example, lessons A, A, B give
        // headings at positions 0 and 2.
        if (position == 0) {
            if (!TextUtils.isEmpty(contentData.lessonName)) {
                holder.tvUnitNameContainer.setText(contentData.lessonName);
                if (vt == ITEM_LIST) {
                    holder.rlContainerTitleItem.setVisibility(View.VISIBLE);
                    holder.equalCenterView.setVisibility(View.GONE);
                }
            } else if (vt == ITEM_LIST) {
                holder.rlContainerTitleItem.setVisibility(View.GONE);
                holder.equalCenterView.setVisibility(View.VISIBLE);
            }
        } else if (contentList != null && contentList.size() >= 1 && !TextUtils.equals(contentList.get(position - 1).lessonName, contentData.lessonName) && !TextUtils.isEmpty(contentData.lessonName)) {
            holder.tvUnitNameContainer.setText(contentData.lessonName);
            if (vt == ITEM_LIST) {
                holder.rlContainerTitleItem.setVisibility(View.VISIBLE);
                holder.equalCenterView.setVisibility(View.GONE);
            }
        } else {
            if (vt == ITEM_LIST) {
                holder.rlContainerTitleItem.setVisibility(View.GONE);
                holder.equalCenterView.setVisibility(View.VISIBLE);
            }
        }


        // Only item holders have the content views; title holders leave them null, so all content
        // binding sits under this check.
        if (vt == ITEM_LIST) {

            // Entries without a userType hide the whole content block.
            if (contentData.userType != null) {
                holder.rlContentInsert.setVisibility(View.VISIBLE);
                // A notepad entry shows its text, empty if null, and hides the screenshot. A
                // clipboard entry loads textNote.filepath as a network image and hides the text.
                if (TextUtils.equals(contentData.userType, NoteConst.NOTETYPE_NOTEPAD)) {
                    holder.ivContainerDate.setImageResource(R.drawable.pins_myf_pep);
                    holder.tvNoteDetail.setText(contentData.textNote.text != null ? contentData.textNote.text : "");
                    holder.tvNoteDetail.setVisibility(View.VISIBLE);
                    holder.ivScreenShot.setVisibility(View.GONE);

                } else if (TextUtils.equals(contentData.userType, NoteConst.NOTETYPE_CLIPBOARD)) {
                    holder.ivContainerDate.setImageResource(R.drawable.screenshot_myf_pep);
                    ImageLoaderManager.getLoader().displayNetImage(holder.ivScreenShot, contentData.textNote.filepath, ILoader.Options.defaultOptions());
                    holder.tvNoteDetail.setVisibility(View.GONE);
                    holder.ivScreenShot.setVisibility(View.VISIBLE);

                }
                // An exception while binding the page label is printed, and binding continues with
                // the date and delete button.
                try {
                    holder.tvPagerNumber.setText(pepPageHashMap.get(contentData.pageIndex));


                    holder.tvPagerNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // SUCCESS_PAGEID carries the tapped item's pageIndex; the activity
                            // finishes right after posting.
                            ReadEvent readEvent = new ReadEvent();
                            readEvent.eventType = ReadEvent.SUCCESS_PAGEID;
                            readEvent.pageIndex = contentData.pageIndex;
                            EventBus.getDefault().post(readEvent);
                            activity.finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The date is formatted as year, month and day with Chinese unit characters.
                holder.tvContainerDate.setText(StringUtils.transferLongToDate("yyyy年MM月dd日", contentData.dateLong));
                // The listener captures this row's contentData and position; getView rebinds it on
                // every refresh, so it tracks the current list.
                holder.ivContainerDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteDialog(contentData, position);
                    }
                });
            } else {
                holder.rlContentInsert.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Removes every entry equal to contentData. Each removal shifts the title keys through
     * setHashMap(position) and updates the stored note through NoteDataEntivtyDao. Whenever the
     * list was non-empty, the finally block refreshes the list and posts a ReadEvent of type 2
     * with the nav position, even if nothing matched or an exception was thrown.
     */
    private void deleteItem(ContentData contentData, int position) {
        if (contentList != null && contentList.size() > 0) {
            Iterator<ContentData> it = contentList.iterator();
            try {
                while (it.hasNext()) {
                    ContentData contentData1 = it.next();
                    // Null entries are skipped rather than compared.
                    if (contentData1 != null) {
                        if (contentData1.equals(contentData)) {
                            it.remove();
                            setHashMap(position);
                            NoteDataEntivtyDao noteDataEntivtyDao = new NoteDataEntivtyDao();
                            noteDataEntivtyDao.updateNoteDataAfterMyFavoriteDelete(contentData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                notifyDataSetChanged();
                ReadEvent readEvent = new ReadEvent();
                readEvent.currentNavPosition = currentNavMenuPotion;
                readEvent.eventType = 2;
                EventBus.getDefault().post(readEvent);
            }
        }
    }

    /**
     * Rebuilds the title keys for a deletion at position: keys below it stay, and keys at or above
     * it drop by one. For example, titles {0, 3, 5} after deleting position 2 become {0, 2, 4}, so
     * header rows stay aligned with the shortened list.
     */
    private void setHashMap(int position) {
        HashMap<Integer, String> temp = new HashMap<Integer, String>();
        Iterator iter = titleHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int key = (int) entry.getKey();
            if (key < position) {
                temp.put(key, "");
            } else {
                temp.put(key - 1, "");
            }
        }
        titleHashMap = temp;
    }

    /**
     * Asks for confirmation before deleting. The message asks whether to delete this favorite
     * record. Only the positive button deletes; the negative listener is empty.
     */
    private void showDeleteDialog(final ContentData contentData, final int position) {
        new AlertDialog(context).builder()
                .setMsg("你确定要删除该条收藏记录?").setCancelable(true).setPositiveButton(context.getString(R.string.delete_record_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(contentData, position);
            }
        }).setNegativeButton(context.getString(R.string.delete_record_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Holds the views of one row. For title rows only rootView and tvUnitNameContainer are found,
     * and every other field stays null.
     */
    public class ViewHolder {
        public View rootView;
        // 单元名称
        public TextView tvUnitNameContainer;

        /**
         * Spacer shown on item rows that have no lesson heading.
         */
        public View equalCenterView;

        /**
         * Lesson heading block inside an item row.
         */
        public RelativeLayout rlContainerTitleItem;

        public ImageView ivContainerDate;//图标

        public TextView tvContainerDate;//日期

        public TextView tvNoteDetail;//记录

        public ImageView ivScreenShot;

        public ImageView ivContainerShare;//分享

        public ImageView ivContainerDelete;//删除

        public TextView tvPagerNumber;//页码

        public LinearLayout llContainerItem;

        /**
         * Content block that is hidden when the entry has no userType.
         */
        public RelativeLayout rlContentInsert;


        public ViewHolder(View rootView, int vt) {
            this.rootView = rootView;
            this.tvUnitNameContainer = (TextView) rootView.findViewById(R.id.tv_unitname_container);
            if (vt == ITEM_LIST) {
                this.equalCenterView = rootView.findViewById(R.id.equal_center_view);
                this.rlContainerTitleItem = (RelativeLayout) rootView.findViewById(R.id.rl_container_title_item);
                this.ivContainerDate = (ImageView) rootView.findViewById(R.id.iv_container_date);
                this.tvContainerDate = (TextView) rootView.findViewById(R.id.tv_container_date);
                this.tvNoteDetail = (TextView) rootView.findViewById(R.id.tv_notedetail_container);
                this.ivScreenShot = (ImageView) rootView.findViewById(R.id.iv_shot_item_pep);
                this.ivContainerShare = (ImageView) rootView.findViewById(R.id.iv_container_share_itempep);
                this.ivContainerDelete = (ImageView) rootView.findViewById(R.id.iv_container_delete_itempep);
                this.tvPagerNumber = (TextView) rootView.findViewById(R.id.tv_pagernumber_itempep);
                this.llContainerItem = (LinearLayout) rootView.findViewById(R.id.ll_containeritem);
                this.rlContentInsert = (RelativeLayout) rootView.findViewById(R.id.rl_content_insert);
            }

        }

    }


}
