/*
 * Provides a Weex input component that makes its edit text single-line and moves the caret to the
 * end when a change reaches the end of the text. The "type" property sets the host EditText's
 * input type before the superclass receives it. Password also masks the text, while date and time
 * make the field unfocusable with a null input type.
 */
package com.telvolia.weex.widget;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.EditText;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.Component;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.AbstractEditComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.ui.view.WXEditText;

@Component(lazyload = false)
public class JRWXInput extends AbstractEditComponent {

    /**
     * @deprecated replaced by {@link #JRWXInput(WXSDKInstance, WXVContainer, boolean, BasicComponentData)}
     */
    @Deprecated
    public JRWXInput(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean lazy, BasicComponentData basicComponentData) {
        // Drops instanceId and delegates to the current constructor.
        this(instance, parent, lazy, basicComponentData);
    }

    public JRWXInput(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    /**
     * 修改最多行数
     */
    @Override
    protected void appleStyleAfterCreated(final WXEditText editText) {
        super.appleStyleAfterCreated(editText);
        editText.setSingleLine();
        editText.addTextChangedListener(new TextWatcher() {
            private boolean changeAtEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True when the changed range ends at the last character, e.g. typing "c" after
                // "ab" gives start 2, count 1, length 3; an insertion in the middle gives false.
                changeAtEnd = start + count == s.length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeAtEnd && s != null && s.length() > 0) {
                    // The caret jumps to the end only when the change reaches the end of the text,
                    // such as text set from code; edits made in the middle keep the caret.
                    editText.setSelection(s.length());
                }
            }
        });
    }

    @WXComponentProp(name = "type")
    public void setType(String type) {
        Log.e("weex", "setType=" + type);
        // A null type or a missing host view changes nothing, and the superclass setter is not
        // called either.
        if (type == null || getHostView() == null) return;
        ((EditText) getHostView())
                .setInputType(getInputType(type));
        super.setType(type);
    }

    /**
     * Unknown strings fall through to plain text; "number" also allows decimals.
     */
    private int getInputType(String type) {
        switch (type) {
            case "password":
                // Besides the input type, password sets a transformation so the text shows masked.
                if (getHostView() != null)
                    getHostView().setTransformationMethod(PasswordTransformationMethod.getInstance());
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case "number":
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case "email":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "url":
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;

            case "tel":
                return InputType.TYPE_CLASS_PHONE;
            case "datetime":
                return InputType.TYPE_CLASS_DATETIME;
            // setType has already checked that the host view exists; date and time turn off focus
            // and return TYPE_NULL so the field takes no typed input.
            case "date":
                getHostView().setFocusable(false);
                return InputType.TYPE_NULL;
            case "time":
                if (getHostView() != null)
                    getHostView().setFocusable(false);
                return InputType.TYPE_NULL;
            case "text":
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

}
