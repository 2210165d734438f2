/*
 * Groups the notes of one page; the list stays null until assigned.
 */
package com.telvolia.bookreader.note;

import java.util.ArrayList;

public class PageNoteData {
    public ArrayList<NoteData> notedatalist;
}
