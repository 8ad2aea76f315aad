package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.toasted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.renlavel.google.android.R;
import com.renlavel.user.CloudTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The device's alarm push settings (cloud arming) and its motion detection, from the device's edit screen.
@RunWith(RobolectricTestRunner.class)
public class AlertHzts323SettingsTest extends CloudTest {
    ConfigTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new ConfigTestSupport();
        signedIn("alice", "secret", "alice@example.com");
    }

    private AlertHzts323Settings openLoaded() {
        AlertHzts323Settings alert = s.open(R.id.pn, AlertHzts323Settings.class);
        // the cloud's arming is read first, then the device's motion detection
        ConfigTestSupport.waitFor(() -> alert.sensitivityLevel != 0 || alert.findViewById(R.id.uk).getVisibility() == View.GONE);
        return alert;
    }

    @Test
    public void alarmPushOfTheDeviceIsReadAndChanged() {
        AlertHzts323Settings alert = openLoaded();
        SwitchCompat push = alert.findViewById(R.id.y5);
        assertFalse(push.isChecked());
        push.performClick();
        ShadowToast.reset();
        alert.findViewById(R.id.m4).performClick();
        ConfigTestSupport.waitFor(() -> toasted(R.string.im) && alert.isFinishing());

        AlertHzts323Settings again = openLoaded();
        assertTrue(((SwitchCompat) again.findViewById(R.id.y5)).isChecked());
    }
}
