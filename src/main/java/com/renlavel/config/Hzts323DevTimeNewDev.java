/*
 * Lets the user view and change a device's clock settings: time zone, timekeeping mode, current
 * time and NTP server. onCreate prepares a minute-precision date format and the views, then
 * requestTimeInfo fetches the settings on a worker thread and posts them to the handler.
 * showTimeInfo renders the settings into the views. The pickers, the selection activities and the
 * inline time picker change the shared timeConfig and ntpServer objects in place and then
 * re-render. saveTimeInfo sends those same objects back to the device and closes the screen on
 * success. Every network reply reaches the UI through the handler, which first dismisses the
 * loading dialog.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.player.CameraClient;
import com.Player.Core.Utils.LogUtil;
import com.google.gson.Gson;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.DateTimeDialog;
import com.renlavel.main.customwidget.dialog.Hzts323TimePickerView;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323SingleSelectBean;
import com.renlavel.main.entity.json.Hzts323DevTimeModify;
import com.renlavel.main.entity.json.Hzts323DevTimeRep;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.TimeUtils;
import com.renlavel.main.tools.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Hzts323DevTimeNewDev extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result codes posted by the load and save threads. MSG_LOADED carries the device's settings.
     * MSG_EXIT means a save succeeded and closes the screen. MSG_ERROR reports a failed save but
     * keeps the screen open. MSG_LOAD_ERROR closes the screen.
     */
    private static final int MSG_EXIT = 0,MSG_ERROR = 1, MSG_LOAD_ERROR = 2,MSG_UNUSED = 3, MSG_LOADED = 4 ;private TextView timeTypeView, serverView, timeStampView, timeZoneView;
    private SimpleDateFormat dateFormat;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private String[] timeTypeNames;
    /**
     * Points to the first entry of timeConfig's server list, so editing it also edits the list
     * that saveTimeInfo and the NTP picker read.
     */
    private Hzts323DevTimeRep.ValueBean.SrvListBean ntpServer;
    /**
     * Holds the settings received from the device. Every edit on this screen mutates it, and
     * saveTimeInfo reads it back.
     */
    private Hzts323DevTimeRep.ValueBean timeConfig;
    private LinearLayout ntpLayout,manualLayout;
    /**
     * Matched in onActivityResult to tell which selection screen returned.
     */
    public static final int REQUEST_TIME_TYPE = 101;
    public static final int REQUEST_TIME_ZONE = 102;
    public static final int REQUEST_NTP_SERVER = 103;
    private String currentId;
    private LoadingDialog loadingDialog;
    private Hzts323Application app;
    private Hzts323TimePickerView timePicker;

    // 设置布局显示
    private void setLayoutForType(int type) {
        // Type 2 shows only the NTP row and type 1 only the manual time row; any other value hides
        // both.
        if(type == 2) {
            ntpLayout.setVisibility(View.VISIBLE);
            manualLayout.setVisibility(View.GONE);
        }
        else if(type == 1){
            // 用户手动校时界面
            ntpLayout.setVisibility(View.GONE);
            manualLayout.setVisibility(View.VISIBLE);
        }else {
            ntpLayout.setVisibility(View.GONE);
            manualLayout.setVisibility(View.GONE);
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){

        public void handleMessage(android.os.Message msg) {
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_EXIT:
                    ToastUtil.show(Hzts323DevTimeNewDev.this, R.string.gs);
                    finish();
                    break;
                case MSG_ERROR:
                    ToastUtil.show(Hzts323DevTimeNewDev.this, R.string.gr);
                    break;
                case MSG_LOAD_ERROR:
                    ToastUtil.show(Hzts323DevTimeNewDev.this,R.string.ek);
                    finish();
                    break;
                case MSG_LOADED:
                    // Stored before rendering so that later edits and the save work on this same
                    // object.
                    timeConfig = (Hzts323DevTimeRep.ValueBean) msg.obj;
                    showTimeInfo(timeConfig);
                    break;
            }

        }
    };
    private void requestTimeInfo() {
        loadingDialog.show();

        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId))
                {

                    CameraClient session = app.getSession();
                    JSONObject jsonObject= new JSONObject();
                    // Same operation number as the save, but with Request_Type 0 instead of 1.
                    jsonObject.put("Operation",12);
                    jsonObject.put("Request_Type",0);

                    String inputJson=jsonObject.toString();
                    byte[] bytes = session.sendBytesAndClose(currentId, 0x10203, inputJson.getBytes());

                    if (bytes!=null) {

                        String str = new String(bytes).trim();
                        Hzts323DevTimeRep dev323Info = DeviceUtils.parseReply(str, Hzts323DevTimeRep.class);
                        // Only a parsed reply with result 1 loads. A missing reply, an unparsable
                        // one or any other result shows a toast and closes the screen.
                        if (dev323Info != null && dev323Info.getResult() == 1) {
                            handler.sendMessage(Message.obtain(handler,MSG_LOADED,dev323Info.getValue()));
                        }else {
                            handler.sendEmptyMessage(MSG_LOAD_ERROR);
                        }
                    }else {
                        handler.sendEmptyMessage(MSG_LOAD_ERROR);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Fills missing values with local defaults and writes them back into timeInfo, so a later save
     * sends them. Any exception, such as a time type outside the names array, skips the rest of
     * the rendering.
     */
    private void showTimeInfo(Hzts323DevTimeRep.ValueBean timeInfo){
        if(timeInfo == null)
            return;
        try
        {
            String timezone;
            if(TextUtils.isEmpty(timeInfo.getTime_zone())){
                timezone= TimeUtils.getTimeZoneId();
                timeZoneView.setText(timezone);
                timeInfo.setTime_zone(timezone);
            }
            else {
                timezone=timeInfo.getTime_zone();
                timeZoneView.setText(timeInfo.getTime_zone());
            }
            // Set before any formatting, so the stored seconds are always shown in the device's
            // zone; picking a new zone re-renders the same instant as a different clock time.
            dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));

            // Types are 1-based: time type 2 shows timeTypeNames[1], and setLayoutForType(2) then
            // shows the NTP row.
            timeTypeView.setText(timeTypeNames[timeInfo.getTime_type()-1]);

            // 设置上报时间为当前系统时间
            if(TextUtils.isEmpty(timeInfo.getTime_stamp()))
            {
                long timestamp = System.currentTimeMillis();
                Date currentDate = new Date(timestamp);
                String systemTime = dateFormat.format(currentDate);
                timeStampView.setText(systemTime);
                timeInfo.setTime_stamp(""+timestamp/1000);
            }
            else {
                // The device time is a string of seconds, so "60" becomes 60000 ms before
                // formatting.
                Date systemTime = new Date(Long.parseLong(timeInfo.getTime_stamp()) * 1000);
                String date = dateFormat.format(systemTime);
                timeStampView.setText(date);
            }

            setLayoutForType(timeInfo.getTime_type());

            List<Hzts323DevTimeRep.ValueBean.SrvListBean> ntpList = timeInfo.getSrv_list();
            // Only the first server is shown and edited; with an empty or null list ntpServer
            // stays null and the save sends no server.
            if (ntpList!=null&&ntpList.size()>0){
                ntpServer = ntpList.get(0);
                serverView.setText(ntpServer.getSrv_addr() + ":" + ntpServer.getSrv_port());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initViews()
    {

        loadingDialog=new LoadingDialog(this);

        timeZoneView = findViewById(R.id.a02);
        timeTypeView = findViewById(R.id.z9);
        timeStampView = findViewById(R.id.zf);
        serverView = findViewById(R.id.yp);

        ntpLayout = findViewById(R.id.qg);
        manualLayout = findViewById(R.id.qk);

        findViewById(R.id.j3).setOnClickListener(this);
        findViewById(R.id.re).setOnClickListener(this);
        findViewById(R.id.qy).setOnClickListener(this);
        findViewById(R.id.qi).setOnClickListener(this);
        findViewById(R.id.qk).setOnClickListener(this);
        findViewById(R.id.qg).setOnClickListener(this);
        timePicker= findViewById(R.id.ml);
        // The picked fields are formatted to match dateFormat's pattern and parsed in the device's
        // time zone. The result is stored as seconds in timeConfig and then re-rendered.
        timePicker.sethzts323mCallBack(new DateTimeDialog.DateTimeSelectListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
                // Example: month 3, day 7, hour 9, minute 5 produce "…-03-07 09:05", which the
                // "yyyy-MM-dd HH:mm" pattern accepts.
                String time=year+"-"+String.format("%02d",month)+"-"+String.format("%02d",day)+" "+String.format("%02d",hour)+":"+String.format("%02d",minute);
                try {
                    Date date = dateFormat.parse(time);
                    LogUtil.log("date.getTime():  "+date.getTime());
                    timeConfig.setTime_stamp(""+(date.getTime()/1000));
                    showTimeInfo(timeConfig);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * A touch that no child view consumes closes an open time picker and is swallowed; otherwise
     * normal handling applies.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (timePicker.getVisibility()==View.VISIBLE){
            timePicker.setVisibility(View.GONE);
            return true;
        }
        else {
            return super.onTouchEvent(event);
        }
    }
    private void saveTimeInfo() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId))
                {

                    CameraClient session = app.getSession();
                    // Built from timeConfig rather than sent as is, so only zone, time, type and
                    // at most one server reach the device.
                    Hzts323DevTimeModify devTimeModify= new Hzts323DevTimeModify();
                    devTimeModify.setOperation(12);
                    devTimeModify.setRequest_Type(1);
                    Hzts323DevTimeModify.ValueBean valueBean = new Hzts323DevTimeModify.ValueBean();
                    valueBean.setTime_zone(timeConfig.getTime_zone());
                    valueBean.setTime_stamp(timeConfig.getTime_stamp());
                    valueBean.setTime_type(timeConfig.getTime_type());

                    if (ntpServer!=null){
                        valueBean.setSrv_addr(ntpServer.getSrv_addr());
                        valueBean.setSrv_port(ntpServer.getSrv_port());
                    }
                    devTimeModify.setValue(valueBean);

                    // Serialised with Gson from the bean's fields, while the load request is built
                    // with fastjson.
                    String inputJson= new Gson().toJson(devTimeModify);
                    byte[] bytes = session.sendBytesAndClose(currentId, 0x10203, inputJson.getBytes());

                    if (bytes!=null) {

                        String str = new String(bytes).trim();
                        Hzts323DevTimeRep dev323Info = DeviceUtils.parseReply(str, Hzts323DevTimeRep.class);
                        if (dev323Info != null && dev323Info.getResult() == 1) {
                            // Only result 1 closes the screen; every failure keeps the user's
                            // edits on screen for another try.
                            handler.sendEmptyMessage(MSG_EXIT);
                        }else {
                            handler.sendEmptyMessage(MSG_ERROR);
                        }
                    }else {
                        handler.sendEmptyMessage(MSG_ERROR);
                    }
                }
                super.run();
            }
        }.start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selections change nothing.
        if (resultCode== Activity.RESULT_OK)
        {
            if (requestCode==REQUEST_TIME_TYPE){

                // The chosen item's index is used directly as the time type, so it must follow the
                // same 1-based numbering showTimeInfo expects.
                int timetype=((Hzts323SingleSelectBean) data.getParcelableExtra("SelectCheckTimeType")).getIndex();
                timeConfig.setTime_type(timetype);
                showTimeInfo(timeConfig);

            }else if (requestCode==REQUEST_NTP_SERVER){

                Hzts323SingleSelectBean ntpSelect = data.getParcelableExtra("SelectNTPServer");
                // A server selection is applied only when the device reported at least one server.
                // The item's title becomes the address and its index the port.
                if (ntpServer!=null){
                    ntpServer.setSrv_addr(ntpSelect.getTitle());
                    ntpServer.setSrv_port(ntpSelect.getIndex());
                    serverView.setText(ntpServer.getSrv_addr() + ":" + ntpServer.getSrv_port());

                }

            }else if (requestCode==REQUEST_TIME_ZONE){

                String timezone = ((Hzts323SingleSelectBean) data.getParcelableExtra("SelectTimeZone")).getTitle();
                timeConfig.setTime_zone(timezone);
                // Re-rendering re-applies the zone to dateFormat, so the shown time moves while
                // the stored seconds stay the same.
                showTimeInfo(timeConfig);

            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re:
                saveTimeInfo();
                break;
            case R.id.j3:
                finish();
                break;
            case R.id.qi:
                Hzts323SelectCheckTimeTypesActivity.startCheckTimeTypeSelection(this,REQUEST_TIME_TYPE);
                break;
            case R.id.qg:
                Hzts323SelectNTPServerActivity.start(this,REQUEST_NTP_SERVER,timeConfig.getSrv_list());
                break;
            case R.id.qy:
                Hzts323SelectTimeZoneActivity.start(this,REQUEST_TIME_ZONE);
                break;
            case R.id.qk:
                // Opens the inline picker instead of a dialog; onTouchEvent hides it again.
                timePicker.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch);
        app = (Hzts323Application) getApplicationContext();
        currentId = getIntent().getStringExtra("currentId");
        timeTypeNames = getResources().getStringArray(R.array.b);
        // Uses the phone's time zone until showTimeInfo replaces it with the device's zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");// HH:mm:ss 秒信息不显示
        dateFormat.setTimeZone(TimeZone.getTimeZone(TimeUtils.getTimeZoneId()));
        // Must run before requestTimeInfo, which shows the loading dialog created here.
        initViews();
        requestTimeInfo();
    }

}
