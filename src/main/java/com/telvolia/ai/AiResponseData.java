/*
 * Read-only holder for one incoming websocket message; text and audio are never returned as null,
 * while action, processing and otherData may be null when absent.
 */
package com.telvolia.ai;

/**
 * websocket 收到的消息：action 为 say / saying / ping / operation；saying 分段时 processing 为 ing 或 end；
 * audio 为 Base64 的 mp3
 */
public class AiResponseData {
    private String action;
    private String actionId;
    private String chatId;
    private String text;
    private String audio;
    private String processing;
    private AiResponseOtherData otherData;

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return actionId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getAudio() {
        return audio == null ? "" : audio;
    }

    public String getProcessing() {
        return processing;
    }

    public AiResponseOtherData getOtherData() {
        return otherData;
    }

    /**
     * Audio and otherData are left out, so a log line carries no Base64 recording.
     */
    @Override
    public String toString() {
        return "AiResponseData{action='" + action + "', actionId='" + actionId + "', chatId='" + chatId
                + "', text='" + text + "', processing='" + processing + "'}";
    }
}
