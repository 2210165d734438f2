/*
 * Holds one process-wide greenDAO session for the "jr_abroad.db" database and hands out the DAO
 * for each table from it. initDb must run first with a Context. It opens the database through
 * DaoMaster.DevOpenHelper, wraps it in a DaoMaster, and keeps the new DaoSession in mDaoSession.
 * Each getter returns the matching DAO from that session, or null while initDb has not run. The db
 * utility classes therefore either check for null or assume initialization has already happened.
 */
package com.telvolia.abroadlibrary.db;

import android.content.Context;

import com.telvolia.abroadlibrary.bean.BookDao;
import com.telvolia.abroadlibrary.bean.DaoMaster;
import com.telvolia.abroadlibrary.bean.DaoSession;
import com.telvolia.abroadlibrary.bean.FollowReadBeanDao;
import com.telvolia.abroadlibrary.bean.ImageUrlBeanDao;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBeanDao;
import com.telvolia.abroadlibrary.bean.MpResourceInfoDao;
import com.telvolia.abroadlibrary.bean.SupportFileDao;
import com.telvolia.abroadlibrary.bean.UsageStatisticsDao;

import org.greenrobot.greendao.database.Database;

import telvolia.kids_iread.ConfigCacheDao;
import telvolia.kids_iread.ISBNBookDao;
import telvolia.kids_iread.ReadimgDao;
import telvolia.kids_iread.ReadimgMusicDao;

public class AbroadDbManager {

    private static final String DB_NAME = "jr_abroad.db";

    /**
     * Lazily created instance that every caller of getInstance shares.
     */
    private static AbroadDbManager mDBManager;

    /**
     * Set only by initDb; every DAO getter depends on it being non-null.
     */
    private DaoSession mDaoSession;

    private AbroadDbManager() {

    }

    public static AbroadDbManager getInstance() {
        // The first call creates the instance, and later calls return the same object.
        if (mDBManager == null) {
            synchronized (AbroadDbManager.class) {
                mDBManager = new AbroadDbManager();
            }
        }
        return mDBManager;
    }

    public void initDb(Context context) {
        // DevOpenHelper opens or creates the named database file, and getWritableDb opens it for
        // both reading and writing.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        Database database = devOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        // Calling initDb again replaces the session, so DAOs fetched earlier stay bound to the
        // previous session.
        mDaoSession = daoMaster.newSession();
    }

    /**
     * The same pattern applies to every getter below: the session's DAO when initialized,
     * otherwise null.
     */
    public BookDao getBookDao() {
        if (mDaoSession != null) {
            return mDaoSession.getBookDao();
        } else {
            // With no session, control reaches the final return and the caller gets null.
            new RuntimeException("db is not created");
        }
        return null;
    }

    public JobCompletedStatusBeanDao getJobCompletedStatusDao() {
        if (mDaoSession != null) {
            return mDaoSession.getJobCompletedStatusBeanDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public UsageStatisticsDao getUsageStatisticsDao() {
        if (mDaoSession != null) {
            return mDaoSession.getUsageStatisticsDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public ImageUrlBeanDao getImageUrlBeanDao() {
        if (mDaoSession != null) {
            return mDaoSession.getImageUrlBeanDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public MpResourceInfoDao getMpResourceInfoDao() {
        if (mDaoSession != null) {
            return mDaoSession.getMpResourceInfoDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public ISBNBookDao getISBNBookDao() {
        if (mDaoSession != null) {
            return mDaoSession.getISBNBookDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public ReadimgDao getReadimgDao() {
        if (mDaoSession != null) {
            return mDaoSession.getReadimgDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public ReadimgMusicDao getReadimgMusicDao() {
        if (mDaoSession != null) {
            return mDaoSession.getReadimgMusicDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public ConfigCacheDao getConfigCacheDao() {
        if (mDaoSession != null) {
            return mDaoSession.getConfigCacheDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public SupportFileDao getSupportFileDao() {
        if (mDaoSession != null) {
            return mDaoSession.getSupportFileDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }

    public FollowReadBeanDao getFollowReadBeanDao() {
        if (mDaoSession != null) {
            return mDaoSession.getFollowReadBeanDao();
        } else {
            new RuntimeException("db is not created");
        }
        return null;
    }
}
