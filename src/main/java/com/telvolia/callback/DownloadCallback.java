/*
 * Reports how a download ended: the saved path on success, or a bare failure.
 */
package com.telvolia.callback;

public interface DownloadCallback {
    void success(String path);

    void failed();
}
