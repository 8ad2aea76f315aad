package com.renlavel.stubs;

import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's relay/cloud server that the native library's client (CLT* natives)
 * talks to: client handles, the accounts they log in with, and each account's device node list
 * that add/modify/delete/query change. It only answers on this machine (127.0.0.1/localhost).
 * reset() forgets every client, account and node.
 */
public class SimServer {
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_LOGGED_IN = 2;
    public static final int POP_PTZ = 63;
    public static final int POP_DEFENCE = 65;

    static class Client {
        final String host;
        int state;
        String user;

        Client(String host) {
            this.host = host;
        }
    }

    static class Node {
        final TFileListNode node = new TFileListNode();
        final TDevNodeInfor info = new TDevNodeInfor();
    }

    static final Map<Long, Client> clients = new HashMap<>();
    static final Map<String, String> accounts = new HashMap<>();
    static final Map<String, List<Node>> nodeLists = new HashMap<>();
    static final Map<Long, List<Node>> queries = new HashMap<>();
    static final Map<Long, Integer> cursors = new HashMap<>();
    static long nextHandle = 0x100;
    static int nextNodeId = 1;

    public static synchronized void reset() {
        clients.clear();
        accounts.clear();
        nodeLists.clear();
        queries.clear();
        cursors.clear();
        nextHandle = 0x100;
        nextNodeId = 1;
    }

    /** An account the server knows, as its sign-up would leave it. */
    public static synchronized void addAccount(String user, String password) {
        accounts.put(user, password);
    }

    static boolean local(String host) {
        return "127.0.0.1".equals(host) || "localhost".equals(host);
    }

    public static synchronized long createClient(String host, int port) {
        if (host == null || port <= 0) {
            return 0;
        }
        long handle = nextHandle++;
        clients.put(handle, new Client(host));
        return handle;
    }

    public static synchronized int destroyClient(long handle) {
        return clients.remove(handle) != null ? 1 : -1;
    }

    public static synchronized int connect(long handle) {
        Client c = clients.get(handle);
        if (c == null || !local(c.host)) {
            return -1;
        }
        c.state = Math.max(c.state, STATE_CONNECTED);
        return 1;
    }

    public static synchronized int disconnect(long handle) {
        Client c = clients.get(handle);
        if (c == null) {
            return -1;
        }
        c.state = 0;
        c.user = null;
        return 1;
    }

    public static synchronized int state(long handle) {
        Client c = clients.get(handle);
        return c == null ? -111 : c.state;
    }

    /** 1 when the account's password matches; -2 for an unknown account or a wrong password, -1 when not connected. */
    public static synchronized int login(long handle, String user, String password) {
        Client c = clients.get(handle);
        if (c == null || c.state < STATE_CONNECTED) {
            return -1;
        }
        String known = accounts.get(user);
        if (known == null || !known.equals(password)) {
            return -2;
        }
        c.user = user;
        c.state = STATE_LOGGED_IN;
        return 1;
    }

    public static synchronized int logout(long handle) {
        Client c = clients.get(handle);
        if (c == null || c.user == null) {
            return -1;
        }
        c.user = null;
        c.state = STATE_CONNECTED;
        return 1;
    }

    public static synchronized int register(long handle, String user, String password) {
        Client c = clients.get(handle);
        if (c == null || c.state < STATE_CONNECTED || user == null || user.isEmpty() || accounts.containsKey(user)) {
            return -1;
        }
        accounts.put(user, password == null ? "" : password);
        return 1;
    }

    // ---- the logged-in account's device nodes ----

    static List<Node> nodes(long handle) {
        Client c = clients.get(handle);
        if (c == null || c.user == null) {
            return null;
        }
        List<Node> list = nodeLists.get(c.user);
        if (list == null) {
            list = new ArrayList<>();
            nodeLists.put(c.user, list);
        }
        return list;
    }

    static Node find(List<Node> list, TFileListNode node) {
        if (list != null && node != null) {
            for (Node n : list) {
                if (n.node.dwNodeId.equals(node.dwNodeId)) {
                    return n;
                }
            }
        }
        return null;
    }

    static void copy(TFileListNode from, TFileListNode to) {
        to.dwNodeId = from.dwNodeId;
        to.dwParentNodeId = from.dwParentNodeId;
        to.iNodeType = from.iNodeType;
        to.id_type = from.id_type;
        to.sDevId = from.sDevId;
        to.sNodeName = from.sNodeName;
        to.iConnMode = from.iConnMode;
        to.usVendorId = from.usVendorId;
        to.ucDevState = from.ucDevState;
        to.ucIfPtz = from.ucIfPtz;
        to.ucIfArming = from.ucIfArming;
        to.iDevPopNum = from.iDevPopNum;
        System.arraycopy(from.ucDevPopTable, 0, to.ucDevPopTable, 0, from.ucDevPopTable.length);
    }

