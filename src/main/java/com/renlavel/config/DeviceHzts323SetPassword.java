/*
 * Runs a screen for changing a device's login name and password, then pushes the new credentials
 * into the stored node record. onCreate reads the device and node ids from the intent and wires
 * the inputs; a confirm click checks that both password fields match, shows the loading dialog,
 * stores the trimmed name and password in fields and calls setDevicePassword on a worker thread.
 * The worker maps the numeric result onto a message for resultHandler, which runs on the main
 * thread. On success the handler finds the play node by nodeId, calls modifyNode with the new
 * credentials and finishes with RESULT_OK. newUserName and newPassword are written before the
 * thread starts and are read later by the handler.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.WebSocketClient;
import app.player.CameraClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;

public class DeviceHzts323SetPassword extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener
{
    public static final int MSG_SUCCESS = 2;
    public static final int MSG_FAILURE = 3;
    /**
     * Same value as the raw result code 111 from setDevicePassword, which onClick tests for as a
     * literal.
     */
    public static final int MSG_PASSWORD_INVALID = 111;


    private EditText userNameInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private Button cancelButton;
    private Button confirmButton;

    /**
     * Identifies the device to setDevicePassword; it comes from the "currentId" intent extra.
     */
    private String currentId;
    /**
     * Written on the main thread before the worker starts and read back in the success branch, so
     * it always holds the values that were just sent.
     */
    private String newUserName;
    private String newPassword;
    private String nodeId;
    private Hzts323PlayNode playNode;


    LoadingDialog loadingDialog;

    Hzts323Application app;
    /**
     * Built without a looper argument while the activity is constructed, so it binds to the main
     * looper and the worker thread's messages run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Dismisses first, so the loading dialog closes whatever the outcome.
            loadingDialog.dismiss();

            switch (msg.what)
            {
                case MSG_PASSWORD_INVALID:
                    ToastUtil.show(DeviceHzts323SetPassword.this, R.string.fb);
                    break;

                case MSG_FAILURE:
                    ToastUtil.show(DeviceHzts323SetPassword.this, R.string.gb);
                    break;


                case MSG_SUCCESS:
                // Shares the success branch, so any result code other than 111 or 3 is handled as
                // success.
                default:

                    ToastUtil.show(DeviceHzts323SetPassword.this, R.string.im);
                    final WebSocketClient instance = WebSocketClient.getInstance();

                    // Update the stored node with the new password.
                    playNode = DeviceUtils.findPlayNode(app.getPlayNodes(), nodeId);
                    // Derives the address, port, stream type and current device user from the
                    // device id and connection mode, for use as modifyNode arguments.
                    TDevNodeInfor tDevNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(playNode.hzts323getDeviceId(), playNode.node.iConnMode);
                    TFileListNode tFileListNode = playNode.node;
                    // A blank user name keeps the node's current device user, while the password
                    // is always replaced; for example, an empty name field with password "abc"
                    // sends the old user and "abc".
                    instance.modifyNode(tFileListNode.dwNodeId, playNode.hzts323getName(), tFileListNode.iNodeType,
                            tFileListNode.id_type, tFileListNode.usVendorId, tDevNodeInfor.pDevId, tDevNodeInfor.pAddress, tDevNodeInfor.devport,
                            newUserName.isEmpty() ? tDevNodeInfor.pDevUser : newUserName, newPassword, 0, tDevNodeInfor.streamtype,
                            "", playNode.dev_ch_num, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {

                                    ResponseCommon responseCommon = (ResponseCommon) msg.obj;

                                    if (null != responseCommon && null != responseCommon.h) {
                                        if( responseCommon.h.e !=200){
                                            String devId = " 修改设备设备失败!code=" + responseCommon.h.e ;
                                        }
                                    } else {

                                    }

                                    // Reached on both branches, so the activity finishes with
                                    // RESULT_OK whatever response code modifyNode returns.
                                    setResult(RESULT_OK);
                                    finish();
                                    super.handleMessage(msg);
                                }
                            });

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The "devuser" extra is not read here but later, inside the worker thread.
        currentId = getIntent().getStringExtra("currentId");
        nodeId = getIntent().getStringExtra("nodeId");
        app = (Hzts323Application)getApplicationContext();
        setContentView(R.layout.cf);

        cancelButton = findViewById(R.id.j3);
        userNameInput = findViewById(R.id.l2);
        newPasswordInput = findViewById(R.id.l0);
        confirmPasswordInput = findViewById(R.id.j0);

        cancelButton.setOnClickListener(this);
        userNameInput.setOnFocusChangeListener(this);
        newPasswordInput.setOnFocusChangeListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);

        confirmButton = findViewById(R.id.j6);
        confirmButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessageRes(R.string.gd);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // Cancel closes the screen without setting a result.
        if (id == R.id.j3)
            finish();

            //Set for confirm button.
        else if (id == R.id.j6)
        {
            // Compares the untrimmed text but stores the trimmed text, so "abc " and "abc" count
            // as a mismatch, while "abc " typed twice is saved as "abc".
            if (newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString()))
            {
                loadingDialog.show();
                newUserName = userNameInput.getText().toString().trim();
                newPassword = newPasswordInput.getText().toString().trim();

                new Thread() {
                    @Override
                    public void run() {

                        CameraClient session = app.getSession();
                        String devuser = getIntent().getStringExtra("devuser");
                        // A blocking call, which is why it runs off the main thread; 1 means
                        // success, 111 invalid password, and any other value failure.
                        int result = session.setDevicePassword(
                                currentId,
                                devuser,
                                newUserName,
                                newPassword
                        );

                        if (1 == result) {
                            resultHandler.sendEmptyMessage(MSG_SUCCESS);
                        }else if (111 == result) {
                            resultHandler.sendEmptyMessage(MSG_PASSWORD_INVALID);
                        }

                        else{
                            resultHandler.sendEmptyMessage(MSG_FAILURE);

                        }
                    }
                }.start();

            } else Toast.makeText(this, getResources().getString(R.string.d_), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registered on all three inputs in onCreate; it takes no action.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
    }
}
