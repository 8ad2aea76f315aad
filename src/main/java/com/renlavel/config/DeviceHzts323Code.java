/*
 * Shows and edits the encoding settings of one device channel: resolution, frame rate, quality and
 * audio, kept separately for a main and a sub stream. On creation the activity reads the channel
 * number and device id from its intent and starts a worker thread. That thread sends a JSON read
 * request through the application's CameraClient session and posts the parsed reply to
 * messageHandler, which stores it in devCodeInfo and redraws the labels. Each setting row opens a
 * single-choice dialog that edits devCodeInfo in place for whichever stream streamIndex selects.
 * The save button sends every field back as a write request, and the handler reports the outcome.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.player.CameraClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.DevCodeInfoResult;
import com.renlavel.main.entity.Hzts323DevCodeInfo;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;

public class DeviceHzts323Code extends AppCompatActivity implements View.OnClickListener{

    private Hzts323Application application;
    private TextView headerText, channelText, streamTypeText, resolutionText, frameRateText, qualityText, audioText;
    private String deviceName, currentDeviceId;
    Activity activity;

    /**
     * Settings received from the device. The handler sets this on the main thread, the dialogs
     * change it in place, and the save thread reads it; it stays null until a load succeeds.
     */
    Hzts323DevCodeInfo devCodeInfo;
    private LoadingDialog loadingDialog;
    /**
     * Label arrays indexed by the device's one-based codes minus one, so code 1 maps to element 0.
     */
    String[] resolutionNames, qualityNames, audioNames;

    private int channelNo;

    public final int codeOne = 1, codeTwo = 2, codeThree = 3, codeFour = 4, codeFive = 5, codeSix = 6, codeSeven = 7, codeEight = 8,
            codeNine = 9, codeTen = 10, codeEleven = 11, codeTwelve = 12, codeThirteen = 13, codeFourteen = 14;

    public final int indexZero = 0, indexOne = 1, indexTwo = 2, indexThree = 3, indexFour = 4, indexFive = 5;
    /**
     * Which stream is shown and edited: 0 picks the first label in streamLabels and the M_ fields,
     * 1 picks the second label and the S_ fields.
     */
    int streamIndex = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds it; activity fields
     * are initialized on the main thread, so the worker threads' messages are handled there and
     * may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends a load or a save, so the loading dialog is dismissed before any
            // case runs.
            loadingDialog.dismiss();
            switch (msg.what) {

                case indexZero:
                    finish();
                    break;

                case indexTwo:
                    // The worker thread attaches the reply's Value as msg.obj.
                    devCodeInfo = (Hzts323DevCodeInfo) msg.obj;
                    refreshViews(streamIndex);
                    break;

                case indexThree:
                    // Sent when a load fails or no reply comes back at all, from either the load
                    // or the save path; the activity stays open.
                    ToastUtil.show(activity, R.string.ek);
                    break;

                case indexFour:
                    // A successful save shows a toast and closes the screen.
                    ToastUtil.show(activity, R.string.gs);
                    finish();
                    break;

                case indexFive:
                    // Sent when the save was rejected or not sent, so the screen stays open for
                    // another try.
                    ToastUtil.show(activity, R.string.gr);
                    break;
            }
        }
    };

    /**
     * Two entries, one per stream, indexed by streamIndex.
     */
    String[] streamLabels = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ca);
        activity = this;
        // Falls back to channel 0 when the extra is absent.
        channelNo = getIntent().getIntExtra("iChNo", 0);

        streamLabels[0] = getString(R.string.g7);
        streamLabels[1] = getString(R.string.gy);
        resolutionNames = getResources().getStringArray(R.array.k);
        audioNames = getResources().getStringArray(R.array.o);
        qualityNames = getResources().getStringArray(R.array.i);

        application = (Hzts323Application) getApplicationContext();

        findViewById(R.id.pi).setOnClickListener(this);

        findViewById(R.id.pj).setOnClickListener(this);

        findViewById(R.id.pk).setOnClickListener(this);

        findViewById(R.id.pl).setOnClickListener(this);

        findViewById(R.id.pm).setOnClickListener(this);

        // Save button: writes every current value of both streams for the channel from the intent.
        findViewById(R.id.ce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChannelSettings(channelNo);
            }
        });

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerText = this.findViewById(R.id.a03);
        channelText = this.findViewById(R.id.yy);
        streamTypeText = this.findViewById(R.id.zz);
        resolutionText = this.findViewById(R.id.zq);
        frameRateText = this.findViewById(R.id.zi);
        qualityText = this.findViewById(R.id.zj);
        audioText = this.findViewById(R.id.yw);

        // Sets the stream label at once, before any device data has arrived.
        streamTypeText.setText(streamLabels[streamIndex]);

        deviceName = getIntent().getStringExtra("deviceName");
        currentDeviceId = getIntent().getStringExtra("currentId");

        loadingDialog = new LoadingDialog(this);

        // Must run after loadingDialog is built, because loadChannelInfo shows it straight away.
        loadChannelInfo(channelNo);
    }

    @Override
    public void onClick(View v) {
        // Each case builds its own listener into this variable before showing its dialog.
        DialogInterface.OnClickListener listen = null;
        switch (v.getId()) {

            case R.id.pi://stream
                // Choosing a stream leaves devCodeInfo untouched; it only switches which half is
                // shown and edited by the other rows.
                new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setSingleChoiceItems(streamLabels, streamIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        streamIndex = which;
                        refreshViews(which);
                        dialog.dismiss();
                    }
                }).show();
                break;

            case R.id.pj://resolution
                // The setting dialogs open only after a load has filled devCodeInfo.
                if (devCodeInfo != null && devCodeInfo.M_Resolution_List != null) {

                    if (streamIndex == 0) {
                        // The device lists its supported resolutions as one-based codes; a list of
                        // {1, 3} gives the items resolutionNames[0] and resolutionNames[2].
                        String[] items = new String[this.devCodeInfo.M_Resolution_List.length];
                        int selected = 0;
                        for (int i = 0; i < devCodeInfo.M_Resolution_List.length; i++) {
                            items[i] = resolutionNames[devCodeInfo.M_Resolution_List[i] - 1];
                        }

                        // Preselects the entry whose label matches the current resolution; if none
                        // matches, selected stays 0.
                        for (int i = 0; i < items.length; i++) {
                            if (items[i].equals(this.resolutionNames[this.devCodeInfo.M_Video_Resolution - 1])) {
                                selected = i;
                                break;
                            }
                        }
                        listen = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Maps the chosen label back to a code by finding its position in
                                // resolutionNames and adding one, so choosing resolutionNames[2]
                                // stores 3; the first equal label wins.
                                for (int i = 0; i < resolutionNames.length; i++) {
                                    if (items[which].equals(resolutionNames[i])) {
                                        if (streamIndex == 0)
                                            devCodeInfo.M_Video_Resolution = i + 1;
                                        else
                                            devCodeInfo.S_Video_Resolution = i + 1;
                                        break;
                                    }
                                }
                                refreshViews(streamIndex);
                                dialog.dismiss();
                            }
                        };

                        new AlertDialog.Builder(this).setSingleChoiceItems(items, selected, listen).show();
                    } else {
                        // Same steps as the main-stream branch, but using the sub stream's
                        // supported list and current value.
                        String[] items = new String[this.devCodeInfo.S_Resolution_List.length];
                        int selected = 0;
                        for (int i = 0; i < devCodeInfo.S_Resolution_List.length; i++) {
                            items[i] = this.resolutionNames[this.devCodeInfo.S_Resolution_List[i] - 1];
                        }

                        for (int i = 0; i < items.length; i++) {
                            if (items[i].equals(this.resolutionNames[this.devCodeInfo.S_Video_Resolution - 1])) {
                                selected = i;
                                break;
                            }
                        }
                        listen = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < resolutionNames.length; i++) {
                                    if (items[which].equals(resolutionNames[i])) {
                                        if (streamIndex == 0)
                                            devCodeInfo.M_Video_Resolution = i + 1;
                                        else
                                            devCodeInfo.S_Video_Resolution = i + 1;
                                        break;
                                    }
                                }
                                refreshViews(streamIndex);
                                dialog.dismiss();
                            }
                        };

                        new AlertDialog.Builder(this).setSingleChoiceItems(items, selected, listen).show();
                    }

                }

                break;

            case R.id.pk://frame rate
                if (devCodeInfo != null) {
                    // Frame rates are offered as the fixed choices 1 to 25, so list position
                    // equals rate minus one.
                    String[] items = new String[25];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = String.valueOf(i + 1);
                    }
                    int selected = 0;
                    if (streamIndex == 0)
                        selected = devCodeInfo.M_Video_FrameRate;
                    else
                        selected = devCodeInfo.S_Video_FrameRate;
                    listen = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (streamIndex == 0)
                                devCodeInfo.M_Video_FrameRate = which + 1;
                            else
                                devCodeInfo.S_Video_FrameRate = which + 1;
                            refreshViews(streamIndex);
                            dialog.dismiss();
                        }
                    };

                    // selected - 1 turns a rate into a list position: rate 15 checks "15" at
                    // position 14. A rate of 0 gives -1, which AlertDialog shows with nothing
                    // checked.
                    new AlertDialog.Builder(this).setSingleChoiceItems(items, selected - 1, listen).show();
                }
                break;

            case R.id.pl://quality
                if (devCodeInfo != null) {
                    // Quality codes are one-based against qualityNames: code 2 is checked at
                    // position 1, and picking position 1 stores 2.
                    String[] items = qualityNames;
                    int selected = 0;
                    if (streamIndex == 0)
                        selected = devCodeInfo.M_Video_Quality;
                    else
                        selected = devCodeInfo.S_Video_Quality;
                    listen = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (streamIndex == 0)
                                devCodeInfo.M_Video_Quality = which + 1;
                            else
                                devCodeInfo.S_Video_Quality = which + 1;
                            refreshViews(streamIndex);
                            dialog.dismiss();
                        }
                    };

                    new AlertDialog.Builder(this).setSingleChoiceItems(items, selected - 1, listen).show();
                }
                break;

            case R.id.pm://audio
                if (devCodeInfo != null) {
                    // Audio uses two positions, where 0 means off and 1 means on, matching the
                    // boolean in both directions.
                    String[] items = audioNames;
                    int selected = 0;
                    if (streamIndex == 0)
                        selected = devCodeInfo.M_Audio_Enable ? 1 : 0;
                    else
                        selected = devCodeInfo.S_Audio_Enable ? 1 : 0;
                    listen = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (streamIndex == 0)
                                devCodeInfo.M_Audio_Enable = which == 1 ? true : false;
                            else
                                devCodeInfo.S_Audio_Enable = which == 1 ? true : false;
                            refreshViews(streamIndex);
                            dialog.dismiss();
                        }
                    };

                    new AlertDialog.Builder(this).setSingleChoiceItems(items, selected, listen).show();
                }
                break;
        }
    }

    /**
     * The request and reply run on a new thread; the result reaches the UI only through
     * messageHandler.
     */
    public void loadChannelInfo(int channelNo) {
        loadingDialog.show();
        Thread th = new Thread() {
            public void run() {
                // With an empty device id, no request is made and no message is posted.
                if (!TextUtils.isEmpty(currentDeviceId)) {
                    CameraClient client = application.getSession();
                    JSONObject objects = new JSONObject();
                    // Read request: Operation 2, Request_Type 0, and a Value object holding only
                    // the channel number.
                    objects.put("Operation", 2);
                    objects.put("Request_Type", 0);
                    JSONObject channel = new JSONObject();
                    channel.put("Channel", channelNo);
                    objects.put("Value", channel);
                    String inputJson = objects.toString();

                    // The same command code is used for saving; the request type inside the JSON
                    // tells the two apart.
                    byte[] buf = client.sendBytesAndClose(DeviceHzts323Code.this.currentDeviceId, 0x10203, inputJson.getBytes());

                    if (buf != null) {
                        // The reply bytes are decoded with the platform default charset and
                        // trimmed before being parsed as JSON.
                        String outputJson = new String(buf).trim();

                        DevCodeInfoResult result = DeviceUtils.parseReply(outputJson, DevCodeInfoResult.class);
                        // A Result of 1 counts as success; any other value, or a reply that cannot
                        // be parsed, is reported with the same message as no reply.
                        if (result != null && result.Result == 1) {
                            messageHandler.sendMessage(messageHandler.obtainMessage(indexTwo, result.Value));
                        } else {
                            messageHandler.sendEmptyMessage(indexThree);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(indexThree);
                    }
                }
                super.run();
            }
        };
        th.start();

    }

    /**
     * The parameter hides the field; every caller passes the current streamIndex.
     */
    void refreshViews(int streamIndex) {
        streamTypeText.setText(streamLabels[streamIndex]);
        if (devCodeInfo != null) {
            // The device counts channels from 0, so channel 0 is shown as "1".
            channelText.setText("" + (devCodeInfo.Channel + 1));
            if (streamIndex == 0) {
                // Stored resolution and quality codes are one-based, so each is reduced by one
                // before indexing its label array.
                resolutionText.setText(resolutionNames[devCodeInfo.M_Video_Resolution - 1]);
                frameRateText.setText("" + devCodeInfo.M_Video_FrameRate);
                qualityText.setText(qualityNames[devCodeInfo.M_Video_Quality - 1]);
                // An enabled stream shows audio label 1; a disabled one shows label 0.
                audioText.setText(audioNames[devCodeInfo.M_Audio_Enable ? 1 : 0]);
            } else {
                resolutionText.setText(resolutionNames[devCodeInfo.S_Video_Resolution - 1]);
                frameRateText.setText("" + devCodeInfo.S_Video_FrameRate);
                qualityText.setText(qualityNames[devCodeInfo.S_Video_Quality - 1]);
                audioText.setText(audioNames[devCodeInfo.S_Audio_Enable ? 1 : 0]);
            }
        }
    }

    /**
     * Write request: Operation 2 and Request_Type 1, with the channel and all eight stream fields
     * taken from devCodeInfo as the dialogs left them.
     */
    public void saveChannelSettings(int channelIndex) {
        loadingDialog.show();
        Thread th = new Thread() {
            public void run() {
                // Without a device id or loaded data, nothing is sent, and the save-failed message
                // is posted.
                if (!TextUtils.isEmpty(currentDeviceId) && devCodeInfo != null) {
                    CameraClient client = application.getSession();
                    // Copies the activity's channel number into a local that the request uses.
                    int channelNo = DeviceHzts323Code.this.channelNo;
                    JSONObject objects = new JSONObject();
                    objects.put("Operation", 2);
                    objects.put("Request_Type", 1);
                    JSONObject channel = new JSONObject();
                    channel.put("Channel", channelNo);
                    channel.put("M_Audio_Enable", devCodeInfo.M_Audio_Enable);
                    channel.put("M_Video_FrameRate", devCodeInfo.M_Video_FrameRate);
                    channel.put("M_Video_Quality", devCodeInfo.M_Video_Quality);
                    channel.put("M_Video_Resolution", devCodeInfo.M_Video_Resolution);
                    channel.put("S_Audio_Enable", devCodeInfo.S_Audio_Enable);
                    channel.put("S_Video_FrameRate", devCodeInfo.S_Video_FrameRate);
                    channel.put("S_Video_Quality", devCodeInfo.S_Video_Quality);
                    channel.put("S_Video_Resolution", devCodeInfo.S_Video_Resolution);
                    objects.put("Value", channel);
                    String inputJson = objects.toString();

                    // The same command code as the load, so only Request_Type marks this as a
                    // write.
                    byte[] buf = client.sendBytesAndClose(DeviceHzts323Code.this.currentDeviceId, 0x10203, inputJson.getBytes());
                    if (buf != null) {
                        String outputJson = new String(buf).trim();

                        DevCodeInfoResult result = DeviceUtils.parseReply(outputJson, DevCodeInfoResult.class);
                        // A Result of 1 closes the screen through indexFour; a rejected or
                        // unparsable reply gives indexFive, and no reply gives the load-failure
                        // toast via indexThree.
                        if (result != null && result.Result == 1) {
                            messageHandler.sendEmptyMessage(indexFour);
                        } else {
                            messageHandler.sendEmptyMessage(indexFive);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(indexThree);
                    }

                } else {
                    messageHandler.sendEmptyMessage(indexFive);
                }
                super.run();
            }
        };
        th.start();

    }
}
