/*
 * Holds the details of one login QR code record: app, device and IP identifiers, three integer
 * limit settings, the code text, a remark name, and start and end times. It also has create and
 * update times as LoginQrCodeTimeBean objects. It extends SuperBean and offers only getters,
 * setters and a toString.
 */
package com.telvolia.bean;

import com.telvolia.corelib.net.SuperBean;

public class LoginQrCodeInfoBean extends SuperBean {
    private String appId;
    /**
     * Unlike startTime and endTime, which are plain longs, the create and update times are
     * objects. They may be null and print through their own toString.
     */
    private LoginQrCodeTimeBean createTime;
    private String deviceId;
    /**
     * A primitive long, so an absent end time reads as 0; this class fixes no time unit.
     */
    private long endTime;
    /**
     * A primitive int id, so an unset record reads 0 rather than null.
     */
    private int id;
    private String ipAddress;
    /**
     * Like limitApp and limitDevice, this is a primitive int that defaults to 0 when absent; its
     * values carry no meaning defined here.
     */
    private int ipRestriction;
    private int limitApp;
    private int limitDevice;
    private String qrCode;
    private String remarkName;
    /**
     * Defaults to 0 like endTime. The class does not check that startTime comes before endTime.
     */
    private long startTime;
    private LoginQrCodeTimeBean updateTime;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public LoginQrCodeTimeBean getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LoginQrCodeTimeBean createTime) {
        this.createTime = createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getIpRestriction() {
        return ipRestriction;
    }

    public void setIpRestriction(int ipRestriction) {
        this.ipRestriction = ipRestriction;
    }

    public int getLimitApp() {
        return limitApp;
    }

    public void setLimitApp(int limitApp) {
        this.limitApp = limitApp;
    }

    public int getLimitDevice() {
        return limitDevice;
    }

    public void setLimitDevice(int limitDevice) {
        this.limitDevice = limitDevice;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public LoginQrCodeTimeBean getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LoginQrCodeTimeBean updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Prints every field, including the device id and IP address. The nested time objects appear
     * through their own toString.
     */
    @Override
    public String toString() {
        return "LoginQrCodeInfoBean{" +
                "appId='" + appId + '\'' +
                ", createTime=" + createTime +
                ", deviceId='" + deviceId + '\'' +
                ", endTime='" + endTime + '\'' +
                ", id=" + id +
                ", ipAddress='" + ipAddress + '\'' +
                ", ipRestriction=" + ipRestriction +
                ", limitApp=" + limitApp +
                ", limitDevice=" + limitDevice +
                ", qrCode='" + qrCode + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
