/*
 * Java side of a JNI bridge to the HztsXvrProtocol native library: many public methods check a
 * handle and forward to a native call, turning a missing handle into a fixed error value. There
 * are two tiers of handle. The static clientHandle is shared by every instance; createClient or
 * createClientWithSaveMode makes it, and it gates the account, device-list, alarm and search
 * calls. The per-instance cameraHandle is made by createCamera and its variants, and it gates
 * playback, configuration and talk calls. The static connectedFlag and loggedInFlag record the
 * server connection and login so that repeat calls return early; disconnectServer's background
 * thread, clientCleanup and destroyClient clear them. A camera is reached by creating the client,
 * creating a camera and then calling connectCamera, which first waits for the P2P server state and
 * may rebuild the client from the stored server address.
 */
package com.stream;

import android.text.TextUtils;

import app.player.DevicePlayer;
import app.player.ResultListener;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TCustomConfig;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TDownFile;
import com.Player.Source.TDownFrame;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TUpMp3Info;
import com.Player.Source.TVendor;
import com.Player.Source.TVendorInfo;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TVideoFile;
import com.Player.Source.TWifiApInfor;
import com.Player.Source.FileLogger;
import com.Player.Source.FrameDataCallback;
import com.Player.Source.StreamDataCallback;
import com.Player.web.request.ConnectInfo;

import java.util.ArrayList;

/**
 * Instances carry the per-camera state and reusable holder objects, while everything client-wide
 * is static, so two instances share one server session and one login state.
 */
public class HztsXvrProtocol {
	/**
	 * This holder and several below are allocated once per instance and handed to native getters
	 * (getAlarmInfo, getNextVideoFrame, getNextAudioFrame, getAccepterUserByIndex, getMnVendor,
	 * getWifiApInfo, devGroupNextData, listQueryNextNode, listQueryNextChannel,
	 * getNextAlarmRecord). Those getters pass the same instance on every call, whereas methods
	 * such as getNextFile or getNextDevNode pass a freshly allocated object each time.
	 */
	public TAlarmFrame alarmFrame;
	public TVideoFile videoFile;
	public TSourceFrame videoFrame;
	public TSourceFrame audioFrame;
	public TAccepterUser accepterUser;
	public TWifiApInfor wifiApInfo;
	public TVendor vendor;
	public TDownFile downFile;
	public TDownFrame downFrame;
	public TAlarmPushInfor alarmPushInfo;
	public TGroupInfor groupInfo;
	public TMp3FileInfo mp3FileInfo;
	public TDevChannelInfo devChannelInfo;
	/**
	 * Native camera handle, where 0 means none. It is set by createCamera, createCameraOfCloud,
	 * createCameraOfAddr, createCameraOfConnParam and createDemoCamera, each of which returns
	 * early if it is already non-zero. It is cleared by destroyCamera, destroyCameraAndReset and
	 * testDestroyCamera. Many camera methods return an error code instead of calling native while
	 * it is 0, but some, such as the Kl wrappers, getCameraParam and setDevCode, pass it straight
	 * through.
	 */
	public long cameraHandle;
	/**
	 * Handle from the most recent CLTStartSearchDev or CLTStartSearchDevEx; each new search
	 * overwrites it. While it is 0, getSearchDevTable and stopSearchDev return -1, getDevLogInfo
	 * returns null and traceDevLogInfo returns false.
	 */
	private long searchHandle;
	/**
	 * -1 means the version has not been read. loadDevVersionNo fills it from DevInfo.usDevVerNo,
	 * and every camera-destroy path sets it back to -1 so that the next camera reads it again.
	 */
	public int devVersionNo;
	/**
	 * True from the moment disconnectServer starts its background thread until that thread has
	 * finished CLTDisconnectServer. clientConnectServer and clientCleanup poll it every 100 ms
	 * before they touch the server link.
	 */
	public boolean disconnecting;
	/**
	 * Set while waitForConnectState is still inside its time window waiting for the P2P state, and
	 * cleared when that method returns.
	 */
	public boolean connectWaiting;
	/**
	 * Sent as the last argument of CameraPlay1 by play; the constructor sets it to 1.
	 */
	public int playStreamType;
	/**
	 * Given to CameraConnectAtTimeoutEx as its isUdpTrans argument on every connectCamera attempt;
	 * it is false until setTransFlag changes it.
	 */
	boolean transFlag;
	/**
	 * Last argument of CameraConnectAtTimeoutEx. It is separate from
	 * DevicePlayer.connectTimeoutMs, which goes into the dwTimeOut slot. It is 2 unless
	 * setConnectTimeoutSec changes it.
	 */
	int connectTimeout;
	/**
	 * Static native client handle shared by all instances, where 0 means no client. createClient
	 * reuses it once it is set, createClientWithSaveMode and startClient overwrite it, and
	 * destroyClient and clientCleanup reset it to 0.
	 */
	public static long clientHandle;
	/**
	 * Java-side record that CLTConnectServer succeeded. Only clientConnectServer sets it. The
	 * disconnect thread, clientCleanup, destroyClient, createClientWithSaveMode and the give-up
	 * branch of clientConnectServer clear it. clientDisconnect and getClientState consult it
	 * instead of asking native.
	 */
	private static boolean connectedFlag;
	/**
	 * Set when CLTLogin or CLTLoginEx returns a positive value; while it is true, clientLogin and
	 * clientLoginEx return 1 without contacting the server. clientLogout clears it, and so do the
	 * same paths that clear connectedFlag.
	 */
	private static boolean loggedInFlag;
	private static int saveMode;// 列表保存模式
	/**
	 * Read on every pass of waitForConnectState's loop, and volatile so that a write from another
	 * thread becomes visible there. When the loop sees it true, it destroys and recreates the
	 * client from serverAddress and serverPort and then clears it.
	 */
	public static volatile boolean reconnectFlag;
	private static String serverAddress;// 最近一次 createClient 的服务器, 重连时用
	/**
	 * Paired with serverAddress. Only createClient stores the two, createClientWithSaveMode does
	 * not, so a rebuild in waitForConnectState always reuses the last createClient target.
	 */
	private static int serverPort;
	/**
	 * Gates the id rewrite in adjustDevUmid; the static block sets it to false.
	 */
	public static boolean debugEnabled;
	/**
	 * Sleep length before each poll of the search table in searchDevWithWait and
	 * searchDevExWithWait. The static block sets 3000, so each poll round costs 3 s by default.
	 */
	public static int searchTimeoutMs;
	public static String devFlag;
	public static boolean clientStarted;
	/**
	 * These flags, like the vendor flag beside them, are handed to CLTSetVendorClientFlag or
	 * CLTSetVendorClientFlagEx only at client creation. They must therefore be set, for example
	 * through setVendorFlags, before createClient or createClientWithSaveMode to affect that
	 * client.
	 */
	public static String devVendorFlag = "";
	public static String clientCustomFlag = "";
	/**
	 * When it is non-empty, client creation switches to CLTSetVendorClientFlagEx and passes this
	 * value together with clientFlagNum; when it is empty, the three-argument form is used and
	 * clientFlagNum is ignored.
	 */
	public static String customFlag = "";
	public static int clientFlagNum;
	/**
	 * Makes connectCamera set the native client flag to specialClientFlagValue before its first
	 * connect attempt and retry once with flag 0 when that attempt returns -102.
	 */
	public static boolean md5AuthEnabled;
	/**
	 * encryptFlag and connectMode are read only by createClient, which passes them to
	 * RTSCreateClientEx; connectMode starts at 1.
	 */
	public static boolean encryptFlag;
	public static int connectMode = 1;
	public static boolean pushEnabled;
	/**
	 * This switch and the list below are applied to the client right after createClient builds it,
	 * and to each new search handle in searchDevWithWait and searchDevExWithWait. setLegitSrvList
	 * does not write them.
	 */
	public static boolean legitSrvEnabled;
	public static String[] legitSrvList;
	private static final String UDP_TRANS_KEY = "suning";
	public static final int RESERVED_CODE = 0x214;
	/**
	 * Native client flag value used by setVendorFlags when the custom flag matches, and by
	 * connectCamera's first attempt when md5AuthEnabled is set; the retry after -102 drops the
	 * flag to 0.
	 */
	public static int specialClientFlagValue = 10;
	/**
	 * Compared with the custom flag passed to setVendorFlags; a match sets the native client flag
	 * immediately, independent of any client handle.
	 */
	private static String specialClientCustomFlag = "tiandikuanshi";
	/**
	 * Receives data through the five-argument callBackDataEx, and is also the condition that lets
	 * registerThumbCallback register anything with native.
	 */
	StreamDataCallback frameCallback;
	/**
	 * Target of notifyListener, set through setAlarmListener; it may be null, in which case
	 * notifications are dropped.
	 */
	private ResultListener resultListener;

	/**
	 * Rewrites an 18-character device id only when debugEnabled is set; any other length, or debug
	 * off, returns the input unchanged. The two characters at indexes 15 and 16 are parsed as hex
	 * and negated, and the 12 characters at indexes 3 to 14 are handed to native StrOffset with
	 * that offset. For example, an id whose characters 15 and 16 are "1F" gives offset -31. A
	 * parse failure is swallowed before cvtString changes, so the original id comes back. A null
	 * id throws at the length check.
	 */
	public static String adjustDevUmid(String str) {
		String cvtString = str;
		if (str.length() == 18 && debugEnabled) {
			try {
				int cvtBegin = cvtString.length() - 3;
				int cvtEnd = cvtString.length() - 1;
				String cvtNum = cvtString.substring(cvtBegin, cvtEnd);
				int cvtInt = -(Integer.parseInt(cvtNum, 16));
				cvtString = cvtString.substring(3, 15);
				cvtString = StrOffset(cvtString, cvtInt);
			} catch (Exception e) {
			}
		}
		return cvtString;
	}

	/**
	 * Read only by createClient, so it takes effect from the next client creation on.
	 */
	public static void setConnectMode(int mode) {
		connectMode = mode;
	}

	/**
	 * Read only by connectCamera, so it changes behaviour from the next camera connection on.
	 */
	public static void setMd5Auth(boolean enabled) {
		md5AuthEnabled = enabled;
		if (enabled) {
			FileLogger.logDebug("ClientCustomFlag", "MD5 认证设备启动。");
		}
	}

	public static void setDevFlag(String devFlag2) {
		devFlag = devFlag2;
	}

	/**
	 * Accepts only 0 or 1; any other value is logged and the previous mode is kept. Only
	 * createClientWithSaveMode reads the mode, so it must be set before that call.
	 */
	public static void setSaveMode(int mode) {
		if (mode < 0 || mode > 1) {
			FileLogger.logError("NewAllStreamParser", "SetSaveMode i_iSaveMode error.");
		} else {
			saveMode = mode;
		}
	}

	/**
	 * Stores both flags for the next client creation. When the custom flag equals
	 * specialClientCustomFlag, it also sets the native client flag to specialClientFlagValue right
	 * away through CLTSetClientFlag, which takes no client handle.
	 */
	public static void setVendorFlags(String devVendorFlag2, String clientCustomFlag2) {
		devVendorFlag = devVendorFlag2;
		clientCustomFlag = clientCustomFlag2;
		if (specialClientCustomFlag.equals(clientCustomFlag2)) {
			CLTSetClientFlag(specialClientFlagValue);
			FileLogger.logDebug("ClientCustomFlag", "示例客户端启动。");
		}
	}

	static {
		// The native library has to be loaded before any native method of this class runs. Loading
		// it in the static initializer ties that to class initialization, so even the static
		// setters, such as setVendorFlags calling CLTSetClientFlag, can use natives.
		System.loadLibrary("HztsXvrProtocol");
		devFlag = "";
		debugEnabled = false;
		searchTimeoutMs = 3000;
	}

	/**
	 * Every holder is allocated up front so that native getters receive a non-null object.
	 * cameraHandle 0 and devVersionNo -1 mark a fresh instance with no camera. Static client state
	 * is not touched, so a new instance joins whatever client already exists.
	 */
	public HztsXvrProtocol() {
		this.cameraHandle = 0;
		this.searchHandle = 0;
		this.devVersionNo = -1;
		this.transFlag = false;
		this.connectTimeout = 2;
		this.alarmFrame = new TAlarmFrame();
		this.videoFile = new TVideoFile();
		this.videoFrame = new TSourceFrame();
		this.audioFrame = new TSourceFrame();
		this.accepterUser = new TAccepterUser();
		this.wifiApInfo = new TWifiApInfor();
		this.vendor = new TVendor();
		this.downFile = new TDownFile();
		this.downFrame = new TDownFrame();
		this.alarmPushInfo = new TAlarmPushInfor();
		this.groupInfo = new TGroupInfor();
		this.mp3FileInfo = new TMp3FileInfo();
		this.devChannelInfo = new TDevChannelInfo();
		this.disconnecting = false;
		this.connectWaiting = false;
		this.playStreamType = 1;
	}

	/**
	 * Copies resultListener into a local before the null test, so a concurrent
	 * setAlarmListener(null) between the check and the call cannot cause a NullPointerException.
	 */
	public void notifyListener(boolean isChannel,String chInfo){
		ResultListener listener = this.resultListener;
		if (null != listener){
			listener.onResult(isChannel,chInfo);
		}
	}

	/**
	 * Fills the shared accepterUser holder by index; unlike queryDevAccepterUserList, it does not
	 * require a client handle.
	 */
	public TAccepterUser getAccepterUserByIndex(int index) {
		return CLTGetAccepterUserByIndex(index, this.accepterUser);
	}

	public int releaseDevAccepterUserList() {
		return CLTReleaseDevAccepterUserList();
	}

	/**
	 * Like the other client-level calls below, it returns -1 when no static client exists and
	 * otherwise passes clientHandle to native.
	 */
	public int queryDevAccepterUserList(long hHandle, String sDevId) {
		if (clientHandle != 0) {
			return CLTQueryDevAccepterUserList(clientHandle, sDevId);
		}
		return -1;
	}

	/**
	 * Uses the CLTModifyDevPwd overload whose first parameter is an int, so it runs even when
	 * clientHandle is 0; modifyDevPwd below uses the overload that takes the client handle.
	 */
	public int modifyDevPwdByIndex(int iIndex, String sDevId, String sUserId, String sOldPwd, String sNewPwd) {
		return CLTModifyDevPwd(iIndex, sDevId, sUserId, sOldPwd, sNewPwd);
	}

	public TVendor getMnVendor(int iIndex) {
		return CLTGetMnVendor(iIndex, this.vendor);
	}

	public int checkDevPop(long hHandle, TFileListNode fileListNode, int iPopType) {
		if (clientHandle != 0) {
			return CLTCheckDevPop(clientHandle, fileListNode, iPopType);
		}
		return -1;
	}

	/**
	 * Returns false when there is no client. The static legitSrvEnabled and legitSrvList fields
	 * are not updated, so a later createClient applies those fields rather than the values given
	 * here.
	 */
	public boolean setLegitSrvList(boolean _legitSrvEnabled, String[] _legitSrvList) {
		if (clientHandle == 0) {
			return false;
		}
		return SetLegitSrvList(clientHandle, _legitSrvEnabled, _legitSrvList);
	}

	public int queryDevGroupList(long hHandle) {
		if (clientHandle != 0) {
			return CLTDevGroupQueryDevGroupList(clientHandle);
		}
		return -1;
	}

	/**
	 * The group-list helpers take an int handle, unlike the long handles used elsewhere, and they
	 * do not check clientHandle.
	 */
	public int devGroupFirstNodePos(int hHandle) {
		return CLTDevGroupListGetFirsNodetPos(hHandle);
	}

	/**
	 * Fills the shared groupInfo holder.
	 */
	public TGroupInfor devGroupNextData(int hHandle) {
		return CLTDevGroupListGetNextData(hHandle, this.groupInfo);
	}

	public int devGroupRelease(int hHandle) {
		return CLTDevGroupListRelease(hHandle);
	}

	public int delDevGroup(long hHandle, String sGroupName) {
		if (clientHandle != 0) {
			return CLTDevGroupDelDevGroup(clientHandle, sGroupName);
		}
		return -1;
	}

	public int addDevGroup(long hHandle, String sGroupName, String sRemark) {
		if (clientHandle != 0) {
			return CLTDevGroupAddDevGroup(clientHandle, sGroupName, sRemark);
		}
		return -1;
	}

	public int registerAccountByNoActive(long hHandle, String sUserId, int iProductType, String sMcode, String sCountry, String sEmail, String sPwd, String sConfirmPwd) {
		if (clientHandle != 0) {
			return CLTRegisterAccountByNoActive(clientHandle, sUserId, iProductType, sMcode, sCountry, sEmail, sPwd, sConfirmPwd);
		}
		return -1;
	}

	public int registerAccountByNoActiveV2(long hHandle, String sUserId, int iProductType, String sMcode, String sCountry, String sEmail, String sPwd, String sConfirmPwd, String userHome) {
		if (clientHandle != 0) {
			return CLTRegisterAccountByNoActiveV2(clientHandle, sUserId, iProductType, sMcode, sCountry, sEmail, sPwd, sConfirmPwd, userHome);
		}
		return -1;
	}

	public int registerBySecurityCode(long hHandle, String sUserId, String sPwd, String sSecurityCode, int flag, String sLanguage) {
		if (clientHandle != 0) {
			return CLTRegisterBySecurityCode(clientHandle, sUserId, sPwd, sSecurityCode, flag, sLanguage);
		}
		return -1;
	}

	public int requestSecurityCode(long hHandle, String sEmail) {
		if (clientHandle != 0) {
			return CLTRequestSendSecurityCode(clientHandle, sEmail);
		}
		return -1;
	}

	public int sendResetPasswordEmail(long hHandle, String sUserId) {
		if (clientHandle != 0) {
			return CLTSendResetPasswordEmail(clientHandle, sUserId);
		}
		return -1;
	}

	/**
	 * Passes its own hHandle argument straight to the instance native SendResetPWD, with no
	 * clientHandle check, after logging the handle, user id and language.
	 */
	public int sendResetPwd(long hHandle, String sUserId, String sLanguage) {
		FileLogger.logDebug("SendResetPasswordEmail",
				"SendResetPasswordEmail--->sendRestHandle:" + hHandle + ",in_pUserId:" + sUserId + ",language:" + sLanguage);
		return SendResetPWD(hHandle, sUserId, sLanguage);
	}

