/*
 * Shows a form prefilled with the "user" intent extra and asks the server, through the
 * WebSocketClient singleton, to send a password reset mail for the name typed there. A loading
 * dialog stays up while the request runs. The reply Handler closes the dialog and picks an outcome
 * from the response code: code 200 opens a dialog that closes the screen when confirmed, and every
 * other outcome shows a toast. The userName field is overwritten on each submit, and the success
 * dialog formats its message from that field.
 */
package com.renlavel.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.ResponseCommon;
import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.AppUtils;

public class FindHzts323Password extends AppCompatActivity implements
        View.OnClickListener {

	String pendingCode;
	EditText userNameInput;
	private LoadingDialog loadingDialog;
	String userName;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cj);

		// If the extra is absent, getStringExtra returns null, and the concatenation below then
		// puts the text "null" into the field.
		userName = getIntent().getStringExtra("user");
		userNameInput = this.findViewById(R.id.hq);
		userNameInput.setText(userName + "");

		findViewById(R.id.j3).setOnClickListener(this);
		findViewById(R.id.cx).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.cx:
				// Re-read from the field so that an edited name, not the prefilled one, is sent,
				// and so that the success message shows the name actually used.
				userName = userNameInput.getText().toString();
				if (TextUtils.isEmpty(userName)) {
					ToastUtil.show(this, R.string.hi);
				} else {
					loadingDialog.setMessageRes(R.string.du);
					loadingDialog.show();
					com.Player.web.websocket.WebSocketClient.getInstance().resetPasswordByEmail(userName,
							AppUtils.getAppId(this), new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// Dismissed before any branch so that every outcome, including
									// a missing response, hides the loading dialog.
									loadingDialog.dismiss();
									ResponseCommon response = (ResponseCommon) msg.obj;
									if (response != null
											&& response.h != null) {
										// Code 200 opens the success dialog, 406 shows the n4
										// toast, and any other code, like a null response or
										// header, shows the dv toast.
										if (response.h.e == 200) {
											showResetSuccessDialog();
										} else if (response.h.e == 406) {
											ToastUtil.show(FindHzts323Password.this, R.string.n4);
										} else {
											String error = "发送重置密码失败!code="
													+ response.h.e;
											ToastUtil.show(FindHzts323Password.this, R.string.dv);
										}
									} else {
										String error = "发送重置密码失败! error="
												+ msg.what;
										ToastUtil.show(FindHzts323Password.this, R.string.dv);
									}
									super.handleMessage(msg);
								}
							});
				}
				break;
			case R.id.j3:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	void showResetSuccessDialog() {
		String message;
		try {
			// If formatting throws, for example on a bad specifier in the resource, the message
			// falls back to the unformatted m1 text.
			message = String.format(getString(R.string.m1), userName);
		} catch (Exception e) {
			e.printStackTrace();
			message = getString(R.string.m1);
		}
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setMessage(message)
				.setPositiveButton(R.string.gm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming the dialog also finishes the activity, returning to the
						// previous screen once the mail request has succeeded.
						finish();
					}
				}).show();
	}
}
