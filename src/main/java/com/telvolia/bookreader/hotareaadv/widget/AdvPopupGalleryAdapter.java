/*
 * Feeds the popup gallery ViewPager with one PhotoView per image path, each loaded from a local
 * file. Each path is first resolved through FileUtil using the encrypted flag. Encrypted paths are
 * registered with the ContainerView only when one was given.
 */
package com.telvolia.bookreader.hotareaadv.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 小热区图集PagerAdapter，点击小热区后的Pop Bitmap图集PagerAdapter
 */
public class AdvPopupGalleryAdapter extends PagerAdapter {

    private boolean encrypted;
    private Context m_ct;
    private ArrayList<String> pathList;
    private boolean disablescale;

    private ContainerView containerView;

    public AdvPopupGalleryAdapter(Context context, ArrayList<String> pathList, boolean encrypted, ContainerView containerView, boolean disablescale) {
        m_ct = context;
        this.pathList = pathList;
        this.encrypted = encrypted;
        this.containerView = containerView;
        this.disablescale = disablescale;

        // Logs the path list only when there is one, so a null list is allowed and gives zero
        // pages.
        if (pathList != null){
            DebugLog.d(pathList.toString());
        }
    }

    @Override
    public int getCount() {
        if (pathList != null && pathList.size() > 0) {
            return pathList.size();
        } else {
            return 0;
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        String imgPath = FileUtil.getEncodeFilePath(pathList.get(position), encrypted);
        if (encrypted) {
            // Unlike the inline gallery adapter, this one accepts a null ContainerView for
            // encrypted images.
            if(containerView!=null){
                containerView.addDecodeTempFilePath(imgPath);
            }
        }

        PhotoView view = new PhotoView(m_ct);

        DebugLog.d("imgPath:" + imgPath);

        BitmapUtils.showLocalImageFile(view, imgPath);
        // The view is added without layout params, so the container's defaults apply.
        container.addView(view);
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
