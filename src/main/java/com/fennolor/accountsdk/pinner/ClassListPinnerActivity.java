/*
 * Shows the teacher's classes and groups in one list under a title bar that sticks to the top and
 * follows the section being scrolled through. showClassList fetches the list, builds a fresh
 * ClassListAdapter and routes taps by each entry's type. The scroll listener and
 * updateSuspensionBar share itemList, mCurrentPosition and mSuspensionHeight to move and relabel
 * that bar. The list is reloaded on a new intent and when the class-details or course-selection
 * screen returns RESULT_OK.
 */
package com.fennolor.accountsdk.pinner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.bean.ClassInfo;
import com.fennolor.accountsdk.bean.ClassListBean;
import com.fennolor.accountsdk.net.account.ClassListProtocol;
import com.fennolor.accountsdk.teacher.ClassDetailsActivity;
import com.fennolor.accountsdk.teacher.CreateGroupActivity;
import com.fennolor.accountsdk.teacher.GroupMemberActivity;
import com.fennolor.accountsdk.teacher.SelectCourseActivity;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;

import java.util.List;

public class ClassListPinnerActivity extends ThirdLoginActivity {
    private static final int REQUEST_CODE_SELECT_COURSE = 1;
    private static final int REQUEST_CODE_CLASS_DETIALS = 2;//班级详情

    private ImageButton imgBtnExit;
    private Button btnCreateGroup;
    private RecyclerView mRecyclerView;
    private AppCompatTextView tv_top_title;

    private ClassListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Height of the sticky bar in pixels; it stays 0 until the first scroll-state change reads it
     * from tv_top_title.
     */
    private int mSuspensionHeight;
    /**
     * Position of the first visible row the bar was last labelled for; it is compared with the
     * layout manager's first visible position to detect a change.
     */
    private int mCurrentPosition = 0;

