/*
 * Shows a device video-settings screen whose only wired control is the back button. onCreate sets
 * the layout, wires the view and starts a query for channel 0. The query and save methods each run
 * on their own thread. Each builds a JSON request with Operation 2 and Request_Type 0 for a read
 * or 1 for a write. Each then turns a 99-byte buffer into a trimmed string and parses it as
 * Hzts323DevVideoInfoRet, taking Result 1 as success. messageHandler closes the loading dialog for
 * any message it receives.
 */
package com.renlavel.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.player.CameraClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.json.Hzts323DevVideoInfoRet;

public class DeviceHzts323VideoConfig extends AppCompatActivity implements View.OnClickListener {

    private Hzts323Application app;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;

    /**
     * Checks for null and isShowing before dismissing, so a message that arrives with no dialog on
     * screen only reaches the super call.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ci);
        app = (Hzts323Application) getApplicationContext();
        initViews();
        // Channel 0 is the channel queried when the screen opens.
        queryVideoConfig(0);
    }

    void initViews() {

        findViewById(R.id.nh).setOnClickListener(this);

        initData();
    }

    void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nh) {
            finish();
        }
    }

    private void queryVideoConfig(final int channel) {
        new Thread() {
            @Override
            public void run() {

                CameraClient session = app.getSession();
                int iChn = channel;
                // Fixed 99-byte buffer decoded below with the platform default charset.
                byte outCustomParas[] = new byte[99];


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Operation", 2);
                jsonObject.put("Request_Type", 0);
                JSONObject value = new JSONObject();
                value.put("Channel", iChn);
                jsonObject.put("Value", value);


                // trim() strips leading and trailing characters up to U+0020, which includes NUL
                // bytes left in unused buffer space.
                String outConfig = new String(outCustomParas).trim();


                Hzts323DevVideoInfoRet videoInfoRet = JSON.parseObject(outConfig, Hzts323DevVideoInfoRet.class);
                // A parsed reply with a Result other than 1 falls to the second branch, kept apart
                // from a reply that did not parse at all.
                if (null != videoInfoRet && 1 == videoInfoRet.Result) {

                } else if (null != videoInfoRet) {

                }
            }
        }.start();
    }

    /**
     * 设备视频配置
     */
    private void saveVideoConfig(final int selectFlag) {

        new Thread() {
            @Override
            public void run() {
                CameraClient session = app.getSession();
                // The selectFlag argument is used as the channel number in the request.
                int iChn = selectFlag;
                byte outCustomParas[] = new byte[99];


                JSONObject jsonObject = new JSONObject();

                jsonObject.put("Operation", 2);
                // Request_Type 1 marks a write, where the query uses 0.
                jsonObject.put("Request_Type", 1);
                JSONObject value = new JSONObject();
                value.put("Channel", iChn);
                value.put("WeekSect", "");
                jsonObject.put("Value", value);


                String outConfig = new String(outCustomParas).trim();


                Hzts323DevVideoInfoRet videoInfoRet = JSON.parseObject(outConfig, Hzts323DevVideoInfoRet.class);
                if (null != videoInfoRet && 1 == videoInfoRet.Result) {

                } else if (null != videoInfoRet) {

                }
            }
        }.start();
    }

}
