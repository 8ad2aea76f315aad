package com.renlavel.main;

import static com.renlavel.main.PlaybackTestDevices.row;
import static com.renlavel.main.PlaybackTestDevices.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Player.Source.TDateTime;
import com.renlavel.device.AddHzts323ToPlayBack;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayBackLayout;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.Hzts323VideoListResult;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayBackPageTest {

    static int icon(FragmentActivity host, int id) {
        return shadowOf(((ImageButton) host.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void camerasPickedForPlaybackArePlayedPausedStoppedRecordedWithSoundAndForward() throws Exception {
        PlaybackTestDevices.install();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Hzts323PlayBackFragment page = new Hzts323PlayBackFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        host.findViewById(R.id.re).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        AddHzts323ToPlayBack picker = Robolectric.buildActivity(AddHzts323ToPlayBack.class, pick.intent).setup().get();
        ListView list = picker.findViewById(R.id.kr);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        row(list, 1).findViewById(R.id.ex).performClick();
        row(list, 2).findViewById(R.id.ex).performClick();
        picker.findViewById(R.id.wq).performClick();
        assertTrue(waitFor(picker::isFinishing));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // what the home screen does with the result
        page.setNodes((List<Hzts323PlayNode>) result.getSerializableExtra("playNode"));
        page.playNodes((TDateTime) result.getSerializableExtra("startDateTime"),
                (TDateTime) result.getSerializableExtra("endTDateTime"), result.getIntExtra("tmpStreamType", 0),
                (List<Hzts323VideoListResult>) result.getSerializableExtra("vedioList"));

        Hzts323PlayBackLayout layout = page.playBackLayout;
        VideoPlayerView first = layout.canvases[0];
        assertTrue(waitFor(() -> first.isTypeTwo() && layout.canvases[1].isTypeTwo()));
        assertEquals("Lab NVR CH1", ((TextView) host.findViewById(R.id.a03)).getText().toString());

        host.findViewById(R.id.tf).performClick();
        assertEquals(R.drawable.hu, icon(host, R.id.tf));
        assertTrue(waitFor(() -> first.getPlayerType() == 6));
        host.findViewById(R.id.tf).performClick();
        assertEquals(R.drawable.ia, icon(host, R.id.tf));
        assertTrue(waitFor(first::isTypeTwo));

        host.findViewById(R.id.l7).performClick();
        assertEquals(R.drawable.k2, icon(host, R.id.l7));
        host.findViewById(R.id.te).performClick();
        assertEquals(R.drawable.jw, icon(host, R.id.te));

        host.findViewById(R.id.dd).performClick();
        assertEquals(R.drawable.ju, icon(host, R.id.dd));
        PlaybackTestDevices.idle(100);
        host.findViewById(R.id.dd).performClick();
        assertEquals(R.drawable.jv, icon(host, R.id.dd));
        File dir = new File(StoragePaths.snapDir + "10/11/");
        assertTrue(waitFor(() -> dir.list() != null && dir.list().length == 1));

        host.findViewById(R.id.dk).performClick();
        assertTrue(waitFor(() -> first.getPlayerType() == 4 || first.getPlayerType() == 0));
        assertTrue(layout.canvases[1].isTypeTwo());
    }
}
