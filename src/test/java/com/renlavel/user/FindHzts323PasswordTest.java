package com.renlavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.renlavel.google.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindHzts323PasswordTest extends CloudTest {

    @Test
    public void resetByEmailSendsTheMailAndConfirms() throws Exception {
        signedIn("carol", "secret1", "carol@example.org");
        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class).setup().get();
        login.usernameInput.setText("carol");
        login.findViewById(R.id.a08).performClick();
        FindHzts323Password screen = Robolectric.buildActivity(FindHzts323Password.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.cx).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("carol@example.org", server.outbox.get(0)[0]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrUnknownUserIsRefused() throws Exception {
        FindHzts323Password screen = Robolectric.buildActivity(FindHzts323Password.class,
                new Intent().putExtra("user", "")).setup().get();
        EditText user = screen.findViewById(R.id.hq);
        user.setText("");
        screen.findViewById(R.id.cx).performClick();
        assertEquals(screen.getString(R.string.hi), ShadowToast.getTextOfLatestToast());

        user.setText("nobody");
        screen.findViewById(R.id.cx).performClick();
        waitFor(() -> !screen.getString(R.string.hi).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.n4), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.outbox.size());
    }
}
