/*
 * Shared base for the category list's view holders. The constructor fixes the context and a
 * language flag. The adapter injects the activity or fragment, color and spacing through setters.
 * The image helpers pick the loader overload by the owner that was set: the activity first, then
 * the fragment, then none. Subclasses implement bindData and route taps through
 * responseClickEvent, which puts this holder's color on the item and, when the item asks for it,
 * shows parent verification before navigating.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.safe.ParentVerificationDialog;
import com.telvolia.safe.ParentVerificationManager;
import com.telvolia.util.BusinessUtils;

/**
 * 分类 - 基类
 */
public abstract class BaseCategoryHolder<T extends BaseCategoryEntity> extends RecyclerView.ViewHolder {

    /**
     * Taken from itemView in the constructor. It is the context used for the click navigation.
     */
    protected Context context;
    /**
     * Optional owners for the image loads. If both are set, the activity wins and the fragment is
     * ignored.
     */
    protected FragmentActivity activity;
    protected Fragment fragment;
    /**
     * Computed once at construction and never refreshed for the holder's lifetime.
     */
    protected boolean isZh;
    /**
     * Stays 0 until setEdgeMargin is called. Subclasses read it during bindData, so it must be set
     * before binding.
     */
    protected int edgeMargin; // 左右的间隔边距

    protected int topBottom; // itemView 的上下间距
    /**
     * Null until setColor is called. It is copied onto each clicked item and passed to series
     * screens.
     */
    protected String color; // 颜色

    public BaseCategoryHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.isZh = TDevice.isZh(context);
    }



    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEdgeMargin(int edgeMargin) {
        this.edgeMargin = edgeMargin;
    }

    public void setTopBottom(int topBottom) {
        this.topBottom = topBottom;
    }

    /**
     * 绑定数据
     */
    public abstract void bindData(T entity);


    /**
     * 加载普通 网络图片
     */
    public void displayNetImage(ImageView imageView, String url, ILoader.Options options) {
        // Example: with activity and fragment both non-null, the activity overload is used. With
        // neither set, the loader is called without any lifecycle owner.
        if (activity != null) {
            ImageLoaderManager.getLoader().displayNetImage(activity, imageView, url, options);
        } else if (fragment != null) {
            ImageLoaderManager.getLoader().displayNetImage(fragment, imageView, url, options);
        } else {
            ImageLoaderManager.getLoader().displayNetImage(imageView, url, options);
        }
    }

    /**
     * 加载圆角网络图片
     */
    public void displayNetImageWithRound(ImageView imageView, String url, ILoader.Options options, int round) {
        // Uses the same owner precedence as displayNetImage. The round value is passed to the
        // loader unchanged.
        if (activity != null) {
            ImageLoaderManager.getLoader().displayNetImageWithRound(activity, imageView, url, options, round);
        } else if (fragment != null) {
            ImageLoaderManager.getLoader().displayNetImageWithRound(fragment, imageView, url, options, round);
        } else {
            ImageLoaderManager.getLoader().displayNetImageWithRound(imageView, url, options, round);
        }
    }

    /**
     * 加载圆形 网络图片
     */
    public void displayNetImageWithOval(ImageView imageView, String url, ILoader.Options options) {
        // Uses the same owner precedence as displayNetImage, with the loader's oval variant.
        if (activity != null) {
            ImageLoaderManager.getLoader().displayNetImageWithOval(activity, imageView, url, options);
        } else if (fragment != null) {
            ImageLoaderManager.getLoader().displayNetImageWithOval(fragment, imageView, url, options);
        } else {
            ImageLoaderManager.getLoader().displayNetImageWithOval(imageView, url, options);
        }
    }

    /**
     * 处理点击事件 分类跳转
     */
    public void responseClickEvent(ChannelContentBean banner) {
        // Mutates the caller's bean: every click overwrites its color with this holder's current
        // value, including null.
        banner.setColor(color); // 总数据要设置 颜色
        boolean parentalGate = banner.isParentalGate();
        DebugLog.d("parentalGate:" + parentalGate);
        // When the gate is required, navigation is deferred until verifySuccess. A failed
        // verification does nothing, and tapping outside cancels the dialog.
        if (parentalGate) {
            // 需要家长验证
            ParentVerificationManager.getInstance().build()
                    .setCanceledOnTouchOutside(true)
                    .setVerifyListener(new ParentVerificationDialog.VerifyListener() {
                        @Override
                        public void verifySuccess() {
                            // The callback captures the same bean, so it navigates with the color
                            // already set above.
                            BusinessUtils.responseBannerEvent(context, banner);
                        }

                        @Override
                        public void verifyFailed() {
                        }
                    })
                    .show();
        } else {
            BusinessUtils.responseBannerEvent(context, banner);
        }
    }

}
