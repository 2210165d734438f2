/*
 * Holds one process-wide IP string in a lazily created singleton built with double-checked
 * locking; the value stays null until setIp is called.
 */
package com.telvolia.corelib.http;

public class IpAddress {
    private static IpAddress mIpAddress;

    public static IpAddress getInstance() {
        if (mIpAddress == null) {
            synchronized (IpAddress.class) {
                if (mIpAddress == null) {
                    mIpAddress = new IpAddress();
                }
            }
        }
        return mIpAddress;
    }

    private String ip;

    private IpAddress() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
