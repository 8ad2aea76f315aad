package com.renlavel.main.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.renlavel.main.tools.AppUtils;
import com.renlavel.main.tools.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    @Test
    public void snapshotsOfEachDeviceAreFoundUnderTheAccountFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = context.getExternalFilesDir(null).getAbsolutePath();
        // as in a fresh process
        StoragePaths.configPath = "/config.dat";
        StoragePaths.logDir = "/DevLog/";
        StoragePaths.initBaseDirs(context);
        assertEquals(base, StoragePaths.baseDir);
        assertEquals(base + "/config.dat", StoragePaths.configPath);
        assertEquals(base + "/DevLog/", StoragePaths.logDir);
        assertTrue(AppUtils.isStorageAvailable());

        StoragePaths.setupDevicePaths(context, "uuid1", "alice", "");
        assertEquals(base + "/DevSnap/uuid1_alice/", StoragePaths.snapDir);
        assertEquals(base + "/DevVideo/uuid1_alice/", StoragePaths.videoDir);
        assertEquals(base + "/Devthumb/uuid1_alice/", StoragePaths.thumbDir);

        // a camera's route "dvr###cam" is its folder under the snapshot folder
        String camDir = StoragePaths.snapDir + "dvr###cam".replace("###", "/") + "/";
        assertTrue(FileUtils.makeDirs(camDir));
        assertTrue(FileUtils.makeDirs(camDir));
        assertTrue(new File(camDir + "2.jpeg").createNewFile());
        assertTrue(new File(camDir + "1_new.mp4").createNewFile());
        assertTrue(new File(StoragePaths.snapDir + "0.jpeg").createNewFile());
        List<String> files = FileUtils.listFiles(StoragePaths.snapDir);
        assertEquals(Arrays.asList(StoragePaths.snapDir + "0.jpeg", camDir + "1_new.mp4", camDir + "2.jpeg"), files);

        assertTrue(FileUtils.deleteFile(camDir + "2.jpeg"));
        assertFalse(FileUtils.deleteFile(camDir + "2.jpeg"));
        assertFalse(FileUtils.deleteFile(camDir));
        assertEquals(2, FileUtils.listFiles(StoragePaths.snapDir).size());
    }

    @Test
    public void withoutMountedStorageNothingIsSaved() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(AppUtils.isStorageAvailable());
        assertTrue(FileUtils.listFiles("/no/such/dir").isEmpty());
    }
}
