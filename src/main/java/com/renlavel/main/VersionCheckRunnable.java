/*
 * Asks the device behind the fragment's selected canvas for its info on the calling thread, posts
 * the result code to the fragment's main handler, then disconnects the client.
 */
package com.renlavel.main;

import app.player.CameraClient;
import com.Player.Source.DevInfo;

class VersionCheckRunnable implements Runnable {
    final DevInfo info;
    final CameraClient client;
    final Hzts323PlayFragment fragment;

    VersionCheckRunnable(Hzts323PlayFragment fragment, CameraClient client, DevInfo info) {
        this.fragment = fragment;
        this.client = client;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            int resultCode = this.client.getDeviceInfoByAddress(fragment.playLayout.canvases[fragment.playLayout.currentIndex].connectParams, info);
            // Posting keeps result handling on the handler's thread.
            fragment.mainHandler.post(new VersionCheckResultRunnable(this, resultCode));
            this.client.disconnectCamera();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
