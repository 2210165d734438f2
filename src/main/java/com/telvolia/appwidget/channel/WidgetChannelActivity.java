/*
 * Lets the user pick up to two shortcuts for the medium widget's buttons by dragging channels in a
 * 3-column grid. initData splits DefaultDates' shortcuts into selected and unselected lists using
 * the two saved button values. The adapter edits those lists through drag, and doFinish reads the
 * adapter's chosen list, saves one or two buttons and asks the medium widget to refresh. Back, the
 * collapse icon and the adapter's finish-edit event all go through doFinish. When zero or more
 * than two channels are chosen, doFinish shows a dialog instead of saving.
 */
package com.telvolia.appwidget.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.appwidget.DefaultDates;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class WidgetChannelActivity extends Activity {
    //全局上下文
    private Context mContext;
    //我的频道集合
    private final List<WidgetChannel> mSelectedWidgetChannels = new ArrayList<>();
    //我的未选中频道集合
    private final List<WidgetChannel> mUnSelectedWidgetChannels = new ArrayList<>();
    //管理频道的适配器
    private WidgetChannelAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_widget);
        mContext = this;
        StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
        findViewById(R.id.icon_collapse).setOnClickListener(v -> close());
        initData();
        initView();
    }


    /**
     * 初始化频道管理界面信息
     */
    private void initData() {
        //获取用户当前保存的功能
        int mediumBtn1Shortcut = DefaultDates.getMediumBtn1Shortcut();
        int mediumBtn2Shortcut = DefaultDates.getMediumBtn2Shortcut();
        //分组
        List<WidgetChannel> shortcuts = DefaultDates.getShortcuts();
        for (WidgetChannel shortcut : shortcuts) {
            // The selected list keeps the order of getShortcuts, not button 1 then button 2; a
            // shortcut matching neither saved value goes to the unselected group.
            if (shortcut.getShortcut() == mediumBtn1Shortcut || shortcut.getShortcut() == mediumBtn2Shortcut) {
                mSelectedWidgetChannels.add(shortcut);
            } else {
                mUnSelectedWidgetChannels.add(shortcut);
            }
        }

    }

    /**
     * 初始化频道列表及拖动
     */
    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback();
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        // The adapter receives touchHelper because long-press dragging is off in
        // ItemDragHelperCallback, so it has to start drags itself.
        adapter = new WidgetChannelAdapter(mContext, touchHelper, mSelectedWidgetChannels, mUnSelectedWidgetChannels);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 1 and 3 take one of the three columns; any other type, such as a header,
                // spans the whole row.
                int itemViewType = adapter.getItemViewType(position);
                //频道item占1格，其余占满3格
                return (itemViewType == 1 || itemViewType == 3) ? 1 : 3;
            }
        });
        recyclerView.setAdapter(adapter);
        // Finishing an edit saves a valid choice but keeps the screen open (needFinish false).
        adapter.setOnFinishEditListener(list -> doFinish(false));
    }

    /**
     * 关闭界面
     */
    public void close() {
        // Routes through onBackPressed so the collapse icon and the back key share the same
        // validation.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        doFinish(true);
    }

    /**
     * 关闭界面
     */
    private void doFinish(boolean needFinish) {
        //获取我的频道
        List<WidgetChannel> list = adapter.getMyChannelList();
        int size = list.size();
        DebugLog.d("WidgetMedium userSelected size：" + size);
        // Exactly two channels fill both buttons in list order; for example, [A, B] saves A to
        // button 1 and B to button 2.
        if (size == 2) {
            //保存用户自主选择的功能
            DefaultDates.saveMediumBtn1Shortcut(list.get(0).getShortcut(), list.get(0).getTitle());
            DefaultDates.saveMediumBtn2Shortcut(list.get(1).getShortcut(), list.get(1).getTitle());
            //刷新中等小组件
            notifyRefreshMediumWidget();
            if (needFinish) {
                finish();
            }
        } else if (size == 0) {
            DebugLog.d("WidgetMedium 一个都没有选择");
            showConfirmDialog("至少选择1个频道");

        } else if (size == 1) {
            DefaultDates.saveMediumBtn1Shortcut(list.get(0).getShortcut(), list.get(0).getTitle());
            // With one channel, button 2 is cleared with shortcut -1 and an empty title.
            DefaultDates.saveMediumBtn2Shortcut(-1, "");
            notifyRefreshMediumWidget();
            if (needFinish) {
                finish();
            }
        } else {
            // With three or more channels, nothing is saved and the dialog asks for at most two.
            DebugLog.d("WidgetMedium 选择大于2个");
            showConfirmDialog("最多选择2个频道");
        }

    }

    private void notifyRefreshMediumWidget() {
        DebugLog.d("WidgetMedium");
        DefaultDates.notifyRefreshMediumWidget(getApplicationContext());
    }


    private void showConfirmDialog(String title) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(title);
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {

                // Cancel closes the screen without saving the invalid choice.
                WidgetChannelActivity.this.finish();
            }

            @Override
            public void ok() {
                // OK only dismisses, so the user stays on the screen to correct the selection.
                dialog.dismiss();
            }
        });
    }
}
