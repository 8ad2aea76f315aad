package com.renlavel.main.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.json.Hzts323AlertOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndTimeTest {
    private final TimeZone savedZone = TimeZone.getDefault();
    private final String savedConfigPath = StoragePaths.configPath;
    private final String savedBaseDir = StoragePaths.baseDir;

    @After
    public void restore() {
        TimeZone.setDefault(savedZone);
        StoragePaths.configPath = savedConfigPath;
        StoragePaths.baseDir = savedBaseDir;
    }

    @Test
    public void preferencesKeepWhatWasWrittenUnderEachKey() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(3, PrefUtils.getInt(context, "progresslength", 3));
        assertNull(PrefUtils.getString(context, "showTipTime_u1", null));
        PrefUtils.putInt(context, "progresslength", 7);
        PrefUtils.putString(context, "showTipTime_u1", "2026-12-10");
        assertEquals(7, PrefUtils.getInt(context, "progresslength", 3));
        assertEquals("2026-12-10", PrefUtils.getString(context, "showTipTime_u1", null));
        assertNull(PrefUtils.getString(context, "showTipTime_u2", null));
        assertFalse(PrefUtils.getBoolean(context, "IS_AGREE_PRIVACY_POLICY", false));
    }

    @Test
    public void alertOptionsSavedUnderTheSettingsKeyAreReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        StoragePaths.baseDir = context.getFilesDir().getPath();
        Hzts323AlertOption fresh = AlarmSettingsUtil.loadAlertOption("options.dat");
        assertEquals(0, fresh.ckwurao);
        assertEquals(1, fresh.ckVioce);
        fresh.ckwurao = 1;
        fresh.ckVioce = 0;
        assertTrue(AlarmSettingsUtil.saveObject(fresh, "options.dat"));
        Hzts323AlertOption read = AlarmSettingsUtil.loadAlertOption("options.dat");
        assertEquals(1, read.ckwurao);
        assertEquals(0, read.ckVioce);
        // the same file named by its full path
        assertEquals(1, AlarmSettingsUtil.loadAlertOption(new File(context.getFilesDir(), "options.dat").getPath()).ckwurao);
    }

    @Test
    public void savedAccountIsReadBackOnInit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "config.dat");
        StoragePaths.configPath = file.getPath();
        FileWriter writer = new FileWriter(file);
        writer.write("<root>\n<Item server=\"127.0.0.1\" username=\"alice\" password=\"pw1\" devUUID=\"u-1\" remember=\"true\"/>\n</root>");
        writer.close();
        AppConfig.userName = "";
        AppConfig.remember = false;
        AppUtils.init(context);
        assertEquals(file.getPath(), AppConfig.configFilePath);
        assertEquals("127.0.0.1", AppConfig.serverAddress);
        assertEquals("alice", AppConfig.userName);
        assertEquals("pw1", AppConfig.password);
        assertEquals("u-1", AppConfig.devUUID);
        assertTrue(AppConfig.remember);
    }

    @Test
    public void planTimesAndTimeZonesFormatAsTheScreensShowThem() {
        assertEquals("00:00", TimeUtils.formatTime(0));
        assertEquals("09:30", TimeUtils.formatTime(9 * 3600 + 30 * 60 + 15));
        assertEquals("23:59", TimeUtils.formatTime(23 * 3600 + 59 * 60));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        assertEquals("GMT+08:00", TimeUtils.getTimeZoneId());
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"));
        String id = TimeUtils.getTimeZoneId();
        assertEquals("GMT-03:30", id);
        // the device time screen parses the id back into a zone
        assertEquals(-(3 * 60 + 30) * 60000, TimeZone.getTimeZone(id).getRawOffset());
    }
}
