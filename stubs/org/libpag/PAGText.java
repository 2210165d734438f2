/*
 * Stand-in for org.libpag.PAGText (libpag, not served by Maven Central): the text data of one
 * editable text of a PAG file.
 */
package org.libpag;

public class PAGText {

    public String text = "";
}
