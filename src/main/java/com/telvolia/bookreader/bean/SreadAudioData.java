/*
 * Serializable record of an audio file path and its encodeType, which defaults to 0.
 */
package com.telvolia.bookreader.bean;

import java.io.Serializable;

public class SreadAudioData implements Serializable {
    public String audiofilepath;
    public int encodeType = 0;
}
