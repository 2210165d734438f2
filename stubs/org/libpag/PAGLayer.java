/*
 * Stand-in for org.libpag.PAGLayer (libpag, not served by Maven Central): a layer of a PAG
 * composition with its transform matrix. Nothing is drawn.
 */
package org.libpag;

import android.graphics.Matrix;

public class PAGLayer {

    private final Matrix matrix = new Matrix();
    PAGComposition parent;

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /**
     * This layer's matrix after those of the compositions holding it; a new Matrix each call.
     */
    public Matrix getTotalMatrix() {
        Matrix total = new Matrix(matrix);
        if (parent != null) {
            total.postConcat(parent.getTotalMatrix());
        }
        return total;
    }
}
