/*
 * Holds one share cell's icon and label and sizes the cell's inner layout to the dimensions the
 * adapter passes in. setLayoutWidth is called once at creation, and setData on each bind.
 */
package com.zalvobex.lib.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvobex.lib.platform.Platform;
import com.zalvobex.lib.share.R;

public class SharePlatformHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView tv_name;

    private final ConstraintLayout cl_share;

    public SharePlatformHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon_platform);
        tv_name = itemView.findViewById(R.id.tv_platform_name);
        cl_share = itemView.findViewById(R.id.cl_share);
    }

    public void setLayoutWidth(int itemWidth, int itemHeight) {
        // The cast requires cl_share to sit directly inside a RelativeLayout in the item layout;
        // any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cl_share.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        // Bottom padding is a tenth of the height, for example 27 px for a 270 px cell, which
        // lifts the content off the cell's lower edge.
        cl_share.setPadding(0, 0, 0, itemHeight / 10);
        cl_share.setLayoutParams(layoutParams);
    }

    public void setData(Platform platform) {
        // Icon and text come straight from the Platform; nothing else is reset on rebind.
        icon.setImageBitmap(platform.getBitmap());
        tv_name.setText(platform.getName());
    }
}
