/*
 * A row view that inflates a name label and a check box into itself. It exposes the check box's
 * state through Checkable, so a list in choice mode can read and set it.
 */
package com.renlavel.main.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.google.android.R;

public class Hzts323ChoiceListItemView extends LinearLayout implements Checkable {
	private TextView nameView;
	private CheckBox checkBox;

	public Hzts323ChoiceListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing attachToRoot as true adds the inflated views under this LinearLayout, so the
		// lookups search that merged hierarchy.
		View contentView = inflater.inflate(R.layout.cm, this,true);
		nameView = contentView.findViewById(R.id.j1);
		checkBox = contentView.findViewById(R.id.lr);
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	@Override
	public void setChecked(boolean checked) {
		// Besides setting the checked state, this swaps the background drawable to match it: dv
		// when checked, l6 when not.
		checkBox.setChecked(checked);
		if (checked) {
			checkBox.setBackgroundResource(R.drawable.dv);
		} else
			checkBox.setBackgroundResource(R.drawable.l6);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	@Override
	public void toggle() {
		// This flips only the check box state and leaves the background as it was.
		checkBox.toggle();
	}


}
