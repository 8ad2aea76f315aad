/*
 * Lets the user create a directory under a parent node or rename an existing node, chosen by the
 * "isModify" intent extra. onCreate reads the extras and wires the buttons. The confirm button
 * checks the name and calls addDir or modifyDir. Each shows the progress dialog and runs the
 * session call on a worker thread. On success the worker reloads the app's node list, and in every
 * case it posts one result code to handler, which shows a toast, finishes on success, and
 * dismisses the dialog.
 */
package com.renlavel.device;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.Source.TFileListNode;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.tools.DeviceUtils;

public class AddHzts323Dir extends AppCompatActivity {
    EditText nameEdit;
    private String parentId;
    boolean isModify;
    Hzts323PlayNode playNode;
    private ProgressDialog progressDialog;
    Hzts323Application app;

    public static final int MSG_MODIFY_OK = 2;
    public static final int MSG_MODIFY_FAILED = 3;
    // 0/1: add succeeded/failed; MSG_MODIFY_OK/MSG_MODIFY_FAILED: rename succeeded/failed
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    ToastUtil.show(AddHzts323Dir.this, R.string.fj);
                    finish();
                    break;
                case 1:
                    ToastUtil.show(AddHzts323Dir.this, R.string.fi);
                    break;
                case MSG_MODIFY_OK:
                    ToastUtil.show(AddHzts323Dir.this, R.string.im);
                    finish();
                    break;
                case MSG_MODIFY_FAILED:
                    ToastUtil.show(AddHzts323Dir.this, R.string.gb);
                    break;
            }
            // Runs for every message, so the dialog shown before each worker started closes
            // whatever code arrives; failures leave the screen open for another try.
            progressDialog.dismiss();
        }
    };
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm);
        app = (Hzts323Application) getApplicationContext();
        nameEdit = findViewById(R.id.hr);
        titleView = findViewById(R.id.y1);
        // Defaults to false, so the screen adds a directory when the extra is absent.
        isModify = getIntent().getBooleanExtra("isModify",false);
        if(isModify){
            String currentId = getIntent().getStringExtra("currentId");
            // playNode is resolved once here and reused by modifyDir, so rename always targets the
            // node selected at launch.
            playNode = DeviceUtils.findPlayNode(app.getPlayNodes(), currentId);
            nameEdit.setText(playNode.hzts323getName());
            titleView.setText(getString(R.string.ge));
        }
        progressDialog = new ProgressDialog(this);
        // Read in both modes but only addDir uses it.
        parentId = getIntent().getStringExtra("currentParent");
        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.di).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                // An empty name stops here before any dialog or thread starts; a name of only
                // spaces still passes.
                if(TextUtils.isEmpty(name)){
                    ToastUtil.show(AddHzts323Dir.this,R.string.g3);
                    return;
                }
                if(isModify)
                   modifyDir(name);
                else
                    addDir(name);
            }
        });
    }

    void addDir(final String name){
        progressDialog.show();
        new Thread(){
            @Override
            public void run() {
                // The parent lookup runs on the worker thread; if it yields null, a null
                // TFileListNode is passed to addDirectory instead of failing.
                Hzts323PlayNode node = DeviceUtils.findPlayNode(app.getPlayNodes(), parentId);
                TFileListNode node1 = node == null ? null : node.node;
                if(DeviceUtils.addDirectory(app.getSession(), node1, name)){
                    // Reloading before posting success means the app's node list already holds the
                    // new directory when this activity finishes.
                    DeviceUtils.reloadNodes(app.getSession(), app);
                    handler.sendEmptyMessage(0);
                }else{
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    void modifyDir(final String name){
        progressDialog.show();
        new Thread(){
            @Override
            public void run() {
                // Same flow as addDir: the rename result decides which code is posted, and the
                // node list is reloaded only on success.
                if(DeviceUtils.renameNode(app.getSession(), playNode.node, name)){
                    DeviceUtils.reloadNodes(app.getSession(), app);
                    handler.sendEmptyMessage(MSG_MODIFY_OK);
                }else{
                    handler.sendEmptyMessage(MSG_MODIFY_FAILED);
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
