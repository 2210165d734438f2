/*
 * Carries one flag telling whether a favourite state has changed.
 */
package com.telvolia.event;

/**
 * 收藏 Event
 *  
 */
public class FavEvent {
    public FavEvent(boolean isFavChanged){
        this.isFavChanged = isFavChanged;
    }
    public boolean isFavChanged;
}
