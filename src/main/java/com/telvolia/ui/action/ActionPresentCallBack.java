/*
 * Callback contract through which a host screen carries out actions requested elsewhere. These
 * include closing notices, updating the application, finishing the activity, starting and stopping
 * recording, and showing options. They also cover payment and purchase screens, redirects, hiding
 * the close button, reporting an event by ID and label, and refreshing the preview.
 */
package com.telvolia.ui.action;

import java.util.Map;

public interface ActionPresentCallBack {

    /**
     * 关闭公告。
     */
    void closeNotice();

    /**
     * 更新应用。
     */
    void updateApplication();

    /**
     * 关闭activity。
     */
    void activityFinish();

    /**
     * 控制录音。
     */
    void recorder(String dic, String filename);

    /**
     * 停止MP3录音。
     */
    void stopRecordingMp3();

    /**
     * 显示操作。
     */
    void showOptions(Map<String, String> params);

    /**
     * 购买支付页面
     */
    void payDetail(Map<String, String> params);

    /**
     * 购买界面
     */
    void launchPurchase(String goodsId, String goodsName, String cycles, String price, boolean isAutoRenew);

    /**
     * send重新定向页面。
     */
    void sendRedirect(String dialogId, String bookId, int redirectDialogId);

    void hideCloseBtn();

    void baiduMtjHtmlEvent(String eventId, String eventLabel);

    void refreshPreView();
}
