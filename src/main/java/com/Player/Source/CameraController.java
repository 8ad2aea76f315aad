/*
 * Drives one camera or recorder connection through a lazily created protocol object. Setup methods
 * only store connection parameters: address and port, device id fields, or a serial. Connect
 * methods build a camera from one of these sets, connect it and then start a live stream, a
 * playback, or a one-shot configuration read or write. Outcomes land in two shared fields:
 * errorState, which getDeviceType and getErrorCode report first, and state, which is written by
 * setPlayMode and read by getHeight. Callers poll these fields, because most booleans only mean
 * that no exception was thrown. Every connect path reads callback.eventListener, so a callback
 * must be set beforehand; frames are then pulled through reusable buffers, and list queries keep
 * one native handle that the iterator methods read.
 */
package com.Player.Source;

import android.text.TextUtils;

import app.player.DevicePlayer;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.stream.HztsXvrProtocol;

import java.nio.ByteBuffer;

/**
 * The controller's own connection lives in protocol; a few configuration methods build a separate
 * local instance and leave protocol untouched.
 */
public class CameraController implements DeviceSdk {
	private static int PLAY_STATE_2 = 2;
	private static int PLAY_CTRL_1 = 1;
	private static int PLAY_CTRL_2 = 2;
	private static int PLAY_CTRL_3 = 3;
	private static int PLAY_CTRL_4 = 4;

	/**
	 * PTZ_CODE_0 has no initializer and so holds 0; setDisplayArea maps incoming command 0 onto it
	 * and onto every command it does not list.
	 */
	private static int PTZ_CODE_0;
	private static int PTZ_CODE_21 = 21;
	private static int PTZ_CODE_22 = 22;
	private static int PTZ_CODE_23 = 23;
	private static int PTZ_CODE_24 = 24;
	private static int PTZ_CODE_25 = 25;
	private static int PTZ_CODE_26 = 26;
	private static int PTZ_CODE_27 = 27;
	private static int PTZ_CODE_28 = 28;
	/**
	 * setDisplayArea translates caller command numbers onto these codes, e.g. command 5 becomes 12
	 * and command 6 becomes 11.
	 */
	private static int PTZ_CODE_11 = 11;
	private static int PTZ_CODE_12 = 12;
	private static int PTZ_CODE_13 = 13;
	private static int PTZ_CODE_14 = 14;
	private static int PTZ_CODE_15 = 15;
	private static int PTZ_CODE_16 = 16;
	private static final int PTZ_CODE_8 = 8;
	private static final int PTZ_CODE_9 = 9;
	private static final int PTZ_CODE_102 = 102;

	private static final int STATE_CODE_0 = 0;
	private static final int STATE_CODE_1 = 1;
	private static final int STATE_CODE_2 = 2;
	private static final int STATE_CODE_3 = 3;

	private static final int ERROR_CODE_101 = -101;
	private static final int ERROR_CODE_102 = -102;
	private static final int ERROR_CODE_111 = -111;
	private static final int ERROR_CODE_112 = -112;

	private static final int STATUS_CODE_1 = 1;
	private static final int STATUS_CODE_2 = 2;
	private static final int STATUS_CODE_3 = 3;
	private static final int STATUS_CODE_4 = 4;
	private static final int STATUS_CODE_5 = 5;

	/**
	 * Results of the list-opening methods setDeviceName, setServerAddress and getFileUrl; 0 means
	 * a list was opened and rewound.
	 */
	private static final int LIST_NO_PROTOCOL = 1;
	private static final int LIST_QUERY_FAILED = 2;

	/**
	 * Compared in getDeviceType and getHeight against protocol.getDisconnectCause() when the
	 * protocol state is 3.
	 */
	private static int DISCONNECT_CAUSE_3 = 3;
	private static int DISCONNECT_CAUSE_4 = 4;
	private static int DISCONNECT_CAUSE_5 = 5;
	private static int DISCONNECT_CAUSE_6 = 6;
	private static int DISCONNECT_CAUSE_7 = 7;
	/**
	 * PLAY_STATE_0 has no initializer and so holds 0; getHeight compares protocol.getPlayState()
	 * against PLAY_STATE_1 and PLAY_STATE_2.
	 */
	private static int PLAY_STATE_0;
	private static int PLAY_STATE_1 = 1;
	/**
	 * Native list handle from the last successful list query, or 0 when none is open; each new
	 * query releases the old one first, so at most one is held.
	 */
	private long handle;

	/**
	 * Set to 0 by reset and after every frame fetched by getFrame or getLastFrame.
	 */
	public int pending;

	public Thread worker;
	/**
	 * Written by setPlayState; distinct from state, which holds the play mode.
	 */
	public int playId;
	/**
	 * Passed as the first argument of protocol.play; starts at 1 and is overwritten by
	 * addDeviceWithCallback, modifyDeviceAsync and queryUpdateAsync.
	 */
	public int streamIndex;
	/**
	 * Second argument of every play and playFile call; the constructor sets it to 0.
	 */
	public int playFlag;

	/**
	 * Set by addDevice and passed to camera creation in isLoggedIn and isOnline.
	 */
	public int mode;

	public int alarmCount;

	/**
	 * Play mode written only through setPlayMode and the constructor (4); most failed starts store
	 * 3, reset stores 2, and getHeight returns it as its fallback.
	 */
	private int state;

	/**
	 * Nonzero values override the protocol's own state in getDeviceType. Connect attempts usually
	 * clear it to 0 first, setErrorCode stores failed results, and reset stores 4.
	 */
	private int errorState;

	/**
	 * Connection parameters stored by addDevice for isLoggedIn and isOnline.
	 */
	public String address;
	public int port;
	public String user;
	public int channel;

	public String password;
	/**
	 * 1000 KiB video frame buffer, allocated on first use by getLastFrame, reused afterwards and
	 * dropped by reset.
	 */
	public ByteBuffer frameBuffer;

	/**
	 * 200 KiB audio frame buffer, allocated on first use by getFrame and dropped by reset.
	 */
	public ByteBuffer frameBuffer2;

	/**
	 * Receives progress through notifyProgress and version numbers through eventListener;
	 * setPtzSpeed also reads its sampleRate, and getVideoDuration reads its videoFile.
	 */
	public DevicePlayer callback;
	/**
	 * dwPlayPos of the last video frame from getLastFrame, returned by getDeviceCount.
	 */
	public int playPos;

	/**
	 * Fields stored by addDeviceWithCallback (which fills devAddress) and modifyDeviceAsync (which
	 * fills devName and devChannel); they feed createCameraOfCloud and createCameraOfAddr
	 * respectively.
	 */
	int deviceId;

	String devAddress;
	String devUser;
	String devPassword;
	int devPort;

	String devName;

	int devChannel;

	/**
	 * Halves of the eight-character key given to connectDevice, sent as the last two ptzControl
	 * arguments.
	 */
	public int deviceKeyHigh;

	public int deviceKeyLow;

	/**
	 * Created on demand by most methods, replaced by enableChannel2 and lockVideoFile, and set to
	 * null by reset.
	 */
	private HztsXvrProtocol protocol;

	public String deviceName2;
	/**
	 * Set by queryUpdateAsync and used by every createCamera(serial) path and by TDevNodeInfor
	 * lookups.
	 */
	public String serial;
	public int channelNo;
	public String loginUser;

	public String loginPass;

	/**
	 * Defaults to 1; passed as the last argument of most addr and cloud creation calls.
	 */
	int channelType;

	/**
	 * The last pair sent through setChannelParam or setRect.
	 */
	int lastParam1;
	int lastParam2;
	/**
	 * The translated code from setDisplayArea; the thread it starts reads this field.
	 */
	int commandCode;

