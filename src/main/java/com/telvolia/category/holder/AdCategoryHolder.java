/*
 * Binds an ad entry to a list row and picks a renderer from the ad URL's ending: a PAG animation,
 * a Lottie animation or a plain network image. bindData hides the whole row when the entry, its
 * content bean or either image dimension is missing or "0". Otherwise it hides all four child
 * views and shows only the one that fits. fit sizes the chosen view to the screen width minus two
 * edge margins while keeping the image's aspect ratio. loadPag downloads the PAG file into app
 * storage before it plays. A tap on the row hands the content bean to responseClickEvent.
 */
package com.telvolia.category.holder;

import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telvolia.callback.DownloadCallback;
import com.telvolia.category.entity.AdCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.download.JrFileDownloadManager;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.widget.RoundRelativeLayout;

import java.io.File;

import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGView;

import telvolia.kids_iread.R;

public class AdCategoryHolder extends BaseCategoryHolder<AdCategoryEntity> {

    private final ImageView iv_ad;
    private final RoundRelativeLayout root;
    private final PAGView pagView;
    private final LottieAnimationView lottieView;

    public AdCategoryHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.r_root);
        iv_ad = itemView.findViewById(R.id.iv_ad);
        pagView = itemView.findViewById(R.id.pv_ad);
        lottieView = itemView.findViewById(R.id.iv_ad_lottie);
    }

    @Override
    public void bindData(AdCategoryEntity entity) {
        if (entity == null || entity.getContentBean() == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        ChannelContentBean contentBean = entity.getContentBean();
        DebugLog.d("ad:" + contentBean.toString());
        final String width = contentBean.getImgWidth();
        final String height = contentBean.getImgHeight();
        // The dimensions arrive as strings and feed the ratio in fit. A "0" width there would make
        // the integer division throw, and a "0" height would give a row with no height, so such
        // ads are hidden.
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height) ||
                TextUtils.equals(width, "0") || TextUtils.equals(height, "0")) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Every child is hidden first so that a recycled row keeps no view from the ad it showed
        // before; the branch below turns one back on.
        root.setVisibility(View.GONE);
        iv_ad.setVisibility(View.GONE);
        pagView.setVisibility(View.GONE);
        lottieView.setVisibility(View.GONE);
        String adUrl = ConfigUtils.getBannerRealUrl(contentBean.getImgUri());
        DebugLog.d("adUrl:" + adUrl);
        // For .pag and .json ads the whole root is sized and made visible by fit, not the
        // animation view itself; any other URL is treated as a bitmap for iv_ad.
        if (adUrl.endsWith(".pag")) {
            fit(root, width, height);
            pagView.setVisibility(View.VISIBLE);
            loadPag(root, pagView, adUrl);
        } else if (adUrl.endsWith(".json")) {
            fit(root, width, height);//不管哪种之后都做个适配，否则有可能宽高会出错
            lottieView.setVisibility(View.VISIBLE);
            loadLottieView(lottieView, adUrl);
        } else {
            fit(iv_ad, width, height);
            // FIT_XY stretches the bitmap to the fitted bounds, which fit has already given the
            // image's own aspect ratio.
            iv_ad.setScaleType(ImageView.ScaleType.FIT_XY);
            displayNetImage(iv_ad, adUrl, ILoader.Options.defaultOptions());
        }
        itemView.setOnClickListener(v -> responseClickEvent(contentBean));
    }

    private void loadLottieView(LottieAnimationView lottieView, String url) {
        // The URL also serves as the cache key, so showing the same URL again can reuse Lottie's
        // cached composition.
        lottieView.setAnimationFromUrl(url, url);
    }

    private void loadPag(RelativeLayout root, PAGView pagView, String adUrl) {
        // Index 1 of the split result becomes the file name inside files/pagFile/.cache in app
        // storage, so two ads that split to the same name share one path.
        String[] splitString = StringUtils.splitUrlOrPath(adUrl);
        String fileName = splitString[1];
        String filePath = context.getFilesDir().getAbsolutePath() + "/pagFile/.cache" + File.separator + fileName;

        JrFileDownloadManager.getInstance().download(adUrl, filePath, new DownloadCallback() {
            @Override
            public void success(String filePath) {
                // When Load gives null, nothing is set on the PAGView and it stays empty.
                PAGFile pagFile = PAGFile.Load(filePath);
                if (pagFile != null) {
                    // On a wide screen the file is scaled separately on each axis to fill root.
                    // For example, a 1000x400 root and a 500x250 file give scales of 2.0 and 1.6.
                    // The root size is read when the download finishes, so if root has not been
                    // laid out yet its width is 0 and both scales become 0.
                    if (ScreenUtils.isWideScreen(root.getContext())) {
                        Matrix matrix = new Matrix();
                        //保存拉伸之前的，填充的时候要用
                        int viewWidth = root.getWidth();
                        int viewHeight = root.getHeight();

                        float widthScale = 1.0f * viewWidth / pagFile.width();
                        float heightScale = 1.0f * viewHeight / pagFile.height();
                        matrix.preScale(widthScale, heightScale);
                        pagFile.setMatrix(matrix);

                        // This local root shadows the parameter, so from here on root means a
                        // composition of the view's size that holds the scaled file.
                        PAGComposition root = PAGComposition.Make(viewWidth, viewHeight);
                        root.addLayer(pagFile);
                        pagView.setComposition(root);
                    } else {
                        pagView.setComposition(pagFile);
                    }
                    // In libpag a repeat count of 0 makes the animation loop without end.
                    pagView.setRepeatCount(0);
                    pagView.play();
                }
            }

            @Override
            public void failed() {

            }
        });
    }


    private void fit(View v, String width, String height) {
        v.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        // Example: a screen width of 1080 and an edgeMargin of 30 give a width of 1020, and a
        // 750x300 image then gives 1020*300/750 = 408. The multiplication happens before the
        // division, and the result is truncated to an int. The cast needs a LinearLayout parent,
        // and parseInt throws on text that is not a number.
        int bannerWidth = TDevice.getScreenWidth(context);
        int marginStartAndEnd = edgeMargin * 2;
        params.width = bannerWidth - marginStartAndEnd;
        params.leftMargin = edgeMargin;
        params.rightMargin = edgeMargin;
        int bannerHeight = params.width * Integer.parseInt(height) / Integer.parseInt(width);
        params.height = bannerHeight;
        v.setLayoutParams(params);
    }
}
