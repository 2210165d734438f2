/*
 * Keeps SourceInfo records keyed by URL string, and can release what it holds.
 */
package com.telvolia.music.videocache.sourcestorage;

import com.telvolia.music.videocache.SourceInfo;

public interface SourceInfoStorage {

    void put(String url, SourceInfo sourceInfo);

    SourceInfo get(String url);

    void release();
}
