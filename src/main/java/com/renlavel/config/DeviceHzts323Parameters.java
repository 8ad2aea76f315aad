/*
 * Activity that loads a camera's parameters for the device id from the intent's "currentId" and
 * lets the user toggle picture flip. CameraParamLoader fetches into the shared cameraParam on a
 * background thread behind a spinner it creates, then sets the flip switch, or closes the page on
 * failure. Each tap on the switch inverts iIfPictureFlip, and CameraFlipSaver writes the whole
 * cameraParam back, closing the page on success and reverting the switch on failure.
 */
package com.renlavel.config;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.player.CameraClient;

import com.Player.Source.TCameraParam;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.ToastUtil;

public class DeviceHzts323Parameters extends AppCompatActivity implements View.OnClickListener {

    View timeItem;
    // 参数
    SwitchCompat flipSwitch; // 反转开关
    Hzts323Application app;

    String deviceId;
    LoadingDialog progressDialog;
    /**
     * Null before loading finishes and after any failed load or save. The flip handler ignores
     * taps while it is null.
     */
    TCameraParam cameraParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c8);

        app = (Hzts323Application) getApplication();

        flipSwitch = findViewById(R.id.j_);
        timeItem = findViewById(R.id.kk);

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("currentId");

        // Opens the time settings screen without passing any extras.
        findViewById(R.id.kk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DeviceHzts323Parameters.this, DeviceHzts323Time.class);
                startActivity(i);
            }
        });

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //请求摄像机参数
        new CameraParamLoader().execute();

        // TODO 反转开关 事件
        flipSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts only while parameters are loaded: 0 becomes 1, and any other value
                // becomes 0.
                if (cameraParam != null) {
                    // 改变 cameraParam.iIfPictureFlip 的值
                    cameraParam.iIfPictureFlip = (cameraParam.iIfPictureFlip == 0) ? 1 : 0;  //TODO 0转为1， 1转为0
                    // TODO 根据cameraParam.iIfPictureFlip 的值修改摄像头参数
                    new CameraFlipSaver().execute();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
    }

    class CameraParamLoader extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            cameraParam = new TCameraParam();
            //获取摄像头配置参数
            CameraClient device = app.getSession();
            // A return code of zero counts as success. The cameraParam object passed in is what
            // onPostExecute later reads.
            boolean result = (0 == device.getCameraParam(deviceId, cameraParam));
            if (!result) {
                cameraParam = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPreExecute created progressDialog, so it is non-null here.
            progressDialog.dismiss();
            if (result) {
                // The switch shows on only when iIfPictureFlip is 1.
                flipSwitch.setChecked(cameraParam.iIfPictureFlip == 1);
            } else {
                ToastUtil.show(DeviceHzts323Parameters.this, getString(R.string.eg));
                finish();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(DeviceHzts323Parameters.this);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    class CameraFlipSaver extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            if (cameraParam != null) {
                // 设置摄像机配置参数
                CameraClient device = app.getSession();
                // Writes the whole parameter set, including the toggled flip value.
                result = (0 == device.setCameraParam(deviceId, cameraParam));  //TODO 修改 摄像机参数
                if (!result) {
                    cameraParam = null;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();//解除对话框
            if (result) {
                ToastUtil.show(DeviceHzts323Parameters.this, getString(R.string.im));
                finish();
            } else {
                ToastUtil.show(DeviceHzts323Parameters.this, getString(R.string.gb));
                // The tap already toggled the switch, so inverting it restores the previous look.
                // Because cameraParam was set to null above, later taps are ignored.
                flipSwitch.setChecked(!flipSwitch.isChecked());//开关回退到原本的状态
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Reuses the dialog that CameraParamLoader created in onCreate's load.
            if (progressDialog != null) {
                progressDialog.show();
            }
            super.onPreExecute();
        }
    }
}
