package com.renlavel.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.tools.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import cloudserver.CloudAccountServer;

/** Starts the cloud account stand-in on a free loopback port and points AppConfig at it. */
public abstract class CloudTest {
    protected CloudAccountServer server;

    @Before
    public void startServer() throws Exception {
        server = new CloudAccountServer(0);
        // the login screen reads back and writes the account file: keep it in this test's app
        StoragePaths.configPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.dat").getPath();
        AppConfig.configFilePath = StoragePaths.configPath;
        AppConfig.serverAddress = server.getAddress();
        WebSocketClient.getInstance().disconnect();
        WebSocketClient.getInstance().setLocalMode(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds: the client answers from its own thread. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 2000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An account on the stand-in, signed in by the client as the login screen does. */
    protected void signedIn(String user, String pwd, String email) throws InterruptedException {
        final int[] code = {0};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                code[0] = ((ResponseCommon) msg.obj).h.e;
            }
        };
        WebSocketClient.getInstance().register(user, pwd, email, "", "", "", handler);
        waitFor(() -> code[0] != 0);
        code[0] = 0;
        WebSocketClient.getInstance().login("", user, pwd, handler);
        waitFor(() -> code[0] != 0);
        AppConfig.userName = user;
        AppConfig.password = pwd;
    }
}
