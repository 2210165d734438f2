/*
 * Shows a user's saved notes and screenshots for one book, grouped by the book's units. onCreate
 * reads the user, the book and a page-index map from the Intent, builds the views and posts the
 * unit-list request. The reply goes through onResponse to dealNetData, which puts an
 * all-favourites row at position 0 and fills the navigation drawer. checkPosition then reads
 * matching notes from the local note database through containerView and pushes them to the content
 * list with reviewContent, optionally filtered by the type chosen with the two check boxes.
 * Per-unit counts are kept in itemSizeNavMenu and adjusted when EventBus delivers a ReadEvent.
 */
package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvolin.R;
import com.telvolia.adapter.NavMenuAdapter;
import com.telvolia.adapter.PepFavoritContentAdapter;
import com.telvolia.api.ApiConstans;
import com.telvolia.bean.ContentData;
import com.telvolia.bean.NavMenu;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.readerDB.entitydao.NoteDataEntivtyDao;
import com.telvolia.utils.event.ReadEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyFavoriteOffineActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Bundle bundleData;
    private List<NavMenu> navMenuListData;
    private PepFavoritContentAdapter pepFavoritContentAdapter;
    private NavMenuAdapter navMenuAdapter;
    private DrawerLayout mDrawerLayout;
    private FrameLayout navigationView;
    private CheckBox checkBoxNote, checkBoxShot;
    private ListView navMenuListView, containerListView;

    private String pepUrl;
    private NoteDataEntivtyDao noteDaoDb;
    /**
     * Keys are content-list indexes where a unit header starts; the values are unused empty
     * strings. It is rebuilt on every checkPosition and handed to the content adapter.
     */
    private HashMap<Integer, String> hashMap;
    /**
     * Page-index map taken from the caller's bundle and passed on to the content adapter
     * unchanged.
     */
    private HashMap<Integer, String> pepPageHashMap;
    /**
     * Number of entries shown per drawer position, header included; containerView writes it only
     * for unfiltered queries, and onEvent lowers it.
     */
    private final HashMap<Integer, Integer> itemSizeNavMenu = new HashMap<>();
    /**
     * Both ids stay 0 when the Intent lacks the extra.
     */
    private long userId = 0;
    private long bookid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_myfavorite);
        // fromData must run first, because the request sent by initData uses its ids; the views
        // from initView are used when the reply is handled.
        fromData();
        initToolBar();
        initView();
        initData();
    }

    private void fromData() {
        Intent _intent = getIntent();
        userId = _intent.getLongExtra("userId", 0);
        bookid = _intent.getLongExtra("bookId", 0);
        pepUrl = _intent.getStringExtra("pepUrl");
        bundleData = _intent.getBundleExtra("bundleData");
        // The Intent must carry bundleData, since it is read without a null check; the cast
        // expects a serialized HashMap.
        pepPageHashMap = (HashMap<Integer, String>) bundleData.getSerializable("pageIndexData");
    }

    private void initView() {
        hashMap = new HashMap<>();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        //隐藏drawerLayout的阴影
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);


        navigationView = findViewById(R.id.navigation_view);
        navMenuListView = findViewById(R.id.navmenu_list);
        containerListView = findViewById(R.id.lv_container_myfpep);
        findViewById(R.id.myfavorite_back).setOnClickListener(this);
        findViewById(R.id.btnmenu_myfavorite).setOnClickListener(this);
        TextView title_favorite_title = findViewById(R.id.title_myfavorite);
        title_favorite_title.setText("收藏夹");
        findViewById(R.id.btnsearch_myfavorite).setOnClickListener(this);
        checkBoxNote = findViewById(R.id.btnnote_myfavorite);
        checkBoxNote.setOnClickListener(this);
        checkBoxShot = findViewById(R.id.btnshot_myfavorite);
        checkBoxShot.setOnClickListener(this);
        findViewById(R.id.nav_menu_title_myfpep).setOnClickListener(this);

        // The search view in the layout stays hidden; the search button opens PepSearchActivtiy
        // instead.
        findViewById(R.id.llsearch_view).setVisibility(View.GONE);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.btn_booklist_pep_selector);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    private void initData() {
        noteDaoDb = new NoteDataEntivtyDao();
        navMenuListData = new ArrayList<>();
        requestData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (mDrawerLayout.isDrawerOpen(navigationView)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.myfavorite_back) {
            finish();
        } else if (v.getId() == R.id.btnmenu_myfavorite) {
            mDrawerLayout.openDrawer(Gravity.START);
        } else if (v.getId() == R.id.btnsearch_myfavorite) {
            // Forwards the extras this activity received, with an empty unit name.
            Intent _intent = new Intent(context, PepSearchActivtiy.class);
            _intent.putExtra("userId", userId);
            _intent.putExtra("bookId", bookid);
            _intent.putExtra("unitName", "");
            _intent.putExtra("pepUrl", pepUrl);
            _intent.putExtra("bundleData", bundleData);
            startActivity(_intent);
        } else if (v.getId() == R.id.btnnote_myfavorite) {
            // The tapped box always ends up checked: the click has already toggled it,
            // clearCheckBoxBackDrawable resets both boxes, and this branch checks it again, so the
            // two boxes act as a radio pair.
            clearCheckBoxBackDrawable();
            if (!checkBoxNote.isChecked()) {
                checkBoxNote.setChecked(true);
                checkBoxNote.setBackgroundResource(R.drawable.navigation_pins_pressed_pep);
                // A size above 1 means at least one real unit exists besides the all-favourites
                // row; the filter applies to the drawer row that is selected.
                if (navMenuAdapter != null && navMenuListData != null && navMenuListData.size() > 1) {
                    int position = navMenuAdapter.getSelectedPosition();
                    checkPosition(position, NoteConst.NOTETYPE_NOTEPAD, true);
                }
            }
        } else if (v.getId() == R.id.btnshot_myfavorite) {
            clearCheckBoxBackDrawable();
            if (!checkBoxShot.isChecked()) {
                checkBoxShot.setChecked(true);
                checkBoxShot.setBackgroundResource(R.drawable.navigation_screenshot_pressed_pep);
                if (navMenuAdapter != null && navMenuListData != null && navMenuListData.size() > 1) {
                    int position = navMenuAdapter.getSelectedPosition();
                    checkPosition(position, NoteConst.NOTETYPE_CLIPBOARD, true);
                }
            }
        } else if (v.getId() == R.id.nav_menu_title_myfpep) {
            boolean isOpen = mDrawerLayout.isDrawerOpen(navigationView);
            if (isOpen) {
                mDrawerLayout.closeDrawers();
            }
        }
    }

    private void clearCheckBoxBackDrawable() {
        if (checkBoxNote.isChecked()) {
            checkBoxNote.setChecked(false);
            checkBoxNote.setBackgroundResource(R.drawable.navigation_pins_normal_pep);
        }
        if (checkBoxShot.isChecked()) {
            checkBoxShot.setChecked(false);
            checkBoxShot.setBackgroundResource(R.drawable.navigation_screenshot_normal_pep);
        }
    }

    /**
     * A missing requestTag reads as 0, and dealNetData ignores it; only tag 101 is handled.
     */
    public void onResponse(JSONObject _response) {
        if (_response != null) {
            try {
                JSONObject _netObj = _response.optJSONObject("netInfo");
                int requestTag = _response.optInt("requestTag");
                if (_netObj != null) {
                    dealNetData(requestTag, _netObj.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对网络发挥数据进行加工处理
     */
    private void dealNetData(int requestTag, final String jsonData) {
        // The total for the all-favourites row adds each unit's dataCount and the dataCount of
        // each of its pages; for example, units of 3 and 2 with pages of 1 and 4 give 10.
        if (requestTag == 101) {
            if (navMenuListData != null) navMenuListData.clear();
            navMenuListData = JsonUtils.parseArrayData(jsonData, "result", NavMenu.class);
            if (navMenuListData != null) {
                int allSize = 0;
                for (int i = 0; i < navMenuListData.size(); i++) {
                    NavMenu _navMenu = navMenuListData.get(i);
                    allSize += _navMenu.dataCount;
                    List<NavMenu.Pages> pageList = _navMenu.pages;
                    if (pageList != null) {
                        for (int j = 0; j < pageList.size(); j++) {
                            allSize += pageList.get(j).dataCount;
                        }
                    }
                }
                // Position 0 is the synthetic all-favourites row in both branches, so real units
                // start at position 1.
                navMenuListData.add(0, new NavMenu("所有收藏", -1, allSize, null, null));
            } else {
                // A failed parse still produces the all-favourites row, with a zero count.
                navMenuListData = new ArrayList<>();
                navMenuListData.add(0, new NavMenu("所有收藏", -1, 0, null, null));
            }
            navMenuAdapter = new NavMenuAdapter(context);
            navMenuAdapter.setData(navMenuListData);
            // Choosing a row clears any type filter and shows that row's content unfiltered.
            navMenuListView.setOnItemClickListener((parent, view, position, id) -> {
                navMenuAdapter.setSelectedPosition(position);
                clearCheckBoxBackDrawable();
                checkPosition(position, "", true);
                mDrawerLayout.closeDrawers();
                navMenuAdapter.notifyDataSetChanged();
            });
            navMenuListView.setAdapter(navMenuAdapter);
            // At first all favourites are shown, once at least one unit exists.
            if (navMenuListData != null && navMenuListData.size() > 1) {
                int position = 0;
                checkPosition(position, "", true);
            }

        }
    }

    /**
     * 判断点击的是哪一项
     */
    private void checkPosition(int position, String userType, boolean istoContent) {
        // A fresh header map is filled by containerView and by the loop below.
        hashMap = new HashMap<Integer, String>();
        // Position 0 merges all units, and a positive position shows one unit.
        boolean isClickItem = position > 0 ? true : false;
        if (isClickItem) {
            NavMenu navMenu = navMenuListData.get(position);
            List<ContentData> data = containerView(navMenu, userType, position);
            reviewContent(data, position);
        } else {
            if (navMenuListData.size() > 1) {
                List<ContentData> _data = new ArrayList<ContentData>();
                for (int i = 1; i < navMenuListData.size(); i++) {
                    NavMenu _navMenu = navMenuListData.get(i);
                    List<ContentData> data = containerView(_navMenu, userType, i);
                    // Units with only their header are left out, but a header key is still
                    // recorded. For example, units of sizes 3, 1 and 4 give keys 0, 3 and 7, with
                    // 3 stored twice.
                    if (data.size() > 1) {
                        _data.addAll(data);
                    }
                    hashMap.put(_data.size(), "");
                }
                // With false, counts and headers are rebuilt but the content list is not
                // refreshed; onEvent uses this.
                if (istoContent) {
                    reviewContent(_data, 0);
                }
            }
        }
    }

    /**
     * 通知导航区展示进度
     */
    private void notifyNavMenu() {
        // Skipped until the unit list has loaded with at least one real unit.
        if (navMenuAdapter != null && navMenuListData != null && navMenuListData.size() > 1) {
            navMenuAdapter.setItemSizeHashMap(itemSizeNavMenu);
            navMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据整理
     */
    private List<ContentData> containerView(NavMenu navMenu, String userType, int position) {
        // Builds one unit's list: a header entry with the unit name, then entries from the unit's
        // own pages, then entries from each lesson's pages.
        List<ContentData> data = new ArrayList<ContentData>();
        ContentData contentData = new ContentData();
        contentData.lessonName = navMenu.unitName;
        int size = data.size();
        hashMap.put(0, "");
        data.add(0, contentData);
        //加载页面数据
        List<NavMenu.Pages> pageList = navMenu.pages;
        if (pageList != null && pageList.size() > 0) {
            for (int j = 0; j < pageList.size(); j++) {
                // Unit pages are queried with NOTEDBOS_DELETE as the last argument, while lesson
                // pages below pass an empty string.
                ArrayList<NoteData> pageData = noteDaoDb.getCurPageNoteData(userId, String.valueOf(bookid), pageList.get(j).pageId, NoteConst.NOTEDBOS_DELETE);
                for (int z = 0; z < pageData.size(); z++) {
                    ContentData _contentData = new ContentData();
                    _contentData.bookId = String.valueOf(bookid);
                    _contentData.userId = String.valueOf(userId);
                    _contentData.lessonName = "";
                    _contentData.pageId = pageList.get(j).pageId;
                    _contentData.pageIndex = pageData.get(z).pageIndex;
                    _contentData.dateLong = pageData.get(z).createdTime;
                    _contentData.userType = pageData.get(z).userType;
                    _contentData.textNote = pageData.get(z).unidata;
                    // Without a filter only notepad and clipboard entries are kept; with a filter
                    // only entries of exactly that non-empty type are kept.
                    if (TextUtils.isEmpty(userType) && needThisData(pageData.get(z).userType)) {
                        data.add(_contentData);
                    } else if (TextUtils.equals(userType, pageData.get(z).userType) && !TextUtils.isEmpty(pageData.get(z).userType)) {
                        data.add(_contentData);
                    }
                }
            }
        }
        //加载课程数据
        List<NavMenu.Lessons> lessonList = navMenu.lessons;
        if (lessonList != null && lessonList.size() > 0) {
            for (int i = 0; i < lessonList.size(); i++) {
                NavMenu.Lessons _lessons = lessonList.get(i);
                // Each lesson's pages list is iterated directly, so every lesson needs a non-null
                // pages list.
                for (int j = 0; j < _lessons.pages.size(); j++) {
                    ArrayList<NoteData> pageData = noteDaoDb.getCurPageNoteData(userId, String.valueOf(bookid), _lessons.pages.get(j).pageId, "");
                    for (int z = 0; z < pageData.size(); z++) {
                        ContentData _contentData = new ContentData();
                        _contentData.bookId = String.valueOf(bookid);
                        _contentData.userId = String.valueOf(userId);
                        // Entries from lesson pages carry the lesson name, while unit-page entries
                        // above carry an empty one.
                        _contentData.lessonName = _lessons.lessonName;
                        _contentData.pageId = _lessons.pages.get(j).pageId;
                        _contentData.pageIndex = pageData.get(z).pageIndex;
                        _contentData.dateLong = pageData.get(z).createdTime;
                        _contentData.userType = pageData.get(z).userType;
                        _contentData.textNote = pageData.get(z).unidata;
                        if (TextUtils.isEmpty(userType) && needThisData(pageData.get(z).userType)) {
                            data.add(_contentData);
                        } else if (TextUtils.equals(userType, pageData.get(z).userType) && !TextUtils.isEmpty(pageData.get(z).userType)) {
                            data.add(_contentData);
                        }
                    }
                }
            }
        }
        // Only unfiltered queries on real units update the drawer counts; the count includes the
        // header, so two notes give 3.
        if (TextUtils.isEmpty(userType) && position != 0) {
            itemSizeNavMenu.put(position, data.size());
        }
        return data;
    }


    /**
     * 更新内容区展示
     */
    private void reviewContent(List<ContentData> data, int position) {
        // Drawer counts from containerView are refreshed together with the content.
        notifyNavMenu();
        // The adapter is created and attached once; later calls only replace its data.
        if (pepFavoritContentAdapter == null) {
            pepFavoritContentAdapter = new PepFavoritContentAdapter(context, this, pepPageHashMap);
            pepFavoritContentAdapter.setData(data, hashMap, position);
            containerListView.setAdapter(pepFavoritContentAdapter);
        } else {
            pepFavoritContentAdapter.setData(data, hashMap, position);
        }
        pepFavoritContentAdapter.notifyDataSetChanged();
    }

    /**
     * 请求获取书籍目录
     */
    private void requestData() {
        Map<String, Object> paramsData = new HashMap<>();
        paramsData.put("userid", userId);
        paramsData.put("bookid", bookid);
        paramsData.put("os", "android");
        PostRequest postRequest = ViseHttp.POST(ApiConstans.getBookUnitListUrlPEP()).baseUrl(ApiConstans.getPEPUrlprefix()).addParams(paramsData);
        postRequest.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The whole reply body is parsed and passed on; parse errors are printed.
                    onResponse(new JSONObject(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so events no longer reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Notepad and clipboard are the only types shown when no filter is set.
     */
    private boolean needThisData(String userType) {
        return NoteConst.NOTETYPE_NOTEPAD.equals(userType) || NoteConst.NOTETYPE_CLIPBOARD.equals(userType);
    }

    /**
     * 接收笔记更新通知
     */
    public void onEvent(ReadEvent event) {
        // EventBus calls this by its onEvent name. Type 2 updates counts: for row 0 every count is
        // recomputed from the database; for a known unit row the count drops by one and stops at
        // 0, so 3 becomes 2 and 0 stays 0; an unknown row is set to 0.
        int eventType = event.eventType;
        if (eventType == 2) {
            int currentNavPosition = event.currentNavPosition;
            if (currentNavPosition == 0) {
                checkPosition(0, "", false);
            } else if (itemSizeNavMenu.containsKey(currentNavPosition)) {
                Integer size = itemSizeNavMenu.get(currentNavPosition);
                if (size != null) {
                    if (size >= 1) {
                        itemSizeNavMenu.put(currentNavPosition, size - 1);
                    } else {
                        itemSizeNavMenu.put(currentNavPosition, 0);
                    }
                }
            } else {
                itemSizeNavMenu.put(currentNavPosition, 0);
            }
            notifyNavMenu();
        }
    }

}
