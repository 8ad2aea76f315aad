package com.renlavel.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.CameraClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlavel.google.android.R;
import com.renlavel.main.Hzts323Application;
import com.renlavel.main.customwidget.dialog.LoadingDialog;
import com.renlavel.main.entity.Hzts323MultipleSelectBean;
import com.renlavel.main.entity.Hzts323SingleSelectBean;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.entity.json.Hzts323VideoPlanInfo;
import com.renlavel.main.list.Hzts323VideoPlanAdapter;
import com.renlavel.main.tools.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像计划编辑: 选择星期, 修改各时段的时间和录像类型, 可复制到其它星期, 保存到设备(Operation 106)
 */
public class Hzts323EditVideoPlanActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_SELECT_WEEK = 101;
    public static final int REQUEST_SELECT_TIME = 102;
    public static final int REQUEST_SELECT_WEEKS = 103;
    private static final int MSG_SAVED = 1, MSG_SAVE_ERROR = 2;

    private Hzts323Application app;
    private String currentId;
    private Hzts323VideoPlanInfo.ValueBean planValue;
    private Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean weekSect;
    private Hzts323VideoPlanAdapter adapter;
    private TextView weekView;
    private String[] weekNames;
    private LoadingDialog loadingDialog;

    public static void start(Activity activity, int requestCode, Hzts323VideoPlanInfo.ValueBean planValue, String currentId) {
        Intent intent = new Intent(activity, Hzts323EditVideoPlanActivity.class);
        intent.putExtra("planValue", planValue);
        intent.putExtra("currentId", currentId);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            if (msg.what == MSG_SAVED) {
                ToastUtil.show(Hzts323EditVideoPlanActivity.this, R.string.gs);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.show(Hzts323EditVideoPlanActivity.this, R.string.gr);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzts323_edit_video_plan);
        app = (Hzts323Application) getApplicationContext();
        currentId = getIntent().getStringExtra("currentId");
        planValue = getIntent().getParcelableExtra("planValue");
        weekNames = getResources().getStringArray(R.array.r);
        loadingDialog = new LoadingDialog(this);

        findViewById(R.id.j3).setOnClickListener(this);
        findViewById(R.id.re).setOnClickListener(this);
        findViewById(R.id.qh).setOnClickListener(this);
        findViewById(R.id.plan_copy).setOnClickListener(this);
        weekView = findViewById(R.id.z8);
        RecyclerView recyclerView = findViewById(R.id.m2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Hzts323VideoPlanAdapter(R.layout.hzts323_video_plan_item);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean schedule = adapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.e5) {
                    schedule.setEna_general(schedule.getEna_general() == 1 ? 0 : 1);
                } else if (id == R.id.e3) {
                    schedule.setEna_inputalarm(schedule.getEna_inputalarm() == 1 ? 0 : 1);
                } else if (id == R.id.e6) {
                    schedule.setEna_motion(schedule.getEna_motion() == 1 ? 0 : 1);
                } else if (id == R.id.e4) {
                    schedule.setEna_analyalarm(schedule.getEna_analyalarm() == 1 ? 0 : 1);
                } else if (id == R.id.qx) {
                    Hzts323SelectPlanTimeActivity.start(Hzts323EditVideoPlanActivity.this, REQUEST_SELECT_TIME, position);
                }
            }
        });
        showWeek(0);
    }

    private Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean findWeek(int week) {
        if (planValue == null || planValue.getPlan() == null || planValue.getPlan().getWeek_sect() == null) {
            return null;
        }
        for (Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean bean : planValue.getPlan().getWeek_sect()) {
            if (bean.getWeek() == week) {
                return bean;
            }
        }
        return null;
    }

    private void showWeek(int week) {
        weekView.setText(week < weekNames.length ? weekNames[week] : "" + week);
        weekSect = findWeek(week);
        adapter.replaceData(weekSect != null && weekSect.getSchedule() != null
                ? weekSect.getSchedule() : new ArrayList<Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean>());
    }

    private void copyToWeeks(List<Hzts323MultipleSelectBean> weeks) {
        if (weekSect == null) {
            return;
        }
        for (Hzts323MultipleSelectBean bean : weeks) {
            Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean target = findWeek(bean.getIndex());
            if (target != null && target != weekSect) {
                List<Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean> copy = new ArrayList<>();
                for (Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean s : weekSect.getSchedule()) {
                    copy.add(JSON.parseObject(JSON.toJSONString(s), Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean.class));
                }
                target.setSchedule(copy);
            }
        }
    }

    private void savePlan() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                CameraClient session = app.getSession();
                JSONObject json = new JSONObject();
                json.put("Operation", 106);
                json.put("Request_Type", 1);
                JSONObject value = (JSONObject) JSON.toJSON(planValue);
                value.put("Channel", planValue.getChannel());
                json.put("Value", value);
                byte[] bytes = session.sendBytesAndClose(currentId, 0x10203, json.toJSONString().getBytes());
                Hzts323VideoPlanInfo ret = bytes == null ? null : DeviceUtils.parseReply(new String(bytes).trim(), Hzts323VideoPlanInfo.class);
                handler.sendEmptyMessage(ret != null && ret.getResult() == 1 ? MSG_SAVED : MSG_SAVE_ERROR);
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_SELECT_WEEK) {
            Hzts323SingleSelectBean week = data.getParcelableExtra("SelectWeek");
            showWeek(week.getIndex());
        } else if (requestCode == REQUEST_SELECT_TIME) {
            int position = data.getIntExtra("position", 0);
            if (position < adapter.getData().size()) {
                adapter.getData().get(position).setStart_time(data.getIntExtra("startTime", 0));
                adapter.getData().get(position).setEnd_time(data.getIntExtra("endTime", 0));
                adapter.notifyItemChanged(position);
            }
        } else if (requestCode == REQUEST_SELECT_WEEKS) {
            List<Hzts323MultipleSelectBean> weeks = data.getParcelableArrayListExtra("SelectWeeks");
            copyToWeeks(weeks);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.j3) {
            finish();
        } else if (id == R.id.re) {
            savePlan();
        } else if (id == R.id.qh) {
            Hzts323SelectWeekActivity.start(this, REQUEST_SELECT_WEEK);
        } else if (id == R.id.plan_copy) {
            Hzts323SelectWeeksActivity.start(this, REQUEST_SELECT_WEEKS);
        }
    }
}
