/*
 * Shows the groups the current account has joined, and lets the user leave one or go add another.
 * loadAddEdGroup shows a progress dialog and fills the adapter from
 * AddEdGroupProtocol.queryAddedGroup. It then posts message 200 so the handler attaches the
 * adapter to the list. The adapter reports row clicks through click, which opens a confirm dialog;
 * confirming runs sendExitGroup, and a successful reply reloads the list. The add buttons open
 * JoinGroupActivity and close this screen, and a matching activity result also reloads.
 */
package com.fennolor.accountsdk.teacher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.adapter.UserGroupAdapter;
import com.fennolor.accountsdk.bean.GroupInfo;
import com.fennolor.accountsdk.bean.GroupJoinResult;
import com.fennolor.accountsdk.bean.GroupListBean;
import com.fennolor.accountsdk.net.account.AddEdGroupProtocol;
import com.fennolor.accountsdk.net.account.JoinGroupProtocol;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.OnMultiClickListener;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import java.util.List;

import telvolia.kids_iread.util.AlertDialog;

public class UserGroupActivity extends ThirdLoginActivity implements UserGroupAdapter.Callback {
    private ImageButton imgbtnExit;
    private ListView lvUserGroup;
    private Dialog progress;
    private UserGroupAdapter groupAdapter;
    private TextView tvTitle;
    private Button btnAddGroup;
    private Button btnAddGroupCenter;
    /**
     * Rows from the last successful load; click indexes into this list by position, so it must
     * match the data last given to the adapter.
     */
    public List<GroupInfo> userGroupList;
    /**
     * Request code for JoinGroupActivity; onActivityResult reloads only when this code comes back.
     */
    private final int REQUESTCODEADDGROUP = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_user_group);
        // setListener dereferences the views assigned in initView, so those fields must already be
        // set when it runs.
        setListener();
    }

    @Override
    public void initData() {
        // The activity serves as both the context and the adapter's Callback, which routes row
        // clicks to click.
        groupAdapter = new UserGroupAdapter(this, this);
        loadAddEdGroup();
    }

    @Override
    public void initView() {
        imgbtnExit = (ImageButton) findViewById(R.id.exitImgBtn);
        lvUserGroup = (ListView) findViewById(R.id.lv_added_group_list);
        tvTitle = (TextView) findViewById(R.id.tv_added_group_title);
        btnAddGroup = (Button) findViewById(R.id.btn_add_group);
        btnAddGroupCenter = (Button) findViewById(R.id.btn_add_group_center);
        btnAddGroupCenter.setVisibility(View.GONE);
        // On notched phones, moves the exit button below the cutout: its top margin becomes the
        // safe-area height plus the usual exit-button margin, e.g. 80 px + 24 px = 104 px.
        if (TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgbtnExit.getLayoutParams();
            int statusBarHeight = NotchUtils.getSafeAreaHeight(mContext) + mContext.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
            params.topMargin = statusBarHeight;
            imgbtnExit.setLayoutParams(params);
        }

    }

    private void setListener() {

        imgbtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btnAddGroup.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendCreateGroup();
            }
        });
        btnAddGroupCenter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendCreateGroup();
            }
        });
    }

    /**
     * Built with the default looper of the thread that creates the activity, so the adapter is
     * attached on that thread; messages other than 200 are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==200){
                lvUserGroup.setAdapter(groupAdapter);
            }
        }
    };

    private void loadAddEdGroup() {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        // Both callbacks cancel whichever dialog the progress field holds when they run; a failed
        // load leaves the list as it was and shows no message.
        AddEdGroupProtocol.queryAddedGroup(new CommonCallback<GroupListBean>() {
            @Override
            public void onFailed(int code, String msg) {
                progress.cancel();
            }

            @Override
            public void onSuccess(GroupListBean data) {
                progress.cancel();
                // The list is stored before updateView and click read it; data is used without a
                // null check.
                userGroupList = data.getGroupList();
                groupAdapter.setData(userGroupList);
                groupAdapter.notifyDataSetChanged();
                handler.sendEmptyMessage(200);
                updateView();
            }
        });
    }

    private void sendCreateGroup() {
        Intent intent = new Intent(mContext, JoinGroupActivity.class);
        startActivityForResult(intent, REQUESTCODEADDGROUP);
        // The activity finishes right after starting JoinGroupActivity for a result.
        finish();
    }

    @Override
    public void click(View v) {
        // The adapter must tag the clicked view with its Integer row index; another tag type
        // throws ClassCastException, and an index past the list throws IndexOutOfBoundsException.
        int position = (Integer) v.getTag();
        GroupInfo groupInfo = userGroupList.get(position);
        deleteGroupAialog(mContext, groupInfo.getGroupNo());
    }


    private void deleteGroupAialog(Context context, String groupNo) {
        final AlertDialog dialog = new AlertDialog(context).builder();
        // The positive button carries the cancel text and only dismisses; the negative button
        // carries the confirm text and starts the exit request for groupNo.
        dialog.setMsg(context.getString(R.string.set_group_exit_title))
                .setPositiveButton(context.getString(R.string.account_button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismis();
                    }
                })
                .setNegativeButton(context.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendExitGroup(groupNo);
                    }
                }).show();
    }


    private void sendExitGroup(final String groupNo) {
        progress = DialogUtils.createProgress(mContext);
        progress.show();
        // Leaving goes through JoinGroupProtocol.joinGroup with 0 as its first argument; on
        // failure the server message is shown as a long toast, and on success the list reloads so
        // the removed group disappears.
        JoinGroupProtocol.joinGroup(0, groupNo, new CommonCallback<GroupJoinResult>() {
            @Override
            public void onFailed(int code, String msg) {
                progress.cancel();
                ToastUtils.showToastLong(mContext, msg);
            }

            @Override
            public void onSuccess(GroupJoinResult data) {
                progress.cancel();
                loadAddEdGroup();
            }
        });
    }

    private void updateView() {
        // Only the empty case changes visibility: a null or empty list hides the list, title and
        // top add button, and shows the centred add button instead.
        if (userGroupList == null || userGroupList.size() <= 0) {
            lvUserGroup.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            btnAddGroup.setVisibility(View.GONE);
            btnAddGroupCenter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for this request code whatever resultCode or data come back.
        if (requestCode == REQUESTCODEADDGROUP) {
            DebugLog.d("返回数据.....................");
            loadAddEdGroup();
        }
    }
}
