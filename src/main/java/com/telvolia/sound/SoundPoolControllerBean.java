/*
 * Holds what SoundPoolManager keeps per tag: the pool's sound id, the stream id of the latest
 * play, and the tag. Equality compares tag references only, while the hash code is the sound id.
 */
package com.telvolia.sound;

public class SoundPoolControllerBean {
    private int soundId;
    private int streamId;
    private String tag;

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof SoundPoolControllerBean){
            return  tag==((SoundPoolControllerBean)obj).getTag();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return soundId;
    }
}
