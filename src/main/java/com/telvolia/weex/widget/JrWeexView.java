/*
 * A text view that adds one string field, ref, stored and returned exactly as given. All three
 * constructors pass straight through to AppCompatTextView.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JrWeexView extends androidx.appcompat.widget.AppCompatTextView {

    private String ref;

    public JrWeexView(Context context) {
        super(context);
    }

    public JrWeexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JrWeexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
