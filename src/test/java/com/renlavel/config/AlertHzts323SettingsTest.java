package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.google.android.R;
import com.renlavel.main.HomeFlow;
import com.renlavel.main.NativeHzts323Setting;
import com.renlavel.user.CloudTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The device's alarm push settings (cloud arming) and its motion detection, from the device's edit screen.
@RunWith(RobolectricTestRunner.class)
public class AlertHzts323SettingsTest extends CloudTest {
    ConfigTestSupport s;

    @Before
    public void setUp() throws Exception {
        signedIn("alice", "secret", "alice@example.com");
        s = new ConfigTestSupport("alice", "secret");
        s.node = s.node("Lab camera");
    }

    private AlertHzts323Settings openLoaded() {
        AlertHzts323Settings alert = s.open(R.id.pn, AlertHzts323Settings.class);
        // the cloud's arming is read first, then the device's motion detection
        ConfigTestSupport.waitFor(() -> alert.sensitivityLevel != 0 || alert.findViewById(R.id.uk).getVisibility() == View.GONE);
        return alert;
    }

    @Test
    public void alarmPushIsReadAndChangedPerDevice() {
        AlertHzts323Settings alert = openLoaded();
        SwitchCompat push = alert.findViewById(R.id.y5);
        assertFalse(push.isChecked());
        push.performClick();
        ShadowToast.reset();
        alert.findViewById(R.id.m4).performClick();
        ConfigTestSupport.waitFor(() -> toasted(R.string.im) && alert.isFinishing());

        AlertHzts323Settings again = openLoaded();
        assertTrue(((SwitchCompat) again.findViewById(R.id.y5)).isChecked());
        // each device has its own: another camera of the account is not armed
        HomeFlow.clickRow(s.home, "Lab NVR");
        s.node = s.node("Lab NVR-1");
        assertFalse(((SwitchCompat) openLoaded().findViewById(R.id.y5)).isChecked());
    }

    @Test
    public void disarmAllInTheAppSettingsDisarmsEachArmedDevice() {
        AlertHzts323Settings alert = openLoaded();
        ((SwitchCompat) alert.findViewById(R.id.y5)).performClick();
        alert.findViewById(R.id.m4).performClick();
        ConfigTestSupport.waitFor(() -> toasted(R.string.im) && alert.isFinishing());
        NativeHzts323Setting settings = HomeFlow.fromMenu(s.home, R.id.ul, NativeHzts323Setting.class);
        settings.findViewById(R.id.pe).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConfigTestSupport.waitFor(() -> toasted(R.string.bg));
        assertFalse(((SwitchCompat) openLoaded().findViewById(R.id.y5)).isChecked());
    }

    private static void save(AlertHzts323Settings alert, int answers) {
        ShadowToast.reset();
        alert.findViewById(R.id.m4).performClick();
        ConfigTestSupport.waitFor(() -> ShadowToast.shownToastCount() == answers && alert.isFinishing());
    }

    @Test
    public void deviceIsArmedWithMotionDetectionAtAChosenSensitivityAndDisarmed() {
        AlertHzts323Settings alert = openLoaded();
        assertEquals("Medium", ConfigTestSupport.text(alert, R.id.zs));
        assertFalse(((SwitchCompat) alert.findViewById(R.id.y3)).isChecked());
        ((SwitchCompat) alert.findViewById(R.id.y5)).performClick();
        ((SwitchCompat) alert.findViewById(R.id.y3)).performClick();
        alert.findViewById(R.id.uk).performClick();
        MotionHzts323Detect levels = ConfigTestSupport.started(alert, MotionHzts323Detect.class);
        ConfigTestSupport.clickInRow((RecyclerView) levels.findViewById(R.id.m2), 4, 0);
        ConfigTestSupport.returnResult(alert, levels);
        assertEquals("Highest", ConfigTestSupport.text(alert, R.id.zs));
        save(alert, 2);  // the cloud arms it, the device keeps motion detection

        AlertHzts323Settings armed = openLoaded();
        assertTrue(((SwitchCompat) armed.findViewById(R.id.y5)).isChecked());
        assertTrue(((SwitchCompat) armed.findViewById(R.id.y3)).isChecked());
        assertEquals("Highest", ConfigTestSupport.text(armed, R.id.zs));
        ((SwitchCompat) armed.findViewById(R.id.y5)).performClick();
        ((SwitchCompat) armed.findViewById(R.id.y3)).performClick();
        save(armed, 2);

        AlertHzts323Settings disarmed = openLoaded();
        assertFalse(((SwitchCompat) disarmed.findViewById(R.id.y5)).isChecked());
        assertFalse(((SwitchCompat) disarmed.findViewById(R.id.y3)).isChecked());
        assertEquals("Highest", ConfigTestSupport.text(disarmed, R.id.zs));
    }
}
