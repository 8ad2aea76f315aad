/*
 * Wraps one shared HztsXvrProtocol native session behind an API for device configuration, media
 * queries and account/server operations. Device calls take one of two paths. Most are one-shot:
 * create a camera, connect, run one operation, then tear down. The rest go through the
 * synchronized connectCamera, which reuses the protocol's camera handle while getCameraState
 * reports a healthy state. JSON configuration calls serialize a request object, send it as
 * CUSTOM_FUNC_CMD through sendRequestWithResponse and parse the reply with fastjson, setting
 * Result to RESULT_FAIL on any failure. Account and server calls run on the static clientHandle,
 * which is created lazily from the stored host and port, and node edits first log in through
 * connectAndLogin when isLoggedIn is false. Calls whose behaviour depends on firmware choose
 * legacy or second-generation native methods by comparing devVersionNo with 532.
 */
package app.player.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.Core.CoustomFun.Entity.DevChlidChannel;
import com.Player.Core.CoustomFun.Entity.DevChlidCommand;
import com.Player.Core.CoustomFun.Entity.DevCodeConfig;
import com.Player.Core.CoustomFun.Entity.DevLastVersion;
import com.Player.Core.CoustomFun.Entity.DevProtocolConstants;
import com.Player.Core.CoustomFun.Entity.DevRecordPlan;
import com.Player.Core.CoustomFun.Entity.DevRemoteRecord;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.CoustomFun.Entity.DevSetUpdateResult;
import com.Player.Core.CoustomFun.Entity.DevUpdateInfo;
import com.Player.Core.CoustomFun.Entity.DevVideoImg;
import com.Player.Core.CoustomFun.Entity.DevWifi;
import com.Player.Core.CoustomFun.Entity.DevWiredNet;
import com.Player.Core.CoustomFun.Request.CheckUpdateRequest;
import com.Player.Core.CoustomFun.Request.GetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.GetDeviceInfoRequest;
import com.Player.Core.CoustomFun.Request.GetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.GetStorageFormatRequest;
import com.Player.Core.CoustomFun.Request.GetStorageInfoRequest;
import com.Player.Core.CoustomFun.Request.GetSupportListRequest;
import com.Player.Core.CoustomFun.Request.GetUpdateProcessRequest;
import com.Player.Core.CoustomFun.Request.GetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.GetWiredNetRequest;
import com.Player.Core.CoustomFun.Request.SetCodeConfigRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRecoveryRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceRestartRequest;
import com.Player.Core.CoustomFun.Request.SetDeviceUpdateRequest;
import com.Player.Core.CoustomFun.Request.SetRecordPlanRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteRecordRequest;
import com.Player.Core.CoustomFun.Request.SetRemoteSnapRequest;
import com.Player.Core.CoustomFun.Request.SetVideoImgConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWifiConfigRequest;
import com.Player.Core.CoustomFun.Request.SetWiredNetRequest;
import com.Player.Core.CoustomFun.Response.CheckUpdateResponse;
import com.Player.Core.CoustomFun.Response.ComResponse;
import com.Player.Core.CoustomFun.Response.GetCodeConfigResponse;
import com.Player.Core.CoustomFun.Response.GetDeviceInfoResponse;
import com.Player.Core.CoustomFun.Response.GetRecordPlanResponse;
import com.Player.Core.CoustomFun.Response.GetStorageInfoResponse;
import com.Player.Core.CoustomFun.Response.GetSupportFuncListResponse;
import com.Player.Core.CoustomFun.Response.GetUpdateProcessResponse;
import com.Player.Core.CoustomFun.Response.GetVideoImgConfigResponse;
import com.Player.Core.CoustomFun.Response.GetWifiConfgResponse;
import com.Player.Core.CoustomFun.Response.GetWiredNetResponse;
import com.Player.Core.CoustomFun.Response.SetRemoteRecordResponse;
import com.Player.Core.CoustomFun.Response.SetUpdateResponse;
import com.Player.Core.UserImg.UserImgEntity.AddImgStruct;
import com.Player.Core.UserImg.UserImgEntity.DelImgStruct;
import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgSnapImgInfo;
import com.Player.Core.UserImg.UserImgEntity.UserImgStruct;
import com.Player.Core.Utils.LogUtil;
import com.Player.Core.Utils.StorageUtils;
import com.Player.Source.AttendRecordRequest;
import com.Player.Source.AttendRecordResponse;
import com.Player.Source.AttendTimeWeek;
import com.Player.Source.Date_Time;
import com.Player.Source.DevInfo;
import com.Player.Source.FaceContrastRecordRequest;
import com.Player.Source.FaceContrastRecordResponse;
import com.Player.Source.FileLogger;
import com.Player.Source.ProgressListener;
import com.Player.Source.StreamDataCallback;
import com.Player.Source.TAccepterUser;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmPushInfor;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TBabyInfo;
import com.Player.Source.TCameraParam;
import com.Player.Source.TCurriculumInfo;
import com.Player.Source.TDCleanPlanInfo;
import com.Player.Source.TDateTime;
import com.Player.Source.TDemoDevInfo;
import com.Player.Source.TDemoSrvInfo;
import com.Player.Source.TDevCodeInfo;
import com.Player.Source.TDevCodeSuport;
import com.Player.Source.TDevIpInfo;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordPlanEx;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TDevStorageInfo;
import com.Player.Source.TDevSystemInfo;
import com.Player.Source.TDevUpgradeInfo;
import com.Player.Source.TDevVersionInfo;
import com.Player.Source.TDevWifiInfor;
import com.Player.Source.TEmailConfig;
import com.Player.Source.TFileListNode;
import com.Player.Source.TFileOpOrder;
import com.Player.Source.TFoodInfo;
import com.Player.Source.TGroupInfor;
import com.Player.Source.TLoginBackParam;
import com.Player.Source.TLoginParam;
import com.Player.Source.TNewVerInfo;
import com.Player.Source.TSearchDev;
import com.Player.Source.TSystemMsg;
import com.Player.Source.TVendor;
import com.Player.Source.TVideoAttribute;
import com.Player.Source.TWifiApInfor;
import com.alibaba.fastjson.JSON;
import com.stream.HztsXvrProtocol;

import app.player.ProtocolConstants;
import app.player.ResultListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Holds the shared protocol object plus login and session state. Camera connect and teardown, and
 * client login and cleanup, synchronize on this instance, while clientHandle is static and
 * therefore shared by every instance.
 */
public class AppResources {
    /**
     * Public int codes grouped by prefix; they are not final, so any caller can reassign them at
     * runtime and every reader sees the new value.
     */
    public static int MODE_1 = 1;
    public static int MODE_2 = 2;
    public static int MODE_3 = 3;
    public static int MODE_4 = 4;
    public static int COMMAND_60 = 60;
    public static int COMMAND_61 = 61;
    public static int COMMAND_62 = 62;
    public static int COMMAND_63 = 63;
    public static int COMMAND_64 = 64;
    public static int COMMAND_65 = 65;
    public static int COMMAND_66 = 66;
    public static int COMMAND_67 = 67;
    public static int COMMAND_68 = 68;
    public static int COMMAND_69 = 69;
    public static int COMMAND_70 = 70;
    public static int OPTION_1 = 1;
    public static int OPTION_2 = 2;
    public static int OPTION_3 = 3;
    public static int OPTION_4 = 4;
    public static int OPTION_5 = 5;
    public static int OPTION_6 = 6;
    public static int OPTION_7 = 7;
    public static int OPTION_11 = 11;
    public static int OPTION_9 = 9;
    public static int OPTION_10 = 10;
    public static int STATE_0;
    public static int STATE_1 = 1;
    public static int STATE_2 = 2;
    public static int STATE_3 = 3;
    public static int STATE_4 = 4;
    /**
     * Unlike the groups around them these are compile-time constants, so they can be used as case
     * labels in switch statements.
     */
    public static final int FUNC_1 = 1;
    public static final int FUNC_2 = 2;
    public static final int FUNC_3 = 3;
    public static final int FUNC_4 = 4;
    public static final int FUNC_5 = 5;
    public static final int FUNC_6 = 6;
    public static final int FUNC_7 = 7;
    public static final int FUNC_8 = 8;
    public static final int FUNC_9 = 9;
    public static final int FUNC_10 = 10;
    public static final int FUNC_11 = 11;
    public static final int FUNC_12 = 12;
    public static final int FUNC_13 = 13;
    public static final int FUNC_14 = 14;
    public static final int FUNC_15 = 15;
    public static final int FUNC_16 = 16;
    public static final int FUNC_17 = 17;
    public static final int FUNC_18 = 18;
    public static final int FUNC_19 = 19;
    public static final int FUNC_20 = 20;
    public static final int FUNC_21 = 21;
    public static final int FUNC_22 = 22;
    public static final int FUNC_23 = 23;
    public static final int FUNC_24 = 24;
    public static int LEVEL_1 = 1;
    public static int LEVEL_2 = 2;
    public static int LEVEL_3 = 3;
    public static int CHOICE_1 = 1;
    public static int CHOICE_2 = 2;
    public static int CHOICE_3 = 3;
    public static int SLOT_1 = 1;
    public static int SLOT_2 = 2;
    public static int SLOT_3 = 3;
    public static int SLOT_4 = 4;
    public static int SLOT_5 = 5;
    public static int SLOT_6 = 6;
    public static int CODE_1001 = 1001;
    public static int CODE_1002 = 1002;
    public static int CODE_1003 = 1003;
    public static int CODE_1004 = 1004;
    public static int CODE_1005 = 1005;
    public static int CODE_1006 = 1006;
    public static int CODE_1007 = 1007;
    public static int CODE_1008 = 1008;
    public static int CODE_1009 = 1009;
    public static int CODE_1010 = 1010;
    public static int CODE_1011 = 1011;
    public static int CODE_1012 = 1012;
    public static int CODE_1013 = 1013;
    public static int CODE_2010 = 2010;
    public static int CODE_2011 = 2011;
    public static int CODE_2020 = 2020;
    public static int CODE_2030 = 2030;
    public static int CODE_2040 = 2040;
    public static int CODE_2050 = 2050;
    public static int CODE_2060 = 2060;
    public static int CODE_2070 = 2070;
    public static int CODE_2080 = 2080;
    public static int CODE_2090 = 2090;
    public static int CODE_2100 = 2100;
    public static int CODE_2110 = 2110;
    public static int CODE_2120 = 2120;
    public static int CODE_2130 = 2130;
    public static int CODE_2140 = 2140;
    public static int CODE_2150 = 2150;
    public static int CODE_2160 = 2160;
    public static int CODE_2170 = 2170;
    public static int CODE_2180 = 2180;
    public static int STEP_0;
    public static int STEP_1 = 1;
    public static int STEP_2 = 2;
    public static int STEP_3 = 3;
    public static int PHASE_0;
    public static int PHASE_1 = 1;
    public static int PHASE_2 = 2;
    public static int RANK_1 = 1;
    public static int RANK_2 = 2;
    public static int RANK_3 = 3;
    public static int RANK_4 = 4;
    public static int RANK_5 = 5;
    public static int KEY_1 = 1;
    public static int KEY_2 = 2;
    public static int KEY_6 = 6;
    public static int KEY_10 = 10;
    public static int KEY_11 = 11;
    public static int INDEX_1 = 1;
    public static int INDEX_2 = 2;
    public static int INDEX_3 = 3;
    public static int INDEX_4 = 4;
    public static int INDEX_5 = 5;
    public static int INDEX_6 = 6;
    public static int INDEX_7 = 7;
    public static int INDEX_8 = 8;
    public static int INDEX_9 = 9;
    public static int INDEX_10 = 10;
    public static int INDEX_11 = 11;
    public static int INDEX_12 = 12;
    public static int INDEX_13 = 13;
    public static int ITEM_1 = 1;
    public static int ITEM_2 = 2;
    public static int ITEM_3 = 3;
    public static int ITEM_4 = 4;
    public static int ITEM_5 = 5;
    public static int ITEM_6 = 6;
    public static int ITEM_7 = 7;
    public static int ITEM_8 = 8;
    public static int ITEM_9 = 9;
    public static int ITEM_10 = 10;
    public static int ITEM_11 = 11;
    public static int SIDE_1 = 1;
    public static int SIDE_2 = 2;
    public static int SWITCH_1 = 1;
    public static int SWITCH_2 = 2;
    public static final int FIXED_2 = 2;
    public static final int FIXED_1 = 1;
    /**
     * Returned by connectAndLogin when two ping attempts to the server host both fail; being a
     * mutable static, changing it changes that return value for every instance.
     */
    public static int connectFailCode = -4;
    /**
     * Static, so every AppResources instance shares one server client; 0 means no client exists,
     * and account methods either return an error code or create a client lazily when they see 0.
     */
    public static long clientHandle;
    private static final int minStatus = 3;
    /**
     * Disconnect cause that getCameraErrorState turns into -10 when the protocol state is 3.
     */
    private static int blockedCode = 6;

    /**
     * Server address used whenever a method creates the client lazily; set by setLoginInfo,
     * createAndConnectClient and startClient, and read by connectAndLogin.
     */
    private String serverHost;
    private int serverPort;
    private String username;
    private String password;
    /**
     * Passed to clientLoginEx in connectAndLogin and to setAlarmEx in verifyUser.
     */
    private String token;
    private TLoginParam loginParam;
    /**
     * Read only by connectAndLogin to decide whether to ping the server before logging in; its
     * default is false.
     */
    private boolean autoLogin;
    /**
     * When true, getFaceContrastRecord returns a response object carrying an error status instead
     * of null on failure.
     */
    public boolean returnErrorResponse;
    /**
     * Notified with the device's version number right after each successful camera connect, across
     * both the one-shot and persistent paths.
     */
    public ProgressListener listener;
    /**
     * Shared native session; methods that recreate it when null do so without locking, and the
     * persistent camera session lives in its cameraHandle field.
     */
    public HztsXvrProtocol protocol = null;
    /**
     * Positive result saved by queryDevOnline and later sent as the security code argument by
     * modifyUserInfo, so that call order matters.
     */
    private int lastNativeCode = 0;
    /**
     * Time of the last successful login; waitAndClose waits until 4000 ms have passed since this
     * value before cleaning up the client.
     */
    private long lastLoginTime = 0L;
    /**
     * Set by stopAndDisconnect and cleared at the start of connectCamera, so only a stop requested
     * while a connect is running makes that connect give up and return -1.
     */
    private boolean stopRequested = false;
    /**
     * Handle for the password-reset channel, shared by queryRegEmailEx and resetPassword and
     * released by destroySendResetPwdHandle; 0 means none has been created.
     */
    long resetHandle = 0L;
    /**
     * Filled by clientLoginEx during connectAndLogin and read by checkLoginPermission.
     */
    private TLoginBackParam loginBackParam;

    /**
     * Order matters: protocol must exist before initClientEnv, which returns -1 without it, and
     * loginBackParam is created here so checkLoginPermission and connectAndLogin never see null.
     */
    public AppResources() {
        FileLogger.logInfo("Version:", ProtocolConstants.SDK_VERSION);
        protocol = new HztsXvrProtocol();
        initClientEnv();
        loginBackParam = new TLoginBackParam();
    }

