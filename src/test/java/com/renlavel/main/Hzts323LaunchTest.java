package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renlavel.main.entity.LoginInfo;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.tools.PrefUtils;
import com.renlavel.user.UserHzts323Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.privacy.dialog.PrivacyDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Hzts323LaunchTest {

    @Test
    public void firstStartAsksConsentAndRefusingLeavesTheAppUnstarted() {
        Hzts323Launch launch = Robolectric.buildActivity(Hzts323Launch.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.cancelButton.performClick();
        HomeFlow.idle();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertNull(HomeFlow.app().getSession());
        assertFalse(PrefUtils.getBoolean(launch, "IS_AGREE_PRIVACY_POLICY", false));
    }

    @Test
    public void agreeingStartsTheServicesAndGoesToLogin() {
        Intent next = HomeFlow.agreeFromLauncher();
        assertEquals(UserHzts323Login.class.getName(), next.getComponent().getClassName());
        assertNotNull(HomeFlow.app().getSession());
        assertTrue(PrefUtils.getBoolean(HomeFlow.app(), "IS_AGREE_PRIVACY_POLICY", false));
        // storage is mounted, as on a phone: the account file is kept in the app's own folder
        assertEquals(new File(HomeFlow.app().getExternalFilesDir(null), "config.dat").getPath(), StoragePaths.configPath);
    }

    @Test
    public void laterStartsSkipTheConsentAndARememberedSignInGoesHome() {
        HomeFlow.agreeFromLauncher();
        int dialogs = ShadowDialog.getShownDialogs().size();
        Hzts323Launch launch = Robolectric.buildActivity(Hzts323Launch.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(UserHzts323Login.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        HomeFlow.app().setLoginInfo(new LoginInfo("127.0.0.1", "u", "u", "id", 8300, true));
        launch = Robolectric.buildActivity(Hzts323Launch.class).setup().get();
        assertEquals(Hzts323Home.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
