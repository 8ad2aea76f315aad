/*
 * Lets the user change the account password. The submit click checks field lengths, checks the old
 * password against AppConfig.password, and checks that the new and confirm entries are non-blank
 * and equal. It then calls changePassword on the WebSocketClient singleton. The reply callback
 * only turns the response into MSG_SUCCESS or MSG_FAILURE for resultHandler. That handler closes
 * the loading dialog and shows a toast. On success it stores the new password in the application's
 * login info, opens the login screen and closes this screen, plus the account and home screens
 * when the home instance exists.
 */
package com.renlavel.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.ResponseCommon;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.AppConfig;

public class ModifyHzts323Password extends AppCompatActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private Button backButton;
	private Button submitButton;
	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;
	LoadingDialog loadingDialog;
	/**
	 * resultHandler treats any what other than MSG_FAILURE as success, so only these two values
	 * are sent to it.
	 */
	public static final int MSG_SUCCESS = 2;
	public static final int MSG_FAILURE = 3;
	/**
	 * One array is shared by all three fields and caps typed input at 15 characters.
	 */
	InputFilter[] lengthFilters = new InputFilter[] { new InputFilter.LengthFilter(15) };

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loading dialog was shown before the request, so it is closed first on both
			// outcomes.
			loadingDialog.dismiss();
			if (msg.what == MSG_FAILURE) {
				Toast.makeText(ModifyHzts323Password.this, ModifyHzts323Password.this.getResources().getString(R.string.m2), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ModifyHzts323Password.this, ModifyHzts323Password.this.getResources().getString(R.string.im), Toast.LENGTH_SHORT).show();
				app = (Hzts323Application) getApplicationContext();
				// With no login info, the handler returns after the success toast, without opening
				// the login screen or finishing any activity.
				if (app.getLoginInfo() == null)
					return;
				else
					app.getLoginInfo().setPassword(confirmPassword.getText().toString());
				startActivity(new Intent(ModifyHzts323Password.this, UserHzts323Login.class)
						.putExtra("isFromLogout", true));
				finish();
				// When the home instance exists, the account screen recorded in
				// Hzts323Account.currentContext and the home screen are finished too, so the login
				// screen is left on top.
				if (Hzts323Home.instance != null) {
					((Activity) Hzts323Account.currentContext).finish();
					((Activity) Hzts323Home.instance).finish();
				}
			}
		}
	};
	Hzts323Application app;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.j3:
			finish();
			break;

		case R.id.j6:
			// Each field must be shorter than 15 characters; the filters allow typing 15, and a
			// 15-character entry makes the click return with no message.
			if (!isWithinLengthLimit(oldPassword.getText().toString())
					|| !isWithinLengthLimit(newPassword.getText().toString())
					|| !isWithinLengthLimit(confirmPassword.getText()
							.toString())) {
				return;
			}
			// A wrong old password, an empty new password and a blank new password all show the
			// same kp toast; only a confirm mismatch shows d_.
			if (oldPassword.getText().toString().equals(AppConfig.password)) {
				if (!TextUtils.isEmpty(newPassword.getText().toString())) {
					// An entry such as three spaces passes the empty check above but is empty
					// after trim.
					if (!TextUtils.isEmpty(newPassword.getText().toString()
							.trim())) {
						if (newPassword.getText().toString()
								.equals(confirmPassword.getText().toString())) {
							loadingDialog.show();
							// Sends AppConfig.password as the old value, which at this point
							// equals the typed old password, and the confirmed text as the new
							// one.
							com.Player.web.websocket.WebSocketClient.getInstance().changePassword(
									AppConfig.password,
									confirmPassword.getText().toString(),
									new Handler() {
										@Override
										public void handleMessage(Message msg) {
											ResponseCommon response = (ResponseCommon) msg.obj;
											// Only code 200 maps to MSG_SUCCESS; any other code, a
											// null response or a null header maps to MSG_FAILURE.
											if (response != null
													&& response.h != null) {
												if (response.h.e == 200) {
													resultHandler
															.sendEmptyMessage(MSG_SUCCESS);
												} else {
													String error = "修改密码失败!code="
															+ response.h.e;
													resultHandler
															.sendEmptyMessage(MSG_FAILURE);
												}
											} else {
												String error = "修改密码失败! error="
														+ msg.what;
												resultHandler
														.sendEmptyMessage(MSG_FAILURE);
											}
											super.handleMessage(msg);
										}
									});
						} else {
							Toast.makeText(this, getResources().getString(R.string.d_),
											Toast.LENGTH_SHORT).show();
						}
					} else {
						ToastUtil.show(this, R.string.kp);
					}
				} else {
					ToastUtil.show(this, R.string.kp);
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.kp),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	boolean isWithinLengthLimit(String string) {
		// A 14-character string returns true and a 15-character one returns false.
		return (string.length() < 15);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (Hzts323Application) getApplicationContext();
		setContentView(R.layout.c9);
		backButton = findViewById(R.id.j3);
		oldPassword = findViewById(R.id.l2);
		newPassword = findViewById(R.id.l0);
		confirmPassword = findViewById(R.id.j0);

		oldPassword.setFilters(lengthFilters);
		newPassword.setFilters(lengthFilters);
		confirmPassword.setFilters(lengthFilters);
		backButton.setOnClickListener(this);
		oldPassword.setOnFocusChangeListener(this);
		newPassword.setOnFocusChangeListener(this);
		confirmPassword.setOnFocusChangeListener(this);
		submitButton = findViewById(R.id.j6);
		submitButton.setOnClickListener(this);
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessageRes(R.string.gd);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
