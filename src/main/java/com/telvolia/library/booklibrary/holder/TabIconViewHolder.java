/*
 * Draws one sub-tab of the library tab strip. Callers store the selected index with
 * setSelectLocation, and bindData compares it with this tab's own index to choose the selected or
 * unselected look. In a non-Chinese UI the popular tab shows only an image over a background,
 * while every other tab shows a name and, when selected, an optional icon whose padding depends on
 * tab type, language and screen width. layoutItem sizes items only for a three-tab strip.
 */
package com.telvolia.library.booklibrary.holder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.AppContext;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.library.booklibrary.bean.SubTabBean;
import com.telvolia.library.booklibrary.constants.LibConstants;

import telvolia.kids_iread.R;

public class TabIconViewHolder extends RecyclerView.ViewHolder {

    /**
     * Selected index; it starts at 0, so the tab at index 0 looks selected until setSelectLocation
     * sets another value.
     */
    private int location = 0;
    private ImageView iv_icon;
    public TextView tv_name;
    private ImageView iv_popular_en;
    public View view_bg;
    /**
     * Read once when the holder is built and used by showSelectedStatus, whereas bindData queries
     * the language again on each call.
     */
    public boolean isZh;
    public boolean isPhone;

    public TabIconViewHolder(View view) {
        super(view);
        tv_name = (TextView) view.findViewById(R.id.tv_book_lib_sub_tab_name);
        iv_icon = (ImageView) view.findViewById(R.id.iv_book_lib_sub_tab_icon);
        iv_popular_en = (ImageView) view.findViewById(R.id.iv_book_lib_popular_en);
        view_bg  = view.findViewById(R.id.view_bg_popular_en);
        isZh = TDevice.isZh(AppContext.getInstance());
        isPhone = TDevice.isPhone(AppContext.getInstance());
    }

