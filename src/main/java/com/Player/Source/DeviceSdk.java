/*
 * Declares every operation a device implementation must supply. It covers connection and login
 * state, live and recorded frames, record search, export and playback over TDateTime ranges,
 * alarm, motion and camera settings, audio, OSD and region settings, and raw command and buffer
 * writes. The interface holds no state or code. Each implementation decides how a call reaches the
 * device and what its int and boolean results mean. Where a caller must be notified, a
 * DevicePlayer is passed in as an argument. The interface fixes no order among connectDevice,
 * disconnect, reset and close.
 */
package com.Player.Source;

import app.player.DevicePlayer;
import com.Player.Core.CoustomFun.Entity.DevResponse;

import java.nio.ByteBuffer;

public interface DeviceSdk {

     public abstract int setCameraParam(TCameraParam param);

     public abstract int setServerAddress(String address);

     /**
      * Motion settings are reached through several members: setMotionDetect, getMotionDetect with
      * an index, getMotionConfig, and two setMotionConfig overloads, one of which adds an int id.
      */
     public abstract int setMotionDetect(TAlarmMotionDetect param);

     public abstract void reset();

     /**
      * The time range is a start and end TDateTime pair, and the three ints and the byte array are
      * passed as is; their meaning belongs to the implementation.
      */
     public abstract boolean exportRecord(TDateTime startTime, TDateTime endTime, int type, int format, int video, byte[] param);

     public abstract boolean isLoggedIn();

     /**
      * Takes a single String and returns an int result, unlike addDevice and
      * addDeviceWithCallback, which return boolean.
      */
     public abstract int connectDevice(String video);

     public abstract int setStreamMode(int channelid, int streamtype);

     public abstract int setAlarmProbe(TAlarmProbe param);

     public abstract int getDeviceType();

     public abstract TMp4FileInfo getMp4FileInfo(String fileName);

     public abstract int takeSnapshot(TDevSnapShot param);

     public abstract int writeComData(int index, int type, byte[] param, int length);

     public abstract boolean searchRecFile(TRecFileInfo fileInfo, TDateTime startTime, TDateTime endTime);

     /**
      * This is one of four methods, along with addDeviceWithCallback, modifyDeviceAsync and
      * queryUpdateAsync, that take a DevicePlayer argument, and all four return boolean.
      */
     public abstract boolean queryAsync(String request, DevicePlayer callback);

     public abstract int getSessionId();

     /**
      * Takes both a config type and a caller-supplied buffer and returns a byte array; the
      * signature does not say whether that is the same array.
      */
     public abstract byte[] getDeviceConfig(int configType, byte[] buffer);

     public abstract boolean deleteVideoFile(TVideoFile param);

     public abstract TDevChannelInfo getChannelInfo();

     public abstract void stopRecord( );

     public abstract TSourceFrame getFrame( );

     public abstract int updateCameraParam( TCameraParam param);

     public abstract int setPtzSpeed(int channelId, int speed);

     public abstract int setCodecType(int codecType);

     /**
      * The ints methodlc and id sit next to each other and several Strings share a type, so
      * swapped arguments still compile and callers must keep this order.
      */
     public abstract boolean addDevice(String devId, int icontype, String name,
                        int methodlc, int id, String pass);

     public abstract long getTimestamp();

     public abstract int setCodec(TDevCodec codec);

     public abstract int getLoginState();

     public abstract boolean addDeviceWithCallback(int deviceId, String szID, String host,
                                                   String user, int nID, int eType, int port, DevicePlayer callback);

     /**
      * There are two int port parameters, port and port2, in separate positions, which makes
      * argument order easy to get wrong without a compile error.
      */
     public abstract boolean modifyDeviceAsync(int deviceId, String szID, int port, String host,
                                               String user, int port2, int channel, int eType, DevicePlayer callback);

     public abstract void disconnect();

     public abstract int setAudioMode(int channelid, int mode);

     public abstract int getErrorCode();

     public abstract void setPlayMode(int mode);

     public abstract int getState();

     public abstract void setDisplayArea(int startX, int startY);

