package com.Player.Core.Utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "Player";

    public static boolean debugEnabled = true;

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }
}
