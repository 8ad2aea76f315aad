/*
 * Drives one video window: it builds a padded layout with a bottom title bar and an inner area
 * stacking the video image, a REC label, a loading spinner and a record mark, and forwards live,
 * recorded-range, audio, snapshot and record commands to a single DevicePlayer bound to that
 * image. Most operations do nothing unless isPlayerReady sees a non-empty device address on the
 * player. Stop and restart work runs on short-lived threads that call accumulatePlayTime under the
 * shared busy flag. Those threads then post a code to stateHandler, so the follow-up steps
 * (clearing the image, restarting live play, replaying the recorded range) run on the handler's
 * thread. startLiveStream or startPlayback binds the player and sets the capture and record
 * folders that later snapshot and record calls rely on.
 */
package com.renlavel.main.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.player.DevicePlayer;
import com.Player.Source.IndexPredicate;
import com.Player.Source.SnapshotCallback;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.renlavel.google.android.R;
import com.renlavel.main.LocalMediaFragment;
import com.renlavel.main.NativeHzts323Setting;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.json.Hzts323CanvasInfo;
import com.Player.Core.Utils.LogUtil;
import com.renlavel.main.tools.AppUtils;
import com.renlavel.main.tools.FileUtils;
import com.renlavel.main.tools.ImageZoomHelper;

import java.io.File;
import java.util.Date;

/**
 * 管理单个视频窗口的播放器、状态和界面控件
 */
public class VideoPlayerView {
	/**
	 * Values compared with player.getPlayState(): STATE_PLAYING drives isPlaying and
	 * STATE_BUFFERING drives isBuffering.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_BUFFERING = 10;

	/**
	 * Message codes read by stateHandler. They are posted by background stop threads: MSG_REFRESH
	 * by stopPlayback, MSG_START_LIVE by restartLive, MSG_RESTART by restartStream and
	 * MSG_CLEAR_IMAGE by stopPlayer.
	 */
	protected static final int MSG_REFRESH = 0;
	protected static final int MSG_START_LIVE = 1;
	protected static final int MSG_RESTART = 3;
	protected static final int MSG_CLEAR_IMAGE = 4;
	protected static final int MODE_TWO = 2;
	/**
	 * deleteFileByPrefix splits each file name on this and compares the text before the first
	 * separator with the wanted prefix.
	 */
	private static final String PREFIX_SEPARATOR = "-";
	private Context context;
	private RelativeLayout rootLayout;
	private TextView titleView;

	public ImageView videoView;

	public ImageView recordMark;

	public TextView recLabel;
	ProgressBar loadingBar;

	public ImageZoomHelper renderer;

	/**
	 * Supplied through setHandler and returned by getHandler; no method here posts to it.
	 */
	Handler messageHandler;
	public boolean active = false;
	public boolean started = false;

	/**
	 * Bounds of the recorded range. setTimeRange stores copies, playRecordedTimeRange stores the
	 * caller's own objects, and updateStartTime rewrites the start's hour, minute and second in
	 * place.
	 */
	public TDateTime startTime;
	public TDateTime endTime;

	/**
	 * Set only by setTimeRange; updateStartTime does nothing until it is true.
	 */
	private boolean hasTimeRange;

	public Hzts323VideoListResult videoListResult;
	public Hzts323PlayNode playNode;

	public String streamUrl;
	public String connectParams;

	public int mainChannel;
	public int subChannel;
	public int channelMode;

	/**
	 * Derived from the device id by startPlayback or startLiveStream. saveScreenshot and
	 * toggleRecording create these folders before use.
	 */
	private String capturePath;
	private String recordPath;
	private boolean soundOn;

