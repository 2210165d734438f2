/*
 * Binds an AlbumBean to an album list row: a rounded cover, the title, the description and a 共…个音频
 * count. A tap opens AlbumActivity with the album id and this holder's color. A null bean hides
 * the row.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.AlbumBean;
import com.telvolia.category.ui.AlbumActivity;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;

import telvolia.kids_iread.R;

public class AlbumListHolder extends RecyclerView.ViewHolder {

    private final ImageView iv_album_cover;
    private final TextView tv_album_title, tv_album_des, tv_album_num;
    private final Context context;
    /**
     * Set from outside only through setColor and null until then; it is read when the row is
     * tapped.
     */
    private String color;

    public AlbumListHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iv_album_cover = itemView.findViewById(R.id.iv_album_cover);
        tv_album_title = itemView.findViewById(R.id.tv_album_title);
        tv_album_des = itemView.findViewById(R.id.tv_album_des);
        tv_album_num = itemView.findViewById(R.id.tv_album_num);
    }

    public void bindData(AlbumBean bean) {
        if (bean == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_album_cover, ConfigUtils.getAudioUrl(bean.getImgUrl()), BitmapUtils.getBookCoverOptions(), 10);
        tv_album_title.setText(bean.getAlbumName());
        tv_album_des.setText(bean.getAlbumDesc());
        // The count is joined into the text by string concatenation between the two fixed parts.
        tv_album_num.setText("共" + bean.getAudioQty()+"个音频");
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, AlbumActivity.class);
            intent.putExtra("albumId", bean.getAlbumId());
            intent.putExtra("color", color);
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
