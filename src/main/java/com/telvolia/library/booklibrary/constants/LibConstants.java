/*
 * Shared constants for the book library: integer tab ids, string category codes and integer
 * display-style codes. TabIconViewHolder switches on the tab ids to choose tab padding and the
 * image-only popular tab, and LibShelfListViewHolder switches on TYPE_LIST and TYPE_GRID to colour
 * its more link.
 */
package com.telvolia.library.booklibrary.constants;

public class LibConstants {
    public static final String BOOK_LIB_TAB             = "book_lib_tab";
    /**
     * The tab ids cover 1 to 12 without gaps, though 12 is declared before 10 and 11.
     */
    public static final int    BOOK_LIB_ZH              = 1;
    public static final int    BOOK_LIB_EN              = 2;
    public static final int    BOOK_LIB_FREE            = 3;
    public static final int    BOOK_LIB_POPULAR         = 4;
    public static final int    BOOK_LIB_WORKS           = 5;
    public static final int    BOOK_LIB_TEXTBOOK        = 6;
    public static final int    BOOK_LIB_AI_KID          = 7;
    public static final int    BOOK_LIB_SW_BOOKS        = 8;
    public static final int    BOOK_LIB_LEARNING_SINOLOGY        = 9;
    public static final int    BOOK_LIB_LEARNING_ENGLISH        = 12;
    public static final int    BOOK_LIB_READ_STORY        = 10;
    public static final int    BOOK_LIB_PARENT_CHILD_READING        = 11;

    /**
     * Codes are not unique: BOOK_CODE_ZH and BOOK_CODE_FREE_CHINESE share "chinese", and
     * BOOK_CODE_EN and BOOK_CODE_FREE_ENGLISH share "english", so a code string alone cannot tell
     * these pairs apart.
     */
    public static final String BOOK_CODE_ZH     = "chinese";
    public static final String BOOK_CODE_EN     = "english";
    public static final String BOOK_CODE_FREE   = "free";
    public static final String BOOK_CODE_POPULAR = "popular";
    public static final String BOOK_CODE_WORKS = "works";
    public static final String BOOK_CODE_SCIENCE = "science";
    public static final String BOOK_CODE_FREE_CHINESE = "chinese";
    public static final String BOOK_CODE_FREE_ENGLISH = "english";
    public static final String BOOK_CODE_SW_BOOKS = "sw_books";
    public static final String BOOK_CODE_LEARNING_SINOLOGY = "learning_sinology";
    public static final String BOOK_CODE_LEARNING_ENGLISH = "leaning_english";
    public static final String BOOK_CODE_READ_STORY = "read_story";
    public static final String BOOK_CODE_PARENT_CHILD_READING = "parent_child_reading";
    /**
     * The kid variants put "kid" in front of the plain code, e.g. "works" becomes "kidworks".
     */
    public static final String BOOK_CODE_ZH_kid = "kidchinese";
    public static final String BOOK_CODE_EN_kid = "kidenglish";
    public static final String BOOK_CODE_FREE_kid = "kidfree";
    public static final String BOOK_CODE_POPULAR_kid = "kidpopular";
    public static final String BOOK_CODE_WORKS_kid = "kidworks";

    //显示样式
    public static final int     TYPE_LIST         = 1;
    public static final int     TYPE_GRID         = 2;
    /**
     * LibShelfListViewHolder handles only TYPE_LIST and TYPE_GRID; with the other two its
     * more-link colours stay as previously bound.
     */
    public static final int     TYPE_LOAD_MORE    = 3;
    public static final int     TYPE_BANNER       = 4;

}
