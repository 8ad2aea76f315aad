package com.Player.Source;

import android.graphics.Bitmap;

public interface StatusListener {
    void onSnapshot(boolean done, String name);
    void onSnapshotBitmap(boolean done, Bitmap bitmap);
}
