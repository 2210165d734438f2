/*
 * Holds the widgets' defaults and each user's button choices: six placeholder books, a shared
 * static list of shortcut channels, the saved shortcut id and label for each of the medium
 * widget's two buttons, and the mapping from a shortcut id to a label or a launch Intent. Name and
 * Intent lookups both check widgetChannels first, so a registered channel with a title or channel
 * code overrides the built-in label or destination for that id. clearWidgetChannels saves the two
 * default buttons, empties the list and broadcasts a medium-widget refresh.
 */
package com.telvolia.appwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.appwidget.bean.WidgetBooks;
import com.telvolia.appwidget.channel.WidgetChannel;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.parentteacher.ui.ParentMainActivity;
import com.telvolia.parentteacher.ui.TeacherMainActivity;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.userinfor.ScanCodeActivity;
import com.telvolia.util.UIHelper;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultDates {

    /**
     * Key prefixes only: the stored key appends the current user id, and the label key also
     * appends "name". For user id "42", button 1 uses "medium_142" and "medium_142name".
     */
    public static final String KEY_MEDIUM_BTN_1 = "medium_1";
    public static final String KEY_MEDIUM_BTN_2 = "medium_2";

    //1001任务中心
    public static final int SHORTCUT_TASK = 1001;
    //1002最近阅读
    public static final int SHORTCUT_RECENTLY_READ = 1002;
    //1003我的
    public static final int SHORTCUT_MINE = 1003;
    //1004扫一扫
    public static final int SHORTCUT_SCAN_CODE = 1004;
    //1005搜索
    public static final int SHORTCUT_SEARCH = 1005;
    //1006AR读书
    public static final int SHORTCUT_AR = 1006;
    //老师推送
    public static final int SHORTCUT_TEACHER_PUSH = 1007;
    //家长推送
    public static final int SHORTCUT_PARENT_PUSH = 1008;
    //教师中心
    public static final int SHORTCUT_TEACHER_CENTER = 1009;
    //家长中心
    public static final int SHORTCUT_PARENT_CENTER = 1010;

    /**
     * Lives for the whole process and is not persisted. It is empty until getShortcuts or
     * addWidgetChannel fills it, and clearWidgetChannels empties it.
     */
    private static List<WidgetChannel> widgetChannels = new ArrayList<>();

    /**
     * Builds a new WidgetBooks on each call with six books (original ids 81450 to 81455). Only the
     * thumb and original id are set on each book.
     */
    public static WidgetBooks getDefaultWidgetBooks() {
        WidgetBooks widgetBooks = new WidgetBooks();
        ArrayList<Book> books = new ArrayList<>();

        Book widget1 = new Book();
        widget1.setThumb("http://bookpics.example/tushu/thumb/81450.jpg");
        widget1.setOriginalId(81450L);
        books.add(widget1);

        Book widget2 = new Book();
        widget2.setThumb("http://bookpics.example/tushu/thumb/81451.jpg");
        widget2.setOriginalId(81451L);
        books.add(widget2);

        Book widget3 = new Book();
        widget3.setThumb("http://bookpics.example/tushu/thumb/81452.jpg");
        widget3.setOriginalId(81452L);
        books.add(widget3);

        Book widget4 = new Book();
        widget4.setThumb("http://bookpics.example/tushu/thumb/81453.jpg");
        widget4.setOriginalId(81453L);
        books.add(widget4);

        Book widget5 = new Book();
        widget5.setThumb("http://bookpics.example/tushu/thumb/81454.jpg");
        widget5.setOriginalId(81454L);
        books.add(widget5);

        Book widget6 = new Book();
        widget6.setThumb("http://bookpics.example/tushu/thumb/81455.jpg");
        widget6.setOriginalId(81455L);
        books.add(widget6);

        widgetBooks.setBooks(books);

        return widgetBooks;
    }

    /**
     * Registers channels for ids 1001 through 1005: i = 0 gives 1001 (task) and i = 4 gives 1005
     * (search). Ids 1006 and above are not added here. Each label comes from covertShortcutToName,
     * which checks this list first. The live shared list is returned, not a copy, so changes a
     * caller makes to it also change later lookups.
     */
    public static List<WidgetChannel> getShortcuts() {
        for (int i = 0; i < 5; i++) {
            int shortcut = i + 1001;
            addWidgetChannel(new WidgetChannel(covertShortcutToName(shortcut), shortcut));
        }
        return widgetChannels;
    }

    /**
     * contains() uses WidgetChannel.equals, so whether a channel counts as a duplicate depends on
     * how that class defines equality.
     */
    public static void addWidgetChannel(WidgetChannel widgetChannel) {
        if (!widgetChannels.contains(widgetChannel))
            widgetChannels.add(widgetChannel);
    }

    /**
     * The defaults are saved before the list is cleared. covertShortcutToName therefore still sees
     * registered channels, and the stored labels can be channel titles rather than the built-in
     * names. The broadcast then uses the application context.
     */
    public static void clearWidgetChannels() {
        DebugLog.d("WidgetMediumBroadcastReceiver");
        saveMediumBtn1Shortcut(SHORTCUT_TASK, covertShortcutToName(SHORTCUT_TASK));
        saveMediumBtn2Shortcut(SHORTCUT_RECENTLY_READ, covertShortcutToName(SHORTCUT_RECENTLY_READ));
        widgetChannels.clear();
        notifyRefreshMediumWidget(SuperApplication.newInstance().getApplicationContext());
    }

    /**
     * Sent only to this app's package. JRWidgetBroadcastReceiver.onReceive handles this action by
     * stopping and then restarting the widget service.
     */
    public static void refreshData(Context context) {
        DebugLog.d("refresh");
        Intent refreshIntent = new Intent();
        refreshIntent.setAction(JRWidgetBroadcastReceiver.ACTION_REFRESH_DATA);
        refreshIntent.setPackage(context.getPackageName());
        context.sendBroadcast(refreshIntent);
    }

    /**
     * setPackage limits delivery to this app's own receivers.
     */
    public static void notifyRefreshMediumWidget(Context context) {
        DebugLog.d("WidgetMedium");
        Intent refreshMediumIntent = new Intent();
        refreshMediumIntent.setAction("com.telvolia.medium.UPDATE_POETRY_UI");
        refreshMediumIntent.setPackage(context.getPackageName());
        context.sendBroadcast(refreshMediumIntent);
    }

    /**
     * Falls back to SHORTCUT_TASK when the current user has saved nothing. Because the key
     * includes the user id, a different user reads their own choice or the default.
     */
    public static int getMediumBtn1Shortcut() {
        return SPUtils.getInstance().getInt(KEY_MEDIUM_BTN_1 + UserManager.newInstance().getUserId(), SHORTCUT_TASK);
    }

    /**
     * The default label is computed at call time, so it can be a registered channel's title.
     */
    public static String getMediumBtn1Name() {
        return SPUtils.getInstance().getString(KEY_MEDIUM_BTN_1 + UserManager.newInstance().getUserId() + "name", covertShortcutToName(SHORTCUT_TASK));
    }

    /**
     * Resolves the saved shortcut to an Intent and hands it to UIHelper.checkLogin with the
     * caller's context.
     */
    public static void mediumBtn1Click(Context context) {
        UIHelper.checkLogin(context, covertShortcutToIntent(context, getMediumBtn1Shortcut()));
    }

    /**
     * The label is stored separately from the id, so a later read returns this name even if
     * covertShortcutToName would now give a different one.
     */
    public static void saveMediumBtn1Shortcut(int shortcut, String name) {
        SPUtils.getInstance().put(KEY_MEDIUM_BTN_1 + UserManager.newInstance().getUserId(), shortcut);
        SPUtils.getInstance().put(KEY_MEDIUM_BTN_1 + UserManager.newInstance().getUserId() + "name", name);
    }

    /**
     * Same scheme as button 1, but the default is SHORTCUT_RECENTLY_READ.
     */
    public static int getMediumBtn2Shortcut() {
        return SPUtils.getInstance().getInt(KEY_MEDIUM_BTN_2 + UserManager.newInstance().getUserId(), SHORTCUT_RECENTLY_READ);
    }

    public static String getMediumBtn2Name() {
        return SPUtils.getInstance().getString(KEY_MEDIUM_BTN_2 + UserManager.newInstance().getUserId() + "name", covertShortcutToName(SHORTCUT_RECENTLY_READ));
    }

    public static void mediumBtn2Click(Context context) {
        UIHelper.checkLogin(context, covertShortcutToIntent(context, getMediumBtn2Shortcut()));
    }

    /**
     * Mirrors saveMediumBtn1Shortcut under the button-2 key prefix.
     */
    public static void saveMediumBtn2Shortcut(int shortcut, String name) {
        SPUtils.getInstance().put(KEY_MEDIUM_BTN_2 + UserManager.newInstance().getUserId(), shortcut);
        SPUtils.getInstance().put(KEY_MEDIUM_BTN_2 + UserManager.newInstance().getUserId() + "name", name);
    }

    /**
     * The first channel with a matching shortcut id and a non-empty channel code wins and opens
     * MainActivity with that code. Otherwise the switch decides. For example, a channel (1003,
     * code "x") overrides the Mine page. An unknown id yields an Intent with no target. The user
     * id is read up front but only the recently-read case uses it.
     */
    public static Intent covertShortcutToIntent(Context context, int shortcut) {
        DebugLog.d("WidgetMedium type:" + shortcut);
        String userId = UserManager.newInstance().getUserId();
        Intent intent;
        for (WidgetChannel widgetChannel : widgetChannels) {
            if (widgetChannel.getShortcut() == shortcut) {
                if (!TextUtils.isEmpty(widgetChannel.getChannelCode())) {
                    return getMainChannelIntent(context, widgetChannel.getChannelCode());
                }
            }
        }

        switch (shortcut) {
            case SHORTCUT_TASK:
                // Returns directly, so this case does not fall through to the shared return.
                return JrWeexUtils.getTaskCenterIntent(context);
            case SHORTCUT_RECENTLY_READ:
                // Long.parseLong requires the current user id to be a decimal number. An empty id
                // (account and reader ids differ) yields an empty Intent; a non-numeric id throws here.
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent();
                    break;
                }
                intent = UIHelper.getBookshelfMoreIntent(context, 1,
                        Long.parseLong(userId), "最近在读", false);
                break;
            case SHORTCUT_MINE:
                intent = getMineIntent(context);
                break;
            case SHORTCUT_SCAN_CODE:
                intent = getScanIntent(context, false);
                break;
            case SHORTCUT_SEARCH:
                intent = UIHelper.getSearchIntent(context);
                break;
            case SHORTCUT_AR:
                intent = getScanIntent(context, true);
                break;
            case SHORTCUT_TEACHER_PUSH:
                intent = UIHelper.getRecommendIntent(context, false);
                break;
            case SHORTCUT_PARENT_PUSH:
                intent = UIHelper.getRecommendIntent(context, true);
                break;
            case SHORTCUT_TEACHER_CENTER:
                intent = new Intent(context, TeacherMainActivity.class);
                break;
            case SHORTCUT_PARENT_CENTER:
                intent = new Intent(context, ParentMainActivity.class);
                break;
            default:
                intent = new Intent();
                break;
        }
        return intent;
    }

    /**
     * A non-Activity context, such as a widget receiver, needs FLAG_ACTIVITY_NEW_TASK, because
     * Android requires it to start an activity outside an existing task.
     */
    private static Intent getMainChannelIntent(Context context, String channelCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("chlCode", channelCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The toAr extra lets the same scan screen serve both the scan and AR-reading shortcuts.
     */
    private static Intent getScanIntent(Context context, boolean toAr) {
        Intent intent = new Intent(context, ScanCodeActivity.class);
        intent.putExtra("toAr", toAr);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens MainActivity with the toMine extra rather than a separate screen.
     */
    private static Intent getMineIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("toMine", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Uses the same lookup order as covertShortcutToIntent: the first matching channel with a
     * non-empty title, then a built-in label. An unrecognised id returns an empty string.
     */
    public static String covertShortcutToName(int shortcut) {
        for (WidgetChannel widgetChannel : widgetChannels) {
            if (widgetChannel.getShortcut() == shortcut) {
                String title = widgetChannel.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    return title;
                }
            }
        }
        switch (shortcut) {
            case SHORTCUT_TASK:
                return "任务中心";
            case SHORTCUT_RECENTLY_READ:
                return "最近阅读";
            case SHORTCUT_MINE:
                return "我的";
            case SHORTCUT_SCAN_CODE:
                return "扫一扫";
            case SHORTCUT_SEARCH:
                return "搜索";
            case SHORTCUT_AR:
                return "AR读书";
            case SHORTCUT_TEACHER_PUSH:
                return "老师推送";
            case SHORTCUT_PARENT_PUSH:
                return "爸妈推送";
            case SHORTCUT_TEACHER_CENTER:
                return "教师中心";
            case SHORTCUT_PARENT_CENTER:
                return "家长中心";
            default:
                return "";
        }
    }

    /**
     * showHeadImg uses this when the user's avatar URL is empty or loading it throws.
     */
    public static String DEFAULT_HEADER = "https://assets.example/src/0public/img/avatarDefault.jpg";
}
