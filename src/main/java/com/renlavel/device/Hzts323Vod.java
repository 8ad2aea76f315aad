package com.renlavel.device;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.DevicePlayer;

import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.renlavel.google.android.R;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.Hzts323SeekTimeBar;

import java.util.Collections;

/**
 * 回放查到的一个录像文件（DeviceUtils.selectedVideo，设备 DeviceUtils.currentDeviceId）
 */
public class Hzts323Vod extends AppCompatActivity implements View.OnClickListener {
    private DevicePlayer player;
    private Hzts323SeekTimeBar seekBar;
    private ImageButton playButton;
    private TDateTime startTime, endTime;
    private boolean playing;
    private final Handler handler = new Handler();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            seekBar.setCurrentTime(player.getCurrentTime());
            if (playing) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx);
        TVideoFile file = DeviceUtils.selectedVideo;
        if (file == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.a03)).setText(getIntent().getStringExtra("deviceName") + " " + file.FileName);
        findViewById(R.id.j3).setOnClickListener(this);
        findViewById(R.id.dk).setVisibility(View.GONE);
        findViewById(R.id.dd).setVisibility(View.GONE);
        playButton = findViewById(R.id.db);
        playButton.setOnClickListener(this);
        seekBar = findViewById(R.id.m7);

        startTime = new TDateTime();
        startTime.iYear = file.syear; startTime.iMonth = file.smonth; startTime.iDay = file.sday;
        startTime.iHour = file.shour; startTime.iMinute = file.sminute; startTime.iSecond = file.ssecond;
        endTime = new TDateTime();
        endTime.iYear = file.eyear; endTime.iMonth = file.emonth; endTime.iDay = file.eday;
        endTime.iHour = file.ehour; endTime.iMinute = file.eminute; endTime.iSecond = file.esecond;

        player = new DevicePlayer(this);
        player.bindPlayer(DeviceUtils.currentDeviceId, 1, (ImageView) findViewById(R.id.oh));
        seekBar.sethzts323date(startTime.iYear + "-" + startTime.iMonth + "-" + startTime.iDay);
        seekBar.setTimeArea(Collections.singletonList(file));
        play();
    }

    void play() {
        seekBar.setPlaybackRange(player, startTime, endTime, 0);
        player.startTimeRange(startTime, endTime, 0);
        playButton.setImageResource(R.drawable.k2);
        playing = true;
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.db:
                if (player.getPlayState() == 2) {
                    player.pause();
                    playButton.setImageResource(R.drawable.k3);
                } else if (player.getSessionMode() == 6) {
                    player.resumeSession();
                    playButton.setImageResource(R.drawable.k2);
                } else {
                    player.stopAll();
                    play();
                }
                break;
            case R.id.j3:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        playing = false;
        handler.removeCallbacks(refresh);
        if (player != null) {
            player.stopAll();
        }
        super.onDestroy();
    }
}
