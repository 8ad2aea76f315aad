package com.renlavel.main;

import static com.renlavel.main.PlaybackTestDevices.row;
import static com.renlavel.main.PlaybackTestDevices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.device.ImageHzts323View;
import com.renlavel.device.SearchHzts323RecordResult;
import com.renlavel.device.VideoHzts323Playback;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.stubs.SimDevices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
    Hzts323Home home;
    View page;

    @Before
    public void setUp() throws Exception {
        home = PlaybackTestDevices.home();
        LocalMediaFragment.reloadFiles = true; // as at a fresh start of the app
    }

    GridView openLocalMedia() throws Exception {
        page = PlaybackTestDevices.openPage(home, Hzts323Home.PAGE_LOCAL).getView();
        GridView grid = page.findViewById(R.id.rf);
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        return grid;
    }

    static File picture(String name) throws Exception {
        File file = new File(StoragePaths.snapDir + "10/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void aDownloadedRecordingIsFoundInLocalMediaAndPlayed() throws Exception {
        Calendar t = Calendar.getInstance();
        t.add(Calendar.DAY_OF_MONTH, -1);
        t.set(Calendar.HOUR_OF_DAY, 6);
        t.set(Calendar.MINUTE, 30);
        t.set(Calendar.SECOND, 0);
        SimDevices.find("SIMNVR00001").recordings.add(new SimDevices.Recording(1, t.getTimeInMillis(),
                t.getTimeInMillis() + 3000, "SIMNVR00001_ch02_clip.h264"));
        assertEquals(0, openLocalMedia().getAdapter().getCount());
        View search = PlaybackTestDevices.openPage(home, Hzts323Home.PAGE_SEARCH).getView();
        String day = PlaybackTestDevices.yesterday(6).substring(0, 11);
        ((EditText) search.findViewById(R.id.hn)).setText(day + "06:30");
        ((EditText) search.findViewById(R.id.hf)).setText(day + "06:31");
        search.findViewById(R.id.kn).performClick();
        row((ListView) search.findViewById(R.id.r_), 3).findViewById(R.id.ex).performClick();
        search.findViewById(R.id.vg).performClick();
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        SearchHzts323RecordResult results = Robolectric.buildActivity(SearchHzts323RecordResult.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView files = results.findViewById(R.id.r9);
        assertEquals(2, files.getAdapter().getCount());
        row(files, 1).performLongClick();
        File mp4 = new File(StoragePaths.snapDir + "SIMNVR00001_ch02_clip.h264.mp4");
        assertTrue(waitFor(() -> mp4.length() > 0 && LocalMediaFragment.reloadFiles));

        GridView grid = openLocalMedia();
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 1));
        assertEquals(mp4.getPath(), LocalMediaFragment.fileList.get(0).getDevId());
        shadowOf(grid).performItemClick(0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoHzts323Playback.class.getName(), open.getComponent().getClassName());
        ActivityController<VideoHzts323Playback> controller = Robolectric.buildActivity(VideoHzts323Playback.class, open).setup();
        VideoHzts323Playback player = controller.get();
        assertEquals(mp4.getName(), ((TextView) player.findViewById(R.id.a03)).getText().toString());
        assertTrue(waitFor(() -> ((ImageView) player.findViewById(R.id.oh)).getDrawable() != null));
        player.findViewById(R.id.db).performClick();
        assertEquals(R.drawable.k3, shadowOf(((ImageButton) player.findViewById(R.id.db)).getDrawable()).getCreatedFromResId());
        controller.destroy();
    }

    @Test
    public void picturesAreOpenedAndTickedOrShownFilesDeleted() throws Exception {
        File first = picture("a.jpg");
        File second = picture("b.jpg");
        GridView grid = openLocalMedia();
        assertEquals(2, grid.getAdapter().getCount());

        page.findViewById(R.id.re).performClick();
        assertEquals("Please select files first", ShadowToast.getTextOfLatestToast());
        row(grid, 0).findViewById(R.id.ii).performClick();
        page.findViewById(R.id.re).performClick();
        assertTrue(waitFor(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()) && grid.getAdapter().getCount() == 1));
        assertFalse(first.exists());

        shadowOf(grid).performItemClick(0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("position", -1));
        ImageHzts323View viewer = Robolectric.buildActivity(ImageHzts323View.class, open).setup().get();
        assertTrue(waitFor(() -> "1/1".equals(((TextView) viewer.findViewById(R.id.l1)).getText().toString())));
        assertTrue(((ImageView) viewer.findViewById(R.id.oi)).getDrawable() != null);
        viewer.findViewById(R.id.re).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No files", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        assertFalse(second.exists());
        assertEquals(0, openLocalMedia().getAdapter().getCount());
    }
}
