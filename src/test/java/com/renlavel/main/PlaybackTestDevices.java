package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.listwheel.Hzts323WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

// The home screen of a local sign-in with the simulated lab NVR (SIMNVR00001, four channels with hour-long recordings).
class PlaybackTestDevices {

    static Hzts323Home home() throws Exception {
        android.content.Intent login = HomeFlow.agreeFromLauncher();
        HomeFlow.addLocalDevice("Lab NVR", "SIMNVR00001", 4);
        return HomeFlow.signInLocally(login);
    }

    // Picks the page from the drawer's page list, as the user does.
    static Fragment openPage(Hzts323Home home, int page) {
        ListView pages = home.findViewById(R.id.hzts323_page_list);
        pages.performItemClick(null, page, page);
        HomeFlow.idle();
        return home.getPage(page);
    }

    // "yyyy-MM-dd HH:mm" of yesterday at the hour, as the time fields show it.
    static String yesterday(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return String.format("%d-%02d-%02d %02d:00", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), hour);
    }

    // Opens the time field's picker, turns each wheel (year, month, day, hour, minute) to the time a tap above or
    // below its middle at a time, and confirms.
    static void pick(View field, Calendar at) {
        field.performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.np, R.id.kx, R.id.jg, R.id.jz, R.id.kv};
        int[] values = {at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)};
        for (int i = 0; i < wheels.length; i++) {
            Hzts323WheelView wheel = picker.findViewById(wheels[i]);
            for (int taps = 0; taps < 60 && shown(wheel) != values[i]; taps++) {
                float y = wheel.getHeight() / 2f + (shown(wheel) < values[i] ? 2 : -2) * wheel.textSize;
                long now = SystemClock.uptimeMillis();
                wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
                wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
            }
            assertEquals(values[i], shown(wheel));
        }
        picker.findViewById(R.id.dn).performClick();
    }

    static int shown(Hzts323WheelView wheel) {
        return Integer.parseInt(wheel.gethzts323adapter().getItem(wheel.gethzts323currentItem()));
    }

    static View row(android.widget.AbsListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    // Lets the players run for about tries x 20 ms.
    static void idle(int tries) throws InterruptedException {
        waitFor(tries, () -> false);
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(500, done);
    }

    static boolean waitFor(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }
}
