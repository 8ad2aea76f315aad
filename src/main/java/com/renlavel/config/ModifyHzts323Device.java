/*
 * Shows a settings menu for one device node taken from the application's node list, and sends each
 * tapped row to a matching settings screen with the node's ids as extras. On each resume it looks
 * the node up again by the "position" extra and hides rows that do not fit a DVR or a camera.
 * Until one lookup succeeds, it also queries the device version on a background thread, and that
 * result decides whether the device counts as old, which changes the time, info, event and
 * video-plan rows. A separate worker thread can ask the device for its hardware build and report
 * back through checkHandler, which hides rows and toggles the second section. Deleting goes
 * through a confirmation dialog, a websocket request and resultHandler, which closes the screen
 * and announces the deletion on the EventBus.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.player.CameraClient;

import com.Player.Core.Utils.LogUtil;
import com.Player.Source.DevInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.device.AddHzts323Device;
import com.renlavel.device.AddHzts323Dir;
import com.renlavel.device.DeviceFragment;
import com.renlavel.device.RemoteHzts323Search;
import com.renlavel.device.WifiHzts323List;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.cloud.Hzts323PayYunServiceActivity;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.DeviceDeletedEvent;
import com.renlavel.main.entity.Hzts323DevHardInfo;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.entity.json.Hzts323DevHardInfoRet;
import com.renlavel.main.tools.AsyncExecutor;
import com.renlavel.main.tools.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the click listener of most rows and of both section headers (mt, mu), so each view
 * id selects a case in onClick.
 */
