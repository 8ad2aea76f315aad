package com.renlavel.main;

import android.app.Activity;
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
import com.renlavel.main.customwidget.dialog.MessageDialog2;
import com.renlavel.main.entity.LoginInfo;
import com.renlavel.user.Hzts323Account;
import com.renlavel.user.UserHzts323Login;

public class MainMenuFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private Button signOutButton;
	private Button actionButton;
	private DrawerLayout drawerLayout;

	private void initViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.bd, container,
				false);
		signOutButton = (Button) rootView
				.findViewById(R.id.rq);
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
		titleTextView.setText(Z(R.string.fg) + " "
				+ Z(R.string.fm));
		LoginInfo info = application.getDeviceInfo();
		// hide the account entry for this kind of login
		if (info != null && info.isLocalLogin()) {
			rootView.findViewById(R.id.u_)
					.setVisibility(View.GONE);
			rootView.findViewById(R.id.ul)
					.setBackgroundResource(R.drawable.fq);
		}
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
	public void I0(Bundle savedInstanceState) {
		activity = k();
		application = (Hzts323Application) activity
				.getApplicationContext();
		super.I0(savedInstanceState);
	}

	public void setDrawerLayout(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}

	@Override
	public View M0(LayoutInflater inflater, ViewGroup container,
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
	public void Y0() {
		super.Y0();
	}

	@Override
	public void d1() {
		super.d1();
	}

	@Override
	public void g1() {
		super.g1();
	}

	MessageDialog2 progressDialog;
	Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rq:
				progressDialog = new MessageDialog2(
						activity);
				progressDialog
						.setMessageText(R.string.a4);
				progressDialog.show();
				WebClient client = WebClient
						.getInstance();
				application.getDeviceList().clear();
				LocalMediaFragment.reloadFiles = true;
				client.signOut(1,
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								NotificationManager notificationManager = (NotificationManager) activity
										.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.cancelAll();
								progressDialog.dismiss();
								SharedPreferences sp = k()
										.getSharedPreferences(
												Hzts323Account.class
														.getSimpleName(),
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("Hzts323LOGIN_AUTO", 0);
								editor.commit();
								Intent intent = new Intent(activity,
										UserHzts323Login.class);
								z2(intent);
								activity.finish();
							}
						});
				break;
			case R.id.uh:
				z2(new Intent(
						activity,
						ImageHzts323Resource.class));
				break;
			case R.id.uc:
				z2(new Intent(activity,
						Hzts323Statistics.class));
				break;
			case R.id.ug:
				z2(new Intent(
						activity,
						ApHzts323WifiSetting.class));
				break;
			case R.id.ul:
				z2(new Intent(
						activity,
						NativeHzts323Setting.class));
				break;
			case R.id.ku:
				if (drawerLayout != null) {
					drawerLayout.K(
							Gravity.START);
				}
				break;
			case R.id.us:
				z2(new Intent(
						activity,
						AboutHzts323Version.class));
				break;
			case R.id.uu:
				z2(new Intent(
						activity,
						WifiHzts323Tool.class));
				break;
			case R.id.uf:
				z2(new Intent(
						activity,
						HelpHzts323About.class));
				break;
			case R.id.u_:
				z2(new Intent(
						activity,
						Hzts323Account.class));
				break;
			case R.id.u9:
				z2(new Intent(activity,
						Hzts323Help.class));
				break;
			case R.id.uq:
				z2(new Intent(
						activity,
						Hzts323Themes.class));
				break;
		}
	}
}
