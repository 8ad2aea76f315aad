/*
 * Runs a device search on a background thread through the application's CameraClient, turns each
 * found TSearchDev into a Hzts323SearchDeviceInfo and shows the results in a list. A search starts
 * when the screen opens and again each time the re view is tapped. A loading dialog stays up while
 * it runs. Results go into the static devices list, which stays reachable after this screen
 * closes. The list view stays invisible until a search returns at least one device.
 */
package com.renlavel.device;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.CameraClient;

import com.Player.Source.TSearchDev;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.list.DeviceListAdapter;
import com.renlavel.main.tools.Hzts323SearchDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHzts323Device extends AppCompatActivity {
	// 设备列表适配器

	private DeviceListAdapter deviceAdapter;
	private ListView deviceList;
	/**
	 * Replaced with a new list at the start of every search, inside doInBackground on the worker
	 * thread.
	 */
	public static ArrayList<Hzts323SearchDeviceInfo> devices;

	Hzts323Application app;

	// 进度条
	public LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.d1);

		app = (Hzts323Application) getApplication();
		deviceList = findViewById(R.id.kr);
		deviceList.setVisibility(View.INVISIBLE);
		deviceAdapter = new DeviceListAdapter(SearchHzts323Device.this);
		deviceList.setAdapter(deviceAdapter);
		findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchHzts323Device.this.finish();
			}
		});
		findViewById(R.id.re).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LoadDevicesTask().execute();
			}
		});
		// First search on open; each tap on re starts a new task.
		new LoadDevicesTask().execute();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The dialog exists only after a search has started, hence the null check.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (deviceAdapter != null) {
			deviceAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	/**
	 * onPreExecute shows the dialog on the UI thread, doInBackground queries the client, and
	 * onPostExecute hides the dialog and fills or hides the list.
	 */
	public class LoadDevicesTask extends AsyncTask<Void, Void, List<Hzts323SearchDeviceInfo>> {

		@Override
		protected List<Hzts323SearchDeviceInfo> doInBackground(Void... par) {
			devices = new ArrayList<Hzts323SearchDeviceInfo>();
			CameraClient cameraClient = app.getCameraClient();

			// searchDevices returns a count, and each index from 0 to count minus 1 is read with
			// getSearchedDevice; with a count of 0 the loop is skipped and the list stays empty.
			int i = cameraClient.searchDevices(10);
			for (int j = 0; j < i; j++) {
				TSearchDev tSearchDev = cameraClient.getSearchedDevice(j);
				String udpAddress = "UMId :" + tSearchDev.sIpaddr_1 + " , " + tSearchDev.sCloudServerAddr
						+ " , " + tSearchDev.sDevName;

				Hzts323SearchDeviceInfo searchDeviceInfo = new Hzts323SearchDeviceInfo(
						tSearchDev.dwVendorId,
						tSearchDev.sDevName,
						tSearchDev.sDevId,
						tSearchDev.sDevUserName,
						tSearchDev.bIfSetPwd,
						tSearchDev.bIfEnableDhcp,
						tSearchDev.sAdapterName_1,
						tSearchDev.sAdapterMac_1,
						tSearchDev.sIpaddr_1,
						tSearchDev.sNetmask_1,
						tSearchDev.sGateway_1,
						tSearchDev.usChNum,
						tSearchDev.iDevPort,
						tSearchDev.sDevModel
				);
				devices.add(searchDeviceInfo);
			}
			// Called after every index has been read, closing the search before the results go
			// back to the UI thread.
			cameraClient.stopSearch();
			return devices;

		}

		@Override
		protected void onPostExecute(List<Hzts323SearchDeviceInfo> devices) {
			progressDialog.dismiss();
			// An empty result hides the list and shows a toast instead of showing an empty list.
			if (SearchHzts323Device.devices.size() > 0) {
				deviceList.setVisibility(View.VISIBLE);
				deviceAdapter.setDevices(devices);
			} else {
				deviceList.setVisibility(View.INVISIBLE);
				ToastUtil.show(SearchHzts323Device.this, R.string.k_);
			}
			super.onPostExecute(SearchHzts323Device.devices);
		}

		@Override
		protected void onPreExecute() {
			// Created on the first search and reused; touching outside it does not close it.
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(SearchHzts323Device.this);
				progressDialog.setMessage(getResources().getString(
						R.string.m0));
				progressDialog.setCanceledOnTouchOutside(false);
			}
			progressDialog.show();
			super.onPreExecute();
		}

	}

}
