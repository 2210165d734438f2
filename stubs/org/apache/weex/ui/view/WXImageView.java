// Stand-in for org.apache.weex.ui.view.WXImageView (Apache Weex, not served by Maven Central): the
// image view components use as host.
package org.apache.weex.ui.view;

import android.content.Context;
import android.widget.ImageView;

public class WXImageView extends ImageView {

    public WXImageView(Context context) {
        super(context);
    }
}
