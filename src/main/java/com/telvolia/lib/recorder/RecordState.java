package com.telvolia.lib.recorder;

/**
 * States a recording passes through: IDLE before start and after the result is delivered,
 * RECORDING while PCM is read, PAUSE while paused, STOP once stop is asked, FINISH when the MP3
 * file is complete.
 */
public enum RecordState {
    IDLE,
    RECORDING,
    PAUSE,
    STOP,
    FINISH
}
