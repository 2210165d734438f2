/*
 * Builds explicit Intents for the app's screens and starts them, so callers pass only a context
 * and the values each target screen reads as extras. Many launchers add FLAG_ACTIVITY_NEW_TASK
 * only when the context is not an Activity, while those that start for a result cast the context
 * to Activity and so need one. checkLogin is the one method that checks login state first, handing
 * the pending intent to the login screen when nobody is logged in. Every launcher that opens the
 * imported AccountActivity pauses audio playback right after starting it. getSearchIntent,
 * getRecommendIntent and getBookshelfMoreIntent return their intent, and matching show or open
 * methods start it.
 */
package com.telvolia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.pinner.ClassListPinnerActivity;
import com.fennolor.accountsdk.teacher.ClassDetailsActivity;
import com.fennolor.accountsdk.teacher.JoinGroupActivity;
import com.fennolor.accountsdk.teacher.UserGroupActivity;
import com.telvolia.account.manager.UserManager;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.category.ui.AlbumActivity;
import com.telvolia.category.ui.AudioPlayActivity;
import com.telvolia.category.ui.BookMoreActivity;
import com.telvolia.category.ui.BookshelfActivity;
import com.telvolia.category.ui.CardActivity;
import com.telvolia.category.ui.RecommendActivity;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.parentteacher.ui.BasketActivity;
import com.telvolia.parentteacher.ui.BigImageActivity;
import com.telvolia.parentteacher.ui.BookDetailActivity;
import com.telvolia.parentteacher.ui.CommentActivity;
import com.telvolia.parentteacher.ui.ParentMainActivity;
import com.telvolia.parentteacher.ui.ParentSelectActivity01;
import com.telvolia.parentteacher.ui.SelectBookActivity;
import com.telvolia.parentteacher.ui.TeacherMainActivity;
import com.telvolia.parentteacher.ui.TeacherRecActivity;
import com.telvolia.parentteacher.ui.TpSearchActivity;
import com.telvolia.parentteacher.ui.TpSearchResultActivity;
import com.telvolia.primary.audio.PrimaryAudioPlayActivity;
import com.telvolia.readstatisticscentre.BookReadUnCompleteActivity;
import com.telvolia.readstatisticscentre.ChildListActivity;
import com.telvolia.readstatisticscentre.ClassesListActivity;
import com.telvolia.readstatisticscentre.ReadListActivity;
import com.telvolia.readstatisticscentre.ReadReportHistoryActivity;
import com.telvolia.readstatisticscentre.ReadStatisicsActivity;
import com.telvolia.readstatisticscentre.ReadingDetialActivity;
import com.telvolia.storycard.view.activity.MyStoryCardDetialActivity;
import com.telvolia.storycard.view.activity.MyStoryCardListActivity;
import com.telvolia.ui.MyReadingTreeActivity;
import com.telvolia.ui.NoticeLinkActivity;
import com.telvolia.ui.bookDetails.PrimaryBookDetailsActivity;
import com.telvolia.ui.search.SearchActivity;
import com.telvolia.ui.search.SearchResultActivity;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.ui.userinfor.ACommendActivity;
import com.telvolia.ui.userinfor.AboutActivity;
import com.telvolia.ui.userinfor.FeedbackActivity;
import com.telvolia.ui.userinfor.MyAttentionAndFansActivity;
import com.telvolia.ui.userinfor.SpaceFreeActivity;
import com.telvolia.ui.userinfor.SpaceFreeDetialActivity;
import com.telvolia.ui.userinfor.UserScanCodeBookActivity;
import com.telvolia.ui.userinfor.VipActivity;
import com.telvolia.web.base.JrActionActivity;
import com.telvolia.web.base.WebViewActivity;
import com.telvolia.weex.utils.JrWeexUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.PayActivity;

import telvolia.kids_iread.AudioResource;

/**
 * Has no fields and keeps no state between calls; every method is static and builds a fresh
 * Intent, except the showBookDetailsThird overload that takes an Intent, which retargets the
 * caller's own. Only the literal string keys written here tie each launcher to its screen, so a
 * renamed key must change on both sides.
 */
public class UIHelper {

