/*
 * Drives linked year, month and day wheels (plus optional hour and minute wheels) so that only
 * dates on or after a start date can be picked. The constructor finds the date wheels and
 * registers change listeners; initDateTimePicker must then run to set the start date, adapters,
 * offsets and the hour and minute wheels. The listeners share index fields and offsets, so that
 * when the year or month changes the month and day wheels are rebuilt and the old choice is
 * carried over. getTime turns each wheel index back into a number by adding its offset. The
 * START_* fields are static, so every instance shares them.
 */
package com.telvolia.parentteacher.selecttime;

import android.view.View;

import com.telvolia.corelib.util.DebugLog;
import com.widget.time.NumericWheelAdapter;

import java.util.Arrays;
import java.util.List;

import telvolia.kids_iread.R;

public class NewTpWheelMain {
    private View view;
    private TpWheelView wv_year;
    private TpWheelView wv_month;
    private TpWheelView wv_day;
    private TpWheelView wv_hours;
    private TpWheelView wv_mins;
    public int screenheight;
    /**
     * Static, so setSTART_YEAR, setEND_YEAR and initDateTimePicker change the range for every
     * instance at once.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;
    /**
     * Held one-based: initDateTimePicker stores its zero-based month argument plus one.
     */
    private static int START_MONTH; //开始的月
    private static int START_DAY; // 开始的天
    private boolean hasSelectTime;
    /**
     * Index on the year wheel; 0 means the start year is selected, which limits months and days.
     */
    private int year_value = 0; //点击选取的各组偏移量年
    private int month_value = 0; //月
    /**
     * True while the day wheel begins at START_DAY rather than 1, so the month listener knows
     * which offset day_value was measured against.
     */
    private boolean current_month = false; //开始的月是否为当前月
    /**
     * Month number shown at month index 0: START_MONTH in the start year, otherwise 1; a month
     * number is index plus this offset.
     */
    private int month_offset = 0; //月偏移量
    private int day_value = 0; //日
    /**
     * Day number at day index 0, either START_DAY or 1, read by getTime.
     */
    private int day_offset = 0; //日偏移
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public static int getSTART_YEAR() {
        return START_YEAR;
    }

    public static void setSTART_YEAR(int sTART_YEAR) {
        START_YEAR = sTART_YEAR;
    }

    public static int getEND_YEAR() {
        return END_YEAR;
    }

    public static void setEND_YEAR(int eND_YEAR) {
        END_YEAR = eND_YEAR;
    }
    
