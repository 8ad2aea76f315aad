package com.renlavel.main.tools;

import android.os.Handler;

import app.player.CameraClient;

import com.Player.Core.CoustomFun.Entity.DevProtocolConstants;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行耗时的设备操作
 */
public class AsyncExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * 在后台把 JSON 命令发给设备（{"Operation":N,"Request_Type":0/1,"Value":{...}}），
     * 结果在 handler 的线程回调；失败时回调提示文字的资源 id
     */
    public static void sendCommand(final String connParams, final byte[] json, final Handler handler,
                                   final Callback.DualCallback<DevResponse, Integer> callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = new CameraClient().sendBytesAndClose(connParams, DevProtocolConstants.CUSTOM_FUNC_CMD, json);
                final DevResponse response = new DevResponse();
                response.ret = data == null ? DevProtocolConstants.RESULT_FAIL : DevProtocolConstants.RESULT_OK;
                response.responseJson = data == null ? null : new String(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.responseJson == null) {
                            callback.onError(R.string.c1);
                        } else {
                            callback.onResult(response);
                        }
                    }
                });
            }
        });
    }
}
