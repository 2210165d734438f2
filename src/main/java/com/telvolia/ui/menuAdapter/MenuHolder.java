/*
 * Caches the label and background views of one menu row so they are looked up once per inflated
 * view; if a lookup throws, the stack trace is printed and the field stays null.
 */
package com.telvolia.ui.menuAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvolia.kids_iread.R;

public class MenuHolder {

    public TextView tvExplor = null;
    public LinearLayout buttonLayout = null;
    public MenuHolder(View baseView) {
        try {
            tvExplor = baseView.findViewById(R.id.tv_explore_item);
            buttonLayout =  baseView.findViewById(R.id.linear_layout_button);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
