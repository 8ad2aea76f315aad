package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlavel.device.AddHzts323ToPlayBack;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323PlayLayout;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.VideoPlayerView;
import com.renlavel.main.tools.FileUtils;
import com.renlavel.stubs.SimDevices;
import com.renlavel.stubs.SimStreams;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.main.cloud.Hzts323PayYunServiceActivity;
import com.renlavel.main.customwidget.dialog.MessageDialog;
import com.renlavel.main.tools.AppConfig;

import cloudserver.CloudAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The live view's jobs, from the home screen's device list, against the simulated lab devices. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {
    Hzts323Home home;
    Hzts323PlayFragment live;
    Hzts323PlayLayout layout;

    @Before
    public void signIn() throws Exception {
        shadowOf(HomeFlow.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent login = HomeFlow.agreeFromLauncher();
        HomeFlow.addLocalDevice("Lab camera", "SIMIPC00002", 1);
        HomeFlow.addLocalDevice("Lab NVR", "SIMNVR00001", 4);
        HomeFlow.addLocalDevice("Gone", "SIMGONE0003", 1);
        home = HomeFlow.signInLocally(login);
        live = (Hzts323PlayFragment) home.getPage(Hzts323Home.PAGE_LIVE);
        layout = live.getPlayLayout();
    }

    @After
    public void stopWindows() throws InterruptedException {
        // the window-state thread ends after its current round; its last messages are handled here
        layout.sethzts323isRun(false);
        Thread.sleep(700);
        HomeFlow.idle();
    }

    /** frames come at the simulated device's pace: a loaded machine needs longer */
    static void waitLong(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            HomeFlow.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    VideoPlayerView current() {
        return layout.canvases[layout.currentIndex];
    }

    VideoPlayerView playCamera() throws Exception {
        HomeFlow.clickRow(home, "Lab camera");
        HomeFlow.waitUntil(() -> current().getPlayerType() == 2);
        return current();
    }

    void click(int id) {
        live.getView().findViewById(id).performClick();
        HomeFlow.idle();
    }

    void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
        HomeFlow.idle();
    }

    String title() {
        return ((TextView) live.getView().findViewById(R.id.a03)).getText().toString();
    }

    @Test
    public void aCameraOpenedFromTheListPlays() throws Exception {
        VideoPlayerView window = playCamera();
        assertEquals("Lab camera", title());
        int frames = window.player.getDecodeCount();
        HomeFlow.waitUntil(() -> window.player.getDecodeCount() > frames);
    }

    @Test
    public void recorderChannelsPickedForLivePlayInFourWindowsAndATapSelectsOne() throws Exception {
        click(R.id.re);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        AddHzts323ToPlayBack picker = HomeFlow.open(AddHzts323ToPlayBack.class, pick);
        ListView list = picker.findViewById(R.id.kr);
        int nvr = indexOf(list, "Lab NVR");
        list.performItemClick(null, nvr, nvr);
        HomeFlow.waitUntil(() -> list.getAdapter().getCount() >= 7);
        for (int i = 1; i <= 4; i++) {
            View row = list.getAdapter().getView(indexOf(list, "Lab NVR-" + i), null, list);
            ((CheckBox) row.findViewById(R.id.ex)).performClick();
        }
        picker.findViewById(R.id.wq).performClick();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        HomeFlow.waitUntil(() -> layout.canvases.length == 4 && layout.canvases[0].getPlayerType() == 2
                && layout.canvases[1].getPlayerType() == 2 && layout.canvases[2].getPlayerType() == 2
                && layout.canvases[3].getPlayerType() == 2);
        assertEquals(4, layout.onePageNum);
        assertEquals(4, layout.pageLayouts[0].getChildCount());

        View page = layout.pageLayouts[0];
        int x = layout.canvases[3].getLeftMargin() + 5, y = layout.canvases[3].getTopMargin() + 5;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(3, layout.currentIndex);
        assertEquals("Lab NVR-4", title());
    }

    static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.a07)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void ptzPanelButtonsMoveTheCameraAndStopIt() throws Exception {
        playCamera();
        click(R.id.tg);
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.kc).getVisibility());
        View up = live.getView().findViewById(R.id.dr);
        touch(up, MotionEvent.ACTION_DOWN);
        HomeFlow.waitUntil(() -> SimStreams.ptzCommands("SIMIPC00002", 0).size() == 1);
        touch(up, MotionEvent.ACTION_UP);
        HomeFlow.waitUntil(() -> SimStreams.ptzCommands("SIMIPC00002", 0).size() == 2);
        List<Integer> sent = SimStreams.ptzCommands("SIMIPC00002", 0);
        assertTrue(sent.get(0) != 0);
        assertEquals(0, (int) sent.get(1));
    }

    @Test
    public void aSnapshotIsFoundInLocalMedia() throws Exception {
        playCamera();
        click(R.id.dk);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Picture saved to:"));
        HomeFlow.waitUntil(() -> FileUtils.listFiles(StoragePaths.snapDir).stream().anyMatch(f -> f.endsWith(".jpg") || f.endsWith(".jpeg")));
        // the menu's image resources list it from the camera's folder
        ImageHzts323Resource images = HomeFlow.fromMenu(home, R.id.uh, ImageHzts323Resource.class);
        ListView list = images.findViewById(R.id.hzts323_image_list);
        assertEquals(1, list.getAdapter().getCount());
        // a viewer of another app reads it through the app's file provider
        shadowOf(list).performItemClick(0);
        Uri shown = shadowOf(images).getNextStartedActivity().getData();
        assertEquals("content", shown.getScheme());
        assertTrue(images.getContentResolver().openInputStream(shown).read() >= 0);
    }

    @Test
    public void aRecordedClipIsFoundAsMp4() throws Exception {
        VideoPlayerView window = playCamera();
        click(R.id.dd);
        assertEquals(View.VISIBLE, window.recLabel.getVisibility());
        waitLong(() -> window.player.decoder.recorder != null && window.player.decoder.recorder.getFrameCount() >= 5);
        click(R.id.dd);
        waitLong(() -> FileUtils.listFiles(StoragePaths.snapDir).stream().anyMatch(f -> f.endsWith(".mp4")));
    }

    @Test
    public void streamRadiosSwitchMainAndSub() throws Exception {
        VideoPlayerView window = playCamera();
        click(R.id.td);
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.kb).getVisibility());
        click(R.id.lp);
        HomeFlow.waitUntil(() -> window.getChannel() == 1);
        click(R.id.lq);
        HomeFlow.waitUntil(() -> window.getChannel() == 0);
    }

    @Test
    public void soundAndTalk() throws Exception {
        VideoPlayerView window = playCamera();
        assertTrue(window.player.isMuted());
        click(R.id.te);
        assertFalse(window.player.isMuted());

        click(R.id.th);
        HomeFlow.waitUntil(() -> live.getChildFragmentManager().findFragmentByTag("FgPlay--->") != null);
        com.renlavel.main.customwidget.ListPickDialogFragment pick =
                (com.renlavel.main.customwidget.ListPickDialogFragment) live.getChildFragmentManager().findFragmentByTag("FgPlay--->");
        android.view.ViewGroup items = pick.getView().findViewById(R.id.qs);
        items.getChildAt(0).performClick();
        HomeFlow.waitUntil(() -> SimStreams.isTalking("SIMIPC00002", 0));
        View talk = live.getView().findViewById(R.id.mf);
        touch(talk, MotionEvent.ACTION_DOWN);
        assertTrue(window.player.isAudioPlaying());
    }

    @Test
    public void anAlarmOutputIsSwitchedOn() throws Exception {
        playCamera();
        click(R.id.tc);
        RecyclerView outputs = live.getView().findViewById(R.id.m2);
        HomeFlow.waitUntil(() -> outputs.getAdapter().getItemCount() == 1);
        outputs.measure(0, 0);
        outputs.layout(0, 0, 500, 100);
        outputs.findViewHolderForAdapterPosition(0).itemView.performClick();
        HomeFlow.idle();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.sc).performClick();
        HomeFlow.waitUntil(() -> SimDevices.find("SIMIPC00002").settings.get("105").getJSONArray("Channels")
                .getJSONObject(0).getIntValue("Enable") == 1);
        HomeFlow.waitUntil(() -> home.getString(R.string.im).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rotatingToLandscapeGoesFullScreen() throws Exception {
        playCamera();
        Configuration land = new Configuration(home.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        home.onConfigurationChanged(land);
        HomeFlow.idle();
        assertTrue(Hzts323PlayFragment.isLandscape);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View top = live.getView().findViewById(R.id.mw), bottom = live.getView().findViewById(R.id.rg);
        click(R.id.d2);
        assertTrue(top.isShown() && bottom.isShown() && live.getView().findViewById(R.id.d2).isShown());
        click(R.id.d2);
        assertFalse(top.isShown() || bottom.isShown());
    }

    @Test
    public void cloudStorageExpiryNoticeLeadsToThePayScreen() throws Exception {
        CloudAccountServer server = new CloudAccountServer(0);
        try {
            AppConfig.serverAddress = server.getAddress();
            WebSocketClient client = WebSocketClient.getInstance();
            client.disconnect();
            client.setLocalMode(false);
            final int[] code = {0};
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    code[0] = ((ResponseCommon) msg.obj).h.e;
                }
            };
            client.register("carol", "pw123456", "carol@example.com", "", "", "", handler);
            HomeFlow.waitUntil(() -> code[0] != 0);
            code[0] = 0;
            client.login("", "carol", "pw123456", handler);
            HomeFlow.waitUntil(() -> code[0] == 200);

            playCamera();
            HomeFlow.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            MessageDialog notice = (MessageDialog) ShadowDialog.getLatestDialog();
            assertEquals("SIMIPC00002", notice.headline);
            notice.findViewById(R.id.c5).performClick();
            Intent pay = shadowOf(home).getNextStartedActivity();
            assertEquals(Hzts323PayYunServiceActivity.class.getName(), pay.getComponent().getClassName());
            Hzts323PayYunServiceActivity screen = HomeFlow.open(Hzts323PayYunServiceActivity.class, pay);
            assertEquals(home.getString(R.string.pay_unpaid),
                    ((TextView) screen.findViewById(R.id.pay_state)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void panelsOtherThanPtzNeedAPlayingWindow() throws Exception {
        click(R.id.td);
        assertEquals(home.getString(R.string.k6), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, live.getView().findViewById(R.id.kb).getVisibility());
        click(R.id.tc);
        assertEquals(View.GONE, live.getView().findViewById(R.id.ka).getVisibility());
        click(R.id.tg);
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.kc).getVisibility());
    }

    @Test
    public void aChannelThatFailsToConnectShowsItsStateText() throws Exception {
        playCamera(); // the window switched from the playing camera ends its stream
        HomeFlow.clickRow(home, "Gone");
        assertEquals("Gone", title());
        TextView state = current().getRootLayout().findViewById(R.id.e1);
        HomeFlow.waitUntil(() -> home.getString(R.string.jx).equals(state.getText().toString()));
        assertEquals(3, current().getPlayerType());
    }
}