	private int playMode = 0;
	private boolean borderless = false;
	private boolean locked = false;
	public boolean selected = false;
	/**
	 * Set by the stop and restart threads while accumulatePlayTime runs. Those threads return
	 * early while it is set, and the recorded-range play methods ignore requests while it is set.
	 */
	boolean busy = false;
	boolean fitCenter = false;
	/**
	 * Running total of decoder time added by accumulatePlayTime on each stop. getPlayTime falls
	 * back to the live decoder time only while this is still zero.
	 */
	long playTime = 0;
	/**
	 * The caller fills these eight slots; setControlsVisibility touches every slot, so all must be
	 * non-null first.
	 */
	public ImageButton[] controlButtons = new ImageButton[8];
	Hzts323CanvasInfo canvasInfo = new Hzts323CanvasInfo();
	public DevicePlayer player;
	/**
	 * Requested stream number, starting at 1. toggleChannel flips it between 1 and 0, and
	 * switchChannel overwrites it.
	 */
	public int currentStreamNo = 1;

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds this object, so
	 * background threads post here to get view and player calls back onto that thread. MSG_REFRESH
	 * clears the image only while display is enabled. MSG_CLEAR_IMAGE clears it unconditionally.
	 * MSG_CLEAR_IMAGE and MSG_RESTART both re-send the current display flag to the player, and
	 * MSG_RESTART then replays the stored recorded range.
	 */
	@SuppressLint("HandlerLeak")
	private Handler stateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_REFRESH) {
				if (displayEnabled) {
					videoView.setImageBitmap(null);
				}
			} else {
				if (msg.what == MSG_START_LIVE)
					startLivePlay();
				else {
					if (msg.what == MSG_CLEAR_IMAGE) {
						videoView.setImageBitmap(null);
						setDisplayEnabled(displayEnabled);
						return;
					}
					if (msg.what == MSG_RESTART) {
						setDisplayEnabled(displayEnabled);
						playRecordedRange();
					}
				}
			}

		}
	};

	/**
	 * switchChannelAsync starts no new switch thread while this is true.
	 */
	boolean switching = false;
	/**
	 * Mirrored into player.setSmoothPlayback by setDisplayEnabled. startPlayback, startLiveStream
	 * and toggleChannel set it to false when they bind.
	 */
	public boolean displayEnabled = true;
	private LoadingDialog progressDialog;

	/**
	 * The DevicePlayer is created once here and reused by every later bind. isFit chooses the
	 * initial scale type of the video image.
	 */
	public VideoPlayerView(int width, int height, Context context,
			boolean isFit) {
		this.context = context;
		this.fitCenter = isFit;
		rootLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, height);
		rootLayout.setLayoutParams(layoutParams);
		// 最边缘留浅色框
		rootLayout.setPadding(2, 2, 2, 2);

		titleView = new TextView(this.context);
		// The id is needed because the inner area's params use ABOVE this id to keep the video
		// clear of the title bar.
		titleView.setId(R.id.e1);
		titleView.setBackgroundResource(R.color.c7);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		String title = context.getResources().getString(R.string.lh);
		titleView.setText(title);
		titleView.setSingleLine();
		titleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(titleView, titleLayoutParams);

		RelativeLayout relativeLayout = new RelativeLayout(this.context);
		videoView = new ImageView(this.context);
		// needsLayerType is true only on API 11 to 13; on those levels the image view is switched
		// to a software layer.
		if (needsLayerType()) {
			videoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// FIT_CENTER keeps the frame's aspect ratio and FIT_XY stretches it to the view.
		// setScreenScaled can change this later.
		videoView.setScaleType(isFit ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams videoViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
				// These params go to the inner layout when it is added to the root, which places
				// the whole video area above the title.
				videoViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.e1);
		videoView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		this.recordMark = new ImageView(this.context);
		this.recordMark.setBackground(ContextCompat.getDrawable(context,
				R.drawable.m4));
		RelativeLayout.LayoutParams videoRecodeMakeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		videoRecodeMakeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		recLabel = new TextView(this.context);
		recLabel.setTextColor(ColorStateList.valueOf(Color.RED));
		RelativeLayout.LayoutParams videoRecordLabLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		videoRecordLabLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
		videoRecordLabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		recLabel.setPadding(0, 2, 7, 0);
		recLabel.setText("●REC");
		recLabel.setTextSize(15);
		recLabel.setLayoutParams(videoRecordLabLayoutParams);
		// The REC label starts hidden. toggleRecording and refreshRecordState show it while the
		// player records.
		setRecLabelVisible(false);

		loadingBar = new ProgressBar(this.context);
		loadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(
				context, R.drawable.g_));
		RelativeLayout.LayoutParams loadingBarLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadingBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Add order sets drawing order: the video image is at the bottom, then the REC label, the
		// spinner, and the record mark on top.
		relativeLayout.addView(videoView);
		relativeLayout.addView(recLabel, videoRecordLabLayoutParams);
		relativeLayout.addView(loadingBar, loadingBarLayoutParams);
		relativeLayout.addView(recordMark, videoRecodeMakeLayoutParams);
		rootLayout.addView(relativeLayout, videoViewLayoutParams);
		setLoadingVisible(false);

		this.player = new DevicePlayer(this.context);
		this.player.nodeInfoRequested = true;
		progressDialog = new LoadingDialog(context);
	}

	/**
	 * Lists the folder and deletes the first file whose name contains "-" and whose text before
	 * the first "-" equals intent, then stops. At most one file is removed. For example, with
	 * "cam1-a.jpg" and "cam1-b.jpg" only whichever is listed first goes, and File.listFiles gives
	 * no fixed order. A null listing, such as for a missing folder, returns at once.
	 */
	void deleteFileByPrefix(String veidoPath, String intent) {
		String destSuffix = intent;
		File dirFile = new File(veidoPath);
		File[] listFiles = dirFile.listFiles();
		if (listFiles == null) {
			return;
		}
		for (int i = 0; i < listFiles.length; i++) {
			File itemFile = listFiles[i];
			if (itemFile.getName().contains(PREFIX_SEPARATOR)) {
				String suffix = itemFile.getName().split(PREFIX_SEPARATOR)[0];
				if (destSuffix.equals(suffix)) {
					itemFile.delete();
					break;
				}
			}
		}
	}

	/**
	 * Synchronized, so two stop threads on one instance cannot interleave reading the decoder time
	 * and stopping. The time is read before stopAll is called.
	 */
	public synchronized void accumulatePlayTime() {
		this.playTime += player.getDecoderTime();
		this.player.stopAll();
	}

	/**
	 * Sleeps in one-second steps until the thread is interrupted, then returns -1; there is no
	 * other way out.
	 */
	public int waitForever() {
		try {
			while (true) {
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Recording, audio and mute are handled on the caller's thread, and the media-list reload flag
	 * is raised if recording was on. The player itself is stopped on a new thread, which then
	 * posts MSG_CLEAR_IMAGE so the image is wiped on the handler thread.
	 */
	public void stopPlayer() {
		this.streamUrl = "";
		if (this.player.isRecording()) {
			LocalMediaFragment.reloadFiles = true;
			this.player.setRecording(false);
			setRecLabelVisible(false);
		}
		if (this.player.isAudioPlaying())
			this.player.stopAudio();
		if (!this.player.isMuted())
			player.mute();
		new Thread() {
			public void run() {
				busy = true;
				accumulatePlayTime();
				busy = false;
				stateHandler.sendEmptyMessage(MSG_CLEAR_IMAGE);
			}
		}.start();
	}

	/**
	 * Replaces each "###" in the device id with "/" and appends the result to the snapshot folder
	 * with a trailing slash. For example, "abc###2" gives snapDir + "abc/2/". A null or empty id
	 * gives snapDir + "/". getRecordPath builds the same path.
	 */
	public String getCapturePath(String devId) {
		if (!TextUtils.isEmpty(devId)) {
			String pathString = StoragePaths.snapDir + devId.replace("###", "/")
					+ "/";
			String veidoPath = "图片地址：" + pathString;
			System.out.println(veidoPath);
			return pathString;
		}
		return StoragePaths.snapDir + "/";
	}

	public void setPlayTime(long timer) {
		this.playTime = timer;
	}

	public String getRecordPath(String devId) {
		if (!TextUtils.isEmpty(devId)) {
			String pathString = StoragePaths.snapDir + devId.replace("###", "/")
					+ "/";
			String veidoPath = "录像地址：" + pathString;
			System.out.println(veidoPath);
			return pathString;
		}
		return StoragePaths.snapDir + "/";
	}

	/**
	 * Attaches a fresh zoom helper to the video image on each call. The cast requires the root to
	 * still carry RelativeLayout params, as the constructor set. Right and bottom margins become
	 * minus twice the size; for example, width 320 gives a right margin of -640.
	 */
	public void setSize(int width, int height) {
		this.renderer = ImageZoomHelper.attach(this.videoView);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout
				.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.rightMargin = width * -2;
		layoutParams.bottomMargin = height * -2;
		rootLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Once any stop has added time, only the stored total is returned. For example, after one stop
	 * adds 40 it returns 40 even while a new session plays; before the first stop it returns the
	 * player's live decoder time.
	 */
	public long getPlayTime() {
		long timer = this.playTime;
		if (timer == 0) {
			timer = this.player.getDecoderTime();
		}
		return timer;
	}

	public void setVisibility2(int visibility) {
		this.rootLayout.setVisibility(visibility);
		this.videoView.setVisibility(visibility);
	}

	public boolean isStarted() {
		return this.started;
	}

	public int getLeftMargin() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rootLayout
				.getLayoutParams();
		int leftMargin = layoutParams.leftMargin;
		return leftMargin;
	}

	public Hzts323PlayNode getPlayNode() {
		return playNode;
	}

	/**
	 * Empty unless the player is ready and playing. For example, decode state 25 and bitrate 512
	 * give "25fps 512kbps " followed by the device name.
	 */
	public String getStatsText() {
		String statusText = "";
		if (isPlayerReady()) {
			if (isPlaying()) {
				int state = player.getDecodeState();
				int rate = player.getRecordBitrate();
				statusText = state + "fps " + rate + "kbps "
						+ player.getDeviceName();
				return statusText;
			}
		}
		return statusText;
	}

	/**
	 * Returns null when not ready or not playing, so callers must check for it. Otherwise it
	 * returns [decode state, record bitrate].
	 */
	public int[] getStats() {
		int[] status = new int[2];
		if (isPlayerReady()) {
			if (isPlaying()) {
				status[0] = player.getDecodeState();
				status[1] = player.getRecordBitrate();
				return status;
			}
		}
		return null;
	}

	public int getPlayMode() {
		return playMode;
	}

	public Handler getHandler() {
		return messageHandler;
	}

	public boolean needsLayerType() {
		boolean sdkState = false;
		try {
			int sdk = Build.VERSION.SDK_INT;
			if ((Build.VERSION_CODES.HONEYCOMB <= sdk)
					&& (sdk <= Build.VERSION_CODES.HONEYCOMB_MR2))
				sdkState = true;
		} catch (NumberFormatException localNumberFormatException) {
		}
		return sdkState;
	}

	/**
	 * Returns 0 when the player is not ready, otherwise the player's raw play state.
	 */
	public int getPlayerType() {
		int playerType = 0;
		if (isPlayerReady()) {
			playerType = this.player.getPlayState();
		}
		return playerType;
	}

	/**
	 * Prefers the stream type in the player's node info and falls back to currentStreamNo while
	 * that info is null.
	 */
	public int getChannel() {
		int playChannel = this.currentStreamNo;
		if (this.player != null) {
			TDevNodeInfor nodeInfor = this.player.nodeInfo;
			if (nodeInfor != null) {
				playChannel = nodeInfor.streamtype;
			}
		}
		return playChannel;
	}

	String getString2(int resId) {
		return context.getString(resId);

	}

	/**
	 * Keeps the REC label in step with the player's recording flag and returns that flag, or false
	 * when the player is not ready.
	 */
	public boolean refreshRecordState() {
		if (isPlayerReady()) {
			boolean recording = false;
			recording = this.player.isRecording();
			setRecLabelVisible(recording);
			return recording;
		} else {
			return false;
		}
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	/**
	 * Copies field by field, so later edits by the caller or by updateStartTime do not share
	 * objects with the caller.
	 */
	public void setTimeRange(TDateTime startTime, TDateTime endTime) {
		this.hasTimeRange = true;

		TDateTime sTime = new TDateTime();
		sTime.iDay = startTime.iDay;
		sTime.iYear = startTime.iYear;
		sTime.iHour = startTime.iHour;
		sTime.iMonth = startTime.iMonth;
		sTime.iMinute = startTime.iMinute;
		sTime.iSecond = startTime.iSecond;

		TDateTime eTime = new TDateTime();
		eTime.iDay = endTime.iDay;
		eTime.iYear = endTime.iYear;
		eTime.iHour = endTime.iHour;
		eTime.iMonth = endTime.iMonth;
		eTime.iMinute = endTime.iMinute;
		eTime.iSecond = endTime.iSecond;

		this.startTime = sTime;

		this.endTime = eTime;
	}

	public boolean isBuffering() {
		if (isPlayerReady()) {
			if (this.player.getPlayState() == STATE_BUFFERING) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public boolean isVisible() {
		// 0 is View.VISIBLE, so INVISIBLE and GONE both count as hidden.
		if (this.rootLayout.getVisibility() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isSelected() {
		return this.selected;
	}

	public boolean isPlaying() {
		if (isPlayerReady()) {
			if (this.player.getPlayState() == STATE_PLAYING) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * This is the readiness test behind most methods: a non-null player whose device address is
	 * non-empty.
	 */
	public boolean isPlayerReady() {
		if (this.player != null) {
			if (!TextUtils.isEmpty(this.player.deviceAddress)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Prepares recorded playback without starting it. It mutes the player, sets snapshot and
	 * record paths from the id, binds to the video image with channel -1 and turns display off.
	 * playRecordedRange or playRecordedTimeRange starts the stream later.
	 */
	public void startPlayback(String streamUrl, String connectInfo, String id,
			boolean disableWifiSleep) {
		this.streamUrl = streamUrl;

		this.player.setFlag(true);

		this.player.setDebug(false);
		this.player.mute();
		this.soundOn = false;

		this.capturePath = getCapturePath(id);

		this.recordPath = getRecordPath(id);

		this.player.setLiveDirectory(this.capturePath);
		this.player.setSnapshotPath(this.recordPath, "_new");

		this.connectParams = connectInfo;

		this.player.bindPlayer(connectInfo, -1, this.videoView);

		setDisplayEnabled(false);
		this.started = true;
	}

	public void setLocked(boolean lock) {
		this.locked = lock;
	}

	public void release() {
	}

	public void setRecordMarkVisible(boolean show) {
		if (show) {
			this.recordMark.setVisibility(View.VISIBLE);
		} else if (this.recordMark.getVisibility() != View.GONE) {
			this.recordMark.setVisibility(View.GONE);
		}

	}

	public void setClickListener(View.OnClickListener clickListener) {
		rootLayout.setOnClickListener(clickListener);
	}

	/**
	 * The constructor pads the root by 2, so padding is only 0 or 1 after the first call to this
	 * method.
	 */
	public void setBorderless(boolean borderless) {
		this.borderless = borderless;
		if (borderless) {
			rootLayout.setPadding(0, 0, 0, 0);
		} else {
			rootLayout.setPadding(1, 1, 1, 1);
		}
	}

	public int getHeight() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rootLayout
				.getLayoutParams();
		return layoutParams.height;
	}

	public void setHighlighted(boolean select) {
		if (select) {
			this.rootLayout.setBackgroundResource(R.drawable.gz);
			this.titleView.setBackgroundResource(R.color.c6);
		} else {
			this.rootLayout.setBackgroundResource(R.drawable.h0);
			this.titleView.setBackgroundResource(R.color.c7);
		}
	}

	public int getTopMargin() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rootLayout
				.getLayoutParams();
		return layoutParams.topMargin;
	}

	public void setControlsVisibility(int visibility) {
		for (int i = 0; i < this.controlButtons.length; i++) {
			this.controlButtons[i].setVisibility(visibility);
		}
	}

	public int getWidth() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rootLayout
				.getLayoutParams();
		return layoutParams.width;
	}

	/**
	 * Returns the mute state, not the sound flag. It is true when the player is not ready, and
	 * otherwise the player's actual mute state after the change.
	 */
	public boolean setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;

		boolean mute = true;
		if (isPlayerReady()) {
			if (this.soundOn) {
				this.player.unmute();
			} else {
				this.player.mute();
			}
			mute = this.player.isMuted();
		}
		return mute;
	}

	/**
	 * Returns -1 when not playing and 0 when already on the wanted stream; otherwise it returns
	 * switchStream's result. currentStreamNo is set to the request before that result is known.
	 * For example, playing stream 1 and asking for 0 leaves currentStreamNo at 0 whatever
	 * switchStream returns.
	 */
	public int switchChannel(int channel) {
		int errorCode = -1;
		if (isPlaying()) {
			int streamNo = getChannel();
			this.currentStreamNo = streamNo;
			if (streamNo == channel) {
				errorCode = 0;
			} else {
				this.currentStreamNo = channel;
				String stringBuilder = "CameraSwitchChannel:"
						+ this.currentStreamNo;
				errorCode = this.player.switchStream(channel);
			}
		}
		return errorCode;
	}

	public void setSelected(boolean select) {
		this.selected = select;
	}

	/**
	 * Reports player.isAudioOn().
	 */
	public boolean isPlayerOpen() {
		return this.player.isAudioOn();
	}

	/**
	 * When playing, the switch runs on a new thread and its result is dropped. When not playing,
	 * the stream number is set on the player and live play starts on the caller's thread.
	 */
	public void switchChannelAsync(final int channel) {
		if (isPlaying()) {
			if (!this.switching) {
				new Thread() {
					public void run() {
						VideoPlayerView.this.switching = true;
						VideoPlayerView.this.switchChannel(channel);
						VideoPlayerView.this.switching = false;
						super.run();
					}
				}.start();
			}
		} else {
			this.player.setStreamNo(channel);
			startLivePlay();
		}
	}

	/**
	 * The inverse of the player's mute flag; false when the player is not ready.
	 */
	public boolean isSoundOn() {
		boolean muted = false;
		if (isPlayerReady()) {
			muted = this.player.isMuted();
			muted = (muted == false);
		}
		return muted;
	}

	public void setPlayNode(Hzts323PlayNode node) {
		this.playNode = node;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public void setTouchListener(View.OnTouchListener touchListener) {
		rootLayout.setOnTouchListener(touchListener);
	}

	public boolean isBorderless() {
		return this.borderless;
	}

	public void setAudioEnabled(final boolean open) {
		if (isPlayerReady()) {
			if (open) {
				// The callback always returns false and does nothing else.
				this.player.startAudioWith(new IndexPredicate() {
					@Override
					public boolean test(int value) {

						return false;
					}
				});
			} else {
				this.player.stopAudio();
			}
		}

	}

	public boolean isTalking() {
		boolean audioPlaying = false;
		if (isPlayerReady()) {
			audioPlaying = this.player.isAudioPlaying();
		}
		return audioPlaying;
	}

	/**
	 * mode 1 adds 30000 to the channel and mode 2 adds 20000; any other mode leaves it unchanged.
	 * For example, channel 3 in mode 1 becomes 30003. The loading dialog shown here is dismissed
	 * from the player's callback.
	 */
	public void startAudioChannel(boolean set, int channel, int mode) {
		if (mode == 1)
			channel += 30000;
		else if (mode == 2)
			channel += 20000;

		if (isPlayerReady()) {
			if (set) {
				this.progressDialog.show();
				this.player.startPptAudio(channel, true,
						new IndexPredicate() {
							@Override
							public boolean test(int value) {
								progressDialog.dismiss();
								return false;
							}
						});
				LogUtil.log("player.StartPPTAudio(ch); ch = " + channel);
			} else {
				this.player.stopAudio();
			}
		}
	}

	public void pause() {
		if ((isPlayerReady()) && (isPlaying())) {
			this.player.pause();
		}
	}

	/**
	 * The same as startAudioChannel without the mode offset: channel -1 and false as the second
	 * argument.
	 */
	public void startAudio(boolean set) {
		if (!isPlayerReady()) {
			return;
		}
		if (set) {
			this.progressDialog.show();
			this.player.startPptAudio(-1, false, new IndexPredicate() {
				@Override
				public boolean test(int value) {
					progressDialog.dismiss();
					return false;
				}
			});
		} else {
			this.player.stopAudio();
		}
	}

	/**
	 * Shows the spinner, hides the record mark, takes the buffer count from the shared setting,
	 * starts the player with retry and resets result. It does nothing when the player is not
	 * ready.
	 */
	public void startLivePlay() {
		if (isPlayerReady()) {
			setLoadingVisible(true);
			this.recordMark.setVisibility(View.GONE);
			this.player.setBufferCount(NativeHzts323Setting.playFluent);
			this.player.startWithRetry();
			this.result = false;
		}
	}

	public void startPlaybackAudio(boolean set, int channel, int mode) {
		if (mode == 1)
			channel += 30000;
		else if (mode == 2)
			channel += 20000;

		if (isPlayerReady()) {
			if (set) {
				this.progressDialog.show();
				this.player.startPptAudio(channel, false,
						new IndexPredicate() {

							@Override
							public boolean test(int value) {
								progressDialog.dismiss();
								return false;
							}
						});
				LogUtil.log("player.StartPPTAudio(ch); ch = " + channel);
			} else {
				this.player.stopAudio();
			}
		}
	}

	/**
	 * Needs startTime and endTime to be set first, through setTimeRange or playRecordedTimeRange.
	 * Requests are skipped while busy, so a replay does not overlap a stop that is still running.
	 */
	public void playRecordedRange() {
		if (isPlayerReady()) {
			if (this.busy) {
				return;
			}
			setLoadingVisible(true);
			this.recordMark.setVisibility(View.GONE);
			String startEndPlayback = "PlayBack 不带参数---------->"
					+ this.startTime.toString() + "\n"
					+ this.endTime.toString();
			this.player.startTimeRange(this.startTime, this.endTime, 0);
			this.result = false;
		}
	}

	public void setPosition(int left, int top) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout
				.getLayoutParams();
		layoutParams.setMarginStart(left);
		layoutParams.topMargin = top;
		rootLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Stores the caller's objects without copying, so a later updateStartTime changes the caller's
	 * start time too.
	 */
	public void playRecordedTimeRange(TDateTime startTime, TDateTime endTime) {
		if (isPlayerReady()) {
			if (this.busy) {
				return;
			}
			setLoadingVisible(true);
			this.recordMark.setVisibility(View.GONE);
			this.startTime = startTime;
			this.endTime = endTime;
			String dataPlayback = "PlayBack 带参数---------->" + startTime.toString()
					+ "\n" + endTime.toString();
			this.player.startTimeRange(startTime, endTime, 0);
			this.result = false;
		}
	}

	/**
	 * Changes visibility only when it differs from the wanted state.
	 */
	public void setLoadingVisible(boolean show) {
		if (show) {
			if (this.loadingBar.getVisibility() != View.VISIBLE) {
				this.loadingBar.setVisibility(View.VISIBLE);
			}
		} else if (this.loadingBar.getVisibility() != View.GONE) {
			this.loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops the player on a new thread unless busy. busy is cleared before MSG_RESTART is posted;
	 * otherwise the replay's busy check in playRecordedRange would drop the request.
	 */
	public void restartStream() {
		new Thread() {
			public void run() {
				if (VideoPlayerView.this.busy)
					return;
				VideoPlayerView.this.busy = true;
				VideoPlayerView.this.accumulatePlayTime();
				VideoPlayerView.this.busy = false;
				VideoPlayerView.this.stateHandler.sendEmptyMessage(MSG_RESTART);
			}
		}.start();
	}

	public void setRecLabelVisible(boolean show) {
		if (show) {
			this.recLabel.setVisibility(View.VISIBLE);
		} else {
			this.recLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * For any channel other than -1, the connect string is rebuilt with that stream number and
	 * only the rebuilt copy is bound. connectParams keeps the original string, which toggleChannel
	 * later rebinds from. Channel -1 binds the string as given.
	 */
	public void startLiveStream(String streamUrl, String connectInfo,
			String id, final int channel, boolean disConnect) {
		this.streamUrl = streamUrl;

		this.player.setFlag(false);
		this.player.mute();
		this.soundOn = false;

		this.capturePath = getCapturePath(id);
		this.recordPath = getRecordPath(id);
		this.player.setLiveDirectory(this.capturePath);
		this.player.setSnapshotPath(this.recordPath, "_new");
		this.connectParams = connectInfo;

		String connectParams = this.connectParams;
		if (channel != -1) {
			ConnectInfo localConnectInfo2 = ConnectInfo
					.changetoConnectInfo(this.connectParams);
			localConnectInfo2.DevStreamNo = channel;
			connectParams = DevItemInfo.toConnectParams(
					localConnectInfo2.VendorId, localConnectInfo2.DevId,
					localConnectInfo2.DevIp, localConnectInfo2.DevPort,
					localConnectInfo2.DevUserName,
					localConnectInfo2.DevUserPwd, 1,
					localConnectInfo2.DevChNo, channel);
		}

		this.player.bindPlayer(connectParams, channel, this.videoView);

		setDisplayEnabled(false);
		this.started = true;
		this.playMode = 0;
	}

	public void setHandler(Handler handler) {
		this.messageHandler = handler;
	}

	/**
	 * Works like restartStream, but posts MSG_START_LIVE so live play, not the recorded range,
	 * resumes on the handler thread.
	 */
	public void restartLive() {
		new Thread() {
			public void run() {
				if (VideoPlayerView.this.busy)
					return;
				VideoPlayerView.this.busy = true;
				VideoPlayerView.this.accumulatePlayTime();
				VideoPlayerView.this.busy = false;
				VideoPlayerView.this.stateHandler.sendEmptyMessage(MSG_START_LIVE);
			}
		}.start();
	}

	public void setScreenScaled(boolean scaled) {
		this.videoView.setScaleType(scaled ? ImageView.ScaleType.FIT_CENTER
				: ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Resumes the session only when the player is ready and its play state equals 6.
	 */
	public void flushStream() {
		if ((isPlayerReady()) && (getPlayerType() == 6))
			this.player.resumeSession();
	}

	/**
	 * Shows a toast and returns if storage is unavailable or the capture folder cannot be made.
	 * Otherwise it raises the media-list reload flag and requests a snapshot into the capture
	 * folder. The success toast shows as soon as the request is made.
	 */
	public void saveScreenshot() throws Exception {
		if (!AppUtils.isStorageAvailable()) {
			Toast.makeText(context, R.string.lt, Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (!FileUtils.makeDirs(this.capturePath)) {
				Toast.makeText(context, R.string.m_, Toast.LENGTH_SHORT).show();
				return;
			} else {
				LocalMediaFragment.reloadFiles = true;
				this.player.setLiveDirectory(this.capturePath);
				this.player.requestSnapshot(true);
				Toast.makeText(
						context,
						getString2(R.string.hf)
						 + this.capturePath,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void setSound(boolean sound) {
		if (sound) {
			this.player.setAudioMode(true);
		} else {
			this.player.setAudioMode(false);
		}
	}

	/**
	 * Like saveScreenshot but with no toasts. The file is named after the device address plus
	 * ".jpg".
	 */
	public void saveSnapshotTo(String path) throws Exception {
		if (!AppUtils.isStorageAvailable()) {
			return;
		}
		if (FileUtils.makeDirs(path)) {
			LocalMediaFragment.reloadFiles = true;
			this.player.setDirectories(path, this.player.deviceAddress + ".jpg");
			this.player.requestSnapshot(true);
		}
	}

	/**
	 * Reset to false by startLivePlay and both recorded-range play methods.
	 */
	boolean result = false;

	/**
	 * Runs only after setTimeRange, with a ready player and a non-null start. The player time is
	 * multiplied by 1000 to make milliseconds for Date, and a zero reading is ignored. Only hour,
	 * minute and second are copied, using the deprecated Date getters in the default time zone.
	 */
	void updateStartTime() {
		if ((this.hasTimeRange) && (isPlayerReady()) && (this.startTime != null)) {
			long currentTime = this.player.getCurrentTime();
			if (currentTime != 0) {
				Date date = new Date(1000 * currentTime);
				this.startTime.iHour = date.getHours();
				this.startTime.iMinute = date.getMinutes();
				this.startTime.iSecond = date.getSeconds();
			}
		}
	}

	public void setDisplayEnabled(boolean enabled) {
		this.displayEnabled = enabled;
		this.player.setSmoothPlayback(enabled);
	}

	public void setTitle(String string) {
		this.titleView.setText(string);
	}

	/**
	 * The REC label is hidden on the caller's thread right away. If busy, the thread returns
	 * without stopping anything. Otherwise it stops recording, audio and sound, stops the player
	 * and posts MSG_REFRESH.
	 */
	public void stopPlayback() throws Exception {
		setRecLabelVisible(false);
		new Thread() {
			public void run() {
				if (VideoPlayerView.this.busy)
					return;
				VideoPlayerView.this.busy = true;
				if (VideoPlayerView.this.player.isRecording()) {
					LocalMediaFragment.reloadFiles = true;
					VideoPlayerView.this.player.setRecording(false);
				}
				if (VideoPlayerView.this.player.isAudioPlaying())
					VideoPlayerView.this.player.stopAudio();
				if (!VideoPlayerView.this.player.isMuted())
					VideoPlayerView.this.player.mute();
				VideoPlayerView.this.accumulatePlayTime();
				VideoPlayerView.this.busy = false;
				VideoPlayerView.this.stateHandler.sendEmptyMessage(MSG_REFRESH);
			}
		}.start();
	}

	/**
	 * Flips 1 to 0 and any other value to 1; for example, 0 gives 1 and 5 gives 1. It then rebinds
	 * with the stored connectParams, turns display off and starts live play.
	 */
	int toggleChannel() {
		int streamNo;
		if (this.currentStreamNo == 1) {
			streamNo = 0;
			this.currentStreamNo = streamNo;
		} else {
			streamNo = 1;
			this.currentStreamNo = streamNo;
		}
		this.player.bindPlayer(this.connectParams, this.currentStreamNo,
				this.videoView);
		setDisplayEnabled(false);
		startLivePlay();

		return this.currentStreamNo;
	}

	/**
	 * Runs the same stop steps as stopPlayback, but calls the listener on the background thread
	 * instead of posting a message. If busy, the listener is never called.
	 */
	public void restartWithCallback(final NodeListListener listener) {
		setRecLabelVisible(false);
		new Thread() {
			public void run() {
				if (VideoPlayerView.this.busy)
					return;
				VideoPlayerView.this.busy = true;
				if (VideoPlayerView.this.player.isRecording()) {
					LocalMediaFragment.reloadFiles = true;
					VideoPlayerView.this.player.setRecording(false);
				}
				if (VideoPlayerView.this.player.isAudioPlaying())
					VideoPlayerView.this.player.stopAudio();
				if (!VideoPlayerView.this.player.isMuted())
					VideoPlayerView.this.player.mute();
				VideoPlayerView.this.accumulatePlayTime();
				VideoPlayerView.this.busy = false;
				listener.onLoaded(VideoPlayerView.this);
			}
		}.start();
	}

	/**
	 * Returns false only when storage or the record folder fails, and true whether it started or
	 * stopped recording. When starting, the status listener is set before recording begins; its
	 * toast shows the record path when the callback reports done.
	 */
	public boolean toggleRecording() throws Exception {
		if (!AppUtils.isStorageAvailable()) {
			Toast.makeText(context, R.string.lt, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (!FileUtils.makeDirs(this.recordPath)) {
				Toast.makeText(context, R.string.m_, Toast.LENGTH_SHORT).show();
				return false;
			} else {
				if (this.player.isRecording()) {
					LocalMediaFragment.reloadFiles = true;
					this.player.setRecording(false);
					setRecLabelVisible(false);
				} else {
					this.player
							.setStatusListener(new SnapshotCallback() {
								@Override
								public void onSnapshot(boolean done, String name) {
									if (done) {
										Toast.makeText(
												context,
												getString2(R.string.n8)
														+ VideoPlayerView.this.recordPath,
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onSnapshotBitmap(boolean done,
										Bitmap bitmap) {

								}
							});

					this.player.setRecording(true);
					setRecLabelVisible(true);
				}
				return true;
			}
		}
	}

	public void notifyIndex(int index) {
	}
}
