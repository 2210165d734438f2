/*
 * SourceInfoStorage that keeps nothing: put and release do nothing, and get returns null for any
 * URL, so every lookup misses.
 */
package com.telvolia.music.videocache.sourcestorage;

import com.telvolia.music.videocache.SourceInfo;

public class NoSourceInfoStorage implements SourceInfoStorage {

    @Override
    public void put(String url, SourceInfo sourceInfo) {
    }

    @Override
    public SourceInfo get(String url) {
        return null;
    }

    @Override
    public void release() {
    }
}
