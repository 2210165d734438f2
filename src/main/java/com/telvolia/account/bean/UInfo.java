/*
 * Bean for a user's profile: identity, display names, region codes with their names, contact data,
 * login names, role, account type, links to a parent and a class, and the login token. Every field
 * is a plain get/set pair except the login name, which is spread over two fields and has an
 * overload that picks between them by account type. The class extends SuperBean, and toString
 * lists all 23 fields.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * @describe: 用户资料
 */
public class UInfo extends SuperBean {
    /**
     * uid is an int while parentId and classId are Strings, so matching a user's uid against
     * another user's parentId needs a conversion.
     */
    private int uid;//用户ID
    private String nickname;//昵称
    private String realname;//真实姓名
    private String avatar;//头像
    private int gender;//性别
    private String birthday;//生日
    private String area;//地区代码
    private String areaZh;//地区中文名
    private String areaEn;//地区英文名
    private String province;//省份代码
    private String provinceName;//省份名
    private String city;//城市代码
    private String cityName;//城市名
    private String mobile;//手机号
    private String telCode;//电话区号
    private String loginname;//登录名
    private String loginame;//登录名（旧字段）
    private int role;//用户角色
    /**
     * ust is kept as a String, but getLoginName(int) takes an int, so callers must convert it
     * before choosing the login name.
     */
    private String ust;//账号类型标志位
    private String qrcode;//用户编号
    private String parentId;//绑定的家长ID
    private String classId;//班级ID
    private String token;//登录TOKEN

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaZh() {
        return areaZh;
    }

    public void setAreaZh(String areaZh) {
        this.areaZh = areaZh;
    }

    public String getAreaEn() {
        return areaEn;
    }

    public void setAreaEn(String areaEn) {
        this.areaEn = areaEn;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    /**
     * This getter and setLoginName both work on loginname; loginame is reached only through
     * getLoginame, setLoginame and the overload below.
     */
    public String getLoginName() {
        return loginname;
    }

    public void setLoginName(String loginname) {
        this.loginname = loginname;
    }

    /**
     * 按账号类型取登录名：普通账号用 loginname，旧数据只有 loginame 时用它
     *
     * @param ust 账号类型，见 UserManager.baseCheckOnUst
     */
    public String getLoginName(int ust) {
        // The fallback happens only when ust is 1 and loginname is null or empty; any other case
        // returns loginname as it is, even when empty. Example: ust 1 with loginname "" and
        // loginame "abc" gives "abc", ust 2 with the same fields gives "", and ust 1 with
        // loginname "kid" gives "kid".
        if (ust == 1 && (loginname == null || loginname.length() == 0)) {
            return loginame;
        }
        return loginname;
    }

    public String getLoginame() {
        return loginame;
    }

    public void setLoginame(String loginame) {
        this.loginame = loginame;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUst() {
        return ust;
    }

    public void setUst(String ust) {
        this.ust = ust;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Every field goes into the text, token and mobile included, with String fields quoted and
        // null printed as 'null'.
        return "UInfo{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", realname='" + realname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", area='" + area + '\'' +
                ", areaZh='" + areaZh + '\'' +
                ", areaEn='" + areaEn + '\'' +
                ", province='" + province + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", telCode='" + telCode + '\'' +
                ", loginname='" + loginname + '\'' +
                ", loginame='" + loginame + '\'' +
                ", role=" + role +
                ", ust='" + ust + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", parentId='" + parentId + '\'' +
                ", classId='" + classId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
