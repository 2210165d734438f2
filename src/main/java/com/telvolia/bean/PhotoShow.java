/*
 * Pairs a list of PhotoFrames with an array of photograph strings; both are kept by reference, not
 * copied, and toString prints the array's contents through Arrays.toString.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PhotoShow implements Serializable {
    public List<PhotoFrames> frames;
    public String[] photographs;

    public PhotoShow(List<PhotoFrames> frames, String[] photographs) {
        this.frames = frames;
        this.photographs = photographs;

    }

    @Override
    public String toString() {
        return "PhotoShow{" +
                "frames=" + frames +
                ", photographs=" + Arrays.toString(photographs) +
                '}';
    }
}
