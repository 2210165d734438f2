/*
 * Static helpers for JobCompletedStatusBean rows keyed by book and user id: insert or replace,
 * lookup and delete. isReadFinish also checks the bean's page-to-count map to decide whether the
 * book counts as read.
 */
package com.telvolia.abroadlibrary.db;

import com.telvolia.abroadlibrary.bean.JobCompletedStatusBean;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBeanDao;

import java.util.Map;
import java.util.Set;

public class JobDbUtils {
    public static void insertJobStatus(JobCompletedStatusBean jobCompletedStatusBean) {
        JobCompletedStatusBeanDao jobCompletedStatusBeanDao = AbroadDbManager.getInstance().getJobCompletedStatusDao();
        jobCompletedStatusBeanDao.insertOrReplace(jobCompletedStatusBean);
    }

    public static JobCompletedStatusBean queryJobCompletedStatus(long bookId, long userId) {
        JobCompletedStatusBeanDao jobCompletedStatusBeanDao = AbroadDbManager.getInstance().getJobCompletedStatusDao();
        return jobCompletedStatusBeanDao.queryBuilder().where(JobCompletedStatusBeanDao.Properties.BookId.eq(bookId), JobCompletedStatusBeanDao.Properties.UserId.eq(userId)).unique();
    }

    public static void deleteJobStatus(JobCompletedStatusBean jobCompletedStatusBean) {
        JobCompletedStatusBeanDao jobCompletedStatusBeanDao = AbroadDbManager.getInstance().getJobCompletedStatusDao();
        // A null bean is ignored, so no delete is issued.
        if (jobCompletedStatusBean != null) {
            jobCompletedStatusBeanDao.delete(jobCompletedStatusBean);
        }
    }

    public static boolean isReadFinish(long bookId, long userId, int pageSize) {
        JobCompletedStatusBean jobCompletedStatus = JobDbUtils.queryJobCompletedStatus(bookId, userId);
        if (jobCompletedStatus != null) {
            Map<Integer, Long> readMap = jobCompletedStatus.getReadMap();
            // The map needs at least pageSize entries; extra entries are allowed, but fewer fail.
            if (readMap != null && readMap.size()>=pageSize) {
                Set<Integer> pages = readMap.keySet();
                for (Integer page : pages) {
                    Long readCount = readMap.get(page);
                    // Every entry needs a count of at least 1000. With pageSize 2, {1=1500, 2=999}
                    // returns false, while {1=1000, 2=2000} returns true.
                    if (readCount == null || readCount < 1000) {

                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
