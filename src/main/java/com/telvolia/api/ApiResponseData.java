/*
 * Carries one parsed server response: the success flag, the message, the JSON payload in retinfo,
 * and the request-type tag that lets a shared listener tell which request answered. It also holds
 * optional sync arrays, timestamps and coin counts. Callers fill it through setters, as ApiReader
 * does, and read it through getters.
 */
package com.telvolia.api;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ApiResponseData
 * @Description: 服务器返回
 */

public class ApiResponseData implements Serializable {
    /**
     * 用户的ID
     */
    private long uid;
    /**
     * 请求成功失败标识
     */
    private int flag;
    /**
     * 请求的信息
     */
    private String message;
    /**
     * 如有数据返回的数据块
     */
    private JSONObject retinfo;
    //请求的标志 区分哪个请求的返回
    private int rquestType;

    /**
     * Arrays of updated and deleted entries. Unlike retinfo, their getters return null when unset.
     */
    private JSONArray updateAry;
    private JSONArray deleteAry;
    /**
     * serverTimestamp and server_timestamp are separate fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    private long serverTimestamp;
    private long server_timestamp;
    private String debugMessage;
    private int rewardMissionWawaCoins;
    private int wawaCoin;

    private int daType;

    public long getUid() {
        return uid;
    }

    /**
     * Takes an Integer that is unboxed to long, so passing null throws NullPointerException.
     */
    public void setUid(Integer uid) {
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

    public JSONObject getRetinfo() {
        // When retinfo is null, a new empty JSONObject is returned on each call without being
        // stored. Callers never get null, but changes to that object are lost.
        if (retinfo == null) {
            try {
                return new JSONObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retinfo;
    }

    public void setRetinfo(JSONObject retinfo) {
        this.retinfo = retinfo;
    }

    /**
     * Holds an ApiConstans tag set by the request code, such as ApiReader; it defaults to 0.
     */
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

    public int getWawaCoin() {
        return wawaCoin;
    }

    public void setWawaCoin(int wawaCoin) {
        this.wawaCoin = wawaCoin;
    }

    public long getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(long server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    @Override
    public String toString() {
        // Prints retinfo raw, so an unset payload appears as null here even though getRetinfo
        // returns an empty object.
        return "ApiResponseData{" +
                "uid=" + uid +
                ", flag=" + flag +
                ", message='" + message + '\'' +
                ", retinfo=" + retinfo +
                ", rquestType=" + rquestType +
                ", updateAry=" + updateAry +
                ", deleteAry=" + deleteAry +
                ", serverTimestamp=" + serverTimestamp +
                ", server_timestamp=" + server_timestamp +
                ", debugMessage='" + debugMessage + '\'' +
                ", rewardMissionWawaCoins=" + rewardMissionWawaCoins +
                ", wawaCoin=" + wawaCoin +
                ", daType=" + daType +
                '}';
    }
}
