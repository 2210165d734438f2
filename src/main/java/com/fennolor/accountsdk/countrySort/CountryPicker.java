/*
 * Shows a dialog that lists the usual countries in a list-view header above the full country list,
 * with an "other" footer, and reports the chosen country through OnPick. The themed constructor
 * inflates the layout, builds the views and adapters, attaches listeners, then loads and sorts the
 * full list from string resources. Each resource entry is split into name, English name, dialing
 * code and flag name, given a flag drawable id and a pinyin sort key, and assigned a group letter.
 * A tap on either list or on the footer passes flag name, code and drawable id to OnPick and
 * dismisses the dialog.
 */
package com.fennolor.accountsdk.countrySort;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.letter.CharacterParser;
import com.fennolor.accountsdk.widget.ListViewCompat;
import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家选择器
 *
 */
public class CountryPicker extends Dialog {

    private View contentView;
    private ListView lv_countryList;
    private ListViewCompat lv_usualList;
    private ImageView ivExitBtn;

    /**
     * 监听器，用于点击后监听
     */
    private OnPick onPick;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParserUtil;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private CountryComparator pinyinComparator;

    /**
     * 根据拼音获取字符
     */
    private GetCountryNameSort countryChangeUtil;

    /**
     * Each adapter holds the same list object as the matching list field below, so filling that
     * list and calling updateListView refreshes the adapter.
     */
    private CountrySortAdapter allCountryAdapter;
    private CountrySortAdapter usualCountryAdapter;
    private List<CountrySortModel> allCountryList;
    private List<CountrySortModel> usualCountryList;

    /**
     * Builds no views, lists or listeners; pick() uses the themed constructor instead.
     */
    public CountryPicker(Context context) {
        super(context);
    }

    public CountryPicker(Context context, int theme) {
        super(context, theme);
        contentView = View.inflate(context, R.layout.country_picker_view, null);
        setContentView(contentView);
        // initView must come first: it creates the views, lists and adapters that setListener and
        // getAllCountryList use, and those calls would throw NullPointerException without them.
        initView();
        setListener();
        getAllCountryList();
    }

    /**
     * 对外开放的方法
     *
     * @param context  本地应用
     * @param onpick   选择国家的监听器
     * @return CountryPicker
     */
    public static CountryPicker pick(Activity context, OnPick onpick) {
        // onPick is set after construction; this works because the listeners read the field only
        // when a row is tapped.
        CountryPicker cp = new CountryPicker(context, R.style.countryDialogStyle);
        cp.onPick = onpick;
        return cp;
    }

    private void initView() {
        lv_countryList = (ListView) contentView.findViewById(R.id.country_lv_list);
        ivExitBtn = (ImageView) contentView.findViewById(R.id.exitImgBtn);


        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParser();

        allCountryList = new ArrayList<CountrySortModel>();
        Collections.sort(allCountryList, pinyinComparator);

        // true turns on group-letter headers for the full list; the usual list below passes false.
        allCountryAdapter = new CountrySortAdapter(this.getContext(), allCountryList, true);
        lv_countryList.setAdapter(allCountryAdapter);

        // initHeader also loads the usual-country list right away, while the full list is loaded
        // later by the constructor.
        initHeader();
        initFooter();
    }

