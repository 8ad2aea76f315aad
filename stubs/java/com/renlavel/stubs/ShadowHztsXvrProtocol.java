package com.renlavel.stubs;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DevInfo;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.Date_Time;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.Player.Source.TWifiApInfor;
import com.stream.HztsXvrProtocol;

import app.player.core.AppResources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's native library behind com.stream.HztsXvrProtocol
 * (System.loadLibrary("HztsXvrProtocol")): a Robolectric shadow that implements, in Java, the natives
 * the app's jobs reach. Natives without an implementation here return 0/null/false.
 * Camera handles and their streams and downloads live in SimStreams; the relay server's clients,
 * accounts and device node lists in SimServer; the simulated devices (LAN search, login, settings
 * read and changed by JSON commands, recordings) in SimDevices. All of it is on 127.0.0.1.
 */
@Implements(HztsXvrProtocol.class)
public class ShadowHztsXvrProtocol {

    @Resetter
    public static void reset() {
        SimStreams.reset();
        SimServer.reset();
        SimDevices.reset();
        fileLists.clear();
        wifiFound = new java.util.ArrayList<>();
        HztsXvrProtocol.clientHandle = 0;
        AppResources.clientHandle = 0;
        try {
            for (String flag : new String[] {"connectedFlag", "loggedInFlag"}) {
                java.lang.reflect.Field f = HztsXvrProtocol.class.getDeclaredField(flag);
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- device side used by the streams ----

    static boolean hasChannel(String device, int channel) {
        SimDevices.Device d = SimDevices.find(device);
        return d != null && channel >= 0 && channel < d.channels;
    }

    static boolean checkLogin(String device, String user, String password) {
        return SimDevices.login(device, user, password);
    }

    // Seconds the channel recorded within the time range (the whole recording when a time is not set),
    // in the named recording only when a name is given.
    static int recordingSeconds(String device, int channel, String fileName, TDateTime start, TDateTime end) {
        SimDevices.Device d = SimDevices.find(device);
        if (d == null) {
            return 0;
        }
        long from = millis(start);
        long to = millis(end);
        long seconds = 0;
        for (SimDevices.Recording r : d.recordings) {
            if (r.channel != channel || (fileName != null && fileName.length() > 0 && !fileName.equals(r.name))) {
                continue;
            }
            long a = from > 0 ? Math.max(from, r.start) : r.start;
            long b = to > 0 ? Math.min(to, r.end) : r.end;
            if (b > a) {
                seconds += (b - a) / 1000;
            }
        }
        return (int) seconds;
    }

    // Start of the first recording of the channel that goes on after the given time.
    static long recordingStart(String device, int channel, TDateTime start) {
        SimDevices.Device d = SimDevices.find(device);
        long from = millis(start);
        if (d != null) {
            for (SimDevices.Recording r : d.recordings) {
                if (r.channel == channel && r.end > from) {
                    return r.start;
                }
            }
        }
        return from;
    }

    static long millis(TDateTime t) {
        if (t == null || t.iYear == 0) {
            return 0;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(t.iYear, t.iMonth - 1, t.iDay, t.iHour, t.iMinute, t.iSecond);
        return c.getTimeInMillis();
    }

    // ---- client ----

    @Implementation
    protected static long RTSCreateClientEx(String pMGRIP, int iPort, boolean encryptFlag, int iConnectMode) {
        return SimServer.createClient(pMGRIP, iPort);
    }

    @Implementation
    protected static long CLTCreateClient(String pMGRIP, int iPort, int iDevListSaveMode) {
        return SimServer.createClient(pMGRIP, iPort);
    }

    @Implementation
    protected static int CLTConnectServer(long pMonClient, int iTimeout) {
        return SimServer.connect(pMonClient);
    }

    @Implementation
    protected static int CLTDisconnectServer(long pMonClient) {
        return SimServer.disconnect(pMonClient);
    }

    @Implementation
    protected static int GetClientState(long hMonClient) {
        return SimServer.state(hMonClient);
    }

    @Implementation
    protected static int CLTDestroyClient(long hMonClient) {
        return SimServer.destroyClient(hMonClient);
    }

    @Implementation
    protected static int RTSDestroyClient(long hMonClient) {
        return SimServer.destroyClient(hMonClient);
    }

    @Implementation
    protected static int CLTLoginEx(long pMonClient, String pUserId, String pPassword, String pDeviceId, TLoginParam tLoginParam,
                                    TLoginBackParam tLoginBackParam) {
        int ret = SimServer.login(pMonClient, pUserId, pPassword);
        if (ret > 0 && tLoginBackParam != null) {
            tLoginBackParam.fullRight = 1;
        }
        return ret;
    }

    @Implementation
    protected static int CLTLogin(long pMonClient, String pUserId, String pPassword, String pUserParam) {
        return SimServer.login(pMonClient, pUserId, pPassword);
    }

    @Implementation
    protected static int CLTLogout(long pMonClient) {
        return SimServer.logout(pMonClient);
    }

    @Implementation
    protected static int CLTRegisterAccountByNoActive(long pMonClient, String sUserId, int iProductType, String sMcode, String sCountry,
                                                      String sEmail, String sPwd, String sConfirmPwd) {
        return sPwd == null || !sPwd.equals(sConfirmPwd) ? -1 : SimServer.register(pMonClient, sUserId, sPwd);
    }

    // ---- the account's device nodes ----

    @Implementation
    protected static int CLTAddP2pCloudDev(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, String sDevId, String sDevUserName,
                                           String sDevUserPwd, int iDevPort, int iParentId) {
        return SimServer.addCloudDevice(pMonClient, ptFileListNode, sDevAlias, sDevId, sDevUserName, sDevUserPwd, iDevPort, iParentId);
    }

    @Implementation
    protected static int CLTModifyP2pCloudDev(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, String sDevId, String sDevUserName,
                                              String sDevUserPwd, int iDevPort, int iRecChType) {
        return SimServer.modifyCloudDevice(pMonClient, ptFileListNode, sDevAlias, sDevId, sDevUserName, sDevUserPwd, iDevPort);
    }

    @Implementation
    protected static int CLTModifyNodeName(long pMonClient, TFileListNode ptFileListNode, String sNewName) {
        return SimServer.rename(pMonClient, ptFileListNode, sNewName);
    }

    @Implementation
    protected static int CLTDelDevNode(long pMonClient, TFileListNode ptFileListNode) {
        return SimServer.delete(pMonClient, ptFileListNode);
    }

    @Implementation
    protected static TDevNodeInfor CLTQueryDevNodeInfo(long pMonClient, TFileListNode ptFileListNode, TDevNodeInfor ptDevNodeInfor) {
        return SimServer.info(pMonClient, ptFileListNode, ptDevNodeInfor);
    }

    @Implementation
    protected static int CLTCheckDevPop(long pMonClient, TFileListNode ptFileListNode, int iPopType) {
        return SimServer.checkPop(pMonClient, ptFileListNode, iPopType);
    }

    @Implementation
    protected static long CLTDevListQuery(long pMonClient, int iType) {
        return SimServer.query(pMonClient);
    }

    @Implementation
    protected static int CLTDevListMoveFirst(long pMonClient, long pQueryHandle) {
        return SimServer.moveFirst(pQueryHandle);
    }

    @Implementation
    protected static TFileListNode CLTDevListGetNextDevNode(long pMonClient, long pQueryHandle, TFileListNode ptFileListNode) {
        return SimServer.next(pQueryHandle, ptFileListNode);
    }

    @Implementation
    protected static int CLTDevListRelease(long pMonClient, long pQueryHandle) {
        return SimServer.release(pQueryHandle);
    }

    // ---- LAN search ----

    @Implementation
    public static long CLTStartSearchDev() {
        return SimDevices.startSearch();
    }

    @Implementation
    protected static int CLTGetSearchDevTable(long itLookUp) {
        return SimDevices.foundCount(itLookUp);
    }

    @Implementation
    protected static TSearchDev CLTSearchDevByIndex(int iIndex, TSearchDev ptSearchDev) {
        return SimDevices.foundDevice(iIndex, ptSearchDev);
    }

    @Implementation
    public static int CLTStopSearchDev(long itLookUp) {
        return SimDevices.stopSearch(itLookUp);
    }

    // a found device takes a new name (named by its id, at its address) or a new network (named by its id, with its password)
    @Implementation
    protected static int CLTModifyDevName(int iDeviceType, String sDeviceName, String sLoginIpAddr, String sNewDeviceName) {
        SimDevices.Device d = SimDevices.find(sDeviceName);
        if (d == null || !d.network().getString("Net_IPAddr").equals(sLoginIpAddr)) {
            return -1;
        }
        d.name = sNewDeviceName;
        return 1;
    }

    @Implementation
    protected static int CLTModifyDevIpaddr(int iDeviceType, String queryName, String queryPwd, String newIpAddr, String newMask,
                                            String newGateway, String newFirstDNS) {
        SimDevices.Device d = SimDevices.find(queryName);
        if (d == null || !d.password.equals(queryPwd)) {
            return -1;
        }
        d.network().put("Net_IPAddr", newIpAddr);
        d.network().put("Net_Netmask", newMask);
        d.network().put("Net_Gateway", newGateway);
        return 1;
    }

    // ---- a connected camera's device: JSON commands, info, parameters, recordings ----

    static SimDevices.Device device(long pCamera) {
        SimStreams.Camera c = SimStreams.get(pCamera);
        return c == null || !c.connected ? null : SimDevices.find(c.device);
    }

    @Implementation
    protected byte[] CallCustomFunc(long pCamera, int iCmdIndex, byte[] inBuff) {
        SimDevices.Device d = device(pCamera);
        String res = d == null || inBuff == null ? null
                : SimDevices.command(d, SimStreams.get(pCamera).channel, new String(inBuff).trim());
        return res == null ? null : res.getBytes();
    }

    @Implementation
    protected Object CallCustomFuncExEx(long pCamera, int iCmdIndex, byte[] inBuff) {
        byte[] res = CallCustomFunc(pCamera, iCmdIndex, inBuff);
        DevResponse response = new DevResponse();
        response.ret = res == null ? -1 : 0;
        response.responseJson = res == null ? null : new String(res);
        return response;
    }

    // 0 when the device answered (the vendor's convention for these getters)
    @Implementation
    protected int CameraGetDevInfo(long pCamera, DevInfo dDevInfo) {
        SimDevices.Device d = device(pCamera);
        if (d == null) {
            return -1;
        }
        dDevInfo.usDevVerNo = SimDevices.VERSION_NO;
        dDevInfo.sDeviceName = d.name;
        dDevInfo.sDevModel = d.model;
        dDevInfo.sDevType = d.model;
        dDevInfo.sSerialNumber = d.id;
        dDevInfo.sDevVer = d.settings.get("7").getString("SYS_Version");
        dDevInfo.iVideoChNum = d.channels;
        dDevInfo.usDevVerNo = d.version;
        return 0;
    }

    // the login the camera connected with may change the device's user name and password
    @Implementation
    protected static int CameraSetDevPassword(long pCamera, String sLoginName, String sNewUserName, String sNewPassword) {
        SimDevices.Device d = device(pCamera);
        if (d == null) {
            return -1;
        }
        if (!d.user.equals(sLoginName)) {
            return 111;
        }
        if (sNewUserName != null && sNewUserName.length() > 0) {
            d.user = sNewUserName;
        }
        d.password = sNewPassword == null ? "" : sNewPassword;
        return 1;
    }

    // the networks found by the last Wi-Fi search of a device
    static List<SimDevices.AccessPoint> wifiFound = new java.util.ArrayList<>();

    @Implementation
    protected static int CameraSearchWifiAp(long pCamera) {
        SimDevices.Device d = device(pCamera);
        if (d == null) {
            return -1;
        }
        wifiFound = SimDevices.scanWifi(d);
        return wifiFound.size();
    }

    @Implementation
    protected static TWifiApInfor CLTGetWifiApInfo(int iCurType, TWifiApInfor info) {
        if (iCurType < 0 || iCurType >= wifiFound.size()) {
            return null;
        }
        SimDevices.AccessPoint ap = wifiFound.get(iCurType);
        info.sSsid = ap.ssid;
        info.iEncryptType = ap.encrypt;
        info.iSignal = ap.signal;
        return info;
    }

    @Implementation
    protected static int CameraSetWIFIConfig(long pCamera, TDevWifiInfor wifi) {
        SimDevices.Device d = device(pCamera);
        return d != null && wifi.bEnable == 1 && SimDevices.joinWifi(d, wifi.sSsid, wifi.sPassword) ? 1 : -1;
    }

    @Implementation
    protected static TDevWifiInfor CameraGetWIFIConfig(long pCamera, TDevWifiInfor wifi) {
        SimDevices.Device d = device(pCamera);
        com.alibaba.fastjson.JSONObject joined = d == null ? null : d.settings.get("wifi");
        if (joined == null) {
            return null;
        }
        wifi.bEnable = 1;
        wifi.sSsid = joined.getString("SSID");
        wifi.sPassword = joined.getString("Password");
        wifi.iEncryptType = joined.getIntValue("Encrypt");
        return wifi;
    }

    // one-touch Wi-Fi setup: a lab camera not yet on a network hears the SSID and password; 0 once it joined
    @Implementation
    protected int YXSmartWifiConfig(String sSsid, String sPassword) {
        for (SimDevices.Device d : SimDevices.devices) {
            if (d.model.startsWith("IPC") && !d.settings.containsKey("wifi")) {
                return SimDevices.joinWifi(d, sSsid, sPassword) ? 0 : -1;
            }
        }
        return -1;
    }

    @Implementation
    protected static int CameraGetCameraParam(long pCamera, TCameraParam tCameraParam) {
        SimDevices.Device d = device(pCamera);
        if (d == null) {
            return -1;
        }
        tCameraParam.iIfPictureFlip = d.flip ? 1 : 0;
        return 0;
    }

    @Implementation
    protected static int CameraSetCameraParam(long pCamera, TCameraParam tCameraParam) {
        SimDevices.Device d = device(pCamera);
        if (d == null) {
            return -1;
        }
        d.flip = tCameraParam.iIfPictureFlip == 1;
        return 0;
    }

    // ---- device clock ----

    @Implementation
    protected static TDateTime CameraGetDevTime(long pCamera, TDateTime tDateTime) {
        SimDevices.Device d = device(pCamera);
        if (d == null || tDateTime == null) {
            return null;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(SimDevices.clock(d));
        tDateTime.iYear = c.get(java.util.Calendar.YEAR);
        tDateTime.iMonth = c.get(java.util.Calendar.MONTH) + 1;
        tDateTime.iDay = c.get(java.util.Calendar.DAY_OF_MONTH);
        tDateTime.iHour = c.get(java.util.Calendar.HOUR_OF_DAY);
        tDateTime.iMinute = c.get(java.util.Calendar.MINUTE);
        tDateTime.iSecond = c.get(java.util.Calendar.SECOND);
        return tDateTime;
    }

    @Implementation
    protected static int CameraSetDevTime(long pCamera, TDateTime tDateTime) {
        SimDevices.Device d = device(pCamera);
        if (d == null || tDateTime == null) {
            return -1;
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(tDateTime.iYear, tDateTime.iMonth - 1, tDateTime.iDay, tDateTime.iHour, tDateTime.iMinute, tDateTime.iSecond);
        d.clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
        return 1;
    }

    // ---- motion detection of a channel: 0 on success, as the screens take it ----

    static com.alibaba.fastjson.JSONObject motion(SimDevices.Device d, int channel) {
        com.alibaba.fastjson.JSONObject m = d.settings.get("motion/" + channel);
        if (m == null) {
            m = new com.alibaba.fastjson.JSONObject(true);
            m.put("bIfEnable", 0);
            m.put("iLevel", 3);
            d.settings.put("motion/" + channel, m);
        }
        return m;
    }

    @Implementation
    protected static int CameraGetAlarmMotionEx(long pCamera, int iIndex, TAlarmMotionDetect detect) {
        SimDevices.Device d = device(pCamera);
        if (d == null || detect == null || iIndex < 0 || iIndex >= d.channels) {
            return -1;
        }
        detect.bIfEnable = motion(d, iIndex).getIntValue("bIfEnable");
        detect.iLevel = motion(d, iIndex).getIntValue("iLevel");
        return 0;
    }

    @Implementation
    protected int CameraSetAlarmMotion(long pCamera, TAlarmMotionDetect detect) {
        SimDevices.Device d = device(pCamera);
        int channel = d == null ? -1 : SimStreams.get(pCamera).channel;
        if (d == null || detect == null || channel < 0 || channel >= d.channels) {
            return -1;
        }
        motion(d, channel).put("bIfEnable", detect.bIfEnable);
        motion(d, channel).put("iLevel", detect.iLevel);
        return 0;
    }

    static final Map<Long, List<SimDevices.Recording>> fileLists = new HashMap<>();
    static final Map<Long, Integer> fileCursors = new HashMap<>();
    static long nextFileList = 0x9000;

    // the lab's recordings are all plan recordings (file type 1); a type mask of 0 asks for every type
    static synchronized long queryFiles(long pCamera, int iReaChNo, Date_Time beginTime, Date_Time endTime, int iRecType) {
        SimDevices.Device d = device(pCamera);
        if (d == null || beginTime == null || endTime == null) {
            return -1;
        }
        int channel = iReaChNo >= 0 && iReaChNo < d.channels ? iReaChNo : SimStreams.get(pCamera).channel;
        List<SimDevices.Recording> list = SimDevices.recordings(d, channel, SimDevices.toMillis(beginTime),
                SimDevices.toMillis(endTime));
        if (iRecType != 0 && (iRecType & 1) == 0) {
            list.clear();
        }
        if (list.size() > 256) {
            list = list.subList(0, 256);
        }
        long h = nextFileList++;
        fileLists.put(h, list);
        fileCursors.put(h, 0);
        return h;
    }

    static synchronized TVideoFile nextFile(long hQueryList, TVideoFile file) {
        List<SimDevices.Recording> list = fileLists.get(hQueryList);
        if (list == null || fileCursors.get(hQueryList) >= list.size()) {
            return null;
        }
        int i = fileCursors.get(hQueryList);
        fileCursors.put(hQueryList, i + 1);
        return SimDevices.fill(list.get(i), file);
    }

    static synchronized int moveFirst(long hQueryList) {
        if (!fileLists.containsKey(hQueryList)) {
            return -1;
        }
        fileCursors.put(hQueryList, 0);
        return fileLists.get(hQueryList).size();
    }

    static synchronized int releaseFiles(long hQueryList) {
        fileCursors.remove(hQueryList);
        return fileLists.remove(hQueryList) != null ? 1 : -1;
    }

    @Implementation
    protected static long CameraQueryFile(long pCamera, int iStartChNo, int iReaChNo, Date_Time beginTime, Date_Time endTime, int iRecType,
                                          int iRecSrc, int iWhichPart) {
        return queryFiles(pCamera, iReaChNo, beginTime, endTime, iRecType);
    }

    @Implementation
    protected static long CameraQueryFileTimeRange(long pCamera, int iStartChNo, int iReaChNo, Date_Time beginTime, Date_Time endTime,
                                                   int iRecType, int iRecSrc, int iWhichPart) {
        return queryFiles(pCamera, iReaChNo, beginTime, endTime, iRecType);
    }

    @Implementation
    protected static long CameraSearchRecFile(long pCamera, Date_Time beginTime, Date_Time endTime, int iRecType) {
        return queryFiles(pCamera, -1, beginTime, endTime, iRecType);
    }

    @Implementation
    protected static int CameraSearchMoveFirst(long pCamera, long hQueryList) {
        return moveFirst(hQueryList);
    }

    @Implementation
    protected static int CameraFileListMoveFirst(long pCamera, long hQueryList) {
        return moveFirst(hQueryList);
    }

    @Implementation
    protected static TVideoFile CameraGetNextFile(long pCamera, long hQueryList, TVideoFile tVideoFile) {
        return nextFile(hQueryList, tVideoFile);
    }

    @Implementation
    protected static TVideoFile CameraGetNextFileDate(long pCamera, long hQueryList, TVideoFile tVideoFile) {
        return nextFile(hQueryList, tVideoFile);
    }

    @Implementation
    protected static TVideoFile CameraGetNextRecFile(long pCamera, long hQueryList, TVideoFile tVideoFile) {
        return nextFile(hQueryList, tVideoFile);
    }

    @Implementation
    protected static int CameraSearchRelease(long pCamera, long hQueryList) {
        return releaseFiles(hQueryList);
    }

    @Implementation
    protected static int CameraFileListRelease(long pCamera, long hQueryList) {
        return releaseFiles(hQueryList);
    }

    // ---- camera natives ----

    @Implementation
    protected static long RTSCreateCameraOfCloud(long pMonClient, int iVendorId, String sDevId, String sDevUserName,
                                                 String sDevUserPwd, int iCameraId, int iPlayStreamNo) {
        return pMonClient == 0 ? 0 : SimStreams.create(sDevId, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
    }

    @Implementation
    protected static long RTSCreateCameraOfAddr(long pMonClient, int iVendorId, String sDevAddr, int iDevPort, String sDevUserName,
                                                String sDevUserPwd, int iCameraId, int iPlayStreamNo) {
        return pMonClient == 0 ? 0 : SimStreams.create(sDevAddr + ":" + iDevPort, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
    }

    @Implementation
    protected static int RTSDestroyCamera(long pMonClient, long pCamera) {
        return SimStreams.destroy(pCamera);
    }

    @Implementation
    protected int QueryP2pServerConnState(long pMonClient) {
        return pMonClient != 0 ? 2 : 0;
    }

    @Implementation
    protected static int CameraConnectAtTimeoutEx(long pCamera, int dwTimeOut, boolean isUdpTrans, int connectTimeout) {
        return SimStreams.connect(pCamera);
    }

    @Implementation
    protected static int HsumCameraDisconnect(long pCamera) {
        return SimStreams.disconnect(pCamera);
    }

    @Implementation
    protected static int CameraPlay1(long pCamera, int iStreamType, int callbackType, int playStreamType) {
        return SimStreams.play(pCamera, iStreamType);
    }

    @Implementation
    protected static int HsumCameraStop(long pCamera) {
        return SimStreams.stop(pCamera);
    }

    @Implementation
    protected static int CameraStartPlaybackByTimeSect(long pCamera, TDateTime tStart, TDateTime tEnd, int iStreamType) {
        return SimStreams.playbackByTime(pCamera, tStart, tEnd, iStreamType);
    }

    @Implementation
    protected static int CameraPlayControl(long pCamera, int iCtrlIndex, int iStreamType) {
        return SimStreams.playControl(pCamera, iCtrlIndex, iStreamType);
    }

    @Implementation
    protected static int CameraGetPlayState(long pCamera) {
        return SimStreams.playState(pCamera);
    }

    @Implementation
    protected static int CameraGetState(long pCamera) {
        return SimStreams.state(pCamera);
    }

    @Implementation
    public static int CameraSwitchChannel(long pCamera, int iChNo, int iStreamType) {
        return SimStreams.switchChannel(pCamera, iStreamType);
    }

    @Implementation
    protected static int GetVideoFrameLeft(long pCamera) {
        return SimStreams.framesLeft(pCamera);
    }

    @Implementation
    protected static TSourceFrame HsumGetNextVideoFrame(HztsXvrProtocol protocol, long pCamera, byte[] byteData, TSourceFrame frame) {
        return SimStreams.nextVideoFrame(pCamera, byteData, frame);
    }

    @Implementation
    protected static int CameraPtzControl(long pCamera, int iCmd, int iParam1, int iParam2, int iParam3) {
        return SimStreams.ptz(pCamera, iCmd);
    }

    @Implementation
    protected static int CameraStartTalk(long pCamera, int iProtocolType, int iSendAudioBuffSize, int iAudioSRC, int iChannelType) {
        return SimStreams.startTalk(pCamera, iProtocolType);
    }

    @Implementation
    protected static int CameraSendVocData(long pCamera, byte[] data, int iVocSize, int iVocType) {
        return SimStreams.sendTalkData(pCamera, iVocSize);
    }

    @Implementation
    protected static int CameraStopTalk(long pCamera) {
        return SimStreams.stopTalk(pCamera);
    }

    @Implementation
    protected static int CameraRequForceIFrame(long pCamera) {
        return SimStreams.forceKeyFrame(pCamera);
    }

    @Implementation
    public static int CameraQueryChInfo(long pCamera, TDevNodeInfor info) {
        return SimStreams.queryChInfo(pCamera, info);
    }

    @Implementation
    protected static int CameraRecFileStartDown(long pCamera, String sRecFileName, int iRecSrc, TDateTime tStartTime, TDateTime tEndTime) {
        return SimStreams.startDownload(pCamera, sRecFileName, tStartTime, tEndTime);
    }

    @Implementation
    protected static byte[] CameraRecFileGetFrame(long pCamera, int iMainStream, int iSubStream, TMediaFrameInfo pFrameInfo) {
        return SimStreams.downloadFrame(pCamera, iMainStream, pFrameInfo);
    }

    @Implementation
    protected static int CameraRecFileGetPercent(long pCamera, int iRecSrc) {
        return SimStreams.downloadPercent(pCamera, iRecSrc);
    }

    @Implementation
    protected static int CameraRecFileStopDown(long pCamera, int iRecSrc) {
        return SimStreams.stopDownload(pCamera, iRecSrc);
    }
}
