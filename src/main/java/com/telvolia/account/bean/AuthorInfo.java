/*
 * Holds a user's permission data: a skin begin/end time pair, bought-book id strings, a pay link,
 * three raw JSON VIP objects (self, family, school), a JSON show object and title-bar menus. The
 * typed maps are derived from the JSON on demand. Each VIP list getter rebuilds its map from the
 * matching JSON object on every call, turning each key's nested object into a UserVip.
 * getUnVipShowList builds UnVipShow entries from the "unvipShow" member of show. The JSON fields
 * must be set before these getters are used, and the getters hand back the stored map itself
 * rather than a copy.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * @describe: 权限管理
 */
public class AuthorInfo extends SuperBean {
    private long skinEndTime;
    private long skinBeginTime;
    private int sFlag;
    private String userId;
    private String boughtPepBookIds;

    private String boughtBookIds; // 已购绘本书

    private String pepPayLink; // 试读收费跳转链接

    private  JSONObject fVip;    // VIP用户的家庭VIP数据
    private  JSONObject sVip;    // VIP用户的自身VIP数据
    private  JSONObject schVip;  //VIP用户的校园VIP数据

    /**
     * Derived from sVip on each getSelfVipList call. Any value set here directly is overwritten by
     * the next call.
     */
    private  LinkedHashMap<String, UserVip> selfVipList;//自定义的可用VIP频道
    private  LinkedHashMap<String, UserVip> familyVipList;//自定义的可用VIP频道
    private  LinkedHashMap<String, UserVip> schoolVipList;//自定义的可用VIP频道

    private JSONObject show;//对象类型，其中的key是频道识别码，value是显示频道的对象
    /**
     * Unlike the three VIP maps, this map is created once and then only added to.
     */
    private LinkedHashMap<String, UnVipShow> unVipShowList;

    private  List<TitleBar> titleBar;
    private  TotalSub totalSub;
    public AuthorInfo() {
    }

    /**
     * Prints the JSON VIP fields but none of the derived maps.
     */
    @Override
    public String toString() {
        return "AuthorInfo{" +
                "skinEndTime=" + skinEndTime +
                ", skinBeginTime=" + skinBeginTime +
                ", sFlag=" + sFlag +
                ", boughtBookIds='" + boughtBookIds + '\'' +
                ", pepPayLink='" + pepPayLink + '\'' +
                ", userId='" + userId + '\'' +
                ", titleBar=" + titleBar +
                ", familyVip='" + fVip + '\'' +
                ", selfVip='" + sVip + '\'' +
                ", schoolVip='" + schVip + '\'' +
                ", boughtPepBookIds='"+boughtPepBookIds + '\'' +
                ", show=" + show +
                ", totalSub=" + totalSub +
                '}';
    }


    public long getSkinEndTime() {
        return skinEndTime;
    }

    public void setSkinEndTime(long skinEndTime) {
        this.skinEndTime = skinEndTime;
    }

    public long getSkinBeginTime() {
        return skinBeginTime;
    }

    public void setSkinBeginTime(long skinBeginTime) {
        this.skinBeginTime = skinBeginTime;
    }

    public int getsFlag() {
        return sFlag;
    }

    public void setsFlag(int sFlag) {
        this.sFlag = sFlag;
    }

    public String getBoughtBookIds() {
        return boughtBookIds;
    }

    public void setBoughtBookIds(String boughtBookIds) {
        this.boughtBookIds = boughtBookIds;
    }

    public String getPepPayLink() {
        return pepPayLink;
    }

