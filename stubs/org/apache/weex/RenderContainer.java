// Stand-in for org.apache.weex.RenderContainer (Apache Weex, not served by Maven Central): the
// plain frame an instance puts its root view in.
package org.apache.weex;

import android.content.Context;
import android.widget.FrameLayout;

public class RenderContainer extends FrameLayout {

    public RenderContainer(Context context) {
        super(context);
    }
}