     /**
      * Returns raw frame bytes and also takes a TMediaFrameInfo argument alongside the channel and
      * type.
      */
     public abstract byte[] getMediaFrame(int channel, int type, TMediaFrameInfo param);

     public abstract int setSystemTime(TDateTime param);

     public abstract boolean isVideoFileValid(TVideoFile param);

     public abstract int getMotionConfig(TAlarmMotionDetect param);

     public abstract int setBrightness(int brightness);

     public abstract int getHeight( );

     public abstract boolean queryUpdateAsync(String product_no, int str,
                                              DevicePlayer callback);

     public abstract boolean enableChannel(int channelId);

     public abstract int getWidth( );

     public abstract boolean isRunning();

     public abstract TAlarmFrame getAlarmFrame();

     public abstract int getRecordState();

     public abstract int setVolume(int channelid, int volume);

     public abstract int setCameraParamByChannel(int channelId, TCameraParam param );

     /**
      * This is the only member that returns a DevResponse, pairing an int command with a raw data
      * array.
      */
     public abstract DevResponse sendCommand(int cmd, byte[] data);

     public abstract int setDeviceName(String name);

     public abstract TDevCodec getCodec();

     public abstract boolean downloadVideoFile(TVideoFile param);

     public abstract boolean hasRecord(TDateTime startTime, TDateTime endTime, int channelId);

     public abstract int setMute(int mute);

     public abstract int searchFileCount(String param, TDateTime startTime, TDateTime endTime);

     public abstract int getFrameRate();

     public abstract void setChannelParam(int track, int source);

     public abstract int setLockControl(int channel, TLockControl param);

     public abstract int setAudioVolume(int param);

     public abstract boolean lockVideoFile(TVideoFile param);

     public abstract TDevNodeInfor getNodeInfo();

     /**
      * Probe and alarm settings come in plain and ByChannel forms; the ByChannel forms add an
      * explicit channel argument before the TAlarmProbe.
      */
     public abstract int getAlarmProbeByChannel(int channelId, TAlarmProbe param);

     public abstract int setImageColor(TImageColor param);

     public abstract TDevRecordType getRecordType();

     public abstract String getDeviceId();

     public abstract boolean isReady();

     public abstract boolean isOnline( );

     public abstract boolean isChannelEnabled(int channelId, int value);

     public abstract int setMotionConfig(int id, TAlarmMotionDetect param);

     public abstract int getAlarmProbe(TAlarmProbe param);

     public abstract int getStatus();

     public abstract TDevAlarmEvent getAlarmEvent( );

     public abstract int setChannelOption(int channelId, int value);

     public abstract int getImageColor(TImageColor param);

     public abstract int setRegion(int x, int y, int width, int height, int color, int mode);

     public abstract int getResolution();

     public abstract int getMotionDetect(int index, TAlarmMotionDetect param);


     public abstract int getChannelCount();

     /**
      * Returns the same TSourceFrame type as getFrame, and implementations define how the two
      * differ.
      */
     public abstract TSourceFrame getLastFrame();

     /**
      * Takes a ByteBuffer with separate index and size arguments instead of relying on the
      * buffer's own position and limit.
      */
     public abstract int writeBuffer(ByteBuffer buf, int index, int size);

     public abstract int sendKeyboardCmd(TKeyboardCmd cmd);

     public abstract int setOsdPosition(int timePosition, int namePosition);

     public abstract int setRect(int x, int y, int width, int height);

     public abstract void close();

     public abstract int getChannelNumber();

     public abstract int getChannelStream(int channel);

     public abstract int getVersion();

     public abstract int setAlarmProbeByChannel(int channel, TAlarmProbe param);

     public abstract int setStreamType(int value);

     public abstract int fetchDeviceStatus();

     public abstract int getFileUrl(String nodeList);

     public abstract int setMotionConfig(TAlarmMotionDetect param);

     /**
      * Plays by a TDateTime range and a stream type; playRecordRange below adds protocol, mode and
      * an event type byte array.
      */
     public abstract boolean playRecordByTime(TDateTime startTime, TDateTime endTime, int streamType);

     public abstract boolean playRecordRange(TDateTime startTime, TDateTime endTime, int streamType, int protocol, int mode, byte[] eventType);

}
