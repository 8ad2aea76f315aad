/*
 * Collects a weekly alarm schedule from seven day check boxes and a list that starts with two
 * default time entries shown through AlarmTimeEditAdapter. On save it turns the check box states
 * into 1/0 flags and stores them, with the time list, in the static timeListInfo, then returns
 * RESULT_OK with no data intent, so the schedule is handed over only through that field.
 */
package com.renlavel.device;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323AlarmTimeInfo;
import com.renlavel.main.entity.Hzts323AlarmTimeListInfo;
import com.renlavel.main.list.AlarmTimeEditAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlertHzts323AddTime extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener{
    /**
     * These three arrays are aligned by index: dayCheckBoxIds[i] is the view for dayCheckBoxes[i],
     * whose state becomes weekFlags[i].
     */
    CheckBox[] dayCheckBoxes = new CheckBox[7];
    int[] dayCheckBoxIds = new int[]{R.id.ls,R.id.lt,R.id.lu,R.id.lv,R.id.lw,R.id.lx,R.id.ly};
    int[] weekFlags = new int[7];
    ListView listView;
    public List<Hzts323AlarmTimeInfo> timeInfos;
    AlarmTimeEditAdapter adapter;
    /**
     * Static so it outlives this activity after finish; each save replaces it with a new object.
     */
    public static Hzts323AlarmTimeListInfo timeListInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bq);
        listView = findViewById(R.id.kr);
        for(int i=0;i<7;i++){
            dayCheckBoxes[i] = findViewById(dayCheckBoxIds[i]);
            dayCheckBoxes[i].setOnCheckedChangeListener(this);
        }
        timeInfos = new ArrayList<>();
        timeInfos.add(Hzts323AlarmTimeInfo.hzts323createAlarmTimeInfo1());
        timeInfos.add(Hzts323AlarmTimeInfo.hzts323createAlarmTimeInfo2());
        // The adapter and the saved timeListInfo share the same timeInfos list instance.
        adapter = new AlarmTimeEditAdapter(this,timeInfos);
        listView.setAdapter(adapter);
        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.m4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeListInfo = new Hzts323AlarmTimeListInfo();
                // Example: with only the first and third boxes checked, weekFlags becomes
                // {1,0,1,0,0,0,0}.
                for(int i=0;i<dayCheckBoxIds.length;i++){
                    if(dayCheckBoxes[i].isChecked())
                       weekFlags[i] = 1;
                    else
                        weekFlags[i] = 0;
                }
                timeListInfo.setWeeks(weekFlags);
                timeListInfo.setTimeList(timeInfos);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
