/*
 * Maps the music stream's device-specific volume steps to a 0-100 scale: reads turn the current
 * step into a percentage, and writes turn a percentage back into the nearest step. Every change
 * passes flags 0, so no volume panel or sound is shown.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量调节，音量以 0-100 表示
 */
public class AudioMngHelper {

    // 每次加减的百分比
    private static final int VOICE_STEP_100 = 2;

    private final AudioManager audioManager;
    private final int audioType = AudioManager.STREAM_MUSIC;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getSystemMaxVolume() {
        return audioManager.getStreamMaxVolume(audioType);
    }

    public int getSystemCurrentVolume() {
        return audioManager.getStreamVolume(audioType);
    }

    /**
     * 当前音量，0-100
     */
    public int get100CurrentVolume() {
        int max = getSystemMaxVolume();
        if (max <= 0) {
            return 0;
        }
        // Integer division rounds down, e.g. step 7 of 15 gives 700 / 15 = 46.
        return getSystemCurrentVolume() * 100 / max;
    }

    /**
     * 音量加一级（系统的最小刻度）
     */
    public int addVoiceSystem() {
        audioManager.adjustStreamVolume(audioType, AudioManager.ADJUST_RAISE, 0);
        return get100CurrentVolume();
    }

    /**
     * 音量减一级
     */
    public int subVoiceSystem() {
        audioManager.adjustStreamVolume(audioType, AudioManager.ADJUST_LOWER, 0);
        return get100CurrentVolume();
    }

    /**
     * 音量减 VOICE_STEP_100，至少减系统的一级
     */
    public int subVoice100() {
        int current = get100CurrentVolume();
        int target = Math.max(current - VOICE_STEP_100, 0);
        int before = getSystemCurrentVolume();
        setVoice100(target);
        // If the 2-point drop rounds back to the same step, one system step is lowered instead, so
        // any volume above zero always goes down. For example, on 15 steps at step 7 (46), the
        // target 44 gives round(6.6) = 7.
        if (getSystemCurrentVolume() == before && before > 0) {
            subVoiceSystem();
        }
        return get100CurrentVolume();
    }

    /**
     * 设置音量，num 为 0-100
     */
    public int setVoice100(int num) {
        int value = Math.max(0, Math.min(100, num));
        // The percentage is rounded to the nearest step, e.g. 50 on a 15-step stream gives
        // round(7.5) = 8, and input outside 0-100 is clamped first.
        int volume = Math.round(value * getSystemMaxVolume() / 100f);
        audioManager.setStreamVolume(audioType, volume, 0);
        return get100CurrentVolume();
    }
}
