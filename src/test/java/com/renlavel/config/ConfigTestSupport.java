package com.renlavel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.CameraClient;

import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.stubs.SimServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

// A signed-in session with the simulated recorder SIMNVR00001 in the device list, and the device's edit screen.
class ConfigTestSupport {
    static final String NVR = "VendorId=1009,DevId=SIMNVR00001,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,"
            + "DevChNum=4,DevChNo=2,DevStreamNo=1";
    final Hzts323Application app;
    final Hzts323PlayNode node;

    ConfigTestSupport() {
        SimServer.addAccount("alice", "secret");
        CameraClient client = new CameraClient();
        client.setLoginInfo("127.0.0.1", 8300, "alice", "secret", "", new TLoginParam());
        client.login();
        app = (Hzts323Application) RuntimeEnvironment.getApplication();
        app.setSession(client);
        node = new Hzts323PlayNode();
        node.node = new TFileListNode();
        node.node.dwNodeId = "101";
        node.node.sDevId = "SIMNVR00001";
        node.node.sNodeName = "Lab NVR";
        node.node.iNodeType = 1;
        node.node.iConnMode = CameraClient.umidConnMode;
        node.hzts323connecParams = NVR;
        node.hzts323umid = "SIMNVR00001";
        node.hzts323dev_user = "admin";
        node.hzts323dev_passaword = "";
        node.dev_ch_num = 2;
        app.setPlayNodes(new java.util.ArrayList<>(java.util.Collections.singletonList(node)));
    }

    // The screen the device's edit screen (ModifyHzts323Device) opens from its row, with the extras it passes.
    <T extends Activity> T open(int rowId, Class<T> screen) {
        Intent intent = new Intent(app, screen);
        if (rowId == com.renlavel.google.android.R.id.pr || rowId == com.renlavel.google.android.R.id.po) {
            intent.putExtra("currentId", node.node.dwNodeId);
        } else if (rowId != com.renlavel.google.android.R.id.pt) {
            intent.putExtra("currentId", node.hzts323getDeviceId());
            intent.putExtra("deviceName", node.hzts323getName());
            intent.putExtra("title", node.hzts323getName());
            intent.putExtra("iChNo", 0);
            intent.putExtra("isOldDev", false);
            intent.putExtra("devuser", node.hzts323dev_user);
            intent.putExtra("nodeId", node.node.dwNodeId);
            intent.putExtra("dwNodeId", node.node.dwNodeId);
            intent.putExtra("sDevId", node.node.sDevId);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // Starts the activity the screen asked for and hands its result back, as Android would.
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void returnResult(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void waitFor(BooleanSupplier done) {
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

    static String text(Activity a, int id) {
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
