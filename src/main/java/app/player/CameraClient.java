package app.player;

import app.player.core.AppResources;

import com.Player.Source.DevInfo;
import com.Player.Source.TFileListNode;
import com.Player.Source.TSearchDev;

/**
 * 客户端会话: 屏幕中使用的名字, 实现都在 AppResources 中
 */
public class CameraClient extends AppResources {
    public static int defaultNativeCode = 1;// 按地址连接设备
    public static int umidConnMode = 2;// 按 UMID 连接设备
    public static int opCodeP1Lower = umidConnMode;

    public int searchDevices(int time) {
        return searchDevWithWait(time);
    }

    public TSearchDev getSearchedDevice(int index) {
        return getSearchDev(index);
    }

    public int stopSearch() {
        return stopSearchDev();
    }

    public int getFileNodeCount(TFileListNode node, int popType) {
        return queryDevNodeCount(node, popType);
    }

    public int getDeviceInfoByAddress(String connParam, DevInfo info) {
        return getDevInfo(connParam, info);
    }

    public byte[] getCameraBytes(int vendorId, String address, int port, String userName, String password, int cmdType,
            byte[] dataByte) {
        return sendCustomDataByAddr(vendorId, address, port, userName, password, cmdType, dataByte);
    }

    public byte[] sendBytesWithRoute(String umid, String userName, String password, int cmdType, byte[] dataByte) {
        return sendCustomData(umid, userName, password, cmdType, dataByte);
    }

    public int setDevicePassword(String connParam, String userName, String newUserName, String newPassword) {
        return setDevPassword(connParam, userName, newUserName, newPassword);
    }

    public int getConnectState() {
        return getCameraState();
    }

    public int getNodeCount() {
        return queryNodeCount();
    }
}
