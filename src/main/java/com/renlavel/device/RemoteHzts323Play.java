/*
 * Plays back recordings stored on a remote device over a chosen time span, and offers snapshot,
 * local recording and a seek bar. onCreate reads the device id from the Intent and the span from
 * RecordSearchFragment, then binds the DevicePlayer to the image view and starts a search on a
 * worker thread. searchVideos collects the matching files and reports to the main-thread handler.
 * The handler then either starts playback, which launches a 500 ms polling thread for the seek bar
 * and orientation, or shows a toast. The playing flag is shared between the polling thread, the
 * handler and onDestroy, and is what ends the poll loop.
 */
package com.renlavel.device;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.player.DevicePlayer;
import app.player.RecordSearcher;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.RecordSearchFragment;
import com.renlavel.main.customwidget.dialog.DateTimePickerDialog;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.FileUtils;
import com.renlavel.main.tools.Hzts323SeekTimeBar;
import com.renlavel.main.tools.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemoteHzts323Play extends AppCompatActivity implements View.OnClickListener {
	private static final int MSG_LOADING_DONE = 2;
	private static final int MSG_PLAY_START = 3;
	private static final int MSG_NO_RESULT = 4;
    ImageButton playButton, saveImageButton;
	private Hzts323Application appContext;
	/**
	 * Created on the thread that builds the activity, so results posted from the search thread run
	 * on the UI thread. Every message dismisses the loading dialog before the switch, so
	 * startSearch must have shown it first.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingDialog.dismiss();
			switch (msg.what) {

				case MSG_LOADING_DONE:
					// The search can finish after the user has left; without this check playback
					// would start on a destroyed activity.
					if (!isDestroyed())
						startPlayback();
					break;
				// Sent by searchVideos when the search call returns ret <= 0, so this branch stops
				// any playback and closes the screen.
				case MSG_PLAY_START:
					ToastUtil.show(RemoteHzts323Play.this, R.string.kb);
					if (playing) {
						playerController.stopAll();
						playing = false;
					}
					finish();
					break;
				// Sent when the search succeeded but matched no files; unlike the branch above,
				// the activity stays open.
				case MSG_NO_RESULT:
					ToastUtil.show(RemoteHzts323Play.this, R.string.kb);
					if (playing) {
						playerController.stopAll();
						playing = false;
					}
					break;
			}

		}
	};
	public static final byte STATE_IDLE = 0;
	public static final byte STATE_PLAYING = 1;
	public static final byte STATE_PAUSED = 2;
	public static final byte STATE_STOPPED = 4;
	public static final byte STATE_BUFFERING = 3;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Public and static, so it holds the start of the last span computed by initTimeRange across
     * every instance.
     */
    public static long startTimeMillis;
    private String currentId, videoDir, imagePath;
	private LoadingDialog loadingDialog;
    private DateTimePickerDialog pickerDialog;
    private TextView timeText;
    private ImageView videoView;
    Hzts323SeekTimeBar seekBar;
    private List<TVideoFile> videoFiles;
	private int selectedIndex;
	private TDateTime startTime, endTime;
	/**
	 * Read by the polling thread on each loop pass; clearing it ends that thread within about 500
	 * ms.
	 */
	private boolean playing = true;

    private DevicePlayer playerController;
    /**
     * Passed as the mode argument to bindPlayer in onCreate.
     */
    private final int REMOTE_RECORD = 1;


	/**
	 * Turns each "###" in the route into a path separator and adds a trailing slash. For example,
	 * route "a###b" gives snapDir + "a/b/".
	 */
	public String buildImagePath(String devNo) {
    	String dir = StoragePaths.snapDir;
		dir += (devNo.replace("###", "/")
				+ "/");
		System.out.println("图片地址：" + dir);
        return dir;
    }
    /**
     * Same mapping as buildImagePath but rooted at StoragePaths.videoDir; the result is where
     * toggleRecording writes.
     */
    public String buildVideoPath(String devNo) {
    	String dir =StoragePaths.videoDir;
		dir += (devNo.replace("###", "/")
				+ "/");
		 System.out.println("录像地址：" + dir);
        return dir;
    }


	void initTimeRange() {
		String dateString = "";
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Copies references to the static span last set in RecordSearchFragment; both must be set
		// before this activity starts.
		startTime = RecordSearchFragment.startTime;
		endTime = RecordSearchFragment.endTime;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Calendar startCalendar = Calendar.getInstance();
			Date startDate = null;
			// Builds a yyyyMMddHHmmss string with the seconds forced to "00". For month 3, day 7,
			// hour 9 and minute 5 the tail is "0307090500". iMonth is fed straight to the MM
			// pattern, so it is taken as 1-based.
			dateString = startTime.iYear
					+ String.format("%02d", startTime.iMonth)
					+ String.format("%02d", startTime.iDay)
					+ String.format("%02d", startTime.iHour)
					+ String.format("%02d", startTime.iMinute) + "00";
			startDate = df.parse(dateString);
			startCalendar.setTime(startDate);
			startTimeMillis = startCalendar.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		appContext = (Hzts323Application) getApplicationContext();
	}

    /**
     * The snapshot directory must exist before setLiveDirectory and requestSnapshot, which is why
     * makeDirs runs first. The toast reports the directory, not a file name.
     */
    public void saveImage() throws Exception {
        if (AppUtils.isStorageAvailable()) {
            if (FileUtils.makeDirs(imagePath)) {
                playerController.setLiveDirectory(imagePath);
                playerController.requestSnapshot(true);
                ToastUtil.show(
                        this,
                        getString(R.string.hf)
                                + imagePath);
            } else {
                Toast.makeText(this, R.string.m_, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this, R.string.lt, Toast.LENGTH_SHORT)
                    .show();
        }

    }
	/**
	 * Returns false only when storage is unavailable or the directory cannot be made. Both
	 * starting a recording and stopping one end with true.
	 */
	public boolean toggleRecording() throws Exception {
		if (AppUtils.isStorageAvailable()) {
			if (FileUtils.makeDirs(videoDir)) {
				if (playerController.isRecording()) {
					playerController.setRecording(false);
					Toast.makeText(
							this,
							getString(R.string.n8)
									+ videoDir,
							Toast.LENGTH_SHORT).show();
				} else {
					// The directory is set before recording is switched on, so the new file lands
					// under videoDir.
					playerController.setRecordDirectory(videoDir);
					playerController.setRecording(true);
					return true;
				}
			} else {
				Toast.makeText(this, R.string.m_,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			Toast.makeText(this, R.string.lt, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		return true;
	}
	/**
	 * The dialog is created once and reused. The search runs off the UI thread because
	 * searchVideos blocks on the device query, and its result comes back through handler.
	 */
	public void startSearch() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessageRes(R.string.lv);
		}
		loadingDialog.show();
		new Thread() {

			public void run() {
				searchVideos(currentId);
			}
		}.start();
	}
    /**
     * Reached only through MSG_LOADING_DONE, so videoFiles already holds at least one file for the
     * seek bar's time area.
     */
    public void startPlayback() {
        togglePlayback();
        playing = true;
        seekBar.setTimeArea(videoFiles);
        new Thread() {
            public void run() {
                // Each pass posts the UI work to the handler, because the seek bar and the
                // orientation may only be touched on the main thread.
                while (playing) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                long pos = playerController.getCurrentTime();
                                StringBuilder sb = new StringBuilder();
                                sb.append("GetCurrentTime_Int").append(":")
                                        .append(pos).append(",,")
                                        .append(System.currentTimeMillis());
                                sb.toString();
                                seekBar.setCurrentTime(pos);
                                // When the play state reads 2, any sensor orientation is allowed;
                                // every other state locks the screen to portrait.
                                if (playerController.getPlayState() == 2) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                } else {// 竖屏
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.start();
    }

    //拷贝录像文件信息
	public TVideoFile copyVideoFile(TVideoFile file) {
		// A field-by-field copy, so each list entry is its own object, separate from the one the
		// searcher returned.
		TVideoFile file2 = new TVideoFile();
		file2.Channel = file.Channel;
		file2.eday = file.eday;
		file2.ehour = file.ehour;
		file2.eminute = file.eminute;
		file2.emonth = file.emonth;
		file2.eminute = file.eminute;
		file2.esecond = file.esecond;
		file2.eyear = file.eyear;
		file2.FileName = file.FileName;
		file2.nFileSize = file.nFileSize;
		file2.nFileType = file.nFileType;
		file2.nParam1 = file.nParam1;
		file2.nParam2 = file.nParam2;
		file2.sday = file.sday;
		file2.shour = file.shour;
		file2.sminute = file.sminute;
		file2.smonth = file.smonth;
		file2.ssecond = file.ssecond;
		file2.syear = file.syear;
		return file2;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.db:
                // 播放
                if (playerController.getPlayState() == 2) {
                    playerController.pause();
                    playButton.setImageResource(R.drawable.k3);
                } else {
                    togglePlayback();
                }
                break;
            case R.id.j3:
                finish();
                break;
            // 抓怕
            case R.id.dk:
                try {
                    saveImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dd:
                try {
                    toggleRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

	}
	   @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the mw and bz views are hidden, the window goes full screen and the video
        // is stretched with FIT_XY. Portrait restores the views and keeps the aspect ratio with
        // FIT_CENTER.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.mw).setVisibility(View.GONE);
            findViewById(R.id.bz).setVisibility(View.GONE);
            setFullScreen(true);
            videoView.setScaleType(ImageView.ScaleType.FIT_XY);

        } else {
            findViewById(R.id.mw).setVisibility(View.VISIBLE);
            findViewById(R.id.bz).setVisibility(View.VISIBLE);
            setFullScreen(false);
            videoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        super.onConfigurationChanged(newConfig);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cx);


        appContext = (Hzts323Application) getApplicationContext();
        seekBar = this.findViewById(R.id.m7);
        playButton = this.findViewById(R.id.db);
        saveImageButton = this.findViewById(R.id.dk);
        timeText = this.findViewById(R.id.a03);

		Intent intent = getIntent();
		currentId = intent.getStringExtra("currentId");
        videoView = this.findViewById(R.id.oh);

        playButton.setOnClickListener(this);
        saveImageButton.setOnClickListener(this);
        findViewById(R.id.dd).setOnClickListener(this);
        findViewById(R.id.j3).setOnClickListener(this);


		// Must run before startSearch, since searchVideos and togglePlayback read startTime and
		// endTime.
		initTimeRange();
		playerController = new DevicePlayer(this);
		Hzts323PlayNode node = DeviceUtils.findPlayNode(
				appContext.getPlayNodes(), currentId );
		// With no node for this id there is no route for the storage paths, so the activity closes
		// before binding a player.
		if (node == null) {
			finish();
			return;
		}
        imagePath = buildImagePath(node.hzts323gethzts323route());
		videoDir = buildVideoPath(node.hzts323gethzts323route());

        // Binding comes before startSearch so the controller is ready when MSG_LOADING_DONE
        // triggers playback.
        playerController.bindPlayer(currentId, REMOTE_RECORD, this.videoView);
		startSearch();
	}
	@Override
	protected void onDestroy() {
		// Cleared before stopAll so the polling thread stops posting queries against the stopped
		// player.
		playing = false;
		playerController.stopAll();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Uses only the day, hour, minute and second fields. Start day 1 23:59:50 and end day 2
	 * 00:00:10 give 86400 - 82800 - 3540 - 40 = 20 seconds.
	 */
	public int computeDuration(TVideoFile file) {
		int d = (file.eday - file.sday) * 24 * 3600 + (file.ehour - file.shour)
				* 3600 + (file.eminute - file.sminute) * 60
				+ (file.esecond - file.ssecond);
		return d;
	}
	public void togglePlayback() {
		String start;
		String end;
		// Session mode 6 is resumed in place and returns early, without rebuilding the time range.
		if (playerController.getSessionMode() == 6) {
			playerController.resumeSession();
            playButton.setImageResource(R.drawable.k2);
			return;
		}
		// Play state 1 or 2 is stopped first, so the time-range request below starts from a
		// stopped player.
		if (playerController.getPlayState() == 1
				|| playerController.getPlayState() == 2) {
			playerController.stopAll();
		}
		// 首先判断当前播放状态如果是录像并且是未播放状态
		if (playerController.getSessionMode() == 2
				|| playerController.getSessionMode() == 0
				|| playerController.getSessionMode() == 3
				|| playerController.getSessionMode()==-10) {

			// Passed as 0 to both the seek bar and startTimeRange as their last argument.
			int ret = 0;

			start ="开始："+startTime.toString();
			end ="结束："+startTime.toString();
			seekBar.sethzts323date(formatDate(startTime));
	        seekBar.setPlaybackRange(playerController, startTime, endTime, ret);
			playerController.startTimeRange(
					startTime, endTime, ret);
            playButton.setImageResource(R.drawable.k2);
			System.out.println("-------------播放-----------------");

		}
	}
	/**
	 * Runs on the worker thread from startSearch and reports only through handler messages. The
	 * list is cleared rather than replaced, so a repeated search reuses it.
	 */
	public void searchVideos(String currentId) {
		if (videoFiles == null) {
			videoFiles = new ArrayList<TVideoFile>();
		} else {
			videoFiles.clear();
		}
		// A static field, so the id is visible to the rest of the app as the current device.
		DeviceUtils.currentDeviceId = currentId;
		RecordSearcher recordSearcher = new RecordSearcher(this);

		Date_Time beginTime = toDateTime(startTime);
		Date_Time endTime = toDateTime(this.endTime);
		StringBuilder sb = new StringBuilder();
		sb.append("查找设备号：").append(currentId).append("(")
				.append(beginTime.hour).append(":").append(beginTime.minute)
				.append("--").append(endTime.hour).append(":")
				.append(endTime.minute).append(")");
		sb.toString();
		// The file type comes from the Intent and defaults to 0xff when absent.
		int ret = recordSearcher.search(currentId, beginTime, endTime,
				getIntent().getIntExtra("fileType", 0xff));
		sb.setLength(0);
		sb.append("查找设备号：").append(currentId).append("(")
				.append(beginTime.hour).append(":").append(beginTime.minute)
				.append("--").append(endTime.hour).append(":")
				.append(endTime.minute).append("),ret=").append(ret);
		sb.toString();

		if (ret > 0) {
			// Loops until nextFile returns null. The searcher is closed only on that path, after
			// which exactly one handler message is sent.
			while (true) {
				TVideoFile tVideoFile = recordSearcher.nextFile();
				if (tVideoFile != null) {
					videoFiles.add(copyVideoFile(tVideoFile));
					StringBuilder log = new StringBuilder();
					log.append((int) tVideoFile.shour).append(":")
							.append((int) tVideoFile.sminute).append(":")
							.append((int) tVideoFile.ssecond);
					String startText = log.toString();
					log.setLength(0);
					log.append((int) tVideoFile.ehour).append(":")
							.append((int) tVideoFile.eminute).append(":")
							.append((int) tVideoFile.esecond);
					String endText = log.toString();
					log.setLength(0);
					log.append("videofilename is:").append(tVideoFile.FileName)
							.append(" ").append(tVideoFile.nFileSize)
							.append(" ").append(startText).append("--").append(endText)
							.append("  ").append("时长：")
							.append(computeDuration(tVideoFile));
					System.out.println(log.toString());
				} else {
					System.out.println("查找结点结束");
					recordSearcher.close();
					if (videoFiles.size() == 0) {
						handler.sendEmptyMessage(MSG_NO_RESULT);
						return;
					}
					handler.sendEmptyMessage(MSG_LOADING_DONE);
					return;
				}
			}
		} else {
			handler.sendEmptyMessage(MSG_PLAY_START);
		}
	}
    /**
     * Numbers are not zero-padded, so month 3 and day 7 give "<year>-3-7".
     */
    public String formatDate(TDateTime dateTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(dateTime.iYear).append("-").append(dateTime.iMonth)
                .append("-").append(dateTime.iDay);
        return sb.toString();
    }

    /**
     * Narrows each field into Date_Time. Year and month become short; day, hour, minute and second
     * become byte, and all of those calendar values fit without wrapping.
     */
    public Date_Time toDateTime(TDateTime dateTime) {
        Date_Time result = new Date_Time();
        result.year = (short) dateTime.iYear;
        result.month = (short) dateTime.iMonth;
        result.day = (byte) dateTime.iDay;
        result.hour = (byte) dateTime.iHour;
        result.minute = (byte) dateTime.iMinute;
        result.second = (byte) dateTime.iSecond;
        return result;
    }

   /**
    * Switches FLAG_FULLSCREEN through the layout attributes and FLAG_LAYOUT_NO_LIMITS through the
    * window, always both together, so the two states stay paired.
    */
   public  void setFullScreen(boolean fullScreen){
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (!fullScreen){
            attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else{
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
