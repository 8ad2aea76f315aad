/*
 * Disarms one device through the shared WebSocketClient and reports to the caller's Handler:
 * message 0 on a 200 reply, message 1 otherwise. disarm registers a single P2pConnectInfo from
 * buildConnectInfo before sending the request. On success it sets ucIfArming to 0 on each play
 * node with the matching sDevId. Unlike ArmTask, the first argument to setAlarmArming comes from a
 * settable field.
 */
package com.renlavel.main.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.Player.Source.TDevNodeInfor;
import com.Player.web.request.P2pConnectInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.Hzts323PlayNode;

import java.util.List;

public class DisarmTask {
    Hzts323Application app;
    String deviceId;
    Handler handler;
    String channelKey;
    Hzts323PlayNode playNode;
    /**
     * Passed as the first argument of setAlarmArming; it is 2 unless changed, whereas ArmTask
     * passes 1 in that place.
     */
    int retries = 2;

    public int getRetries() {
        return retries;
    }

    /**
     * Returns this so it can be chained. It only takes effect when called before disarm.
     */
    public DisarmTask setRetries(int retries) {
        this.retries = retries;
        return this;
    }
    public DisarmTask(Context context, String deviceId, String s, Hzts323PlayNode playNode, Handler handler){
        this.app = (Hzts323Application)context.getApplicationContext();
        this.deviceId = deviceId;
        this.handler = handler;
        this.channelKey = s;
        this.playNode = playNode;
    }

    /**
     * An empty P2pConnectInfo is returned when playNode is null or when the conversion gives null.
     * Otherwise its fields are copied from the converted node, with dev_id taken from
     * getAlarmDevId.
     */
    public P2pConnectInfo buildConnectInfo(WebSocketClient webSocketClient, Hzts323PlayNode playNode) {
        P2pConnectInfo connectInfo = new P2pConnectInfo();
        if (playNode != null) {
            TDevNodeInfor	node = TDevNodeInfor.changeToTDevNodeInfor(playNode.hzts323getDeviceId(), playNode.node.iConnMode);
            if (node != null) {
                connectInfo = new P2pConnectInfo();
                connectInfo.umid = node.pDevId;
                connectInfo.user = node.pDevUser;
                connectInfo.passwd = node.pDevPwd;
                connectInfo.dev_name = playNode.hzts323getName();
                connectInfo.dev_id = webSocketClient.getAlarmDevId(playNode.node.dwNodeId, node.pDevId, node.iChNo);
                connectInfo.channel = node.iChNo;
            }
        }
        return connectInfo;
    }
    /**
     * The reply Handler binds to the caller's Looper, so call this on a thread with one. The
     * connection info is registered before the request is sent, and a fixed list of five channel
     * numbers is passed.
     */
    @SuppressLint("HandlerLeak")
    public void disarm(){
        final int[] channels = new int[]{1,2,3,4,5};
        String[] devices = new String[]{deviceId};
        WebSocketClient webSocketClient = null;
        webSocketClient = WebSocketClient.getInstance();
        P2pConnectInfo connectInfo = buildConnectInfo(webSocketClient, playNode);
        P2pConnectInfo[] infos = new P2pConnectInfo[]{connectInfo};
        webSocketClient.setP2pConnectInfos(infos);
        webSocketClient.setAlarmArming(retries, channelKey, channels, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon )(msg.obj);
                if (response != null && response.h != null && response.h.e == 200) {
                    List<Hzts323PlayNode> nodes = app.getPlayNodes();
                    for (int i = 0; i < nodes.size(); ++i) {
                        Hzts323PlayNode node = nodes.get(i);
                        // There is no break, so every play node sharing this sDevId is marked.
                        if (deviceId.equals(nodes.get(i).node.sDevId)) {
                            node.node.ucIfArming = 0;
                        }
                    }
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }, devices);
    }
}
