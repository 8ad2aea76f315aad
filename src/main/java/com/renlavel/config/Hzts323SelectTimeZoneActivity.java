/*
 * Lists time zones from a string array resource and returns the one the user taps. onCreate builds
 * one single-select bean per entry and gives the beans to the adapter. A tap sends that bean back
 * under SelectTimeZone with RESULT_OK, while the back control finishes with no result. start opens
 * the screen for a result and passes no extras.
 */
package com.renlavel.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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

public class Hzts323SelectTimeZoneActivity extends AppCompatActivity {

    private Hzts323SingleSelectAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, Hzts323SelectTimeZoneActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.au);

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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The returned bean carries the entry's first nine characters as its title and the
                // whole entry as its description; its index is never set here.
                intent.putExtra("SelectTimeZone", (Parcelable) Hzts323SelectTimeZoneActivity.this.adapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String[] tzs = getResources().getStringArray(R.array.n);
        List<Hzts323SingleSelectBean> timeZones = new ArrayList<>();
        for (int i = 0; i < tzs.length; i++) {
            Hzts323SingleSelectBean bean = new Hzts323SingleSelectBean();
            // Each entry must be at least nine characters long, or substring throws; the title
            // keeps only those first nine characters.
            bean.setTitle(tzs[i].substring(0, 9));
            bean.setDescription(tzs[i]);
            timeZones.add(bean);
        }
        adapter.replaceData(timeZones);
    }
}
