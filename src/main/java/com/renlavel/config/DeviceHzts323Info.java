/*
 * Fetches a device's hardware details over the application's camera session and shows them, lets
 * the user show the serial number as a QR code, and sends a child-setting request. onCreate binds
 * the views, reads the device name and id from the launching Intent, and starts loadDeviceInfo at
 * once. Both network methods run on a background thread: they build a JSON operation with
 * fastjson, send it through the session, parse the reply, and post a message code to the handler.
 * The handler runs on the main thread, dismisses the loading dialog, and updates the screen or
 * closes it. devHardInfo is set only by the handler after a successful load, so the QR button and
 * showDeviceInfo do nothing before then.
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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323DevHardInfo;
import com.renlavel.main.entity.json.Hzts323DevHardInfoRet;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.AlarmSettingsUtil;
import com.renlavel.main.tools.DeviceUtils;
import app.player.CameraClient;

public class DeviceHzts323Info extends AppCompatActivity implements OnClickListener {
    private String deviceId;
    private String deviceName;
    private int pendingAction;
    private Hzts323Application application;
    Activity activity;
    private LoadingDialog loadingDialog;
    Hzts323DevHardInfo devHardInfo;

    /**
     * Display labels indexed by Cloud_State; showDeviceInfo reads only indexes 0 to 3, so
     * R.array.h needs at least four entries.
     */
    String[] cloudStateNames;

    /**
     * Message codes for the handler; only msgInfoLoaded and msgChildDone carry an object, the
     * reply's Value, in msg.obj.
     */
    public final int msgFinish = 0;
    public final int msgIdle = 1;
    public final int msgInfoLoaded = 2;
    public final int msgInfoError = 3;
    public final int msgChildDone = 4;
    public final int msgChildError = 5;



    private TextView titleView;
    /**
     * Filled in onCreate from the ids array, so slot order follows that array: 0 type, 1 model, 2
     * P2P version, 3 system version, 4 cloud state, 5 channel count, 6 serial.
     */
    TextView[] valueViews=new TextView[7];
    int tabIndex=0;



    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc);
        activity = this;
        cloudStateNames = getResources().getStringArray(R.array.h);
        application=(Hzts323Application)getApplicationContext();

        findViewById(R.id.kd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR dialog needs loaded info with a non-empty serial; if QR creation returns
                // null the tap does nothing.
                if (devHardInfo==null || TextUtils.isEmpty(devHardInfo.Dev_Serial)) return;
                Bitmap bitmap = AlarmSettingsUtil.createQrCode(devHardInfo.Dev_Serial);
                if (bitmap == null) {
                    return;
                }
                ImageView iv=new ImageView(activity);
                iv.setImageBitmap(bitmap);
                new AlertDialog.Builder(DeviceHzts323Info.this,3)
                        .setView(iv)
                        .setTitle(getString(R.string.cn))
                        .setNegativeButton(R.string.gg, null).show();
            }
        });

        findViewById(R.id.dc).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the handler shows a toast and closes this screen; on failure the
                // screen stays open, so the user can tap again.
                requestChildSetting();
            }
        });
        findViewById(R.id.j3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleView=findViewById(R.id.a03);



        // The order here must match the showDeviceInfo slot indexes, because each id is stored at
        // the same index in valueViews.
        final int[] ids={R.id.yz,R.id.z0,R.id.z1,R.id.z2,R.id.z3,R.id.z4,R.id.z5};
        for (int i=0;i<valueViews.length;i++){
            valueViews[i]=findViewById(ids[i]);
        }

        deviceName = this.getIntent().getStringExtra("deviceName");
        deviceId = this.getIntent().getStringExtra("currentId");
        loadingDialog = new LoadingDialog(DeviceHzts323Info.this);
        // Runs after the views and deviceId are set, because the worker thread reads deviceId and
        // its result updates these views through the handler.
        loadDeviceInfo();
    }

    /**
     * Created during field initialisation on the main thread, so it uses the main looper and
     * handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message code, including msgIdle, so each worker reply ends the
            // loading state.
            loadingDialog.dismiss();
            switch (msg.what) {
                case msgFinish:
                    finish();
                    break;
                case msgIdle:
                    break;
                case msgInfoLoaded:
                    devHardInfo=(Hzts323DevHardInfo)msg.obj;
                    showDeviceInfo(tabIndex);
                    break;
                case msgInfoError:
                    ToastUtil.show(activity,R.string.ek);
                    // A failed load closes the screen, while a failed child request
                    // (msgChildError) only shows a toast.
                    finish();
                    break;
                case msgChildDone:
                    ToastUtil.show(activity,R.string.d4);
                    finish();
                    break;
                case msgChildError:
                    ToastUtil.show(activity,R.string.d3);
                    break;
                default:
                    break;
            }
        }
    };

    public void loadDeviceInfo(){

        loadingDialog.show();
        new Thread() {
            public void run() {

                // When deviceId is empty, nothing is sent and no message is posted to the handler.
                if(!TextUtils.isEmpty(deviceId)){
                    CameraClient localSession = application.getSession();
                    JSONObject op=new JSONObject();
                    op.put("Operation",7);
                    op.put("Request_Type",0);
                    String inputJson = op.toString();
                    // The request bytes use the platform default charset; a null reply goes to the
                    // same error path as a failed parse.
                    byte[] returnBytes = localSession.sendBytesAndClose(deviceId, 0x10203, inputJson.getBytes());
                    if(returnBytes!=null){
                        String json = new String(returnBytes).trim();
                        Hzts323DevHardInfoRet retJson = DeviceUtils.parseReply(json, Hzts323DevHardInfoRet.class);
                        // Only Result equal to 1 counts as success; a null parse result or any
                        // other Result value posts msgInfoError.
                        if (retJson != null&&retJson.Result==1) {
                            handler.sendMessage(Message.obtain(handler, msgInfoLoaded,retJson.Value));
                        }
                        else{
                            handler.sendEmptyMessage(msgInfoError);
                        }
                    }
                    else {
                        handler.sendEmptyMessage(msgInfoError);
                    }
                }
                super.run();
            }
        }.start();
    }

    //显示信息
    void showDeviceInfo(int tabIndex){
        if(devHardInfo==null) return;

        valueViews[0].setText(""+devHardInfo.Dev_Type);
        valueViews[1].setText(""+devHardInfo.Dev_Model);
        valueViews[2].setText(""+devHardInfo.P2P_Version);
        valueViews[3].setText(""+devHardInfo.SYS_Version);
        // The range check keeps the array index valid: for example, Cloud_State 5 shows "5"
        // followed by the fixed failure text instead of reading cloudStateNames[5].
        if(devHardInfo.Cloud_State<0||devHardInfo.Cloud_State>=4){
            valueViews[4].setText(devHardInfo.Cloud_State+"获取失败");
        }
        else{
            valueViews[4].setText(""+cloudStateNames[devHardInfo.Cloud_State]);
        }
        valueViews[5].setText(""+devHardInfo.Channel_Num);
        // Shows the serial, then a space, then the R.string.d6 text.
        valueViews[6].setText(devHardInfo.Dev_Serial+" "+getString(R.string.d6));
        ((TextView)findViewById(R.id.z6)).setText(""+devHardInfo.SYS_Build);
    }


    public void requestChildSetting() {

        loadingDialog.show();
        new Thread() {
            public void run() {

                if(!TextUtils.isEmpty(deviceId)){
                    CameraClient localSession = application.getSession();
                    JSONObject op=new JSONObject();
                    // The request nests a Value object holding Child set to 1, unlike the info
                    // request, which sends only Operation and Request_Type.
                    op.put("Operation",11);
                    op.put("Request_Type",1);
                    JSONObject value=new JSONObject();
                    value.put("Child",1);
                    op.put("Value",value);

                    String inputJson = op.toString();
                    byte[] returnBytes = localSession.sendBytesAndClose(deviceId, 0x10203, inputJson.getBytes());
                    if(returnBytes!=null){
                        String json = new String(returnBytes).trim();
                        // The reply is parsed with the info reply class, but only Result is
                        // checked here, and the handler ignores the Value it is given for
                        // msgChildDone.
                        Hzts323DevHardInfoRet retJson = DeviceUtils.parseReply(json, Hzts323DevHardInfoRet.class);
                        if (retJson != null&&retJson.Result==1) {
                            handler.sendMessage(Message.obtain(handler, msgChildDone,retJson.Value));
                        }
                        else{
                            handler.sendEmptyMessage(msgChildError);
                        }
                    }
                    else {
                        handler.sendEmptyMessage(msgChildError);
                    }
                }
                super.run();
            }
        }.start();
    }

}
