package com.renlavel.main.tools;

import android.text.TextUtils;

import app.player.CameraClient;

import com.Player.Source.TFileListNode;
import com.Player.Source.TVideoFile;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.Hzts323PlayNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备树：目录、录像机和它们的通道
 */
public class DeviceUtils {
    public static final String FAVORITE_PREFS = "Hzts323Favorite";
    /** 正在查找录像的设备（连接参数） */
    public static String currentDeviceId;
    public static TVideoFile selectedVideo;

    /**
     * 把服务器给的节点排成树的顺序（每个节点后面跟着它的子节点），
     * 并记下层级、子节点数和路径（从根到自己的节点 id，用 ### 连接，截图和录像按它分目录）
     */
    public static void setDeviceList(List<Hzts323PlayNode> nodes) {
        List<Hzts323PlayNode> ordered = new ArrayList<Hzts323PlayNode>();
        for (Hzts323PlayNode node : nodes) {
            if (findNode(nodes, node.hzts323getParentId()) == null) {
                addTree(node, nodes, ordered, 0, null);
            }
        }
        for (Hzts323PlayNode node : nodes) {
            if (!ordered.contains(node)) {
                addTree(node, nodes, ordered, 0, null);
            }
        }
        nodes.clear();
        nodes.addAll(ordered);
    }

    private static void addTree(Hzts323PlayNode node, List<Hzts323PlayNode> all, List<Hzts323PlayNode> ordered,
                                int level, String parentRoute) {
        String id = node.node.dwNodeId;
        String route = parentRoute == null ? id : parentRoute + "###" + id;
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

    /** 列表的深拷贝，调用方可以随意修改 */
    @SuppressWarnings("unchecked")
    public static List<Hzts323PlayNode> copyNodeList(List<Hzts323PlayNode> nodes) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList<Hzts323PlayNode>(nodes));
            out.close();
            return (List<Hzts323PlayNode>) new ObjectInputStream(
                    new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 按节点 id 或连接参数查找 */
    public static Hzts323PlayNode findPlayNode(List<Hzts323PlayNode> nodes, String id) {
        Hzts323PlayNode node = findNode(nodes, id);
        if (node == null && id != null) {
            for (Hzts323PlayNode n : nodes) {
                if (id.equals(n.hzts323getDeviceId())) {
                    return n;
                }
            }
        }
        return node;
    }

    private static Hzts323PlayNode findNode(List<Hzts323PlayNode> nodes, String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        for (Hzts323PlayNode n : nodes) {
            if (nodeId.equals(n.node.dwNodeId)) {
                return n;
            }
        }
        return null;
    }

    public static List<Hzts323PlayNode> getChildNodes(Hzts323PlayNode parent, List<Hzts323PlayNode> nodes) {
        List<Hzts323PlayNode> children = new ArrayList<Hzts323PlayNode>();
        for (Hzts323PlayNode n : nodes) {
            if (n != parent && parent.node.dwNodeId != null && parent.node.dwNodeId.equals(n.hzts323getParentId())) {
                children.add(n);
            }
        }
        return children;
    }

    /** 在 parent 目录下新建名为 name 的目录 */
    public static boolean addDirectory(CameraClient session, TFileListNode parent, String name) {
        return session.deleteFile(parent, name) > 0;
    }

    public static boolean renameNode(CameraClient session, TFileListNode node, String name) {
        return session.renameFileNode(node, name) > 0;
    }

    public static boolean checkDevice(CameraClient session, String deviceId) {
        return session.checkDevice(deviceId);
    }

    /** 从会话重新读取设备树，交给应用 */
    public static void reloadNodes(CameraClient session, Hzts323Application app) {
        long handle = session.getDeviceHandle(0);
        if (handle <= 0) {
            return;
        }
        List<Hzts323PlayNode> nodes = new ArrayList<Hzts323PlayNode>();
        session.moveFirstDevPop(handle);
        TFileListNode node;
        while ((node = session.getFileNodeById(handle)) != null) {
            nodes.add(new Hzts323PlayNode(node));
        }
        session.delDevNode(handle);
        setDeviceList(nodes);
        app.setPlayNodes(nodes);
    }
}
