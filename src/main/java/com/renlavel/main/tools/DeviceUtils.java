package com.renlavel.main.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.player.CameraClient;

import com.Player.Source.TFileListNode;
import com.Player.Source.TVideoFile;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.websocket.WebSocketClient;
import com.alibaba.fastjson.JSON;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.Hzts323PlayNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 设备树的查找与维护; 目录和设备保存在帐户(本地登录时为手机上)的设备列表中
 */
public class DeviceUtils {
    public static final String FAVORITE_PREFS = "Hzts323Favorite";
    // 正在查看录像的设备(连接参数), 选中的录像
    public static String currentDeviceId;
    public static TVideoFile selectedVideo;
    private static List<Hzts323PlayNode> deviceList = new ArrayList<Hzts323PlayNode>();

    /**
     * 把服务器给的节点排成树的顺序(每个节点后面跟着它的子节点), 记下层级、子节点数和路径
     * (从根到自己的节点ID, 用 ### 连接, 截图和录像按它分目录), 并保存这个列表
     */
    public static synchronized void setDeviceList(List<Hzts323PlayNode> list) {
        List<Hzts323PlayNode> ordered = new ArrayList<Hzts323PlayNode>();
        for (Hzts323PlayNode node : list) {
            String parentId = node.hzts323getParentId();
            Hzts323PlayNode parent = parentId == null || parentId.length() == 0 ? null : findPlayNode(list, parentId);
            if (parent == null || parent == node) {
                addTree(node, list, ordered, 0, null);
            }
        }
        for (Hzts323PlayNode node : list) {
            if (!ordered.contains(node)) {
                addTree(node, list, ordered, 0, null);
            }
        }
        list.clear();
        list.addAll(ordered);
        deviceList = list;
    }

    private static void addTree(Hzts323PlayNode node, List<Hzts323PlayNode> all, List<Hzts323PlayNode> ordered,
                                int level, String parentRoute) {
        String route = parentRoute == null ? node.node.dwNodeId : parentRoute + "###" + node.node.dwNodeId;
        List<Hzts323PlayNode> children = getChildNodes(node, all);
        node.hzts323sethzts323level(level);
        node.hzts323sethzts323route(route);
        node.sethzts323childrenCount(children.size());
        ordered.add(node);
        for (Hzts323PlayNode child : children) {
            if (!ordered.contains(child)) {
                addTree(child, all, ordered, level + 1, route);
            }
        }
    }

    /**
     * 按节点ID(或连接参数)查找
     */
    public static Hzts323PlayNode findPlayNode(List<Hzts323PlayNode> nodes, String id) {
        if (nodes == null || id == null) {
            return null;
        }
        for (Hzts323PlayNode node : nodes) {
            if (id.equals(node.node.dwNodeId) || id.equals(node.hzts323getDeviceId())) {
                return node;
            }
        }
        return null;
    }

    /**
     * 设备回复的JSON转为对象; 回复不是有效的JSON时返回null, 和没有回复一样
     */
    public static <T> T parseReply(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static List<Hzts323PlayNode> getChildNodes(Hzts323PlayNode parent, List<Hzts323PlayNode> nodes) {
        List<Hzts323PlayNode> children = new ArrayList<Hzts323PlayNode>();
        for (Hzts323PlayNode node : nodes) {
            if (parent.node.dwNodeId != null && parent.node.dwNodeId.equals(node.hzts323getParentId())) {
                children.add(node);
            }
        }
        return children;
    }

    /**
     * 列表的深拷贝, 调用方可以随意修改
     */
    @SuppressWarnings("unchecked")
    public static List<Hzts323PlayNode> copyNodeList(List<Hzts323PlayNode> nodes) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(nodes == null ? new ArrayList<Hzts323PlayNode>() : new ArrayList<Hzts323PlayNode>(nodes));
            out.close();
            return (List<Hzts323PlayNode>) new ObjectInputStream(
                    new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 设备是否在当前会话的设备列表中
     */
    public static boolean checkDevice(CameraClient session, String deviceId) {
        return findPlayNode(deviceList, deviceId) != null;
    }

    public static boolean addDirectory(CameraClient session, TFileListNode parent, String name) {
        final Object[] reply = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        WebSocketClient.getInstance().addNode(parent == null ? null : parent.dwNodeId, name, 0, 0, 0, "", "", 0,
                "", "", 0, 0, "", 0, replyHandler(reply, done));
        return ok(done, reply);
    }

    public static boolean renameNode(CameraClient session, TFileListNode node, String name) {
        Hzts323PlayNode playNode = findPlayNode(deviceList, node.dwNodeId);
        final Object[] reply = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        WebSocketClient.getInstance().modifyNode(node.dwNodeId, name, node.iNodeType, node.id_type, node.usVendorId,
                node.sDevId, playNode == null ? "" : playNode.hzts323ip, playNode == null ? 0 : playNode.hzts323port,
                playNode == null ? "" : playNode.hzts323dev_user, playNode == null ? "" : playNode.hzts323dev_passaword,
                playNode == null ? 0 : playNode.hzts323dev_ch_no, playNode == null ? 0 : playNode.dev_stream_no, "",
                playNode == null ? 0 : playNode.dev_ch_num, replyHandler(reply, done));
        return ok(done, reply);
    }

    /**
     * 重新读取设备列表, 放回应用
     */
    public static boolean reloadNodes(CameraClient session, Hzts323Application app) {
        final Object[] reply = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        WebSocketClient.getInstance().getDeviceList("", 0, 1000, replyHandler(reply, done));
        if (!ok(done, reply)) {
            return false;
        }
        List<DevItemInfo> items = ((ResponseDevList) reply[0]).b.nodes;
        List<Hzts323PlayNode> nodes = new ArrayList<Hzts323PlayNode>();
        for (DevItemInfo item : items) {
            nodes.add(Hzts323PlayNode.hzts323ChangeData(item));
        }
        setDeviceList(nodes);
        app.setPlayNodes(nodes);
        WebSocketClient.getInstance().updateDevices(items, 10);
        return true;
    }

    private static Handler replyHandler(final Object[] reply, final CountDownLatch done) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.obj;
                done.countDown();
            }
        };
    }

    private static boolean ok(CountDownLatch done, Object[] reply) {
        try {
            done.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return false;
        }
        ResponseCommon r = (ResponseCommon) reply[0];
        return r != null && r.h != null && r.h.e == 200;
    }
}