	/**
	 * Starting values: play mode 4, streamIndex 1 and channelType 1; everything else is zero or
	 * null.
	 */
	public CameraController() {
		pending = 0;
		worker = null;
		playId = 0;
		streamIndex = 1;
		playFlag = 0;
		alarmCount = 0;
		state = 4;
		errorState = 0;
		frameBuffer = null;
		frameBuffer2 = null;
		deviceKeyHigh = 0;
		deviceKeyLow = 0;
		protocol = null;
		deviceName2 = null;
		serial = null;
		channelNo = 0;
		loginUser = null;
		loginPass = null;
		channelType = 1;
		lastParam1 = 0;
		lastParam2 = 0;
		commandCode = 0;
	}

	/**
	 * Builds a big-endian int from the last four bytes of the array, padding shorter arrays with
	 * leading zeros; e.g. {0x01, 0x02} gives 0x00000102 = 258. Bytes before the last four are
	 * dropped.
	 */
	public static int bytesToInt(byte[] bytes) {
		byte[] newBytes = new byte[4];
		// i walks the output down from index 3 while j walks the input down from its end, so the
		// input is right-aligned.
		for (int i = 3, j = bytes.length - 1; i >= 0; i--, j--) {
			if (j >= 0)
				newBytes[i] = bytes[j];
			else
				newBytes[i] = 0;
		}

		// The 0xff masks stop negative bytes from sign-extending into the higher bits.
		return ((newBytes[0] & 0xff) << 24)
				| ((newBytes[1] & 0xff) << 16)
				| ((newBytes[2] & 0xff) << 8)
				| (newBytes[3] & 0xff);
	}

	/**
	 * Only stores the arguments for isLoggedIn and isOnline; no device is contacted, and the
	 * result is always true.
	 */
	@Override
	public boolean addDevice(String address0, int port0, String user0, int channel0, int i,
						  String password0) {
        address = address0;
		port = port0;
		user = user0;
		channel = channel0;
		mode = i;
		password = password0;
		return true;
	}

	/**
	 * Ignores its arguments and returns false.
	 */
	@Override
	public boolean queryAsync(String deviceStr, DevicePlayer devicePlayer) {
		return false;
	}

	/**
	 * Returns protocol.startGetAlarmInfo(), or -1 when no protocol exists; it never creates one.
	 */
	@Override
	public int getLoginState() {
		if (protocol != null) {
			return protocol.startGetAlarmInfo();
		}
		return -1;
	}

	/**
	 * Stores the fields that createCameraOfCloud uses in isRunning, isVideoFileValid and the cloud
	 * configuration methods, and returns true without contacting the device.
	 */
	@Override
	public boolean addDeviceWithCallback(int deviceId0, String devAddress0,
									  String devUser0, String devPassword0, int devPort0,
									  int channelType0, int streamIndex0, DevicePlayer callback) {
        deviceId = deviceId0;
        devAddress = devAddress0;
        devUser = devUser0;
        devPassword = devPassword0;
        devPort = devPort0;
        channelType = channelType0;
        streamIndex = streamIndex0;
        this.callback = callback;
		return true;
	}

	/**
	 * Stores the fields that createCameraOfAddr uses in isReady, lockVideoFile, fetchDeviceStatus
	 * and playRecordByTime, and returns true.
	 */
	@Override
	public boolean modifyDeviceAsync(int deviceId0, String devName0,
									 int devChannel0, String devUser0, String devPassword0,
									 int devPort0, int channelType0, int streamIndex0, DevicePlayer callback) {
        deviceId = deviceId0;
        devName = devName0;
        devChannel = devChannel0;
        devUser = devUser0;
        devPassword = devPassword0;
        devPort = devPort0;
        channelType = channelType0;
        streamIndex = streamIndex0;
        this.callback = callback;
		return true;
	}

	/**
	 * Stores the serial used by every createCamera(serial) path along with the stream index and
	 * callback, then returns false.
	 */
	@Override
	public boolean queryUpdateAsync(String serial, int streamIndex,
									 DevicePlayer callback) {
        this.serial = serial;
        this.streamIndex = streamIndex;
        this.callback = callback;
		return false;
	}

