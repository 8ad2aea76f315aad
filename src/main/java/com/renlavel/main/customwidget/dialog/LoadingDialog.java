/*
 * Shows a dialog with an optional message that the user cannot dismiss; the message view is hidden
 * whenever its text is empty, and the layout inflated in the constructor is attached in onCreate.
 */
package com.renlavel.main.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlavel.google.android.R;

public class LoadingDialog extends Dialog {

	TextView messageView;
	public LayoutInflater inflater;
	public View contentView = null;

	public Context context;
	int scratch;
	public int spare, unusedInt;

	public LoadingDialog(Context context) {
		super(context, R.style.rv);
		this.context = context;

		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.c5, null);
		messageView = contentView.findViewById(R.id.zk);

		// Blocks both the back key and outside touches, so only code can close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void setMessageRes(int resId) {
		String message = context.getString(resId);
		updateVisibility(message);
		try {
			// A null string becomes "null" here, but updateVisibility has already hidden the view
			// in that case.
			messageView.setText("" + message);
		} catch (Exception e) {
		}
	}

	public void updateVisibility(String message) {
		// TextUtils.isEmpty is true for both null and "", so either one removes the view from
		// layout.
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
		}
	}

	public void setMessage(String msg) {
		updateVisibility(msg);
		messageView.setText("" + msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (contentView != null) {
			setContentView(contentView);
		}
	}
}
