/*
 * Binds the header row of a library section: the category title and more link in the device
 * language, the show-more block, and spacing. The more link's colour and arrow follow the
 * section's display style.
 */
package com.telvolia.library.booklibrary.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.AppContext;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.library.booklibrary.bean.LibBookBean;
import com.telvolia.library.booklibrary.constants.LibConstants;

import telvolia.kids_iread.R;

public class LibShelfListViewHolder extends BaseBookshelfLibViewHolder<LibBookBean> {
    private final TextView tv_category;
    private final TextView tv_more;
    private final ImageView iv_more;
    private final RelativeLayout rl_book_lib_list;
    /**
     * Public, unlike the other views, so code outside the holder can reach the more block.
     */
    public RelativeLayout rl_more;

    public LibShelfListViewHolder(View view) {
        super(view);
        tv_category = (TextView) view.findViewById(R.id.tv_book_lib_category_title);
        tv_more = (TextView) view.findViewById(R.id.tv_book_lib_more);
        iv_more = (ImageView) view.findViewById(R.id.iv_book_lib_more);
        rl_book_lib_list = (RelativeLayout) view.findViewById(R.id.rl_book_lib_list);
        rl_more = (RelativeLayout) view.findViewById(R.id.rl_book_lib_more);

    }

    @Override
    public void bindData(LibBookBean libBookBean, int resource, int gridType) {
        if (libBookBean == null) return;

        rl_more.setVisibility(libBookBean.showMore ? View.VISIBLE : View.GONE);

        // The cast requires the list container to carry RelativeLayout.LayoutParams; resource
        // matters here only as zero, giving no top margin, or non-zero, giving the tab spacing
        // dimension.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_book_lib_list.getLayoutParams();
        if (resource == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_tab_left_right);
        }

        if (!TDevice.isPhone(AppContext.getInstance())) {
            // Non-phone devices get a third of the item padding on each side, using integer
            // division, e.g. 31 px gives 10 px.
            int padding = AppContext.getInstance().getResources().getDimensionPixelSize(R.dimen.book_lib_item_padding) / 3;
            rl_book_lib_list.setPadding(padding, 0, padding, 0);
        }
        // Reassigning the params applies the changed top margin.
        rl_book_lib_list.setLayoutParams(layoutParams);

        // Chinese locales use the Zh names, every other locale the En ones.
        if (TDevice.isZh(AppContext.getInstance())) {
            tv_more.setText(libBookBean.moreZh);
            tv_category.setText(libBookBean.itemZhName);
        } else {
            tv_more.setText(libBookBean.moreEn);
            tv_category.setText(libBookBean.itemEnName);
        }

        // List style gets an orange link with a matching arrow, grid style a purple one.
        switch (gridType) {
            case LibConstants.TYPE_LIST:
                tv_more.setTextColor(Color.parseColor("#FF8A37"));
                iv_more.setImageResource(R.drawable.more_ff9c01);
                break;
            case LibConstants.TYPE_GRID:
                tv_more.setTextColor(Color.parseColor("#7574F2"));
                iv_more.setImageResource(R.drawable.more_868ec6);
                break;
        }
    }
}
