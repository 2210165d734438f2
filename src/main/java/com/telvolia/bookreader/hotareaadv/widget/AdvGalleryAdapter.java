/*
 * Shows a ViewPager with one full-size, stretched ImageView for each image path in the list,
 * loading each image from a local file. Each path is first resolved through FileUtil using the
 * encrypted flag. When the flag is set, the resolved path is also registered with the
 * ContainerView.
 */
package com.telvolia.bookreader.hotareaadv.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.readUtil.FileUtil;

import java.util.List;

/**
 * 小热区图集PagerAdapter
 */
public class AdvGalleryAdapter extends PagerAdapter {

    private boolean encrypted;
    private Context m_ct;
    private List<String> pathList;

    private ContainerView containerView;

    public AdvGalleryAdapter(Context context, List<String> pathList, boolean encrypted, ContainerView containerView) {
        m_ct = context;
        this.pathList = pathList;
        this.encrypted = encrypted;
        this.containerView = containerView;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages, so the pager shows nothing instead
        // of failing.
        if (pathList != null && pathList.size() > 0) {
            return pathList.size();
        } else {
            return 0;
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        params.height = ViewPager.LayoutParams.MATCH_PARENT;
        ImageView view = new ImageView(m_ct);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String imgPath = FileUtil.getEncodeFilePath(pathList.get(position), encrypted);
        if (encrypted) {
            // There is no null check here, so an encrypted gallery needs a non-null ContainerView.
            containerView.addDecodeTempFilePath(imgPath);
        }
        BitmapUtils.showLocalImageFile(view, imgPath);
        container.addView(view, params);
        // The view itself is the page key, so isViewFromObject can compare by identity and
        // destroyItem can cast the object back to a View.
        return view;
    }

    @Override
    public synchronized void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void recycle() {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
