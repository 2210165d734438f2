/*
 * Lists the classes handed over in the Intent and opens reading statistics for the tapped class.
 * init reads the list from the "mybundle" Bundle under "classlist", initData sets the title and
 * calls showInPager, and onItemClick maps a tapped position back into the same list. Both back
 * controls close the activity.
 */
package com.telvolia.readstatisticscentre;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.base.BaseActivity;
import com.telvolia.parentteacher.bean.Uinfo;
import com.telvolia.readstatisticscentre.adapters.ClassesAdapter;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

public class ClassesListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<Uinfo.Classes> classesList;
    private ImageButton imgbtnCommonBack;
    private LinearLayout llCommonback;
    private TextView tvcommonTitleComment;
    private ListView lvClassesList;
    private ClassesAdapter classesAdapter;


    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classeslist);
        Bundle budle = getIntent().getBundleExtra("mybundle");
        // Requires the caller to put a Bundle under "mybundle" that holds the class list as a
        // Serializable under "classlist".
        classesList = (List<Uinfo.Classes>) budle.getSerializable("classlist");
    }

    @Override
    public void initView() {
        imgbtnCommonBack = (ImageButton) findViewById(R.id.imgbtn_common_back);
        llCommonback = (LinearLayout) findViewById(R.id.ll_common_back);
        tvcommonTitleComment = (TextView) findViewById(R.id.tvcommon_title_comment);
        lvClassesList = (ListView) findViewById(R.id.lv_classes_list);

    }

    @Override
    public void initData() {
        tvcommonTitleComment.setText(getResources().getString(com.fenvolin.R.string.reading_title_name));
        //初始化页面
        showInPager();

    }

    @Override
    public void setListener() {
        imgbtnCommonBack.setOnClickListener(this);
        llCommonback.setOnClickListener(this);
        lvClassesList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through to ll_common_back, so both back controls finish the activity.
            case R.id.imgbtn_common_back:
                //顶部返回
            case R.id.ll_common_back:
                finish();
                break;
            default:
                break;
        }
    }


    private void showInPager() {
        // The adapter is set only for a non-empty list, so an empty list leaves the ListView with
        // no rows.
        if (classesList.size() > 0) {
            classesAdapter = new ClassesAdapter(context, classesList);
            lvClassesList.setAdapter(classesAdapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uinfo.Classes classes = classesList.get(position);
        // The class id arrives as a String and is parsed with Long.parseLong, so a non-numeric id
        // throws NumberFormatException; name, student count and type are passed on unchanged.
        UIHelper.showReadStatisicsActivity(context, Long.parseLong(classes.getId()), classes.getName(), classes.getNumS(), classes.getType(), false);
    }
}
