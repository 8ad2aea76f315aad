package com.renlavel.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.ToastUtil;

/**
 * 一键配网: 把手机当前连接的 Wi-Fi 名称和输入的密码发给等待配网的设备
 */
public class WifiHzts323SetGrop extends AppCompatActivity {
	EditText ssidEdit;
	EditText passwordEdit;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastUtil.show(WifiHzts323SetGrop.this, msg.what >= 0 ? R.string.hzts323_wifi_sent : R.string.gb);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		ssidEdit = new EditText(this);
		ssidEdit.setId(R.id.hzts323_wifi_ssid);
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
			ssidEdit.setText(wifiManager.getConnectionInfo().getSSID().replace("\"", ""));
		}
		passwordEdit = new EditText(this);
		passwordEdit.setId(R.id.hzts323_wifi_password);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setHint(R.string.hzts323_add_password);
		Button sendButton = new Button(this);
		sendButton.setId(R.id.hzts323_wifi_send);
		sendButton.setText(R.string.hzts323_wifi_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String ssid = ssidEdit.getText().toString().trim();
				final String password = passwordEdit.getText().toString();
				new Thread() {
					@Override
					public void run() {
						Hzts323Application app = (Hzts323Application) getApplication();
						handler.sendEmptyMessage(app.getSession().configureSmartWifi(ssid, password));
					}
				}.start();
			}
		});
		layout.addView(ssidEdit);
		layout.addView(passwordEdit);
		layout.addView(sendButton);
		setContentView(layout);
	}
}
