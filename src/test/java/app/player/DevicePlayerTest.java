package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.Player.Source.StatusListener;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevicePlayerTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SdkTestDevices.startClient();
    }

    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        return waitFor(300, done);
    }

    static boolean waitFor(int tries, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    DevicePlayer startLive(String connParams) throws InterruptedException {
        DevicePlayer player = new DevicePlayer(context);
        player.bindPlayer(connParams, -1, new ImageView(context));
        player.startWithRetry();
        return player;
    }

    @Test
    public void liveChannelReachesPlayingWithFramesArriving() throws Exception {
        DevicePlayer player = startLive(SdkTestDevices.channel(1));
        assertTrue(waitFor(() -> player.getPlayState() == 2));
        int first = player.getDecodeCount();
        assertTrue(waitFor(() -> player.getDecodeCount() > first + 5));
        assertEquals(1, player.getNodeInfo().iChNo);
        player.stopAll();
    }

    @Test
    public void recordedMp4IsPlayedBackFromTheFile() throws Exception {
        DevicePlayer live = startLive(SdkTestDevices.channel(0));
        assertTrue(waitFor(() -> live.getPlayState() == 2));
        final String[] saved = new String[1];
        live.setStatusListener(new StatusListener() {
            @Override
            public void onSnapshot(boolean done, String name) {
                if (done) {
                    saved[0] = name;
                }
            }

            @Override
            public void onSnapshotBitmap(boolean done, android.graphics.Bitmap bitmap) {
            }
        });
        live.setRecordDirectory(context.getFilesDir() + "/rec");
        live.setRecording(true);
        assertTrue(waitFor(() -> live.decoder != null && live.decoder.recorder != null
                && live.decoder.recorder.getFrameCount() >= 20));
        live.setRecording(false);
        assertTrue(waitFor(() -> saved[0] != null));
        live.stopAll();

        File mp4 = new File(saved[0]);
        byte[] head = new byte[8];
        RandomAccessFile in = new RandomAccessFile(mp4, "r");
        in.readFully(head);
        in.close();
        assertEquals("ftyp", new String(head, 4, 4));

        DevicePlayer local = new DevicePlayer(context, 1);
        int frames = local.getMp4FileInfo(mp4.getPath()).frameCount;
        assertTrue(frames >= 20);
        local.setDevice(mp4.getPath(), 0, new ImageView(context));
        local.startPlay();
        assertTrue(waitFor(() -> local.getDecodeCount() > 2));
        local.pausePlay();
        int at = local.getDecodeCount();
        waitFor(10, () -> false);
        assertTrue(local.isPaused() && local.getDecodeCount() <= at + 1);
        local.resumePlay();
        boolean ended = waitFor(() -> local.getDecodeCount() == frames && local.getPlayState() == 4);
        assertTrue(local.getDecodeCount() + "/" + frames + " state " + local.getPlayState(), ended);
        local.stopAll();
    }

    @Test
    public void fileThatIsNoMp4IsNotPlayed() throws Exception {
        File notMp4 = new File(context.getFilesDir(), "clip_fps6.mp4");
        java.nio.file.Files.write(notMp4.toPath(), "not a movie".getBytes());
        DevicePlayer local = new DevicePlayer(context, 1);
        assertEquals(null, local.getMp4FileInfo(notMp4.getPath()));
        local.setDevice(notMp4.getPath(), 0, new ImageView(context));
        local.startPlay();
        waitFor(25, () -> false);
        assertEquals(0, local.getDecodeCount());
        assertTrue(local.getPlayState() != 2);
        local.stopAll();
    }

    @Test
    public void recordedRangePlaysPausesAndGoesOn() throws Exception {
        DevicePlayer player = new DevicePlayer(context);
        player.bindPlayer(SdkTestDevices.channel(3), -1, new ImageView(context));
        com.Player.Source.TDateTime from = DownloadTaskTest.time(8, 0, 0);
        player.startTimeRange(from, DownloadTaskTest.time(8, 0, 20), 0);
        assertTrue(waitFor(() -> player.getPlayState() == 2 && player.getDecodeCount() > 3));
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(player.getCurrentTime() * 1000);
        assertEquals(from.iDay * 100 + 8, at.get(java.util.Calendar.DAY_OF_MONTH) * 100 + at.get(java.util.Calendar.HOUR_OF_DAY));
        player.pause();
        assertEquals(6, player.getSessionMode());
        waitFor(10, () -> false); // frames already on their way are still decoded
        int paused = player.getDecodeCount();
        waitFor(10, () -> false);
        assertTrue(player.getDecodeCount() <= paused + 1);
        player.resumeSession();
        assertTrue(waitFor(() -> player.getDecodeCount() > paused + 3));
        player.stopAll();
        // the same player then plays live, and pausing it holds the picture
        player.startWithRetry();
        assertTrue(waitFor(() -> player.getPlayState() == 2));
        player.pausePlay();
        waitFor(10, () -> false);
        int held = player.getDecodeCount();
        waitFor(10, () -> false);
        assertTrue(player.getDecodeCount() <= held + 1);
        player.stopAll();
    }

    @Test
    public void wrongDevicePasswordOrChannelDoesNotPlay() throws Exception {
        DevicePlayer badPassword = startLive(SdkTestDevices.channel(0).replace("DevUserPwd=", "DevUserPwd=wrong"));
        assertTrue(waitFor(() -> badPassword.getPlayState() == -102));
        DevicePlayer noSuchChannel = startLive(SdkTestDevices.channel(7));
        assertTrue(waitFor(() -> noSuchChannel.getPlayState() == 3));
        assertEquals(0, badPassword.getDecodeCount() + noSuchChannel.getDecodeCount());
    }

    @Test
    public void snapshotIsSavedUnderTheNameAsked() throws Exception {
        DevicePlayer player = startLive(SdkTestDevices.channel(2));
        assertTrue(waitFor(() -> player.getPlayState() == 2));
        String dir = context.getFilesDir() + "/snap";
        new File(dir).mkdirs();
        player.setDirectories(dir, "front.jpg");
        player.requestSnapshot(true);
        File jpg = new File(dir, "front.jpg");
        assertTrue(waitFor(() -> jpg.length() > 0 && !player.isSnapshotRequested()));
        player.stopAll();
    }
}
