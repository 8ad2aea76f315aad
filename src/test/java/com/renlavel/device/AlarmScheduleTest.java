package com.renlavel.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavel.config.AlertHzts323Settings;
import com.renlavel.config.ConfigTestSupport;
import com.renlavel.google.android.R;
import com.renlavel.user.CloudTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// An alarm schedule (weekdays and time ranges) built in AlertHzts323AddTime and listed by AlarmSettingFragment, in the
// device's alarm settings (AlertHzts323Settings) from the device's edit screen.
@RunWith(RobolectricTestRunner.class)
public class AlarmScheduleTest extends CloudTest {

    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void scheduleWithWeekdaysAndTimesIsAddedAndABadHourRefused() throws Exception {
        signedIn("alice", "secret", "alice@example.com");
        ConfigTestSupport s = new ConfigTestSupport("alice", "secret");
        s.node = s.node("Lab camera");
        AlertHzts323Settings host = s.open(R.id.pn, AlertHzts323Settings.class);
        ConfigTestSupport.waitFor(() -> !ConfigTestSupport.text(host, R.id.zs).isEmpty());
        ListView schedules = host.findViewById(R.id.kr);
        assertEquals(3, schedules.getAdapter().getCount() - schedules.getFooterViewsCount());

        host.findViewById(R.id.iz).performClick();
        AlertHzts323AddTime add = ConfigTestSupport.started(host, AlertHzts323AddTime.class);
        ((CheckBox) add.findViewById(R.id.ls)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.lv)).setChecked(true);
        ListView times = add.findViewById(R.id.kr);
        assertEquals(2, times.getAdapter().getCount());
        EditText start = row(times, 0).findViewById(R.id.zy);
        start.setText("25:00:00");
        assertEquals("时间格式有误！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        start.setText("08:30:00");
        assertEquals(0, ShadowToast.shownToastCount());
        row(times, 1).findViewById(R.id.ox).performClick();
        assertEquals(3, times.getAdapter().getCount());
        times.layout(0, 0, 480, 120); // a short list: scrolling reuses the first row's views for the third
        times.scrollListBy(100);
        times.scrollListBy(-100);
        assertEquals("08:30:00", ((EditText) row(times, 0).findViewById(R.id.zy)).getText().toString());
        row(times, 2).findViewById(R.id.oy).performClick();
        assertEquals(2, times.getAdapter().getCount());

        add.findViewById(R.id.m4).performClick();
        ConfigTestSupport.returnResult(host, add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, schedules.getAdapter().getCount() - schedules.getFooterViewsCount());
        View added = row(schedules, 3);
        assertEquals("08:30~12:00  12:00~23:59  ", ((TextView) added.findViewById(R.id.a01)).getText().toString());
        assertEquals("Sun  Wed  ", ((TextView) added.findViewById(R.id.a06)).getText().toString());
        row(schedules, 0).findViewById(R.id.oy).performClick();
        assertEquals(3, schedules.getAdapter().getCount() - schedules.getFooterViewsCount());
        assertEquals("Sun  Wed  ", ((TextView) row(schedules, 2).findViewById(R.id.a06)).getText().toString());
        assertFalse(host.isFinishing());
    }
}
