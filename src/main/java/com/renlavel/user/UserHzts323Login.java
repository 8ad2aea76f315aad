/*
 * Runs the sign-in screen, which logs in either to a remote account or in local mode, then loads
 * the device list and opens the home screen. onCreate binds the views and the server-address
 * popup, then calls initLoginFields, which fills the fields from the static AppConfig values and
 * may start an automatic login. startLogin validates input and calls doLogin, which sends the
 * login through the WebSocketClient singleton with loginHandler as the callback. handleLoginResult
 * asks for the device list on success and registers the push client id, and handleDeviceList
 * stores the converted nodes and starts Hzts323Home. The screen and later launches share state
 * through AppConfig, a preferences file named after Hzts323Account and the account file that
 * writeAccountFile rewrites.
 */
package com.renlavel.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDevList;
import com.Player.web.websocket.Header;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.Hzts323Home;
import com.renlavel.main.NativeHzts323Setting;
import com.renlavel.main.ShowHzts323Alarm;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.LoginInfo;
import com.renlavel.main.entity.StoragePaths;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.getui.GetuiConfig;
import com.renlavel.main.tools.AlarmSettingsUtil;
import com.renlavel.main.tools.AppConfig;
import com.renlavel.main.tools.AppUtils;
import com.renlavel.main.tools.DeviceUtils;
import com.renlavel.main.tools.NetworkUtil;
import com.renlavel.main.tools.PrefUtils;
import com.igexin.sdk.PushManager;
import com.stream.HztsXvrProtocol;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so every button and the popup buttons are routed through the
 * single onClick switch on view id.
 */
public class UserHzts323Login extends AppCompatActivity implements View.OnClickListener {

    private Hzts323Application application;
    public EditText usernameInput;
    public EditText passwordInput;
    private String currentUser;
    private String currentPassword;
    /**
     * Sent as both user name and password when logging in locally, through the NO_LOGIN_USER alias
     * below.
     */
    private static final String DEFAULT_USER = "nologinuser";

    private LoadingDialog loadingDialog;
    protected Dialog progressDialog;

    private static final String KEY_LOGON_INFO = "Hzts323LOGON_INFO";
    /**
     * Stored by saveLoginState and read back in initLoginFields, so an automatic login reuses the
     * mode of the last manual one.
     */
    public static final String KEY_IS_LOCAL = "Hzts323LOGIN_ISLOCAL";

    private static final String NO_LOGIN_USER = DEFAULT_USER;
    protected static final int STATE_SPECIAL = 1;
    protected static final int STATE_NORMAL = 0;
    protected static final int ERROR_NO_RESPONSE = -555;
    protected String deviceUuid;

    boolean autoLoginTriggered;

    public TextView forgotPasswordLink;
    private PopupWindow serverPopup;
    private Button serverConfirmButton;
    private Button serverCancelButton;
    private EditText serverInput;
    View registerButton;
    public CheckBox autoLoginCheck;

    /**
     * A remote login rebinds this per user in doLogin; for user "demo" it becomes baseDir +
     * "demomemory2.dat".
     */
    public static String accountDataPath = StoragePaths.baseDir + "Account.dat";

    /**
     * Static, so it survives this activity being recreated within one process, and the debug
     * logger is started at most once.
     */
    static boolean firstLaunch = true;