    private void initFooter(){
        // Passing the list as parent with attachToRoot false gives the footer its layout params
        // without attaching it yet.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.country_picker_footer, lv_countryList, false);
        LinearLayout llFooter = (LinearLayout) footer.findViewById(R.id.llFooter);
        llFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPick != null) {
                    // getIdentifier returns 0 when no flag_mr drawable exists; the footer reports
                    // flag name "OTHER" and code "-1".
                    int flag = getContext().getResources().getIdentifier("flag_mr", "drawable", getContext().getPackageName());
                    onPick.onPick("OTHER", "-1", flag);
                }
                dismiss();
            }
        });

        lv_countryList.addFooterView(footer);
    }

    private void initHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.country_picker_header, lv_countryList, false);
        // lvUsualCountry lives inside the header view of the full list, not in the dialog's own
        // layout.
        lv_usualList = (ListViewCompat) header.findViewById(R.id.lvUsualCountry);

        usualCountryList = new ArrayList<CountrySortModel>();

        usualCountryAdapter = new CountrySortAdapter(this.getContext(), usualCountryList, false);
        lv_usualList.setAdapter(usualCountryAdapter);

        // The header takes position 0 of lv_countryList, which is why that list's item listener
        // shifts positions by one.
        lv_countryList.addHeaderView(header);

        getUsualCountryList();
    }

    private void setListener() {
        ivExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lv_countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the header; position i maps to allCountryList index i - 1, e.g. a
                // tap at position 3 picks index 2.
                if (i < 1) {
                    return;
                }
                String countryName = allCountryList.get(i - 1).countryName;
                String country_flag_name = allCountryList.get(i - 1).flagName;
                String countryNumber = allCountryList.get(i - 1).countryNumber;
                int flag = allCountryList.get(i - 1).countryFlag;
                // Here the dialog is dismissed before OnPick runs, while the usual list calls
                // OnPick first and dismisses afterwards.
                dismiss();
                DebugLog.e("countryName: + " + countryName + "countryNumber: " + countryNumber);
                if (onPick != null) {
                    onPick.onPick(country_flag_name, countryNumber, flag);
                }
            }
        });

        lv_usualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The usual list has no header, so its position is the list index directly.
                String countryName = usualCountryList.get(i).countryName;
                String country_flag_name = usualCountryList.get(i).flagName;
                String countryNumber = usualCountryList.get(i).countryNumber;
                int flag = usualCountryList.get(i).countryFlag;
                DebugLog.e("countryName: + " + countryName + "countryNumber: " + countryNumber);
                if (onPick != null) {
                    onPick.onPick(country_flag_name, countryNumber, flag);
                }
                dismiss();
            }
        });
    }

    private void getUsualCountryList() {
        String[] common_countries = getContext().getResources().getStringArray(R.array.usual_country_list);
        for (String str : common_countries) {
            String[] split = str.split("\\*");
            String countryName = split[0];
            String nameEN = split[1];
            String countryNumber = split[2];
            String flagName = split[3];
            // getIdentifier returns 0 when there is no flag_<name> drawable; the adapter shows
            // no flag for 0.
            int flag = getContext().getResources().getIdentifier("flag_" + flagName.toLowerCase(), "drawable", getContext().getPackageName());
            // getSelling turns the Chinese name into a pinyin sort key, which is also stored in
            // the model and searched by GetCountryNameSort.search.
            String countrySortKey = characterParserUtil.getSelling(countryName);
            DebugLog.e("countryName:" + countryName + ",countryNameEN:" + nameEN + ",countryNumber:" + countryNumber
                    + ",flagName:" + flagName
                    + ",countrySortKey:" + countrySortKey + ",countryFlag:" + flag);
            CountrySortModel cm = new CountrySortModel(countryName, nameEN, flagName, countryNumber,
                    countrySortKey, flag);
            // 根据简体中文(拼音/首字母)排序键设置其组别号
            String sortLetters = countryChangeUtil.getSortLetterBySortKey(countrySortKey);
            // 若排序键为空,则根据国家名设置组别号
            if (sortLetters == null) {
                sortLetters = countryChangeUtil.getSortLetterBySortKey(countryName);
            }
            // sortLetters is null only if both the sort key and the name are null or blank;
            // CountryComparator and the adapter dereference it, so such an entry would throw.
            cm.sortLetters = sortLetters;
            usualCountryList.add(cm);
        }
        // Passes the same list the adapter already holds, so this mainly triggers
        // notifyDataSetChanged.
        usualCountryAdapter.updateListView(usualCountryList);
    }

    private void getAllCountryList() {
        String[] all_countries = getContext().getResources().getStringArray(R.array.country_list);
        for (String str : all_countries) {
            String[] split = str.split("\\*");
            String countryName = split[0];
            String nameEN = split[1];
            String countryNumber = split[2];
            String flagName = split[3];
            // The flag id is 0 when no matching drawable exists, and the adapter then clears the
            // flag image.
            int flag = getContext().getResources().getIdentifier("flag_" + flagName.toLowerCase(), "drawable", getContext().getPackageName());
            final String countrySortKey = characterParserUtil.getSelling(countryName);
            CountrySortModel cm = new CountrySortModel(countryName, nameEN, flagName, countryNumber,
                    countrySortKey, flag);
            // 根据简体中文(拼音/首字母)排序键设置其组别号
            String sortLetters = countryChangeUtil.getSortLetterBySortKey(countrySortKey);
            // 若排序键为空,则根据国家名设置组别号
            if (sortLetters == null) {
                sortLetters = countryChangeUtil.getSortLetterBySortKey(countryName);
            }
            cm.sortLetters = sortLetters;
            allCountryList.add(cm);
        }
        // 根据拼音来排列ListView里面的数据类
        Collections.sort(allCountryList, pinyinComparator);
        // Sorting happens before the refresh, so "@" groups come first, then A to Z, then "#",
        // which keeps each group's rows together under its first-row header.
        allCountryAdapter.updateListView(allCountryList);
    }

    @Override
    public void dismiss() {
        // Only delegates to Dialog.dismiss; every pick, the footer and the exit button go through
        // here.
        super.dismiss();
    }
}
