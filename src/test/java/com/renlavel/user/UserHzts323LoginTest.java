package com.renlavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.HomeFlow;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.Hzts323Launch;
import com.renlavel.main.tools.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cloudserver.CloudAccountServer;

@RunWith(RobolectricTestRunner.class)
public class UserHzts323LoginTest extends CloudTest {

    private static Intent nextStarted(UserHzts323Login login) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void localSignInOpensHomeWithThePhonesDevices() throws Exception {
        Hzts323Application app = (Hzts323Application) RuntimeEnvironment.getApplication();
        app.initServices();
        // a camera kept on the phone by the add-device screen in local use
        WebSocketClient client = WebSocketClient.getInstance();
        client.setLocalMode(true);
        client.addNode("0", "Garage", 2, 0, 1, "UMID-LOCAL", "", 0, "admin", "", 0, 1, "", 1,
                new Handler(Looper.getMainLooper()));
        AppConfig.serverAddress = "127.0.0.1:1";  // no server

        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class).setup().get();
        login.findViewById(R.id.d8).performClick();
        assertEquals(Hzts323Home.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(1, app.getPlayNodes().size());
        assertEquals("Garage", app.getPlayNodes().get(0).hzts323getName());
        assertEquals(true, app.getLoginInfo().isLocalLogin());
    }

    @Test
    public void emptyFieldsAndRefusedSignInShowTheirMessages() throws Exception {
        signedIn("hank", "secret1", "hank@example.org");
        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class).setup().get();
        login.usernameInput.setText("");
        login.findViewById(R.id.d9).performClick();
        assertEquals(login.getString(R.string.de), ShadowToast.getTextOfLatestToast());
        login.usernameInput.setText("hank");
        login.passwordInput.setText("");
        login.findViewById(R.id.d9).performClick();
        assertEquals(login.getString(R.string.dd), ShadowToast.getTextOfLatestToast());

        login.passwordInput.setText("wrong1");
        login.findViewById(R.id.d9).performClick();
        waitFor(() -> login.getString(R.string.fd).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(login.getString(R.string.fd), ShadowToast.getTextOfLatestToast());
        login.usernameInput.setText("nobody");
        login.findViewById(R.id.d9).performClick();
        waitFor(() -> login.getString(R.string.fc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(login.getString(R.string.fc), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedAccountSignsInByItself() throws Exception {
        signedIn("ivy", "secret1", "ivy@example.org");
        RuntimeEnvironment.getApplication().getSharedPreferences("Hzts323Account", Context.MODE_PRIVATE).edit()
                .putInt("Hzts323LOGIN_AUTO", 1).commit();

        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class).setup().get();
        assertEquals(Hzts323Home.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("ivy", login.usernameInput.getText().toString());
    }

    @Test
    public void localSignInWithAutoLoginSignsInLocallyAtTheNextStart() throws Exception {
        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class, HomeFlow.agreeFromLauncher()).setup().get();
        login.autoLoginCheck.setChecked(true);
        login.findViewById(R.id.d8).performClick();
        nextStarted(login);
        // a new process: nobody signed in, the client as it starts
        HomeFlow.app().setLoginInfo(null);
        WebSocketClient.getInstance().setLocalMode(false);
        Intent start = shadowOf(Robolectric.buildActivity(Hzts323Launch.class).setup().get()).getNextStartedActivity();
        UserHzts323Login again = Robolectric.buildActivity(UserHzts323Login.class, start).setup().get();
        assertEquals(Hzts323Home.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(HomeFlow.app().getLoginInfo().isLocalLogin());
    }

    @Test
    public void aServerChosenOnTheLoginScreenIsTheOneSignedInTo() throws Exception {
        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class, HomeFlow.agreeFromLauncher()).setup().get();
        server.stop();
        CloudAccountServer other = new CloudAccountServer(0);
        login.findViewById(R.id.hzts323_server).performClick();
        View popup = shadowOf(login.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.m_)).setText(other.getAddress());
        popup.findViewById(R.id.j8).performClick();
        signedIn("mia", "secret1", "mia@example.org");
        login.usernameInput.setText("mia");
        login.passwordInput.setText("secret1");
        login.findViewById(R.id.d9).performClick();
        assertEquals(Hzts323Home.class.getName(), nextStarted(login).getComponent().getClassName());
        other.stop();
        // the client of the next test's process starts on AppConfig's address
        WebSocketClient.getInstance().initConnection("", 0, "", "", 0, "", "", "");
    }

    @Test
    public void noAnswerFromTheServerShowsLoginFailed() throws Exception {
        server.stop();
        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class).setup().get();
        login.usernameInput.setText("lena");
        login.passwordInput.setText("secret1");
        login.findViewById(R.id.d9).performClick();
        waitFor(() -> login.getString(R.string.f3).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(login.getString(R.string.f3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenSignInGetsTheDeviceList() throws Exception {
        UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class).setup().get();
        login.findViewById(R.id.a09).performClick();
        Intent request = shadowOf(login).getNextStartedActivity();
        UserHzts323Register screen = Robolectric.buildActivity(UserHzts323Register.class, request).setup().get();
        fill(screen, R.id.hq, "gina");
        fill(screen, R.id.hk, "secret1");
        fill(screen, R.id.hl, "secret1");
        fill(screen, R.id.he, "gina@example.org");
        screen.findViewById(R.id.ew).performClick();
        screen.findViewById(R.id.de).performClick();
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.li), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(screen).getResultIntent();
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("gina", login.usernameInput.getText().toString());

        // a camera put on the account by the app's add-device screen
        signedIn("gina", "secret1", "gina@example.org");
        final boolean[] added = {false};
        WebSocketClient.getInstance().addNode("0", "Porch", 2, 0, 1, "UMID-GINA", "", 0, "admin", "", 0, 1, "", 1,
                new android.os.Handler(android.os.Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        added[0] = true;
                    }
                });
        waitFor(() -> added[0]);

        login.passwordInput.setText("secret1");
        login.findViewById(R.id.d9).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Hzts323Home.class.getName(), next[0].getComponent().getClassName());
        Hzts323Application app = (Hzts323Application) RuntimeEnvironment.getApplication();
        assertEquals(1, app.getPlayNodes().size());
        assertEquals("Porch", app.getPlayNodes().get(0).hzts323getName());
        assertTrue(login.isFinishing());
        // without auto-login the account file keeps no password
        String saved = new String(Files.readAllBytes(new File(AppConfig.configFilePath).toPath()));
        assertTrue(saved, saved.contains("username=\"gina\" password=\"\""));
    }

    private static void fill(android.app.Activity screen, int id, String text) {
        ((android.widget.EditText) screen.findViewById(id)).setText(text);
    }
}
