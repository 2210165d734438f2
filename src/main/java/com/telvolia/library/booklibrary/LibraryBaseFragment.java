/*
 * Base for library tab fragments: it records visibility from setUserVisibleHint in isVisible,
 * holds category, code, series group and sub-type settings for subclasses, requires loadData, and
 * gives empty clear and ShelfEvent handlers.
 */
package com.telvolia.library.booklibrary;

import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.event.ShelfEvent;

public abstract class LibraryBaseFragment extends BaseFragment {

    /**
     * Set only in setUserVisibleHint; subclasses read it to decide whether to fetch.
     */
    protected boolean isVisible;
    protected String code;
    protected int mCategoryType;
    protected long seriesGroupId;
    protected String mSubType;
    protected String mSubValue;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.d("");
        isVisible = isVisibleToUser;
    }

    protected void setCategoryTypeAndCode(int categoryType, String code) {
        mCategoryType = categoryType;
        this.code = code;
    }

    protected void setSeriesGroupId(long seriesGroupId) {
        this.seriesGroupId = seriesGroupId;
    }

    public void setSubTypeAndValue(String subType, String subValue) {
        mSubType = subType;
        mSubValue = subValue;
    }

    /**
     * 加载数据方法
     */
    public abstract void loadData();

    @Override
    public void clear() {}

    @Override
    public void onEvent(ShelfEvent shelfEvent) {}

}
