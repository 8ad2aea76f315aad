package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Before
    public void setUp() {
        SdkTestDevices.startClient();
    }

    static TDateTime time(int hour, int minute, int second) {
        TDateTime t = new TDateTime();
        t.iYear = 2026;
        t.iMonth = 12;
        t.iDay = 10;
        t.iHour = hour;
        t.iMinute = minute;
        t.iSecond = second;
        return t;
    }

    @Test
    public void recordingIsDownloadedToAFile() throws Exception {
        DownloadTask task = new DownloadTask(SdkTestDevices.channel(2));
        assertTrue(task.startPlaybackByTime("rec_ch2_080000", Integer.MAX_VALUE, 2, time(8, 0, 0), time(8, 0, 3)) > 0);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec_ch2_080000.h264");
        FileOutputStream out = new FileOutputStream(file);
        int frames = 0;
        while (task.bytesRead < task.totalBytes) {
            TDownFrame frame = task.readFrame();
            if (frame.iData != null) {
                out.write(frame.iData, 0, frame.iLen);
                frames++;
            }
        }
        out.close();
        assertEquals(100, task.getProgress());
        task.stopDownload();

        byte[] data = Files.readAllBytes(file.toPath());
        assertEquals(30, frames);
        assertEquals(7, data[4] & 31);
        int slices = 0;
        for (int i = 0; i + 4 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 0 && data[i + 3] == 1
                    && ((data[i + 4] & 31) == 5 || (data[i + 4] & 31) == 1)) {
                slices++;
            }
        }
        assertEquals(30, slices);
    }

    @Test
    public void noRecordingInTheRangeStartsNoDownload() {
        DownloadTask task = new DownloadTask(SdkTestDevices.channel(2));
        assertEquals(0, task.startPlaybackByTime("rec_ch2_080000", 1000, 2, time(8, 0, 3), time(8, 0, 3)));
        assertEquals(0, task.getProgress());
    }
}
