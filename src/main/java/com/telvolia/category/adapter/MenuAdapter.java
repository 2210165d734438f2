/*
 * Shows ChannelContentBean menu entries with a title and network icon, highlights an entry when
 * tapped and opens a screen chosen by its showStyle. Every bound holder is remembered so
 * resetMenuStatus can clear all highlights at once.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.holder.MenuHolder;
import com.telvolia.category.ui.BookMenuActivity;
import com.telvolia.category.ui.BookshelfActivity;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.pdfreader.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

    /**
     * Kept as an ArrayList because the whole list is passed to BookMenuActivity via
     * putParcelableArrayListExtra, which takes an ArrayList.
     */
    private final ArrayList<ChannelContentBean> dataList;
    private String color;

    /**
     * Grows by one on every bind and is never trimmed; a recycled holder that is rebound appears
     * more than once, and resetMenuStatus calls setUnselectedBg on each entry.
     */
    private final List<MenuHolder> holders;

    public MenuAdapter(ArrayList<ChannelContentBean> dataList) {
        this.dataList = dataList;
        holders = new ArrayList<>();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Wide-screen phones get the long menu layout; every other device gets the normal one.
        if (TDevice.isPhone(context) && ScreenUtils.isWideScreen(context)) {
            return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_category_menu_long, parent, false));
        } else {
            return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_category_menu, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        holders.add(holder);
        ChannelContentBean bean = dataList.get(position);
        holder.tv_menu_title.setText(bean.getTitle());
        //加载图片
        ImageLoaderManager.getLoader().displayNetImage(holder.iv_menu, ConfigUtils.getBookshelfRealUrl(bean.getIcon()), new ILoader.Options(R.drawable.icon_jr_grade, R.drawable.icon_jr_grade));
        // The tapped entry is highlighted first; only showStyle values "more" and "list" start a
        // screen, and any other value just leaves the highlight.
        holder.itemView.setOnClickListener(v -> {
            holder.setSelectedBg();
            Context context = holder.itemView.getContext();
            if (TextUtils.equals("more", bean.getShowStyle())) {
                // For "more" the title is the subtitle when it is non-empty, else the title, and
                // classId comes from getClassId.
                Intent intent = new Intent(context, BookshelfActivity.class);
                //标题
                if (TextUtils.isEmpty(bean.getSubTitle())) {
                    intent.putExtra("title", bean.getTitle());
                } else {
                    intent.putExtra("title", bean.getSubTitle());
                }
                intent.putExtra("classId", bean.getClassId());

                //跳转需要的参数
                intent.putExtra("showStyle", bean.getShowStyle());
                intent.putExtra("color", color);

                // NEW_TASK lets startActivity succeed even when the view's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (TextUtils.equals("list", bean.getShowStyle())) {
                Intent intent = new Intent(context, BookMenuActivity.class);
                // For "list" the full menu and the tapped index go along, and classId is taken
                // from getCgId rather than getClassId. Example: tapping the third entry sends
                // currentPosition 2.
                intent.putExtra("currentPosition", position);
                intent.putParcelableArrayListExtra("menuData", dataList);

                if (TextUtils.isEmpty(bean.getSubTitle())) {
                    intent.putExtra("title", bean.getTitle());
                } else {
                    intent.putExtra("title", bean.getSubTitle());
                }
                intent.putExtra("classId", bean.getCgId());

                //跳转需要的参数
                intent.putExtra("color", color);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Clears the highlight on every holder bound so far, whether or not it is still on screen;
     * does nothing before the first bind.
     */
    public void resetMenuStatus() {
        if (holders == null || holders.isEmpty()) {
            return;
        }
        for (MenuHolder holder : holders) {
            holder.setUnselectedBg();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setColor(String color) {
        this.color = color;
    }
}
