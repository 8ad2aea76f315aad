package com.renlavel.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.user.UserHzts323Login;

import org.robolectric.Robolectric;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.privacy.dialog.PrivacyDialog;

/** Drives the app from its launcher as a user would; shared by the home and device tests. */
public final class HomeFlow {
    private HomeFlow() {
    }

    public static Hzts323Application app() {
        return (Hzts323Application) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** First start: the launcher shows the privacy consent; agreeing leads to the login screen. */
    public static Intent agreeFromLauncher() {
        Hzts323Launch launch = Robolectric.buildActivity(Hzts323Launch.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        dialog.okButton.performClick();
        idle();
        return shadowOf(launch).getNextStartedActivity();
    }

    /** Adds a device the way the add screen does, in the phone's own (local sign-in) list. */
    public static void addLocalDevice(String name, String umid, int channels) {
        WebSocketClient client = WebSocketClient.getInstance();
        client.setLocalMode(true);
        client.addNode("", name, channels > 1 ? 1 : 2, 0, 0, umid, "", 0, "admin", "", 0, 1, "", channels,
                new Handler(Looper.getMainLooper()));
        idle();
    }

    /** Local sign-in on the login screen the launcher opened; returns the home screen that it opens. */
    public static Hzts323Home signInLocally(Intent loginIntent) throws Exception {
        return signIn(loginIntent, R.id.d8, "", "");
    }

    /** Sign-in with an account (button d9, to the cloud) or locally (d8); returns the home screen that it opens. */
    public static Hzts323Home signIn(Intent loginIntent, int button, String user, String password) throws Exception {
        final UserHzts323Login login = Robolectric.buildActivity(UserHzts323Login.class, loginIntent).setup().get();
        if (button == R.id.d9) {
            login.usernameInput.setText(user);
            login.passwordInput.setText(password);
        }
        login.findViewById(button).performClick();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        Hzts323Home home = Robolectric.buildActivity(Hzts323Home.class, next[0]).setup().get();
        idle();
        return home;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a screen from the menu page's item, as the user does. */
    public static <T extends Activity> T fromMenu(Hzts323Home home, int id, Class<T> screen) {
        home.showPage(Hzts323Home.PAGE_MENU);
        home.getPage(Hzts323Home.PAGE_MENU).getView().findViewById(id).performClick();
        return open(screen, shadowOf(home).getNextStartedActivity());
    }

    public static Fragment page(Hzts323Home home, int index) {
        return home.getPage(index);
    }

    public static List<String> rows(Hzts323Home home) {
        ListView list = home.findViewById(R.id.hzts323_device_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.vq)).getText().toString());
        }
        return names;
    }

    public static void clickRow(Hzts323Home home, String name) {
        ListView list = home.findViewById(R.id.hzts323_device_list);
        int position = rows(home).indexOf(name);
        assertTrue(name + " not listed", position >= 0);
        list.performItemClick(null, position, position);
        idle();
    }
}
