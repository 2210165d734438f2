/*
 * Callback receiving success flag, JSON scores, grammar, audio path and timestamp.
 */
package com.telvolia.asr;

import org.json.JSONObject;

public interface AsrResultListener {
    void asrResult(final boolean isSuccess, final JSONObject result, final String content, final String filepath,
                   final long timeStamp);
}
