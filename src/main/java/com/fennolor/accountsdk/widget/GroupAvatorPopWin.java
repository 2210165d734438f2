/*
 * Builds a full-width popup that shows avatar items in a five-column vertical grid. The
 * constructor sets up the RecyclerView, and setData attaches the GroupAvaterAdapter, so items
 * appear only after that call.
 */
package com.fennolor.accountsdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.adapter.GroupAvaterAdapter;

public class GroupAvatorPopWin extends PopupWindow {
    public    RecyclerView avaterRecylerView;
    public GroupAvatorPopWin(Context  mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.teahcer_group_avator_popwin, null);
        avaterRecylerView=contentView.findViewById(R.id.rv_group_avator);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        avaterRecylerView.setLayoutManager(gridLayoutManager);
        avaterRecylerView.setHasFixedSize(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        // Setting a background together with outside-touchable and focusable lets a touch outside
        // the popup dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.group_avator_anim);
    }

public void  setData(GroupAvaterAdapter adapter){
    // Replaces any earlier adapter, so calling this again swaps the whole item set.
    avaterRecylerView.setAdapter(adapter);

}


}
