package com.telvolia.corelib.http.mode;

/**
 * One result of a cached request: the data and whether it came from the local cache (true) or
 * from the network (false).
 */
public class CacheResult<T> {
    private boolean isCache;
    private T cacheData;

    public CacheResult(boolean isCache, T cacheData) {
        this.isCache = isCache;
        this.cacheData = cacheData;
    }

    public boolean isCache() {
        return isCache;
    }

    public T getCacheData() {
        return cacheData;
    }

    @Override
    public String toString() {
        return "CacheResult{isCache=" + isCache + ", cacheData=" + cacheData + '}';
    }
}
