package com.renlavel.main.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavel.config.ModifyHzts323SearchDevice;
import com.renlavel.google.android.R;
import com.renlavel.main.tools.Hzts323SearchDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网搜索结果列表: 点击一行把该设备交回添加界面, 行按钮修改该设备的参数
 */
public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Hzts323SearchDeviceInfo> devices = new ArrayList<Hzts323SearchDeviceInfo>();

    public DeviceListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDevices(List<Hzts323SearchDeviceInfo> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hzts323_search_item, null);
        }
        final Hzts323SearchDeviceInfo info = devices.get(position);
        ((TextView) convertView.findViewById(R.id.hzts323_search_name)).setText(info.gethzts323sDevName());
        ((TextView) convertView.findViewById(R.id.hzts323_search_detail)).setText(
                info.gethzts323sIpaddr() + ":" + info.gethzts323iDevPort() + "  " + info.gethzts323sDevId());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("node", info));
                activity.finish();
            }
        });
        convertView.findViewById(R.id.hzts323_search_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ModifyHzts323SearchDevice.class)
                        .putExtra("node", info).putExtra("position", position));
            }
        });
        return convertView;
    }
}
