/*
 * Wraps a photo outcome as a boolean, true for SUCCESS and false for FAILED, set by the
 * constructor.
 */
package com.telvolia.utils.event;

import java.io.Serializable;

public class TakePhotoEvent implements Serializable {
    public boolean eventType;
    public static boolean SUCCESS = true;
    public static boolean FAILED = false;

    public TakePhotoEvent(boolean eventType) {
        this.eventType = eventType;
    }
}
