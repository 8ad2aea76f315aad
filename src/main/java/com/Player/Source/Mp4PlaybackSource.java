/*
 * Adapts an Mp4StreamParser to the DeviceSdk interface so file playback can be driven like a
 * device source. queryAsync stores the file path and callback. enableChannel then resets,
 * allocates a video and an audio buffer, creates a new parser and calls parser.l and parser.k in
 * turn. getFrame and getLastFrame rewind a buffer, get a frame header from the parser and copy
 * iLen bytes out of the buffer. reset and release tear the parser and buffers down the same way,
 * and most other interface methods return fixed values.
 */
package com.Player.Source;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.stream.Mp4StreamParser;

import app.player.DevicePlayer;

import java.nio.ByteBuffer;

public class Mp4PlaybackSource implements DeviceSdk {

    /**
     * Set by queryAsync; enableChannel reads fileFrameRate from it, so queryAsync must run first
     * or enableChannel fails inside its catch and returns false.
     */
    public DevicePlayer callback;
    /**
     * Only ever set to 0 in this class.
     */
    public int emptyReadCount = 0;

    public int channel = 0;
    /**
     * Passed with url, startTime, userName, password and channel to parser.l in enableChannel.
     */
    public int state = 1;
    public int channelCount = 0;
    /**
     * Starts at 104 and is overwritten by setPlayMode: reset stores 2, and a failed parser
     * creation stores 3. getDeviceType reports it when no parser exists or when it is -11.
     */
    private int errorCode = 104;
    public ByteBuffer videoBuffer = null;//新建分配1M字节空间
    public ByteBuffer audioBuffer = null;//新建分配20k字节空间
    private Mp4StreamParser parser = null;
    public String url = null;
    public int startTime = 0;
    public String userName = null;
    public String password = null;
    public int parserType = 0;
    String pendingName = null;
    public boolean opened = true;
    /**
     * Holds the last value given to getChannelStream, or the file frame rate adopted in
     * enableChannel.
     */
    public int speed = 100;

    public Mp4PlaybackSource(int parserType) {
        this.parserType = parserType;
    }

    @Override
    public TMp4FileInfo getMp4FileInfo(String fileUrl) {
        // The parser is null before enableChannel and after reset or release, so null is returned
        // then.
        return (this.parser != null) ? this.parser.getMp4FileInfo(fileUrl) : null;
    }

    @Override
    public boolean queryAsync(String filePath, DevicePlayer callBack) {
        this.callback = callBack;
        this.url = filePath;
        return false;
    }

    @Override
    public synchronized boolean deleteVideoFile(TVideoFile file) {
        return true;
    }

    @Override
    public void stopRecord() {
        // Same parser call as setChannelOption(0); does nothing without a parser.
        if (this.parser != null) {
            this.parser.m();
        }
    }


    public synchronized boolean isOnline() {
        return true;
    }

