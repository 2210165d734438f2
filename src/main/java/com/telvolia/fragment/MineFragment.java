/*
 * Builds the profile tab: account header, VIP styling, coins, story cards, a one-row grid of
 * books, and rows that open other screens. onCreateView binds the views and shows the local
 * account data. It then replays the cached namecard JSON for the current user and starts the
 * namecard and device-visibility requests. A successful namecard response is written back under
 * the same cache key and rendered by showMineInfo and showMineBooks. Event handlers and two
 * observers, registered in onCreateView and removed in onDestroy, patch the header, book grid,
 * download progress and coin badge in place.
 */
package com.telvolia.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.util.AvatarUtils;
import com.fennolor.util.DataUtil;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.Grade;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.account.manager.UserRewardCoinsManager;
import com.telvolia.account.observer.UserObserver;
import com.telvolia.account.observer.UserRewardCoinsObserver;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.appwidget.DefaultDates;
import com.telvolia.appwidget.channel.WidgetChannel;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.base.BaseFragment;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.category.adapter.BookMoreAdapter;
import com.telvolia.category.holder.BookMoreHolder;
import com.telvolia.category.ui.AlbumActivity;
import com.telvolia.category.ui.AudioListActivity;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.ProgressEvent;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.mine.bean.MineBean;
import com.telvolia.mine.bean.MineUserInfo;
import com.telvolia.safe.ParentVerificationDialog;
import com.telvolia.safe.ParentVerificationManager;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.userinfor.SettingsActivity;
import com.telvolia.util.FileUtil;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.BookChangeEvent;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.weex.utils.JrWeexUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class MineFragment extends BaseFragment {

    public static final String cacheKey = "mine_info";
    /**
     * Set after the first loadCacheData so initData reads the disk cache only once per instance;
     * the ShelfEvent handler calls loadCacheData directly and ignores this flag.
     */
    private boolean hasLoadCache = false;
    private ImageView iv_settings;
    private TextView tv_settings;
    private TextView tv_task_num;
    private ImageView iv_user_head;
    private ImageView iv_vip_icon;
    private TextView tv_user_nickname;
    private TextView tv_user_info;
    private TextView tv_vip;
    private TextView tv_level;
    private ImageView iv_wawa_coin;
    private TextView tv_wawa_coin;
    private TextView tv_wawa_coin_unit;
    private ImageView iv_story_card;
    private TextView tv_story_card;
    private TextView tv_story_card_unit;
    private ImageView iv_business_card;
    private RelativeLayout rl_lately;
    private LinearLayout ll_center;
    private TextView tv_role_center;
    private RelativeLayout rl_mine_recent_listen;
    private RelativeLayout rl_mine_read_exercises;
    private RelativeLayout rl_reading_tree;
    private RelativeLayout rl_mine_fav;
    private RelativeLayout rl_mine_fav_audio;
    private RelativeLayout rl_parent_choice;
    private View view_parent_choice;
    private RelativeLayout rl_teacher_recommend;
    private View view_teacher_recommend;
    private TextView tv_teacher_push;
    private RelativeLayout rl_vip;
    private RelativeLayout rl_mine_device;
    private View view_mine_device;
    private RelativeLayout rl_invitation;
    private RecyclerView rlv_mine_book;
    private RelativeLayout rl_contact_us;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_settings;
    /**
     * Full book list from the last rendered namecard plus inserts and removals from
     * BookChangeEvent; showBooks trims it to the first mItemCount entries for the grid.
     */
    private List<Book> allBooks;
    /**
     * Set when a guest taps the nickname to start login; onResume then defers its refresh by 500
     * ms instead of running it at once.
     */
    private boolean isToLogin = false;
    /**
     * Cleared by ReLoginEvent; while false, onResume does no refresh at all.
     */
    private boolean resumeRefresh = true;
    /**
     * Taken from the namecard's isTeacherRecommendedBooks_abroad flag; decides whether the teacher
     * row reads and opens as a job page or as teacher recommendations.
     */
    private boolean mJob = false;

    /**
     * Grid column count, 3 on phones and 4 otherwise; also the maximum number of books shown and
     * the index limit used by the BookChangeEvent handler.
     */
    private int mItemCount;
    /**
     * The exact list handed to the adapter, so it is only ever cleared and refilled in place,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Book> mBooks;
    private BookMoreAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Teacher-recommended flag from the namecard; drives the teacher row and is passed along when
     * the job page opens.
     */
    private boolean hasPush = false;
    /**
     * Kept as fields so the same observer instances can be unregistered in onDestroy.
     */
    private UserObserver mUserObserver;
    private UserRewardCoinsObserver mRewardCoinsObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        initView(rootView);
        initData();
        setListener();
        registerUserInfoChangeObserver();
        registerRewardCoinsObserver();
        DebugLog.d("onCreateView");
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        // Outer container that is padded below the notch or status bar further down.
        View cl_mine = rootView.findViewById(R.id.cl_mine);
        iv_settings = (ImageView) rootView.findViewById(R.id.iv_settings);
        tv_settings = (TextView) rootView.findViewById(R.id.tv_settings);
        tv_task_num = (TextView) rootView.findViewById(R.id.tv_task_num);
        iv_user_head = (ImageView) rootView.findViewById(R.id.iv_user_head);
        iv_vip_icon = (ImageView) rootView.findViewById(R.id.iv_vip_icon);
        tv_user_nickname = (TextView) rootView.findViewById(R.id.tv_user_nickname);
        tv_user_info = (TextView) rootView.findViewById(R.id.tv_user_info);
        tv_vip = (TextView) rootView.findViewById(R.id.tv_vip);
        tv_level = (TextView) rootView.findViewById(R.id.tv_level);
        iv_wawa_coin = (ImageView) rootView.findViewById(R.id.iv_wawa_coin);
        tv_wawa_coin = (TextView) rootView.findViewById(R.id.tv_wawa_coin);
        tv_wawa_coin_unit = (TextView) rootView.findViewById(R.id.tv_wawa_coin_unit);
        iv_story_card = (ImageView) rootView.findViewById(R.id.iv_story_card);
        tv_story_card = (TextView) rootView.findViewById(R.id.tv_story_card);
        tv_story_card_unit = (TextView) rootView.findViewById(R.id.tv_story_card_unit);
        iv_business_card = (ImageView) rootView.findViewById(R.id.iv_business_card);
        rl_lately = (RelativeLayout) rootView.findViewById(R.id.rl_lately);
        ll_center = (LinearLayout) rootView.findViewById(R.id.ll_center);
        tv_role_center = (TextView) rootView.findViewById(R.id.tv_role_center);
        rl_mine_recent_listen = (RelativeLayout) rootView.findViewById(R.id.rl_mine_recent_listen);
        rl_mine_read_exercises = (RelativeLayout) rootView.findViewById(R.id.rl_mine_read_exercises);
        rl_reading_tree = (RelativeLayout) rootView.findViewById(R.id.rl_reading_tree);
        rl_mine_fav = (RelativeLayout) rootView.findViewById(R.id.rl_mine_fav);
        rl_mine_fav_audio = (RelativeLayout) rootView.findViewById(R.id.rl_mine_fav_audio);
        view_parent_choice = rootView.findViewById(R.id.view_parent_choice);
        rl_parent_choice = (RelativeLayout) rootView.findViewById(R.id.rl_parent_choice);
        view_teacher_recommend = rootView.findViewById(R.id.view_teacher_recommend);
        rl_teacher_recommend = (RelativeLayout) rootView.findViewById(R.id.rl_teacher_recommend);
        tv_teacher_push = (TextView) rootView.findViewById(R.id.tv_teacher_push);
        rl_vip = (RelativeLayout) rootView.findViewById(R.id.rl_vip);
        rl_mine_device = (RelativeLayout) rootView.findViewById(R.id.rl_mine_device);
        view_mine_device = rootView.findViewById(R.id.view_mine_device);
        rl_invitation = (RelativeLayout) rootView.findViewById(R.id.rl_invitation);
        rlv_mine_book = (RecyclerView) rootView.findViewById(R.id.rlv_mine_book);
        rl_contact_us = (RelativeLayout) rootView.findViewById(R.id.rl_contact_us);
        rl_feedback = (RelativeLayout) rootView.findViewById(R.id.rl_feedback);
        rl_settings = (RelativeLayout) rootView.findViewById(R.id.rl_settings);
        // Must run before initData, since showBooks dereferences mBooks and mAdapter.
        initRecyclerView();
        // Top padding equals the device safe-area height so content starts below the notch; bottom
        // padding is a fixed 15 dp.
        cl_mine.setPadding(0, NotchUtils.getSafeAreaHeight(context), 0, getResources().getDimensionPixelSize(R.dimen.dp_15));
        // Only phones get the extra 55 dp bottom padding on the main layout.
        if (TDevice.isPhone(context)) {
            View view = rootView.findViewById(R.id.ll_main);
            view.setPadding(0, 0, 0, getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_55));
        }
    }

    private void initRecyclerView() {
        // Example: on a phone mItemCount is 3, so at most three books are ever shown, in one row.
        mItemCount = TDevice.isPhone(context) ? 3 : 4;//手机3列，平板4列
        mLayoutManager = new GridLayoutManager(context, mItemCount);
        rlv_mine_book.setLayoutManager(mLayoutManager);
        mBooks = new ArrayList<>();
        mAdapter = new BookMoreAdapter(context, mBooks);
        rlv_mine_book.setAdapter(mAdapter);
    }

    /**
     * Shows local account data first, then the cached namecard (only on the first call), then
     * refreshes from the network, so the screen is filled before any response arrives.
     */
    @Override
    public void initData() {
        showUserInfo();
        if (!hasLoadCache) {
            loadCacheData();
        }
        requestInfoData();
        requestMineDeviceInfo();
    }

    /**
     * Avatar, nickname and account details from the locally stored account; the observer
     * registered in onCreateView also calls this whenever the user object changes.
     */
    private void showUserInfo() {
        showUserHeader();
        showUserNickname();
        showInfoUI();
    }

    /**
     * Replays the last stored namecard response for the current user; the key uses the same
     * uid-prefixed format that requestInfoData writes. An empty or missing entry shows nothing,
     * but the flag is still set.
     */
    private void loadCacheData() {
        String uid = UserManager.newInstance().getUserId();
        // Example: for user id "42" the key is "42_/api/server/user/namecard_577_mine_info".
        String key = uid + "_/api/server/user/namecard_577_mine_info";
        String cacheStr = LocalDataCache.get(FileUtil.getCacheFile()).getAsString(key);
        if (!TextUtils.isEmpty(cacheStr)) {
            MineBean _mine = JsonUtils.parseData(cacheStr, MineBean.class);
            showMineInfo(_mine);
            showMineBooks(_mine);
        }
        hasLoadCache = true;
    }

    /**
     * Renders local account state: nickname, grade, parent-choice row and the role center. Any
     * exception is caught and printed, leaving whatever the UI already showed.
     */
    private void showInfoUI() {
        try {
            AccountUser accountUser = UserManager.newInstance().getAccountUser();
            boolean isGuest = UserManager.newInstance().isGuest();
            // isGuest is read first, but nothing is drawn when there is no account object.
            if (accountUser == null) return;
            UInfo uInfo = accountUser.getUinfo();
            showUserHeader();

            // Guests see the login/register label instead of a name.
            if (UserManager.newInstance().isGuest()) {
                tv_user_nickname.setText("登录/注册");
            } else {
                String nickName = uInfo.getNickname();
                if (TextUtils.isEmpty(nickName)) {
                    // An empty nickname falls back to a prefix plus the user's QR code value.
                    tv_user_nickname.setText("用户_" + uInfo.getQrcode());
                } else {
                    tv_user_nickname.setText(nickName);
                }
            }

            Grade grade = accountUser.getGrade();
            // Grade text is shown only for a non-guest with a grade; otherwise the teacher row and
            // its separator are hidden.
            if (grade != null && !isGuest) {
                tv_user_info.setText(grade.getName());
            } else {
                view_teacher_recommend.setVisibility(View.GONE);
                rl_teacher_recommend.setVisibility(View.GONE);
            }

            String parentId = UserManager.newInstance().getAccountUser().getUinfo().getParentId();
            // A parent id that is empty or the literal text "null" counts as no parent;
            // showMineInfo later overrides these two views from the server's parentPush flag.
            if (TextUtils.isEmpty(parentId) || TextUtils.equals("null", parentId)) {
                rl_parent_choice.setVisibility(View.GONE);
                view_parent_choice.setVisibility(View.GONE);
            } else {
                rl_parent_choice.setVisibility(View.VISIBLE);
                view_parent_choice.setVisibility(View.VISIBLE);
            }

            //显示中心
            int role = UserManager.newInstance().getUserRole();
            DebugLog.d("role:" + role);
            // Role 1 shows the parent center label and role 3 the teacher center label, each also
            // adding a widget channel built from its own shortcut number; any other role hides the
            // center entry.
            switch (role) {
                case 1:
                    tv_role_center.setText("家长中心");
                    ll_center.setVisibility(View.VISIBLE);
                    DefaultDates.addWidgetChannel(new WidgetChannel(DefaultDates.covertShortcutToName(1010), 1010));
                    break;
                case 3:
                    tv_role_center.setText("教师中心");
                    ll_center.setVisibility(View.VISIBLE);
                    DefaultDates.addWidgetChannel(new WidgetChannel(DefaultDates.covertShortcutToName(1009), 1009));
                    break;
                default:
                    ll_center.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every clickable view routes to this fragment's onClick; a new view needs both a registration
     * here and a case in the onClick switch.
     */
    public void setListener() {
        tv_user_nickname.setOnClickListener(this);
        iv_settings.setOnClickListener(this);
        tv_settings.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        iv_wawa_coin.setOnClickListener(this);
        tv_wawa_coin.setOnClickListener(this);
        tv_wawa_coin_unit.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        iv_story_card.setOnClickListener(this);
        tv_story_card.setOnClickListener(this);
        tv_story_card_unit.setOnClickListener(this);
        iv_business_card.setOnClickListener(this);
        rl_lately.setOnClickListener(this);
        ll_center.setOnClickListener(this);
        rl_mine_recent_listen.setOnClickListener(this);
        rl_mine_read_exercises.setOnClickListener(this);
        rl_reading_tree.setOnClickListener(this);
        rl_mine_fav.setOnClickListener(this);
        rl_mine_fav_audio.setOnClickListener(this);
        rl_parent_choice.setOnClickListener(this);
        rl_teacher_recommend.setOnClickListener(this);
        rl_vip.setOnClickListener(this);
        rl_mine_device.setOnClickListener(this);
        rl_invitation.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        rl_contact_us.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_settings.setOnClickListener(this);
    }

    @Override
    public void clear() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; several ids share one case where an icon, value and unit open the
        // same page.
        switch (view.getId()) {
            case R.id.tv_user_nickname:
                // A guest starts login and sets isToLogin so the next onResume defers its refresh;
                // audio playback is paused first.
                if (UserManager.newInstance().isGuest()) {
                    isToLogin = true;
                    LoginHelper.accountLogin(1, context);
                    AudioPlayManager.getInstance().pause();
                } else {
                    UIHelper.showAccountActivity(context);
                }
                break;
            case R.id.iv_user_head:
                AudioPlayManager.getInstance().pause();
                // Cancels notification 1012232 and opens the account screen with request code
                // 1001, which onActivityResult checks.
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1012232);
                UIHelper.showAccountActivity(context, "userinfo", 1001);
                break;
            case R.id.iv_settings:
            case R.id.tv_settings:
                JrWeexUtils.openTaskCenter(context);
                break;
            case R.id.iv_wawa_coin:
            case R.id.tv_wawa_coin:
            case R.id.tv_wawa_coin_unit:
                JrWeexUtils.openWaWaCoinExchangePage(context);
                break;
            case R.id.tv_vip:
            case R.id.rl_vip:
                // Users whose login has not succeeded are sent to login with the guest status,
                // which must be a numeric string for parseInt; logged-in users open the VIP page.
                if (!UserManager.newInstance().isJrLoginSuccess()) {
                    int status = Integer.parseInt(UserManager.newInstance().getUserGuestStatus());
                    LoginHelper.accountLogin(status, context);
                } else {
                    JrWeexUtils.openVipPage(context);
                }
                break;
            case R.id.iv_story_card:
            case R.id.tv_story_card:
            case R.id.tv_story_card_unit:
                UIHelper.showMyStoryCardListActivity(context, UserManager.newInstance().getAccountUser().getNickname());
                break;
            case R.id.iv_business_card:
                int fromUid = UserManager.newInstance().getAccountUser().getUid();
                UIHelper.openCardPage(context, fromUid);
                break;
            case R.id.rl_lately:
                UIHelper.openBookshelfMoreShowMusic(context, 1, UserManager.newInstance().getAccountUser().getUid(), "最近阅读", true, true);
                break;
            // Only acts when the host activity is MainActivity; any other host ignores the tap.
            case R.id.ll_center:
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).onClickTeacherParent();
                }
                break;
            case R.id.rl_mine_recent_listen:
                toRecentListenPage();
                break;
            case R.id.rl_mine_read_exercises:
                toReadExercises();
                break;
            case R.id.rl_reading_tree:
                showReadingTree();
                break;
            case R.id.rl_mine_fav:
                // The user id string is parsed to an int for the liked-books list.
                UIHelper.openBookIdsPage(context, 2, Integer.parseInt(UserManager.newInstance().getUserId()), "我喜欢读", true);
                break;
            case R.id.rl_mine_fav_audio:
                startActivity(new Intent(context, AlbumActivity.class));
                break;
            case R.id.rl_parent_choice:
                UIHelper.showRecommend(context, true);
                break;
            // mJob takes precedence: with it the job page opens with hasPush; without it the
            // teacher recommendation list opens, the parent row using the same call with true.
            case R.id.rl_teacher_recommend:
                if (mJob) {
                    JrWeexUtils.openMyJobPage(context, hasPush);
                } else {
                    UIHelper.showRecommend(context, false);
                }
                break;
            case R.id.rl_mine_device:
                JrWeexUtils.openMineDevice(context);
                break;
            case R.id.rl_invitation://邀请有礼
                UIHelper.showSettingInviteFriend(context);
                break;
            case R.id.tv_level:
                // Failures while opening the reading-level page are caught and printed so the tap
                // has no other effect.
                try {
                    JrWeexUtils.openReadLevelPage(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_contact_us:
                // Contact page is gated behind parent verification; only a successful check opens
                // it with flag 11, and a failed one does nothing.
                ParentVerificationManager.getInstance().build()
                        .setVerifyListener(new ParentVerificationDialog.VerifyListener() {

                            @Override
                            public void verifySuccess() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("flag", 11);
                                UIHelper.showActionActive(context, bundle);
                            }

                            @Override
                            public void verifyFailed() {
                            }
                        })
                        .show();
                break;
            case R.id.rl_feedback:
                // Feedback uses the same parent verification gate; a failed check leaves the
                // screen unchanged.
                ParentVerificationManager.getInstance().build()
                        .setVerifyListener(new ParentVerificationDialog.VerifyListener() {

                            @Override
                            public void verifySuccess() {
                                UIHelper.toFeedback(context);
                            }

                            @Override
                            public void verifyFailed() {
                            }
                        })
                        .show();
                break;
            case R.id.rl_settings:
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onEvent(ShelfEvent event) {
        loadCacheData();
    }


    /**
     * 去阅读习题
     */
    private void toReadExercises() {
        JrWeexUtils.toReadExercises(context);
    }

    /**
     * 去最近在听
     */
    private void toRecentListenPage() {
        Intent intent = new Intent(context, AudioListActivity.class);
        intent.putExtra("title", "最近在听");
        intent.putExtra("recentListen", true);
        // NEW_TASK is added because the activity is started through the context rather than the
        // fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.d("");
        if (resumeRefresh) {
            if (!isToLogin) {
                requestInfoData();
                showInfoUI();
                requestMineDeviceInfo();
            } else {
                // After a login tap the same three calls are posted to the nickname view's handler
                // and run 500 ms later.
                tv_user_nickname.postDelayed(() -> {
                    requestInfoData();
                    showInfoUI();
                    requestMineDeviceInfo();
                }, 500);
            }
        }
    }

    /**
     * Turns off the onResume refresh for the rest of this fragment instance.
     */
    public void onEvent(ReLoginEvent event) {
        resumeRefresh = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            String status = DataUtil.getString(context, "joyreader_user_update", "userupdate");
            DebugLog.d("200 OK 点击设置后的状态位:" + status);
            if (TextUtils.equals("1", status)) {
                EventBus.getDefault().post(new ShelfEvent(ShelfEvent.refreshAllPageAndData));
            }
        }
    }

    /**
     * Skips the call without a token; otherwise reads retinfo.canShow from the response. A missing
     * retinfo, a failed request or a parse error leaves the device row as it was, while a missing
     * canShow reads as false and hides it.
     */
    private void requestMineDeviceInfo() {
        DebugLog.d("请求我的设备信息");
        String jrToken = UserManager.newInstance().getJrToken();
        if (TextUtils.isEmpty(jrToken)) return;
        ViseHttp.GET("/api/udev/canShow")
                .addParams(HttpUtils.getJrCommonParams())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            DebugLog.d("我的设备接口返回的信息：" + response);
                            JSONObject object = new JSONObject(response);
                            if (object.has("retinfo")) {
                                JSONObject jsonObject = object.optJSONObject("retinfo");
                                boolean isTrue = jsonObject.optBoolean("canShow");
                                showMineDeviceUI(isTrue);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    /**
     * 根据是否有权限显示我的设备
     *
     * @param isTrue true:show    false:hide
     */
    private void showMineDeviceUI(boolean isTrue) {
        DebugLog.d("是否显示我的设备：" + isTrue);
        rl_mine_device.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        view_mine_device.setVisibility(isTrue ? View.VISIBLE : View.GONE);
    }

    /**
     * 阅读树
     */
    private void showReadingTree() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "阅读树");
        // Target user id 0 is passed for the reading tree.
        bundle.putLong("targetUserId", 0);
        UIHelper.showMyReadingTreeActivity(context, bundle);
    }

    /**
     * Runs only after a successful login; on flag 1 the retinfo JSON is cached under the uid key
     * that loadCacheData reads, then rendered. Other flags and errors change nothing on screen.
     */
    public void requestInfoData() {
        if (!UserManager.newInstance().isJrLoginSuccess()) return;
        int uid = UserManager.newInstance().getAccountUser().getUid();
        // Final copy of the uid for use inside the callback when building the cache key.
        final int _uid = uid;
        ApiTelvolia.getUserCardInfo(uid, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                DebugLog.e("result:" + result.toString());
                if (result.getFlag() == 1) {
                    String key = _uid + "_/api/server/user/namecard_577_mine_info";
                    String data = result.getRetinfo().toString();
                    LocalDataCache.get(FileUtil.getCacheFile()).put(key, data);
                    MineBean _mine = JsonUtils.parseData(data, MineBean.class);
                    DebugLog.e("mineBean:" + _mine);
                    showMineInfo(_mine);
                    showMineBooks(_mine);
                }
            }

            @Override
            public void error(ApiResponseData errorData) {

            }
        });
    }


    /**
     * A null bean is ignored; otherwise the previous list is cleared in place and replaced by the
     * nested book list. If any link in that chain is null, the exception is caught and the grid
     * keeps its current books.
     */
    private void showMineBooks(MineBean bean) {
        if (bean == null) return;
        if (allBooks != null) {
            allBooks.clear();
        }
        try {
            allBooks = bean.getMyBooks().getMyBooks().getBooks().getList();
            showBooks(allBooks);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies at most mItemCount books into a fresh list, so mBooks never becomes a view of
     * allBooks, then redraws only when content changed. Example with 3 columns: [a,b,c,d,e]
     * becomes [a,b,c]; if mBooks already holds a,b,c with the same ids in that order, no redraw
     * happens. A null list empties the grid.
     */
    private void showBooks(List<Book> mResult) {
        List<Book> books = new ArrayList<>();
        if (mResult != null) {
            if (mResult.size() > mItemCount) {
                books.addAll(mResult.subList(0, mItemCount));
            } else {
                books.addAll(mResult);
            }

            // When sizes match, ids are compared position by position; the first mismatch replaces
            // the whole list, notifies once and stops. Sizes that differ always replace.
            boolean loseEfficacy = mBooks.size() == books.size();
            if (loseEfficacy) {
                for (int i = 0; i < books.size(); i++) {
                    Book newBook = books.get(i);
                    Book oldBook = mBooks.get(i);
                    if (newBook.getBookId() != oldBook.getBookId()) {
                        mBooks.clear();
                        mBooks.addAll(books);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                mBooks.clear();
                mBooks.addAll(books);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            mBooks.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Guests get the login label and an empty info line; others get the nickname or the QR-code
     * fallback, as in showInfoUI.
     */
    private void showUserNickname() {
        if (UserManager.newInstance().isGuest()) {
            tv_user_nickname.setText("登录/注册");
            tv_user_info.setText("");
        } else {
            UInfo uInfo = UserManager.newInstance().getAccountUser().getUinfo();
            String nickName = uInfo.getNickname();
            if (TextUtils.isEmpty(nickName)) {
                tv_user_nickname.setText("用户_" + uInfo.getQrcode());
            } else {
                tv_user_nickname.setText(nickName);
            }
        }
    }

    /**
     * Loads the avatar from the local account, using gender as an input; nothing happens when the
     * account has no user info.
     */
    private void showUserHeader() {
        UInfo uInfo = UserManager.newInstance().getAccountUser().getUinfo();
        if (uInfo != null) {
            AvatarUtils.loadAvatar(context, iv_user_head, uInfo.getAvatar(), uInfo.getGender());
        }
    }

    /**
     * Returns when the fragment is not attached, because the network callback can arrive after
     * detach and this method reads resources through context.
     */
    private void showMineInfo(MineBean bean) {
        if (!isAdded()) return;
        if (bean == null) return;
        MineUserInfo userInfo = bean.getUserInfo();
        if (userInfo != null) {
            // SVIP users get the visible badge and the SVIP background with red text; others get a
            // hidden-but-space-keeping badge and white text.
            if (userInfo.isSvip()) {
                iv_vip_icon.setVisibility(View.VISIBLE);
                tv_vip.setBackgroundResource(R.drawable.bg_jr_svip);
                tv_vip.setTextColor(context.getResources().getColor(R.color.red_6F));
            } else {
                iv_vip_icon.setVisibility(View.INVISIBLE);
                tv_vip.setBackgroundResource(R.drawable.bg_jr_un_svip);
                tv_vip.setTextColor(context.getResources().getColor(R.color.white));
            }
            AvatarUtils.loadAvatar(context, iv_user_head, userInfo.getAvatar(), SafelyValueConvertUtil.string2Int(userInfo.getGender()));
            // Null school or class names concatenate as "null", which replaceAll strips: school
            // null and class "3" gives " 3". If only spaces remain, the country name plus a fixed
            // label is shown instead.
            String userInfoStr = (userInfo.getSchoolName() + " " + userInfo.getClassName()).replaceAll("null", "");
            if (!TextUtils.isEmpty(userInfoStr.trim())) {
                tv_user_info.setText(userInfoStr);
            } else {
                tv_user_info.setText(userInfo.getCountryNameZh() + " WaWaYaYa火星学院");
            }
            String level = "LV." + userInfo.getReadingLevel();
            tv_level.setText(level);
            tv_wawa_coin.setText(userInfo.getWawaCoin());
            // Story cards and pieces are joined with a bar, for example 2 and 5 show as "2|5".
            String storyCard = userInfo.getStoryCards() + "|" + userInfo.getStoryCardPieces();
            tv_story_card.setText(storyCard);
            boolean parentPush = bean.isParentRecommendedBooks();
            hasPush = bean.isTeacherRecommendedBooks();

            // Each true flag adds its widget channel, 1008 for the parent flag and 1007 for the
            // teacher flag.
            if (parentPush) {
                DefaultDates.addWidgetChannel(new WidgetChannel(DefaultDates.covertShortcutToName(1008), 1008));//自动启用家长选书
            }

            if (hasPush) {
                DefaultDates.addWidgetChannel(new WidgetChannel(DefaultDates.covertShortcutToName(1007), 1007));//启用教师推荐书
            }

            // The server's parentPush flag overrides the visibility showInfoUI derived from the
            // parent id.
            rl_parent_choice.setVisibility(parentPush ? View.VISIBLE : View.GONE);
            view_parent_choice.setVisibility(parentPush ? View.VISIBLE : View.GONE);
            view_teacher_recommend.setVisibility(hasPush ? View.VISIBLE : View.GONE);
            mJob = bean.isTeacherRecommendedBooks_abroad();
            DebugLog.e("mJob:" + mJob + ",hasPush:" + hasPush);
            // mJob wins over hasPush: mJob alone shows the row as the job entry, hasPush alone as
            // teacher push, neither hides it. The separator above follows hasPush only.
            if (mJob) {
                tv_teacher_push.setText("我的作业");
                rl_teacher_recommend.setVisibility(View.VISIBLE);
            } else if (hasPush) {
                tv_teacher_push.setText("教师推送");
                rl_teacher_recommend.setVisibility(View.VISIBLE);
            } else {
                rl_teacher_recommend.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Added books are loaded from the local database and moved to the front; a book already
     * present at or beyond mItemCount is left alone because it is outside the grid. Example with 3
     * columns: a book at index 1 in [a,b,c] gives [b,a,c].
     */
    public void onEvent(BookChangeEvent event) {
        if (event.isAdded()) {
            if (allBooks == null) {
                allBooks = new ArrayList<>();
            }
            Book mMine = BookDbUtils.queryBookById(event.getBookId());
            if (!allBooks.contains(mMine)) {
                allBooks.add(0, mMine);
            } else {
                int index = allBooks.indexOf(mMine);
                if (index >= mItemCount) return;
                allBooks.remove(index);
                allBooks.add(0, mMine);
            }
            showBooks(allBooks);
        } else {
            // Removal uses the event's position: index 1 of [a,b,c,d] gives [a,c,d]. Positions at
            // or beyond the column count, or past the list end, are ignored.
            int index = event.getIndex();
            if (index >= mItemCount) return;
            if (allBooks != null && allBooks.size() > index) {
                allBooks.remove(index);
                showBooks(allBooks);
            }
        }
    }

    /**
     * 有下载进度就更新
     */
    public void onEvent(ProgressEvent event) {
        // Only refreshProcess events update progress; other progress event types are ignored here.
        if (event.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(event.bookId, event.bookOriginalId, event.status, event.process);
        }
    }


    /**
     * Scans only the visible grid positions for books matching either id. It returns early when
     * nothing is visible, since the first position is then negative, or when the last visible
     * position is past mBooks.
     */
    private void refreshProgress(long bookId, long originalId, int status, int process) {
        if (mLayoutManager == null || mBooks == null) return;
        int firstCompletePosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
        if (firstCompletePosition < 0 || lastPosition >= mBooks.size()) return;
        for (int i = firstCompletePosition; i <= lastPosition; i++) {
            Book book = mBooks.get(i);
            boolean res = book != null && (book.getBookId() == bookId || book.getOriginalId() == originalId);
            if (res) {
                updateProgress(i, status, process);
            }
        }
    }

    /**
     * The row must have a laid-out view and a BookMoreHolder; runOnUiThread makes showProcess run
     * on the UI thread whichever thread delivered the event.
     */
    private void updateProgress(int position, int status, int process) {
        View view = mLayoutManager.findViewByPosition(position);
        if (view == null) return;
        RecyclerView.ViewHolder holder = rlv_mine_book.getChildViewHolder(view);
        if (holder instanceof BookMoreHolder) {
            requireActivity().runOnUiThread(() -> ((BookMoreHolder) holder).showProcess(status, process));
        }
    }

    /**
     * The observer is created once and registered on every call; each user change re-runs
     * showUserInfo.
     */
    private void registerUserInfoChangeObserver() {
        if (mUserObserver == null) {
            mUserObserver = () -> showUserInfo();
        }
        UserManager.newInstance().registerUserObserver(mUserObserver);
    }
    /**
     * Each coin update refreshes the badge and, when MainActivity hosts the fragment, shows its
     * red dot only for a positive count.
     */
    private void registerRewardCoinsObserver() {
        if (mRewardCoinsObserver == null) {
            mRewardCoinsObserver = coins -> {
                DebugLog.d("coins:" + coins);
                showRewardCoins(coins);
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showRedView(coins > 0);
                }
            };
        }
        UserRewardCoinsManager.getInstance().registerUserRewardCoinsObserver(mRewardCoinsObserver);
    }

    /**
     * Zero hides the badge; any other value is shown as text, for example 5 as "5".
     */
    private void showRewardCoins(int coins) {
        if (coins == 0) {
            tv_task_num.setVisibility(View.GONE);
        } else {
            tv_task_num.setVisibility(View.VISIBLE);
            tv_task_num.setText(String.valueOf(coins));
        }
    }

    /**
     * Unregisters both observers registered in onCreateView so the managers stop calling into this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUserObserver != null) {
            UserManager.newInstance().unregisterUserObserver(mUserObserver);
        }
        if (mRewardCoinsObserver != null) {
            UserRewardCoinsManager.getInstance().unregisterRewardCoinsObserver(mRewardCoinsObserver);
        }
    }

}