    public void bindData(SubTabBean subTabBean,int tabType, int tabLocation,int textColor) {

        // In the English UI the popular tab is image-only. It counts as selected when tabLocation
        // equals the stored location.
        if (!TDevice.isZh(AppContext.getInstance()) && tabType == LibConstants.BOOK_LIB_POPULAR) {  //英文版 精品
            tv_name.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
            iv_popular_en.setVisibility(View.VISIBLE);
            view_bg.setVisibility(View.VISIBLE);
            if (tabLocation == location) { // selected
                showEnPopularSelected(subTabBean);
            } else {
                showEnPopularUnselected(subTabBean);
            }

        } else {
            // Normal tabs hide the popular-only views, since a recycled holder may have shown the
            // image-only popular layout before.
            tv_name.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.VISIBLE);
            iv_popular_en.setVisibility(View.GONE);
            view_bg.setVisibility(View.GONE);

            // Text follows the language checked at this call: cname for Chinese, ename otherwise.
            if (TDevice.isZh(AppContext.getInstance())) {
                tv_name.setText(subTabBean.cname);
            } else {
                tv_name.setText(subTabBean.ename);
            }
            if (tabLocation == location) {
                showSelectedStatus(subTabBean,tabType,textColor,tabLocation);
            } else {
                showUnselectedStatus();
            }
        }
    }

    /**
     * Only stores the index; nothing is redrawn until bindData runs again.
     */
    public void setSelectLocation(int location) {
        this.location = location;
    }

    /**
     * Acts only when tabSize is 3: each item gets the given width and the sub-tab height
     * dimension, and indices 1 and 2 get a left margin, so positions 0, 1, 2 get 0, margin,
     * margin. For any other size the params are built but never applied.
     */
    public void layoutItem(int position, int tabSize, int margin, int width) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_height));
        if (tabSize == 3) {
            if (position > 0 && position < tabSize) {
                params.leftMargin = margin;
            }
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Resets what the selected state changed: normal background, centred white text, hidden icon,
     * and left and right padding cleared to 0 while top and bottom are kept.
     */
    public void showUnselectedStatus() {
        tv_name.setBackgroundResource(R.drawable.icon_book_lib_tab_normal_0);
        tv_name.setGravity(Gravity.CENTER);
        tv_name.setTextColor(Color.WHITE);
        iv_icon.setVisibility(View.GONE);
        tv_name.setPadding(0, tv_name.getPaddingTop(), 0, tv_name.getPaddingBottom());
    }

    public void showSelectedStatus(SubTabBean subTabBean, int tabType, int textColor, int position) {
        tv_name.setBackgroundResource(R.drawable.icon_book_lib_tab_pressed_0);
        tv_name.setTextColor(textColor);
        int widthDp = AppContext.getInstance().getResources().getConfiguration().smallestScreenWidthDp;
        int paddingRight;
        int paddingBottom;
        // With an icon the text is right-aligned and padded on the right, and the icon gets bottom
        // padding; without one the text is centred and paddings are left untouched.
        if (subTabBean.iconId != 0) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(subTabBean.iconId);
            tv_name.setGravity(Gravity.RIGHT | Gravity.CENTER);
            // The _en dimensions apply only in a non-Chinese UI on a non-phone whose smallest
            // width is at most 600 dp. Example: English UI on such a device, tabType BOOK_LIB_EN
            // at position 3 uses book_lib_sub_tab_padding_right_small_en_3. Types not listed get
            // zero padding.
            switch (tabType) {
                case LibConstants.BOOK_LIB_EN:
                case LibConstants.BOOK_LIB_LEARNING_ENGLISH:
                    if (!isZh && widthDp <= 600 && !isPhone) {
                        // position here is the tabLocation passed to bindData; index 3 has its own
                        // right padding dimension.
                        paddingRight = AppContext.getInstance().getResources().getDimensionPixelSize(position == 3 ? R.dimen.book_lib_sub_tab_padding_right_small_en_3 : R.dimen.book_lib_sub_tab_padding_right_small_en);
                    } else {
                        paddingRight = AppContext.getInstance().getResources().getDimensionPixelSize(position == 3 ? R.dimen.book_lib_sub_tab_padding_right_small_3 : R.dimen.book_lib_sub_tab_padding_right_small);
                    }
                    paddingBottom = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_icon_en_bottom);
                    break;
                case LibConstants.BOOK_LIB_FREE:
                    if (!isZh && widthDp <= 600 && !isPhone) {
                        paddingRight = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_padding_right_large_en);
                    } else {
                        paddingRight = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_padding_right_large);
                    }
                    paddingBottom = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_icon_free_bottom);
                    break;
                case LibConstants.BOOK_LIB_ZH:
                case LibConstants.BOOK_LIB_AI_KID:
                case LibConstants.BOOK_LIB_READ_STORY:
                case LibConstants.BOOK_LIB_PARENT_CHILD_READING:
                    if (!isZh && widthDp <= 600 && !isPhone) {
                        paddingRight = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_padding_right_small_en);
                    } else {
                        paddingRight = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_padding_right_small);
                    }
                    paddingBottom = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_sub_tab_icon_zh_bottom);
                    break;
                default:
                    paddingRight = 0;
                    paddingBottom = 0;
                    break;
            }
            // Only the text's right padding and the icon's bottom padding change; the text keeps
            // its top and bottom padding.
            tv_name.setPadding(0, tv_name.getPaddingTop(), paddingRight, tv_name.getPaddingBottom());
            iv_icon.setPadding(0, 0, 0, paddingBottom);
        } else {
            iv_icon.setVisibility(View.GONE);
            tv_name.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The selected popular tab shows the main icon over the pressed background.
     */
    public void showEnPopularSelected(SubTabBean subTabBean) {
        iv_popular_en.setImageResource(subTabBean.iconId);
        view_bg.setBackgroundResource(R.drawable.icon_book_lib_tab_pressed_0);
    }

    /**
     * When unselected it shows normalIconId over a transparent background.
     */
    public void showEnPopularUnselected(SubTabBean subTabBean) {
        iv_popular_en.setImageResource(subTabBean.normalIconId);
        view_bg.setBackgroundColor(Color.TRANSPARENT);
    }

}
