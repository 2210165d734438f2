/*
 * Holds one row of a class or group list, filled from JSON by setJsonTovo for class fields and by
 * setJsonTovoGroup for group fields. Both return this, so calls can be chained after construction.
 * Instances are Serializable and can be shallow-copied with clone.
 */
package com.fennolor.accountsdk.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ClassInfo implements Cloneable, Serializable {
    public final static int TYPE_CLASS_TITLE = 0;//列表标签
    public final static int TYPE_CLASS_ADDED = 1;//已加入的绑定班级
    public final static int TYPE_GROUP_ADDED = 2;//已加入的圈子
    public final static int TYPE_CLASS_CAN_ADD = 3;//可以添加的班级

    public long id;
    public int classId;
    public String cname;
    public String ename;
    public long gradeId;
    public long schoolId;
    public int numS = 0;
    public String schoolName;
    public String name;
    public String qrcode;
    public boolean qrcodeState;
    public String groupNo;
    public String area;
    public int sort;

    public int remain;
    public String pName;
    public Integer groupUserCount;
    public int type;
    public int state;
    public long headerTId;

    public int itemType;
    public int flag;

    /**
     * Null input leaves the object unchanged. Missing numeric keys become 0, missing optString
     * keys become empty strings and a missing qrcodeState becomes false, while cname, ename and
     * name keep their old values unless their key is present.
     */
    public ClassInfo setJsonTovo(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Both id and classId come from the "id" key. The concatenate-and-parse step leaves
            // the number unchanged: 42 becomes "42" and then 42 again.
            id = Long.parseLong(jsonObject.optLong("id") + "");
            classId = Integer.parseInt(jsonObject.optInt("id") + "");
            if (jsonObject.has("cname")) {
                cname = jsonObject.optString("cname");
            }
            if (jsonObject.has("ename")) {
                ename = jsonObject.optString("ename");
            }
            if (jsonObject.has("name")) {
                name = jsonObject.optString("name");
            }
            gradeId = Long.parseLong(jsonObject.optLong("gradeId") + "");//年级Id
            schoolId = Long.parseLong(jsonObject.optLong("schoolId") + "");//所在学校id
            numS = Integer.parseInt(jsonObject.optInt("numS") + "");//班级人数
            schoolName = jsonObject.optString("schoolName");//班级所在学校名字
            qrcode = jsonObject.optString("qrcode");//班级分享二维码
            qrcodeState = jsonObject.optBoolean("qrcodeState");//班级二维码是否有效
            area = jsonObject.optString("area");//班级所在地区
            remain = Integer.parseInt(jsonObject.optInt("remain") + "");//班级人数[目前还可以班级使用数量]
            headerTId = Long.parseLong(jsonObject.optLong("headerTId") + "");//班级创建者id？
            sort = Integer.parseInt(jsonObject.optInt("sort") + "");//班级类型
            state = Integer.parseInt(jsonObject.optInt("state") + "");//班级状态
        }
        return this;
    }

    /**
     * Unlike setJsonTovo, a null argument throws NullPointerException. Each field changes only
     * when its key is present, and "groupName" is stored into name, the same field setJsonTovo
     * fills from "name".
     */
    public ClassInfo setJsonTovoGroup(JSONObject jsonObject) {
        if (jsonObject.has("groupNo")) {
            groupNo = jsonObject.optString("groupNo");
        }
        if (jsonObject.has("groupName")) {
            name = jsonObject.optString("groupName");
        }
        if (jsonObject.has("groupUserCount")) {
            groupUserCount = jsonObject.optInt("groupUserCount");
        }
        return this;
    }

    // 重写clone避免深拷贝
    public Object clone() {
        // If super.clone fails, the stack trace is printed and null is returned; implementing
        // Cloneable keeps that branch from being reached. The copy shares its String and Integer
        // references with the original.
        ClassInfo o = null;
        try {
            o = (ClassInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Prints only five fields, leaving out the ids, school data and state.
     */
    @Override
    public String toString() {
        return "ClassInfo{" +
                "itemType=" + itemType +
                ", cname='" + cname + '\'' +
                ", name='" + name + '\'' +
                ", groupNo='" + groupNo + '\'' +
                ", groupUserCount=" + groupUserCount +
                '}';
    }
}
