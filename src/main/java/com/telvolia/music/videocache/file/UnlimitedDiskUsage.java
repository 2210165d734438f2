/*
 * DiskUsage whose touch does nothing, so it places no limit on cached files.
 */
package com.telvolia.music.videocache.file;

import java.io.File;
import java.io.IOException;

public class UnlimitedDiskUsage implements DiskUsage {

    @Override
    public void touch(File file) throws IOException {
    }
}
