/*
 * Lays out all entries of a DiscoverEntity side by side in one horizontal container, each as an
 * icon whose width share comes from the entry's grid count. Tapping an entry goes straight to the
 * base class's clickResult. If the entry needs a parental gate, a parent verification dialog shows
 * first and clickResult runs only on success. A tap on the row itself is forwarded to the first
 * entry's view.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.telvolia.bean.DiscoverBean;
import com.telvolia.category.entity.DiscoverEntity;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.safe.ParentVerificationDialog;
import com.telvolia.safe.ParentVerificationManager;

import telvolia.kids_iread.R;

/**
 *  单行多个
 */
public class DiscoverOneItemHolder extends DiscoverBaseHolder {
    /**
     * Horizontal host whose children are rebuilt on every bind.
     */
    private final LinearLayout ll_container;
    private final Context context;

    public DiscoverOneItemHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ll_container = itemView.findViewById(R.id.ll_container);
    }

    @Override
    public void bindData(final DiscoverEntity discoverEntity) {
        if (discoverEntity == null || discoverEntity.getDiscoverBeanList() == null || discoverEntity.getDiscoverBeanList().isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        DebugLog.d("dataList size:" + discoverEntity.getDiscoverBeanList().size());
        // Clearing first stops a recycled row from collecting icons from earlier binds.
        ll_container.removeAllViews();
        for (int i = 0; i < discoverEntity.getDiscoverBeanList().size(); i++) {
            addChildView(discoverEntity.getDiscoverBeanList().get(i));
        }
        // The non-empty check above means child 0 exists when this listener is set. A row tap
        // therefore goes through that entry's own listener, parental gate included.
        itemView.setOnClickListener(v -> ll_container.getChildAt(0).callOnClick());
    }

    private void addChildView(DiscoverBean bean) {
        RelativeLayout rl_container = new RelativeLayout(context);
        // Width 0 plus a weight makes the LinearLayout share space by weight: entries with grids 1
        // and 2 get one third and two thirds of the width.
        LinearLayout.LayoutParams rl_container_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_container_params.weight = bean.getGrids();
        rl_container.setLayoutParams(rl_container_params);

        ImageView iv = new ImageView(context);
        iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.bringToFront();
        ImageLoaderManager.getLoader().displayNetImage(iv, ConfigUtils.getBookshelfRealUrl(bean.getFicon()), ILoader.Options.defaultOptions());
        rl_container.setGravity(Gravity.BOTTOM);
        rl_container.addView(iv);
        rl_container.bringToFront();
        ll_container.addView(rl_container);
        // The params are read only after addView, because a new ImageView has no layout params
        // until the RelativeLayout gives it its own kind when it is added.
        RelativeLayout.LayoutParams rl_params_bottom = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        rl_params_bottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(rl_params_bottom);
        rl_container.setOnClickListener(v -> {
            // Gated entries show a verification dialog that a touch outside can dismiss. Only
            // verifySuccess goes on to clickResult; a failure does nothing.
            if (bean.isParentalGate()) {
                ParentVerificationManager.getInstance().build().setCanceledOnTouchOutside(true)
                        .setVerifyListener(new ParentVerificationDialog.VerifyListener() {
                            @Override
                            public void verifySuccess() {
                                clickResult(bean);
                            }

                            @Override
                            public void verifyFailed() {

                            }
                        }).show();
            } else {
                clickResult(bean);
            }
        });
    }

}
