package com.fennolor.accountsdk.countrySort;

/**
 * 国家选择监听
 *
 */
public interface OnPick {

    /**
     * 国旗名 ｜ 电话区号 ｜ 国旗图片资源Id
     */
    public void onPick(String flagName,
                       String countryNumber, int flag);
}
