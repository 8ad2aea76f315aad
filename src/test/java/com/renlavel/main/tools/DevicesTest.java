package com.renlavel.main.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginParam;
import com.renlavel.stubs.SimServer;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.Hzts323PlayNode;

import android.os.Handler;
import android.os.Looper;

import app.player.CameraClient;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    private static Hzts323PlayNode node(String id, String parent, int type, String name) {
        TFileListNode n = new TFileListNode();
        n.dwNodeId = id;
        n.dwParentNodeId = parent;
        n.iNodeType = type;
        n.sNodeName = name;
        Hzts323PlayNode p = new Hzts323PlayNode(n);
        p.hzts323connecParams = "DevId=" + id + ",DevStreamNo=1";
        return p;
    }

    private static String names(List<Hzts323PlayNode> nodes) {
        StringBuilder sb = new StringBuilder();
        for (Hzts323PlayNode n : nodes) {
            sb.append(n.hzts323getName()).append(':').append(n.gethzts323level()).append(' ');
        }
        return sb.toString().trim();
    }

    /** the account's list as the server sends it: channels before their recorder, a channel whose recorder is gone */
    private static List<Hzts323PlayNode> serverList() {
        return new ArrayList<Hzts323PlayNode>(Arrays.asList(
                node("c2", "r1", 2, "ch2"), node("d1", "", 0, "home"), node("r1", "d1", 1, "nvr"),
                node("c1", "r1", 2, "ch1"), node("i1", "", 2, "ipc"), node("c9", "gone", 2, "orphan")));
    }

    @Test
    public void deviceListIsPutInTreeOrderWithLevelsRoutesAndCounts() {
        List<Hzts323PlayNode> nodes = serverList();
        DeviceUtils.setDeviceList(nodes);
        assertEquals("home:0 nvr:1 ch2:2 ch1:2 ipc:0 orphan:0", names(nodes));
        assertEquals("d1###r1###c2", nodes.get(2).hzts323gethzts323route());
        assertEquals("i1", nodes.get(4).hzts323gethzts323route());
        assertEquals(1, nodes.get(0).gethzts323childrenCount());
        assertEquals(2, nodes.get(1).gethzts323childrenCount());
        assertEquals(0, nodes.get(2).gethzts323childrenCount());
        assertEquals("ch2 ch1", names(DeviceUtils.getChildNodes(nodes.get(1), nodes)).replace(":2", ""));
    }

    @Test
    public void screensFindNodesByIdOrConnectionAndWorkOnCopies() {
        Hzts323Application app = (Hzts323Application) RuntimeEnvironment.getApplication();
        List<Hzts323PlayNode> nodes = serverList();
        DeviceUtils.setDeviceList(nodes);
        app.setPlayNodes(nodes);
        // the application keeps recorders and cameras only
        assertEquals("nvr:1 ch2:2 ch1:2 ipc:0 orphan:0", names(app.getPlayNodes()));

        Hzts323PlayNode nvr = DeviceUtils.findPlayNode(app.getPlayNodes(), "r1");
        assertEquals("nvr", nvr.hzts323getName());
        assertSame(app.getPlayNodes().get(2), DeviceUtils.findPlayNode(app.getPlayNodes(), "DevId=c1,DevStreamNo=1"));
        assertNull(DeviceUtils.findPlayNode(app.getPlayNodes(), "d1"));
        assertNull(DeviceUtils.findPlayNode(app.getPlayNodes(), null));

        List<Hzts323PlayNode> copy = app.getPlayNodesCopy();
        assertEquals(names(app.getPlayNodes()), names(copy));
        assertNotSame(nvr, copy.get(0));
        copy.get(0).node.sNodeName = "renamed";
        copy.get(0).hzts323isSelectToPlay = true;
        copy.clear();
        assertEquals(5, app.getPlayNodes().size());
        assertEquals("nvr", nvr.hzts323getName());
        assertEquals(false, nvr.hzts323isSelectToPlay);
        assertEquals("d1###r1", nvr.hzts323gethzts323route());
    }

    private static final String NVR_CH1 = "VendorId=1009,DevId=SIMNVR00001,DevIp=,DevPort=0,DevUserName=admin,"
            + "DevUserPwd=,DevChNum=4,DevChNo=1,DevStreamNo=1";

    /** sends one command and waits on the main looper for its answer: [result, error] */
    private static Object[] send(String connParams, String json) throws Exception {
        final Object[] answer = new Object[2];
        AsyncExecutor.sendCommand(connParams, json.getBytes(), new Handler(Looper.getMainLooper()),
                new Callback.DualCallback<DevResponse, Integer>() {
                    @Override
                    public void onError(Integer error) {
                        answer[1] = error;
                    }

                    @Override
                    public void onResult(DevResponse result) {
                        answer[0] = result;
                    }
                });
        for (int i = 0; i < 500 && answer[0] == null && answer[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void deviceCommandsAnswerOnTheScreensThreadOrReportFailure() throws Exception {
        // the signed-in session that the screens' commands go through
        SimServer.addAccount("alice", "secret");
        CameraClient session = new CameraClient();
        session.setLoginInfo("127.0.0.1", 8300, "alice", "secret", "", new TLoginParam());
        assertEquals(1, session.login());
        String set = "{\"Operation\":105,\"Request_Type\":1,\"Value\":{\"Channels\":[{\"Channel\":0,\"Status\":1}]}}";
        DevResponse saved = (DevResponse) send(NVR_CH1, set)[0];
        assertEquals(1, JSON.parseObject(saved.responseJson).getIntValue("Result"));

        DevResponse read = (DevResponse) send(NVR_CH1, "{\"Operation\":105,\"Request_Type\":0}")[0];
        JSONObject value = JSON.parseObject(read.responseJson).getJSONObject("Value");
        assertEquals(1, value.getJSONArray("Channels").getJSONObject(0).getIntValue("Status"));

        Object[] failed = send(NVR_CH1.replace("SIMNVR00001", "NOSUCHDEV01"), set);
        assertNull(failed[0]);
        assertEquals(R.string.c1, failed[1]);
        assertTrue(RuntimeEnvironment.getApplication().getString((Integer) failed[1]).length() > 0);
    }
}
