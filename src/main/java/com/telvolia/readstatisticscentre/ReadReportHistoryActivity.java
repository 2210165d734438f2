/*
 * Fetches a class's reading-report history and lists its users in sorted order, opening a user's
 * reading details on tap. initData sends the request with the classid and type extras, each
 * defaulting to 1, and this activity as listener; success hands the response text to showInPager,
 * which parses its "ranking" array, tags each entry with an uppercase index key and sorts
 * historyList. The adapter and the item-click handler both read historyList, so a row position
 * maps to the same sorted entry.
 */
package com.telvolia.readstatisticscentre;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.readstatisticscentre.adapters.ReadReportHistoryAdapter;
import com.telvolia.readstatisticscentre.been.ReadHistoryUserInfo;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.PinyinUtil;
import com.telvolia.util.UIHelper;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telvolia.kids_iread.R;

public class ReadReportHistoryActivity extends BaseActivity implements ApiResponseJsonListener, AdapterView.OnItemClickListener{

    private ImageButton imgbtnCommonBack;
    private LinearLayout llCommonback;
    private TextView tvcommonTitleComment;
    private ListView lvReportHistory;
    /**
     * Sorted entries backing the list view; onItemClick indexes it directly by row position.
     */
    private List<ReadHistoryUserInfo> historyList;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reporthistory);
        historyList = new ArrayList<>();
        // showInPager, or a failure while handling the response in success, dismisses this progress dialog.
        ProgressDialogUtils.showProgress(ReadReportHistoryActivity.this, true);
        StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    public void initView() {
        imgbtnCommonBack = (ImageButton) findViewById(R.id.imgbtn_common_back);
        llCommonback = (LinearLayout) findViewById(R.id.ll_common_back);
        tvcommonTitleComment = (TextView) findViewById(R.id.tvcommon_title_comment);
        lvReportHistory = (ListView) findViewById(R.id.lv_reporthistory);
    }

    @Override
    public void initData() {
        tvcommonTitleComment.setText(getResources().getString(com.fenvolin.R.string.readhistory_titlename));
        ApiParentTeacher.getReadReportHistoryList(getIntent().getLongExtra("classid", 1), this,
                getIntent().getIntExtra("type", 1));
    }

    @Override
    public void setListener() {
        imgbtnCommonBack.setOnClickListener(this);
        llCommonback.setOnClickListener(this);
        lvReportHistory.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_common_back:
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    @Override
    public void success(ApiResponseData responseData) {
        // Any exception while reading or parsing the response is printed and the progress dialog
        // dismissed, so the screen stays empty instead of the activity crashing.
        try {
            String data = responseData.getRetinfo().toString();
            showInPager(data);
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDialogUtils.dismiss();
        }
    }

    /**
     * 显示读书报告历史数据
     */
    private void showInPager(final String data){
        // An empty ranking array leaves historyList empty, in which case no adapter is set and the
        // list stays blank.
        List<ReadHistoryUserInfo> ranking = JsonUtils.getBeanList(data, "ranking", ReadHistoryUserInfo.class);
        addAndSortData(ranking);
        if (historyList.size() > 0){
            ReadReportHistoryAdapter adapter = new ReadReportHistoryAdapter(context
                    ,historyList);
            lvReportHistory.setAdapter(adapter);
        }
        ProgressDialogUtils.dismiss();
    }

    /**
     * Appends each parsed entry with a one-character key: an empty or missing real name gets the
     * full-width ＃, otherwise the first character of PinyinUtil's first-spell conversion is taken.
     * The list is then sorted by ReadHistoryUserInfo's own ordering, so entries from earlier calls
     * are re-sorted with the new ones.
     */
    private void addAndSortData(List<ReadHistoryUserInfo> listData) {
        for (int i = 0; i < listData.size(); i++) {
            final ReadHistoryUserInfo bean = listData.get(i);
            String pinyin = "";
            if (TextUtils.isEmpty(bean.getRealname())){
                pinyin += "＃";
            }else {
                pinyin += PinyinUtil.converterToFirstSpell(bean.getRealname()).charAt(0);
            }

            // Upper-casing before the check lets lower- and upper-case initials share one key,
            // e.g. a first spell starting with 'z' becomes "Z"; the full-width ＃ is not a letter
            // or digit, so an empty name still ends with "＃".
            pinyin = pinyin.toUpperCase();
            // 判断首字符是否是字母或数字
            if (Character.isLetterOrDigit(pinyin.charAt(0))){
                bean.setPinyin(pinyin);
            }else {
                bean.setPinyin("＃");
            }
            historyList.add(bean);
        }
        Collections.sort(historyList);
    }

    @Override
    public void error(final ApiResponseData responseData) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReadHistoryUserInfo itemData = historyList.get(position);
        UIHelper.showReadingDetialActivity(context, itemData.getUid(), itemData.getAvatar(),
                itemData.getRealname(), itemData.getGender(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != historyList){
            historyList.clear();
            historyList = null;
        }
    }
}