    @SuppressLint("HandlerLeak")
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleLoginResult(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler deviceListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            handleDeviceList(msg);
        }
    };
    /**
     * Set by doLogin and later copied into the LoginInfo built in handleDeviceList.
     */
    private boolean isLocalLogin = false;

    /**
     * Copies the current field text and checkbox into AppConfig, stores the auto-login flag as 1
     * or 0 plus the local-mode flag z, then rewrites the account file from those AppConfig values.
     */
    private void saveLoginState(boolean z) {
        AppConfig.userName = this.usernameInput.getText().toString();
        AppConfig.password = this.passwordInput.getText().toString();
        AppConfig.remember = this.autoLoginCheck.isChecked();
        // initLoginFields reads the same preferences name and keys, so renaming either side stops
        // automatic login.
        SharedPreferences.Editor edit = getSharedPreferences(Hzts323Account.class.getSimpleName(), 0).edit();
        edit.putInt("Hzts323LOGIN_AUTO", this.autoLoginCheck.isChecked() ? 1 : 0);
        edit.putBoolean(KEY_IS_LOCAL, z);
        // commit writes synchronously, so the flags are stored before writeAccountFile runs.
        edit.commit();
        writeAccountFile();
    }

    /**
     * Builds a one-item XML document from AppConfig; the password attribute is filled only when
     * remember is true and is otherwise an empty string.
     */
    public static void writeAccountFile() {
        String str = "<root>\n<Item server=\"" + AppConfig.serverAddress + "\" username=\"" + AppConfig.userName + "\" password=\"" + (AppConfig.remember ? AppConfig.password : "") + "\" devUUID=\"" + AppConfig.devUUID + "\" remember=\"" + AppConfig.remember + "\"/>\n</root>";
        try {
            File file = new File(AppConfig.configFilePath);
            // RandomAccessFile does not truncate, so deleting and recreating the file keeps a
            // shorter new text from leaving old trailing bytes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            new RandomAccessFile(file, "rw").write(str.getBytes(), 0, str.getBytes().length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * z is local mode, which skips both checks; otherwise an empty user name is reported first, so
     * with both fields empty only the user-name toast appears.
     */
    public boolean validateInput(boolean z) {
        if (!z) {
            if (TextUtils.isEmpty(this.usernameInput.getText().toString())) {
                ToastUtil.show(this, R.string.de);
                return false;
            } else if (TextUtils.isEmpty(this.passwordInput.getText().toString())) {
                ToastUtil.show(this, R.string.dd);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Request code 1 is the register screen started from onClick, which can hand back the new
        // name to prefill the user field.
        if (i == 1 && intent != null) {
            String stringExtra = intent.getStringExtra("name");
            this.usernameInput.setText("" + stringExtra);
        }
        super.onActivityResult(i, i2, intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.exit(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.d9) {
            startLogin(false);
        } else if (view.getId() == R.id.d8) {
            startLogin(true);
        } else if (view.getId() == R.id.a09) {
            startActivityForResult(new Intent(this, UserHzts323Register.class), 1);
        } else if (view.getId() == R.id.a08) {
            String obj = this.usernameInput.getText().toString();
            // Passes whatever is in the user field, empty or not, to the password-recovery screen.
            startActivity(new Intent(this, FindHzts323Password.class).putExtra("user", obj));
        } else if (view.getId() == R.id.j8) {
            // The popup closes first, so empty or unchanged input simply returns with nothing else
            // done.
            this.serverPopup.dismiss();
            String trim = this.serverInput.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                return;
            }
            if (trim.equals(AppConfig.serverAddress)) {
                return;
            }
            // Update AppConfig before touching the client, because initConnection and
            // writeAccountFile both read it.
            AppConfig.serverAddress = trim;
            AppConfig.remember = this.autoLoginCheck.isChecked();
            WebSocketClient client = WebSocketClient.getInstance();
            // The old connection is dropped and the server slots are blanked before the client is
            // re-initialised with the new address.
            client.disconnect();
            client.setServerInfo("", 0, "", 0, "", 0, "", 0, false);
            client.initConnection(AppConfig.serverAddress, 0, AppConfig.devUUID, AppUtils.getClientInfo(this), AppConfig.clientType, AlarmSettingsUtil.getVersionName(this), "", "");
            // The Handler given here has no handleMessage override, so connect results are not
            // acted on by this screen.
            client.connect(new Handler());
            // remember was just refreshed from the checkbox, so the saved password attribute
            // follows the current checkbox state.
            writeAccountFile();
            this.application.setSocketClient(client);
        } else if (view.getId() == R.id.j9) {
            this.serverPopup.dismiss();
        } else if (view.getId() == R.id.hzts323_server) {
            this.serverPopup.showAsDropDown(view);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cn);
        this.application = (Hzts323Application) getApplicationContext();
        // Held true while this screen is up; handleDeviceList clears it just before starting the
        // home screen.
        ShowHzts323Alarm.alarmShowing = true;
        this.usernameInput = findViewById(R.id.hq);
        EditText editText = findViewById(R.id.js);
        this.passwordInput = editText;
        editText.setInputType(129);
        this.passwordInput.setTypeface(Typeface.DEFAULT);
        this.usernameInput.setTypeface(this.passwordInput.getTypeface());
        this.registerButton = findViewById(R.id.a09);
        this.forgotPasswordLink = findViewById(R.id.a08);
        getString(R.string.lk);
        getString(R.string.dx);
        this.autoLoginCheck = findViewById(R.id.et);
        this.registerButton.setOnClickListener(this);
        this.forgotPasswordLink.setOnClickListener(this);
        findViewById(R.id.d9).setOnClickListener(this);
        findViewById(R.id.d8).setOnClickListener(this);
        findViewById(R.id.hzts323_server).setOnClickListener(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.di, null);
        inflate.setBackgroundResource(R.drawable.g9);
        this.serverConfirmButton = inflate.findViewById(R.id.j8);
        this.serverCancelButton = inflate.findViewById(R.id.j9);
        this.serverInput = inflate.findViewById(R.id.m_);
        this.serverConfirmButton.setOnClickListener(this);
        this.serverCancelButton.setOnClickListener(this);
        this.serverPopup = new PopupWindow(inflate, -1, -2, false);
        this.serverPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.g9));
        this.serverPopup.setFocusable(true);
        this.serverPopup.setBackgroundDrawable(new BitmapDrawable());
        this.serverPopup.setOutsideTouchable(true);
        initLoginFields();
        AppUtils.init(this);
        this.serverInput.setText(AppConfig.serverAddress);
        // Exceptions from starting the logger are printed and swallowed, so a logger failure never
        // blocks the screen.
        if (firstLaunch) {
            firstLaunch = false;
            try {
                application.getDebugLogger().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * z selects local mode, which skips both input validation and the network check.
     */
    public void startLogin(boolean z) {
        if (!validateInput(z)) {
            return;
        }
        // With no network in remote mode only a toast is shown and the loading dialog is never
        // opened.
        if (z || NetworkUtil.isNetworkAvailable(this)) {
            this.loadingDialog.show();
            String str = NO_LOGIN_USER;
            String str2 = z ? NO_LOGIN_USER : this.usernameInput.getText().toString();
            if (!z) {
                str = this.passwordInput.getText().toString();
            }
            // Remembered here because handleDeviceList builds LoginInfo and storage paths from it
            // once the list arrives.
            this.currentUser = str2;
            doLogin("", 0, str2, str, z);
            return;
        }
        ToastUtil.show(this, R.string.jy);
    }

    /**
     * Both branches send the same login call; they differ only in setLocalMode and the remote-only
     * path for accountDataPath.
     */
    void doLogin(String str, int i, String str2, String str3, boolean z) {
        WebSocketClient instance = WebSocketClient.getInstance();
        this.isLocalLogin = z;
        if (z) {
            instance.setLocalMode(true);
            instance.login("", str2, str3, this.loginHandler);
        } else {
            instance.setLocalMode(false);
            instance.login("", str2, str3, this.loginHandler);
            accountDataPath = StoragePaths.baseDir + str2 + "memory2.dat";
        }
        // Runs right after the login request is issued, so the mode and credentials are saved even
        // if the login later fails.
        saveLoginState(z);
    }

    /**
     * A missing reply or any h.e other than 200 returns silently, leaving the user on this screen
     * with the dialog already dismissed.
     */
    void handleDeviceList(Message message) {
        ResponseDevList responseDevList = (ResponseDevList) message.obj;
        if (responseDevList != null && responseDevList.h != null) {
            if (responseDevList.h.e != 200) {
                return;
            }
            List<DevItemInfo> list = responseDevList.b.nodes;
            List<Hzts323PlayNode> arrayList = new ArrayList();
            // Null entries are skipped, so a list of three items with one null yields two play
            // nodes, while updateDevices still receives the original list.
            for (int i = 0; i < list.size(); i++) {
                DevItemInfo devItemInfo = list.get(i);
                if (devItemInfo != null) {
                    Hzts323PlayNode hzts323ChangeData = Hzts323PlayNode.hzts323ChangeData(devItemInfo);
                    arrayList.add(hzts323ChangeData);
                }
            }
            DeviceUtils.setDeviceList(arrayList);
            this.application.setPlayNodes(arrayList);
            WebSocketClient.getInstance().updateDevices(list, 10);
            // currentUser fills two positions, and deviceUuid comes from initLoginFields.
            LoginInfo loginInfo = new LoginInfo(AppConfig.serverAddress, this.currentUser, this.currentUser, this.deviceUuid, 8300, this.isLocalLogin);
            this.application.setLoginInfo(loginInfo);
            StoragePaths.setupDevicePaths(this, loginInfo.getId(), this.currentUser, "");
            Intent intent = new Intent(this, Hzts323Home.class);
            ShowHzts323Alarm.alarmShowing = false;
            startActivity(intent);
            // finish removes the login screen, so Back from home does not return here.
            finish();
            return;
        }
    }

    @SuppressLint("CheckResult")
    void initLoginFields() {
        if (this.loadingDialog == null) {
            LoadingDialog messageDialog = new LoadingDialog(this);
            this.loadingDialog = messageDialog;
            messageDialog.setMessageRes(R.string.hz);
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }
        String str = AppConfig.userName;
        this.currentUser = str;
        this.currentPassword = AppConfig.password;
        this.usernameInput.setText(str);
        Editable text = this.usernameInput.getText();
        if (text instanceof Spannable) {
            // Places the cursor after the prefilled user name.
            Selection.setSelection(text, text.length());
        }
        // At this point the checkbox still has its layout state; the auto-login branch below fills
        // the password regardless.
        if (this.autoLoginCheck.isChecked()) {
            this.passwordInput.setText(this.currentPassword);
        }
        this.deviceUuid = AlarmSettingsUtil.getDeviceUuid(this);
        // Shared through AppConfig so the server-change path and writeAccountFile send the same
        // device id.
        AppConfig.devUUID = this.deviceUuid;
        try {
            AppConfig.versionName = AlarmSettingsUtil.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to 1; handleLoginResult checks for 2 on every login reply.
        NativeHzts323Setting.headType = PrefUtils.getInt(this, "Hzts323HTTPS_HEAD", 1);

        // 非注销跳转且开启了自动登录时直接登录
        if (!getIntent().getBooleanExtra("isFromLogout", false) &&
                getSharedPreferences(Hzts323Account.class.getSimpleName(), 0)
                        .getInt("Hzts323LOGIN_AUTO", 0) == 1) {
            autoLoginTriggered = true;
            autoLoginCheck.setChecked(true);
            passwordInput.setText(currentPassword);
            startLogin(getSharedPreferences(Hzts323Account.class.getSimpleName(), 0).getBoolean(KEY_IS_LOCAL, false));
        }
    }

    @SuppressLint("HandlerLeak")
    public void handleLoginResult(Message message) {
        // Switches the stream protocol's connect mode before the reply is examined.
        if (NativeHzts323Setting.headType == 2) {
            ToastUtil.show(getApplicationContext(), "change to Special Head type 2");
            HztsXvrProtocol.setConnectMode(NativeHzts323Setting.headType);
        }
        WebSocketClient client = WebSocketClient.getInstance();
        ResponseCommon responseCommon = (ResponseCommon) message.obj;
        if (responseCommon == null || responseCommon.h == null) {
            this.loadingDialog.dismiss();
            ToastUtil.show(this, R.string.f3);
            return;
        }
        int e = responseCommon.h.e;
        if (e == 406) {
            this.loadingDialog.dismiss();
            ToastUtil.show(this, R.string.fc);
        } else if (e != 200) {
            if (e == 512) {
                this.loadingDialog.dismiss();
                ToastUtil.show(this, R.string.fd);
                return;
            }
            this.loadingDialog.dismiss();
            String raw4 = "登录失败!code=" + responseCommon.h.e;
            ToastUtil.show(this, R.string.f3);
        } else {
            // The local flag is taken from the reply rather than from isLocalLogin.
            client.getDeviceList(responseCommon.isLocalLogin, "", 0, 0, this.deviceListHandler);
            // The same push client id is kept in GetuiConfig and on the socket client before being
            // registered.
            String clientid = PushManager.getInstance().getClientid(this);
            GetuiConfig.clientId = clientid;
            client.setPushToken(clientid);
            client.registerPush(1, AppUtils.getClientInfo(this), clientid, 2, 0, 0, new Handler() {
                @Override
                public void handleMessage(Message message) {
                    ResponseCommon responseCommon = (ResponseCommon) message.obj;
                    if (responseCommon != null) {
                        Header header = responseCommon.h;
                        if (header != null) {
                            int i = header.e;
                        }
                    }
                }
            });
        }
    }
}
