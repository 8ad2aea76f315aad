package com.renlavel.stubs;

import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TSourceFrame;
import com.stream.HztsXvrProtocol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the vendor's native library behind com.stream.HztsXvrProtocol
 * (System.loadLibrary("HztsXvrProtocol")): a Robolectric shadow that implements, in Java, the natives
 * the app's jobs reach. Natives without an implementation here return 0/null/false.
 * Camera handles and their streams and downloads live in SimStreams.
 */
@Implements(HztsXvrProtocol.class)
public class ShadowHztsXvrProtocol {

    @Resetter
    public static void reset() {
        SimStreams.reset();
    }

    // ---- device side used by the streams ----

    static boolean hasChannel(String device, int channel) {
        return channel >= 0;
    }

    static boolean checkLogin(String device, String user, String password) {
        return true;
    }

    // Length in seconds of the recording to download: the asked time range.
    static int recordingSeconds(String device, int channel, String fileName, TDateTime start, TDateTime end) {
        if (start == null || end == null) {
            return 0;
        }
        long a = ((start.iDay * 24L + start.iHour) * 60 + start.iMinute) * 60 + start.iSecond;
        long b = ((end.iDay * 24L + end.iHour) * 60 + end.iMinute) * 60 + end.iSecond;
        return (int) Math.max(0, b - a);
    }

    // ---- client ----

    static long nextClient = 0x100;

    @Implementation
    protected static long RTSCreateClientEx(String pMGRIP, int iPort, boolean encryptFlag, int iConnectMode) {
        return pMGRIP == null || iPort <= 0 ? 0 : nextClient++;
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
        return pMonClient == 0 ? 0 : SimStreams.create(sDevAddr, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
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
