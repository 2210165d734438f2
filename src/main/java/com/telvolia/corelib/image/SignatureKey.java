/*
 * Glide cache key that makes a URL's disk-cache entry expire after five days. equals and hashCode
 * compare url and timestamp. updateDiskCacheKey reads the stored update time from ImageUrlDbUtils
 * and feeds either that time or the new timestamp into the digest, saving the new one when it is
 * used.
 */
package com.telvolia.corelib.image;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.telvolia.abroadlibrary.db.ImageUrlDbUtils;

import java.security.MessageDigest;

/**
 * 磁盘缓存key：在url对应的缓存key中加入时间戳，并在数据库中保存该url的最后一次更新时间，
 * 以此控制图片缓存的更新时机
 */
public final class SignatureKey implements Key {

    private long timestamp;

    private String url;

    public SignatureKey(String url, long timestamp) {
        this.timestamp = timestamp;
        this.url = url;
    }

    @Override
    public String toString() {
        return "SignatureKey{" +
                "timestamp=" + timestamp +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SignatureKey) {
            SignatureKey that = (SignatureKey) o;
            return this.timestamp == that.timestamp && TextUtils.equals(this.url, that.url);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return (int) (TextUtils.isEmpty(this.url) ? this.timestamp : this.timestamp + this.url.hashCode());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        long updateTime = ImageUrlDbUtils.getUpdateTime(this.url);
        // A stored time of 0 is treated as no record, so the current timestamp is saved and
        // digested.
        if (updateTime == 0) {
            ImageUrlDbUtils.insert(this.url, this.timestamp);
            messageDigest.update(String.valueOf(this.timestamp).getBytes(CHARSET));
            return;
        }
        // 如果两个时间差小于5天,则命中缓存，否则会更新时间到数据库,并且更新
        boolean isLessThanFiveDays = (this.timestamp - updateTime) < 432000000;

        if (isLessThanFiveDays) {
            messageDigest.update(String.valueOf(updateTime).getBytes(CHARSET));
        } else {
            ImageUrlDbUtils.insert(this.url, this.timestamp);
            messageDigest.update(String.valueOf(this.timestamp).getBytes(CHARSET));
        }
    }

}
