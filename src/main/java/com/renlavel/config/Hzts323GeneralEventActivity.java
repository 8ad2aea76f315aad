/*
 * Android screen that reads and changes three per-channel event settings of a device: a
 * motion-detection enable flag, read and written through the DevicePlayer SDK, and two enable
 * flags for operations 107 and 108, queried and set by JSON requests sent through CameraClient.
 * Each load or save runs on its own worker thread and reports back only by posting a message code
 * to the main-thread handler. The handler dismisses the loading dialog and then updates a switch,
 * flips it back, or shows a toast. The shared state is deviceUrl and channelIndex: the channel is
 * embedded in deviceUrl as "DevChNo=n", and picking another channel rewrites that text and reloads
 * all three settings.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.player.CameraClient;
import app.player.DevicePlayer;

import com.Player.Source.TAlarmMotionDetect;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.Hzts323SingleSelectBean;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.entity.json.Hzts323ChannelInfoRep;
import com.renlavel.main.entity.json.Hzts323ChannelInfoReq;
import com.renlavel.main.tools.DeviceUtils;

import java.util.ArrayList;

public class Hzts323GeneralEventActivity extends AppCompatActivity implements View.OnClickListener {

    private SwitchCompat motionSwitch, alarmSwitch107, alarmSwitch108;

    /**
     * Motion settings last read from the device; set to null when the read fails, which makes
     * applyMotionSwitch only dismiss the dialog. Worker threads write it and the main thread reads
     * it.
     */
    private TAlarmMotionDetect motionDetectConfig;

    private DevicePlayer deviceSdk;
    private String serialDevId, deviceName;
    private Hzts323PlayNode playNode;
    /**
     * Zero-based channel. It must equal the number after DevChNo= in deviceUrl, because
     * onActivityResult replaces exactly that text.
     */
    private int channelIndex = 0;
    private LoadingDialog loadingDialog;
    private RelativeLayout loadingLayout;

    /**
     * Address every request here goes to. The 107/108 loads and saves send nothing and post no
     * message when it is empty.
     */
    private String deviceUrl;

    public static final int REQUEST_SELECT_CHANNEL = 101;
    private Hzts323Application app;
    private TextView channelLabel;

    /**
     * Codes posted to handler. The names do not always match the switch they touch:
     * msgMotionStateLoaded and msgMotionToggleFailed act on the 108 switch.
     */
    private final int msgMotionStateLoaded = 1, msgOperationFailed = 2,
            msgOperationSucceeded = 3, msgMotionToggleFailed = 4,
            msgMotionConfigLoaded = 5, msgHideLoading = 6,
            msgMotionToggled = 7, msgAlarmStateLoaded = 8,
            msgLoadFailed = 9, msgAlarmToggleFailed = 10;

    /**
     * Reads the motion settings on a worker thread, then posts msgMotionConfigLoaded on success or
     * msgHideLoading on failure.
     */
    private void loadMotionConfig() {
        loadingDialog.show();
        new Thread() {

            @Override
            public void run() {
                // A fresh object for each load, so a failed read never leaves stale values behind.
                motionDetectConfig = new TAlarmMotionDetect();
                int offSet = 0;
                // A return code of 0 means success; the handler then reads bIfEnable from the
                // object passed in here.
                long ret = deviceSdk.getMotionDetectFor(offSet, deviceUrl, motionDetectConfig);
                if (ret == 0) {
                    String message = "TAlarmMotionDetect:灵敏度" + motionDetectConfig.iLevel + "开关 ：" + motionDetectConfig.bIfEnable;
                    handler.sendEmptyMessage(msgMotionConfigLoaded);
                } else {
                    motionDetectConfig = null;
                    // Besides dismissing the dialog, this hides loadingLayout.
                    handler.sendEmptyMessage(msgHideLoading);
                }
                super.run();
            }
        }.start();
    }

    /**
     * Queries the operation 107 enable flag for channelIndex and posts the matching reply entry,
     * which sets the 107 switch, or msgLoadFailed.
     */
    private void loadOperation107State() {
        loadingDialog.show();

        new Thread() {

            public void run() {
                if (!TextUtils.isEmpty(deviceUrl)) {
                    CameraClient cameraClient = new CameraClient();
                    Hzts323ChannelInfoReq channelInfoReq = new Hzts323ChannelInfoReq();
                    channelInfoReq.setOperation(107);
                    channelInfoReq.setRequest_Type(0);//0-设备查询即获取
                    Hzts323ChannelInfoReq.ValueBean valueBean = new Hzts323ChannelInfoReq.ValueBean();
                    valueBean.setChannel(channelIndex);//0-默认通道
                    channelInfoReq.setValue(valueBean);

                    Gson gson = new Gson();
                    String dirReq = gson.toJson(channelInfoReq);
                    // Command 0x10203 carries the JSON request bytes. A null reply is treated as a
                    // failure.
                    byte[] outputDataBuffer = cameraClient.sendBytesAndClose(
                            deviceUrl, 0x10203, dirReq.getBytes());
                    if (outputDataBuffer != null) {
                        String info = new String(outputDataBuffer).trim();
                        Hzts323ChannelInfoRep channelInfo = DeviceUtils.parseReply(info, Hzts323ChannelInfoRep.class);
                        // A result of 1 marks success; a reply that cannot be parsed or carries
                        // any other result is reported as a failure.
                        if (channelInfo != null && channelInfo.getResult() == 1) {
                            // Only an entry whose channel equals channelIndex is posted. If no
                            // entry matches, no message is sent.
                            for (Hzts323ChannelInfoRep.ValueBean cI: channelInfo.getValue())
                                if (cI != null && cI.getChannel() == channelIndex) {
                                    handler.sendMessage(
                                            Message.obtain(handler, msgAlarmStateLoaded, cI));
                                    break;
                                }
                        } else {
                            handler.sendEmptyMessage(msgLoadFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgLoadFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Same query as loadOperation107State but for operation 108; it sets the 108 switch and
     * reports failures with msgOperationFailed.
     */
    private void loadOperation108State() {
        loadingDialog.show();

        new Thread() {

            public void run() {
                if (!TextUtils.isEmpty(deviceUrl)) {
                    CameraClient cameraClient = new CameraClient();
                    Hzts323ChannelInfoReq channelInfoReq = new Hzts323ChannelInfoReq();
                    channelInfoReq.setOperation(108);
                    channelInfoReq.setRequest_Type(0);//0-设备查询即获取
                    Hzts323ChannelInfoReq.ValueBean valueBean = new Hzts323ChannelInfoReq.ValueBean();
                    valueBean.setChannel(channelIndex);//0-默认通道
                    channelInfoReq.setValue(valueBean);

                    Gson gson = new Gson();
                    String dirReq = gson.toJson(channelInfoReq);
                    byte[] outputDataBuffer = cameraClient.sendBytesAndClose(
                            deviceUrl, 0x10203, dirReq.getBytes());
                    if (outputDataBuffer != null) {
                        String info = new String(outputDataBuffer).trim();
                        Hzts323ChannelInfoRep channelInfo = DeviceUtils.parseReply(info, Hzts323ChannelInfoRep.class);
                        if (channelInfo != null && channelInfo.getResult() == 1) {
                            for (Hzts323ChannelInfoRep.ValueBean cI: channelInfo.getValue())
                                if (cI != null && cI.getChannel() == channelIndex) {
                                    handler.sendMessage(
                                            Message.obtain(handler, msgMotionStateLoaded, cI));
                                    break;
                                }
                        } else {
                            handler.sendEmptyMessage(msgOperationFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgOperationFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * The label shows channelIndex plus one, so index 0 displays as 1. Three loads then start;
     * each shows the shared dialog, and the handler dismisses it on the first reply.
     */
    private void refreshChannelView() {
        channelLabel.setText(getString(R.string.fo)+(channelIndex + 1));
        loadOperation108State();
        loadOperation107State();
        loadMotionConfig();
    }
    /**
     * Must run before refreshChannelView, because the loads use loadingDialog and the switches.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this);

        motionSwitch = findViewById(R.id.xv);
        alarmSwitch107 = findViewById(R.id.xu);
        alarmSwitch108 = findViewById(R.id.xw);
        loadingLayout = findViewById(R.id.ut);

        // SwitchCompat toggles its checked state before the click listener runs, so each handler
        // reads the state the user just chose.
        motionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyMotionSwitch();
            }
        });

        alarmSwitch107.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOperation107();
            }
        });

        alarmSwitch108.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOperation108();
            }
        });

        // The back and channel-picker views are handled in onClick.
        findViewById(R.id.j3).setOnClickListener(this);

        findViewById(R.id.qh).setOnClickListener(this);
        channelLabel = findViewById(R.id.z8);
    }

    /**
     * Compares the switch with the loaded config and saves only on a change. Example: the switch
     * is checked and bIfEnable is 0, so bIfEnable becomes 1 and SaveMotionThread starts.
     */
    private void applyMotionSwitch() {
        loadingDialog.show();
        if (motionDetectConfig != null) {
            boolean down = false;
            if (motionSwitch.isChecked() && (motionDetectConfig.bIfEnable != 1)) {
                motionDetectConfig.bIfEnable = 1;
                down = true;
            } else if (!motionSwitch.isChecked() && (motionDetectConfig.bIfEnable == 1)) {
                motionDetectConfig.bIfEnable = 0;
                down = true;
            }
            if (down) {
                // The dialog stays up until SaveMotionThread posts its result.
                new SaveMotionThread().start();
                return;
            }
        }
        // Reached when nothing changed or no config was loaded.
        loadingDialog.dismiss();
    }

    /**
     * Offers every channel index of the node. For example, dev_ch_num 4 gives [0, 1, 2, 3].
     * Nothing happens without a play node.
     */
    private void selectChannel() {
        if (playNode != null) {
            final ArrayList<Integer> mChannelList = new ArrayList<>();
            for (int i = 0; i < playNode.dev_ch_num; i++) {
                mChannelList.add(i);
            }
            Hzts323SelectChannelActivity.startChannelSelection(this, REQUEST_SELECT_CHANNEL, mChannelList);
        }
    }

    /**
     * Writes the 107 switch state (1 or 0) for channelIndex with request type 1. On failure the
     * handler flips the switch back.
     */
    private void saveOperation107() {
        loadingDialog.show();

        new Thread() {

            public void run() {
                if (!TextUtils.isEmpty(deviceUrl)) {
                    // Saves go through the application's session client, while loads create a new
                    // CameraClient.
                    CameraClient cameraClient = app.getSession();
                    Hzts323ChannelInfoReq channelInfoReq = new Hzts323ChannelInfoReq();
                    channelInfoReq.setOperation(107);
                    channelInfoReq.setRequest_Type(1);//1-设备配置
                    Hzts323ChannelInfoReq.ValueBean valueBean = new Hzts323ChannelInfoReq.ValueBean();
                    valueBean.setEnable(alarmSwitch107.isChecked() ? 1 : 0);
                    valueBean.setChannel(channelIndex);//0-默认通道
                    channelInfoReq.setValue(valueBean);

                    Gson gson = new Gson();
                    String dirReq = gson.toJson(channelInfoReq);
                    byte[] outputDataBuffer = cameraClient.sendBytesAndClose(
                            deviceUrl, 0x10203, dirReq.getBytes());
                    if (outputDataBuffer != null) {
                        String info = new String(outputDataBuffer).trim();
                        Hzts323ChannelInfoRep channelInfo = DeviceUtils.parseReply(info, Hzts323ChannelInfoRep.class);
                        if (channelInfo != null && channelInfo.getResult() == 1) {
                            handler.sendEmptyMessage(msgOperationSucceeded);
                        } else {
                            // msgAlarmToggleFailed reverts alarmSwitch107, undoing the click that
                            // already changed it.
                            handler.sendEmptyMessage(msgAlarmToggleFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgAlarmToggleFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Same as saveOperation107 but for operation 108 and alarmSwitch108. Failures post
     * msgMotionToggleFailed, which reverts the 108 switch.
     */
    private void saveOperation108() {
        loadingDialog.show();

        new Thread() {

            public void run() {
                if (!TextUtils.isEmpty(deviceUrl)) {
                    CameraClient cameraClient = app.getSession();
                    Hzts323ChannelInfoReq channelInfoReq = new Hzts323ChannelInfoReq();
                    channelInfoReq.setOperation(108);
                    channelInfoReq.setRequest_Type(1);//1-设备配置
                    Hzts323ChannelInfoReq.ValueBean valueBean = new Hzts323ChannelInfoReq.ValueBean();
                    valueBean.setEnable(alarmSwitch108.isChecked() ? 1 : 0);
                    valueBean.setChannel(channelIndex);//0-默认通道
                    channelInfoReq.setValue(valueBean);

                    Gson gson = new Gson();
                    String dirReq = gson.toJson(channelInfoReq);
                    byte[] outputDataBuffer = cameraClient.sendBytesAndClose(
                            deviceUrl, 0x10203, dirReq.getBytes());
                    if (outputDataBuffer != null) {
                        String info = new String(outputDataBuffer).trim();
                        Hzts323ChannelInfoRep channelInfo = DeviceUtils.parseReply(info, Hzts323ChannelInfoRep.class);
                        if (channelInfo != null && channelInfo.getResult() == 1) {
                            handler.sendEmptyMessage(msgOperationSucceeded);
                        } else {
                            handler.sendEmptyMessage(msgMotionToggleFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgMotionToggleFailed);
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread. Every message dismisses the dialog before its case runs.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                // The reply entry for the operation 108 query sets alarmSwitch108.
                case msgMotionStateLoaded:
                    Hzts323ChannelInfoRep.ValueBean valueBean = (Hzts323ChannelInfoRep.ValueBean) msg.obj;
                    alarmSwitch108.setChecked(valueBean.getEnable() == 1);
                    break;

                case msgOperationFailed:
                    ToastUtil.show(Hzts323GeneralEventActivity.this, R.string.eh);
                    break;
                case msgOperationSucceeded:
                    ToastUtil.show(Hzts323GeneralEventActivity.this, R.string.gs);
                    break;

                // Reverts the 108 switch after a failed save.
                case msgMotionToggleFailed:
                    alarmSwitch108.setChecked(!alarmSwitch108.isChecked());
                    ToastUtil.show(Hzts323GeneralEventActivity.this,
                            R.string.gr);
                    break;

                // motionDetectConfig was set by the worker before this code was posted.
                case msgMotionConfigLoaded:
                    if ((motionDetectConfig.bIfEnable == 1)) {
                        motionSwitch.setChecked(true);
                    } else {
                        motionSwitch.setChecked(false);
                    }
                    break;

                case msgHideLoading:
                    loadingLayout.setVisibility(View.GONE);
                    break;

                // A failed motion save: the switch and bIfEnable are both flipped back, so they
                // match the device again.
                case msgMotionToggled:
                    motionSwitch.setChecked(!motionSwitch.isChecked());
                    if (motionDetectConfig != null) {
                        motionDetectConfig.bIfEnable = (motionDetectConfig.bIfEnable == 1) ? 0 : 1;
                    }
                    ToastUtil.show(Hzts323GeneralEventActivity.this, R.string.gr);
                    break;
                case msgAlarmToggleFailed:
                    alarmSwitch107.setChecked(!alarmSwitch107.isChecked());
                    ToastUtil.show(Hzts323GeneralEventActivity.this,
                            R.string.gr);
                    break;
                case msgLoadFailed:
                    ToastUtil.show(Hzts323GeneralEventActivity.this,
                            R.string.g2);
                    break;
                // This is the last case, so it needs no break.
                case msgAlarmStateLoaded:
                    Hzts323ChannelInfoRep.ValueBean valueBean2 = (Hzts323ChannelInfoRep.ValueBean) msg.obj;
                    alarmSwitch107.setChecked(valueBean2.getEnable() == 1);
            }
        }
    };

    /**
     * Sends the edited motionDetectConfig to the device through the SDK. A return of 0 shows the
     * success toast; any other value posts msgMotionToggled, which undoes the change.
     */
    class SaveMotionThread extends Thread {
        @Override
        public void run() {
            long ret = deviceSdk.getMotionDetectTime(deviceUrl,
                    motionDetectConfig);
            if (ret == 0) {
                String message = "TAlarmMotionDetect:灵敏度"
                        + motionDetectConfig.iLevel + "开关 ："
                        + motionDetectConfig.bIfEnable;
                handler.sendEmptyMessage(msgOperationSucceeded);
            } else {
                handler.sendEmptyMessage(msgMotionToggled);
            }
        }
    }

    /**
     * A literal replace of every occurrence. For example, "…DevChNo=0…" with 0 and 2 becomes
     * "…DevChNo=2…". Input without the old text comes back unchanged.
     */
    public String replaceChannelNumber(String input, int oldDevChNo, int newDevChNo) {
        // 构造原始字符串和替换字符串
        String oldStr = "DevChNo=" + oldDevChNo;
        String newStr = "DevChNo=" + newDevChNo;

        // 执行替换操作
        return input.replace(oldStr, newStr);
    }

    /**
     * The channel picker returns a Hzts323SingleSelectBean under "SelectChannel".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CHANNEL:
                    final Hzts323SingleSelectBean singleSelectBean = data.getParcelableExtra("SelectChannel");
                    // This runs before channelIndex is updated, because the replace needs the old
                    // index to find the current text.
                    deviceUrl = replaceChannelNumber(deviceUrl, channelIndex, singleSelectBean.getIndex());
                    channelIndex = singleSelectBean.getIndex();
                    refreshChannelView();
                    break;
            }
        }
    }

    /**
     * j3 closes the screen and qh opens the channel picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.j3:
                finish();
                break;
            case R.id.qh:
                selectChannel();
                break;
        }
    }

    /**
     * The intent supplies currentId, sDevId, dwNodeId and deviceName. deviceUrl is built from
     * currentId and the node found by dwNodeId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);

        app = (Hzts323Application) getApplicationContext();
        deviceSdk = new DevicePlayer(this);

        deviceName = getIntent().getStringExtra("deviceName");

        String currentId = getIntent().getStringExtra("currentId");
        serialDevId = getIntent().getStringExtra("sDevId");
        String nodeId = getIntent().getStringExtra("dwNodeId");

        // Without a matching node, deviceUrl stays null, so the 107/108 loads send nothing.
        playNode = DeviceUtils.findPlayNode(app.getPlayNodes(), nodeId);

        if (playNode != null) {
            // This replaces "DevChNo=" followed by the node's channel count with the current
            // index. For example, dev_ch_num 4 turns "DevChNo=4" into "DevChNo=0".
            deviceUrl = replaceChannelNumber(currentId, playNode.dev_ch_num, channelIndex);
        } else {
            ToastUtil.show(this, R.string.dn);
        }

        initViews();

        refreshChannelView();
    }
}
