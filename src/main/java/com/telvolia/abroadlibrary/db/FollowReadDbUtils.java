/*
 * Static helpers that store, find and delete FollowReadBean rows by book and user id, and decide
 * whether follow-reading of a book is complete. isCompleted reads the bean's page map and requires
 * every entry's value to be positive and the number of entries to equal the given page count.
 */
package com.telvolia.abroadlibrary.db;

import com.telvolia.abroadlibrary.bean.FollowReadBean;
import com.telvolia.abroadlibrary.bean.FollowReadBeanDao;

import java.util.Map;

public class FollowReadDbUtils {
    public static void insert(FollowReadBean followReadBean){
        FollowReadBeanDao followReadBeanDao = AbroadDbManager.getInstance().getFollowReadBeanDao();
        followReadBeanDao.insertOrReplace(followReadBean);
    }

    public static FollowReadBean query(long bookId, long userId){
        FollowReadBeanDao followReadBeanDao = AbroadDbManager.getInstance().getFollowReadBeanDao();
        // Both ids must match; greenDAO's unique throws if more than one row has the pair.
        return followReadBeanDao.queryBuilder().where(FollowReadBeanDao.Properties.BookId.eq(bookId), FollowReadBeanDao.Properties.UserId.eq(userId)).unique();
    }

    public static void delete(FollowReadBean followReadBean){
        FollowReadBeanDao followReadBeanDao = AbroadDbManager.getInstance().getFollowReadBeanDao();
        followReadBeanDao.delete(followReadBean);
    }

    public static boolean isCompleted(long bookId, long userId, int pagesSize){
        FollowReadBean followReadBean = query(bookId, userId);
        if(followReadBean != null){
            Map<Integer, Long> followReadMap = followReadBean.getFollowReadMap();
            if(followReadMap == null){
                return false;
            } else {
                // Any entry with a value of zero or less makes the result false at once.
                for (Map.Entry<Integer, Long> entry : followReadMap.entrySet()) {
                    Long value = entry.getValue();
                    if(value <= 0){
                        return false;
                    }
                }
                // The count must match exactly: pagesSize 4 with {1=2, 2=1, 3=5} is false because
                // only three pages have entries.
                if(pagesSize == followReadMap.size()){
                    return true;
                }
                return false;
            }
        } else {
            return false;
        }
    }
}
