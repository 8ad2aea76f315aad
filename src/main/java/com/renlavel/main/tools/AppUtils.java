package com.renlavel.main.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.renlavel.main.entity.StoragePaths;

/**
 * 应用级的杂项工具
 */
public class AppUtils {
    private static final int THUMB_SIZE = 256;

    /** 读回登录页保存的账号设置 */
    public static void init(Context context) {
        AppConfig.configFilePath = StoragePaths.configPath;
        AppConfig.load();
    }

    /** 1: 已授权；0: 未授权，可以申请 */
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getClientInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + " " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isChineseLocale(Context context) {
        return "zh".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 设备截图/录像子目录名 */
    public static String getDevKey(String umid, String domain, String devid) {
        StringBuilder key = new StringBuilder();
        for (String part : new String[]{umid, domain, devid}) {
            if (!TextUtils.isEmpty(part)) {
                key.append(key.length() > 0 ? "_" : "").append(part);
            }
        }
        return key.toString();
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** 列表用的缩略图 */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
