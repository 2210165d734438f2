/*
 * Source of wave samples, returning each read as 16-bit shorts.
 */
package com.telvolia.bookreader.speedregulation;

public interface IReadWaveData {
    short[] readWave();
}
