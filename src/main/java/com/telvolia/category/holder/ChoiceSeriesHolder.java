/*
 * Binds one series entry into a list row: cover image, title, description, book count, an optional
 * subscriber line and a row of price tags built at bind time. bindData hides the whole row for a
 * null entry. Otherwise it sets title, description and count on every bind, and hides the
 * subscriber label and tag container when they have no data. The color given through setColor is
 * read only when the row is tapped, so it reaches the opened series page even if it is set after
 * bindData.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChoiceSeriesBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.List;

import telvolia.kids_iread.R;

public class ChoiceSeriesHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final ImageView iv_choice_cover;
    private final TextView tv_choice_title;
    private final TextView tv_choice_sub_title;
    private final TextView tv_choice_num;
    private final TextView tv_choice_subscribe;
    private final LinearLayout ll_choice_price;
    /**
     * Accent color forwarded to the series page on tap; stays null until setColor is called.
     */
    private String color;

    public ChoiceSeriesHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        iv_choice_cover = itemView.findViewById(R.id.iv_choice_cover);
        tv_choice_title = itemView.findViewById(R.id.tv_choice_title);
        tv_choice_sub_title = itemView.findViewById(R.id.tv_choice_sub_title);
        tv_choice_num = itemView.findViewById(R.id.tv_choice_num);
        tv_choice_subscribe = itemView.findViewById(R.id.tv_choice_subscribe);
        ll_choice_price = itemView.findViewById(R.id.ll_choice_price);
    }

    public void bindData(ChoiceSeriesBean bean) {
        if (bean == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        loadImage(ConfigUtils.getBookshelfRealUrl(bean.getImgUrl()));
        tv_choice_title.setText(bean.getTitle());
        tv_choice_sub_title.setText(bean.getDesc());
        // The count is joined as-is into the label, so 12 gives "共12本".
        tv_choice_num.setText("共" + bean.getBooksNum() + "本");
        // A null or empty subscriber string hides the label, so it never shows "人已订阅" with no
        // number.
        if (!TextUtils.isEmpty(bean.getSubscribers())) {
            tv_choice_subscribe.setText(bean.getSubscribers() + "人已订阅");
            tv_choice_subscribe.setVisibility(View.VISIBLE);
        } else {
            tv_choice_subscribe.setVisibility(View.GONE);
        }
        // Hiding the container on an empty list leaves its earlier tag views in place; they are
        // cleared only by the next addChildTag call.
        if (bean.getPayTags() != null && !bean.getPayTags().isEmpty()) {
            ll_choice_price.setVisibility(View.VISIBLE);
            addChildTag(bean.getPayTags());
        } else {
            ll_choice_price.setVisibility(View.GONE);
        }
        // The lambda reads the color field at tap time, not bind time, and the series id is turned
        // into a string, so 42 becomes "42".
        itemView.setOnClickListener(v -> JrWeexUtils.openSeriesWithColor(context, String.valueOf(bean.getBgId()), color));
    }

    public void setColor(String color) {
        this.color = color;
    }

    private void loadImage(String url) {
        // A null or empty URL shows the bundled placeholder instead of starting a network load.
        if (TextUtils.isEmpty(url)) {
            iv_choice_cover.setImageResource(R.drawable.placeholder_series);
            return;
        }
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_choice_cover, url, BitmapUtils.getBookCoverOptions(), 10);
    }

    private void addChildTag(List<String> list) {
        // Removing old children first stops tags from a recycled row piling up with the new ones.
        ll_choice_price.removeAllViews();
        // The color and device type are looked up once, before the loop, instead of once per tag.
        int fontColor = context.getResources().getColor(R.color.orange_F7);
        boolean isPhone = TDevice.isPhone(context);
        for (String text : list) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.shape_circular_pink_light);
            // Phones get 11sp text and other devices 15sp.
            if (isPhone) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            // Padding and the margins below are raw pixel values, not dp, so their size on screen
            // depends on display density.
            textView.setPadding(10, 0, 10, 0);
            textView.setTextColor(fontColor);
            textView.setText(text);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 5;
            params.leftMargin = 5;
            textView.setLayoutParams(params);
            ll_choice_price.addView(textView);
        }
    }
}
