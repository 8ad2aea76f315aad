package com.renlavel.config;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.CameraClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.DevGeneralInfo;
import com.renlavel.main.entity.DevGeneralInfoResult;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;

/**
 * 设备常规设置: 日期格式, 日期分隔符, 时间格式, 语言, 视频制式, 硬盘满时的处理
 */
public class DevHzts323GeneralConfig extends AppCompatActivity implements View.OnClickListener {

    public static final int OPERATION_GENERAL = 3;
    private static final int MSG_LOADED = 0, MSG_LOAD_ERROR = 1, MSG_SAVED = 2, MSG_SAVE_ERROR = 3;

    private Hzts323Application app;
    private Hzts323PlayNode playNode;
    private LoadingDialog loadingDialog;
    private DevGeneralInfo generalInfo;
    private TextView sysTimeText;
    private final int[] rowIds = {R.id.general_date_format, R.id.general_date_separator, R.id.general_time_format,
            R.id.general_language, R.id.general_video_type, R.id.general_while_full};
    private final int[] textIds = {R.id.general_date_format_text, R.id.general_date_separator_text, R.id.general_time_format_text,
            R.id.general_language_text, R.id.general_video_type_text, R.id.general_while_full_text};
    private final int[] arrayIds = {R.array.general_date_formats, R.array.general_date_separators, R.array.general_time_formats,
            R.array.general_languages, R.array.general_video_types, R.array.general_while_full};

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            switch (msg.what) {
                case MSG_LOADED:
                    generalInfo = (DevGeneralInfo) msg.obj;
                    showGeneralInfo();
                    break;
                case MSG_LOAD_ERROR:
                    ToastUtil.show(DevHzts323GeneralConfig.this, R.string.ek);
                    finish();
                    break;
                case MSG_SAVED:
                    ToastUtil.show(DevHzts323GeneralConfig.this, R.string.gs);
                    finish();
                    break;
                case MSG_SAVE_ERROR:
                    ToastUtil.show(DevHzts323GeneralConfig.this, R.string.gr);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzts323_general_config);
        app = (Hzts323Application) getApplicationContext();
        playNode = DeviceUtils.findPlayNode(app.getPlayNodes(), getIntent().getStringExtra("currentId"));
        loadingDialog = new LoadingDialog(this);
        sysTimeText = findViewById(R.id.general_sys_time_text);
        for (int id : rowIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.j3).setOnClickListener(this);
        findViewById(R.id.re).setOnClickListener(this);
        loadGeneralInfo();
    }

    private int getValue(int index) {
        switch (index) {
            case 0: return generalInfo.dateFormat;
            case 1: return generalInfo.dateSeparator;
            case 2: return generalInfo.timeFormat;
            case 3: return generalInfo.languageChoose;
            case 4: return generalInfo.videoType;
            default: return generalInfo.whileFull;
        }
    }

    private void setValue(int index, int value) {
        switch (index) {
            case 0: generalInfo.dateFormat = value; break;
            case 1: generalInfo.dateSeparator = value; break;
            case 2: generalInfo.timeFormat = value; break;
            case 3: generalInfo.languageChoose = value; break;
            case 4: generalInfo.videoType = value; break;
            default: generalInfo.whileFull = value; break;
        }
    }

    private void showGeneralInfo() {
        sysTimeText.setText(generalInfo.sysTime);
        for (int i = 0; i < textIds.length; i++) {
            String[] names = getResources().getStringArray(arrayIds[i]);
            int value = getValue(i);
            ((TextView) findViewById(textIds[i])).setText(value >= 0 && value < names.length ? names[value] : "" + value);
        }
    }

    private byte[] request(JSONObject json) {
        if (playNode == null) {
            return null;
        }
        CameraClient session = app.getSession();
        return session.sendBytesAndClose(playNode.hzts323getDeviceId(), 0x10203, json.toString().getBytes());
    }

    private void loadGeneralInfo() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                json.put("Operation", OPERATION_GENERAL);
                json.put("Request_Type", 0);
                byte[] bytes = request(json);
                DevGeneralInfoResult result = bytes == null ? null : DeviceUtils.parseReply(new String(bytes).trim(), DevGeneralInfoResult.class);
                if (result != null && result.result == 1 && result.generalInfo != null) {
                    handler.sendMessage(Message.obtain(handler, MSG_LOADED, result.generalInfo));
                } else {
                    handler.sendEmptyMessage(MSG_LOAD_ERROR);
                }
            }
        }.start();
    }

    private void saveGeneralInfo() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                json.put("Operation", OPERATION_GENERAL);
                json.put("Request_Type", 1);
                JSONObject value = new JSONObject();
                value.put("Date_Format", generalInfo.dateFormat);
                value.put("Date_Separator", generalInfo.dateSeparator);
                value.put("Time_Format", generalInfo.timeFormat);
                value.put("Language_Choose", generalInfo.languageChoose);
                value.put("Video_Type", generalInfo.videoType);
                value.put("While_Full", generalInfo.whileFull);
                json.put("Value", value);
                byte[] bytes = request(json);
                DevGeneralInfoResult result = bytes == null ? null : DeviceUtils.parseReply(new String(bytes).trim(), DevGeneralInfoResult.class);
                handler.sendEmptyMessage(result != null && result.result == 1 ? MSG_SAVED : MSG_SAVE_ERROR);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.j3) {
            finish();
            return;
        }
        if (generalInfo == null) {
            return;
        }
        if (id == R.id.re) {
            saveGeneralInfo();
            return;
        }
        for (int i = 0; i < rowIds.length; i++) {
            if (rowIds[i] == id) {
                final int index = i;
                new AlertDialog.Builder(this).setSingleChoiceItems(getResources().getStringArray(arrayIds[i]), getValue(i),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setValue(index, which);
                                showGeneralInfo();
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }
}
