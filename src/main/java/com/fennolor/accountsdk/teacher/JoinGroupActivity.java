/*
 * Lets a user join a group by its code. Typing the sixth character into the code field starts a
 * lookup, and its result fills a preview card and sets up the join button. The join request sends
 * the code from that lookup, and the success dialog then opens UserGroupActivity and closes this
 * screen. Each request shows a progress dialog kept in the shared progress field, which the
 * request's callback cancels. setListener runs from onCreate and uses views that only initView
 * assigns, so initView must already have run.
 */
package com.fennolor.accountsdk.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.bean.GroupInfo;
import com.fennolor.accountsdk.bean.GroupInfoBean;
import com.fennolor.accountsdk.bean.GroupJoinResult;
import com.fennolor.accountsdk.net.account.GetGroupInfoProtocol;
import com.fennolor.accountsdk.net.account.JoinGroupProtocol;
import com.fennolor.accountsdk.widget.AvatarView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import telvolia.kids_iread.util.AlertDialog;

public class JoinGroupActivity extends ThirdLoginActivity {

    private ImageButton imgbtnExit;
    private MaterialEditText etGroupNumber;
    private RelativeLayout rlAddGroup;
    private AvatarView avatarView;
    private TextView tvGroupName;
    private Button btnAddGroup;
    /**
     * Holds the code of the last successful lookup. The join button sends this value, not the
     * field's current text.
     */
    String curGroupNumber = "";
    /**
     * Group returned by the last successful lookup. It stays null until a lookup succeeds, and
     * while it is null the preview card is not made visible.
     */
    GroupInfo curGroup = null;
    /**
     * Progress dialog of the most recent request. Each new request replaces it, and a callback
     * cancels whichever dialog the field holds when that callback runs.
     */
    private Dialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_join);
        setListener();
    }

    @Override
    public void initView() {

        imgbtnExit = (ImageButton) findViewById(R.id.exitImgBtn);
        etGroupNumber = (MaterialEditText) findViewById(R.id.et_group_number);
        rlAddGroup = findViewById(R.id.rl_add_group);
        avatarView = findViewById(R.id.av_join_group_avatar);
        tvGroupName = findViewById(R.id.tv_join_group_name);
        btnAddGroup = findViewById(R.id.btn_add_group);

        // On phones with a notch, the exit button is pushed down by the safe-area height on top of
        // its normal top margin. The cast assumes the button sits in a RelativeLayout.
        if (TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgbtnExit.getLayoutParams();
            lp.topMargin = NotchUtils.getSafeAreaHeight(mContext) + getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
            imgbtnExit.setLayoutParams(lp);
        }
    }

    private void setListener() {
        imgbtnExit.setOnClickListener(v -> onBackPressed());
        etGroupNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup starts on every change that leaves exactly six characters. Replacing
                // one character of a full code therefore looks it up again, while shorter or
                // longer text sends nothing.
                if (s.toString().length() == 6) {
                    getGroupInfo(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Sends the join request for the given code. A failure shows the returned message and leaves
     * the screen as it is, so the user can press join again.
     */
    private void sendJoinGroup(String paramString) {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        JoinGroupProtocol.joinGroup(1, paramString, new CommonCallback<GroupJoinResult>() {
            @Override
            public void onFailed(int code, String message) {
                progress.cancel();
                ToastUtils.showToast(mContext, message, ToastUtils.LONG);
            }

            @Override
            public void onSuccess(GroupJoinResult data) {
                progress.cancel();
                // A response counts as success only when it is non-null and getSuccess() equals 1.
                // A body with 0, or no body at all, shows the retry toast instead of the dialog.
                if (data == null || data.getSuccess() != 1) {
                    ToastUtils.showToastLong(mContext, "加入小组失败，请重试");
                } else {
                    showSucPop();
                }
            }
        });
    }

    /**
     * Fills the preview card from curGroup, then sets the join handler even when curGroup is null.
     * The handler reads curGroupNumber at click time, so it sends the code of the latest
     * successful lookup.
     */
    private void successShowAddGroup() {
        if (curGroup != null) {
            DebugLog.d("curGroup:" + curGroup);
            rlAddGroup.setVisibility(View.VISIBLE);
            tvGroupName.setText(curGroup.getGroupName());
            // The avatar loads only when the group has one, and the default drawable serves as
            // both placeholder and error image. Without a URL, the view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(curGroup.getGroupAvatar())) {
                String url = curGroup.getGroupAvatar();
                ImageLoaderManager.getLoader().displayNetImage(avatarView, com.telvolia.corelib.cache.ConfigUtils.getAvatarUrl(url), new ILoader.Options(com.fennolor.accountsdk.R.drawable.sdk_icon_boy, com.fennolor.accountsdk.R.drawable.sdk_icon_boy));
            }
        }
        btnAddGroup.setOnClickListener(view -> {
            closeKeyboard(mContext, view);
            sendJoinGroup(curGroupNumber);
        });
    }

    /**
     * Looks up the group for a six-character code. On success it stores the group and the code
     * before calling successShowAddGroup, because the card and the join handler read those fields.
     * On failure the values from the earlier lookup stay in place.
     */
    private void getGroupInfo(String groupCode) {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        GetGroupInfoProtocol.queryGroupInfo(groupCode, new CommonCallback<GroupInfoBean>() {
            @Override
            public void onFailed(int code, String message) {
                progress.cancel();
                ToastUtils.showToast(mContext, message, ToastUtils.LONG);
            }

            @Override
            public void onSuccess(GroupInfoBean data) {
                progress.cancel();
                curGroup = data.getGroup();
                curGroupNumber = groupCode;
                closeKeyboard(mContext, etGroupNumber);
                successShowAddGroup();
            }
        });
    }

    /**
     * Shows the success dialog. Its OK button opens UserGroupActivity and finishes this activity,
     * so going back does not return to the join screen.
     */
    private void showSucPop() {
        new AlertDialog(mContext).builder().setMsg(mContext.getString(R.string.set_group_suc))
                .setPositiveButton(mContext.getString(R.string.ok), view -> {
                    Intent intent = new Intent(mContext, UserGroupActivity.class);
                    startActivity(intent);
                    finish();
                }).show();
    }

    /**
     * Hides the soft keyboard through the window token of the given view, so the view must be
     * attached to a window.
     */
    public void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
