/*
 * Lets the user pick one channel from a list the caller supplies, and hands the choice back to the
 * calling activity. startChannelSelection puts the integers under "CHANNEL_LIST" and starts this
 * screen for a result. onCreate reads that list, wraps each value in a bean and fills the adapter.
 * Tapping a row returns that bean under "SelectChannel" with RESULT_OK. The j3 view closes the
 * screen without setting a result, so the caller gets RESULT_CANCELED.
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

public class Hzts323SelectChannelActivity extends AppCompatActivity {

    private Hzts323SingleSelectAdapter channelAdapter;
    private ArrayList<Integer> channelList;
    /**
     * The caller receives the pick in its onActivityResult under the same requestCode.
     */
    public static void startChannelSelection(Activity activity, int requestCode, ArrayList<Integer> channelList) {
        Intent intent = new Intent(activity, Hzts323SelectChannelActivity.class);
        intent.putIntegerArrayListExtra("CHANNEL_LIST", channelList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aq);

        channelList = getIntent().getIntegerArrayListExtra("CHANNEL_LIST");

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView listView = findViewById(R.id.m2);
        listView.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter = new Hzts323SingleSelectAdapter(R.layout.bk);
        channelAdapter.bindToRecyclerView(listView);
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent resultIntent = new Intent();
                // The Parcelable cast selects that putExtra overload. Position i indexes the
                // adapter data set by replaceData below, so rows keep the order of channelList.
                resultIntent.putExtra("SelectChannel", (Parcelable) channelAdapter.getData().get(i));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        // If the extra is missing, nothing is added and the list shows no rows.
        if (channelList != null) {
            List<Hzts323SingleSelectBean> channelItems = new ArrayList<>();
            Hzts323SingleSelectBean singleSelectBean;
            for (Integer channel : channelList) {
                singleSelectBean = new Hzts323SingleSelectBean();
                singleSelectBean.setIndex(channel);
                // The label is one-based while the index keeps the raw value: channel 0 gets index
                // 0 and the resource text followed by "1".
                singleSelectBean.setDescription(getString(R.string.fo)+ (channel + 1));
                channelItems.add(singleSelectBean);
            }
            channelAdapter.replaceData(channelItems);
        }
    }
}
