package com.renlavel.config;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.player.CameraClient;

import com.renlavel.device.SearchHzts323Device;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.Hzts323SearchDeviceInfo;

/**
 * 修改搜索到的设备的参数: type 1 名称, 2 网络(地址/掩码/网关), 3 端口
 */
public class ModifyHzts323SearchDeviceParameters extends AppCompatActivity {
    Hzts323SearchDeviceInfo deviceInfo;
    int type;
    int position;
    EditText[] fields = new EditText[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzts323_search_params);
        deviceInfo = (Hzts323SearchDeviceInfo) getIntent().getSerializableExtra("node");
        type = getIntent().getIntExtra("type", 1);
        position = getIntent().getIntExtra("position", 0);
        fields[0] = findViewById(R.id.hzts323_param_1);
        fields[1] = findViewById(R.id.hzts323_param_2);
        fields[2] = findViewById(R.id.hzts323_param_3);
        String[] values;
        if (type == 2) {
            values = new String[]{deviceInfo.gethzts323sIpaddr(), deviceInfo.gethzts323sNetmask(), deviceInfo.gethzts323sGateway()};
        } else if (type == 3) {
            values = new String[]{"" + deviceInfo.gethzts323iDevPort()};
        } else {
            values = new String[]{deviceInfo.gethzts323sDevName()};
        }
        for (int i = 0; i < fields.length; i++) {
            if (i < values.length) {
                fields[i].setText(values[i]);
            } else {
                fields[i].setVisibility(View.GONE);
            }
        }
        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.di).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        String first = fields[0].getText().toString().trim();
        if (TextUtils.isEmpty(first)) {
            ToastUtil.show(this, R.string.gb);
            return;
        }
        // 名称和网络交给设备 (端口 SDK 无对应接口, 只改本地)
        CameraClient client = ((Hzts323Application) getApplication()).getCameraClient();
        int ret = type == 3 ? 1 : type == 2
                ? client.modifyDevIpaddr(deviceInfo.gethzts323dwVendorId(), deviceInfo.gethzts323sDevId(), "", first,
                        fields[1].getText().toString().trim(), fields[2].getText().toString().trim(), "")
                : client.modifyDevName(deviceInfo.gethzts323dwVendorId(), deviceInfo.gethzts323sDevId(), deviceInfo.gethzts323sIpaddr(), first);
        if (ret <= 0) {
            ToastUtil.show(this, R.string.gb);
            return;
        }
        if (type == 2) {
            deviceInfo.sethzts323sIpaddr(first);
            deviceInfo.sethzts323sNetmask(fields[1].getText().toString().trim());
            deviceInfo.sethzts323sGateway(fields[2].getText().toString().trim());
        } else if (type == 3) {
            try {
                deviceInfo.sethzts323iDevPort(Integer.parseInt(first));
            } catch (NumberFormatException e) {
                ToastUtil.show(this, R.string.gb);
                return;
            }
        } else {
            deviceInfo.sethzts323sDevName(first);
        }
        ModifyHzts323SearchDevice.deviceInfo = deviceInfo;
        if (SearchHzts323Device.devices != null && position < SearchHzts323Device.devices.size()) {
            SearchHzts323Device.devices.set(position, deviceInfo);
        }
        ToastUtil.show(this, R.string.im);
        finish();
    }
}
