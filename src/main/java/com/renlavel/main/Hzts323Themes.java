package com.renlavel.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.renlavel.google.android.R;
import com.renlavel.main.tools.PrefUtils;

/**
 * 主题: 浅色或深色, 选择后保存并应用到各界面
 */
public class Hzts323Themes extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
	public static final String THEME_KEY = "Hzts323THEME";
	public static Activity previousActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RadioGroup group = new RadioGroup(this);
		group.setPadding(24, 24, 24, 24);
		RadioButton light = new RadioButton(this);
		light.setId(R.id.hzts323_theme_light);
		light.setText(R.string.hzts323_theme_light);
		RadioButton dark = new RadioButton(this);
		dark.setId(R.id.hzts323_theme_dark);
		dark.setText(R.string.hzts323_theme_dark);
		group.addView(light);
		group.addView(dark);
		group.check(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
				? R.id.hzts323_theme_dark : R.id.hzts323_theme_light);
		group.setOnCheckedChangeListener(this);
		setContentView(group);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int mode = checkedId == R.id.hzts323_theme_dark
				? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
		PrefUtils.putInt(this, THEME_KEY, mode);
		AppCompatDelegate.setDefaultNightMode(mode);
		finish();
	}
}
