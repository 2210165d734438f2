/*
 * Told about a share as it starts, with its parameters.
 */
package com.zalvobex.lib.callback;

import com.zalvobex.lib.share.ShareParams;

public interface SharingCallback {

    void onSharing(ShareParams shareParams);

}
