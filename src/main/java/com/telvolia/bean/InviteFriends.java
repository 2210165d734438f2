/*
 * Holds the data for an invite screen: the user's invite code, tip texts, share fields, the code
 * the user entered, and a list of invited friends as FriendMsg entries. All fields are public and
 * set once through the single constructor. The class has no behaviour beyond toString.
 */
package com.telvolia.bean;

import java.util.List;

public class InviteFriends {
    public List<FriendMsg> inviteList;
    public String inviteCode;//我的邀请码
    public String inviteTip;//文案提示
    public String vipInfo;//vip提示文案
    public String shareUrl;//分享url
    public String shareIcon;//分享icon
    public String shareTitle;//分享标题
    public String shareIntroduction;//分享简介内容
    public String usedInviteCode;//使用的邀请码
    /**
     * The list comes last among the parameters, although it is the first field. Eight String
     * parameters in a row mean a swapped pair still compiles.
     */
    public InviteFriends(String inviteCode, String inviteTip, String vipInfo, String shareUrl, String shareIcon,String shareTitle,String shareIntroduction, String usedInviteCode, List<FriendMsg> inviteList) {
        this.inviteCode = inviteCode;
        this.inviteTip = inviteTip;
        this.vipInfo = vipInfo;
        this.shareUrl = shareUrl;
        this.shareIcon = shareIcon;
        this.shareTitle=shareTitle;
        this.shareIntroduction=shareIntroduction;
        this.usedInviteCode = usedInviteCode;
        this.inviteList = inviteList;
    }



    /**
     * Prints the friend list through each FriendMsg's toString.
     */
    @Override
    public String toString() {
        return "InviteFriends{" +
                "inviteCode='" + inviteCode + '\'' +
                ", inviteTip='" + inviteTip + '\'' +
                ", vipInfo='" + vipInfo + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareIntroduction='" + shareIntroduction + '\'' +
                ", usedInviteCode='" + usedInviteCode + '\'' +
                ", inviteList=" + inviteList +
                '}';
    }

    /**
     * A non-static inner class, so each FriendMsg needs an enclosing InviteFriends instance and is
     * built as outer.new FriendMsg(...).
     */
    public class FriendMsg {
        public String nickname;
        /**
         * A primitive int, so it cannot be null; zero is a valid value here.
         */
        public int vipdays;
        public long uid;

        public FriendMsg(String nickname, int vipdays, long uid) {
            this.nickname = nickname;
            this.vipdays = vipdays;
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "FriendMsg{" +
                    "nickname='" + nickname + '\'' +
                    ", vipdays=" + vipdays +
                    ", uid=" + uid +
                    '}';
        }
    }
}