    public void setPepPayLink(String pepPayLink) {
        this.pepPayLink = pepPayLink;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<TitleBar> getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(List<TitleBar> titleBar) {
        this.titleBar = titleBar;
    }

    public JSONObject getFamilyVip() {
        return fVip;
    }

    public void setFamilyVip(JSONObject familyVip) {
        this.fVip = familyVip;
    }

    public JSONObject getSelfVip() {
        return sVip;
    }

    public void setSelfVip(JSONObject selfVip) {
        this.sVip = selfVip;
    }

    public JSONObject getSchoolVip() {
        return schVip;
    }

    public void setSchoolVip(JSONObject schoolVip) {
        this.schVip = schoolVip;
    }

    public String getBoughtPepBookIds() {
        return boughtPepBookIds;
    }

    public void setBoughtPepBookIds(String boughtPepBookIds) {
        this.boughtPepBookIds = boughtPepBookIds;
    }

    public JSONObject getShow() {
        return show;
    }

    public void setShow(JSONObject show) {
        this.show = show;
    }

    public TotalSub getTotalSub() {
        return totalSub;
    }

    public void setTotalSub(TotalSub totalSub) {
        this.totalSub = totalSub;
    }

    public LinkedHashMap<String, UserVip> getSelfVipList() {
        // Rebuilds the map from sVip before returning it, so changes made to sVip through
        // setSelfVip show up here. Entries a caller put into an earlier returned map are dropped.
        setSelfVipList(sVip);
        return selfVipList;
    }

    public LinkedHashMap<String, UserVip> getSchoolVipList() {
        setSchoolVipList(schVip);
        return schoolVipList;
    }

    public LinkedHashMap<String, UserVip> getFamilyVipList() {
        setFamilyVipList(fVip);
        return familyVipList;
    }

    public LinkedHashMap<String, UnVipShow> getUnVipShowList() {
        // Created lazily so the method never returns null.
        if (unVipShowList == null) {
            unVipShowList = new LinkedHashMap<>();
        }
        // show must be non-null here, or has() throws NullPointerException. When show has no
        // "unvipShow" key, the existing map is returned unchanged.
        if(show.has("unvipShow")){
            setUnVipShowList(show.optJSONObject("unvipShow")
            );
        }
        return unVipShowList;
    }

    private void setSelfVipList(JSONObject title){
        try{
            // A fresh map is assigned on every call. Earlier results are discarded, and a null
            // source yields an empty map rather than null.
            selfVipList = new LinkedHashMap<>();
            if(title== null){
                return;
            }
            Iterator<String> iters = title.keys();
            if(iters.hasNext()) {
                UserVip menu = new UserVip();
                while (iters.hasNext()){
                    String type = iters.next().toString();
                    // menu starts as an empty UserVip. Each key clones the previous result and
                    // passes that key's nested JSON object to jsonToVO, storing what it returns
                    // under the key. If a key's value is not a JSON object, optJSONObject gives
                    // null and requireNonNull throws. The catch then stops the loop and keeps only
                    // the entries already added. Example: keys a, b (a string), c leave a map
                    // holding a only.
                    menu = ((UserVip) menu.clone()).jsonToVO(Objects.requireNonNull(title.optJSONObject(type)));
                    selfVipList.put(type,menu);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same steps as setSelfVipList, filling familyVipList from fVip.
     */
    private void setFamilyVipList(JSONObject title){
        try{
            familyVipList = new LinkedHashMap<>();
            if(title== null){
                return;
            }
            Iterator<String> iters = title.keys();
            if(iters.hasNext()) {
                UserVip menu = new UserVip();
                while (iters.hasNext()){
                    String type = iters.next().toString();
                    menu = ((UserVip) menu.clone()).jsonToVO(Objects.requireNonNull(title.optJSONObject(type)));

                    familyVipList.put(type,menu);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same steps as setSelfVipList, filling schoolVipList from schVip.
     */
    private void setSchoolVipList(JSONObject title){
        try{
            schoolVipList = new LinkedHashMap<>();
            if(title== null){
                return;
            }
            Iterator<String> iters = title.keys();
            if(iters.hasNext()) {
                UserVip menu = new UserVip();
                while (iters.hasNext()){
                    String type = iters.next().toString();
                    menu = ((UserVip) menu.clone()).jsonToVO(Objects.requireNonNull(title.optJSONObject(type)));
                    schoolVipList.put(type,menu);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Because the existing map is kept, entries from earlier calls stay, and only keys that appear
     * again are replaced. A non-object value stops the loop the same way as in the VIP builders.
     */
    private void setUnVipShowList(JSONObject title){
        try{
            if(unVipShowList == null)
                unVipShowList = new LinkedHashMap<>();
            if(title== null){
                return;
            }
            Iterator<String> iters = title.keys();
            if(iters.hasNext()) {
                UnVipShow vipShow = new UnVipShow();
                while (iters.hasNext()){
                    String type = iters.next().toString();
                    // Each value starts as a clone of the previous entry, then is filled from that
                    // key's JSON object.
                    vipShow = ((UnVipShow) vipShow.clone()).jsonToVO(Objects.requireNonNull(title.optJSONObject(type)));
                    unVipShowList.put(type,vipShow);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
