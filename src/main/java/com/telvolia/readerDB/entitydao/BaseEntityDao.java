package com.telvolia.readerDB.entitydao;

import java.util.List;

import de.greenrobot.dao.AbstractDao;

/**
 * Base of the table helpers: holds the greenDAO DAO of one table, taken from initEntityDao on
 * first use, and the insert and where-clause queries the helpers share.
 *
 * @param <D> the DAO of the table
 * @param <T> the entity
 * @param <K> the key type (Void for a table without key)
 */
public abstract class BaseEntityDao<D extends AbstractDao<T, K>, T, K> {

    private D entityDao;

    protected abstract D initEntityDao();

    public D getEntityDao() {
        if (entityDao == null) {
            entityDao = initEntityDao();
        }
        return entityDao;
    }

    public void insertEntity(T t) {
        getEntityDao().insert(t);
    }

    /**
     * 插入或替换表数据：pk存在则替换pk不存在插入
     */
    public void replaceEntity(T t) {
        getEntityDao().insertOrReplace(t);
    }

    /**
     * Rows matching the clause that follows "SELECT ... FROM table T", e.g. "where A=? and B=?",
     * with its values bound to the ? placeholders.
     */
    public List<T> queryEntities(String where, String... params) {
        return getEntityDao().queryRaw(where, params);
    }

    /**
     * Whether any row matches the clause.
     */
    public boolean queryByEntity(String where, String... args) {
        List<T> list = queryEntities(where, args);
        return list != null && !list.isEmpty();
    }

    /**
     * The first row matching the clause, or null.
     */
    public T queryEntityByWhere(String where, String... args) {
        List<T> list = queryEntities(where, args);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public void deleteEntityByKey(K key) {
        getEntityDao().deleteByKey(key);
    }
}
