/*
 * Handles callbacks from the push SDK's GTIntentService and turns pass-through alarm messages into
 * system notifications. onReceiveMessageData decodes the payload bytes, parses the JSON with
 * fastjson into Hzts323AlarmMessage, and continues only when aps.alert.body is non-empty. It then
 * calls showAlarm, which advances the static notifyId and lazily creates the
 * NotificationManagerCompat. showAlarm hands off to sendNotification, which builds the channel,
 * the PendingIntent and the notification, optionally plays a sound, and posts it under notifyId.
 * The other SDK callbacks do nothing.
 */
package com.renlavel.main.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.Player.Source.FileLogger;
import com.alibaba.fastjson.JSON;
import com.renlavel.google.android.R;
import com.renlavel.main.ShowHzts323Alarm;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.json.Hzts323AlertOption;
import com.renlavel.main.tools.AlarmSettingsUtil;
import com.renlavel.main.tools.AppConfig;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Hzts323CustomIntentService extends GTIntentService {

    // 通知渠道的id 和 名字
    public static String channelId = "ch" + AppConfig.customName;
    private static String channelName = "chName" + AppConfig.customName;

    /**
     * Static, so the counter is shared by every instance in the process. showAlarm increments it
     * before each alarm, so the first alarm posts under id 1001. Because each alarm gets a new id,
     * earlier notifications are not replaced.
     */
    public static int notifyId = 1000;
    /**
     * Created lazily in showAlarm; sendNotification dereferences it directly, so it must be
     * reached through showAlarm (or after it) on this instance.
     */
    NotificationManagerCompat notificationManager;

    /**
     * Returns null for an empty url and for any exception during connect, read or decode, because
     * the catch swallows the error after printing it. The finally block disconnects the connection
     * whether or not decoding succeeded.
     */
    public Bitmap loadBitmap(String url, String path) {
        if (TextUtils.isEmpty(url))
            return null;

        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            // Asks the server for an uncompressed body so the raw stream can go straight to
            // BitmapFactory.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();

            // decodeStream returns null when the bytes are not a decodable image, so callers can
            // receive null even on a successful HTTP read.
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is));
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        return bitmap;
    }

    /**
     * Increments notifyId before sendNotification reads it, so the PendingIntent request code and
     * the notification id are both the new value. The caller must have checked aps and aps.alert,
     * because both are dereferenced without a null check.
     */
    public void showAlarm(Context context, String alarmGroup, Hzts323AlarmMessage alarmMessage) {
        notifyId++;
        if (notificationManager == null)
            notificationManager = NotificationManagerCompat.from(context);

        String alarm = "alarmMessage" + alarmMessage.aps.alert.body;;
        String alarmInfo = "cameraName = " + alarmMessage.CameraName + "\n" +
                "alarmTime = " + alarmMessage.AlarmTime + "\n" +
                "alarmType = " + alarmMessage.AlarmEvent + "\n" +
                "alarmChNo = " + alarmMessage.DevChNo;

        sendNotification(context, alarmMessage);
    }

    public void sendNotification(Context context, Hzts323AlarmMessage alarmMessage) {
        Bitmap bitmap = loadBitmap(alarmMessage.AlarmSmallImg, "");
        Intent intent = new Intent(context, ShowHzts323Alarm.class).putExtra("cameraName", alarmMessage.CameraName)
                .putExtra("alarmTime", alarmMessage.AlarmTime).putExtra("alarmType", alarmMessage.AlarmEvent)
                .putExtra("alarmChNo", alarmMessage.DevChNo);
        // Using notifyId as the request code gives each alarm its own PendingIntent. With a shared
        // code, notifications could end up sharing one PendingIntent and the same alarm extras.
        // FLAG_IMMUTABLE stops receivers from altering the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE);
        // The alert option is reloaded for every notification, so a settings change applies from
        // the next alarm onward.
        Hzts323AlertOption mAlertOption = AlarmSettingsUtil.loadAlertOption(GetuiConfig.configKey);
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification must belong to a channel. Recreating a channel
            // that already exists leaves its vibration and sound settings unchanged, so these
            // settings take effect only the first time the channel is created.
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    android.app.NotificationManager.IMPORTANCE_HIGH);
            channel.setBypassDnd(true);
            channel.enableVibration(true);
            channel.enableVibration(true);
            // The platform reads this array as alternating off and on durations in milliseconds,
            // starting with an initial delay.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // The channel is silent, so on O and later any sound comes only from the MediaPlayer
            // branch below.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, channelId);
        } else {
            builder = new NotificationCompat.Builder(this, "default");
        }
        builder.setContentText(alarmMessage.aps.alert.body);
        builder.setContentTitle(alarmMessage.aps.alert.title);
        builder.setStyle(new NotificationCompat.BigTextStyle().setSummaryText(alarmMessage.aps.alert.title)
                .bigText(alarmMessage.aps.alert.body)
                .setBigContentTitle(alarmMessage.aps.alert.title));
        builder.setSmallIcon(R.drawable.hzts323_icon);
        Notification notification = builder.build();
        notification.sound = null;

        // Lights, vibration and the sound player are considered only when ckwurao is 0. For any
        // other value the notification keeps no defaults and stays silent.
        if (mAlertOption.ckwurao == 0){
            notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
            // Sound is played only when ckVioce is 1 and the device runs O or later. Any
            // MediaPlayer failure is caught and printed, so the notification is still posted.
            if (mAlertOption.ckVioce == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                MediaPlayer player;
                try {
                    player = MediaPlayer.create(getApplicationContext(), R.raw.notification);
                    player.setLooping(false);
                    if (player.isPlaying()){
                        player.stop();
                        player.release();
                        player = MediaPlayer.create(getApplicationContext(), R.raw.notification);
                    }
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // FLAG_AUTO_CANCEL dismisses the notification when the user taps it and contentIntent
        // opens ShowHzts323Alarm.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = alarmMessage.aps.alert.title;
        notification.icon = R.drawable.dt;
        notification.contentIntent = contentIntent;
        FileLogger.traceEvent(context, "notifyId :" + notifyId);
        notificationManager.notify(notifyId, notification);

        if (bitmap != null)
            bitmap.recycle();
    }

    /**
     * Throws a NullPointerException if aps or aps.alert is null, because neither is checked here.
     */
    public String getAlertBody(Context context, Hzts323AlarmMessage alarmMessage) {
        return alarmMessage.aps.alert.body;
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        String log = "onReceiveClientId -> clientid = " + clientid + "\tStreamData.CustomName = " + AppConfig.customName + "\t" +
                "applicationId = " + getApplicationInfo().processName;
    }

    /**
     * 接收透传数据
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null message or null payload ends handling quietly, so no notification is shown.
        if (msg == null || msg.getPayload() == null)
            return;
        // 透传消息
        String payload = new String(msg.getPayload());
        if (TextUtils.isEmpty(payload))
            return;
        // fastjson throws on malformed JSON, and nothing here catches it. JSON text that is just
        // null yields a null object, which the next check rejects.
        Hzts323AlarmMessage hzts323AlarmMessage = JSON.parseObject(payload, Hzts323AlarmMessage.class);
        // This guard is the only null check in the call chain: showAlarm and sendNotification
        // dereference aps.alert without checking, so alarms with a missing or empty body never
        // reach them.
        if (hzts323AlarmMessage != null && hzts323AlarmMessage.aps != null
                && hzts323AlarmMessage.aps.alert != null
                && !TextUtils.isEmpty(hzts323AlarmMessage.aps.alert.body))
            showAlarm(context, context.getString(R.string.fm), hzts323AlarmMessage);
    }

    /**
     * cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Notification arrival and click events from the SDK are ignored here, so only pass-through
     * data messages produce alarms.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
