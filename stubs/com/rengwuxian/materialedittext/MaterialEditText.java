/*
 * Stand-in for com.rengwuxian.materialedittext.MaterialEditText (the served materialedittext AAR
 * builds on the old support library's AppCompatEditText, which this app does not have): the
 * androidx AppCompatEditText with the constructors a layout needs. The code calls only EditText
 * methods on it.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
