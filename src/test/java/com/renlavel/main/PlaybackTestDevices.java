package com.renlavel.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.Player.web.response.DevItemInfo;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.StoragePaths;
import com.stream.HztsXvrProtocol;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

// The simulated lab NVR (SIMNVR00001, four channels with hour-long recordings) as the app's device list.
class PlaybackTestDevices {
    static Hzts323Application app() {
        return (Hzts323Application) RuntimeEnvironment.getApplication();
    }

    static Hzts323PlayNode node(String id, String parent, int type, String name, int channel) {
        DevItemInfo item = new DevItemInfo();
        item.node_id = id;
        item.parent_node_id = parent;
        item.node_type = type;
        item.node_name = name;
        item.dev_id = "SIMNVR00001";
        item.conn_params = "VendorId=1009,DevId=SIMNVR00001,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,DevChNum=4,DevChNo="
                + channel + ",DevStreamNo=1";
        Hzts323PlayNode node = Hzts323PlayNode.hzts323ChangeData(item);
        node.hzts323route = parent == null ? id : parent + "###" + id;
        return node;
    }

    // Signs the client in to the stand-in and gives the app the NVR and its first two channels.
    static List<Hzts323PlayNode> install() {
        HztsXvrProtocol.clientHandle = 0;
        new HztsXvrProtocol().createClient("127.0.0.1", 8300);
        List<Hzts323PlayNode> nodes = new ArrayList<>();
        nodes.add(node("10", "", 1, "Lab NVR", 0));
        nodes.add(node("11", "10", 2, "Lab NVR CH1", 0));
        nodes.add(node("12", "10", 2, "Lab NVR CH2", 1));
        app().setPlayNodes(nodes);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.setupDevicePaths(app(), "alice", "127.0.0.1", "");
        return nodes;
    }

    // "yyyy-MM-dd HH:mm" of yesterday at the hour, as the time fields show it.
    static String yesterday(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return String.format("%d-%02d-%02d %02d:00", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), hour);
    }

    static View row(android.widget.AbsListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    // Lets the players run for about tries x 20 ms.
    static void idle(int tries) throws InterruptedException {
        waitFor(tries, () -> false);
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(500, done);
    }

    static boolean waitFor(int tries, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }
}
