/*
 * Records when an image URL was last updated and reads that time back. The URL is stored
 * Base64-encoded, with its hashCode as the row id, so saving the same URL again replaces its row.
 * Empty or null URLs are ignored on write and give 0 on read.
 */
package com.telvolia.abroadlibrary.db;

import android.text.TextUtils;
import android.util.Base64;

import com.telvolia.abroadlibrary.bean.ImageUrlBean;
import com.telvolia.abroadlibrary.bean.ImageUrlBeanDao;

public class ImageUrlDbUtils {

    public static void insert(String url, long timeStamp){
        if(TextUtils.isEmpty(url)){
            return;
        }
        ImageUrlBeanDao imageUrlBeanDao = AbroadDbManager.getInstance().getImageUrlBeanDao();
        int id = url.hashCode();
        // getUpdateTime encodes with the same Base64 flags, so the stored and queried strings
        // match exactly.
        String base64Url = Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
        ImageUrlBean imageUrlBean = new ImageUrlBean(id, base64Url, timeStamp);
        imageUrlBeanDao.insertOrReplace(imageUrlBean);
    }

    public static long getUpdateTime(String url){
        if(TextUtils.isEmpty(url)){
            return 0;
        }
        ImageUrlBeanDao imageUrlBeanDao = AbroadDbManager.getInstance().getImageUrlBeanDao();
        String base64Url = Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
        ImageUrlBean imageUrlBean = imageUrlBeanDao.queryBuilder().where(ImageUrlBeanDao.Properties.Url.eq(base64Url)).unique();
        // 0 means no record exists for this URL.
        if(imageUrlBean == null){
            return 0;
        } else {
            return imageUrlBean.getUpdateTime();
        }
    }
}
