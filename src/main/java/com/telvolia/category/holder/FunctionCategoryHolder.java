/*
 * Shows up to five function entries in one five-column grid through an inner adapter and holder.
 * Each cell shows the entry's tip GIF if it has one, otherwise its icon. One second later it
 * reveals an optional tip label, which then pulses: first after one more second, then every four
 * seconds while visible. Each bind first cancels pending callbacks, so a recycled cell does not
 * run the tips of an earlier entry. setFunctionList lets callers swap entries in place, notifying
 * only the positions whose entry differs.
 */
package com.telvolia.category.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.entity.FunctionCategoryEntity;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.util.DebugLog;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * 功能
 */
public class FunctionCategoryHolder extends BaseCategoryHolder<FunctionCategoryEntity> {
    private final RecyclerView rv_function;
    /**
     * Recreated on each bind. It stays null until the first bind with a non-empty list, and it is
     * exposed so callers can push updated entries.
     */
    private FunctionAdapter functionAdapter;

    public FunctionCategoryHolder(@NonNull View itemView) {
        super(itemView);
        rv_function = itemView.findViewById(R.id.rv_function);
    }

    public void bindData(FunctionCategoryEntity data) {
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        List<ChannelContentBean> list = data.getFunctionList();
        if (list == null || list.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        int size = list.size();
        DebugLog.d("functionList size:" + size);
        //至多显示5个
        functionAdapter = new FunctionAdapter(size > 5 ? list.subList(0, 5) : list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        rv_function.setLayoutManager(gridLayoutManager);
        rv_function.setHasFixedSize(true);
        rv_function.setAdapter(functionAdapter);
    }

    public FunctionAdapter getFunctionAdapter() {
        return functionAdapter;
    }

    private class FunctionHolder extends RecyclerView.ViewHolder {

        private ImageView iv_function;
        private TextView tv_func_tips;
        /**
         * Makes the first pulse wait 1 second and every later pulse 4 seconds; nothing resets it,
         * so a recycled cell keeps the longer wait.
         */
        private boolean isFirst = true;
        private Runnable showTipRunnable;
        FunctionHolder(View itemView) {
            super(itemView);
            iv_function = itemView.findViewById(R.id.iv_function);
            tv_func_tips = itemView.findViewById(R.id.tv_func_tips);
        }

        /**
         * Pulse loop: while the label is visible it plays the scale animation and reschedules
         * itself through startTipAnimation. Once the label is hidden, the next run stops the loop.
         */
        private final Runnable task = new Runnable() {
            public void run() {
                if (tv_func_tips != null && tv_func_tips.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(tv_func_tips.getContext(), R.anim.anim_scale_func);
                    tv_func_tips.startAnimation(animation);
                    startTipAnimation(tv_func_tips);
                }
            }
        };

        void showImage(final ChannelContentBean bean) {
            // Hiding the label and cancelling the pulse and the pending reveal stops a recycled
            // cell from showing the previous entry's tip.
            tv_func_tips.setVisibility(View.GONE);
            tv_func_tips.clearAnimation();
            tv_func_tips.removeCallbacks(task);
            iv_function.removeCallbacks(showTipRunnable);
            String imageUrl;
            String tipGif = bean.getTipGif();
            // A non-empty tip GIF takes precedence over the plain icon.
            if (TextUtils.isEmpty(tipGif)) {
                imageUrl = ConfigUtils.getBookshelfRealUrl(bean.getFicon());
            } else {
                imageUrl = ConfigUtils.getBookshelfRealUrl(tipGif);
            }
            FunctionCategoryHolder.this.displayNetImage(iv_function, imageUrl, ILoader.Options.defaultOptions());
            DebugLog.d("imageUrl:" + imageUrl);
            showTipRunnable = () -> {
                String tv_tips_text = bean.getTipText();
                if (TextUtils.isEmpty(tv_tips_text)) {
                    tv_func_tips.setVisibility(View.GONE);
                } else {
                    tv_func_tips.setVisibility(View.VISIBLE);
                    tv_func_tips.setText(tv_tips_text);
                    startTipAnimation(tv_func_tips);
                }
            };
            // The label appears one second after the image load is requested.
            iv_function.postDelayed(showTipRunnable, 1000);
        }

        private void startTipAnimation(TextView textView) {
            // Removing first keeps at most one pulse pending, even though both the reveal and the
            // loop call this.
            textView.removeCallbacks(task);
            textView.postOnAnimationDelayed(task, isFirst ? 1000 : 4000);
            isFirst = false;
        }
    }

    public class FunctionAdapter extends RecyclerView.Adapter<FunctionHolder> {
        private List<ChannelContentBean> mFunctionList;

        FunctionAdapter(List<ChannelContentBean> mFunctionList) {
            this.mFunctionList = mFunctionList;
        }

        public void setFunctionList(List<ChannelContentBean> newFunctionList) {
            // With no current list, the new one is adopted whole and every cell is redrawn.
            if (null == this.mFunctionList) {
                this.mFunctionList = newFunctionList;
                notifyDataSetChanged();
                return;
            }
            // Only overlapping positions are compared, using equals, and extra entries in either
            // list are neither added nor removed. Example: old [A,B,C] and new [A,X] swaps B for
            // X, notifies position 1, and keeps C.
            for (int functionPosition = 0; functionPosition < this.mFunctionList.size() && functionPosition < newFunctionList.size(); functionPosition++) {
                if (!this.mFunctionList.get(functionPosition).equals(newFunctionList.get(functionPosition))) {
                    this.mFunctionList.remove(functionPosition);
                    this.mFunctionList.add(functionPosition, newFunctionList.get(functionPosition));
                    notifyItemChanged(functionPosition);
                    DebugLog.d("functionPosition refresh position:" + functionPosition);
                } else {
                    DebugLog.d("functionPosition no refresh position:" + functionPosition);
                }
            }
        }

        @NonNull
        @Override
        public FunctionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_function, parent, false);
            return new FunctionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final FunctionHolder holder, final int position) {
            holder.showImage(mFunctionList.get(position));
            // The listener keeps the bind-time position, looks up that entry when tapped, and
            // hands it to the base class's responseClickEvent.
            holder.itemView.setOnClickListener(v -> responseClickEvent(mFunctionList.get(position)));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return null == mFunctionList ? 0 : mFunctionList.size();
        }
    }
}
