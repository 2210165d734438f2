// Stand-in for org.apache.weex.ui.view.WXEditText (Apache Weex, not served by Maven Central): the
// host view of input components.
package org.apache.weex.ui.view;

import android.content.Context;
import android.widget.EditText;

public class WXEditText extends EditText {

    public WXEditText(Context context) {
        super(context);
    }
}
