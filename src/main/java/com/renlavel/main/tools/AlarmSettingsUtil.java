package com.renlavel.main.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.Player.Source.TAlarmSetInfor;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.json.Hzts323AlertOption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

/**
 * 报警设置、本机标识和设备二维码
 */
public class AlarmSettingsUtil {
    private static final String KEY_DEV_UUID = "Hzts323DEV_UUID";
    private static final int QR_SIZE = 400;

    /** 设备的报警推送是否已布防 */
    public static boolean isArmed(Context context, TAlarmSetInfor info) {
        return info != null && info.bIfSetAlarm == 1;
    }

    /** 设备序列号的二维码 */
    public static Bitmap createQrCode(String text) {
        try {
            return new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 本机的标识，第一次使用时生成 */
    public static String getDeviceUuid(Context context) {
        String uuid = PrefUtils.getString(context, KEY_DEV_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PrefUtils.putString(context, KEY_DEV_UUID, uuid);
        }
        return uuid;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** 保存的文件：绝对路径，或应用目录下以 key 为名的文件 */
    private static File file(String key) {
        File file = new File(key);
        return file.isAbsolute() ? file : new File(StoragePaths.baseDir, key);
    }

    /** 把对象保存到文件 key */
    public static boolean saveObject(Object object, String key) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(object);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 读回保存的提醒方式，没有时用默认值 */
    public static Hzts323AlertOption loadAlertOption(String key) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)));
            Object object = in.readObject();
            in.close();
            if (object instanceof Hzts323AlertOption) {
                return (Hzts323AlertOption) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Hzts323AlertOption();
    }
}
