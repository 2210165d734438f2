/*
 * Lists the children handed over in the Intent and opens a child's reading details when a row is
 * tapped. init takes the list from the "mybundle" Bundle extra under "kidlist", initData shows it
 * through ChildAdapter, and onItemClick looks up the tapped position in the same list. The network
 * listener callbacks do nothing here.
 */
package com.telvolia.readstatisticscentre;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.readstatisticscentre.adapters.ChildAdapter;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * 孩子列表
 */
public class ChildListActivity extends BaseActivity implements ApiResponseJsonListener, AdapterView.OnItemClickListener {


    private TextView tv_title;
    private ListView mListView;
    private LinearLayout back_layout;
    private List<Uinfo.Kids> kidlist;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_childlist);
        Bundle budle = getIntent().getBundleExtra("mybundle");
        // Requires the caller to put a Bundle under "mybundle" that holds the child list as a
        // Serializable under "kidlist".
        kidlist = (List<Uinfo.Kids>) budle.getSerializable("kidlist");
        StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(com.fenvolin.R.color.parent_main_color));
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        mListView = (ListView) findViewById(R.id.lv_child_list);
        back_layout = (LinearLayout) findViewById(R.id.tp_p_back);

    }

    @Override
    public void initData() {
        tv_title.setText(com.fenvolin.R.string.reading_title_name);
        // The adapter gets the same list that onItemClick indexes, so row positions match list
        // indexes.
        ChildAdapter mChildAdapter = new ChildAdapter(this, kidlist);
        mListView.setAdapter(mChildAdapter);


    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(this);
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back_layout) {
            finish();
        }
    }

    @Override
    public void success(ApiResponseData result) {

    }


    @Override
    public void error(ApiResponseData result) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped child's uid, avatar, nickname and gender are handed to the reading detail
        // screen.
        Uinfo.Kids itemUIState = kidlist.get(position);
        UIHelper.showReadingDetialActivity(context, itemUIState.getUid(), itemUIState.getAvatar(), itemUIState.getNickname(), itemUIState.getGender(), true);
    }
}
