/*
 * Lets the user tick several week entries and returns every ticked one. onCreate fills a
 * multiple-select adapter with one bean per string array entry, and tapping an item's child view
 * flips that bean's selected flag in the adapter's data. The confirm control gathers the selected
 * beans and returns them under SelectWeeks with RESULT_OK, or shows a message and stays open when
 * none is ticked. The back control finishes with no result.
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
import com.renlavel.main.entity.Hzts323MultipleSelectBean;
import com.renlavel.main.entity.ToastUtil;
import com.renlavel.main.list.Hzts323MultipleSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class Hzts323SelectWeeksActivity extends AppCompatActivity {

    private Hzts323MultipleSelectAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, Hzts323SelectWeeksActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);

        findViewById(R.id.j3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Hzts323MultipleSelectBean> selectedWeeks = new ArrayList<>();
                // Beans are collected in adapter order, so the result lists entries by array
                // position, not by the order in which they were ticked.
                for (Hzts323MultipleSelectBean bean : adapter.getData()) {
                    if (bean.isSelected()) {
                        selectedWeeks.add(bean);
                    }
                }
                // An empty selection is refused here: the screen keeps running and no result is
                // set.
                if (selectedWeeks.size() == 0) {
                    ToastUtil.show(Hzts323SelectWeeksActivity.this, R.string.k7);
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("SelectWeeks", (ArrayList<? extends Parcelable>) selectedWeeks);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.m2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Hzts323MultipleSelectAdapter(R.layout.bj);
        adapter.bindToRecyclerView(recyclerView);
        // Each tap on a child view toggles the bean's selected flag, so two taps return it to
        // unselected, and this flag is what the confirm handler reads.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ((Hzts323MultipleSelectBean) Hzts323SelectWeeksActivity.this.adapter.getData().get(position))
                        .setSelected(!((Hzts323MultipleSelectBean) Hzts323SelectWeeksActivity.this.adapter.getData().get(position)).isSelected());
            }
        });
        String[] weeks = getResources().getStringArray(R.array.r);
        List<Hzts323MultipleSelectBean> list = new ArrayList<>();
        for (int i = 0; i < weeks.length; i++) {
            Hzts323MultipleSelectBean bean = new Hzts323MultipleSelectBean();
            // The index is the array position, starting at 0, and the name is the entry text.
            bean.setIndex(i);
            bean.setName(weeks[i]);
            list.add(bean);
        }
        adapter.replaceData(list);
    }
}
