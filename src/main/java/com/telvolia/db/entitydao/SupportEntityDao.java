package com.telvolia.db.entitydao;

import com.telvolia.bean.Support;
import com.telvolia.db.DBManager;
import com.telvolia.db.basedao.SupportDao;

import java.util.List;

public class SupportEntityDao extends BaseEntityDao<SupportDao, Support, String> {

    @Override
    protected SupportDao initEntityDao() {
        return DBManager.newSession().getSupportDao();
    }


    /**
     * Deletes the rows with this SF_KEY. The table has no primary key, so this does not go through
     * deleteByKey.
     */
    @Override
    public void deleteEntityByKey(String key) {
        getEntityDao().getDatabase().delete(SupportDao.TABLENAME, "SF_KEY =?", new String[]{key});
    }

    /**
     * Replaces the rows with the support's SF_KEY by this one.
     */
    @Override
    public void replaceEntity(Support support) {
        deleteEntityByKey(support.getSfKey());
        insertEntity(support);
    }

    @Override
    public List<Support> queryEntities(String where, String... params) {
        return super.queryEntities(where, params);
    }

    /**
     * Inserts the item if no row with the same SF_KEY and EDITION exists, otherwise updates it.
     * @param item
     */
    public void queryExistInsert(Support item){
        // Both values are passed as text. String.valueOf turns a null field into the text "null".
        Support support1 = queryEntityExist("where SF_KEY  =? and EDITION =? ", String.valueOf(item.getSfKey()), String.valueOf(item.getEdition()));
        if (support1 == null) {
            insertEntity(item);
        }else{
            updateSupport(item);
        }
    }


    /**
     * Updates the rows with the item's SF_KEY and EDITION.
     */
    private void updateSupport(Support item) {
        getEntityDao().updateSupport(item);
    }
}
