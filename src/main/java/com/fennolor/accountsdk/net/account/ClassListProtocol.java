/*
 * Fetches the current teacher's classes and flattens them into three display lists: joined
 * classes, classes that can be joined, and joined groups. Each list is headed by a title row when
 * it is non-empty. getClassList reads the raw envelope itself: retCode 1 hands retMap to
 * parseData, while other codes and malformed JSON go to onFailed. parseData turns each JSON
 * element into a ClassInfo, tagged with a type, an itemType and a section name. It then wraps the
 * three lists in one ClassListBean for the callback.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.bean.ClassListBean;
import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassListProtocol {

    public static void getClassList(final CommonCallback<ClassListBean> callback){
        final String userId = UserManager.newInstance().getUserId();
        // The user id appears both in the path and as the uid parameter.
        ViseHttp.POST("class/t/"+userId)
                .baseUrl(Protocol.getUrlPrefix())
                .addParam("uid",userId)
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String responseData) {
                        try {
                            JSONObject object = new JSONObject(responseData);
                            // Only retCode 1 counts as success. Any other code is passed to
                            // onFailed with the server's retMsg as the description.
                            if(object.has("retCode")){
                                int retCode = object.optInt("retCode");
                                if(retCode == 1){
                                    parseData(object.optJSONObject("retMap"),callback);
                                }else{
                                    if (callback != null) {
                                        callback.onFailed(retCode,object.optString("retMsg"));
                                    }
                                }
                            }
                        }catch (Exception e){
                            // JSON that cannot be parsed is reported as code -1 with the exception
                            // message.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailed(-1, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errDesc) {
                        if (callback != null) {
                            callback.onFailed(errCode,errDesc);
                        }
                    }
                });

    }

    /**
     * Each list starts empty, so a missing key or a non-array value leaves that section empty in
     * the bean rather than null.
     */
    private static void parseData(JSONObject retMap,final CommonCallback<ClassListBean> callback){
        List<ClassInfo> myclaList = new ArrayList<>();
        List<ClassInfo> mycallLa = new ArrayList<>();
        List<ClassInfo> myGrpList = new ArrayList<>();
        try {
            // info carries from one element to the next. Each element starts as a clone of the
            // previous item, then setJsonTovo fills it from the element's nested "class" object.
            ClassInfo info = new ClassInfo();
            if(retMap.has("mycla")){
                JSONArray myclaArr = retMap.optJSONArray("mycla");
                if(myclaArr != null){
                    myclaList = new ArrayList<>();
                    for (int i = 0; i < myclaArr.length(); i++) {
                        info = (ClassInfo) info.clone();
                        info = info.setJsonTovo(((JSONObject) myclaArr.get(i)).optJSONObject("class"));
                        // Joined classes: type 1, itemType TYPE_CLASS_ADDED.
                        info.type = 1;
                        info.itemType = ClassInfo.TYPE_CLASS_ADDED;
                        info.pName = "已加入班级";
                        myclaList.add(info);
                    }
                    //增加二级标题
                    ClassInfo nameInfo = new ClassInfo();
                    nameInfo.id = 1L;
                    nameInfo.itemType = ClassInfo.TYPE_CLASS_TITLE;
                    nameInfo.name = "已加入班级";
                    nameInfo.pName = "已加入班级";
                    // The title is inserted at index 0 after the loop, and only when the array had
                    // elements. For example, two joined classes give [title id 1, class, class],
                    // while an empty array gives an empty list.
                    if (myclaArr.length() > 0) {
                        myclaList.add(0, nameInfo);
                    }
                }
            }

            if(retMap.has("othercla")){
                JSONArray otherclaArr = retMap.optJSONArray("othercla");
                if(otherclaArr != null){
                    mycallLa = new ArrayList<>();
                    for (int i = 0; i < otherclaArr.length(); i++) {
                        info = (ClassInfo) info.clone();
                        info = info.setJsonTovo(((JSONObject)otherclaArr.get(i)).optJSONObject("class"));
                        // Other classes: type 2, itemType TYPE_CLASS_CAN_ADD. The first one may
                        // start from a clone of the last joined class.
                        info.type = 2;
                        info.itemType = ClassInfo.TYPE_CLASS_CAN_ADD;
                        info.pName = "可加入班级";
                        mycallLa.add(info);
                    }
                    //增加二级标题
                    ClassInfo nameInfo = new ClassInfo();
                    nameInfo.id = 2L;
                    nameInfo.itemType = ClassInfo.TYPE_CLASS_TITLE;
                    nameInfo.name = "可加入班级";
                    nameInfo.pName = "可加入班级";
                    if (otherclaArr.length() > 0) {
                        mycallLa.add(0, nameInfo);
                    }
                }
            }

            if(retMap.has("myGroups")){
                JSONArray myGropsArr = retMap.optJSONArray("myGroups");
                if(myGropsArr != null){
                    // Groups restart from a fresh ClassInfo, so the first group does not inherit a
                    // class item. Each element is read whole by setJsonTovoGroup, not from a
                    // nested "class" object.
                    info = new ClassInfo();
                    for (int i = 0; i < myGropsArr.length(); i++) {
                        info = (ClassInfo) info.clone();
                        info = info.setJsonTovoGroup(((JSONObject)myGropsArr.get(i)));
                        // Groups: type 3, itemType TYPE_GROUP_ADDED.
                        info.type = 3;
                        info.itemType = ClassInfo.TYPE_GROUP_ADDED;
                        info.pName = "已加入小组";
                        myGrpList.add(info);
                    }
                    ClassInfo nameInfo = new ClassInfo();
                    // Title ids 1, 2 and 3 tell the three section headers apart, since all of them
                    // share TYPE_CLASS_TITLE.
                    nameInfo.id = 3L;
                    nameInfo.itemType = ClassInfo.TYPE_CLASS_TITLE;
                    nameInfo.name = "已加入小组";
                    nameInfo.pName = "已加入小组";
                    if (myGropsArr.length() > 0) {
                        myGrpList.add(0, nameInfo);
                    }
                }
            }
            // The bean takes the lists in this order: joined classes, classes that can be joined,
            // groups.
            ClassListBean bean = new ClassListBean(myclaList,mycallLa,myGrpList);
            if(callback != null){
                callback.onSuccess(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
            // A failure partway, such as an element that is not a JSON object, discards all three
            // lists and reports -1 with the exception message.
            if(callback != null){
                callback.onFailed(-1, e.getMessage());
            }
        }
    }
}
