/*
 * Holds one menu row's title, icon and background view as public fields. Two methods switch the
 * row between the selected background with white text and the unselected background with its own
 * text color. Nothing resets the look, so callers must call one of them on each bind.
 */
package com.telvolia.category.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import telvolia.kids_iread.R;

public class MenuHolder extends RecyclerView.ViewHolder {

    public TextView tv_menu_title;
    public ImageView iv_menu;
    public View view_bg;

    public MenuHolder(@NonNull View itemView) {
        super(itemView);
        tv_menu_title = itemView.findViewById(R.id.tv_menu_title);
        iv_menu = itemView.findViewById(R.id.iv_menu);
        view_bg = itemView.findViewById(R.id.view_bg);
    }

    public void setSelectedBg() {
        view_bg.setBackgroundResource(R.drawable.shape_circular_yellow_dark);
        tv_menu_title.setTextColor(Color.WHITE);
    }

    public void setUnselectedBg() {
        view_bg.setBackgroundResource(R.drawable.shape_circular_yellow_light);
        tv_menu_title.setTextColor(itemView.getContext().getResources().getColor(R.color.orange_light));
    }

}
