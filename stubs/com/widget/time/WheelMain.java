/*
 * Stand-in for com.widget.time.WheelMain (a local module, not served): a year / month / day picker
 * put into the view it is given (three NumberPickers added to it, so the view must be a ViewGroup,
 * e.g. an empty horizontal LinearLayout). The day column follows the month's length, leap years
 * included. getTime gives the date to show ("yyyy-MM-dd", or "yyyy年MM月dd日" when not English),
 * getTimeCont the date to send ("yyyy-MM-dd").
 */
package com.widget.time;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class WheelMain {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final NumberPicker wvYear;
    private final NumberPicker wvMonth;
    private final NumberPicker wvDay;
    public int screenheight;

    public WheelMain(View view) {
        Context context = view.getContext();
        wvYear = new NumberPicker(context);
        wvMonth = new NumberPicker(context);
        wvDay = new NumberPicker(context);
        for (NumberPicker picker : new NumberPicker[]{wvYear, wvMonth, wvDay}) {
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(picker, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        wvYear.setMinValue(START_YEAR);
        wvYear.setMaxValue(END_YEAR);
        wvMonth.setMinValue(1);
        wvMonth.setMaxValue(12);
        wvDay.setMinValue(1);
        wvYear.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        wvMonth.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
    }

    /**
     * month counts from 0 (Calendar.MONTH); hasEnglish picks the column labels.
     */
    public void initDateTimePicker(int year, int month, int day, boolean hasEnglish) {
        final String yearLabel = hasEnglish ? "y" : "年";
        final String monthLabel = hasEnglish ? "m" : "月";
        final String dayLabel = hasEnglish ? "d" : "日";
        wvYear.setFormatter(value -> value + yearLabel);
        wvMonth.setFormatter(value -> value + monthLabel);
        wvDay.setFormatter(value -> value + dayLabel);
        wvYear.setValue(Math.max(START_YEAR, Math.min(END_YEAR, year)));
        wvMonth.setValue(month + 1);
        updateDays();
        wvDay.setValue(Math.max(1, Math.min(wvDay.getMaxValue(), day)));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(wvDay.getValue(), days);
        wvDay.setMaxValue(days);
        wvDay.setValue(Math.max(1, day));
    }

    public String getTime(Context context, boolean isEnglish) {
        if (isEnglish) {
            return getTimeCont();
        }
        return String.format(Locale.CHINA, "%04d年%02d月%02d日",
                wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
    }

    public String getTimeCont() {
        return String.format(Locale.US, "%04d-%02d-%02d",
                wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
    }
}
