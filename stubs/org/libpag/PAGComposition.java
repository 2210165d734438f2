/*
 * Stand-in for org.libpag.PAGComposition (libpag, not served by Maven Central): a sized container
 * of layers. It keeps its layers; nothing is drawn.
 */
package org.libpag;

import java.util.ArrayList;
import java.util.List;

public class PAGComposition extends PAGLayer {

    private final int width;
    private final int height;
    final List<PAGLayer> layers = new ArrayList<>();

    PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public boolean addLayer(PAGLayer layer) {
        if (layer == null || layer == this) {
            return false;
        }
        layers.add(layer);
        layer.parent = this;
        return true;
    }

    /**
     * The layer at index, or null when there is none.
     */
    public PAGLayer getLayerAt(int index) {
        return index >= 0 && index < layers.size() ? layers.get(index) : null;
    }
}
