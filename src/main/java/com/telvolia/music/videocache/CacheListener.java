package com.telvolia.music.videocache;

import java.io.File;

/**
 * Progress of caching one URL, in percent of the source length.
 */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
