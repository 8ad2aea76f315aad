/*
 * Runs the main tabbed screen: a ViewPager whose pages come from initFragments, with RadioButton
 * tabs from initTabs, and both depend on whether the logged-in session is an NVR. A tab click goes
 * through setCurrentPage, while a swipe only checks the tab at the new position. A broadcast
 * receiver and onResume both post message 0 to the handler, which refreshes the device list only
 * when currentPage is 0. onCreate must run initTabs and initFragments before initViewPager,
 * because the adapter is built from the filled fragments list. Back must be pressed twice within
 * two seconds to leave, and the menu item logs out on a worker thread.
 */
package com.renlavel.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.player.CameraClient;

import com.renlavel.device.DeviceFragment;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.LoginInfo;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.list.FragmentTabPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MainHzts323Style extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {
	private Hzts323Application app;
	/**
	 * Tab button ids in page order; position i in this array becomes the page index passed to
	 * setCurrentPage.
	 */
	private int[] tabIds = { R.id.mx, R.id.my, R.id.mz,
			R.id.n0 };
	private ViewPager viewPager;
	
	protected static final int DEFAULT_PAGE = 0;

	private static final String HOME_CLASS_NAME = Hzts323Home.class.getName();

	/**
	 * Static, so it outlives the activity; only setCurrentPage writes it, so after a swipe it
	 * still holds the last tapped tab.
	 */
	public static int currentPage = 0;
	public static Context activeContext;
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<RadioButton> tabButtons = new ArrayList<RadioButton>();
	private PagerAdapter pagerAdapter;
	
	private UpdateReceiver updateReceiver;

	/**
	 * Any broadcast matching the filter registered in onCreate becomes message 0, the same device
	 * refresh that onResume requests.
	 */
	public class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(0);
		}
	}

	private class TabClickListener implements View.OnClickListener {
		private int index;

		public TabClickListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View v) {
			setCurrentPage(index);
		}
	}

	private void initTabs() {
		LoginInfo loginInfo = app.getLoginInfo();
		for (int i = 0; i < tabIds.length; i++) {
			tabButtons.add((RadioButton) findViewById(tabIds[i]));
			tabButtons.get(i).setOnClickListener(new TabClickListener(i));
		}
		// For an NVR login the third tab is hidden and also dropped from tabButtons, so list
		// indexes past that point shift down by one.
		if (loginInfo != null && loginInfo.hzts323isNvr() && tabButtons.size() > 2) {
			tabButtons.get(2).setVisibility(View.GONE);
			tabButtons.remove(2);
		}
	}

	protected void initFragments() {
		DeviceFragment hzts323devicesFragment = new DeviceFragment();
		fragments.add(hzts323devicesFragment);
		OptionalFragment hzts323playbackFragment = new OptionalFragment();
		LoginInfo hzts323loginInfo = app.getLoginInfo();
		// The playback page is added only when login info exists and is not an NVR; with no login
		// info it is skipped too, while initTabs keeps all four tabs in that case.
		if (hzts323loginInfo != null && !hzts323loginInfo.hzts323isNvr()) {
			fragments.add(hzts323playbackFragment);
		}
		MainMenuFragment menuFragment = new MainMenuFragment();
		fragments.add(menuFragment);
	}

	private void initViewPager() {
		viewPager = findViewById(R.id.l4);
		pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	
	@Override
	public void onPageSelected(int agr0) {
		// Uses the page position directly as an index into tabButtons, so it relies on tabs and
		// pages being in the same order.
		tabButtons.get(agr0).setChecked(true);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cq);

		app = (Hzts323Application) getApplicationContext();
		// Static references to this instance are handed out here for other classes to use.
		activeContext = MainHzts323Style.this;
		Hzts323Themes.previousActivity = MainHzts323Style.this;
		initTabs();
		initFragments();
		updateReceiver = new UpdateReceiver();
		IntentFilter sChangeFilter = new IntentFilter();
		sChangeFilter.addAction("android.intent.action.MY_RECEIVER");
		registerReceiver(updateReceiver, sChangeFilter);
		try {
			// The flag is looked up by name at run time; where the platform lacks it,
			// NoSuchFieldException is caught and the window flags stay as they are.
			Field field = WindowManager.LayoutParams.class
					.getField("FLAG_NEEDS_MENU_KEY");
			getWindow().addFlags(field.getInt(null));
		} catch (NoSuchFieldException e) {
			// no menu
		} catch (IllegalAccessException e) {
			// can't be accessed
		}
		// Runs last, after fragments has been filled, because the adapter takes that list.
		initViewPager();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single menu item uses id e1, which onOptionsItemSelected checks for to log out.
		menu.add(Menu.NONE, R.id.e1, Menu.NONE, getString(R.string.g4));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	public boolean exitPending = false;
	long startTime = 0;
	long lastBackTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// the first press arms the exit for two seconds, a second press within that time finishes
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
				// Clears the armed state after 2000 ms, so a lone press is forgotten even if no
				// second press comes.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startTime = 0;
					}
				}, 2000);
				ToastUtil.show(this, R.string.bz);
				return true;
			}
			// Covers the gap before the delayed reset runs: armed at t=0 and pressed again at
			// t=2100, this disarms without exiting; pressed at t=1500 instead, control falls
			// through to finish.
			if (System.currentTimeMillis() - startTime > 2000) {
				startTime = 0;
				return true;
			}
			startTime = 0;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 is the refresh request; page 0 always holds the DeviceFragment because
			// initFragments adds it first, which is why the cast holds.
			if (msg.what == DEFAULT_PAGE) {
				if (fragments != null && fragments.size() != 0) {
					if (currentPage == 0) {
						((DeviceFragment) fragments.get(currentPage))
								.refreshDevices();
					}
				}
			} 
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.e1) {
			// The session teardown runs off the UI thread because waitAndClose waits; finish is
			// called at once without waiting for the thread.
			new Thread() {

				@Override
				public void run() {
					CameraClient client = app.getSession();
					app.getPlayNodes().clear();
					client.getNodeCount();
					client.waitAndClose();
					app.clearSession();
				}
			}.start();
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		handler.sendEmptyMessage(DEFAULT_PAGE);
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// A move asks the pager's parents not to intercept, and up or cancel releases that
		// request; returning true marks every event as consumed by this listener.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			viewPager.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			viewPager.requestDisallowInterceptTouchEvent(true);
			break;
		}
		return true;
	}

	public void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
		currentPage = index;
	}
}
