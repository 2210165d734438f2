/*
 * Shows gallery images not yet picked as wallpaper in a grid with one toggle each, counts picks
 * against Picker.MAX, and on OK appends them to Picker's shared list without saving it. initData
 * needs the adapter built in initView, and the other hooks need the binding set in init, so those
 * must run first.
 */
package com.telvolia.aio.screensaver;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvolia.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.PluginCameraAlbumBinding;
import telvolia.kids_iread.databinding.PluginCameraSelectImageviewBinding;

/**
 * 屏保壁纸：从手机相册里选图片，确定后加入 Picker
 */
public class AlbumActivity extends BaseActivity {

    private PluginCameraAlbumBinding binding;
    /**
     * chosen holds the same ImageItem objects as images; ImageItem doesn't override equals, so
     * contains and remove match by identity.
     */
    private final List<Picker.ImageItem> images = new ArrayList<>();
    private final List<Picker.ImageItem> chosen = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        binding = PluginCameraAlbumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {
        binding.preview.setVisibility(View.GONE);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PluginCameraSelectImageviewBinding item = convertView == null
                        ? PluginCameraSelectImageviewBinding.inflate(getLayoutInflater(), parent, false)
                        : PluginCameraSelectImageviewBinding.bind(convertView);
                Picker.ImageItem image = images.get(position);
                item.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail is decoded on first display and cached in its ImageItem; it is
                // null when the file can't be decoded.
                item.imageView.setImageBitmap(image.getBitmap());
                item.choosedbt.setVisibility(View.GONE);
                // The old listener is detached first, otherwise restoring the state of a recycled
                // row would call choose for the image that row showed before.
                item.toggleButton.setOnCheckedChangeListener(null);
                item.toggleButton.setChecked(chosen.contains(image));
                item.toggleButton.setOnCheckedChangeListener((button, checked) -> choose(image, checked, button));
                return item.getRoot();
            }
        };
        binding.myGrid.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        binding.back.setOnClickListener(v -> finish());
        binding.cancel.setOnClickListener(v -> finish());
        binding.okButton.setOnClickListener(v -> {
            Picker.getTempSelectBitmap().addAll(chosen);
            finish();
        });
    }

    @Override
    protected void initData() {
        String[] columns = {MediaStore.Images.Media.DATA};
        // Newest images come first; a null cursor is allowed by try-with-resources and just leaves
        // the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Paths already in Picker's list are not offered again.
                if (!Picker.isSelected(path)) {
                    images.add(new Picker.ImageItem(path));
                }
            }
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void choose(Picker.ImageItem image, boolean checked, android.widget.CompoundButton button) {
        // Saved plus newly chosen images may not pass MAX: with 7 saved and 2 chosen the total is
        // 9, so a third toggle is undone.
        if (checked && Picker.getTempSelectBitmap().size() + chosen.size() >= Picker.MAX) {
            // This fires choose again with checked false, where remove finds nothing and the count
            // is redrawn unchanged.
            button.setChecked(false);
            return;
        }
        if (checked) {
            chosen.add(image);
        } else {
            chosen.remove(image);
        }
        showCount();
    }

    private void showCount() {
        // Saved and new picks are summed against MAX, e.g. 7 and 2 show as 9 of 9.
        binding.myText.setText(getString(R.string.wrapper_chosen_count,
                Picker.getTempSelectBitmap().size() + chosen.size(), Picker.MAX));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Picker.ImageItem image : images) {
            // Chosen images keep their bitmaps, because after OK the same objects sit in Picker's
            // list.
            if (!chosen.contains(image)) {
                image.recycle();
            }
        }
    }
}
