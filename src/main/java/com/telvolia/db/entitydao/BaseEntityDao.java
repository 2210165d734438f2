package com.telvolia.db.entitydao;

import de.greenrobot.dao.AbstractDao;

/**
 * Base of the table helpers of the app database; the shared queries are those of the reader
 * database's helpers.
 */
public abstract class BaseEntityDao<D extends AbstractDao<T, K>, T, K>
        extends com.telvolia.readerDB.entitydao.BaseEntityDao<D, T, K> {

    /**
     * The first row matching the clause, or null when there is none.
     */
    public T queryEntityExist(String where, String... params) {
        return queryEntityByWhere(where, params);
    }
}
