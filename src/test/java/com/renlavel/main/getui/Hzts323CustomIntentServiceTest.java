package com.renlavel.main.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.Player.Source.TFileListNode;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.ShowHzts323Alarm;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.json.Hzts323AlertOption;
import com.renlavel.user.CloudTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Hzts323CustomIntentServiceTest extends CloudTest {
    static final String PUSH = "{\"CameraName\":\"Door\",\"AlarmTime\":\"2026-12-10 23:00:00\",\"AlarmEvent\":3,\"DevChNo\":2,"
            + "\"aps\":{\"alert\":{\"title\":\"Door\",\"body\":\"Motion detected\"}}}";

    private Hzts323Application app() {
        return (Hzts323Application) RuntimeEnvironment.getApplication();
    }

    /** the Getui service gets a push and hands it to the receiver the app registers */
    private Notification push(String payload) {
        Robolectric.buildService(Hzts323CustomPushService.class,
                new Intent().putExtra("payload", payload.getBytes())).create().startCommand(0, 1);
        Intent delivered = shadowOf(app()).getNextStartedService();
        assertEquals(Hzts323CustomIntentService.class.getName(), delivered.getComponent().getClassName());
        Robolectric.buildService(Hzts323CustomIntentService.class, delivered).create().startCommand(0, 1);
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        return nm.getActiveNotifications().length == 0 ? null : nm.getActiveNotifications()[0].getNotification();
    }

    @Test
    public void pushedAlarmShowsANotificationThatOpensTheAppAtItsAlarm() throws Exception {
        GetuiConfig.configKey = new File(app().getFilesDir(), GetuiConfig.CONFIG_FILE).getPath();
        Hzts323PlayNode door = new Hzts323PlayNode(new TFileListNode());
        door.node.dwNodeId = "7";
        door.node.dwParentNodeId = "";
        door.node.sNodeName = "Door";
        door.node.iNodeType = 2;
        app().setPlayNodes(new ArrayList<>(Collections.singletonList(door)));
        signedIn("bob", "pw", "bob@example.com");

        Notification n = push(PUSH);
        assertEquals("Door", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Motion detected", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE, n.defaults);

        ShowHzts323Alarm popup = Robolectric.buildActivity(ShowHzts323Alarm.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Door", ((TextView) popup.findViewById(R.id.zu)).getText().toString());
        assertEquals("Channel: 2", ((TextView) popup.findViewById(R.id.zt)).getText().toString());
        assertEquals("2026-12-10 23:00:00", ((TextView) popup.findViewById(R.id.zv)).getText().toString());
        assertEquals(popup.getString(R.string.au), ((TextView) popup.findViewById(R.id.zw)).getText().toString());
        popup.findViewById(R.id.dp).performClick();
        Intent home = shadowOf(popup).getNextStartedActivity();
        assertEquals(Hzts323Home.class.getName(), home.getComponent().getClassName());
        assertEquals("7", ((Hzts323PlayNode) home.getSerializableExtra("alarmNode")).node.dwNodeId);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void doNotDisturbStopsThePushesAndAnEmptyAlertShowsNothing() {
        Hzts323AlertOption quiet = new Hzts323AlertOption();
        quiet.ckwurao = 1;
        GetuiConfig.applyOption(app(), quiet);
        Robolectric.buildService(Hzts323CustomPushService.class,
                new Intent().putExtra("payload", PUSH.getBytes())).create().startCommand(0, 1);
        assertNull(shadowOf(app()).getNextStartedService());

        GetuiConfig.applyOption(app(), new Hzts323AlertOption());
        assertNull(push(PUSH.replace("Motion detected", "")));
    }
}
