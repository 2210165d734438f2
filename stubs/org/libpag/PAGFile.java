/*
 * Stand-in for org.libpag.PAGFile (libpag, not served by Maven Central): a PAG file that was found
 * and read. It keeps the file's path and bytes and the texts and images put into it; it has no
 * decoder, so it knows of no layers, editable texts or images of its own and reports a size of 0.
 * Load gives null for a file it cannot read, as the real loader does.
 */
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PAGFile extends PAGComposition {

    private final String path;
    private final byte[] data;
    private final Map<Integer, PAGText> texts = new HashMap<>();
    private final Map<Integer, PAGImage> images = new HashMap<>();

    private PAGFile(String path, byte[] data) {
        super(0, 0);
        this.path = path;
        this.data = data;
    }

    public static PAGFile Load(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return load(path, in);
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        if (manager == null || fileName == null) {
            return null;
        }
        try (InputStream in = manager.open(fileName)) {
            return load("assets://" + fileName, in);
        } catch (IOException e) {
            return null;
        }
    }

    private static PAGFile load(String path, InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.size() == 0 ? null : new PAGFile(path, out.toByteArray());
    }

    public int numTexts() {
        return 0;
    }

    public int numImages() {
        return 0;
    }

    /**
     * A copy of the text put at index, or null.
     */
    public PAGText getTextData(int index) {
        PAGText kept = texts.get(index);
        if (kept == null) {
            return null;
        }
        PAGText copy = new PAGText();
        copy.text = kept.text;
        return copy;
    }

    public void replaceText(int index, PAGText text) {
        if (text == null) {
            texts.remove(index);
        } else {
            texts.put(index, text);
        }
    }

    public void replaceImage(int index, PAGImage image) {
        if (image == null) {
            images.remove(index);
        } else {
            images.put(index, image);
        }
    }
}
