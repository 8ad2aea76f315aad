/*
 * Fetches alarms through the shared WebSocketClient and turns each AlarmInfo into a
 * Hzts323MessageInfo. queryAlarms shows a loading dialog and sends the query. On a 200 reply,
 * handleAlarmResponse names each alarm after its play node, keeps the flag from the stored alarm
 * file, rewrites that file and hands the list to the application. It then calls fetchAlarmImages,
 * whose reply fills in image URLs and fires OnAlarmsLoadedListener.
 */
package com.renlavel.main.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.CloudFiles;
import com.Player.web.response.ResponseBatchQueryFileUrl;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.websocket.WebSocketClient;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.callback.QueryCallback;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323MessageInfo;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmListLoader {
    private ArrayList<Hzts323MessageInfo> alarms;
    private Hzts323Application app;
    /**
     * Static, so each constructor call overwrites it with a path under the app's data directory,
     * and every reader sees the path set by the last loader built.
     */
    public static String alarmListPath = "AlarmList.xml";

    public interface OnAlarmsLoadedListener {
        void onFinished();
    }
    LoadingDialog progressDialog;
    Context context = null;
    int pendingQueries = 0;
    OnAlarmsLoadedListener onAlarmsLoadedListener;
    QueryCallback listener;
    public AlarmListLoader(Context context, QueryCallback listener, OnAlarmsLoadedListener onAlarmsLoadedListener){
        app = (Hzts323Application) context.getApplicationContext();
        this.listener = listener;
        this.onAlarmsLoadedListener = onAlarmsLoadedListener;
        alarmListPath = context.getApplicationInfo().dataDir + "//AlarmList.xml";
        this.context = context;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so call this from a thread
     * that has one. On a missing, non-200 or 200 reply alike, the QueryCallback gets onResult(0,
     * pendingQueries) and the dialog is dismissed. Only a 200 reply reaches handleAlarmResponse.
     */
    @SuppressLint("HandlerLeak")
    public void queryAlarms() {
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
        alarms = new ArrayList<Hzts323MessageInfo>();
        WebSocketClient.getInstance().queryAlarms(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseQueryAlarm request = (ResponseQueryAlarm)msg.obj;
                String strTip = "";
                if (request == null || request.h == null) {
                    strTip += " 查询报警失败! error=" + msg.what;
                } else {
                    if (request.h.e == 200) {
                        handleAlarmResponse(request);
                    } else {
                        strTip += " 查询报警失败!code=" + request.h.e;
                    }
                }
                // Runs after handleAlarmResponse, so a 200 reply reports pendingQueries already
                // reset to 0.
                if(listener != null)
                    listener.onResult(0,pendingQueries);
                progressDialog.dismiss();
                super.handleMessage(msg);
            }
        });
    }

    /**
     * Does nothing when ids is empty. With a null reply or a non-200 code, no URL is set and
     * onFinished is not called. When called from handleAlarmResponse, the reply is handled on the
     * same Looper only after that method returns, so the alarm file is saved before any image URL
     * is set.
     */
    @SuppressLint("HandlerLeak")
    public void fetchAlarmImages(List<String> ids, final List<Hzts323MessageInfo> alarmList) {
        if (ids.size() > 0) {
            String[] fileIds = ids.toArray(new String[0]);
            WebSocketClient.getInstance().queryFileUrls(fileIds, 0, 1, "", new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    ResponseBatchQueryFileUrl response = (ResponseBatchQueryFileUrl) msg.obj;
                    if(response == null || response.h == null)
                        return;
                    if (response.h.e == 200) {
                        for (CloudFiles file : response.b.file_list) {
                            for (Hzts323MessageInfo ai : alarmList) {
                                // There is no break, so one returned file sets the image on every
                                // alarm sharing its link_img_id.
                                if (file.file_id.equals(ai.gethzts323link_img_id())) {
                                    ai.sethzts323alarm_small_image(file.url);
                                }
                            }
                        }

                        if(onAlarmsLoadedListener != null){
                            onAlarmsLoadedListener.onFinished();
                        }
                    }
                }
            });
        }
    }

    /**
     * An alarm is added only when app.getPlayNodes() is non-null. Its name comes from the first
     * node whose non-empty sDevId equals its dev_id. With a null alarms array, the file is still
     * rewritten empty and the R.string.k_ toast is shown.
     */
    void handleAlarmResponse(ResponseQueryAlarm request){
        alarms.clear();
        AlarmInfo[] tmpAlarms = request.b.alarms;
        if (tmpAlarms != null) {
             for (int i = 0; i < tmpAlarms.length; ++i) {
                String s = "alarm[" + i + "] = " + tmpAlarms[i].toString();

                Hzts323MessageInfo mi = new Hzts323MessageInfo(context, tmpAlarms[i]);
                List<Hzts323PlayNode> nodes = app.getPlayNodes();
                if (nodes != null) {
                    for (int j = 0; j < nodes.size(); ++j) {
                        Hzts323PlayNode node = nodes.get(j);
                        if (!TextUtils.isEmpty(node.node.sDevId) && node.node.sDevId.equals(tmpAlarms[i].dev_id)) {
                            mi.sethzts323name(node.hzts323getName());
                            break;
                        }
                    }
                    mi.sethzts323link_img_id(tmpAlarms[i].link_img_id);
                    alarms.add(mi);
                }
            }
            // Ids come from every AlarmInfo with file_source_type 1 and a non-empty link_img_id.
            // For example, three alarms where only one qualifies send a one-id request.
            if (alarms.size() > 0 && tmpAlarms.length > 0) {
                List<String> ids = new ArrayList<>();
                for (AlarmInfo ai : tmpAlarms) {
                    if (ai.file_source_type == 1) {
                        if (!TextUtils.isEmpty(ai.link_img_id)) {
                            ids.add(ai.link_img_id);
                        }
                    }
                }
                fetchAlarmImages(ids, alarms);
            }
        }

        // Carry over the flag saved for each alarm in the stored list
        List<Hzts323MessageInfo> tmpList = MessageFileReader.readMessages(alarmListPath);
        // Only the first alarm with an equal alarmId takes a stored value. Stored entries without
        // a match are lost, because the file is rewritten from alarms below.
        for (int i = 0; i < tmpList.size(); ++i) {
            Hzts323MessageInfo mi = tmpList.get(i);
            for (int j = 0; j < alarms.size(); ++j) {
                Hzts323MessageInfo ni = alarms.get(j);
                if (mi.gethzts323alarmId().equals(ni.gethzts323alarmId())) {
                    ni.sethzts323(mi.ishzts323());
                    break;
                }
            }
        }

        if (pendingQueries > 0) {
            pendingQueries = 0;
        }
        MessageFileWriter.saveMessages(alarmListPath, alarms);
        if (alarms.size() > 0) {
            app.setPendingMessages(alarms);
        } else {
            ToastUtil.show(context, R.string.k_);
        }

    }
}
