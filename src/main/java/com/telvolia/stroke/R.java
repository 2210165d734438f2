package com.telvolia.stroke;

public final class R {
    private R() {
    }
}
