package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.clickInRow;
import static com.renlavel.config.ConfigTestSupport.returnResult;
import static com.renlavel.config.ConfigTestSupport.started;
import static com.renlavel.config.ConfigTestSupport.text;
import static com.renlavel.config.ConfigTestSupport.toasted;
import static com.renlavel.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.google.android.R;
import com.renlavel.main.customwidget.listwheel.Hzts323WheelView;
import com.renlavel.stubs.SimDevices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

// Device date, time, time zone and NTP server: Operation 12 for new devices, the device clock for old ones.
@RunWith(RobolectricTestRunner.class)
public class DeviceTimeTest {
    ConfigTestSupport s;
    final String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);

    @Before
    public void setUp() {
        s = new ConfigTestSupport();
    }

    // Taps the year wheel one row below its middle: the next year.
    public static void nextYear(Activity screen) {
        Hzts323WheelView wheel = screen.findViewById(R.id.ml).findViewById(R.id.np);
        if (wheel.getHeight() == 0) {
            wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        }
        float y = wheel.getHeight() / 2f + wheel.textSize * 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
    }

    static void pick(Activity screen, Activity list, int row) {
        clickInRow((RecyclerView) list.findViewById(R.id.m2), row, 0);
        returnResult(screen, list);
    }

    @Test
    public void timeZoneTypeServerAndTimeAreSavedAndReadBack() {
        Hzts323DevTimeNewDev time = s.open(R.id.kk, Hzts323DevTimeNewDev.class);
        waitFor(() -> text(time, R.id.z9).equals("Manual"));
        assertEquals(View.VISIBLE, time.findViewById(R.id.qk).getVisibility());

        time.findViewById(R.id.qk).performClick();
        assertEquals(View.VISIBLE, time.findViewById(R.id.ml).getVisibility());
        nextYear(time);
        assertTrue(text(time, R.id.zf).startsWith(nextYear));

        time.findViewById(R.id.qy).performClick();
        pick(time, started(time, Hzts323SelectTimeZoneActivity.class), 14);
        assertEquals("GMT+00:00", text(time, R.id.a02));
        time.findViewById(R.id.qi).performClick();
        pick(time, started(time, Hzts323SelectCheckTimeTypesActivity.class), 1);
        assertEquals("NTP server", text(time, R.id.z9));
        assertEquals(View.VISIBLE, time.findViewById(R.id.qg).getVisibility());
        time.findViewById(R.id.qg).performClick();
        pick(time, started(time, Hzts323SelectNTPServerActivity.class), 1);
        assertEquals("127.0.0.1:10123", text(time, R.id.yp));

        time.findViewById(R.id.re).performClick();
        waitFor(() -> time.isFinishing());
        assertTrue(toasted(R.string.gs));

        Hzts323DevTimeNewDev again = s.open(R.id.kk, Hzts323DevTimeNewDev.class);
        waitFor(() -> text(again, R.id.z9).equals("NTP server"));
        assertEquals("GMT+00:00", text(again, R.id.a02));
        assertEquals("127.0.0.1:10123", text(again, R.id.yp));
        assertTrue(text(again, R.id.zf).startsWith(nextYear));
    }

    @Test
    public void oldDeviceClockIsSetFromTheWheels() {
        SimDevices.find("SIMNVR00001").version = 530;
        DeviceHzts323Time time = s.open(R.id.kk, DeviceHzts323Time.class);
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        waitFor(() -> text(time, R.id.zf).startsWith(thisYear));
        nextYear(time);
        assertTrue(text(time, R.id.zf).startsWith(nextYear));
        time.findViewById(R.id.re).performClick();
        waitFor(() -> time.isFinishing());
        assertTrue(toasted(R.string.gs));

        DeviceHzts323Time again = s.open(R.id.kk, DeviceHzts323Time.class);
        waitFor(() -> text(again, R.id.zf).startsWith(nextYear));
    }
}
