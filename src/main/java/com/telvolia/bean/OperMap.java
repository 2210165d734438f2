/*
 * Groups the data for several page features: a list of ShareBtns, one HwInfo record and one
 * IReadIDo show-flag and target pair, each reached through plain getters and setters. The three
 * nested types are static, so each can be built without an OperMap. All of them implement
 * Serializable, so a whole OperMap graph can be serialized as long as ShareBtns is serializable
 * too. Lists are stored as given, so the caller and this object share them.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

public class OperMap implements Serializable {
    private List<ShareBtns> shareBtns;
    private HwInfo hwInfo;
    private IReadIDo iReadIDo;

    public HwInfo getHwInfo() {
        return hwInfo;
    }

    public List<ShareBtns> getShareBtns() {
        return shareBtns;
    }

    public void setShareBtns(List<ShareBtns> shareBtns) {
        this.shareBtns = shareBtns;
    }

    public void setHwInfo(HwInfo hwInfo) {
        this.hwInfo = hwInfo;
    }

    public IReadIDo getiReadIDo() {
        return iReadIDo;
    }

    public void setiReadIDo(IReadIDo iReadIDo) {
        this.iReadIDo = iReadIDo;
    }

    /**
     * Each nested value prints through its own toString, so the whole tree comes out as one
     * string; a null field prints as null.
     */
    @Override
    public String toString() {
        return "OperMap{" +
                "shareBtns=" + shareBtns +
                ", hwInfo=" + hwInfo +
                ", iReadIDo=" + iReadIDo +
                '}';
    }

    /**
     * isShow and target are public, so code can change them directly or through the accessors, and
     * both paths touch the same fields. A new instance starts with isShow false and target null.
     */
    public static class IReadIDo implements Serializable {
        public boolean isShow;
        public String target;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        public String toString() {
            return "IReadIDo{" +
                    "target='" + target + '\'' +
                    ", isShow=" + isShow +
                    '}';
        }
    }

    /**
     * All twelve fields are private and set only through the setters. A fresh instance holds
     * false, 0 and null, so readers must handle a null gAnimaList or null strings. Accessors for
     * fields starting with a lower-case g keep that g lower-case (getgClue, setgId), and
     * reflection-based mapping sees those names.
     */
    public static class HwInfo implements Serializable {
        private String bottomInfo;
        private boolean catched;
        private String decorate;
        private String funOperImg;
        private String gClue;
        private String gCode;
        private int gId;
        private String gIntro;
        private List<GAnimal> gAnimaList;
        private String funBottomInfo;
        private String ghostHistory;
        private int pageIndex;

        public String getFunBottomInfo() {
            return funBottomInfo;
        }

        public void setFunBottomInfo(String funBottomInfo) {
            this.funBottomInfo = funBottomInfo;
        }

        public String getGhostHistory() {
            return ghostHistory;
        }

        public void setGhostHistory(String ghostHistory) {
            this.ghostHistory = ghostHistory;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by this HwInfo and
         * by anything else holding the same list.
         */
        public List<GAnimal> getgAnimaList() {
            return gAnimaList;
        }

        public void setgAnimaList(List<GAnimal> gAnimaList) {
            this.gAnimaList = gAnimaList;
        }

        public String getBottomInfo() {
            return bottomInfo;
        }

        public void setBottomInfo(String bottomInfo) {
            this.bottomInfo = bottomInfo;
        }

        public boolean isCatched() {
            return catched;
        }

        public void setCatched(boolean catched) {
            this.catched = catched;
        }

        public String getDecorate() {
            return decorate;
        }

        public void setDecorate(String decorate) {
            this.decorate = decorate;
        }

        public String getFunOperImg() {
            return funOperImg;
        }

        public void setFunOperImg(String funOperImg) {
            this.funOperImg = funOperImg;
        }

        public String getgClue() {
            return gClue;
        }

        public void setgClue(String gClue) {
            this.gClue = gClue;
        }

        public String getgCode() {
            return gCode;
        }

        public void setgCode(String gCode) {
            this.gCode = gCode;
        }

        public int getgId() {
            return gId;
        }

        public void setgId(int gId) {
            this.gId = gId;
        }

        public String getgIntro() {
            return gIntro;
        }

        public void setgIntro(String gIntro) {
            this.gIntro = gIntro;
        }

        /**
         * Prints every one of the twelve fields; gAnimaList expands into each GAnimal's own
         * toString.
         */
        @Override
        public String toString() {
            return "HwInfo{" +
                    "bottomInfo='" + bottomInfo + '\'' +
                    ", catched=" + catched +
                    ", decorate='" + decorate + '\'' +
                    ", funOperImg='" + funOperImg + '\'' +
                    ", gClue='" + gClue + '\'' +
                    ", gCode='" + gCode + '\'' +
                    ", gId=" + gId +
                    ", gIntro='" + gIntro + '\'' +
                    ", gAnimaList=" + gAnimaList +
                    ", funBottomInfo='" + funBottomInfo + '\'' +
                    ", ghostHistory='" + ghostHistory + '\'' +
                    ", pageIndex=" + pageIndex +
                    '}';
        }
    }

    /**
     * Holds five public fields. The no-argument constructor leaves the ints at 0 and gaUrl null,
     * while the five-argument one sets them in declaration order: gId, gaDire, gaId, gaSort,
     * gaUrl. This gId is a separate field from HwInfo's gId, and nothing in these classes links
     * the two.
     */
    public static class GAnimal implements Serializable {
        public int gId;
        public int gaDire;
        public int gaId;
        public int gaSort;
        public String gaUrl;

        public GAnimal() {
        }

        public GAnimal(int gId, int gaDire, int gaId, int gaSort, String gaUrl) {
            this.gId = gId;
            this.gaDire = gaDire;
            this.gaId = gaId;
            this.gaSort = gaSort;
            this.gaUrl = gaUrl;
        }

        @Override
        public String toString() {
            return "GAnimal{" +
                    "gId=" + gId +
                    ", gaDire=" + gaDire +
                    ", gaId=" + gaId +
                    ", gaSort=" + gaSort +
                    ", gaUrl='" + gaUrl + '\'' +
                    '}';
        }
    }
}
