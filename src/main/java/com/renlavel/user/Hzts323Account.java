/*
 * Account settings screen: three rows open the password change, count information and unregister
 * screens, and two switches persist their state. The auto-login flag is kept in a preferences file
 * named after this class, and the remember-account flag in a file whose name depends on the
 * logged-in user. Both are stored as int 1 for on and 0 for off. The static currentContext lets
 * the password change screen finish this activity after a successful change.
 */
package com.renlavel.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.renlavel.device.ShowHzts323CountInformation;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;

public class Hzts323Account extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Both keys hold 1 for on and 0 for off; AUTO_LOGIN_KEY lives in loginPrefs and
	 * ACCOUNT_DATA_KEY in memoryPrefs.
	 */
	public static final String AUTO_LOGIN_KEY = "Hzts323LOGIN_AUTO";
	public static final String ACCOUNT_DATA_KEY = "Hzts323ACCOUNT_DATA";

	private int autoLoginState;
	private int rememberAccountState;
	private Hzts323Application app;
	/**
	 * Holds the most recently created instance; ModifyHzts323Password casts it to Activity and
	 * finishes it after a password change.
	 */
	public static Context currentContext;
	SharedPreferences loginPrefs;
	SharedPreferences memoryPrefs;
	private SharedPreferences.Editor loginPrefsEditor; 
	private SharedPreferences.Editor memoryPrefsEditor;
	SwitchCompat autoLoginSwitch;
	SwitchCompat rememberSwitch;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ub:
			startActivity(new Intent(this, ModifyHzts323Password.class));
			break;
		case R.id.un:
			startActivity(new Intent(this, ShowHzts323CountInformation.class));
			break;
		case R.id.nx:
			startActivity(new Intent(this, UnRegisterHzts323Activity.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		currentContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ak);
		app = (Hzts323Application) getApplicationContext();
		autoLoginSwitch = findViewById(R.id.j2);
		rememberSwitch = findViewById(R.id.k6);
		findViewById(R.id.ub).setOnClickListener(this);
		findViewById(R.id.un).setOnClickListener(this);
		findViewById(R.id.nx).setOnClickListener(this);
		loginPrefs = getSharedPreferences(Hzts323Account.class.getSimpleName(), Context.MODE_PRIVATE);
		// The memory file is kept per user: user name "bob" reads the file "memorybob". Without
		// login info, the shared "memory" file is used.
		if (app.getLoginInfo() != null) {
			memoryPrefs = getSharedPreferences("memory"
					+ app.getLoginInfo().getUserName(), Context.MODE_PRIVATE);
		}else {
			memoryPrefs = getSharedPreferences("memory",
					Context.MODE_PRIVATE);
		}
		loginPrefsEditor = loginPrefs.edit();
		memoryPrefsEditor = memoryPrefs.edit();
		// A missing key reads as 0; any value other than 1 shows the switch as off.
		autoLoginState = loginPrefs.getInt(AUTO_LOGIN_KEY, 0);
		if (autoLoginState == 1) {
			autoLoginSwitch.setChecked(true);
		}else {
			autoLoginSwitch.setChecked(false);
		}
		rememberAccountState = memoryPrefs.getInt(ACCOUNT_DATA_KEY, 0);
		if (rememberAccountState == 1) {
			rememberSwitch.setChecked(true);
		}else {
			rememberSwitch.setChecked(false);
		}

		findViewById(R.id.j3).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		// Listeners are attached only after the switches are restored above, so setting the
		// initial state does not write the value back.
		autoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					loginPrefsEditor.putInt(AUTO_LOGIN_KEY, 1);
				}else {
					loginPrefsEditor.putInt(AUTO_LOGIN_KEY, 0);
				}
				// commit writes synchronously on the main thread before the callback returns; its
				// boolean result is not checked.
				loginPrefsEditor.commit();
			}
		});
		rememberSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					memoryPrefsEditor.putInt(ACCOUNT_DATA_KEY, 1);
				}else {
					memoryPrefsEditor.putInt(ACCOUNT_DATA_KEY, 0);
				}
				memoryPrefsEditor.commit();
			}
		});
	}

}
