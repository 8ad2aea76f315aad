/*
 * Holds process-wide state for the app: the shared WebSocketClient, a CameraClient session, login
 * info, message lists and the device node list, plus a network callback that asks the socket
 * client to reconnect. onCreate starts these services only once the privacy-policy preference is
 * true, and until initServices runs, the lists and the session stay null. Screens read the node
 * list either as stored, holding only cameras and recorders, or as a display tree built by
 * getTreeNodes. Accessors for the session, login info, message list and nodes are synchronized on
 * the application object; the timestamp, active index, pending messages and logger accessors are
 * not.
 */
package com.renlavel.main;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.player.CameraClient;
import app.player.DevicePlayer;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.main.entity.Hzts323MessageInfo;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.LoginInfo;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.tools.DebugLogger;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class Hzts323Application extends Application {

    /**
     * Returns the external storage root only while media is mounted and null otherwise, so callers
     * must handle null.
     */
    public String getExternalStoragePath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist ? Environment.getExternalStorageDirectory().toString() : null;


    }
    private ArrayList<Hzts323MessageInfo> pendingMessages;
    public ArrayList<Hzts323MessageInfo> getPendingMessages() {
        return pendingMessages;
    }


    private LoginInfo loginInfo;

    private long timestamp = 0;
    public long getTimestamp() {
        return timestamp;
    }

    public void setPendingMessages(ArrayList<Hzts323MessageInfo> pendingMessages) {
        this.pendingMessages = pendingMessages;
    }

    public void setSocketClient(WebSocketClient socketClient) {
        this.socketClient = socketClient;
    }

    private WebSocketClient socketClient;
    private List<Hzts323PlayNode> playNodes;
    private boolean initialized;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private int activeIndex = 0;
    private DebugLogger debugLogger;
    private CameraClient session;

    private ArrayList<Hzts323MessageInfo> messageList;

    public synchronized ArrayList<Hzts323MessageInfo> getMessageList() {
        return messageList;
    }
    public synchronized void setMessageList(ArrayList<Hzts323MessageInfo> messageList) {
        this.messageList = messageList;
    }
    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;
    }



    public synchronized LoginInfo getLoginInfo() {
        return loginInfo;
    }
    public synchronized void  setLoginInfo(LoginInfo info) {
         loginInfo=info;
    }

    public DebugLogger getDebugLogger() {
        return debugLogger;
    }

    public void setDebugLogger(DebugLogger debugLogger) {
        this.debugLogger = debugLogger;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void registerNetworkCallback() throws Exception {

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);

        connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                super.onAvailable(network);
                if (networkChangeCount > 1) {
                    // The handler only passes messages to its superclass, so nothing here acts on
                    // the reconnect result.
                    WebSocketClient.getInstance().reconnect("", new Handler(Looper.myLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                        }
                    });

                }
                networkChangeCount++;


            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(@NonNull Network network) {
                networkChangeCount++;
                super.onLost(network);

            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }
        });
    }

    int networkChangeCount=0;
    /**
     * Sets up shared services in a fixed order: the socket client is initialised before its server
     * addresses are read for the CameraClient, and the lists are created empty so that later
     * getters return non-null lists.
     */
    public void initServices() {

        socketClient = WebSocketClient.getInstance();
        socketClient.init(this);
        DevicePlayer.defaultAudioEnabled = true;
        WebSocketClient.enabled = true;

        WebSocketClient.setListener(null);
        StoragePaths.initBaseDirs(this);


        debugLogger = new DebugLogger();


        session = new CameraClient();
        String[] server = socketClient.getServerAddresses();// 设备客户端 (RTS) 连接同一服务器
        // server[0] is used as the host and server[1] is parsed as the port, so a non-numeric
        // second entry throws NumberFormatException out of initServices.
        if (server != null) session.createClient(server[0], Integer.parseInt(server[1]));

        playNodes = new ArrayList<>();
        messageList = new ArrayList<>();

        setPendingMessages(new ArrayList<Hzts323MessageInfo>());


//监听系统网络变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                registerNetworkCallback();
            } catch (Exception aEx) {
                aEx.printStackTrace();
            }
        }

    }

    /**
     * 判断app是否在前台运行
     */
    public boolean isAppInForeground(Context context) {

        // On API 14 and later, the result is true if any process at foreground importance lists
        // the context's package; earlier versions compare the package of the top running task.
        boolean isInForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String s : process.pkgList) {
                        if (s.equals(context.getPackageName())) {
                            isInForeground = true;
                        }
                    }
                }
            }
        } else {
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            if (cn.getPackageName().equals(context.getPackageName())) {
                isInForeground = true;
            }
        }
        return isInForeground;
    }



    public synchronized CameraClient getSession() {
        return session;
    }

    public synchronized void setSession(CameraClient session) {
        this.session = session;
    }

    /**
     * After this call, getSession and getCameraClient return null until setSession is called.
     */
    public synchronized void clearSession() {
        this.session = null;
    }

    public synchronized CameraClient getCameraClient() {
        return session;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        // initServices runs before super.onCreate and only when the agreement flag is stored as
        // true; otherwise the fields stay null until initServices is called.
        if(PrefUtils.getBoolean(this,"IS_AGREE_PRIVACY_POLICY",false)) {
            initServices();
        }
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * getPlayNodes and getDeviceList return the stored list itself, so changes the caller makes to
     * it alter shared state.
     */
    public synchronized List<Hzts323PlayNode> getPlayNodes() {
        return playNodes;
    }
    public synchronized List<Hzts323PlayNode> getDeviceList() {
        return playNodes;
    }

    public synchronized List<Hzts323PlayNode> getVisibleNodes() {
        return getTreeNodes();
    }

    public synchronized List<Hzts323PlayNode> getPlayNodesCopy() {
        return DeviceUtils.copyNodeList(playNodes);
    }

    /**
     * Builds the list shown as a tree: each recorder appears in stored order and, if it is
     * expanded, is followed by every camera whose parent id equals its node id, each marked as
     * having a recorder parent. Cameras with an empty parent id appear on their own. For example,
     * stored [R1 expanded, C1 under R1, C2 with no parent] gives [R1, C1, C2], while a collapsed
     * R1 gives [R1, C2]; a camera with a non-empty parent id never appears at the top level.
     */
    public synchronized List<Hzts323PlayNode> getTreeNodes() {
        List<Hzts323PlayNode> treeNodes = new ArrayList<>();
        for (int i = 0; i < playNodes.size(); i++) {
            Hzts323PlayNode node = playNodes.get(i);
            if (node.hzts323IsDvr()) {
                treeNodes.add(node);
                // an expanded recorder is followed by its own cameras
                if (node.hzts323isExanble) {
                    // Each expanded recorder scans the whole list for its children, so the cost
                    // grows with the square of the node count.
                    for (int j = 0; j < playNodes.size(); j++) {
                        Hzts323PlayNode child = playNodes.get(j);
                        if (child.hzts323getParentId().equals(node.hzts323getNode().dwNodeId) && child.hzts323isCamera()) {
                            child.hzts323parentIsDvr = true;
                            treeNodes.add(child);
                        }
                    }
                }
            } else if (node.hzts323isCamera() && TextUtils.isEmpty(node.hzts323getParentId())) {
                treeNodes.add(node);
            }
        }
        return treeNodes;
    }

    /**
     * Keeps only cameras and recorders, in input order, in a new list; the caller's list is only
     * read and is not stored.
     */
    public synchronized void setPlayNodes(List<Hzts323PlayNode> hzts323PlayNodes) {
        List<Hzts323PlayNode> filtedNodes = new ArrayList<>();

        for(int i=0;i<hzts323PlayNodes.size();i++) {
            if (hzts323PlayNodes.get(i).hzts323isCamera() || hzts323PlayNodes.get(i).hzts323IsDvr()) {
                filtedNodes.add(hzts323PlayNodes.get(i));
            }
        }
        playNodes = filtedNodes;
    }


}
