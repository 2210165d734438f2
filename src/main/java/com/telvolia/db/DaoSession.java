/*
 * Builds one greenDAO session over a database. Each DAO gets its own copy of the master's config,
 * with an identity scope of the chosen type, and is registered under its entity class. clear
 * empties both caches.
 */
package com.telvolia.db;

import android.database.sqlite.SQLiteDatabase;

import com.telvolia.bean.PaypalVerify;
import com.telvolia.bean.Support;
import com.telvolia.db.basedao.PaypalVerifyDao;
import com.telvolia.db.basedao.SupportDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;
import java.util.Objects;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig supportConfig;
    private final SupportDao supportDao;

    private final DaoConfig paypalVerifyConfig;
    private final PaypalVerifyDao paypalVerifyDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope out of the shared map. requireNonNull
        // throws when DaoMaster has not registered SupportDao.
        supportConfig = Objects.requireNonNull(daoConfigMap.get(SupportDao.class)).clone();
        supportConfig.initIdentityScope(type);
        supportDao = new SupportDao(supportConfig, this);

        paypalVerifyConfig = Objects.requireNonNull(daoConfigMap.get(PaypalVerifyDao.class)).clone();
        paypalVerifyConfig.initIdentityScope(type);
        paypalVerifyDao = new PaypalVerifyDao(paypalVerifyConfig, this);


        // Registering by entity class lets the session's generic entity methods find the matching
        // DAO.
        registerDao(Support.class, supportDao);
        registerDao(PaypalVerify.class,paypalVerifyDao);
    }

    /**
     * Empties only the cached entities; rows in the database are untouched.
     */
    public void clear() {
        supportConfig.getIdentityScope().clear();
        paypalVerifyConfig.getIdentityScope().clear();
    }

    public SupportDao getSupportDao() {
        return supportDao;
    }

    public PaypalVerifyDao getPaypalVerifyDao() {
        return paypalVerifyDao;
    }

}
