/*
 * Receives the local path of a downloaded file, or an empty path when no URL was given.
 */
package com.zalvobex.lib.net;

public interface DownloadCallback {
    void callback(String filePath);
}
