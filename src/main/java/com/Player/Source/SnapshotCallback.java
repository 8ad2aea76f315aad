package com.Player.Source;

import android.graphics.Bitmap;

public interface SnapshotCallback {
    void onSnapshotSaved(boolean success,String savePath);
    void onSnapshot(boolean success,Bitmap bitmap);
}
