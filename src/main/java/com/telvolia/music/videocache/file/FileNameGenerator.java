/*
 * Maps a URL string to a file name, leaving the naming scheme to each implementation.
 */
package com.telvolia.music.videocache.file;

public interface FileNameGenerator {

    String generate(String url);
}
