/*
 * Drives a device playback screen: its views are inflated once and the root view is reused on
 * later onCreateView calls, while the buttons and a Hzts323PlayBackLayout do the actual playback.
 * The fragment owns the node list it hands to the layout; addNode also sets the node that playNode
 * plays, and playNodes plays the whole list. After a play request it asks a WebSocket service
 * about each node's cloud service state and may show an expiry dialog, whose buttons either mute
 * the query for that uid for the day or open the payment screen. Orientation changes switch
 * fullscreen, bar visibility and drawer locking, and the lifecycle callbacks stop and resume the
 * layout.
 */
package com.renlavel.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.Player.Source.TDateTime;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.websocket.WebSocketClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.device.AddHzts323ToPlayBack;
import com.renlavel.google.android.R;
import com.renlavel.main.cloud.Hzts323PayYunServiceActivity;
import com.renlavel.main.customwidget.dialog.MessageDialog;
import com.renlavel.main.entity.Hzts323PlayBackLayout;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.Hzts323VideoListResult;
import com.renlavel.main.entity.NodeListListener;
import com.renlavel.main.entity.PlayBackListener;
import com.renlavel.main.entity.VideoPlayerView;
import com.renlavel.main.tools.AppUtils;
import com.renlavel.main.tools.Hzts323SeekTimeBar;
import com.renlavel.main.tools.PrefUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Hzts323PlayBackFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private View rootView;
    /**
     * The same list object is passed to the layout in setupPlayBack; setNodes clears and refills
     * it rather than replacing it, and addNode appends to it.
     */
    private List<Hzts323PlayNode> nodes = new ArrayList<>(16);

    public static final int DEFAULT_ROW_TOTAL = 4;
    private static final String VIDEO_ROW_TOTAL_KEY = "Hzts323VIDEO_ROW_TOTAL";
    /**
     * Static, so these values are shared by every instance: lastStatus holds the state from the
     * latest onStateChanged callback, and isLandscape is set by orientationAtIndex.
     */
    public static int lastStatus;
    public static boolean isLandscape = false;
    private SharedPreferences prefs;


    private View topBar, bottomBar;

    private Button menuButton, addDeviceButton;
    private ImageButton playPauseButton, forwardButton, soundButton;
    ImageButton stopButton, recordButton;
    TextView titleText, startTimeText, endTimeText;
    Hzts323SeekTimeBar seekBar;
    private String defaultTitle;

    /**
     * True while the play/pause button has paused playback; resetPlayButton sets it back to false
     * and restores the playing icon.
     */
    private boolean isSelected = false;
    @SuppressWarnings("deprecation")
    Activity activity;
    @SuppressWarnings("deprecation")
    private Activity hostActivity;
    private DrawerLayout drawerLayout;


    public Hzts323PlayBackLayout playBackLayout;
    public Hzts323Application app;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; resultCode and data are ignored, so the state query
        // reruns whether or not the payment screen reported success.
        switch (requestCode) {
            // Back from the cloud service payment screen
            case 4660:
                queryUnshownNodes();
                break;
        }
    }

    public void refreshTitle() {
        // The layout is cleared even when the fragment is detached; the title is reset only while
        // the fragment is added.
        playBackLayout.clearAll();
        if (isAdded()) {
            titleText.setText(defaultTitle);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        defaultTitle = getString(R.string.i9);
        // Private preferences file named after the class's fully qualified name; it holds only the
        // saved row total.
        prefs = activity.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }



    @SuppressWarnings({"unused", "deprecation"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        hostActivity = getActivity();

        // The cast fails with ClassCastException if the application object is not a
        // Hzts323Application.
        app = (Hzts323Application) hostActivity.getApplicationContext();
        // rootView survives view destruction, so initViews runs only on the first call, and later
        // calls reuse the same widgets and playback layout.
        if (rootView == null) {
            initViews(inflater, container);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View may have only one parent; a reused root still attached to its old container would
        // throw IllegalStateException when the fragment manager adds it again.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    final String logTag = "FgPlayBack--->";
    LayoutInflater inflater;
    ViewGroup container;

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.b9, container, false);
        titleText = rootView.findViewById(R.id.a03);
        topBar = rootView.findViewById(R.id.mw);
        menuButton = rootView.findViewById(R.id.ku);
        addDeviceButton = rootView.findViewById(R.id.re);
        startTimeText = rootView.findViewById(R.id.n3);
        endTimeText = rootView.findViewById(R.id.n4);
        menuButton.setOnClickListener(this);
        addDeviceButton.setOnClickListener(this);

        bottomBar = rootView.findViewById(R.id.rg);
        stopButton = rootView.findViewById(R.id.dk);
        recordButton = rootView.findViewById(R.id.dd);
        soundButton = rootView.findViewById(R.id.l7);
        forwardButton = rootView.findViewById(R.id.te);
        playPauseButton = rootView.findViewById(R.id.tf);
        seekBar = rootView.findViewById(R.id.m7);
        soundButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);

        // This must come last: setupPlayBack looks up the playback layout in rootView and uses
        // titleText, topBar and bottomBar, which are assigned above.
        setupPlayBack();
    }

    @SuppressWarnings("deprecation")
    public boolean addNode(Hzts323PlayNode node) {
        // Duplicates are detected by device id. With node "A" already present, adding another "A"
        // returns false and leaves currentNode unchanged, while adding "B" appends it and makes it
        // current. Every node already in the list needs a non-null device id, because equals is
        // called on it.
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        for (Hzts323PlayNode nd : nodes) {
            String deviceId = nd.hzts323getDeviceId();
            if (deviceId.equals(node.hzts323getDeviceId())) {
                return false;
            }
        }
        nodes.add(node);
        currentNode = node;
        return true;
    }





    @Override
    public void onDestroy() {
        // Stops playback with the same arguments as onPause. The playback time is read afterwards
        // and stored in the application object.
        if (playBackLayout != null) {
            playBackLayout.setStopped(true, 5000);
        }
        super.onDestroy();
        long time = getPlaybackTime();
        if (app != null) {
            app.setTimestamp(time);
        }
    }

    class PlayStateListener implements PlayBackListener {

        @Override
        public void onStateChanged(int index, int state, String info, String name, int pageNum) {
            // Only the state is kept; index, info, name and pageNum are not used.
            lastStatus = state;
        }

        @Override
        public void onToggleStateChanged(int index, boolean toggled) {
        }

        @Override
        public void onRecordStateChanged(int index, boolean isRecording) {
            if (isRecording) {
                recordButton.setImageResource(R.drawable.ju);
            } else {
                recordButton.setImageResource(R.drawable.jv);
            }
        }

        @Override
        public void onModeChanged(int index, int mode) {

        }

        @Override
        public void onSoundStateChanged(int index, boolean soundOn) {
            if (soundOn) {
                soundButton.setImageResource(R.drawable.k2);
            } else {
                soundButton.setImageResource(R.drawable.k3);
            }
        }

        @Override
        public void onForwardStateChanged(int index, boolean forward) {
            if (forward) {
                forwardButton.setImageResource(R.drawable.jw);
            } else {
                forwardButton.setImageResource(R.drawable.jx);
            }
        }

        @Override
        public void onShowStateChanged(int index, boolean isShow) {
        }


        /**
         * Codes not listed fall back to the same string as code 3.
         */
        String getStatusText(int status) {
            if (status == 1) {
                return activity.getString(R.string.fs);
            } else if (status == 2) {
                return activity.getString(R.string.l6);
            } else if (status == 3) {
                return activity.getString(R.string.c1);
            } else if (status == 4) {
                return activity.getString(R.string.mh);
            } else if (status == -102) {
                return activity.getString(R.string.gk);
            } else if (status == -101) {
                return activity.getString(R.string.n2);
            } else if (status == -111) {
                return activity.getString(R.string.fb);
            } else if (status == 0) {
                return activity.getString(R.string.lh);
            } else if (status == 10) {
                return activity.getString(R.string.fn);
            } else {
                return activity.getString(R.string.c1);
            }
        }

    }


    public void queryUnshownNodes() {
        // A node is skipped when its stored tip date equals today's date in yyyy-MM-dd form; the
        // dialog's dismiss button writes that date. A missing or earlier stored date keeps the
        // node in the query. The counter i fills slots from the front of the array.
        String[] uids = new String[nodes.size()];
        int i = 0;
        for (Hzts323PlayNode n : nodes) {
            String time = PrefUtils.getString(hostActivity, "showTipTime_" + n.hzts323umid, null);
            Date d = new Date();
            String now = new SimpleDateFormat("yyyy-MM-dd").format(d);
            if (!TextUtils.isEmpty(time) && now.equals(time)) {
                continue;
            }
            uids[i] = n.hzts323umid;
            i++;
        }
        queryNodeState(uids);
    }




    @SuppressLint("HandlerLeak")
    public void queryNodeState(String[] uids) {
        // The request body holds user_id, set to the full name from WebSocketClient's user info,
        // and the uids array; it is sent on the singleton client with version "1.0.1". The
        // no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one, such as the main thread.
        JSONObject sendData = new JSONObject();
        sendData.put("user_id", WebSocketClient.getInstance().getUserInfo().getFullName());
        JSONArray arr = new JSONArray();
        arr.addAll(Arrays.asList(uids));
        sendData.put("uids", arr);
        String extra = sendData.toJSONString();
        WebSocketClient.getInstance().sendRequest("1.0.1",
                "/iot/uid/date/query", extra, new Handler() {
                    @SuppressWarnings("rawtypes")
                    public void handleMessage(Message msg) {
                        ResponseNewBaseDictionary resultStr = (ResponseNewBaseDictionary) msg.obj;
                        // Only a code 200 response is read, and only its first array entry. State
                        // 2 shows the dialog without the confirm button and with hint type 1;
                        // state 3 shows it with the confirm button and hint type 0; any other
                        // state shows nothing. The state field must be present, because a null
                        // Integer cannot be unboxed to int.
                        if (null != resultStr
                                && resultStr.code == 200) {

                            JSONArray array = JSON.parseArray(resultStr.data.toString());

                            int ss = array.size();
                            if (ss > 0) {
                                JSONObject object = array.getJSONObject(0);
                                String uid = object.getString("uid");
                                int state = object.getInteger("state");
                                String expire = object.getString("expire_date");
                                if (state == 2) {
                                    showExpiredDialog(uid, expire, false, 1);
                                } else if (state == 3) {
                                    showExpiredDialog(uid, expire, true, 0);
                                }
                            }
                        }
                    }
                });
    }

    public void saveRowTotal(int total) {
        // commit writes synchronously; setupPlayBack reads the value back, defaulting to
        // DEFAULT_ROW_TOTAL.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(VIDEO_ROW_TOTAL_KEY, total);
        edit.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        // Paired with onResume, which calls setStopped(false, 0) and then resumeAll.
        if (playBackLayout != null) {
            playBackLayout.setStopped(true, 5000);
        }
        super.onPause();
    }


    public void setNodes(List<Hzts323PlayNode> drays) {
        // The list is refilled in place, so the layout keeps the same object. currentNode is not
        // changed, and a null argument fails in addAll.
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        nodes.clear();
        nodes.addAll(drays);
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void showExpiredDialog(final String uid,
                                  String expire, boolean isStop, int hintType) {
        final MessageDialog dialog = new MessageDialog(hostActivity);
        dialog.setHeadline(uid);
        // Outside a Chinese locale, the expiry text is rearranged from year-month-day order to
        // month/day/year, keeping the time. If the text does not parse with the first pattern, the
        // original string is shown unchanged.
        if (!AppUtils.isChineseLocale(hostActivity)) {
            try {
                Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(expire);
                expire = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
                        .format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setMessage(expire);
        dialog.setShowConfirmButton(isStop);
        dialog.setHintType(hintType);
        dialog.setListener(new MessageDialog.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    // Stores today's date under showTipTime_ plus the uid from the server.
                    // queryUnshownNodes looks up the same key built from each node's hzts323umid,
                    // so the tip is muted for the day only when the two values match.
                    case R.id.c4: {
                        Date d = new Date();
                        String now = new SimpleDateFormat("yyyy-MM-dd")
                                .format(d);
                        PrefUtils.putString(hostActivity,
                                "showTipTime_" + uid, now);
                    }
                    break;
                    case R.id.c5: {
                        Intent intent = new Intent(hostActivity,
                                Hzts323PayYunServiceActivity.class);
                        intent.putExtra("umid", uid);
                        intent.putExtra("channel", 1);
                        intent.putExtra("pt", "103");
                        // Started through the fragment, so the result comes back to this
                        // fragment's onActivityResult under 4660 and triggers a fresh state query.
                        startActivityForResult(intent, 4660);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    public long getPlaybackTime() {
        // Returns 0 until setupPlayBack has found the layout.
        if (playBackLayout == null) {
            return 0;
        } else {
            return playBackLayout.getCurrentTime();
        }
    }

    public void resetPlayer() {
        // Requires setupPlayBack to have run, since playBackLayout is used here without a null
        // check.
        playBackLayout.sethzts323isRun(false);
        playBackLayout.setStopped(true, 100);
    }

    @SuppressWarnings("deprecation")
    public void setupPlayBack() {

        playBackLayout = rootView.findViewById(R.id.tb);

        playBackLayout.setTitleView(titleText);
        playBackLayout.sethzts323fgPlayBack(this);
        // The layout receives this fragment and a listener that updates the record, sound and
        // forward icons; initLayout gets the fragment's own node list.
        playBackLayout.sethzts323stateChangeListener(new PlayStateListener());
        playBackLayout.initLayout(hostActivity, nodes, false);
        int total = prefs.getInt(VIDEO_ROW_TOTAL_KEY, DEFAULT_ROW_TOTAL);
        playBackLayout.setRowTotal(total);

        // Applies the current orientation at creation, so the bars, fullscreen state and the
        // layout's landscape flag match from the start.
        Configuration orientation = getResources().getConfiguration();
        orientationAtIndex(orientation);
    }

    public void orientationAtIndex(Configuration orientation) {
        // In landscape the drawer is closed and locked shut; in portrait it is unlocked. If
        // setDrawerLayout has not been called yet, the drawer is left alone until the next
        // configuration change.
        if (orientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            setFullScreen(isLandscape);
            playBackLayout.sethzts323isLand(isLandscape);
        } else {
            isLandscape = false;
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            setFullScreen(isLandscape);
            playBackLayout.sethzts323isLand(isLandscape);
        }
    }

    @SuppressWarnings("deprecation")
    public void setFullScreen(boolean isFull) {
        // Uses the activity captured in onCreate. FLAG_FULLSCREEN is toggled through the window
        // attributes, and FLAG_LAYOUT_NO_LIMITS through addFlags and clearFlags.
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (!isFull) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void resetPlayButton() {
        isSelected = false;
        playPauseButton.setImageResource(R.drawable.ia);
    }

    private Hzts323PlayNode currentNode;

    public void playNode(TDateTime startTime, TDateTime endTime, int channel, Hzts323VideoListResult result) {
        // Does nothing until addNode has set currentNode. The play button is reset first so its
        // icon shows the playing state. After playback starts, the service query covers every
        // node, not only the one being played.
        if (currentNode != null) {
            resetPlayButton();

            playBackLayout.playSingle(currentNode, startTime, endTime, seekBar, channel, result);

            titleText.setText(currentNode.hzts323getName());
            playBackLayout.updateLayout();
            playBackLayout.setSplitMode(false);
            queryUnshownNodes();
        }
    }

    public void playNodes(TDateTime startTime, TDateTime endTime, int channel, List<Hzts323VideoListResult> results) {
        if (nodes != null) {
            resetPlayButton();
            // The title is set in the callback, from the first node's name, or from the default
            // title when the list is empty.
            playBackLayout.playMultiple(nodes, startTime, endTime, seekBar, channel, results, new NodeListListener() {
                @Override
                public void onLoaded(VideoPlayerView unused) {
                    if (nodes.size() > 0) {
                        titleText.setText(nodes.get(0).hzts323getName());
                    } else {
                        titleText.setText(defaultTitle);
                    }

                    playBackLayout.refreshList();
                }
            });
            queryUnshownNodes();
        }
    }

    @Override
    public void onResume() {

        if (playBackLayout != null) {
            playBackLayout.setStopped(false, 0);
            playBackLayout.resumeAll();
        }
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationAtIndex(newConfig);
    }

    @Override
    public void onClick(View v) {
        // The ids match the buttons wired in initViews: l7 is sound, te forward, dk stop, dd
        // record, ku menu, tf play/pause and re add device.
        switch (v.getId()) {
            case R.id.l7:
                playBackLayout.toggleSound();
                break;
            case R.id.te:
                playBackLayout.toggleForward();
                break;
            case R.id.dk:
                try {
                    playBackLayout.stopCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dd:
                try {
                    // A false return from toggleRecord sets the same not-recording icon that
                    // onRecordStateChanged uses.
                    if (!playBackLayout.toggleRecord()) {
                        recordButton.setImageResource(R.drawable.jv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ku:
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.tf:
                // isSelected false means playing, so the first press pauses and shows the paused
                // icon, and the next press continues playback.
                if (!isSelected) {
                    isSelected = true;
                    playBackLayout.pausePlay();
                    playPauseButton.setImageResource(R.drawable.hu);
                } else {
                    isSelected = false;
                    playBackLayout.continuePlay();
                    playPauseButton.setImageResource(R.drawable.ia);
                }
                break;
            case R.id.re:

                Intent intent = new Intent(hostActivity, AddHzts323ToPlayBack.class);
                intent.putExtra("isPlayBack", true);
                // Started through the host activity, so request code 3 is delivered to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
