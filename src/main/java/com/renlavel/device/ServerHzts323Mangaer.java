/*
 * Opens a screen that asks the cloud service for its server list through the shared
 * WebSocketClient. It shows a failure toast when the reply is missing or has no header, when the
 * header code is not 200, or when the server array is null.
 */
package com.renlavel.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.Player.web.response.ResponseGetServerList;
import com.Player.web.response.ServerListInfo;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.ToastUtil;

public class ServerHzts323Mangaer extends AppCompatActivity {

    private void requestServerList() {
        // 从云平台获取服务器列表
        WebSocketClient.getInstance().fetchServerList(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseGetServerList resp = (ResponseGetServerList) msg.obj;
                if (resp != null && resp.h != null) {
                    // A reply with code 200 but no server array also falls into the failure
                    // branch.
                    if (resp.h.e == 200
                            && resp.b.srvs != null) {
                        ServerListInfo[] array = resp.b.srvs;
                        for (int i = 0; i < array.length; i++) {
                        }
                    } else {
                        String msg2 = "获取服务器列表失败! code="
                                + resp.h.e;
                        ToastUtil.show(ServerHzts323Mangaer.this, "获取服务器列表失败!");
                    }
                } else {
                    ToastUtil.show(ServerHzts323Mangaer.this, "获取服务器列表失败!");
                }
                super.handleMessage(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d3);

        requestServerList();
    }

}
