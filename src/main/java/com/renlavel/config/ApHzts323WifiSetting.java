/*
 * Shows the phone's current Wi-Fi name and lets the user open WifiHzts323SetGrop only when Wi-Fi
 * is on, fine location is granted and the active network is Wi-Fi. onCreate finds the views, wires
 * the listeners and requests the location permission when it is missing. refreshWifiInfo, run from
 * onResume and from the refresh button, rereads the Wi-Fi state and the SSID. The two static state
 * fields carry these checks to the setup link's click handler and keep their values across
 * instances of the activity.
 */
package com.renlavel.config;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.renlavel.device.WifiHzts323SetGrop;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ApHzts323WifiSetting extends FragmentActivity {
	/**
	 * 1 means enabled or granted, 0 means Wi-Fi is off, and -2 means not yet checked;
	 * locationState becomes -1 when the permission is missing or denied.
	 */
	private static int wifiState = -2;
	private static int locationState = -2;
	private static boolean initialized = false;
	List<String> permissionList;
	private static final int PERMISSION_REQUEST_CODE = 100;
	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	private TextView ssidText;
	private Button refreshButton;
	private Button settingsButton;
	private Button backButton;
	private TextView wifiSetupLink;
	FragmentTransaction fragmentHelper;


	private boolean checkPermission(List<String> permission,
			String permissionName) {
		// A missing permission is always added to the list; false is returned only when it is
		// missing and no rationale should be shown, otherwise true.
		if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
			permission.add(permissionName);
			String permissionList = "current permissionList's size is "
					+ permission.size();
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
				return false;
			}
		}
		return true;
	}

	private void setupListeners() {
		// Needs wifiInfo, which onCreate sets before calling this method.
		String ssidString = getResources().getString(R.string.c5) + wifiInfo.getSSID();
		ssidText.setText(ssidString);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshWifiInfo();
			}
		});
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// Opens the system Wi-Fi settings screen by its explicit component name.
				intent.setComponent(new ComponentName("com.android.settings",
						"com.android.settings.wifi.WifiSettings"));
				startActivity(intent);
			}
		});

		wifiSetupLink.getPaint().setFlags(8);
		wifiSetupLink.getPaint().setAntiAlias(true);
		wifiSetupLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Proceeds only when both states are 1 and the active network is Wi-Fi; any
				// pairing not matched here or below, such as the starting -2 values or Wi-Fi 1
				// with location -1, shows R.string.l1.
				if (wifiState == 1 && locationState == 1) {
					if(isWifiConnected(ApHzts323WifiSetting.this)){
						Intent intent = new Intent(ApHzts323WifiSetting.this,
								WifiHzts323SetGrop.class);
						startActivity(intent);
					}else{
						ToastUtil.show(ApHzts323WifiSetting.this, R.string.kk);
					}

				} else if (wifiState == 0) {
					ToastUtil.show(
							ApHzts323WifiSetting.this,
							"WIFI" + getString(R.string.kz));
				} else if (locationState == 0) {
					ToastUtil.show(
							ApHzts323WifiSetting.this,
							"LOCATION" + getString(R.string.kz));
				} else
					ToastUtil.show(
							ApHzts323WifiSetting.this,
							getString(R.string.l1));
			}
		});
	}

	private void findViews() {
		ssidText = findViewById(R.id.z_);
		refreshButton = findViewById(R.id.dt);
		settingsButton = findViewById(R.id.dq);
		wifiSetupLink = findViewById(R.id.me);
		backButton = findViewById(R.id.ds);
	}

	// Converts an IPv4 address stored lowest byte first into dotted notation
	public static String ipToString(long longIP) {
		// The int from getIpAddress is widened to long; masking with 0xFF after each shift keeps
		// one byte even when sign extension fills the high bits, so 0x0100A8C0 gives 192.168.0.1.
		StringBuffer sb = new StringBuffer("");
		sb.append(longIP & 0xFF).append(".");
		sb.append((longIP >> 8) & 0xFF).append(".");
		sb.append((longIP >> 16) & 0xFF).append(".");
		sb.append((longIP >> 24) & 0xFF);
		return sb.toString();
	}

	private static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			// Only the active network is checked; no manager or no active network returns false.
			NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (      wifiNetworkInfo != null
					&&  wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}


	public void refreshWifiInfo() {
		wifiManager = (WifiManager)getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		if (wifiManager != null) {
			// Updates the shared wifiState read by the setup link, then the SSID label.
			wifiState = wifiManager.isWifiEnabled() ? 1 : 0;
			wifiInfo = wifiManager.getConnectionInfo();
			String ssidString = getResources().getString(R.string.c5) + wifiInfo.getSSID();
			ssidText.setText(ssidString);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt);

		wifiManager = (WifiManager)getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		if (wifiManager != null) {
			wifiInfo = wifiManager.getConnectionInfo();
			String ssidString =  wifiInfo.getSSID();

			String ipString = "wifiInfo.ipAddress = "
					+ ipToString(wifiInfo.getIpAddress());
		}
		findViews();
		setupListeners();
		// Location permission: 1 allowed, -1 not (requested when missing)
		permissionList = new ArrayList<String>();
		checkPermission(permissionList, Manifest.permission.ACCESS_FINE_LOCATION);
		// A permission already granted gives 1; otherwise -1 until onRequestPermissionsResult
		// reports the answer.
		locationState = permissionList.isEmpty() ? 1 : -1;
		if (!permissionList.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is read, because one permission is requested under this code.
		if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
			locationState = grantResults[0] == PackageManager.PERMISSION_GRANTED ? 1 : -1;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads Wi-Fi each time the screen comes back into view, for example after returning
		// from the system settings screen.
		refreshWifiInfo();
	}

}
