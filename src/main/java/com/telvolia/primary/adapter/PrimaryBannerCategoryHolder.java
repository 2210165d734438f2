/*
 * Binds the top banner row, which holds an auto-playing image carousel of content beans and a
 * fixed set of shortcut icons for bookshelf, music, shop, reading data and membership pages. The
 * constructor wires the icons once, and the holder is never put up for reuse. Each bind therefore
 * only refreshes the carousel's data, timing and page adapter. A tap on a page goes to
 * responseClickEvent with that page's bean, and a tap on an icon goes through onClick to a
 * BusinessUtils page, passing the color field.
 */
package com.telvolia.primary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telvolia.category.entity.BannerCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.holder.BaseCategoryHolder;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.util.BusinessUtils;
import com.telvolia.widget.BoundsImageView;
import com.telvolia.widget.transformer.ScaleInTransformer;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * @ClassName: PrimaryBannerCategoryHolder
 * @Description: 顶部图片轮播条目
 */
public class PrimaryBannerCategoryHolder extends BaseCategoryHolder<BannerCategoryEntity> {

    private final BGABanner mBannerPager;
    private List<ChannelContentBean> bannerDataList;

    public PrimaryBannerCategoryHolder(View view) {
        super(view);
        mBannerPager = view.findViewById(R.id.bg_banner);
        ConstraintLayout rootView = view.findViewById(R.id.cl_banner);
        // Marked non-recyclable at construction, so RecyclerView does not put this instance back
        // in its pool for other rows.
        setIsRecyclable(false);
        View ivVip = view.findViewById(R.id.iv_vip_primary);
        //把外层的触摸事件交给banner处理
        rootView.setOnTouchListener((v, event) -> mBannerPager.onTouchEvent(event));
        ivVip.setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_mine_book).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_mine_music).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_read_data).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_mine_shop).setOnClickListener(this::onClick);
        // The channel is read through AppUtils.getAppMetaData under the key BaiduMobAd_CHANNEL. A
        // null or different value leaves the icon with its layout visibility.
        String channel = AppUtils.getAppMetaData(SuperApplication.newInstance().getApplicationContext(), "BaiduMobAd_CHANNEL");
        //只在xzy渠道显示
        if (TextUtils.equals(channel, "xzy")) {
            ivVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData(BannerCategoryEntity entity) {
        if (entity == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        bannerDataList = entity.getBannerDataList();
        // Null or empty banner data hides the whole row, shortcut icons included.
        if (bannerDataList == null || bannerDataList.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // A single page turns auto play off. With two or more pages, the interval is 30000 ms on
        // low-config devices and 3000 ms otherwise.
        if (bannerDataList.size() == 1) {
            mBannerPager.setAutoPlayAble(false);
        } else {
            if (AppUtils.useLowConfig(context)) {
                //低配手机切换间隔加长
                int duration = 30000;
                mBannerPager.setAutoPlayInterval(duration);
            } else {
                //highQuality
                int duration = 3000;
                mBannerPager.setAutoPlayInterval(duration);
            }
        }
        // Each page switch is animated over 1200 ms.
        mBannerPager.setPageChangeDuration(1200);
        mBannerPager.setAllowUserScrollable(true);
        mBannerPager.setFocusableInTouchMode(true);
        mBannerPager.setFocusable(true);
        mBannerPager.setData(R.layout.item_category_banner_image, bannerDataList, null);
        mBannerPager.setPageTransformer(new ScaleInTransformer(0.5f));
        // The lambda receives each page view typed as BoundsImageView, so the
        // item_category_banner_image root must be one. Pages are stretched with FIT_XY, have their
        // border removed, and load with corner radius 10, using play_banner_default for both
        // loader options.
        mBannerPager.setAdapter((BGABanner.Adapter<BoundsImageView, ChannelContentBean>) (banner, imageView, itemData, position) -> {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBorderWidth(0);
            ImageLoaderManager.getLoader()
                    .displayNetImageWithRound(
                            imageView,
                            ConfigUtils.getBannerRealUrl(itemData.getImgUri()),
                            new ILoader.Options(R.drawable.play_banner_default,
                                    R.drawable.play_banner_default
                            ), 10);
        });
        mBannerPager.setDelegate((BGABanner.Delegate<BoundsImageView, ChannelContentBean>) (banner, imageView, itemData, position) -> {
            responseClickEvent(itemData);
        });

    }

    /**
     * Dispatches by view id, and any id not listed does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //虚拟书架
            case R.id.iv_mine_book:
                BusinessUtils.showMineBook(context, color);
                break;
            //我的音乐
            case R.id.iv_mine_music:
                BusinessUtils.showMineMusic(context, color);
                break;
            //绘本商城
            case R.id.iv_mine_shop:
                BusinessUtils.showShop(context, color);
                break;
            //阅读数据
            case R.id.iv_read_data:
                BusinessUtils.showReadData(context, color);
                break;
            //会员中心
            case R.id.iv_vip_primary:
                BusinessUtils.showVip(context, color);
                break;
        }
    }

    /**
     * Exposes the carousel and the last bound list to outside code. The list holds whatever the
     * last non-null entity supplied, which may be null or empty.
     */
    public BGABanner getBannerPager() {
        return mBannerPager;
    }

    public List<ChannelContentBean> getBannerDataList() {
        return bannerDataList;
    }
}
