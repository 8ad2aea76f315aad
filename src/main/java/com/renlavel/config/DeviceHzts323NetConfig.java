/*
 * Activity that reads a device's network settings (DHCP flag, IP address, netmask, gateway, two
 * DNS servers, TCP, HTTP and client ports, MTU), shows them in editable fields and writes changes
 * back to the device. onCreate finds the device from the intent's "currentId" and, by connection
 * mode, takes either its vendor id, address and port or its UMID, then fetchNetConfig queries the
 * device on a worker thread. Every device call sends a JSON request with the same command code and
 * reports its outcome to resultHandler on the UI thread as message code 0 to 3. The shared
 * devIpInfo object is filled by the fetch, changed by the DHCP switch and the submit button, and
 * serialized as the request Value by buildIpInfoJson.
 */
package com.renlavel.config;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.player.CameraClient;

import com.Player.Source.TDevNodeInfor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.entity.json.Hzts323DevIpInfo;
import com.renlavel.main.entity.json.Hzts323DevNetInfoRet;
import com.renlavel.main.tools.DeviceUtils;

/**
 * Implements View.OnClickListener so that one onClick method serves the close, clear and submit
 * views registered in onCreate.
 */
public class DeviceHzts323NetConfig extends AppCompatActivity implements View.OnClickListener {

    Hzts323PlayNode playNode;

    private Hzts323Application app;

    /**
     * Session client that sendConfigByAddress and sendConfigByUmid reassign from app.getSession()
     * on every run.
     */
    CameraClient device;

    /**
     * Connection descriptor built from the play node. Its iConnMode decides which addressing
     * fields below are filled and which device call each request uses.
     */
    TDevNodeInfor devNodeInfo;
    /**
     * UMID, which is set only when iConnMode is umidConnMode.
     */
    public String devId;
    /**
     * vendorId, devPort and devAddress are set only in defaultNativeCode mode. In UMID mode they
     * keep the Java defaults of 0 and null.
     */
    public int vendorId;
    public int devPort;
    /**
     * Login credentials are copied from devNodeInfo in both connection modes.
     */
    public String devUser;
    public String devPassword;

    String devAddress;
    /**
     * Created lazily by showProgress. Because onCreate calls fetchNetConfig, which calls
     * showProgress, the dialog already exists when any click handler dismisses it.
     */
    public LoadingDialog progressDialog;
    private CheckBox dhcpCheckBox;
    private EditText ipAddressEdit;
    private EditText netmaskEdit;
    private EditText gatewayEdit;
    private EditText mainDnsEdit;
    private EditText spareDnsEdit;
    private EditText clientPortEdit;
    private EditText mtuEdit;
    private EditText tcpPortEdit;
    private EditText httpPortEdit;
    private Button submitButton;

    /**
     * Settings last received from the device. The field is null until message 3 arrives, and while
     * it is null the DHCP listener and the submit button do nothing.
     */
    private Hzts323DevIpInfo devIpInfo;
    /**
     * Assigned from devIpInfo before each DHCP toggle or submit, and assigned back to devIpInfo by
     * the set-failure branch of resultHandler.
     */
    private Hzts323DevIpInfo backupIpInfo;  // TODO 用于当修改DHCP后，可以回滚上一次的设置

