package com.renlavel.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.CameraClient;

import com.Player.Source.TDateTime;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.DateTimeDialog;
import com.renlavel.main.customwidget.dialog.Hzts323TimePickerView;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;

/**
 * 老设备的时间设置: 读取设备时间, 用滚轮选择新时间后保存到设备
 */
public class DeviceHzts323Time extends AppCompatActivity implements View.OnClickListener {

    private static final int MSG_LOADED = 0, MSG_LOAD_ERROR = 1, MSG_SAVED = 2, MSG_SAVE_ERROR = 3;

    private Hzts323Application app;
    private String currentId;
    private TextView timeView;
    private Hzts323TimePickerView timePicker;
    private LoadingDialog loadingDialog;
    private TDateTime devTime;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            switch (msg.what) {
                case MSG_LOADED:
                    devTime = (TDateTime) msg.obj;
                    showTime(devTime);
                    break;
                case MSG_LOAD_ERROR:
                    ToastUtil.show(DeviceHzts323Time.this, R.string.ek);
                    finish();
                    break;
                case MSG_SAVED:
                    ToastUtil.show(DeviceHzts323Time.this, R.string.gs);
                    finish();
                    break;
                case MSG_SAVE_ERROR:
                    ToastUtil.show(DeviceHzts323Time.this, R.string.gr);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzts323_device_time);
        app = (Hzts323Application) getApplicationContext();
        currentId = getIntent().getStringExtra("currentId");
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            ((TextView) findViewById(R.id.a03)).setText(title);
        }
        loadingDialog = new LoadingDialog(this);
        timeView = findViewById(R.id.zf);
        timePicker = findViewById(R.id.ml);
        timePicker.sethzts323mCallBack(new DateTimeDialog.DateTimeSelectListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
                if (devTime != null) {
                    devTime.iYear = year;
                    devTime.iMonth = month;
                    devTime.iDay = day;
                    devTime.iHour = hour;
                    devTime.iMinute = minute;
                    devTime.iSecond = 0;
                    showTime(devTime);
                }
            }
        });
        findViewById(R.id.j3).setOnClickListener(this);
        findViewById(R.id.re).setOnClickListener(this);
        loadTime();
    }

    private void showTime(TDateTime time) {
        timeView.setText(String.format("%04d-%02d-%02d %02d:%02d:%02d",
                time.iYear, time.iMonth, time.iDay, time.iHour, time.iMinute, time.iSecond));
    }

    private void loadTime() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                TDateTime time = null;
                if (!TextUtils.isEmpty(currentId)) {
                    CameraClient session = app.getSession();
                    time = session.getDeviceTime(currentId);
                }
                if (time != null) {
                    handler.sendMessage(Message.obtain(handler, MSG_LOADED, time));
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_ERROR);
                }
            }
        }.start();
    }

    private void saveTime() {
        if (devTime == null) {
            return;
        }
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                CameraClient session = app.getSession();
                if (session.setDevTime(currentId, devTime) > 0) {
                    handler.sendEmptyMessage(MSG_SAVED);
                } else {
                    handler.sendEmptyMessage(MSG_SAVE_ERROR);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.j3:
                finish();
                break;
            case R.id.re:
                saveTime();
                break;
        }
    }
}
