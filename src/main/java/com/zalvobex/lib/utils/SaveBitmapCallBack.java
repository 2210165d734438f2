/*
 * Reports a bitmap save: directory failure, saved file, or IOException.
 */
package com.zalvobex.lib.utils;

import java.io.File;
import java.io.IOException;

public interface SaveBitmapCallBack {

    void onCreateDirFailed();

    void onSuccess(File file);

    void onIOFailed(IOException e);

}
