package cloudserver;

import com.Player.web.pay.CloudStoragePayService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vendor's cloud account server (the sign-in service that com.Player.web.websocket.WebSocketClient
 * talks to). A small server on loopback: one JSON request a line {"header":{c,s},"body":{..}}, one JSON answer a line
 * {"h":{c,s,e},"b":{..}}. It keeps accounts, sessions, each account's devices, alarm settings, alarms and the mails it
 * "sent" in memory and answers from that state. Start: java -cp ... cloudserver.CloudAccountServer [port]
 */
public class CloudAccountServer {

    static class Account {
        String name;
        String password;
        String email;
        String phone = "";
        final List<JSONObject> nodes = new ArrayList<JSONObject>();
        final Map<String, JSONObject> alarmSettings = new HashMap<String, JSONObject>();
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, Integer> devStates = new HashMap<String, Integer>();
    private final List<JSONObject> alarms = new ArrayList<JSONObject>();
    private final Map<String, String> files = new HashMap<String, String>();
    /** mails sent: to, user, text */
    public final List<String[]> outbox = new ArrayList<String[]>();
    private final ServerSocket serverSocket;
    private int nextId = 1;

    public CloudAccountServer(int port) throws Exception {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                        t.setDaemon(true);
                        t.start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "cloud-account-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** "127.0.0.1:port", the value for AppConfig.serverAddress */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** what a device does: goes on/off line */
    public synchronized void setDevState(String devId, int state) {
        devStates.put(devId, state);
    }

    /** what a device does: reports an alarm, with a snapshot kept as a cloud file */
    public synchronized void reportAlarm(String devId, int event, String time, String imageUrl) {
        JSONObject alarm = new JSONObject();
        alarm.put("alarm_id", String.valueOf(nextId++));
        alarm.put("dev_id", devId);
        alarm.put("alarm_event", event);
        alarm.put("alarm_time", time);
        if (imageUrl != null) {
            String fileId = "f" + nextId++;
            files.put(fileId, imageUrl);
            alarm.put("link_img_id", fileId);
            alarm.put("file_source_type", 1);
        }
        alarms.add(alarm);
    }

    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject request = JSON.parseObject(line);
                JSONObject header = request.getJSONObject("header");
                JSONObject body = request.getJSONObject("body");
                JSONObject answer = new JSONObject();
                JSONObject h = new JSONObject();
                h.put("c", header.getString("c"));
                h.put("s", header.getString("s"));
                answer.put("h", h);
                JSONObject b = new JSONObject();
                synchronized (this) {
                    h.put("e", handle(header.getString("c"), header.getString("s"), body == null ? new JSONObject() : body, h, b));
                }
                answer.put("b", b);
                out.write((answer.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (Exception e) {
            // connection dropped
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** answers one request; returns the result code */
    private int handle(String command, String session, JSONObject body, JSONObject h, JSONObject b) {
        if ("register".equals(command)) {
            String name = body.getString("user_name");
            if (isEmpty(name) || isEmpty(body.getString("password"))) {
                return 400;
            }
            if (accounts.containsKey(name)) {
                return 409;
            }
            Account account = new Account();
            account.name = name;
            account.password = body.getString("password");
            account.email = body.getString("email");
            accounts.put(name, account);
            return 200;
        }
        if ("login".equals(command)) {
            Account account = accounts.get(body.getString("user_name"));
            if (account == null) {
                return 406;
            }
            if (!account.password.equals(body.getString("password"))) {
                return 512;
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, account.name);
            h.put("s", token);
            b.put("user_name", account.name);
            b.put("user_email", account.email);
            b.put("user_phone", account.phone);
            return 200;
        }
        if ("reset_pwd_email".equals(command)) {
            Account account = accounts.get(body.getString("user_name"));
            if (account == null || isEmpty(account.email)) {
                return 406;
            }
            account.password = UUID.randomUUID().toString().substring(0, 8);
            outbox.add(new String[]{account.email, account.name, "New password for " + account.name + ": " + account.password});
            b.put("email", account.email);
            return 200;
        }
        if ("get_server_list".equals(command)) {
            JSONObject srv = new JSONObject();
            srv.put("ip", "127.0.0.1");
            srv.put("port", getPort());
            JSONArray srvs = new JSONArray();
            srvs.add(srv);
            b.put("srvs", srvs);
            return 200;
        }
        Account account = session == null || !sessions.containsKey(session) ? null : accounts.get(sessions.get(session));
        if (account == null) {
            return 401;
        }
        if ("logout".equals(command)) {
            sessions.remove(session);
            return 200;
        }
        if ("cancel_account".equals(command)) {
            accounts.remove(account.name);
            sessions.values().removeIf(account.name::equals);
            return 200;
        }
        if ("modify_pwd".equals(command)) {
            if (!account.password.equals(body.getString("old_pwd"))) {
                return 512;
            }
            account.password = body.getString("new_pwd");
            return 200;
        }
        if ("query_user_info".equals(command)) {
            b.put("user_name", account.name);
            b.put("email", account.email);
            b.put("user_phone", account.phone);
            return 200;
        }
        if ("register_push".equals(command)) {
            return 200;
        }
        if ("get_node_list".equals(command)) {
            b.put("nodes", new JSONArray(new ArrayList<Object>(account.nodes)));
            return 200;
        }
        if ("add_node".equals(command)) {
            body.put("node_id", String.valueOf(nextId++));
            account.nodes.add(body);
            addChannels(account, body);
            b.put("node_id", body.getString("node_id"));
            return 200;
        }
        if ("modify_node".equals(command)) {
            for (JSONObject node : account.nodes) {
                if (node.getString("node_id").equals(body.getString("node_id"))) {
                    String parent = node.getString("parent_node_id");
                    node.putAll(body);
                    node.put("parent_node_id", parent);
                    // a recorder's channels follow it, as add_node built them: its credentials, as many as its count
                    account.nodes.removeIf(n -> node.getIntValue("node_type") == 1 && node.getString("node_id").equals(n.getString("parent_node_id")));
                    addChannels(account, node);
                    return 200;
                }
            }
            return 404;
        }
        if ("delete_node".equals(command)) {
            String nodeId = body.getString("node_id");
            int before = account.nodes.size();
            account.nodes.removeIf(n -> nodeId.equals(n.getString("node_id")) || nodeId.equals(n.getString("parent_node_id")));
            return account.nodes.size() < before ? 200 : 404;
        }
        if ("query_dev_state".equals(command)) {
            JSONArray devs = new JSONArray();
            for (Object id : body.getJSONArray("dev_ids")) {
                JSONObject dev = new JSONObject();
                dev.put("dev_id", id);
                dev.put("state", devStates.containsKey(id) ? devStates.get(id) : ownsDevice(account, (String) id) ? 1 : 0);
                devs.add(dev);
            }
            b.put("devs", devs);
            return 200;
        }
        if ("set_alarm_arming".equals(command)) {
            JSONArray ids = body.getJSONArray("dev_ids");
            if (ids.remove("")) {
                // an empty id: the request is for every device of the account
                for (JSONObject node : account.nodes) {
                    ids.add(node.getString("dev_id"));
                }
            }
            for (Object id : ids) {
                JSONObject setting = new JSONObject();
                setting.put("dev_id", id);
                setting.put("is_arming", body.getIntValue("operation") == 1 ? 1 : 0);
                setting.put("alarm_types", body.getJSONArray("alarm_types"));
                account.alarmSettings.put((String) id, setting);
            }
            return 200;
        }
        if ("query_alarm_settings".equals(command)) {
            String devId = body.getString("dev_id");
            JSONObject setting = account.alarmSettings.get(devId);
            if (setting == null) {
                setting = new JSONObject();
                setting.put("dev_id", devId);
                setting.put("is_arming", 0);
            }
            JSONArray devs = new JSONArray();
            devs.add(setting);
            b.put("devs", devs);
            return 200;
        }
        if ("query_alarm".equals(command)) {
            JSONArray list = new JSONArray();
            for (JSONObject alarm : alarms) {
                if (ownsDevice(account, alarm.getString("dev_id"))) {
                    list.add(alarm);
                }
            }
            b.put("alarms", list);
            return 200;
        }
        if ("new_api".equals(command) && "/iot/uid/date/query".equals(body.getString("path"))) {
            // cloud-storage state of each device, from the purchase stand-in
            JSONArray list = new JSONArray();
            for (Object uid : body.getJSONObject("data").getJSONArray("uids")) {
                if (uid != null) {
                    JSONObject item = new JSONObject();
                    item.put("uid", uid);
                    item.put("state", CloudStoragePayService.getState((String) uid, new Date()));
                    Date until = CloudStoragePayService.getPaidUntil((String) uid);
                    item.put("expire_date", until == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(until));
                    list.add(item);
                }
            }
            b.put("data", list);
            return 200;
        }
        if ("query_file_url".equals(command)) {
            JSONArray list = new JSONArray();
            for (Object id : body.getJSONArray("file_ids")) {
                if (files.containsKey(id)) {
                    JSONObject file = new JSONObject();
                    file.put("file_id", id);
                    file.put("url", files.get(id));
                    list.add(file);
                }
            }
            b.put("file_list", list);
            return 200;
        }
        return 404;
    }

    // a recorder's channel nodes: as many as its channel count, each with the recorder's credentials
    private void addChannels(Account account, JSONObject recorder) {
        int chNum = connParam(recorder.getString("conn_params"), "DevChNum");
        for (int i = 0; recorder.getIntValue("node_type") == 1 && i < chNum; i++) {
            JSONObject channel = (JSONObject) recorder.clone();
            channel.put("node_id", String.valueOf(nextId++));
            channel.put("parent_node_id", recorder.getString("node_id"));
            channel.put("node_type", 2);
            channel.put("node_name", recorder.getString("node_name") + "-" + (i + 1));
            channel.put("conn_params", recorder.getString("conn_params").replaceFirst("DevChNo=\\d+", "DevChNo=" + i));
            account.nodes.add(channel);
        }
    }

    private static boolean ownsDevice(Account account, String devId) {
        for (JSONObject node : account.nodes) {
            if (devId != null && (devId.equals(node.getString("dev_id")) || devId.equals(node.getString("umid")))) {
                return true;
            }
        }
        return false;
    }

    private static int connParam(String params, String key) {
        for (String item : params == null ? new String[0] : params.split(",")) {
            if (item.startsWith(key + "=")) {
                try {
                    return Integer.parseInt(item.substring(key.length() + 1));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void main(String[] args) throws Exception {
        CloudAccountServer server = new CloudAccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8300);
        System.out.println("cloud account server on " + server.getAddress());
        Thread.currentThread().join();
    }
}
