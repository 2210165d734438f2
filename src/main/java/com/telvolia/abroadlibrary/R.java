package com.telvolia.abroadlibrary;

public final class R {

    private R() {
    }
}
