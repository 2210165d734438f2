package com.fennolor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The phone's native CBK6 reader, for books that come unpacked (book.json and page folders): Robolectric has no
 * libcbk6.so, so the binding's native calls have nothing behind them. As on a phone, there is no archive to open
 * where no .cbk6 file is (handle 0), and closing handle 0 does nothing. Archives themselves are not read here.
 */
@Implements(CBK6.class)
public class ShadowCBK6 {

    @Implementation
    protected static int CBK6Open(String filePath, int mode) {
        if (filePath != null && new File(filePath).isFile()) {
            throw new UnsupportedOperationException("no CBK6 reader under Robolectric: " + filePath);
        }
        return 0;
    }

    @Implementation
    protected static int CBK6Close(int hCBK6) {
        return 0;
    }
}
