package com.renlavel.device;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.CameraClient;

import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TWifiApInfor;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的 Wi-Fi 列表: 设备搜索到的热点, 选择一个并输入密码后设置给设备
 */
public class WifiHzts323List extends AppCompatActivity implements AdapterView.OnItemClickListener {
	static final int MSG_LIST = 0;
	static final int MSG_SET_OK = 1;
	static final int MSG_SET_FAILED = 2;

	Hzts323Application app;
	Hzts323PlayNode playNode;
	ListView listView;
	final List<String> ssids = new ArrayList<String>();
	final List<Integer> encryptTypes = new ArrayList<Integer>();
	private LoadingDialog loadingDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			switch (msg.what) {
				case MSG_LIST:
					listView.setAdapter(new ArrayAdapter<String>(WifiHzts323List.this,
							android.R.layout.simple_list_item_1, ssids));
					if (ssids.isEmpty()) {
						ToastUtil.show(WifiHzts323List.this, R.string.hzts323_wifi_list_empty);
					}
					break;
				case MSG_SET_OK:
					ToastUtil.show(WifiHzts323List.this, R.string.im);
					break;
				case MSG_SET_FAILED:
					ToastUtil.show(WifiHzts323List.this, R.string.gb);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hzts323_wifi_list);
		app = (Hzts323Application) getApplication();
		loadingDialog = new LoadingDialog(this);
		playNode = DeviceUtils.findPlayNode(app.getPlayNodes(), getIntent().getStringExtra("currentId"));
		listView = findViewById(R.id.hzts323_wifi_list);
		listView.setOnItemClickListener(this);
		if (playNode != null) {
			((TextView) findViewById(R.id.y1)).setText(playNode.hzts323getName());
		}
		findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.hzts323_wifi_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchWifi();
			}
		});
		searchWifi();
	}

	void searchWifi() {
		if (playNode == null) {
			return;
		}
		loadingDialog.show();
		new Thread() {
			@Override
			public void run() {
				CameraClient client = app.getSession();
				int count = client.searchWifiAp(playNode.hzts323getDeviceId());
				final List<String> foundSsids = new ArrayList<String>();
				final List<Integer> foundTypes = new ArrayList<Integer>();
				for (int i = 0; i < count; i++) {
					TWifiApInfor info = client.getWifiApInfo(i);
					if (info != null) {
						foundSsids.add(info.sSsid);
						foundTypes.add(info.iEncryptType);
					}
				}
				// the list view's lists change on the UI thread only
				handler.post(new Runnable() {
					@Override
					public void run() {
						ssids.clear();
						ssids.addAll(foundSsids);
						encryptTypes.clear();
						encryptTypes.addAll(foundTypes);
						handler.sendEmptyMessage(MSG_LIST);
					}
				});
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final EditText passwordEdit = new EditText(this);
		passwordEdit.setId(R.id.hzts323_wifi_password);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setTitle(ssids.get(position)).setView(passwordEdit)
				.setPositiveButton(R.string.gm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setWifi(ssids.get(position), encryptTypes.get(position), passwordEdit.getText().toString());
					}
				}).setNegativeButton(R.string.gg, null).show();
	}

	void setWifi(final String ssid, final int encryptType, final String password) {
		loadingDialog.show();
		new Thread() {
			@Override
			public void run() {
				TDevWifiInfor wifi = new TDevWifiInfor();
				wifi.bEnable = 1;
				wifi.sSsid = ssid;
				wifi.sPassword = password;
				wifi.iEncryptType = encryptType;
				int ret = app.getSession().setWifiInfo(playNode.hzts323getDeviceId(), wifi);
				handler.sendEmptyMessage(ret > 0 ? MSG_SET_OK : MSG_SET_FAILED);
			}
		}.start();
	}
}
