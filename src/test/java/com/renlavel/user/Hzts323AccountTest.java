package com.renlavel.user;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.renlavel.google.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Hzts323AccountTest {

    @Test
    public void switchesKeepAutoLoginAndRemember() {
        Hzts323Account page = Robolectric.buildActivity(Hzts323Account.class).setup().get();
        page.findViewById(R.id.j2).performClick();
        page.findViewById(R.id.k6).performClick();
        assertEquals(1, page.getSharedPreferences("Hzts323Account", Context.MODE_PRIVATE).getInt("Hzts323LOGIN_AUTO", 0));
        assertEquals(1, page.getSharedPreferences("memory", Context.MODE_PRIVATE).getInt("Hzts323ACCOUNT_DATA", 0));

        page.findViewById(R.id.j2).performClick();
        Hzts323Account again = Robolectric.buildActivity(Hzts323Account.class).setup().get();
        assertEquals(false, ((androidx.appcompat.widget.SwitchCompat) again.findViewById(R.id.j2)).isChecked());
        assertEquals(true, ((androidx.appcompat.widget.SwitchCompat) again.findViewById(R.id.k6)).isChecked());
    }
}
