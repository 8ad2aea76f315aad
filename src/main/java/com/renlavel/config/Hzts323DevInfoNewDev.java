/*
 * Shows a device's hardware details, read over the app's camera session, and lets the user send
 * one configuration command to the device. onCreate wires three buttons and nine value views,
 * reads the device id and old-device flag from the launching intent, and then starts the first
 * request. Each request runs on its own thread. It builds a fastjson payload, sends it with
 * sendBytesAndClose, parses the reply with DeviceUtils.parseReply and posts a result code to the
 * handler. The handler runs on the UI thread, dismisses the loading dialog and then fills the
 * views, shows a toast or closes the screen. isOldDev picks which serial number and channel count
 * are shown and encoded as a QR code.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.player.CameraClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323DevHardInfo;
import com.renlavel.main.entity.json.Hzts323DevHardInfoRet;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.AlarmSettingsUtil;
import com.renlavel.main.tools.DeviceUtils;

public class Hzts323DevInfoNewDev extends AppCompatActivity implements View.OnClickListener {
    private TextView titleText;
    private String deviceName;
    private String currentId;
    private Hzts323Application app;
    private boolean isOldDev;
    private int state;
    private LoadingDialog loadingDialog;
    /**
     * Indexed directly by the reply's Cloud_State, and cloudFailNames by Cloud_Fail, so both
     * arrays must be long enough to cover every value the device reports.
     */
    private String[] cloudStateNames;
    private String[] cloudFailNames;
    String[] optionNames;
    @Override
    public void onClick(View v) {
        v.getId();
    }
    Activity activity;
    Hzts323DevHardInfo devHardInfo;
    /**
     * What the worker threads post to the handler: msgUpdate carries the fetched info,
     * msgFetchFailed closes the screen, msgSetSuccess closes it after a toast, and msgSetFailed
     * keeps it open.
     */
    public final int msgFinish = 0;
    public final int msgRetry = 1;
    public final int msgUpdate = 2;
    public final int msgFetchFailed = 3;
    public final int msgSetSuccess = 4;
    public final int msgSetFailed = 5;
    /**
     * Filled in onCreate from the id list in the same order, so a slot's index decides which field
     * showDeviceInfo writes into it.
     */
    TextView[] valueViews = new TextView[9];
    int pendingIndex = 0;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){

        public void handleMessage(Message msg) {
            // Every outcome ends a request, so the dialog shown by requestDeviceInfo or
            // requestChildInfo is closed before the case is handled.
            loadingDialog.dismiss();
            int msgcode = msg.what;
            switch(msgcode){
                case msgFinish:
                    finish();
                    break;
                case msgUpdate:
                    // Kept in a field because the QR button reads it later; until this message
                    // arrives it is null and the button does nothing.
                    devHardInfo = (Hzts323DevHardInfo) msg.obj;
                    showDeviceInfo(pendingIndex);
                    break;
                case msgFetchFailed:
                    ToastUtil.show(activity,R.string.ek);
                    finish();
                    break;
                case msgSetSuccess:
                   ToastUtil.show(activity,R.string.d4);
                    finish();
                    break;
                case msgSetFailed:
                    ToastUtil.show(activity,R.string.d3);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd);
        activity = this;
        optionNames= getResources().getStringArray(R.array.h);
        cloudStateNames=getResources().getStringArray(R.array.d);
        cloudFailNames=getResources().getStringArray(R.array.c);
        app = (Hzts323Application) getApplicationContext();
        findViewById(R.id.ke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old devices are identified by Dev_Serial and others by P2p_Serial, the same
                // choice showDeviceInfo makes for the serial row. No dialog appears if the serial
                // is empty or no bitmap is produced.
                if (isOldDev){
                    if (devHardInfo!=null&&!TextUtils.isEmpty(devHardInfo.Dev_Serial))
                    {
                        Bitmap qrcode=AlarmSettingsUtil.createQrCode(devHardInfo.Dev_Serial);
                        if (qrcode!=null){
                            ImageView imageView = new ImageView(activity);
                            imageView.setImageBitmap(qrcode);
                            new AlertDialog.Builder(Hzts323DevInfoNewDev.this, AlertDialog.THEME_HOLO_LIGHT).setView(imageView)
                                    .setTitle(getString(R.string.cn)).setNegativeButton(R.string.gg, null).show();
                        }
                    }
                }else
                {
                    if (devHardInfo!=null&&!TextUtils.isEmpty(devHardInfo.P2p_Serial))
                    {
                        Bitmap qrcode=AlarmSettingsUtil.createQrCode(devHardInfo.P2p_Serial);
                        if (qrcode!=null){
                            ImageView imageView = new ImageView(activity);
                            imageView.setImageBitmap(qrcode);
                            new AlertDialog.Builder(Hzts323DevInfoNewDev.this, AlertDialog.THEME_HOLO_LIGHT).setView(imageView)
                                    .setTitle(getString(R.string.cn)).setNegativeButton(R.string.gg, null).show();
                        }
                    }
                }
            }
        });
        findViewById(R.id.dc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestChildInfo();
            }
        });
        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = findViewById(R.id.a03);
        // Nine ids for the nine slots; reordering them changes which row shows which field.
        int[] ids = new int[]{R.id.yz, R.id.z0, R.id.z1, R.id.z2, R.id.z3, R.id.z4, R.id.z5, R.id.z6, R.id.z7};
        for (int i = 0; i < valueViews.length; i++) {
            valueViews[i] = findViewById(ids[i]);
        }
        deviceName = getIntent().getStringExtra("deviceName");
        currentId = getIntent().getStringExtra("currentId");
        // Defaults to false when the extra is absent, so such devices take the P2p_Serial and
        // HDChannel_num paths.
        isOldDev=getIntent().getBooleanExtra("isOldDev", false);
        loadingDialog=new LoadingDialog(this);
        // Must come after loadingDialog is created, because the request shows it at once.
        requestDeviceInfo();
    }
    public void requestDeviceInfo() {
        loadingDialog.show();

        new Thread() {
            @Override
            public void run() {
                // With an empty id nothing is sent and no message is posted.
                if (!TextUtils.isEmpty(currentId))
                {
                    CameraClient session = app.getSession();
                    JSONObject jsonObject= new JSONObject();
                    jsonObject.put("Operation",7);
                    jsonObject.put("Request_Type",0);
                    String inputJson=jsonObject.toString();
                    // The result is null when no reply arrives; that case is treated like a failed
                    // parse.
                    byte[] bytes = session.sendBytesAndClose(currentId, 0x10203, inputJson.getBytes());
                    if (bytes!=null) {
                        String str = new String(bytes).trim();
                        Hzts323DevHardInfoRet dev323Info = DeviceUtils.parseReply(str, Hzts323DevHardInfoRet.class);
                        // Only Result 1 counts as success. A null parse or any other result ends
                        // in msgFetchFailed, which closes the screen.
                        if (dev323Info != null && dev323Info.Result == 1) {
                            handler.sendMessage(Message.obtain(handler,msgUpdate,dev323Info.Value));
                        }else {
                            handler.sendEmptyMessage(msgFetchFailed);
                        }
                    }else {
                        handler.sendEmptyMessage(msgFetchFailed);
                    }
                }
                super.run();
            }
        }.start();
    }
    void showDeviceInfo(int pendingRequest){
        if (devHardInfo!=null)
        {
            // String concatenation turns a null field into the text "null" rather than throwing.
            valueViews[0].setText(""+devHardInfo.Dev_Name);
            valueViews[1].setText(""+devHardInfo.Dev_Model);
            valueViews[2].setText(""+devHardInfo.SYS_Version);
            valueViews[3].setText(""+devHardInfo.Extern_Version);
            valueViews[4].setText(""+devHardInfo.Publish_Date);
            valueViews[6].setText(""+devHardInfo.P2P_Version);
            // Example: Cloud_State 1 and Cloud_Fail 0 show cloudStateNames[1] + ":" +
            // cloudFailNames[0].
            valueViews[8].setText(""+cloudStateNames[devHardInfo.Cloud_State]+":"+cloudFailNames[devHardInfo.Cloud_Fail]);
            if (isOldDev){
                valueViews[7].setText(devHardInfo.Dev_Serial+" "+getString(R.string.d6));
                valueViews[5].setText(""+devHardInfo.Channel_Num);
            }else {
                valueViews[7].setText(devHardInfo.P2p_Serial+" "+getString(R.string.d6));
                valueViews[5].setText(""+devHardInfo.HDChannel_num);
            }
        }
    }
    /**
     * Uses the same send-and-parse path as requestDeviceInfo, but on success it shows a toast and
     * closes; on failure it shows a toast and keeps the screen open.
     */
    public void requestChildInfo() {
        loadingDialog.show();

        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId))
                {

                    CameraClient session = app.getSession();
                    JSONObject jsonObject= new JSONObject();
                    jsonObject.put("Operation",11);
                    jsonObject.put("Request_Type",1);

                    // Nested under "Value", so the payload reads
                    // {"Operation":11,"Request_Type":1,"Value":{"Child":1}} with fastjson's key
                    // order.
                    JSONObject child= new JSONObject();
                    child.put("Child",1);

                    jsonObject.put("Value",child);

                    String inputJson=jsonObject.toString();
                    byte[] bytes = session.sendBytesAndClose(currentId, 0x10203, inputJson.getBytes());

                    if (bytes!=null) {

                        String str = new String(bytes).trim();
                        Hzts323DevHardInfoRet dev323Info = DeviceUtils.parseReply(str, Hzts323DevHardInfoRet.class);
                        if (dev323Info != null && dev323Info.Result == 1) {
                            handler.sendMessage(Message.obtain(handler,msgSetSuccess,dev323Info.Value));
                        }else {
                            handler.sendEmptyMessage(msgSetFailed);
                        }
                    }else {
                        handler.sendEmptyMessage(msgSetFailed);
                    }
                }
                super.run();
            }
        }.start();
    }
}