public class ModifyHzts323Device extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until onResume finds the node; onClick and deleteDevice return early while it is null,
     * so taps before a successful lookup do nothing.
     */
    Hzts323PlayNode playNode;
    View cameraViewPlaceholder;
    View modifyDeviceButton;
    LinearLayout popupLayout;
    LinearLayout firstSectionLayout;
    LinearLayout secondSectionLayout;
    private LinearLayout generalEventLayout;
    private LinearLayout videoPlanLayout;
    LinearLayout payYunLayout;
    private View setPasswordButton;
    private View devInfoButton;
    /**
     * Written on the main thread by the version-check callback and read by onClick when picking
     * the time, info, event and video-plan screens; it stays false until a check succeeds, so
     * those rows act as for a new device before then.
     */
    private volatile boolean isOldDevice;
    private View timeButton;
    View remoteSearchButton;
    View directoryRow;
    View alertSettingsButton;
    View netConfigButton;
    View deviceCodeButton;
    View generalConfigButton;
    View videoConfigButton;
    View wifiListButton;
    View parametersButton;
    int connMode;
    private int channelNo;
    /**
     * Holds the result of the version lookup; a non-null value stops onResume from querying again,
     * and it is reset to null on failure so the next resume retries.
     */
    private DevInfo devInfo;
    ProgressBar progressBar;
    private LoadingDialog loadingDialog;

    ImageView firstSectionArrow;

    ImageView secondSectionArrow;
    Hzts323Application app;
    /**
     * Static, so the open or closed state of both sections (1 open, 0 closed) carries over to
     * later instances of this screen within the same process.
     */
    static int firstSectionOpen = 1;
    static int secondSectionOpen = 0;
    TextView nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cr);
        app = (Hzts323Application) getApplication();
        wifiListButton = findViewById(R.id.pv);
        modifyDeviceButton = findViewById(R.id.kh);
        parametersButton = findViewById(R.id.pg);
        remoteSearchButton = findViewById(R.id.kj);
        alertSettingsButton = findViewById(R.id.pn);
        deviceCodeButton = findViewById(R.id.ph);
        setPasswordButton = findViewById(R.id.ps);
        devInfoButton = findViewById(R.id.pq);
        timeButton = findViewById(R.id.kk);
        netConfigButton = findViewById(R.id.pr);
        generalConfigButton = findViewById(R.id.po);
        videoConfigButton = findViewById(R.id.pt);
        firstSectionArrow = findViewById(R.id.k_);
        secondSectionArrow = findViewById(R.id.p5);
        popupLayout = findViewById(R.id.qw);
        firstSectionLayout = findViewById(R.id.jv);
        secondSectionLayout = findViewById(R.id.ic);
        progressBar = findViewById(R.id.t8);
        payYunLayout = findViewById(R.id.q0);
        directoryRow = findViewById(R.id.pz);
        nameText = findViewById(R.id.y1);

        remoteSearchButton.setOnClickListener(this);
        modifyDeviceButton.setOnClickListener(this);
        alertSettingsButton.setOnClickListener(this);
        deviceCodeButton.setOnClickListener(this);
        devInfoButton.setOnClickListener(this);
        wifiListButton.setOnClickListener(this);
        setPasswordButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        parametersButton.setOnClickListener(this);

        netConfigButton.setOnClickListener(this);
        generalConfigButton.setOnClickListener(this);
        videoConfigButton.setOnClickListener(this);

        // channelNo defaults to 0 when the extra is missing and is passed on to the device-code
        // and video-plan screens.
        connMode = getIntent().getIntExtra("iConnMode", CameraClient.opCodeP1Lower);
        channelNo = getIntent().getIntExtra("iChNo", 0);

        // Created here because resultHandler and the onResume lookup both dismiss it.
        loadingDialog = new LoadingDialog(this);

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before finishing, joins the check thread only when it is alive and its interrupt
                // flag is already set; otherwise the activity finishes at once while the thread
                // keeps running.
                if (checkDevInfoThread != null) {
                    if (checkDevInfoThread.isAlive()) {
                        if (checkDevInfoThread.isInterrupted()) {
                            try {
                                checkDevInfoThread.interrupt();
                                checkDevInfoThread.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                finish();
            }
        });
        findViewById(R.id.jk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the other header button, then asks for confirmation instead of
                // finishing; deletion only starts if the user confirms.
                if (checkDevInfoThread != null) {
                    if (checkDevInfoThread.isAlive()) {
                        if (checkDevInfoThread.isInterrupted()) {
                            try {
                                checkDevInfoThread.interrupt();
                                checkDevInfoThread.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                confirmDelete();
            }
        });
        findViewById(R.id.mt).setOnClickListener(this);
        findViewById(R.id.mu).setOnClickListener(this);
        // The second section starts collapsed whatever secondSectionOpen holds, while the event
        // and video-plan rows start visible until showNodeInfo hides them.
        secondSectionLayout.setVisibility(View.GONE);
        generalEventLayout = findViewById(R.id.pp);
        videoPlanLayout = findViewById(R.id.pu);
        generalEventLayout.setVisibility(View.VISIBLE);
        videoPlanLayout.setVisibility(View.VISIBLE);
        generalEventLayout.setOnClickListener(this);
        videoPlanLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here; held-key repeats go straight to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (checkDevInfoThread != null) {
                if (checkDevInfoThread.isAlive()) {
                    if (checkDevInfoThread.isInterrupted()) {
                        try {
                            checkDevInfoThread.isInterrupted();
                            checkDevInfoThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // While the progress bar is visible, back hides the popup and the second section and
            // consumes the event, so the activity stays open; otherwise the default handling runs.
            if (popupLayout != null && progressBar.isShown()) {
                popupLayout.setVisibility(View.GONE);
                secondSectionLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called on each resume; it only sets views to GONE and never back to VISIBLE, so rows hidden
     * for a node stay hidden for the life of this activity.
     */
    void showNodeInfo(Hzts323PlayNode node) {
        if (node == null) {
            return;
        }
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // passing null to setText.
        nameText.setText(node.hzts323getName() + "");
        if (node.hzts323IsDirectory()) {
            directoryRow.setVisibility(View.GONE);
        }

        // A DVR loses the Wi-Fi, alert, parameter and code rows plus two layout rows; a camera
        // loses most config rows instead, and a node that is neither keeps every row.
        if (node.hzts323IsDvr()) {
            findViewById(R.id.qe).setVisibility(View.GONE);
            findViewById(R.id.qm).setVisibility(View.GONE);
            wifiListButton.setVisibility(View.GONE);
            alertSettingsButton.setVisibility(View.GONE);
            parametersButton.setVisibility(View.GONE);
            deviceCodeButton.setVisibility(View.GONE);
        } else if (node.hzts323isCamera()) {
            // For a camera, alert settings stay visible only when the node's iConnMode is 2; the
            // general-event row is hidden either way by the lines below.
            if (node.node.iConnMode != 2) {
                alertSettingsButton.setVisibility(View.GONE);
                generalEventLayout.setVisibility(View.GONE);
            }
            videoPlanLayout.setVisibility(View.GONE);
            generalEventLayout.setVisibility(View.GONE);
            timeButton.setVisibility(View.GONE);
            setPasswordButton.setVisibility(View.GONE);
            netConfigButton.setVisibility(View.GONE);

            generalConfigButton.setVisibility(View.GONE);
            videoConfigButton.setVisibility(View.GONE);
            parametersButton.setVisibility(View.GONE);

            findViewById(R.id.ql).setVisibility(View.GONE);
            findViewById(R.id.qm).setVisibility(View.GONE);
            findViewById(R.id.qn).setVisibility(View.GONE);
            findViewById(R.id.qo).setVisibility(View.GONE);
            findViewById(R.id.qp).setVisibility(View.GONE);
            devInfoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Built during construction on the main thread, so its no-argument constructor binds it to the
     * main looper; the background lookup in onResume posts its UI work here for that reason.
     */
    @SuppressLint("HandlerLeak")
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On success the screen returns RESULT_OK, closes and posts DeviceDeletedEvent for
                // other subscribers; an error only shows a toast and keeps the screen open.
                case resultOk:
                    ToastUtil.show(ModifyHzts323Device.this, R.string.cg);
                    setResult(Activity.RESULT_OK);
                    finish();
                    EventBus.getDefault().post(new DeviceDeletedEvent());
                    break;
                case resultError:
                    ToastUtil.show(ModifyHzts323Device.this, R.string.fv);
                    break;
            }
            // Runs for every message, including unknown codes, so the loading dialog shown by
            // deleteDevice is dismissed once any result arrives.
            loadingDialog.dismiss();
        }
    };
    /**
     * Initialised with constants, so they can serve as case labels in resultHandler even though
     * they are declared after it.
     */
    public final int resultOk = 0;
    public final int resultError = 1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen is started with REQUEST_CODE_MODIFY, so any child returning RESULT_OK
        // makes this screen pass RESULT_OK back and close as well.
        if (requestCode == DeviceFragment.REQUEST_CODE_MODIFY) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (playNode == null)
            return;
        Intent intent = null;
        // Each case either builds an intent or changes the layout; only a non-null intent is
        // launched at the end, so section toggles and old-device toasts start nothing.
        switch (v.getId()) {
            case R.id.kj:
                intent = new Intent(this, RemoteHzts323Search.class);
                intent.putExtra("currentId", playNode.hzts323getDeviceId());
                intent.putExtra("title", playNode.hzts323getName());
                break;
            case R.id.kh:
                // When the check thread is alive the second section is toggled before the edit
                // screen opens; the join happens only if the thread's interrupt flag was already
                // set.
                if (checkDevInfoThread != null) {
                    if (checkDevInfoThread.isAlive()) {
                        if (checkDevInfoThread.isInterrupted()) {
                            try {
                                checkDevInfoThread.interrupt();
                                checkDevInfoThread.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        toggleSecondSection();
                    }
                }
                intent = new Intent(this, AddHzts323Device.class);
                // "currentId" carries dwNodeId here and for the directory, general, net and Wi-Fi
                // screens, but the device id for the others; keep each case's value as it is when
                // changing a target.
                intent.putExtra("currentId", playNode.node.dwNodeId);
                intent.putExtra("isModify", true);
                break;
            case R.id.kg:
                intent = new Intent(this, AddHzts323Dir.class);
                intent.putExtra("currentId", playNode.node.dwNodeId);
                intent.putExtra("isModify", true);
                break;
            case R.id.po:
                String generalConfigLog = "AcModify --- umid = " + playNode.hzts323umid + ",devuser = " + playNode.hzts323dev_user
                        + ",devpsw = " + playNode.hzts323dev_passaword;
                intent = new Intent(this, DevHzts323GeneralConfig.class);
                intent.putExtra("currentId", playNode.node.dwNodeId);
                break;
            case R.id.pg:
                intent = new Intent(this, DeviceHzts323Parameters.class);
                intent.putExtra("currentId", playNode.hzts323getDeviceId());
                intent.putExtra("isModify", true);
                break;
            case R.id.pt:
                intent = new Intent(this, DeviceHzts323VideoConfig.class);
                break;
            case R.id.pr:
                String netConfigLog = "AcModify --- umid = " + playNode.hzts323umid + ",devuser = " + playNode.hzts323dev_user
                        + ",devpsw = " + playNode.hzts323dev_passaword;
                intent = new Intent(this, DeviceHzts323NetConfig.class);
                intent.putExtra("currentId", playNode.node.dwNodeId);
                break;
            case R.id.pv:
                intent = new Intent(this, WifiHzts323List.class);
                intent.putExtra("currentId", playNode.node.dwNodeId);
                break;
            case R.id.kk:
                // Old devices, those under the version threshold checked in onResume, get
                // DeviceHzts323Time; all others, including before the check finishes, get
                // Hzts323DevTimeNewDev with the same extras.
                if (isOldDevice) {
                    intent = new Intent(this, DeviceHzts323Time.class);
                    intent.putExtra("currentId", playNode.hzts323getDeviceId());
                    intent.putExtra("title", playNode.hzts323getName());
                } else {
                    intent = new Intent(this, Hzts323DevTimeNewDev.class);
                    intent.putExtra("currentId", playNode.hzts323getDeviceId());
                    intent.putExtra("title", playNode.hzts323getName());
                }
                break;
            case R.id.ph:
                intent = new Intent(this, DeviceHzts323Code.class);
                intent.putExtra("currentId", playNode.hzts323getDeviceId());
                intent.putExtra("deviceName", playNode.hzts323getName());
                intent.putExtra("iChNo", channelNo);
                break;
            case R.id.pn:
                intent = new Intent(this, AlertHzts323Settings.class);
                intent.putExtra("currentId", playNode.hzts323getDeviceId());
                intent.putExtra("sDevId", playNode.node.sDevId);
                intent.putExtra("dwNodeId", playNode.node.dwNodeId);
                intent.putExtra("deviceName", playNode.hzts323getName());
                break;
            case R.id.pq:
                intent = new Intent(this, Hzts323DevInfoNewDev.class);
                intent.putExtra("currentId", playNode.hzts323getDeviceId());
                intent.putExtra("deviceName", playNode.hzts323getName());
                intent.putExtra("isOldDev", isOldDevice);
                break;
            case R.id.ps:
                intent = new Intent(this, DeviceHzts323SetPassword.class);
                intent.putExtra("currentId", playNode.hzts323getDeviceId());
                intent.putExtra("devuser", playNode.hzts323dev_user);
                intent.putExtra("nodeId", playNode.node.dwNodeId);
                intent.putExtra("deviceName", playNode.hzts323getName());
                break;
            case R.id.mt:
                // Toggles the first section: 1 to 0 hides it with the f6 arrow, 0 to 1 shows it
                // with the f5 arrow, and any other value leaves it unchanged.
                if (firstSectionOpen == 1) {
                    firstSectionOpen = 0;
                    firstSectionLayout.setVisibility(View.GONE);
                    firstSectionArrow.setImageDrawable(ContextCompat.getDrawable(
                            getApplicationContext(), R.drawable.f6));
                } else if (firstSectionOpen == 0) {
                    firstSectionOpen = 1;
                    firstSectionLayout.setVisibility(View.VISIBLE);
                    firstSectionArrow.setImageDrawable(ContextCompat.getDrawable(
                            getApplicationContext(), R.drawable.f5));
                }
                break;
            case R.id.mu:
                if (secondSectionOpen == 1) {
                    secondSectionOpen = 0;
                    secondSectionLayout.setVisibility(View.GONE);
                    secondSectionArrow.setImageDrawable(ContextCompat.getDrawable(
                            getApplicationContext(), R.drawable.f6));
                } else if (secondSectionOpen == 0) {
                    // Opening the second section from its header also hides the net, general,
                    // video config and code rows each time.
                    netConfigButton.setVisibility(View.GONE);
                    generalConfigButton.setVisibility(View.GONE);
                    videoConfigButton.setVisibility(View.GONE);
                    deviceCodeButton.setVisibility(View.GONE);
                    secondSectionOpen = 1;
                    secondSectionLayout.setVisibility(View.VISIBLE);
                    secondSectionArrow.setImageDrawable(ContextCompat.getDrawable(
                            getApplicationContext(), R.drawable.f5));
                }
                break;
            case R.id.pp:
                // Events and video plans are not offered for old devices; a toast is shown and no
                // screen is opened.
                if (isOldDevice) {
                    ToastUtil.show(this, R.string.ck);
                } else {
                    intent = new Intent(this, Hzts323GeneralEventActivity.class);
                    intent.putExtra("currentId", playNode.hzts323getDeviceId());
                    intent.putExtra("sDevId", playNode.node.sDevId);
                    intent.putExtra("dwNodeId", playNode.node.dwNodeId);
                    intent.putExtra("deviceName", playNode.hzts323getName());
                }
                break;
            case R.id.pu:
                if (isOldDevice) {
                    ToastUtil.show(this, R.string.ck);
                } else {
                    intent = new Intent(this, Hzts323VideoPlanActivity.class);
                    intent.putExtra("currentId", playNode.hzts323getDeviceId());
                    intent.putExtra("dwNodeId", playNode.node.dwNodeId);
                    intent.putExtra("iChNo", channelNo);
                }
                break;
            case R.id.q0:
                intent = new Intent(this, Hzts323PayYunServiceActivity.class);
                intent.putExtra("umid", playNode.hzts323umid);
                // The pay screen gets a channel counted from one, so a node with hzts323dev_ch_no
                // 0 is sent as channel 1.
                intent.putExtra("channel", playNode.hzts323dev_ch_no + 1);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, DeviceFragment.REQUEST_CODE_MODIFY);
        }
    }

    @Override
    protected void onResume() {
        // Looks the node up again on every resume, so this screen always works on the current
        // entry in the application's node list.
        String positionStr = getIntent().getStringExtra("position");
        playNode = DeviceUtils.findPlayNode(
                ((Hzts323Application) getApplication())
                        .getPlayNodes(), positionStr);
        showNodeInfo(playNode);
        // The lookup runs only when no earlier lookup succeeded and a node was found.
        if (devInfo == null && playNode != null) {
            devInfo = new DevInfo();
            // A fresh CameraClient is used for this lookup, while the hardware check uses the
            // application's shared session.
            CameraClient session = new CameraClient();
            loadingDialog.show();
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Blocking call made on the AsyncExecutor thread; it fills devInfo and returns
                    // 0 on success, and the result is handed to the main thread through
                    // resultHandler.post so the dialog and isOldDevice are only touched there.
                    final int deviceInfoResult = session.getDeviceInfoByAddress(playNode.hzts323getDeviceId(), devInfo);
                    resultHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfoResult == 0) {
                                loadingDialog.dismiss();
                                // For example, a reported version of 534 marks the device as old
                                // and 535 as new.
                                LogUtil.debug("devVersion: " + devInfo.usDevVerNo);
                                // devices below version 535 are treated as old devices
                                if (devInfo.usDevVerNo < 535) {
                                    isOldDevice = true;
                                } else {
                                    isOldDevice = false;
                                }
                            } else {
                                // isOldDevice keeps its earlier value, false on the first attempt,
                                // and the cleared devInfo lets the next resume query again.
                                devInfo = null;
                                loadingDialog.dismiss();
                                ToastUtil.show(ModifyHzts323Device.this, R.string.ef);
                            }
                        }
                    });
                }
            });
        }
        super.onResume();
    }

    /**
     * Holds the hardware check started by ensureCheckThread; the close, delete and edit handlers
     * inspect it before acting.
     */
    CheckDevInfoThread checkDevInfoThread;

    private void ensureCheckThread() {
        // A new thread is started only when none exists or the previous one has ended, so repeated
        // calls here don't start a second check while one is running.
        if (checkDevInfoThread == null || !checkDevInfoThread.isAlive()) {
            checkDevInfoThread = new CheckDevInfoThread();
            checkDevInfoThread.start();
        } else {
            String log = "线程 checkDevInfoThread.isAlive= " + checkDevInfoThread.isAlive();
        }
    }

    Handler checkHandler;
    /**
     * Set by checkHandler: true when the check failed or the build was new enough, false when no
     * build string came back.
     */
    Boolean isHardwareChecked = false;

    class CheckDevInfoThread extends Thread {
        @Override
        public void run() {
            // The interrupt flag is checked once at the start; after that the request runs to
            // completion.
            if (!isInterrupted()) {

                try {
                    if (playNode.hzts323getDeviceId() != null) {
                        CameraClient session = app.getSession();
                        JSONObject inputJSONObject = new JSONObject();
                        // The request body is the JSON {"Operation":7,"Request_Type":0}, sent as
                        // default-charset bytes through the application's shared session.
                        inputJSONObject.put("Operation", 7);
                        inputJSONObject.put("Request_Type", 0);
                        String inputJson = inputJSONObject.toString();
                        String responseJson = null;
                        byte[] jsonData = session.sendBytesAndClose(playNode.hzts323getDeviceId(), 66051, inputJson.getBytes());
                        // A null reply is reported as -1 and ends the thread.
                        if (jsonData != null) {
                            responseJson = new String(jsonData).trim();
                        } else {
                            checkHandler.sendEmptyMessage(-1);
                            return;
                        }
                        Hzts323DevHardInfoRet ret = JSON.parseObject(responseJson, Hzts323DevHardInfoRet.class);
                        // Only Result 1 counts as success and anything else is reported as -1; a
                        // reply that fails to parse throws and ends in the catch below.
                        if (ret != null && ret.Result == 1) {
                            Hzts323DevHardInfo hardInfo = ret.Value;
                            // Also stored in the static devHardInfo, so it outlives this activity
                            // instance and can be read through ModifyHzts323Device.devHardInfo.
                            devHardInfo = ret.Value;
                            if (hardInfo != null && hardInfo.SYS_Build != null) {
                                // SYS_Build is split on '-' into year, month and day: "2018-04-02"
                                // passes the month test (4 > 3) and sends 1, "2018-03-28" passes
                                // the day test, and "2018-03-27" matches neither, so nothing is
                                // sent. Fewer than three parts or non-numeric parts throw and land
                                // in the catch below.
                                String sysbAry[] = hardInfo.SYS_Build.split("-");
                                // build date on or after 2018-03-28
                                if ((Integer.parseInt(sysbAry[0]) >= 2018 && Integer.parseInt(sysbAry[1]) > 3)
                                        || (Integer.parseInt(sysbAry[0]) >= 2018 && Integer.parseInt(sysbAry[1]) == 3 && Integer.parseInt(sysbAry[2]) >= 28)) {
                                    String build = "---" + Integer.parseInt(sysbAry[0]) + Integer.parseInt(sysbAry[1]) + Integer.parseInt(sysbAry[2]);
                                    checkHandler.sendEmptyMessage(1);
                                }
                            } else {
                                checkHandler.sendEmptyMessage(0);
                            }
                        } else {
                            checkHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception e) {
                    // Any exception only prints its stack trace and sends no message, so
                    // checkHandler does not hide the popup in that case.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Static and shared across instances; starts as an empty object and is replaced after each
     * check that returns Result 1.
     */
    public static Hzts323DevHardInfo devHardInfo = new Hzts323DevHardInfo();

    /**
     * Flips secondSectionOpen between 0 and 1 and sets the layout and arrow to match with the same
     * drawables as the header click; unlike that click it hides no rows.
     */
    void toggleSecondSection() {
        if (secondSectionOpen == 0) {
            secondSectionOpen = 1;
            secondSectionLayout.setVisibility(View.VISIBLE);
            secondSectionArrow.setImageDrawable(ContextCompat.getDrawable(
                    getApplicationContext(), R.drawable.f5));
        } else if (secondSectionOpen == 1) {
            secondSectionOpen = 0;
            secondSectionLayout.setVisibility(View.GONE);
            secondSectionArrow.setImageDrawable(ContextCompat.getDrawable(
                    getApplicationContext(), R.drawable.f6));
        }
    }


    {
        // Created in the instance initializer, so it exists before onCreate and is bound to the
        // main looper; messages from the check thread are handled on the UI thread, and each one
        // first hides the popup.
        checkHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                popupLayout.setVisibility(View.GONE);
                switch (msg.what) {
                    // -1 (no reply or a failed result) hides the net, general, time, video and
                    // code rows; 0 (no build string) hides the same rows except time and hides
                    // device info instead; both then toggle the second section.
                    case -1:
                        isHardwareChecked = true;
                        netConfigButton.setVisibility(View.GONE);
                        generalConfigButton.setVisibility(View.GONE);
                        timeButton.setVisibility(View.GONE);
                        videoConfigButton.setVisibility(View.GONE);
                        deviceCodeButton.setVisibility(View.GONE);
                        toggleSecondSection();
                        break;
                    case 0:
                        isHardwareChecked = false;
                        netConfigButton.setVisibility(View.GONE);
                        generalConfigButton.setVisibility(View.GONE);
                        devInfoButton.setVisibility(View.GONE);
                        videoConfigButton.setVisibility(View.GONE);
                        deviceCodeButton.setVisibility(View.GONE);
                        toggleSecondSection();
                        break;
                    // 1 (build date new enough) keeps every row and only toggles the section.
                    case 1:

                        isHardwareChecked = true;
                        toggleSecondSection();
                        break;
                }
            }
        };
    }

    /**
     * Returns at once without a node; otherwise shows the loading dialog, which resultHandler
     * dismisses once the server answers.
     */
    void deleteDevice() {
        if (playNode == null)
            return;
        loadingDialog.show();
        // The node id is sent as a string together with its node type and id type; the callback
        // Handler receives a ResponseCommon in msg.obj.
        WebSocketClient.getInstance().deleteNode(playNode.node.dwNodeId + "", playNode.node.iNodeType, playNode.node.id_type, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon r = (ResponseCommon) msg.obj;
                if (r != null && r.h != null) {
                    // Only a header code e of 200 counts as success; any other code, a null
                    // response or a missing header is reported as resultError.
                    if (r.h.e == 200) {
                        resultHandler.sendEmptyMessage(resultOk);
                    } else {
                        String log = " 删除设备设备失败!code=" + r.h.e;
                        resultHandler.sendEmptyMessage(resultError);
                    }
                } else {
                    resultHandler.sendEmptyMessage(resultError);
                }
                super.handleMessage(msg);
            }
        });
    }

    void confirmDelete() {
        // Builds a yes/no dialog; the negative button has no listener so it only closes the
        // dialog, and the positive one starts deleteDevice.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        builder.setTitle(R.string.fu);
        builder.setMessage(getString(R.string.ch));
        builder.setPositiveButton(R.string.gm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                deleteDevice();
            }
        });

        builder.setNegativeButton(R.string.gg, null);

        builder.show();
    }
}
