/*
 * Shows and saves user settings: playback progress length, video scale, continuous play, alarm
 * reception, alarm sound and the server connection header mode. onCreate reads each stored value
 * from preferences and from the saved alert option, then bindViews sets the switches from them
 * before it attaches listeners. Each switch change is written back at once, through PrefUtils or
 * through AlarmSettingsUtil under GetuiConfig.configKey. The header-mode switch sits in a panel
 * that stays hidden until a long press, and any change to it goes through a confirm dialog that
 * sets the protocol mode and restarts the web socket client. Turning alarm reception on or off
 * also calls enableStream on the current session from a worker thread.
 */
package com.renlavel.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.player.CameraClient;

import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.dialog.SingleWheelDialog;
import com.renlavel.main.entity.MessageDialog;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.entity.json.Hzts323AlertOption;
import com.renlavel.main.getui.GetuiConfig;
import com.renlavel.main.tools.AlarmSettingsUtil;
import com.renlavel.main.tools.DisarmTask;
import com.renlavel.main.tools.PrefUtils;
import com.stream.HztsXvrProtocol;

public class NativeHzts323Setting extends AppCompatActivity {
	private Hzts323Application app;

	private Button closeButton;

	private SwitchCompat headTypeSwitch;
	private SwitchCompat fluentSwitch;
	private SwitchCompat videoScaleSwitch;
	private SwitchCompat alertSwitch;
	private SwitchCompat voiceSwitch;

	TextView lengthText;
	View headTypePanel;
	/**
	 * A stored value of 1 checks the scale switch and 0 leaves it unchecked; later changes go to
	 * preferences but are not written back to this field.
	 */
	public int videoScale = 0;

	SharedPreferences.Editor prefsEditor;

	public static final String VIDEO_SCALE_KEY = "Hzts323video_scale";

	public static final String PLAY_FLUENT_KEY = "Hzts323PLAY_FLUENT";
	public static final String HTTPS_HEAD_KEY = "Hzts323HTTPS_HEAD";

	/**
	 * Static, so the last loaded or toggled value stays readable through the class; 1 means
	 * continuous play is on.
	 */
	public static int playFluent = 0;
	/**
	 * Header mode is 1 when the switch is off and 2 when it is on, and this value is handed to
	 * HztsXvrProtocol.setConnectMode.
	 */
	public static int headType = 1;

	/**
	 * Kept so that toggling again while the dialog is open shows the same dialog instead of
	 * stacking another one.
	 */
	private MessageDialog confirmDialog;

	Hzts323AlertOption alertOption;
	SingleWheelDialog lengthDialog;

