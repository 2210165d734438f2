/*
 * Keeps an in-memory record of which books are flagged as access-test books, reached through a
 * lazily created singleton. addAccessTestBook stores the same flag under both the original id and
 * the book id in two separate maps. Each query reads only its own map and returns false for any id
 * that was never added.
 */
package com.telvolia.datautils;

import com.telvolia.corelib.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class AccessTestManager {

    /*key===BookOriginalId,String     value===isAccessTest,boolean*/
    private final Map<String, Boolean> bookMap = new HashMap();
    private final Map<String, Boolean> bookIdMap = new HashMap();

    private AccessTestManager() {}

    public static AccessTestManager getInstance() {
        return MManagerHolder.mManager;
    }


    public void addAccessTestBook(String bookOriginalId, String bookId, boolean accessTest) {
        bookMap.put(bookOriginalId, accessTest);
        bookIdMap.put(bookId, accessTest);
        DebugLog.d("bookOriginalId:" + bookOriginalId + ",bookId:" + bookId + ",accessTest:" + accessTest);
    }

    /**
     * Long ids are turned into decimal strings, so adding 42L and later asking with "42" finds the
     * same entry.
     */
    public void addAccessTestBook(long bookOriginalId, long bookId, boolean accessTest){
        addAccessTestBook(String.valueOf(bookOriginalId), String.valueOf(bookId), accessTest);
    }

    public boolean isAccessTestBook(String bookOriginalId) {
        if (bookMap.containsKey(bookOriginalId)) {
            Boolean booleanValue = bookMap.get(bookOriginalId);
            return booleanValue == null ? false : booleanValue.booleanValue();
        }
        return false;
    }

    public boolean isAccessTestBook(long bookOriginalId) {
        return isAccessTestBook(String.valueOf(bookOriginalId));
    }


    public boolean isAccessTestBookId(String bookId) {
        if (bookIdMap.containsKey(bookId)) {
            Boolean booleanValue = bookIdMap.get(bookId);
            return booleanValue == null ? false : booleanValue.booleanValue();
        }
        return false;
    }

    public boolean isAccessTestBookId(long bookId) {
        return isAccessTestBookId(String.valueOf(bookId));
    }


    /**
     * The instance is built when getInstance first touches this holder, and class loading makes
     * that creation happen once.
     */
    private static final class MManagerHolder {
        static final AccessTestManager mManager = new AccessTestManager();
    }

}
