/*
 * Declares one hook, touch, which is given a cache file and may throw IOException.
 */
package com.telvolia.music.videocache.file;

import java.io.File;
import java.io.IOException;

public interface DiskUsage {

    void touch(File file) throws IOException;
}
