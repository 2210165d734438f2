/*
 * Mutable holder for the result of a JSON API call. Each field is set through a plain setter and
 * read back unchanged, except the retinfo getter, which substitutes an empty JSON object when none
 * was set. It carries two parallel sets of status fields, code/flag/message/retinfo and
 * retCode/retMsg/retMap, which the class never links to each other. The non-zero defaults, flag -1
 * and retCode -2, mean a fresh instance does not report a status of 0 for either set.
 */
package com.telvolia.api;

import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JRResponseData extends SuperBean{
    private int code;
    private int daType;
    protected long uid;
    protected int flag = -1;
    protected String message;
    protected JSONObject retinfo;
    private int rquestType;
    private JSONArray updateAry;
    private JSONArray deleteAry;
    private long serverTimestamp;
    protected String debugMessage;
    // 用户蛙蛙币数量
    protected int wawaCoin;
    // 用户芽芽豆数量
    private int yayaBean;
    private int rewardMissionWawaCoins;

    private int retCode = -2;
    private String retMsg;
    private JSONObject retMap;

    public JRResponseData() {
    }

    /**
     * There are two setUid overloads. An int argument widens into the long field, so getUid
     * returns the same number whichever overload was called.
     */
    public void setUid(long uid) {
        this.uid = uid;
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

    /**
     * When retinfo is null, this builds a new empty object on every call and does not store it, so
     * keys put into the returned object are not kept on this response. If the JSONException catch
     * were ever reached, execution falls through and returns the null field, though parsing "{}"
     * is not expected to throw.
     */
    public JSONObject getRetinfo() {
        if (retinfo == null) {
            try {
                return new JSONObject("{}");
            } catch (JSONException e) {
                DebugLog.d("");
            }
        }
        return retinfo;
    }

    public void setRetinfo(JSONObject retinfo) {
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

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public JSONObject getRetMap() {
        return retMap;
    }

    public void setRetMap(JSONObject retMap) {
        this.retMap = retMap;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Prints the raw retinfo field, so an unset value shows as null here even though getRetinfo
     * would hand back an empty object.
     */
    @Override
    public String toString() {
        return "JRResponseData{" +
                "uid=" + uid +
                ", flag=" + flag +
                ", message='" + message + '\'' +
                ", retinfo=" + retinfo +
                ", rquestType=" + rquestType +
                ", updateAry=" + updateAry +
                ", deleteAry=" + deleteAry +
                ", serverTimestamp=" + serverTimestamp +
                ", debugMessage='" + debugMessage + '\'' +
                ", wawaCoin=" + wawaCoin +
                ", yayaBean=" + yayaBean +
                ", rewardMissionWawaCoins=" + rewardMissionWawaCoins +
                ", retCode=" + retCode +
                ", retMsg='" + retMsg + '\'' +
                ", retMap=" + retMap +
                ", code=" + code +
                ", daType=" + daType +
                '}';
    }
}
