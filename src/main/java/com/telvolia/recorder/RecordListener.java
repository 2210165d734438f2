/*
 * Callbacks a recorder uses to report when recording begins and each raw audio chunk it reads.
 */
package com.telvolia.recorder;

public interface RecordListener {
    /**
     * Called when recording starts
     */
    void onBeginning();

    /**
     * 返回录制的原始语音数据
     */
    void onBufferReceived(byte[] resultData, int len);

    boolean onResults(String result, Integer volume, short[] resultData);

}