    @Override
    public TSourceFrame getFrame() {
        try {
            if (this.audioBuffer != null) {
                audioBuffer.position(0);
                TSourceFrame sourceFrame = parser.f(audioBuffer);
                if (sourceFrame.iLen == 0) {
                    return null;
                } else {
                    emptyReadCount = 0;
                }
                if (this.audioBuffer != null) {
                    this.audioBuffer.position(0);
                    if (this.audioBuffer != null) {
                        // A frame over 10240 bytes is copied only if its EncodeType is 0x0a;
                        // otherwise it is returned with whatever iData the parser gave it. With
                        // the 20480-byte buffer, copying more than 20480 bytes makes
                        // ByteBuffer.get throw, and the catch returns null.
                        if (sourceFrame.iLen > (10 * 1024) && sourceFrame.EncodeType != 0x0a) {
                            String msg = "Error AudioFrame:" + sourceFrame.iLen;
                        } else {
                            sourceFrame.iData = new byte[sourceFrame.iLen];
                            this.audioBuffer.get(sourceFrame.iData, 0, sourceFrame.iLen);
                        }
                        return sourceFrame;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void close() {
        // Unlike reset, this keeps the parser and buffers, so frame reads can still reach the
        // parser.
        if (this.parser != null) {
            this.parser.j();
        }
    }


    @Override
    public void disconnect() {
    }

    @Override
    public int connectDevice(String param) {
        return 1;
    }

    @Override
    public void setPlayMode(int mode) {
        // Stores the mode in errorCode, which getDeviceType reads.
        this.errorCode = mode;
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public int getLoginState() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getChannelCount() {
        return 0;
    }

    @Override
    public TDevNodeInfor getNodeInfo() {
        return null;
    }

    @Override
    public boolean searchRecFile(TRecFileInfo param1, TDateTime param2, TDateTime param3) {
        return false;
    }

    @Override
    public boolean hasRecord(TDateTime param, TDateTime param2, int param3) {
        return false;
    }

    public boolean playRecordByTime(TDateTime param, TDateTime param2, int param3) {
        return false;
    }

    @Override
    public int searchFileCount(String param, TDateTime param2, TDateTime param3) {
        return 0;
    }

    @Override
    public boolean isVideoFileValid(TVideoFile param) {
        return false;
    }

    @Override
    public boolean downloadVideoFile(TVideoFile param) {
        return false;
    }

    @Override
    public int getRecordState() {
        return this.parser != null ? this.parser.c() : 0;
    }

    @Override
    public int takeSnapshot(TDevSnapShot param) {
        return 0;
    }

    @Override
    public byte[] getMediaFrame(int param, int param2, TMediaFrameInfo param3) {
        return null;
    }

    @Override
    public TAlarmFrame getAlarmFrame() {
        return null;
    }

    @Override
    public int getMotionDetect(int param, TAlarmMotionDetect param2) {
        return 0;
    }

    @Override
    public int setMotionDetect(TAlarmMotionDetect param) {
        return 0;
    }

    public int setAlarmStatus(int param) {
        return 0;
    }

    @Override
    public int getAlarmProbe(TAlarmProbe param) {
        return 0;
    }

    @Override
    public int setAlarmProbe(TAlarmProbe param) {
        return 0;
    }

    @Override
    public int getAlarmProbeByChannel(int param, TAlarmProbe param2) {
        return 0;
    }

    @Override
    public int setAlarmProbeByChannel(int param, TAlarmProbe param2) {
        return 0;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public void setDisplayArea(int param, int param2) {
        try {
            if (this.parser != null) {
                this.parser.q(param, param2, channel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setChannelParam(int param, int param2) {
        try {
            if (this.parser != null) {
                this.parser.r(param, param2, channel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the same parser.r call as setChannelParam but takes the channel from the caller
     * instead of the field.
     */
    public void setRange(int param, int param2, int param3) {
        try {
            if (this.parser != null) {
                this.parser.r(param, param2, param3);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public int getChannelStream(int param) {
        // Makes the same parser.b call that enableChannel makes with the file frame rate; returns
        // 0 with no parser.
        this.speed = param;
        return this.parser != null ? this.parser.b(param) : 0;
    }

    @Override
    public byte[] getDeviceConfig(int param, byte[] param2) {
        return null;
    }

    @Override
    public int setCodecType(int param) {
        return 0;
    }

    @Override
    public int getDeviceType() {
        // -11 takes priority over the parser. Example: errorCode -11 returns -11 even with a
        // parser; errorCode 2 with a parser returns parser.h(); with no parser errorCode itself is
        // returned.
        return this.errorCode == -11 ? this.errorCode : (this.parser != null ? this.parser.h() : this.errorCode);
    }

    public int getHeight() {
        return 0;
    }

    @Override
    public int getFrameRate() {
        return 0;
    }

    @Override
    public int getSessionId() {
        return 0;
    }

    public int setVideoParams(int param, int param2, int param3, int param4, int param5, int param6) {
        return 0;
    }

    @Override
    public int setBrightness(int param) {
        return 0;
    }

    @Override
    public TDevCodec getCodec() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public int setCodec(TDevCodec param) {
        return 0;
    }

    @Override
    public int setImageColor(TImageColor param) {
        return 0;
    }

    @Override
    public int getImageColor(TImageColor param) {
        return 0;
    }

    @Override
    public TDevAlarmEvent getAlarmEvent() {
        return null;
    }

    public int setResolution(int index) {
        return 0;
    }

    @Override
    public int getResolution() {
        return 0;
    }

    @Override
    public TDevChannelInfo getChannelInfo() {
        return null;
    }

    @Override
    public int setPtzSpeed(int param, int param2) {
        return 0;
    }

    @Override
    public int setCameraParam(TCameraParam param) {
        return 0;
    }

    @Override
    public int updateCameraParam(TCameraParam param) {
        return 0;
    }

    public int setRegion(int param, int param2, int param3, int param4, int param5, int param6) {
        return 0;
    }

    @Override
    public int setStreamType(int param) {
        return 0;
    }

    public int getInvalidResult() {
        return -1;
    }

    public int getChannelNum() {
        return 0;
    }

    public int getLastError() {
        return 0;
    }

    @Override
    public int getState() {
        return 0;
    }

    public int getPlayState() {
        return 0;
    }

    public int getOnlineTime() {
        return 0;
    }

    public int getVersion2() {
        return 0;
    }

    public int getForceVideo() {
        return 0;
    }

    @Override
    public int setAudioMode(int param, int param2) {
        return 0;
    }

    @Override
    public int setCameraParamByChannel(int param, TCameraParam param2) {
        return 0;
    }

    @Override
    public int setLockControl(int param, TLockControl control) {
        return 0;
    }

    public int getHeightValue() {
        return 0;
    }

    @Override
    public int setOsdPosition(int param, int param2) {
        return 0;
    }

    @Override
    public boolean lockVideoFile(TVideoFile param) {
        return false;
    }

    @Override
    public int setMute(int param) {
        return 0;
    }

    @Override
    public int setVolume(int param, int param2) {
        return 0;
    }

    @Override
    public int writeComData(int param, int param2, byte[] param3, int param4) {
        return 0;
    }

    @Override
    public int writeBuffer(ByteBuffer param, int param2, int param3) {
        return 0;
    }

    @Override
    public boolean addDevice(String param, int param2, String param3, int param4, int param5, String param6) {
        return true;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    public int setMotionSensitivity(TAlarmMotionDetect param) {
        return 0;
    }

    @Override
    public int setDeviceName(String param) {
        return 0;
    }

    public int setPassword(String param) {
        return 0;
    }

    public int setAlarmProbeConfig(int param, TAlarmProbe param2) {
        return 0;
    }

    public int setServerAddress(String param) {
        return 0;
    }

    public int setAudioVolume(int param) {
        return 0;
    }

    @Override
    public boolean exportRecord(TDateTime param, TDateTime param2, int param3, int param4, int param5, byte[] param6) {
        return false;
    }

    @Override
    public int sendKeyboardCmd(TKeyboardCmd param) {
        return 0;
    }

    @Override
    public int setMotionConfig(int param, TAlarmMotionDetect param2) {
        return 0;
    }

    @Override
    public int getMotionConfig(TAlarmMotionDetect param) {
        return 0;
    }

    public int getStatus() {
        return 5;
    }

    @Override
    public int setChannelOption(int param, int param2) {
        // Returns -1 with no parser and otherwise 0. Option 0 makes the same call as stopRecord, 1
        // calls parser.n, and any other value does nothing; the second argument is ignored.
        if (this.parser == null) {
            return -1;
        }
        if (param == 0) {
            this.parser.m();
        } else if (param == 1) {
            this.parser.n();
        }
        return 0;
    }

    @Override
    public int getFileUrl(String param) {
        return 0;
    }

    @Override
    public synchronized boolean enableChannel(int index) {
        try {
            this.reset();
            this.videoBuffer = ByteBuffer.allocate(1024 * 1024);
            this.audioBuffer = ByteBuffer.allocate(20 * 1024);
            if (this.parser == null) {
                this.parser = new Mp4StreamParser();
            }
            if (this.parser == null) {
                this.setPlayMode(3);
                return false;
            }
            // A result of 0 or below returns false, leaving the new parser and buffers in place
            // until the next reset.
            int nRes = this.parser.l(this.url, this.startTime, this.userName, this.password, channel, state);
            if (nRes <= 0) {
                return false;
            }
            // The 200 ms pauses follow parser.l and parser.k; an interruption during either is
            // caught and gives false.
            Thread.sleep(200);
            // A nonzero file frame rate replaces speed and is passed to parser.b before parser.k
            // runs.
            if (this.callback.fileFrameRate != 0) {
                speed = this.callback.fileFrameRate;
                this.parser.b(this.callback.fileFrameRate);
            }
            nRes = this.parser.k();
            if (nRes <= 0) {
                return false;
            }
            Thread.sleep(200);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void setChannel(int param) {
        // Read by setDisplayArea, setChannelParam and the parser.l call, so it must be set before
        // enableChannel to reach the open step.
        channel = param;
    }

    /**
     * 把秒数换算成 时、分、秒 后交给解析器
     *
     * @param param 秒数
     */
    @Override
    public boolean isChannelEnabled(int param, int channel) {
        // Example: 3725 gives hour 1, minute 2, second 5; 90000 gives 25 hours, stored as 1 by the
        // % 24. Date fields are zero, and false is returned with no parser.
        long second = param;
        //换算 时
        long h = second / 3600;
        //换算 分
        long m = second % 3600 / 60;
        //换算 秒
        long s = (second % 3600) % 60;
        Date_Time time = new Date_Time();
        time.year = 0;
        time.month = 0;
        time.day = 0;
        time.hour = (byte) (h % 24);
        time.minute = (byte) m;
        time.second = (byte) s;
        time.minsecond = 0;
        if (this.parser == null) {
            return false;
        }
        this.parser.o(time);
        return true;
    }

    public int getBitrate() {
        if (this.parser != null) {
            // Caches parser.d() in channelCount, so with no parser the last cached value (0 at
            // first) is returned.
            this.channelCount = this.parser.d();
        }
        return this.channelCount;
    }

    @Override
    public int getChannelNumber() {
        return this.parser != null ? this.parser.i() : 0;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public synchronized TSourceFrame getLastFrame() {
        if (this.videoBuffer != null) {
            videoBuffer.position(0);
            TSourceFrame sourceFrame = parser.g(videoBuffer);
            if (sourceFrame.iLen == 0) {
                return null;
            } else {
                emptyReadCount = 0;
            }
            if (this.videoBuffer != null) {
                this.videoBuffer.position(0);
                if (this.videoBuffer != null) {
                    sourceFrame.iData = new byte[sourceFrame.iLen];
                    this.videoBuffer.get(sourceFrame.iData, 0, sourceFrame.iLen);
                    return sourceFrame;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void reset() {
        // parser.s is called before parser.a, then the parser is dropped; nulling the buffers
        // makes getFrame and getLastFrame return null until enableChannel runs again.
        try {
            emptyReadCount = 0;
            if (this.parser != null) {
                this.parser.s();
                this.parser.a();
                this.parser = null;
            }
            this.setPlayMode(2);
            this.videoBuffer = null;
            this.audioBuffer = null;
            emptyReadCount = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Performs exactly the same teardown as reset.
     */
    public synchronized void release() {
        try {
            emptyReadCount = 0;
            if (this.parser != null) {
                this.parser.s();
                this.parser.a();
                this.parser = null;
            }
            this.setPlayMode(2);
            this.videoBuffer = null;
            this.audioBuffer = null;
            emptyReadCount = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public TDevRecordType getRecordType() {
        return null;
    }

    /**
     * Splits "host[:port][/path]" at the first ':' and first '/'. Example: "cam:8080/live" gives
     * host "cam", port 8080, path "/live", while "cam" gives port 80 and path "/". A port that is
     * not a number makes Integer.parseInt throw NumberFormatException.
     */
    protected static class UrlAddress {
        String host;
        int port;
        String path;
        boolean ready = false;

        public UrlAddress(String address) {
            int portIndex = address.indexOf(':');
            int pathIndex = address.indexOf('/');

            if (portIndex == -1) {
                this.port = 80;
                if (pathIndex == -1) {
                    this.path = "/";
                    this.host = address;
                    return;
                } else {
                    this.path = address.substring(pathIndex);
                    this.host = address.substring(0, pathIndex);
                    return;
                }
            }
            this.host = address.substring(0, portIndex);
            if (pathIndex == -1) {
                this.port = Integer.parseInt(address.substring(portIndex + 1));
                this.path = "/";
                return;
            }

            this.port = Integer.parseInt(address.substring(portIndex + 1, pathIndex));
            this.path = address.substring(pathIndex);
        }

        public String getHost(){
            return this.host;
        }
        public int getPort()
        {
            return this.port;
        }
        public String getPath()
        {
            return this.path;
        }
    }

    @Override
    public int setSystemTime(TDateTime time) {
        return 0;
    }

    @Override
    public boolean addDeviceWithCallback(int param, String param2, String param3, String param4, int param5, int param6, int param7, DevicePlayer callBack) {
        return false;
    }

    @Override
    public boolean modifyDeviceAsync(int param, String param2, int param3, String param4, String param5, int param6, int param7, int param8, DevicePlayer callBack) {
        return false;
    }

    public boolean playRecordRange(TDateTime param, TDateTime param2, int param3, int param4, int param5, byte[] param6) {
        return false;
    }

    @Override
    public boolean queryUpdateAsync(String param, int param2, DevicePlayer callBack) {
        return false;
    }

    @Override
    public DevResponse sendCommand(int param, byte[] param2) {
        return null;
    }

    public int getMotionSensitivity(TAlarmMotionDetect param) {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public int setMotionArea(TAlarmMotionDetect param) {
        return 0;
    }

    @Override
    public int setStreamMode(int param, int param2) {
        return 0;
    }

    @Override
    public int setRect(int param, int param2, int param3, int param4) {
        return 0;
    }


    @Override
    public int fetchDeviceStatus() {
        return 0;
    }

    @Override
    public int setMotionConfig(TAlarmMotionDetect param) {
        return 0;
    }
}
