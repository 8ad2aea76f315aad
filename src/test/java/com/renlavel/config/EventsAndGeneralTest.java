package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.clickInRow;
import static com.renlavel.config.ConfigTestSupport.returnResult;
import static com.renlavel.config.ConfigTestSupport.started;
import static com.renlavel.config.ConfigTestSupport.text;
import static com.renlavel.config.ConfigTestSupport.toasted;
import static com.renlavel.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.google.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Per-channel event switches (Operations 107/108 and motion detection) and the general settings (Operation 3).
@RunWith(RobolectricTestRunner.class)
public class EventsAndGeneralTest {
    ConfigTestSupport s;

    @Before
    public void setUp() {
        s = new ConfigTestSupport();
    }

    static void flip(Hzts323GeneralEventActivity events, int id) {
        ShadowToast.reset();
        ((SwitchCompat) events.findViewById(id)).performClick();
        waitFor(() -> toasted(R.string.gs));
    }

    @Test
    public void eventAndMotionSwitchesAreKeptPerChannel() {
        Hzts323GeneralEventActivity events = s.open(R.id.pp, Hzts323GeneralEventActivity.class);
        String channel = events.getString(R.string.fo);
        assertEquals(channel + "1", text(events, R.id.z8));
        events.findViewById(R.id.qh).performClick();
        Hzts323SelectChannelActivity channels = started(events, Hzts323SelectChannelActivity.class);
        assertEquals(4, ((RecyclerView) channels.findViewById(R.id.m2)).getAdapter().getItemCount());
        clickInRow((RecyclerView) channels.findViewById(R.id.m2), 1, 0);
        returnResult(events, channels);
        assertEquals(channel + "2", text(events, R.id.z8));

        flip(events, R.id.xw);
        flip(events, R.id.xu);
        flip(events, R.id.xv);

        ShadowToast.reset();
        Hzts323GeneralEventActivity again = s.open(R.id.pp, Hzts323GeneralEventActivity.class);
        SwitchCompat s108 = again.findViewById(R.id.xw);
        SwitchCompat s107 = again.findViewById(R.id.xu);
        SwitchCompat motion = again.findViewById(R.id.xv);
        int[] passes = {0};
        waitFor(() -> ++passes[0] > 50); // the loads of channel 1 are answered
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(s108.isChecked() || s107.isChecked() || motion.isChecked());
        again.findViewById(R.id.qh).performClick();
        Hzts323SelectChannelActivity pick = started(again, Hzts323SelectChannelActivity.class);
        clickInRow((RecyclerView) pick.findViewById(R.id.m2), 1, 0);
        returnResult(again, pick);
        waitFor(() -> s108.isChecked() && s107.isChecked() && motion.isChecked());
    }

    @Test
    public void generalSettingsAreReadChangedAndSaved() {
        DevHzts323GeneralConfig general = s.open(R.id.po, DevHzts323GeneralConfig.class);
        waitFor(() -> text(general, R.id.general_video_type_text).equals("PAL"));
        assertEquals("Overwrite", text(general, R.id.general_while_full_text));
        assertFalse(text(general, R.id.general_sys_time_text).isEmpty());

        general.findViewById(R.id.general_video_type).performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        assertEquals("NTSC", text(general, R.id.general_video_type_text));
        general.findViewById(R.id.re).performClick();
        waitFor(() -> general.isFinishing());
        assertTrue(toasted(R.string.gs));

        DevHzts323GeneralConfig again = s.open(R.id.po, DevHzts323GeneralConfig.class);
        waitFor(() -> text(again, R.id.general_video_type_text).equals("NTSC"));
    }
}
