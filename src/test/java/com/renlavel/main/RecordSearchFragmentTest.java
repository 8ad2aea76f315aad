package com.renlavel.main;

import static com.renlavel.main.PlaybackTestDevices.row;
import static com.renlavel.main.PlaybackTestDevices.waitFor;
import static com.renlavel.main.PlaybackTestDevices.yesterday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlavel.device.Hzts323Vod;
import com.renlavel.device.RemoteHzts323Play;
import com.renlavel.device.SearchHzts323RecordResult;
import com.renlavel.google.android.R;
import com.Player.Source.TDateTime;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.Hzts323SeekTimeBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordSearchFragmentTest {
    Hzts323Home home;
    View page;

    @Before
    public void setUp() throws Exception {
        home = PlaybackTestDevices.home();
        page = PlaybackTestDevices.openPage(home, Hzts323Home.PAGE_SEARCH).getView();
    }

    void range(String start, String end) {
        ((EditText) page.findViewById(R.id.hn)).setText(start);
        ((EditText) page.findViewById(R.id.hf)).setText(end);
    }

    // the device list: its header row, then Lab NVR and its channels Lab NVR-1 to -4
    void tickDevice(int position) {
        page.findViewById(R.id.kn).performClick();
        ListView devices = page.findViewById(R.id.r_);
        row(devices, position).findViewById(R.id.ex).performClick();
    }

    static TDateTime vodStart() {
        TDateTime t = new TDateTime();
        t.iYear = DeviceUtils.selectedVideo.syear;
        t.iMonth = DeviceUtils.selectedVideo.smonth;
        t.iDay = DeviceUtils.selectedVideo.sday;
        t.iHour = 9;
        return t;
    }

    @Test
    public void recordingsOfADeviceAreFoundListedAndOneIsPlayed() throws Exception {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, -1);
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 0);
        PlaybackTestDevices.pick(page.findViewById(R.id.hn), at);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 30);
        PlaybackTestDevices.pick(page.findViewById(R.id.hf), at);
        tickDevice(3);
        page.findViewById(R.id.vg).performClick();
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchHzts323RecordResult.class.getName(), results.getComponent().getClassName());
        assertEquals("Lab NVR-2", results.getStringExtra("deviceName"));

        SearchHzts323RecordResult list = Robolectric.buildActivity(SearchHzts323RecordResult.class, results).setup().get();
        assertEquals("Lab NVR-2", ((TextView) list.findViewById(R.id.yt)).getText().toString());
        ListView files = list.findViewById(R.id.r9);
        assertEquals(3, files.getAdapter().getCount());
        String first = ((TextView) row(files, 0).findViewById(R.id.vq)).getText().toString();
        assertTrue(first, first.startsWith("SIMNVR00001_ch02_") && first.contains("08:00:00 - 08:59:59"));

        shadowOf(files).performItemClick(1);
        Intent vod = shadowOf(list).getNextStartedActivity();
        assertEquals(Hzts323Vod.class.getName(), vod.getComponent().getClassName());
        assertEquals(9, DeviceUtils.selectedVideo.shour);
        ActivityController<Hzts323Vod> controller = Robolectric.buildActivity(Hzts323Vod.class, vod).setup();
        Hzts323Vod player = controller.get();
        assertEquals(View.GONE, player.findViewById(R.id.dd).getVisibility());
        assertTrue(((TextView) player.findViewById(R.id.a03)).getText().toString().startsWith("Lab NVR-2 SIMNVR00001_ch02_"));
        Hzts323SeekTimeBar seekBar = player.findViewById(R.id.m7);
        assertTrue(waitFor(() -> ((ImageView) player.findViewById(R.id.oh)).getDrawable() != null
                && seekBar.getCurrentTime() > seekBar.toSeconds(vodStart())));
        player.findViewById(R.id.db).performClick();
        assertEquals(R.drawable.k3, shadowOf(((ImageButton) player.findViewById(R.id.db)).getDrawable()).getCreatedFromResId());
        controller.destroy();
    }

    @Test
    public void searchWithTheEndBeforeTheStartOrNoDeviceIsRefused() {
        range(yesterday(8), yesterday(10));
        page.findViewById(R.id.vg).performClick();
        assertEquals("Please select a device", ShadowToast.getTextOfLatestToast());

        range(yesterday(10), yesterday(8));
        tickDevice(3);
        page.findViewById(R.id.vg).performClick();
        assertEquals("The start time must be before the end time", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRangeWithoutRecordingsFindsNothingAndRemotePlayOfItEnds() throws Exception {
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -3);
        String day = String.format("%d-%02d-%02d ", before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1,
                before.get(Calendar.DAY_OF_MONTH));
        range(day + "08:00", day + "10:00");
        tickDevice(3);
        searchFindsNothingHereNorInRemotePlay();
    }

    // the ticked device's search says so and opens nothing, then remote play of the same search ends the same way
    void searchFindsNothingHereNorInRemotePlay() throws Exception {
        page.findViewById(R.id.vg).performClick();
        assertTrue(waitFor(() -> "No recordings found".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(home).getNextStartedActivity());

        ShadowToast.reset();
        page.findViewById(R.id.hzts323_remote_mode).performClick();
        page.findViewById(R.id.vg).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(RemoteHzts323Play.class.getName(), play.getComponent().getClassName());
        ActivityController<RemoteHzts323Play> controller = Robolectric.buildActivity(RemoteHzts323Play.class, play).setup();
        assertTrue(waitFor(() -> "No recordings found".equals(ShadowToast.getTextOfLatestToast())));
        controller.destroy();
    }

    @Test
    public void aRecordTypeTheDeviceHasNotRecordedIsFoundNeitherHereNorInRemotePlay() throws Exception {
        range(yesterday(8), yesterday(10));
        tickDevice(3);
        ((Spinner) page.findViewById(R.id.w8)).setSelection(2);  // alarm recordings: the lab has plan recordings only
        PlaybackTestDevices.idle(1);
        searchFindsNothingHereNorInRemotePlay();
    }
}
