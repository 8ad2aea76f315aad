package com.renlavel.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.Hzts323SingleSelectBean;
import com.renlavel.main.list.Hzts323SingleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动侦测灵敏度选择, 结果 "Sensor" 为灵敏度等级(从1开始)
 */
public class MotionHzts323Detect extends AppCompatActivity {

    private Hzts323SingleSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzts323_motion_detect);

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.m2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Hzts323SingleSelectAdapter(R.layout.bk);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("Sensor", adapter.getData().get(position).getIndex());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String[] levels = getResources().getStringArray(R.array.l);
        List<Hzts323SingleSelectBean> list = new ArrayList<>();
        for (int i = 0; i < levels.length; i++) {
            Hzts323SingleSelectBean bean = new Hzts323SingleSelectBean();
            bean.setIndex(i + 1);
            bean.setDescription(levels[i]);
            list.add(bean);
        }
        adapter.replaceData(list);
    }
}
