package com.zalvobex.lib.share;

/**
 * @className: ShareType
 * @description: 分享类型
 */
public class ShareType {
    /**
     * 文本
     */
    public static final int TYPE_TEXT = 101;
    /**
     * 图片
     */
    public static final int TYPE_IMAGE = 102;
    /**
     * 网页
     */
    public static final int TYPE_WEB = 103;
}
