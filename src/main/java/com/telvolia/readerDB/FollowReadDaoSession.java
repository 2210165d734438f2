/*
 * Session for the follow-read database that holds one DAO. The constructor clones that DAO's
 * config from the master's map, gives the clone an identity scope of the requested type, builds
 * the DAO and registers it under the follow-read entity class.
 */
package com.telvolia.readerDB;

import android.database.sqlite.SQLiteDatabase;

import com.telvolia.bean.FollowReadDbData;
import com.telvolia.readerDB.basedao.FollowReadDataDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class FollowReadDaoSession extends AbstractDaoSession {

    private final DaoConfig followReadDataDaoConfig;


    private final FollowReadDataDao followReadDataDao;

    public FollowReadDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        followReadDataDaoConfig = daoConfigMap.get(FollowReadDataDao.class).clone();
        followReadDataDaoConfig.initIdentityScope(type);

        followReadDataDao = new FollowReadDataDao(followReadDataDaoConfig, this);

        registerDao(FollowReadDbData.class, followReadDataDao);
    }

    /**
     * Drops only this session's cached entities; the database rows are kept.
     */
    public void clear() {
        followReadDataDaoConfig.getIdentityScope().clear();
    }


    public FollowReadDataDao getFollowReadDataDao() {
        return followReadDataDao;
    }



}
