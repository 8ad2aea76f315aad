/*
 * Lists the recordings found by RecordSearchFragment for one device. A tap stores the file in
 * DeviceUtils.selectedVideo and opens Hzts323Vod. A long press downloads the file on a new thread,
 * feeding frames from a DownloadTask into an Mp4Recorder and muxing them into an MP4 under
 * StoragePaths.snapDir. The adapter and records both point at RecordSearchFragment.foundFiles, so
 * a list position indexes records directly.
 */
package com.renlavel.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.nordavex.Mp4Recorder;
import app.player.DownloadTask;

import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;
import com.Player.Source.TVideoFile;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.LocalMediaFragment;
import com.renlavel.main.RecordSearchFragment;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.list.FoundFileAdapter;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.FileUtils;

import java.util.List;

public class SearchHzts323RecordResult extends AppCompatActivity {

    private TextView titleView;
    private Button backButton;
    private ImageButton searchButton;

    private ListView listView;
    private FoundFileAdapter adapter;
    /**
     * Static and taken from the launching intent; it is passed on to Hzts323Vod and used as the
     * title.
     */
    public static String deviceName;
    private List<TVideoFile> records;

    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.c8:
                    finish();
                    break;
                case R.id.cc:
                    // Activity.onSearchRequested starts the platform search interaction for this
                    // activity.
                    onSearchRequested();
                    break;
            }
        }
    }

    public void initViews() {
        titleView = findViewById(R.id.yt);
        backButton = findViewById(R.id.c8);
        backButton.setOnClickListener(new ButtonClickListener());
        searchButton = findViewById(R.id.cc);
        searchButton.setOnClickListener(new ButtonClickListener());
        listView = findViewById(R.id.r9);

        adapter = new FoundFileAdapter(this, RecordSearchFragment.foundFiles);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ResultItemClickListener());
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                downloadFile(records.get(position));
                return true;
            }
        });
        // The title changes only when the extra is non-empty; otherwise the layout's text stays.
        deviceName = getIntent().getStringExtra("deviceName");
        if (!TextUtils.isEmpty(deviceName)) {
            titleView.setText(deviceName);
        }

        // Assigned at the end of initViews, which still comes before any click, since listeners
        // fire only after onCreate returns.
        records = RecordSearchFragment.foundFiles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d2);
        initViews();
    }

    class ResultItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            DeviceUtils.selectedVideo = records.get(arg2);
            Intent intent = new Intent(SearchHzts323RecordResult.this, Hzts323Vod.class);
            intent.putExtra("deviceName", deviceName);
            startActivity(intent);

        }
    }

    public void downloadFile(final TVideoFile videoFile) {
        new Thread() {
            @Override
            public void run() {
                // The download is bound to DeviceUtils.currentDeviceId, not to deviceName.
                DownloadTask task = new DownloadTask(DeviceUtils.currentDeviceId);
                Mp4Recorder recorder = new Mp4Recorder();
                // Temp files must exist before frames are written to them.
                recorder.createTempFiles(SearchHzts323RecordResult.this);
                // A non-zero return means the transfer started; the file is named by its name and
                // size, with two fresh TDateTime values passed for the time arguments.
                if (task.startPlaybackByTime(videoFile.FileName,
                        videoFile.nFileSize, 0, new TDateTime(),
                        new TDateTime()) != 0) {
                    // Repeats until the task's byte counters meet; frames that are null or carry
                    // no data are skipped.
                    while (task.bytesRead < task.totalBytes) {
                        TDownFrame frame = task.readFrame();
                        if (frame != null && frame.iData != null) {
                            String msg = "GetDownFileData size:" + frame.iData.length;
                            try {
                                // An IOException on one frame is printed and the loop moves on to
                                // the next frame.
                                recorder.writeVideoFrame(frame.iData);
                            } catch (java.io.IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The MP4 is written only if the directory exists or can be made; the path is
                    // snapDir with the file name and ".mp4" appended directly. reloadFiles is set
                    // only when muxing succeeds.
                    if (FileUtils.makeDirs(StoragePaths.snapDir)
                            && recorder.finishMux(StoragePaths.snapDir + videoFile.FileName + ".mp4")) {
                        LocalMediaFragment.reloadFiles = true;
                    }
                } else {
                    String msg = "StartDownFile Failed:"
                            + ((Hzts323Application) getApplicationContext()).getCameraClient()
                            .getConnectState();
                }
                // Runs on both branches, so the task is stopped whether or not the start call
                // succeeded.
                task.stopDownload();
                super.run();
            }
        }.start();
    }

}
