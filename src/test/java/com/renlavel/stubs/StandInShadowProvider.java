package com.renlavel.stubs;

import androidx.core.content.FileProvider;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

// Lets Robolectric call the stand-in shadow's @Resetter after each test, as it does for its own shadows,
// and mounts external storage before each test's application is created, as on a phone.
public class StandInShadowProvider implements ShadowProvider, TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @Override
    public void reset(ClassTracker classTracker) {
        // the app's worker threads (players and their frame pumps, the live view's state poll) end with their test
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getStackTrace()) {
                String c = frame.getClassName();
                if (c.startsWith("com.renlavel.") || c.startsWith("app.player.") || c.startsWith("com.Player.") || c.startsWith("com.video.")) {
                    thread.interrupt();
                    break;
                }
            }
        }
        ShadowHztsXvrProtocol.reset();
        // the app's folders are set up again by the next test's application, from their names as a new process has them
        com.renlavel.main.entity.StoragePaths.configPath = "/config.dat";
        com.renlavel.main.entity.StoragePaths.logDir = "/DevLog/";
        // FileProvider keeps the folders it resolved for the process; each test's application has folders of its own
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<java.util.Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
