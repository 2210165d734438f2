/*
 * Serializable event carrying a type code, a user id and a follow value in public fields that are
 * set directly.
 */
package com.telvolia.util.event;

import java.io.Serializable;

public class AttentionEvent  implements Serializable {

    public static int SUCCESS=1;
    public static int ERROR;

    public int eventType;

    public long userId;

    public int follow;

    public AttentionEvent(){}

    public AttentionEvent(int eventType){
        this.eventType = eventType;
    }

}
