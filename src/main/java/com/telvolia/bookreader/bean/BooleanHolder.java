/*
 * Mutable boolean box whose get and set both lock the instance, so a value written on one thread
 * is seen by readers on others.
 */
package com.telvolia.bookreader.bean;

public class BooleanHolder {

    private boolean value;

    public BooleanHolder(boolean b) {
        value = b;
    }

    public synchronized boolean get() {
        return value;
    }

    public synchronized void set(boolean value) {
        this.value = value;
    }
}
