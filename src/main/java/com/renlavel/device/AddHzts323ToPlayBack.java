/*
 * Shows the app's device list and returns a selection to the caller through setResult, in one of
 * two modes read from the launching intent. In plain mode the checked camera nodes, or a single
 * tapped camera, go back at once. In playback mode the user also picks a start time, an end time
 * and a stream, and the chosen cameras are searched for recordings before the file lists are
 * returned. Multi-device searches run one worker thread per node, each filling its own slot in
 * multiData and retStates, and the last thread to finish builds the reply. While the screen is
 * resumed, a runnable polls device states every 30 seconds and a swipe refetches the whole list;
 * both end in loadNodes, which reloads the visible nodes into the adapter.
 */
package com.renlavel.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import app.player.RecordSearcher;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.customwidget.dialog.DateTimeDialog;
import com.renlavel.main.customwidget.dialog.Hzts323SimpleSwipeRefreshLayout;
import com.renlavel.main.customwidget.dialog.Hzts323TimePickerView;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.Hzts323VideoListResult;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.list.RecordListAdapter;
import com.renlavel.main.tools.DeviceUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AddHzts323ToPlayBack extends AppCompatActivity implements
		View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Status values a search ends with. They are stored in lastStatus and retStates next to the
	 * negative codes returned by RecordSearcher.search, and are also sent as Message.what to
	 * resultHandler.
	 */
	private final static int MSG_RESULT_OK = 2;
	private final static int MSG_NO_RESULT = 3;
	private final static int MSG_NO_FILES = 4;

	private Hzts323Application			app;
	private RecordListAdapter 	adapter;
	private Hzts323SimpleSwipeRefreshLayout 	swipeLayout;
	private TextView 			selectButton;
	private ListView 			listView;
	/**
	 * True while the device-state poll should keep rescheduling itself. scheduleRefresh sets it,
	 * onPause and onDestroy clear it, and refreshHandler checks it before queuing the next poll.
	 */
	boolean refreshPending = false;
	
	/**
	 * Visible nodes as last loaded by LoadNodesTask. Positions in onItemClick index into this
	 * list, so it must match what the adapter shows.
	 */
	public List<Hzts323PlayNode> nodes = new ArrayList<Hzts323PlayNode>();
	/**
	 * Both flags come from the intent extras isSingleSelect and isPlayBack. Single-select hides
	 * the confirm button and acts on an item tap; playback adds the time and stream controls and
	 * turns a confirm into a recording search.
	 */
	boolean singleSelect = false;
	boolean playBack = false;
	Hzts323TimePickerView timePicker;
	CheckBox startCheck;
	CheckBox endCheck;
	/**
	 * Static, so the chosen range outlives this activity. Both stay null until initDefaultTimes
	 * runs in playback mode; the time picker callback and validateTimeRange then write into them
	 * in place.
	 */
	public static TDateTime startTime;
	public static TDateTime endTime;
	RadioGroup streamGroup;
	/**
	 * Query fragment swapped into the device connection string before searching. It is kept in
	 * step with streamType by the radio group listener, and again each time a search starts.
	 */
	String streamParam = "DevStreamNo=1";
	/**
	 * Static so that onCreate can restore the last chosen stream into the radio group: 0 checks
	 * R.id.d_, and any other value checks R.id.da.
	 */
	public static int streamType;
	/**
	 * Midnight of the default start day in epoch milliseconds, set by initDefaultTimes using the
	 * device's default time zone.
	 */
	public static long startMillis = 0;
	LoadingDialog messageDialog;
	Hzts323PlayNode selectedNode;
	/**
	 * Reused by searchRecords for the single-device search. It is cleared at the start of each
	 * search, and the same list object goes into the result when files are found.
	 */
	private ArrayList<TVideoFile> searchList;
	/**
	 * One slot per selected node, filled by the RecordSearchThread with that index.
	 * startMultiSearch rebuilds it for every multi-device search.
	 */
	private Hzts323VideoListResult[] multiData;
	/**
	 * Raw search return codes that have their own messages. A thread or searchRecords stores the
	 * code as its status, and resultHandler maps each one to a toast.
	 */
	private final static int ERR_102 = -102;
	private final static int ERR_111 = -111;
	private final static int ERR_112 = -112;

	/**
	 * Runs on the main thread and turns a search status into a toast. Case 1 shows ready-made text
	 * carried in msg.obj, which the multi-device search builds with one line per failed device.
	 * MSG_RESULT_OK shows nothing; the success path sets the result and finishes.
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case MSG_RESULT_OK:
				break;
			case MSG_NO_RESULT:
				ToastUtil.show(AddHzts323ToPlayBack.this, R.string.kb);
				break;
			case MSG_NO_FILES:
				ToastUtil.show(AddHzts323ToPlayBack.this, R.string.kb);
				break;
			case ERR_102:
				ToastUtil.show(AddHzts323ToPlayBack.this, R.string.gk);
				break;
			case ERR_111:
				ToastUtil.show(AddHzts323ToPlayBack.this, R.string.fb);
				break;
			case ERR_112:
				ToastUtil.show(AddHzts323ToPlayBack.this, R.string.ba);
				break;
			case -144:
				ToastUtil.show(AddHzts323ToPlayBack.this, R.string.kc);
				break;
			case 1:
				String errMsg = (String)msg.obj;
				if(errMsg != null)
					ToastUtil.show(AddHzts323ToPlayBack.this, errMsg);
				break;
			}
		}
	};
	
	/**
	 * Receives the device-list reply requested by onRefresh and passes it to handleDevList.
	 */
	@SuppressLint("HandlerLeak")
	private Handler devListHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			handleDevList(msg);
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if(view.getId() == R.id.e7)
		{
			if(isChecked)
				startCheck.setChecked(false);
		}
		else if(view.getId() == R.id.e8)
		{
			if(isChecked)
				endCheck.setChecked(false);
		}
		
		if(isChecked)
		{
			if(timePicker.getVisibility() == View.GONE)
			{
				timePicker.setVisibility(View.VISIBLE);
				swipeLayout.setEnabled(false);
			}
		}
		else
		{
			if(!startCheck.isChecked() && !endCheck.isChecked())
			{
				timePicker.setVisibility(View.GONE);
				swipeLayout.setEnabled(true);
			}
		}
	}

	/**
	 * Set while a multi-device search runs, so a second confirm is ignored. The last finishing
	 * thread clears it, and so does onDestroy.
	 */
	boolean		searching = false;

	/**
	 * Resets the shared state and then starts one RecordSearchThread per selected node. The stream
	 * choice is read from the radio group, multiData and retStates are sized to the selection, and
	 * searchIndex goes back to 0. The arrays must exist before the threads start, because each
	 * thread writes its own index and the last one compares its count with multiData.length. A
	 * call made while searching is a no-op.
	 */
	public void startMultiSearch(List<Hzts323PlayNode> hzts323SelectNode) {

		if (searching)
			return;
		
		searching = true;
		
		if (multiData != null)
			multiData = null;
		
		if(streamGroup.getCheckedRadioButtonId() == R.id.d_)
		{
			streamParam = "DevStreamNo=0";
			streamType = 0;
		}
		else
		{
			streamParam = "DevStreamNo=1";
			streamType = 1;
		}
		multiData = new Hzts323VideoListResult[hzts323SelectNode.size()];
		retStates = new Long[hzts323SelectNode.size()];
	
		// The last finishing thread dismisses this dialog by posting to the main thread.
		messageDialog = new LoadingDialog(this);
		messageDialog.show();

		searchIndex.set(0);

		// one search thread per selected node
		for (int i = 0; i < hzts323SelectNode.size(); i++) {
			Thread thread = new RecordSearchThread(i, hzts323SelectNode);
			thread.start();
		}
	}

	@Override
	public void onClick(View view) {
		// Confirm button: collects every camera node in app.getPlayNodes() whose
		// hzts323selectState is 1, skipping all other nodes. Nothing happens when no camera is
		// selected.
		if(view.getId() == R.id.wq)
		{
			List<Hzts323PlayNode> nodes = app.getPlayNodes();
			ArrayList<Hzts323PlayNode> selDevice = new ArrayList<Hzts323PlayNode>();
			for (int i = 0; i < nodes.size(); i++) {
				Hzts323PlayNode node = nodes.get(i);
				if (node.hzts323isCamera()) {
					if (node.hzts323selectState == 1)
						selDevice.add(node);
				}
			}

			if (selDevice.size() > 0)
				if (!playBack) {
					Intent data = new Intent();
					data.putExtra("playList", selDevice);
					setResult(RESULT_OK, data);
					finish();
				} else {
					if (!validateTimeRange())
						return;
					if (selDevice.size() > 4) {
						ToastUtil.show(AddHzts323ToPlayBack.this, R.string.a);
					} else {
						startMultiSearch(selDevice);
					}
				}
		}
	}

	/**
	 * Checks that the start comes before the end, comparing field by field from year down to
	 * minute; seconds are ignored. On failure it shows a toast and returns false. For the same day
	 * with start 10:30 and end 10:30, it compares 630 >= 630 and fails. When both fall in the same
	 * month and the end day is later, the end is moved to the start day at 23:59:00, so 5th 08:00
	 * to 7th 09:00 becomes 5th 08:00 to 5th 23:59. A later month or year passes unchanged. It is
	 * only called in playback mode, where initDefaultTimes has already created both times.
	 */
	private boolean validateTimeRange() {
		if(startTime.iYear > endTime.iYear)
		{
			ToastUtil.show(getApplicationContext(), R.string.md);
			return false;
		}
		else if(startTime.iYear == endTime.iYear)
		{
			if(startTime.iMonth > endTime.iMonth)
			{
				ToastUtil.show(getApplicationContext(), R.string.md);
				return false;
			}
			else if(startTime.iMonth == endTime.iMonth)
			{
				if(startTime.iDay > endTime.iDay)
				{
					ToastUtil.show(getApplicationContext(), R.string.md);
					return false;
				}
				else if(startTime.iDay == endTime.iDay)
				{
					if(startTime.iHour * 60 + startTime.iMinute >= endTime.iHour * 60 + endTime.iMinute)
					{
						ToastUtil.show(getApplicationContext(), R.string.md);
						return false;
					}
				}
				else
				{

					endTime.iDay = startTime.iDay;
					endTime.iHour = 23;
					endTime.iMinute = 59;
					endTime.iSecond = 00;

				}
			}
		}
		return true;
	}

	@SuppressLint("InlinedApi")
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bo);  
		singleSelect = getIntent().getBooleanExtra("isSingleSelect", false);
		playBack = getIntent().getBooleanExtra("isPlayBack", false);
		app = (Hzts323Application)getApplication();

		// In single-select mode the confirm button is hidden, and a tap on a camera acts directly.
		selectButton = findViewById(R.id.wq);
		selectButton.setOnClickListener(this);
		if(singleSelect)
			selectButton.setVisibility(View.GONE);
		listView = findViewById(R.id.kr);
		adapter = new RecordListAdapter(this, singleSelect);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		swipeLayout = findViewById(R.id.x0);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		findViewById(R.id.p9).setVisibility(View.VISIBLE);
		if(playBack)
		{
			selectButton.setText(getResources().getString(R.string.mf));;
			// startCheck is bound to R.id.e8 and endCheck to R.id.e7, which is the pairing
			// onCheckedChanged relies on.
			startCheck = findViewById(R.id.e8);
			endCheck = findViewById(R.id.e7);
			startCheck.setOnCheckedChangeListener(this);
			endCheck.setOnCheckedChangeListener(this);
			timePicker = findViewById(R.id.ml);
			// Writes the picked value into the end time when the end box is checked, and into the
			// start time otherwise. Seconds are set to 0, and the label shows year-MM-dd HH:mm
			// with each field zero-padded. It mutates the static TDateTime objects created by
			// initDefaultTimes.
			timePicker.sethzts323mCallBack(new DateTimeDialog.DateTimeSelectListener() {
				
				@Override
				public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
					String dateTime = "" + year + "-" + String.format("%02d", month) +
							"-" + String.format("%02d", day) + " " + String.format("%02d", hour) + ":" + 
							String.format("%02d", minute);
					if(endCheck.isChecked())
					{
						endCheck.setText(getString(R.string.hl) + "  " + dateTime);
						endTime.iYear = (short)year;
						endTime.iMonth = (short)month;
						endTime.iDay = (byte)day;
						endTime.iHour = (byte)hour;
						endTime.iMinute = (byte)minute;
						endTime.iSecond = 0;
					}
					else
					{
						startCheck.setText(getString(R.string.hs) + "  " + dateTime);
						startTime.iYear = (short)year;
						startTime.iMonth = (short)month;
						startTime.iDay = (byte)day;
						startTime.iHour = (byte)hour;
						startTime.iMinute = (byte)minute;
						startTime.iSecond = 0;
					}
				}
			});
			swipeLayout.setScrollableChild(listView);
			streamGroup = findViewById(R.id.u2);
			// Keeps streamParam and streamType in step with the radio selection. startSearch and
			// startMultiSearch also read the group again when a search starts.
			streamGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId == R.id.d_)
					{
						streamParam = "DevStreamNo=0";
						streamType = 0;
					}
					else
					{
						streamParam = "DevStreamNo=1";
						streamType = 1;
					}
				}
			});
			if(streamType == 0)
				streamGroup.check(R.id.d_);
			else
				streamGroup.check(R.id.da);
			// Must come after the checkbox lookups, because it writes their labels. It must also
			// run before any search, since it creates startTime and endTime.
			initDefaultTimes();
		}
		else
			findViewById(R.id.m8).setVisibility(View.GONE);
		adapter.setSelectButton(selectButton);
		// Fills the list from the nodes the application already holds; the network refresh starts
		// in onResume.
		loadNodes();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing these flags stops the poll loop from rescheduling. Search threads that are
		// already running do not check them and still finish.
		searching = false;
		refreshPending = false;
		super.onDestroy();
	}

	// the search threads end in any order: each counts itself in once
	final AtomicInteger searchIndex = new AtomicInteger();

	@Override
	public void onRefresh() {
		// Swipe-to-refresh asks the WebSocket client for the device list. The reply goes to
		// devListHandler and then handleDevList, and the spinner stops when LoadNodesTask
		// finishes.
		String sessionId = "";
		com.Player.web.websocket.WebSocketClient.getInstance().getDeviceList(sessionId, 0, 0, devListHandler);
	}
	
	@Override
	protected void onPause() {
		// Clearing the flag keeps an in-flight state reply from rescheduling, and removeCallbacks
		// drops any poll that is still queued.
		refreshPending = false;
		refreshHandler.removeCallbacks(refreshTask);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// The first poll runs 100 ms after resume; after that, refreshHandler queues polls 30
		// seconds apart.
		scheduleRefresh(100);
		super.onResume();
	}
	/**
	 * One device-state poll, posted through refreshHandler onto the main thread. It gathers each
	 * distinct, non-empty hzts323umid from the visible nodes, so for IDs A, B, A and an empty one,
	 * only A and B are queried. Each reply, good or failed, ends in
	 * refreshHandler.sendEmptyMessage(0), which queues the next poll while refreshPending holds.
	 * With no IDs at all, that message is sent at once.
	 */
	class DeviceStateRunnable implements Runnable
	{
		@Override
		public void run() {
			
			com.Player.web.websocket.WebSocketClient client = com.Player.web.websocket.WebSocketClient.getInstance();
			
			if(nodes != null)
			{
				List<String> devIdList = new ArrayList<String>();
				for(int i = 0; i < nodes.size(); i++)
				{
					String devId = nodes.get(i).hzts323umid;
					
					if(!devIdList.contains(devId))
					{
						if(!TextUtils.isEmpty(devId))
							devIdList.add(devId);
					}
				}
				
				if(devIdList.size() > 0)
				{
					client.queryDevState(devIdList, new Handler()
					{
						@Override
						public void handleMessage(Message msg) {
							ResponseDevState devState = (ResponseDevState)msg.obj;
							if(devState != null && devState.h != null)
							{
								// Only a 200 header applies the states. Each returned dev_id
								// updates ucDevState on every application node with the same
								// hzts323umid, and the list reloads afterwards.
								if(devState.h.e == 200)
								{
									if(devState.b != null)
									{
										List<DevState> states = devState.b.devs;
										if(states != null)
										{
											List<Hzts323PlayNode> playNodes = app.getPlayNodes();
											for(int j = 0; j < states.size(); j++)
											{
												DevState devState2 = states.get(j);

                                                for (int l = 0; l < playNodes.size(); l++) {
                                                    Hzts323PlayNode node = playNodes.get(l);
                                                    if(devState2.dev_id.equals(playNodes.get(l).hzts323umid)){
                                                        node.node.ucDevState = devState2.state;
                                                    }
                                                }
											}
											loadNodes();
										}
									}
								}
							}
							refreshHandler.sendEmptyMessage(0);
							super.handleMessage(msg);
						}
					});
				}
				else
				{
					refreshHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * On header code 200, converts each non-null DevItemInfo into a play node and stores the new
	 * list in both DeviceUtils and the application, then reloads. It also restarts polling:
	 * removing the queued poll before posting a new one keeps a single poll cycle pending. A null
	 * reply or header changes nothing.
	 */
	void handleDevList(Message msg)
	{
		ResponseDevList devList = (ResponseDevList)msg.obj;
		if(devList != null)
		{
			if(devList.h != null)
			{
				if(devList.h.e == 200)
				{
					List<DevItemInfo> nodes = devList.b.nodes;
					List<Hzts323PlayNode> playNodes = new ArrayList<Hzts323PlayNode>();
					for(int i = 0; i < nodes.size(); i++)
					{
						DevItemInfo item = nodes.get(i);
						if (item != null) {
							playNodes.add(Hzts323PlayNode.hzts323ChangeData(item));
						}
					}
					DeviceUtils.setDeviceList(playNodes);
					app.setPlayNodes(playNodes);
					loadNodes();
                    refreshHandler.removeCallbacks(refreshTask);
					scheduleRefresh(100);
				}
				else
				{
					String errMsg = "\u83b7\u53d6\u8bbe\u5907\u5217\u8868\u5931\u8d25!code=" + devList.h.e;
				}
				return;
			}
		}

	}
	
	/**
	 * The single runnable that scheduleRefresh posts; removeCallbacks works only because the same
	 * instance is passed each time.
	 */
	DeviceStateRunnable refreshTask = new DeviceStateRunnable();
	/**
	 * Each message here marks a finished poll. The next poll is queued 30000 ms later, but only
	 * while refreshPending is still set.
	 */
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if (refreshPending) {
				scheduleRefresh(30000);
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Sets the flag before posting, so that this poll's reply can chain the next one.
	 */
	void scheduleRefresh(int interval)
	{
		refreshPending = true;
		refreshHandler.postDelayed(refreshTask, interval);
	}
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id){
        Hzts323PlayNode n=nodes.get(position);
        if(n.hzts323IsDvr()){
            n.hzts323isExanble=!n.hzts323isExanble;
            for (int i = 0; i < app.getPlayNodes().size(); i++) {
                if(n.hzts323getNode().dwNodeId == app.getPlayNodes().get(i).hzts323getNode().dwNodeId) {
                    app.getPlayNodes().get(i).hzts323isExanble = n.hzts323isExanble;
                    break;
                }
            }
            loadNodes();
        }else{
            if(singleSelect){
                if(n.hzts323isCamera()){
                    if(playBack) {
                        if (!validateTimeRange())
                            return;
                        selectedNode = n;
                        startSearch(n.hzts323getDeviceId());
                    }
                    else
                    {
                        setResult(RESULT_OK, new Intent(this, Hzts323Home.class).putExtra("playNode", n));
                        finish();
                    }
                }
            }

        }
    }

	/**
	 * Searches recordings for the node at index in the selected list. Its nodes field shadows the
	 * activity's nodes, so node names in the final message come from the selection.
	 */
	class RecordSearchThread extends Thread {
		List<Hzts323PlayNode>	nodes;
		int				index;

		public RecordSearchThread(int index, List<Hzts323PlayNode> hzts323SelectNode) {
			this.nodes = hzts323SelectNode;
			System.out.println("StartSearchRecorde current nodeList"
					+ hzts323SelectNode.size());
			this.index = index;
		}

		@SuppressLint("StringFormatInvalid")
		public void run() {
			RecordSearcher searcher = new RecordSearcher(AddHzts323ToPlayBack.this);

			List<TVideoFile> videoList = new ArrayList<TVideoFile>();
			Date_Time searchStartTime = toDateTime(startTime);
			Date_Time searchEndTime = toDateTime(endTime);
			lastStatus = 0;
			// Replaces DevStreamNo=1 with streamParam, or DevStreamNo=0 if the first replace
			// changed nothing. For example, with streamParam DevStreamNo=0, a string ending in
			// DevStreamNo=1 ends in DevStreamNo=0.
			String connect = nodes.get(index).hzts323getDeviceId().replace("DevStreamNo=1", streamParam);
			if(connect.equals(nodes.get(index).hzts323getDeviceId()))
				connect = nodes.get(index).hzts323getDeviceId().replace("DevStreamNo=0", streamParam);
			String str = "current connect info = " + connect;
			int fileNum = 0;
			do 
			{

				// Each pass searches from searchStartTime to the end time. A positive return
				// drains files with nextFile() and moves searchStartTime to the end of each file,
				// so a further pass resumes after the last one.
				long retState = searcher.search(connect, searchStartTime, searchEndTime,
						streamType, 0, 0, 0);
				System.out.println("\u67e5\u627e\u8bbe\u5907\u53f7\uff1a" + connect + "("
						+ searchStartTime.hour + ":" + searchStartTime.minute
						+ "--" + searchEndTime.hour + ":" + searchEndTime.minute
						+ "),ret=" + retState);
				
				// Taken before fileNum is reset. False means an earlier pass already returned
				// files, so a later non-positive return counts as success.
				boolean emptyStream = (fileNum == 0);
					
				if(retState>0)
				{
					fileNum = 0;
					while(true)
					{						
						TVideoFile video = searcher.nextFile();
						if(video == null)
						{
							System.out.println("\u67e5\u627e\u7ed3\u70b9\u7ed3\u675f:" + videoList.size());
							
							if (videoList.size() == 0)
								lastStatus = MSG_NO_FILES;
							else
								lastStatus = MSG_RESULT_OK;
							break;
						}
						
						videoList.add(video);
						fileNum++;
						searchStartTime = advanceTime(searchStartTime, video);
						str = ((int)video.shour) + ":" +
								((int)video.sminute) + ":" +
								((int)video.ssecond) + "--" +
								((int)video.ehour) + ":" +
								((int)video.eminute) + ":" +
								((int)video.esecond)
								+ "  \u65f6\u957f\uff1a" + durationSeconds(video)
								+ ";\u6587\u4ef6\u7c7b\u578b:" + video.iCreateMode 
								+ ";\u62a5\u8b66\u7c7b\u578b:" + video.iAlarmEvent;
						System.out.println(str);
					}
					

				} else if(retState==-102){
					lastStatus = ERR_102;
					retStates[index] = retState;
					break;
				}else if(retState==-111){
					lastStatus = ERR_111;
					retStates[index] = retState;
					break;
				}
				else if(retState==-112){
					lastStatus = ERR_112;
					retStates[index] = retState;
					break;
				} else{
					if(!emptyStream)
					{
						lastStatus = MSG_RESULT_OK;
						retStates[index] = (long) MSG_RESULT_OK;
						break;
					}
					fileNum = 0;
				}


				// A positive return stores MSG_NO_FILES or MSG_RESULT_OK depending on whether
				// videoList holds any file; a non-positive return stores the raw code. A pass with
				// 256 files repeats the search, while a pass with 40 files ends it.
				retStates[index] = retState > 0 ? (videoList.isEmpty() ? MSG_NO_FILES : MSG_RESULT_OK) : retState;
				// a full batch of 256 files means more may follow; search again from the last file's end
				if(fileNum<256){
					break;
				}
			} while(true);

			searcher.stopSearch();
			
			// Each thread fills its own slot before incrementing searchIndex, so the thread whose
			// count equals multiData.length sees every slot filled. With three nodes, the third
			// thread to finish gets 3 and builds the reply.
			Hzts323VideoListResult multiResult = new Hzts323VideoListResult();
			multiResult.multiData = videoList;
			multiData[index] = multiResult;
			int searched = searchIndex.incrementAndGet();
			System.out.println("StartSearchRecorde current searchIndex = "
							+ searched + ", current multiData.length = "
							+ multiData.length);
			if(searched == multiData.length)
			{
				// searching is cleared on this worker thread, while the dialog is dismissed on the
				// main thread through resultHandler.
				searching = false;
				resultHandler.post(new Runnable()
				{
					@Override
					public void run() {
						messageDialog.dismiss();
					}
				});
				ArrayList<Hzts323VideoListResult> sMultiData;
				System.out.println("StartSearchRecorde current retState array length = " 
						+ retStates.length);
				// The reply keeps one entry per selected node, in order. Nodes with MSG_RESULT_OK
				// or an unlisted code get their data; each listed failure gets null and adds a
				// line with the node's name to str1.
				sMultiData = new ArrayList<Hzts323VideoListResult>(multiData.length);
				String str1="";
				for(int i = 0; i < multiData.length; i++)
				{
					System.out.println("StartSearchRecorde current retState["+i+"] = " + retStates[i]);
					if(retStates[i] == MSG_RESULT_OK)
						sMultiData.add(multiData[i]);
					else if(retStates[i] == MSG_NO_RESULT)
					{
						if(!str1.equals("")) { str1 +="\n"; }
						str1 +=String.format(getString(R.string.ij), nodes.get(i).node.sNodeName)+ getString(R.string.kb);
						sMultiData.add(null);
					}
					else if(retStates[i] == MSG_NO_FILES)
					{
						if(!str1.equals("")) { str1 +="\n"; }
						str1 +=String.format(getString(R.string.ij), nodes.get(i).node.sNodeName)+ getString(R.string.kb);
						sMultiData.add(null);
					}
					else if(retStates[i] == ERR_102)
					{
						if(!str1.equals("")) { str1 +="\n"; }
						str1 +=String.format(getString(R.string.ij), nodes.get(i).node.sNodeName)+ getString(R.string.gk);
						sMultiData.add(null);
					}
					else if(retStates[i] == ERR_111)
					{
						if(!str1.equals("")) { str1 +="\n"; }
						str1 +=String.format(getString(R.string.ij), nodes.get(i).node.sNodeName)+ getString(R.string.fb);
						sMultiData.add(null);
					}
					else if(retStates[i] == ERR_112)
					{
						if(!str1.equals("")) { str1 +="\n"; }
						str1 +=String.format(getString(R.string.ij), nodes.get(i).node.sNodeName)+ getString(R.string.ba);
						sMultiData.add(null);
					}
					else if(retStates[i] == -144)
					{
						if(!str1.equals("")) { str1 +="\n"; }
						str1 +=String.format(getString(R.string.ij), nodes.get(i).node.sNodeName)+ getString(R.string.kc);
						sMultiData.add(null);
					}
					else if(retStates[i] == -139)
					{
						if(!str1.equals("")) { str1 +="\n"; }
						str1 +=String.format(getString(R.string.ij), nodes.get(i).node.sNodeName)+ getString(R.string.kb);
						sMultiData.add(null);
					}
					else
						sMultiData.add(multiData[i]);
				}
				// Any failure line is shown as a toast through message 1, and the activity stays
				// open. Otherwise it returns the selected nodes, both times, the stream type and
				// the per-node lists.
				if(!str1.equals("")) {
					Message message = new Message();
					message.what = 1;
					message.obj = str1;
					resultHandler.sendMessage(message);
				}
				else
				{
					Intent selectResultIntent = new Intent(AddHzts323ToPlayBack.this, Hzts323Home.class);
					setResult(RESULT_OK, selectResultIntent.putExtra("playNode", (Serializable)nodes)
							.putExtra("startDateTime", startTime)
							.putExtra("endTDateTime", endTime)
							.putExtra("tmpStreamType", streamType)
							.putExtra("vedioList", sMultiData));
					finish();
				}
			}
			super.run();
		}
	}
	
	/**
	 * Outcome per node of the current multi-device search, indexed like multiData: MSG_RESULT_OK,
	 * MSG_NO_FILES or a raw non-positive search code.
	 */
	Long[] retStates;

	/**
	 * Single-device search for a tapped camera. It shows the loading dialog and reads the stream
	 * choice, then runs searchRecords on a new thread so the search loop stays off the main
	 * thread.
	 */
	private void startSearch(String cur) {

		messageDialog = new LoadingDialog(this);
		messageDialog.show();

		if(streamGroup.getCheckedRadioButtonId() == R.id.d_)
		{
			streamParam = "DevStreamNo=0";
			streamType = 0;
		}
		else
		{
			streamParam = "DevStreamNo=1";
			streamType = 1;
		}

		final String connect = cur;
		Thread thread = new Thread() {
			public void run() {			
				searchRecords(connect);
			}
		};
		thread.start();
	}

	/**
	 * Outcome of the latest search: a MSG_ constant, an ERR_ constant or a raw search code.
	 * searchRecords dispatches on it, and both searches reset it to 0 at the start.
	 */
	long 	lastStatus = 0;
	
	/**
	 * Runs the same pass loop as RecordSearchThread.run for one device, collecting files into
	 * searchList. The unmodified device id is recorded in DeviceUtils.currentDeviceId before the
	 * stream part is swapped. m receives searchList only when files were found.
	 */
	public void searchRecords(String cur) {

		if(searchList == null)
			searchList = new ArrayList<TVideoFile>();
		else
			searchList.clear();
		DeviceUtils.currentDeviceId = cur;
		String connect = cur.replace("DevStreamNo=1", streamParam);
		if(connect.equals(cur))
			connect = cur.replace("DevStreamNo=0", streamParam);
		String str = "current connect info = " + connect;

		RecordSearcher searcher = new RecordSearcher(this);

		Date_Time searchStartTime = toDateTime(startTime);

		Date_Time searchEndTime = toDateTime(endTime);
		lastStatus = 0;
		Hzts323VideoListResult m = new Hzts323VideoListResult();
		int RecFilenum = 0;
		do {

			long retState = searcher.search(connect, searchStartTime, searchEndTime,
					streamType, 0, 0, 0);
			System.out.println("\u67e5\u627e\u8bbe\u5907\u53f7\uff1a" + connect + "("
					+ searchStartTime.hour + ":" + searchStartTime.minute
					+ "--" + searchEndTime.hour + ":" + searchEndTime.minute
					+ "),ret=" + retState + "RecFilenum\u6587\u4ef6\u6570\u91cf" + " \uff1a" + RecFilenum);

			boolean emptyStream = (RecFilenum == 0);

			if (retState > 0) {
				RecFilenum = 0;
				while (true) {
					TVideoFile video = searcher.nextFile();
					if (video == null) {
						System.out.println("\u67e5\u627e\u7ed3\u70b9\u7ed3\u675f");

						if (searchList.size() == 0) {
							lastStatus = MSG_NO_FILES;
						} else {
							m.multiData=searchList;
							lastStatus = MSG_RESULT_OK;
						}
						break;
					}

					searchList.add(video);
					RecFilenum++;
					searchStartTime = advanceTime(searchStartTime, video);
					str = ((int)video.syear) + "-" + ((int) video.smonth) + "-" + ((int) video.sday) + "  " +
							((int) video.shour) + ":" +
							((int) video.sminute) + ":" +
							((int) video.ssecond) + "--" +
							((int) video.eyear) + "-" + ((int) video.emonth) + "-" + ((int) video.eday) + "  " +
							((int) video.ehour) + ":" +
							((int) video.eminute) + ":" +
							((int) video.esecond)
							+ "  \u65f6\u957f\uff1a" + durationSeconds(video)
							+ ";\u6587\u4ef6\u7c7b\u578b:" + video.iCreateMode
							+ ";\u62a5\u8b66\u7c7b\u578b:" + video.iAlarmEvent;
					System.out.println(str);
				}
			} else if(retState==-102){
				lastStatus = ERR_102;
				break;
			}else if(retState==-111){
				lastStatus = ERR_111;
				break;
			}
			else if(retState==-112){
				lastStatus = ERR_112;
				break;
			} else {
				if (!emptyStream) {
					lastStatus = MSG_RESULT_OK;
					break;
				}
				// When no pass found files, the raw code becomes the status, and the dispatch
				// below maps it.
				lastStatus = retState;
				RecFilenum = 0;
			}
			// a full batch of 256 files means more may follow; search again from the last file's end
			if (RecFilenum < 256) {
				break;
			}

		} while (true);
		// This runs on the worker thread, so the dialog is dismissed on the main thread through
		// resultHandler.
		resultHandler.post(new Runnable()
		{
		@Override
		public void run() {
			messageDialog.dismiss();
		}
		});
		// MSG_NO_FILES and -139 show the no-files toast, -144 shows the ERR_111 toast, and the
		// three ERR_ codes show their own toasts. MSG_RESULT_OK returns the selected node, times,
		// stream type and m. Any other value shows the MSG_NO_RESULT toast.
		if (lastStatus == MSG_NO_FILES)
		{
			resultHandler.sendEmptyMessage(MSG_NO_FILES);
		}
		else if (lastStatus == MSG_RESULT_OK)
		{
			resultHandler.sendEmptyMessage(MSG_RESULT_OK);
			Intent selectResultIntent = new Intent(AddHzts323ToPlayBack.this, Hzts323Home.class);
			setResult(RESULT_OK, selectResultIntent.putExtra("playNode", selectedNode)
					.putExtra("startDateTime", startTime)
					.putExtra("endTDateTime", endTime)
					.putExtra("tmpStreamType", streamType)
					.putExtra("vedioList", m));
			finish();
		}
		else if(lastStatus == MSG_NO_RESULT)
		{
			resultHandler.sendEmptyMessage(MSG_NO_RESULT);
			searcher.stopSearch();
		}
		else if(lastStatus == ERR_102)
		{
			resultHandler.sendEmptyMessage(ERR_102);
			searcher.stopSearch();
		}
		else if(lastStatus == ERR_111)
		{
			resultHandler.sendEmptyMessage(ERR_111);
			searcher.stopSearch();
		}
		else if(lastStatus == ERR_112)
		{
			resultHandler.sendEmptyMessage(ERR_112);
			searcher.stopSearch();
		}
		else if(lastStatus == -139)
		{
			resultHandler.sendEmptyMessage(MSG_NO_FILES);
		}
		else if(lastStatus == -144)
		{
			resultHandler.sendEmptyMessage(ERR_111);
		}
		else
		{
			resultHandler.sendEmptyMessage(MSG_NO_RESULT);
			searcher.stopSearch();
		}
	}

	/**
	 * File length in seconds, built only from the day, hour, minute and second differences; month
	 * and year are not used. For example, day 1 23:59:50 to day 2 00:00:10 gives 86400 - 82800 -
	 * 3540 - 40 = 20.
	 */
	public int durationSeconds(TVideoFile video) {
		int ret = (video.eday - video.sday) * 24 * 60 * 60 +
				(video.ehour - video.shour) * 60 * 60 +
				(video.eminute - video.sminute) * 60 +
				(video.esecond - video.ssecond);
		return ret;
	}

	/**
	 * Overwrites time in place with the file's end and returns the same object. The search loops
	 * use it so the next pass starts where the last file ended.
	 */
	public Date_Time advanceTime(Date_Time time, TVideoFile video) {
		time.year = video.eyear;
		time.month = video.emonth;
		time.day = video.eday;
		time.hour=video.ehour;
		time.minute = video.eminute;
		time.second = video.esecond;

		return time;
	}

	/**
	 * Copies a TDateTime into a new Date_Time, narrowing year and month to short and the other
	 * fields to byte. Because the copy is a new object, advanceTime never alters startTime or
	 * endTime.
	 */
	public Date_Time toDateTime(TDateTime date_time){
		Date_Time ret = new Date_Time();

		ret.year  = (short)date_time.iYear;
		ret.month = (short)date_time.iMonth;
		ret.day = (byte)date_time.iDay;
		ret.hour   = (byte)date_time.iHour;
		ret.minute = (byte)date_time.iMinute;
		ret.second = (byte)date_time.iSecond;

		return ret;
	}

	/**
	 * Runs LoadNodesTask only after onCreate has set the application reference.
	 */
	public void loadNodes() {
		if(app != null)
			new LoadNodesTask().execute();
	}
	
	
	// end time is now, start time is midnight of the day one hour ago
	private void initDefaultTimes()
	{
		final Calendar cal=Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		startTime = new TDateTime();
		endTime = new TDateTime();
		endTime.iYear = (short)year;
		endTime.iMonth = (short)month;
		endTime.iDay = (byte)day;
		endTime.iHour = (byte)hour;
		endTime.iMinute = (byte)minute;
		endTime.iSecond = (byte)cal.get(Calendar.SECOND);
		
		// The start date is taken one hour back. At 00:30 on the 10th, the start becomes the 9th
		// at 00:00; at 14:00 on the 10th, it is the 10th at 00:00.
		cal.add(Calendar.HOUR_OF_DAY, -1);

		startTime.iYear = cal.get(Calendar.YEAR);
		startTime.iMonth = cal.get(Calendar.MONTH)   + 1;
		startTime.iDay = cal.get(Calendar.DAY_OF_MONTH);
		startTime.iHour = 0;
		startTime.iMinute = 0;
		startTime.iSecond = 0;

		    // Parses the start as yyyyMMddHHmmss in the default time zone. If parsing fails,
		    // startMillis keeps its previous value.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		    Calendar now = Calendar.getInstance();
		    try {
				now.setTime(sdf.parse("" + startTime.iYear +String.format("%02d", startTime.iMonth) +
				String.format("%02d", startTime.iDay) + String.format("%02d", startTime.iHour) +
				String.format("%02d", startTime.iMinute) + "00"));
				startMillis =now.getTimeInMillis();
			} catch (ParseException e) {
				e.printStackTrace();
			}               
		
		// Needs startCheck and endCheck, so onCreate binds them before calling this.
		endCheck.setText(getString(R.string.hl) + "  " + formatDateTime(endTime));
		startCheck.setText(getString(R.string.hs) + "  " + formatDateTime(startTime));
	
		
	}

	/**
	 * Formats a time as year-MM-dd HH:mm with zero-padded fields. The leading "" turns every +
	 * into a string append, so the char separators are not added to the year as numbers.
	 */
	public String formatDateTime(TDateTime time) {
		return "" + time.iYear +
				'-' + String.format("%02d", time.iMonth) +
				'-' + String.format("%02d", time.iDay) +
				' ' + String.format("%02d", time.iHour) +
				':' + String.format("%02d", time.iMinute);
	}

	/**
	 * Reads app.getVisibleNodes() into nodes off the main thread. Then, on the main thread, it
	 * stops the swipe spinner and hands the list to the adapter.
	 */
	class LoadNodesTask extends AsyncTask<Void, Void, Void>
	{
		boolean forceRefresh = false;
		public LoadNodesTask()
		{
		}
		
		public LoadNodesTask(boolean refresh)
		{
			forceRefresh = refresh;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// nodes is replaced rather than changed in place, and onItemClick reads the new list
			// by position.
			nodes = app.getVisibleNodes();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (swipeLayout.isRefreshing()) {
				swipeLayout.setRefreshing(false);
			}
			adapter.setNodes(nodes);
			super.onPostExecute(result);
		}
	}
}
