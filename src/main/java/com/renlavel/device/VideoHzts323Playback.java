package com.renlavel.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.DevicePlayer;

import com.renlavel.google.android.R;

import java.io.File;

/**
 * 播放本地 MP4 录像文件（extra fileName 为完整路径）
 */
public class VideoHzts323Playback extends AppCompatActivity implements View.OnClickListener {
    protected DevicePlayer player;
    protected ImageButton playButton;
    protected String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzts323_local_video);
        fileName = getIntent().getStringExtra("fileName");
        ((TextView) findViewById(R.id.a03)).setText(new File(fileName).getName());
        findViewById(R.id.j3).setOnClickListener(this);
        playButton = findViewById(R.id.db);
        playButton.setOnClickListener(this);
        player = new DevicePlayer(this, 1);
        player.setDevice(fileName, 0, (ImageView) findViewById(R.id.oh));
        player.startPlay();
        playButton.setImageResource(R.drawable.k2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.db:
                if (player.getPlayState() == 4) {
                    player.stopAll();
                    player.startPlay();
                    playButton.setImageResource(R.drawable.k2);
                } else if (player.isPaused()) {
                    player.resumePlay();
                    playButton.setImageResource(R.drawable.k2);
                } else {
                    player.pausePlay();
                    playButton.setImageResource(R.drawable.k3);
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
        player.stopAll();
        super.onDestroy();
    }
}
