/*
 * Finds the distance from a point to a segment by comparing the side lengths of the triangle they
 * form.
 */
package com.telvolia.bookreader.note.scrawl;

class MathUtil {

    /**
     * 点 (x, y) 到线段 (x1, y1)-(x2, y2) 的距离
     */
    static double pointToLine(float x1, float y1, float x2, float y2, float x, float y) {
        double a = distance(x1, y1, x2, y2);
        double b = distance(x1, y1, x, y);
        double c = distance(x2, y2, x, y);
        // A point within 1e-06 of either end counts as on the segment; a segment of near-zero
        // length gives the distance to its start.
        if (c <= 1e-06 || b <= 1e-06) {
            return 0.0;
        }
        if (a <= 1e-06) {
            return b;
        }
        // If the angle at an end is right or obtuse, the nearest point is that end. E.g. segment
        // (0,0)-(4,0) and point (-3,4): b = 5, c² = 65 ≥ 16 + 25, so 5 is returned.
        if (c * c >= a * a + b * b) {
            return b;
        }
        if (b * b >= a * a + c * c) {
            return c;
        }
        // 海伦公式求面积，再由面积求高
        double p = (a + b + c) / 2.0;
        return Math.sqrt((p - a) * p * (p - b) * (p - c)) * 2.0 / a;
    }

    private static double distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }
}
