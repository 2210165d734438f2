/*
 * Fetches one group's details by its group number for the current user. It hands the parsed
 * GroupInfoBean, or the error code and description, straight to the optional callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.GroupInfoBean;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;

/**
 * 获取小组信息
 */
public class GetGroupInfoProtocol {

    public static void queryGroupInfo(String groupId, final CommonCallback<GroupInfoBean> callback){
        // groupId is sent as groupNo. It is added after the common parameters, unlike the other
        // group calls.
        ViseHttp.POST("group/getGroupInfo")
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("token",UserManager.newInstance().getAccountToken())
                .addParam("uid",UserManager.newInstance().getUserId())
                .addParams(HttpUtils.getAccountCommonParams())
                .addParam("groupNo",groupId)
                .request(new JrRequestCallback<GroupInfoBean>() {
                    @Override
                    protected Class<GroupInfoBean> getClassType() {
                        return GroupInfoBean.class;
                    }

                    @Override
                    public void onSuccess(GroupInfoBean vo) {
                        // A null callback is allowed, and the result or error is then dropped.
                        if(callback != null){
                            callback.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        if(callback != null){
                            callback.onFailed(code,desc);
                        }
                    }
                });
    }
}