	/**
	 * Returns an empty string rather than null when there is no client; queryDevEmpowerUserId
	 * below returns null in the same case.
	 */
	public String queryRegEmail(long hHandle, String sUserId) {
		if (clientHandle != 0) {
			return CLTQueryRegEmail(clientHandle, sUserId);
		}
		return "";
	}

	public int modifyUserPwd(long hHandle, String sUserId, String sOldPwd, String sNewPwd) {
		if (clientHandle != 0) {
			return CLTModifyUserPwd(clientHandle, sUserId, sOldPwd, sNewPwd);
		}
		return -1;
	}

	public int modifyDevPwd(long hHandle, String sUserId, String sOldPwd, String sNewPwd) {
		if (clientHandle != 0) {
			return CLTModifyDevPwd(clientHandle, sUserId, sOldPwd, sNewPwd);
		}
		return -1;
	}

	public int checkGlobalPop(long hHandle, int iResult) {
		if (clientHandle != 0) {
			return CLTCheckGlobalPop(clientHandle, iResult);
		}
		return -1;
	}

	public String queryDevEmpowerUserId(long hHandle, String sDevId) {
		if (clientHandle != 0) {
			return CLTQueryDevEmpowerUserId(clientHandle, sDevId);
		}
		return null;
	}

	public int empowerDev(long hHandle, String sDevId, String sEmpowerUserId, String sAppId) {
		if (clientHandle != 0) {
			return CLTEMPDevEmpower(clientHandle, sDevId, sEmpowerUserId, sAppId);
		}
		return -1;
	}

	public int cancelDevEmpower(long hHandle, String sDevId, String sEmpowerUserId) {
		if (clientHandle != 0) {
			return CLTCancelDevEmpower(clientHandle, sDevId, sEmpowerUserId);
		}
		return -1;
	}

	/**
	 * Returns 0 when there is no client. querySysMsgNum, moveFirstSysMsg, getNextSystemMsg and
	 * releaseSysMsgList each treat a 0 handle as no list and return 0 or null without calling
	 * native.
	 */
	public long querySysMsgList(String sUserId) {
		if (clientHandle == 0) {
			return 0;
		}
		return SMLQuerySysMsgList(clientHandle, sUserId);
	}

	public int querySysMsgNum(long hHandle) {
		if (hHandle == 0) {
			return 0;
		}
		return SMLQueryMsgNum(hHandle);
	}

	public TWifiApInfor getWifiApInfo(int iCurType) {
		return CLTGetWifiApInfo(iCurType, this.wifiApInfo);
	}

	/**
	 * Nulls both frame holders. Only the constructor allocates them, so getNextVideoFrame and
	 * getNextAudioFrame pass null holders to native from then on.
	 */
	public void clearStreams() {
		this.videoFrame = null;
		this.audioFrame = null;
	}

	/**
	 * Passes a new TSystemMsg on each call.
	 */
	public TSystemMsg getNextSystemMsg(long hHandle) {
		if (hHandle == 0) {
			return null;
		}
		return SMLGetNextMsg(hHandle, new TSystemMsg());
	}

	public int moveFirstSysMsg(long hHandle) {
		if (hHandle == 0) {
			return 0;
		}
		return SMLMoveFirstMsg(hHandle);
	}

	public int releaseSysMsgList(long hHandle) {
		if (hHandle == 0) {
			return 0;
		}
		return SMLRelSysMsgList(hHandle);
	}

	public int delDevNode(long hHandle, TFileListNode fileListNode) {
		if (clientHandle != 0) {
			return CLTDelDevNode(clientHandle, fileListNode);
		}
		return -1;
	}

	/**
	 * Returns null without a client; otherwise it passes a new TNewVerInfo to be filled.
	 */
	public TNewVerInfo getNewVerInfo(long hHandle, int iVerType, String sProductType, String sVerNo) {
		if (clientHandle == 0) {
			return null;
		}
		TNewVerInfo info = new TNewVerInfo();
		return GetNewVerInfo(clientHandle, iVerType, sProductType, sVerNo, info);
	}

	/**
	 * Reduces CLTAddDevNode's string result to 1 for non-null and -1 for null or no client. It
	 * adds with device right 0, an empty user name and password, parent 0, and the same fixed 1
	 * and 1008 that addDevNode uses.
	 */
	public int addDevNodeCheck(long hHandle, TFileListNode fileListNode, String sDevAlias) {
		if (clientHandle != 0 && CLTAddDevNode(clientHandle, fileListNode, 0, sDevAlias, 1, 1008, "", "", 0) != null) {
			return 1;
		}
		return -1;
	}

	/**
	 * Returns the native string, or null without a client. Native arguments are positional: the
	 * constants 1 and 1008 fill the native iVendorId and iAccessType slots, the user name and
	 * password fill sPwd and sId, and _parentId fills iChNo.
	 */
	public String addDevNode(long hHandle, TFileListNode fileListNode, int iDevRight, String sDevAlias, String sDevUserName, String sDevUserPwd, int _parentId) {
		if (clientHandle != 0) {
			return CLTAddDevNode(clientHandle, fileListNode, iDevRight, sDevAlias, 1, 1008, sDevUserName, sDevUserPwd, _parentId);
		}
		return null;
	}

	/**
	 * Returns null without a client. Arguments go positionally into the native signature, so
	 * iVendorId lands in the native iChNo slot and _parentId in the native iVendorId slot.
	 */
	public String addDevNodeEx(long hHandle, TFileListNode fileListNode, int iDevRight, String sDevAlias, int iVendorId, int iDevType, String sDevAddr, String sDevPwd, String sDevId,
			int iDevPort, int _parentId) {
		if (clientHandle != 0) {
			return CLTAddDevNodeEx(clientHandle, fileListNode, iDevRight, sDevAlias, iVendorId, iDevType, sDevAddr, sDevPwd, sDevId, iDevPort, _parentId);
		}
		return null;
	}

	public String addDevNodeExEx(long hHandle, TFileListNode fileListNode, int iDevRight, String sDevAlias, int iVendorId, int iDevType, String sDevAddr, String sDevPwd, int iDevPort,
			String sDevId, String sDevUserName, int iClientPlayTimeOut, int iClientTransTimeOut, int i_iConnTimeOut) {
		if (clientHandle != 0) {
			return CLTAddDevNodeExEx(clientHandle, fileListNode, iDevRight, sDevAlias, iVendorId, iDevType, sDevAddr, sDevPwd, iDevPort, sDevId, sDevUserName, iClientPlayTimeOut, iClientTransTimeOut,
					i_iConnTimeOut);
		}
		return null;
	}

	public int addDirectCamera(long hHandle, TFileListNode fileListNode, String sDevAlias, int iVendorId, String sDevId, int _parentId, String sDevUserName, String sDevUserPwd,
			int iCameraId, int iPlayStreamNo) {
		if (clientHandle != 0) {
			return CLTAddDirectCamera(clientHandle, fileListNode, sDevAlias, iVendorId, sDevId, _parentId, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
		}
		return -1;
	}

	public int modifyDirectCamera(long hHandle, TFileListNode fileListNode, String sDevAlias, int iVendorId, String sDevId, int _parentId, String sDevUserName, String sDevUserPwd,
			int iCameraId, int iPlayStreamNo, int iRecChType) {
		if (clientHandle != 0) {
			return CLTModifyDirectCamera(clientHandle, fileListNode, sDevAlias, iVendorId, sDevId, _parentId, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo, iRecChType);
		}
		return -1;
	}

	public int addDirectDev(long hHandle, TFileListNode fileListNode, String sDevAlias, int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevUserPwd,
			int iCameraId, int iPlayStreamNo) {
		if (clientHandle != 0) {
			return CLTAddDirectDev(clientHandle, fileListNode, sDevAlias, iVendorId, sDevAddr, iDevPort, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
		}
		return -1;
	}

	public int modifyDirectDev(long hHandle, TFileListNode fileListNode, String sDevAlias, int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevUserPwd,
			int iCameraId, int iPlayStreamNo) {
		if (clientHandle != 0) {
			return CLTModifyDirectDev(clientHandle, fileListNode, sDevAlias, iVendorId, sDevAddr, iDevPort, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
		}
		return -1;
	}

	public int addP2pCloudCamera(long hHandle, TFileListNode fileListNode, String sDevAlias, String sDevId, String sDevUserName, String sDevUserPwd,
			int iCameraId, int iPlayStreamNo) {
		if (clientHandle != 0) {
			return CLTAddP2pCloudCamera(clientHandle, fileListNode, sDevAlias, sDevId, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
		}
		return -1;
	}

	public int modifyP2pCloudCamera(long hHandle, TFileListNode fileListNode, String sDevAlias, String sDevId, String sDevUserName,
			String sDevUserPwd, int iCameraId, int iPlayStreamNo, int iRecChType) {
		if (clientHandle != 0) {
			return CLTModifyP2pCloudCamera(clientHandle, fileListNode, sDevAlias, sDevId, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo, iRecChType);
		}
		return -1;
	}

	public int addP2pCloudDev(long hHandle, TFileListNode fileListNode, String sDevAlias, String sDevId, String sDevUserName, String sDevUserPwd, int iDevPort, int _parentId) {
		if (clientHandle != 0) {
			return CLTAddP2pCloudDev(clientHandle, fileListNode, sDevAlias, sDevId, sDevUserName, sDevUserPwd, iDevPort, _parentId);
		}
		return -1;
	}

	public int modifyP2pCloudDev(long hHandle, TFileListNode fileListNode, String sDevAlias, String sDevId, String sDevUserName, String sDevUserPwd, int iDevPort,
			int iRecChType) {
		if (clientHandle != 0) {
			return CLTModifyP2pCloudDev(clientHandle, fileListNode, sDevAlias, sDevId, sDevUserName, sDevUserPwd, iDevPort, iRecChType);
		}
		return -1;
	}

	/**
	 * This and the next two device-network calls take no client handle and run even with
	 * clientHandle 0.
	 */
	public int modifyDevIpaddr(int iVendorId, String sDevAddr, String sUserId, String sPwd, String sNewIpaddress, String sNewMask, String sNewGateway) {
		return CLTModifyDevIpaddr(iVendorId, sDevAddr, sUserId, sPwd, sNewIpaddress, sNewMask, sNewGateway);
	}

	public int modifyDevName(int iVendorId, String sDevAddr, String sUserId, String sPwd) {
		return CLTModifyDevName(iVendorId, sDevAddr, sUserId, sPwd);
	}

	public int enableDevDhcp(int iVendorId, String sNewIpaddress, String sNewMask, String sNewGataway, int iType) {
		return CLTEnableDevDhcp(iVendorId, sNewIpaddress, sNewMask, sNewGataway, iType);
	}

	public int forgetPwd(long hHandle, String sClientUserId) {
		if (clientHandle != 0) {
			return CLTForgetPwd(clientHandle, sClientUserId);
		}
		return -1;
	}

	/**
	 * Returns -111 as its no-client code. A successful result is a long that the caller passes as
	 * hQueryListHandle or hDevListHandle to moveFirstDevNode, getNextDevNode and releaseDevList,
	 * each of which also needs a client.
	 */
	public long queryDevList(long hHandle, int iType) {
		if (clientHandle == 0) {
			return -111;
		}
		return CLTDevListQuery(clientHandle, iType);
	}

	public int releaseDevList(long hHandle, long hDevListHandle) {
		if (clientHandle == 0) {
			return -111;
		}
		return CLTDevListRelease(clientHandle, hDevListHandle);
	}

	public int moveFirstDevNode(long hHandle, long hQueryListHandle) {
		if (clientHandle == 0) {
			return -111;
		}
		return CLTDevListMoveFirst(clientHandle, hQueryListHandle);
	}

	/**
	 * Passes a fresh TFileListNode on each call, and returns null without a client.
	 */
	public TFileListNode getNextDevNode(long hHandle, long hQueryListHandle) {
		if (clientHandle == 0) {
			return null;
		}
		TFileListNode fileListNode = new TFileListNode();
		return CLTDevListGetNextDevNode(clientHandle, hQueryListHandle, fileListNode);
	}

	/**
	 * The clientHandle test is only a guard, because CLTGetModifyNode itself takes no client
	 * handle.
	 */
	public TFileListNode getModifyNode(long hHandle) {
		if (clientHandle == 0) {
			return null;
		}
		TFileListNode fileListNode = new TFileListNode();
		return CLTGetModifyNode(fileListNode);
	}

	public int modifyNodeName(long hHandle, TFileListNode fileListNode, String sName) {
		if (clientHandle != 0) {
			return CLTModifyNodeName(clientHandle, fileListNode, sName);
		}
		return -1;
	}

	public int modifyDevNodeInfo(long hHandle, TFileListNode fileListNode, TDevNodeInfor devNodeInfor) {
		if (clientHandle != 0) {
			return CLTModifyDevNodeInfo(clientHandle, fileListNode, devNodeInfor);
		}
		return -1;
	}

	/**
	 * Depends on the search handle rather than the client or camera, so it returns null until a
	 * search has been started.
	 */
	public String getDevLogInfo() {
		if (this.searchHandle != 0) {
			return CLTGetDevLogInfo(this.searchHandle);
		}
		return null;
	}

	public boolean traceDevLogInfo(String sLogInfo) {
		if (this.searchHandle != 0) {
			return CLTTraceDevLogInfo(this.searchHandle, sLogInfo);
		}
		return false;
	}

	public TDevNodeInfor queryDevNodeInfo(long hHandle, TFileListNode fileListNode) {
		if (clientHandle != 0) {
			return CLTQueryDevNodeInfo(clientHandle, fileListNode, new TDevNodeInfor());
		}
		return null;
	}

	/**
	 * Reports the camera-level error, or -1 without a camera. getClientLastError and
	 * getClientLastErrorEx report client-level errors and return "" or -111 without a client.
	 */
	public int getLastError() {
		if (this.cameraHandle != 0) {
			return CameraGetLastError(this.cameraHandle);
		}
		return -1;
	}

	public String getClientLastError(long hHandle) {
		if (clientHandle == 0) {
			return "";
		}
		return CLTGetLastError(clientHandle);
	}

	public int getClientLastErrorEx() {
		if (clientHandle == 0) {
			return -111;
		}
		return CLTGetLastErrorEx(clientHandle);
	}

	public int getDisconnectCause() {
		if (this.cameraHandle != 0) {
			return CameraGetDisconnectCause(this.cameraHandle);
		}
		return -1;
	}

	/**
	 * Returns the new holder whatever CameraQueryChInfo returns, and null only without a camera;
	 * snapShot is the variant that requires a 0 result before using the channel info.
	 */
	public TDevNodeInfor queryChInfo() {
		TDevNodeInfor tDevNodeInfor;
		if (this.cameraHandle != 0) {
			tDevNodeInfor = new TDevNodeInfor();
			CameraQueryChInfo(this.cameraHandle, tDevNodeInfor);
			FileLogger.logDebug("CameraQueryChInfo", "CameraQueryChInfo:" + tDevNodeInfor.toString());
		} else {
			tDevNodeInfor = null;
		}
		return tDevNodeInfor;
	}

	/**
	 * Needs the channel number of the current camera, so it queries the channel info first and
	 * takes a snapshot only when that query returns 0. It returns -1 without a camera, -5 when the
	 * channel query fails, and otherwise remoteSnapShot's result for tDevNodeInfor.iChNo.
	 */
	public int snapShot(TDevSnapShot devSnapShot) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		TDevNodeInfor tDevNodeInfor = new TDevNodeInfor();
		if (this.cameraHandle != 0 && CameraQueryChInfo(this.cameraHandle, tDevNodeInfor) == 0) {
			FileLogger.logDebug("CameraQueryChInfo", "CameraQueryChInfo:" + tDevNodeInfor.toString());
		} else {
			tDevNodeInfor = null;
		}
		if (tDevNodeInfor != null) {
			return remoteSnapShot(this.cameraHandle, tDevNodeInfor.iChNo, devSnapShot);
		}
		FileLogger.logError("CameraQueryChInfo", "CameraQueryChInfo failed");
		return -5;
	}

	/**
	 * The list helpers from here work only on the list handle passed in and do not check
	 * cameraHandle. listQueryNextChannel and listQueryNextNode reuse shared holders, while the
	 * alarm-type and record-type variants allocate a new object per call.
	 */
	public int queryNodeNum(long hHandle) {
		return CameraListQueryNodeNum(hHandle);
	}

	public void listMoveFirst(long hQueryListHandle) {
		CameraListMoveFirst(hQueryListHandle);
	}

	public void releaseList(long hQueryListHandle) {
		CameraReleaseList(hQueryListHandle);
	}

	public TDevAlarmEvent listQueryNextAlarmType(long hQueryListHandle) {
		if (hQueryListHandle == 0) {
			return null;
		}
		return CameraListQueryNextAlarmType(hQueryListHandle, new TDevAlarmEvent());
	}

	public TDevChannelInfo listQueryNextChannel(long hQueryListHandle) {
		if (hQueryListHandle == 0) {
			return null;
		}
		return CameraListQueryNextChannel(hQueryListHandle, this.devChannelInfo);
	}

	public TDevRecordType listQueryNextRecordType(long hQueryListHandle) {
		if (hQueryListHandle == 0) {
			return null;
		}
		return CameraListQueryNextRecordType(hQueryListHandle, new TDevRecordType());
	}

	/**
	 * Returns 0 without a camera. This native and its two siblings take the message string first
	 * and the camera handle second, the reverse of most Camera natives.
	 */
	public long queryDevAlarmType(String devManager) {
		FileLogger.logDebug("PCamera", "PCamera:" + this.cameraHandle);
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncQueryDevAlarmType(devManager, this.cameraHandle);
		}
		return 0;
	}

	public long queryDevRecordType(String devManager) {
		FileLogger.logDebug("PCamera", "PCamera:" + this.cameraHandle);
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncQueryDevRecordType(devManager, this.cameraHandle);
		}
		return 0;
	}

	public long queryDevChName(String devManager) {
		FileLogger.logDebug("PCamera", "PCamera:" + this.cameraHandle);
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncQueryDevCHName(devManager, this.cameraHandle);
		}
		return 0;
	}

