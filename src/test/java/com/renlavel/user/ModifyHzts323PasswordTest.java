package com.renlavel.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.LoginInfo;
import com.renlavel.main.tools.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyHzts323PasswordTest extends CloudTest {

    @Test
    public void changesThePasswordAfterItsChecksAndSignsOut() throws Exception {
        signedIn("jack", "secret1", "jack@example.org");
        ((Hzts323Application) RuntimeEnvironment.getApplication()).setLoginInfo(
                new LoginInfo(AppConfig.serverAddress, "jack", "secret1", "", 8300, false));
        Hzts323Account page = Robolectric.buildActivity(Hzts323Account.class).setup().get();
        page.findViewById(R.id.ub).performClick();
        ModifyHzts323Password screen = Robolectric.buildActivity(ModifyHzts323Password.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText old = screen.findViewById(R.id.l2);
        EditText fresh = screen.findViewById(R.id.l0);
        EditText repeat = screen.findViewById(R.id.j0);

        old.setText("wrong1");
        screen.findViewById(R.id.j6).performClick();
        assertEquals(screen.getString(R.string.kp), ShadowToast.getTextOfLatestToast());
        old.setText("secret1");
        fresh.setText("newpass1");
        repeat.setText("newpass2");
        screen.findViewById(R.id.j6).performClick();
        assertEquals(screen.getString(R.string.d_), ShadowToast.getTextOfLatestToast());

        repeat.setText("newpass1");
        screen.findViewById(R.id.j6).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(UserHzts323Login.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("isFromLogout", false));
        assertEquals(screen.getString(R.string.im), ShadowToast.getTextOfLatestToast());

        final int[] code = {0};
        WebSocketClient.getInstance().login("", "jack", "newpass1", new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                code[0] = ((ResponseCommon) msg.obj).h.e;
            }
        });
        waitFor(() -> code[0] != 0);
        assertEquals(200, code[0]);
    }
}
