package com.renlavel.main;

import static com.renlavel.main.PlaybackTestDevices.row;
import static com.renlavel.main.PlaybackTestDevices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.renlavel.config.ModifyHzts323Device;
import com.renlavel.device.RemoteHzts323Play;
import com.renlavel.device.RemoteHzts323Search;
import com.renlavel.google.android.R;
import com.renlavel.main.tools.Hzts323SeekTimeBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemotePlayTest {

    static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    static void touch(Hzts323SeekTimeBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    // Lab NVR's remote playback search over the last day, its first channel ticked
    static RemoteHzts323Search search() throws Exception {
        Hzts323Home home = PlaybackTestDevices.home();
        ListView devices = home.findViewById(R.id.hzts323_device_list);
        devices.getAdapter().getView(HomeFlow.rows(home).indexOf("Lab NVR"), null, devices).findViewById(R.id.p2).performClick();
        ModifyHzts323Device menu = HomeFlow.open(ModifyHzts323Device.class, shadowOf(home).getNextStartedActivity());
        menu.findViewById(R.id.kj).performClick();
        RemoteHzts323Search search = HomeFlow.open(RemoteHzts323Search.class, shadowOf(menu).getNextStartedActivity());
        search.findViewById(R.id.kn).performClick();
        row(search.findViewById(R.id.r_), 2).findViewById(R.id.ex).performClick();
        Calendar dayBefore = Calendar.getInstance();
        dayBefore.add(Calendar.DAY_OF_MONTH, -1);
        PlaybackTestDevices.pick(search.findViewById(R.id.hn), dayBefore);
        return search;
    }

    @Test
    public void aDeviceIsPlayedOverTheLastDayPausedMovedOnTheSeekBarAndRecorded() throws Exception {
        RemoteHzts323Search search = search();
        search.findViewById(R.id.vg).performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(RemoteHzts323Play.class.getName(), play.getComponent().getClassName());
        assertEquals("Lab NVR", play.getStringExtra("title"));
        assertEquals(HomeFlow.app().getPlayNodes().get(1).hzts323getDeviceId(), play.getStringExtra("currentId"));

        ActivityController<RemoteHzts323Play> controller = Robolectric.buildActivity(RemoteHzts323Play.class, play).setup();
        RemoteHzts323Play player = controller.get();
        Hzts323SeekTimeBar bar = player.findViewById(R.id.m7);
        ImageView video = player.findViewById(R.id.oh);
        ImageButton playButton = player.findViewById(R.id.db);
        long start = Hzts323SeekTimeBar.toSeconds(RemoteHzts323Search.startTime);
        assertTrue(waitFor(() -> video.getDrawable() != null && bar.getCurrentTime() > start));
        assertEquals(R.drawable.k2, icon(playButton));

        playButton.performClick();
        assertEquals(R.drawable.k3, icon(playButton));
        long paused = bar.getCurrentTime();
        PlaybackTestDevices.idle(100);
        assertTrue(bar.getCurrentTime() <= paused + 1);
        playButton.performClick();
        assertEquals(R.drawable.k2, icon(playButton));

        float middle = bar.getWidth() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, middle);
        touch(bar, MotionEvent.ACTION_UP, middle);
        long half = start + 12 * 3600;
        assertTrue(Math.abs(bar.getCurrentTime() - half) < 120);
        assertTrue(waitFor(() -> bar.getCurrentTime() > half + 1));

        player.findViewById(R.id.dd).performClick();
        PlaybackTestDevices.idle(100);
        player.findViewById(R.id.dd).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to:"));
        File dir = new File(ShadowToast.getTextOfLatestToast().substring("Saved to:".length()));
        assertTrue(waitFor(() -> dir.list() != null && dir.list().length == 1));
        assertTrue(dir.list()[0].endsWith(".mp4"));
        controller.destroy();
    }

    @Test
    public void aRecordTypeTheDeviceHasNotRecordedIsNotPlayed() throws Exception {
        RemoteHzts323Search search = search();
        ((Spinner) search.findViewById(R.id.w8)).setSelection(2);  // alarm recordings: the lab has plan recordings only
        PlaybackTestDevices.idle(1);
        search.findViewById(R.id.vg).performClick();
        ActivityController<RemoteHzts323Play> controller = Robolectric.buildActivity(RemoteHzts323Play.class,
                shadowOf(search).getNextStartedActivity()).setup();
        assertTrue(waitFor(() -> "No recordings found".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, ((ImageView) controller.get().findViewById(R.id.oh)).getDrawable());
        controller.destroy();
    }
}
