package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.tools.AppConfig;
import com.renlavel.user.CloudTest;
import com.renlavel.user.UserHzts323Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuFragmentTest extends CloudTest {

    @Test
    public void signOutFromTheMenuGoesBackToLogin() throws Exception {
        signedIn("kate", "secret1", "kate@example.org");
        Hzts323Application app = (Hzts323Application) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Hzts323Account", Context.MODE_PRIVATE).edit().putInt("Hzts323LOGIN_AUTO", 1).commit();
        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        Hzts323Home home = Robolectric.buildActivity(Hzts323Home.class, next[0]).setup().get();
        ListView pages = home.findViewById(R.id.hzts323_page_list);
        pages.performItemClick(null, Hzts323Home.PAGE_MENU, 0);
        home.findViewById(R.id.rq).performClick();
        next[0] = null;
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);

        assertEquals(UserHzts323Login.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("Hzts323Account", Context.MODE_PRIVATE).getInt("Hzts323LOGIN_AUTO", 1));
        final int[] code = {0};
        WebSocketClient.getInstance().fetchUserInfo("kate", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                code[0] = ((ResponseQueryUserInfo) msg.obj).h.e;
            }
        });
        waitFor(() -> code[0] != 0);
        assertEquals(401, code[0]);
    }
}
