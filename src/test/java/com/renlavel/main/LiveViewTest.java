package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayLayout;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.VideoPlayerView;
import com.renlavel.stubs.SimServer;
import com.renlavel.user.CloudTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.player.CameraClient;

/** The live view's jobs, against the simulated lab recorder (4 channels). */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest extends CloudTest {

    public static class Host extends FragmentActivity {
        Hzts323PlayFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            fragment = new Hzts323PlayFragment();
            getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        }
    }

    ActivityController<Host> controller;
    Hzts323PlayFragment fragment;
    Hzts323PlayLayout layout;

    @Before
    public void openLiveView() {
        SimServer.addAccount("alice", "secret");
        CameraClient client = new CameraClient();
        client.setLoginInfo("127.0.0.1", 8300, "alice", "secret", "", new TLoginParam());
        client.login();
        StoragePaths.initBaseDirs(RuntimeEnvironment.getApplication());
        StoragePaths.setupDevicePaths(RuntimeEnvironment.getApplication(), "alice", "127.0.0.1", "");
        controller = Robolectric.buildActivity(Host.class).setup();
        fragment = controller.get().fragment;
        layout = fragment.getPlayLayout();
    }

    @After
    public void closeLiveView() {
        controller.pause().stop().destroy();
    }

    static Hzts323PlayNode channel(int ch, String password) {
        Hzts323PlayNode node = new Hzts323PlayNode();
        node.node = new TFileListNode();
        node.node.iNodeType = 2;
        node.node.sNodeName = "Lab NVR-" + (ch + 1);
        node.node.dwParentNodeId = "1";
        node.hzts323dev_ch_no = ch;
        node.hzts323umid = "SIMNVR00001";
        node.hzts323connecParams = "VendorId=1009,DevId=SIMNVR00001,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd="
                + password + ",DevChNum=4,DevChNo=" + ch + ",DevStreamNo=0";
        return node;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void playOne(int ch) throws InterruptedException {
        fragment.addPlayNode(channel(ch, ""), 0);
        fragment.playSelectedNode();
        waitFor(() -> layout.canvases[layout.currentIndex].getPlayerType() == 2);
    }

    void click(int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedChannelPlays() throws Exception {
        playOne(1);
        VideoPlayerView window = layout.canvases[0];
        assertTrue(window.player.getDecodeCount() > 0 || window.player.getPlayState() == 2);
        assertEquals("Lab NVR-2", ((android.widget.TextView) fragment.getView().findViewById(R.id.a03)).getText().toString());
    }

    @Test
    public void recorderChannelsPlayInFourWindowsAndATapSelectsOne() throws Exception {
        List<Hzts323PlayNode> nodes = new ArrayList<>();
        for (int ch = 0; ch < 4; ch++) {
            nodes.add(channel(ch, ""));
        }
        fragment.setNodeList(nodes, 0);
        fragment.startPlayNodes();
        waitFor(() -> layout.canvases.length == 4 && layout.canvases[3].getPlayerType() == 2
                && layout.canvases[0].getPlayerType() == 2);
        assertEquals(4, layout.onePageNum);
        assertEquals(4, layout.pageLayouts[0].getChildCount());
        // a tap in the lower-right quarter selects window 4
        View page = layout.pageLayouts[0];
        int x = layout.canvases[3].getLeftMargin() + 5, y = layout.canvases[3].getTopMargin() + 5;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(3, layout.currentIndex);
        assertEquals("Lab NVR-4", ((android.widget.TextView) fragment.getView().findViewById(R.id.a03)).getText().toString());
    }
}
