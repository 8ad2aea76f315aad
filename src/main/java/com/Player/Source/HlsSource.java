/*
 * Adapts an HLS decoder to the DeviceSdk interface, where most methods return fixed values and
 * only a few touch the decoder. queryAsync stores the stream URL and listener, and enableChannel
 * later hands both to HlsDecode.create, so queryAsync is expected to run first; otherwise create
 * receives null for both. Once a decoder exists, getFrame and getLastFrame pull frames from it,
 * getDuration and getDeviceCount report media time and position, and isChannelEnabled seeks. An
 * int state field records the codes written by enableChannel, setPlayMode, stopRecord, reset and
 * close, and both getStatus and getDeviceType return it.
 */
package com.Player.Source;

import app.player.DevicePlayer;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.video.hls.HlsDecode;

import java.nio.ByteBuffer;

public class HlsSource implements DeviceSdk {
	
	/**
	 * Created by enableChannel and set to null by reset; while it is null the frame, position and
	 * duration getters return null or 0.
	 */
	private HlsDecode decoder;
	/**
	 * Status code returned by getStatus and getDeviceType. Values written in this class are 0 at
	 * start, 5 while a decoder is being created, 1 after a successful open or stopRecord, 3 when
	 * the decoder handle is 0, and -11 when the stream has neither audio nor video. It also takes
	 * the negated iRet on a decoder error, 2 after reset, 6 after close, and any value passed to
	 * setPlayMode.
	 */
	private int state = 0;
	
	/**
	 * Set by queryAsync and passed to HlsDecode.create in enableChannel.
	 */
	DevicePlayer listener;
	
	/**
	 * Stream address stored by queryAsync for the next enableChannel call; connectDevice does not
	 * read or set it.
	 */
	String url;

	@Override
	public void setDisplayArea(int width, int height) {}

	@Override
	public void setChannelParam(int width, int height) {}

	@Override
	public int setVolume(int channelId, int volume) {
		return 0;
	}

	public int getVolume() {
		return 0;
	}

	public int setSpeed(int speed) {
		return 0;
	}

	public int getSpeed() {
		return 0;
	}

