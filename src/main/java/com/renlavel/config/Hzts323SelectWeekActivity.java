/*
 * Lists the week entries from a string array resource and returns the single one the user taps.
 * onCreate turns each entry into a single-select bean and fills the adapter with them. A tap sends
 * that bean back under SelectWeek with RESULT_OK, and the back control finishes with no result.
 * start opens the screen for a result without extras.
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

public class Hzts323SelectWeekActivity extends AppCompatActivity {

    private Hzts323SingleSelectAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, Hzts323SelectWeekActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);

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
                // The returned bean holds the array position as its index and the entry text as
                // its description; no title is set.
                intent.putExtra("SelectWeek" , (Parcelable) Hzts323SelectWeekActivity.this.adapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        String[] weeks = getResources().getStringArray(R.array.r);
        List<Hzts323SingleSelectBean> list = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            Hzts323SingleSelectBean bean = new Hzts323SingleSelectBean();
            // The index is the position in the resource array, so the first entry gets 0, and
            // reordering the array changes the indexes returned.
            bean.setIndex(i);
            bean.setDescription(weeks[i]);
            list.add(bean);
        }
        adapter.replaceData(list);
    }
}
