/*
 * Shows the weekly recording schedule of one device channel, fetched over the app's session on a
 * background thread. onCreate reads the ids from the intent, binds the views, then calls loadPlan.
 * loadPlan shows the loading dialog, and its worker thread sends a JSON request, parses the reply
 * and posts either the plan or a failure code to handler. On the main thread the handler dismisses
 * the dialog and fills dayViews through applyPlan. The last loaded planValue is shared state:
 * openEditPlan needs it, and coming back from channel selection or plan editing triggers a fresh
 * load.
 */
package com.renlavel.config;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.Player.Core.Utils.LogUtil;
import com.google.gson.Gson;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.Hzts323VideoPlanTimeView;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323PlayNode;
import com.renlavel.main.entity.Hzts323SingleSelectBean;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.entity.json.Hzts323ChannelInfoReq;
import com.renlavel.main.entity.json.Hzts323VideoPlanInfo;
import com.renlavel.main.tools.DeviceUtils;
import app.player.CameraClient;

import java.util.ArrayList;
import java.util.List;

public class Hzts323VideoPlanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Play node matched by the "dwNodeId" extra; null when no node matches, in which case
     * chooseChannel does nothing.
     */
    private Hzts323PlayNode node;
    /**
     * Device id that each query is sent to; when empty, the worker thread sends no request and
     * posts no message.
     */
    private String currentId;
    private Hzts323Application app;

    public static final int REQUEST_SELECT_CHANNEL = 101;
    public static final int REQUEST_EDIT_PLAN = 102;

    /**
     * Zero-based channel index; the title shows it one-based, so channel 0 appears as 1.
     */
    private int channel = 0;
    /**
     * Value of the last successful load; null until the first success, and it is what gets handed
     * to the plan editor.
     */
    private Hzts323VideoPlanInfo.ValueBean planValue;

    private LoadingDialog loadingDialog;
    /**
     * Message codes posted by the loadPlan thread and read by handler.
     */
    private final int msgPlanLoaded = 1, msgLoadFailed = 2;
    private TextView titleView;
    /**
     * One view per day, indexed by the week value in the reply, which is expected to be 0 to 6.
     */
    private Hzts323VideoPlanTimeView[] dayViews = new Hzts323VideoPlanTimeView[7];

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Dismissed before the switch so that both success and failure end the loading state.
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case msgPlanLoaded:
                    // Stored before applying so that openEditPlan can pass the same value to the
                    // editor.
                    planValue = (Hzts323VideoPlanInfo.ValueBean) msg.obj;
                    applyPlan(planValue);
                    break;
                case msgLoadFailed:
                    ToastUtil.show(Hzts323VideoPlanActivity.this, R.string.ek);
                    break;
            }
        }
    };

    private void applyPlan(Hzts323VideoPlanInfo.ValueBean value) {
        List<Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean> plans =
                value.getPlan().getWeek_sect();
        // Only the days listed in the reply are set; any other day view keeps the schedule it
        // showed before.
        for (Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean bean : plans) {
            dayViews[bean.getWeek()].setPlans(bean.getSchedule());
        }
    }

    private void loadPlan()  {
        // Title is set before the request so it already names the new channel while loading, e.g.
        // channel 2 gives the string plus "3".
        titleView.setText(getString(R.string.fo) + (channel + 1));
        loadingDialog.show();
        Thread thread = new Thread() {
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    CameraClient session = app.getSession();
                    Hzts323ChannelInfoReq req = new Hzts323ChannelInfoReq();
                    // Fixed operation and request type values that the reply parser and device
                    // expect for this query.
                    req.setOperation(106);
                    req.setRequest_Type(0);
                    Hzts323ChannelInfoReq.ValueBean reqValue = new Hzts323ChannelInfoReq.ValueBean();
                    reqValue.setChannel(channel);
                    req.setValue(reqValue);
                    Gson gson = new Gson();
                    String inputJson = gson.toJson(req);
                    String log = "inputJson:" + inputJson;
                    final int CallCustomerFunc_executeQuery = 0x10203;
                    // Sends the request bytes to the device with the given function code and
                    // returns the reply bytes, or null when there is no reply.
                    byte[] bytes = session.sendBytesAndClose(currentId, CallCustomerFunc_executeQuery, inputJson.getBytes());
                    if (bytes != null) {
                        // trim strips leading and trailing whitespace and control characters
                        // around the JSON before parsing.
                        String outputJson = new String(bytes).trim();
                        log = "CallCustomFunc:" + outputJson;
                        Hzts323VideoPlanInfo planInfo =
                                DeviceUtils.parseReply(outputJson, Hzts323VideoPlanInfo.class);
                        // Only a parsed reply with result 1 counts as success; a parse failure or
                        // any other result is reported as msgLoadFailed.
                        if (planInfo != null && planInfo.getResult() == 1) {
                            log = "" + planInfo.toString();
                            // The plan value travels as msg.obj, and the handler casts it back to
                            // ValueBean.
                            handler.sendMessage(Message.obtain(handler, msgPlanLoaded, planInfo.getValue()));
                        } else {
                            handler.sendEmptyMessage(msgLoadFailed);
                        }
                    } else {
                        handler.sendEmptyMessage(msgLoadFailed);
                    }
                }
                super.run();
            }
        };
        thread.start();
    }

    private void bindViews() {
        findViewById(R.id.j3).setOnClickListener(this);
        findViewById(R.id.re).setOnClickListener(this);
        findViewById(R.id.qh).setOnClickListener(this);
        titleView = findViewById(R.id.z8);
        // 索引 0 的那天对应布局中的最后一个 view
        dayViews[1] = findViewById(R.id.na);
        dayViews[2] = findViewById(R.id.nb);
        dayViews[3] = findViewById(R.id.nc);
        dayViews[4] = findViewById(R.id.nd);
        dayViews[5] = findViewById(R.id.ne);
        dayViews[6] = findViewById(R.id.nf);
        dayViews[0] = findViewById(R.id.ng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ay);
        app = (Hzts323Application) getApplicationContext();
        loadingDialog = new LoadingDialog(this);
        String dwNodeId;
        // The same local first holds the "currentId" extra and then the "dwNodeId" extra used to
        // look up the node.
        dwNodeId = getIntent().getStringExtra("currentId");
        currentId = dwNodeId;
        dwNodeId = getIntent().getStringExtra("dwNodeId");
        node = DeviceUtils.findPlayNode(app.getPlayNodes(), dwNodeId);
        if (node != null) {
            LogUtil.debug("node.dev_ch_num: " + node.dev_ch_num);
        }
        // Must run before loadPlan, which writes to titleView.
        bindViews();
        loadPlan();
    }

    private void chooseChannel() {
        if (node != null) {
            ArrayList<Integer> integerList = new ArrayList<>();
            // Offers one entry per channel, e.g. dev_ch_num 4 gives [0, 1, 2, 3].
            for (int i=0;i<node.dev_ch_num;i++) {
                integerList.add(i);
            }
            Hzts323SelectChannelActivity.startChannelSelection(this, REQUEST_SELECT_CHANNEL, integerList);
        }
    }

    private void openEditPlan() {
        if (planValue == null) {
            ToastUtil.show(this, R.string.ek);
            return;
        }
        Hzts323EditVideoPlanActivity.start(this, REQUEST_EDIT_PLAN, planValue, currentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the current plan stays shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_CHANNEL) {
                Hzts323SingleSelectBean selectBean =  data.getParcelableExtra("SelectChannel");
                // The selected entry's index becomes the channel, and the plan for it is loaded.
                channel = selectBean.getIndex();
                loadPlan();
            } else if (requestCode == REQUEST_EDIT_PLAN) {
                // Reloads after editing so the screen shows the plan as the device now holds it.
                loadPlan();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.j3) {
            finish();
        } else if (id == R.id.qh) {
            chooseChannel();
        } else if (id == R.id.re) {
            openEditPlan();
        }
    }
}
