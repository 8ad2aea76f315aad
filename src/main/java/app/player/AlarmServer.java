package app.player;

import com.Player.Source.TAlarmPushInfor;
import com.stream.HztsXvrProtocol;

public class AlarmServer {

    HztsXvrProtocol protocol = new HztsXvrProtocol();
    public long handle;
    public static AlarmServer instance = null;

    public static AlarmServer getInstance() {
        if(instance == null)
            instance = new AlarmServer();

        return instance;
    }

    public synchronized TAlarmPushInfor getAlarmInfo(){
        if(handle == 0 || protocol == null)
            return null;
        return protocol.getAlarmServerMsg2(handle);
    }
    //-1不可用
    public synchronized int getAlarmServerState(){
        if(handle == 0 || protocol == null)
            return -1;
        return protocol.queryAlarmServerState(handle);
    }

    public synchronized boolean startAlarmServer(String server,int port,String username,int channel,String psw,String UID,String cap,String ip) {
        stopAlarmServer();

        if(protocol == null)
            protocol = new HztsXvrProtocol();

        handle = protocol.startAlarmServer(server,port,username,channel,psw,UID,cap,ip);
        return handle != 0;
    }

    public synchronized void stopAlarmServer(){
        if(handle != 0 && protocol != null)
            protocol.stopAlarmServer(handle);
         protocol = null;
         handle = 0;
    }
}
