/*
 * Binds a section header: a title, plus an optional hint and icon that both lead to a list screen.
 * bindData sets the text, chooses the refresh, more or no-action state, applies the inherited
 * edgeMargin and attaches the listeners; jumpPage picks the screen to open. Routing tries the
 * module id first, then the class id, then the item id and type pair, and stops at the first that
 * is non-empty. Every intent it starts carries the title and the inherited colour, and has
 * FLAG_ACTIVITY_NEW_TASK added.
 */
package com.telvolia.category.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.ui.AlbumListActivity;
import com.telvolia.category.ui.AudioListActivity;
import com.telvolia.category.ui.BookMoreActivity;
import com.telvolia.category.ui.ChoiceSeriesActivity;
import com.telvolia.category.ui.RewardListActivity;

import telvolia.kids_iread.R;

public class SubTitleHolder extends BaseCategoryHolder<SubTitleEntity> {
    private TextView tv_sub_title;
    private ImageView iv_sub_title;
    private TextView tv_sub_hint;

    public SubTitleHolder(View itemView) {
        super(itemView);

        tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        iv_sub_title = itemView.findViewById(R.id.iv_sub_title);
        tv_sub_hint = itemView.findViewById(R.id.tv_sub_hint);
    }

    @Override
    public void bindData(SubTitleEntity dataBean) {
        // A null entity returns before any view is touched. The row is not hidden, so it keeps
        // whatever the previous bind set.
        if (dataBean == null) {
            return;
        }
        tv_sub_title.setText(dataBean.getTitle());
        // Refresh is checked first, so an entity with both flags set shows the refresh icon and
        // hint, not the more arrow.
        if (dataBean.isRefresh()) {
            tv_sub_hint.setText("换一批");
            iv_sub_title.setImageResource(R.drawable.icon_jr_refresh);
            tv_sub_hint.setVisibility(View.VISIBLE);
            iv_sub_title.setVisibility(View.VISIBLE);
        } else if (dataBean.isShowMore()) {
            tv_sub_hint.setText("更多");
            iv_sub_title.setImageResource(R.drawable.icon_jr_arrow);
            tv_sub_hint.setVisibility(View.VISIBLE);
            iv_sub_title.setVisibility(View.VISIBLE);
        } else {
            tv_sub_hint.setVisibility(View.GONE);
            iv_sub_title.setVisibility(View.GONE);
        }


        // Both casts require the parent to be a RelativeLayout. The title gets the left edge
        // margin and the icon gets the right one.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_sub_title.getLayoutParams();
        layoutParams.leftMargin = edgeMargin;
        tv_sub_title.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) iv_sub_title.getLayoutParams();
        ivParams.rightMargin = edgeMargin;
        iv_sub_title.setLayoutParams(ivParams);

        // Only the hint and the icon respond to taps; the title has none. Both call jumpPage with
        // the entity captured at this bind.
        tv_sub_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPage(dataBean);
            }
        });

        iv_sub_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPage(dataBean);
            }
        });

    }

    /**
     * Opens a list screen for the header's entity. A non-empty module id always ends the method
     * here, even if its code matches no case.
     */
    private void jumpPage(SubTitleEntity dataBean) {
        String subModuleId = dataBean.getModuleId();
        if (!TextUtils.isEmpty(subModuleId)) {
            String subModuleCode = dataBean.getModuleCode();
            // Only BOOK, ALBUM, AUDIO and BOOK_GROUP start anything. Any other code starts nothing
            // and still returns, so the class id and item paths are never tried.
            switch (subModuleCode) {
                case "BOOK":
                    Intent bookIntent = new Intent(context, RewardListActivity.class);
                    bookIntent.putExtra("moduleId", subModuleId);
                    // Only the BOOK route passes bgId; the other three module routes send just the
                    // module id, the title and the colour.
                    bookIntent.putExtra("bgId", dataBean.getBgId());
                    bookIntent.putExtra("title", dataBean.getTitle());
                    bookIntent.putExtra("color", color);
                    // The new-task flag lets startActivity work even when the inherited context is
                    // not an Activity.
                    bookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(bookIntent);
                    break;
                case "ALBUM":
                    Intent albumIntent = new Intent(context, AlbumListActivity.class);
                    albumIntent.putExtra("moduleId", subModuleId);
                    albumIntent.putExtra("title", dataBean.getTitle());
                    albumIntent.putExtra("color", color);
                    albumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(albumIntent);
                    break;
                case "AUDIO":
                    Intent audioIntent = new Intent(context, AudioListActivity.class);
                    audioIntent.putExtra("moduleId", subModuleId);
                    audioIntent.putExtra("title", dataBean.getTitle());
                    audioIntent.putExtra("color", color);
                    audioIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(audioIntent);
                    break;
                case "BOOK_GROUP":
                    Intent seriesIntent = new Intent(context, ChoiceSeriesActivity.class);
                    seriesIntent.putExtra("moduleId", subModuleId);
                    seriesIntent.putExtra("title", dataBean.getTitle());
                    seriesIntent.putExtra("color", color);
                    seriesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(seriesIntent);
                    break;
            }
            return;
        }

        String classId = dataBean.getClassId();
        // Reached only when there is no module id; a non-empty class id opens BookMoreActivity
        // filtered by that class.
        if (!TextUtils.isEmpty(classId)) {
            Intent intent = new Intent(context, BookMoreActivity.class);
            intent.putExtra("title", dataBean.getTitle());
            intent.putExtra("classId", classId);
            intent.putExtra("color", color);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        String itemId = dataBean.getItemId();
        String itemType = dataBean.getItemType();
        // Both values must be non-empty. For example, an item id with an empty item type makes the
        // tap do nothing.
        if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(itemType)) {
            return;
        }

        // Opens the same BookMoreActivity as the class-id path, but passes itemId and itemType in
        // place of classId.
        Intent intent = new Intent(context, BookMoreActivity.class);
        intent.putExtra("title", dataBean.getTitle());
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemType", itemType);
        intent.putExtra("color", color);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


}
