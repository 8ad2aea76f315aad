/*
 * Drives a multi-canvas live-video screen. Its toolbar chooses the canvas layout (1, 4, 9 or 16
 * per page), switches the stream, takes snapshots, records, sends PTZ, zoom and focus commands,
 * runs hold-to-talk and sets alarm outputs. Views are inflated once in onCreateView through
 * initViews, which ends in initPlayLayout to wire the Hzts323PlayLayout. The node list is filled
 * by addPlayNode or setNodeList and then started by playSelectedNode or startPlayNodes. Device
 * requests go through AsyncExecutor.sendCommand with the current canvas's connectParams, showing
 * loadingDialog until a callback dismisses it, and toolbar panels are kept mutually exclusive by
 * toggleToolbarPanel and resetToolbar.
 */
package com.renlavel.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.Utils.LogUtil;
import com.Player.Source.DevInfo;
import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.websocket.WebSocketClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.player.CameraClient;
import com.renlavel.device.AddHzts323ToPlayBack;
import com.renlavel.google.android.R;
import com.renlavel.main.cloud.Hzts323PayYunServiceActivity;
import com.renlavel.main.customwidget.BubbleActionDialog;
import com.renlavel.main.customwidget.ListPickDialogFragment;
import com.renlavel.main.customwidget.dialog.Hzts323PageIndicatorView;
import com.renlavel.main.customwidget.dialog.MessageDialog;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Callback;
import com.renlavel.main.entity.Hzts323NodeMemory;
import com.renlavel.main.entity.Hzts323PlayLayout;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.IntPairListener;
import com.renlavel.main.entity.NodeListListener;
import com.renlavel.main.entity.PlayBackListener;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.entity.VideoPlayerView;
import com.renlavel.main.entity.json.Hzts323AlarmOutput;
import com.renlavel.main.entity.json.Hzts323AlarmOutputSetting;
import com.renlavel.main.entity.json.Hzts323DevAbilityLevel;
import com.renlavel.main.entity.json.Hzts323ReqDevAbilityLevel;
import com.renlavel.main.list.Hzts323AlarmChannelAdapter;
import com.renlavel.main.tools.AlarmOutputPanel;
import com.renlavel.main.tools.AlarmSettingsUtil;
import com.renlavel.main.tools.AppUtils;
import com.renlavel.main.tools.AsyncExecutor;
import com.renlavel.main.tools.DensityUtil;
import com.renlavel.main.tools.PrefUtils;
import com.renlavel.user.UserHzts323Login;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Hzts323PlayFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Command codes handed to playLayout.sendCurrentCommand; a button press sends one of these,
     * and its release sends CMD_STOP with 0 to end the movement.
     */
    public static final byte CMD_STOP = 0;
    public static final byte PTZ_LEFT = 11;
    public static final byte PTZ_RIGHT = 12;
    public static final byte PTZ_UP = 9;
    public static final byte PTZ_DOWN = 10;
    public static final byte PTZ_UP_LEFT = 35;
    public static final byte PTZ_UP_RIGHT = 36;
    public static final byte PTZ_DOWN_LEFT = 37;
    public static final byte PTZ_DOWN_RIGHT = 38;
    public static final byte ZOOM_OUT = 6;
    public static final byte ZOOM_IN = 5;
    public static final byte FOCUS_PLUS = 7;
    public static final byte FOCUS_MINUS = 8;
    public static final byte CMD_13 = 13;
    public static final byte CMD_14 = 14;
    /**
     * SharedPreferences key holding the last chosen canvases-per-page value; initPlayLayout falls
     * back to DEFAULT_ROW_TOTAL (4) when nothing is saved.
     */
    private static final String ROW_TOTAL_KEY = "Hzts323VIDEO_ROW_TOTAL";
    public static final int DEFAULT_ROW_TOTAL = 4;
    /**
     * Cached RECORD_AUDIO state, -2 until onCreate reads AppUtils.checkPermission. The talk button
     * treats 1 as granted, 0 as "ask", and any other value as refused. It is static, so every
     * instance of this fragment shares it.
     */
    private static int recordAudioPermission = -2;
    /**
     * Static flag written by applyOrientation, so it reflects the last configuration applied by
     * any instance.
     */
    public static boolean isLandscape = false;
    /**
     * Single-character stream numbers written after "DevStreamNo=" by toggleStreamNo.
     */
    private static final String STREAM_MAIN = "0";
    private static final String STREAM_SUB = "1";
    Activity hostActivity;
    public boolean isAudioEnabled;
    /**
     * Last state value reported through StateListener.onStateChanged.
     */
    public static int playState = 0;
    private DrawerLayout drawerLayout;
    RadioButton radioMainStream, radioSubStream;
    RadioButton radioOnePage, radioFourPage, radioNinePage, radioSixteenPage;
    CheckBox recordCheckBox;
    RadioGroup ptzRadioGroup, modeRadioGroup;
    RadioGroup streamRadioGroup;
    LoadingDialog loadingDialog;
    private Hzts323AlarmOutput.ValueBean alarmOutputValue;
    TextView subtitleText, titleText, titleView;
    Hzts323PageIndicatorView pageIndicator;
    AlarmOutputPanel alarmOutputPanel;
    private BubbleActionDialog alarmMenuDialog;

    private Button btnPtzDown, btnPtzUp, btnPtzRight, btnPtzLeft, btnPtzDownLeft, btnPtzUpLeft, btnPtzUpRight, btnPtzDownRight, btnFocusPlus, btnFocusMinus, btnZoomIn, btnZoomOut;
    private ImageButton btnPtz, btnAlarmOutput;
    private ImageButton btnTalk, btnPlay, btnSound, btnPlayAll, btnHoldToTalk;
    ImageButton btnSnapshot, btnStream;
    private Button btnAddDevice, btnDrawerOpen, btnToggleToolbar;
    private RecyclerView alarmChannelList;
    private Hzts323AlarmChannelAdapter alarmChannelAdapter;
    TAlarmSetInfor alarmSetInfo;
    public Hzts323PlayLayout playLayout;

    /**
     * Set when the play-all button stopped every canvas, so the next press restarts them.
     * resetPlayAllButton clears it, and StateListener also clears it when any state other than 0
     * or 4 arrives.
     */
    private boolean allStopped;
    View alarmOutputView;
    private View drawerBottomPanel, drawerTopPanel, toolbarPanel;
    ViewGroup container;
    LayoutInflater layoutInflater;

    final String LOG_TAG = "FgPlay--->";
    /**
     * Value sent with directional PTZ codes; onResume re-reads it from preferences each time,
     * defaulting to 3.
     */
    private int progressLength;

    private View alarmOption0View, alarmOption1View, alarmOption2View;
    private byte[] node10Codes = new byte[]{
            PTZ_UP, PTZ_DOWN, PTZ_LEFT, PTZ_RIGHT, ZOOM_OUT, ZOOM_IN, FOCUS_PLUS, FOCUS_MINUS, CMD_13, CMD_14
    };
    private String titleMessage;
    public Hzts323Application appContext;
    private Activity activity;
    /**
     * Devices placed on the canvases; the initial capacity matches the largest page option of 16,
     * and addPlayNode keeps device ids unique in it.
     */
    private List<Hzts323PlayNode> nodeList = new ArrayList<>(16);
    private SharedPreferences preferences;
    /**
     * Node that playSelectedNode puts on the current canvas; set by addPlayNode or
     * setSelectedNode.
     */
    private Hzts323PlayNode selectedNode;
    private boolean isAlarmPending = false;
    public boolean isAudioMode = false;
    /**
     * Stream selector passed to playLayout; -1 until addPlayNode or setNodeList sets it. In
     * toggleStreamNo a nonzero value picks STREAM_MAIN and 0 picks STREAM_SUB.
     */
    public int streamIndex = -1;
    public int pageIndex = 0;
    /**
     * Handler bound to the looper of the thread constructing the fragment; it is passed with every
     * AsyncExecutor.sendCommand call whose callbacks update views and dialogs.
     */
    Handler mainHandler = new Handler();
    /**
     * Parent id of the node on the current canvas as last seen by StateListener; a change triggers
     * an alarm-output reload while that panel is open.
     */
    private String parentId = "";
    volatile boolean isPlaying = true;
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            onRefresh();
            super.handleMessage(msg);
        }
    };

    /**
     * Checks the radio button matching a canvases-per-page count; values other than 1, 4, 9 or 16
     * leave the radios unchanged.
     */
    public void checkOnePageRadio(int value) {
        switch (value) {
            case 1:
                radioOnePage.setChecked(true);
                break;
            case 4:
                radioFourPage.setChecked(true);
                break;
            case 9:
                radioNinePage.setChecked(true);
                break;
            case 16:
                radioSixteenPage.setChecked(true);
                break;
        }
    }

    void onMediaViewChanged(View target) {

    }

    /**
     * Needs alarmOutputValue to have been loaded by loadAlarmOutput, otherwise it returns without
     * sending. It builds a Request_Type 1 setting for one channel and enable value.
     */
    private void setAlarmChannel(int channel, int enable) {
        if (alarmOutputValue == null) {
            return;
        }
        // Both callbacks dismiss this dialog, so each show is matched by exactly one dismiss.
        loadingDialog.show();
        Hzts323AlarmOutputSetting alarmOutput = new Hzts323AlarmOutputSetting();
        alarmOutput.setOperation(105);
        alarmOutput.setRequest_Type(1);
        Hzts323AlarmOutputSetting.ValueBean valueBean = new Hzts323AlarmOutputSetting.ValueBean();
        valueBean.setChannel(channel);
        valueBean.setEnable(enable);
        alarmOutput.setValue(valueBean);
        // finalValue is the same object as alarmOutputValue, so the enable change below is applied
        // to the shared model before the device answers.
        final Hzts323AlarmOutput.ValueBean finalValue = alarmOutputValue;
        for (Hzts323AlarmOutput.ValueBean.ChannelsBean item : finalValue.getChannels()) {
            if (item.getChannel() == channel) {
                item.setEnable(enable);
            }
        }
        // The target is whichever canvas is current at call time; a canvas change while the
        // request is in flight does not redirect the reply.
        AsyncExecutor.sendCommand(playLayout.canvases[playLayout.currentIndex].connectParams, alarmOutput.toBytes(), mainHandler,
                new Callback.DualCallback<DevResponse, Integer>() {
                    @Override
                    public void onError(Integer ret) {
                        // 后续步骤，错误处理
                        loadingDialog.dismiss();
                        ToastUtil.show(activity, ret);
                    }

                    @Override
                    public void onResult(DevResponse data) {
                        // 后续步骤,请求成功后的处理
                        loadingDialog.dismiss();
                        LogUtil.log("baseReqCommand" + data.responseJson + "   " + data.ret);
                        Hzts323AlarmOutputSetting alarmOutputSetting = JSON.parseObject(data.responseJson,
                                Hzts323AlarmOutputSetting.class);
                        // Only Result 1 counts as success; any other result leaves the adapter as
                        // it was, with no message.
                        if (alarmOutputSetting.getResult() == 1) {
                            if (alarmChannelList != null) {
                                alarmOutputValue = finalValue;
                                alarmChannelAdapter.replaceData(alarmOutputValue.getChannels());
                                ToastUtil.show(activity, R.string.im);
                            }
                        }
                    }
                });
    }

    /**
     * Clears the model first, so setAlarmChannel does nothing until this query answers. It sends a
     * Request_Type 0 read with an empty channel list and fills the horizontal channel list from
     * the reply.
     */
    private void loadAlarmOutput() {
        alarmOutputValue = null;
        loadingDialog.show();
        Hzts323AlarmOutput alarmOutput = new Hzts323AlarmOutput();
        alarmOutput.setOperation(105);
        alarmOutput.setRequest_Type(0);
        Hzts323AlarmOutput.ValueBean valueBean = new Hzts323AlarmOutput.ValueBean();
        List<Hzts323AlarmOutput.ValueBean.ChannelsBean> channels = new ArrayList<>();
        valueBean.setChannels(channels);
        alarmOutput.setValue(valueBean);
        LogUtil.log("getAlarmOutputSetting: " + playLayout.canvases[playLayout.currentIndex].connectParams);
        AsyncExecutor.sendCommand(playLayout.canvases[playLayout.currentIndex].connectParams, alarmOutput.toBytes(), mainHandler,
                new Callback.DualCallback<DevResponse, Integer>() {
                    @Override
                    public void onError(Integer ret) {
                        // 后续步骤，错误处理
                        alarmChannelAdapter.replaceData(new ArrayList<Hzts323AlarmOutput.ValueBean.ChannelsBean>());
                        loadingDialog.dismiss();
                        ToastUtil.show(activity, ret);
                    }

                    @Override
                    public void onResult(DevResponse data) {
                        // 后续步骤,请求成功后的处理
                        loadingDialog.dismiss();
                        LogUtil.log("baseReqCommand" + data.responseJson + "   " + data.ret);
                        Hzts323AlarmOutput alarmOutput = JSON.parseObject(data.responseJson,
                                Hzts323AlarmOutput.class);
                        // A non-1 result leaves alarmOutputValue null (it was cleared above),
                        // which leads to the toast and early return below.
                        if (alarmOutput.getResult() == 1) {
                            alarmOutputValue = alarmOutput.getValue();
                        }
                        if (alarmOutputValue == null) {
                            ToastUtil.show(activity, R.string.c1);
                            return;
                        }
                        if (alarmChannelList != null) {
                            alarmChannelAdapter.replaceData(alarmOutputValue.getChannels());
                        }
                    }
                });
    }

    /**
     * Asks the current device for its talk abilities. On success it opens the talk-mode picker for
     * the current node's channel. On failure or a non-1 result it calls resetToolbar, so the talk
     * button icon and hold-to-talk button revert.
     */
    final void loadDevAbilityLevel() {
        loadingDialog.show();
        Hzts323ReqDevAbilityLevel devAbilityLevel = new Hzts323ReqDevAbilityLevel();
        devAbilityLevel.setOperation(109);
        devAbilityLevel.setRequest_Type(0);
        LogUtil.log("getDevAbilityLevel: " + playLayout.canvases[playLayout.currentIndex].connectParams);
        AsyncExecutor.sendCommand(playLayout.canvases[playLayout.currentIndex].connectParams, devAbilityLevel.toBytes(), mainHandler,
                new Callback.DualCallback<DevResponse, Integer>() {
                    @Override
                    public void onError(Integer ret) {
                        // 后续步骤，错误处理
                        loadingDialog.dismiss();
                        ToastUtil.show(activity, ret);
                        resetToolbar();
                    }

                    @Override
                    public void onResult(DevResponse data) {
                        // 后续步骤,请求成功后的处理
                        loadingDialog.dismiss();
                        LogUtil.log("getDevAbilityLevel" + data.responseJson + "   " + data.ret);
                        Hzts323DevAbilityLevel level = JSON.parseObject(data.responseJson,
                                Hzts323DevAbilityLevel.class);
                        if (level.getResult() == 1) {
                            List<Integer> localAudioList = level.getValue().getTalk_Local();
                            List<Integer> textToSpeech = level.getValue().getTalk_Radio();
                            List<Integer> carrySite = level.getValue().getTalk_Front_End();
                            // The node's channel number is used as the index into each of the
                            // three per-channel ability lists.
                            showTalkChoices(nodeList.get(playLayout.currentIndex).hzts323dev_ch_no, localAudioList, textToSpeech, carrySite);
                        } else {
                            ToastUtil.show(activity, R.string.c1);
                            resetToolbar();
                        }
                    }
                });
    }

    /**
     * Talk mode chosen in the picker: 0, 1 or 2 according to which of the three strings was
     * picked; passed to startAllAudio.
     */
    private int talkMode;

    /**
     * Offers one entry per ability list that is non-null and has 1 at devChNo. Example: devChNo 1,
     * lists [0,1], [1,0] and null give a single entry, the first string. An index beyond a list's
     * size throws, which the outer catch turns into the c6 toast.
     */
    private void showTalkChoices(int devChNo, List<Integer> localIndicateList, List<Integer> radioList, List<Integer> frontList) {
        try {
            LinkedList<String> choiceList = new LinkedList<>();
            if (localIndicateList != null && localIndicateList.get(devChNo) == 1) {
                choiceList.add(getString(R.string.cl));
            }
            if (radioList != null && radioList.get(devChNo) == 1) {
                choiceList.add(getString(R.string.lf));
            }
            if (frontList != null && frontList.get(devChNo) == 1) {
                choiceList.add(getString(R.string.e0));
            }
            // No ability for this channel: tell the user and restore the toolbar instead of
            // showing an empty picker.
            if (choiceList.size() <= 0) {
                ToastUtil.show(activity, R.string.d1);
                resetToolbar();
                return;
            }
            String[] choices = choiceList.toArray(new String[0]);
            ListPickDialogFragment pickDialog = new ListPickDialogFragment("", choices);
            pickDialog.setItemListener(new ListPickDialogFragment.ItemListener() {

                @Override
                public void onItemSelected(int position) {
                    try {
                        // The chosen label is mapped back to a mode by comparing it with the same
                        // strings used to build the list.
                        if (choices[position].equals(getString(R.string.cl))) {
                            talkMode = 0;
                        }
                        if (choices[position].equals(getString(R.string.lf))) {
                            talkMode = 1;
                        }
                        if (choices[position].equals(getString(R.string.e0))) {
                            talkMode = 2;
                        }
                        playLayout.startAllAudio(nodeList.get(playLayout.currentIndex).hzts323dev_ch_no, talkMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Dismissing the picker without a choice restores the toolbar, the same as a failure.
            pickDialog.setCancelListener(new ListPickDialogFragment.CancelListener() {
                @Override
                public void onCancel() {
                    resetToolbar();
                }
            });
            pickDialog.show(getChildFragmentManager(), LOG_TAG);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity, R.string.c6);
        }
    }

    /**
     * Sends the code with progressLength on ACTION_DOWN and CMD_STOP with 0 on ACTION_UP; other
     * actions such as ACTION_MOVE send nothing.
     */
    private void applyPlayControl(int activeMode, byte code) {
        switch (activeMode) {
            case MotionEvent.ACTION_DOWN:
                if (code == PTZ_DOWN || code == PTZ_UP || code == PTZ_LEFT || code == PTZ_RIGHT || code == PTZ_UP_LEFT || code == PTZ_UP_RIGHT || code == PTZ_DOWN_LEFT || code == PTZ_DOWN_RIGHT) {
                    playLayout.sendCurrentCommand(code, progressLength);
                } else {
                    playLayout.sendCurrentCommand(code, progressLength);
                }
                break;
            case MotionEvent.ACTION_UP:
                playLayout.sendCurrentCommand(CMD_STOP, 0);
                break;
        }
    }

    /**
     * Swaps the button background between its normal and pressed drawables while held. Directional
     * PTZ codes carry progressLength and zoom or focus codes carry a fixed 2. Release sends
     * CMD_STOP, so the device moves only while the finger is down.
     */
    private void setPressedState(View view, int normalResId, int pressedResId, int action, byte playControlCode) {
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                view.setBackgroundResource(pressedResId);
                if (playControlCode == PTZ_DOWN || playControlCode == PTZ_UP || playControlCode == PTZ_LEFT || playControlCode == PTZ_RIGHT || playControlCode == PTZ_UP_LEFT || playControlCode == PTZ_UP_RIGHT || playControlCode == PTZ_DOWN_LEFT || playControlCode == PTZ_DOWN_RIGHT) {
                    playLayout.sendCurrentCommand(playControlCode, progressLength);
                } else {
                    playLayout.sendCurrentCommand(playControlCode, 2);
                }
                break;

            case MotionEvent.ACTION_UP:
                view.setBackgroundResource(normalResId);
                playLayout.sendCurrentCommand(CMD_STOP, 0);
                break;
        }
    }

    /**
     * Shared touch handler for the PTZ, zoom, focus and hold-to-talk buttons. It returns true for
     * every event, consuming it, so these buttons never receive click callbacks; exceptions from
     * the layout calls are swallowed.
     */
    public class PlaybackTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            try {
                switch (v.getId()) {
                    case R.id.ck:
                        setPressedState(btnZoomIn, R.drawable.cm, R.drawable.cn, action, ZOOM_IN);
                        break;

                    case R.id.cl:
                        setPressedState(btnZoomOut, R.drawable.co, R.drawable.cp, action, ZOOM_OUT);
                        break;

                    case R.id.cu:
                        setPressedState(btnPtzDown, R.drawable.cr, R.drawable.cs, action, PTZ_DOWN);
                        break;

                    case R.id.cy:
                        setPressedState(btnFocusPlus, R.drawable.cu, R.drawable.ct, action, FOCUS_PLUS);
                        break;

                    case R.id.cz:
                        setPressedState(btnFocusMinus, R.drawable.cw, R.drawable.cv, action, FOCUS_MINUS);
                        break;

                    case R.id.d5:
                        setPressedState(btnPtzLeft, R.drawable.cx, R.drawable.cy, action, PTZ_LEFT);
                        break;

                    case R.id.d6:
                        setPressedState(btnPtzDownLeft, R.drawable.cz, R.drawable.d0, action, PTZ_DOWN_LEFT);
                        break;

                    case R.id.d7:
                        setPressedState(btnPtzUpLeft, R.drawable.d1, R.drawable.d2, action, PTZ_UP_LEFT);
                        break;

                    case R.id.df:
                        setPressedState(btnPtzRight, R.drawable.da, R.drawable.db, action, PTZ_RIGHT);
                        break;

                    case R.id.dg:
                        setPressedState(btnPtzDownRight, R.drawable.dc, R.drawable.dd, action, PTZ_DOWN_RIGHT);
                        break;

                    case R.id.dh:
                        setPressedState(btnPtzUpRight, R.drawable.de, R.drawable.df, action, PTZ_UP_RIGHT);
                        break;

                    case R.id.dr:
                        setPressedState(btnPtzUp, R.drawable.dj, R.drawable.dk, action, PTZ_UP);
                        break;

                    // Hold-to-talk: pressing turns the current canvas's voice on and swaps the
                    // icon, and releasing turns it off again.
                    case R.id.mf:
                        if (action == MotionEvent.ACTION_DOWN) {
                            btnHoldToTalk.setImageResource(R.drawable.lr);
                            if (isPlaying) {
                                playLayout.setCurrentVoice(true);
                            } else {
                                playLayout.setCurrentVoice(true);
                            }
                        } else if (action == MotionEvent.ACTION_UP) {
                            btnHoldToTalk.setImageResource(R.drawable.ls);
                            playLayout.setCurrentVoice(false);
                        }

                        break;
                }
            } catch (Exception e) {

            }


            return true;
        }
    }

    /**
     * Runs only while the current canvas is playing. It shows the loading dialog and hands fresh
     * DevInfo and CameraClient objects to VersionCheckRunnable on AsyncExecutor.
     */
    private void checkDeviceVersion() {
        try {
            if (!(playLayout.isCurrentPlaying())) {
                return;
            }

            final DevInfo devInfo = new DevInfo();
            final CameraClient cameraClient = new CameraClient();
            loadingDialog.show();
            AsyncExecutor.execute(new VersionCheckRunnable(this, cameraClient, devInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout with attachToRoot false, because onCreateView returns rootView itself.
     * It binds every toolbar control to this fragment or to the shared touch listener. It must end
     * with initPlayLayout, which looks up views inside rootView.
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.be, container, false);
        titleView = rootView.findViewById(R.id.a03);
        drawerTopPanel = rootView.findViewById(R.id.mw);
        btnAddDevice = rootView.findViewById(R.id.ku);
        btnDrawerOpen = rootView.findViewById(R.id.re);
        btnToggleToolbar = rootView.findViewById(R.id.d2);
        titleText = rootView.findViewById(R.id.n3);
        subtitleText = rootView.findViewById(R.id.n4);
        btnAddDevice.setOnClickListener(this);
        btnDrawerOpen.setOnClickListener(this);
        btnToggleToolbar.setOnClickListener(this);
        toolbarPanel = rootView.findViewById(R.id.ui);

        drawerBottomPanel = rootView.findViewById(R.id.rg);
        btnSnapshot = rootView.findViewById(R.id.dk);
        recordCheckBox = rootView.findViewById(R.id.dd);
        btnStream = rootView.findViewById(R.id.td);
        btnPlay = rootView.findViewById(R.id.l7);
        btnPlayAll = rootView.findViewById(R.id.tf);
        btnSound = rootView.findViewById(R.id.te);
        btnAlarmOutput = rootView.findViewById(R.id.tc);
        btnTalk = rootView.findViewById(R.id.th);
        btnPtz = rootView.findViewById(R.id.tg);
        btnHoldToTalk = rootView.findViewById(R.id.mf);
        streamRadioGroup = rootView.findViewById(R.id.kb);
        alarmOutputView = rootView.findViewById(R.id.ka);

        ptzRadioGroup = rootView.findViewById(R.id.kc);
        modeRadioGroup = rootView.findViewById(R.id.kl);
        radioOnePage = rootView.findViewById(R.id.qc);
        radioFourPage = rootView.findViewById(R.id.qa);
        radioNinePage = rootView.findViewById(R.id.qb);
        radioSixteenPage = rootView.findViewById(R.id.qd);
        radioMainStream = rootView.findViewById(R.id.lq);
        radioSubStream = rootView.findViewById(R.id.lp);
        radioMainStream.setOnClickListener(this);
        radioSubStream.setOnClickListener(this);
        radioOnePage.setOnClickListener(this);
        radioFourPage.setOnClickListener(this);
        radioNinePage.setOnClickListener(this);
        radioSixteenPage.setOnClickListener(this);

        modeRadioGroup.setOnCheckedChangeListener(this);
        // One listener instance serves all press-and-hold buttons; it tells them apart by view id.
        PlaybackTouchListener touchListener = new PlaybackTouchListener();
        btnHoldToTalk.setOnTouchListener(touchListener);
        (btnZoomIn = rootView.findViewById(R.id.ck)).setOnTouchListener(touchListener);
        (btnZoomOut = rootView.findViewById(R.id.cl)).setOnTouchListener(touchListener);
        (btnPtzDown = rootView.findViewById(R.id.cu)).setOnTouchListener(touchListener);
        (btnFocusPlus = rootView.findViewById(R.id.cy)).setOnTouchListener(touchListener);
        (btnFocusMinus = rootView.findViewById(R.id.cz)).setOnTouchListener(touchListener);
        (btnPtzLeft = rootView.findViewById(R.id.d5)).setOnTouchListener(touchListener);
        (btnPtzDownLeft = rootView.findViewById(R.id.d6)).setOnTouchListener(touchListener);
        (btnPtzUpLeft = rootView.findViewById(R.id.d7)).setOnTouchListener(touchListener);
        (btnPtzRight = rootView.findViewById(R.id.df)).setOnTouchListener(touchListener);
        (btnPtzDownRight = rootView.findViewById(R.id.dg)).setOnTouchListener(touchListener);
        (btnPtzUpRight = rootView.findViewById(R.id.dh)).setOnTouchListener(touchListener);
        (btnPtzUp = rootView.findViewById(R.id.dr)).setOnTouchListener(touchListener);
        btnPlay.setOnClickListener(this);
        btnPlayAll.setOnClickListener(this);
        btnSound.setOnClickListener(this);
        btnAlarmOutput.setOnClickListener(this);
        btnTalk.setOnClickListener(this);
        btnSnapshot.setOnClickListener(this);
        btnStream.setOnClickListener(this);
        recordCheckBox.setOnClickListener(this);
        btnPtz.setOnClickListener(this);

        alarmChannelList = rootView.findViewById(R.id.m2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, laying the alarm channels out in a row.
        layoutManager.setOrientation(0);
        alarmChannelList.setLayoutManager(layoutManager);
        alarmChannelAdapter = new Hzts323AlarmChannelAdapter(R.layout.bh);

        alarmChannelAdapter.bindToRecyclerView(alarmChannelList);
        // Tapping a channel opens a bubble menu above it with three options, which call
        // setAlarmChannel with enable 0, 1 or 2. The adapter position is used as the channel
        // number.
        alarmChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                BubbleLayout bubbleLayout = new BubbleLayout(getActivity());
                bubbleLayout.setBubbleColor(getResources().getColor(R.color.a9));
                bubbleLayout.setShadowColor(Color.TRANSPARENT);
                bubbleLayout.setLookLength(DensityUtil.dp2px(getActivity(), 20));
                bubbleLayout.setLookWidth(DensityUtil.dp2px(getActivity(), 16));
                bubbleLayout.setBubbleRadius(DensityUtil.dp2px(getActivity(), 6));
                alarmMenuDialog = (BubbleActionDialog) new BubbleActionDialog(getActivity(), R.layout.bu)
                        .setPosition(BubbleDialog.Position.TOP)
                        .setBubbleLayout(bubbleLayout)
                        .setClickedView(view);
                alarmMenuDialog.setListener(new BubbleActionDialog.ClickListener() {
                    @Override
                    public void onViewClicked(int viewId) {
                        alarmMenuDialog.dismiss();
                        switch (viewId) {
                            case R.id.sd:
                                setAlarmChannel(position, 0);
                                break;
                            case R.id.sc:
                                setAlarmChannel(position, 1);
                                break;
                            case R.id.se:
                                setAlarmChannel(position, 2);
                                break;
                        }
                    }
                });
                alarmMenuDialog.setClickableViews(R.id.sd, R.id.se, R.id.sc);
                alarmMenuDialog.show();
                // The option views exist only after show(), so they are looked up afterwards. The
                // option matching the channel's current enable value is marked activated, and none
                // is marked if no model is loaded.
                alarmOption0View = alarmMenuDialog.findViewById(R.id.sd);
                alarmOption2View = alarmMenuDialog.findViewById(R.id.se);
                alarmOption1View = alarmMenuDialog.findViewById(R.id.sc);

                if (alarmOutputValue == null) {
                    return;
                }
                for (Hzts323AlarmOutput.ValueBean.ChannelsBean item : alarmOutputValue.getChannels()) {
                    // Matches the channel number against the adapter position, the same mapping
                    // setAlarmChannel uses.
                    if (item.getChannel() == position) {
                        switch (item.getEnable()) {
                            case 0:
                                alarmOption0View.setActivated(true);
                                break;
                            case 1:
                                alarmOption1View.setActivated(true);
                                break;
                            case 2:
                                alarmOption2View.setActivated(true);
                                break;
                        }
                    }
                }
            }
        });
        initPlayLayout();
    }

    /**
     * Returns the toolbar to its idle look: default icons on the four panel buttons, all four
     * panels hidden, and the layout-mode radios shown again.
     */
    final void resetToolbar() {
        btnTalk.setImageResource(R.drawable.jz);
        btnStream.setImageResource(R.drawable.hw);
        btnAlarmOutput.setImageResource(R.drawable.f1);
        btnPtz.setImageResource(R.drawable.hy);
        streamRadioGroup.setVisibility(View.GONE);
        alarmOutputView.setVisibility(View.GONE);

        ptzRadioGroup.setVisibility(View.GONE);
        btnHoldToTalk.setVisibility(View.GONE);
        modeRadioGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Masks the size bits of screenLayout; LARGE and XLARGE both count as large.
     */
    public static boolean isLargeScreen(Context context) {
        int size = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * In landscape on a large screen the top and bottom panels stay visible. On smaller screens
     * they are hidden behind the toggle button, with isLandscapeToolbar true. The drawer is closed
     * and locked in landscape and unlocked in portrait, and full screen follows the orientation.
     */
    public void applyOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            if (isLargeScreen(activity)) {
                btnToggleToolbar.setVisibility(View.GONE);
                drawerTopPanel.setVisibility(View.VISIBLE);
                drawerBottomPanel.setVisibility(View.VISIBLE);
                isLandscapeToolbar = false;
            } else {
                btnToggleToolbar.setVisibility(View.VISIBLE);
                drawerTopPanel.setVisibility(View.GONE);
                drawerBottomPanel.setVisibility(View.GONE);
                isLandscapeToolbar = true;
            }
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            setFullScreen(isLandscape);
            playLayout.sethzts323isLand(isLandscape);
        } else {
            isLandscape = false;
            btnToggleToolbar.setVisibility(View.GONE);
            drawerTopPanel.setVisibility(View.VISIBLE);
            drawerBottomPanel.setVisibility(View.VISIBLE);
            isLandscapeToolbar = false;
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            setFullScreen(isLandscape);
            playLayout.sethzts323isLand(isLandscape);
        }
    }

    /**
     * Shows the "playing" icon and clears allStopped, so the next play-all press stops everything.
     */
    public void resetPlayAllButton() {
        allStopped = false;
        btnPlayAll.setImageResource(R.drawable.ia);
    }

    /**
     * Changing params.flags has no effect until setAttributes is called, so that call follows each
     * change. FLAG_LAYOUT_NO_LIMITS is added or cleared together with FLAG_FULLSCREEN.
     */
    public void setFullScreen(boolean isFullScreen) {
        final Window window = hostActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (!isFullScreen) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @SuppressLint("HandlerLeak")
    private void toggleStreamNo() {
        playLayout.startCanvasAsync(playLayout.currentIndex, new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                String connParm = playLayout.canvases[playLayout.currentIndex].player.deviceAddress;
                // Without an address there is no DevStreamNo to rewrite, so the canvas is left as
                // started.
                if (TextUtils.isEmpty(connParm)) {
                    return;
                }
                // 替换 DevStreamNo= 后面的一位码流号
                final StringBuilder builder = new StringBuilder(connParm);
                // "DevStreamNo=" is 12 characters, so the index plus 12 is the digit right after
                // it, and exactly one character is replaced. Example: "...DevStreamNo=1..." with
                // streamIndex 2 becomes "...DevStreamNo=0...". The key must be present in the
                // address.
                builder.replace(connParm.indexOf("DevStreamNo=") + 12, connParm.indexOf("DevStreamNo=") + 12 + 1, streamIndex != 0 ? STREAM_MAIN : STREAM_SUB);
                String newConnParm = builder.toString();
                playLayout.canvases[playLayout.currentIndex].player.deviceAddress = newConnParm;
                Hzts323PlayNode playNode = nodeList.get(playLayout.currentIndex);
                // Uses the same mapping as the digit above: a nonzero streamIndex starts stream 0,
                // and streamIndex 0 starts stream 1.
                playLayout.canvases[playLayout.currentIndex].startLiveStream(playNode.hzts323getName(), playNode.hzts323getDeviceId(), playNode.hzts323gethzts323route(), streamIndex != 0 ? 0 : 1, true);
                playLayout.startCanvas(playLayout.currentIndex);
            }
        });
    }

    /**
     * Hands playLayout a refresh schedule of (true, 5000) when leaving the foreground; onResume
     * later calls it with (false, 0).
     */
    @Override
    public void onPause() {
        if (playLayout != null) {
            playLayout.scheduleRefresh(true, 5000);
        }
        super.onPause();
    }

    /**
     * Request codes match the callers: 1 is the snapshot, 2 is recording and 3 is RECORD_AUDIO. A
     * first result of 0 is PackageManager.PERMISSION_GRANTED, and the deferred action then runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults[0] == 0) {
                try {
                    playLayout.snapshotCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (grantResults[0] == 0) {
                try {
                    // A false return means recording did not toggle, so the checkbox, already
                    // flipped by the user's tap, is unchecked again.
                    if (!playLayout.toggleRecordCurrent()) {
                        recordCheckBox.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 3) {
            if (grantResults[0] == 0) {
                ToastUtil.show(getContext(), getResources().getString(R.string.l3));
                // Caches the grant so later talk-button presses skip the request and open the talk
                // panel directly.
                recordAudioPermission = 1;
                toggleToolbarPanel(btnHoldToTalk);
            }
        }
    }

    /**
     * Uses commit(), so the value is written synchronously before returning.
     */
    public void saveRowTotal(int rowTotal) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ROW_TOTAL_KEY, rowTotal);
        editor.commit();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View view) {
        // Storage permission is asked only below API 30; at 30 and above the action runs directly.
        // AppUtils.checkPermission returning 1 is treated as granted.
        int sdkVersion = Build.VERSION.SDK_INT;
        switch (view.getId()) {
            case R.id.d2:
                // On small landscape screens this button shows or hides the top and bottom panels,
                // flipping isLandscapeToolbar.
                if (isLandscapeToolbar) {
                    btnToggleToolbar.setVisibility(View.VISIBLE);
                    drawerTopPanel.setVisibility(View.VISIBLE);
                    drawerBottomPanel.setVisibility(View.VISIBLE);
                    isLandscapeToolbar = false;
                } else {
                    drawerTopPanel.setVisibility(View.GONE);
                    drawerBottomPanel.setVisibility(View.GONE);
                    isLandscapeToolbar = true;
                }
                break;

            case R.id.dd:
                if (sdkVersion < 30 && AppUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 1) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    try {
                        if (!playLayout.toggleRecordCurrent()) {
                            recordCheckBox.setChecked(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.dk:

                if (sdkVersion < 30 && AppUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 1) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    try {
                        playLayout.snapshotCurrent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.re:
                // Started through the host activity with request code 1, so its result reaches the
                // activity, not this fragment's onActivityResult.
                getActivity().startActivityForResult(new Intent(activity, AddHzts323ToPlayBack.class), 1);
                break;

            case R.id.ku:
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;

            // Each layout radio applies its count and saves it for the next initPlayLayout. The
            // one-page option uses setOnePageOneNum so the current canvas is the one left on
            // screen.
            case R.id.qd:
                playLayout.setOnePageNum(16);
                saveRowTotal(16);
                break;
            case R.id.qc:
                playLayout.setOnePageOneNum(playLayout.currentIndex);
                saveRowTotal(1);

                break;
            case R.id.qa:
                playLayout.setOnePageNum(4);
                saveRowTotal(4);
                break;
            case R.id.qb:
                playLayout.setOnePageNum(9);
                saveRowTotal(9);
                break;

            case R.id.td:
                toggleToolbarPanel(streamRadioGroup);
                break;

            case R.id.l7:
                playLayout.togglePlayCurrent();
                break;

            case R.id.tf:
                // Play-all toggle: stop every canvas and show the stopped icon, or refresh all
                // canvases and restore the playing icon.
                if (allStopped) {
                    playLayout.refreshAllCanvases();
                    allStopped = false;
                    btnPlayAll.setImageResource(R.drawable.ia);
                } else {
                    allStopped = true;
                    playLayout.stopAllAndNotify();
                    btnPlayAll.setImageResource(R.drawable.hu);
                }
                break;

            case R.id.te:
                playLayout.toggleAllAudio();
                break;
            case R.id.tc:
                toggleToolbarPanel(alarmOutputView);
                break;
            case R.id.tg:
                toggleToolbarPanel(ptzRadioGroup);
                break;

            case R.id.th:

                final String message = "Current Permission of phone RECORD_AUDIO state is " + recordAudioPermission;

                // Talk button: open hold-to-talk when audio is granted, ask when the cached state
                // is 0, and otherwise show the l2 message.
                if (recordAudioPermission == 1) {
                    toggleToolbarPanel(btnHoldToTalk);
                } else if (recordAudioPermission == 0) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 3);
                } else {
                    ToastUtil.show(getContext(), getString(R.string.l2));
                }
                break;

            case R.id.lp:
                // While playing, the stream type is changed on the live canvas; otherwise the
                // canvas is restarted with a rewritten address through toggleStreamNo.
                if (playLayout.isCurrentPlaying()) {
                    playLayout.setMediaStreamType(1);
                } else {
                    toggleStreamNo();
                }
                break;
            case R.id.lq:
                if (playLayout.isCurrentPlaying()) {
                    playLayout.setMediaStreamType(0);
                } else {
                    toggleStreamNo();
                }
                break;
        }
    }

    /**
     * True while the top and bottom panels are hidden in landscape on a small screen.
     */
    private boolean isLandscapeToolbar;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
        // Rotation ends any talk in progress and restores the hold-to-talk icon, since a finger
        // release on the old layout may never arrive.
        if (playLayout.isCurrentTalking()) {
            playLayout.setCurrentVoice(false);
            btnHoldToTalk.setImageResource(R.drawable.ls);
        }
    }

    /**
     * Does nothing until a node has been selected. It plays that node on the current canvas with
     * sound off, resets the play-all button and checks expiry tips.
     */
    public void playSelectedNode() {
        if (selectedNode != null) {
            playLayout.setCurrentNode(selectedNode, streamIndex);
            titleView.setText(selectedNode.hzts323getName());
            resetPlayAllButton();
            playLayout.startCurrent();
            playLayout.setCurrentSoundOn(false);
            showTipsIfNeeded();
        }
    }

    /**
     * Listeners are set on the layout before init so its first callbacks reach this fragment. When
     * the selected canvas changes, the toolbar is reset and PPT is cleared on the previous canvas.
     * The saved page count and the current orientation are applied last.
     */
    public void initPlayLayout() {
        playLayout = rootView.findViewById(R.id.tb);
        pageIndicator = rootView.findViewById(R.id.l3);
        playLayout.sethzts323fgPlay(this);
        playLayout.sethzts323pageIndicatorView(pageIndicator);
        playLayout.sethzts323refreshListhandler(refreshHandler);
        playLayout.setTitleView(titleView);
        playLayout.sethzts323showListener(new ShowListener());
        playLayout.sethzts323stateChangeListener(new StateListener());
        playLayout.sethzts323canvasSelectListener(new IntPairListener() {
            @Override
            public void onChange(int prev, int curr) {
                if (prev != curr) {
                    resetToolbar();
                    playLayout.setCanvasPpt(prev, false);
                }
            }
        });
        playLayout.init(activity, nodeList, -1, false);
        int rowTotal = preferences.getInt(ROW_TOTAL_KEY, DEFAULT_ROW_TOTAL);
        playLayout.setOnePageNum(rowTotal);
        applyOrientation(getResources().getConfiguration());
    }

    /**
     * Rejects a node whose device id is already listed, returning false. Otherwise it appends the
     * node and makes it the selected node with the given stream number.
     */
    public boolean addPlayNode(final Hzts323PlayNode playNode, int streamNo) {
        if (nodeList == null) {
            nodeList = new ArrayList<Hzts323PlayNode>();
        }
        for (Hzts323PlayNode node : nodeList) {
            if (node.hzts323getDeviceId().equals(playNode.hzts323getDeviceId())) {
                return false;
            }
        }
        nodeList.add(playNode);
        selectedNode = playNode;
        this.streamIndex = streamNo;
        return true;
    }

    /**
     * With exactly one node the one-page radio is checked; setChecked does not fire the click
     * listener, so the saved page count is not changed. Visible canvases resume once the
     * asynchronous init reports loading.
     */
    public void startPlayNodes() {
        if (nodeList != null) {
            resetPlayAllButton();
            if (nodeList.size() == 1) {
                radioOnePage.setChecked(true);
            }
            playLayout.initAsync(activity, nodeList, false, streamIndex, new NodeListListener() {
                @Override
                public void onLoaded(VideoPlayerView vi) {
                    playLayout.resumeVisibleCanvases();
                }
            });
            showTipsIfNeeded();
        }
    }

    /**
     * Collects the umid of each node whose stored tip date, in yyyy-MM-dd form, is missing or
     * differs from today's date, then queries their expiry states.
     */
    public void showTipsIfNeeded() {
        String[] uids = new String[nodeList.size()];
        int i = 0;
        for (Hzts323PlayNode node : nodeList) {
            String time = PrefUtils.getString(activity, "showTipTime_" + node.hzts323umid,
                    null);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String newTime = sdf.format(date);
            if (TextUtils.isEmpty(time) || !newTime.equals(time)) {
                uids[i++] = node.hzts323umid;
            }
        }
        queryExpireDates(uids);
    }

    /**
     * Sends {"user_id", "uids"} over the shared WebSocketClient. The reply handler reads only the
     * first element of the returned array. State 2 shows the dialog without a confirm button and
     * hint type 1, state 3 shows it with a confirm button and hint type 0, and any other state
     * shows nothing.
     */
    public void queryExpireDates(String[] uids) {
        JSONObject jObj = new JSONObject();
        jObj.put("user_id", WebSocketClient.getInstance().getUserInfo().getFullName());
        JSONArray jsarray = new JSONArray();
        jsarray.addAll(Arrays.<String>asList(uids));
        jObj.put("uids", jsarray);
        String json = jObj.toJSONString();
        WebSocketClient.getInstance().sendRequest("1.0.1", "/iot/uid/date/query", json,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseNewBaseDictionary res = (ResponseNewBaseDictionary) msg.obj;
                        if (res != null && res.code == 200) {
                            JSONArray array = JSON.parseArray(res.data.toString());
                            if (array.size() > 0) {
                                JSONObject uobj = array.getJSONObject(0);
                                String uid = uobj.getString("uid");
                                int state = uobj.getInteger("state");
                                String expireDate = uobj.getString("expire_date");
                                if (state == 2) {
                                    showExpireDialog(uid, expireDate, false, 1);
                                } else if (state == 3) {
                                    showExpireDialog(uid, expireDate, true, 0);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Titles the dialog with the umid and shows the expiry text. Outside a Chinese locale the text
     * is reformatted from yyyy-MM-dd HH:mm:ss to MM/dd/yyyy HH:mm:ss; if parsing fails, the raw
     * text is shown.
     */
    public void showExpireDialog(final String umid, String expireDate,
                                    final boolean showConfirm, int hintType) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setHeadline(umid);

        if (!AppUtils.isChineseLocale(activity)) {
            try {
                SimpleDateFormat sdsrc = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date date = sdsrc.parse(expireDate);
                SimpleDateFormat sddst = new SimpleDateFormat(
                        "MM/dd/yyyy HH:mm:ss");
                expireDate = sddst.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setMessage(expireDate);
        dialog.setShowConfirmButton(showConfirm);
        dialog.setHintType(hintType);
        dialog.setListener(new MessageDialog.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    // 按钮1
                    case R.id.c4:
                        // Storing today's date under showTipTime_<umid> makes showTipsIfNeeded
                        // skip this device until the date changes.
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String showTip = sdf.format(date);
                        PrefUtils.putString(activity, "showTipTime_" + umid,
                                showTip);
                        break;

                    // 按钮2
                    case R.id.c5:
                        // Opens the payment screen for this umid with request code 4660, which
                        // onActivityResult uses to recheck expiry tips on return.
                        Intent intent = new Intent(activity,
                                Hzts323PayYunServiceActivity.class);
                        intent.putExtra("umid", umid);
                        intent.putExtra("channel", 1);
                        intent.putExtra("pt", "103");
                        startActivityForResult(intent, 4660);
                        break;

                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // 从界面返回时检查到期提显示
        if (reqCode == 4660) {
            showTipsIfNeeded();
        }
    }

    /**
     * Opening a panel requires the current canvas to be playing, except for the PTZ panel. Opening
     * one hides the others and swaps the button icons. The stream panel forces the one-canvas
     * layout and lazily creates AlarmOutputPanel, the talk panel runs checkDeviceVersion, and the
     * alarm panel reloads its data. Pressing the button of an open panel closes it through
     * resetToolbar.
     */
    void toggleToolbarPanel(View target) {
        if (target.getVisibility() == View.GONE) {
            if (!playLayout.isCurrentPlaying() && !target.equals(ptzRadioGroup)) {
                ToastUtil.show(activity, R.string.k6);
                return;
            }
            target.setVisibility(View.VISIBLE);
            if (target.equals(streamRadioGroup)) {
                if (alarmOutputPanel == null) {
                    // Created on the first opening of the stream panel; the close branch below
                    // relies on that, since it can only close a panel that was opened here.
                    alarmOutputPanel = new AlarmOutputPanel(getActivity(), streamRadioGroup, playLayout);
                }
                playLayout.setOnePageOneNum(playLayout.currentIndex);
                radioOnePage.setChecked(true);
                btnTalk.setImageResource(R.drawable.jz);
                btnStream.setImageResource(R.drawable.hv);
                btnAlarmOutput.setImageResource(R.drawable.f1);
                btnPtz.setImageResource(R.drawable.hy);

                modeRadioGroup.setVisibility(View.GONE);
                ptzRadioGroup.setVisibility(View.GONE);
                alarmOutputView.setVisibility(View.GONE);
                btnHoldToTalk.setVisibility(View.GONE);
                playLayout.setPPT(false);
            } else if (target.equals(ptzRadioGroup)) {
                btnTalk.setImageResource(R.drawable.jz);
                btnStream.setImageResource(R.drawable.hw);
                btnAlarmOutput.setImageResource(R.drawable.f1);
                btnPtz.setImageResource(R.drawable.hx);
                streamRadioGroup.setVisibility(View.GONE);
                alarmOutputView.setVisibility(View.GONE);

                modeRadioGroup.setVisibility(View.GONE);
                btnHoldToTalk.setVisibility(View.GONE);
                playLayout.setPPT(false);
            } else if (target.equals(btnHoldToTalk)) {
                btnTalk.setImageResource(R.drawable.jy);
                btnStream.setImageResource(R.drawable.hw);
                btnAlarmOutput.setImageResource(R.drawable.f1);
                btnPtz.setImageResource(R.drawable.hy);
                streamRadioGroup.setVisibility(View.GONE);
                ptzRadioGroup.setVisibility(View.GONE);
                modeRadioGroup.setVisibility(View.GONE);
                alarmOutputView.setVisibility(View.GONE);
                checkDeviceVersion();
            } else if (target.equals(alarmOutputView)) {
                btnTalk.setImageResource(R.drawable.jz);
                btnStream.setImageResource(R.drawable.hw);
                btnAlarmOutput.setImageResource(R.drawable.f3);
                btnPtz.setImageResource(R.drawable.hy);
                streamRadioGroup.setVisibility(View.GONE);
                ptzRadioGroup.setVisibility(View.GONE);
                btnHoldToTalk.setVisibility(View.GONE);
                modeRadioGroup.setVisibility(View.GONE);
                loadAlarmOutput();
                playLayout.setPPT(false);
            }
        } else {
            if (target.equals(streamRadioGroup)) {
                // The stream panel has its own helper to hide before the shared reset.
                alarmOutputPanel.hide();
            }
            resetToolbar();
            playLayout.setPPT(false);
        }
    }

    /**
     * 调整nodelist数据
     */
    public void setNodeList(List<Hzts323PlayNode> list, int isAudio) {
        if (nodeList == null) {
            nodeList = new ArrayList<>();
        }
        nodeList.clear();
        nodeList.addAll(list);
        this.streamIndex = isAudio;
    }

    public void setSelectedNode(Hzts323PlayNode selectedNode) {
        this.selectedNode = selectedNode;
    }

    public Hzts323PlayLayout getPlayLayout() {
        return playLayout;
    }

    public void setDrawerLayout(DrawerLayout layout) {
        drawerLayout = layout;
    }

    /**
     * Stops the layout's run flag, then schedules refresh with (true, 100).
     */
    public void stopPlaying() {
        playLayout.sethzts323isRun(false);
        playLayout.scheduleRefresh(true, 100);
    }

    /**
     * Top margin is (rect.bottom - 2*offset - height)/4 + offset, using integer division. Example:
     * bottom 1000, offset 20, height 100 gives (1000-40-100)/4 + 20 = 215 + 20 = 235. The button
     * must sit in a FrameLayout for the cast to hold.
     */
    void adjustTopMargin(Button button, Rect rect, int offset) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button.getLayoutParams();
        int topMargin = (rect.bottom - offset * 2 - button.getHeight()) / 4 + offset;
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        button.setLayoutParams(layoutParams);
    }

    /**
     * Same formula as adjustTopMargin, applied to the bottom margin; the other three margins are
     * kept.
     */
    void adjustBottomMargin(Button button, Rect rect, int offset) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button.getLayoutParams();
        int bottomMargin = (rect.bottom - offset * 2 - button.getHeight()) / 4 + offset;
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
        button.setLayoutParams(layoutParams);
    }

    /**
     * Kept across onCreateView calls so the view tree and play layout are built only once per
     * fragment instance.
     */
    private View rootView;

    public Hzts323PlayFragment() {
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        loadingDialog = new LoadingDialog(getActivity());
        // Loads the saved fluent-play setting into NativeHzts323Setting.playFluent, defaulting to
        // 0, before any view exists.
        NativeHzts323Setting.playFluent = PrefUtils.getInt(hostActivity, "Hzts323PLAY_FLUENT", 0);
        titleMessage = getString(R.string.i9);
        // Lets the sensor rotate the host activity; onConfigurationChanged then rearranges the
        // toolbar through applyOrientation.
        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Preferences file named after this class; it holds ROW_TOTAL_KEY.
        preferences = hostActivity.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        activity = getActivity();
        // Seeds recordAudioPermission, which the talk button consults instead of checking again on
        // every press.
        recordAudioPermission = AppUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Stops the current canvas; the title is reset only while the fragment is attached, so
     * getString-backed text and views are valid.
     */
    public void refreshTitle() {
        playLayout.stopCurrent();
        if (isAdded()) {
            titleView.setText(titleMessage);
        }
    }

    public long getPlayTime() {
        // Returns 0 before the play layout exists, so onDestroy can call it even when no view was
        // ever created.
        return playLayout == null ? 0 : playLayout.getCurrentPlayTime();
    }

    public Hzts323PlayNode getSelectedNode() {
        return selectedNode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public void bindListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.container = container;
        // activity is assigned in onCreate, which runs before onCreateView, so it is set here.
        appContext = (Hzts323Application) activity.getApplicationContext();
        if (rootView == null) {
            initViews(inflater, container);
        }
        bindListeners();
        // A reused rootView may still be attached to the previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    Hzts323NodeMemory nodeMemory;

    /**
     * Schedules refresh with (true, 5000), then stores the current canvas's play time on the
     * application object after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (playLayout != null) {
            playLayout.scheduleRefresh(true, 5000);
        }
        super.onDestroy();
        long playTime = getPlayTime();
        if (appContext != null) {
            appContext.setTimestamp(playTime);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Re-read on every resume, so a value changed on another screen applies to the next PTZ
        // press.
        progressLength = PrefUtils.getInt(hostActivity, "progresslength", 3);
        if (playLayout != null) {
            playLayout.scheduleRefresh(false, 0);
            playLayout.startStatusThread();
        }

        super.onResume();
    }

    public void onRefresh() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Saves the layout's current node list into nodeMemory at UserHzts323Login.accountDataPath,
     * then schedules refresh with (true, 5000). Nothing is saved if the view was never created.
     */
    @Override
    public void onStop() {
        if (playLayout == null) {
            return;
        }
        List<Hzts323PlayNode> next = playLayout.gethzts323nodeList();
        if (nodeMemory == null) {
            nodeMemory = new Hzts323NodeMemory();
        }
        if (nodeMemory.hzts323nodeList == null) {
            nodeMemory.hzts323nodeList = new ArrayList<>();
            nodeMemory.hzts323nodeList.clear();
        }
        nodeMemory.hzts323nodeList = next;
        AlarmSettingsUtil.saveObject(nodeMemory, UserHzts323Login.accountDataPath);
        playLayout.scheduleRefresh(true, 5000);
        super.onStop();
    }

    /**
     * Passed to the play layout in initPlayLayout; its callbacks are empty.
     */
    class ShowListener implements Hzts323PlayLayout.ShowListener {

        boolean started = false;
        boolean paused = false;

        @Override
        public void onPauseChanged(boolean isShow) {
        }

        @Override
        public void onResumeChanged(boolean isShow) {
        }

        @Override
        public void onShowChanged(boolean isShow) {
        }
    }

    /**
     * Receives playback callbacks from the play layout and mirrors them in the toolbar: stream
     * radios, record checkbox, play and sound icons.
     */
    class StateListener implements PlayBackListener {
        @Override
        public void onStateChanged(int index, int state, String info, String name, int pageNum) {
            playState = state;
            // States 0 and 4 leave allStopped alone; any other state means something is running
            // again, so the play-all button must stop on its next press.
            if (!(state == 0 || state == 4)) {
                allStopped = false;
            }
            // Keeps the stream radios in step with the layout; setChecked does not fire their
            // click listeners, so no stream switch is triggered.
            if (playLayout.getStreamType() == 1) {
                radioSubStream.setChecked(true);
            } else {
                radioMainStream.setChecked(true);
            }

            // Reloads alarm outputs only when the current node's parent id differs from the last
            // one seen and the alarm panel is open.
            Hzts323PlayNode node = playLayout.canvases[playLayout.currentIndex].getPlayNode();
            if (node != null && !parentId.equals(node.hzts323getParentId())) {
                parentId = node.hzts323getParentId();
                LogUtil.log("parentId: " + parentId);
                if (alarmOutputView.getVisibility() == View.VISIBLE) {
                    loadAlarmOutput();
                }
            }
        }

        @Override
        public void onModeChanged(int index, int mode) {

        }

        @Override
        public void onRecordStateChanged(int index, boolean isRecording) {
            // Keeps the record checkbox in step with the canvas, including stops that the user did
            // not start.
            recordCheckBox.setChecked(isRecording);
        }

        @Override
        public void onSoundStateChanged(int index, boolean isPlaying) {
            // Chooses the play button icon from the reported flag.
            if (isPlaying) {
                btnPlay.setImageResource(R.drawable.k2);
            } else {
                btnPlay.setImageResource(R.drawable.k3);
            }
        }

        @Override
        public void onToggleStateChanged(int index, boolean toggled) {
        }


        @Override
        public void onForwardStateChanged(int index, boolean isAudioOn) {
            // Chooses the sound button icon from the reported audio flag.
            if (isAudioOn) {
                btnSound.setImageResource(R.drawable.jw);
            } else {
                btnSound.setImageResource(R.drawable.jx);
            }
        }

        @Override
        public void onShowStateChanged(int index, boolean isShow) {
        }

        /**
         * Maps a state code to a display string; codes without their own case fall back to the
         * same string as state 3.
         */
        String getStateText(int index) {
            String str = "";
            switch (index) {
                case 0:
                    str = hostActivity.getString(R.string.lh);
                    break;
                case 1:
                    str = hostActivity.getString(R.string.fs);
                    break;
                case 10:
                    str = hostActivity.getString(R.string.fn);
                    break;
                case 2:
                    str = hostActivity.getString(R.string.l6);
                    break;
                case 3:
                    str = hostActivity.getString(R.string.c1);
                    break;
                case 4:
                    str = hostActivity.getString(R.string.mh);
                    break;
                case -101:
                    str = hostActivity.getString(R.string.n2);
                    break;
                case -111:
                    str = hostActivity.getString(R.string.fb);
                    break;
                case -102:
                    str = hostActivity.getString(R.string.gk);
                    break;
                default:
                    str = hostActivity.getString(R.string.c1);
                    break;
            }
            return str;
        }
    }

}
