package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renlavel.config.ApHzts323WifiSetting;
import com.renlavel.device.WifiHzts323Tool;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayLayout;
import com.renlavel.user.UserHzts323Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Hzts323HomeTest {

    private Hzts323Home signInWithDevices() throws Exception {
        Intent login = HomeFlow.agreeFromLauncher();
        HomeFlow.addLocalDevice("Door", "UMID0001", 1);
        HomeFlow.addLocalDevice("Recorder", "UMID0002", 4);
        return HomeFlow.signInLocally(login);
    }

    @Test
    public void homeOpensWithItsDrawerAndTheDeviceListARecorderExpands() throws Exception {
        Hzts323Home home = signInWithDevices();
        DrawerLayout drawer = home.findViewById(R.id.hzts323_drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(List.of("Door", "Recorder"), HomeFlow.rows(home));
        HomeFlow.clickRow(home, "Recorder");
        assertEquals(List.of("Door", "Recorder", "Recorder-1", "Recorder-2", "Recorder-3", "Recorder-4"), HomeFlow.rows(home));
        HomeFlow.clickRow(home, "Recorder");
        assertEquals(List.of("Door", "Recorder"), HomeFlow.rows(home));
    }

    @Test
    public void aDeviceOpenedFromTheListPlaysInTheLiveView() throws Exception {
        Intent login = HomeFlow.agreeFromLauncher();
        HomeFlow.addLocalDevice("Lab camera", "SIMIPC00002", 1);
        Hzts323Home home = HomeFlow.signInLocally(login);
        HomeFlow.clickRow(home, "Lab camera");
        Hzts323PlayFragment live = (Hzts323PlayFragment) home.getPage(Hzts323Home.PAGE_LIVE);
        assertTrue(live.isVisible());
        assertEquals(Hzts323Home.PAGE_LIVE, HomeFlow.app().getActiveIndex());
        assertFalse(((DrawerLayout) home.findViewById(R.id.hzts323_drawer)).isDrawerOpen(Gravity.START));
        Hzts323PlayLayout layout = live.getPlayLayout();
        HomeFlow.waitUntil(() -> layout.canvases[layout.currentIndex].getPlayerType() == 2);
        assertEquals("Lab camera", layout.canvases[layout.currentIndex].getPlayNode().hzts323getName());
    }

    @Test
    public void eachDrawerPageOpens() throws Exception {
        Hzts323Home home = signInWithDevices();
        home.findViewById(R.id.my).performClick();
        HomeFlow.idle();
        ListView pages = home.findViewById(R.id.hzts323_page_list);
        assertEquals(6, pages.getAdapter().getCount());
        for (int i = pages.getAdapter().getCount() - 1; i >= 0; i--) {
            pages.performItemClick(null, i, i);
            HomeFlow.idle();
            assertEquals(i, HomeFlow.app().getActiveIndex());
            for (int j = 0; j < 6; j++) {
                assertEquals(i == j, home.getPage(j).isVisible());
            }
        }
    }

    @Test
    public void eachMenuEntryOpensItsScreenAndSignOutReturnsToLogin() throws Exception {
        Hzts323Home home = signInWithDevices();
        home.showPage(Hzts323Home.PAGE_MENU);
        View menu = home.getPage(Hzts323Home.PAGE_MENU).getView();
        int[] ids = {R.id.us, R.id.u9, R.id.uf, R.id.ul, R.id.ug, R.id.uc, R.id.uh, R.id.uu, R.id.uq};
        Class<?>[] screens = {AboutHzts323Version.class, Hzts323Help.class, HelpHzts323About.class,
                NativeHzts323Setting.class, ApHzts323WifiSetting.class, Hzts323Statistics.class,
                ImageHzts323Resource.class, WifiHzts323Tool.class, Hzts323Themes.class};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            HomeFlow.open((Class) screens[i], next);
        }
        // a local sign-in has no account entry
        assertEquals(View.GONE, menu.findViewById(R.id.u_).getVisibility());
        menu.findViewById(R.id.rq).performClick();
        HomeFlow.waitUntil(() -> home.isFinishing());
        assertEquals(UserHzts323Login.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HomeFlow.app().getDeviceList().isEmpty());
    }

    @Test
    public void aRecreatedHomeShowsOneSetOfPages() throws Exception {
        signInWithDevices().recreate();
        HomeFlow.idle();
        // only the live page was added before: the restored one gives way to the new one
        assertEquals(1, Hzts323Home.instance.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.hzts323_page).count());
    }

    @Test
    public void statisticsCountTheRecordersAndCameras() throws Exception {
        Hzts323Statistics statistics = HomeFlow.fromMenu(signInWithDevices(), R.id.uc, Hzts323Statistics.class);
        assertEquals("Recorders: 1\nCameras: 5", ((TextView) statistics.findViewById(R.id.hzts323_statistics_text)).getText().toString());
    }

    @Test
    public void aScreenOpenedAfterPickingDarkIsDark() throws Exception {
        // the screens of earlier tests went with their process: only this test's are recreated in the new mode
        ((java.util.Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        Hzts323Home home = signInWithDevices();
        HomeFlow.fromMenu(home, R.id.uq, Hzts323Themes.class).findViewById(R.id.hzts323_theme_dark).performClick();
        TypedValue light = new TypedValue();
        HomeFlow.fromMenu(home, R.id.us, AboutHzts323Version.class).getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        assertEquals(0, light.data);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHomeOnceDoesNot() throws Exception {
        Hzts323Home home = signInWithDevices();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
