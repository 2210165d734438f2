/*
 * Adds nothing to its base class: the constructor just hands the ImageView to the parent attacher.
 */
package com.telvolia.bookreader.hotareaadv.photoview;

import android.widget.ImageView;

/**
 * 热区大图查看用的手势缩放，实现见 {@link com.telvolia.widget.photoview.PhotoViewAttacher}。
 */
public class PhotoViewAttacher extends com.telvolia.widget.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
