package com.renlavel.device;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.DevicePlayer;

/**
 * 本地录像播放：播放 fileName 指定的 MP4 文件
 */
public class VideoHzts323Playback extends AppCompatActivity {

    public DevicePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView videoView = new ImageView(this);
        setContentView(videoView);
        player = new DevicePlayer(this, 1);
        player.setDevice(getIntent().getStringExtra("fileName"), 0, videoView);
        player.startPlay();
    }

    @Override
    protected void onDestroy() {
        player.stopAll();
        super.onDestroy();
    }
}
