/*
 * Collects a group name and an avatar choice, sends them as a create-group request, and opens the
 * class list screen on success. initData fetches the avatar list behind a progress dialog. When
 * the list arrives, its first entry becomes the default choice, the adapter is filled, and a
 * handler message passes the adapter to the avatar pop-up window. Tapping the avatar opens that
 * pop-up, and picking an item there updates avatarUrlCur and the shown image. The finish button
 * checks the name before calling sendCreateGroup, which reuses the progress field that the avatar
 * load also uses.
 */
package com.fennolor.accountsdk.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.adapter.GroupAvaterAdapter;
import com.fennolor.accountsdk.bean.GroupAvatar;
import com.fennolor.accountsdk.net.account.CreateGroupProtocol;
import com.fennolor.accountsdk.net.account.GroupAvatarProtocol;
import com.fennolor.accountsdk.pinner.ClassListPinnerActivity;
import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.accountsdk.widget.GroupAvatorPopWin;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import java.util.List;
import java.util.Objects;

public class CreateGroupActivity extends ThirdLoginActivity implements AdapterView.OnItemClickListener {
    private AvatarView avGroupAvator;
    private Button btnFinish;
    private MaterialEditText etGroupname;
    private TextView tvTj;

    private GroupAvatorPopWin groupAvatorPopWin;//头像选择弹出式窗口
    private GroupAvaterAdapter groupAvaterAdapter;
    /**
     * Value sent as the group avatar; it stays null until a non-empty avatar list loads or the
     * user picks an item.
     */
    private String avatarUrlCur;
    /**
     * Reassigned by each request, so cancel always closes the dialog created most recently.
     */
    private Dialog progress;
    /**
     * Raw avatar entries from the server; adapter positions index straight into this list.
     */
    public List<String> avatarList;
    private ImageButton imgbtnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_create_group);
        // Expects initView and initData to have already assigned the exit button, avatar view,
        // name field and adapter; otherwise the listener calls below hit null fields.
        setListener();
    }

    @Override
    public void initData() {
        groupAvaterAdapter = new GroupAvaterAdapter();
        loadGroupAvatar();
    }

    @Override
    public void initView() {
        imgbtnExit = findViewById(R.id.exitImgBtn);
        avGroupAvator = findViewById(R.id.av_group_avatar);
        avGroupAvator.setImageResource(R.drawable.avatar_default_gril);
        btnFinish = findViewById(R.id.btn_create_group_finish);
        etGroupname = findViewById(R.id.et_group_name);

        tvTj = findViewById(R.id.tv_group_name_tj);

        groupAvatorPopWin = new GroupAvatorPopWin(mContext);

        // Only on phones with a notch, the exit button's top margin becomes the safe-area height
        // plus the usual margin, e.g. a 80 px safe area and a 24 px dimension give 104 px.
        if (TDevice.isPhone(mContext)) {
            if (NotchUtils.hasNotchInScreen(mContext)) {
                //有刘海的屏幕顶部边距增加刘海的高度
                RelativeLayout.LayoutParams relayout = (RelativeLayout.LayoutParams) imgbtnExit.getLayoutParams();//取退出按钮当前的布局参数
                relayout.topMargin = NotchUtils.getSafeAreaHeight(mContext) + getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
                imgbtnExit.setLayoutParams(relayout);//使设置好的布局参数应用到退出按钮
            }
        }
    }

    private void setListener() {
        imgbtnExit.setOnClickListener(view -> onBackPressed());

        avGroupAvator.setOnClickListener(view -> {
            // Closes the soft keyboard before the pop-up appears at the bottom of the main layout.
            closeKeyboard(mContext, view);
            groupAvatorPopWin.showAtLocation((View) findViewById(R.id.rl_create_group_main_view), Gravity.BOTTOM, 0, 0);
        });

        btnFinish.setOnClickListener(view -> {
            // An empty name shows one toast; otherwise a length outside 2 to 10 characters
            // inclusive shows another, e.g. "A" (1) or an 11-character name is rejected while
            // "Math" (4) passes.
            if (TextUtils.isEmpty(Objects.requireNonNull(etGroupname.getText()).toString())) {
                ToastUtils.showToast(mContext, getString(R.string.set_group_name_null), ToastUtils.SHORT);
            } else if (etGroupname.getText().toString().length() > 10 || etGroupname.getText().toString().length() < 2) {
                ToastUtils.showToast(mContext, R.string.set_group_name_tj, ToastUtils.SHORT);
            } else {
                sendCreateGroup();
            }

        });

        // Stores the raw entry as the selection but displays it through ConfigUtils.getAvatarUrl,
        // so the request later sends the unexpanded value.
        groupAvaterAdapter.setOnItemClickLitener((view, position) -> {
            if (avatarList != null) {
                String s = avatarList.get(position);
                avatarUrlCur = avatarList.get(position);
                ImageLoaderManager.getLoader().displayNetImage(avGroupAvator, ConfigUtils.getAvatarUrl(s), new ILoader.Options(R.drawable.sdk_icon_boy, R.drawable.sdk_icon_boy));
            }
        });


        etGroupname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The hint text is visible only while the field is empty.
                if (TextUtils.isEmpty(s)) {
                    tvTj.setVisibility(View.VISIBLE);
                } else {
                    tvTj.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    private void loadGroupAvatar() {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        // On failure only the dialog closes, so avatarList stays null, item clicks do nothing and
        // the pop-up never receives the adapter.
        GroupAvatarProtocol.getGroupAvatar(new CommonCallback<GroupAvatar>() {

            @Override
            public void onFailed(int code, String msg) {
                progress.cancel();
            }

            @Override
            public void onSuccess(GroupAvatar avatar) {
                progress.cancel();
                avatarList = avatar.getGroupAvatar();
                // A null or empty list leaves the default image in place and no avatar selected.
                if (avatarList != null && !avatarList.isEmpty()) {
                    avatarUrlCur = avatarList.get(0);
                    groupAvaterAdapter.setData(avatarList);
                    groupAvaterAdapter.notifyDataSetChanged();
                    // Message 200 is the only one the handler reacts to; it hands the filled
                    // adapter to the pop-up.
                    handler.sendEmptyMessage(200);
                }
            }
        });
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                groupAvatorPopWin.setData(groupAvaterAdapter);
            }
        }
    };

    /**
     * Required by the listener interface but empty; avatar picks arrive through the adapter's own
     * listener set in setListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * 发送创建组请求
     */
    private void sendCreateGroup() {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        // Sends the current name text and avatarUrlCur, which is still null if no avatar list
        // arrived and nothing was picked.
        CreateGroupProtocol.createGroup(Objects.requireNonNull(etGroupname.getText()).toString(), avatarUrlCur, new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int code, String msg) {
                progress.cancel();
                DebugLog.d("onFailed");
                ToastUtils.showToast(mContext, "创建小组失败", ToastUtils.LONG);
            }

            @Override
            public void onSuccess(JRResponseData s) {
                progress.cancel();
                hideKeyboard();
                // Opens the class list and finishes this screen so that going back does not return
                // to the filled-in form.
                Intent intent = new Intent(mContext, ClassListPinnerActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Hides the keyboard using the window token of the given view, unlike hideKeyboard, which uses
     * whichever view has focus.
     */
    public void closeKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Skips hiding when the input method is inactive or no view has focus, because
        // getCurrentFocus returns null in that case.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
