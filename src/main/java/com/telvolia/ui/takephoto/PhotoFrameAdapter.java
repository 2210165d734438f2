/*
 * RecyclerView adapter that shows photo-frame tiles, each with an image and a title. When a
 * PhotoFrames list is given, each row takes its title from the list and loads its URL through the
 * shared image loader. When the list is null, it falls back to a fixed set of built-in drawables
 * and names. Click handling comes from a listener registered through setOnItemClickListener and is
 * attached to each row as it binds.
 */
package com.telvolia.ui.takephoto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;
import com.telvolia.bean.PhotoFrames;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

import java.util.List;

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mListener;

    /**
     * Index-matched with arrResName, so both arrays must keep the same length. That length is the
     * item count whenever photoFramesList is null.
     */
    int[] arrImages = new int[]{
            R.drawable.bookworm, R.drawable.beinghot,
            R.drawable.superreader, R.drawable.favorite
    };

    String[] arrResName = new String[]{
            "我是书虫儿", "此书要火",
            "超级阅读达人", "我最喜欢"
    };

    private final List<PhotoFrames> photoFramesList;


    public PhotoFrameAdapter(List<PhotoFrames> photoFramesList) {
        this.photoFramesList = photoFramesList;
    }

    @Override
    public int getItemCount() {
        // A null list means fallback mode, so this returns 4, the number of built-in frames. An
        // empty non-null list shows no rows at all.
        if (photoFramesList == null) return arrImages.length;
        return photoFramesList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_gallery_item_equal, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (photoFramesList != null) {
            PhotoFrames photoFrames = photoFramesList.get(position);
            holder.tvFrameName.setText(photoFrames.getTitle());
            ILoader.Options options = ILoader.Options.defaultOptions();
            // Loads the frame image from its URL with the loader's default options rather than
            // from a bundled resource.
            ImageLoaderManager.getLoader().displayNetImage(holder.ivGalleryTopview, photoFrames.getUrl(), options);
        } else {
            holder.ivGalleryTopview.setImageResource(arrImages[position]);
            holder.tvFrameName.setText(arrResName[position]);
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are rebound.
        if (mListener != null) {
            holder.itemView.setOnClickListener((view) -> {
                // Reports the position captured when the row was bound, not a freshly looked-up
                // adapter position.
                mListener.onItemClick(holder.itemView, position);
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView ivGalleryBottomview;
        public ImageView ivGalleryTopview;
        public TextView tvFrameName;

        /**
         * Looks up the child views once per inflated row so that binding only sets their contents.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.ivGalleryBottomview = (ImageView) rootView.findViewById(R.id.iv_gallery_bottomview);
            this.ivGalleryTopview = (ImageView) rootView.findViewById(R.id.iv_gallery_topview);
            this.tvFrameName = (TextView) rootView.findViewById(R.id.tv_frame_name);
        }
    }
}
