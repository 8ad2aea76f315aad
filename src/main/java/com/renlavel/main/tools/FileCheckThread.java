/*
 * Checks a device off the calling thread and reports to the Handler: code 2 after a passing check
 * and node reload, code 3 otherwise.
 */
package com.renlavel.main.tools;

import android.content.Context;
import android.os.Handler;

import app.player.CameraClient;
import com.renlavel.main.Hzts323Application;

public class FileCheckThread extends Thread {
    Hzts323Application app;
    String deviceId;
    Handler handler;
    CameraClient detector;
    public FileCheckThread(Context context, CameraClient detector, String deviceId, Handler handler){
        // The application context must be a Hzts323Application, or this cast throws.
        this.app = (Hzts323Application)context.getApplicationContext();
        this.deviceId = deviceId;
        this.handler = handler;
        this.detector = detector;
    }

    @Override
    public void run() {
        if(DeviceUtils.checkDevice(detector, deviceId)) {
            // Reloading before sending 2 lets the receiver see the refreshed nodes.
            DeviceUtils.reloadNodes(detector, app);
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(3);
        }
    }
}