	/**
	 * Playback progress length, 1-based as shown in lengthText; it is 4 if nothing has been
	 * stored.
	 */
	private int progressLength = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cu);

		app = (Hzts323Application) getApplication();
		progressLength = PrefUtils.getInt(this, "progresslength", progressLength);
		// In the alert option, ckwurao and ckVioce each hold 1 for on and 0 for off.
		alertOption = AlarmSettingsUtil.loadAlertOption(GetuiConfig.configKey);
		this.videoScale = PrefUtils.getInt(this, VIDEO_SCALE_KEY, this.videoScale);
		playFluent = PrefUtils.getInt(this, PLAY_FLUENT_KEY, playFluent);							// 是否启用连续播放
		headType = PrefUtils.getInt(this, HTTPS_HEAD_KEY, headType);

		bindViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishSetting();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void finishSetting() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void bindViews() {

		SettingClickListener hzts323clickListener = new SettingClickListener();

		closeButton = findViewById(R.id.j3);
		headTypeSwitch = findViewById(R.id.xs);
		fluentSwitch = findViewById(R.id.xr);
		alertSwitch = findViewById(R.id.jb);
		videoScaleSwitch = findViewById(R.id.xt);
		voiceSwitch = findViewById(R.id.ja);
		lengthText = findViewById(R.id.zo);
		headTypePanel = findViewById(R.id.uo);
		// Hidden on every start; only HeadTypeLongClickListener makes it visible.
		headTypePanel.setVisibility(View.GONE);

		findViewById(R.id.py).setOnClickListener(hzts323clickListener);
		findViewById(R.id.pe).setOnClickListener(hzts323clickListener);
		findViewById(R.id.c7).setOnLongClickListener(
				new HeadTypeLongClickListener());
		closeButton.setOnClickListener(hzts323clickListener);

		lengthText.setText("" + progressLength);

		// The checked states are set before the listeners below are attached, so restoring them
		// triggers no saves and no connection dialog.
		if (1 == alertOption.ckwurao) {
			alertSwitch.setChecked(true);
		}
		else {
			alertSwitch.setChecked(false);
		}
		if(1 == alertOption.ckVioce) {
			voiceSwitch.setChecked(true);
		}
		else {
			voiceSwitch.setChecked(false);
		}
		
		videoScaleSwitch.setChecked(videoScale == 1);
		fluentSwitch.setChecked(playFluent == 1);
		headTypeSwitch.setChecked(headType == 2);
		
		headTypeSwitch.setOnCheckedChangeListener(new SwitchChangeListener());
		alertSwitch.setOnCheckedChangeListener(new SwitchChangeListener());
		voiceSwitch.setOnCheckedChangeListener(new SwitchChangeListener());
		videoScaleSwitch.setOnCheckedChangeListener(new SwitchChangeListener());
		fluentSwitch.setOnCheckedChangeListener(new SwitchChangeListener());
	}

	public class SettingClickListener implements View.OnClickListener {

		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.pe:
				new AlertDialog.Builder(NativeHzts323Setting.this)
						.setTitle(getResources().getString(R.string.bd))
						.setMessage(getResources().getString(R.string.bf))
						.setPositiveButton(R.string.gm,
								new DialogInterface.OnClickListener() {
									@SuppressLint("HandlerLeak")
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										// Two empty strings and a null are passed along with a
										// result handler; after up to the 4 retries set here, the
										// handler shows one message when what is 0 and another for
										// any other value.
										new DisarmTask(NativeHzts323Setting.this, "",
												"", null, new Handler() {
													@Override
													public void handleMessage(Message msg) {
														if (msg.what == 0) {
															ToastUtil.show(NativeHzts323Setting.this,
																	R.string.bg);
														} else {
															ToastUtil.show(NativeHzts323Setting.this,
																	R.string.be);
														}
													}
												}).setRetries(4)
												.disarm();
									}
								}).setNegativeButton(R.string.gg, null).show();
				break;
			case R.id.j3:
				finishSetting();

				break;
			case R.id.py:
				// The wheel dialog is built once and reused; later clicks only reposition and show
				// it again.
				if (lengthDialog == null) {
					lengthDialog = new SingleWheelDialog(
							NativeHzts323Setting.this, R.style.rp,
							NativeHzts323Setting.this.getString(R.string.jw),
							progressLength,
							new SingleWheelDialog.OnValueSelectedListener() {
								@Override
								public void onValueSelected(int value) {
									// Wheel values are zero-based, so picking value 2 shows and
									// stores 3.
									lengthText.setText((value + 1) + "");
									progressLength = (value + 1);
									PrefUtils.putInt(NativeHzts323Setting.this,
											"progresslength",
											progressLength);
								}
							}, 10);
				}
				// Moves the wheel to the stored length before each show.
				lengthDialog.setSelection(progressLength);
				lengthDialog.show();
				break;
			}
		}
	}

	/**
	 * Wraps one enableStream call so that the session call runs off the UI thread; enabled is set
	 * at construction.
	 */
	class SettingSyncThread extends Thread {
		boolean enabled;

		public SettingSyncThread(boolean enabled) {
			this.enabled = enabled;
		}

		public boolean getEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		public void run() {
			CameraClient session = app.getSession();
			// With no session there is nothing to update, and the thread simply ends.
			if (session != null) {
				session.enableStream(enabled);
			}
			super.run();
		}
	}

	class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(buttonView.getId() == R.id.jb) {    // 接收报警切换
                // Passes the inverse of the switch: turning alarm reception on calls
                // enableStream(false), and turning it off calls enableStream(true).
                SettingSyncThread settingSyncThread = new SettingSyncThread(!isChecked);
                settingSyncThread.start();
                if (isChecked) {
                    alertOption.ckwurao = 1;
                } else {
                    alertOption.ckwurao = 0;
                }
                AlarmSettingsUtil.saveObject(alertOption, GetuiConfig.configKey);
            }
			else if(buttonView.getId() == R.id.ja) {	// 铃声
				if (isChecked) {
					alertOption.ckVioce = 1;
				} else {
					alertOption.ckVioce = 0;
				}
				AlarmSettingsUtil.saveObject(alertOption, GetuiConfig.configKey);
				// The sound change is also passed to GetuiConfig at once, while the reception
				// switch is only saved.
				GetuiConfig.applyOption(NativeHzts323Setting.this, alertOption);
			}
            else if(buttonView.getId() == R.id.xt) {	// 视频的图像大小
				// Only the preference is written; this activity's videoScale field keeps the value
				// read in onCreate.
				PrefUtils.putInt(NativeHzts323Setting.this, VIDEO_SCALE_KEY,
						isChecked ? 1 : 0);
			}
            else if(buttonView.getId() == R.id.xr) {	// 是否连续播放
				playFluent = isChecked?1:0;
				PrefUtils.putInt(NativeHzts323Setting.this, PLAY_FLUENT_KEY,
					isChecked ? 1 : 0);
			}
            else if(buttonView.getId() == R.id.xs) {	// HTTPS报头开关
				// A checked switch means mode 2 and an unchecked one means mode 1.
				final int newType = isChecked?2:1;
				// A new dialog is built whenever none is showing, so its listener captures the
				// current newType.
				if(confirmDialog == null || !confirmDialog.isShowing()){
					confirmDialog = new MessageDialog.Builder(NativeHzts323Setting.this)
							.setMessage("Be careful! \nMake sure that you are changing the connection to server?")
							.setPositiveButton("Sure",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// Confirming the mode that is already active returns
											// before any saving or restart, and before the dismiss
											// call below.
											if(headType == newType) return;

											headType = newType;
											// The mode is stored and applied to HztsXvrProtocol
											// before WebSocketClient is restarted.
											PrefUtils.putInt(NativeHzts323Setting.this, HTTPS_HEAD_KEY, newType);
											HztsXvrProtocol.setConnectMode(headType);
											WebSocketClient.getInstance().restart();

											ToastUtil.show(NativeHzts323Setting.this, "ClientCore has been restarted! The function of preview and playback may be affected.");
											headTypePanel.setVisibility(View.GONE);
											dialog.dismiss();
										}
									})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Cancelling hides the panel and leaves headType and the saved
									// preference unchanged.
									headTypePanel.setVisibility(View.GONE);
									dialog.dismiss();
								}
							})
							.create();
				}
				if(!confirmDialog.isShowing()) {
					confirmDialog.show();
				}
			}
		}
	}

	class HeadTypeLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			if (v.getId() == R.id.c7) {
				if (headTypePanel.getVisibility() == View.GONE || headTypePanel.getVisibility() == View.INVISIBLE) {
					// The switch is set to match headType as the panel opens.
					headTypeSwitch.setChecked(headType == 2);
					headTypePanel.setVisibility(View.VISIBLE);
				}
			}
			// Returns false, so the long press is not reported as consumed.
			return false;
		}

	}
}
