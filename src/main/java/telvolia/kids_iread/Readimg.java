/*
 * Plain bean for one page image, persisted by ReadimgDao in the READIMG table with uniquePageId as
 * the row key. Its name falls back to a value derived from the readImg path, and equality combines
 * the page id with targetId256.
 */
package telvolia.kids_iread;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;

/**
 * <p/>
 * Description: 图片文字页数据库实体类
 */

public class Readimg extends SuperBean {
    private String verifyId;
    private String targetId256;
    /**
     * Stored in the _id column, so it is the SQLite row id and the row key.
     */
    private long uniquePageId;
    private String readImg;
    private String priorityType;
    private String name; // 资源图片名
    /**
     * Two accessor pairs use this same field: isDownload/setDownload and
     * getIsDownload/setIsDownload. ReadimgDao uses the latter pair.
     */
    private boolean isDownload;

    /**
     * Argument order matches the column order ReadimgDao.readEntity passes in.
     */
    public Readimg(String verifyId, String targetId256, long uniquePageId, String readImg, String priorityType, String name, boolean isDownload) {
        this.verifyId = verifyId;
        this.targetId256 = targetId256;
        this.uniquePageId = uniquePageId;
        this.readImg = readImg;
        this.priorityType = priorityType;
        this.name = name;
        this.isDownload = isDownload;
    }


    public Readimg() {
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }


    public String getTargetId256() {
        return targetId256;
    }

    public void setTargetId256(String targetId256) {
        this.targetId256 = targetId256;
    }

    public long getUniquePageId() {
        return uniquePageId;
    }

    public void setUniquePageId(long uniquePageId) {
        this.uniquePageId = uniquePageId;
    }

    public String getReadImg() {
        return readImg;
    }

    public void setReadImg(String readImg) {
        this.readImg = readImg;
    }

    public String getPriorityType() {
        return priorityType;
    }

    public void setPriorityType(String priorityType) {
        this.priorityType = priorityType;
    }

    public String getName() {
        // With no stored name, takes the part of readImg after the last slash, up to its first
        // dot. For example, "pages/p12.jpg" gives "p12" and "a.b.png" gives "a". This path
        // requires readImg to be non-null and to contain a dot after the last slash.
        if (TextUtils.isEmpty(name)) {
            String fileName = readImg.substring(readImg.lastIndexOf("/") + 1);
            return fileName.substring(0, fileName.indexOf("."));
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Casts to int, keeping the low 32 bits. Objects that are equal under equals share
        // uniquePageId, so they also share this hash.
        return (int) uniquePageId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Readimg) {
            // Two images match only when both the page id and targetId256 agree. TextUtils.equals
            // treats two nulls as equal.
            if (uniquePageId == ((Readimg) obj).uniquePageId && TextUtils.equals(targetId256, ((Readimg) obj).targetId256)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    @Override
    public String toString() {
        return "Readimg{" +
                "verifyId='" + verifyId + '\'' +
                ", targetId256='" + targetId256 + '\'' +
                ", uniquePageId=" + uniquePageId +
                ", readImg='" + readImg + '\'' +
                ", priorityType='" + priorityType + '\'' +
                ", name='" + name + '\'' +
                ", isDownload=" + isDownload +
                '}';
    }

    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }
}
