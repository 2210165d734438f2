package com.telvolia.recorder;

public final class R {

    /**
     * Make the default constructor of R private to avoid Instantiation
     */
    private R() {
    }
}
