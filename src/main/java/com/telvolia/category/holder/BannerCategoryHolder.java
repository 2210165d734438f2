/*
 * Binds a list of banner items to a carousel and hides the whole row when there is nothing to
 * show. Each page's container is cleared and then filled with one view, chosen by the resolved
 * URL's suffix: a PAG animation downloaded to a local cache file, a Lottie animation loaded
 * straight from the URL, or a plain network image loaded through the base class. A tap on a page
 * goes to the shared click handler in the base class. The caller must set edgeMargin before
 * bindData, because bindData reads it for the carousel padding.
 */
package com.telvolia.category.holder;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.airbnb.lottie.LottieAnimationView;
import com.telvolia.callback.DownloadCallback;
import com.telvolia.category.entity.BannerCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.download.JrFileDownloadManager;
import com.telvolia.widget.RoundRelativeLayout;
import com.telvolia.widget.transformer.ScaleInTransformer;

import java.io.File;
import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import telvolia.kids_iread.R;

/**
 * 分类 - banner
 */
public class BannerCategoryHolder extends BaseCategoryHolder<BannerCategoryEntity> {

    /**
     * The carousel is reconfigured on every bind: autoplay, padding, data, adapter and click
     * delegate are all set again each time.
     */
    private final BGABanner mBannerPager;

    public BannerCategoryHolder(@NonNull View itemView) {
        super(itemView);
        mBannerPager = itemView.findViewById(R.id.bg_banner);
    }

    @Override
    public void bindData(BannerCategoryEntity entity) {
        // A null entity and an empty or null list both hide the item and return before any
        // carousel setup.
        if (entity == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        List<ChannelContentBean> dataList = entity.getBannerDataList();
        if (dataList == null || dataList.size() == 0) {
            itemView.setVisibility(View.GONE); // 没有数据时隐藏
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // With one item, autoplay is off so a single page does not keep cycling. With two or more,
        // the pager advances every 3000 ms.
        if (dataList.size() == 1) {
            mBannerPager.setAutoPlayAble(false);
        } else {
            mBannerPager.setAutoPlayAble(true);
            mBannerPager.setAutoPlayInterval(3000);
        }
        // Only horizontal padding is applied, taken from edgeMargin. It is 0 if setEdgeMargin was
        // never called before this bind.
        mBannerPager.setPadding(edgeMargin, 0, edgeMargin, 0);
        // Each page transition animates over 1200 ms.
        mBannerPager.setPageChangeDuration(1200);
        // Each page is inflated from item_category_banner_item. The adapter below casts the page
        // view to RoundRelativeLayout, so this layout's root must be that type.
        mBannerPager.setData(R.layout.item_category_banner_item, dataList, null);
        mBannerPager.setPageTransformer(new ScaleInTransformer(0.5F));

        // 设置控件内容
        mBannerPager.setAdapter((BGABanner.Adapter<RoundRelativeLayout, ChannelContentBean>) (banner, view, model, position) -> {
            // 加载网络图片
            String bannerRealUrl = ConfigUtils.getBannerRealUrl(model.getImgUri());
            // Page views are reused between positions. Without this clear, a new content view
            // would stack on top of the one added for the previous item.
            view.removeAllViews(); // 清空旧的子 view
            // The suffix test is case-sensitive: "a.pag" plays as PAG, but "a.PAG" and any other
            // suffix fall through to the plain image loader.
            if (bannerRealUrl.endsWith(".pag")) {
                // 使用 pag 格式 动效
                loadPag(view, bannerRealUrl);
            } else if (bannerRealUrl.endsWith(".json")) {
                loadLottieView(view, bannerRealUrl);
            } else {
                loadImageView(view, bannerRealUrl);
            }
        });

        // The delegate hands the tapped item to responseClickEvent, which stamps the holder's
        // color on it and may first ask for parent verification.
        mBannerPager.setDelegate((BGABanner.Delegate<RoundRelativeLayout, ChannelContentBean>) (banner, view, model, position) -> {
            // 点击事件跳转
            responseClickEvent(model);
        });

    }

    /**
     * 加载 Json 格式动画
     */
    private void loadLottieView(final RoundRelativeLayout view, String bannerRealUrl) {
        // A new animation view is created on every adapter call. The earlier one is discarded by
        // the removeAllViews above.
        final LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(lottieAnimationView); // 添加到父布局
        // The URL serves as both the source and the Lottie cache key, so the same URL reuses a
        // cached composition.
        lottieAnimationView.setAnimationFromUrl(bannerRealUrl, bannerRealUrl);
        lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
        // RESTART mode with a repeat count of Integer.MAX_VALUE makes the animation replay from
        // its start indefinitely.
        lottieAnimationView.setRepeatCount(Integer.MAX_VALUE);
        lottieAnimationView.playAnimation();
    }

    /**
     * 加载 Pag
     */
    private void loadPag(RelativeLayout view, final String bannerRealUrl) {
        final PAGView pagView = new PAGView(context);
        pagView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(pagView); // 添加到父布局

        // The cache file name is the second element of the array that StringUtils.splitUrlOrPath
        // returns for the URL. Two URLs that yield the same name share one cache file.
        String cacheFileName = StringUtils.splitUrlOrPath(bannerRealUrl)[1];
        // 本地缓存存储地址
        String cacheFilePath = context.getFilesDir().getAbsolutePath()
                + "/pagFile/.cache" + File.separator + cacheFileName;

        // The PAG view is already attached but stays blank until the download callback supplies a
        // file path. On failure nothing is loaded, so the page stays empty.
        JrFileDownloadManager.getInstance().download(bannerRealUrl, cacheFilePath, new DownloadCallback() {
            @Override
            public void success(String path) {
                // PAGFile.Load returns null when the file cannot be read or parsed. The null check
                // skips playback in that case.
                PAGFile pagFile = PAGFile.Load(path);
                if (pagFile != null) {
                    pagView.setComposition(pagFile);
                    pagView.setRepeatCount(0); // 设置重复次数 0-无限循环；>0 按照设置
                    pagView.play();
                }
            }

            @Override
            public void failed() {
            }
        });
    }

    /**
     * 加载 普通图片
     */
    private void loadImageView(RelativeLayout view, final String bannerRealUrl) {
        // FIT_XY stretches the image to fill the whole page, ignoring its aspect ratio.
        final ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The same default banner drawable is passed for both option slots.
        ILoader.Options options = new ILoader.Options(R.drawable.play_banner_default, R.drawable.play_banner_default);
        // displayNetImage ties the request to the activity if one is set, else the fragment, else
        // it uses the loader's context-free call.
        displayNetImage(imageView, bannerRealUrl, options);

        view.addView(imageView); // 添加到父布局
    }

}
