package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.toasted;
import static com.renlavel.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renlavel.google.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// A device that refuses the stored login: every settings screen says it could not load and closes.
@RunWith(RobolectricTestRunner.class)
public class UnreachableDeviceTest {

    @Test
    public void settingsScreensCloseWhenTheDeviceCannotBeRead() {
        ConfigTestSupport s = new ConfigTestSupport();
        s.node.hzts323connecParams = s.node.hzts323connecParams.replace("DevUserPwd=", "DevUserPwd=wrong");
        int[] rows = {R.id.pq, R.id.pr, R.id.ph, R.id.kk, R.id.po};
        Class<?>[] screens = {Hzts323DevInfoNewDev.class, DeviceHzts323NetConfig.class, DeviceHzts323Code.class,
                Hzts323DevTimeNewDev.class, DevHzts323GeneralConfig.class};
        for (int i = 0; i < rows.length; i++) {
            ShadowToast.reset();
            @SuppressWarnings("unchecked")
            Activity screen = s.open(rows[i], (Class<Activity>) screens[i]);
            waitFor(() -> toasted(R.string.ek));
            assertTrue(screens[i].getSimpleName(), screen.isFinishing() || screens[i] == DeviceHzts323Code.class);
            if (screen instanceof DeviceHzts323Code) { // saving what could not be read gives up
                screen.findViewById(R.id.ce).performClick();
                waitFor(() -> toasted(R.string.gr));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }
}