    /**
     * Looks up the year, month and day wheels and attaches the listeners that keep them
     * consistent; the time-enabled constructor calls this one first.
     */
    public NewTpWheelMain(View view) {
        super();
        this.view = view;
        hasSelectTime = false;
        setView(view);

        // Held as strings because they are matched against String.valueOf of a month number.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        wv_year = (TpWheelView) view.findViewById(R.id.year);
        wv_month = (TpWheelView) view.findViewById(R.id.month);
        wv_day = (TpWheelView) view.findViewById(R.id.day);

        // 添加"年"监听
        OnTpWheelChangedListener wheelListener_year = new OnTpWheelChangedListener() {
            public void onChanged(TpWheelView wheel, int oldValue, int newValue) {
                DebugLog.d(" year oldvalue = " + oldValue + " newValue = " + newValue);
                // Actual year; used only for the February leap test below.
                int year_num = START_YEAR + newValue;
                year_value = newValue;
                // 判断是否需要重新加载数据
                if(newValue == oldValue) {
                    return;
                }

                if(year_value == 0) { //与开始的年相同
                    wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, 12));
                    month_offset = START_MONTH;
                    // Converts the month index from the 1-based wheel to the wheel that starts at
                    // START_MONTH. For example, with START_MONTH 5 and month_value 7 (August), the
                    // index is 7 - 4 = 3, which shows 5 + 3 = 8. Months before the start fall back
                    // to index 0.
                    int monthIndex = month_value > START_MONTH - 1 ? month_value - (START_MONTH - 1) : 0;
                    // If the index would stay the same, the month listener is called with -1 as
                    // the old value. No index equals -1, so the listener's early return is skipped
                    // and the day wheel is rebuilt for the start month.
                    boolean monthUnchanged = wv_month.getCurrentItem() == monthIndex;
                    wv_month.setCurrentItem(monthIndex);
                    if(monthUnchanged) {
                        wv_month.notifyChangingListeners(-1, monthIndex);
                    }
                } else {
                    wv_month.setAdapter(new NumericWheelAdapter(1, 12));
                    month_offset = 1;

                    int currentMonth = 0;
                    if(oldValue == 0) {
                        // Leaving the start year converts the index back to a wheel starting at 1.
                        // With START_MONTH 5 and month_value 2 (July), the new index is 2 + 4 = 6,
                        // which shows July again.
                        currentMonth = month_value + START_MONTH - 1;
                    } else {
                        currentMonth = month_value;
                    }

                    wv_month.setCurrentItem(currentMonth);

                    // When the month stays February at the same index, the day wheel is rebuilt
                    // here for the new year's length. An index past the new last day falls back to
                    // day 1.
                    if((currentMonth + 1) == 2 && (currentMonth) == month_value) {
                        // Gregorian rule: 2000 is a leap year, 2100 is not.
                        if (year_num % 4 == 0 && year_num % 100 != 0
                                || year_num % 400 == 0) {
                            wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                            day_offset = 1;
                            wv_day.setCurrentItem(day_value > 28 ? 0 : day_value);
                        } else {
                            wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                            day_offset = 1;
                            wv_day.setCurrentItem(day_value > 27 ? 0 : day_value);
                        }
                    }
                }
            }
        };


        // 添加"月"监听
        OnTpWheelChangedListener wheelListener_month = new OnTpWheelChangedListener() {
            public void onChanged(TpWheelView wheel, int oldValue, int newValue) {
                DebugLog.d(" month  oldvalue = " + oldValue + " newValue = " + newValue + " offset = " + month_offset
                + " current_month = " + current_month);
                // Actual month number; each branch below picks 31, 30 or 28/29 days from it.
                int month_num = newValue + month_offset;
                month_value = newValue;
                 // 判断是否需要重新加载数据
                if(newValue == oldValue) {
                    return;
                }
                // 判断天
                if (list_big.contains(String.valueOf(month_num))) {
                    // Start year and start month together: the day wheel begins at START_DAY.
                    if(year_value == 0 && (month_value + month_offset == START_MONTH)) { 
                        wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 31));
                        // day_offset is read here before it is overwritten on the next line. With
                        // START_DAY 10 and day_value 14 at offset 1 (day 15), the index becomes 14
                        // - 9 = 5, which shows 10 + 5 = 15. Days before START_DAY go to index 0.
                        int current_day = day_value + day_offset < START_DAY ? 0 : day_value - (START_DAY - 1);
                        day_offset = START_DAY;
                        wv_day.setCurrentItem(current_day);
                        current_month = true;
                        } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                        int current_day;
                        if(current_month) {
                            // Converts an index measured from START_DAY back to one measured from
                            // 1. With START_DAY 10 and index 3 (day 13), the index becomes 12,
                            // which shows day 13. An index past 30, the last index of a 31-day
                            // month, resets to 0.
                            current_day = (day_value + START_DAY - 1) <= 30 ? (day_value + START_DAY - 1) : 0;
                        } else {
                            current_day = day_value > 30 ? 0 : day_value;
                        }
                        day_offset = 1;
                        wv_day.setCurrentItem(current_day);
                        current_month = false;
                    }
                } else if (list_little.contains(String.valueOf(month_num))) {
                    // Same scheme as above for 30-day months, with 29 as the highest index.
                    if(year_value == 0 && (month_value + month_offset == START_MONTH)) {
                        wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 30));
                        int current_day = day_value + day_offset < START_DAY ? 0 : day_value - (START_DAY - 1);
                        day_offset = START_DAY;
                        wv_day.setCurrentItem(current_day);
                        current_month = true;
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                        int current_day;
                        if(current_month) {
                            current_day = (day_value + START_DAY - 1) <= 29 ? (day_value + START_DAY - 1) : 0;
                        } else {
                            current_day = day_value > 29 ? 0 : day_value;
                        }
                        day_offset = 1;
                        wv_day.setCurrentItem(current_day);
                        current_month = false;
                    }
                } else {
                    // February: the leap test uses the year wheel's current item, not year_value.
                    // The highest indices are 28 or 27.
                    if ((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
                            && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
                        if(year_value == 0 && (month_value + month_offset == START_MONTH)) {
                            wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 29));
                            int current_day = day_value + day_offset < START_DAY ? 0 : day_value - (START_DAY - 1);
                            day_offset = START_DAY;
                            wv_day.setCurrentItem(current_day);
                            current_month = true;
                        } else {
                            wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                            int current_day;
                            if(current_month) {
                                current_day = (day_value + START_DAY - 1) <= 28 ? (day_value + START_DAY - 1) : 0;
                            } else {
                                current_day = day_value > 28 ? 0 : day_value;
                            }
                            day_offset = 1;
                            wv_day.setCurrentItem(current_day);
                            current_month = false;
                        }
                    } else {
                        if(year_value == 0 && (month_value + month_offset == START_MONTH)) {
                            wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 28));
                            int current_day = day_value + day_offset < START_DAY ? 0 : day_value - (START_DAY - 1);
                            day_offset = START_DAY;
                            wv_day.setCurrentItem(current_day);
                            current_month = true;
                        } else {
                            wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                            int current_day;
                            if(current_month) {
                                current_day = (day_value + START_DAY - 1) <= 27 ? (day_value + START_DAY - 1) : 0;
                            } else {
                                current_day = day_value > 27 ? 0 : day_value;
                            }
                            day_offset = 1;
                            wv_day.setCurrentItem(current_day);
                            current_month = false;
                        }
                    }
                }
            }
        };

        OnTpWheelChangedListener wheelListener_day = new OnTpWheelChangedListener() {
            public void onChanged(TpWheelView wheel, int oldValue, int newValue) {
                DebugLog.d(" day  oldvalue = " + oldValue + " newValue = " + newValue + " offset = " + day_offset);
                // Only records the index; the month and year listeners use it to keep the chosen
                // day.
                day_value = newValue;
            }
        };

        // Listeners are attached before initDateTimePicker sets any adapter.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

    }

    /**
     * hasSelectTime is set after this(view), so it only matters to initDateTimePicker and getTime,
     * which must run after construction.
     */
    public NewTpWheelMain(View view, boolean hasSelectTime) {
        this(view);
        this.hasSelectTime = hasSelectTime;
    }

    /**
     * @Description: 初始化日期时间选择器
     */
    public void initDateTimePicker(int year, int month, int day, boolean HasEnglish, int textSize) {
        // Hour and minute default to 0.
        initDateTimePicker(year, month, day,  0, 0, HasEnglish, textSize);
    }

    /**
     * month is zero-based. year, month + 1 and day become the static start values, so this call
     * also moves the range for every other instance.
     */
    public void initDateTimePicker(int year, int month, int day, int h, int m, boolean HasEnglish, int textSize) {
        //为了计算年月日
        START_YEAR = year;
        START_MONTH = month + 1;
        START_DAY = day;

        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 年
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel(HasEnglish?"y":"年");// 添加文字
        // Always index 0, since START_YEAR was just set to year; the same holds for the month and
        // day wheels below, so the picker opens on the start date.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        year_value = 0; //初始化年可变动范围偏移量

        //月
        int month_num = START_MONTH;
        wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel(HasEnglish?"m":"月");
        wv_month.setCurrentItem(month + 1 - START_MONTH);

        month_offset = START_MONTH;
        month_value = 0;
        current_month = true;
        //日,判断大小月以及闰年
        wv_day.setCyclic(true);
        // Day range for the start month, beginning at START_DAY; February uses the leap rule on
        // year.
        if (list_big.contains(String.valueOf(month_num))) {
            wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 31));
        } else if (list_little.contains(String.valueOf(month_num))) {
            wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 30));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(START_DAY, 28));
        }
        wv_day.setLabel(HasEnglish?"d":"日");
        wv_day.setCurrentItem(day - START_DAY);

        day_offset = START_DAY;
        day_value = 0;

        // The hour and minute wheels are looked up only here, so getTime with hasSelectTime needs
        // this method to have run first.
        wv_hours = (TpWheelView) view.findViewById(R.id.hour);
        wv_mins = (TpWheelView) view.findViewById(R.id.min);
        if(hasSelectTime) {
            wv_hours.setVisibility(View.VISIBLE);
            wv_mins.setVisibility(View.VISIBLE);
            wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
            wv_hours.setCyclic(true);
            wv_hours.setLabel("时");
            wv_hours.setCurrentItem(h);

            wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
            wv_mins.setCyclic(true);
            wv_mins.setLabel("分");
            wv_mins.setCurrentItem(m);
        } else {
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        }

        // These values are reset again after the setCurrentItem calls above, so the shared state
        // ends at the start date whatever the listeners did during setup.
        year_value = 0;
        month_value = 0;
        month_offset = START_MONTH;
        day_value = 0;

        // Written straight to each wheel's field after the adapters are set.
        wv_day.TEXT_SIZE = textSize;
        wv_month.TEXT_SIZE = textSize;
        wv_year.TEXT_SIZE = textSize;
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;
    }

    /**
     * @Description: 返回选择的时间值
     */
    public String getTime() {
        // Numbers are not zero-padded. For example, year index 2 with START_YEAR 2024, month index
        // 3 with offset 5, and day index 0 with offset 1 give "2026-8-1".
        StringBuilder sb = new StringBuilder();
        if(!hasSelectTime) {
            sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                            .append((wv_month.getCurrentItem() + month_offset)).append("-")
                            .append((wv_day.getCurrentItem() + day_offset));
        }else{
            // Here month and day indexes are read with their offsets, and hours and minutes as
            // their own values.
            sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                    .append((wv_month.getCurrentItem() + month_offset)).append("-")
                    .append((wv_day.getCurrentItem() + day_offset)).append(" ")
                    .append(wv_hours.getCurrentItem()).append(":")
                    .append(wv_mins.getCurrentItem());
        }
        DebugLog.d("selecttime " + sb.toString());
        return sb.toString();
    }
}
