/*
 * Lets a logged-in user delete their account after re-entering the password. onCreate binds the
 * password field, a show-password checkbox, a back view and a confirm button, and the confirm
 * button calls logoutUserAccount. That method rejects empty input and then asks for confirmation
 * in a dialog. After confirmation it compares the text to the password saved at login and sends
 * cancelAccount through the shared WebSocketClient singleton. When the reply reports code 200, it
 * clears the app's notifications, turns off auto-login in the preferences the login screen reads,
 * and restarts at the login screen in a fresh task.
 */
package com.renlavel.user;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.Player.Source.FileLogger;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.Header;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.tools.AppConfig;

/**
 * 注销账号页面
 */
public class UnRegisterHzts323Activity extends AppCompatActivity {
    private Hzts323Application application;
    EditText passwordInput;
    CheckBox showPasswordCheck;
    Button confirmButton;
    /**
     * Takes a View so it can serve as a click target. Because the empty check runs before the
     * dialog, an empty field never opens it. The password match is only checked inside the
     * dialog's positive button.
     */
    public void logoutUserAccount(View view) {
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            Toast.makeText(this,R.string.c,Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(this.getString(R.string.hg)).setMessage(R.string.ms);
        builder.setPositiveButton(R.string.gm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // AppConfig.password holds the value UserHzts323Login.saveLoginState stored at the
                // last login. The comparison uses exact, case-sensitive String.equals.
                if (!passwordInput.getText().toString().equals(AppConfig.password)) {
                    Toast.makeText(UnRegisterHzts323Activity.this,R.string.ko,Toast.LENGTH_SHORT).show();
                    return;
                }
                // This Handler is built inside a dialog click callback on the main thread, so
                // handleMessage also runs there and may touch views and start activities.
                WebSocketClient.getInstance().cancelAccount(new Handler() {
                    @Override
                    public void handleMessage(Message handlerMsg) {
                        ResponseCommon resultCommon = (ResponseCommon) handlerMsg.obj;
                        Header header;
                        // The header is assigned inside the condition so that both null checks
                        // pass before e is read. A null response or header goes to the outer else,
                        // which logs handlerMsg.what instead.
                        if (resultCommon != null && (header = resultCommon.h) != null) {
                            if (header.e == 200) {
                                //注销账户后清除消息栏
                                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();
                                //关闭自动登录
                                SharedPreferences.Editor editor = UnRegisterHzts323Activity.this.getApplication().getSharedPreferences(Hzts323Account.class.getSimpleName(), 0).edit();
                                editor.putInt("Hzts323LOGIN_AUTO", 0);
                                editor.commit();
                                Intent intent = new Intent(UnRegisterHzts323Activity.this,UserHzts323Login.class);
                                // NEW_TASK with CLEAR_TASK removes every activity in the current
                                // task, so Back from the login screen cannot return to account
                                // pages.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                UnRegisterHzts323Activity.this.startActivity(intent);
                                UnRegisterHzts323Activity.this.finish();
                            } else {
                                // Both failure branches only log the error. The activity stays
                                // open, so the user can try again.
                                FileLogger.logError("logoutUserAccount", "注销账户失败!code=" + resultCommon.h.e);
                            }
                        } else {
                            FileLogger.logError("logoutUserAccount", "注销账户失败!code=" + handlerMsg.what);
                        }
                        super.handleMessage(handlerMsg);
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f3);
        application = (Hzts323Application) getApplication();
        passwordInput = findViewById(R.id.nv);
        showPasswordCheck = findViewById(R.id.nu);
        confirmButton = findViewById(R.id.nw);

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnRegisterHzts323Activity.this.finish();
            }
        });

        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The cursor position is saved before the transformation method is swapped and
                // restored afterwards, so the caret stays where it was.
                int position = passwordInput.getSelectionStart();
                if(z) {
                    // HideReturnsTransformationMethod shows the characters as typed, while
                    // PasswordTransformationMethod masks them.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordInput.setSelection(position);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnRegisterHzts323Activity.this.logoutUserAccount(view);
            }
        });

    }
}
