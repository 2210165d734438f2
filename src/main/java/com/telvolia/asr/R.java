package com.telvolia.asr;

public final class R {

    private R() {
    }

}