    /**
     * Routes a pending navigation through the login gate. When UserManager reports a successful
     * login, the long extra bookOriginalId picks the path: missing or below 1 (getLongExtra falls
     * back to 0) starts the intent as given, while a value such as 42 skips the intent and calls
     * BusinessUtils.openBookByOriginalId with "42". When not logged in, the intent is not started
     * here but handed to LoginEntryActivity under the key intentTask.
     */
    public static void checkLogin(Context context, Intent intent) {
        if (UserManager.newInstance().isJrLoginSuccess()) {
            long bookOriginalId = intent.getLongExtra("bookOriginalId", 0);
            if (bookOriginalId < 1) {
                context.startActivity(intent);
            } else {
                BusinessUtils.openBookByOriginalId(context, String.valueOf(bookOriginalId));
            }
        } else {
            Intent loginIntent = new Intent(context, LoginEntryActivity.class);
            // The flag is added whatever the context type, so this branch also works from a
            // non-Activity context; Intent is Parcelable, which lets the pending intent travel as
            // an extra.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.putExtra("intentTask", intent);
            context.startActivity(loginIntent);
        }
    }

    /**
     * 搜索页面
     *
     * @param context
     */
    public static void showTpSearchActivity(Context context, int requestCode, boolean isParent) {
        // The context must really be an Activity: the cast below throws ClassCastException for any
        // other context, and only an Activity can receive the result under requestCode. isParent
        // is passed through unchanged under the key parent.
        Intent intent = new Intent(context, TpSearchActivity.class);
        intent.putExtra("parent", isParent);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 搜索页面
     *
     * @param context
     */
    public static void showSearchActivity(Context context) {
        // Delegates to getSearchIntent so this direct launch and any caller that takes the intent
        // itself get the same flags.
        context.startActivity(getSearchIntent(context));
    }

    public static Intent getSearchIntent(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        // On Android, starting an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK makes startActivity throw, so the flag is added only then; an
        // Activity context keeps the new screen in its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 搜索结果页面
     *
     * @param context
     */
    public static void showSearchResultActivity(Context context, String names, HashMap<String, Object> params) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // HashMap is Serializable, so params goes through the Serializable overload of putExtra;
        // every value in it must itself be serializable or writing the extras fails when the
        // intent is sent.
        intent.putExtra("names", names);
        intent.putExtra("params", params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 搜索结果页面
     *
     * @param context
     */
    public static void showTpSearchResultActivity(Context context, String names, HashMap<String, Object> params, boolean isParent) {
        // Same extras as showSearchResultActivity plus parent, but no FLAG_ACTIVITY_NEW_TASK is
        // added, so the caller needs an Activity context.
        Intent intent = new Intent(context, TpSearchResultActivity.class);
        intent.putExtra("names", names);
        intent.putExtra("params", params);
        intent.putExtra("parent", isParent);
        context.startActivity(intent);
    }

    /**
     * 用户中心-扫码图书详情
     *
     * @param context
     */
    public static void showScanCodeDetailActivity(Context context, Bundle bundle) {
        // The caller's bundle supplies every extra; this method adds none, so the keys
        // UserScanCodeBookActivity reads must already be in bundle.
        Intent intent = new Intent(context, UserScanCodeBookActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 输入邀请码或绑定宝宝
     *
     * @param context
     */
    public static void showAccountActivity(Context context, String flag, int requestCode) {
        // Starts AccountActivity for a result under requestCode, so context must be an Activity or
        // the cast below throws; flag is passed through unchecked.
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("flag", flag);
        ((Activity) context).startActivityForResult(intent, requestCode);
        // startActivity only posts the request, so this pause runs on the calling thread before
        // the account screen is on top.
        AudioPlayManager.getInstance().pause();
    }


    /**
     * 常规班班邀请
     */
    public static void showJoinClassPage(Context context, String flag, String classCode) {
        // Same AccountActivity target, started without a result, with the class code under the key
        // ClassCode (capital C); no FLAG_ACTIVITY_NEW_TASK is added, so context should be an
        // Activity.
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("ClassCode", classCode);
        context.startActivity(intent);
        AudioPlayManager.getInstance().pause();
    }

    /**
     * 输入邀请码或绑定宝宝
     *
     * @param context
     */
    public static void showAccountActivity(Context context, String flag, int requestCode, boolean isShowSkip) {
        // Adds isShowSkip; the Activity cast, the result under requestCode and the audio pause
        // after launching match the three-argument overload.
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("isShowSkip", isShowSkip);
        ((Activity) context).startActivityForResult(intent, requestCode);
        AudioPlayManager.getInstance().pause();
    }

    /**
     * 更改我的班群
     *
     * @param context
     */
    public static void showUserGroupActivity(Context context, int requestCode) {
        // Whatever the group screen sets as its result arrives in the calling Activity's
        // onActivityResult under requestCode, not through any return value here.
        Intent intent = new Intent(context, UserGroupActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 添加班群
     *
     * @param context
     * @param requestCode
     */

    public static void showAddGroupActivity(Context context, int requestCode) {
        // Opens JoinGroupActivity with no extras; its result reaches the calling Activity under
        // requestCode.
        Intent intent = new Intent(context, JoinGroupActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 输入邀请码或绑定宝宝
     *
     * @param context
     */
    public static void showAccountActivityWithUserInfo(Context context, String flag, int requestCode, Uinfo.Kids kids) {
        // kids must be non-null. Eight of its values are written one by one as separate extras, so
        // the account screen receives those values rather than the Kids object; the key loginName
        // is filled from getLoginame.
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("flag", flag);

        intent.putExtra("avatar", kids.getAvatar());
        intent.putExtra("birthday", kids.getBirthday());
        intent.putExtra("gender", kids.getGender());
        intent.putExtra("nickname", kids.getNickname());
        intent.putExtra("uid", kids.getUid());
        intent.putExtra("area", kids.getArea());
        intent.putExtra("token", kids.getToken());
        intent.putExtra("loginName", kids.getLoginame());
        ((Activity) context).startActivityForResult(intent, requestCode);
        AudioPlayManager.getInstance().pause();
    }

    /**
     * 老师班级管理界面
     *
     * @param context
     */
    public static void showTeacherClassActivity(Context context, int requestCode) {
        // The teacher class list screen is ClassListPinnerActivity, started for a result, so the
        // cast below needs an Activity context.
        Intent intent = new Intent(context, ClassListPinnerActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 绑定宝宝账号
     *
     * @param context
     */
    public static void showParentChildActivity(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        // Fixes the flag to bind_account instead of taking it from the caller and starts without a
        // result; audio is paused afterwards like the other AccountActivity launches.
        intent.putExtra("flag", "bind_account");
        context.startActivity(intent);
        AudioPlayManager.getInstance().pause();
    }


    /**
     * 查看班级详情
     *
     * @param context
     * @param classId
     */
    public static void showClassDetailActivity(Context context, long classId, int type) {
        // classId is a primitive long here, so it is written as a long extra under classid next to
        // the int type.
        Intent intent = new Intent(context, ClassDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("classid", classId);
        context.startActivity(intent);
    }


    /**
     * 显示家长版 Activity
     *
     * @param context
     */
    public static void showParentActivity(Context context) {
        Intent intent = new Intent(context, ParentMainActivity.class);
        context.startActivity(intent);
    }


    /**
     * 家长版 图书筛选
     *
     * @param context
     */
    public static void showTpSelectBookActivity(Context context, boolean isParent) {
        // Writes the same parent key as the search, search-result and basket launchers.
        Intent intent = new Intent(context, SelectBookActivity.class);
        intent.putExtra("parent", isParent);
        context.startActivity(intent);
    }

    /**
     * 家长版详情页 显示借阅车列表
     *
     * @param context
     */
    public static void showTpBasketActivity(Context context, int requestCode, boolean isParent) {
        // The two showTpBasketActivity overloads differ only in how they start: this one needs an
        // Activity and returns a result under requestCode, the next one starts plainly.
        Intent intent = new Intent(context, BasketActivity.class);
        intent.putExtra("parent", isParent);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /**
     * 家长版详情页 显示借阅车列表
     *
     * @param context
     */
    public static void showTpBasketActivity(Context context, boolean isParent) {
        Intent intent = new Intent(context, BasketActivity.class);
        intent.putExtra("parent", isParent);
        context.startActivity(intent);
    }

    /**
     * 显示老师版 Activity
     *
     * @param context
     */
    public static void showTeacherActivity(Context context) {
        Intent intent = new Intent(context, TeacherMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added unconditionally, not behind the instanceof check used
        // elsewhere, so this works from any context type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 显示家长版 selectActivity
     *
     * @param context
     */
    public static void showParentSelActivity(Context context, Uinfo.Kids kids) {
        // Writes uid, nickname, avatar and gender of kids under kid-prefixed keys;
        // showTeacherRecActivity writes the same four keys, so both screens read the child the
        // same way. kids must be non-null.
        Intent intent = new Intent(context, ParentSelectActivity01.class);
        intent.putExtra("kidId", kids.getUid());
        intent.putExtra("kidName", kids.getNickname());
        intent.putExtra("kidAvatar", kids.getAvatar());
        intent.putExtra("kidGender", kids.getGender());
        context.startActivity(intent);
    }

    /**
     * 显示老师版于儿童的 推荐页
     *
     * @param context
     */
    public static void showTeacherRecActivity(Context context, Uinfo.Kids kids) {
        Intent intent = new Intent(context, TeacherRecActivity.class);
        intent.putExtra("kidId", kids.getUid());
        intent.putExtra("kidName", kids.getNickname());
        intent.putExtra("kidAvatar", kids.getAvatar());
        intent.putExtra("kidGender", kids.getGender());
        context.startActivity(intent);
    }

    public static void showBookDetailActivity(Context context, String bookid, int requestCode) {
        // Starts BookDetailActivity for a result under requestCode; the cast below needs an
        // Activity context, and bookid is written as a String.
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookid", bookid);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void showCommentActivity(Context context, String bookId, String bookName, int requestCode) {
        // bookid and bookname are lowercase keys; the comment screen's result returns to the
        // calling Activity under requestCode.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookname", bookName);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void showReadStatisicsActivity(Context context, Long classId, String className, Integer classNumber, int type, boolean showBookList) {
        // classId and classNumber are boxed, so Java picks the Serializable overload of putExtra
        // for them; a null passes through as a null extra instead of failing on unboxing, and the
        // receiver finds a Long or Integer object under classid and classnumber.
        Intent intent = new Intent(context, ReadStatisicsActivity.class);
        intent.putExtra("classid", classId);
        intent.putExtra("classname", className);
        intent.putExtra("classnumber", classNumber);
        intent.putExtra("type", type);
        intent.putExtra("showbooklist", showBookList);
        context.startActivity(intent);
    }

    public static void showClassesListActivity(Context context, List<Uinfo.Classes> classList) {
        Intent intent = new Intent(context, ClassesListActivity.class);
        // The list travels inside a nested Bundle under mybundle, so the receiver must read that
        // bundle first and then classlist. The cast to Serializable succeeds for list types that
        // implement it, such as ArrayList; any other List implementation throws ClassCastException
        // here.
        Bundle bundle = new Bundle();
        bundle.putSerializable("classlist", (Serializable) classList);
        intent.putExtra("mybundle", bundle);
        context.startActivity(intent);
    }

    public static void showChildListActivity(Context context, List<Uinfo.Kids> kidList) {
        Intent intent = new Intent(context, ChildListActivity.class);
        // Same nested-bundle layout as showClassesListActivity, with the list under kidlist.
        Bundle bundle = new Bundle();
        bundle.putSerializable("kidlist", (Serializable) kidList);
        intent.putExtra("mybundle", bundle);
        context.startActivity(intent);
    }

    public static void showReradListActivity(Context context, Long classId, String titleName, int type) {
        // classId is boxed, as in showReadStatisicsActivity, so it takes the Serializable overload
        // and may be null.
        Intent intent = new Intent(context, ReadListActivity.class);
        intent.putExtra("classid", classId);
        intent.putExtra("titlename", titleName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void showReadReportHistory(Context context, Long classId, int type) {
        // Writes classid and type with the same keys and types as showReradListActivity.
        Intent intent = new Intent(context, ReadReportHistoryActivity.class);
        intent.putExtra("classid", classId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void showBigImageActivity(Context context, ArrayList<String> urlList, Integer currentItem) {
        // urlList is stored as a string list; currentItem is a boxed Integer and goes through the
        // Serializable overload, so a null is written as is.
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putStringArrayListExtra("urlList", urlList);
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
    }

    public static void showReadingDetialActivity(Context context, long uid, String avatar, String nickname, int gender, boolean isParent) {
        // All five values are primitives or strings; the key isparent is lowercase here, unlike
        // the parent key used by the Tp launchers.
        Intent intent = new Intent(context, ReadingDetialActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("uid", uid);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        intent.putExtra("isparent", isParent);
        context.startActivity(intent);

    }

    public static void showBookReadCompleteActivity(Context context, Long classId, String bltime, int[] uids, boolean isBooklist, int type) {
        // Targets BookReadUnCompleteActivity; uids goes in as an int array extra, and classId is
        // boxed, so it takes the Serializable overload and may be null.
        Intent intent = new Intent(context, BookReadUnCompleteActivity.class);
        intent.putExtra("classid", classId);
        intent.putExtra("bltime", bltime);
        intent.putExtra("uids", uids);
        intent.putExtra("isBooklist", isBooklist);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    public static void showAccountActivity(Context context) {
        // The simple name AccountActivity already refers to the imported class, so this screen of
        // the same simple name is written fully qualified; this overload opens that second class,
        // not the one the other showAccountActivity overloads open, and it pauses no audio.
        context.startActivity(new Intent(context, com.telvolia.ui.userinfor.AccountActivity.class));
    }

    public static void showAboutActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }


    public static void showFreeSpaceActivity(Context context) {
        Intent intent = new Intent(context, SpaceFreeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showFreeSpaceDetialActivity(Context context, int requestCode) {
        // Started for a result under requestCode; the cast below needs an Activity context.
        Intent intent = new Intent(context, SpaceFreeDetialActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    public static void showVipActivity(Context context, boolean isVipShow) {
        // FLAG_ACTIVITY_NEW_TASK is set even for an Activity context, so this launcher can be
        // called from any context type.
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("isVipShow", isVipShow);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showMyReadingTreeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyReadingTreeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void showRecommend(Context context, boolean isFirst) {
        // The intent from getRecommendIntent carries no FLAG_ACTIVITY_NEW_TASK, so context needs
        // to be an Activity here.
        context.startActivity(getRecommendIntent(context, isFirst));
    }

    public static Intent getRecommendIntent(Context context, boolean isFirst) {
        Bundle bundle = new Bundle();
        // isFirst is encoded as the int flag: true gives 3, false gives 4. Writing it into a
        // separate Bundle and merging with putExtras has the same effect as putting the int on the
        // intent directly.
        bundle.putInt("flag", isFirst ? 3 : 4);
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 打开活动页
     *
     * @param context
     */
    public static void showActionActive(Context context, Bundle bundle) {
        // Opens JrActionActivity with whatever extras the caller's bundle holds; showJRPayPEPBook
        // and showWebViewActivity open the same screen with flag set to 12 explicitly.
        Intent intent = new Intent(context, JrActionActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 打开通用Web页面
     */

    public static void showWebView(Context context, Bundle bundle) {
        // Same bundle-and-flag pattern as showActionActive, aimed at WebViewActivity.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 本地通知栏跳转页
     */

    public static void showNoticeActive(Context context, Bundle bundle) {
        // Same pattern again; the instanceof check lets it be called with a context that is not an
        // Activity.
        Intent intent = new Intent(context, NoticeLinkActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 关注列表和粉丝列表
     *
     * @param context
     * @param bundle
     */
    public static void showAttentionAndFansPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyAttentionAndFansActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showMineActivity(Context context, long targetUserId, int tableIndex) {
        showMineActivity(context, targetUserId, 1, tableIndex);
    }


    /**
     * With an Activity context the card screen starts for a result under requestCode. Any other
     * context cannot receive a result, so it falls back to FLAG_ACTIVITY_NEW_TASK and a plain
     * start, and requestCode is ignored.
     */
    public static void showMineActivity(Context context, long targetUserId, int tableIndex, int requestCode) {
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("tableIndex", tableIndex);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public static void showSettingInviteFriend(Context context) {
        // Picks one of two fixed page addresses: the first by default, the second only when
        // TopControl.CURRENT_SERVER equals 2, so any other value keeps the first. The chosen
        // address is opened through JrWeexUtils.openWeexPage rather than an Intent built here.
        String urlVersion = "https://testweex.app.example/test/friendInvitation/app/web/index.html?_wx_tpl=https://testweex.app.example/test/friendInvitation/app/pages/index/entry.js";
        if (TopControl.CURRENT_SERVER == 2) {
            urlVersion = "https://weex.app.example/pro/friendInvitation/app/web/index.html?_wx_tpl=https://weex.app.example/pro/friendInvitation/app/pages/index/entry.js";
        }
        JrWeexUtils.openWeexPage(context, urlVersion);
    }


    public static void showMyStoryCardListActivity(Context context, String title) {
        Intent intent = new Intent(context, MyStoryCardListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    public static void showMyStoryCardDetialActivity(Context context, String title, String cardCode, String cardType) {
        // title, cardCode and cardType are all strings passed through unchecked.
        Intent intent = new Intent(context, MyStoryCardDetialActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cardCode", cardCode);
        intent.putExtra("cardType", cardType);
        context.startActivity(intent);
    }


    public static void showACommendActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ACommendActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 微信支付
     */
    public static void showWeiXinPayActivity(Context context, String prepayId) {
        // prepayId goes under prepay_id; this overload writes no wxMchId, which the three-argument
        // overload adds under its own key.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("prepay_id", prepayId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /**
     * 支付
     */

    public static void showWeiXinPayActivity(Context context, String prepayId, String wxMchId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("prepay_id", prepayId);
        intent.putExtra("wxMchId", wxMchId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }


    /**
     * web h5 支付接口
     *
     * @param context
     * @param link
     * @param bookOriginalIds
     */
    public static void showJRPayPEPBook(Context context, String link, String bookOriginalIds, String payStyle) {
        // Opens JrActionActivity with the int flag 12 plus link, payStyle and bookOriginalIds. No
        // FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
        Intent intent = new Intent(context, JrActionActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("payStyle", payStyle);
        intent.putExtra("bookOriginalIds", bookOriginalIds);
        intent.putExtra("flag", 12);
        context.startActivity(intent);
    }

    public static void showWebViewActivity(Context context, String link, String payStyle) {
        // Targets JrActionActivity with flag 12, like showJRPayPEPBook but without
        // bookOriginalIds; WebViewActivity is opened only by showWebView.
        Intent intent = new Intent(context, JrActionActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("payStyle", payStyle);
        intent.putExtra("flag", 12);
        context.startActivity(intent);
    }


    public static void showBookDetails(Context context, String bookId) {
        // Delegates entirely to JrWeexUtils.openBookDetails; no Intent is built here.
        JrWeexUtils.openBookDetails(context, bookId);
    }


    public static void toBookshelfPage(Context context, String title, String classId, boolean isShowDelete) {
        // Three bookshelf launchers share BookshelfActivity and differ in which key carries the
        // selection: this one writes classId with the caller's isShowDelete, the next writes
        // bookOriginalIds with isShowDelete fixed to false, and toBookshelfListPage writes
        // classIds and no isShowDelete at all.
        Intent intent = new Intent(context, BookshelfActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("classId", classId);
        intent.putExtra("isShowDelete", isShowDelete);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void toBookshelfPage(Context context, String title, String bookOriginalIds) {
        Intent intent = new Intent(context, BookshelfActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bookOriginalIds", bookOriginalIds);
        intent.putExtra("isShowDelete", false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toBookshelfListPage(Context context, String title, String classIds) {
        Intent intent = new Intent(context, BookshelfActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("classIds", classIds);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //原生bookshelf
    public static void openBookshelfMore(Context context, int flag, long targetUserId, String title, boolean showDelete) {
        // Starts the intent from getBookshelfMoreIntent, so the NEW_TASK decision comes from this
        // same context.
        context.startActivity(getBookshelfMoreIntent(context, flag, targetUserId, title, showDelete));
    }

    /**
     * Builds the intent without starting it; FLAG_ACTIVITY_NEW_TASK is decided from this context,
     * so it should be started from the same kind of context. No showMusic extra is written, unlike
     * the two launchers below.
     */
    public static Intent getBookshelfMoreIntent(Context context, int flag, long targetUserId, String title, boolean showDelete) {
        Intent intent = new Intent(context, BookMoreActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("title", title);
        intent.putExtra("showDelete", showDelete);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    //原生bookshelf
    public static void openBookshelfMoreShowMusic(Context context, int flag, long targetUserId, String title, boolean showDelete, boolean showMusic) {
        // Same extras as getBookshelfMoreIntent plus the caller's showMusic; openBookIdsPage below
        // matches this method with showMusic fixed to true.
        Intent intent = new Intent(context, BookMoreActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("title", title);
        intent.putExtra("showDelete", showDelete);
        intent.putExtra("showMusic", showMusic);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //原生bookshelf
    public static void openBookIdsPage(Context context, int flag, long targetUserId, String title, boolean showDelete) {
        Intent intent = new Intent(context, BookMoreActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("title", title);
        intent.putExtra("showDelete", showDelete);
        intent.putExtra("showMusic", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openCardPage(Context context, long targetUserId) {
        // Unlike showMineActivity, this starts CardActivity without a result and writes no
        // tableIndex extra.
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("targetUserId", targetUserId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 播放原生音频页面
     */
    public static void playSingleAudioPage(Context context, AudioResource audioResource) {
        // The intent targets AudioPlayActivity first, then setClass swaps the target to
        // PrimaryAudioPlayActivity when CommonUtils.isPrimaryVersion() is true; extras added
        // afterwards stay on the same intent whichever class it ends up with. AudioResource is
        // Parcelable, as putParcelableArrayListExtra in the list launchers below requires.
        Intent intent = new Intent(context, AudioPlayActivity.class);
        if (CommonUtils.isPrimaryVersion()) {
            intent.setClass(context, PrimaryAudioPlayActivity.class);
        }
        intent.putExtra("audioResource", audioResource);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 播放原生音频页面
     */
    public static void playAlbumPage(Context context, ArrayList<AudioResource> audioResourceList) {
        // Logs playAudio, then picks the player class as playSingleAudioPage does; the whole list
        // goes under audioResourceList with no start position.
        DebugLog.d("playAudio");
        Intent intent = new Intent(context, AudioPlayActivity.class);
        if (CommonUtils.isPrimaryVersion()) {
            intent.setClass(context, PrimaryAudioPlayActivity.class);
        }
        intent.putParcelableArrayListExtra("audioResourceList", audioResourceList);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 播放原生音频页面
     */
    public static void playIndexAlbumPage(Context context, ArrayList<AudioResource> audioResourceList, int selectedPosition) {
        DebugLog.d("playAudio");
        // selectedPosition is written unchecked, so a value outside 0 to list size minus one
        // reaches the player as is.
        Intent intent = new Intent(context, AudioPlayActivity.class);
        if (CommonUtils.isPrimaryVersion()) {
            intent.setClass(context, PrimaryAudioPlayActivity.class);
        }
        intent.putExtra("selectedPosition", selectedPosition);
        intent.putParcelableArrayListExtra("audioResourceList", audioResourceList);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 原生专辑页面
     */
    static void openAlbumPage(Context context, String albumId, String color) {
        // Package-private, unlike the other launchers, so only classes in com.telvolia.util can
        // call it.
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("color", color);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 第三方图书详情页面
     */
    public static void showBookDetailsThird(Context context, Intent intent, String myBookId, boolean isSave) {
        // Reuses the caller's intent: setClass replaces its target with PrimaryBookDetailsActivity
        // while keeping its existing extras and flags, and the extras added here go into that same
        // object, so the caller's intent is changed. isSave is stored under closeTag.
        intent.setClass(context, PrimaryBookDetailsActivity.class);
        intent.putExtra("myBookId", myBookId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("closeTag", isSave);
        context.startActivity(intent);
    }

    /**
     * 第三方图书详情页面
     */
    public static void showBookDetailsThird(Context context, String myBookId, boolean isSave, String color) {
        // Builds a new intent, unlike the previous overload, and adds inner set to true and color,
        // which is written even when null or empty.
        Intent intent = new Intent(context, PrimaryBookDetailsActivity.class);
        intent.putExtra("myBookId", myBookId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("closeTag", isSave);
        intent.putExtra("color", color);
        intent.putExtra("inner", true);
        context.startActivity(intent);
    }

    /**
     * 图书详情页面
     */
    public static void showPrimaryBookDetail(Context context, String jrBookId, String color) {
        Intent intent = new Intent(context, PrimaryBookDetailsActivity.class);
        intent.putExtra("jrBookId", jrBookId);
        intent.putExtra("inner", true);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the
        // screen finds no color key at all.
        if (!TextUtils.isEmpty(color)) {
            intent.putExtra("color", color);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showPrimaryBookDetail(Context context, String jrBookId, String color, boolean showDetail) {
        Intent intent = new Intent(context, PrimaryBookDetailsActivity.class);
        intent.putExtra("jrBookId", jrBookId);
        intent.putExtra("inner", true);
        // Same as the previous overload with showDetail added; color is skipped under the same
        // null-or-empty rule.
        intent.putExtra("showDetail", showDetail);
        if (!TextUtils.isEmpty(color)) {
            intent.putExtra("color", color);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
