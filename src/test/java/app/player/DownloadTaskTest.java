package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;
import com.Player.Source.TVideoFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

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

    // A time of the day before: the simulated recorders hold recordings of all of it.
    static TDateTime time(int hour, int minute, int second) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        TDateTime t = new TDateTime();
        t.iYear = day.get(Calendar.YEAR);
        t.iMonth = day.get(Calendar.MONTH) + 1;
        t.iDay = day.get(Calendar.DAY_OF_MONTH);
        t.iHour = hour;
        t.iMinute = minute;
        t.iSecond = second;
        return t;
    }

    static Date_Time searchTime(TDateTime t) {
        Date_Time d = new Date_Time();
        d.year = (short) t.iYear;
        d.month = (short) t.iMonth;
        d.day = (byte) t.iDay;
        d.hour = (byte) t.iHour;
        d.minute = (byte) t.iMinute;
        return d;
    }

    @Test
    public void recordingIsDownloadedToAFile() throws Exception {
        RecordSearcher searcher = new RecordSearcher(RuntimeEnvironment.getApplication());
        assertEquals(1, searcher.search(SdkTestDevices.channel(2), searchTime(time(8, 0, 0)), searchTime(time(8, 30, 0)), 0xff));
        TVideoFile found = searcher.nextFile();
        searcher.close();
        TDateTime start = time(found.shour, found.sminute, found.ssecond);
        TDateTime end = time(found.shour, found.sminute, found.ssecond + 3);

        DownloadTask task = new DownloadTask(SdkTestDevices.channel(2));
        assertTrue(task.startPlaybackByTime(found.FileName, found.nFileSize, 2, start, end) > 0);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), found.FileName);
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
        assertEquals(0, task.startPlaybackByTime("", 1000, 2, time(8, 0, 3), time(8, 0, 3)));
        assertEquals(0, task.getProgress());
    }
}
