/*
 * Keeps app storage paths as shared static strings. initBaseDirs prefixes the log, config and
 * GetuiConfig key paths with the storage root. setupDevicePaths rebuilds the snapshot, video and
 * thumbnail directories for one device, so every reader sees the directories of the device set
 * last.
 */
package com.renlavel.main.entity;

import android.content.Context;

import com.Player.Core.Utils.StorageUtils;
import com.renlavel.main.tools.AppUtils;

public class StoragePaths {
    private static final String VIDEO_SUBDIR = "/DevVideo/";
    private static final String THUMB_SUBDIR = "/Devthumb/";
    private static final String SNAP_SUBDIR  = "/DevSnap/";


    public static String configPath     = "/config.dat";
    public static String logDir         = "/DevLog/";
    public static String baseDir        = "";
    public static final String VIDEO_EXT  = "mp4";
    public static final String IMAGE_EXT  = "jpeg";
    public static String snapDir = "";
    public static String thumbDir = "";
    public static String videoDir = "";
    /**
     * 生成设备的截图、录像和缩略图目录的绝对路径
     */
    public static void setupDevicePaths(Context context, String umid, String domain, String devid) {
        java.io.File extDir = context.getExternalFilesDir(null);
        String extPath = "ExternalFilesDir:" + extDir.getPath();
        StorageUtils.useExternalFilesDir = true;
        String basePath = StorageUtils.getAppStorageRoot(context);

        // Each directory is the root, then a subfolder, then the device key; for example, root /r
        // and key k give /r/DevSnap/k/.
        snapDir  = basePath + SNAP_SUBDIR  + AppUtils.getDevKey(umid, domain, devid) + "/";
        videoDir = basePath + VIDEO_SUBDIR + AppUtils.getDevKey(umid, domain, devid) + "/";
        thumbDir = basePath + THUMB_SUBDIR + AppUtils.getDevKey(umid, domain, devid) + "/";
    }

    public static void initBaseDirs(Context context) {
        StorageUtils.useExternalFilesDir = true;
        String basePath = StorageUtils.getAppStorageRoot(context);
        // Prefixes the current value, so initBaseDirs must run only once: with root /r, a second
        // call turns /r/DevLog/ into /r/r/DevLog/.
        logDir = basePath + logDir;
        configPath = basePath + configPath;
        com.renlavel.main.getui.GetuiConfig.configKey = basePath + "/" + com.renlavel.main.getui.GetuiConfig.CONFIG_FILE;
        baseDir = basePath;
    }
}
