package com.renlavel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Player.Source.TDateTime;
import com.renlavel.device.DeviceFragment;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.Hzts323VideoListResult;
import com.renlavel.main.tools.DeviceUtils;

import java.util.List;

/**
 * 主界面: 侧滑抽屉(设备列表/页面选择)加实时预览、录像回放、本地媒体、网页、菜单和录像查找页面
 */
public class Hzts323Home extends MainHzts323Style {
	public static Hzts323Home instance;
	// 主界面是否在前台, 预览窗口刷新状态时使用
	public static boolean messagePayload = false;

	public static final int PAGE_LIVE = 0;
	public static final int PAGE_PLAYBACK = 1;
	public static final int PAGE_LOCAL = 2;
	public static final int PAGE_WEB = 3;
	public static final int PAGE_MENU = 4;
	public static final int PAGE_SEARCH = 5;

	private Hzts323Application app;
	private DrawerLayout drawerLayout;
	private Fragment[] pages;
	Hzts323PlayFragment playFragment;
	Hzts323PlayBackFragment playBackFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		app = (Hzts323Application) getApplicationContext();
		drawerLayout = findViewById(R.id.hzts323_drawer);
		if (savedInstanceState != null) {
			FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f.getId() == R.id.hzts323_page) {
					restored.remove(f);
				}
			}
			restored.commitNow();
		}
		playFragment = new Hzts323PlayFragment();
		playBackFragment = new Hzts323PlayBackFragment();
		LocalMediaFragment localFragment = new LocalMediaFragment();
		WebViewFragment webFragment = new WebViewFragment();
		MainMenuFragment menuFragment = new MainMenuFragment();
		playFragment.setDrawerLayout(drawerLayout);
		playBackFragment.setDrawerLayout(drawerLayout);
		localFragment.setDrawerLayout(drawerLayout);
		webFragment.setDrawerLayout(drawerLayout);
		menuFragment.setDrawerLayout(drawerLayout);
		pages = new Fragment[]{playFragment, playBackFragment, localFragment, webFragment, menuFragment,
				new RecordSearchFragment()};
		showPage(app.getActiveIndex());
		drawerLayout.openDrawer(Gravity.START, false);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 实时预览页的视图在 onStart 后才建好
		Hzts323PlayNode alarmNode = (Hzts323PlayNode) getIntent().getSerializableExtra("alarmNode");
		if (alarmNode != null) {
			playNode(alarmNode);
		}
	}

	@Override
	protected void initFragments() {
		// 抽屉里的两页: 设备列表和页面选择
		fragments.add(new DeviceFragment());
		fragments.add(new OptionalFragment());
	}

	/**
	 * 显示抽屉中的某一页, 并记为当前页
	 */
	public void showPage(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < pages.length; i++) {
			if (i == index) {
				if (!pages[i].isAdded()) {
					transaction.add(R.id.hzts323_page, pages[i]);
				} else if (i == PAGE_LOCAL && LocalMediaFragment.reloadFiles) {
					// 本地媒体在建视图时重新扫描文件
					getSupportFragmentManager().beginTransaction().detach(pages[i]).commitNow();
					transaction.attach(pages[i]);
				}
				transaction.show(pages[i]);
			} else if (pages[i].isAdded()) {
				transaction.hide(pages[i]);
			}
		}
		transaction.commitNow();
		app.setActiveIndex(index);
		drawerLayout.closeDrawer(Gravity.START, false);
	}

	public Fragment getPage(int index) {
		return pages[index];
	}

	/**
	 * 在实时预览中播放设备, 录像机播放它的全部通道
	 */
	public void playNode(Hzts323PlayNode node) {
		showPage(PAGE_LIVE);
		if (node.hzts323IsDvr()) {
			List<Hzts323PlayNode> channels = DeviceUtils.getChildNodes(node, app.getPlayNodes());
			playFragment.setNodeList(channels, 0);
			playFragment.startPlayNodes();
			return;
		}
		if (!playFragment.addPlayNode(node, 0)) {
			playFragment.setSelectedNode(node);
		}
		playFragment.playSelectedNode();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 1) {
			// 预览: 选中的多个设备
			List<Hzts323PlayNode> list = (List<Hzts323PlayNode>) data.getSerializableExtra("playList");
			if (list != null) {
				showPage(PAGE_LIVE);
				playFragment.setNodeList(list, 0);
				playFragment.startPlayNodes();
			}
		} else if (requestCode == 2) {
			// 预览: 当前窗口选中的一个设备
			Hzts323PlayNode node = (Hzts323PlayNode) data.getSerializableExtra("playNode");
			if (node != null) {
				playNode(node);
			}
		} else if (requestCode == 3) {
			// 回放: 一个或多个设备的录像
			TDateTime start = (TDateTime) data.getSerializableExtra("startDateTime");
			TDateTime end = (TDateTime) data.getSerializableExtra("endTDateTime");
			int channel = data.getIntExtra("tmpStreamType", 0);
			Object nodes = data.getSerializableExtra("playNode");
			showPage(PAGE_PLAYBACK);
			if (nodes instanceof Hzts323PlayNode) {
				playBackFragment.addNode((Hzts323PlayNode) nodes);
				playBackFragment.playNode(start, end, channel,
						(Hzts323VideoListResult) data.getSerializableExtra("vedioList"));
			} else if (nodes != null) {
				playBackFragment.setNodes((List<Hzts323PlayNode>) nodes);
				playBackFragment.playNodes(start, end, channel,
						(List<Hzts323VideoListResult>) data.getSerializableExtra("vedioList"));
			}
		}
	}

	@Override
	protected void onResume() {
		messagePayload = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		messagePayload = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
