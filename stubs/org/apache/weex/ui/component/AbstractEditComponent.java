// Stand-in for org.apache.weex.ui.component.AbstractEditComponent (Apache Weex, not served by Maven
// Central): base of text input components. Its host view is a WXEditText, handed to
// appleStyleAfterCreated once made.
package org.apache.weex.ui.component;

import android.content.Context;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.view.WXEditText;

public abstract class AbstractEditComponent extends WXComponent<WXEditText> {

    private String mType = "text";

    public AbstractEditComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        WXEditText inputView = new WXEditText(context);
        appleStyleAfterCreated(inputView);
        return inputView;
    }

    /**
     * Applies the styles to a new input view. The stand-in has no style engine, so it sets nothing.
     */
    protected void appleStyleAfterCreated(WXEditText editText) {
    }

    /**
     * Keeps the input type. The stand-in leaves the view's input type to the subclass.
     */
    @WXComponentProp(name = "type")
    public void setType(String type) {
        if (type != null) {
            mType = type;
        }
    }
}
