/*
 * Shows a bottom-anchored dialog with one cyclic wheel over 1..maxValue. A change listener keeps
 * the wheel's current index in selectedValue, and OK passes that value to the listener. Any click
 * that reaches the click handler, OK or cancel, dismisses the dialog. The layout is built in the
 * constructor and attached as content in onCreate.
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

public class SingleWheelDialog extends Dialog implements android.view.View.OnClickListener {

	public View contentView = null;

	private final OnValueSelectedListener listener;

	private Hzts323WheelView wheel;

	/**
	 * Holds the index last reported by the wheel's change listener, which is one less than the
	 * number shown; it stays 0 until a change is reported.
	 */
	int selectedValue;

	public LayoutInflater inflater;

	public Context context;
	int scratch;
	public int spare, unusedInt;

	public interface OnValueSelectedListener {
		void onValueSelected(int value);
	}

	/**
	 * selectionDefault is a displayed number from 1 to maxValue, turned into a wheel index by
	 * subtracting 1.
	 */
	public SingleWheelDialog(Context context, int themeResId, String message,
							 int selectionDefault, OnValueSelectedListener listener, int maxValue) {
		super(context, themeResId);
		this.context = context;
		this.listener = listener;

		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dj, null);
		wheel = contentView.findViewById(R.id.l8);
		wheel.sethzts323adapter(new NumericWheelAdapter(1, maxValue));
		wheel.sethzts323isCyclic(true);
		int paddingSize = (int) context.getResources().getDimension(R.dimen.dw);

		setMessage(message);

		final Button okButton = contentView.findViewById(R.id.dn);
		final Button cancelButton = contentView.findViewById(R.id.cr);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		OnWheelChangedListener onDateChangedListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(Hzts323WheelView wheel, int oldValue, int newValue) {
				selectedValue= newValue;
			}
		};

		wheel.addChangingListener(onDateChangedListener);
		wheel.paddingSize = paddingSize;
		// Done after the listener is added and padding is set; a default of 1 selects index 0.
		wheel.sethzts323currentItem(selectionDefault-1);
	}

	public void submitSelection() {
		if (listener != null) {
			listener.onValueSelected(selectedValue);
		}
	}

	public void setMessage(String message) {
		((TextView) contentView.findViewById(R.id.mm)).setText(message);
	}

	/**
	 * Takes a displayed value, so 5 selects index 4.
	 */
	public void setSelection(int value) {
		wheel.sethzts323currentItem(value-1);
	}

	@Override
	public void onClick(View v) {
		// Only OK calls submitSelection; the dialog is closed on every click either way.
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
			// Same bottom placement as the date-time dialog, applied to the window's own
			// attributes.
			WindowManager.LayoutParams dialogLayoutParams = getWindow().getAttributes();
			dialogLayoutParams.x = 0;
			dialogLayoutParams.y = -1000;
			dialogLayoutParams.gravity = Gravity.BOTTOM;
			onWindowAttributesChanged(dialogLayoutParams);
			setCanceledOnTouchOutside(true);

		}
	}
}
