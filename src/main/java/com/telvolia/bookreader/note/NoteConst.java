/*
 * Holds the string tags for note kinds, for scrawl stroke modes and for note operations; the
 * fields are static but not final, so any code can reassign them.
 */
package com.telvolia.bookreader.note;

public class NoteConst {

    public static String NOTETYPE_NOTEPAD = "marker";

    public static String NOTETYPE_CLIPBOARD = "scrap";

    public static String NOTETYPE_SCRAWL = "scrawl";

    public static String SCRAWLMODE_CLEAR = "clear";

    public static String SCRAWLMODE_LINE = "line";


    public static String NOTEDBOS_CREATE = "create";

    public static String NOTEDBOS_DELETE = "delete";

    public static String NOTEDBOS_MODIFY = "modify";

    public static String NOTEDBOS_SYNC = "sync";

}