    /**
     * Value of the "currentId" extra, used to find the play node among app.getPlayNodes().
     */
    private String deviceId;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce);

        app = (Hzts323Application) this.getApplicationContext();
        app.getSession();

        dhcpCheckBox = findViewById(R.id.es);
        ipAddressEdit = findViewById(R.id.gm);
        netmaskEdit = findViewById(R.id.gn);
        gatewayEdit = findViewById(R.id.gl);
        mainDnsEdit = findViewById(R.id.gk);
        spareDnsEdit = findViewById(R.id.gj);
        tcpPortEdit = findViewById(R.id.go);
        httpPortEdit = findViewById(R.id.jo);
        clientPortEdit = findViewById(R.id.jn);
        mtuEdit = findViewById(R.id.jp);

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("currentId");

        playNode = DeviceUtils.findPlayNode(app.getPlayNodes(), deviceId);
        // Converts the node's device id and connection mode into a descriptor whose address, port,
        // vendor, UMID and credential fields are read below.
        devNodeInfo = TDevNodeInfor.changeToTDevNodeInfor(playNode.hzts323getDeviceId(), playNode.node.iConnMode);

        // 按连接方式取设备地址和端口号，或设备的UMID
        if(devNodeInfo.iConnMode == CameraClient.defaultNativeCode){
            vendorId = devNodeInfo.dwVendorId;
            devAddress = devNodeInfo.pAddress;
            devPort = devNodeInfo.devport;
            String logMsg = "AcDevNet --- iVendorId = " + vendorId +",devAddr = " + devAddress + ",devPort = " + devPort;
        }else if(devNodeInfo.iConnMode== CameraClient.umidConnMode){

            devId = devNodeInfo.pDevId;//UMID

        }

        devUser = devNodeInfo.pDevUser;
        devPassword = devNodeInfo.pDevPwd;


        findViewById(R.id.ky).setOnClickListener(this);
        findViewById(R.id.d3).setOnClickListener(this);
        findViewById(R.id.d4).setOnClickListener(this);
        // The listener is attached before the fetch, so the setChecked calls in showIpInfo and
        // resultHandler also reach it. Its guard, which compares the switch with the current
        // Net_DHCP value, keeps those programmatic updates from sending a request.
        dhcpCheckBox.setOnCheckedChangeListener(dhcpCheckedListener);

        // 清空端口号和DNS的显示
        clearPortAndDnsFields();

        // 获取网络配置
        int operation = 0;
        // The fetch result arrives at resultHandler as message 3 with the settings, or as message
        // 2 on failure, which closes the page.
        fetchNetConfig(operation);

    }

    // TODO 清空所有Text 除Switch
    private void clearAllFields() {
        // Empties every text field and leaves the DHCP switch as it is. devIpInfo is not touched
        // until a submit reads the fields back.
        tcpPortEdit.setText("");
        httpPortEdit.setText("");
        spareDnsEdit.setText("");
        mainDnsEdit.setText("");
        gatewayEdit.setText("");
        netmaskEdit.setText("");
        ipAddressEdit.setText("");
        ipAddressEdit.requestFocus();
        clientPortEdit.setText("");
        mtuEdit.setText("");
    }

    // 清空显示端口号和DNS
    private void clearPortAndDnsFields(){
        // Called only from onCreate, so the port and DNS fields stay blank until showIpInfo fills
        // them.
        mainDnsEdit.setText("");
        spareDnsEdit.setText("");
        tcpPortEdit.setText("");
        httpPortEdit.setText("");
    }

    /**
     * Set by the DHCP listener. When it is set, a successful set makes resultHandler stay on the
     * page and resync the switch instead of finishing. Any set failure clears it.
     */
    private boolean ipChangePending = false;  // 若更改ip，标记处于更改ip状态

    // TODO 发送网络配置信息后返回的响应
    Handler resultHandler = new Handler() {
        // Runs on the main thread, because the no-argument Handler binds to the looper of the
        // thread that creates the activity, so the worker threads pass their results here for UI
        // work. Codes: 0 means the set succeeded, 1 the set failed, 2 the fetch failed, and 3 the
        // fetch succeeded with a Hzts323DevIpInfo in obj.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Every outcome first hides the spinner that showProgress opened.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    // 网络配置信息设置成功

                    ToastUtil.show(DeviceHzts323NetConfig.this, R.string.gs);
                    // After a plain submit, success closes the page. After a DHCP toggle, the page
                    // stays open.
                    if (!ipChangePending){
                        finish();
                    }else {
                        // The listener has already flipped devIpInfo.Net_DHCP, so this value
                        // matches the switch and the listener's guard sends nothing.
                        dhcpCheckBox.setChecked(devIpInfo.Net_DHCP == 1);
                        ipChangePending = false; // 标志位取消
                    }
                    break;
                case 1:
                    // 网络配置信息设置失败
                    ipChangePending = false;
                    devIpInfo = backupIpInfo;  // 配置失败后，将devIpInfo回滚到上一次配置
                    ToastUtil.show(DeviceHzts323NetConfig.this, R.string.gr);
                    break;
                case 2:
                    // 获取网络配置失败
                    ToastUtil.show(DeviceHzts323NetConfig.this, R.string.ek);
                    // The page closes because devIpInfo stays null, so nothing could be submitted.
                    finish();
                    break;
                case 3:
                    // TODO 获取设备返回的网络配置参数成功,显示配置参数
                    devIpInfo = (Hzts323DevIpInfo) msg.obj;
                    if (devIpInfo != null){
                        dhcpCheckBox.setChecked(devIpInfo.Net_DHCP == 1);
                        String logMsg = "devIpInfo: Net_IPAddr = " + devIpInfo.Net_IPAddr+"\n Net_Netmask = " + devIpInfo.Net_Netmask+"\n Net_Gateway =" + devIpInfo.Net_Gateway
                                +"\n Net_MainDNS = " + devIpInfo.Net_PreferredDNS+"\n Net_SpareDNS = " + devIpInfo.Net_SpareDNS+"\n Net_TcpPort = " + devIpInfo.Net_TCPPort+"\n Net_HttpPort = " + devIpInfo.Net_HTTPPort
                                +"\n Net_ClientPort = " + devIpInfo.Net_ClientPort+ "\n Net_Mtu = " + devIpInfo.Net_MTU;

                        // 显示配置信息
                        showIpInfo(devIpInfo);

                    }
                    break;
            }
        }
    };

    /**
     * 根据DHCP状态是否启用来设置静态IP字段是否可编辑
     */
    private void setStaticFieldsEnabled() {
        // Reads the switch itself, so callers must update the switch first. The DNS, port and MTU
        // fields stay editable in both states.
        if (dhcpCheckBox.isChecked()) {
            // 如果启用了 DHCP开关，则禁用静态IP输入字段（设备地址，子网掩码，网关地址），并将其文本颜色设置为灰色
            ipAddressEdit.setEnabled(false);
            ipAddressEdit.setTextColor(Color.GRAY);
            netmaskEdit.setEnabled(false);
            netmaskEdit.setTextColor(Color.GRAY);
            gatewayEdit.setEnabled(false);
            gatewayEdit.setTextColor(Color.GRAY);
        } else {
            // 否则，启用静态IP输入字段，并将文本颜色恢复为正常颜色(c4)
            ipAddressEdit.setEnabled(true);
            ipAddressEdit.setTextColor(getResources().getColor(R.color.c4));
            netmaskEdit.setEnabled(true);
            netmaskEdit.setTextColor(getResources().getColor(R.color.c4));
            gatewayEdit.setEnabled(true);
            gatewayEdit.setTextColor(getResources().getColor(R.color.c4));
        }
    }

    /**
     * 这个方法处理 DHCP 开关的选中状态改变事件。
     * 它会显示进度对话框、保存当前IP信息、更新 DHCP 状态，
     * 修改静态IP字段的状态，构建配置信息的 JSON 字符串，
     * 并通过合适的方式将配置信息发送到设备上。
     */
    private CompoundButton.OnCheckedChangeListener dhcpCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Proceeds only when the new switch state differs from the stored flag. For example,
            // with a stored Net_DHCP of 0, the user checking the switch (true against false) sends
            // a request, while showIpInfo setting the switch to the stored value does not. The
            // change is also ignored before the first fetch, while devIpInfo is null.
            if (devIpInfo != null && isChecked != (devIpInfo.Net_DHCP == 1)) {
                showProgress("");

                ipChangePending = true;  //TODO ip更改标志
                backupIpInfo = devIpInfo;  //TODO 备份当前ip信息

                // Flips 1 to 0 and any other value to 1, so afterwards Net_DHCP == 1 equals
                // isChecked.
                devIpInfo.Net_DHCP = devIpInfo.Net_DHCP == 1 ? 0 : 1;

                // 修改静态IP字段状态
                setStaticFieldsEnabled();

                // 构建配置信息的JSON字符串
                final String ipinfoStr = buildIpInfoJson();

                // 根据连接方式发送配置信息
                if (devNodeInfo.iConnMode == CameraClient.defaultNativeCode) {
                    // Sends the whole devIpInfo with only Net_DHCP changed. Text typed into the
                    // fields but not yet submitted is not included.
                    sendConfigByAddress(vendorId, devAddress, devPort, devUser, devPassword, ipinfoStr);
                }else if(devNodeInfo.iConnMode == CameraClient.umidConnMode){
                    sendConfigByUmid(devId, devUser, devPassword, ipinfoStr);
                }
            }
        }
    };

    /**
     * 构建配置信息的JSON字符串
     * @return jsonString
     */
    private String buildIpInfoJson() {
        // Wraps devIpInfo as the request Value. The object is serialized when toString runs, so
        // the JSON reflects devIpInfo at the moment of the call. Request_Type 1 marks a set, where
        // the fetch uses 0.
        JSONObject infoJson = new JSONObject();
        infoJson.put("Operation", 1);
        infoJson.put("Request_Type", 1);  // 请求类型：1 为设置配置
        infoJson.put("Result", 1);
        infoJson.put("Value", devIpInfo);
        String inputJson = "" + infoJson.toString();
        return inputJson;
    }

    /**
     * 获取设备的网络配置
     */
    private void fetchNetConfig(int operation) {
        // Shown on the calling thread before the worker starts. resultHandler dismisses it.
        showProgress("");  // 显示正在获取设备配置数据的进度条

        new Thread() {
            @Override
            public void run() {
                CameraClient device = app.getSession();

                // 获取网络配置的JSON字符串
                JSONObject infoJson = new JSONObject();
                infoJson.put("Operation", 1);
                infoJson.put("Request_Type", 0);  // 请求类型：0 为获取配置
                String inputJson = "" + infoJson.toString();

                // This placeholder is replaced by the device reply in both supported connection
                // modes.
                byte[] result2 = new byte[99];
                if(devNodeInfo.iConnMode == CameraClient.defaultNativeCode) {
                    // Address mode goes by vendor id, host and port. UMID mode below goes by
                    // device id through sendBytesWithRoute. Both use the same command code, and
                    // getBytes() encodes with the platform default charset.
                    result2 = device.getCameraBytes(vendorId, devAddress, devPort, devUser, devPassword, 2306867, inputJson.getBytes());
                }else if(devNodeInfo.iConnMode== CameraClient.umidConnMode){
                    result2 = device.sendBytesWithRoute(devId, devUser, devPassword, 2306867, inputJson.getBytes());
                }

                // A null or empty reply, a reply that does not parse, or a Result other than 1 all
                // end as message 2. Only Result 1 passes infoRet.Value on as message 3.
                if (result2 != null && result2.length > 0) {
                    // trim also strips NUL padding, because it removes every char up to U+0020
                    // from both ends.
                    String jsonRet = new String(result2).trim();
                    Hzts323DevNetInfoRet infoRet = DeviceUtils.parseReply(jsonRet, Hzts323DevNetInfoRet.class);
                    if ((infoRet != null) && (infoRet.Result == 1)) {
                        resultHandler.sendMessage(Message.obtain(resultHandler, 3, infoRet.Value));
                    } else {
                        resultHandler.sendEmptyMessage(2);
                    }
                } else {
                    resultHandler.sendEmptyMessage(2);
                }

                // On a plain Thread subclass with no Runnable target, super.run() does nothing.
                super.run();
            }
        }.start();
    }

    /**
     * 这个方法的目的是判断给定的字符串是否是一个有效的 IP 地址
     */
    private Boolean isValidIpAddress(String ipAddress) {
        // Splits on literal dots and requires exactly four parts. Each part must parse as an int
        // and, by its character count, fall in 0 to 10 (one character), 10 to 100 (two) or 100 to
        // 255 (three).
        boolean b = false;
        //Consider if the input string is an valid ipv4 address
        //Valid Number format from 0.0.0.0 to 255.255.255.255
        String[] addr = ipAddress.split("\\.");
        if (addr.length == 4) {
            for (int i = 0; i < addr.length; i++) {
                int len = addr[i].length();
                int num;
                try {
                    num = Integer.parseInt(addr[i]);
                } catch (NumberFormatException nfe) {
                    return b;
                }
                if (len < 0 || len > 3) {
                    return b;
                } else if (len == 2) {
                    if (num < 10 || num > 100) {
                        return b;
                    }
                } else if (len == 3) {
                    if (num > 255 || num < 100) {
                        return b;
                    }
                } else if (len == 1) {
                    if (num > 10 || num < 0) {
                        return b;
                    }
                }
            }

            b = true;
        }
        return b;
    }

    /**
     * 将当前的网络配置发送到设备
     */
    private void sendNetConfig(int operation) {

        // Builds the same request as buildIpInfoJson inline and sends it by connection mode,
        // without showing the spinner.
        new Thread() {
            @Override
            public void run() {
                // If nothing has been fetched yet, it returns before any request and posts no
                // message.
                if (devIpInfo == null) return;

                CameraClient device = app.getSession();

                // 获取网络配置的JSON字符串
                JSONObject infoJson = new JSONObject();
                infoJson.put("Operation", 1);
                infoJson.put("Request_Type", 1);  // 请求类型：1 为设置配置
                infoJson.put("Result", 1);
                infoJson.put("Value", devIpInfo);// 修改的参数
                String inputJson = "" + infoJson.toString();

                byte[] result2 = null;

                // 调用设备的自定义函数设置配置信息
                if(devNodeInfo.iConnMode == CameraClient.defaultNativeCode) {
                    result2 = device.getCameraBytes(vendorId, devAddress, devPort, devUser, devPassword, 2306867, inputJson.getBytes());
                }else if(devNodeInfo.iConnMode== CameraClient.umidConnMode){
                    result2 = device.sendBytesWithRoute(devId, devUser, devPassword, 2306867, inputJson.getBytes());
                }

                String.valueOf(result2);

                if (null != result2) {
                    String jsonRet = new String(result2).trim();
                    Hzts323DevNetInfoRet infoRet = DeviceUtils.parseReply(jsonRet, Hzts323DevNetInfoRet.class);
                    // Result 1 posts 0. A null reply, an unparsable reply, or a Result other than
                    // 1 and 200 posts 1. A Result of 200 matches neither branch, so no message is
                    // posted.
                    if ((null != infoRet) && (infoRet.Result == 1)) {
                        // 设备配置网络参数成功
                        resultHandler.sendEmptyMessage(0);
                    } else if(null == infoRet || infoRet.Result != 200){  // TODO 回滚到上一次ip设置
                        // 更改后ip参数设置失败，回滚上一次ip参数
                        resultHandler.sendEmptyMessage(1);
                    }
                } else {
                    // 设备网络配置参数失败
                    resultHandler.sendEmptyMessage(1);
                }

                super.run();
            }
        }.start();
    }

    /**
     * 通过设备地址发送配置网络
     */
    private void sendConfigByAddress(int vendorId, final String cameraIP, final int cameraPort, final String loginName, final String loginPsw, final String dataStr){
        // Used by the DHCP listener and by submit in address mode. The JSON is built on the UI
        // thread before the worker starts, so the request content is fixed when the thread is
        // launched.
        new Thread() {
            @Override
            public void run() {
                device = app.getSession();

                byte[] result2 = null;
                result2 = device.getCameraBytes(vendorId, cameraIP, cameraPort, loginName, loginPsw, 2306867, dataStr.getBytes());
                String.valueOf(result2);

                // Uses the same outcome mapping as sendNetConfig: Result 1 posts 0; a null reply,
                // an unparsable reply, or a Result other than 1 and 200 posts 1; Result 200 posts
                // nothing.
                if (null != result2) {
                    String jsonRet = new String(result2).trim();
                    Hzts323DevNetInfoRet infoRet = DeviceUtils.parseReply(jsonRet, Hzts323DevNetInfoRet.class);
                    if ((null != infoRet) && (infoRet.Result == 1)) {
                        // 设备配置网络参数成功
                        resultHandler.sendEmptyMessage(0);
                    } else if(null == infoRet || infoRet.Result != 200){  // TODO 回滚到上一次ip设置
                        // 更改后ip参数设置失败，回滚上一次ip参数
                        resultHandler.sendEmptyMessage(1);
                    }
                } else {
                    // 设备网络配置参数失败
                    resultHandler.sendEmptyMessage(1);
                }

                super.run();
            }
        }.start();
    }

    /**
     * 通过umid发送配置网络
     */
    private void sendConfigByUmid(final String devId,final String userName,final String password,final String dataStr){
        // UMID counterpart of sendConfigByAddress. Routing by device id takes no address or port.
        new Thread() {
            @Override
            public void run() {
                device = app.getSession();

                byte[] result2 = device.sendBytesWithRoute(devId,userName,password, 2306867, dataStr.getBytes());
                String.valueOf(result2);

                // Same outcome mapping as the address variant, including no message for Result
                // 200.
                if (null != result2) {
                    String jsonRet = new String(result2).trim();
                    Hzts323DevNetInfoRet infoRet = DeviceUtils.parseReply(jsonRet, Hzts323DevNetInfoRet.class);
                    if ((null != infoRet) && (infoRet.Result == 1)) {
                        // 设备配置网络参数成功
                        resultHandler.sendEmptyMessage(0);
                    } else if(null == infoRet || infoRet.Result != 200){  // TODO 回滚到上一次ip设置
                        // 更改后ip参数设置失败，回滚上一次ip参数
                        resultHandler.sendEmptyMessage(1);
                    }
                } else {
                    // 设备网络配置参数失败
                    resultHandler.sendEmptyMessage(1);
                }

                super.run();
            }
        }.start();
    }

    /**
     * 显示网络配置信息
     */
    protected void showIpInfo(Hzts323DevIpInfo devIpInfo) {
        String tmpInfo = "";

        // Net_DHCP 为 1 时勾选 DHCP 开关
        dhcpCheckBox.setChecked(devIpInfo.Net_DHCP == 1);
        // Called after setChecked because setStaticFieldsEnabled reads the switch state.
        setStaticFieldsEnabled();
        ipAddressEdit.setText(devIpInfo.Net_IPAddr);
        netmaskEdit.setText(devIpInfo.Net_Netmask);
        gatewayEdit.setText(devIpInfo.Net_Gateway);
        mainDnsEdit.setText(devIpInfo.Net_PreferredDNS);
        spareDnsEdit.setText(devIpInfo.Net_SpareDNS);
        // Concatenating the empty tmpInfo turns the int ports and MTU into text. Passing an int
        // directly to setText would select the resource-id overload.
        tcpPortEdit.setText(tmpInfo + devIpInfo.Net_TCPPort);
        httpPortEdit.setText(tmpInfo + devIpInfo.Net_HTTPPort);
        clientPortEdit.setText(tmpInfo + devIpInfo.Net_ClientPort);
        mtuEdit.setText(tmpInfo + devIpInfo.Net_MTU);
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. Every call site in this class
     * passes "" as msg.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        // d3 clears the fields, d4 submits, and ky closes the page.
        switch (v.getId()) {
            case R.id.d3:
                // 清除所有的输入框
                clearAllFields();
                break;
            case R.id.d4:
                // Submit works only after a successful fetch. Otherwise the click does nothing.
                if (devIpInfo != null) {
                    backupIpInfo = devIpInfo;  // TODO 点击设置时同样会 备份ip信息

                    // Every field is copied into devIpInfo before validation, so a rejected submit
                    // still leaves the typed text in devIpInfo for the next send, including a
                    // later DHCP toggle.
                    devIpInfo.Net_IPAddr = ipAddressEdit.getText().toString().trim();
                    devIpInfo.Net_Netmask =   netmaskEdit.getText().toString().trim();
                    devIpInfo.Net_Gateway =   gatewayEdit.getText().toString().trim();
                    devIpInfo.Net_PreferredDNS =    mainDnsEdit.getText().toString().trim();
                    devIpInfo.Net_SpareDNS = spareDnsEdit.getText().toString().trim();
                    // Empty or non-numeric port or MTU text stops here with a toast. Fields
                    // assigned before the failing one keep their new values.
                    try {
                        devIpInfo.Net_TCPPort = Integer.parseInt(tcpPortEdit.getText().toString().trim());
                        devIpInfo.Net_HTTPPort = Integer.parseInt(httpPortEdit.getText().toString().trim());
                        devIpInfo.Net_ClientPort = Integer.parseInt(clientPortEdit.getText().toString().trim());
                        devIpInfo.Net_MTU = Integer.parseInt(mtuEdit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUtil.show(DeviceHzts323NetConfig.this, getResources().getString(R.string.f5));
                        break;
                    }

                    // 检查首选DNS和备用DNS是否为有效值
                    if(isValidIpAddress(devIpInfo.Net_PreferredDNS) == true){
                        if (isValidIpAddress(devIpInfo.Net_SpareDNS) == false){
                            progressDialog.dismiss();
                            ToastUtil.show(DeviceHzts323NetConfig.this, getResources().getString(R.string.mb));
                            break;
                        }
                    }else {
                        progressDialog.dismiss();
                        ToastUtil.show(DeviceHzts323NetConfig.this, getResources().getString(R.string.i0));
                        break;
                    }

                    // 检查IP地址是否为有效值，子网掩码是否为有效值，网关是否为有效值
                    if(isValidIpAddress(devIpInfo.Net_IPAddr)){
                        if(isValidIpAddress(devIpInfo.Net_Netmask)){
                            if(isValidIpAddress(devIpInfo.Net_Gateway)){
                                // 如果以上检查都通过

                                //发送网络配置信息
                                if (devIpInfo != null) {
                                    // No spinner is shown on this path. resultHandler handles the
                                    // reply and closes the page on success unless a DHCP change is
                                    // pending.
                                    final String ipinfoStr = buildIpInfoJson();

                                    // 发送网络配置信息的方式有所不同，根据连接方式选择调用不同的方法
                                    if (devNodeInfo.iConnMode == CameraClient.defaultNativeCode) {
                                        sendConfigByAddress(vendorId, devAddress, devPort, devUser, devPassword, ipinfoStr);
                                    }else if(devNodeInfo.iConnMode == CameraClient.umidConnMode){
                                        sendConfigByUmid(devId, devUser, devPassword, ipinfoStr);
                                    }
                                }
                            }else {
                                progressDialog.dismiss();
                                ToastUtil.show(DeviceHzts323NetConfig.this, getResources().getString(R.string.e1));
                            }
                        }else {
                            progressDialog.dismiss();
                            ToastUtil.show(DeviceHzts323NetConfig.this, getResources().getString(R.string.k1));
                        }
                    }else {
                        progressDialog.dismiss();
                        ToastUtil.show(DeviceHzts323NetConfig.this, getResources().getString(R.string.hk));
                    }

                }
                break;
            case R.id.ky:
                // 关闭当前页面
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the spinner and shows a toast saying the remote fetch was cancelled. The
        // worker thread is not stopped, so its message still reaches resultHandler. The key is
        // then passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

                ToastUtil.show(DeviceHzts323NetConfig.this, "已取消远程数据获取");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
