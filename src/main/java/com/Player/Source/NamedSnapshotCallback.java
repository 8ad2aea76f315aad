/*
 * Callback reporting whether a snapshot succeeded, with its name and resulting Bitmap.
 */
package com.Player.Source;

import android.graphics.Bitmap;

public interface NamedSnapshotCallback {
    void onSnapshot(boolean success, String sName, Bitmap bitmap);
}
