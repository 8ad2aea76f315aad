package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.text;
import static com.renlavel.config.ConfigTestSupport.toasted;
import static com.renlavel.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.renlavel.google.android.R;
import com.renlavel.main.HomeFlow;
import com.renlavel.stubs.SimDevices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Wired network (Operation 1), the device login password and image flip.
@RunWith(RobolectricTestRunner.class)
public class NetworkAndLoginTest {
    ConfigTestSupport s;

    @Before
    public void setUp() {
        s = new ConfigTestSupport();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void fixedAddressIsSavedAndAMalformedOneRefused() {
        DeviceHzts323NetConfig net = s.open(R.id.pr, DeviceHzts323NetConfig.class);
        waitFor(() -> text(net, R.id.gm).equals("127.0.0.1"));
        assertEquals("1500", text(net, R.id.jp));

        for (String bad : new String[] {"192.168.01.5", "1.2.3", "256.1.1.1"}) {
            type(net, R.id.gm, bad);
            net.findViewById(R.id.d4).performClick();
            assertTrue(toasted(R.string.hk));
            assertFalse(net.isFinishing());
        }
        type(net, R.id.gm, "127.0.0.8");
        type(net, R.id.gn, "255.255.255.0");
        net.findViewById(R.id.d4).performClick();
        waitFor(() -> net.isFinishing());
        assertTrue(toasted(R.string.gs));

        DeviceHzts323NetConfig again = s.open(R.id.pr, DeviceHzts323NetConfig.class);
        waitFor(() -> text(again, R.id.gm).equals("127.0.0.8"));
        assertEquals("255.255.255.0", text(again, R.id.gn));
    }

    @Test
    public void anEmptyPortIsRefused() {
        DeviceHzts323NetConfig net = s.open(R.id.pr, DeviceHzts323NetConfig.class);
        waitFor(() -> text(net, R.id.jp).equals("1500"));
        type(net, R.id.go, "");
        net.findViewById(R.id.d4).performClick();
        assertTrue(toasted(R.string.f5));
        assertFalse(net.isFinishing());
    }

    @Test
    public void dhcpIsSwitchedOnAtOnce() {
        DeviceHzts323NetConfig net = s.open(R.id.pr, DeviceHzts323NetConfig.class);
        waitFor(() -> text(net, R.id.gm).equals("127.0.0.1"));
        ShadowToast.reset();
        ((CheckBox) net.findViewById(R.id.es)).performClick();
        waitFor(() -> toasted(R.string.gs));
        assertFalse(net.findViewById(R.id.gm).isEnabled());
        assertFalse(net.isFinishing());
        assertEquals(1, SimDevices.find("SIMNVR00001").network().getIntValue("Net_DHCP"));
    }

    @Test
    public void openingThePageLeavesDhcpOn() {
        SimDevices.find("SIMNVR00001").network().put("Net_DHCP", 1);
        DeviceHzts323NetConfig net = s.open(R.id.pr, DeviceHzts323NetConfig.class);
        waitFor(() -> text(net, R.id.gm).equals("127.0.0.1") && !net.progressDialog.isShowing());
        assertTrue(((CheckBox) net.findViewById(R.id.es)).isChecked());
        assertFalse(net.findViewById(R.id.gm).isEnabled());
        assertEquals(1, SimDevices.find("SIMNVR00001").network().getIntValue("Net_DHCP"));
    }

    @Test
    public void devicePasswordChangesOnlyWhenConfirmed() {
        DeviceHzts323SetPassword pwd = s.open(R.id.ps, DeviceHzts323SetPassword.class);
        type(pwd, R.id.l2, "admin");
        type(pwd, R.id.l0, "n3w");
        type(pwd, R.id.j0, "n3x");
        pwd.findViewById(R.id.j6).performClick();
        assertTrue(toasted(R.string.d_));
        assertTrue(SimDevices.login("SIMNVR00001", "admin", ""));

        type(pwd, R.id.j0, "n3w");
        pwd.findViewById(R.id.j6).performClick();
        waitFor(() -> pwd.isFinishing());
        assertTrue(SimDevices.login("SIMNVR00001", "admin", "n3w"));
        // the recorder keeps its four channels, which now connect with the new password
        s.home.findViewById(R.id.hzts323_device_refresh).performClick();
        HomeFlow.idle();
        HomeFlow.clickRow(s.home, "Lab NVR");
        assertEquals(java.util.List.of("Lab NVR", "Lab NVR-1", "Lab NVR-2", "Lab NVR-3", "Lab NVR-4"), HomeFlow.rows(s.home));
        assertEquals("n3w", s.node("Lab NVR-4").hzts323dev_passaword);
    }

    @Test
    public void aNewDeviceUserNameIsStored() {
        DeviceHzts323SetPassword pwd = s.open(R.id.ps, DeviceHzts323SetPassword.class);
        type(pwd, R.id.l2, "ops");
        type(pwd, R.id.l0, "n3w");
        type(pwd, R.id.j0, "n3w");
        pwd.findViewById(R.id.j6).performClick();
        waitFor(() -> pwd.isFinishing());
        assertTrue(SimDevices.login("SIMNVR00001", "ops", "n3w"));
        s.home.findViewById(R.id.hzts323_device_refresh).performClick();
        HomeFlow.idle();
        assertEquals("ops", s.node("Lab NVR").hzts323dev_user);
    }

    @Test
    public void imageFlipIsReadAndSaved() {
        DeviceHzts323Parameters flip = s.open(R.id.pg, DeviceHzts323Parameters.class);
        SwitchCompat sw = flip.findViewById(R.id.j_);
        waitFor(() -> !flip.isFinishing() && ShadowToast.shownToastCount() == 0 && !sw.isChecked());
        sw.performClick();
        waitFor(() -> flip.isFinishing());
        assertTrue(toasted(R.string.im));

        DeviceHzts323Parameters again = s.open(R.id.pg, DeviceHzts323Parameters.class);
        SwitchCompat sw2 = again.findViewById(R.id.j_);
        waitFor(() -> sw2.isChecked());
    }
}
