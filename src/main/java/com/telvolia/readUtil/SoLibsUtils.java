/*
 * Initializes the native-library wrappers: two always, and Audio2Wav only when type isn't "pep",
 * in any letter case.
 */
package com.telvolia.readUtil;

import com.fennolor.Audio2Wav;
import com.fennolor.CBK6;
import com.fennolor.brush;

public class SoLibsUtils {
    public static void init(String type) {
        CBK6.initialize("");

        brush.initialize("");

        if (!type.equalsIgnoreCase("pep")) {
            Audio2Wav.initialize(null);
        }
    }
}
