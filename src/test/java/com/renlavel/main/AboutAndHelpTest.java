package com.renlavel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.Player.Source.FileLogger;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.tools.AppConfig;
import com.renlavel.main.tools.DebugLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AboutAndHelpTest {

    @Test
    public void aboutShowsVersionAndServersMailsLogsAndOpensPrivacy() throws Exception {
        Hzts323Application app = (Hzts323Application) RuntimeEnvironment.getApplication();
        AppConfig.versionName = "3.2.1";
        AppConfig.serverAddress = "127.0.0.1:8300";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the two logs the app keeps: the device SDK's and the process log the sign-in starts
        FileLogger.init(app);
        String logDir = StoragePaths.logDir;
        StoragePaths.logDir = new File(app.getExternalFilesDir(null), "DevLog").getPath();
        new DebugLogger().run();
        StoragePaths.logDir = logDir;

        AboutHzts323Version about = Robolectric.buildActivity(AboutHzts323Version.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.n_)).getText().toString().endsWith("3.2.1"));
        String[] ser = WebSocketClient.getInstance().getServerAddresses();
        assertEquals("Ser:" + ser[0] + "," + ser[1], ((TextView) about.findViewById(R.id.m9)).getText().toString());
        assertEquals("127.0.0.1", ser[0]);

        about.findViewById(R.id.cv).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(Arrays.asList("feedback@vendor.example", "feedback2@vendor.example"),
                Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Android-3.2.1"));
        ArrayList<Uri> logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, logs.size());
        for (Uri log : logs) {
            assertEquals(app.getPackageName() + ".Hzts323FileProvider", log.getAuthority());
            assertTrue(log.getPath().endsWith(".log"));
        }

        about.findViewById(R.id.zx).performClick();
        assertEquals(AcHzts323Privacy.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.j3).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutShowsTheInstalledVersion() throws Exception {
        Hzts323Home home = HomeFlow.signInLocally(HomeFlow.agreeFromLauncher());
        AboutHzts323Version about = HomeFlow.fromMenu(home, R.id.us, AboutHzts323Version.class);
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.n_)).getText().toString());
    }

    @Test
    public void helpScreensShowTheirPages() throws Exception {
        Hzts323Help help = Robolectric.buildActivity(Hzts323Help.class).setup().get();
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) help.findViewById(R.id.nj)).getLastLoadedUrl());
        help.getAssets().open("about.html").close();

        Locale.setDefault(Locale.US);
        HelpHzts323About about = Robolectric.buildActivity(HelpHzts323About.class).setup().get();
        assertEquals("file:///android_asset/english/index.html",
                shadowOf((WebView) about.findViewById(R.id.nj)).getLastLoadedUrl());
        about.getAssets().open("english/index.html").close();
        about.findViewById(R.id.j3).performClick();
        assertTrue(about.isFinishing());

        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        about = Robolectric.buildActivity(HelpHzts323About.class).setup().get();
        assertEquals("file:///android_asset/index.html",
                shadowOf((WebView) about.findViewById(R.id.nj)).getLastLoadedUrl());
        Locale.setDefault(Locale.US);
    }
}
