/*
 * Event object posted on EventBus between book-choosing screens. It carries a type code plus
 * optional id, text, flag, position and payload fields. Each constructor fills only the fields its
 * arguments cover, and the rest keep Java defaults (0 or null). A receiver can therefore rely only
 * on the fields that the sender's constructor set for that type.
 */
package com.telvolia.parentteacher;

public class TeacherParentEvent {

    /**
     * Type codes are plain ints from 0x1 to 0xc and each is distinct. eventType holds one of them,
     * so a new type needs an unused number.
     */
    public static final int TYPE_SHOW_RECOMMEND_BOOKS = 0x1;
    public static final int TYPE_SHOW_THEME_BOOKS = 0x2;
    public static final int TYPE_SHOW_SERIES_BOOKS = 0x3;
    public static final int TYPE_SHOW_AGE_BOOKS = 0x4;
    public static final int TYPE_SHOW_GRADE_BOOKS = 0x5;
    public static final int TYPE_SHOW_ENGLISHBOOK_BOOKS = 0x6;
    public static final int TYPE_BOOK_CHECKED_CHANGED = 0x7;

    public static final int TYPE_BASKET_CHOOSE_KID_CLASS = 0x8;

    /**
     * TpBasketItemAdapter posts TYPE_BASKET_CHOOSE_BOOK with the book id and the new chosen state
     * in boolInfo. It posts TYPE_BASKSET_DELETE_BOOK with the book id alone.
     */
    public static final int TYPE_BASKET_CHOOSE_BOOK = 0x9;
    public static final int TYPE_BASKSET_DELETE_BOOK = 0xa;
    public static final int TYPE_SHOW_LEVEL_BOOKS = 0xb;
    public static final int TYPE_SHOW_MORE_BOOKS = 0xc;

    public int eventType;
    public long Id;
    public String strInfo;
    public int postion;

    public String moreInfo;

    /**
     * Boxed Boolean, so it stays null unless a boolean-taking constructor ran. Unboxing it on any
     * other event throws NullPointerException.
     */
    public Boolean boolInfo;

    /**
     * No constructor takes eventObject; it is set only by direct assignment.
     */
    public Object eventObject;

    /**
     * The moreId argument is stored in Id, the same field the other constructors fill from their
     * Id parameter.
     */
    public TeacherParentEvent(int eventType,long moreId,String strInfo){
        this.eventType = eventType;
        Id = moreId;
        this.strInfo =strInfo;
    }

    public TeacherParentEvent(int eventType,long moreId,String strInfo,String moreInfo){
        this.eventType = eventType;
        Id = moreId;
        this.strInfo =strInfo;
        this.moreInfo=moreInfo;
    }

    public TeacherParentEvent(int eventType){
        this.eventType = eventType;
    }

    public TeacherParentEvent(int eventType,long Id,boolean boolInfo){
        this.eventType = eventType;
        this.Id = Id;
        this.boolInfo = boolInfo;
    }

    public TeacherParentEvent(int eventType,long Id){
        this.eventType = eventType;
        this.Id = Id;
    }

    public TeacherParentEvent(int eventType,long Id,boolean boolInfo,int postion){
        this.eventType = eventType;
        this.Id = Id;
        this.boolInfo = boolInfo;
        this.postion = postion;
    }

}
