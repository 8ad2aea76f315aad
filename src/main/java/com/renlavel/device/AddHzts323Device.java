package com.renlavel.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.Hzts323SearchDeviceInfo;

/**
 * 添加或修改设备: 名称; 云ID(UMID)或地址和端口; 用户名; 密码; 通道数.
 * 局域网搜索和扫描二维码的结果填入本界面
 */
public class AddHzts323Device extends AppCompatActivity implements View.OnClickListener {
	public static final int REQUEST_SEARCH = 1;
	// 连接方式: 云ID 或 IP地址/域名
	public static final int ID_TYPE_UMID = 0;
	public static final int ID_TYPE_IP = 1;

	EditText nameEdit;
	EditText umidEdit;
	EditText ipEdit;
	EditText portEdit;
	EditText userEdit;
	EditText passwordEdit;
	EditText channelEdit;
	RadioGroup modeGroup;
	boolean isModify;
	Hzts323PlayNode playNode;
	int vendorId = 0;
	Hzts323Application app;
	private LoadingDialog loadingDialog;

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			ResponseCommon r = (ResponseCommon) msg.obj;
			if (r != null && r.h != null && r.h.e == 200) {
				ToastUtil.show(AddHzts323Device.this, isModify ? R.string.im : R.string.hzts323_add_ok);
				setResult(RESULT_OK);
				finish();
			} else {
				ToastUtil.show(AddHzts323Device.this, isModify ? R.string.gb : R.string.hzts323_add_failed);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hzts323_add_device);
		app = (Hzts323Application) getApplication();
		loadingDialog = new LoadingDialog(this);
		nameEdit = findViewById(R.id.hzts323_add_name);
		umidEdit = findViewById(R.id.hzts323_add_umid);
		ipEdit = findViewById(R.id.hzts323_add_ip);
		portEdit = findViewById(R.id.hzts323_add_port);
		userEdit = findViewById(R.id.hzts323_add_user);
		passwordEdit = findViewById(R.id.hzts323_add_password);
		channelEdit = findViewById(R.id.hzts323_add_channels);
		modeGroup = findViewById(R.id.hzts323_add_mode);
		modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showMode();
			}
		});
		findViewById(R.id.j3).setOnClickListener(this);
		findViewById(R.id.di).setOnClickListener(this);
		findViewById(R.id.hzts323_add_search).setOnClickListener(this);
		findViewById(R.id.hzts323_add_scan).setOnClickListener(this);
		isModify = getIntent().getBooleanExtra("isModify", false);
		if (isModify) {
			playNode = DeviceUtils.findPlayNode(app.getPlayNodes(), getIntent().getStringExtra("currentId"));
			if (playNode != null) {
				((TextView) findViewById(R.id.y1)).setText(R.string.hzts323_modify_device);
				nameEdit.setText(playNode.hzts323getName());
				boolean byIp = playNode.node.id_type == ID_TYPE_IP;
				modeGroup.check(byIp ? R.id.hzts323_add_mode_ip : R.id.hzts323_add_mode_umid);
				umidEdit.setText(playNode.node.sDevId);
				ipEdit.setText(playNode.hzts323ip);
				portEdit.setText("" + playNode.hzts323port);
				userEdit.setText(playNode.hzts323dev_user);
				passwordEdit.setText(playNode.hzts323dev_passaword);
				channelEdit.setText("" + playNode.dev_ch_num);
				vendorId = playNode.node.usVendorId;
			}
		}
		showMode();
	}

	void showMode() {
		boolean byIp = modeGroup.getCheckedRadioButtonId() == R.id.hzts323_add_mode_ip;
		umidEdit.setVisibility(byIp ? View.GONE : View.VISIBLE);
		ipEdit.setVisibility(byIp ? View.VISIBLE : View.GONE);
		portEdit.setVisibility(byIp ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.j3) {
			finish();
		} else if (id == R.id.hzts323_add_search) {
			startActivityForResult(new Intent(this, SearchHzts323Device.class), REQUEST_SEARCH);
		} else if (id == R.id.hzts323_add_scan) {
			new IntentIntegrator(this).setCaptureActivity(CustomHzts323CaptureActivity.class)
					.setBeepEnabled(false).initiateScan();
		} else if (id == R.id.di) {
			save();
		}
	}

	void save() {
		boolean byIp = modeGroup.getCheckedRadioButtonId() == R.id.hzts323_add_mode_ip;
		String name = nameEdit.getText().toString().trim();
		String ip = byIp ? ipEdit.getText().toString().trim() : "";
		String devId = umidEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(this, R.string.hzts323_add_no_name);
			return;
		}
		if (TextUtils.isEmpty(byIp ? ip : devId)) {
			ToastUtil.show(this, byIp ? R.string.hzts323_add_no_ip : R.string.hzts323_add_no_umid);
			return;
		}
		if (TextUtils.isEmpty(devId)) {
			devId = ip;
		}
		int port = parseInt(portEdit.getText().toString(), 0);
		int channels = Math.max(1, parseInt(channelEdit.getText().toString(), 1));
		// 多通道设备按录像机(1)添加, 带各通道节点; 单通道按摄像机(2)
		int nodeType = channels > 1 ? 1 : 2;
		String user = userEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		int idType = byIp ? ID_TYPE_IP : ID_TYPE_UMID;
		loadingDialog.show();
		WebSocketClient client = WebSocketClient.getInstance();
		if (isModify && playNode != null) {
			client.modifyNode(playNode.node.dwNodeId, name, playNode.node.iNodeType, idType, vendorId, devId, ip, port,
					user, password, playNode.hzts323dev_ch_no, playNode.dev_stream_no, "", channels, resultHandler);
		} else {
			String parentId = getIntent().getStringExtra("currentParent");
			client.addNode(parentId == null ? "" : parentId, name, nodeType, idType, vendorId, devId, ip,
					port, user, password, 0, 1, "", channels, resultHandler);
		}
	}

	static int parseInt(String text, int defValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SEARCH) {
			if (resultCode == RESULT_OK && data != null) {
				Hzts323SearchDeviceInfo info = (Hzts323SearchDeviceInfo) data.getSerializableExtra("node");
				nameEdit.setText(info.gethzts323sDevName());
				modeGroup.check(R.id.hzts323_add_mode_ip);
				ipEdit.setText(info.gethzts323sIpaddr());
				portEdit.setText("" + info.gethzts323iDevPort());
				umidEdit.setText(info.gethzts323sDevId());
				userEdit.setText(info.gethzts323sDevUserName());
				channelEdit.setText("" + info.gethzts323usChNum());
				vendorId = info.gethzts323dwVendorId();
			}
			return;
		}
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (result != null && result.getContents() != null) {
			modeGroup.check(R.id.hzts323_add_mode_umid);
			umidEdit.setText(result.getContents().trim());
		}
	}
}
