package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

/**
 * Stand-in for the Getui push SDK's PushService (com.igexin.sdk, not served by any registry): the service that
 * receives the pushes for the app. A push reaches it as a start with the message ("payload", bytes); while push
 * is on (PushManager) it hands the message to each GTIntentService the app registers in its manifest.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(GTIntentService.EXTRA_PAYLOAD)
                && PushManager.getInstance().isPushTurnedOn(this)) {
            try {
                ServiceInfo[] services = getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    Class<?> cls = Class.forName(info.name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        startService(new Intent(this, cls).putExtra(GTIntentService.EXTRA_PAYLOAD,
                                intent.getByteArrayExtra(GTIntentService.EXTRA_PAYLOAD)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
