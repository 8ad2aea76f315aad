/*
 * Shows a list of NTP server entries passed in by the caller and returns the one the user taps.
 * start packs the list into the launching Intent under NTP_LIST and opens this screen for a
 * result. onCreate reads the list back, converts each entry into a single-select bean and hands
 * the beans to the adapter. A tap returns that converted bean, not the original server entry,
 * under SelectNTPServer with RESULT_OK, while the back control finishes with no result set.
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
import com.renlavel.main.entity.json.Hzts323DevTimeRep;
import com.renlavel.main.list.Hzts323SingleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class Hzts323SelectNTPServerActivity extends AppCompatActivity {

    private Hzts323SingleSelectAdapter adapter;
    /**
     * Server entries as read from the Intent; null when the caller passed none, in which case the
     * list stays empty.
     */
    private ArrayList<Hzts323DevTimeRep.ValueBean.SrvListBean> ntpList;

    public static void start(Activity activity, int requestCode, List<Hzts323DevTimeRep.ValueBean.SrvListBean> ntpList) {
        Intent intent = new Intent(activity, Hzts323SelectNTPServerActivity.class);
        intent.putParcelableArrayListExtra("NTP_LIST", (ArrayList<? extends Parcelable>) ntpList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as);
        ntpList = getIntent().getParcelableArrayListExtra("NTP_LIST");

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
                // The item comes from the adapter field rather than the callback parameter and is
                // the converted bean, so the caller gets the port in its index and the address in
                // its title.
                intent.putExtra("SelectNTPServer", (Parcelable) Hzts323SelectNTPServerActivity.this.adapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (ntpList != null) {
            List<com.renlavel.main.entity.Hzts323SingleSelectBean> ntps = new ArrayList<>();
            for (Hzts323DevTimeRep.ValueBean.SrvListBean srvListBean : ntpList) {
                // Null entries are skipped, so the adapter may hold fewer items than were
                // received, and a tapped position indexes the adapter's data rather than the
                // received list.
                if (srvListBean == null) continue;
                Hzts323SingleSelectBean bean = new Hzts323SingleSelectBean();
                // The port doubles as the index and the address as the title, and the description
                // joins them with a colon, so an address followed by port 123 reads as that
                // address, then ":123".
                bean.setIndex(srvListBean.getSrv_port());
                bean.setTitle(srvListBean.getSrv_addr());
                bean.setDescription(srvListBean.getSrv_addr() + ":" + srvListBean.getSrv_port());
                ntps.add(bean);
            }
            adapter.replaceData(ntps);
        }
    }
}
