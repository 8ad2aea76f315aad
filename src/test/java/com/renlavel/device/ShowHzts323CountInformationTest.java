package com.renlavel.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.renlavel.google.android.R;
import com.renlavel.main.tools.AppConfig;
import com.renlavel.user.CloudTest;
import com.renlavel.user.Hzts323Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowHzts323CountInformationTest extends CloudTest {

    @Test
    public void showsTheSignedInAccount() throws Exception {
        signedIn("dave", "secret1", "dave@example.org");
        Hzts323Account page = Robolectric.buildActivity(Hzts323Account.class).setup().get();
        page.findViewById(R.id.un).performClick();
        ShowHzts323CountInformation screen = Robolectric.buildActivity(ShowHzts323CountInformation.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText email = screen.findViewById(R.id.gx);
        waitFor(() -> email.getText().length() > 0);

        assertEquals("dave@example.org", email.getText().toString());
        assertEquals("dave", ((EditText) screen.findViewById(R.id.n9)).getText().toString());
        assertEquals(AppConfig.userId, "dave");
    }

    @Test
    public void closesWhenTheServerRefuses() throws Exception {
        // no session: the server answers 401 and the page closes
        ShowHzts323CountInformation screen = Robolectric.buildActivity(ShowHzts323CountInformation.class).setup().get();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("", ((EditText) screen.findViewById(R.id.gx)).getText().toString());
    }
}
