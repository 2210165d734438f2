/*
 * Builds the three DAOs for one session. For each DAO class it clones the registered DaoConfig
 * from the master's map, gives the clone an identity scope of the requested type, builds the DAO
 * on that clone and registers it under its entity class. Because each session works on cloned
 * configs, each one gets its own identity scope instead of sharing one through the master.
 */
package com.telvolia.readerDB;

import android.database.sqlite.SQLiteDatabase;

import com.telvolia.bean.DictionaryCn;
import com.telvolia.bean.DictionaryEn;
import com.telvolia.bean.NoteDbData;
import com.telvolia.readerDB.basedao.DictionaryCnDao;
import com.telvolia.readerDB.basedao.DictionaryEnDao;
import com.telvolia.readerDB.basedao.NoteDataDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dictionaryEnConfig;
    private final DaoConfig dictionaryCnConfig;
    private final DaoConfig noteConfig;

    private final DictionaryEnDao dictionaryEnDao;
    private final DictionaryCnDao dictionaryCnDao;
    private final NoteDataDao noteDataDao;
    
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Map.get returns null for a DAO class the master never registered, and clone would then
        // throw a NullPointerException.
        dictionaryEnConfig = daoConfigMap.get(DictionaryEnDao.class).clone();
        dictionaryEnConfig.initIdentityScope(type);

        dictionaryCnConfig = daoConfigMap.get(DictionaryCnDao.class).clone();
        dictionaryCnConfig.initIdentityScope(type);

        noteConfig = daoConfigMap.get(NoteDataDao.class).clone();
        noteConfig.initIdentityScope(type);

        dictionaryEnDao = new DictionaryEnDao(dictionaryEnConfig, this);
        dictionaryCnDao = new DictionaryCnDao(dictionaryCnConfig, this);
        noteDataDao = new NoteDataDao(noteConfig, this);
        

        // Keying by entity class lets the inherited generic session methods pick the right DAO
        // from an object's class.
        registerDao(DictionaryEn.class, dictionaryEnDao);
        registerDao(DictionaryCn.class, dictionaryCnDao);
        registerDao(NoteDbData.class, noteDataDao);
    }
    
    /**
     * Empties only the in-memory identity caches of the three DAOs; the rows stay in the database
     * and are read again on the next load.
     */
    public void clear() {
        dictionaryEnConfig.getIdentityScope().clear();
        dictionaryCnConfig.getIdentityScope().clear();
        noteConfig.getIdentityScope().clear();
    }


    public DictionaryEnDao getDictionaryEnDao() {
        return dictionaryEnDao;
    }

    public DictionaryCnDao getDictionaryCnDao() {
        return dictionaryCnDao;
    }
    
    
    public NoteDataDao getNoteDataDao() {
        return noteDataDao;
    }



}
