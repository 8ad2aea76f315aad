/*
 * Shows a dialog anchored to the bottom of the screen with five numeric wheels for year, month,
 * day, hour and minute, each starting at the current time. The day wheel's range of 28 to 31 comes
 * from the selected month and, for February, from whether the selected year is a leap year.
 * Listeners on the year and month wheels rebuild the day adapter whenever either wheel changes.
 * Pressing OK turns each wheel index back into a calendar value and passes the five values to the
 * listener. The content view is built in the constructor and attached in onCreate.
 */
package com.renlavel.main.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.listwheel.Hzts323WheelView;
import com.renlavel.main.customwidget.listwheel.NumericWheelAdapter;
import com.renlavel.main.customwidget.listwheel.OnWheelChangedListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Hold the last values handed to the listener; only submitSelection writes them.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

	private final OnDateTimeSetListener listener;

	public LayoutInflater inflater;
	public View contentView = null;

	private final Calendar calendar;

	/**
	 * Both bounds are overwritten by the constructor, and minYear is the offset between a year and
	 * its index on the year wheel.
	 */
	public int minYear = 2000;

	public int maxYear = 2100;

	/**
	 * Months with 31 days, as 1-based numbers in string form, so they can be matched with
	 * String.valueOf(month); February is in neither list, so it falls through to the leap-year
	 * check.
	 */
	String[] longMonthNames = {"1", "3", "5", "7", "8", "10", "12"};
	String[] shortMonthNames = {"4", "6", "9", "11"};
	/**
	 * Fixed-size list views over the two arrays, used only for contains lookups.
	 */
	final List<String> longMonthList;
	final List<String> shortMonthList;

	final Hzts323WheelView yearWheel;
	final Hzts323WheelView monthWheel;
	final Hzts323WheelView dayWheel;
	final Hzts323WheelView hourWheel;
	final Hzts323WheelView minuteWheel;

	public Context context;
	int scratch;
	public int spare, extra;

	public interface OnDateTimeSetListener {
		void onDateTimeSelected(int year, int month, int day, int hour, int minute);
	}

	/**
	 * The year wheel covers minYear..maxYear, and all wheels are set up before the change
	 * listeners are added, so the initial positions do not go through them.
	 */
	public DateTimePickerDialog(Context context, int themeResId,int minYear, int maxYear,
								String message, OnDateTimeSetListener listener) {
		super(context, themeResId);
		this.context = context;
		this.minYear = minYear;
		// Calendar.MONTH is 0-based, which is why the month lookups below add 1.
		calendar = Calendar.getInstance();
		final int curYear = calendar.get(Calendar.YEAR);
		final int curMonth = calendar.get(Calendar.MONTH);
		final int curDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		final int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		final int curMinute = calendar.get(Calendar.MINUTE);

		this.maxYear = maxYear;
		this.listener = listener;
		longMonthList = Arrays.asList(longMonthNames);
		shortMonthList = Arrays.asList(shortMonthNames);
		this.setTitle("日期时间选择");

		// Inflated with no parent; onCreate attaches it as the dialog's content.
		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dt, null);
		// Must come after inflation, because setMessage looks up the text view inside contentView.
		setMessage(message);

		final Button okButton = contentView.findViewById(R.id.dn);
		final Button cancelButton = contentView.findViewById(R.id.cr);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// getDimension returns pixels as a float, truncated here to an int.
		int paddingSize = (int) context.getResources().getDimension(R.dimen.dv);

		yearWheel = contentView.findViewById(R.id.np);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(minYear, maxYear);
		yearWheel.sethzts323adapter(yearWheelAdapter);
		yearWheel.sethzts323isCyclic(true);
		yearWheel.sethzts323label("年");
		// The index is the year minus minYear: with minYear 2000 and a current year of 2024, item
		// 24 is selected.
		yearWheel.sethzts323currentItem(curYear-minYear);

		monthWheel = contentView.findViewById(R.id.kx);
		NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(1, 12);
		monthWheel.sethzts323adapter(monthWheelAdapter);
		monthWheel.sethzts323isCyclic(true);
		monthWheel.sethzts323label("月");
		// The 0-based Calendar.MONTH is used directly as the index into the 1..12 adapter, so
		// March (2) shows "3".
		monthWheel.sethzts323currentItem(curMonth);

		dayWheel = contentView.findViewById(R.id.jg);
		dayWheel.sethzts323isCyclic(true);

		// Number of days depends on the month and, for February, on leap years
		boolean needResetAdapter = true;
		// Example: curMonth 3 is April, "4" is in the short list, and the day wheel gets 1..30.
		if(longMonthList.contains(String.valueOf(curMonth+1))) {
			NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 31);
			dayWheel.sethzts323adapter(dayWheelAdapter);
			needResetAdapter = false;
		} else if(shortMonthList.contains(String.valueOf(curMonth+1))) {
			NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 30);
			dayWheel.sethzts323adapter(dayWheelAdapter);
			needResetAdapter = false;
		}
		if(needResetAdapter) {
			// Gregorian rule: 2024 gives 29 days, 1900 gives 28, and 2000 gives 29.
			if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0) {
				NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 29);
				dayWheel.sethzts323adapter(dayWheelAdapter);
			} else {
				NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 28);
				dayWheel.sethzts323adapter(dayWheelAdapter);
			}
		}
		dayWheel.sethzts323label("日");
		// Set only after the adapter is chosen; the day index is the day minus 1.
		dayWheel.sethzts323currentItem(curDayOfMonth-1);

		hourWheel = contentView.findViewById(R.id.jz);
		NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(0, 23);
		hourWheel.sethzts323adapter(hourWheelAdapter);
		hourWheel.sethzts323isCyclic(true);
		hourWheel.sethzts323label("时");
		hourWheel.sethzts323currentItem(curHour);

		minuteWheel = contentView.findViewById(R.id.kv);
		// "%02d" pads minutes to two digits, so 5 shows as "05".
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
		minuteWheel.sethzts323adapter(minuteAdapter);
		minuteWheel.sethzts323isCyclic(true);
		minuteWheel.sethzts323label("分");
		minuteWheel.sethzts323currentItem(curMinute);

		// Fires when the year wheel moves: newValue is the new year index, and the month is read
		// from the month wheel's current item.
		OnWheelChangedListener onDateChangedListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
				// Example: index 24 with minYear 2000 gives 2024, which decides February's length.
				final int newYear = newValue+minYear;
				if (longMonthList.contains(String.valueOf(monthWheel.gethzts323currentItem() + 1))) {
					NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 31);
					dayWheel.sethzts323adapter(dayWheelAdapter);
				} else if (shortMonthList.contains(String.valueOf(monthWheel.gethzts323currentItem() + 1))) {
					NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 30);
					dayWheel.sethzts323adapter(dayWheelAdapter);
				} else if ((newYear % 4 == 0 && newYear % 100 != 0) || newYear % 400 == 0) {
					NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 29);
					dayWheel.sethzts323adapter(dayWheelAdapter);
				} else {
					NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 28);
					dayWheel.sethzts323adapter(dayWheelAdapter);
				}

			}
		};

		// Fires when the month wheel moves: newValue is the 0-based index, so it is incremented to
		// a month number, and the year is rebuilt from the year wheel's index.
		OnWheelChangedListener onDateChangedListener2 = new OnWheelChangedListener() {
			@Override
			public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
				newValue++;
				if(longMonthList.contains(String.valueOf(newValue))) {
					NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 31);
					dayWheel.sethzts323adapter(dayWheelAdapter);
				} else if(shortMonthList.contains(String.valueOf(newValue))) {
					NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 30);
					dayWheel.sethzts323adapter(dayWheelAdapter);
				} else {
					if ((yearWheel.gethzts323currentItem()+minYear) % 4 == 0 && (yearWheel.gethzts323currentItem()+minYear) % 100 != 0 ||
							(yearWheel.gethzts323currentItem()+minYear) % 400 == 0) {
						NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 29);
						dayWheel.sethzts323adapter(dayWheelAdapter);
					} else {
						NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 28);
						dayWheel.sethzts323adapter(dayWheelAdapter);
					}
				}
			}
		};

		yearWheel.addChangingListener(onDateChangedListener);
		monthWheel.addChangingListener(onDateChangedListener2);
		// The same pixel padding goes to all five wheels.
		dayWheel.paddingSize = paddingSize;
		hourWheel.paddingSize = paddingSize;
		minuteWheel.paddingSize = paddingSize;
		monthWheel.paddingSize = paddingSize;
		yearWheel.paddingSize = paddingSize;
	}

	/**
	 * Reverses the index offsets: year = index + minYear, month and day = index + 1, while hour
	 * and minute indices equal their values because those adapters start at 0.
	 */
	public void submitSelection() {
		year= yearWheel.gethzts323currentItem()+minYear;
		month= monthWheel.gethzts323currentItem()+1;
		day= dayWheel.gethzts323currentItem()+1;
		hour= hourWheel.gethzts323currentItem();
		minute= minuteWheel.gethzts323currentItem();
		if (listener != null) {
			listener.onDateTimeSelected(year, month, day, hour, minute);
		}
	}

	public void setMessage(String message) {
		((TextView) contentView.findViewById(R.id.mm)).setText(message);
	}

	@Override
	public void onClick(View v) {
		// Only the OK button reports a selection, but every click that reaches this handler
		// dismisses the dialog.
		if (v.getId() == R.id.dn) {
			submitSelection();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (contentView != null) {
			setContentView(contentView);
			// Edits the window's own attribute object, then passes it to onWindowAttributesChanged
			// so the bottom gravity and offsets take effect.
			WindowManager.LayoutParams dialogLayoutParams = getWindow().getAttributes();
			dialogLayoutParams.x = 0;
			dialogLayoutParams.y = -1000;
			dialogLayoutParams.gravity = Gravity.BOTTOM;
			onWindowAttributesChanged(dialogLayoutParams);
			setCanceledOnTouchOutside(true);

		}
	}
}
