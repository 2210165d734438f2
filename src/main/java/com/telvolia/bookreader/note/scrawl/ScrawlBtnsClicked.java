/*
 * Callbacks reporting scrawl choices of color, pen width, pen type, erase mode and delete.
 */
package com.telvolia.bookreader.note.scrawl;

public interface ScrawlBtnsClicked {
    void ScrawlColorSelected(int color);

    void ScrawlPenWidth(int width);

    void ScrawlPenTypeSelected(int type);

    void ScrawlEraseModeSelected(boolean isDel);

    void ScrawlDeleteBtnClicked();
}
