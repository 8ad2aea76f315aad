/*
 * Handles the account registration form and returns the new username to the login screen. onCreate
 * compiles the e-mail pattern, binds the fields, and keeps privacyAgreed in step with the
 * agreement checkbox. The submit button checks the inputs in a fixed order and stops at the first
 * failure. If all pass, it shows a loading dialog and calls doRegister, which sends the request
 * through the WebSocketClient singleton. On code 200 the reply handler finishes with RESULT_OK and
 * the username under "name", which UserHzts323Login.onActivityResult copies into its username
 * field.
 */
package com.renlavel.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.AcHzts323Privacy;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;

import java.util.regex.Pattern;

public class UserHzts323Register extends AppCompatActivity implements View.OnClickListener {

	Hzts323Application application;
	public EditText nicknameInput;
	public EditText confirmPasswordInput;
	public EditText usernameInput;
	public String inputName, inputPassword, inputRepeatPassword, inputEmail, inputExtra;
	public EditText passwordInput;
	public EditText repeatPasswordInput;

	private TextView privacyLink;
	private TextView loginLink;
	private CheckBox agreeCheck;
	private LoadingDialog loadingDialog;

	/**
	 * Starts false, so submitting is blocked until the box is checked during this visit.
	 */
	private boolean privacyAgreed = false;

	public static int maxRetryCount = 3;
	private Pattern emailPattern;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.j3:
				finish();
				break;
			// Both the back view and the login link finish without setting a result, so the login
			// screen receives null data.
			case R.id.yx:
				finish();
				break;
			case R.id.zx:
				Intent startIntent = new Intent(this, AcHzts323Privacy.class);
				startActivity(startIntent);
				break;
			// Check order: e-mail present, agreement given, user and both passwords present,
			// password at least 6 characters, passwords equal, e-mail matches the pattern. For
			// example, "abc12" (5 characters) fails the length check, while "abc123" passes it.
			case R.id.de:

				inputName = usernameInput.getText().toString();
				inputPassword = passwordInput.getText().toString();
				inputExtra = nicknameInput.getText().toString();
				// The text of confirmPasswordInput is treated as the e-mail throughout.
				inputEmail = confirmPasswordInput.getText().toString();
				inputRepeatPassword = repeatPasswordInput.getText().toString();
				if (TextUtils.isEmpty(inputEmail)) {
					ToastUtil.show(UserHzts323Register.this, R.string.hi);
					return;
				}

				if(!privacyAgreed){
					ToastUtil.show(getApplicationContext(), getResources().getString(R.string.l8));
					agreeCheck.requestFocus();
					return;
				}

				// nicknameInput is optional and is never checked here.
				if (TextUtils.isEmpty(inputName) || TextUtils.isEmpty(inputPassword) || TextUtils.isEmpty(inputRepeatPassword)) {
					ToastUtil.show(UserHzts323Register.this, R.string.hi);
					return;
				} else if (inputPassword.length() < 6) {
					passwordInput.setError(getResources().getString(R.string.dh));
					passwordInput.requestFocus();
					return;
				} else if (!inputRepeatPassword.equals(inputPassword)) {
					repeatPasswordInput.setError(getResources().getString(R.string.ko));
					repeatPasswordInput.requestFocus();
					return;
				} else if (!emailPattern.matcher(inputEmail).matches()) {
					confirmPasswordInput.setError(getString(R.string.dg));
					confirmPasswordInput.requestFocus();
					return;
				}

				// The dialog is created on the first valid submit and reused after that.
				// doRegister depends on it already existing.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(UserHzts323Register.this);
				}
				loadingDialog.show();
				// The name and remark are sent empty, and the nickname text goes in the company
				// argument.
				doRegister(inputName, inputPassword, inputEmail, "", inputExtra, "");

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw);
		String regex = "^[A-Za-z0-9_.-\\u4e00-\\u9fa5]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
		emailPattern = Pattern.compile(regex);
		application = (Hzts323Application) getApplicationContext();
		usernameInput = findViewById(R.id.hq);
		passwordInput = findViewById(R.id.hk);
		repeatPasswordInput = findViewById(R.id.hl);
		nicknameInput = findViewById(R.id.l5);
		confirmPasswordInput = findViewById(R.id.he);
		privacyLink = findViewById(R.id.zx);
		// The privacy link is underlined through its paint flags, and the login link through <u>
		// markup in the next statements.
		privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		privacyLink.setOnClickListener(this);
		loginLink = findViewById(R.id.yx);
		loginLink.setText(Html.fromHtml("<u>" + getString(R.string.eo) + "</u>"));
		agreeCheck = findViewById(R.id.ew);
		agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b){
					privacyAgreed = true;
				}else {
					privacyAgreed = false;
				}
			}
		});


		findViewById(R.id.j3).setOnClickListener(this);
		loginLink.setOnClickListener(this);
		findViewById(R.id.de).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The reply is handled on the UI thread. loadingDialog must be non-null, as onClick ensures,
	 * because it is dismissed first. Code 409 has its own message, while every other code and a
	 * null reply share the generic failure toast. username is final so the handler can return it.
	 */
	public void doRegister(final String username, final String pwd,
			String email, String name, String company, String remark) {
		WebSocketClient client = WebSocketClient.getInstance();
		client.register(username, pwd, email, name, company, remark, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadingDialog.dismiss();
				ResponseCommon obj = (ResponseCommon) msg.obj;
				if (obj != null && obj.h != null) {
					if (obj.h.e == 200) {
						ToastUtil.show(UserHzts323Register.this, R.string.li);
						Intent data = new Intent();
						data.putExtra("name", username);
						setResult(RESULT_OK, data);
						finish();
					} else if (obj.h.e == 409) {
						ToastUtil.show(UserHzts323Register.this, R.string.n0);
					} else {
						ToastUtil.show(UserHzts323Register.this, R.string.lj);
					}
				} else {
					ToastUtil.show(UserHzts323Register.this, R.string.lj);
				}
			}

		});

	}
}
