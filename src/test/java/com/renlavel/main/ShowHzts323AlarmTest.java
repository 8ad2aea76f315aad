package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renlavel.config.ConfigTestSupport;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayLayout;
import com.renlavel.user.CloudTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShowHzts323AlarmTest extends CloudTest {

    private static String text(ShowHzts323Alarm a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void popupShowsTheAlarmAndClosesAfterItsCountdown() {
        Hzts323Application app = (Hzts323Application) RuntimeEnvironment.getApplication();
        app.setPlayNodes(new ArrayList<>());
        Intent alarm = new Intent(app, ShowHzts323Alarm.class).putExtra("cameraName", "Yard 4")
                .putExtra("alarmTime", "2026-12-10 22:10:00").putExtra("alarmType", 14);
        ShowHzts323Alarm popup = Robolectric.buildActivity(ShowHzts323Alarm.class, alarm).setup().get();
        assertEquals("Yard", text(popup, R.id.zu));
        assertEquals("Channel: 4", text(popup, R.id.zt));
        assertEquals("2026-12-10 22:10:00", text(popup, R.id.zv));
        assertEquals(popup.getString(R.string.ap), text(popup, R.id.zw));
        assertEquals("3", text(popup, R.id.yv));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", text(popup, R.id.yv));
        assertFalse(popup.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(popup.isFinishing());
        assertFalse(ShowHzts323Alarm.alarmShowing);
    }

    @Test
    public void viewOpensHomePlayingTheAlarmsCameraInItsLiveView() throws Exception {
        signedIn("erin", "secret", "erin@example.com");
        new ConfigTestSupport("erin", "secret");
        Intent alarm = new Intent(HomeFlow.app(), ShowHzts323Alarm.class).putExtra("cameraName", "Lab camera")
                .putExtra("alarmTime", "2026-12-10 22:10:00").putExtra("alarmType", 3);
        ShowHzts323Alarm popup = Robolectric.buildActivity(ShowHzts323Alarm.class, alarm).setup().get();
        popup.findViewById(R.id.dp).performClick();
        Hzts323Home home = HomeFlow.open(Hzts323Home.class, shadowOf(popup).getNextStartedActivity());
        Hzts323PlayFragment live = (Hzts323PlayFragment) home.getPage(Hzts323Home.PAGE_LIVE);
        assertTrue(live.isVisible());
        Hzts323PlayLayout layout = live.getPlayLayout();
        HomeFlow.waitUntil(() -> layout.canvases[layout.currentIndex].getPlayerType() == 2);
        assertEquals("Lab camera", layout.canvases[layout.currentIndex].getPlayNode().hzts323getName());
    }
}
