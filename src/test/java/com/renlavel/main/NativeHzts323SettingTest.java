package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.listwheel.Hzts323WheelView;
import com.renlavel.main.getui.GetuiConfig;
import com.renlavel.main.tools.AlarmSettingsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NativeHzts323SettingTest {

    @Before
    public void alertOptionInAppFolder() {
        GetuiConfig.configKey = new File(RuntimeEnvironment.getApplication().getFilesDir(), GetuiConfig.CONFIG_FILE).getPath();
    }

    private static boolean checked(NativeHzts323Setting a, int id) {
        return ((SwitchCompat) a.findViewById(id)).isChecked();
    }

    @Test
    public void theDoNotDisturbSwitchSaysWhatItSets() throws Exception {
        Hzts323Home home = HomeFlow.signInLocally(HomeFlow.agreeFromLauncher());
        NativeHzts323Setting a = HomeFlow.fromMenu(home, R.id.ul, NativeHzts323Setting.class);
        SwitchCompat quiet = a.findViewById(R.id.jb);
        assertEquals("Do not disturb", quiet.getText().toString());
        quiet.performClick();
        assertEquals(1, AlarmSettingsUtil.loadAlertOption(GetuiConfig.configKey).ckwurao);
    }

    @Test
    public void settingsKeepTheirSwitchesAndPtzStep() {
        ActivityController<NativeHzts323Setting> c = Robolectric.buildActivity(NativeHzts323Setting.class).setup();
        NativeHzts323Setting a = c.get();
        assertFalse(checked(a, R.id.jb));
        assertTrue(checked(a, R.id.ja));
        ((SwitchCompat) a.findViewById(R.id.jb)).performClick();
        ((SwitchCompat) a.findViewById(R.id.ja)).performClick();
        ((SwitchCompat) a.findViewById(R.id.xt)).performClick();
        ((SwitchCompat) a.findViewById(R.id.xr)).performClick();

        a.findViewById(R.id.py).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((Hzts323WheelView) wheel.findViewById(R.id.l8)).sethzts323currentItem(6);
        wheel.findViewById(R.id.dn).performClick();
        assertEquals("7", ((TextView) a.findViewById(R.id.zo)).getText().toString());
        a.findViewById(R.id.j3).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // the push service reads the same options the screen wrote
        assertEquals(1, AlarmSettingsUtil.loadAlertOption(GetuiConfig.configKey).ckwurao);
        assertEquals(0, AlarmSettingsUtil.loadAlertOption(GetuiConfig.configKey).ckVioce);

        NativeHzts323Setting again = Robolectric.buildActivity(NativeHzts323Setting.class).setup().get();
        assertTrue(checked(again, R.id.jb));
        assertFalse(checked(again, R.id.ja));
        assertTrue(checked(again, R.id.xt));
        assertTrue(checked(again, R.id.xr));
        assertEquals("7", ((TextView) again.findViewById(R.id.zo)).getText().toString());
    }
}
