/*
 * Adds an image pick request to SuperBean, holding a picktype string and a nested ImageSizeBean.
 */
package com.telvolia.weex.bean;

import com.telvolia.corelib.net.SuperBean;

public class ImagePicBean extends SuperBean {
    private String picktype;
    /**
     * Null until set; toString prints it through ImageSizeBean's own toString.
     */
    private ImageSizeBean imageSize;

    public String getPicktype() {
        return picktype;
    }

    public void setPicktype(String picktype) {
        this.picktype = picktype;
    }

    public ImageSizeBean getImageSize() {
        return imageSize;
    }

    public void setImageSize(ImageSizeBean imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public String toString() {
        return "ImagePicBean{" +
                "picktype='" + picktype + '\'' +
                ", imageSize=" + imageSize +
                '}';
    }
}
