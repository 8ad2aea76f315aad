/*
 * Shows the name of a device found by search and opens a parameter screen for one of three setting
 * groups. The device comes from the "node" extra and is kept in a public static field, and each of
 * three buttons forwards it, with the "position" extra and a type of 1, 2 or 3, to
 * ModifyHzts323SearchDeviceParameters. onResume rewrites the name every time the screen comes back
 * into view. The handler shows a toast and closes the screen on success, or shows a toast on
 * failure.
 */
package com.renlavel.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.Hzts323SearchDeviceInfo;

public class ModifyHzts323SearchDevice extends AppCompatActivity {
    TextView nameView;
    Hzts323Application app;
    /**
     * Static, so it is reachable from other classes while this screen is open; each onCreate
     * replaces it.
     */
    public static Hzts323SearchDeviceInfo deviceInfo;

    private LoadingDialog loadingDialog;
    /**
     * Message codes handled by handler.
     */
    final public int MSG_SUCCESS = 0;
    final public int MSG_FAILURE = 1;

    int position;

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    ToastUtil.show(ModifyHzts323SearchDevice.this, R.string.im);
                    // A successful result closes this screen right after the toast.
                    finish();
                    break;
                case MSG_FAILURE:
                    ToastUtil.show(ModifyHzts323SearchDevice.this, R.string.gb);
                    break;
            }
            // Runs after the switch, so the dialog is dismissed for every message code, including
            // unknown ones.
            loadingDialog.dismiss();
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs);
        app = (Hzts323Application) getApplication();
        loadingDialog = new LoadingDialog(this);
        nameView = findViewById(R.id.y1);
        deviceInfo = (Hzts323SearchDeviceInfo) getIntent().getSerializableExtra("node");
        // Defaults to 0 when the intent has no "position".
        position = getIntent().getIntExtra("position", 0);
        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The three buttons open the same parameters screen and differ only in the type extra, 1,
        // 2 or 3.
        findViewById(R.id.kf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ModifyHzts323SearchDevice.this,ModifyHzts323SearchDeviceParameters.class).putExtra("node",deviceInfo).putExtra("type",1).putExtra("position", position));
            }
        });

        findViewById(R.id.kg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ModifyHzts323SearchDevice.this,ModifyHzts323SearchDeviceParameters.class).putExtra("node",deviceInfo).putExtra("type",2).putExtra("position", position));
            }
        });
        findViewById(R.id.ki).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ModifyHzts323SearchDevice.this,ModifyHzts323SearchDeviceParameters.class).putExtra("node",deviceInfo).putExtra("type",3).putExtra("position", position));
            }
        });
    }

    @Override
    protected void onResume() {
        // Concatenating with "" turns a null name into the text "null"; it runs on each resume,
        // e.g. after returning from the parameters screen.
        nameView.setText(deviceInfo.gethzts323sDevName()+"");

        super.onResume();
    }
}
