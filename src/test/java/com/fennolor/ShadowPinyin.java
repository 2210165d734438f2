package com.fennolor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;

/**
 * The phone's native pinyin converter (libcklrd_soft_pinyin), which Robolectric lacks: the class loads without it,
 * and pinyin that already carries its tone marks (as the stand-in's dictionary sends it) comes back as given.
 */
@Implements(pinyin.class)
public class ShadowPinyin {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] Convert(String str) {
        return str == null ? null : str.getBytes(Charset.forName("GBK"));
    }

    @Implementation
    protected static String Convert2(String str) {
        return str;
    }
}
