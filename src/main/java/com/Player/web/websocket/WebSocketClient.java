package com.Player.web.websocket;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.Player.web.request.P2pConnectInfo;
import com.Player.web.request.RequestBatchQueryFileUrlBody;
import com.Player.web.request.RequestLogoutUserAccountBody;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevListBody;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseResetPwd;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.main.tools.AppConfig;

import app.player.CameraClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 云平台账号客户端: 一条到服务器(AppConfig.serverAddress, "host" 或 "host:port")的长连接, 每行一个 JSON 报文,
 * 请求 {"header":{c,s},"body":{..}}, 应答 {"h":{c,s,e},"b":{..}}. 应答在工作线程收到后发给调用者的 Handler,
 * msg.what 为 0, msg.obj 为应答对象; 无应答时 what 为 ERROR_NO_RESPONSE, obj 为 null.
 * 本地模式下登录和设备列表不走服务器, 设备列表存在手机上(init 时给的 Context 的 files 目录).
 */
public class WebSocketClient extends WebClient {
    public static final int DEFAULT_PORT = 8300;
    public static final int ERROR_NO_RESPONSE = -1;
    static final int TIMEOUT = 5000;
    static final String LOCAL_NODES = "Hzts323LocalNodes.json";

    public static boolean enabled = true;
    private static WebSocketClient instance;
    private static Handler listener;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "WebSocketClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    private Context context;
    private Socket socket;
    private BufferedReader reader;
    private OutputStream writer;
    private String serverAddress = "";
    private String[] serverAddresses;
    private boolean localMode;
    private String session = "";
    private String userName;
    private String password;
    private String pushToken = "";
    private String devUUID = "";
    private String clientInfo = "";
    private int clientType;
    private String versionName = "";
    private final UserInfo userInfo = new UserInfo();
    private final List<DevItemInfo> devices = new ArrayList<DevItemInfo>();
    private P2pConnectInfo[] connectInfos = new P2pConnectInfo[0];

    public static synchronized WebSocketClient getInstance() {
        if (instance == null) {
            instance = new WebSocketClient();
        }
        return instance;
    }