    /**
     * Runs one custom command over a throwaway session: createCamera (0 means failure),
     * connectCamera (positive means success), then callCustomFuncEx. One variable is reused across
     * the steps. The caller therefore gets 0 if creation failed, the connect code if connecting
     * failed, or the command result. Example: connect returns -3, so the method returns -3.
     */
    public int callCustomFunction(String connParam, int cmd, byte[] data) {
        new String(data);
        long result = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            result = protocol.createCamera(connParam);
            if (result != 0L) {
                result = protocol.connectCamera();
                if (result > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    result = protocol.callCustomFuncEx(cmd, data);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Teardown runs on every path, including after an exception, so the shared protocol never
        // keeps this one-shot camera open.
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        // The long result is narrowed to int here.
        return (int) result;
    }

    /**
     * Same create, connect and teardown shape as callCustomFunction, but without recreating a null
     * protocol or catching exceptions. The return follows the same reuse rule, so a failed create
     * returns 0.
     */
    public int setDevTime(String connParam, TDateTime time) {
        long result = protocol.createCamera(connParam);
        if (result != 0L) {
            FileLogger.logSilent("CameraSetDevTime CreateCamera success....");
            result = protocol.connectCamera();
            if (result > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                result = protocol.setDevTime(time);
                if (result > 0L) {
                    FileLogger.logDebug("CameraSetDevTime", "\u8bbe\u7f6e\u8bbe\u5907\u65f6\u95f4\u6210\u529f");
                } else {
                    FileLogger.logError("CameraSetDevTime", "\u8bbe\u7f6e\u8bbe\u5907\u65f6\u95f4\u5931\u8d25");
                }
            } else {
                FileLogger.logSilent("CameraSetDevTime Camera_Connect fail....");
            }
        } else {
            FileLogger.logSilent("CameraSetDevTime CreateCamera fail....");
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        return (int) result;
    }

    /**
     * Returns -8 when there is no protocol and -9 when there is no server client; otherwise the
     * native result is passed through unchanged.
     */
    public int sendClientRequest(String value) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -8;
        }
        long handle = clientHandle;
        if (handle == 0L) {
            return -9;
        }
        return current.requestSecurityCode(handle, value);
    }

    /**
     * No checks: the static clientHandle is used even when it is 0.
     */
    public int requestDevOperation(String value) {
        return protocol.getDevLimitAddPop(clientHandle, value);
    }

    /**
     * Goes through checkDeviceVersion, which opens or reuses the persistent session and makes sure
     * devVersionNo is known. Devices at version 532 or lower use getUserImgList(start) and ignore
     * count; newer ones use getUserImgList2(start, count).
     */
    public ArrayList<UserImgStruct> getUserImgList(String connParam, int start, int count) {
        if (TextUtils.isEmpty(connParam)) {
            LogUtil.log("conn_parm emputy");
        } else if (checkDeviceVersion(connParam) == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            if (version != -1) {
                return version <= 532 ? current.getUserImgList(start) : current.getUserImgList2(start, count);
            }
        }
        // Null covers an empty connParam, a failed version check and an unknown version alike, so
        // callers cannot tell these apart.
        return null;
    }

    /**
     * Transport used by every JSON get and set method here. It opens a fresh camera for connParam,
     * sends body with callCustomFuncExEx and always tears the session down afterwards.
     */
    public DevResponse sendRequestWithResponse(String connParam, int cmd, byte[] body) {
        new String(body);
        DevResponse ret = null;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            if (protocol.createCamera(connParam) != 0L && protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                ret = protocol.callCustomFuncExEx(cmd, body);
                // Dereferences ret, so a null reply throws here. The exception is caught below,
                // and the call then returns the fallback response with ret -1.
                String responseJson = ret.responseJson;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        // Callers compare ret.ret with RESULT_OK, so a failed connect or an exception must still
        // produce an object; -1 marks it as failed.
        if (ret == null) {
            ret = new DevResponse();
            ret.ret = -1;
        }
        return ret;
    }

    /**
     * Derives the vendor type from the UMID and creates a cloud camera with deviceType 0 and
     * timeOut 1. Returns the native setDevTime result, or 0 when create or connect fails. On
     * success the camera is stopped and disconnected; on connect failure it is destroyed instead.
     */
    public long setDevTimeByUmid(String umid, String userName, String password, TDateTime time) {
        if (createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraSetDevTime CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                long result = protocol.setDevTime(time);
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (result > 0L) {
                    FileLogger.logDebug("CameraSetDevTime", "\u8bbe\u7f6e\u8bbe\u5907\u65f6\u95f4\u6210\u529f");
                } else {
                    FileLogger.logError("CameraSetDevTime", "\u8bbe\u7f6e\u8bbe\u5907\u65f6\u95f4\u5931\u8d25");
                }
                return result;
            }
            FileLogger.logSilent("CameraSetDevTime Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            FileLogger.logSilent("CameraSetDevTime CreateCamera fail....");
        }
        return 0L;
    }

    /**
     * Null when there is no server client; otherwise whatever getClientLastError reports for the
     * static handle.
     */
    public String getLastStreamServer() {
        long handle = clientHandle;
        if (handle == 0L) {
            return null;
        }
        return protocol.getClientLastError(handle);
    }

    /**
     * Uses clientHandle without checking it for 0.
     */
    public String queryClientText(String value) {
        return protocol.queryDevEmpowerUserId(clientHandle, value);
    }

    /**
     * Builds a GET code-config request for one channel, sends its JSON as CUSTOM_FUNC_CMD and
     * parses the reply. Every Get and Set JSON method below follows this same shape.
     */
    public GetCodeConfigResponse getCodeConfig(String connParam, int channel) {
        GetCodeConfigRequest param = new GetCodeConfigRequest();
        param.Operation = DevProtocolConstants.OP_CODE_CONFIG;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        param.Value = new DevChlidChannel();
        param.Value.Channel = channel;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        // Created up front so every failure path can return an object with Result set to
        // RESULT_FAIL instead of null.
        GetCodeConfigResponse ret = new GetCodeConfigResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                // Replaces ret, so on success every field, Result included, comes from the
                // device's JSON rather than from the default object.
                ret = JSON.parseObject(result.responseJson, GetCodeConfigResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Like sendRequestWithResponse but goes through connectCamera, so the session stays open for
     * later calls and is never torn down here.
     */
    public DevResponse sendRequestKeepConnection(String connParam, int cmd, byte[] body) {
        new String(body);
        DevResponse ret = null;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            // connectCamera returns 1 both for a fresh connect and for an already-healthy session,
            // so either case sends the request.
            if (connectCamera(connParam) == 1L) {
                ret = protocol.callCustomFuncExEx(cmd, body);
                String responseJson = ret.responseJson;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (ret == null) {
            ret = new DevResponse();
            ret.ret = -1;
        }
        return ret;
    }

    /**
     * One-shot email-config write. The returned int is 0 if creation failed, the connect code if
     * connecting failed, or setEmailConfig's result.
     */
    public int setEmailConfig(String connParam, TEmailConfig param) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.setEmailConfig(param);
                    protocol.disconnectCamera();
                }
            }
            // Runs even when create or connect failed, but is skipped if an exception was thrown
            // earlier in the try block.
            protocol.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Returns -1 without a server client; otherwise getClientLastErrorEx.
     */
    public int getMessageNum() {
        if (clientHandle == 0L) {
            return -1;
        }
        return protocol.getClientLastErrorEx();
    }

    /**
     * Returns null only when protocol is null; clientHandle is passed as is, even when it is 0.
     */
    public TDevNodeInfor getFileNodeInfo(TFileListNode node) {
        HztsXvrProtocol current = protocol;
        if (current != null) {
            return current.queryDevNodeInfo(clientHandle, node);
        }
        return null;
    }

    /**
     * Same JSON request and parse pattern as getCodeConfig, with no Value payload in the request.
     */
    public GetDeviceInfoResponse getDeviceInfo(String connParam) {
        GetDeviceInfoRequest param = new GetDeviceInfoRequest();
        param.Operation = DevProtocolConstants.OP_DEVICE_INFO;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetDeviceInfoResponse ret = new GetDeviceInfoResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetDeviceInfoResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Persistent-session variant without try/catch. Unlike sendRequestKeepConnection it does not
     * recreate a null protocol; connectCamera then returns -1 and the -1 fallback response is
     * returned.
     */
    public DevResponse sendRequestIfConnected(String connParam, int cmd, byte[] body) {
        new String(body);
        DevResponse ret;
        if (connectCamera(connParam) == 1) {
            ret = protocol.callCustomFuncExEx(cmd, body);
        } else {
            ret = null;
        }
        if (ret == null) {
            ret = new DevResponse();
            ret.ret = -1;
        }
        return ret;
    }

    /**
     * Uses its own HztsXvrProtocol instance, so the motion-detect write neither uses nor disturbs
     * the shared protocol session; the listener still receives that instance's version number.
     */
    public int setMotionDetect(String connParam, TAlarmMotionDetect param) {
        long cameraHandle = -1L;
        try {
            HztsXvrProtocol qh = new HztsXvrProtocol();
            cameraHandle = qh.createCamera(connParam);
            if (cameraHandle != 0L) {
                cameraHandle = qh.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(qh.devVersionNo);
                    }
                    cameraHandle = qh.setAlarmMotion(param);
                    qh.disconnectCamera();
                }
            }
            qh.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) cameraHandle;
    }

    /**
     * Returns 0 without a protocol, otherwise getClientAlarmNotifyParam.
     */
    public int getServerPort() {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.getClientAlarmNotifyParam();
    }

    /**
     * Requires both a protocol and an existing server client; the last native argument is always
     * an empty string.
     */
    public TNewVerInfo getNewVerInfo(int type, String version) {
        HztsXvrProtocol current = protocol;
        if (current != null) {
            long handle = clientHandle;
            if (handle != 0L) {
                return current.getNewVerInfo(handle, type, version, "");
            }
        }
        return null;
    }

    /**
     * GET record plan for one channel, using the JSON pattern of getCodeConfig.
     */
    public GetRecordPlanResponse getRecordPlan(String connParam, int channel) {
        GetRecordPlanRequest param = new GetRecordPlanRequest();
        param.Operation = DevProtocolConstants.OP_RECORD_PLAN;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        param.Value = new DevChlidChannel();
        param.Value.Channel = channel;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetRecordPlanResponse ret = new GetRecordPlanResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetRecordPlanResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Opens or reuses the persistent camera session. Returns 1 when a new connect succeeds or the
     * existing session is healthy, 0 when createCamera fails, and the connect code when connecting
     * fails. Returns -1 when protocol is null or a stop was requested. It is synchronized so the
     * teardown threads of stopAsync and stopAndDisconnect cannot interleave with it.
     */
    public int connectCamera(String connParam) {
        synchronized (this) {
            // Cleared first, so a stop requested by an earlier call is forgotten and only one
            // issued while this call runs is honoured below.
            stopRequested = false;
            long ret = -1L;
            HztsXvrProtocol current = protocol;
            if (current != null) {
                // A camera handle of 0 means there is no session yet; any other value is checked
                // with isStatusNormal before it is reused.
                if (current.cameraHandle == 0L) {
                    ret = current.createCamera(connParam);
                    if (ret != 0L) {
                        FileLogger.logError("CreateCamera", "CreateCamera success....");
                        ret = protocol.connectCamera();
                        if (ret > 0L) {
                            if (listener != null) {
                                listener.onProgress(protocol.devVersionNo);
                            }
                            FileLogger.logError("CreateCamera", "Camera_Connect success....");
                            return 1;
                        }
                        FileLogger.logError("CameraConnect", "Camera_Connect failed....");
                    }
                } else if (!isStatusNormal()) {
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                    ret = protocol.createCamera(connParam);
                    if (ret != 0L) {
                        FileLogger.logError("CreateCamera", "CreateCamera success....");
                        ret = protocol.connectCamera();
                        if (ret > 0L) {
                            if (listener != null) {
                                listener.onProgress(protocol.devVersionNo);
                            }
                            FileLogger.logError("CreateCamera", "Camera_Connect success....");
                            return 1;
                        }
                        FileLogger.logError("CameraConnect", "Camera_Connect failed....");
                    }
                } else {
                    // A healthy session is reused as is; connParam is not compared with the device
                    // that is already connected.
                    ret = 1L;
                }
            }
            // Reached only on paths that did not already return 1. A pending stop request
            // therefore turns an already-connected or failed result into -1 and drops the session.
            if (stopRequested) {
                disconnectCamera();
                return -1;
            }
            return (int) ret;
        }
    }

    /**
     * Same flow as setDevTimeByUmid but writes IP settings; returns 0 when create or connect
     * fails.
     */
    public long setIpConfig(String deviceId, String username, String password, TDevIpInfo param) {
        if (createCamera(resolveDeviceType(deviceId), deviceId, username, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraSetIpConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                long result = protocol.setIpConfig(param);
                protocol.stopCamera();
                protocol.disconnectCamera();
                return result;
            }
            FileLogger.logSilent("CameraSetIpConfig Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            FileLogger.logSilent("CameraSetIpConfig CreateCamera fail....");
        }
        return 0L;
    }

    /**
     * Passes the static client handle and index straight to getMessage.
     */
    public String getCameraFlag(int index) {
        return protocol.getMessage(clientHandle, index);
    }

    /**
     * Creates and connects the server client only when none exists; host and port are not stored,
     * and after a failed connect the new handle stays in clientHandle.
     */
    public TNewVerInfo getNewVerInfoByServer(String host, int port, int type, String version, String extra) {
        if (clientHandle == 0L) {
            long handle = protocol.createClientWithSaveMode(host, port);
            clientHandle = handle;
            if (handle == 0L) {
                return null;
            }
            if (protocol.clientConnectServer(handle) < 0) {
                return null;
            }
        }
        return protocol.getNewVerInfo(clientHandle, type, version, extra);
    }

    /**
     * GET storage info, using DevChlidCommand with CHILD_STORAGE_INFO as the child selector.
     */
    public GetStorageInfoResponse getStorageInfo(String connParam) {
        GetStorageInfoRequest param = new GetStorageInfoRequest();
        param.Operation = DevProtocolConstants.OP_STORAGE;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        param.Value = new DevChlidCommand();
        param.Value.Child = DevProtocolConstants.CHILD_STORAGE_INFO;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetStorageInfoResponse ret = new GetStorageInfoResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetStorageInfoResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Always returns -1, whether or not there was anything to close. Being synchronized on this,
     * it waits for any connectCamera in progress.
     */
    public int disconnectCamera() {
        synchronized (this) {
            HztsXvrProtocol current = protocol;
            if (current != null) {
                current.disconnectCamera();
                protocol.destroyCameraAndReset();
            }
            return -1;
        }
    }

    /**
     * One-shot password change on the device at connParam; teardown runs on every path, and the
     * returned int follows the create, connect and result reuse rule.
     */
    public int setDevPassword(String connParam, String mac, String userName, String password) {
        long c = protocol.createCamera(connParam);
        if (c != 0L) {
            FileLogger.logError("CreateCamera", "CreateCamera success....");
            c = protocol.connectCamera();
            if (c > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                c = protocol.setDevPassword(mac, userName, password);
            }
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        return (int) c;
    }

    public TVendor getMnVendor(int index) {
        return protocol.getMnVendor(index);
    }

    /**
     * Returns 0 without a protocol, otherwise getConnectTimeout.
     */
    public int getClientPort() {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.getConnectTimeout();
    }

    /**
     * GET support-function list via the JSON pattern.
     */
    public GetSupportFuncListResponse getSupportFuncList(String connParam) {
        GetSupportListRequest param = new GetSupportListRequest();
        param.Operation = DevProtocolConstants.OP_SUPPORT_LIST;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetSupportFuncListResponse ret = new GetSupportFuncListResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetSupportFuncListResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Tears down the persistent camera on a new background thread, so the caller never blocks. The
     * thread first locks this instance, so it waits for any connectCamera in progress.
     */
    public void stopAsync() {
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (AppResources.this) {
                        HztsXvrProtocol current = AppResources.this.protocol;
                        if (current != null) {
                            current.disconnectCamera();
                            AppResources.this.protocol.destroyCameraAndReset();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * One-shot cloud camera by UMID that calls setDevPassword with the current credentials and
     * newPassword; it ends with destroyCamera rather than destroyCameraAndReset.
     */
    public int createCameraAndSet(String umid, String username, String password, String newPassword) {
        long cameraHandle = protocol.createCameraOfCloud(resolveDeviceType(umid), umid, username, password, 0, 1);
        if (cameraHandle != 0L) {
            FileLogger.logError("CreateCamera", "CreateCamera success....");
            cameraHandle = protocol.connectCamera();
            if (cameraHandle > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                FileLogger.logError("CreateCamera", "Camera_Connect success....");
                cameraHandle = protocol.setDevPassword(username, password, newPassword);
            }
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCamera();
        return (int) cameraHandle;
    }

    /**
     * Returns null, after logging an error, when there is no server client.
     */
    public TFileListNode getModifyNode() {
        long handle = clientHandle;
        if (handle == 0L) {
            FileLogger.logError("GetModifyNode", "PlayerClient GetModifyNode ClientID<=0.");
            return null;
        }
        return protocol.getModifyNode(handle);
    }

    /**
     * Queries through queryRegEmail on the existing client, or first creates and connects one from
     * the stored serverHost and serverPort; returns an empty string when that fails.
     */
    public String getDeviceText(String deviceId) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.queryRegEmail(handle, deviceId);
        }
        long newHandle = protocol.createClientWithSaveMode(this.serverHost, this.serverPort);
        clientHandle = newHandle;
        if (newHandle == 0L) {
            return "";
        }
        if (protocol.clientConnectServer(newHandle) < 0) {
            return "";
        }
        return protocol.queryRegEmail(clientHandle, deviceId);
    }

    /**
     * GET update progress for ugid via the JSON pattern.
     */
    public GetUpdateProcessResponse getUpdateProcess(String connParam, int ugid) {
        GetUpdateProcessRequest param = new GetUpdateProcessRequest();
        param.Operation = DevProtocolConstants.OP_UPDATE_PROCESS;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        param.Value = new DevSetUpdateResult();
        param.Value.ugid = ugid;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetUpdateProcessResponse ret = new GetUpdateProcessResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetUpdateProcessResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Sets stopRequested before starting the teardown thread, so a connectCamera already in
     * progress returns -1 and drops its session when it reaches its final check.
     */
    public void stopAndDisconnect() {
        stopRequested = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (AppResources.this) {
                        HztsXvrProtocol current = AppResources.this.protocol;
                        if (current != null) {
                            current.disconnectCamera();
                            AppResources.this.protocol.destroyCameraAndReset();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Persistent session: a 1 from connectCamera runs the write, any other non-zero code is
     * returned unchanged, and 0 (createCamera failed) becomes -1, so failures never come back as
     * 0.
     */
    public long setRecordPlanEx(String connParam, TDevRecordPlanEx param) {
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.setDevRecordPlan(param);
        }
        if (ret != 0L) {
            return ret;
        }
        return -1L;
    }

    /**
     * Returns null, with an error log, when there is no server client.
     */
    public TAlarmPushInfor getPushAlarmInfo() {
        long handle = clientHandle;
        if (handle == 0L) {
            FileLogger.logError("GetPushAlarmInfo", "PlayerClient GetPushAlarmInfo ClientID<=0.");
            return null;
        }
        return protocol.getPushAlarmInfo(handle);
    }

    /**
     * Reuses resetHandle when one exists; otherwise creates it from host, port, username and
     * password and keeps it. Later host and port arguments are therefore ignored until
     * destroySendResetPwdHandle clears it. Returns an empty string when creation fails.
     */
    public String queryRegEmailEx(String host, int port, String username, String password) {
        if (protocol == null) {
            protocol = new HztsXvrProtocol();
        }
        long handle = this.resetHandle;
        if (handle != 0L) {
            return protocol.queryRegEmailSendResetPWD(handle, username, "");
        }
        long newHandle = protocol.createSendResetPWDHandle(host, port, username, password);
        this.resetHandle = newHandle;
        if (newHandle == 0L) {
            return "";
        }
        String email = protocol.queryRegEmailSendResetPWD(newHandle, username, "");
        return email;
    }

    /**
     * GET video image config for one channel via the JSON pattern.
     */
    public GetVideoImgConfigResponse getVideoImgConfig(String connParam, int channel) {
        GetVideoImgConfigRequest param = new GetVideoImgConfigRequest();
        param.Operation = DevProtocolConstants.OP_VIDEO_IMG;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        param.Value = new DevChlidChannel();
        param.Value.Channel = channel;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetVideoImgConfigResponse ret = new GetVideoImgConfigResponse();
        // Sets Channel on the default object so a failure response still names the requested
        // channel; a successful parse replaces the whole object. This line relies on the response
        // constructor creating Value itself.
        ret.Value.Channel = channel;
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetVideoImgConfigResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Persistent session; calls downloadNewVersion(type) when connected, with the same 1, non-zero
     * and 0-to-minus-one mapping as setRecordPlanEx.
     */
    public long getCameraItem(String connParam, int type) {
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.downloadNewVersion(type);
        }
        if (ret != 0L) {
            return ret;
        }
        return -1L;
    }

    /**
     * One-shot video widget attribute write; same return rules as setEmailConfig.
     */
    public int setVideoAttributeConfig(String connParam, TVideoAttribute param) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.setVideoWidgetAttribute(param);
                    protocol.disconnectCamera();
                }
            }
            protocol.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Returns -200 without a server client, otherwise getPushMsg(handle, 0).
     */
    public int getSearchState() {
        long handle = clientHandle;
        if (handle == 0L) {
            return -200;
        }
        return protocol.getPushMsg(handle, 0);
    }

    /**
     * Reads the rights saved by the last login. Returns 1 when fullRight is positive, 2 when
     * perType appears among the first rightCount entries, and 0 otherwise. Example: fullRight 0,
     * rightCount 2, rights {5, 9}: perType 9 gives 2 and perType 7 gives 0.
     */
    public int checkLoginPermission(int perType) {
        if (loginBackParam.fullRight > 0) {
            return 1;
        }
        for (int i = 0; i < loginBackParam.rightCount; i++) {
            if (loginBackParam.rights[i] == perType) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * GET Wi-Fi config via the JSON pattern.
     */
    public GetWifiConfgResponse getWifiConfig(String connParam) {
        GetWifiConfigRequest param = new GetWifiConfigRequest();
        param.Operation = DevProtocolConstants.OP_WIFI_CONFIG;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetWifiConfgResponse ret = new GetWifiConfgResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetWifiConfgResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Formats each disk in order over one cloud session. After each disk the callback is called
     * synchronously on this thread with a Message. Its arg1 holds the disk number and its what
     * holds 0 for success or 1 for failure. Returns the last disk's result, or 0 when create or
     * connect fails.
     */
    public long formatStorage(String umid, String username, String password, Handler.Callback callback,
            int... disks) throws InterruptedException {
        if (createCamera(resolveDeviceType(umid), umid, username, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraFormateStorage CreateCamera success....");
            long result = protocol.connectCamera();
            if (result > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                // With no disks the loop is skipped, and the positive connect result is returned.
                for (int i = 0; i < disks.length; i++) {
                    result = protocol.formatStorage(disks[i]);
                    Message message = new Message();
                    message.arg1 = disks[i];
                    if (result > 0L) {
                        message.what = 0;
                    } else {
                        message.what = 1;
                    }
                    callback.handleMessage(message);
                    // Sleeps 3 seconds after every disk, the last one included, so formatting n
                    // disks blocks the caller for at least 3n seconds.
                    Thread.sleep(3000L);
                }
                protocol.stopCamera();
                protocol.disconnectCamera();
                return result;
            }
            FileLogger.logSilent("CameraFormateStorage Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            FileLogger.logSilent("CameraFormateStorage CreateCamera fail....");
        }
        return 0L;
    }

    /**
     * Teardown happens only inside the created branch; when createCamera returns 0 the method
     * returns 0 without touching the session.
     */
    public int setWifiInfo(String connParam, TDevWifiInfor param) {
        long c = protocol.createCamera(connParam);
        if (c != 0L) {
            FileLogger.logError("CreateCamera", "CreateCamera success....");
            c = protocol.connectCamera();
            if (c > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                c = protocol.setWifiConfig(param);
            }
            protocol.stopCamera();
            protocol.disconnectCamera();
            protocol.destroyCameraAndReset();
        }
        return (int) c;
    }

    /**
     * Returns 0 without a server client, otherwise getQueryMnVendor.
     */
    public int getClientVersion() {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.getQueryMnVendor(handle);
        }
        return 0;
    }

    /**
     * Synchronized wrapper that swallows exceptions from waitAndClose; the lock is reentrant, so
     * calling the synchronized waitAndClose from inside it does not deadlock.
     */
    public synchronized void closeConnectionSync() {
        try {
            waitAndClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET wired network settings via the JSON pattern.
     */
    public GetWiredNetResponse getWiredNet(String connParam) {
        GetWiredNetRequest param = new GetWiredNetRequest();
        param.Operation = DevProtocolConstants.OP_NETWORK;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        GetWiredNetResponse ret = new GetWiredNetResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, GetWiredNetResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Reads motion-detect settings into param using a separate protocol instance, leaving the
     * shared session untouched.
     */
    public int getMotionDetect(String connParam, TAlarmMotionDetect param) {
        long cameraHandle = -1L;
        try {
            HztsXvrProtocol qh = new HztsXvrProtocol();
            cameraHandle = qh.createCamera(connParam);
            if (cameraHandle != 0L) {
                cameraHandle = qh.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(qh.devVersionNo);
                    }
                    cameraHandle = qh.getAlarmMotion(param);
                    qh.disconnectCamera();
                }
            }
            qh.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) cameraHandle;
    }

    /**
     * Creates a camera by address and vendor id, writes the Wi-Fi settings and disconnects.
     * Returns the native result, or 0 on create or connect failure, logging the failing code.
     */
    public long setWifiConfigByAddr(String address, int port, int vendorId, String userName, String password,
            TDevWifiInfor info) {
        FileLogger.logDebug("CameraSetWIFIConfig",
                "ClientID is " + clientHandle + ",iVendorId" + vendorId + ",sDevAddr" + address + "\uff0ciDevPort"
                        + port);
        long created = createCameraByAddr(vendorId, address, port, userName, password, 0, 1);
        if (created != 0L) {
            long connectState = protocol.connectCamera();
            if (connectState > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                FileLogger.logDebug("CameraSetWIFIConfig",
                        "CameraSetWIFIConfig CreateCamera success....sDevAddr:" + address + ",sDevUserName:"
                                + userName + ",iDevPort:" + port);
                long result = protocol.setWifiConfig(info);
                protocol.disconnectCamera();
                return result;
            }
            FileLogger.logDebug("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Connect fail...." + connectState);
            protocol.destroyCamera();
        } else {
            FileLogger.logDebug("CameraSetWIFIConfig", "CameraSetWIFIConfig Camera_Create fail...." + created);
        }
        return 0L;
    }

    /**
     * Same native call as getServerPort, but without the null check on protocol.
     */
    public int getStreamCount() {
        return protocol.getClientAlarmNotifyParam();
    }

    /**
     * Holds the lock on this while sleeping in 200 ms steps until 4000 ms have passed since
     * lastLoginTime, which blocks connectAndLogin meanwhile. Example: login at t and call at
     * t+1000, so it sleeps about 3000 ms. Before any login lastLoginTime is 0, so there is no
     * wait. It then cleans up and zeroes clientHandle.
     */
    public synchronized void waitAndClose() {
        try {
            while (System.currentTimeMillis() - lastLoginTime < 4000L) {
                Thread.sleep(200L);
            }
            protocol.clientCleanup(clientHandle, false);
            clientHandle = 0L;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches image bytes with getUserImg (version 532 or lower) or getUserImg2 and converts them
     * with StorageUtils.bytesToBitmap; null on an empty connParam or a failed version check.
     */
    public Bitmap getUserImgBitmap(String connParam, UserImgStruct userimgStruct) {
        if (TextUtils.isEmpty(connParam)) {
            LogUtil.log("conn_parm emputy");
        } else if (checkDeviceVersion(connParam) == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            if (version != -1) {
                return StorageUtils.bytesToBitmap(
                        version <= 532 ? current.getUserImg(userimgStruct) : current.getUserImg2(userimgStruct));
            }
        }
        return null;
    }

    /**
     * Uses a separate protocol instance and calls getAlarmMotionEx, which fills param from the
     * device. connParam is converted with changeToTDevNodeInfor(connParam, 2). Its iChNo is used
     * when it has an address or device id; otherwise the channel argument is used.
     */
    public int setAlarmDetect(String connParam, int channel, TAlarmMotionDetect param) {
        long cameraHandle = -1L;
        try {
            HztsXvrProtocol qh = new HztsXvrProtocol();
            cameraHandle = qh.createCamera(connParam);
            if (cameraHandle != 0L) {
                cameraHandle = qh.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(qh.devVersionNo);
                    }
                    TDevNodeInfor info = TDevNodeInfor.changeToTDevNodeInfor(connParam, 2);
                    // Both fields empty means connParam carried no node data, so the caller's
                    // channel is used.
                    if (TextUtils.isEmpty(info.pAddress) && TextUtils.isEmpty(info.pDevId)) {
                        cameraHandle = qh.getAlarmMotionEx(channel, param);
                    } else {
                        cameraHandle = qh.getAlarmMotionEx(info.iChNo, param);
                    }
                    qh.disconnectCamera();
                }
            }
            qh.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) cameraHandle;
    }

    /**
     * Unlike the other UMID methods, requires an existing server client; returns 0 when there is
     * none or when create or connect fails.
     */
    public long setWifiConfigByUmid(String umid, String userName, String password, TDevWifiInfor info) {
        if (clientHandle != 0L && createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraSetWIFIConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                long result = protocol.setWifiConfig(info);
                protocol.stopCamera();
                protocol.disconnectCamera();
                return result;
            }
            FileLogger.logSilent("CameraSetWIFIConfig Camera_Connect fail....");
            protocol.destroyCamera();
        }
        return 0L;
    }

    /**
     * Only stores the values; nothing connects until connectAndLogin or a lazily creating method
     * runs.
     */
    public void setLoginInfo(String serverHost, int serverPort, String username, String password, String token,
            TLoginParam loginParam) {
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.username = username;
        this.password = password;
        this.token = token;
        this.loginParam = loginParam;
    }

    /**
     * Always creates a new server client and overwrites clientHandle, even if one exists. Returns
     * -1 when create or connect fails, otherwise the native registration result.
     */
    public int registerUser(String account, int type, String password, String email, String phone,
            String nickName, String extra) {
        clientHandle = protocol.createClientWithSaveMode(serverHost, serverPort);
        String createClientString = "ClientID:" + clientHandle
                + "CreateClient\uff1a\u521b\u5efa\u5ba2\u6237\u7aef";
        long handle = clientHandle;
        if (handle == 0L) {
            return -1;
        }
        if (protocol.clientConnectServer(handle) < 0) {
            FileLogger.logError("Register",
                    "ClientID:" + clientHandle + "ClientConnectServer\uff1a\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
            return -1;
        }
        return protocol.registerAccountByNoActive(clientHandle, account, type, password, email, phone, nickName, extra);
    }

    public void releaseResources() {
        protocol.clearStreams();
    }

    /**
     * Returns null when checkDeviceVersion fails; otherwise picks getAttendRecords or
     * getAttendRecords2 by the 532 version threshold.
     */
    public AttendRecordResponse getAttendRecord(String connParam, AttendRecordRequest request) {
        if (checkDeviceVersion(connParam) == 0L) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            if (version != -1) {
                return version <= 532 ? current.getAttendRecords(request) : current.getAttendRecords2(request);
            }
        }
        return null;
    }

    /**
     * Connects through connectForVendor, which reuses any open camera; returns -1 unless that
     * returns 1.
     */
    public int setWifiConfigForVendor(int vendorId, String address, int port, String userName, String password,
            TDevWifiInfor info) {
        return connectForVendor(vendorId, address, port, userName, password) == 1 ? protocol.setWifiConfig(info)
                : -1;
    }

    /**
     * Stores host and port for later lazy reconnects, then creates and connects the client.
     * Returns true only when the handle is non-zero and the connect result is 0 or more; after a
     * failed connect the handle stays in clientHandle.
     */
    public boolean createAndConnectClient(String serverHost, int serverPort) {
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        long handle = protocol.createClientWithSaveMode(serverHost, serverPort);
        clientHandle = handle;
        if (handle == 0L) {
            return false;
        }
        return protocol.clientConnectServer(handle) >= 0;
    }

    /**
     * Reuses an existing client, or creates one from the stored host and port; code is passed
     * through to the V2 registration call.
     */
    public int registerUserEx(String account, int type, String password, String email, String phone,
            String nickName, String extra, String code) {
        if (clientHandle == 0L) {
            long handle = protocol.createClientWithSaveMode(serverHost, serverPort);
            clientHandle = handle;
            if (handle == 0L) {
                return -1;
            }
            if (protocol.clientConnectServer(handle) < 0) {
                return -1;
            }
        }
        return protocol.registerAccountByNoActiveV2(clientHandle, account, type, password, email, phone, nickName, extra, code);
    }

    /**
     * Synchronized, like the other smart-switch methods, so they never run at the same time on one
     * instance.
     */
    public synchronized int startSmartSwitch(String ssid, int time) {
        return protocol.initSmartSwitch(ssid, time);
    }

    /**
     * Returns checkDeviceVersion's code when it fails; otherwise the version-specific
     * getAttendTime result, or -1 if the version is still unknown.
     */
    public int getAttendTime(String connParam, AttendTimeWeek week) {
        int state = checkDeviceVersion(connParam);
        int failed = -1;
        if (state == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            return version != -1 ? version <= 532 ? current.getAttendTime(week) : current.getAttendTime2(week)
                    : failed;
        }
        if (state != 0) {
            return state;
        }
        return -1;
    }

    /**
     * Uses the persistent session; returns -1 unless connectCamera returns 1.
     */
    public int setWifiInfoByUmid(String connParam, TDevWifiInfor wifi) {
        return connectCamera(connParam) == 1 ? protocol.setWifiConfig(wifi) : -1;
    }

    /**
     * Does not check clientHandle for 0; the native client state is compared with STATE_LOGGED_IN.
     */
    public boolean isLoggedIn() {
        return protocol.getClientState(clientHandle) == ProtocolConstants.STATE_LOGGED_IN;
    }

    /**
     * Sends lastNativeCode, the value saved by an earlier successful queryDevOnline, as the
     * security code. Creates the client from the stored host and port if needed, returning -1 on
     * failure.
     */
    public int modifyUserInfo(String account, String password, String email, String extra) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.registerBySecurityCode(handle, account, password, email, lastNativeCode, extra);
        }
        long newHandle = protocol.createClientWithSaveMode(serverHost, serverPort);
        clientHandle = newHandle;
        if (newHandle == 0L) {
            return -1;
        }
        if (protocol.clientConnectServer(newHandle) < 0) {
            return -1;
        }
        return protocol.registerBySecurityCode(clientHandle, account, password, email, lastNativeCode, extra);
    }

    /**
     * True only when getCameraState reports 2.
     */
    public boolean isCameraConnected() {
        return getCameraState() == 2;
    }

    /**
     * Cloud camera by UMID. Returns getCameraParam's result after disconnecting. Otherwise returns
     * the create code (0) or the connect code, and after a failed connect the camera is destroyed.
     * Returns -1 when protocol is null.
     */
    public int getCameraParamByUmid(String umid, String userName, String password, TCameraParam param) {
        long ret;
        if (protocol != null) {
            ret = createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1);
            if (ret != 0L) {
                FileLogger.logError("CameraGetCameraParam", "CreateCamera success....");
                ret = protocol.connectCamera();
                if (ret > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    FileLogger.logError("CameraGetCameraParam", "CameraConnect success....");
                    long result = protocol.getCameraParam(param);
                    FileLogger.logError("CameraGetCameraParam", "getCameraParam success....");
                    protocol.disconnectCamera();
                    return (int) result;
                }
                protocol.destroyCamera();
            }
        } else {
            ret = -1L;
        }
        return (int) ret;
    }

    /**
     * Persistent session by UMID through connectCameraByUmid; returns -1 unless it returns 1.
     */
    public int setWifiConfigSimple(String umid, String userName, String password, TDevWifiInfor info) {
        return connectCameraByUmid(umid, userName, password) == 1 ? protocol.setWifiConfig(info) : -1;
    }

    /**
     * Recreates protocol if null, then converts the handle and camera id with the legacy native
     * routine; getCompareImg2 is the newer variant.
     */
    public UserImgCompareInfo getCompareImg(long handle, int cameraId) {
        if (protocol == null) {
            protocol = new HztsXvrProtocol();
        }
        return protocol.NativeChangeCompareImg(handle, cameraId);
    }

    public int getProtocolState() {
        return protocol.getLoginStatus();
    }

    /**
     * States counted as healthy enough for connectCamera to reuse are 0, 1, 2, 7, 10, 111, -101
     * and -102. getCameraState maps -201 (no protocol) and -222 to 0, so those count as healthy
     * too, while -10 (blocked disconnect cause) does not.
     */
    boolean isStatusNormal() {
        int cameraErroState = getCameraState();
        return cameraErroState == 0 || cameraErroState == 1 || cameraErroState == 2 || cameraErroState == 10
                || cameraErroState == 7 || cameraErroState == -101 || cameraErroState == -102
                || cameraErroState == 111;
    }

    /**
     * One-shot camera-param read that disconnects and resets on success. Otherwise returns the
     * create code (0) or connect code, and -1 when protocol is null.
     */
    public long getCameraParam(String connParam, TCameraParam param) {
        HztsXvrProtocol current = protocol;
        long cameraHandle;
        if (current != null) {
            cameraHandle = current.createCamera(connParam);
            if (cameraHandle != 0L) {
                FileLogger.logError("CreateCamera", "CreateCamera success....");
                cameraHandle = protocol.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    FileLogger.logError("CreateCamera", "CameraConnect success....");
                    long result = protocol.getCameraParam(param);
                    FileLogger.logError("CreateCamera", "getCameraParam success....");
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                    return result;
                }
            }
        } else {
            cameraHandle = -1L;
        }
        return cameraHandle;
    }

    /**
     * Does not check clientHandle for 0.
     */
    public int bindDevice(String deviceId, String name) {
        return protocol.addDevGroup(clientHandle, deviceId, name);
    }

    public UserImgCompareInfo getCompareImg2(long handle, int cameraId) {
        if (protocol == null) {
            protocol = new HztsXvrProtocol();
        }
        return protocol.NativeChangeCompareImg2(handle, cameraId);
    }

    /**
     * Queries on the server client, reconnecting first when it is neither logged in nor connected.
     * A positive result is saved in lastNativeCode for modifyUserInfo and reported as 1, while
     * zero or negative results pass through. Example: native 4021 sets lastNativeCode to 4021 and
     * returns 1.
     */
    public int queryDevOnline(String deviceId) {
        long handle = clientHandle;
        if (handle != 0L) {
            int state = protocol.getClientState(handle);
            int result;
            if (state != ProtocolConstants.STATE_LOGGED_IN && state != ProtocolConstants.STATE_CONNECTED) {
                if (protocol.clientConnectServer(clientHandle) < 0) {
                    return -1;
                }
                result = protocol.queryDevAccepterUserList(clientHandle, deviceId);
            } else {
                result = protocol.queryDevAccepterUserList(clientHandle, deviceId);
            }
            if (result > 0) {
                this.lastNativeCode = result;
                return 1;
            }
            return result;
        }
        // No client yet: one is created from the stored host and port, and either step failing
        // returns -1.
        long newHandle = protocol.createClientWithSaveMode(serverHost, serverPort);
        clientHandle = newHandle;
        if (newHandle == 0L) {
            return -1;
        }
        if (protocol.clientConnectServer(newHandle) < 0) {
            return -1;
        }
        int result = protocol.queryDevAccepterUserList(clientHandle, deviceId);
        if (result > 0) {
            this.lastNativeCode = result;
            return 1;
        }
        return result;
    }

    /**
     * Runs the system ping once for host and reports whether it exited with status 0; an I/O error
     * or interruption returns false.
     */
    public boolean pingHost(String host) {
        String result = null;
        try {
            // arguments are passed separately so the host cannot add options
            Process process = Runtime.getRuntime().exec(new String[] {"ping", "-c", "1", "-w", "100", host});
            InputStream inputStream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer content = new StringBuffer();
            String line;
            // Reads stdout to the end before waitFor so the child process is not blocked writing
            // to a full pipe.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            if (process.waitFor() == 0) {
                result = "success";
                return true;
            }
            result = "failed";
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        }
        return false;
    }

    /**
     * Closes any current camera first so connectCamera builds a session for connParam, then reads
     * the system info; returns the connect code when it is not 1.
     */
    public long getDevSystemInfo(String connParam, TDevSystemInfo info) {
        disconnectCamera();
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.getSystemInfo(info);
        }
        return ret;
    }

    /**
     * Returns -1 without a server client, otherwise setNotifyParam.
     */
    public int updateDevChannel(String deviceId, int channel, String name) {
        long handle = clientHandle;
        if (handle == 0L) {
            return -1;
        }
        return protocol.setNotifyParam(handle, deviceId, channel, name);
    }

    /**
     * Legacy snap-image conversion; getSnapImg2 is the newer variant.
     */
    public UserImgSnapImgInfo getSnapImg(long handle, int cameraId) {
        if (protocol == null) {
            protocol = new HztsXvrProtocol();
        }
        return protocol.NativeChangeSnapImg(handle, cameraId);
    }

    /**
     * Address-based counterpart of connectCamera with no locking, stop handling or health check:
     * any non-zero cameraHandle counts as connected and returns 1. Returns 0 when creation fails,
     * the connect code when connecting fails, and -1 with no protocol.
     */
    public int connectForVendor(int vendor, String address, int port, String username, String password) {
        HztsXvrProtocol current = protocol;
        long ret;
        if (current != null) {
            if (current.cameraHandle == 0L) {
                ret = createCameraByAddr(vendor, address, port, username, password, 0, 1);
                if (ret != 0L) {
                    FileLogger.logError("CreateCamera", "CreateCamera success....");
                    ret = protocol.connectCamera();
                    if (ret > 0L) {
                        if (listener != null) {
                            listener.onProgress(protocol.devVersionNo);
                        }
                        FileLogger.logError("CreateCamera", "Camera_Connect success....");
                        return 1;
                    }
                    FileLogger.logError("CameraConnect", "Camera_Connect failed....");
                }
            } else {
                ret = 1L;
            }
        } else {
            ret = -1L;
        }
        return (int) ret;
    }

    /**
     * Does not check clientHandle for 0.
     */
    public TBabyInfo getBabyInfo() {
        return protocol.preSchoolGetBabyInfo(clientHandle, new TBabyInfo());
    }

    /**
     * Fresh session as in getDevSystemInfo, then reads the supported codec parameters.
     */
    public long getDevCodeSupport(String connParam, TDevCodeSuport support) {
        disconnectCamera();
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.getCodeSuportParam(support);
        }
        return ret;
    }

    /**
     * Returns checkGlobalPop's result when it is positive or when node is null; otherwise checks
     * the node's entries with checkDevPop.
     */
    public int queryDevNodeCount(TFileListNode devFileListNode, int index) {
        int errorInt = protocol.checkGlobalPop(clientHandle, index);
        if (errorInt > 0) {
            return errorInt;
        }
        if (devFileListNode == null) {
            return errorInt;
        }
        // Walks the first iDevPopNum entries of ucDevPopTable; if iDevPopNum exceeds the table
        // length this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < devFileListNode.iDevPopNum; i++) {
            String s = "tmpFileListNode.ucDevPopTable[" + i + "] is:" + (int) devFileListNode.ucDevPopTable[i];
        }
        return protocol.checkDevPop(clientHandle, devFileListNode, index);
    }

    /**
     * Newer snap-image conversion, paired with getSnapImg.
     */
    public UserImgSnapImgInfo getSnapImg2(long handle, int cameraId) {
        if (protocol == null) {
            protocol = new HztsXvrProtocol();
        }
        return protocol.NativeChangeSnapImg2(handle, cameraId);
    }

    /**
     * UMID-based counterpart of connectForVendor, with the same reuse rule and return codes.
     */
    public int connectCameraByUmid(String umid, String username, String password) {
        HztsXvrProtocol current = protocol;
        long ret;
        if (current != null) {
            if (current.cameraHandle == 0L) {
                ret = createCamera(resolveDeviceType(umid), umid, username, password, 0, 1);
                if (ret != 0L) {
                    FileLogger.logError("CreateCamera", "CreateCamera success....");
                    ret = protocol.connectCamera();
                    if (ret > 0L) {
                        if (listener != null) {
                            listener.onProgress(protocol.devVersionNo);
                        }
                        FileLogger.logError("CreateCamera", "Camera_Connect success....");
                        return 1;
                    }
                    FileLogger.logError("CameraConnect", "Camera_Connect failed....");
                }
            } else {
                ret = 1L;
            }
        } else {
            ret = -1L;
        }
        return (int) ret;
    }

    public int moveFirstCurriculum(long handle) {
        return protocol.preSchoolGetCurriculumMoveFirst(handle);
    }

    /**
     * One-shot session by address that returns the channel count from getDevChNum. On failure it
     * returns 0 for a failed create or the connect code. destroyCamera runs at the end unless an
     * exception is thrown first.
     */
    public int getDevChNumByAddr(int vendorId, String address, int port, String username, String password) {
        long cameraHandle = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            cameraHandle = protocol.createCameraOfAddr(vendorId, address, port, username, password, 0, 1);
            if (cameraHandle != 0L) {
                cameraHandle = protocol.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    cameraHandle = protocol.getDevChNum();
                    protocol.stopCamera();
                    protocol.disconnectCamera();
                } else {
                    String text = "Camera_Connect failed...." + cameraHandle;
                }
            }
            protocol.destroyCamera();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) cameraHandle;
    }

    public int getClientState() {
        return protocol.getClientState(clientHandle);
    }

    /**
     * One-shot setMonitorMode write; teardown runs only after a successful connect.
     */
    public int setDevMode(String connParam, int mode) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.setMonitorMode(mode);
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Disconnects and destroys the shared camera with destroyCamera, not destroyCameraAndReset;
     * always returns -1.
     */
    public int closeAndClean() {
        HztsXvrProtocol current = protocol;
        if (current != null) {
            current.disconnectCamera();
            protocol.destroyCamera();
        }
        return -1;
    }

    public TCurriculumInfo getNextCurriculum(long handle) {
        return protocol.preSchoolGetCurriculumNext(handle, new TCurriculumInfo());
    }

    /**
     * One-shot session on deviceId that reads getDevChNum and tears everything down. Returns the
     * channel count, 0 for a failed create, or the connect code.
     */
    public int startCameraSession(String deviceId) {
        long cameraHandle = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            cameraHandle = protocol.createCamera(deviceId);
            if (cameraHandle != 0L) {
                cameraHandle = protocol.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    cameraHandle = protocol.getDevChNum();
                    protocol.stopCamera();
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                } else {
                    String text = "Camera_Connect failed...." + cameraHandle;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) cameraHandle;
    }

    /**
     * Returns -1 without a server client, otherwise cancelAlarm.
     */
    public int queryServerData(String deviceId) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.cancelAlarm(handle, deviceId);
        }
        return -1;
    }

    /**
     * One-shot read of getApPassword; returns null on failure, and after a failed connect the
     * camera is reset before returning.
     */
    public String getDeviceTextInfo(String deviceId) {
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            if (protocol.createCamera(deviceId) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    String appPassword = protocol.getApPassword();
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                    return appPassword;
                }
                protocol.destroyCameraAndReset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an entry of the device search table by index.
     */
    public TSearchDev getSearchDev(int index) {
        return protocol.searchDevByIndex(index);
    }

    public int releaseCurriculum(long handle) {
        return protocol.preSchoolGetCurriculumRelease(handle);
    }

    /**
     * One-shot cloud session on address, with the vendor type from resolveDeviceType, that returns
     * getDevChNum or the failure code.
     */
    public int startCameraByAddress(String address, String username, String password) {
        long cameraHandle = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            cameraHandle = protocol.createCameraOfCloud(resolveDeviceType(address), address, username, password, 0,
                    1);
            if (cameraHandle != 0L) {
                cameraHandle = protocol.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    cameraHandle = protocol.getDevChNum();
                    protocol.disconnectCamera();
                } else {
                    String text = "Camera_Connect failed...." + cameraHandle;
                }
            }
            protocol.destroyCamera();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) cameraHandle;
    }

    /**
     * Returns -1 without a server client, otherwise deleteAllAlarmRecord(type, value).
     */
    public int setDevValue(int type, String value) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.deleteAllAlarmRecord(handle, type, value);
        }
        return -1;
    }

    /**
     * One-shot getWorkState read; teardown runs only after a successful connect.
     */
    public int queryDevState(String connParam) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.getWorkState();
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Returns -1 without a server client.
     */
    public int forgetPassword(String account) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.forgetPwd(handle, account);
        }
        return -1;
    }

    public long getCurriculumTable() {
        return protocol.preSchoolGetCurriculumTable(clientHandle);
    }

    /**
     * Persistent session; returns getDevChNum when connectCamera returns 1, otherwise the connect
     * code.
     */
    public int startCameraNoSession(String deviceId) {
        int cameraHandle = -1;
        try {
            cameraHandle = connectCamera(deviceId);
            if (cameraHandle == 1) {
                cameraHandle = protocol.getDevChNum();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cameraHandle;
    }

    /**
     * Returns null without a server client.
     */
    public TAlarmPushInfor getPushAlarmInfoById(long id) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.getNextAlarmRecord(handle, id);
        }
        return null;
    }

    /**
     * One-shot read of the clean plans; returns null on failure, with the camera reset.
     */
    public TDCleanPlanInfo[] getCleanPlan(String connParam) {
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            if (protocol.createCamera(connParam) != 0L && protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                TDCleanPlanInfo[] plans = protocol.getCleanPlan();
                protocol.disconnectCamera();
                protocol.destroyCameraAndReset();
                return plans;
            }
            protocol.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a client from the given host and port only when none exists; those values are not
     * stored.
     */
    public int forgetPasswordByServer(String host, int port, String account) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.forgetPwd(handle, account);
        }
        long newHandle = protocol.createClientWithSaveMode(host, port);
        clientHandle = newHandle;
        if (newHandle == 0L) {
            return -1;
        }
        if (protocol.clientConnectServer(newHandle) < 0) {
            return -1;
        }
        return protocol.forgetPwd(clientHandle, account);
    }

    public long getFoodList() {
        return protocol.preSchoolGetFoodList(clientHandle);
    }

    /**
     * Fresh session, then getDevCode for channel; null if connecting fails.
     */
    public TDevCodeInfo getDevCode(String connParam, int channel) {
        disconnectCamera();
        TDevCodeInfo info;
        if (connectCamera(connParam) == 1L) {
            info = protocol.getDevCode(channel);
            if (info != null) {
                FileLogger.logDebug("CameraGetDevCode", info.toString());
            }
        } else {
            info = null;
        }
        return info;
    }

    public String getDevLogInfo() {
        return protocol.getDevLogInfo();
    }

    /**
     * One-shot getPowerState read.
     */
    public int queryDevMode(String connParam) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.getPowerState();
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Shares resetHandle with queryRegEmailEx: whichever runs first creates it and later calls
     * reuse it; returns -1 when creation fails.
     */
    public int resetPassword(String host, int port, String username, String password, String newPassword) {
        if (protocol == null) {
            protocol = new HztsXvrProtocol();
        }
        long handle = this.resetHandle;
        if (handle != 0L) {
            return protocol.sendResetPwd(handle, username, newPassword);
        }
        long newHandle = protocol.createSendResetPWDHandle(host, port, username, password);
        this.resetHandle = newHandle;
        if (newHandle == 0L) {
            return -1;
        }
        return protocol.sendResetPwd(newHandle, username, newPassword);
    }

    public int moveFirstFood(long handle) {
        return protocol.preSchoolGetFoodListMoveFirst(handle);
    }

    /**
     * Cloud camera by UMID that reads channel codec info. On success the camera is left open,
     * neither stopped nor disconnected. On connect failure it is destroyed, and null is returned
     * on any failure.
     */
    public TDevCodeInfo getDevCodeByUmid(String umid, String userName, String password, int channel) {
        if (createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraGetDevCode CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                TDevCodeInfo info = protocol.getDevCode(channel);
                if (info != null) {
                    FileLogger.logDebug("CameraGetDevCode", info.toString());
                } else {
                    FileLogger.logError("CameraGetDevCode", "\u83b7\u53d6\u8bbe\u5907\u7f16\u7801\u5931\u8d25");
                }
                return info;
            }
            FileLogger.logSilent("CameraGetDevCode Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            FileLogger.logSilent("CameraGetDevStorage CreateCamera fail....");
        }
        return null;
    }

    /**
     * Returns null without a protocol.
     */
    public TDemoDevInfo getDemoDevInfo(long handle) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return null;
        }
        return current.getNextDemoDev(handle);
    }

    /**
     * One-shot getBatteryState read.
     */
    public int queryDevFlag(String connParam) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.getBatteryState();
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Returns -8 without a protocol and -9 without a client, otherwise checkGlobalPop.
     */
    public int deleteDevByIndex(int index) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -8;
        }
        long handle = clientHandle;
        if (handle == 0L) {
            return -9;
        }
        return current.checkGlobalPop(handle, index);
    }

    public TFoodInfo getNextFood(long handle) {
        return protocol.preSchoolGetFoodListNext(handle, new TFoodInfo());
    }

    /**
     * Reads device info for handle and caches its version in devVersionNo when the call returns 0;
     * any other result becomes -1.
     */
    public int getDevVersion(long handle) {
        DevInfo info = new DevInfo();
        int ret = protocol.getDevInfoByHandle(info, handle);
        if (ret == 0) {
            protocol.devVersionNo = info.usDevVerNo;
            return ret;
        }
        return -1;
    }

    public int moveFirstDemo(long handle) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.moveFirstDemoDev(handle);
    }

    /**
     * One-shot powerOn call that returns its result.
     */
    public int queryDevCount(String connParam) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.powerOn();
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Always returns 0; errors from the blocking search are only printed.
     */
    public int searchDev(int type) {
        try {
            protocol.searchDevWithWait(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int releaseFoodList(long handle) {
        return protocol.preSchoolGetFoodListRelease(handle);
    }

    /**
     * Makes sure a session is connected and devVersionNo is known, returning 0 on success. Other
     * connectCamera results pass through, except 0, which becomes -1. A failed getDevInfo returns
     * its own code. Example: connect 1, version -1, getDevInfo 0 with version 540 stores 540 and
     * returns 0.
     */
    public int checkDeviceVersion(String connParam) {
        int cameraHandle = connectCamera(connParam);
        if (cameraHandle == 1) {
            // A devVersionNo of -1 means unknown; a cached version skips the device query.
            if (-1 != protocol.devVersionNo) {
                return 0;
            }
            DevInfo di = new DevInfo();
            cameraHandle = protocol.getDevInfo(di);
            if (cameraHandle == 0) {
                protocol.devVersionNo = di.usDevVerNo;
                return cameraHandle;
            }
        }
        if (cameraHandle != 0) {
            return cameraHandle;
        }
        return -1;
    }

    /**
     * With an existing client, queries directly (0 if protocol is null). Otherwise creates a
     * client from the given host and port, returning -1 on failure.
     */
    public long getDemoSrvInfo(String host, int port, TDemoSrvInfo ts, int changeInt, String changeString) {
        if (clientHandle != 0L) {
            HztsXvrProtocol current = protocol;
            if (current == null) {
                return 0L;
            }
            return current.queryVideodemoList(ts, changeInt, changeString);
        }
        long handle = protocol.createClientWithSaveMode(host, port);
        clientHandle = handle;
        if (handle == 0L) {
            return -1L;
        }
        if (protocol.clientConnectServer(handle) < 0L) {
            return -1L;
        }
        return protocol.queryVideodemoList(ts, changeInt, changeString);
    }

    /**
     * One-shot powerOff call that returns its result.
     */
    public int queryDevLevel(String connParam) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.powerOff();
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    public void setClientCode(String code) {
        HztsXvrProtocol.SetClientCode(code);
    }

    /**
     * Uses its own protocol instance so the shared session is untouched. Returns 0 only when
     * snapShot returned 0 and outParam is non-null; every other outcome is -1. Disconnect and
     * destroy run on all paths.
     */
    public int takeSnapshot(String umid, TDevSnapShot outParam) {
        HztsXvrProtocol snapProtocol = new HztsXvrProtocol();
        int ret = -1;
        long handle = snapProtocol.createCamera(umid);
        if (handle != 0L) {
            FileLogger.logError("CreateCamera", "CreateCamera success....");
            handle = snapProtocol.connectCamera();
            if (handle > 0L) {
                if (listener != null) {
                    listener.onProgress(snapProtocol.devVersionNo);
                }
                FileLogger.logError("CreateCamera", "Camera_Connect success....");
                ret = snapProtocol.snapShot(outParam);
            } else {
                FileLogger.logError("CameraConnect", "Camera_Connect failed....");
            }
        }
        snapProtocol.disconnectCamera();
        snapProtocol.destroyCamera();
        if (ret == 0 && outParam != null) {
            return ret;
        }
        return -1;
    }

    /**
     * Returns -1 without a server client; otherwise passes deviceId to delCoordinateDev.
     */
    public int addDevice(String deviceId) {
        long handle = clientHandle;
        if (handle == 0L) {
            return -1;
        }
        return protocol.delCoordinateDev(handle, deviceId);
    }

    /**
     * Persistent session; returns getDevInfo's result or the connect code.
     */
    public int getDevInfo(String connParam, DevInfo info) {
        int state = connectCamera(connParam);
        return state == 1 ? protocol.getDevInfo(info) : state;
    }

    public int releaseDemoList(long handle) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.releaseDemoList(handle);
    }

    /**
     * One-shot setApPassword write.
     */
    public int setDevText(String connParam, String text) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.setApPassword(text);
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
                protocol.destroyCameraAndReset();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Returns false without a protocol.
     */
    public boolean enableStream(boolean isNetState) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return false;
        }
        return current.setClientPush(isNetState);
    }

    /**
     * SET code config, sending config as the Value.
     */
    public ComResponse setCodeConfig(String connParam, int channel, DevCodeConfig config) {
        SetCodeConfigRequest param = new SetCodeConfigRequest();
        param.Operation = DevProtocolConstants.OP_CODE_CONFIG;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = config;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Returns -1 unless both a client and a protocol exist.
     */
    public int cancelAlarmAction(String deviceId, int type) {
        long handle = clientHandle;
        if (handle != 0L) {
            HztsXvrProtocol current = protocol;
            if (current != null) {
                return current.cancelAlarmAction(handle, deviceId, type);
            }
        }
        return -1;
    }

    /**
     * Cloud camera by UMID that reads storage info. On success it stops and disconnects; on
     * connect failure it destroys the camera. Returns null on failure.
     */
    public TDevStorageInfo getDevStorageByUmid(String umid, String userName, String password) {
        if (createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraGetDevStorage CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                TDevStorageInfo info = protocol.getDevStorage();
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (info != null) {
                    FileLogger.logDebug("CameraGetDevStorage", "CameraGetDevStorage:" + info.toString());
                } else {
                    FileLogger.logError("CameraGetDevStorage", "\u83b7\u53d6ip\u5730\u5740\u5931\u8d25");
                }
                return info;
            }
            FileLogger.logSilent("CameraGetDevStorage Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            FileLogger.logSilent("CameraGetDevStorage CreateCamera fail....");
        }
        return null;
    }

    public TGroupInfor getGroupInfo(int type) {
        return protocol.devGroupNextData(type);
    }

    /**
     * One-shot session that syncs the device clock to time before writing the plans. syncTime's
     * result is not checked, and the returned int is setCleanPlan's result or the create or
     * connect code.
     */
    public int setCleanPlan(String connParam, TDCleanPlanInfo[] plans, TDateTime time, boolean enable) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    protocol.syncTime(time);
                    c = protocol.setCleanPlan(plans, enable);
                    protocol.disconnectCamera();
                }
            }
            protocol.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Returns -8 without a protocol and -9 without a client, as the other server methods do.
     */
    public int setRecordCode(String connParam, int password) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -8;
        }
        long handle = clientHandle;
        if (handle == 0L) {
            return -9;
        }
        return current.setDevLimitAddPop(handle, connParam, password);
    }

    /**
     * SET system request with CHILD_SYSTEM_COMMAND; relies on SetDeviceRecoveryRequest creating
     * its own Value.
     */
    public ComResponse resetDevice(String deviceId) {
        SetDeviceRecoveryRequest param = new SetDeviceRecoveryRequest();
        param.Operation = DevProtocolConstants.OP_SYSTEM;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value.Child = DevProtocolConstants.CHILD_SYSTEM_COMMAND;
        DevResponse result = sendRequestWithResponse(deviceId, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Returns -1 without a server client; sends the stored token with the credentials.
     */
    public int verifyUser(String userName, String password) {
        long handle = clientHandle;
        if (handle == 0L) {
            return -1;
        }
        return protocol.setAlarmEx(handle, userName, password, token);
    }

    /**
     * One-shot device-time read; disconnect and reset run on every path, and null is returned on
     * any failure.
     */
    public TDateTime getDeviceTime(String connParam) {
        TDateTime dt;
        if (protocol.createCamera(connParam) != 0L) {
            FileLogger.logDebug("CameraGetDevTime", "CameraGetDevTime CreateCamera success....");
            long ret = protocol.connectCamera();
            if (ret > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                dt = protocol.getDevTime();
                if (dt != null) {
                    FileLogger.logDebug("CameraGetDevTime",
                            "\u83b7\u53d6\u8bbe\u5907\u65f6\u95f4\u6210\u529f\uff1a" + dt.toString());
                } else {
                    FileLogger.logError("CameraGetDevTime", "\u83b7\u53d6\u8bbe\u5907\u65f6\u95f4\u5931\u8d25");
                }
            } else {
                FileLogger.logError("CameraGetDevTime", "CameraGetDevTime Camera_Connect fail...." + ret);
                dt = null;
            }
        } else {
            FileLogger.logError("CameraGetDevTime", "CameraGetDevTime CreateCamera fail....");
            dt = null;
        }
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        return dt;
    }

    /**
     * Returns -1 unless both a client and a protocol exist.
     */
    public int setCameraOption(String connParam, String password, String newPassword) {
        long handle = clientHandle;
        if (handle != 0L) {
            HztsXvrProtocol current = protocol;
            if (current != null) {
                return current.modifyDevPwd(handle, connParam, password, newPassword);
            }
        }
        return -1;
    }

    /**
     * One-shot setWorkState write.
     */
    public int setDevLevel(String connParam, int level) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.setWorkState(level);
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Static call, not tied to this instance's session.
     */
    public void setClientFlag(boolean isNetState) {
        HztsXvrProtocol.setMd5Auth(isNetState);
    }

    /**
     * SET remote recording with the given switch value.
     */
    public SetRemoteRecordResponse remoteRecord(String deviceId, int iSwitch) {
        SetRemoteRecordRequest param = new SetRemoteRecordRequest();
        param.Operation = DevProtocolConstants.OP_REMOTE_RECORD;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = new DevRemoteRecord();
        param.Value.swtich = iSwitch;
        DevResponse result = sendRequestWithResponse(deviceId, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        SetRemoteRecordResponse ret = new SetRemoteRecordResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, SetRemoteRecordResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Returns -1 unless a client and a protocol exist; the five ints go through unchanged.
     */
    public int setAlarmAction(String deviceId, int p2, int p3, int p4, int p5, int p6) {
        long handle = clientHandle;
        if (handle != 0L) {
            HztsXvrProtocol current = protocol;
            if (current != null) {
                return current.setAlarmAction(handle, deviceId, p2, p3, p4, p5, p6);
            }
        }
        return -1;
    }

    /**
     * Cloud camera by UMID that reads the device time. On success it stops and disconnects; on
     * connect failure it destroys the camera. Returns null on any failure.
     */
    public TDateTime getDeviceTimeByUmid(String umid, String userName, String password) {
        if (createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraGetDevTime CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                TDateTime time = protocol.getDevTime();
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (time != null) {
                    FileLogger.logDebug("CameraGetDevTime",
                            "\u83b7\u53d6ip\u5730\u5740\u6210\u529f\uff1a" + time.toString());
                } else {
                    FileLogger.logError("CameraGetDevTime", "\u83b7\u53d6ip\u5730\u5740\u5931\u8d25");
                }
                return time;
            }
            FileLogger.logSilent("CameraGetDevTime Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            FileLogger.logSilent("CameraGetDevTime CreateCamera fail....");
        }
        return null;
    }

    /**
     * Returns null without a protocol.
     */
    public TSystemMsg getSystemMsg(long page) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return null;
        }
        return current.getNextSystemMsg(page);
    }

    /**
     * One-shot syncTime write; teardown runs only after a successful connect.
     */
    public int setDeviceTimeByVendor(String connParam, TDateTime param) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.syncTime(param);
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    public void setClientFlagString(String setAuth) {
        HztsXvrProtocol.setDevFlag(setAuth);
    }

    /**
     * SET remote snapshot; the reply is parsed with SetRemoteRecordResponse and returned through
     * the ComResponse type.
     */
    public ComResponse setRemoteSnap(String deviceId) {
        SetRemoteSnapRequest param = new SetRemoteSnapRequest();
        param.Operation = DevProtocolConstants.OP_REMOTE_SNAP;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        DevResponse result = sendRequestWithResponse(deviceId, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, SetRemoteRecordResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Returns -1 without a server client, otherwise setAlarm(tag, alias).
     */
    public int registerTagAlias(String tag, String alias) {
        long handle = clientHandle;
        if (handle == 0L) {
            return -1;
        }
        return protocol.setAlarm(handle, tag, alias);
    }

    /**
     * One-shot email config read into param.
     */
    public int getEmailConfig(String connParam, TEmailConfig param) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.getEmailConfig(param);
                    protocol.disconnectCamera();
                }
            }
            protocol.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    public int moveFirstSystemMsg(long handle) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.moveFirstSysMsg(handle);
    }

    /**
     * Delegates to connectAndLogin.
     */
    public int login() {
        return connectAndLogin();
    }

    /**
     * Static save-mode setting, which is also logged.
     */
    public void setSaveMode(int mode) {
        HztsXvrProtocol.setSaveMode(mode);
        FileLogger.logDebug("SetSaveMode", "SetSaveMode:" + mode);
    }

    /**
     * SET system request with CHILD_SYSTEM_COMMAND through SetDeviceRestartRequest.
     */
    public ComResponse setDeviceRestart(String deviceId) {
        SetDeviceRestartRequest param = new SetDeviceRestartRequest();
        param.Operation = DevProtocolConstants.OP_SYSTEM;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value.Child = DevProtocolConstants.CHILD_SYSTEM_COMMAND;
        DevResponse result = sendRequestWithResponse(deviceId, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Returns -1 without a server client.
     */
    public int setDeviceParam(String connParam, int devid, String param) {
        long handle = clientHandle;
        if (handle == 0L) {
            return -1;
        }
        return protocol.cancelArmNotifyParam(handle, connParam, devid, param);
    }

    /**
     * Returns records chosen by version, as getAttendRecord does. On failure it returns null, or a
     * response when returnErrorResponse is true. That response's status is -99999999 for an
     * unknown version, or getErrorState applied to the check code. Example: check code -222 gives
     * status 0, while -5 stays -5.
     */
    public FaceContrastRecordResponse getFaceContrastRecord(String connParam, FaceContrastRecordRequest request) {
        int state = checkDeviceVersion(connParam);
        int errorCode;
        if (state == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            if (version != -1) {
                return version <= 532 ? current.getFaceContrastRecords(request)
                        : current.getFaceContrastRecords2(request);
            }
            errorCode = -99999999;
        } else {
            errorCode = getErrorState(state);
        }
        if (returnErrorResponse) {
            FaceContrastRecordResponse response = new FaceContrastRecordResponse();
            response.status = errorCode;
            return response;
        }
        return null;
    }

    public int releaseSystemMsg(long handle) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.releaseSysMsgList(handle);
    }

    /**
     * Synchronized full login: an optional ping check, then a new client (overwriting
     * clientHandle), a connect, and clientLoginEx into loginBackParam. Returns 1 on success, -1 if
     * create fails, -2 if connect fails, -3 if login fails, and connectFailCode when both pings
     * fail.
     */
    public synchronized int connectAndLogin() {
        if (autoLogin && !TextUtils.isEmpty(serverHost)) {
            long pingT = System.currentTimeMillis();
            // One retry: the login is abandoned only after two consecutive ping failures.
            if (!pingHost(serverHost)) {
                String firstLog = "\u7b2c\u4e00\u6b21 ping  \u670d\u52a1\u5668\u5730\u5740\uff1a" + serverHost
                        + "  \u5931\u8d25";
                if (!pingHost(serverHost)) {
                    String secondLog = "\u7b2c\u4e8c\u6b21\uff0cping  \u670d\u52a1\u5668\u5730\u5740\uff1a"
                            + serverHost + "  \u5931\u8d25";
                    return connectFailCode;
                }
            }
            String costLog = "ping  \u670d\u52a1\u5668\u5730\u5740\uff1a" + serverHost + "  \u82b1\u8d39"
                    + (System.currentTimeMillis() - pingT) + "\u6beb\u79d2";
        }
        long handle = protocol.createClientWithSaveMode(this.serverHost, this.serverPort);
        clientHandle = handle;
        if (handle == 0L) {
            FileLogger.logError("PlayerClient", "Newstreamparser CreateClient fail");
            return -1;
        }
        if (protocol.clientConnectServer(handle) < 0) {
            FileLogger.logError("PlayerClient", "Newstreamparser ClientConnectServer fail");
            return -2;
        }
        FileLogger.logDebug("PlayerClient", "\u8fde\u63a5\u670d\u52a1\u5668\u6210\u529f.");
        if (protocol.clientLoginEx(clientHandle, this.username, this.password, token, loginParam,
                loginBackParam) < 0) {
            FileLogger.logError("PlayerClient", "Newstreamparser ClientLoginEx fail");
            return -3;
        }
        // Recorded only on success; waitAndClose measures its 4000 ms guard from this time.
        lastLoginTime = System.currentTimeMillis();
        FileLogger.logDebug("PlayerClient", "\u767b\u5f55\u670d\u52a1\u5668\u6210\u529f.");
        return 1;
    }

    public void setVendorFlags(String token, String deviceId) {
        HztsXvrProtocol.setVendorFlags(token, deviceId);
    }

    /**
     * SET storage format. When the transport result is OK, the bytes from getCustomFuncData are
     * parsed rather than responseJson. A null byte array throws inside the try, so the result is
     * RESULT_FAIL.
     */
    public ComResponse formatStorageByCommand(String connParam) {
        GetStorageFormatRequest param = new GetStorageFormatRequest();
        param.Operation = DevProtocolConstants.OP_STORAGE;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = new DevChlidCommand();
        param.Value.Child = DevProtocolConstants.CHILD_STORAGE_FORMAT;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(new String(getCustomFuncData()), ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Logs in first when isLoggedIn is false; returns null if that login does not return a
     * positive code.
     */
    public String sendFileNode(TFileListNode node, int iCameraNum, String sBeginTime, String sEndTime,
            String connParam, int iFileNum) {
        return isLoggedIn()
                ? protocol.addDevNode(clientHandle, node, iCameraNum, sBeginTime, sEndTime, connParam, iFileNum)
                : connectAndLogin() > 0
                        ? protocol.addDevNode(clientHandle, node, iCameraNum, sBeginTime, sEndTime, connParam,
                                iFileNum)
                        : null;
    }

    /**
     * Cloud camera by UMID that reads the IP config, with the same teardown as
     * getDevStorageByUmid.
     */
    public TDevIpInfo getIpConfigByUmid(String umid, String userName, String password) {
        if (createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraGetWIFIConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                TDevIpInfo info = protocol.getIpConfig();
                protocol.stopCamera();
                protocol.disconnectCamera();
                if (info != null) {
                    FileLogger.logDebug("CameraGetIpConfig",
                            "\u83b7\u53d6ip\u5730\u5740\u6210\u529f\uff1a" + info.toString());
                } else {
                    FileLogger.logError("CameraGetIpConfig", "\u83b7\u53d6ip\u5730\u5740\u5931\u8d25");
                }
                return info;
            }
            FileLogger.logSilent("CameraGetWIFIConfig Camera_Connect fail....");
            protocol.destroyCamera();
        } else {
            FileLogger.logSilent("CameraGetWIFIConfig CreateCamera fail....");
        }
        return null;
    }

    /**
     * Returns 0 without a protocol.
     */
    public long querySysMsgList(String key) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0L;
        }
        return current.querySysMsgList(key);
    }

    /**
     * Does not check clientHandle for 0.
     */
    public int getAlarmCode() {
        return protocol.queryDevGroupList(clientHandle);
    }

    public synchronized String sendSmartSwitchRequest(String ssid, int time) {
        return protocol.SmartSwitchSendRequest(ssid, time);
    }

    /**
     * SET device update with info as the Value.
     */
    public SetUpdateResponse setDeviceUpdate(String connParam, DevUpdateInfo info) {
        SetDeviceUpdateRequest param = new SetDeviceUpdateRequest();
        param.Operation = DevProtocolConstants.OP_DEVICE_UPDATE;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = info;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        SetUpdateResponse ret = new SetUpdateResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, SetUpdateResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Same login-first pattern as sendFileNode, using addDevNodeEx.
     */
    public String sendCustomFile(TFileListNode node, int iCameraNum, String sBeginTime, int sEndTime, int odevid,
            String sName, String ip, String connParam, int sServerType, int iFileNum) {
        return isLoggedIn()
                ? protocol.addDevNodeEx(clientHandle, node, iCameraNum, sBeginTime, sEndTime, odevid, sName, ip,
                        connParam, sServerType, iFileNum)
                : connectAndLogin() > 0
                        ? protocol.addDevNodeEx(clientHandle, node, iCameraNum, sBeginTime, sEndTime, odevid, sName,
                                ip, connParam, sServerType, iFileNum)
                        : null;
    }

    /**
     * Persistent-session read with the 1, non-zero and 0-to-minus-one mapping.
     */
    public long getRecordPlanEx(String connParam, int channel, TDevRecordPlanEx param) {
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.getDevRecordPlan(channel, param);
        }
        if (ret != 0L) {
            return ret;
        }
        return -1L;
    }

    public int getSystemMsgCount(long handle) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.querySysMsgNum(handle);
    }

    public int modifyDevIpaddr(int vendorId, String deviceId, String password, String newIpAddr, String newMask,
            String newGateway, String newFirstDns) {
        return protocol.modifyDevIpaddr(vendorId, deviceId, password, newIpAddr, newMask, newGateway, newFirstDns);
    }

    public synchronized int stopSmartSwitch() {
        return protocol.SmartSwitchStop();
    }

    /**
     * SET video image config.
     */
    public ComResponse setVideoImgConfig(String connParam, DevVideoImg img) {
        SetVideoImgConfigRequest param = new SetVideoImgConfigRequest();
        param.Operation = DevProtocolConstants.OP_VIDEO_IMG;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = img;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Same login-first pattern, using addDevNodeExEx; returns null when login fails.
     */
    public String sendFileNodeFull(TFileListNode node, int iCameraNum, String sBeginTime, int sEndTime, int odevid,
            String name, String apPwd, int nType, String holderIp, String connParam, int sServerType,
            int iFileNum, int x, int y) {
        return isLoggedIn()
                ? protocol.addDevNodeExEx(clientHandle, node, iCameraNum, sBeginTime, sEndTime, odevid, name, apPwd,
                        nType, holderIp, connParam, sServerType, iFileNum, x)
                : connectAndLogin() > 0
                        ? protocol.addDevNodeExEx(clientHandle, node, iCameraNum, sBeginTime, sEndTime, odevid, name,
                                apPwd, nType, holderIp, connParam, sServerType, iFileNum, x)
                        : null;
    }

    /**
     * One-shot widget attribute read into param.
     */
    public int getVideoAttributeConfig(String connParam, TVideoAttribute param) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.getVideoWidgetAttribute(param);
                    protocol.disconnectCamera();
                }
            }
            protocol.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    public boolean checkDevice(String deviceId) {
        return protocol.traceDevLogInfo(deviceId);
    }

    public int modifyDevName(int vendorId, String deviceId, String ipAddr, String newName) {
        return protocol.modifyDevName(vendorId, deviceId, ipAddr, newName);
    }

    public int stopSearchDev() {
        return protocol.stopSearchDev();
    }

    /**
     * SET record plan.
     */
    public ComResponse setRecordPlan(String connParam, DevRecordPlan plan) {
        SetRecordPlanRequest param = new SetRecordPlanRequest();
        param.Operation = DevProtocolConstants.OP_RECORD_PLAN;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = plan;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Logs in first when needed; returns the login code itself when login does not return a
     * positive value.
     */
    public int deleteFile(TFileListNode node, String sFilePathAddr) {
        int identityCode;
        if (isLoggedIn()) {
            identityCode = protocol.addDevNodeCheck(clientHandle, node, sFilePathAddr);
        } else {
            int loginState = connectAndLogin();
            identityCode = loginState > 0 ? protocol.addDevNodeCheck(clientHandle, node, sFilePathAddr) : loginState;
        }
        return identityCode;
    }

    /**
     * One-shot Wi-Fi read; disconnect and reset run on every path, and null is returned on
     * failure.
     */
    public TDevWifiInfor getWifiInfo(String connParam) {
        TDevWifiInfor info;
        if (protocol.createCamera(connParam) != 0L) {
            FileLogger.logError("CreateCamera", "CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                FileLogger.logError("CreateCamera", "Camera_Connect success....");
                info = protocol.getWifiConfig();
            } else {
                info = null;
            }
        } else {
            info = null;
        }
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        FileLogger.logError("CameraConnect", "Camera_Connect failed....");
        return info;
    }

    /**
     * Does not check clientHandle; forwards deviceId to forgetPwd.
     */
    public int closeDev(String deviceId) {
        return protocol.forgetPwd(clientHandle, deviceId);
    }

    /**
     * Returns -1 unless a client and a protocol exist.
     */
    public int queryNodeInfo(TFileListNode node, TDevNodeInfor info) {
        long handle = clientHandle;
        if (handle != 0L) {
            HztsXvrProtocol current = protocol;
            if (current != null) {
                return current.modifyDevNodeInfo(handle, node, info);
            }
        }
        return -1;
    }

    public int searchDevWithWait(int time) {
        return protocol.searchDevWithWait(time);
    }

    /**
     * SET network request carrying Wi-Fi settings; it shares OP_NETWORK with setWiredNet.
     */
    public ComResponse setWifiConfig(String connParam, DevWifi wifi) {
        SetWifiConfigRequest param = new SetWifiConfigRequest();
        param.Operation = DevProtocolConstants.OP_NETWORK;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = wifi;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Returns -1 without a server client.
     */
    public long queryAlarmRecord(String deviceId, int type, Date_Time startTime, Date_Time endTime) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.queryAlarmRecord(handle, deviceId, type, startTime, endTime);
        }
        return -1L;
    }

    /**
     * Cloud camera by UMID that reads Wi-Fi. On success it stops and disconnects without
     * destroying, while both failure paths end with destroyCamera.
     */
    public TDevWifiInfor getWifiInfoByUmid(String umid, String userName, String password) {
        if (createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
            FileLogger.logSilent("CameraGetWIFIConfig CreateCamera success....");
            if (protocol.connectCamera() > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                TDevWifiInfor info = protocol.getWifiConfig();
                protocol.stopCamera();
                protocol.disconnectCamera();
                return info;
            }
            FileLogger.logSilent("CameraGetWIFIConfig Camera_Connect fail....");
        } else {
            FileLogger.logSilent("CameraGetWIFIConfig CreateCamera fail....");
        }
        protocol.destroyCamera();
        return null;
    }

    public int setSchedule(String id, int iCh, int onOff) {
        return protocol.setCoordinateDev(clientHandle, id, iCh, onOff);
    }

    public int setRemoteConfig(int iCh, String val1, String val2, String val3, String val4) {
        return protocol.modifyDevPwdByIndex(iCh, val1, val2, val3, val4);
    }

    public int getSearchDevCount() {
        return protocol.getSearchDevTable();
    }

    /**
     * SET wired network settings.
     */
    public ComResponse setWiredNet(String connParam, DevWiredNet net) {
        SetWiredNetRequest param = new SetWiredNetRequest();
        param.Operation = DevProtocolConstants.OP_NETWORK;
        param.Request_Type = DevProtocolConstants.REQUEST_SET;
        param.Value = net;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        ComResponse ret = new ComResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(result.responseJson, ComResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * Returns 0, not -1, without a server client.
     */
    public long queryAlarmRecordAll(String deviceId) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.queryAllAlarmRecord(handle, deviceId);
        }
        return 0L;
    }

    /**
     * Closes the current camera first, then connects by address; returns null unless
     * connectForVendor returns 1.
     */
    public TDevWifiInfor getWifiInfoForVendor(int vendorId, String address, int port, String userName,
            String password) {
        closeAndClean();
        return connectForVendor(vendorId, address, port, userName, password) == 1 ? protocol.getWifiConfig() : null;
    }

    /**
     * Logs in first when needed; returns the login code when login fails.
     */
    public int deleteFileNode(TFileListNode node) {
        int result;
        if (isLoggedIn()) {
            result = protocol.delDevNode(clientHandle, node);
        } else {
            int loginState = connectAndLogin();
            result = loginState > 0 ? protocol.delDevNode(clientHandle, node) : loginState;
        }
        return result;
    }

    /**
     * Logs in first when needed; returns the login code when login fails.
     */
    public int renameFileNode(TFileListNode node, String name) {
        int result;
        if (isLoggedIn()) {
            result = protocol.modifyNodeName(clientHandle, node, name);
        } else {
            int loginState = connectAndLogin();
            result = loginState > 0 ? protocol.modifyNodeName(clientHandle, node, name) : loginState;
        }
        return result;
    }

    /**
     * Logs in first when needed; returns 0 when login fails.
     */
    public int addChannelNode(TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4,
            int i3, int i4) {
        return isLoggedIn() ? protocol.addDirectDev(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4)
                : connectAndLogin() > 0 ? protocol.addDirectDev(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4)
                        : 0;
    }

    /**
     * No null check on protocol.
     */
    public void setStreamDataCallback(StreamDataCallback callback) {
        protocol.setDataCallback(callback);
    }

    /**
     * Returns -1 without a server client.
     */
    public int deleteAlarmRecord(long id) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.releaseAlarmRecord(handle, id);
        }
        return -1;
    }

    /**
     * Closes the current camera, opens a new persistent session, then reads Wi-Fi; returns null
     * unless connectCamera returns 1.
     */
    public TDevWifiInfor getWifiInfoAfterReset(String connParam) {
        disconnectCamera();
        return connectCamera(connParam) == 1 ? protocol.getWifiConfig() : null;
    }

    /**
     * Returns -1 without a server client; otherwise forwards to cancelDevEmpower.
     */
    public int setDeviceName(String connParam, String name) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.cancelDevEmpower(handle, connParam, name);
        }
        return -1;
    }

    public int modifyUserPassword(String userName, String oldPassword, String password) {
        return protocol.modifyUserPwd(clientHandle, userName, oldPassword, password);
    }

    /**
     * Logs in first when needed; returns 0 when login fails.
     */
    public int modifyChannelNode(TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4,
            int i3, int i4) {
        return isLoggedIn() ? protocol.modifyDirectDev(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4)
                : connectAndLogin() > 0
                        ? protocol.modifyDirectDev(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4)
                        : 0;
    }

    /**
     * Registers the listener on the protocol; this is separate from the listener field.
     */
    public void setCallback(ResultListener listener) {
        protocol.setAlarmListener(listener);
    }

    /**
     * With an existing client, returns the raw getDevLimitAddPop result; with a newly created
     * client, maps positive results to 1 and anything else to -1. Example: native 3 gives 3 on an
     * existing client but 1 on a new one.
     */
    public int queryDevice(String host, int port, String deviceId) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.getDevLimitAddPop(handle, deviceId);
        }
        long newHandle = protocol.createClientWithSaveMode(host, port);
        clientHandle = newHandle;
        if (newHandle == 0L) {
            return -1;
        }
        if (protocol.clientConnectServer(newHandle) < 0) {
            return -1;
        }
        if (protocol.getDevLimitAddPop(clientHandle, deviceId) > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Closes the current camera and reconnects by UMID before reading Wi-Fi.
     */
    public TDevWifiInfor getWifiInfoByUmidAfterReset(String umid, String userName, String password) {
        closeAndClean();
        return connectCameraByUmid(umid, userName, password) == 1 ? protocol.getWifiConfig() : null;
    }

    /**
     * Returns -1 without a server client; uses the same native call as queryServerData.
     */
    public int removeDevice(String deviceId) {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.cancelAlarm(handle, deviceId);
        }
        return -1;
    }

    /**
     * Passing 0 makes getCameraErrorState query the live protocol state.
     */
    public int getCameraState() {
        return getErrorState(0);
    }

    /**
     * Logs in first when needed; returns 0 when login fails.
     */
    public int addUserNode(TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2) {
        return isLoggedIn() ? protocol.addP2pCloudDev(clientHandle, node, s1, s2, s3, s4, i1, i2)
                : connectAndLogin() > 0 ? protocol.addP2pCloudDev(clientHandle, node, s1, s2, s3, s4, i1, i2) : 0;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public String getLogData(int type) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return "";
        }
        return current.CLTGetLogData(type);
    }

    /**
     * Fresh session, then queryDevVersion with url; returns the connect code when it is not 1.
     */
    public long upgradeDevice(String connParam, String url, TDevUpgradeInfo info) {
        disconnectCamera();
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.queryDevVersion(url, info);
        }
        return ret;
    }

    public int releaseCheckIpaddr(int index) {
        return protocol.setCharset(index);
    }

    /**
     * -201 (no protocol) and -222 both become 0, and every other code passes through.
     */
    public int getErrorState(int state) {
        int ernum = getCameraErrorState(state);
        return ernum == -201 || ernum == -222 ? 0 : ernum;
    }

    /**
     * Logs in first when needed; returns 0 when login fails.
     */
    public int modifyUserNode(TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2) {
        return isLoggedIn() ? protocol.modifyP2pCloudDev(clientHandle, node, s1, s2, s3, s4, i1, i2)
                : connectAndLogin() > 0 ? protocol.modifyP2pCloudDev(clientHandle, node, s1, s2, s3, s4, i1, i2) : 0;
    }

    /**
     * 16-character ids map to VENDOR_XM. Otherwise ids whose first two characters are xm, Xm or xM
     * map to VENDOR_XM and all others to VENDOR_DEFAULT. Example: "xm1234" gives VENDOR_XM,
     * "XM1234" gives VENDOR_DEFAULT. Shorter ids throw StringIndexOutOfBoundsException, null
     * throws NullPointerException.
     */
    int resolveDeviceType(String deviceId) {
        if (deviceId.length() == 16) {
            return ProtocolConstants.VENDOR_XM;
        }
        if (!deviceId.substring(0, 2).contains("xm") && !deviceId.substring(0, 2).contains("Xm")
                && !deviceId.substring(0, 2).contains("xM")) {
            return ProtocolConstants.VENDOR_DEFAULT;
        }
        return ProtocolConstants.VENDOR_XM;
    }

    public TWifiApInfor getWifiApInfo(int index) {
        return protocol.getWifiApInfo(index);
    }

    /**
     * One-shot Wi-Fi AP search; teardown runs on every path, and the int follows the create,
     * connect and result reuse rule.
     */
    public int searchWifiAp(String connParam) {
        long c = protocol.createCamera(connParam);
        if (c != 0L) {
            FileLogger.logError("CreateCamera", "CreateCamera success....");
            c = protocol.connectCamera();
            if (c > 0L) {
                if (listener != null) {
                    listener.onProgress(protocol.devVersionNo);
                }
                c = protocol.searchWifiAp();
            }
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        return (int) c;
    }

    public int devGroupFirstNodePos(int type) {
        return protocol.devGroupFirstNodePos(type);
    }

    public int getSearchDevNum() {
        return protocol.getSearchDevTable();
    }

    /**
     * Logs in first when needed, using modifyDirectCamera; returns 0 when login fails.
     */
    public int addChannelNodeEx(TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4,
            int i3, int i4, int i5) {
        return isLoggedIn() ? protocol.modifyDirectCamera(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4, i5)
                : connectAndLogin() > 0
                        ? protocol.modifyDirectCamera(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4, i5)
                        : 0;
    }

    /**
     * Returns -1 without a protocol, otherwise the native environment init result.
     */
    public int initClientEnv() {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -1;
        }
        boolean started = HztsXvrProtocol.clientStarted;
        return current.CLTInitClientEnv();
    }

    /**
     * On success the camera is left open and the search result is returned. On connect failure it
     * is stopped, disconnected and destroyed, and any failure returns 0.
     */
    public long searchWifiApByUmid(String umid, String userName, String password) {
        if (protocol != null) {
            if (createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1) != 0L) {
                FileLogger.logDebug("CameraSearchWifiAp",
                        "CreateCamera success....UMID:" + umid + ",sDevUserName" + userName);
                if (protocol.connectCamera() > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    return protocol.searchWifiAp();
                }
                FileLogger.logSilent("CameraSearchWifiAp Camera_Connect fail....");
                protocol.stopCamera();
                protocol.disconnectCamera();
                protocol.destroyCamera();
            } else {
                FileLogger.logSilent("CameraSearchWifiAp CreateCamera fail....");
            }
        }
        return 0L;
    }

    /**
     * Returns -1 without a server client.
     */
    public int queryNodeCount() {
        long handle = clientHandle;
        if (handle != 0L) {
            return protocol.queryNodeNum(handle);
        }
        return -1;
    }

    /**
     * Returns -2 without a protocol, otherwise the native address-based create result.
     */
    public long createCameraByAddr(int vendor, String address, int port, String userName, String password,
            int deviceType, int timeOut) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -2L;
        }
        return current.createCameraOfAddr(vendor, address, port, userName, password, deviceType, timeOut);
    }

    /**
     * Logs in first when needed, using addDirectCamera; returns 0 when login fails.
     */
    public int modifyChannelNodeEx(TFileListNode node, String s1, int i1, String s2, int i2, String s3, String s4,
            int i3, int i4) {
        return isLoggedIn() ? protocol.addDirectCamera(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4)
                : connectAndLogin() > 0
                        ? protocol.addDirectCamera(clientHandle, node, s1, i1, s2, i2, s3, s4, i3, i4)
                        : 0;
    }

    /**
     * Returns 0 without a protocol.
     */
    public int setNetState(int state) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0;
        }
        return current.CLTSetNetState(state);
    }

    /**
     * Persistent session; returns -1 unless connected.
     */
    public int searchWifiApIfConnected(String connParam) {
        return connectCamera(connParam) == 1 ? protocol.searchWifiAp() : -1;
    }

    /**
     * Passes the static client handle along with the list handle.
     */
    public TFileListNode getNextDevNode(long handle) {
        return protocol.getNextDevNode(clientHandle, handle);
    }

    /**
     * Returns 0 without a protocol, the same value callers treat as a failed create.
     */
    public long createCamera(int vendor, String deviceId, String username, String password, int deviceType,
            int timeOut) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return 0L;
        }
        return current.createCameraOfCloud(vendor, deviceId, username, password, deviceType, timeOut);
    }

    /**
     * Logs in first when needed; returns 0 when login fails.
     */
    public int addUserNodeEx(TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2,
            int i3) {
        return isLoggedIn() ? protocol.modifyP2pCloudCamera(clientHandle, node, s1, s2, s3, s4, i1, i2, i3)
                : connectAndLogin() > 0 ? protocol.modifyP2pCloudCamera(clientHandle, node, s1, s2, s3, s4, i1, i2, i3) : 0;
    }

    /**
     * Stores host and port, then starts the native client; returns -1 without a protocol.
     */
    public int startClient(String serverHost, int serverPort) {
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -1;
        }
        return current.CLTStartClient(serverHost, serverPort);
    }

    /**
     * Closes the current camera, reconnects by UMID and searches for APs; returns -1 unless
     * connected.
     */
    public int searchWifiApByUmidAfterReset(String umid, String userName, String password) {
        closeAndClean();
        return connectCameraByUmid(umid, userName, password) == 1 ? protocol.searchWifiAp() : -1;
    }

    public int moveFirstDevNode(long handle) {
        return protocol.moveFirstDevNode(clientHandle, handle);
    }

    /**
     * Synchronized; stores the new handle in the static clientHandle and returns it, or -2 without
     * a protocol.
     */
    public synchronized long createClient(String host, int port) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -2L;
        }
        return clientHandle = current.createClient(host, port);
    }

    /**
     * Logs in first when needed, using addP2pCloudCamera; returns 0 when login fails.
     */
    public int modifyUserNodeEx(TFileListNode node, String s1, String s2, String s3, String s4, int i1, int i2) {
        return isLoggedIn() ? protocol.addP2pCloudCamera(clientHandle, node, s1, s2, s3, s4, i1, i2)
                : connectAndLogin() > 0 ? protocol.addP2pCloudCamera(clientHandle, node, s1, s2, s3, s4, i1, i2) : 0;
    }

    /**
     * clientStarted is cleared, then uninitClientEnv runs and sets it back to true when protocol
     * is non-null, then CLTStopClient is called; that last call has no null check.
     */
    public void stopClient() {
        HztsXvrProtocol.clientStarted = false;
        uninitClientEnv();
        protocol.CLTStopClient();
    }

    /**
     * Persistent session calling sendUpgrade, with the 1, non-zero and 0-to-minus-one mapping.
     */
    public long getDevVersionInfo(String connParam, TDevVersionInfo info) {
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.sendUpgrade(info);
        }
        if (ret != 0L) {
            return ret;
        }
        return -1L;
    }

    public long queryDevList(int type) {
        return protocol.queryDevList(clientHandle, type);
    }

    public int destroyCamera() {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -2;
        }
        return current.destroyCamera();
    }

    /**
     * Recreates protocol if null before the Wi-Fi config call.
     */
    public int configureSmartWifi(String key, String ssid) {
        if (protocol == null) {
            protocol = new HztsXvrProtocol();
        }
        return protocol.YXSmartWifiConfig(key, ssid);
    }

    public void stopClientIfRunning() {
        HztsXvrProtocol current = protocol;
        if (current != null) {
            current.CLTStopClient();
        }
    }

    /**
     * Separate protocol instance for the face-detect alarm write, so the shared session is
     * untouched.
     */
    public int setFaceDetectAlarm(String connParam, TAlarmMotionDetect param) {
        long cameraHandle = -1L;
        try {
            HztsXvrProtocol qh = new HztsXvrProtocol();
            cameraHandle = qh.createCamera(connParam);
            if (cameraHandle != 0L) {
                cameraHandle = qh.connectCamera();
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(qh.devVersionNo);
                    }
                    cameraHandle = qh.setFaceDetectAlarm(param);
                    qh.disconnectCamera();
                }
            }
            qh.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) cameraHandle;
    }

    public int releaseDevList(long handle) {
        return protocol.releaseDevList(clientHandle, handle);
    }

    public int destroyClient() {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -2;
        }
        return current.destroyClient();
    }

    /**
     * Validates input first: -1 for an empty connParam, and -2 when the file is missing, which
     * wins if both apply. Only then does checkDeviceVersion run, and if it fails the result stays
     * -1 instead of the check code. Otherwise the image is added with the version-specific call.
     */
    public int addUserImg(String connParam, AddImgStruct addt, String path) {
        boolean empty = TextUtils.isEmpty(connParam);
        int result = -1;
        int state;
        if (empty) {
            LogUtil.log("conn_parm emputy");
            state = -1;
        } else {
            state = 0;
        }
        if (!new File(path).exists()) {
            LogUtil.log("file not exsit");
            state = -2;
        }
        if (state == 0 && checkDeviceVersion(connParam) == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            if (version != -1) {
                result = version <= 532 ? current.addUserImg(addt, path) : current.addUserImg2(addt, path);
            }
        } else if (state != 0) {
            result = state;
        }
        return result;
    }

    /**
     * Returns -1 without a protocol; otherwise sets clientStarted to true and returns the native
     * uninit result.
     */
    public int uninitClientEnv() {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -1;
        }
        HztsXvrProtocol.clientStarted = true;
        return current.CLTUninitClientEnv();
    }

    /**
     * Same shape as getAttendTime, using setAttendTime or setAttendTime2.
     */
    public int setAttendTime(String connParam, AttendTimeWeek week) {
        int state = checkDeviceVersion(connParam);
        int failed = -1;
        if (state == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            return version != -1 ? version <= 532 ? current.setAttendTime(week) : current.setAttendTime2(week)
                    : failed;
        }
        if (state != 0) {
            return state;
        }
        return -1;
    }

    public int sendResetPasswordEmail(String userName, String password, String operationStatus) {
        return protocol.empowerDev(clientHandle, userName, password, operationStatus);
    }

    /**
     * Returns null without a protocol.
     */
    public byte[] buildFileOpOrder(TFileOpOrder order, int type) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return null;
        }
        return current.getOpFileOrder(order, type);
    }

    /**
     * GET update check for the nsv value.
     */
    public CheckUpdateResponse checkUpdate(String connParam, String nsv) {
        CheckUpdateRequest param = new CheckUpdateRequest();
        param.Operation = DevProtocolConstants.OP_CHECK_UPDATE;
        param.Request_Type = DevProtocolConstants.REQUEST_GET;
        param.Value = new DevLastVersion();
        param.Value.nsv = nsv;
        DevResponse result = sendRequestWithResponse(connParam, DevProtocolConstants.CUSTOM_FUNC_CMD,
                param.toJsonString().getBytes());
        CheckUpdateResponse ret = new CheckUpdateResponse();
        if (result.ret == DevProtocolConstants.RESULT_OK) {
            try {
                ret = JSON.parseObject(new String(result.responseJson), CheckUpdateResponse.class);
            } catch (Exception ex) {
                ret.Result = DevProtocolConstants.RESULT_FAIL;
            }
        } else {
            ret.Result = DevProtocolConstants.RESULT_FAIL;
        }
        return ret;
    }

    /**
     * One-shot session by address that returns the raw reply bytes from callCustomFunc, or null;
     * destroyCamera runs after the try even on failure.
     */
    public byte[] sendCustomDataByAddr(int vendorId, String address, int port, String userName, String password,
            int cmdType, byte[] dataByte) {
        byte[] array = null;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            if (createCameraByAddr(vendorId, address, port, userName, password, 0, 1) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    array = protocol.callCustomFunc(cmdType, dataByte);
                }
                protocol.disconnectCamera();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        protocol.destroyCamera();
        return array;
    }

    /**
     * One-shot camera-param write. Returns -1 without a protocol, otherwise the write result or
     * the create or connect code.
     */
    public int setCameraParam(String connParam, TCameraParam param) {
        HztsXvrProtocol current = protocol;
        long cameraHandle;
        if (current != null) {
            cameraHandle = current.createCamera(connParam);
            if (cameraHandle != 0L) {
                FileLogger.logDebug("CreateCamera", "CreateCamera success....");
                cameraHandle = protocol.connectCamera();
                FileLogger.logDebug("CreateCamera", "CameraConnect success....");
                if (cameraHandle > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    long result = protocol.setCameraParam(param);
                    FileLogger.logDebug("CreateCamera", "getCameraParam success....");
                    protocol.disconnectCamera();
                    protocol.destroyCameraAndReset();
                    return (int) result;
                }
            }
        } else {
            cameraHandle = -1L;
        }
        return (int) cameraHandle;
    }

    public int modifyDevInfo(int index, String s1, String s2, String s3, int type) {
        return protocol.enableDevDhcp(index, s1, s2, s3, type);
    }

    /**
     * Returns -2 without a protocol.
     */
    public int sendDevData(int index, int type, String deviceId, byte[] data, int length) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -2;
        }
        return current.returnReadFileResp(index, type, deviceId, data, length);
    }

    public boolean checkServerState() {
        return protocol.checkServerState(clientHandle);
    }

    /**
     * One-shot custom call by device id that returns the raw reply bytes or null; teardown after
     * the try runs on every path.
     */
    public byte[] sendBytesAndClose(String deviceId, int position, byte[] dataByte) {
        byte[] datas = null;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            if (protocol.createCamera(deviceId) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    datas = protocol.callCustomFunc(position, dataByte);
                }
                protocol.disconnectCamera();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        return datas;
    }

    /**
     * Cloud camera by UMID that writes camera params. It disconnects on success and destroys the
     * camera on connect failure.
     */
    public long setCameraParamByUmid(String umid, String userName, String password, TCameraParam param) {
        long ret;
        if (protocol != null) {
            ret = createCamera(resolveDeviceType(umid), umid, userName, password, 0, 1);
            if (ret != 0L) {
                FileLogger.logDebug("CameraSetCameraParam", "CreateCamera success....");
                ret = protocol.connectCamera();
                FileLogger.logDebug("CameraSetCameraParam", "CameraConnect success....");
                if (ret > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    long result = protocol.setCameraParam(param);
                    FileLogger.logDebug("CameraSetCameraParam", "getCameraParam success....");
                    protocol.disconnectCamera();
                    return result;
                }
                protocol.destroyCamera();
            }
        } else {
            ret = -1L;
        }
        return ret;
    }

    public TAccepterUser getAccepterUser(int index) {
        return protocol.getAccepterUserByIndex(index);
    }

    public int sendDevCommand(int index, int type, String value) {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -2;
        }
        return current.returnWriteFileResp(index, type, value);
    }

    /**
     * Returns 0 for an empty connParam or a failed version check and -1 if the version is unknown;
     * otherwise returns the version-specific delete result.
     */
    public int deleteUserImg(String connParam, DelImgStruct delt) {
        boolean empty = TextUtils.isEmpty(connParam);
        int result = -1;
        if (empty) {
            LogUtil.log("conn_parm emputy");
        } else if (checkDeviceVersion(connParam) == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            if (version != -1) {
                result = version <= 532 ? current.delUserImg(delt) : current.delUserImg2(delt);
            }
            return result;
        }
        return 0;
    }

    /**
     * Cloud variant of sendCustomDataByAddr that uses connParam as the UMID and derives its vendor
     * type.
     */
    public byte[] sendCustomData(String connParam, String name, String pwd, int cmdType, byte[] dataByte) {
        byte[] array = null;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            if (createCamera(resolveDeviceType(connParam), connParam, name, pwd, 0, 1) != 0L) {
                if (protocol.connectCamera() > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    array = protocol.callCustomFunc(cmdType, dataByte);
                }
                protocol.disconnectCamera();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        protocol.destroyCamera();
        return array;
    }

    /**
     * One-shot channel rename.
     */
    public int setDevChannelName(String connParam, int channel, String name) {
        long c = -1L;
        try {
            if (protocol == null) {
                protocol = new HztsXvrProtocol();
            }
            c = protocol.createCamera(connParam);
            if (c != 0L) {
                c = protocol.connectCamera();
                if (c > 0L) {
                    if (listener != null) {
                        listener.onProgress(protocol.devVersionNo);
                    }
                    c = protocol.setChName(channel, name);
                    protocol.disconnectCamera();
                }
            }
            protocol.destroyCameraAndReset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) c;
    }

    /**
     * Returns -8 without a protocol and -9 without a client, otherwise getBindLoginUser.
     */
    public int getStatusCode() {
        HztsXvrProtocol current = protocol;
        if (current == null) {
            return -8;
        }
        long handle = clientHandle;
        if (handle == 0L) {
            return -9;
        }
        return current.getBindLoginUser(handle);
    }

    public int devGroupRelease(int type) {
        return protocol.devGroupRelease(type);
    }

    /**
     * Releases the shared reset handle and zeroes it, so the next queryRegEmailEx or resetPassword
     * creates a new one.
     */
    public void destroySendResetPwdHandle() {
        long handle = this.resetHandle;
        if (handle != 0L) {
            protocol.destroySendResetPWDHandle(handle);
            this.resetHandle = 0L;
        }
    }

    /**
     * Returns null when there is no protocol or an exception is thrown.
     */
    public byte[] getCustomFuncData() {
        byte[] data = null;
        try {
            HztsXvrProtocol current = protocol;
            if (current != null) {
                data = current.CallCustomFuncData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Persistent-session codec write, with the 1, non-zero and 0-to-minus-one mapping.
     */
    public long setDevCode(String connParam, TDevCodeInfo info) {
        long ret = connectCamera(connParam);
        if (ret == 1L) {
            return protocol.setDevCode(info);
        }
        if (ret != 0L) {
            return ret;
        }
        return -1L;
    }

    /**
     * A non-zero argument is returned unchanged, while 0 means read the live state. State 3 with
     * disconnect cause blockedCode becomes -10, and no protocol gives -201.
     */
    public int getCameraErrorState(int cameraErroState) {
        if (cameraErroState != 0) {
            return cameraErroState;
        }
        HztsXvrProtocol current = protocol;
        if (current != null) {
            int ret = current.getState();
            if (ret == 3) {
                int disconnectInt = protocol.getDisconnectCause();
                if (disconnectInt == blockedCode) {
                    ret = -10;
                }
            }
            return ret;
        }
        return -201;
    }

    /**
     * Returns null unless both a client and a protocol exist.
     */
    public TAlarmSetInfor getAlarmSetInfo(String deviceId) {
        long handle = clientHandle;
        if (handle != 0L) {
            HztsXvrProtocol current = protocol;
            if (current != null) {
                return current.queryArmInfo(handle, deviceId);
            }
        }
        return null;
    }

    /**
     * Like getUserImgList, except that newer devices are always asked with a count of 0.
     */
    public ArrayList<UserImgStruct> getImgList(String connParam, int start) {
        if (TextUtils.isEmpty(connParam)) {
            LogUtil.log("conn_parm emputy");
        } else if (checkDeviceVersion(connParam) == 0) {
            HztsXvrProtocol current = protocol;
            int version = current.devVersionNo;
            if (version != -1) {
                return version <= 532 ? current.getUserImgList(start) : current.getUserImgList2(start, 0);
            }
        }
        return null;
    }

    /** 时间滚轮(Hzts323TimePickerView)的选择回调 */
    public interface TimeCallback {
        void onTimeChanged(int year, int month, int day, int hour, int minute);
    }
}
