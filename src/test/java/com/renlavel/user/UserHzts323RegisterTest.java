package com.renlavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.renlavel.google.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserHzts323RegisterTest extends CloudTest {

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void fieldChecksComeInTheirOrder() {
        UserHzts323Register screen = Robolectric.buildActivity(UserHzts323Register.class).setup().get();
        screen.findViewById(R.id.de).performClick();
        assertEquals(screen.getString(R.string.hi), ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.he, "x");
        screen.findViewById(R.id.de).performClick();
        assertEquals(screen.getString(R.string.l8), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ew).performClick();
        ShadowToast.reset();
        screen.findViewById(R.id.de).performClick();
        assertEquals(screen.getString(R.string.hi), ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.hq, "gina");
        fill(screen, R.id.hk, "12345");
        fill(screen, R.id.hl, "12345");
        screen.findViewById(R.id.de).performClick();
        assertEquals(screen.getString(R.string.dh), error(screen, R.id.hk));
        fill(screen, R.id.hk, "secret1");
        screen.findViewById(R.id.de).performClick();
        assertEquals(screen.getString(R.string.ko), error(screen, R.id.hl));
        fill(screen, R.id.hl, "secret1");
        screen.findViewById(R.id.de).performClick();
        assertEquals(screen.getString(R.string.dg), error(screen, R.id.he));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        signedIn("gina", "secret1", "gina@example.org");
        UserHzts323Register screen = Robolectric.buildActivity(UserHzts323Register.class).setup().get();
        fill(screen, R.id.hq, "gina");
        fill(screen, R.id.hk, "secret2");
        fill(screen, R.id.hl, "secret2");
        fill(screen, R.id.he, "gina2@example.org");
        screen.findViewById(R.id.ew).performClick();
        screen.findViewById(R.id.de).performClick();
        waitFor(() -> screen.getString(R.string.n0).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.n0), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
