package com.renlavel.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseDevList;
import com.Player.web.websocket.WebSocketClient;

import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.entity.DeviceDeletedEvent;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.list.PlayNodeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表: 录像机可展开为它的通道, 点击设备在实时预览中播放
 */
public class DeviceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final int REQUEST_CODE_MODIFY = 100;
	public static final int REQUEST_MODIFY_DEVICE = 101;
	public static final int REQUEST_ADD_DEVICE = 102;

	private Hzts323Application app;
	private View rootView;
	private ListView deviceList;
	private PlayNodeAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (Hzts323Application) getActivity().getApplicationContext();
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hzts323_devices, container, false);
		deviceList = rootView.findViewById(R.id.hzts323_device_list);
		adapter = new PlayNodeAdapter(getActivity(), this);
		deviceList.setAdapter(adapter);
		deviceList.setOnItemClickListener(this);
		rootView.findViewById(R.id.hzts323_device_add).setOnClickListener(this);
		rootView.findViewById(R.id.hzts323_device_refresh).setOnClickListener(this);
		rootView.findViewById(R.id.hzts323_device_add_dir).setOnClickListener(this);
		refreshDevices();
		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 按设备树的顺序重新显示设备
	 */
	public void refreshDevices() {
		if (adapter != null && app.getPlayNodes() != null) {
			adapter.setNodes(app.getTreeNodes());
		}
	}

	/**
	 * 重新读取帐户(本地登录时为手机上)的设备列表, 再显示
	 */
	void reloadDevices() {
		WebSocketClient.getInstance().getDeviceList("", 0, 1000, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ResponseDevList response = (ResponseDevList) msg.obj;
				if (response == null || response.h == null || response.h.e != 200) {
					return;
				}
				List<Hzts323PlayNode> nodes = new ArrayList<Hzts323PlayNode>();
				for (DevItemInfo item : response.b.nodes) {
					nodes.add(Hzts323PlayNode.hzts323ChangeData(item));
				}
				app.setPlayNodes(nodes);
				WebSocketClient.getInstance().updateDevices(response.b.nodes, 10);
				refreshDevices();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hzts323_device_add) {
			startActivityForResult(new Intent(getActivity(), AddHzts323Device.class), REQUEST_ADD_DEVICE);
		} else if (v.getId() == R.id.hzts323_device_add_dir) {
			startActivity(new Intent(getActivity(), AddHzts323Dir.class));
		} else if (v.getId() == R.id.hzts323_device_refresh) {
			reloadDevices();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Hzts323PlayNode node = adapter.getNodes().get(position);
		if (node.hzts323IsDvr()) {
			node.hzts323isExanble = !node.hzts323isExanble;
			refreshDevices();
		} else if (getActivity() instanceof Hzts323Home) {
			((Hzts323Home) getActivity()).playNode(node);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			reloadDevices();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceDeleted(DeviceDeletedEvent event) {
		reloadDevices();
	}
}
