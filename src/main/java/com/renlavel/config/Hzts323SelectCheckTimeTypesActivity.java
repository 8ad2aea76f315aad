/*
 * Lets the user pick one check-time type from a fixed list in a string array resource, and returns
 * it to the caller. onCreate builds one bean per array entry and loads them into the adapter.
 * Tapping a row puts that bean under "SelectCheckTimeType", sets RESULT_OK and finishes. The j3
 * view finishes without a result.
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

public class Hzts323SelectCheckTimeTypesActivity extends AppCompatActivity {

    private Hzts323SingleSelectAdapter typeAdapter;

    /**
     * No extras are sent, because the choices come from resources alone.
     */
    public static void startCheckTimeTypeSelection(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Hzts323SelectCheckTimeTypesActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar);

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView listView = findViewById(R.id.m2);
        listView.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new Hzts323SingleSelectAdapter(R.layout.bk);
        typeAdapter.bindToRecyclerView(listView);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent resultIntent = new Intent();
                // Position i matches typeArray order because the adapter data is filled in that
                // order below.
                resultIntent.putExtra("SelectCheckTimeType", (Parcelable) typeAdapter.getData().get(i));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        final String[] typeArray = getResources().getStringArray(R.array.b);
        List<Hzts323SingleSelectBean> typeItems = new ArrayList<>();
        Hzts323SingleSelectBean singleSelectBean;
        for (int i = 0; i < typeArray.length; i++) {
            singleSelectBean = new Hzts323SingleSelectBean();
            // Indices are one-based: the first entry gets 1 and the third gets 3. The channel
            // screen stores its raw values instead.
            singleSelectBean.setIndex(i + 1);
            singleSelectBean.setDescription(typeArray[i]);
            typeItems.add(singleSelectBean);
        }
        typeAdapter.replaceData(typeItems);
    }
}
