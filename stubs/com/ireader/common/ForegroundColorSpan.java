/*
 * Stand-in for com.ireader.common.ForegroundColorSpan (a local module, not served): colours the
 * text it spans, as the platform span does.
 */
package com.ireader.common;

public class ForegroundColorSpan extends android.text.style.ForegroundColorSpan {

    public ForegroundColorSpan(int color) {
        super(color);
    }
}
