/*
 * Builds an alert dialog with five cyclic wheels for year, month, day, hour and minute, each
 * preset to the current time taken from Calendar. When the year or month wheel changes, the day
 * wheel gets a new adapter with 28 to 31 days for that month and year. Pressing the positive
 * button turns the wheel positions back into calendar values and passes them to the
 * DateTimeSelectListener given at construction.
 */
package com.renlavel.main.customwidget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.player.core.AppResources;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.listwheel.Hzts323WheelView;
import com.renlavel.main.customwidget.listwheel.NumericWheelAdapter;
import com.renlavel.main.customwidget.listwheel.OnWheelChangedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日期时间选择框。
 *
 */
public class DateTimeDialog extends AlertDialog implements DialogInterface.OnClickListener {

	/**
	 * Last confirmed selection. Only onClick writes these, with month and day 1-based and hour and
	 * minute stored as shown on the wheels.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	/**
	 * Default year range for the short constructor. These are public static and mutable, so a
	 * change applies to every dialog built afterwards through that constructor.
	 */
	public static int minYear = 2000;	
	public static int maxYear = 2100;
	/**
	 * Year at wheel index 0, kept so onClick can turn the year wheel position back into a year.
	 */
	private final int rangeMinYear;

	final Hzts323WheelView yearView;
	final Hzts323WheelView monthView;
	final Hzts323WheelView dayView;
	final Hzts323WheelView hourView;
	final Hzts323WheelView minuteView;

	final Calendar calendar;

	final DateTimeSelectListener listener;

	/**
	 * Months with 31 and with 30 days, stored as strings because the day logic compares them with
	 * String.valueOf of the 1-based month. February is in neither list and falls through to the
	 * leap-year test.
	 */
	String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
	String[] shortMonths = {"4", "6", "9", "11"};
	final List<String> longMonthList;
	final List<String> shortMonthList;

	/**
	 * Maps the default display width to a size using inclusive upper bounds: a width of 480 gives
	 * 22, 481 to 540 gives 24, and anything above 800 gives 30.
	 */
	public static int getPaddingForWidth(WindowManager wm) {
		int screenWidth = wm.getDefaultDisplay().getWidth();
		if (screenWidth <= 240) {
			return 10;
		} else if (screenWidth <= 320) {
			return 12;
		} else if (screenWidth <= 480) {
			return 22;
		} else if (screenWidth <= 540) {
			return 24;
		} else if (screenWidth <= 800) {
			return 28;
		} else {
			return 30;
		}
	}

	public DateTimeDialog(Context context, DateTimeSelectListener listener) {
		this(context, minYear, maxYear, listener);
	}

