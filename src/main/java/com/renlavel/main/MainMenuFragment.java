/*
 * Builds the main menu screen, whose entries start separate activities, open the navigation
 * drawer, show alarm messages or sign the user out. The view is inflated once in initViews and
 * reused across onCreateView calls. Whether the drawer button appears depends on setDrawerLayout
 * having been called before that first inflation. Sign-out clears the application's device list,
 * flags LocalMediaFragment to rescan and calls WebClient.signOut. Its reply handler cancels
 * notifications, turns off auto-login in preferences and returns to the login activity.
 */
package com.renlavel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.Player.web.websocket.WebClient;
import com.renlavel.config.ApHzts323WifiSetting;
import com.renlavel.device.WifiHzts323Tool;
import com.renlavel.google.android.R;
import com.renlavel.main.callback.QueryCallback;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.LoginInfo;
import com.renlavel.main.list.AlarmMessageAdapter;
import com.renlavel.main.tools.AlarmListLoader;
import com.renlavel.user.Hzts323Account;
import com.renlavel.user.UserHzts323Login;

public class MainMenuFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private Button signOutButton;
	private Button actionButton;
	private DrawerLayout drawerLayout;

	/**
	 * Reads login info from application, so onCreate must have run first.
	 */
	private void initViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.bd, container,
				false);
		signOutButton = (Button) rootView
				.findViewById(R.id.rq);
		// Decided once at inflation; calling setDrawerLayout afterwards does not reveal the hidden
		// button.
		if (drawerLayout != null) {
			rootView.findViewById(R.id.ku)
					.setOnClickListener(this);
		} else {
			rootView.findViewById(R.id.ku)
					.setVisibility(View.GONE);
		}
		rootView.findViewById(R.id.uh)
				.setOnClickListener(this);
		rootView.findViewById(R.id.uc)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ug)
				.setOnClickListener(this);
		rootView.findViewById(R.id.ul)
				.setOnClickListener(this);
		TextView titleTextView = ((TextView) rootView.findViewById(R.id.s));
		titleTextView.setText(getString(R.string.fg) + " "
				+ getString(R.string.fm));
		LoginInfo info = application.getLoginInfo();
		// hide the account entry for this kind of login
		if (info != null && info.isLocalLogin()) {
			rootView.findViewById(R.id.u_)
					.setVisibility(View.GONE);
			rootView.findViewById(R.id.ul)
					.setBackgroundResource(R.drawable.fq);
		}
		// The listener is attached even when a local login has hidden this entry.
		rootView.findViewById(R.id.u_)
				.setOnClickListener(this);
		rootView.findViewById(R.id.us)
				.setOnClickListener(this);
		rootView.findViewById(R.id.uu)
				.setOnClickListener(this);
		rootView.findViewById(R.id.uf)
				.setOnClickListener(this);
		rootView.findViewById(R.id.u9)
				.setOnClickListener(this);
		rootView.findViewById(R.id.uq)
				.setOnClickListener(this);
		rootView.findViewById(R.id.um)
				.setOnClickListener(this);
		signOutButton.setOnClickListener(this);
	}

	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both are captured before the view is built because initViews and the click handlers use
		// them.
		activity = getActivity();
		application = (Hzts323Application) activity
				.getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	public void setDrawerLayout(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (rootView == null) {
			initViews(inflater, container);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	public Hzts323Application application;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	LoadingDialog progressDialog;
	Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rq:
				progressDialog = new LoadingDialog(
						activity);
				progressDialog
						.setMessageRes(R.string.a4);
				progressDialog.show();
				WebClient client = WebClient
						.getInstance();
				// The device list is cleared and the rescan flag set before the sign-out request
				// is sent.
				application.getDeviceList().clear();
				LocalMediaFragment.reloadFiles = true;
				// The reply handler does not inspect the message, so the local sign-out steps run
				// whatever result arrives.
				client.signOut(1,
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								NotificationManager notificationManager = (NotificationManager) activity
										.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.cancelAll();
								progressDialog.dismiss();
								// Preferences are named after Hzts323Account's simple name. commit
								// writes synchronously, so auto-login is off before the login
								// screen starts.
								SharedPreferences sp = getActivity()
										.getSharedPreferences(
												Hzts323Account.class
														.getSimpleName(),
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("Hzts323LOGIN_AUTO", 0);
								editor.commit();
								Intent intent = new Intent(activity,
										UserHzts323Login.class);
								startActivity(intent);
								// Finishing the hosting activity keeps Back from returning to the
								// signed-out menu.
								activity.finish();
							}
						});
				break;
			case R.id.uh:
				startActivity(new Intent(
						activity,
						ImageHzts323Resource.class));
				break;
			case R.id.uc:
				startActivity(new Intent(activity,
						Hzts323Statistics.class));
				break;
			case R.id.ug:
				startActivity(new Intent(
						activity,
						ApHzts323WifiSetting.class));
				break;
			case R.id.ul:
				startActivity(new Intent(
						activity,
						NativeHzts323Setting.class));
				break;
			case R.id.ku:
				if (drawerLayout != null) {
					drawerLayout.openDrawer(
							Gravity.START);
				}
				break;
			case R.id.us:
				startActivity(new Intent(
						activity,
						AboutHzts323Version.class));
				break;
			case R.id.uu:
				startActivity(new Intent(
						activity,
						WifiHzts323Tool.class));
				break;
			case R.id.uf:
				startActivity(new Intent(
						activity,
						HelpHzts323About.class));
				break;
			case R.id.u_:
				startActivity(new Intent(
						activity,
						Hzts323Account.class));
				break;
			case R.id.u9:
				startActivity(new Intent(activity,
						Hzts323Help.class));
				break;
			case R.id.uq:
				startActivity(new Intent(
						activity,
						Hzts323Themes.class));
				break;
			case R.id.um:
				// The dialog appears at once with this adapter. AlarmListLoader's callbacks then
				// fill it: onResult hands the application's pending messages to the adapter, and
				// onFinished redraws the list.
				final AlarmMessageAdapter alarmAdapter = new AlarmMessageAdapter(activity);
				new AlertDialog.Builder(activity).setAdapter(alarmAdapter, null).show();
				new AlarmListLoader(activity, new QueryCallback() {
					@Override
					public void onResult(int result, int count) {
						alarmAdapter.setMessages(application.getPendingMessages());
					}
				}, new AlarmListLoader.OnAlarmsLoadedListener() {
					@Override
					public void onFinished() {
						alarmAdapter.notifyDataSetChanged();
					}
				}).queryAlarms();
				break;
		}
	}
}
