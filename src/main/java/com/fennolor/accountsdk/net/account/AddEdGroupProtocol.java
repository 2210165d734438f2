/*
 * Fetches the groups the current user already belongs to with a POST to group/getUserGroupList,
 * sending the stored account token and uid plus the shared account parameters. The response is
 * parsed as GroupListBean, and both success and failure are passed to the caller's callback when
 * it is not null.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.GroupListBean;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.PostRequest;

/**
 * description: 已有班级协议
 */
public class AddEdGroupProtocol {


    /**
     * 获取已有班级
     */
    public static void queryAddedGroup(final CommonCallback<GroupListBean> callback){

        // Token and uid are read from UserManager when the call runs, so the request is made for
        // whoever is signed in at that moment.
        final PostRequest request = ViseHttp.POST("group/getUserGroupList")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParams(HttpUtils.getAccountCommonParams());
        request.request(new JrRequestCallback<GroupListBean>() {

            @Override
            protected Class<GroupListBean> getClassType() {
                return GroupListBean.class;
            }

            @Override
            public void onSuccess(GroupListBean groupListBean) {
                if(callback != null)callback.onSuccess(groupListBean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if(callback != null)callback.onFailed(errorCode,errorMsg);
            }
        });
    }

}
