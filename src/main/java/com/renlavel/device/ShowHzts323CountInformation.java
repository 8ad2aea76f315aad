/*
 * Shows the signed-in account's user id, e-mail and phone. queryUserInfo shows a loading dialog
 * and asks WebSocketClient for the info of AppConfig.userId. Its callback sorts the reply by
 * status code and forwards it to resultHandler. Code 200 is sent as message 0 with the response,
 * which fills the fields. Every other outcome, including a missing response or header, is sent as
 * message 1, which shows a toast and closes the screen. queryUserInfo must run first, because
 * resultHandler dismisses the dialog that it creates.
 */
package com.renlavel.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.AppConfig;

@SuppressLint("HandlerLeak")
public class ShowHzts323CountInformation extends AppCompatActivity implements View.OnClickListener {

	private EditText userIdEdit;
	private EditText emailEdit;
	private EditText phoneEdit;

	private LoadingDialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.j3:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d5);
		userIdEdit = findViewById(R.id.n9);
		emailEdit = findViewById(R.id.gx);
		phoneEdit = findViewById(R.id.l5);
		// This view is hidden on this screen.
		findViewById(R.id.uj).setVisibility(View.GONE);
		findViewById(R.id.j3).setOnClickListener(this);
		// Starts the query at once; the fields stay empty until the reply arrives.
		queryUserInfo(ShowHzts323CountInformation.this);
	}

	 Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, success or failure, closes the dialog first.
			progressDialog.dismiss();
			switch (msg.what) {
			case 0:
				ResponseQueryUserInfo resp = (ResponseQueryUserInfo) msg.obj;
				if (resp != null && resp.b != null) {
					String info = "userID = " + resp.b.user_name
							+ ";E-mail = " + resp.b.email + ";Phone = " + resp.b.user_phone;
					// The id field shows the locally stored AppConfig.userId, not a value from the
					// response.
					userIdEdit.setText(AppConfig.userId);
					emailEdit.setText(resp.b.email);
					// When the response has no phone number, a hint is shown and the field itself
					// is left empty.
					if (TextUtils.isEmpty(resp.b.user_phone)) {
						phoneEdit.setHint("注册时未填写");
					} else {
						phoneEdit.setText(resp.b.user_phone);
					}
					ToastUtil.show(getApplicationContext(), "userID = " + AppConfig.userId
							+ ";E-mail = " + resp.b.email + ";Phone = " + resp.b.user_phone);
				}
				break;

			case 1:
				ToastUtil.show(getApplicationContext(), "this is count message case 1");
				finish();
				break;
			}
		}
	};

	public void queryUserInfo(final Context context) {
		// Created on the first query and reused on later ones.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(
					ShowHzts323CountInformation.this);
		}
		progressDialog.show();
		WebSocketClient.getInstance().fetchUserInfo(AppConfig.userId,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						ResponseQueryUserInfo resp = (ResponseQueryUserInfo) msg.obj;
						// A missing response or header is handled like any non-200 code: message
						// 1, which closes the screen.
						if (resp != null && resp.h != null) {

							// Only code 200 carries the response on to resultHandler; 406 and
							// every other code send message 1 without it.
							if (resp.h.e == 200) {
								resultHandler.sendMessage(Message.obtain(
										resultHandler, 0, resp));
							} else if (resp.h.e == 406) {
								resultHandler.sendEmptyMessage(1);
							} else {
								String msg2 = "查找账户信息失败!code="
										+ resp.h.e;
								resultHandler.sendEmptyMessage(1);
							}
						} else {
							resultHandler.sendEmptyMessage(1);
						}
						super.handleMessage(msg);
					}
				});
	}
}