	@Override
	public String getDeviceId() {
		return null;
	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public int connectDevice(String url) {
		return 1;
	}

	@Override
	public void disconnect() {
		
	}

	@Override
	public int getChannelNumber() {
		return 0;
	}

	public int getStreamMode() {
		return 0;
	}

	@Override
	public int setStreamMode(int mode, int channel) {
		return 0;
	}

	@Override
	public int setOsdPosition(int x, int y) {
		return 0;
	}

	@Override
	public int setAudioMode(int command, int speed) {
		return 0;
	}

	@Override
	public int setAudioVolume(int volume) {
		return 0;
	}

	public int getAudioVolume() {
		return 0;
	}

	public int getStreamType() {
		return 0;
	}

	@Override
	public int setStreamType(int type) {
		return 0;
	}

	@Override
	public int setSystemTime(TDateTime time) {
		return 0;
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public long getTimestamp() {
		return 0;
	}

	@Override
	public int setAlarmProbe(TAlarmProbe value) {
		return 0;
	}

	@Override
	public int getAlarmProbe(TAlarmProbe value) {
		return 0;
	}

	@Override
	public int getMotionConfig(TAlarmMotionDetect detect) {
		return 0;
	}

	@Override
	public int setMotionConfig(int index, TAlarmMotionDetect detect) {
		return 0;
	}

	public int setVersion(int version) {
		return 0;
	}

	@Override
	public int getVersion() {
		return 0;
	}

	@Override
	public byte[] getDeviceConfig(int configType, byte[] value) {
		return null;
	}

	@Override
	public int getLoginState() {
		return 0;
	}

	@Override
	public int setCameraParamByChannel(int channel, TCameraParam camera) {
		return 0;
	}

	@Override
	public int updateCameraParam(TCameraParam param) {
		return 0;
	}

	public int setMotionDetectConfig(TAlarmMotionDetect motionDetect) {
		return 0;
	}

	@Override
	public int setImageColor(TImageColor imageColor) {
		return 0;
	}

	@Override
	public int getImageColor(TImageColor imageColor) {
		return 0;
	}

	/**
	 * Reports the decoder's current position, or 0 when no decoder is open.
	 */
	public int getDeviceCount() {
		return decoder != null ? decoder.getCurrentPosition() : 0;
	}

	/**
	 * Takes iMediaTime from the decoder's media info, and falls back to 0 when either the decoder
	 * or its media info is null.
	 */
	public int getDuration() {
		if (decoder != null) {
			HlsMediaInfo mediainfo = decoder.getMediaInfo();
			if (mediainfo != null) {
				return mediainfo.iMediaTime;
			}
		}
		return 0;
	}

	public int getMotionDetectConfig(TAlarmMotionDetect detect) {
		return 0;
	}

	@Override
	public int setLockControl(int channelCount,TLockControl control) {
		return 0;
	}

	@Override
	public TDevRecordType getRecordType() {
		return null;
	}

	@Override
	public int setPtzSpeed(int channelCount, int speed) {
		return 0;
	}

	@Override
	public int setCameraParam(TCameraParam param) {
		return 0;
	}

	@Override
	public TDevChannelInfo getChannelInfo() {
		return null;
	}

	@Override
	public int sendKeyboardCmd(TKeyboardCmd cmd) {
		return 0;
	}

	@Override
	public DevResponse sendCommand(int command, byte[] body) {
		return null;
	}

	@Override
	public int writeComData(int command, int channel, byte[] data, int length) {
		return 0;
	}

	@Override
	public boolean addDevice(String deviceId, int accountId, String describe,
			int authorityType, int randomVerifyNumber, String authorityPsw) {
		return true;
	}

	@Override
	public boolean hasRecord(TDateTime from, TDateTime to, int fileFlag) {
		return false;
	}

	@Override
	public boolean searchRecFile(TRecFileInfo info, TDateTime from, TDateTime to) {
		return false;
	}

	@Override
	public int searchFileCount(String path, TDateTime from, TDateTime to) {
		return 0;
	}

	@Override
	public byte[] getMediaFrame(int size, int channel, TMediaFrameInfo info) {
		return null;
	}

	@Override
	public boolean exportRecord(TDateTime from, TDateTime to, int channelCount,
			int exportType, int fileType, byte[] path) {
		return false;
	}

	public boolean playRecordRange(TDateTime from, TDateTime to, int channelCount,
			int exportType, int fileType, byte[] path) {
		return false;
	}

	@Override
	public void stopRecord() {
		// Writes 1, the same value enableChannel sets after a successful open.
		state = 1;
	}

	@Override
	public synchronized void reset() {
		try {
			setPlayMode(2);
			if(decoder != null){
				decoder =null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void setPlayMode(int playMode) {
		// Writes the value straight into state; enableChannel uses this to record its failure
		// codes.
		this.state = playMode;
	}

	@Override
	public int getChannelCount() {
		return 0;
	}

	@Override
	public TMp4FileInfo getMp4FileInfo(String path) {
		return null;
	}

	@Override
	public int takeSnapshot(TDevSnapShot snapShot) {
		return 0;
	}

	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	public TDevNodeInfor getNodeInfo() {
		return null;
	}

	@Override
	public TAlarmFrame getAlarmFrame() {
		return null;
	}

	@Override
	public int setCodec(TDevCodec codec) {
		return 0;
	}

	@Override
	public TDevCodec getCodec() {
		return null;
	}

	@Override
	public int getDeviceType() {
		// Returns the same state field as getStatus.
		return state;
	}

	@Override
	public boolean queryUpdateAsync(String serverAddress, int port, DevicePlayer player) {
		return false;
	}

	/**
	 * Only records the URL and listener for a later enableChannel call, and returns false without
	 * querying anything.
	 */
	@Override
	public boolean queryAsync(String arg0, DevicePlayer arg1) {
		url = arg0;
		listener = arg1;
		return false;
	}

	@Override
	public void close() {
		// Changes only the state code; the decoder reference is left in place until reset or the
		// next enableChannel.
		state = 6;
	}

	@Override
	public int setServerAddress(String ipAddress) {
		return 0;
	}

	@Override
	public int setDeviceName(String name) {
		return 0;
	}

	public int setSerialNumber(String serialNumber) {
		return 0;
	}

	public int setAlarmProbeConfig(int deviceCount, TAlarmProbe probe) {
		return 0;
	}

	@Override
	public int getAlarmProbeByChannel(int deviceCount, TAlarmProbe probe) {
		return 0;
	}

	@Override
	public int setAlarmProbeByChannel(int deviceCount, TAlarmProbe probe) {
		return 0;
	}

	public int getPlayState() {
		return 0;
	}

	@Override
	public synchronized boolean enableChannel(int channelCount) {
		try {
			if (decoder != null) {
				decoder = null;
			}
			if (decoder == null) {
				// State reads 5 only until create returns; the checks below replace it with the
				// outcome.
				state = 5;
				decoder = HlsDecode.create(listener, url);
			}
			// A zero handle is treated as a failed open: state becomes 3 and false is returned.
			if (decoder.getHandle() == 0) {
				setPlayMode(3);
				return false;
			} else {
				HlsMediaInfo mediainfo = decoder.getMediaInfo();
				// If getMediaInfo returns null here, the exception is caught below, false is
				// returned and state stays 5.
				if (!mediainfo.bHaveAudio && !mediainfo.bHaveVideo) {
					setPlayMode(-11);
					return false;
				}
			}

			// A positive iRet is stored negated, so iRet 4 leaves state at -4 and returns false;
			// zero or a negative iRet counts as success.
			int iret = decoder.getMediaInfo().iRet;
			if (iret > 0) {
				int errcode = -iret;
				setPlayMode(errcode);
				return false;
			}
			state = 1;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int getRecordState() {
		return 0;
	}

	@Override
	public TSourceFrame getFrame() {
		// Returns null when no decoder is open, when the decoder has no frame, or when the frame
		// has iLen 0, so callers only receive frames that carry data.
		TSourceFrame t = null;
		if (decoder != null) {
			t = decoder.getFrame();
		}
		if (t == null) {
			return null;
		}
		if (t.iLen == 0) {
			return null;
		}
		int iStatue = t.iStatue;
		return t;
	}

	@Override
	public int writeBuffer(ByteBuffer buffer, int streamLength, int deviceCount) {
		return 0;
	}

	@Override
	public boolean isReady() {
		return false;
	}
	
	@Override
	public int getWidth() {
		return 0;
	}

	public synchronized boolean isOpened() {
		return true;
	}

	@Override
	public int getFrameRate() {
		return 0;
	}

	public int configure(int x, int y, int widht, int height, int windowMode,
			int poll) {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getMotionDetect(int index, TAlarmMotionDetect detect) {
		return 0;
	}

	@Override
	public int setMotionDetect(TAlarmMotionDetect detect) {
		return 0;
	}

	@Override
	public int setRect(int left, int top, int right, int bottom) {
		return 0;
	}

	public int setRegion(int poll, int width, int height, int yuvFormat,
			int windowMode, int arg5) {
		return 0;
	}

	@Override
	public int setCodecType(int encodeType) {
		return 0;
	}

	@Override
	public boolean isChannelEnabled(int channelCount, int streamMode) {
		if (decoder != null) {
			decoder.seek(channelCount);
		}
		return false;
	}

	@Override
	public int setChannelOption(int channelCount, int streamMode) {
		return 0;
	}

	public int getChannelState(int channelCount) {
		return 0;
	}

	public int getOnlineTime() {
		return 0;
	}

	public int getSessionId() {
		return 0;
	}

	public int getLastError() {
		return -1;
	}

	public void setSource(String source) {

	}

	@Override
	public int getChannelStream(int channelCount) {
		return 0;
	}

    @Override
	public synchronized TSourceFrame getLastFrame()
	{
		TSourceFrame t = null;
		if (decoder != null)
		{
			t = decoder.getLastFrame();
		}
		if (t == null)
		{
			return null;
		}
		else
		{
			int iStatue = t.iStatue;
		}
		return t;
	}

	public int getChannelState2(int index) {
		return 0;
	}

	@Override
	public TDevAlarmEvent getAlarmEvent() {
		return null;
	}

	@Override
	public synchronized boolean deleteVideoFile(TVideoFile file) {
		return true;
	}

	@Override
	public boolean lockVideoFile(TVideoFile file) {
		return false;
	}

	@Override
	public boolean downloadVideoFile(TVideoFile file) {
		return false;
	}

	@Override
	public boolean isVideoFileValid(TVideoFile file) {
		return false;
	}

	public boolean playRecordByTime(TDateTime from, TDateTime to, int channel) {
		return false;
	}

	@Override
	public boolean addDeviceWithCallback(int id, String s, String s1, String s2, int i, int i1, int i2, DevicePlayer devicePlayer) {
		return false;
	}

	@Override
	public boolean modifyDeviceAsync(int id, String s, int i, String s1, String s2, int i1, int i2, int i3, DevicePlayer devicePlayer) {
		return false;
	}

	public int getMotionSensitivity() {
		return 0;
	}

	public int setMotionSensitivity(TAlarmMotionDetect tAlarmMotionDetect) {
		return 0;
	}


	@Override
	public int fetchDeviceStatus() {
		return 0;
	}

	@Override
	public int getErrorCode() {
		return 0;
	}

	@Override
	public int getFileUrl(String nodeList) {
		return 0;
	}

	@Override
	public int getResolution() {
		return 0;
	}

	@Override
	public int getStatus() {
		// Same value as getDeviceType; see the state field for the codes it can hold.
		return state;
	}

	@Override
	public int setBrightness(int handle) {
		return 0;
	}

	@Override
	public int setMute(int handle) {
		return 0;
	}

	@Override
	public int setMotionConfig(TAlarmMotionDetect param) {
		return 0;
	}
}
