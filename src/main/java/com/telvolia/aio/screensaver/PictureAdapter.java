/*
 * Grid adapter over the shared Picker.getTempSelectBitmap() list of chosen pictures, followed by
 * one extra add cell, so the count is the list size plus one and an empty list shows only the add
 * cell. This adapter and Picker act on the same list: the delete button removes from it directly,
 * and recyleBitmapOnDestory walks it at teardown. setShowDelete only flips a flag, so callers
 * redraw with notifyDataSetChanged afterwards.
 */
package com.telvolia.aio.screensaver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.PluginCameraSelectImageviewBinding;

/**
 * 屏保壁纸列表：选中的图片，最后一格是“添加”；删除模式下点图片上的删除标记去掉这张
 */
public class PictureAdapter extends BaseAdapter {

    private final Context context;
    private boolean showDelete;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public int getCount() {
        return Picker.getTempSelectBitmap().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no picture, so it yields null; for example, with 2 pictures, position 2
        // returns null.
        return position < Picker.getTempSelectBitmap().size() ? Picker.getTempSelectBitmap().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound instead of inflated again, so each view property below is set
        // on both branches to avoid stale state from an earlier row.
        PluginCameraSelectImageviewBinding binding = convertView == null
                ? PluginCameraSelectImageviewBinding.inflate(android.view.LayoutInflater.from(context), parent, false)
                : PluginCameraSelectImageviewBinding.bind(convertView);
        binding.toggleButton.setVisibility(View.GONE);
        binding.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position == Picker.getTempSelectBitmap().size()) {
            binding.imageView.setImageResource(R.drawable.ic_wrapper_add);
            binding.choosedbt.setVisibility(View.GONE);
        } else {
            Picker.ImageItem item = Picker.getTempSelectBitmap().get(position);
            binding.imageView.setImageBitmap(item.getBitmap());
            binding.choosedbt.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            // The listener holds the item itself rather than its position, so it still removes the
            // right picture after earlier cells have shifted; the bitmap is recycled before
            // removal and the grid is then redrawn.
            binding.choosedbt.setOnClickListener(v -> {
                item.recycle();
                Picker.getTempSelectBitmap().remove(item);
                notifyDataSetChanged();
            });
        }
        return binding.getRoot();
    }

    /**
     * Recycles every bitmap still in the shared list, for use when the screen is torn down; the
     * entries themselves stay in the list.
     */
    public void recyleBitmapOnDestory() {
        for (Picker.ImageItem item : Picker.getTempSelectBitmap()) {
            item.recycle();
        }
    }
}
