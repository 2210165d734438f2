/*
 * Reads and writes cached server configuration entries through the ConfigCacheDao that
 * AbroadDbManager provides. A write replaces any row with the same key, and a read never returns
 * null: it falls back to a fresh entry that carries only the requested key.
 */
package telvolia.kids_iread;

import com.telvolia.abroadlibrary.db.AbroadDbManager;

import java.util.List;

/**
 * 服务器配置缓存（资源域名等）的数据库操作
 */
public class ConfigCacheDbUtils {

    /**
     * 按 key 写入或替换服务器下发的配置
     */
    public static void updateConfigCacheList(List<ConfigCache> configCacheList) {
        ConfigCacheDao configCacheDao = AbroadDbManager.getInstance().getConfigCacheDao();
        // A missing DAO, a null list or an empty list writes nothing.
        if (configCacheDao != null && configCacheList != null && !configCacheList.isEmpty()) {
            // insertOrReplaceInTx writes the whole list in one transaction and replaces rows whose
            // KEY already exists.
            configCacheDao.insertOrReplaceInTx(configCacheList);
        }
    }

    /**
     * 读取一项配置；没有保存过时返回 value 为空串的配置，调用方可直接 getValue()
     */
    public static ConfigCache getConfigCacheByKey(String key) {
        ConfigCacheDao configCacheDao = AbroadDbManager.getInstance().getConfigCacheDao();
        if (configCacheDao != null) {
            ConfigCache configCache = configCacheDao.load(key);
            if (configCache != null) {
                return configCache;
            }
        }
        return new ConfigCache("", "", "", key);
    }
}