    /** 连接状态变化时向 listener 发 what=1 已连接 / 0 断开 */
    public static void setListener(Handler handler) {
        listener = handler;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initConnection(String server, int port, String devUUID, String clientInfo, int clientType,
                               String versionName, String customFlag, String language) {
        this.serverAddress = port > 0 ? server + ":" + port : server;
        this.devUUID = devUUID;
        this.clientInfo = clientInfo;
        this.clientType = clientType;
        this.versionName = versionName;
    }

    /** 指定服务器; ip1 为空时用 AppConfig 的地址 */
    public void setServerInfo(String ip1, int port1, String ip2, int port2, String ip3, int port3,
                              String ip4, int port4, boolean https) {
        serverAddresses = TextUtils.isEmpty(ip1) ? null : new String[]{ip1, String.valueOf(port1)};
    }

    /** 当前服务器的 {地址, 端口} */
    public String[] getServerAddresses() {
        if (serverAddresses != null) {
            return serverAddresses;
        }
        String address = TextUtils.isEmpty(serverAddress) ? AppConfig.serverAddress : serverAddress;
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        int colon = address.lastIndexOf(':');
        return colon > 0 ? new String[]{address.substring(0, colon), address.substring(colon + 1)}
                : new String[]{address, String.valueOf(DEFAULT_PORT)};
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public void connect(final Handler handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                reply(handler, open() ? 0 : ERROR_NO_RESPONSE, null);
            }
        });
    }

    /** 断开后重连, 已登录时用原账号重新登录 */
    public void reconnect(String server, final Handler handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
                if (!localMode && userName != null) {
                    ResponseLogin response = signIn();
                    reply(handler, response == null ? ERROR_NO_RESPONSE : 0, response);
                } else {
                    reply(handler, open() ? 0 : ERROR_NO_RESPONSE, null);
                }
            }
        });
    }

    public void restart() {
        reconnect("", null);
    }

    public void disconnect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    public void login(String server, String user, String pwd, final Handler handler) {
        userName = user;
        password = pwd;
        if (localMode) {
            ResponseCommon response = new ResponseCommon();
            response.h = new Header();
            response.h.e = 200;
            response.isLocalLogin = true;
            userInfo.userName = user;
            reply(handler, 0, response);
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ResponseLogin response = signIn();
                reply(handler, response == null ? ERROR_NO_RESPONSE : 0, response);
            }
        });
    }

    private ResponseLogin signIn() {
        JSONObject body = new JSONObject();
        body.put("user_name", userName);
        body.put("password", password);
        body.put("dev_uuid", devUUID);
        body.put("client_info", clientInfo);
        body.put("client_type", clientType);
        body.put("version", versionName);
        JSONObject reply = exchange("login", body);
        ResponseLogin response = reply == null ? null : reply.toJavaObject(ResponseLogin.class);
        if (response != null && response.h != null && response.h.e == 200) {
            session = response.h.s;
            userInfo.userName = response.b != null ? response.b.user_name : userName;
            AppConfig.userId = userInfo.userName;
        }
        return response;
    }

    public void register(String user, String pwd, String email, String name, String company, String remark,
                         Handler handler) {
        JSONObject body = new JSONObject();
        body.put("user_name", user);
        body.put("password", pwd);
        body.put("email", email);
        body.put("name", name);
        body.put("company", company);
        body.put("remark", remark);
        send("register", body, ResponseCommon.class, handler);
    }

    @Override
    public void signOut(int clientType, final Handler handler) {
        if (localMode) {
            userName = null;
            replyLocal(handler, true);
            return;
        }
        final JSONObject body = new JSONObject();
        body.put("client_type", clientType);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject response = exchange("logout", body);
                userName = null;
                session = "";
                reply(handler, response == null ? ERROR_NO_RESPONSE : 0,
                        response == null ? null : response.toJavaObject(ResponseCommon.class));
            }
        });
    }

    /** 注销账号 */
    public void cancelAccount(Handler handler) {
        RequestLogoutUserAccountBody body = new RequestLogoutUserAccountBody();
        body.client_id = devUUID;
        body.user_id = userInfo.userName;
        send("cancel_account", body, ResponseCommon.class, handler);
    }

    /** 找回密码: 服务器把重置邮件发往账号的邮箱, 应答 ResponseResetPwd */
    public void resetPasswordByEmail(String user, String appId, Handler handler) {
        JSONObject body = new JSONObject();
        body.put("user_name", user);
        body.put("app_id", appId);
        send("reset_pwd_email", body, ResponseResetPwd.class, handler);
    }

    public void changePassword(String oldPwd, String newPwd, Handler handler) {
        JSONObject body = new JSONObject();
        body.put("old_pwd", oldPwd);
        body.put("new_pwd", newPwd);
        send("modify_pwd", body, ResponseCommon.class, handler);
    }

    public void fetchUserInfo(String userId, Handler handler) {
        JSONObject body = new JSONObject();
        body.put("user_id", userId);
        send("query_user_info", body, ResponseQueryUserInfo.class, handler);
    }

    public void fetchServerList(Handler handler) {
        send("get_server_list", new JSONObject(), ResponseGetServerList.class, handler);
    }

    public void setPushToken(String token) {
        pushToken = token;
    }

    public void registerPush(int enable, String clientId, String clientToken, int clientType, int unread,
                             int noLoginMode, Handler handler) {
        JSONObject body = new JSONObject();
        body.put("enable", enable);
        body.put("client_id", clientId);
        body.put("client_token", clientToken);
        body.put("client_type", clientType);
        body.put("unread", unread);
        body.put("no_login_mode", noLoginMode);
        send("register_push", body, ResponseCommon.class, handler);
    }

    public void getDeviceList(String session, int start, int count, Handler handler) {
        getDeviceList(localMode, session, start, count, handler);
    }

    /** 设备列表; 本地登录时取手机上保存的列表 */
    public void getDeviceList(boolean local, String session, int start, int count, final Handler handler) {
        if (local) {
            ResponseDevList response = new ResponseDevList();
            response.h = new Header();
            response.h.e = 200;
            response.b = new ResponseDevListBody();
            response.b.nodes = readLocalNodes();
            response.isLocalLogin = true;
            reply(handler, 0, response);
            return;
        }
        JSONObject body = new JSONObject();
        body.put("start", start);
        body.put("count", count);
        send("get_node_list", body, ResponseDevList.class, handler);
    }

    /** 记下已取到的设备, 供布防等按节点查设备号 */
    public void updateDevices(List<DevItemInfo> list, int stateInterval) {
        synchronized (devices) {
            devices.clear();
            devices.addAll(list);
        }
    }

    /** 添加设备; dvr(nodeType 1) 带 chNum 个通道节点 */
    public void addNode(String parentId, String name, int nodeType, int idType, int vendorId, String devId,
                        String ip, int port, String user, String pwd, int chNo, int streamNo, String remark,
                        int chNum, Handler handler) {
        DevItemInfo item = new DevItemInfo();
        item.parent_node_id = parentId;
        editNode(item, name, nodeType, idType, vendorId, devId, ip, port, user, pwd, chNum, chNo, streamNo);
        if (!localMode) {
            send("add_node", item, ResponseCommon.class, handler);
            return;
        }
        List<DevItemInfo> nodes = readLocalNodes();
        item.node_id = String.valueOf(System.currentTimeMillis());
        nodes.add(item);
        addChannels(nodes, item.node_id, name, nodeType, idType, vendorId, devId, ip, port, user, pwd, chNum, streamNo);
        replyLocal(handler, writeLocalNodes(nodes));
    }

    public void modifyNode(String nodeId, String name, int nodeType, int idType, int vendorId, String devId,
                           String ip, int port, String user, String pwd, int chNo, int streamNo,
                           String remark, int chNum, Handler handler) {
        if (!localMode) {
            DevItemInfo item = new DevItemInfo();
            item.node_id = nodeId;
            editNode(item, name, nodeType, idType, vendorId, devId, ip, port, user, pwd, chNum, chNo, streamNo);
            send("modify_node", item, ResponseCommon.class, handler);
            return;
        }
        List<DevItemInfo> nodes = readLocalNodes();
        for (DevItemInfo item : nodes) {
            if (nodeId.equals(item.node_id)) {
                editNode(item, name, nodeType, idType, vendorId, devId, ip, port, user, pwd, chNum, chNo, streamNo);
            }
        }
        // dvr 的通道节点跟着它, 同 addNode 所建: 凭据, 按 chNum 增删
        nodes.removeIf(item -> nodeType == 1 && nodeId.equals(item.parent_node_id));
        addChannels(nodes, nodeId, name, nodeType, idType, vendorId, devId, ip, port, user, pwd, chNum, streamNo);
        replyLocal(handler, writeLocalNodes(nodes));
    }

    /** dvr(nodeType 1) 的 chNum 个通道节点, 凭据同它 */
    private static void addChannels(List<DevItemInfo> nodes, String parentId, String name, int nodeType, int idType, int vendorId,
                                    String devId, String ip, int port, String user, String pwd, int chNum, int streamNo) {
        for (int i = 0; nodeType == 1 && i < chNum; i++) {
            DevItemInfo channel = new DevItemInfo();
            editNode(channel, name + "-" + (i + 1), 2, idType, vendorId, devId, ip, port, user, pwd, chNum, i, streamNo);
            channel.node_id = parentId + "-" + i;
            channel.parent_node_id = parentId;
            nodes.add(channel);
        }
    }

    private static void editNode(DevItemInfo item, String name, int nodeType, int idType, int vendorId, String devId,
                                 String ip, int port, String user, String pwd, int chNum, int chNo, int streamNo) {
        item.node_name = name;
        item.node_type = nodeType;
        item.id_type = idType;
        item.conn_mode = idType == 1 ? CameraClient.defaultNativeCode : CameraClient.umidConnMode; // 1: 按地址, 0: 按 UMID
        item.vendor_id = (short) vendorId;
        item.dev_id = devId;
        item.umid = devId;
        item.ip = ip;
        item.port = port;
        item.conn_params = DevItemInfo.toConnectParams(vendorId, devId, ip, port, user, pwd, chNum, chNo, streamNo);
    }

    public void deleteNode(String nodeId, int nodeType, int idType, Handler handler) {
        if (localMode) {
            List<DevItemInfo> nodes = readLocalNodes();
            List<DevItemInfo> kept = new ArrayList<DevItemInfo>();
            for (DevItemInfo item : nodes) {
                if (!nodeId.equals(item.node_id) && !nodeId.equals(item.parent_node_id)) {
                    kept.add(item);
                }
            }
            replyLocal(handler, writeLocalNodes(kept));
            return;
        }
        JSONObject body = new JSONObject();
        body.put("node_id", nodeId);
        body.put("node_type", nodeType);
        body.put("id_type", idType);
        send("delete_node", body, ResponseCommon.class, handler);
    }

    /** 设备在线状态, 按 umid 查 */
    public void queryDevState(List<String> umids, Handler handler) {
        JSONObject body = new JSONObject();
        body.put("dev_ids", umids);
        send("query_dev_state", body, ResponseDevState.class, handler);
    }

    /** 节点在云端报警里用的设备号 */
    public String getAlarmDevId(String nodeId, String umid, int channel) {
        synchronized (devices) {
            for (DevItemInfo item : devices) {
                if (item.node_id != null && item.node_id.equals(nodeId) && !TextUtils.isEmpty(item.dev_id)) {
                    return item.dev_id;
                }
            }
        }
        return umid;
    }

    /** 下一次布防/撤防时带上的设备连接信息 */
    public void setP2pConnectInfos(P2pConnectInfo[] infos) {
        connectInfos = infos;
    }

    /** 布防(1)/撤防(2): 服务器记下这些设备对本手机 clientToken 推送的报警类型 */
    public void setAlarmArming(int operation, String clientToken, int[] alarmTypes, Handler handler, String[] devIds) {
        JSONObject body = new JSONObject();
        body.put("operation", operation);
        body.put("client_token", clientToken);
        body.put("alarm_types", alarmTypes);
        body.put("dev_ids", devIds);
        body.put("devs", connectInfos);
        send("set_alarm_arming", body, ResponseCommon.class, handler);
    }

    public void queryAlarmSettings(String devId, Handler handler) {
        JSONObject body = new JSONObject();
        body.put("dev_id", devId);
        body.put("client_token", pushToken);
        send("query_alarm_settings", body, ResponseQueryAlarmSettings.class, handler);
    }

    /** 账号下设备的报警记录 */
    public void queryAlarms(Handler handler) {
        send("query_alarm", new JSONObject(), ResponseQueryAlarm.class, handler);
    }

    /** 报警图片等云端文件的地址 */
    public void queryFileUrls(String[] fileIds, int checkSubFile, int schema, String tag, Handler handler) {
        RequestBatchQueryFileUrlBody body = new RequestBatchQueryFileUrlBody();
        body.file_ids = fileIds;
        body.check_sub_file = checkSubFile;
        body.schema = schema;
        send("query_file_url", body, ResponseBatchQueryFileUrl.class, handler);
    }

    /** 新 web api: 按路径转发 JSON, 应答 ResponseNewBaseDictionary(code, data) */
    public void sendRequest(final String apiVersion, final String path, final String json, final Handler handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                body.put("api_ver", apiVersion);
                body.put("path", path);
                body.put("data", JSON.parse(json));
                JSONObject response = exchange("new_api", body);
                ResponseNewBaseDictionary result = null;
                if (response != null && response.getJSONObject("h") != null) {
                    result = new ResponseNewBaseDictionary();
                    result.code = response.getJSONObject("h").getIntValue("e");
                    result.data = response.getJSONObject("b").get("data");
                }
                reply(handler, result == null ? ERROR_NO_RESPONSE : 0, result);
            }
        });
    }

    private <T extends ResponseCommon> void send(final String command, final Object body, final Class<T> type,
                                                 final Handler handler) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject response = exchange(command, body);
                reply(handler, response == null ? ERROR_NO_RESPONSE : 0,
                        response == null ? null : response.toJavaObject(type));
            }
        });
    }

    /** 在工作线程上发一个请求并读它的应答 */
    private JSONObject exchange(String command, Object body) {
        if (!isConnected() && !open()) {
            return null;
        }
        try {
            Header header = new Header();
            header.c = command;
            header.s = session;
            JSONObject request = new JSONObject();
            request.put("header", header);
            request.put("body", body);
            writer.write((request.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
            writer.flush();
            String line = reader.readLine();
            if (line == null) {
                close();
                return null;
            }
            return JSON.parseObject(line);
        } catch (Exception e) {
            close();
            return null;
        }
    }

    private boolean open() {
        if (isConnected()) {
            return true;
        }
        String[] server = getServerAddresses();
        if (server == null) {
            return false;
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(server[0], Integer.parseInt(server[1])), TIMEOUT);
            s.setSoTimeout(TIMEOUT);
            socket = s;
            reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            writer = s.getOutputStream();
        } catch (Exception e) {
            return false;
        }
        if (listener != null) {
            listener.sendEmptyMessage(1);
        }
        return true;
    }

    private void close() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket = null;
        if (listener != null) {
            listener.sendEmptyMessage(0);
        }
    }

    private static void reply(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private static void replyLocal(Handler handler, boolean ok) {
        ResponseCommon response = new ResponseCommon();
        response.h = new Header();
        response.h.e = ok ? 200 : 500;
        response.isLocalLogin = true;
        reply(handler, 0, response);
    }

    private File localNodesFile() {
        return context == null ? null : new File(context.getFilesDir(), LOCAL_NODES);
    }

    List<DevItemInfo> readLocalNodes() {
        File file = localNodesFile();
        try {
            if (file != null && file.isFile()) {
                List<DevItemInfo> nodes = JSON.parseArray(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8), DevItemInfo.class);
                if (nodes != null) {
                    return nodes;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<DevItemInfo>();
    }

    private boolean writeLocalNodes(List<DevItemInfo> nodes) {
        File file = localNodesFile();
        if (file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JSON.toJSONString(nodes).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
