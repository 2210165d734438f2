/*
 * Builds a cache file name from a URL. The name is the string from ProxyCacheUtils.computeMD5 for
 * the whole URL, with the URL's own extension appended after a dot when it has a short one.
 */
package com.telvolia.music.videocache.file;

import android.text.TextUtils;

import com.telvolia.music.videocache.ProxyCacheUtils;

public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // An extension is kept only if the last dot comes after the last slash and at most 4
        // characters follow it. For ".../song.mp3" the dot is 4 from the end, so dotIndex + 6
        // exceeds the length and "mp3" is kept. For ".mpeg4" the check fails. A trailing dot
        // yields an empty string, so no extension is added.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
