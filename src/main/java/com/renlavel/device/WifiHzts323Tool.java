package com.renlavel.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.config.ApHzts323WifiSetting;
import com.renlavel.google.android.R;

/**
 * Wi-Fi 工具: 显示手机当前连接的 Wi-Fi 网络(名称、地址、速率、信号)
 */
public class WifiHzts323Tool extends AppCompatActivity {
	private TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		infoText = new TextView(this);
		infoText.setId(R.id.hzts323_wifi_info);
		Button refreshButton = new Button(this);
		refreshButton.setId(R.id.hzts323_wifi_refresh);
		refreshButton.setText(R.string.hzts323_refresh);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWifiInfo();
			}
		});
		layout.addView(infoText);
		layout.addView(refreshButton);
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showWifiInfo();
	}

	void showWifiInfo() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		if (info == null || info.getNetworkId() == -1) {
			infoText.setText(R.string.hzts323_wifi_none);
			return;
		}
		infoText.setText(getString(R.string.hzts323_wifi_info, info.getSSID(),
				ApHzts323WifiSetting.ipToString(info.getIpAddress()), info.getLinkSpeed(),
				WifiManager.calculateSignalLevel(info.getRssi(), 5)));
	}
}
