package com.renlavel.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.renlavel.main.entity.PrivacyDialogHelper;
import com.renlavel.main.tools.PrefUtils;
import com.renlavel.user.UserHzts323Login;

import app.privacy.dialog.PrivacyDialog;

/**
 * 启动界面: 首次启动先征得隐私政策同意, 然后进入登录界面(已登录时直接进入主界面)
 */
public class Hzts323Launch extends AppCompatActivity implements PrivacyDialog.PrivacyDialogListener {
	PrivacyDialogHelper privacyStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppCompatDelegate.setDefaultNightMode(PrefUtils.getInt(this, Hzts323Themes.THEME_KEY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
		super.onCreate(savedInstanceState);
		privacyStore = new PrivacyDialogHelper(getApplicationContext());
		if (privacyStore.isAgreed()) {
			startApp();
		} else {
			PrivacyDialog.showPrivacyPolicy(this, true, this);
		}
	}

	void startApp() {
		Hzts323Application app = (Hzts323Application) getApplication();
		Intent intent = new Intent(this, app.getLoginInfo() != null ? Hzts323Home.class : UserHzts323Login.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onAgree() {
		privacyStore.setAgreed();
		((Hzts323Application) getApplication()).initServices();
		startApp();
	}

	@Override
	public void onCancel() {
		finish();
	}

	@Override
	public void onPolicyLinkClick() {
		startActivity(new Intent(this, AcHzts323Privacy.class));
	}
}
