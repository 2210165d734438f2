/*
 * Drawing payload of one note; PaintUtil parses its color and points strings when drawing.
 */
package com.telvolia.bookreader.note;

public class NoteUnitData {
    public String type;

    public String rect;

    public String text = null;

    public String filepath;

    public int alpha;

    public String color;

    public int width;

    public String points;

    public String localpath;

}