    // a device reached through the cloud by its id (UMID)
    public static synchronized int addCloudDevice(long handle, TFileListNode out, String alias, String devId,
                                                  String user, String password, int port, int parentId) {
        List<Node> list = nodes(handle);
        if (list == null) {
            return -1;
        }
        Node n = new Node();
        n.node.dwNodeId = String.valueOf(nextNodeId++);
        n.node.dwParentNodeId = String.valueOf(parentId);
        n.node.iNodeType = 1;
        n.node.iConnMode = 2;
        n.node.usVendorId = SimDevices.VENDOR;
        n.info.iConnMode = 2;
        n.info.dwVendorId = SimDevices.VENDOR;
        n.info.streamtype = 1;
        list.add(n);
        set(n, alias, devId, user, password, port);
        if (out != null) {
            copy(n.node, out);
        }
        return 1;
    }

    public static synchronized int modifyCloudDevice(long handle, TFileListNode node, String alias, String devId,
                                                     String user, String password, int port) {
        Node n = find(nodes(handle), node);
        if (n == null) {
            return -1;
        }
        set(n, alias, devId, user, password, port);
        copy(n.node, node);
        return 1;
    }

    static void set(Node n, String alias, String devId, String user, String password, int port) {
        SimDevices.Device d = SimDevices.find(devId);
        n.node.sNodeName = alias;
        n.node.sDevId = devId;
        n.node.ucDevState = (byte) (d != null ? 1 : 0);
        n.node.iDevPopNum = 0;
        if (d != null) {
            n.node.ucDevPopTable[n.node.iDevPopNum++] = POP_DEFENCE;
            if (d.model.startsWith("IPC")) {
                n.node.ucIfPtz = 1;
                n.node.ucDevPopTable[n.node.iDevPopNum++] = POP_PTZ;
            }
        }
        n.info.pDevId = devId;
        n.info.pAddress = "";
        n.info.devport = port;
        n.info.pDevUser = user;
        n.info.pDevPwd = password;
    }

    public static synchronized int rename(long handle, TFileListNode node, String name) {
        Node n = find(nodes(handle), node);
        if (n == null || name == null || name.isEmpty()) {
            return -1;
        }
        n.node.sNodeName = name;
        node.sNodeName = name;
        return 1;
    }

    public static synchronized int delete(long handle, TFileListNode node) {
        List<Node> list = nodes(handle);
        Node n = find(list, node);
        if (n == null) {
            return -1;
        }
        list.remove(n);
        return 1;
    }

    public static synchronized TDevNodeInfor info(long handle, TFileListNode node, TDevNodeInfor out) {
        Node n = find(nodes(handle), node);
        if (n == null) {
            return null;
        }
        out.pDevId = n.info.pDevId;
        out.pAddress = n.info.pAddress;
        out.devport = n.info.devport;
        out.pDevUser = n.info.pDevUser;
        out.pDevPwd = n.info.pDevPwd;
        out.dwVendorId = n.info.dwVendorId;
        out.iChNo = n.info.iChNo;
        out.streamtype = n.info.streamtype;
        out.iConnMode = n.info.iConnMode;
        return out;
    }

    public static synchronized int checkPop(long handle, TFileListNode node, int popType) {
        Node n = find(nodes(handle), node);
        if (n == null) {
            return -1;
        }
        for (int i = 0; i < n.node.iDevPopNum; i++) {
            if (n.node.ucDevPopTable[i] == popType) {
                return 1;
            }
        }
        return 0;
    }

    // a list query is a snapshot of the account's nodes read with a cursor
    public static synchronized long query(long handle) {
        List<Node> list = nodes(handle);
        if (list == null) {
            return 0;
        }
        long q = nextHandle++;
        queries.put(q, new ArrayList<>(list));
        cursors.put(q, 0);
        return q;
    }

    public static synchronized int moveFirst(long q) {
        if (!queries.containsKey(q)) {
            return -1;
        }
        cursors.put(q, 0);
        return queries.get(q).size();
    }

    public static synchronized TFileListNode next(long q, TFileListNode out) {
        List<Node> list = queries.get(q);
        if (list == null || cursors.get(q) >= list.size()) {
            return null;
        }
        int i = cursors.get(q);
        cursors.put(q, i + 1);
        copy(list.get(i).node, out);
        return out;
    }

    public static synchronized int release(long q) {
        cursors.remove(q);
        return queries.remove(q) != null ? 1 : -1;
    }
}