	/**
	 * Connects with the addDevice parameters and starts the live stream. True means only that no
	 * exception occurred; failures are reported through setErrorCode (failed connect) or
	 * setPlayMode (failed creation or play).
	 */
	@Override
	public boolean isLoggedIn() {
		errorState = 0;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			// A zero result means creation failed; the protocol's last error then becomes the play
			// mode.
			long ret = protocol.createCameraOfConnParam(mode, channel, user,
					password, address, port);
			if (ret != 0) {
				protocol.setTransFlag(true);
				ret = protocol.connectCamera();
				// Only a positive connect result counts as success; anything else is stored as the
				// error code, e.g. -5 makes getDeviceType return -5.
				if (ret > 0) {
					// The device version number is reported before play starts.
					if (callback.eventListener != null){
						callback.eventListener.onProgress(protocol.devVersionNo);
					}

					ret = protocol.play(streamIndex, playFlag);
					// A failed play is marked as mode 3 and leaves errorState at 0.
					if (ret <= 0) {
						setPlayMode(3);
					}
				} else {
					setErrorCode((int) ret);
				}
			} else {
				int errorId = protocol.getLastError();
				setPlayMode(errorId);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same sequence as isLoggedIn, but it creates the camera with createDemoCamera, skips
	 * setTransFlag, and runs under the controller lock.
	 */
	@Override
	public synchronized boolean isOnline() {
		errorState = 0;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			long ret = protocol.createDemoCamera(address, port, user, channel,
					mode, password);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null){
						callback.eventListener.onProgress(protocol.devVersionNo);
					}
					ret = protocol.play(streamIndex, playFlag);
					if (ret <= 0) {
						setPlayMode(3);
					}

				} else {
					setErrorCode((int) ret);
				}
			} else {
				int errorId = protocol.getLastError();
				setPlayMode(errorId);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Connects with the modifyDeviceAsync fields. A failed creation or connect returns false,
	 * while a failed play still returns true with mode 3.
	 */
	@Override
	public synchronized boolean isReady() {
		errorState = 0;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			long ret = protocol.createCameraOfAddr(deviceId, devName, devChannel, devUser,
					devPassword, devPort, channelType);

			if (ret != 0) {
				protocol.setTransFlag(true);
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null){
						callback.eventListener.onProgress(protocol.devVersionNo);
					}
					if (protocol.play(streamIndex, playFlag) <= 0) {
						setPlayMode(3);
					}

				} else {
					setErrorCode((int) ret);
					return false;
				}
			} else {
				setPlayMode(protocol.getLastError());
				return false;
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Connects with the cloud fields and plays the given file. It does not clear errorState first,
	 * and a failed connect sets neither errorState nor state. It returns true unless an exception
	 * is thrown.
	 */
	@Override
	public boolean isVideoFileValid(TVideoFile aTVideoFile) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();

			long ret = protocol.createCameraOfCloud(deviceId, devAddress,
					devUser, devPassword, devPort, channelType);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					if (protocol.playFile(aTVideoFile, playFlag) <= 0) {
						setPlayMode(3);
					}
				}
			} else {
				setPlayMode(3);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The only live-stream start here whose result tracks play success: true only when play
	 * returns a positive value. A failed play stores its result as the error code and sets mode 3.
	 */
	@Override
	public synchronized boolean isRunning() {
		errorState = 0;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			long ret = protocol.createCameraOfCloud(deviceId, devAddress,
					devUser, devPassword, devPort, channelType);
			if (ret != 0) {
				protocol.setTransFlag(true);
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.play(streamIndex,playFlag);
					if (ret > 0) {
						return true;
					}
					setErrorCode((int) ret);
					setPlayMode(3);
				} else {
					setErrorCode((int) ret);
				}

			} else {
				int errorId = protocol.getLastError();
				setPlayMode(errorId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Starts playback of a time range. When getDeviceType reports 2, the current connection is
	 * reused; otherwise a camera is created from serial and connected, reporting progress 0, 30,
	 * 60 and 90.
	 */
	@Override
	public synchronized boolean hasRecord(TDateTime tDateTime, TDateTime tDateTime2, int i) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			// getDeviceType returns a nonzero errorState before the protocol state, so any stored
			// error forces the fresh-connect branch.
			int state = getDeviceType();
			if (state == 2) {
				int ret = protocol.startPlaybackByTimeSect(tDateTime, tDateTime2, i);
				if (ret > 0) {
					return true;
				} else {
					setErrorCode(ret);
					setPlayMode(3);
					return false;
				}
			} else {
				errorState = 0;
				notifyProgress(0);
				long ret = protocol.createCamera(serial);
				if (ret == 0) {
					setPlayMode(3);
					return false;
				}
				notifyProgress(30);
				ret = protocol.connectCamera();
				if (ret <= 0) {
					setErrorCode((int) ret);
					return false;
				}
				if (callback.eventListener != null){
					callback.eventListener.onProgress(protocol.devVersionNo);
				}

				notifyProgress(60);
				ret = protocol.startPlaybackByTimeSect(tDateTime, tDateTime2, i);
				if (ret <= 0) {
					setErrorCode((int) ret);
					setPlayMode(3);
					return false;
				}
				notifyProgress(90);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Connects through createCameraOfAddr, with i2 filling the channel-type slot, then starts
	 * event-type playback. It returns true unless an exception is thrown; mode 3 marks a failed
	 * creation or playback.
	 */
	public boolean playRecordRange(TDateTime tDateTime, TDateTime tDateTime2, int i, int i2, int i3, byte[] bArr) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			long ret = protocol.createCameraOfAddr(deviceId, devName, devChannel, devUser,
					devPassword, devPort, i2);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.startPlaybackByEventType(tDateTime,
							tDateTime2, i, i2, i3, bArr);
					if (ret <= 0) {
						setPlayMode(3);
					}
				}
			} else {
				setPlayMode(3);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same reuse-or-connect flow as hasRecord, but it starts playback by event type using the
	 * given mask, flag and parameter bytes.
	 */
	@Override
	public synchronized boolean exportRecord(TDateTime aTDateTime, TDateTime aTDateTime2, int typeIndex, int streamMask, int streamFlag,
			byte[] param) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			int state = getDeviceType();
			if (state == 2) {
				int ret = protocol.startPlaybackByEventType(aTDateTime,
						aTDateTime2, typeIndex, streamMask, streamFlag, param);
				if (ret > 0) {
					return true;
				} else {
					setErrorCode(ret);
					setPlayMode(3);
					return false;
				}
			} else {
				errorState = 0;
				notifyProgress(0);
				long ret = protocol.createCamera(serial);
				if (ret == 0) {
					setPlayMode(3);
					return false;
				}

				notifyProgress(30);
				ret = protocol.connectCamera();
				if (ret <= 0) {
					setErrorCode((int) ret);
					return false;
				}
				if (callback.eventListener != null){
					callback.eventListener.onProgress(protocol.devVersionNo);
				}

				notifyProgress(60);
				ret = protocol.startPlaybackByEventType(aTDateTime,
						aTDateTime2, typeIndex, streamMask, streamFlag, param);
				if (ret <= 0) {
					setErrorCode((int) ret);
					setPlayMode(3);
					return false;
				}
				notifyProgress(90);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Acts only when getDeviceType reports 2: it stops the current stream and plays the file on
	 * the same camera. In any other state it returns false without side effects.
	 */
	@Override
	public boolean downloadVideoFile(TVideoFile aTVideoFile) {
		if (getDeviceType() == 2) {
			protocol.stopCamera();
			long ret = protocol.playFile(aTVideoFile, playFlag);
			if (ret > 0) {
				return true;
			} else {
				setPlayMode(3);
				return false;
			}
		}

		return false;
	}

	/**
	 * Resolves a status in priority order. A nonzero errorState comes first, then 1 while the
	 * protocol is waiting to connect, then the protocol state with two remappings; with no
	 * protocol it returns -201.
	 */
	@Override
	public int getDeviceType() {
		if (errorState != 0) {
			return errorState;
		}
		if (protocol != null) {
			if (protocol.connectWaiting)
				return 1;
			int state = protocol.getState();
			// State 3 with disconnect cause 6 becomes -10; other causes keep the 3.
			if (state == 3) {
				int error = protocol.getDisconnectCause();
				if(error == DISCONNECT_CAUSE_6){
					return -10;
				}
			} else if (state == -201) {
				return 3;
			}
			return state;
		}
		return -201;
	}

	public void setPlayState(int state) {
		playId = state;
	}

	/**
	 * Stores error 4 and mode 2, releases the camera, then drops the protocol and both frame
	 * buffers. Until a connect method clears errorState, getDeviceType returns 4.
	 */
	@Override
	public synchronized void reset() {
		try {
			pending = 0;
			errorState = 4;
			setPlayMode(2);
			releaseCamera();
			protocol = null;
			frameBuffer = null;
			frameBuffer2 = null;
			pending = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// stops, disconnects and destroys the camera this controller holds, if any
	private void releaseCamera() {
		if (protocol != null) {
			protocol.stopCamera();
			protocol.disconnectCamera();
			protocol.destroyCameraAndReset();
		}
	}

	/**
	 * Maps the connection to a display status. Stored mode -11 wins; no protocol gives 4; a
	 * negative protocol state or state 0 gives 3; state 3 maps the disconnect cause. Otherwise
	 * play state 1 gives 1, play state 2 gives 6, and anything else returns the stored mode, e.g.
	 * state 2 with play state 0 returns this.state.
	 */
	@Override
	public int getHeight() {
		if (state == -11)
			return state;
		if (protocol != null) {
			// This local state shadows the field, which is why the fallback below is written
			// this.state.
			int state = protocol.getState();
			int playstate = protocol.getPlayState();
			if (state >= 0) {
				if (state == 0) {
					return 3;
				} else if (state == 3) {
					// Causes 2, 3, 4, 5 and 7 return 3; cause 6 and every other cause return -10.
					int error = protocol.getDisconnectCause();
					if(error == DISCONNECT_CAUSE_6){
						return -10;
					}else if(error ==2){
						return 3;
					}else if(error ==DISCONNECT_CAUSE_4){
						return 3;
					}else if(error ==DISCONNECT_CAUSE_3){
						return 3;
					}else if(error ==DISCONNECT_CAUSE_5){
						return 3;
					}else if(error ==DISCONNECT_CAUSE_7){
						return 3;
					}else{
						return -10;
					}

				} else if (playstate == PLAY_STATE_1) {
					return 1;
				} else if (playstate == PLAY_STATE_2) {
					return 6;
				} else {
					return this.state;
				}

			}
			return 3;
		}
		return 4;
	}

	/**
	 * Together with the constructor, this is the only writer of state.
	 */
	@Override
	public void setPlayMode(int state) {
		this.state = state;
	}

	/**
	 * Returns protocol.getVideoFrameLeft(), or 0 with no protocol.
	 */
	@Override
	public int getChannelNumber() {
		if (protocol != null) {
			return protocol.getVideoFrameLeft();
		} else {
			return 0;
		}
	}

	/**
	 * Creates the protocol if needed and returns the result of ledOff().
	 */
	@Override
	public int getFrameRate() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.ledOff();
	}

	public int getBitrate() {
		return alarmCount;
	}

	/**
	 * Returns the result of stopTalk(), or 0 with no protocol; it never creates one.
	 */
	@Override
	public int getResolution() {
		if (protocol != null) {
			return protocol.stopTalk();
		}
		return 0;
	}

	/**
	 * Connect paths pass their non-positive results here. A result of 0 stores 0, which
	 * getDeviceType treats as no error.
	 */
	public void setErrorCode(int i) {
		errorState = i;
	}

	@Override
	public int getErrorCode() {
		return errorState;
	}

	/**
	 * Calls requestIFrame and ignores its result; a protocol must already exist.
	 */
	@Override
	public void disconnect() {
		int ret = protocol.requestIFrame();
	}

	/**
	 * Returns protocol.getAlarmInfo(), or null with no protocol.
	 */
	@Override
	public TAlarmFrame getAlarmFrame() {

		if (protocol != null) {
			return protocol.getAlarmInfo();
		}

		return null;
	}

    /** Splits "host[:port][/path]" into its parts; the port defaults to 80 and the path to "/". */
    protected static class UrlAddress {
        boolean enabled = false;
        int port;
        String path;
        String host;

        /**
         * E.g. "cam:554/live" gives host "cam", port 554 and path "/live", while "cam/live" gives
         * port 80. A non-numeric port makes Integer.parseInt throw NumberFormatException.
         */
        public UrlAddress(String address) {
            int colon = address.indexOf(':');
            int slash = address.indexOf('/');
            if (colon == -1) {
                port = 80;
                if (slash == -1) {
                    path = "/";
                    host = address;
                } else {
                    path = address.substring(slash);
                    host = address.substring(0, slash);
                }
                return;
            }
            host = address.substring(0, colon);
            // Moves past the colon so the port text starts at the next character.
            colon++;
            if (slash == -1) {
                port = Integer.parseInt(address.substring(colon));
                path = "/";
                return;
            }
            port = Integer.parseInt(address.substring(colon, slash));
            path = address.substring(slash);
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getPath() {
            return path;
        }
    }

	@Override
	public int getChannelStream(int channelStream) {

		return 0;
	}

	/**
	 * Returns the protocol's cameraHandle, or 0 with no protocol.
	 */
	@Override
	public long getTimestamp() {
		return protocol == null ? 0 : protocol.cameraHandle;
	}

	/**
	 * Records the pair, then sends ptzControl on a new thread, so the caller returns without
	 * waiting; with no protocol only the pair is stored.
	 */
	@Override
	public void setChannelParam(int arg1, int p1) {
        lastParam1 = arg1;
        lastParam2 = p1;
        try {
			if (protocol != null){
				new Thread(new Runnable() {
					// synchronized here locks the Runnable instance, not the controller.
					public synchronized void run() {
						protocol.ptzControl(arg1, p1, 0, 0);
					}
				}).start();
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Runs enableChannel2 while holding the controller lock.
	 */
	@Override
	public boolean enableChannel(int channelType) {
		synchronized (this) {
			return enableChannel2(channelType);
		}
	}

	/**
	 * Always starts over: it releases any current camera and builds a new protocol, then creates
	 * from serial, connects and plays with progress 0, 30, 60 and 90. Only a successful play
	 * returns true.
	 */
	private synchronized boolean enableChannel2(int streamType) {
		errorState = 0;
		try {
			releaseCamera();
			protocol = new HztsXvrProtocol();

			notifyProgress(0);
			long ret = protocol.createCamera(serial);
			// On a failed creation the new camera is destroyed and the last error becomes the play
			// mode.
			if (ret == 0) {
				int errorId = protocol.getLastError();
				setPlayMode(errorId);
				protocol.destroyCameraAndReset();
				return false;
			}

			notifyProgress(30);
			protocol.getDevChNum();

			protocol.setTransFlag(true);
			ret = protocol.connectCamera();
			if (ret <= 0) {
				setErrorCode((int) ret);
				return false;
			}

			if (callback.eventListener != null)
				callback.eventListener.onProgress(protocol.devVersionNo);

			notifyProgress(60);
			// playStreamType must be set before play, which reads the stream type from the
			// protocol.
			protocol.playStreamType = streamType;
			ret = protocol.play(streamIndex, playFlag);
			if (ret <= 0) {
				setPlayMode(3);
				setErrorCode((int) ret);
				return false;
			}
			notifyProgress(90);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Opens a record-type list for getRecordType. Any open list is released first, so only one
	 * handle is live; the new list is then rewound to its first entry. Returns 0, LIST_NO_PROTOCOL
	 * or LIST_QUERY_FAILED.
	 */
	@Override
	public int setDeviceName(String deviceName) {
		if (protocol == null)
			return LIST_NO_PROTOCOL;
		if (handle != 0) {
			protocol.releaseList(handle);
			handle = 0;
		}
		handle = protocol.queryDevRecordType(deviceName);
		if (handle == 0)
			return LIST_QUERY_FAILED;

		if (protocol == null)
			return LIST_NO_PROTOCOL;
		protocol.listMoveFirst(handle);
		return 0;
	}

	/**
	 * Same list pattern as setDeviceName, but it opens the channel-name list that getChannelInfo
	 * reads.
	 */
	@Override
	public int setServerAddress(String serverAddress) {
		if (protocol == null)
			return LIST_NO_PROTOCOL;
		if (handle != 0) {
			protocol.releaseList(handle);
			handle = 0;
		}
		handle = protocol.queryDevChName(serverAddress);
		if (handle == 0)
			return LIST_QUERY_FAILED;

		if (protocol == null)
			return LIST_NO_PROTOCOL;
		protocol.listMoveFirst(handle);
		return 0;
	}

	/**
	 * Returns ctrlMediaStream(mode0, videoCount), or -99 with no protocol.
	 */
	@Override
	public int setStreamMode(int mode0, int videoCount) {
		if(protocol != null){
			return protocol.ctrlMediaStream(mode0, videoCount);
		}
		return -99;


	}

	/**
	 * Returns getRecFileState(value), or 222 with no protocol; like the pass-throughs below, it
	 * never creates one.
	 */
	@Override
	public int setStreamType(int value) {
		if (protocol != null){
			return protocol.getRecFileState(value);
		}
		return 222;
	}

	/**
	 * Returns comClose(baudRate, dataBit), or 140 with no protocol.
	 */
	@Override
	public int setAudioMode(int baudRate, int dataBit) {
		if (protocol != null)
			return protocol.comClose(baudRate, dataBit);

		return 140;
	}

	/**
	 * Passes all six serial-port settings to comOpen, or returns 140 with no protocol.
	 */
	@Override
	public int setRegion(int baudRate, int dataBit, int stopBit, int parity, int channelIndex, int workMode) {
		if (protocol != null){
			return protocol.comOpen(baudRate, dataBit, stopBit, parity, channelIndex, workMode);
		}else {
			return 140;
		}

	}

	/**
	 * Returns playControl(channelIndex, mode0), or -1 with no protocol.
	 */
	@Override
	public int setChannelOption(int channelIndex, int mode0) {
		if (protocol != null){
			return protocol.playControl(channelIndex, mode0);
		}else {
			return -1;
		}

	}



	/**
	 * Returns getRecFilePercent(channelIndex), or 222 with no protocol.
	 */
	@Override
	public int setMute(int channelIndex) {
		if (protocol != null){
			return protocol.getRecFilePercent(channelIndex);
		}else {
			return 222;
		}

	}

    /**
     * Returns playBackSpeedControl(channelIndex, volume), or -1 with no protocol.
     */
    @Override
    public int setVolume(int channelIndex, int volume) {
		if (protocol != null){
			return protocol.playBackSpeedControl(channelIndex, volume);
		}else {
			return -1;
		}

	}

	/**
	 * Translates a caller command into a PTZ code and sends it with param on a new thread.
	 * Unlisted commands leave commandCode at 0, the same as command 0; e.g. command 9 sends 21 and
	 * command 39 sends 39.
	 */
	@Override
	public void setDisplayArea(int cmd, int param) {
		try {
			commandCode = 0;
			switch (cmd) {
				case 5:
					commandCode = PTZ_CODE_12;
					break;
				case 6:
					commandCode = PTZ_CODE_11;
					break;
				case 7:
					commandCode = PTZ_CODE_13;
					break;
				case 8:
					commandCode = PTZ_CODE_14;
					break;
				case 9:
					commandCode = PTZ_CODE_21;
					break;
				case 10:
					commandCode = PTZ_CODE_22;
					break;
				case 11:
					commandCode = PTZ_CODE_23;
					break;
				case 12:
					commandCode = PTZ_CODE_24;
					break;
				case 13:
					commandCode = PTZ_CODE_15;
					break;
				case 14:
					commandCode = PTZ_CODE_16;
					break;
				case 15:
					commandCode = PTZ_CODE_8;
					break;
				case 16:
					commandCode = PTZ_CODE_9;
					break;
				case 35:
					commandCode = PTZ_CODE_25;
					break;
				case 36:
					commandCode = PTZ_CODE_26;
					break;
				case 37:
					commandCode = PTZ_CODE_27;
					break;
				case 38:
					commandCode = PTZ_CODE_28;
					break;
				case 39:
					commandCode = 39;
					break;
				case 102:
					commandCode = PTZ_CODE_102;
					break;
				case 0:
					commandCode = PTZ_CODE_0;
					break;
			}


			// With no protocol nothing is sent, but commandCode still holds the translated value.
			if (protocol != null){
				new Thread(new Runnable() {
					public void run() {
						protocol.ptzControl(commandCode, param, 0, 0);
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates from serial, connects and plays the given file, reporting progress 0, 30, 60 and 90.
	 * A failed connect or play returns false with the error code stored; a failed creation only
	 * sets mode 3 and still returns true.
	 */
	@Override
	public synchronized boolean deleteVideoFile(TVideoFile aTVideoFile) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();

			notifyProgress(0);
			long ret = protocol.createCamera(serial);
			if (ret != 0) {
				notifyProgress(30);
				ret = protocol.connectCamera();
				if (ret <= 0) {
					setErrorCode((int) ret);
					return false;
				}
				if (callback.eventListener != null)
					callback.eventListener.onProgress(protocol.devVersionNo);

				notifyProgress(60);

				ret = protocol.playFile(aTVideoFile, playFlag);

				new StringBuilder().append("Play(TVideoFile myVideoFile) myVideoFile.FileName:")
						.append(aTVideoFile.FileName).append(",ret").append(ret).toString();
				if (ret <= 0) {
					setPlayMode(3);
					setErrorCode((int) ret);
					return false;
				}
				notifyProgress(90);
			} else {
				setPlayMode(3);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Replaces any current camera with a new protocol, connects through createCameraOfAddr and
	 * plays the file. It returns true unless an exception is thrown; mode 3 marks a failed
	 * creation or play.
	 */
	@Override
	public boolean lockVideoFile(TVideoFile aTVideoFile) {
		try {
			releaseCamera();
			protocol = new HztsXvrProtocol();

			long ret = protocol.createCameraOfAddr(deviceId, devName, devChannel, devUser, devPassword, devPort, channelType);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					if (protocol.playFile(aTVideoFile, playFlag) <= 0) {
						setPlayMode(3);
					}
				}
			} else {
				setPlayMode(3);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Connects from serial and starts a record-file download for the range, returning the file
	 * count. Every failure returns 0; a failed connect or a zero count also sets mode 3, but a
	 * failed creation does not.
	 */
	@Override
	public int searchFileCount(String distinct, TDateTime start, TDateTime end) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			long ret = protocol.createCamera(serial);
			if (ret == 0) {
				return 0;
			}

			if (protocol.connectCamera() <= 0) {
				setPlayMode(3);
				return 0;
			}

			if (callback.eventListener != null)
				callback.eventListener.onProgress(protocol.devVersionNo);
			int fileCount = protocol.startRecFileDown(distinct,1,start,end);
			if (fileCount == 0) {
				setPlayMode(3);
				return 0;
			}
			return fileCount;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public TMp4FileInfo getMp4FileInfo(String fileUrl) {


		return null;
	}

	/**
	 * Connects from serial and plays the span described by recFileInfo between start and end. It
	 * returns true unless an exception is thrown; mode 3 marks a failed creation or play.
	 */
	@Override
	public boolean searchRecFile(TRecFileInfo recFileInfo, TDateTime start, TDateTime end) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			long state = 0;
			long ret = protocol.createCamera(serial);
			if (ret != 0) {
				state = protocol.connectCamera();
				if (state > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					state = protocol.playTimeFile(recFileInfo, start, end, 0);
					if (state <= 0) {
						setPlayMode(3);
					}
				}
			} else {
				setPlayMode(3);
			}
			return true;


		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates the protocol if needed and returns the result of syncTime.
	 */
	@Override
	public int setSystemTime(TDateTime dateTime) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.syncTime(dateTime);
	}

	/**
	 * Returns getAudioFrameLeft(), or 0 with no protocol.
	 */
	@Override
	public int getRecordState() {
		if (protocol != null)
			return protocol.getAudioFrameLeft();

		return 0;
	}

	/**
	 * One-shot write: it creates a camera from serial, connects, calls setCameraParam, then
	 * disconnects and destroys the camera. Returns -1 on an exception, 0 when creation fails, the
	 * non-positive connect result when connect fails, and otherwise the protocol result.
	 */
	@Override
	public int updateCameraParam(TCameraParam aTCameraParam) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCamera(serial);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.setCameraParam(aTCameraParam);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Same one-shot pattern as updateCameraParam, but it fills aTCameraParam through
	 * getCameraParam.
	 */
	@Override
	public int setCameraParam(TCameraParam aTCameraParam) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCamera(serial);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.getCameraParam(aTCameraParam);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Same one-shot pattern, filling aTCameraParam for one channel through getCameraParamEx.
	 */
	@Override
	public int setCameraParamByChannel(int channelNumber, TCameraParam aTCameraParam) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCamera(serial);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.getCameraParamEx(channelNumber, aTCameraParam);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Creates the camera from the cloud fields with channelNumber in the slot other cloud calls
	 * fill with devPort, then writes the probe and tears the camera down.
	 */
	@Override
	public int setAlarmProbeByChannel(int channelNumber, TAlarmProbe aTAlarmProbe) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCameraOfCloud(deviceId, devAddress, devUser, devPassword, channelNumber, channelType);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.setAlarmProbe(aTAlarmProbe);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * One-shot from serial that writes the probe through setAlarmProbe; same return rules as
	 * updateCameraParam.
	 */
	@Override
	public int setAlarmProbe(TAlarmProbe aTAlarmProbe) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCamera(serial);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.setAlarmProbe(aTAlarmProbe);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Like setAlarmProbeByChannel, with channelNumber in the port slot, but it reads the probe for
	 * that channel through getAlarmProbeEx.
	 */
	@Override
	public int getAlarmProbeByChannel(int channelNumber, TAlarmProbe aTAlarmProbe) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCameraOfCloud(deviceId, devAddress, devUser, devPassword, channelNumber, channelType);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.getAlarmProbeEx(channelNumber, aTAlarmProbe);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * One-shot from serial that reads one channel's probe through getAlarmProbeEx.
	 */
	public int getAlarmProbeConfig(int channelNumber, TAlarmProbe aTAlarmProbe) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCamera(serial);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.getAlarmProbeEx(channelNumber, aTAlarmProbe);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * One-shot from serial that reads the probe through getAlarmProbe.
	 */
	@Override
	public int getAlarmProbe(TAlarmProbe aTAlarmProbe) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCamera(serial);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.getAlarmProbe(aTAlarmProbe);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Cloud one-shot with channelNumber in the port slot that reads motion settings through
	 * getAlarmMotionEx.
	 */
	public int setMotionConfig(int channelNumber, TAlarmMotionDetect aTAlarmMotionDetect) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCameraOfCloud(deviceId, devAddress, devUser, devPassword, channelNumber, channelType);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.getAlarmMotionEx(channelNumber, aTAlarmMotionDetect);
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Writes face-detect alarm settings. With protocol state 2 the current connection is used
	 * directly, and both node-info branches make the same call; otherwise the camera is rebuilt
	 * from serial, connected, written and disconnected. The camera is destroyed afterwards on
	 * every path, a reused connection included.
	 */
	@Override
	public int getMotionConfig(TAlarmMotionDetect aTAlarmMotionDetect) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			int state = protocol.getState();
			FileLogger.logDebug("CameraSetFaceDetectAlarm", new StringBuilder().append("CameraSetFaceDetectAlarm camera state:").append(state).toString());

			if (state == 2) {
				TDevNodeInfor tDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(serial, 2);
				if(TextUtils.isEmpty(tDevNodeInfor.pAddress) && TextUtils.isEmpty(tDevNodeInfor.pDevId)) {
					ret = protocol.setFaceDetectAlarm(aTAlarmMotionDetect);
				}else {
					ret = protocol.setFaceDetectAlarm(aTAlarmMotionDetect);
				}
			} else {
				protocol.destroyCameraAndReset();
				ret = protocol.createCamera(serial);
				if(ret != 0){
					ret = protocol.connectCamera();
					if (ret > 0) {
						if (callback.eventListener != null)
							callback.eventListener.onProgress(protocol.devVersionNo);
						ret = protocol.setFaceDetectAlarm(aTAlarmMotionDetect);
						protocol.disconnectCamera();
					}
				}
			}
			protocol.destroyCameraAndReset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Same flow as getMotionConfig, but it writes through setAlarmMotion; a live connection used
	 * here is also destroyed at the end.
	 */
	public int setMotionConfig(TAlarmMotionDetect aTAlarmMotionDetect) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			int state = protocol.getState();
			FileLogger.logDebug("CameraSetAlarmMotion", new StringBuilder().append("CameraSetAlarmMotion camera state:").append(state).toString());

			if (state == 2) {
				TDevNodeInfor tDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(serial, 2);
				if(TextUtils.isEmpty(tDevNodeInfor.pAddress) && TextUtils.isEmpty(tDevNodeInfor.pDevId)) {
				ret = protocol.setAlarmMotion(aTAlarmMotionDetect);
				}else {
					ret = protocol.setAlarmMotion(aTAlarmMotionDetect);
				}
			} else {
				protocol.destroyCameraAndReset();
				ret = protocol.createCamera(serial);
				if(ret != 0){
					ret = protocol.connectCamera();
					if (ret > 0) {
						if (callback.eventListener != null)
							callback.eventListener.onProgress(protocol.devVersionNo);
						ret = protocol.setAlarmMotion(aTAlarmMotionDetect);
						protocol.disconnectCamera();
					}
				}
			}
            protocol.destroyCameraAndReset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Reads motion settings. Node info parsed from serial chooses the channel: channelNumber when
	 * both pAddress and pDevId are empty, otherwise the node's iChNo. Unlike the two methods
	 * above, it leaves the camera connected afterwards.
	 */
	@Override
	public int getMotionDetect(int channelNumber, TAlarmMotionDetect aTAlarmMotionDetect) {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			int state = protocol.getState();
			FileLogger.logDebug("CameraGetAlarmMotionEx", new StringBuilder().append("CameraGetAlarmMotionEx camera state:").append(state).toString());

			if (state == 2) {
				TDevNodeInfor tDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(serial, 2);
				if(TextUtils.isEmpty(tDevNodeInfor.pAddress) && TextUtils.isEmpty(tDevNodeInfor.pDevId)) {
					ret = protocol.getAlarmMotionEx(channelNumber, aTAlarmMotionDetect);
				}else {
					ret = protocol.getAlarmMotionEx(tDevNodeInfor.iChNo, aTAlarmMotionDetect);
				}
			} else {
				protocol.destroyCameraAndReset();
				ret = protocol.createCamera(serial);
				if(ret != 0){
					ret = protocol.connectCamera();
					if (ret > 0) {
						if (callback.eventListener != null)
							callback.eventListener.onProgress(protocol.devVersionNo);
						TDevNodeInfor tDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(serial, 2);
						if(TextUtils.isEmpty(tDevNodeInfor.pAddress) && TextUtils.isEmpty(tDevNodeInfor.pDevId)) {
							ret = protocol.getAlarmMotionEx(channelNumber, aTAlarmMotionDetect);
						}else {
							ret = protocol.getAlarmMotionEx(tDevNodeInfor.iChNo, aTAlarmMotionDetect);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Uses a local protocol instance built from the cloud fields, so the controller's own
	 * connection is untouched, and writes motion settings through setAlarmMotion.
	 */
	public int getMotionDetectConfig(TAlarmMotionDetect aTAlarmMotionDetect) {
		long ret = -1;
		try {
			HztsXvrProtocol cameraEx = new HztsXvrProtocol();
			ret = cameraEx.createCameraOfCloud(deviceId, devAddress, devUser, devPassword, devPort, channelType);
			if (ret != 0) {
				ret = cameraEx.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(cameraEx.devVersionNo);
					ret = cameraEx.setAlarmMotion(aTAlarmMotionDetect);
					cameraEx.disconnectCamera();
				}
			}
			// The local instance is destroyed even when creation or connect failed.
			cameraEx.destroyCameraAndReset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Same local-instance pattern as getMotionDetectConfig, but it writes through
	 * setFaceDetectAlarm.
	 */
	public int setCloudFaceDetectAlarm(TAlarmMotionDetect aTAlarmMotionDetect) {
		long ret = -1;
		try {
			HztsXvrProtocol cameraEx = new HztsXvrProtocol();
			ret = cameraEx.createCameraOfCloud(deviceId, devAddress, devUser, devPassword, devPort, channelType);
			if (ret != 0) {
				ret = cameraEx.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(cameraEx.devVersionNo);
					ret = cameraEx.setFaceDetectAlarm(aTAlarmMotionDetect);
					cameraEx.disconnectCamera();
				}
			}
			cameraEx.destroyCameraAndReset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * One-shot through createCameraOfAddr that returns getWorkState after disconnecting and
	 * destroying the camera.
	 */
	@Override
	public int fetchDeviceStatus() {
		long ret = -1;
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			ret = protocol.createCameraOfAddr(deviceId, devName, devChannel, devUser, devPassword, devPort, channelType);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.getWorkState();
					protocol.disconnectCamera();
					protocol.destroyCameraAndReset();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Connects through createCameraOfAddr and starts time-range playback. It returns true unless
	 * an exception is thrown; mode 3 marks a failed creation or playback.
	 */
	public boolean playRecordByTime(TDateTime tDateTime, TDateTime tDateTime2, int i) {
		try {
			if (protocol == null)
				protocol = new HztsXvrProtocol();
			long ret = protocol.createCameraOfAddr(deviceId, devName, devChannel, devUser,
					devPassword, devPort, channelType);
			if (ret != 0) {
				ret = protocol.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(protocol.devVersionNo);
					ret = protocol.startPlaybackByTimeSect(tDateTime, tDateTime2, i);
					if (ret <= 0) {
						setPlayMode(3);
					}
				}
			} else {
				setPlayMode(3);
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates the protocol if needed and returns the keyboard result.
	 */
	@Override
	public int sendKeyboardCmd(TKeyboardCmd aTKeyboardCmd) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.keyboard(aTKeyboardCmd);
	}

	/**
	 * Returns switchChannel's result, rewriting 19 as 151, and stores the negated value as the
	 * error code: 0 clears errorState, while 19 leaves it at -151.
	 */
	@Override
	public int setOsdPosition(int ch, int pos) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		int ret = protocol.switchChannel(ch, pos);
		if(ret == 19){
			ret = 151;
		}
		setErrorCode(-ret);
		return ret;
	}

	/**
	 * Passes the argument to setVideoImageColor and returns its result.
	 */
	@Override
	public int getImageColor(TImageColor aTImageColor) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.setVideoImageColor(aTImageColor);
	}

	/**
	 * Passes the argument to getVideoImageColor and returns its result.
	 */
	@Override
	public int setImageColor(TImageColor aTImageColor) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.getVideoImageColor(aTImageColor);
	}

	/**
	 * Creates the protocol if needed and returns powerOn's result.
	 */
	@Override
	public int getVersion() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.powerOn();
	}

	/**
	 * Creates the protocol if needed and returns powerOff's result.
	 */
	@Override
	public int getSessionId() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.powerOff();
	}

	/**
	 * Creates the protocol if needed and returns getPowerState's result.
	 */
	@Override
	public int getState() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.getPowerState();
	}

	/**
	 * Returns setWorkState(i1), creating the protocol if needed.
	 */
	@Override
	public int setCodecType(int i1) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.setWorkState(i1);
	}

	/**
	 * Returns setMonitorMode(value); setAudioVolume makes the same call.
	 */
	public int setDeviceMode(int value) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.setMonitorMode(value);
	}

	/**
	 * Returns stopRecFileDown(baudRate), or 222 with no protocol.
	 */
	@Override
	public int setBrightness(int baudRate) {
		if (protocol != null){
			return protocol.stopRecFileDown(baudRate);
		}else {
			return 222;
		}

	}

	/**
	 * Creates the protocol if needed and returns ledOn's result.
	 */
	@Override
	public int getStatus() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.ledOn();
	}

	/**
	 * Creates the protocol if needed and returns getBatteryState's result.
	 */
	@Override
	public int getWidth() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.getBatteryState();
	}

	/**
	 * Creates the protocol if needed and returns getWorkState's result on the current connection.
	 */
	public int getOnlineTime() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.getWorkState();
	}

	/**
	 * Creates the protocol if needed and returns getDevCodec's result.
	 */
	@Override
	public TDevCodec getCodec() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.getDevCodec();
	}

	/**
	 * Writes the value big-endian into four bytes, filling only as many low-order bytes as it
	 * needs. For 258 there are 23 leading zeros, so passNum = (40 - 23) / 8 = 2 and the result is
	 * {0, 0, 1, 2}.
	 */
	public byte[] intToBytes(int value) {
		int passNum = (40 - Integer.numberOfLeadingZeros(value < 0 ? ~value : value)) / 8;
		byte[] bytes = new byte[4];
		for (int i = 0; i < passNum; i++) {
			bytes[3 - i] = (byte) (value >>> (8 * i));
		}
		return bytes;
	}

	/** Big-endian int from the first four characters of the key. */
	public int parseKeyHigh(String key) {
		// (byte) keeps the low eight bits of each char; e.g. "ABCD" gives 0x41424344.
		return bytesToInt(new byte[]{(byte) key.charAt(0), (byte) key.charAt(1),
				(byte) key.charAt(2), (byte) key.charAt(3)});
	}

	/** Big-endian int from characters four to seven of the key. */
	public int parseKeyLow(String key) {
		return bytesToInt(new byte[]{(byte) key.charAt(4), (byte) key.charAt(5),
				(byte) key.charAt(6), (byte) key.charAt(7)});
	}

	/**
	 * Splits the key into two ints and sends ptzControl(9, 0, high, low) on a new thread. A key
	 * shorter than eight characters makes charAt throw to the caller before anything is sent.
	 * Returns 1 once the thread starts, or 0 with no protocol.
	 */
	@Override
	public int connectDevice(String key) {
		deviceKeyHigh = parseKeyHigh(key);
		deviceKeyLow = parseKeyLow(key);
		try {
			if (protocol != null) {
				new Thread(new Runnable() {
					public synchronized void run() {
						protocol.ptzControl(9, 0, deviceKeyHigh, deviceKeyLow);
					}
				}).start();
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Creates the protocol if needed and returns callCustomFuncExEx's response.
	 */
	@Override
	public DevResponse sendCommand(int type, byte[] in) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.callCustomFuncExEx(type, in);
	}

	/**
	 * Creates the protocol if needed and returns callCustomFunc's bytes.
	 */
	@Override
	public byte[] getDeviceConfig(int type, byte[] in) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.callCustomFunc(type, in);
	}

	/**
	 * Sends serial data through comSendData, or returns 140 with no protocol.
	 */
	@Override
	public int writeComData(int channelIndex, int mode0, byte[] data, int length) {
		if (protocol == null)
			return 140;
		return protocol.comSendData(channelIndex, mode0, data, length);
	}

	/**
	 * Creates the protocol if needed and returns snapShot's result.
	 */
	@Override
	public int takeSnapshot(TDevSnapShot aTDevSnapShot) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.snapShot(aTDevSnapShot);
	}

	/**
	 * Creates the protocol if needed and returns queryChInfo's result.
	 */
	@Override
	public TDevNodeInfor getNodeInfo() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.queryChInfo();
	}

	/**
	 * Returns the next entry of the list opened by setServerAddress, or null with no handle. The
	 * three iterators share handle, which holds whichever list was opened last.
	 */
	@Override
	public TDevChannelInfo getChannelInfo() {
		if (protocol != null && handle != 0) {
			return protocol.listQueryNextChannel(handle);
		}
		return null;
	}

	/**
	 * Reads the next entry of the list opened by setDeviceName.
	 */
	@Override
	public TDevRecordType getRecordType() {
		if (protocol != null && handle != 0) {
			return protocol.listQueryNextRecordType(handle);
		}
		return null;
	}

	/**
	 * Reads the next entry of the list opened by getFileUrl.
	 */
	@Override
	public TDevAlarmEvent getAlarmEvent() {
		if (protocol != null && handle != 0) {
			return protocol.listQueryNextAlarmType(handle);
		}
		return null;
	}

	/**
	 * Same list pattern as setDeviceName, but it opens the alarm-type list that getAlarmEvent
	 * reads.
	 */
	@Override
	public int getFileUrl(String nodeList) {
		if (protocol == null)
			return LIST_NO_PROTOCOL;
		if (handle != 0) {
			protocol.releaseList(handle);
			handle = 0;
		}
		handle = protocol.queryDevAlarmType(nodeList);
		if (handle == 0)
			return LIST_QUERY_FAILED;

		if (protocol == null)
			return LIST_NO_PROTOCOL;
		protocol.listMoveFirst(handle);
		return 0;
	}

	/**
	 * Creates the protocol if needed and returns setLock's result.
	 */
	@Override
	public int setLockControl(int channel, TLockControl aTLockControl) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.setLock(channel,aTLockControl);
	}

	/**
	 * Uses a local protocol instance from serial to read motion settings through getAlarmMotion.
	 * It disconnects whenever creation succeeded and always destroys the instance.
	 */
	@Override
	public int setMotionDetect(TAlarmMotionDetect aTAlarmMotionDetect) {
		long ret = -1;
		try {
			HztsXvrProtocol ex = new HztsXvrProtocol();
			ret = ex.createCamera(serial);
			if (ret != 0) {
				ret = ex.connectCamera();
				if (ret > 0) {
					if (callback.eventListener != null)
						callback.eventListener.onProgress(ex.devVersionNo);
					ret = ex.getAlarmMotion(aTAlarmMotionDetect);
				}
				ex.disconnectCamera();
			}
			ex.destroyCameraAndReset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) ret;
	}

	/**
	 * Starts talk with 16 as the second argument and the callback's sampleRate, or returns 0 with
	 * no protocol.
	 */
	@Override
	public int setPtzSpeed(int ptzSpeed, int ptzTimeout) {
		if (protocol != null)
			return protocol.startTalk(ptzSpeed, 16, callback.sampleRate, ptzTimeout);
		return 0;
	}

	/** Length of the callback's current video file in milliseconds. */
	public int getVideoDuration() {
		if (callback.videoFile != null) {
			TVideoFile tVideoFile = callback.videoFile;
			// Fields are subtracted separately, so larger units make up negative differences. E.g.
			// 10:59:30 to 11:00:15 on the same day gives 3600 - 3540 - 15 = 45 s, returned as
			// 45000.
			int Days = ((tVideoFile.eday - tVideoFile.sday) * 86400 + (tVideoFile.ehour - tVideoFile.shour) * 3600
					+ (tVideoFile.eminute - tVideoFile.sminute) * 60 + (tVideoFile.esecond - tVideoFile.ssecond)) * 1000;
			return Days;
		}
		return 0;
	}

	@Override
	public int setAudioVolume(int cmd) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.setMonitorMode(cmd);
	}

	/**
	 * Returns getConnectedType(), or an empty string with no protocol.
	 */
	@Override
	public String getDeviceId() {
		if(protocol != null)
			return protocol.getConnectedType();
		return "";
	}

	public int getDeviceCount() {
		return playPos;
	}

	/**
	 * Sends the buffer's backing array with sampleCount and 100; samples must be array-backed,
	 * since array() throws for a buffer without an accessible array.
	 */
	@Override
	public int writeBuffer(ByteBuffer samples, int sampleCount,  int sampleRate) {
		int ret = 0;
		if(protocol != null)
			ret = protocol.sendVocData(samples.array(), sampleCount, 100);

		return ret;

	}

	/**
	 * Raw protocol state, or -1 with no protocol; unlike getDeviceType, there is no remapping.
	 */
	public int getDevState() {
		if (protocol != null)
			return protocol.getState();
		return -1;
	}

	/**
	 * Sends all four values through ptzControl on the calling thread, unlike setChannelParam, and
	 * records left and top. Returns -1 with no protocol or on an exception.
	 */
	@Override
	public int setRect(int left, int top, int right, int bottom) {
		lastParam1 = left;
		lastParam2 = top;
		try {
			if (protocol != null) {
				return protocol.ptzControl(left, top, right, bottom);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns getRecFileFrame's bytes, or null with no protocol.
	 */
	@Override
	public byte[] getMediaFrame(int mediaIndex, int frameIndex, TMediaFrameInfo msgLong) {
		if (protocol == null)
			return null;
		return protocol.getRecFileFrame(mediaIndex, frameIndex, msgLong);
	}

	/**
	 * Pulls the next audio frame into the reusable buffer, then copies iLen bytes into a new iData
	 * array. Returns null when allocation fails, when there is no protocol or frame, or when the
	 * copy fails.
	 */
	@Override
	public TSourceFrame getFrame() {
		try {
			if (frameBuffer2 != null) {
				// Rewinding before the native fill, and again before get, makes the copy start at
				// the first byte.
				frameBuffer2.position(0);
			} else {
				frameBuffer2 = ByteBuffer.allocate(200 * 1024);
			}
		} catch (OutOfMemoryError exception) {
			return null;
		}
		TSourceFrame sourceFrame = null;
		if (protocol != null) {

			sourceFrame = protocol.getNextAudioFrame(frameBuffer2.array());

		}
		if (sourceFrame == null) {

			return null;
		}

		pending = 0;
		if (frameBuffer2 != null) {
			frameBuffer2.position(0);
			if (frameBuffer2 == null) {

				return null;
			}

			try {
				sourceFrame.iData = new byte[sourceFrame.iLen];
				// get throws BufferUnderflowException if iLen exceeds the 200 KiB buffer; the
				// catch below then returns null.
				frameBuffer2.get(sourceFrame.iData, 0, sourceFrame.iLen);
				return sourceFrame;
			} catch (OutOfMemoryError exception) {
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Video counterpart of getFrame with the 1000 KiB buffer; on first allocation it requests
	 * garbage collection and sleeps 50 ms. It also records the frame's dwPlayPos in playPos.
	 */
	@Override
	public TSourceFrame getLastFrame() {
		try {
			if (frameBuffer != null) {
				frameBuffer.position(0);
			} else {
				System.gc();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				frameBuffer = ByteBuffer.allocate(1000 * 1024);
			}
		} catch (OutOfMemoryError exception) {
			return null;
		}

		TSourceFrame sourceFrame = null;
		if (protocol != null) {
			sourceFrame = protocol.getNextVideoFrame(frameBuffer.array());
		}
		if (sourceFrame == null) {
			return null;
		}

		playPos = sourceFrame.dwPlayPos;
		pending = 0;

		if (frameBuffer != null) {
			frameBuffer.position(0);
			if (frameBuffer == null) {
				return null;
			}

			try {
				sourceFrame.iData = new byte[sourceFrame.iLen];
				frameBuffer.get(sourceFrame.iData, 0, sourceFrame.iLen);
				return sourceFrame;
			} catch (OutOfMemoryError exception) {
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;

	}

	/**
	 * Creates the protocol if needed and returns setDevCodec's result.
	 */
	@Override
	public int setCodec(TDevCodec codec) {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.setDevCodec(codec);
	}

	/**
	 * Creates the protocol if needed and returns getDevChNum's result.
	 */
	@Override
	public int getChannelCount() {
		if (protocol == null)
			protocol = new HztsXvrProtocol();
		return protocol.getDevChNum();
	}

	/**
	 * Sends playControl(PLAY_CTRL_1, 0) when a protocol exists.
	 */
	@Override
	public void close() {
		if (protocol != null) {
			protocol.playControl(PLAY_CTRL_1, 0);
		}
	}

	/**
	 * Sends playControl(PLAY_CTRL_2, 0) when a protocol exists.
	 */
	@Override
	public void stopRecord() {
		if (protocol != null) {
			protocol.playControl(PLAY_CTRL_2, 0);
		}
	}

	/**
	 * Sends playControl(PLAY_CTRL_4, value) and returns true whenever a protocol exists, whatever
	 * that call returns.
	 */
	@Override
	public boolean isChannelEnabled(int value, int reserved) {
		if (protocol != null) {
			protocol.playControl(PLAY_CTRL_4, value);
			return true;
		}
		return false;
	}

	/**
	 * Same forwarding as setChannelOption: playControl's result, or -1 with no protocol.
	 */
	public int sendPlayControl(int channelIndex, int mode0) {
		if (protocol != null) {
			return protocol.playControl(channelIndex, mode0);
		}
		return -1;
	}

	/**
	 * Connect paths report 0, 30, 60 and 90 here; nothing is sent when no callback is set.
	 */
	void notifyProgress(int progress) {
		if (callback != null)
			callback.onProgress(progress);
	}
}
