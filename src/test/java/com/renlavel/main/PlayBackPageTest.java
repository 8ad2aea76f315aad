package com.renlavel.main;

import static com.renlavel.main.PlaybackTestDevices.row;
import static com.renlavel.main.PlaybackTestDevices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.config.DeviceTimeTest;
import com.renlavel.device.AddHzts323ToPlayBack;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayBackLayout;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.VideoPlayerView;
import com.renlavel.main.tools.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayBackPageTest {

    static int icon(View page, int id) {
        return shadowOf(((ImageButton) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void camerasPickedForPlaybackArePlayedPausedStoppedRecordedWithSoundAndForward() throws Exception {
        Hzts323Home home = PlaybackTestDevices.home();
        Hzts323PlayBackFragment page = (Hzts323PlayBackFragment) PlaybackTestDevices.openPage(home, Hzts323Home.PAGE_PLAYBACK);
        View view = page.getView();

        view.findViewById(R.id.re).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        AddHzts323ToPlayBack picker = HomeFlow.open(AddHzts323ToPlayBack.class, pick.intent);
        ListView list = picker.findViewById(R.id.kr);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5));
        row(list, 1).findViewById(R.id.ex).performClick();
        row(list, 2).findViewById(R.id.ex).performClick();
        picker.findViewById(R.id.wq).performClick();
        assertTrue(waitFor(picker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        Hzts323PlayBackLayout layout = page.playBackLayout;
        VideoPlayerView first = layout.canvases[0];
        assertTrue(waitFor(() -> first.isPlaying() && layout.canvases[1].isPlaying()));
        assertEquals("Lab NVR-1", ((TextView) view.findViewById(R.id.a03)).getText().toString());

        view.findViewById(R.id.tf).performClick();
        assertEquals(R.drawable.hu, icon(view, R.id.tf));
        assertTrue(waitFor(() -> first.getPlayerType() == 6));
        view.findViewById(R.id.tf).performClick();
        assertEquals(R.drawable.ia, icon(view, R.id.tf));
        assertTrue(waitFor(first::isPlaying));

        view.findViewById(R.id.l7).performClick();
        assertEquals(R.drawable.k2, icon(view, R.id.l7));
        view.findViewById(R.id.te).performClick();
        assertEquals(R.drawable.jw, icon(view, R.id.te));

        view.findViewById(R.id.dd).performClick();
        assertEquals(R.drawable.ju, icon(view, R.id.dd));
        assertTrue(waitFor(() -> first.player.decoder.recorder != null && first.player.decoder.recorder.getFrameCount() >= 5));
        view.findViewById(R.id.dd).performClick();
        assertEquals(R.drawable.jv, icon(view, R.id.dd));
        assertTrue(waitFor(() -> FileUtils.listFiles(StoragePaths.snapDir).stream().anyMatch(f -> f.endsWith(".mp4"))));

        view.findViewById(R.id.dk).performClick();
        assertTrue(waitFor(() -> first.getPlayerType() == 4 || first.getPlayerType() == 0));
        assertTrue(layout.canvases[1].isPlaying());
    }

    @Test
    public void aSearchOfARangeWithoutRecordingsSaysSoAndStays() throws Exception {
        Hzts323Home home = PlaybackTestDevices.home();
        PlaybackTestDevices.openPage(home, Hzts323Home.PAGE_PLAYBACK).getView().findViewById(R.id.re).performClick();
        AddHzts323ToPlayBack picker = HomeFlow.open(AddHzts323ToPlayBack.class, shadowOf(home).getNextStartedActivityForResult().intent);
        ListView list = picker.findViewById(R.id.kr);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5));
        row(list, 1).findViewById(R.id.ex).performClick();
        picker.findViewById(R.id.e8).performClick();
        DeviceTimeTest.nextYear(picker); // from next year
        picker.findViewById(R.id.e7).performClick();
        DeviceTimeTest.nextYear(picker); // to the year after: no recordings yet
        picker.findViewById(R.id.wq).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null || picker.isFinishing()));
        assertFalse(picker.isFinishing());
        assertEquals("Lab NVR-1:No recordings found", ShadowToast.getTextOfLatestToast());
    }
}
