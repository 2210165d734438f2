/*
 * Outgoing websocket message. The constructor fixes every field except otherData, which is
 * attached later through setOtherData, and toJson serialises the whole object with Gson. Gson
 * omits null fields by default, so a message carries only the values passed in, while pageIndex,
 * an int, is always written.
 */
package com.telvolia.ai;

import com.google.gson.Gson;

/**
 * 发给 AI websocket 的消息（openBook、resumeChatId、chatFlow、closeAction、operationReturn），以 JSON 发送
 */
public class AiSendData {
    private String action;
    private String actionId;
    private String text;
    private String audio;
    private String audioFormat;
    private String bookOriginalId;
    private String chatId;
    private int pageIndex;
    private String pageName;
    private String pageType;
    private String extra;
    private String userId;
    private AiSendOtherData otherData;

    /**
     * Eleven String parameters and one int are taken by position, so two swapped String arguments
     * still compile and land under the wrong JSON keys.
     */
    public AiSendData(String action, String actionId, String text, String audio, String audioFormat,
                      String bookOriginalId, String chatId, int pageIndex, String pageName,
                      String pageType, String extra, String userId) {
        this.action = action;
        this.actionId = actionId;
        this.text = text;
        this.audio = audio;
        this.audioFormat = audioFormat;
        this.bookOriginalId = bookOriginalId;
        this.chatId = chatId;
        this.pageIndex = pageIndex;
        this.pageName = pageName;
        this.pageType = pageType;
        this.extra = extra;
        this.userId = userId;
    }

    public void setOtherData(AiSendOtherData otherData) {
        this.otherData = otherData;
    }

    public AiSendOtherData getOtherData() {
        return otherData;
    }

    /**
     * A new Gson is built on each call, and otherData is nested as its own JSON object.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        // The audio is left out: it is a whole Base64 recording.
        return "AiSendData{action='" + action + "', actionId='" + actionId + "', chatId='" + chatId
                + "', pageIndex=" + pageIndex + ", pageType='" + pageType + "', audio="
                + (audio == null ? 0 : audio.length()) + " chars}";
    }
}