	/**
	 * Wheel positions are indices, so the year adds rangeMinYear and month and day add 1. Hour and
	 * minute need no offset because their adapters start at 0. With rangeMinYear 2000, year index
	 * 24, month index 1 and day index 28, the listener gets 2024, 2, 29.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.year = yearView.gethzts323currentItem() + rangeMinYear;
		this.month = monthView.gethzts323currentItem() + 1;
		this.day = dayView.gethzts323currentItem() + 1;
		this.hour = hourView.gethzts323currentItem();
		this.minute = minuteView.gethzts323currentItem();
		if (listener != null) {
			listener.onDateTimeSelected(year, month, day, hour, minute);
		}
	}
	
	/**
	 * The minYear parameter shadows the static field, so the listeners and the initial year index
	 * below use the range passed in.
	 */
	public DateTimeDialog(Context context,int minYear,int maxYear, DateTimeSelectListener listener) {
		super(context);
		this.rangeMinYear = minYear;
		calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based and matches the month wheel index directly. DATE is 1-based
		// and needs the -1 further down.
		int curMonth = calendar.get(Calendar.MONTH);
		int curDay = calendar.get(Calendar.DATE);
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		int curMinute = calendar.get(Calendar.MINUTE);
		this.listener = listener;
		longMonthList = Arrays.asList(longMonths);
		shortMonthList = Arrays.asList(shortMonths);
		setButton(context.getText(R.string.gi), this);
		// The second button has no listener, so it closes the dialog without reporting anything.
		setButton2(context.getText(R.string.gg), (OnClickListener) null);
		setTitle("日期时间选择");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dt, null);
		int view_padding = (int) context.getResources().getDimension(R.dimen.dv);
		// Only February depends on the year, so this rebuilds the day adapter for the month
		// currently shown. For month 2, the year 2024 gives 1..29, 2100 gives 1..28 because it is
		// divisible by 100 but not by 400, and 2000 gives 1..29.
		final OnWheelChangedListener yearListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
				int year = newValue + minYear;
				if (longMonthList.contains(String.valueOf(monthView.gethzts323currentItem() + 1))) {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 31));
				} else if (shortMonthList.contains(String.valueOf(monthView.gethzts323currentItem() + 1))) {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 30));
				} else if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 29));
				} else {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 28));
				}					
			}
		};
		yearView = view.findViewById(R.id.np);
		yearView.sethzts323adapter(new NumericWheelAdapter(minYear, maxYear));
		yearView.sethzts323isCyclic(true);
		yearView.sethzts323label("年");
		// The index is the offset from minYear; for example, 2024 with minYear 2000 gives 24.
		yearView.sethzts323currentItem(curYear - minYear);

		// Mirrors the year listener: takes the month from the new index and the year from the year
		// wheel, then picks 31, 30, 29 or 28 days.
		final OnWheelChangedListener monthListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
				int month = newValue + 1;
				if (longMonthList.contains(String.valueOf(month))) {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 31));
				} else if (shortMonthList.contains(String.valueOf(month))) {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 30));
				} else if (((yearView.gethzts323currentItem() + minYear) % 4 == 0) && ((yearView.gethzts323currentItem() + minYear) % 100 != 0) || ((yearView.gethzts323currentItem() + minYear) % 400 == 0)) {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 29));
				} else {
					dayView.sethzts323adapter(new NumericWheelAdapter(1, 28));
				}					
			}
		};
		monthView = view.findViewById(R.id.kx);
		monthView.sethzts323adapter(new NumericWheelAdapter(1, 12));
		monthView.sethzts323isCyclic(true);
		monthView.sethzts323label("月");
		monthView.sethzts323currentItem(curMonth);

		dayView = view.findViewById(R.id.jg);
		dayView.sethzts323isCyclic(true);
		// Makes the same day-count choice as the listeners, but once, for the current date,
		// because the listeners are attached only further down.
		int year = curYear;
		int month = curMonth + 1;
		if (longMonthList.contains(String.valueOf(month))) {
			dayView.sethzts323adapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonthList.contains(String.valueOf(month))) {
			dayView.sethzts323adapter(new NumericWheelAdapter(1, 30));
		} else if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
			dayView.sethzts323adapter(new NumericWheelAdapter(1, 29));
		} else {
			dayView.sethzts323adapter(new NumericWheelAdapter(1, 28));
		}
		
		dayView.sethzts323label("日");
		dayView.sethzts323currentItem(curDay - 1);

		hourView = view.findViewById(R.id.jz);
		hourView.sethzts323adapter(new NumericWheelAdapter(0, 23));
		hourView.sethzts323isCyclic(true);
		hourView.sethzts323label("时");
		hourView.sethzts323currentItem(curHour);

		minuteView = view.findViewById(R.id.kv);
		// %02d pads minutes to two digits, so 5 shows as 05.
		minuteView.sethzts323adapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteView.sethzts323isCyclic(true);
		minuteView.sethzts323label("分");
		minuteView.sethzts323currentItem(curMinute);

		yearView.addChangedListener(yearListener);
		monthView.addChangedListener(monthListener);

		// The dimension R.dimen.dv is read in pixels, truncated to int and used as the text size
		// of every wheel.
		dayView.textSize = view_padding;
		hourView.textSize = view_padding;
		minuteView.textSize = view_padding;
		monthView.textSize = view_padding;
		yearView.textSize = view_padding;

		setView(view);
	}

	/**
	 * Callback for the confirmed selection. As a TimeCallback it also takes onTimeChanged, whose
	 * default forwards the same five values to onDateTimeSelected.
	 */
	public interface DateTimeSelectListener extends AppResources.TimeCallback {
		public void onDateTimeSelected(int year, int month, int day,
									   int hour, int minute);

		default void onTimeChanged(int year, int month, int day, int hour, int minute) {
			onDateTimeSelected(year, month, day, hour, minute);
		}
	}
}
