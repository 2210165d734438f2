/*
 * Sends search requests for the screen and turns each reply into a showSearchResultView call. A
 * successful reply is parsed from its retinfo JSON into a SearchResultBean. The second argument is
 * true when the condition was empty.
 */
package com.telvolia.primary.search;

import android.text.TextUtils;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.ui.search.been.SearchResultBean;

class PrimarySearchPresenter extends BasePresenter<PrimarySearchIView>{

    public void requestSearch(String condition, int page) {
        ApiTelvolia.searchInfo(condition, page, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                // A missing reply or retinfo makes no view call, so the view keeps any loading
                // flag it has set.
                if (apiResponseData == null || apiResponseData.getRetinfo() == null) {
                    return;
                }
                SearchResultBean searchResult = JsonUtils.parseData(apiResponseData.getRetinfo().toString(), SearchResultBean.class);
                // getView() can return null once the view has gone, and then the result is
                // dropped.
                PrimarySearchIView view = getView();
                if (view != null) {
                    view.showSearchResultView(searchResult, TextUtils.isEmpty(condition));
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                // A failed request reaches the view as a null result, which ends its loading.
                PrimarySearchIView view = getView();
                if (view != null) {
                    view.showSearchResultView(null, TextUtils.isEmpty(condition));
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
