/*
 * Callback through which the presenter hands a search result, or null on failure, to the screen.
 */
package com.telvolia.primary.search;

import com.telvolia.corelib.base.BaseIView;
import com.telvolia.ui.search.been.SearchResultBean;

interface PrimarySearchIView extends BaseIView {
    void showSearchResultView(SearchResultBean searchResult, boolean isShowRecommendList);
}
