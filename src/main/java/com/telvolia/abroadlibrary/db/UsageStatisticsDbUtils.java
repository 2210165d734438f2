/*
 * Records app usage sessions as rows of a local table reached through AbroadDbManager's
 * UsageStatisticsDao. recordEnter opens a row with flag 1 and an enter time, and recordExit closes
 * the last listed row by setting an exit time and flag 2. Both look only at the last element of an
 * unordered full-table query, so an enter and an exit are expected to alternate. queryLimit and
 * the two delete methods let a caller read a batch of rows and then remove the ones it has
 * handled.
 */
package com.telvolia.abroadlibrary.db;

import com.telvolia.abroadlibrary.bean.UsageStatistics;
import com.telvolia.abroadlibrary.bean.UsageStatisticsDao;

import java.util.List;

/**
 * @describe: 使用统计信息处理类
 */
public class UsageStatisticsDbUtils {

    /**
     * 统计进入时间
     */
    public static void recordEnter(String uid) {
        try {
            UsageStatisticsDao usageStatisticsDao = AbroadDbManager.getInstance().getUsageStatisticsDao();
            List<UsageStatistics> usageStatisticsList = usageStatisticsDao.queryBuilder().list();
            // A new row is written only when the table is empty or the last listed row is not
            // still open (flag 1). Calling recordEnter twice without recordExit therefore keeps
            // the first enter time. The whole table is loaded just to read its last element.
            if (usageStatisticsList == null || usageStatisticsList.size() <= 0 || usageStatisticsList.get(usageStatisticsList.size() - 1).getFlag() != 1) {
                UsageStatistics usageStatistics = new UsageStatistics();
                usageStatistics.setUid(uid);
                usageStatistics.setFlag(1);
                usageStatistics.setEnter(System.currentTimeMillis());
                usageStatisticsDao.insertOrReplace(usageStatistics);
            }
        } catch (Exception e) {
            // Any DAO failure is printed and swallowed, so callers never see it; recordExit has no
            // such guard.
            e.printStackTrace();
        }
    }

    /**
     * 统计退出时间
     */
    public static void recordExit(String uid) {
        UsageStatisticsDao usageStatisticsDao = AbroadDbManager.getInstance().getUsageStatisticsDao();
        List<UsageStatistics> usageStatisticsList = usageStatisticsDao.queryBuilder().list();
        // Nothing changes when there are no rows, or when the last listed row is already closed
        // (flag 2). Otherwise that same entity is written back with its new values.
        if (usageStatisticsList != null && usageStatisticsList.size() > 0) {
            UsageStatistics usageStatistics = usageStatisticsList.get(usageStatisticsList.size() - 1);
            if (usageStatistics.getFlag() == 1) {
                usageStatistics.setExit(System.currentTimeMillis());
                usageStatistics.setFlag(2);
                usageStatisticsDao.insertOrReplace(usageStatistics);
            }
        }
    }

    /**
     * 查询最多 count 条统计数据
     */
    public static List<UsageStatistics> queryLimit(int count) {
        UsageStatisticsDao usageStatisticsDao = AbroadDbManager.getInstance().getUsageStatisticsDao();
        // limit(count) caps how many rows come back; with no orderBy, the rows arrive in whatever
        // order the query yields.
        return usageStatisticsDao.queryBuilder().limit(count).list();
    }

    /**
     * 删除单条统计数据
     */
    public static void deleteEntity(UsageStatistics usageStatistics) {
        UsageStatisticsDao usageStatisticsDao = AbroadDbManager.getInstance().getUsageStatisticsDao();
        usageStatisticsDao.delete(usageStatistics);
    }

    /**
     * 批量删除
     */
    public static void deleteEntities(List<UsageStatistics> usageStatisticsList) {
        UsageStatisticsDao usageStatisticsDao = AbroadDbManager.getInstance().getUsageStatisticsDao();
        // Each row is deleted with its own call. An empty list does nothing, and a null list
        // throws NullPointerException.
        for (UsageStatistics usageStatistics : usageStatisticsList) {
            usageStatisticsDao.delete(usageStatistics);
        }
    }

}
