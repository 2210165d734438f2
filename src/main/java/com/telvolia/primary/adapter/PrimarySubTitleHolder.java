/*
 * Binds a category subtitle row. It sizes the title container from the device type and the
 * adapter's topBottom spacing, rewrites the title's bracket characters, and applies the entity's
 * subtitle color to the text and both point views.
 */
package com.telvolia.primary.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.holder.BaseCategoryHolder;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.widget.PointView;

import telvolia.kids_iread.R;

public class PrimarySubTitleHolder extends BaseCategoryHolder<SubTitleEntity> {
    private TextView tv_sub_title;
    private PointView pv_title1_1;
    private PointView pv_title1_2;
    private ConstraintLayout cl_title;

    public PrimarySubTitleHolder(View itemView) {
        super(itemView);
        tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
        pv_title1_1 = itemView.findViewById(R.id.pv_title1);
        pv_title1_2 = itemView.findViewById(R.id.pv_title2);
        cl_title = itemView.findViewById(R.id.cl_title);
    }

    @Override
    public void bindData(SubTitleEntity entity) {
        // A null entity leaves the previous size, text and colors in place.
        if (entity == null) return;
        Resources resources = context.getResources();
        // The point height is the dp_143 dimension on YTJ devices and dp_110 otherwise, both
        // converted to pixels.
        int pointHeight = CommonUtils.isYTJ() ? resources.getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_143) : resources.getDimensionPixelSize(R.dimen.dp_110);
        // The cast requires cl_title's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cl_title.getLayoutParams();
        // Height is two point heights plus dp_22 plus topBottom on each side. For example, with
        // 110 px points, 22 px and topBottom 10, the result is 220 + 22 + 20 = 262 px.
        layoutParams.height = pointHeight * 2 + itemView.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_22) + topBottom * 2;
        cl_title.setLayoutParams(layoutParams);
        String title = entity.getTitle();
        // Replaces the book-title brackets 《 and 》 with their vertical presentation forms ︽ and ︾.
        // Neither character is special in a regex, so replaceAll matches them literally.
        String s = title.replaceAll("《", "︽").replaceAll("》", "︾");
        tv_sub_title.setText(s);
        // One color value is shared by the text and both point views, so they always match.
        int subTitleColor = entity.getSubTitleColor();
        tv_sub_title.setTextColor(subTitleColor);
        pv_title1_1.setColor(subTitleColor);
        pv_title1_2.setColor(subTitleColor);
    }
}
