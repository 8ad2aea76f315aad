package com.renlavel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.ListView;

import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.HomeFlow;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.entity.Hzts323PlayNode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

// From the app's start: a local sign-in with the simulated recorder SIMNVR00001 in the device list, on the home screen.
public class ConfigTestSupport {
    final Hzts323Application app;
    final Hzts323Home home;
    public Hzts323PlayNode node;

    ConfigTestSupport() {
        this(null, null);
    }

    // With an account of the cloud stand-in (signed in by the client): the recorder and the lab camera are put on
    // the account and the user signs in to the cloud.
    public ConfigTestSupport(String user, String password) {
        try {
            Intent login = HomeFlow.agreeFromLauncher();
            if (user == null) {
                HomeFlow.addLocalDevice("Lab NVR", "SIMNVR00001", 4);
            } else {
                WebSocketClient.getInstance().setLocalMode(false);
                addToAccount("Lab NVR", 1, "SIMNVR00001", 4);
                addToAccount("Lab camera", 2, "SIMIPC00002", 1);
            }
            home = HomeFlow.signIn(login, user == null ? R.id.d8 : R.id.d9, user, password);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        app = HomeFlow.app();
        node = app.getPlayNodes().get(0);
    }

    private static void addToAccount(String name, int type, String umid, int channels) {
        boolean[] added = {false};
        WebSocketClient.getInstance().addNode("", name, type, 0, 0, umid, "", 0, "admin", "", 0, 1, "", channels,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        added[0] = true;
                    }
                });
        waitFor(() -> added[0]);
    }

    public Hzts323PlayNode node(String name) {
        for (Hzts323PlayNode n : app.getPlayNodes()) {
            if (n.hzts323getName().equals(name)) {
                return n;
            }
        }
        throw new AssertionError(name);
    }

    // The device's edit screen (ModifyHzts323Device) from the row button of the device in the home screen's list,
    // once it has read the device's version; then the screen that its row opens.
    public <T extends Activity> T open(int rowId, Class<T> screen) {
        ListView list = home.findViewById(R.id.hzts323_device_list);
        int position = HomeFlow.rows(home).indexOf(node.hzts323getName());
        list.getAdapter().getView(position, null, list).findViewById(R.id.p2).performClick();
        ModifyHzts323Device menu = HomeFlow.open(ModifyHzts323Device.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        menu.findViewById(rowId).performClick();
        return started(menu, screen);
    }

    // Starts the activity the screen asked for and hands its result back, as Android would.
    public static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static void returnResult(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    static boolean toasted(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId).equals(ShadowToast.getTextOfLatestToast());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Clicks the view with this id in a list row, after laying the list out.
    static void clickInRow(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
    }
}