    private Dialog progress;
    private List<ClassInfo> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_class_list_pinner);
        // setListener uses imgBtnExit and btnCreateGroup, which are only assigned in initView, so
        // initView must have run before this line.
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        showClassList();
    }

    private void showClassList() {
        // A new dialog is made for every load, and both callback branches cancel it; a failed load
        // keeps whatever list was already shown.
        progress = DialogUtils.createProgress(this);
        progress.show();
        ClassListProtocol.getClassList(new CommonCallback<ClassListBean>() {
            @Override
            public void onFailed(int errorCode, String error) {
                progress.cancel();
            }

            @Override
            public void onSuccess(ClassListBean responseData) {
                progress.cancel();
                itemList = responseData.getClassInfoList();
                DebugLog.d("itemList:" + (itemList == null ? 0 : itemList.size()));

                // Each successful load replaces the adapter and its listener, so the data, the
                // rows and the click handler all use the same new list.
                mAdapter = new ClassListAdapter(mContext, itemList);
                mRecyclerView.setAdapter(mAdapter);

                mAdapter.setOnItemClickListener((view, position) -> {
                    if (itemList.size() >= position) {
                        ClassInfo classInfo = itemList.get(position);
                        // Navigation uses type, not itemType: 1 opens class details for a result,
                        // 2 opens course selection for that class, 3 opens the group member screen
                        // with its number and name; any other value does nothing.
                        switch (classInfo.type) {
                            case 1://班级
                                Intent classDetails = new Intent(ClassListPinnerActivity.this.mContext, ClassDetailsActivity.class);
                                classDetails.putExtra("classid", classInfo.id);
                                startActivityForResult(classDetails, REQUEST_CODE_CLASS_DETIALS);
                                break;
                            case 2://可加入班级
                                toSelectCourse(classInfo.id);
                                break;
                            case 3://组
                                Intent intent = new Intent(ClassListPinnerActivity.this.mContext, GroupMemberActivity.class);
                                intent.putExtra("groupNo", classInfo.groupNo);
                                intent.putExtra("groupName", classInfo.name);
                                ClassListPinnerActivity.this.startActivity(intent);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * @param classId 班级id
     */
    private void toSelectCourse(long classId) {
        // Started for a result, so a RESULT_OK reply reloads the list in onActivityResult.
        Intent intent = new Intent(mContext, SelectCourseActivity.class);
        intent.putExtra("classid", classId);
        intent.putExtra("addclass", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COURSE);

    }

    @Override
    public void initView() {
        imgBtnExit = findViewById(R.id.exitImgBtn);
        btnCreateGroup = findViewById(R.id.btn_create_group);
        mRecyclerView = (RecyclerView) findViewById(R.id.rlv_classList);
        tv_top_title = (AppCompatTextView) findViewById(R.id.tv_top_title);

        initRecyclerView();
        // On phones with a notch the exit button is moved down: its top margin becomes the
        // safe-area height plus the usual margin, so 80 px plus 24 px gives 104 px.
        if (TDevice.isPhone(mContext)) {
            if (NotchUtils.hasNotchInScreen(mContext)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgBtnExit.getLayoutParams();
                layoutParams.topMargin = NotchUtils.getSafeAreaHeight(mContext) + this.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin);
                imgBtnExit.setLayoutParams(layoutParams);
            }
        }
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setHasFixedSize(true);//设置固定大小，避免RecyclerView自己计算自身大小
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = tv_top_title.getHeight();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The catch also absorbs itemList still being null before the first load. When the
                // first visible row is the last one there is no next row to look up.
                try {
                    DebugLog.d("dy:" + dy);
                    // Only the row just after the first visible one can push the bar, so only that
                    // entry and its view are fetched; the view is null while that row is not laid
                    // out.
                    ClassInfo nextInfo = mCurrentPosition + 1 < itemList.size() ? itemList.get(mCurrentPosition + 1) : null;
                    View view = mLayoutManager.findViewByPosition(mCurrentPosition + 1);
                    if (view != null && nextInfo != null) {
                        // When the next row is a section title and its top has risen into the bar,
                        // the bar moves up by the overlap. With a 40 px bar and that row's top at
                        // 25 px, setY gets -15; every other case puts it back at 0.
                        if (view.getTop() <= mSuspensionHeight) {//吸顶时做悬浮处理
                            if (nextInfo.itemType == ClassInfo.TYPE_CLASS_TITLE) {
                                ClassListPinnerActivity.this.tv_top_title.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                tv_top_title.setY(0);
                            }
                        } else {//没有吸顶时复位
                            tv_top_title.setY(0);
                        }
                    }
                    // Once the first visible row changes, the bar returns to 0 and takes the new
                    // top row's label.
                    if (mCurrentPosition != mLayoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = mLayoutManager.findFirstVisibleItemPosition();
                        tv_top_title.setY(0);
                        updateSuspensionBar(itemList.get(mCurrentPosition));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 更新 顶部吸附标签
     *
     * @param info
     */
    private void updateSuspensionBar(ClassInfo info) {
        // Any row can set the bar, because the text comes from the entry's pName. The colour
        // matches ClassTitleHolder's three section labels; any other name keeps the previous
        // background.
        if (info == null) return;
        tv_top_title.setText(info.pName);
        switch (info.pName) {
            case "\u53ef\u52a0\u5165\u73ed\u7ea7"://可加入班级
                tv_top_title.setBackgroundResource(R.color.set_group_list_avai_class);
                break;
            case "\u5df2\u52a0\u5165\u73ed\u7ea7"://已加入班级
                tv_top_title.setBackgroundResource(R.color.set_group_list_added_class);
                break;
            case "\u5df2\u52a0\u5165\u5c0f\u7ec4"://已加入小组
                tv_top_title.setBackgroundResource(R.color.set_group_added_group);
                break;
        }
    }

    private void setListener() {
        imgBtnExit.setOnClickListener(v -> onBackPressed());
        btnCreateGroup.setOnClickListener(v -> {
            startActivity(new Intent(mContext, CreateGroupActivity.class));
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_COURSE && resultCode == Activity.RESULT_OK) {
            showClassList();
        }

        if (requestCode == REQUEST_CODE_CLASS_DETIALS && resultCode == Activity.RESULT_OK) {
            showClassList();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so the exit button, which calls onBackPressed, also
        // marks the change state.
        UserData.getInstance(mContext).markChangeState();
    }
}
