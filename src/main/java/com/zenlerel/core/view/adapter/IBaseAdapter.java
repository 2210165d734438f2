/*
 * Caches one row value per global index in a sparse map and leaves item lookup and page size to
 * subclasses; positions map to page numbers through that page size.
 */
package com.zenlerel.core.view.adapter;

import android.util.SparseArray;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.view.widget.ass.IAdapter;

public abstract class IBaseAdapter<V, I> implements IAdapter {

    private SparseArray<V> mRowData = new SparseArray<V>();

    public IBaseAdapter() {
    }

    public abstract I getItem(int position);

    protected abstract int getPageSize();

    /**
     * indexOfKey is negative only when the key is absent, so a key stored with a null value still
     * counts as present.
     */
    public boolean isHas(int indexOfGlobal) {
        return mRowData.indexOfKey(indexOfGlobal) >= 0;
    }

    public void putRowData(int indexOfGlobal, V data) {
        synchronized (this) {
            mRowData.put(indexOfGlobal, data);
            DebugLog.i("key==" + indexOfGlobal + "...data==" + data);
        }
    }

    public V getRowData(int indexOfGlobal) {
        return mRowData.get(indexOfGlobal);
    }

    public void clear() {
        mRowData.clear();
    }

    public void remove(int indexOfGlobal) {
        if (isHas(indexOfGlobal)) {
            mRowData.remove(indexOfGlobal);
        }
    }

    // 1-based page number containing the given position
    protected int getPageNum(int pos) {
        // With page size 20, positions 0–19 give page 1 and position 20 gives page 2; a page size
        // of zero throws ArithmeticException.
        return pos / getPageSize() + 1;
    }
}
