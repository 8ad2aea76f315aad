package com.renlavel.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnRegisterHzts323ActivityTest extends CloudTest {

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deletesTheAccountAfterThePasswordIsConfirmed() throws Exception {
        signedIn("erin", "secret1", "erin@example.org");
        Hzts323Account page = Robolectric.buildActivity(Hzts323Account.class).setup().get();
        page.findViewById(R.id.nx).performClick();
        UnRegisterHzts323Activity screen = Robolectric.buildActivity(UnRegisterHzts323Activity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText password = screen.findViewById(R.id.nv);

        screen.findViewById(R.id.nw).performClick();
        assertEquals(screen.getString(R.string.c), ShadowToast.getTextOfLatestToast());
        password.setText("wrong1");
        screen.findViewById(R.id.nw).performClick();
        confirm();
        assertEquals(screen.getString(R.string.ko), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        password.setText("secret1");
        screen.findViewById(R.id.nw).performClick();
        confirm();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(UserHzts323Login.class.getName(), next[0].getComponent().getClassName());

        final int[] code = {0};
        WebSocketClient.getInstance().login("", "erin", "secret1", new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                code[0] = ((ResponseCommon) msg.obj).h.e;
            }
        });
        waitFor(() -> code[0] != 0);
        assertEquals(406, code[0]);
    }
}
