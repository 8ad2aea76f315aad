/*
 * Shows and saves a device's arm state, its motion-detection switch and its sensitivity. onCreate
 * reads the device ids from the intent, wires the views and then calls queryAlarmSettings. That
 * method fetches the alarm record over the WebSocketClient, then reads the motion settings through
 * DevicePlayer on a background thread. Load results and save results all arrive as what codes on
 * resultHandler, which updates the switches and dialogs on the main thread. The save button
 * compares the switches and sensitivity with the loaded alarmSetInfo and motionDetect, starts arm,
 * disarm or motion-save work only for what changed, and does nothing until alarmSetInfo has
 * loaded.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.player.DevicePlayer;

import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.device.AlarmSettingFragment;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.SingleWheelDialog;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.ArmTask;
import com.renlavel.main.tools.AlarmSettingsUtil;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.DisarmTask;
import com.igexin.sdk.PushManager;

public class AlertHzts323Settings extends AppCompatActivity {

	/**
	 * What codes posted to resultHandler by the loaders and SaveMotionDetectThread; each value
	 * selects one case of its switch, and resultHandler is also handed to ArmTask and DisarmTask.
	 */
	public static final int MSG_ALARM_OFF_OK = 0;
	public static final int MSG_MOTION_TOGGLE_OK = 1;
	public static final int MSG_ALARM_ON_OK = 2;
	public static final int MSG_MOTION_TOGGLE_FAIL = 3;
	protected static final int MSG_LOAD_ALARM_STATE = 4;
	protected static final int MSG_LOAD_FAIL = 5;
	protected static final int MSG_LOAD_MOTION_OK = 6;
	protected static final int MSG_LOAD_MOTION_FAIL = 7;
	public static final int MSG_RESET_VIEWS = 8;

	Hzts323Application app;
	String deviceName;
	/**
	 * devId keys the WebSocket query and the arm and disarm tasks, while currentDeviceId is the id
	 * given to DevicePlayer and to the sensitivity screen.
	 */
	String devId;
	String currentDeviceId;

	private Hzts323PlayNode playNode;

	SwitchCompat motionSwitch, alarmSwitch;
	SingleWheelDialog confirmDialog;
	TextView statusText, levelText;
	/**
	 * Arm state shown on alarmSwitch after loading; it is false unless the record has bIfSetAlarm
	 * 1 and AlarmSettingsUtil.isArmed also returns true.
	 */
	boolean alarmEnabled = false;
	private ProgressDialog progressDialog;
	private LoadingDialog loadingDialog;
	/**
	 * Loaded alarm record; it stays null until the query succeeds, and the save button returns
	 * early while it is null.
	 */
	private TAlarmSetInfor alarmSetInfo;
	/**
	 * Motion settings filled by the background read; set to null when that read fails, so the save
	 * button then skips the motion part.
	 */
	TAlarmMotionDetect motionDetect;
	DevicePlayer alarmClient;
	String[] levelNames;
	boolean pendingFlag = false;
	/**
	 * Sensitivity chosen on screen, counted from 1 into levelNames; it is 0 until the motion
	 * settings load, and on save it is compared with motionDetect.iLevel to tell whether it
	 * changed.
	 */
	int sensitivityLevel ;
	private TextView nameText;

	@SuppressLint("HandlerLeak")
	void queryAlarmSettings() {
		// Created here, so the loading dialog exists before any handler case dismisses it or the
		// save button shows it again.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		alarmClient = new DevicePlayer(this);
		WebSocketClient.getInstance().queryAlarmSettings(devId, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResponseQueryAlarmSettings result = (ResponseQueryAlarmSettings) msg.obj;
				if (result == null || result.h == null) {
					String errInfo;
					errInfo = "查询报警布防失败! error=" + msg.what;
					resultHandler.sendEmptyMessage(MSG_LOAD_FAIL);
				} else {
					// Success needs status 200 and at least one device; only the first entry of
					// devs is used.
					if (result.h.e == 200 && result.b != null && result.b.devs != null && result.b.devs.length>0) {
						alarmSetInfo = TAlarmSetInfor.toTAlarmSetInfor(result.b.devs[0]);
						// Posted before the motion thread starts, so the alarm state is handled on
						// the main queue ahead of either motion result.
						resultHandler.sendEmptyMessage(MSG_LOAD_ALARM_STATE);
						new Thread() {
							@Override
							public void run() {
								motionDetect = new TAlarmMotionDetect();
								// A return of 0 means the read filled motionDetect.
								if (alarmClient.getMotionDetectFor(0, currentDeviceId, motionDetect) == 0){
									String info;
									info = "TAlarmMotionDetect:灵敏度" + motionDetect.iLevel
											+ "开关 ：" + motionDetect.bIfEnable;
									resultHandler.sendEmptyMessage(MSG_LOAD_MOTION_OK);
								} else {
									motionDetect = null;
									resultHandler.sendEmptyMessage(MSG_LOAD_MOTION_FAIL);
								}
								super.run();
							}
						}.start();
					} else {
						String errInfo;
						errInfo = "查询报警布防失败!code=" + result.h.e;
						resultHandler.sendEmptyMessage(MSG_LOAD_FAIL);
					}
				}

				super.handleMessage(msg);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ALARM_OFF_OK:
				loadingDialog.dismiss();
				ToastUtil.show(AlertHzts323Settings.this, R.string.im);
				finish();
				break;
			case MSG_ALARM_ON_OK:
				loadingDialog.dismiss();
				ToastUtil.show(AlertHzts323Settings.this, R.string.im);
				// After a successful motion save, bIfSetAlarm is copied from motionSwitch before
				// the screen closes.
				alarmSetInfo.bIfSetAlarm = motionSwitch.isChecked() ? 1 : 0;
				finish();
				break;
			case MSG_MOTION_TOGGLE_OK:
				loadingDialog.dismiss();
				// Inverts both alarmSwitch and bIfSetAlarm, so the view and the model keep
				// matching values.
				alarmSwitch.setChecked(!alarmSwitch.isChecked());
				alarmSetInfo.bIfSetAlarm = alarmSetInfo.bIfSetAlarm == 1?0:1;
				ToastUtil.show(AlertHzts323Settings.this, R.string.gb);
				break;
			case MSG_MOTION_TOGGLE_FAIL:
				loadingDialog.dismiss();
				// Undoes the motion switch and, if the settings were loaded, flips bIfEnable back
				// to match it.
				motionSwitch.setChecked(!motionSwitch.isChecked());
				if(motionDetect != null){
					motionDetect.bIfEnable = motionDetect.bIfEnable==1?0:1;
				}
				ToastUtil.show(AlertHzts323Settings.this, R.string.gb);
				break;
			case MSG_LOAD_ALARM_STATE:
				loadingDialog.dismiss();
				// Uses the same isArmed test as the save button, so an unchanged switch compares
				// equal on save.
				if (alarmSetInfo.bIfSetAlarm == 1) {
					alarmEnabled = AlarmSettingsUtil.isArmed(AlertHzts323Settings.this,
							alarmSetInfo);
				} else {
					alarmEnabled = false;
				}
				alarmSwitch.setChecked(alarmEnabled);
				break;
			case MSG_LOAD_FAIL:
				loadingDialog.dismiss();
				finish();
				break;
			case MSG_LOAD_MOTION_FAIL:
				loadingDialog.dismiss();
				// Without motion settings, the sensitivity row uk and the ua row are hidden.
				findViewById(R.id.uk).setVisibility(View.GONE);
				findViewById(R.id.ua).setVisibility(View.GONE);
				break;
			case MSG_LOAD_MOTION_OK:
				loadingDialog.dismiss();
				sensitivityLevel = motionDetect.iLevel;
				// Level 0 hides the sensitivity row; any other level n shows levelNames[n - 1], so
				// level 3 shows levelNames[2].
				if(sensitivityLevel == 0){
					findViewById(R.id.uk).setVisibility(View.GONE);
				}else{
					levelText.setText(levelNames[sensitivityLevel - 1]);
				}
				if (motionDetect.bIfEnable == 1) {
					motionSwitch.setChecked(true);
				} else {
					motionSwitch.setChecked(false);
				}
				break;
			}
			// Runs after every case, including codes the switch does not list.
			progressDialog.dismiss();
		}
	};

	/**
	 * Writes the edited motionDetect through alarmClient; a return of 0 posts MSG_ALARM_ON_OK, and
	 * anything else posts MSG_MOTION_TOGGLE_FAIL so the handler undoes the switch.
	 */
	class SaveMotionDetectThread extends Thread {
		@Override
		public void run() {
			if (alarmClient.getMotionDetectTime(currentDeviceId, motionDetect) == 0) {
				String info;
				info = "TAlarmMotionDetect:灵敏度" + motionDetect.iLevel
						+ "开关 ：" + motionDetect.bIfEnable;
				resultHandler.sendEmptyMessage(MSG_ALARM_ON_OK);
			} else {
				resultHandler.sendEmptyMessage(MSG_MOTION_TOGGLE_FAIL);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 110 is the request code used when opening MotionHzts323Detect from the uk row; when the
		// Sensor extra is absent, the loaded level is kept.
		if (requestCode == 110 && resultCode == Activity.RESULT_OK) {// sensitivity
			sensitivityLevel = data.getIntExtra("Sensor", motionDetect.iLevel);
			levelText.setText(levelNames[sensitivityLevel - 1]);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs);
		// Adds AlarmSettingFragment into the hzts323_alarm_schedule container.
		getSupportFragmentManager().beginTransaction().add(R.id.hzts323_alarm_schedule, new AlarmSettingFragment()).commit();
		app = (Hzts323Application) getApplicationContext();
		levelText = findViewById(R.id.zs);
		deviceName = getIntent().getStringExtra("deviceName");
		nameText = findViewById(R.id.zl);
		nameText.setText(deviceName);
		currentDeviceId = getIntent().getStringExtra("currentId");
		devId = getIntent().getStringExtra("sDevId");
		levelNames = getResources().getStringArray(R.array.l);

		progressDialog = new ProgressDialog(AlertHzts323Settings.this);
		String uuid  = getIntent().getStringExtra("dwNodeId");
		// playNode is found by the dwNodeId extra among the app's play nodes and is passed to the
		// arm and disarm tasks.
		playNode = DeviceUtils.findPlayNode(app.getPlayNodes(),uuid);

		motionSwitch = findViewById(R.id.y3);
		alarmSwitch = findViewById(R.id.y5);

		findViewById(R.id.uk).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(AlertHzts323Settings.this,
						MotionHzts323Detect.class).putExtra("currentId",
						currentDeviceId), 110);
			}
		});
		findViewById(R.id.j3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.m4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(alarmSetInfo == null){
					return;
				}
				boolean shouldUpdate = false, shouldUpdateMonitorLevel = false;

				Context context = AlertHzts323Settings.this;

				boolean isArmedNow = alarmSwitch.isChecked();

				// Compared with the switch to detect a change the user made; only a difference
				// starts an arm or disarm task.
				boolean originArmed = AlarmSettingsUtil.isArmed(context, alarmSetInfo);

				if (isArmedNow != originArmed) {
					String phoneID = PushManager.getInstance().getClientid(context);
					// Arming or disarming needs a push client id; with none, the switch change is
					// dropped and no loading dialog is shown for it.
					if (!TextUtils.isEmpty(phoneID)) {
						if (alarmSwitch.isChecked()){
							// bIfSetAlarm is updated before the task is started, and the task
							// receives resultHandler.
							alarmSetInfo.bIfSetAlarm = 1;
							new ArmTask(context, devId, phoneID,playNode, resultHandler).arm();
						}else {
							alarmSetInfo.bIfSetAlarm = 0;
							new DisarmTask(context, devId, phoneID,playNode,resultHandler).disarm();
						}

						shouldUpdate = true;

					}
				}

				if(motionDetect != null ){
					int originSensitivity = motionDetect.iLevel;
					// sensitivityLevel differs from the loaded level only after a choice returns
					// from the sensitivity screen.
					if (sensitivityLevel != originSensitivity) {
						motionDetect.iLevel = sensitivityLevel;
						shouldUpdate = true;
						shouldUpdateMonitorLevel = true;
					}

					if (motionSwitch.isChecked() != (motionDetect.bIfEnable==1)) {
						if (motionSwitch.isChecked()){
							motionDetect.bIfEnable = 1;
						}else {
							motionDetect.bIfEnable = 0;
						}
						shouldUpdate = true;
						shouldUpdateMonitorLevel = true;
					}

					// saves both the sensitivity and the on/off state
					if (shouldUpdateMonitorLevel) {
						new SaveMotionDetectThread().start();
					}
				}

				// shouldUpdate is true only when an arm or disarm task or the save thread was
				// started, so the dialog appears only while work is pending.
				if (shouldUpdate) {
					loadingDialog.show();
				}
			}
		});

		// Called last so the ids, views and levelNames are set before any result reaches
		// resultHandler.
		queryAlarmSettings();

	}
}
