package com.fennolor.jniso;

public final class R {
    private R() {
    }
}
