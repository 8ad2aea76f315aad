/*
 * Shows a short-lived alarm pop-up built from intent extras: camera name, time, type code and
 * channel. readIntentExtras fills the fields and looks up a matching visible play node, then
 * initViews or onNewIntent fills the labels from those fields. A countdown closes the screen on
 * its own. The open button goes to the launch screen when the web socket client is missing or not
 * connected, and otherwise to the home screen with the matched node. The static alarmShowing flag
 * is set on create and cleared when the countdown ends or the open button is pressed.
 */
package com.renlavel.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.tools.CountdownTimer;

import java.util.List;

public class ShowHzts323Alarm extends AppCompatActivity {

	/**
	 * Static, so it can be read through the class while the pop-up is up.
	 */
	public static boolean alarmShowing = false;

	TextView cameraNameText;
	TextView alarmTimeText;
	TextView alarmTypeText;
	TextView channelText;
	TextView countdownText;

	Button dismissButton;
	Button openButton;
	private Hzts323Application app;
	private Activity activity;
	private Hzts323PlayNode alarmNode;
	String cameraName;
	String alarmTime;
	int alarmType;
	int alarmChannel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d4);
		activity = this;
		app = (Hzts323Application) getApplicationContext();
		alarmShowing = true;

		readIntentExtras();
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The stored intent is replaced first so that readIntentExtras reads the new alarm and not
		// the one that created the activity.
		setIntent(intent);
		readIntentExtras();
		cameraNameText.setText(cameraName.split(" ")[0]);
		alarmTimeText.setText(alarmTime);
		alarmTypeText.setText(getAlarmTypeText(this, alarmType));
		// The channel shown is the second space-separated token of cameraName, or else the
		// alarmChNo extra: "Cam1 3" shows 3, while "Cam1" with alarmChNo 2 shows 2.
		channelText.setText("Channel: " + (cameraName.split(" ").length < 2 || TextUtils.isEmpty(cameraName.split(" ")[1]) ? (alarmChannel+"") : cameraName.split(" ")[1]));
	}

	private void readIntentExtras() {
		cameraName = getIntent().getStringExtra("cameraName");
		alarmTime = getIntent().getStringExtra("alarmTime");
		// A missing type defaults to -1, which getAlarmTypeText maps to its fallback text.
		alarmType = getIntent().getIntExtra("alarmType", -1);
		alarmChannel = getIntent().getIntExtra("alarmChNo", 0);
		if (cameraName != null) {
			alarmNode = findAlarmNode(cameraName);
		}
	}

	/**
	 * A linear scan that matches the full cameraName, spaces included, against sNodeName; the
	 * first match that has a parent id is returned.
	 */
	private Hzts323PlayNode findAlarmNode(String cameraName) {
		List<Hzts323PlayNode> allNodes = app.getVisibleNodes();
		// A blank node is returned when nothing matches, so this method never returns null; the
		// open button then checks alarmNode.node.
		Hzts323PlayNode alarmNode = new Hzts323PlayNode();
		if (allNodes.size() > 0) {
			for (int i = 0; i < allNodes.size(); i++) {
				if (allNodes.get(i).node.sNodeName.equals(cameraName)
						&& allNodes.get(i).hzts323getParentId() != null) {
					if (allNodes.get(i).hzts323getName() != null) {
						alarmNode = allNodes.get(i);
						String found = "find alarm node umid = "
								+ alarmNode.hzts323getName();
					}
					return alarmNode;
				}
			}
		}
		return alarmNode;
	}

	private void initViews() {
		cameraNameText = findViewById(R.id.zu);
		alarmTimeText = findViewById(R.id.zv);
		alarmTypeText = findViewById(R.id.zw);
		channelText = findViewById(R.id.zt);
		countdownText = findViewById(R.id.yv);
		dismissButton = findViewById(R.id.cs);
		openButton = findViewById(R.id.dp);

		// Requires cameraName to be non-null; the name label shows only the part before the first
		// space.
		cameraNameText.setText(cameraName.split(" ")[0]);
		alarmTimeText.setText(alarmTime);
		alarmTypeText.setText(getAlarmTypeText(this, alarmType));
		String channelTxt = "Channel: "	+ (cameraName.split(" ").length < 2 || TextUtils.isEmpty(cameraName.split(" ")[1]) ? (alarmChannel+"") : cameraName.split(" ")[1]);
		channelText.setText(channelTxt);

		// The listener below ends the activity when the countdown finishes.
		CountdownTimer countdown = new CountdownTimer(countdownText, "", 3, 1);
		countdown
				.setOnCountdownFinishedListener(new CountdownTimer.OnCountdownFinishedListener() {
					@Override
					public void onCountdownFinished() {
						alarmShowing = false;
						ShowHzts323Alarm.this.finish();
					}
				});
		countdown.start();

		dismissButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		openButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alarmShowing = false;
				WebSocketClient socketClient = WebSocketClient.getInstance();
				Intent switchActivity = null;
				// Without a connected socket client the user goes to the launch screen; with one,
				// the home screen gets the matched node, and with no node no screen is opened.
				if (socketClient == null || !socketClient.isConnected()) {
					switchActivity = new Intent(activity,
							Hzts323Launch.class);
				} else {
					if (alarmNode != null
							&& alarmNode.node != null) {
						switchActivity = new Intent(
								activity, Hzts323Home.class);
						switchActivity.putExtra("alarmNode", alarmNode);
					} else {
						switchActivity = null;
					}
				}
				if (switchActivity != null) {
					// Both routes carry isAlarmCalling, and the pop-up finishes whichever route
					// was taken.
					switchActivity.putExtra("isAlarmCalling", true);
					startActivity(switchActivity);
				}
				finish();
			}
		});
	}

	/**
	 * Maps the alarm type code to a string resource; any code not listed, including the -1
	 * default, gets R.string.as.
	 */
	private String getAlarmTypeText(Context context, int alarmType) {
		if (alarmType == 3) {
			return context.getString(R.string.au);
		} else if (alarmType == 1) {
			return context.getString(R.string.am);
		} else if (alarmType == 4) {
			return context.getString(R.string.av);
		} else if (alarmType == 5) {
			return context.getString(R.string.at);
		} else if (alarmType == 10) {
			return context.getString(R.string.al);
		} else if(alarmType == 11) {
			return context.getString(R.string.aj);
		} else if(alarmType == 12) {
			return context.getString(R.string.ai);
		} else if(alarmType == 13) {
			return context.getString(R.string.ak);
		} else if (alarmType == 14) {
			return context.getString(R.string.ap);
		} else if (alarmType == 15) {
			return context.getString(R.string.ar);
		} else if(alarmType == 2) {
			return context.getString(R.string.an);
		} else {
			return context.getString(R.string.as);
		}
	}
}
