package com.renlavel.config;

import static com.renlavel.config.ConfigTestSupport.clickInRow;
import static com.renlavel.config.ConfigTestSupport.returnResult;
import static com.renlavel.config.ConfigTestSupport.started;
import static com.renlavel.config.ConfigTestSupport.text;
import static com.renlavel.config.ConfigTestSupport.toasted;
import static com.renlavel.config.ConfigTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.google.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The weekly recording plan (Operation 106): shown, edited, copied to another day and read back.
@RunWith(RobolectricTestRunner.class)
public class RecordPlanTest {
    ConfigTestSupport s;

    @Before
    public void setUp() {
        s = new ConfigTestSupport();
    }

    static Hzts323EditVideoPlanActivity edit(Hzts323VideoPlanActivity plan) {
        waitFor(() -> {
            ShadowToast.reset();
            plan.findViewById(R.id.re).performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        return started(plan, Hzts323EditVideoPlanActivity.class);
    }

    static View row(Hzts323EditVideoPlanActivity editor, int position) {
        RecyclerView list = editor.findViewById(R.id.m2);
        clickInRow(list, position, -1 == position ? 0 : R.id.zn);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void planIsEditedCopiedToAnotherDayAndReadBack() {
        Hzts323VideoPlanActivity plan = s.open(R.id.pu, Hzts323VideoPlanActivity.class);
        Hzts323EditVideoPlanActivity editor = edit(plan);
        assertEquals("Sunday", text(editor, R.id.z8));
        assertEquals("00:00-23:59", ((TextView) row(editor, 0).findViewById(R.id.a01)).getText().toString());
        assertEquals(View.GONE, row(editor, 0).findViewById(R.id.e4).getVisibility());

        row(editor, 1).findViewById(R.id.e6).performClick();
        row(editor, 1).findViewById(R.id.qx).performClick();
        Hzts323SelectPlanTimeActivity times = started(editor, Hzts323SelectPlanTimeActivity.class);
        ((TimePicker) times.findViewById(R.id.ya)).setHour(8);
        ((TimePicker) times.findViewById(R.id.y_)).setHour(18);
        ((TimePicker) times.findViewById(R.id.y_)).setMinute(30);
        times.findViewById(R.id.re).performClick();
        returnResult(editor, times);
        assertEquals("08:00-18:30", ((TextView) row(editor, 1).findViewById(R.id.a01)).getText().toString());

        editor.findViewById(R.id.plan_copy).performClick();
        Hzts323SelectWeeksActivity weeks = started(editor, Hzts323SelectWeeksActivity.class);
        weeks.findViewById(R.id.re).performClick();
        assertTrue(toasted(R.string.k7));
        RecyclerView days = weeks.findViewById(R.id.m2);
        clickInRow(days, 3, R.id.jd);
        weeks.findViewById(R.id.re).performClick();
        returnResult(editor, weeks);

        editor.findViewById(R.id.re).performClick();
        waitFor(() -> editor.isFinishing());
        assertTrue(toasted(R.string.gs));
        returnResult(plan, editor);
        int[] passes = {0};
        waitFor(() -> ++passes[0] > 50); // the plan is loaded again

        Hzts323EditVideoPlanActivity again = edit(plan);
        again.findViewById(R.id.qh).performClick();
        Hzts323SelectWeekActivity day = started(again, Hzts323SelectWeekActivity.class);
        clickInRow((RecyclerView) day.findViewById(R.id.m2), 3, 0);
        returnResult(again, day);
        assertEquals("Wednesday", text(again, R.id.z8));
        assertEquals("08:00-18:30", ((TextView) row(again, 1).findViewById(R.id.a01)).getText().toString());
        assertTrue(((CheckBox) row(again, 1).findViewById(R.id.e6)).isChecked());
    }
}