	/**
	 * This call and the MP3 wrappers below that return int give 1 when there is no camera, not the
	 * -1 used by most other camera calls.
	 */
	public int ctrlVolume(String devManager, int iType) {
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncCtrlVolume(this.cameraHandle, devManager, iType);
		}
		return 1;
	}

	public long queryMp3FileList() {
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncQueryMp3FileList(this.cameraHandle);
		}
		return 0;
	}

	/**
	 * Returns null without a camera; otherwise the native call receives the caller's upMp3Info
	 * holder.
	 */
	public TUpMp3Info startUploadMp3File(String sFileName, int iFileSize, TUpMp3Info upMp3Info) {
		if (this.cameraHandle != 0) {
			return CameraStartUploadMp3File(this.cameraHandle, sFileName, iFileSize, upMp3Info);
		}
		return null;
	}

	public int uploadFileData(int iDataSize, byte[] bDataBuffer, int iTimestamp) {
		if (this.cameraHandle != 0) {
			return CameraUploadFileData(this.cameraHandle, iDataSize, bDataBuffer, iTimestamp);
		}
		return 1;
	}

	public int stopUploadMp3File(int iTimestamp) {
		if (this.cameraHandle != 0) {
			return CameraStopUploadMp3File(this.cameraHandle, iTimestamp);
		}
		return 1;
	}

	public int deleteMp3File(String sFileName) {
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncDeleteMp3File(this.cameraHandle, sFileName);
		}
		return 1;
	}

	public int stopPlayMp3File(String devManager) {
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncStopPlayMp3File(this.cameraHandle, devManager);
		}
		return 1;
	}

	public int startPlayMp3File(String devManager) {
		if (this.cameraHandle != 0) {
			return CameraCallCustomFuncStartPlayMp3File(this.cameraHandle, devManager);
		}
		return 1;
	}

	public int stopCamera() {
		if (this.cameraHandle != 0) {
			return HsumCameraStop(this.cameraHandle);
		}
		return -1;
	}

	public TMp3FileInfo listQueryNextNode(long hQueryListHandle) {
		if (hQueryListHandle == 0) {
			return null;
		}
		return CameraListQueryNextNode(hQueryListHandle, this.mp3FileInfo);
	}

	/**
	 * The file-list helpers require both a camera and a non-zero list handle, and return -1 or
	 * null when either is missing.
	 */
	public int fileListMoveFirst(long hFileListHandle) {
		if (this.cameraHandle == 0 || hFileListHandle == 0) {
			return -1;
		}
		return CameraFileListMoveFirst(this.cameraHandle, hFileListHandle);
	}

	public int fileListRelease(long hFileListHandle) {
		if (this.cameraHandle == 0 || hFileListHandle == 0) {
			return -1;
		}
		return CameraFileListRelease(this.cameraHandle, hFileListHandle);
	}

	/**
	 * A null result from native is logged as the end of the list. The same null comes back when
	 * the camera or list handle is missing, so a caller's loop stops in either case.
	 */
	public TVideoFile getNextFile(long hFileListHandle) {
		TVideoFile tVideoFile;
		if (this.cameraHandle != 0 && hFileListHandle != 0) {
			tVideoFile = CameraGetNextFile(this.cameraHandle, hFileListHandle, new TVideoFile());
			if (tVideoFile != null) {
				FileLogger.logDebug("Camera_GetNextFile", "Camera_GetNextFile:" + tVideoFile.toString());
			} else {
				FileLogger.logDebug("Camera_GetNextFile", "GetNextRecFile:结束");
			}
		} else {
			FileLogger.logDebug("Camera_GetNextFile", "PCamera != 0 && hQueryList != 0");
			tVideoFile = null;
		}
		return tVideoFile;
	}

	public TVideoFile getNextFileDate(long hFileListHandle) {
		TVideoFile tVideoFile;
		if (this.cameraHandle != 0 && hFileListHandle != 0) {
			tVideoFile = CameraGetNextFileDate(this.cameraHandle, hFileListHandle, new TVideoFile());
			if (tVideoFile != null) {
				FileLogger.logDebug("Camera_GetNextFileDate", "Camera_GetNextFileDate:" + tVideoFile.toString());
			} else {
				FileLogger.logDebug("Camera_GetNextFileDate", "GetNextRecFileDate:结束");
			}
		} else {
			FileLogger.logDebug("Camera_GetNextFileDate", "PCamera != 0 && hQueryList != 0");
			tVideoFile = null;
		}
		return tVideoFile;
	}

	public TVideoFile getNextRecFile(long hFileListHandle) {
		TVideoFile tVideoFile;
		if (this.cameraHandle != 0 && hFileListHandle != 0) {
			tVideoFile = CameraGetNextRecFile(this.cameraHandle, hFileListHandle, new TVideoFile());
			if (tVideoFile != null) {
				FileLogger.logDebug("GetNextRecFile", "Camera_GetNextRecFile:" + tVideoFile.toString());
			} else {
				FileLogger.logDebug("GetNextRecFile", "GetNextRecFile:结束");
			}
		} else {
			FileLogger.logDebug("GetNextRecFile", "PCamera != 0 && hQueryList != 0");
			tVideoFile = null;
		}
		return tVideoFile;
	}

	/**
	 * Normalises the native result. 0 or 1 becomes 1, a positive code of 2 or more is negated
	 * (native 3 returns -3), and negative codes pass through. -1 also means no camera, so callers
	 * test for 1 against everything else.
	 */
	public int playFile(TVideoFile tVideoFile, int iEventType) {
		if (this.cameraHandle != 0) {
			int ret = CameraPlayFile(this.cameraHandle, iEventType, tVideoFile);

			if (ret == 0 || ret == 1) {
				return 1;
			} else if (ret >= 0) {
				return -ret;
			} else {
				return ret;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Returns -111 without a camera and otherwise the native value unchanged, without playFile's
	 * remapping.
	 */
	public int playTimeFile(TRecFileInfo tRecFileInfo, TDateTime tStartTime, TDateTime tEndTime, int iEventType) {
		if (this.cameraHandle != 0) {
			return CameraPlayTimeFile(this.cameraHandle, tRecFileInfo, tStartTime, tEndTime, iEventType);
		}
		return -111;
	}

	public int playControl(int iCtrlIndex, int iStreamType) {
		if (this.cameraHandle != 0) {
			return CameraPlayControl(this.cameraHandle, iCtrlIndex, iStreamType);
		}
		return -1;
	}

	public int ptzControl(int iCmd, int iParam1, int iParam2, int iParam3) {
		if (this.cameraHandle != 0) {
			return CameraPtzControl(this.cameraHandle, iCmd, iParam1, iParam2, iParam3);
		}
		return -1;
	}

	public int switchChannel(int iChNo, int iStreamType) {
		if (this.cameraHandle != 0) {
			return CameraSwitchChannel(this.cameraHandle, iChNo, iStreamType);
		}
		return -1;
	}

	/**
	 * Collapses the native result: any negative value becomes -2 and anything else becomes 1,
	 * while -1 means no camera.
	 */
	public int ctrlMediaStream(int iCtrlType, int iStreamType) {
		FileLogger.logDebug("CameraCtrlol PCamera: ", String.valueOf(this.cameraHandle));
		if (this.cameraHandle == 0) {
			return -1;
		}
		if (CameraCtrlMediaStream(this.cameraHandle, iCtrlType, iStreamType) < 0) {
			return -2;
		}
		return 1;
	}

	/**
	 * Returns -111 without a client and 1 otherwise, whether or not a disconnect was started. The
	 * disconnect itself runs on disconnectServer's thread, so connectedFlag may still be true when
	 * this returns.
	 */
	public synchronized int clientDisconnect(long hMonClient) {
		FileLogger.logInfo("NewAllStreamParser", "Client_Disconnect........");
		if (clientHandle == 0) {
			FileLogger.logError("NewAllStreamParser", "Client_Disconnect fail, cause is hMonClient==0.");
			return -111;
		}
		if (connectedFlag) {
			disconnectServer();
		}
		return 1;
	}

	/**
	 * Same gating as clientLogin, with the extra parameter objects passed through to CLTLoginEx.
	 */
	public synchronized int clientLoginEx(long hMonClient, String sClientUserId, String sClientPwd, String sUserParam, TLoginParam loginParam, TLoginBackParam loginBackParam) {
		int iRet;
		FileLogger.logInfo("NewAllStreamParser", "ClientLoginEx........");
		if (clientHandle == 0) {
			FileLogger.logError("NewAllStreamParser", "ClientLoginEx fail, cause is hMonClient==0.");
			iRet = -111;
		} else {
			if (loggedInFlag) {
				iRet = 1;
			} else {
				iRet = CLTLoginEx(clientHandle, sClientUserId, sClientPwd, sUserParam, loginParam, loginBackParam);
				// A non-positive native value is returned as is and the flag stays false, so the
				// next call tries the server again.
				if (iRet <= 0) {
					FileLogger.logError("NewAllStreamParser", "ClientLoginEx CLTLoginEx fail, iRet is " + iRet);
				} else {
					loggedInFlag = true;
					iRet = 1;
				}
			}
		}
		return iRet;
	}

	/**
	 * Reuses an existing static client, and builds a new one only when clientHandle is 0 and an
	 * address and a non-zero port are given. The address and port are saved before creation so
	 * that waitForConnectState can rebuild the client later. After creation, the vendor flags are
	 * applied (the Ex form when customFlag is non-empty), then the legitSrv list. Unlike
	 * createClientWithSaveMode, it leaves connectedFlag and loggedInFlag as they are.
	 */
	public synchronized long createClient(String pMGRIP, int MGRPort) {
		String sDevVendorFlag = devVendorFlag;
		String sClientCustomFlag = clientCustomFlag;
		if (clientHandle != 0) {
			return clientHandle;
		} else if (pMGRIP == null || MGRPort == 0) {
			return 0;
		} else {
			serverAddress = pMGRIP;
			serverPort = MGRPort;
			clientHandle = RTSCreateClientEx(pMGRIP, MGRPort, encryptFlag, connectMode);
			if (clientHandle == 0) {
				FileLogger.logError("NewAllStreamParser", "RTS_CreateClient CLTCreateClient fail.");
			} else {
				FileLogger.logInfo("NewAllStreamParser", "RTS_CreateClient success, hMonClient is: " + clientHandle + ",sClientCustomFlag=" + sClientCustomFlag + ",sServerAddr:" + pMGRIP
						+ ",iServerPort" + MGRPort);
				if (TextUtils.isEmpty(customFlag)) {
					CLTSetVendorClientFlag(clientHandle, sDevVendorFlag, sClientCustomFlag);
				} else {
					FileLogger.logInfo("NewAllStreamParser", "sDevVendorFlag: " + sDevVendorFlag + ",sClientCustomFlag=" + sClientCustomFlag + ",CustomFlag: " + customFlag + ",clientFlagNum="
							+ clientFlagNum);
					CLTSetVendorClientFlagEx(clientHandle, sDevVendorFlag, sClientCustomFlag, customFlag, clientFlagNum);
				}
				setLegitSrvList(legitSrvEnabled, legitSrvList);
			}
			return clientHandle;
		}
	}

	/**
	 * Builds a new client on every call, replacing clientHandle, and passes saveMode as the
	 * device-list save mode. It clears the connection and login flags so that the next
	 * clientConnectServer and clientLogin talk to the server. It does not record serverAddress and
	 * does not apply the legitSrv list.
	 */
	public synchronized long createClientWithSaveMode(String pMGRIP, int iPort) {
		clientHandle = CLTCreateClient(pMGRIP, iPort, saveMode);
		connectedFlag = false;
		loggedInFlag = false;
		FileLogger.logDebug("CreateClient", "CLTCreateClient  Server:" + pMGRIP + ",port:" + iPort + ",iDevListSaveMode" + saveMode);
		if (clientHandle == 0) {
			FileLogger.logError("NewAllStreamParser", "CreateClient CLTCreateClient fail.");
		} else {
			FileLogger.logInfo("NewAllStreamParser", "CreateClient success, hMonClient is: " + clientHandle + ",sClientCustomFlag=" + clientCustomFlag);
			if (!TextUtils.isEmpty(customFlag)) {
				CLTSetVendorClientFlagEx(clientHandle, devVendorFlag, clientCustomFlag, customFlag, clientFlagNum);
			} else {
				CLTSetVendorClientFlag(clientHandle, devVendorFlag, clientCustomFlag);
			}
		}
		return clientHandle;
	}

	/**
	 * Stores CLTStartClient's int result, widened to long, as the static clientHandle; 0 is logged
	 * as a failure.
	 */
	public long startClient(String pMGRIP, int iPort) {
		this.clientHandle = CLTStartClient(pMGRIP, iPort);
		if (this.clientHandle == 0) {
			FileLogger.logError("NewAllStreamParser", "CLTStartClient fail.");
		} else {
			FileLogger.logInfo("NewAllStreamParser", "CLTStartClient, hMonClient is: " + this.clientHandle);
		}
		return this.clientHandle;
	}

	/**
	 * Returns -111 without a client. It returns 1 when already logged in or when CLTLogin returns
	 * a positive value, and CLTLogin's own value otherwise. The flag only reflects logins made
	 * through these two methods.
	 */
	public synchronized int clientLogin(long hMonClient, String sClientUserId, String sClientPwd, String sUserParam) {
		int iRet;
		FileLogger.logInfo("NewAllStreamParser", "ClientLogin........");
		if (clientHandle == 0) {
			FileLogger.logError("NewAllStreamParser", "ClientLogin fail, cause is hMonClient==0.");
			iRet = -111;
		} else {
			if (loggedInFlag) {
				iRet = 1;
			} else {
				iRet = CLTLogin(clientHandle, sClientUserId, sClientPwd, sUserParam);
				if (iRet > 0) {
					loggedInFlag = true;
					iRet = 1;
				}
			}
		}
		return iRet;
	}

	/**
	 * Waits in 100 ms steps for a disconnect thread started by disconnectServer to finish, and
	 * leaves the wait early if interrupted. It then disconnects, clears both flags and destroys
	 * the client synchronously. The wait can run while this method holds the instance lock because
	 * the disconnect thread writes the fields directly and never takes that lock. clientStarted is
	 * left as it is, unlike in destroyClient.
	 */
	public synchronized void clientCleanup(long hMonClient, boolean isAutoDisconnect) {
		if (this.clientHandle != 0) {
			FileLogger.logInfo("NewAllStreamParser", "ClientCleanup 00000000.........hMonClient is " + this.clientHandle + "  PMonClient is " + hMonClient);
			FileLogger.logInfo("NewAllStreamParser", "ClientCleanup 11111111.........");
			while (this.disconnecting) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					break;
				}
			}
			CLTDisconnectServer(this.clientHandle);
			connectedFlag = false;
			loggedInFlag = false;
			CLTDestroyClient(this.clientHandle);
			this.clientHandle = 0;
			FileLogger.logInfo("NewAllStreamParser", "ClientCleanup 2222222222.........");
		}
	}

	/**
	 * loggedInFlag is cleared before CLTLogout runs, so even a failing logout lets the next
	 * clientLogin call the server.
	 */
	public synchronized int clientLogout(long hMonClient) {
		FileLogger.logInfo("NewAllStreamParser", "ClientLogout........");
		if (clientHandle == 0) {
			FileLogger.logError("NewAllStreamParser", "ClientLogout fail, cuase is hMonClient==0.");
			return -111;
		}
		loggedInFlag = false;
		return CLTLogout(clientHandle);
	}

	/**
	 * First waits out a running disconnect: it sleeps 100 ms per step, logs every 10 steps (about
	 * once a second), and once the counter passes 150 (about 15 s) clears both flags and stops
	 * waiting. It then returns 1 if already connected, and otherwise calls CLTConnectServer with a
	 * 30000 ms timeout. A positive result sets connectedFlag and becomes 1, and any other result
	 * is returned unchanged. It returns -111 without a client.
	 */
	public synchronized int clientConnectServer(long hMonClient) {
		try {
			FileLogger.logInfo("NewAllStreamParser", "ClientConnectServer........");
			if (clientHandle == 0) {
				FileLogger.logError("NewAllStreamParser", "ClientConnectServer fail, cause is hMonClient==0.");
				return -111;
			}
			int i = 0;
			while (this.disconnecting) {
				Thread.sleep(100);
				if (i % 10 == 0) {
					FileLogger.logError("isDisConnecting", "isDisConnecting please waiting!");
				}
				if (i > 150) {
					connectedFlag = false;
					loggedInFlag = false;
					FileLogger.logError("isDisConnecting", "isDisConnecting 15 second time over!");
					break;
				}
				i++;
			}
			if (connectedFlag) {
				return 1;
			}
			int iRet = CLTConnectServer(clientHandle, 30000);
			if (iRet <= 0) {
				FileLogger.logError("CLTConnectServer", "CLTConnectServer:" + iRet);
				return iRet;
			} else {
				connectedFlag = true;
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * Runs the native disconnect on a new thread so that the caller does not block, and ignores
	 * calls made while one is still running. The thread uses whatever static clientHandle holds at
	 * the moment it runs.
	 */
	public synchronized void disconnectServer() {
		if (!this.disconnecting) {
			this.disconnecting = true;
			new Thread(new Runnable() {
				@Override
				public synchronized void run() {
					HztsXvrProtocol.CLTDisconnectServer(HztsXvrProtocol.clientHandle);
					HztsXvrProtocol.this.disconnecting = false;
					HztsXvrProtocol.connectedFlag = false;
					HztsXvrProtocol.loggedInFlag = false;
				}
			}).start();
		}
	}

	/**
	 * Returns -111 without a client and 0, without asking native, while connectedFlag is false;
	 * only a connected client reaches GetClientState.
	 */
	public synchronized int getClientState(long hMonClient) {
		int iRet;
		if (clientHandle == 0) {
			iRet = -111;
		} else if (connectedFlag) {
			iRet = GetClientState(clientHandle);
		} else {
			iRet = 0;
		}
		return iRet;
	}

	/**
	 * Returns 1 when there is nothing to destroy. Otherwise it resets clientHandle, clientStarted
	 * and both flags but leaves cameraHandle set, so a camera made on the old client still looks
	 * present to the camera methods.
	 */
	public int destroyClient() {
		if (clientHandle == 0) {
			return 1;
		}
		int iRet = RTSDestroyClient(clientHandle);
		clientHandle = 0;
		clientStarted = false;
		connectedFlag = false;
		loggedInFlag = false;
		return iRet;
	}

	/**
	 * The number of polls is i_iSearchTime / 2, or 1 when that is 0 or less. Each poll sleeps
	 * searchTimeoutMs and then reads the search table, returning the first positive count. For
	 * example, an argument of 10 gives 5 polls, up to 15 s at the default 3000 ms, followed by one
	 * last read whose value is returned even if it is 0 or negative. A failed start returns -1.
	 * The legitSrv list is applied to the new search handle before the zero check.
	 */
	public int searchDevWithWait(int i_iSearchTime) {
		int iRet;
		int i = 1;
		int iSearchTime = i_iSearchTime / 2;
		if (iSearchTime > 0) {
			i = iSearchTime;
		}
		this.searchHandle = CLTStartSearchDev();
		FileLogger.logInfo("CLTStartSearchDev", "CLTStartSearchDev :" + this.searchHandle);
		SetLegitSrvList1(this.searchHandle, legitSrvEnabled, legitSrvList);
		if (this.searchHandle != 0) {
			for (iSearchTime = 0; iSearchTime < i; iSearchTime++) {
				try {
					Thread.sleep(searchTimeoutMs);
					iRet = CLTGetSearchDevTable(this.searchHandle);
					if (iRet > 0) {
						return iRet;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			iRet = CLTGetSearchDevTable(this.searchHandle);
		} else {
			iRet = -1;
		}
		return iRet;
	}

	/**
	 * Pauses 100 ms and then calls LocalDeviceList with the static client handle and a fixed user
	 * id; an interrupt during the pause is printed and the call still goes ahead.
	 */
	public int listLocalDevices() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		return LocalDeviceList(this.clientHandle, "nologinuser");
	}

	/**
	 * Client-bound variant that returns -2 without a client. Otherwise it makes up to 8 polls of
	 * searchTimeoutMs each (24 s at the default), followed by one final read. Only a positive
	 * search handle counts as started here; zero or negative gives -1. iRet serves as the poll
	 * counter and is then overwritten by the final read.
	 */
	public int searchDevExWithWait() {
		if (this.clientHandle == 0) {
			return -2;
		}
		int iRet;
		int iWaitCnt = 8;
		this.searchHandle = CLTStartSearchDevEx(this.clientHandle);
		SetLegitSrvList1(this.searchHandle, legitSrvEnabled, legitSrvList);
		if (this.searchHandle > 0) {
			for (iRet = 0; iRet < iWaitCnt; iRet++) {
				try {
					Thread.sleep(searchTimeoutMs);
					int iReturn = CLTGetSearchDevTable(this.searchHandle);
					if (iReturn > 0) {
						return iReturn;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			iRet = CLTGetSearchDevTable(this.searchHandle);
		} else {
			iRet = -1;
		}
		return iRet;
	}

	/**
	 * Starts a search without waiting and returns 1, or -1 if no handle came back; the caller then
	 * polls getSearchDevTable itself, as the WithWait variants do.
	 */
	public int startSearchDevEx() {
		if (this.clientHandle == 0) {
			return -2;
		}
		this.searchHandle = CLTStartSearchDevEx(this.clientHandle);
		if (this.searchHandle != 0) {
			return 1;
		}
		return -1;
	}

	public int getSearchDevTable() {
		if (this.searchHandle != 0) {
			return CLTGetSearchDevTable(this.searchHandle);
		}
		return -1;
	}

	/**
	 * Reads by index only, with no search handle, and passes a fresh TSearchDev each call.
	 */
	public TSearchDev searchDevByIndex(int iIndex) {
		return CLTSearchDevByIndex(iIndex, new TSearchDev());
	}

	public void startSearchDev() {
		this.searchHandle = CLTStartSearchDev();
	}

	public int stopSearchDev() {
		if (this.searchHandle != 0) {
			return CLTStopSearchDev(this.searchHandle);
		}
		return -1;
	}

	public String getMessage(long hMonClient, int iLanguage) {
		if (clientHandle != 0) {
			return CLTGetMessage(clientHandle, iLanguage);
		}
		return null;
	}

	/**
	 * Tests the hMonClient argument, not clientHandle: 0 gives -100, any negative native result is
	 * folded into -101, and non-negative values pass through.
	 */
	public int getPushMsg(long hMonClient, int iLanguage) {
		if (hMonClient == 0) {
			FileLogger.logError("Client_GetPushMsg", "NewAllStreamParser Client_GetPushMsg PMonClient<=0." + hMonClient);
			return -100;
		}
		int iRet = CLTGetPushMsg(hMonClient, iLanguage);
		return iRet < 0 ? -101 : iRet;
	}

	/**
	 * The bind-user and add-limit calls use -9 as their no-client code.
	 */
	public int getBindLoginUser(long hMonClient) {
		if (clientHandle == 0) {
			return -9;
		}
		return CLTGetBindLoginUser(clientHandle);
	}

	public int setBindLoginUser(long hMonClient, int iState) {
		if (clientHandle == 0) {
			return -9;
		}
		return CLTSetBindLoginUser(clientHandle, iState);
	}

	public int getDevLimitAddPop(long hMonClient, String sDevId) {
		if (clientHandle == 0) {
			return -9;
		}
		return CLTGetDevLimitAddPop(clientHandle, sDevId);
	}

	public int setDevLimitAddPop(long hMonClient, String sDevId, int iState) {
		if (clientHandle == 0) {
			return -9;
		}
		return CLTSetDevLimitAddPop(clientHandle, sDevId, iState);
	}

	/**
	 * Returns 1 when there is no client and 0 after calling native, regardless of CLTSetCharset's
	 * result.
	 */
	public int setCharset(int iCharsetIndex) {
		if (clientHandle == 0) {
			return 1;
		}
		CLTSetCharset(clientHandle, iCharsetIndex);
		return 0;
	}

	public int setClientAlarmNotifyParam(int iState) {
		if (clientHandle != 0) {
			return CLTSetClientAlarmNotifyParam(clientHandle, iState);
		}
		return -1;
	}

	public int getClientAlarmNotifyParam() {
		if (clientHandle != 0) {
			return CLTGetClientAlarmNotifyParam(clientHandle);
		}
		return -1;
	}

	/**
	 * Returns 0 without a client. The arguments are positional on the way down: devManager fills
	 * the native sUserId slot and iVideoCnt the iVendor slot.
	 */
	public long queryVideodemoList(TDemoSrvInfo videoDemoServerInfo, int iVideoCnt, String devManager) {
		if (this.clientHandle == 0) {
			return 0;
		}
		FileLogger.logDebug("hMonClient", "hMonClient:" + this.clientHandle);
		return DLQueryVideodemoList(this.clientHandle, devManager, iVideoCnt, videoDemoServerInfo);
	}

	/**
	 * Creates a demo camera only when none exists, and otherwise returns the current cameraHandle
	 * unchanged; it returns 0 without a client or when creation fails.
	 */
	public long createDemoCamera(String devManager, int iDemoServerIndex, String sServerId, int iServerPort, int iServerChNo, String sUserParam) {
		if (this.clientHandle == 0) {
			return 0;
		}
		if (this.cameraHandle == 0) {
			this.cameraHandle = CreateDemoCamera(this.clientHandle, devManager, iDemoServerIndex, sServerId, iServerPort, iServerChNo, sUserParam);
			if (this.cameraHandle == 0) {
				FileLogger.logError("NewAllStreamParser", "Parser_CreateDemoCamera fail");
			} else {
				return this.cameraHandle;
			}
		}
		return this.cameraHandle;
	}

	public int moveFirstDemoDev(long hQueryListHandle) {
		if (hQueryListHandle == 0) {
			return 0;
		}
		return DLMoveFirstDev(hQueryListHandle);
	}

	public TDemoDevInfo getNextDemoDev(long hQueryListHandle) {
		if (hQueryListHandle == 0) {
			return null;
		}
		return DLGetNextDev(hQueryListHandle, new TDemoDevInfo());
	}

	public int releaseDemoList(long hQueryListHandle) {
		if (hQueryListHandle == 0) {
			return 0;
		}
		return DLReleaseList(hQueryListHandle);
	}

	/**
	 * Returns 0 without a client and the existing handle when a camera already exists. Otherwise
	 * devManager is parsed into ConnectInfo. An empty DevIp, or the literal text null, picks the
	 * cloud path by device id, and any other address picks the direct path by IP and port. A newly
	 * created camera yields 1, not the handle, and a failure yields 0, so the handle itself has to
	 * be read from cameraHandle.
	 */
	public long createCamera(String devManager) {

		if (this.clientHandle == 0) {
			return 0;
		}
		if (this.cameraHandle != 0) {
			return this.cameraHandle;
		}
		ConnectInfo cInfo = ConnectInfo.changetoConnectInfo(devManager);
		FileLogger.logDebug("Create_Camera", cInfo.toString());
		if (TextUtils.isEmpty(cInfo.DevIp) || "null".equals(cInfo.DevIp)) {
			this.cameraHandle = createCameraOfCloud(cInfo.VendorId, cInfo.DevId, cInfo.DevUserName, cInfo.DevUserPwd, cInfo.DevChNo, cInfo.DevStreamNo);
		} else {
			this.cameraHandle = createCameraOfAddr(cInfo.VendorId, cInfo.DevIp, cInfo.DevPort, cInfo.DevUserName, cInfo.DevUserPwd, cInfo.DevChNo, cInfo.DevStreamNo);
		}
		FileLogger.logDebug("Create_Camera", "CreateCamera SUCCESS, PCamera: " + this.cameraHandle);
		if (this.cameraHandle != 0) {
			return 1;
		}
		FileLogger.logError("NewAllStreamParser", "CreateCamera fail, ret: " + this.cameraHandle);
		return this.cameraHandle;
	}

	/**
	 * Same reuse rule as createDemoCamera: the new handle on success, 0 on failure or without a
	 * client, and the current handle if one already exists.
	 */
	public long createCameraOfConnParam(int iClientPlayTimeout, int iClientTransTimeout, String sUserParam, String camera_ID, String camera_Psw, int iVendorId) {
		if (this.clientHandle == 0) {
			return 0;
		}
		if (this.cameraHandle == 0) {
			this.cameraHandle = RTSCreateCameraOfConnParam(this.clientHandle, iClientPlayTimeout, iClientTransTimeout, sUserParam, camera_ID, camera_Psw, iVendorId);
			if (this.cameraHandle == 0) {
				FileLogger.logError("NewAllStreamParser", "Parser_CreateDemoCamera fail");
			} else {
				return this.cameraHandle;
			}
		}
		return this.cameraHandle;
	}

	/**
	 * An empty device id returns 0 before any native call; otherwise the id goes through
	 * adjustDevUmid before reaching RTSCreateCameraOfCloud.
	 */
	public long createCameraOfCloud(int iVendorId, String sDevId, String sDevUserName, String sDevUserPwd, int iCameraId, int iPlayStreamNo) {
		if (this.clientHandle == 0) {
			return 0;
		}
		if (this.cameraHandle == 0) {
			if (TextUtils.isEmpty(sDevId)) {
				return 0;
			}
			String sDevId2 = adjustDevUmid(sDevId);
			this.cameraHandle = RTSCreateCameraOfCloud(this.clientHandle, iVendorId, sDevId2, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
			if (this.cameraHandle == 0) {
				return 0;
			}
			return this.cameraHandle;
		}
		return this.cameraHandle;
	}

	/**
	 * Returns the new handle, or 0 on failure or without a client. If a camera already exists, it
	 * is returned and the address arguments have no effect.
	 */
	public long createCameraOfAddr(int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevUserPwd, int iCameraId, int iPlayStreamNo) {
		if (this.clientHandle == 0) {
			return 0;
		}
		if (this.cameraHandle == 0) {
			String str = "iVendorId:" + iVendorId + ",sDevAddr:" + sDevAddr + ",iDevPort:" + iDevPort + ",sDevUserName:" + sDevUserName + ",sDevPwd:" + sDevUserPwd + ",iChNo:" + iCameraId
					+ ",iStreamNo:" + iPlayStreamNo;
			this.cameraHandle = RTSCreateCameraOfAddr(this.clientHandle, iVendorId, sDevAddr, iDevPort, sDevUserName, sDevUserPwd, iCameraId, iPlayStreamNo);
			if (this.cameraHandle == 0) {
				return 0;
			}
			return this.cameraHandle;
		}
		return this.cameraHandle;
	}

	/**
	 * Returns -102 when there is no camera. Otherwise it calls destroyCamera, which returns early
	 * without a client, and then clears the fields anyway, so the Java handle is dropped even when
	 * RTSDestroyCamera was not reached.
	 */
	public int destroyCameraAndReset() {
		if (this.cameraHandle != 0) {
			destroyCamera();
			this.cameraHandle = 0;
			this.devVersionNo = -1;
			return 0;
		}
		return -102;
	}

	/**
	 * Returns 1 without a client, 2 without a camera, and 0 after RTSDestroyCamera, whose own
	 * result is not passed on.
	 */
	public int destroyCamera() {
		if (this.clientHandle == 0) {
			return 1;
		}
		if (this.cameraHandle == 0) {
			return 2;
		}
		RTSDestroyCamera(this.clientHandle, this.cameraHandle);
		this.cameraHandle = 0;
		this.devVersionNo = -1;
		return 0;
	}

	/**
	 * Uses the pMonClient argument rather than clientHandle, and returns -102 when either handle
	 * is 0.
	 */
	public int testDestroyCamera(long pMonClient) {
		if (this.cameraHandle == 0 || pMonClient == 0) {
			return -102;
		}
		TestDestroyCamera(pMonClient, this.cameraHandle);
		this.cameraHandle = 0;
		this.devVersionNo = -1;
		return 0;
	}

	/**
	 * The three custom-function calls pass cameraHandle even when it is 0. callCustomFuncExEx
	 * casts the returned Object to DevResponse, so any other type from native throws
	 * ClassCastException.
	 */
	public byte[] callCustomFunc(int iCmdIndex, byte[] inBuff) {
		return CallCustomFunc(this.cameraHandle, iCmdIndex, inBuff);
	}

	public int callCustomFuncEx(int iCmdIndex, byte[] inBuff) {
		return CallCustomFuncEx(this.cameraHandle, iCmdIndex, inBuff);
	}

	public DevResponse callCustomFuncExEx(int iCmdIndex, byte[] inBuff) {
		return (DevResponse) CallCustomFuncExEx(this.cameraHandle, iCmdIndex, inBuff);
	}

	/**
	 * This call and the two file-response calls below need neither client nor camera, and are
	 * keyed only by order or session id.
	 */
	public byte[] getOpFileOrder(TFileOpOrder fileOpOrder, int iOrderLen) {
		return SFIGetOpFileOrder(fileOpOrder, iOrderLen);
	}

	public int returnReadFileResp(int iSessionId, int iResult, String sFileName, byte[] data, int iDataLen) {
		return SFIReturnReadFileResp(iSessionId, iResult, sFileName, data, iDataLen);
	}

	public int returnWriteFileResp(int iSessionId, int iResult, String sFileName) {
		return SFIReturnWriteFileResp(iSessionId, iResult, sFileName);
	}

	public int getP2pServerConnState() {
		if (clientHandle == 0) {
			return -1;
		}
		return QueryP2pServerConnState(clientHandle);
	}

	// Waits up to 4 seconds for the P2P server connection; state 2 means connected.
	int waitForConnectState() {
		// startTime limits the wait only while no reconnect is requested, and a rebuild does not
		// restart it. For example, if reconnectFlag is set after 3 s and the rebuilt client has
		// not reached state 2 within the remaining second, the result is -2.
		long startTime = System.currentTimeMillis();
		String str = reconnectFlag + "--" + getP2pServerConnState();
		int iState;
		while (true) {
			if (getP2pServerConnState() != 2) {
				if (!reconnectFlag) {
					if (System.currentTimeMillis() - startTime > 4000) {
						iState = -2;
						break;
					}
					this.connectWaiting = true;
					continue;
				}
				// destroyClient clears connectedFlag and loggedInFlag, so after this rebuild
				// clientConnectServer and clientLogin go to the server again; reconnectFlag is
				// cleared only once the new client exists.
				destroyClient();
				createClient(serverAddress, serverPort);
				reconnectFlag = false;
				continue;
			}
			iState = 0;
			break;
		}
		this.connectWaiting = false;
		return iState;
	}

	/**
	 * Returns -1 without a camera and 3 when the P2P state did not reach 2 in time. The thumbnail
	 * callback is registered before connecting, which only happens if setDataCallback was called
	 * earlier. With md5AuthEnabled, the first attempt runs with native client flag
	 * specialClientFlagValue, and a -102 result is retried once with flag 0. The flag stays at 0
	 * after that retry.
	 */
	public int connectCamera() {
		if (this.cameraHandle != 0) {
			if (waitForConnectState() == -2) {
				return 3;
			}
			registerThumbCallback();
			int iConnectRet;
			if (md5AuthEnabled) {
				CLTSetClientFlag(specialClientFlagValue);
				iConnectRet = CameraConnectAtTimeoutEx(this.cameraHandle, DevicePlayer.connectTimeoutMs, this.transFlag, this.connectTimeout);
				if (iConnectRet == -102) {
					CLTSetClientFlag(0);
					iConnectRet = CameraConnectAtTimeoutEx(this.cameraHandle, DevicePlayer.connectTimeoutMs, this.transFlag, this.connectTimeout);
					if (iConnectRet == -102) {
						return -102;
					}
				}
				return iConnectRet;
			}
			iConnectRet = CameraConnectAtTimeoutEx(this.cameraHandle, DevicePlayer.connectTimeoutMs, this.transFlag, this.connectTimeout);
			return iConnectRet;
		}
		return -1;
	}

	public int disconnectCamera() {
		if (this.cameraHandle != 0) {
			return HsumCameraDisconnect(this.cameraHandle);
		}
		return -1;
	}

	public int queryDevVersion(String sFileName, TDevUpgradeInfo info) {
		if (this.cameraHandle != 0) {
			return CameraQueryDevVersion(this.cameraHandle, sFileName, info);
		}
		return -1;
	}

	public int sendUpgrade(TDevVersionInfo tDevVersionInfo) {
		if (this.cameraHandle != 0) {
			return CameraSendUpgrade(this.cameraHandle, tDevVersionInfo);
		}
		return -1;
	}

	public int downloadNewVersion(int iProgress) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraDownloadNewVersion(this.cameraHandle, iProgress);
	}

	/**
	 * startTalk, sendVocData and stopTalk each return -1 without a camera and otherwise return the
	 * native value unchanged.
	 */
	public int startTalk(int iProtocolType, int iSendAudioBuffSize, int iAudioSRC, int iChannelType) {
		if (this.cameraHandle != 0) {
			return CameraStartTalk(this.cameraHandle, iProtocolType, iSendAudioBuffSize, iAudioSRC, iChannelType);
		}
		return -1;
	}

	public int sendVocData(byte[] data, int iVocSize, int iVocType) {
		if (this.cameraHandle != 0) {
			return CameraSendVocData(this.cameraHandle, data, iVocSize, iVocType);
		}
		return -1;
	}

	public int stopTalk() {
		if (this.cameraHandle != 0) {
			return CameraStopTalk(this.cameraHandle);
		}
		return -1;
	}

	/**
	 * Maps CameraPlay1's result: 0 becomes 1, positive codes are negated, and negative codes pass
	 * through. A native 1 therefore returns -1, the same value as the no-camera case.
	 */
	public int play(int iStreamNo, int iCallbackType) {
		if (this.cameraHandle != 0) {
			if (iStreamNo != 1) {
				String str = "主码流:" + iStreamNo;
			}
			int iRet = CameraPlay1(this.cameraHandle, iStreamNo, iCallbackType, this.playStreamType);
			if (iRet == 0) {
				return 1;
			} else if (iRet >= 0) {
				return -iRet;
			} else {
				return iRet;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Same mapping as startPlaybackByTimeSect. The arguments are positional, so iStreamNumber,
	 * iProtocol and mode fill the native iReaChNo, iRecType and iRecSrc slots. Being synchronized,
	 * it cannot overlap with other synchronized methods on the same object.
	 */
	public synchronized int startPlaybackByEventType(TDateTime tStartTime, TDateTime tStopTime, int iStreamNumber, int iProtocol, int mode, byte[] eventType) {
		if (this.cameraHandle != 0) {
			int iRet = CameraStartPlaybackByTimeSectEventType(this.cameraHandle, tStartTime, tStopTime, iStreamNumber, iProtocol, mode, eventType);
			if (iRet == 0) {
				return 1;
			} else if (iRet > 0) {
				return -iRet;
			} else {
				return iRet;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Forwards to the static DevicePlayer.playerCallback, which is read once into a local so that
	 * a concurrent reset to null between the check and the call cannot throw; with no callback,
	 * the data is dropped.
	 */
	public void callBackData(long hCamera, int uiTimeStamp, long llpData, int iDataLen) {
		FrameDataCallback callback = DevicePlayer.playerCallback;
		if (callback != null) {
			callback.onData(hCamera, uiTimeStamp, llpData, iDataLen);
		}
	}

	public void callBackDataEx(long hCamera, int uiTimeStamp, byte[] data, int iDataLen) {
		FrameDataCallback callback = DevicePlayer.playerCallback;
		if (callback != null) {
			callback.onDataEx(hCamera, uiTimeStamp, data, iDataLen);
		}
	}

	/**
	 * Must be called before connectCamera if the thumbnail callback is to be registered during the
	 * connect.
	 */
	public void setDataCallback(StreamDataCallback callback) {
		this.frameCallback = callback;
	}

	/**
	 * Unlike the two overloads above, this one goes to this instance's frameCallback and not to
	 * DevicePlayer's static callback.
	 */
	public void callBackDataEx(long hCamera, int uiTimeStamp, long llpData, byte[] data, int iDataLen) {
		StreamDataCallback streamDataCallback = this.frameCallback;
		if (streamDataCallback != null) {
			streamDataCallback.onData(hCamera, uiTimeStamp, llpData, data, iDataLen);
		}
	}

	/**
	 * Maps CameraGetConnectedType 1 to P, 2 to T and 3 to I; any other value, or no camera, gives
	 * an empty string.
	 */
	public String getConnectedType() {
		if (this.cameraHandle != 0) {
			int connectedType = CameraGetConnectedType(this.cameraHandle);
			if (connectedType == 1) {
				return "P";
			}
			if (connectedType == 3) {
				return "I";
			}
			if (connectedType == 2) {
				return "T";
			}
		}
		return "";
	}

	/**
	 * Passes this instance itself to native along with the shared videoFrame holder;
	 * getNextAudioFrame does not pass the instance and uses audioFrame.
	 */
	public TSourceFrame getNextVideoFrame(byte[] byteData) {
		if (this.cameraHandle != 0) {
			return HsumGetNextVideoFrame(this, this.cameraHandle, byteData, this.videoFrame);
		}
		return null;
	}

	public TSourceFrame getNextAudioFrame(byte[] byteData) {
		if (this.cameraHandle != 0) {
			return GetNextAudioFrame(this.cameraHandle, byteData, this.audioFrame);
		}
		return null;
	}

	/**
	 * This call and getVideoFrameLeft report 0 when there is no camera.
	 */
	public int getAudioFrameLeft() {
		if (this.cameraHandle != 0) {
			return GetAudioFrameLeft(this.cameraHandle);
		}
		return 0;
	}

	public int getVideoFrameLeft() {
		if (this.cameraHandle != 0) {
			return GetVideoFrameLeft(this.cameraHandle);
		}
		return 0;
	}

	/**
	 * Uses the handle given by the caller instead of cameraHandle, and returns -1 only when that
	 * handle is 0.
	 */
	public int getDevInfoByHandle(DevInfo info, long handle) {
		if (handle != 0) {
			return CameraGetDevInfo(handle, info);
		}
		return -1;
	}

	public int getDevInfo(DevInfo info) {
		if (this.cameraHandle != 0) {
			return CameraGetDevInfo(this.cameraHandle, info);
		}
		return -1;
	}

	/**
	 * Reads DevInfo once per camera and caches usDevVerNo. A non-zero getDevInfo result is passed
	 * through (-1 when there is no camera). Both a fresh read with result 0 and an already cached
	 * value return -1, so the number itself has to be read from devVersionNo.
	 */
	int loadDevVersionNo() {
		int iRet;
		if (-1 == this.devVersionNo) {
			DevInfo info = new DevInfo();
			iRet = getDevInfo(info);
			if (iRet == 0) {
				this.devVersionNo = info.usDevVerNo;
			}
		} else {
			iRet = 0;
		}
		if (iRet != 0) {
			return iRet;
		}
		return -1;
	}

	public int getCameraParam(TCameraParam tCameraParam) {
		return CameraGetCameraParam(this.cameraHandle, tCameraParam);
	}

	public int getCameraParamEx(int iStreamType, TCameraParam tCameraParam) {
		if (this.cameraHandle != 0) {
			return CameraGetCameraParamEx(this.cameraHandle, iStreamType, tCameraParam);
		}
		return -1;
	}

	public int setCameraParam(TCameraParam tCameraParam) {
		return CameraSetCameraParam(this.cameraHandle, tCameraParam);
	}

	public int getDevChNum() {
		if (this.cameraHandle != 0) {
			return CameraGetDevChNum(this.cameraHandle);
		}
		return -1;
	}

	public int getCodeSuportParam(TDevCodeSuport devCodeSuport) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraGetCodeSuportParam(this.cameraHandle, devCodeSuport);
	}

	/**
	 * The log counts channels from 1, hence iStreamType + 1; it returns null without a camera.
	 */
	public TDevCodeInfo getDevCode(int iStreamType) {
		if (this.cameraHandle != 0) {
			FileLogger.logDebug("CameraGetDevCode", "开始获取设备第" + (iStreamType + 1) + "通道的编码信息");
			return CameraGetDevCode(this.cameraHandle, iStreamType, new TDevCodeInfo());
		}
		FileLogger.logError("CameraGetDevCode", "未创建摄像机ID");
		return null;
	}

	public int setDevCode(TDevCodeInfo devCodeInfo) {
		return CameraSetDevCode(this.cameraHandle, devCodeInfo);
	}

	/**
	 * Asks for index 0 only, and returns the filled TDevCodec when the native result is 0,
	 * otherwise null.
	 */
	public TDevCodec getDevCodec() {
		TDevCodec devCodec = new TDevCodec();
		int iRet = CameraGetDevCodec(this.cameraHandle, 0, devCodec);
		if (iRet == 0) {
			return devCodec;
		}
		return null;
	}

	public int setDevCodec(TDevCodec devCodec) {
		return CameraSetDevCodec(this.cameraHandle, devCodec);
	}

	public int getDevRecordPlan(int iChNo, TDevRecordPlanEx recordPlan) {
		int iRet = CameraGetDevRecordPlan(this.cameraHandle, iChNo, recordPlan);
		if (iRet != 0) {
			String str = "CameraGetDevCodec:获取失败+ret=" + iRet;
		}
		return iRet;
	}

	public int setDevRecordPlan(TDevRecordPlanEx recordPlan) {
		int iRet = CameraSetDevRecordPlan(this.cameraHandle, recordPlan);
		if (iRet != 0) {
			String str = "CameraGetDevCodec:获取失败+ret=" + iRet;
		}
		return iRet;
	}

	public TDevStorageInfo getDevStorage() {
		if (this.cameraHandle != 0) {
			FileLogger.logDebug("TDevStorageInfo", "开始获取设备储存");
			return CameraGetDevStorage(this.cameraHandle, new TDevStorageInfo());
		}
		FileLogger.logError("TDevStorageInfo", "未创建摄像机ID");
		return null;
	}

	/**
	 * formatStorage, setDevTime, setIpConfig, setWifiConfig and setDevPassword return 0 without a
	 * camera, while the getters beside them return null.
	 */
	public int formatStorage(int iType) {
		if (this.cameraHandle != 0) {
			FileLogger.logDebug("CameraFormateStorage", "开始格式化设备");
			return CameraFormateStorage(this.cameraHandle, iType);
		}
		FileLogger.logError("CameraFormateStorage", "未创建摄像机ID");
		return 0;
	}

	public TDateTime getDevTime() {
		if (this.cameraHandle != 0) {
			FileLogger.logDebug("CameraGetIpConfig", "开始获取设备时间");
			return CameraGetDevTime(this.cameraHandle, new TDateTime());
		}
		FileLogger.logError("CameraGetIpConfig", "未创建摄像机ID");
		return null;
	}

	public int setDevTime(TDateTime dateTime) {
		if (this.cameraHandle != 0) {
			return CameraSetDevTime(this.cameraHandle, dateTime);
		}
		FileLogger.logError("CameraSetDevTime", "未创建摄像机ID");
		return 0;
	}

	public TDevIpInfo getIpConfig() {
		if (this.cameraHandle != 0) {
			FileLogger.logDebug("CameraGetIpConfig", "开始获取设备Ip地址");
			return CameraGetIpConfig(this.cameraHandle, new TDevIpInfo());
		}
		FileLogger.logError("CameraGetIpConfig", "未创建摄像机ID");
		return null;
	}

	public int setIpConfig(TDevIpInfo devIpInfo) {
		if (this.cameraHandle != 0) {
			FileLogger.logDebug("CameraSetIpConfig", "开始设置设备Ip地址");
			return CameraSetIpConfig(this.cameraHandle, devIpInfo);
		}
		FileLogger.logError("CameraSetIpConfig", "未创建摄像机ID");
		return 0;
	}

	public TDevWifiInfor getWifiConfig() {
		if (this.cameraHandle != 0) {
			return CameraGetWIFIConfig(this.cameraHandle, new TDevWifiInfor());
		}
		return null;
	}

	public int setWifiConfig(TDevWifiInfor devWifiInfor) {
		if (this.cameraHandle != 0) {
			return CameraSetWIFIConfig(this.cameraHandle, devWifiInfor);
		}
		return 0;
	}

	public int setDevPassword(String sLoginName, String sOldPassword, String sNewPassword) {
		if (this.cameraHandle != 0) {
			return CameraSetDevPassword(this.cameraHandle, sLoginName, sOldPassword, sNewPassword);
		}
		return 0;
	}

	public int setChName(int iChNo, String sChName) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraSetChName(this.cameraHandle, iChNo, sChName);
	}

	public int setLock(int iChNo, TLockControl lockControl) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraSetLock(this.cameraHandle, iChNo, lockControl);
	}

	public int keyboard(TKeyboardCmd keyboardCmd) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraKeyboard(this.cameraHandle, keyboardCmd);
	}

	public int getVideoImageColor(TImageColor imageColor) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraGetVideoImageColor(this.cameraHandle, imageColor);
	}

	public int setVideoImageColor(TImageColor imageColor) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraSetVideoImageColor(this.cameraHandle, imageColor);
	}

	public int getVideoWidgetAttribute(TVideoAttribute videoAttribute) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraGetVideoWidgetAttribute(this.cameraHandle, videoAttribute);
	}

	public int setVideoWidgetAttribute(TVideoAttribute videoAttribute) {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return CameraSetVideoWidgetAttribute(this.cameraHandle, videoAttribute);
	}

	/**
	 * The serial-port calls use distinct codes: 130 without a client and 131 without a camera,
	 * with the client checked first.
	 */
	public int comOpen(int iComIndex, int iChNo, int iBaudRate, int iDataBit, int iStopBit, int iParity) {
		if (clientHandle == 0) {
			return 130;
		}
		if (this.cameraHandle == 0) {
			return 131;
		}
		return CameraComOpen(this.cameraHandle, iComIndex, iChNo, iBaudRate, iDataBit, iStopBit, iParity);
	}

	public int comClose(int iComIndex, int iChNo) {
		if (clientHandle == 0) {
			return 130;
		}
		if (this.cameraHandle == 0) {
			return 131;
		}
		return CameraComClose(this.cameraHandle, iComIndex, iChNo);
	}

	public int comSendData(int iComIndex, int iChNo, byte[] data, int iDataLen) {
		if (clientHandle == 0) {
			return 130;
		}
		if (this.cameraHandle == 0) {
			return 131;
		}
		return CameraComSendData(this.cameraHandle, iComIndex, iChNo, data, iDataLen);
	}

	public int getSystemInfo(TDevSystemInfo tDevSystemInfo) {
		if (this.cameraHandle != 0) {
			return CameraGetCameraSystemInfo(this.cameraHandle, tDevSystemInfo);
		}
		return -1;
	}

	public int getEmailConfig(TEmailConfig TNewEmailConfig) {
		if (this.cameraHandle != 0) {
			return CameraGetEmailConfig(this.cameraHandle, TNewEmailConfig);
		}
		return -1;
	}

	public int setEmailConfig(TEmailConfig TNewEmailConfig) {
		if (this.cameraHandle != 0) {
			return CameraSetEmailConfig(this.cameraHandle, TNewEmailConfig);
		}
		return -1;
	}

	/**
	 * The Kl wrappers call instance natives and pass cameraHandle with no zero check.
	 */
	public int getWorkState() {
		return KlGetWorkState(this.cameraHandle);
	}

	public int setWorkState(int iWorkingState) {
		return KlSetWorkState(this.cameraHandle, iWorkingState);
	}

	public int controlDirection(int iDirection) {
		return KlControlDirection(this.cameraHandle, iDirection);
	}

	public String getApPassword() {
		return KlGetApPassword(this.cameraHandle);
	}

	public int setApPassword(String sPassword) {
		return KlSetApPassword(this.cameraHandle, sPassword);
	}

	public int getBatteryState() {
		return KlGetBatteryState(this.cameraHandle);
	}

	public int getPowerState() {
		return KlGetPowerState(this.cameraHandle);
	}

	public int ledOff() {
		return KlLedOff(this.cameraHandle);
	}

	public int ledOn() {
		return KlLedOn(this.cameraHandle);
	}

	public int powerOff() {
		return KlPowerOff(this.cameraHandle);
	}

	public int powerOn() {
		return KlPowerOn(this.cameraHandle);
	}

	public int setMonitorMode(int iMode) {
		return KlSetMonitorMode(this.cameraHandle, iMode);
	}

	public int syncTime(TDateTime dateTime) {
		return KlSyncTime(this.cameraHandle, dateTime);
	}

	/**
	 * No camera check here, whereas getAlarmMotionEx returns -1 without a camera.
	 */
	public int getAlarmMotion(TAlarmMotionDetect alarmMotionDetect) {
		return CameraGetAlarmMotion(this.cameraHandle, alarmMotionDetect);
	}

	public int getAlarmMotionEx(int iChNo, TAlarmMotionDetect alarmMotionDetect) {
		if (this.cameraHandle != 0) {
			return CameraGetAlarmMotionEx(this.cameraHandle, iChNo, alarmMotionDetect);
		}
		return -1;
	}

	public int setAlarmMotion(TAlarmMotionDetect alarmMotionDetect) {
		return CameraSetAlarmMotion(this.cameraHandle, alarmMotionDetect);
	}

	public int setFaceDetectAlarm(TAlarmMotionDetect alarmMotionDetect) {
		return CameraSetFaceDetectAlarm(this.cameraHandle, alarmMotionDetect);
	}

	public int getAlarmProbe(TAlarmProbe tAlarmProbe) {
		return CameraGetAlarmProbe(this.cameraHandle, tAlarmProbe);
	}

	/**
	 * Logs whether a camera is present, and returns -1 without one.
	 */
	public int getAlarmProbeEx(int iChNo, TAlarmProbe tAlarmProbe) {
		int iRet;
		if (this.cameraHandle != 0) {
			iRet = CameraGetAlarmProbeEx(this.cameraHandle, iChNo, tAlarmProbe);
			FileLogger.logInfo("CameraGetAlarmProbeEx", "CameraGetAlarmProbeEx:连接摄像机");
		} else {
			FileLogger.logError("CameraGetAlarmProbeEx", "CameraGetAlarmProbeEx:未连接摄像机");
			iRet = -1;
		}
		return iRet;
	}

	public int setAlarmProbe(TAlarmProbe tAlarmProbe) {
		return CameraSetAlarmProbe(this.cameraHandle, tAlarmProbe);
	}

	public int setCleanPlan(TDCleanPlanInfo[] dCleanPlanInfo, boolean isAutoClean) {
		return KlSetCleanPlan(this.cameraHandle, dCleanPlanInfo, isAutoClean);
	}

	/**
	 * Passes a single TDCleanPlanInfo to native and gets an array back.
	 */
	public TDCleanPlanInfo[] getCleanPlan() {
		return KlGetCleanPlan(this.cameraHandle, new TDCleanPlanInfo());
	}

	/**
	 * The alarm-arming calls return -1 without a client; queryArmInfo below returns null instead
	 * and passes a fresh holder.
	 */
	public int cancelAlarm(long hMonClient, String sFlag) {
		if (clientHandle != 0) {
			return CLTARMCancelAlarm(clientHandle, sFlag);
		}
		return -1;
	}

	public int setNotifyParam(long hMonClient, String sNotifyParam, int iNotifyType, String sBSSID) {
		if (clientHandle != 0) {
			return CLTARMSetNotifyParam(clientHandle, sNotifyParam, iNotifyType, sBSSID);
		}
		return -1;
	}

	public int setAlarm(long hMonClient, String sFlag, String sPwd) {
		if (clientHandle != 0) {
			return CLTARMSetAlarm(clientHandle, sFlag, sPwd);
		}
		return -1;
	}

	public int setAlarmEx(long hMonClient, String sFlag, String sPwd, String sOnlyInputData) {
		if (clientHandle != 0) {
			return CLTARMSetAlarmEx(clientHandle, sFlag, sPwd, sOnlyInputData);
		}
		return -1;
	}

	public TAlarmSetInfor queryArmInfo(long hMonClient, String sPwd) {
		if (clientHandle != 0) {
			return CLTARMArmQueryArmInfo(clientHandle, sPwd, new TAlarmSetInfor());
		}
		return null;
	}

	public int setAlarmAction(long hMonClient, String sPwd, int iWEB_FLAG, int iWEB_ORDER, int iMOBILE_FLAG, int iMOBILE_ORDER, int iEMAIL_FLAG) {
		if (clientHandle != 0) {
			return CLTARMSetAlarmAction(clientHandle, sPwd, iWEB_FLAG, iWEB_ORDER, iMOBILE_FLAG, iMOBILE_ORDER, iEMAIL_FLAG);
		}
		return -1;
	}

	public int cancelArmNotifyParam(long hMonClient, String sNotifyParam, int iNotifyType, String sBSSID) {
		if (clientHandle != 0) {
			return CLTARMCancelNotifyParam(clientHandle, sNotifyParam, iNotifyType, sBSSID);
		}
		return -1;
	}

	public int cancelAlarmAction(long hMonClient, String sPwd, int iWEB_FLAG) {
		if (clientHandle != 0) {
			return CLTARMCancelAlarmAction(clientHandle, sPwd, iWEB_FLAG);
		}
		return -1;
	}

	public int setCoordinateDev(long hMonClient, String sPwd, int Latitude, int longitude) {
		if (clientHandle != 0) {
			return CLTCoordinateSetDevCoor(clientHandle, sPwd, Latitude, longitude);
		}
		return -1;
	}

	public int delCoordinateDev(long hMonClient, String sPwd) {
		if (clientHandle != 0) {
			return CLTCoordinateDelDevCoor(clientHandle, sPwd);
		}
		return -1;
	}

	/**
	 * Returns 0 without a client; getNextAlarmRecord and releaseAlarmRecord take a phAlarmRecord
	 * of the same long type.
	 */
	public long queryAlarmRecord(long hMonClient, String sFlag, int iType, Date_Time in_ptbeginTime, Date_Time in_ptendTime) {
		return clientHandle != 0 ? CLTAlarmRecordQuery(clientHandle, sFlag, iType, in_ptbeginTime, in_ptendTime) : 0;
	}

	public long queryAllAlarmRecord(long hMonClient, String sFlag) {
		if (clientHandle != 0) {
			return CLTAlarmRecordQueryAll(clientHandle, sFlag);
		}
		return 0;
	}

	public int deleteAlarmRecord(long hMonClient, String sFlag) {
		if (clientHandle != 0) {
			return CLTAlarmRecordDelete(clientHandle, sFlag);
		}
		return -1;
	}

	public int deleteAllAlarmRecord(long hMonClient, int iRecordType, String sPwd) {
		if (clientHandle != 0) {
			return CLTAlarmRecordDeleteAll(clientHandle, iRecordType, sPwd);
		}
		return -1;
	}

	/**
	 * Fills the shared alarmPushInfo holder.
	 */
	public TAlarmPushInfor getNextAlarmRecord(long hMonClient, long phAlarmRecord) {
		if (clientHandle != 0) {
			return CLTAlarmRecordGetNext(clientHandle, phAlarmRecord, this.alarmPushInfo);
		}
		return null;
	}

	public int releaseAlarmRecord(long hMonClient, long phAlarmRecord) {
		if (clientHandle != 0) {
			return CLTAlarmRecordRelease(clientHandle, phAlarmRecord);
		}
		return -1;
	}

	/**
	 * The client check is only a guard, because CLTGetPushAlarmInfo takes no handle and gets a
	 * fresh holder.
	 */
	public TAlarmPushInfor getPushAlarmInfo(long hMonClient) {
		if (clientHandle != 0) {
			return CLTGetPushAlarmInfo(new TAlarmPushInfor());
		}
		return null;
	}

	/**
	 * Needs no client, and goes to the instance native getAlarmServerMsg with the given pAlarmSrv
	 * and a fresh holder.
	 */
	public TAlarmPushInfor getAlarmServerMsg2(long pAlarmSrv) {
		return getAlarmServerMsg(pAlarmSrv, new TAlarmPushInfor());
	}

	/**
	 * The face, attendance and user-image wrappers below pass cameraHandle with no zero check.
	 */
	public FaceContrastRecordResponse getFaceContrastRecords(FaceContrastRecordRequest request) {
		return CameraGetFaceContrastRecords(this.cameraHandle, request);
	}

	public FaceContrastRecordResponse getFaceContrastRecords2(FaceContrastRecordRequest request) {
		return CameraGetFaceContrastRecords2(this.cameraHandle, request);
	}

	public AttendRecordResponse getAttendRecords(AttendRecordRequest request) {
		return CameraGetAttendRecords(this.cameraHandle, request);
	}

	public AttendRecordResponse getAttendRecords2(AttendRecordRequest request) {
		return CameraGetAttendRecords2(this.cameraHandle, request);
	}

	public int getAttendTime(AttendTimeWeek attendTime) {
		int iRet = CameraGetAttendTime(this.cameraHandle, attendTime);
		if (iRet != 0) {
			String str = "CameraGetAttendTime:获取失败ret=" + iRet;
		}
		return iRet;
	}

	public int getAttendTime2(AttendTimeWeek attendTime) {
		int iRet = CameraGetAttendTime2(this.cameraHandle, attendTime);
		if (iRet != 0) {
			String str = "CameraGetAttendTime:获取失败ret=" + iRet;
		}
		return iRet;
	}

	public int setAttendTime(AttendTimeWeek attendTime) {
		int iRet = CameraSetAttendTime(this.cameraHandle, attendTime);
		if (iRet != 0) {
			String str = "CameraSetAttendTime:设置失败ret=" + iRet;
		}
		return iRet;
	}

	public int setAttendTime2(AttendTimeWeek attendTime) {
		int iRet = CameraSetAttendTime2(this.cameraHandle, attendTime);
		if (iRet != 0) {
			String str = "CameraSetAttendTime:设置失败ret=" + iRet;
		}
		return iRet;
	}

	public int addUserImg(AddImgStruct addImgStruct, String sImgPath) {
		return NativeAddUserImg(this.cameraHandle, addImgStruct, sImgPath);
	}

	public int addUserImg2(AddImgStruct addImgStruct, String sImgPath) {
		return NativeAddUserImg2(this.cameraHandle, addImgStruct, sImgPath);
	}

	public int delUserImg(DelImgStruct delImgStruct) {
		return NativeDelUserImg(this.cameraHandle, delImgStruct);
	}

	/**
	 * Remaps the native result: 1 becomes 0, 0 becomes -1, and other values pass through.
	 */
	public int delUserImg2(DelImgStruct delImgStruct) {
		int iRet = NativeDelUserImg2(this.cameraHandle, delImgStruct);
		if (iRet == 1) {
			return 0;
		}
		return iRet == 0 ? -1 : iRet;
	}

	public ArrayList<UserImgStruct> getUserImgList(int iIndex) {
		return NativeGetUserImgList(this.cameraHandle, iIndex);
	}

	public ArrayList<UserImgStruct> getUserImgList2(int iIndex, int iCount) {
		return NativeGetUserImgList2(this.cameraHandle, iIndex, iCount);
	}

	public byte[] getUserImg(UserImgStruct userImgStruct) {
		return NativeGetUserImg(this.cameraHandle, userImgStruct);
	}

	public byte[] getUserImg2(UserImgStruct userImgStruct) {
		return NativeGetUserImg2(this.cameraHandle, userImgStruct);
	}

	/**
	 * Returns -1 without a camera; otherwise it registers the native P2P port data callback for
	 * that camera.
	 */
	public int registerP2pPortCallback() {
		if (this.cameraHandle == 0) {
			return -1;
		}
		return setP2pPortDataCallback(this.cameraHandle);
	}

	/**
	 * Returns -1 unless both a frame callback and a camera are present; connectCamera calls it
	 * before every connection attempt.
	 */
	public int registerThumbCallback() {
		if (this.frameCallback == null || this.cameraHandle == 0) {
			return -1;
		}
		return setFileThumbCallback(this.cameraHandle);
	}

	/**
	 * Fills the shared alarmFrame holder, or returns null without a camera.
	 */
	public TAlarmFrame getAlarmInfo() {
		if (this.cameraHandle != 0) {
			return CameraGetAlarmInfo(this.cameraHandle, this.alarmFrame);
		}
		return null;
	}

	public void setAlarmListener(ResultListener listener) {
		this.resultListener = listener;
	}

	public int startGetAlarmInfo() {
		if (this.cameraHandle != 0) {
			return CameraStartGetAlarmInfo(this.cameraHandle);
		}
		return -1;
	}

	public int stopAlarmInfoQuery() {
		if (this.cameraHandle != 0) {
			return CameraStopGetAlarmInfo(this.cameraHandle);
		}
		return -1;
	}

	public byte[] getRecFileFrame(int iMainStream, int iSubStream, TMediaFrameInfo pFrameInfo) {
		if (this.cameraHandle == 0) {
			return null;
		}
		return CameraRecFileGetFrame(this.cameraHandle, iMainStream, iSubStream, pFrameInfo);
	}

	/**
	 * Returns -9 without a camera.
	 */
	public int requestIFrame() {
		if (this.cameraHandle == 0) {
			return -9;
		}
		return CameraRequForceIFrame(this.cameraHandle);
	}

	public int getConnectTimeout() {
		return this.connectTimeout;
	}

	public void setConnectTimeoutSec(int iConnectTimeout) {
		this.connectTimeout = iConnectTimeout;
	}

	public void setTransFlag(boolean isUdpTrans) {
		this.transFlag = isUdpTrans;
	}

	public boolean isTransFlag() {
		return this.transFlag;
	}

	/**
	 * Acts only when encryFlag matches the same literal held in UDP_TRANS_KEY; any other flag, or
	 * no client, gives -1 without a native call. It sets a client-wide option that is separate
	 * from the per-instance transFlag.
	 */
	public int setUdpTransConn(boolean isUdpTrans, String encryFlag) {
		if ("suning".equals(encryFlag)) {
			if (this.clientHandle == 0) {
				return -1;
			}
			return SetIfUdpTransConn(this.clientHandle, isUdpTrans);
		}
		return -1;
	}

	/**
	 * This call and the two timeout setters below return -1 without a client and otherwise
	 * configure the static client.
	 */
	public int setPrivateTrans(boolean isPrivate, int iKeepAlive) {
		if (clientHandle == 0) {
			return -1;
		}
		return SetPrivateTrans(clientHandle, isPrivate, iKeepAlive);
	}

	public int setP2pConnTimeout(int iTimeout) {
		if (this.clientHandle == 0) {
			return -1;
		}
		return SetDevP2pConnTimeout(this.clientHandle, iTimeout);
	}

	public int getPlayState() {
		if (this.cameraHandle != 0) {
			return CameraGetPlayState(this.cameraHandle);
		}
		return -1;
	}

	public int setPlayTimeout(int iPlayTimeout) {
		if (this.clientHandle == 0) {
			return -1;
		}
		return RTSSetPlayTimeout(this.clientHandle, iPlayTimeout);
	}

	public int playBackSpeedControl(int iPlayType, int iSpeed) {
		if (this.cameraHandle != 0) {
			return CameraPlayBackSpeedControl(this.cameraHandle, iPlayType, iSpeed);
		}
		return -1;
	}

	/**
	 * Maps the native result: 0 becomes 1 and positive values are negated, so native 2 returns -2.
	 * Negative values pass through, and -1 also means no camera.
	 */
	public synchronized int startPlaybackByTimeSect(TDateTime tStart, TDateTime tEnd, int iStreamTypte) {
		if (this.cameraHandle != 0) {
			int iRet = CameraStartPlaybackByTimeSect(this.cameraHandle, tStart, tEnd, iStreamTypte);
			if (iRet == 0) {
				return 1;
			} else if (iRet > 0) {
				return -iRet;
			} else {
				return iRet;
			}
		} else {
			return -1;
		}
	}

	/**
	 * setClientPush and getLoginStatus pass the static client handle without a zero check.
	 */
	public boolean setClientPush(boolean debug) {
		return SetClientPush(this.clientHandle, debug);
	}

	public int getLoginStatus() {
		return GetLoginStatus(this.clientHandle);
	}

	public int searchMoveFirst(long hQueryListHandle) {
		if (this.cameraHandle == 0 || hQueryListHandle == 0) {
			return -1;
		}
		return CameraSearchMoveFirst(this.cameraHandle, hQueryListHandle);
	}

	/**
	 * Returns -1 without a camera. The native takes the channel numbers before the times, so the
	 * Java arguments are reordered on the way down; the two range variants below follow the same
	 * order.
	 */
	public long queryFile(Date_Time beginTime, Date_Time endTime, int iStartChNo, int iReaChNo, int iRecType, int iRecSrc, int iWhichPart) {
		if (this.cameraHandle != 0) {
			return CameraQueryFile(this.cameraHandle, iStartChNo, iReaChNo, beginTime, endTime, iRecType, iRecSrc, iWhichPart);
		}
		return -1;
	}

	public long queryFileTimeRange(Date_Time beginTime, Date_Time endTime, int iStartChNo, int iReaChNo, int iRecType, int iRecSrc, int iWhichPart) {
		if (this.cameraHandle != 0) {
			return CameraQueryFileTimeRange(this.cameraHandle, iStartChNo, iReaChNo, beginTime, endTime, iRecType, iRecSrc, iWhichPart);
		}
		return -1;
	}

	public long queryFileDateRange(Date_Time beginTime, Date_Time endTime, int iStartChNo, int iReaChNo, int iRecType, int iRecSrc, int iWhichPart) {
		if (this.cameraHandle != 0) {
			return CameraQueryFileDateRange(this.cameraHandle, iStartChNo, iReaChNo, beginTime, endTime, iRecType, iRecSrc, iWhichPart);
		}
		return -1;
	}

	public long searchRecFile(Date_Time beginTime, Date_Time endTime, int iRecType) {
		if (this.cameraHandle != 0) {
			return CameraSearchRecFile(this.cameraHandle, beginTime, endTime, iRecType);
		}
		return -1;
	}

	/**
	 * Returns -201 as its no-camera code.
	 */
	public int getState() {
		if (this.cameraHandle != 0) {
			return CameraGetState(this.cameraHandle);
		}
		return -201;
	}

	/**
	 * Returns 0 without a camera.
	 */
	public int searchWifiAp() {
		if (this.cameraHandle != 0) {
			return CameraSearchWifiAp(this.cameraHandle);
		}
		return 0;
	}

	public int searchRelease(long hQueryListHandle) {
		if (this.cameraHandle == 0 || hQueryListHandle == 0) {
			return -1;
		}
		return CameraSearchRelease(this.cameraHandle, hQueryListHandle);
	}

	/**
	 * The recorded-file download calls return -111 without a camera; stopRecFileDown passes its
	 * argument into the native iRecSrc slot.
	 */
	public int startRecFileDown(String sRecFileName, int iRecSrc, TDateTime tStartTime, TDateTime tEndTime) {
		if (this.cameraHandle == 0) {
			return -111;
		}
		return CameraRecFileStartDown(this.cameraHandle, sRecFileName, iRecSrc, tStartTime, tEndTime);
	}

	public int getRecFilePercent(int iRecSrc) {
		if (this.cameraHandle == 0) {
			return -111;
		}
		return CameraRecFileGetPercent(this.cameraHandle, iRecSrc);
	}

	public int getRecFileState(int iRecSrc) {
		if (this.cameraHandle == 0) {
			return -111;
		}
		return CameraRecFileQueryState(this.cameraHandle, iRecSrc);
	}

	public int stopRecFileDown(int reasonExchange) {
		if (this.cameraHandle == 0) {
			return -111;
		}
		return CameraRecFileStopDown(this.cameraHandle, reasonExchange);
	}

	/**
	 * Passes the static client handle with no zero check.
	 */
	public int getQueryMnVendor(long hMonClient) {
		return CLTGetQueryMnVendor(clientHandle);
	}

	/**
	 * Native declarations start here and are resolved in the library loaded by the static block.
	 * Static natives are bound to the class. Non-static ones, such as GetLoginStatus, the Kl group
	 * and the block at the end, are invoked on an instance, which is why their wrappers are
	 * instance methods.
	 */
	private static native TAlarmSetInfor CLTARMArmQueryArmInfo(long pMonClient, String _sAlarmAuth, TAlarmSetInfor ptAlarmSetInfor);

	private static native int CLTARMCancelAlarm(long pMonClient, String _sAlarmAuth);

	private static native int CLTARMCancelAlarmAction(long pMonClient, String _sAlarmAuth, int _iAlarmActionType);

	private static native int CLTARMCancelNotifyParam(long pMonClient, String _sAlarmAuth, int _iAlarmActionType, String _sUmid);

	private static native int CLTARMSetAlarm(long pMonClient, String sFlag, String sPwd);

	private static native int CLTARMSetAlarmAction(long pMonClient, String sPwd, int iWebFlag, int iWebOrder, int iMobileFlag, int iMobileOrder, int iEmailFlag);

	private static native int CLTARMSetAlarmEx(long pMonClient, String sFlag, String sPwd, String sOnlyInputData);

	private static native int CLTARMSetNotifyParam(long pMonClient, String sNotifyParam, int iNotifyType, String sBSSID);

	/**
	 * Returns a String, and addDevNodeCheck counts any non-null value as a success.
	 */
	private static native String CLTAddDevNode(long pMonClient, TFileListNode ptFileListNode, int iDeviceId, String sDeviceName, int iVendorId, int iAccessType, String sPwd, String sId,
			int iChNo);

	private static native String CLTAddDevNodeEx(long pMonClient, TFileListNode ptFileListNode, int iDeviceId, String sDeviceName, int iChNo, int iStreamNo, String sUserId, String sPwd,
			String sIp, int iPort, int iVendorId);

	private static native String CLTAddDevNodeExEx(long pMonClient, TFileListNode ptFileListNode, int iDeviceId, String sDeviceName, int iChNo, int iStreamNo, String sUserId, String sPwd, int iPort,
			String sIp, String sQid, int iP2pVendor, int iP2pChNo, int iP2pStreamTypte);

	private static native int CLTAddDirectCamera(long pMonClient, TFileListNode ptFileListNode, String sDeviceName, int iVendorId, String sIp, int iDeviceId, String sLoginId, String sPwd,
			int iChNo, int iStreamNo);

	private static native int CLTAddDirectDev(long pMonClient, TFileListNode ptFileListNode, String sDeviceName, int iDeviceType, String sIp, int iDeviceId, String user, String pwd,
			int iDevChNo, int iDevStreamNo);

	private static native int CLTAddP2pCloudCamera(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, String sDevId, String sDevUserName, String sDevUserPwd,
			int iCameraId, int iPlayStreamNo);

	private static native int CLTAddP2pCloudDev(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, String sDevId, String sDevUserName, String sDevUserPwd,
			int iDevPort, int iParentId);

	private static native int CLTAlarmRecordDelete(long pMonClient, String sFlag);

	private static native int CLTAlarmRecordDeleteAll(long pMonClient, int iRecordType, String sPwd);

	private static native TAlarmPushInfor CLTAlarmRecordGetNext(long pMonClient, long phAlarmRecord, TAlarmPushInfor ptAlarmPushInfor);

	private static native long CLTAlarmRecordQuery(long pMonClient, String sFlag, int iType, Date_Time beginTime, Date_Time endTime);

	private static native long CLTAlarmRecordQueryAll(long pMonClient, String sFlag);

	private static native int CLTAlarmRecordRelease(long pMonClient, long phAlarmRecord);

	private static native int CLTCancelDevEmpower(long pMonClient, String _sDevId, String _sEmpowerUserId);

	/**
	 * These natives are overloaded, so JNI binds each one to a symbol name that includes its
	 * argument signature. The int forms back checkDevPop and checkGlobalPop.
	 */
	private static native int CLTCheckDevPop(long pMonClient, TFileListNode ptFileListNode, int iPopType);

	private static native int CLTCheckDevPop(long pMonClient, TFileListNode ptFileListNode, String _sPopType);

	private static native int CLTCheckGlobalPop(long pMonClient, int iPopType);

	private static native int CLTCheckGlobalPop(long pMonClient, String _sPopType);

	/**
	 * clientConnectServer passes 30000 as iTimeout.
	 */
	private static native int CLTConnectServer(long pMonClient, int iTimeout);

	private static native int CLTCoordinateDelDevCoor(long pMonClient, String sPwd);

	private static native int CLTCoordinateSetDevCoor(long pMonClient, String sPwd, int latitude, int longitude);

	/**
	 * The third argument is the static saveMode, set through setSaveMode.
	 */
	private static native long CLTCreateClient(String pMGRIP, int iPort, int iDevListSaveMode);

	private static native int CLTDelDevNode(long pMonClient, TFileListNode ptFileListNode);

	private static native int CLTDestroyClient(long hMonClient);

	private static native int CLTDevGroupAddDevGroup(long pMonClient, String _strGroupName, String _strParent);

	private static native int CLTDevGroupDelDevGroup(long pMonClient, String _strGroupName);

	/**
	 * The group-list natives take int handles, unlike the long query handles used by the other
	 * list natives.
	 */
	private static native int CLTDevGroupListGetFirsNodetPos(int hQueryCMD);

	private static native TGroupInfor CLTDevGroupListGetNextData(int hQueryCMD, TGroupInfor GroupInforInput);

	private static native int CLTDevGroupListRelease(int hQueryCMD);

	private static native int CLTDevGroupQueryDevGroupList(long hMonClient);

	private static native TFileListNode CLTDevListGetNextDevNode(long pMonClient, long pQueryHandle, TFileListNode ptFileListNode);

	private static native int CLTDevListMoveFirst(long pMonClient, long pQueryHandle);

	private static native long CLTDevListQuery(long pMonClient, int iType);

	private static native int CLTDevListRelease(long pMonClient, long pQueryHandle);

	/**
	 * Called synchronously by clientCleanup, and from the background thread started by
	 * disconnectServer.
	 */
	private static native int CLTDisconnectServer(long pMonClient);

	private static native int CLTEMPDevEmpower(long pMonClient, String _sDevId, String _sEmpowerUserId, String _sMcodeId);

	private static native int CLTEnableDevDhcp(int iDeviceType, String queryName, String queryPwd, String serverIpAddr, int serverIpPort);

	private static native int CLTForgetPwd(long pMonClient, String sClientUserId);

	private static native TAccepterUser CLTGetAccepterUserByIndex(int iIndex, TAccepterUser pTAccepterUser);

	private static native int CLTGetBindLoginUser(long pMonClient);

	private static native int CLTGetClientAlarmNotifyParam(long pMonClient);

	private static native int CLTGetDevLimitAddPop(long pMonClient, String sDevId);

	/**
	 * Public, so callers can pass any search handle directly without going through the
	 * searchHandle guard in getDevLogInfo.
	 */
	public static native String CLTGetDevLogInfo(long itLookUp);

	private static native String CLTGetLastError(long pMonClient);

	private static native int CLTGetLastErrorEx(long pMonClient);

	private static native String CLTGetMessage(long pMonClient, int language);

	private static native TVendor CLTGetMnVendor(int _dwIndexs, TVendor _vendor);

	private static native TFileListNode CLTGetModifyNode(TFileListNode ptFileListNode);

	private static native TAlarmPushInfor CLTGetPushAlarmInfo(TAlarmPushInfor ptAlarmPushInfor);

	private static native int CLTGetPushMsg(long hMonClient, int language);

	private static native int CLTGetQueryMnVendor(long pMonClient);

	/**
	 * Polled by both WithWait searches and by getSearchDevTable; a positive value ends the waiting
	 * loops.
	 */
	private static native int CLTGetSearchDevTable(long itLookUp);

	private static native TWifiApInfor CLTGetWifiApInfo(int iCurType, TWifiApInfor pTWifiApInfor);

	private static native int CLTLogin(long pMonClient, String pUserId, String pPassword, String pUserParam);

	private static native int CLTLoginEx(long pMonClient, String pUserId, String pPassword, String pDeviceId, TLoginParam tLoginParam, TLoginBackParam tLoginBackParam);

	private static native int CLTLogout(long pMonClient);

	private static native int CLTModifyDevIpaddr(int iDeviceType, String queryName, String queryPwd, String newIpAddr, String newMask, String newGateway,
			String newFirstDNS);

	private static native int CLTModifyDevName(int iDeviceType, String sDeviceName, String sLoginIpAddr, String sNewDeviceName);

	private static native int CLTModifyDevNodeInfo(long pMonClient, TFileListNode ptFileListNode, TDevNodeInfor ptDevNodeInfor);

	/**
	 * The two overloads differ by their first parameter: the int form backs modifyDevPwdByIndex,
	 * and the long client-handle form backs modifyDevPwd.
	 */
	private static native int CLTModifyDevPwd(int iDeviceType, String sLoginName, String sLoginPwd, String sOldPassword, String sNewPassword);

	private static native int CLTModifyDevPwd(long pMonClient, String sUserId, String sOldPwd, String sNewPwd);

	private static native int CLTModifyDirectCamera(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, int iVendorId, String sIp, int iDevPort, String sDevId, String sDevPwd,
			int pdevChNo, int piStreamNo, int iRecChType);

	private static native int CLTModifyDirectDev(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, int iVendorId, String sDevAddr, int iDevPort,
			String sDevUserName, String sDevUserPwd, int iCameraId, int iPlayStreamNo);

	private static native int CLTModifyNodeName(long pMonClient, TFileListNode ptFileListNode, String sNewName);

	private static native int CLTModifyP2pCloudCamera(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, String sDevId, String sDevUserName,
			String sDevUserPwd, int iCameraId, int iPlayStreamNo, int iRecChType);

	private static native int CLTModifyP2pCloudDev(long pMonClient, TFileListNode ptFileListNode, String sDevAlias, String sDevId, String sDevUserName,
			String sDevUserPwd, int iDevPort, int iRecChType);

	private static native int CLTModifyUserPwd(long pMonClient, String sUserId, String sOldPwd, String sNewPwd);

	private static native int CLTQueryDevAccepterUserList(long pMonClient, String _dev_name);

	private static native String CLTQueryDevEmpowerUserId(long pMonClient, String _sDevId);

	private static native TDevNodeInfor CLTQueryDevNodeInfo(long pMonClient, TFileListNode ptFileListNode, TDevNodeInfor ptDevNodeInfor);

	private static native String CLTQueryRegEmail(long pMonClient, String sUserId);

	private static native int CLTRegisterAccountByNoActive(long pMonClient, String sUserId, int iProductType, String sMcode, String sCountry, String sEmail,
			String sPwd, String sConfirmPwd);

	private static native int CLTRegisterAccountByNoActiveV2(long pMonClient, String sUserId, int iProductType, String sMcode, String sCountry,
			String sEmail, String sPwd, String sConfirmPwd, String userHome);

	private static native int CLTRegisterBySecurityCode(long pMonClient, String sUserId, String sPwd, String sSecurityCode, int flag, String sLanguage);

	private static native int CLTReleaseDevAccepterUserList();

	private static native int CLTRequestSendSecurityCode(long pMonClient, String sEmail);

	private static native TSearchDev CLTSearchDevByIndex(int iIndex, TSearchDev ptSearchDev);

	private static native int CLTSendResetPasswordEmail(long pMonClient, String sUserId);

	private static native int CLTSetBindLoginUser(long pMonClient, int type);

	private static native int CLTSetCharset(long pMonClient, int iCharsetIndex);

	private static native int CLTSetClientAlarmNotifyParam(long pMonClient, int iState);

	/**
	 * Takes no client handle; setVendorFlags and connectCamera change it.
	 */
	private static native int CLTSetClientFlag(int iFlag);

	private static native int CLTSetDevLimitAddPop(long pMonClient, String sDevId, int iState);

	private static native int CLTSetVendorClientFlag(long pMonClient, String sVendorsFlag, String sClientFlag);

	private static native int CLTSetVendorClientFlagEx(long pMonClient, String sVendorsFlag, String sClientFlag, String ssCustomFlag, int iFlagNum);

	public static native long CLTStartSearchDev();

	private static native long CLTStartSearchDevEx(long pMonClient);

	public static native int CLTStopSearchDev(long itLookUp);

	public static native boolean CLTTraceDevLogInfo(long itLookUp, String sLogInfo);

	private static native int CameraCallCustomFuncCtrlVolume(long pCamera, String sDevManager, int iVolume);

	private static native int CameraCallCustomFuncDeleteMp3File(long pCamera, String sFileName);

	private static native long CameraCallCustomFuncQueryDevAlarmType(String pMsg, long pCamera);

	private static native long CameraCallCustomFuncQueryDevCHName(String pMsg, long pCamera);

	private static native long CameraCallCustomFuncQueryDevRecordType(String pMsg, long pCamera);

	private static native long CameraCallCustomFuncQueryMp3FileList(long pCamera);

	private static native int CameraCallCustomFuncStartPlayMp3File(long pCamera, String sFileName);

	private static native int CameraCallCustomFuncStopPlayMp3File(long pCamera, String sFileName);

	private static native int CameraComClose(long pCamera, int iComIndex, int iChNo);

	private static native int CameraComOpen(long pCamera, int iComIndex, int iChNo, int iBaudRate, int iDataBit, int iStopBit, int iParity);

	private static native int CameraComSendData(long pCamera, int iComIndex, int iChNo, byte[] data, int iDataLen);

	private static native int CameraConnect(long pCamera);

	private static native int CameraConnectAtTimeout(long pCamera, int dwTimeOut);

	/**
	 * connectCamera uses this native for every attempt. dwTimeOut comes from
	 * DevicePlayer.connectTimeoutMs, isUdpTrans from transFlag, and connectTimeout from the field
	 * of that name.
	 */
	private static native int CameraConnectAtTimeoutEx(long pCamera, int dwTimeOut, boolean isUdpTrans, int connectTimeout);

	private static native int CameraCtrlMediaStream(long pCamera, int iCtrlType, int iStreamType);

	public static native int CameraDownloadNewVersion(long pCamera, int iProgress);

	private static native int CameraFileListMoveFirst(long pCamera, long hQueryList);

	private static native int CameraFileListRelease(long pCamera, long hQueryList);

	private static native int CameraFormateStorage(long pCamera, int iType);

	private static native TAlarmFrame CameraGetAlarmInfo(long pCamera, TAlarmFrame tAlarmFrame);

	private static native int CameraGetAlarmMotionEx(long pCamera, int iIndex, TAlarmMotionDetect AlarmMotionDetect);

	private static native int CameraGetAlarmProbe(long pCamera, TAlarmProbe tAlarmProbe);

	private static native int CameraGetAlarmProbeEx(long pCamera, int iChNo, TAlarmProbe tAlarmProbe);

	public static native int CameraGetAttendTime(long pCamera, AttendTimeWeek attendTime);

	public static native int CameraGetAttendTime2(long pCamera, AttendTimeWeek attendTime);

	private static native int CameraGetCameraParam(long pCamera, int iChNo, TCameraParam tCameraParam);

	/**
	 * getCameraParam calls this two-argument overload.
	 */
	private static native int CameraGetCameraParam(long pCamera, TCameraParam tCameraParam);

	private static native int CameraGetCameraParamEx(long pCamera, int iStreamType, TCameraParam pTCameraParam);

	public static native int CameraGetCameraSystemInfo(long pCamera, TDevSystemInfo tDevSystemInfo);

	public static native int CameraGetCodeSuportParam(long pCamera, TDevCodeSuport pSupport);

	public static native int CameraGetDevChNum(long pCamera);

	private static native TDevCodeInfo CameraGetDevCode(long pCamera, int iStreamType, TDevCodeInfo pTDevCodeInfo);

	private static native TDevStorageInfo CameraGetDevStorage(long pCamera, TDevStorageInfo tStorageInfo);

	private static native TDateTime CameraGetDevTime(long pCamera, TDateTime tDateTime);

	private static native int CameraGetDisconnectCause(long pCamera);

	private static native TDevIpInfo CameraGetIpConfig(long pCamera, TDevIpInfo pTDevIpInfo);

	private static native int CameraGetLastError(long pCamera);

	private static native TVideoFile CameraGetNextFile(long pCamera, long hQueryList, TVideoFile tVideoFile);

	private static native TVideoFile CameraGetNextFileDate(long pCamera, long hQueryList, TVideoFile tVideoFile);

	private static native TVideoFile CameraGetNextRecFile(long pCamera, long hQueryList, TVideoFile tVideoFile);

	private static native int CameraGetPlayState(long pCamera);

	private static native int CameraGetState(long pCamera);

	private static native TDevWifiInfor CameraGetWIFIConfig(long pCamera, TDevWifiInfor pTDevWifiInfor);

	private static native int CameraListMoveFirst(long hQueryList);

	private static native TDevAlarmEvent CameraListQueryNextAlarmType(long hQueryList, TDevAlarmEvent pTDevAlarmEvent);

	private static native TDevChannelInfo CameraListQueryNextChannel(long hQueryList, TDevChannelInfo pTDevChannelInfo);

	private static native TMp3FileInfo CameraListQueryNextNode(long hQueryList, TMp3FileInfo pTMp3FileInfo);

	private static native TDevRecordType CameraListQueryNextRecordType(long hQueryList, TDevRecordType pTDevRecordType);

	private static native int CameraListQueryNodeNum(long hQueryList);

	private static native int CameraPlay(long pCamera, int iStreamType, int callbackType);

	/**
	 * play calls this with the instance's playStreamType as the last argument.
	 */
	private static native int CameraPlay1(long pCamera, int iStreamType, int callbackType, int playStreamType);

	private static native int CameraPlayBackSpeedControl(long pCamera, int iPlayType, int iSpeed);

	private static native int CameraPlayControl(long pCamera, int iCtrlIndex, int iStreamType);

	private static native int CameraPlayFile(long pCamera, int iEventType, TVideoFile tVideoFile);

	private static native int CameraPlayTimeFile(long pCamera, TRecFileInfo tRecFileInfo, TDateTime tStartTime, TDateTime tEndTime, int iEventType);

	private static native int CameraPtzControl(long pCamera, int iCmd, int iParam1, int iParam2, int iParam3);

	/**
	 * snapShot uses a 0 result from this call as the condition for taking the snapshot.
	 */
	public static native int CameraQueryChInfo(long pCamera, TDevNodeInfor pTDevNodeInfor);

	public static native int CameraQueryDevVersion(long pCamera, String sFwVersion, TDevUpgradeInfo pTDevUpgradeInfo);

	private static native long CameraQueryFile(long pCamera, int iStartChNo, int iReaChNo, Date_Time beginTime, Date_Time endTime, int iRecType, int iRecSrc,
			int iWhichPart);

	private static native long CameraQueryFileDateRange(long pCamera, int iStartChNo, int iReaChNo, Date_Time beginTime, Date_Time endTime, int iRecType,
			int iRecSrc, int iWhichPart);

	private static native long CameraQueryFileTimeRange(long pCamera, int iStartChNo, int iReaChNo, Date_Time beginTime, Date_Time endTime, int iRecType,
			int iRecSrc, int iWhichPart);

	private static native byte[] CameraRecFileGetFrame(long pCamera, int iMainStream, int iSubStream, TMediaFrameInfo pFrameInfo);

	private static native int CameraRecFileGetPercent(long pCamera, int iRecSrc);

	private static native int CameraRecFileQueryState(long pCamera, int iRecSrc);

	private static native int CameraRecFileStartDown(long pCamera, String sRecFileName, int iRecSrc, TDateTime tStartTime, TDateTime tEndTime);

	private static native int CameraRecFileStopDown(long pCamera, int iRecSrc);

	private static native int CameraReleaseList(long hQueryList);

	private static native int CameraRequForceIFrame(long pCamera);

	private static native int CameraSearchMoveFirst(long pCamera, long hQueryList);

	private static native long CameraSearchRecFile(long pCamera, Date_Time beginTime, Date_Time endTime, int iRecType);

	private static native int CameraSearchRelease(long pCamera, long hQueryList);

	private static native int CameraSearchWifiAp(long pCamera);

	public static native int CameraSendUpgrade(long pCamera, TDevVersionInfo pTDevVersionInfo);

	private static native int CameraSendVocData(long pCamera, byte[] data, int iVocSize, int iVocType);

	private static native int CameraSetAlarmProbe(long pCamera, TAlarmProbe tAlarmProbe);

	public static native int CameraSetAttendTime(long pCamera, AttendTimeWeek attendTime);

	public static native int CameraSetAttendTime2(long pCamera, AttendTimeWeek attendTime);

	private static native int CameraSetCameraParam(long pCamera, TCameraParam tCameraParam);

	private static native int CameraSetDevPassword(long pCamera, String sLoginName, String sOldPassword, String sNewPassword);

	private static native int CameraSetDevTime(long pCamera, TDateTime tDateTime);

	private static native int CameraSetIpConfig(long pCamera, TDevIpInfo pTDevIpInfo);

	private static native int CameraSetWIFIConfig(long pCamera, TDevWifiInfor pTDevWifiInfor);

	private static native int CameraStartGetAlarmInfo(long pCamera);

	public static native int CameraStartPlaybackByTimeSect(long pCamera, TDateTime tStart, TDateTime tEnd, int iStreamType);

	public static native int CameraStartPlaybackByTimeSectEventType(long pCamera, TDateTime tStart, TDateTime tEnd, int iReaChNo, int iRecType,
			int iRecSrc, byte[] eventType);

	private static native int CameraStartTalk(long pCamera, int iProtocolType, int iSendAudioBuffSize, int iAudioSRC, int iChannelType);

	private static native TUpMp3Info CameraStartUploadMp3File(long pCamera, String sFileName, int iFileSize, TUpMp3Info upMp3Info);

	private static native int CameraStopGetAlarmInfo(long pCamera);

	private static native int CameraStopTalk(long pCamera);

	private static native int CameraStopUploadMp3File(long pCamera, int iTimestamp);

	public static native int CameraSwitchChannel(long pCamera, int iChNo, int iStreamType);

	private static native int CameraUploadFileData(long pCamera, int iDataSize, byte[] dataBuffer, int iTimestamp);

	private static native long ClientCltGetCustomConfigTable(long pMonClient, int iProductType, String sVersion, String sPwd);

	private static native long ClientCltGetCustomVendorTable(long pMonClient, int iProductType, String sVersion, String sPwd);

	private static native TCustomConfig ClientCltGetNextCustomConfig(long hQueryCMD, TCustomConfig pTCustomConfig);

	private static native TVendorInfo ClientCltGetNextCustomVendor(long hQueryCMD, TVendorInfo pTVendorInfo);

	private static native long CreateCamera(long pMonClient, String sDevManager);

	/**
	 * createDemoCamera fills these slots positionally: devManager into sHDServerIp,
	 * iDemoServerIndex into the first port slot, and sServerId into sHDServerName.
	 */
	private static native long CreateDemoCamera(long pMonClient, String sHDServerIp, int iHDServerPort, String sHDServerName, int iHDServerPort2, int iChNo,
			String sCameraUserId);

	private static native TDemoDevInfo DLGetNextDev(long hQueryList, TDemoDevInfo pstDemoDevInfo);

	private static native int DLMoveFirstDev(long hQueryList);

	private static native long DLQueryVideodemoList(long pMonClient, String sUserId, int iVendor, TDemoSrvInfo in_ptDemoSrvInfo);

	private static native int DLReleaseList(long hQueryList);

	public static native int DNPAddPort(long pPortServer, String pCustomId);

	public static native int DNPAddPortByChNo(long pPortServer, String pCustomId, int iChNo);

	public static native int DNPCheckSrvConnState(long pPortServer);

	/**
	 * Returns a long; the other DNP natives take a long pPortServer.
	 */
	public static native long DNPCreatePortServer(String pPuid, int PVendorId, String pDeviceId, String pClientUserId);

	public static native int DNPDelPort(long pPortServer, int LocalPort);

	public static native int DNPDestroyPortServer(long pPortServer);

	private static native int DestroyCamera(long pMonClient, long pCamera);

	private static native int GetAudioFrameLeft(long pCamera);

	private static native int GetClientState(long hMonClient);

	private native int GetLoginStatus(long hMonClient);

	private static native TNewVerInfo GetNewVerInfo(long pMonClient, int iProductType, String sCurVer, String sJsonData, TNewVerInfo tNewVerInfo);

	private static native TSourceFrame GetNextAudioFrame(long pCamera, byte[] byteData, TSourceFrame tSourceFrame);

	public static native String GetQrcodeInfo(String rs);

	public static native String GetRsaPublicKey();

	private static native int GetVideoFrameLeft(long pCamera);

	private static native int HsumCameraDisconnect(long pCamera);

	private static native int HsumCameraStop(long pCamera);

	/**
	 * Receives the calling protocol object as its first argument, in addition to the camera
	 * handle, the byte buffer and the holder.
	 */
	private static native TSourceFrame HsumGetNextVideoFrame(HztsXvrProtocol protocol, long pCamera, byte[] byteData, TSourceFrame tSourceFrame);

	private native int KlControlDirection(long pCamera, int iDirection);

	private native String KlGetApPassword(long pCamera);

	private native int KlGetBatteryState(long pCamera);

	private native TDCleanPlanInfo[] KlGetCleanPlan(long pCamera, TDCleanPlanInfo cleanPlanInfo);

	private native int KlGetPowerState(long pCamera);

	private native int KlGetWorkState(long pCamera);

	private native int KlLedOff(long pCamera);

	private native int KlLedOn(long pCamera);

	private native int KlPowerOff(long pCamera);

	private native int KlPowerOn(long pCamera);

	private native int KlSetApPassword(long pCamera, String sPassword);

	private native int KlSetCleanPlan(long pCamera, TDCleanPlanInfo[] cleanPlanInfos, boolean isAutoClean);

	private native int KlSetMonitorMode(long pCamera, int iMode);

	private native int KlSetWorkState(long pCamera, int iWorkingState);

	private native int KlSyncTime(long pCamera, TDateTime tDateTime);

	/**
	 * getP2pServerConnState reaches this only with a non-zero clientHandle, and returns -1
	 * otherwise.
	 */
	private native int QueryP2pServerConnState(long pMonClient);

	private static native long RTSCreateCameraOfAddr(long pMonClient, int iVendorId, String sDevAddr, int iDevPort, String sDevUserName, String sDevUserPwd,
			int iCameraId, int iPlayStreamNo);

	private static native long RTSCreateCameraOfCloud(long pMonClient, int iVendorId, String sDevId, String sDevUserName, String sDevUserPwd, int iCameraId,
			int iPlayStreamNo);

	private native long RTSCreateCameraOfConnParam(long pMonClient, int iClientPlayTimeout, int iClientTransTimeout, String sUserParam, String camera_ID,
			String camera_Psw, int iVendorId);

	private static native long RTSCreateClient(String pMGRIP, int iPort);

	/**
	 * createClient uses this four-argument overload, with encryptFlag and connectMode as the last
	 * two arguments.
	 */
	private static native long RTSCreateClientEx(String pMGRIP, int iPort, boolean encryptFlag, int iConnectMode);

	private static native long RTSCreateClientEx(String pMGRIP, int iPort, boolean encryptFlag, int iConnectMode, boolean legitimate);

	private static native int RTSDestroyCamera(long pMonClient, long pCamera);

	/**
	 * destroyClient uses this native, whereas clientCleanup calls CLTDestroyClient after
	 * CLTDisconnectServer.
	 */
	private static native int RTSDestroyClient(long hMonClient);

	public static native int RTSSetPlayTimeout(long pMonClient, int iPlayTimeout);

	private static native byte[] SFIGetOpFileOrder(TFileOpOrder tFileOpOrder, int iOrderLen);

	private static native int SFIReturnReadFileResp(int iSessionId, int iResult, String sFileName, byte[] data, int iDataLen);

	private static native int SFIReturnWriteFileResp(int iSessionId, int iResult, String sFileName);

	private static native TSystemMsg SMLGetNextMsg(long hQueryList, TSystemMsg tSystemMsg);

	private static native int SMLMoveFirstMsg(long hQueryList);

	private static native int SMLQueryMsgNum(long hQueryList);

	private static native long SMLQuerySysMsgList(long pMonClient, String sUserId);

	private static native int SMLRelSysMsgList(long hQueryList);

	private native int SendResetPWD(long hHandle, String sUserId, String sLanguage);

	public static native int SetClientCode(String rs);

	private native boolean SetClientPush(long pMonClient, boolean isPush);

	public static native int SetDevP2pConnTimeout(long itLookUp, int connectionTimeout);

	private static native int SetIfUdpTransConn(long itLookUp, boolean _isudp);

	/**
	 * Takes the client handle and backs setLegitSrvList; SetLegitSrvList1 below takes a search
	 * handle and is called by both WithWait searches.
	 */
	private static native boolean SetLegitSrvList(long pMonClient, boolean legitSrvEnabled2, String[] legitSrvList2);

	private static native boolean SetLegitSrvList1(long pHandle, boolean legitSrvEnabled2, String[] legitSrvList2);

	/**
	 * adjustDevUmid passes the 12-character middle of the id and a negated hex offset.
	 */
	private static native String StrOffset(String str, int offset);

	private static native int TestDestroyCamera(long pMonClient, long pCamera);

	public static native int YuvDeal(byte[] _yuvSrc, int _width, int _height, byte[] _ySrc, byte[] _uSrc, byte[] _vSrc);

	private native TAlarmPushInfor getAlarmServerMsg(long pAlarmSrv, TAlarmPushInfor pTAlarmPushInfor);

	public native String CLTGetLogData(int iIndex);

	public native int CLTInitClientEnv();

	public native int CLTSetNetState(int iNetState);

	/**
	 * Returns int; startClient widens it to long when storing it in clientHandle.
	 */
	public native int CLTStartClient(String pMGRIP, int iPort);

	public native int CLTStopClient();

	public native int CLTUninitClientEnv();

	public native byte[] CallCustomFunc(long pCamera, int iCmdIndex, byte[] inBuff);

	public native byte[] CallCustomFuncData();

	public native int CallCustomFuncEx(long pCamera, int iCmdIndex, byte[] inBuff);

	public native Object CallCustomFuncExEx(long pCamera, int iCmdIndex, byte[] inBuff);

	public native int CameraGetAlarmMotion(long pCamera, TAlarmMotionDetect AlarmMotionDetect);

	public native AttendRecordResponse CameraGetAttendRecords(long pCamera, AttendRecordRequest request);

	public native AttendRecordResponse CameraGetAttendRecords2(long pCamera, AttendRecordRequest request);

	public native int CameraGetChName(long pCamera, int iChNo);

	public native int CameraGetConnectedType(long pCamera);

	public native int CameraGetDevCodec(long pCamera, int ichIndex, TDevCodec tDevCodec);

	/**
	 * Backs getDevInfo, getDevInfoByHandle and, through getDevInfo, loadDevVersionNo.
	 */
	public native int CameraGetDevInfo(long pCamera, DevInfo dDevInfo);

	public native int CameraGetDevRecordPlan(long pCamera, int iChNo, TDevRecordPlanEx tDevRecordPlan);

	public native int CameraGetEmailConfig(long pCamera, TEmailConfig tEmailConfig);

	public native FaceContrastRecordResponse CameraGetFaceContrastRecords(long pCamera, FaceContrastRecordRequest request);

	public native FaceContrastRecordResponse CameraGetFaceContrastRecords2(long pCamera, FaceContrastRecordRequest request);

	public native int CameraGetVideoImageColor(long pCamera, TImageColor _tImageColor);

	public native int CameraGetVideoWidgetAttribute(long pCamera, TVideoAttribute pTVideoAttribute);

	public native int CameraKeyboard(long pCamera, TKeyboardCmd tKeyboardCmd);

	public native int CameraSetAlarmMotion(long pCamera, TAlarmMotionDetect AlarmMotionDetect);

	public native int CameraSetChName(long pCamera, int iChNo, String sChName);

	public native int CameraSetDevCode(long pCamera, TDevCodeInfo pTDevCodeInfo);

	public native int CameraSetDevCodec(long pCamera, TDevCodec tDevCodec);

	public native int CameraSetDevRecordPlan(long pCamera, TDevRecordPlanEx tDevRecordPlan);

	public native int CameraSetEmailConfig(long pCamera, TEmailConfig tNewEmailConfig);

	public native int CameraSetFaceDetectAlarm(long pCamera, TAlarmMotionDetect _tAlarmMotionDetect);

	public native int CameraSetLock(long pCamera, int iChNo, TLockControl tLockControl);

	public native int CameraSetVideoImageColor(long pCamera, TImageColor _tImageColor);

	public native int CameraSetVideoWidgetAttribute(long pCamera, TVideoAttribute pTVideoAttribute);

	public native String GetLocalDataRsaPrivateKey();

	public native String GetLocalDataRsaPublicKey();

	public native String GetNetDataRsaPublicKey();

	public native int LocalDeviceList(long pMonClient, String sUserId);

	public native int NativeAddUserImg(long pCamera, AddImgStruct addImgStruct, String sImgPath);

	public native int NativeAddUserImg2(long pCamera, AddImgStruct addImgStruct, String sImgPath);

	public native UserImgCompareInfo NativeChangeCompareImg(long pCamera, int iIndex);

	public native UserImgCompareInfo NativeChangeCompareImg2(long pCamera, int iIndex);

	public native UserImgSnapImgInfo NativeChangeSnapImg(long pCamera, int iIndex);

	public native UserImgSnapImgInfo NativeChangeSnapImg2(long pCamera, int iIndex);

	public native int NativeDelUserImg(long pCamera, DelImgStruct delImgStruct);

	/**
	 * delUserImg2 remaps this native's result before returning it.
	 */
	public native int NativeDelUserImg2(long pCamera, DelImgStruct delImgStruct);

	public native byte[] NativeGetUserImg(long pCamera, UserImgStruct userImgStruct);

	public native byte[] NativeGetUserImg2(long pCamera, UserImgStruct userImgStruct);

	public native ArrayList<UserImgStruct> NativeGetUserImgList(long pCamera, int iIndex);

	public native ArrayList<UserImgStruct> NativeGetUserImgList2(long pCamera, int iIndex, int iCount);

	public native int SetPrivateTrans(long pMonClient, boolean _isPriv, int _keepalive);

	public native int SetUmspToDeviceNeedRc4Encrypt(boolean isNeedEncrypt);

	public native String SmartSwitchSendRequest(String sRequest, int iTimeout);

	public native int SmartSwitchStop();

	public native int TestSmartHome();

	public native int YXSmartWifiConfig(String sSsid, String sPassword);

	public native boolean checkServerState(long pAlarmSrv);

	/**
	 * Returns a long; destroySendResetPWDHandle and queryRegEmailSendResetPWD take a long handle,
	 * and sendResetPwd passes its hHandle to SendResetPWD.
	 */
	public native long createSendResetPWDHandle(String sServerAddr, int iServerPort, String sUserId, String sLanguage);

	public native int destroySendResetPWDHandle(long hHandle);

	public native int initSmartHome(String sServerAddr, int iServerPort, String sUserId, String sPwd);

	public native int initSmartSwitch(String sServerAddr, int iServerPort);

	/**
	 * Each pre-school group has a query returning a long, plus MoveFirst, Next (with a
	 * caller-supplied holder) and Release calls that take that long as hQueryList.
	 */
	public native TBabyInfo preSchoolGetBabyInfo(long hHandle, TBabyInfo tBabyInfo);

	public native int preSchoolGetCurriculumMoveFirst(long hQueryList);

	public native TCurriculumInfo preSchoolGetCurriculumNext(long hQueryList, TCurriculumInfo tCurriculumInfo);

	public native int preSchoolGetCurriculumRelease(long hQueryList);

	public native long preSchoolGetCurriculumTable(long hHandle);

	public native long preSchoolGetFoodList(long hHandle);

	public native int preSchoolGetFoodListMoveFirst(long hQueryList);

	public native TFoodInfo preSchoolGetFoodListNext(long hQueryList, TFoodInfo tFoodInfo);

	public native int preSchoolGetFoodListRelease(long hQueryList);

	public native int queryAlarmServerState(long pAlarmSrv);

	public native String queryRegEmailSendResetPWD(long hHandle, String sUserId, String sLanguage);

	/**
	 * snapShot calls this with the channel number read from CameraQueryChInfo.
	 */
	public native int remoteSnapShot(long pCamera, int iChNo, TDevSnapShot tDevSnapShot);

	/**
	 * registerThumbCallback reaches this only when frameCallback is set and a camera exists.
	 */
	public native int setFileThumbCallback(long pCamera);

	public native int setP2pPortDataCallback(long pCamera);

	public native int smartHomeAddDev();

	public native int smartHomeConnect(String sDevId);

	public native int[] smartHomeGetDevList();

	public native int smartHomeGetType(int iIndex);

	public native String smartHomeGetUmid(int iIndex);

	public native String smartHomeGetVersion();

	public native int smartHomeRemoveDev();

	public native int smartHomeSetDefualt();

	public native int smartHomeStop();

	public native int smartHomeStopAddOrRemove();

	/**
	 * Returns a long; stopAlarmServer, checkServerState, queryAlarmServerState and
	 * getAlarmServerMsg take a long pAlarmSrv.
	 */
	public native long startAlarmServer(String pAlarmSrvIP, int pAlarmSrvPort, String pDevId, int iVendor, String sServerId, String sCustomFlag, String sAppId,
			String sMcode);

	public native int stopAlarmServer(long pAlarmSrv);
}
