/*
 * Binds an advertisement row in a category list to a single image view. The whole row is hidden
 * when the entity, its content bean or a usable image size is missing. Otherwise it resolves the
 * image address through ConfigUtils, fixes the image height and loads the image with rounded
 * corners. Tapping the row hands the content bean to responseClickEvent.
 */
package com.telvolia.primary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvolia.category.entity.AdCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.holder.BaseCategoryHolder;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;

import telvolia.kids_iread.R;

/**
 * @ClassName: PrimaryAdCategoryHolder
 * @Description: 配置了广告地址的holder
 */
public class PrimaryAdCategoryHolder extends BaseCategoryHolder<AdCategoryEntity> {

    private final ImageView iv_ad;

    public PrimaryAdCategoryHolder(View view) {
        super(view);
        iv_ad = view.findViewById(R.id.iv_ad);
    }

    @Override
    public void bindData(AdCategoryEntity data) {
        // A missing entity or bean hides the row and marks the holder non-recyclable, so
        // RecyclerView does not reuse this instance for another item.
        if (data == null || data.getContentBean() == null) {
            itemView.setVisibility(View.GONE);
            setIsRecyclable(false);
            return;
        }
        ChannelContentBean contentBean = data.getContentBean();
        DebugLog.d("ad:" + contentBean.toString());
        String imgWidth = contentBean.getImgWidth();
        String imgHeight = contentBean.getImgHeight();
        // Width and height arrive as strings, and an empty value or the literal "0" counts as no
        // usable size; for example, width "750" with height "0" hides the row. Unlike the case
        // above, the holder stays recyclable here.
        if (TextUtils.isEmpty(imgWidth) || TextUtils.isEmpty(imgHeight) || TextUtils.equals(imgWidth, "0") || TextUtils.equals(imgHeight, "0")) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back here because a reused holder may have been hidden by an earlier
        // bind.
        itemView.setVisibility(View.VISIBLE);
        String adUrl = ConfigUtils.getBannerRealUrl(contentBean.getImgUri());
        DebugLog.d("adUrl:" + adUrl);
        fit(iv_ad, imgWidth, imgHeight);
        displayNetImageWithRound(iv_ad, adUrl, ILoader.Options.defaultOptions(), CommonUtils.getCoverCorner());
        itemView.setOnClickListener(v -> responseClickEvent(contentBean));
    }

    private void fit(View adView, String widthStr, String heightStr) {
        adView.setVisibility(View.VISIBLE);
        // The cast requires the image view's parent to be a LinearLayout; any other parent layout
        // makes it throw ClassCastException.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) adView.getLayoutParams();
        //固定高度 宽高参数未使用
        mParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_110);
        adView.setLayoutParams(mParams);
    }
}
