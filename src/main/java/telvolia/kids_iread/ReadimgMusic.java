/*
 * Plain bean for a music clip tied to one book page. It holds a music id, a key, the page id,
 * start and end times and a download flag. Equality combines the page id with musicId, and the
 * hash comes from the page id alone.
 */
package telvolia.kids_iread;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;

/**
 * description : 音乐效果
 */
public class ReadimgMusic extends SuperBean {
    private String musicId;
    private String realMusicKey;
    private long uniquePageId;// 整本书每页都有独一无二的id而存在
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    private boolean isDownload; // 是否下载

    public ReadimgMusic(String musicId, String realMusicKey, long uniquePageId, long startTime, long endTime, boolean isDownload) {
        this.musicId = musicId;
        this.realMusicKey = realMusicKey;
        this.uniquePageId = uniquePageId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isDownload = isDownload;
    }
    public ReadimgMusic() {
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getRealMusicKey() {
        return realMusicKey;
    }

    public void setRealMusicKey(String realMusicKey) {
        this.realMusicKey = realMusicKey;
    }

    public long getUniquePageId() {
        return uniquePageId;
    }

    public void setUniquePageId(long uniquePageId) {
        this.uniquePageId = uniquePageId;
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    @Override
    public int hashCode() {
        // Casts to int, keeping the low 32 bits. Equal objects share uniquePageId, so they also
        // share this hash, while different clips on the same page collide.
        return (int) uniquePageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ReadimgMusic) {
            // Two clips match only when the page id and musicId agree; realMusicKey, the times and
            // the download flag are ignored. TextUtils.equals treats two nulls as equal.
            if (uniquePageId == ((ReadimgMusic) obj).uniquePageId && TextUtils.equals(musicId, ((ReadimgMusic) obj).musicId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Lists every field with its name.
        return "ReadimgMusic{" +
                "musicId='" + musicId + '\'' +
                ", realMusicKey='" + realMusicKey + '\'' +
                ", uniquePageId=" + uniquePageId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isDownload=" + isDownload +
                '}';
    }
}
