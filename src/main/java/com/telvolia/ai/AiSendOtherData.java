/*
 * Each constructor sets only one of supportOpts or result and leaves the other null.
 */
package com.telvolia.ai;

/**
 * 发送消息的附加数据：客户端支持的操作列表，或操作执行结果
 */
public class AiSendOtherData {
    private String[] supportOpts;
    private String result;

    public AiSendOtherData(String[] supportOpts) {
        this.supportOpts = supportOpts;
    }

    public AiSendOtherData(String result) {
        this.result = result;
    }

    public String[] getSupportOpts() {
        return supportOpts;
    }

    public String getResult() {
        return result;
    }
}
