/*
 * Builds a date and time picker from five wheels for year, month, day, hour and minute, all
 * starting at the device's current time. A change to the year or month wheel rebuilds the day
 * wheel's adapter with the month's length: 31, 30, or 29/28 by the Gregorian leap-year rule. Every
 * wheel change ends in dispatchTimeChanged, which turns wheel indexes back into calendar values
 * and passes them to the optional TimeCallback. Wheel positions are indexes, so the year is offset
 * by MIN_YEAR and the month and day by one.
 */
package com.renlavel.main.customwidget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.player.core.AppResources;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.listwheel.Hzts323WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Hzts323TimePickerView extends LinearLayout {
    /**
     * Public and not final. A change affects the year range of wheels built in later initView
     * calls, and also the index-to-year conversion, which reads it on every call.
     */
    public static int MIN_YEAR = 2010;  //最小显示年份
    public static int MAX_YEAR = 2050;  //最大显示年份
    /**
     * Last values dispatched. Only dispatchTimeChanged sets them.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private Calendar calendar;
    Hzts323WheelView yearWheel;   // 年
    Hzts323WheelView monthWheel; // 月
    Hzts323WheelView dayWheel;   // 日
    Hzts323WheelView hourWheel; // 时
    Hzts323WheelView minuteWheel;   // 分

    List<String> longMonths;//大月份的月份
    List<String> shortMonths;// 小月份月份
    private AppResources.TimeCallback callback;
    /**
     * Month numbers are kept as strings because the checks compare String.valueOf(index + 1).
     * February is in neither list, so it falls through to the leap-year test.
     */
    String[] longMonthArray = {"1", "3", "5", "7", "8", "10", "12"}; //有31天的月份
    String[] shortMonthArray = {"4", "6", "9", "11"};                         //有30天的月份

    public Hzts323TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public Hzts323TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Hzts323TimePickerView(Context context) {
        super(context);
        initView(context);
    }

    //初始化布局,填充数据,设置监听
    void initView(Context context) {
        calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR); //当前年份
        // Calendar.MONTH is zero-based, with January as 0. That matches the month wheel's index
        // for 1..12, so it is used as-is and gets +1 only where the month number is needed.
        int currMonth = calendar.get(Calendar.MONTH); //月
        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currMinute = calendar.get(Calendar.MINUTE);
        longMonths = Arrays.asList(longMonthArray);
        shortMonths = Arrays.asList(shortMonthArray);

        /*//通过Arrays的 asList()返回List对象的长度是固定的,add() 和 remove() 是不支持的,如果需要列表结构是可用的,则需要用new ArrayList<>(list) 构造来生成一个集合。*/
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.du, null);//加载布局
        yearWheel = view.findViewById(R.id.np);
        yearWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(MIN_YEAR, MAX_YEAR));// 设置"年"的显示数据
        yearWheel.sethzts323isCyclic(true); // 可循环滚动
        // The year wheel's index is year - MIN_YEAR; for example, 2024 gives 14.
        yearWheel.sethzts323currentItem(currYear - MIN_YEAR); // 初始化时显示的数据


        monthWheel = view.findViewById(R.id.kx);
        monthWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 12));// 设置"月"的显示数据
        monthWheel.sethzts323isCyclic(true); // 可循环滚动
        monthWheel.sethzts323currentItem(currMonth);

        dayWheel = view.findViewById(R.id.jg);
        dayWheel.sethzts323isCyclic(true);
        // Chooses the day count for the starting month. Example: currMonth 1 is February, and
        // 2024, divisible by 4 but not by 100, gives 29 days, while 2023 gives 28.
        if (longMonths.contains(String.valueOf(currMonth + 1))) {
            dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(currMonth + 1))) {
            dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((currYear % 4 == 0 && currYear % 100 != 0) || currYear % 400 == 0)
                dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 29));
            else
                dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 28));
        }
        // The day wheel starts at 1, so day d sits at index d - 1.
        dayWheel.sethzts323currentItem(currDay - 1);

        hourWheel = view.findViewById(R.id.jz);
        hourWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(0, 23));// 设置"时"的显示数据
        hourWheel.sethzts323isCyclic(true);
        // The hour and minute wheels start at 0, so their index equals the value.
        hourWheel.sethzts323currentItem(currHour);

        minuteWheel = view.findViewById(R.id.kv);
        minuteWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(0, 59, "%02d"));
        minuteWheel.sethzts323isCyclic(true);
        minuteWheel.sethzts323currentItem(currMinute);


        com.renlavel.main.customwidget.listwheel.OnWheelChangedListener wheelListener_year = new com.renlavel.main.customwidget.listwheel.OnWheelChangedListener() {
            @Override
            public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
                // newValue is the new year index. Only February depends on the year, but the day
                // adapter is rebuilt for whichever month is selected.
                int year = newValue + MIN_YEAR;
                //测试年2月是为29天还是28天
                if (longMonths.contains(String.valueOf(monthWheel.gethzts323currentItem() + 1))) {
                    dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 31));
                } else if (shortMonths.contains(String.valueOf(monthWheel.gethzts323currentItem() + 1))) {
                    dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                        dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 29));
                    else
                        dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 28));
                }
                // Dispatched after the day adapter is replaced, so the callback sees the day wheel
                // as it stands after the change.
                dispatchTimeChanged();
            }
        };
        com.renlavel.main.customwidget.listwheel.OnWheelChangedListener wheelListener_month = new com.renlavel.main.customwidget.listwheel.OnWheelChangedListener() {
            @Override
            public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
                // newValue is zero-based; adding 1 gives the month number that the lists hold.
                int month = newValue + 1;
                if (longMonths.contains(String.valueOf(month))) {
                    dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 31));
                } else if (shortMonths.contains(String.valueOf(month))) {
                    dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 30));
                } else {
                    // 闰年
                    if (((yearWheel.gethzts323currentItem() + MIN_YEAR) % 4 == 0 && (yearWheel.gethzts323currentItem() + MIN_YEAR) % 100 != 0)
                            || (yearWheel.gethzts323currentItem() + MIN_YEAR) % 400 == 0)
                        dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 29));
                    else
                        dayWheel.sethzts323adapter(new com.renlavel.main.customwidget.listwheel.NumericWheelAdapter(1, 28));
                }
                dispatchTimeChanged();
            }
        };

        // Day, hour and minute changes only affect the reported time, so one shared listener just
        // dispatches.
        TimeWheelListener tw = new TimeWheelListener();
        dayWheel.addChangedListener(tw);
        hourWheel.addChangedListener(tw);
        minuteWheel.addChangedListener(tw);
        // Listeners are attached after every start position is set, so that setup never reaches
        // them.
        yearWheel.addChangedListener(wheelListener_year);
        monthWheel.addChangedListener(wheelListener_month);

        // getDimension returns pixels as a float, and the cast truncates them. All five wheels get
        // the same size.
        int textSize = (int) context.getResources().getDimension(R.dimen.dv);
        dayWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;

        // The inflated layout, created with no parent, becomes a child of this LinearLayout.
        addView(view);
    }

    /**
     * Turns indexes into values: year is index + MIN_YEAR, month and day are index + 1, and hour
     * and minute are the index itself. For example, indexes 14, 1, 28, 9 and 5 give year 2024,
     * month 2, day 29, hour 9, minute 5. Nothing is sent while no callback is set.
     */
    public void dispatchTimeChanged() {
        year = yearWheel.gethzts323currentItem() + MIN_YEAR;
        month = monthWheel.gethzts323currentItem() + 1;
        day = dayWheel.gethzts323currentItem() + 1;
        hour = hourWheel.gethzts323currentItem();
        minute = minuteWheel.gethzts323currentItem();
        if (callback != null)
            callback.onTimeChanged(year, month, day, hour, minute);
    }

    class TimeWheelListener implements com.renlavel.main.customwidget.listwheel.OnWheelChangedListener {
        @Override
        public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
            dispatchTimeChanged();
        }
    }

    public AppResources.TimeCallback gethzts323mCallBack() {
        return callback;
    }
    /**
     * Replaces the callback. Passing null stops notifications.
     */
    public void sethzts323mCallBack(AppResources.TimeCallback mCallBack) {
        this.callback = mCallBack;
    }
}
