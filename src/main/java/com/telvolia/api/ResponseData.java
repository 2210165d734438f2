/*
 * Generic counterpart of the JSON response holder, in which the retinfo payload has type T, so a
 * caller receives a typed result instead of a JSONObject. All fields are plain state, set and read
 * through accessors with no validation or derivation. Unlike JRResponseData, flag starts at 0 and
 * getRetinfo returns null when nothing was set. It also carries story card and story card piece
 * counts that the JSON holder lacks.
 */
package com.telvolia.api;

import com.telvolia.corelib.net.SuperBean;

import org.json.JSONArray;

public class ResponseData<T> extends SuperBean {
    protected long uid;
    protected int flag;
    protected String message;
    /**
     * Typed payload. It stays null until setRetinfo is called, and no empty default is
     * substituted.
     */
    protected T retinfo;
    protected int rquestType;
    protected JSONArray updateAry;
    protected JSONArray deleteAry;
    protected long serverTimestamp;
    protected String debugMessage;
    protected int storyCardNum;
    protected int storyCardPieceNum;
    // 用户蛙蛙币数量
    protected int wawaCoin;
    // 用户芽芽豆数量
    protected int yayaBean;
    protected int rewardMissionWawaCoins;

    /**
     * This field is private, unlike the others, so subclasses reach it only through getDaType and
     * setDaType.
     */
    private int daType;

    public ResponseData() {
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStoryCardNum() {
        return storyCardNum;
    }

    public void setStoryCardNum(int storyCardNum) {
        this.storyCardNum = storyCardNum;
    }

    public int getStoryCardPieceNum() {
        return storyCardPieceNum;
    }

    public void setStoryCardPieceNum(int storyCardPieceNum) {
        this.storyCardPieceNum = storyCardPieceNum;
    }

    public int getWawaCoin() {
        return wawaCoin;
    }

    public void setWawaCoin(int wawaCoin) {
        this.wawaCoin = wawaCoin;
    }

    public int getYayaBean() {
        return yayaBean;
    }

    public void setYayaBean(int yayaBean) {
        this.yayaBean = yayaBean;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Overload taking an int. The value widens into the long field, so both setters give the same
     * getUid result.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(T retinfo) {
        this.retinfo = retinfo;
    }

    public int getRquestType() {
        return rquestType;
    }

    public void setRquestType(int rquestType) {
        this.rquestType = rquestType;
    }

    public int getDaType() {
        return daType;
    }

    public void setDaType(int daType) {
        this.daType = daType;
    }

    public JSONArray getUpdateAry() {
        return updateAry;
    }

    public void setUpdateAry(JSONArray updateAry) {
        this.updateAry = updateAry;
    }

    public JSONArray getDeleteAry() {
        return deleteAry;
    }

    public void setDeleteAry(JSONArray deleteAry) {
        this.deleteAry = deleteAry;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public void setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    public int getRewardMissionWawaCoins() {
        return rewardMissionWawaCoins;
    }

    public void setRewardMissionWawaCoins(int rewardMissionWawaCoins) {
        this.rewardMissionWawaCoins = rewardMissionWawaCoins;
    }

    /**
     * Lists every field. retinfo is formatted through its own toString, so a T that does not
     * override it shows only a class name and hash code.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "uid=" + uid +
                ", flag=" + flag +
                ", message='" + message + '\'' +
                ", retinfo=" + retinfo +
                ", rquestType=" + rquestType +
                ", updateAry=" + updateAry +
                ", deleteAry=" + deleteAry +
                ", serverTimestamp=" + serverTimestamp +
                ", debugMessage='" + debugMessage + '\'' +
                ", storyCardNum=" + storyCardNum +
                ", storyCardPieceNum=" + storyCardPieceNum +
                ", wawaCoin=" + wawaCoin +
                ", yayaBean=" + yayaBean +
                ", rewardMissionWawaCoins=" + rewardMissionWawaCoins +
                ", daType=" + daType +
                '}';
    }
}
