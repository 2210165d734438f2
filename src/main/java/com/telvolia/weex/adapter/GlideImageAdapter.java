package com.telvolia.weex.adapter;

import org.apache.weex.adapter.IWXImgLoaderAdapter;

/**
 * Weex 图片加载适配器。引擎替身不绘制图片，不调用其任何方法
 */
public class GlideImageAdapter implements IWXImgLoaderAdapter {
}
