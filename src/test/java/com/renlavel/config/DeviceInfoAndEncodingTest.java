package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.text;
import static com.renlavel.config.ConfigTestSupport.toasted;
import static com.renlavel.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.renlavel.google.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Device information (Operation 7 and the Operation 11 command) and the encoding settings (Operation 2).
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoAndEncodingTest {
    ConfigTestSupport s;

    @Before
    public void setUp() {
        s = new ConfigTestSupport();
    }

    @Test
    public void deviceInformationShowsItsQrCodeAndTakesTheCommand() {
        Hzts323DevInfoNewDev info = s.open(R.id.pq, Hzts323DevInfoNewDev.class);
        waitFor(() -> text(info, R.id.z0).equals("NVR-4"));
        assertEquals("4", text(info, R.id.z4));

        info.findViewById(R.id.ke).performClick();
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(qr);

        info.findViewById(R.id.dc).performClick();
        waitFor(() -> info.isFinishing());
        assertEquals(true, toasted(R.string.d4));
    }

    @Test
    public void encodingSettingsAreReadChangedAndSaved() {
        DeviceHzts323Code code = s.open(R.id.ph, DeviceHzts323Code.class);
        String[] resolutions = code.getResources().getStringArray(R.array.k);
        waitFor(() -> text(code, R.id.zq).equals(resolutions[2]));
        assertEquals("25", text(code, R.id.zi));

        code.findViewById(R.id.pj).performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        assertEquals(resolutions[0], text(code, R.id.zq));
        code.findViewById(R.id.ce).performClick();
        waitFor(() -> code.isFinishing());
        assertEquals(true, toasted(R.string.gs));

        DeviceHzts323Code again = s.open(R.id.ph, DeviceHzts323Code.class);
        waitFor(() -> text(again, R.id.zq).equals(resolutions[0]));
    }

    @Test
    public void videoSettingsPageLoadsAndCloses() {
        DeviceHzts323VideoConfig video = s.open(R.id.pt, DeviceHzts323VideoConfig.class);
        video.findViewById(R.id.nh).performClick();
        assertTrue(video.isFinishing());
    }
}
