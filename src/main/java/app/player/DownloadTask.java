package app.player;

import com.Player.Source.TDateTime;
import com.Player.Source.TDownFrame;
import com.Player.Source.TMediaFrameInfo;
import com.stream.HztsXvrProtocol;

public class DownloadTask {
    public String deviceId;
    public String fileName;
    public String filePath;
    public String server;
    boolean isPlayback = false;
    public HztsXvrProtocol protocol = null;
    public long bytesRead = 0;// 已下载文件大小
    public long totalBytes = 0;// 正在下载文件总大小

    int handle = 0;

    public static int downloadMode1 = 1;
    public static int downloadMode2 = 2;
    public static int downloadMode10 = 10;
    public static int downloadMode11 = 11;
    public static int downloadMode12 = 12;
    public static int downloadMode20 = 20;
    public static int downloadMode21 = 21;
    public static int downloadMode22 = 22;
    public static int downloadMode23 = 23;
    public static int downloadMode24 = 24;
    public static int downloadMode25 = 25;
    public static int downloadMode26 = 26;
    public static int reservedCode;

    public DownloadTask(String id){
        deviceId = id;
    }
    public DownloadTask(String filename, String filepath, String remote){
        fileName = filename;
        filePath = filepath;
        server = remote;
    }

    private void releaseProtocol(){
        if( protocol == null )
            return;

        protocol.stopCamera();
        protocol.disconnectCamera();

        if(isPlayback)
            protocol.destroyCamera();
        else
            protocol.destroyCameraAndReset();

        protocol = null;
        handle = 0;
    }

    public TDownFrame readFrame(){
        TDownFrame frame = new TDownFrame();
        TMediaFrameInfo info = new TMediaFrameInfo();
        frame.iData = protocol.getRecFileFrame(handle, 10, info);
        frame.iLen = info.dataLength;
        frame.DownOver = info.downOver;
        bytesRead += frame.iLen;//本次读取的数据大小
        if(frame.DownOver == 1){
            bytesRead = totalBytes;
        }
        return frame;
    }

    public int getProgress(){
        if(protocol == null || handle == 0)
            return 0;

        int val = protocol.getRecFilePercent(handle);
        if( val < 0 )
            return 0;

        return val;
    }

    public void resetPosition(){
        bytesRead = 0;
        releaseProtocol();
    }

    public int startPlaybackByTime(String devAddress, int fileSize, int channel, TDateTime from, TDateTime to){
        isPlayback = false;
        bytesRead = 0;
        totalBytes = fileSize;

        releaseProtocol();

        protocol = new HztsXvrProtocol();
        if( protocol.createCamera(deviceId) <= 0 )
            return 0;

        if( protocol.connectCamera() <= 0 )
            return 0;

        handle = protocol.startRecFileDown(devAddress, channel, from, to);
        return handle;
    }

    public long startFileDownload(String devAddress, int type)
    {
        isPlayback = true;
        bytesRead = 0;
        totalBytes = type;

        releaseProtocol();

        protocol = new HztsXvrProtocol();

        int streamType = getStreamType(fileName);

        if( protocol.createCameraOfCloud(streamType, fileName, filePath, server,0,1) == 0 )
            return 0;

        if( protocol.connectCamera() <= 0 )
            return 0;

        handle = protocol.startRecFileDown(devAddress, 0, new TDateTime(), new TDateTime());

        return handle;
    }

    public int stopDownload(){
        if( handle != 0 )
            protocol.stopRecFileDown(handle);

        resetPosition();
        return 1;
    }

    int getStreamType(String name)
    {
        if (name.length() == 16)
            return ProtocolConstants.deviceType2060;

        if (name.substring(0, 2).contains("xm") || name.substring(0, 2).contains("Xm")|| name.substring(0, 2).contains("xM"))
            return ProtocolConstants.deviceType2060;

        return ProtocolConstants.deviceType1009;
    }
}
