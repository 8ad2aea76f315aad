package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Player.Source.Date_Time;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.Player.Source.TSearchDev;
import com.Player.Source.TVideoFile;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.stubs.SimServer;
import com.stream.HztsXvrProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// The client session (CameraClient = AppResources) against the native library's stand-in.
@RunWith(RobolectricTestRunner.class)
public class CameraClientTest {
    static final String NVR = "VendorId=1009,DevId=SIMNVR00001,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,"
            + "DevChNum=4,DevChNo=1,DevStreamNo=1";
    CameraClient client;
    int searchWait;

    @Before
    public void setUp() {
        SimServer.addAccount("alice", "secret");
        client = new CameraClient();
        searchWait = HztsXvrProtocol.searchTimeoutMs;
        HztsXvrProtocol.searchTimeoutMs = 50; // the LAN search waits for answers; the stand-in answers at once
    }

    @After
    public void tearDown() {
        HztsXvrProtocol.searchTimeoutMs = searchWait;
    }

    int login(String password) {
        client.setLoginInfo("127.0.0.1", 8300, "alice", password, "", new TLoginParam());
        return client.login();
    }

    List<String> nodeNames() {
        List<String> names = new ArrayList<>();
        long query = client.queryDevList(0);
        client.moveFirstDevNode(query);
        for (TFileListNode node; (node = client.getNextDevNode(query)) != null; ) {
            names.add(node.sNodeName);
        }
        client.releaseDevList(query);
        return names;
    }

    @Test
    public void sessionStartsAndLogsIn() {
        assertEquals(1, login("secret"));
        assertTrue(client.isLoggedIn());
    }

    @Test
    public void wrongPasswordOrServerElsewhereIsRefused() {
        client.setLoginInfo("relay.example", 8300, "alice", "secret", "", new TLoginParam());
        assertEquals(-2, client.login());
        assertEquals(-3, login("guess"));
        assertFalse(client.isLoggedIn());
    }

    @Test
    public void deviceNodeIsAddedListedChangedAndDeleted() {
        login("secret");
        TFileListNode node = new TFileListNode();
        assertEquals(1, client.addUserNode(node, "Front door", "SIMIPC00002", "admin", "", 34568, 0));
        assertEquals("[Front door]", nodeNames().toString());
        assertEquals(1, client.getFileNodeCount(node, SimServer.POP_PTZ));
        assertEquals("SIMIPC00002", client.getFileNodeInfo(node).pDevId);

        assertEquals(1, client.renameFileNode(node, "Back door"));
        assertEquals("[Back door]", nodeNames().toString());

        assertEquals(1, client.deleteFileNode(node));
        assertTrue(nodeNames().isEmpty());
    }

    @Test
    public void lanSearchFindsTheSimulatedDevices() {
        assertEquals(2, client.searchDevices(2));
        TSearchDev nvr = client.getSearchedDevice(0);
        assertEquals("SIMNVR00001", nvr.sDevId);
        assertEquals("127.0.0.1", nvr.sIpaddr_1);
        assertEquals(4, nvr.usChNum);
        assertEquals("SIMIPC00002", client.getSearchedDevice(1).sDevId);
        assertNull(client.getSearchedDevice(2));
        assertEquals(1, client.stopSearch());
    }

    @Test
    public void jsonSettingsAreChangedAndReadBackOnlyWithTheDeviceLogin() {
        login("secret");
        String set = "{\"Operation\":1,\"Request_Type\":1,\"Value\":{\"Net_DHCP\":1}}";
        assertEquals(1, JSON.parseObject(new String(client.sendBytesAndClose(NVR, 0x10203, set.getBytes()))).getIntValue("Result"));
        JSONObject got = JSON.parseObject(new String(client.sendBytesAndClose(NVR, 0x10203,
                "{\"Operation\":1,\"Request_Type\":0}".getBytes())));
        assertEquals(1, got.getJSONObject("Value").getIntValue("Net_DHCP"));
        client.searchDevices(2);
        assertEquals(1, client.getSearchedDevice(0).bIfEnableDhcp);
        assertNull(client.sendBytesAndClose(NVR.replace("DevUserPwd=", "DevUserPwd=bad"), 0x10203, set.getBytes()));
    }

    @Test
    public void networkSettingsAreReadByTheDevicesAddressAndChanged() {
        login("secret");
        byte[] got = client.getCameraBytes(1009, "127.0.0.1", 34567, "admin", "", 2306867,
                "{\"Operation\":1,\"Request_Type\":0}".getBytes());
        assertNotNull(got);
        assertEquals(1, JSON.parseObject(new String(got)).getIntValue("Result"));
        com.Player.Core.CoustomFun.Entity.DevWiredNet net = client.getWiredNet(NVR).Value;
        net.Net_DHCP = 1;
        assertEquals(1, client.setWiredNet(NVR, net).Result);
        assertEquals(1, client.getWiredNet(NVR).Value.Net_DHCP);
    }

    @Test
    public void theApplicationsSessionReachesDevicesOnItsServer() {
        com.renlavel.main.Hzts323Application app = (com.renlavel.main.Hzts323Application) RuntimeEnvironment.getApplication();
        app.initServices();
        byte[] info = app.getSession().sendBytesAndClose(NVR, 0x10203, "{\"Operation\":7,\"Request_Type\":0}".getBytes());
        assertEquals("Lab NVR", JSON.parseObject(new String(info)).getJSONObject("Value").getString("Dev_Name"));
    }

    @Test
    public void recordingsSearchOverATimeRangeListsTheFiles() {
        login("secret");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        RecordSearcher searcher = new RecordSearcher(RuntimeEnvironment.getApplication());
        assertEquals(1, searcher.search(NVR, time(day, 1, 0), time(day, 3, 30), 0xff));
        List<Integer> hours = new ArrayList<>();
        for (TVideoFile file; (file = searcher.nextFile()) != null; ) {
            assertEquals(1, file.Channel);
            hours.add((int) file.shour);
        }
        searcher.close();
        assertEquals("[1, 2, 3]", hours.toString());
    }

    static Date_Time time(Calendar day, int hour, int minute) {
        Date_Time t = new Date_Time();
        t.year = (short) day.get(Calendar.YEAR);
        t.month = (short) (day.get(Calendar.MONTH) + 1);
        t.day = (byte) day.get(Calendar.DAY_OF_MONTH);
        t.hour = (byte) hour;
        t.minute = (byte) minute;
        return t;
    }
}
