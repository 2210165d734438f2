/*
 * Carries one flag telling whether an audio favourite state changed.
 */
package com.telvolia.event;

/**
 * 声音 收藏 Event
 *
 */
public class AudioFavEvent {
    public AudioFavEvent(boolean isFavChanged){
        this.isFavChanged = isFavChanged;
    }
    public boolean isFavChanged;
}
