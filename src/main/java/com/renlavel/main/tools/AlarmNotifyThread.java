/*
 * Runs on its own thread and, when started, posts the empty message code 8 to the supplied
 * Handler.
 */
package com.renlavel.main.tools;

import android.os.Handler;

import app.player.CameraClient;
import com.renlavel.config.MotionHzts323Detect;

public class AlarmNotifyThread extends Thread {
    String deviceName;
    Handler handler;
    CameraClient detector;
    String tag;
    public AlarmNotifyThread(MotionHzts323Detect detect, Handler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        // The receiver of this Handler decides what code 8 means.
        handler.sendEmptyMessage(8);
        super.run();
    }
}
