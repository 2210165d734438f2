/*
 * Receives the end state of a share, which carries no data.
 */
package com.zalvobex.lib.callback;

public interface ShareCallback {

    void success();

    void failed();

    void cancel();
}
