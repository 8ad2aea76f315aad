/*
 * Binds the schedule entries of a video plan's week section to numbered rows. Each row shows the
 * entry's start-end time and up to four trigger toggles.
 */
package com.renlavel.main.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlavel.google.android.R;
import com.renlavel.main.entity.json.Hzts323VideoPlanInfo;
import com.renlavel.main.tools.TimeUtils;

public class Hzts323VideoPlanAdapter extends BaseQuickAdapter<Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean, BaseViewHolder> {


    public Hzts323VideoPlanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Hzts323VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean item) {
        // The row number is the adapter position plus one. For each of the four flags, -1 hides
        // its toggle and 1 checks it, while any other value leaves the toggle visible and
        // unchecked; for example, an ena_motion of 0 gives a visible, unchecked e6. Clicks on the
        // four toggles and on qx are passed to the adapter's child-click listener.
        helper.setText(R.id.zn, (helper.getAdapterPosition() + 1) + "")
                .setText(R.id.a01, new StringBuilder().append(TimeUtils.formatTime(item.getStart_time())).append("-").append(TimeUtils.formatTime(item.getEnd_time())).toString())
                .setGone(R.id.e5, item.getEna_general() != -1)
                .setGone(R.id.e3, item.getEna_inputalarm() != -1)
                .setGone(R.id.e6, item.getEna_motion() != -1)
                .setGone(R.id.e4, item.getEna_analyalarm() != -1)
                .setChecked(R.id.e5, item.getEna_general() == 1)
                .setChecked(R.id.e3, item.getEna_inputalarm() == 1)
                .setChecked(R.id.e6, item.getEna_motion() == 1)
                .setChecked(R.id.e4, item.getEna_analyalarm() == 1)
                .addOnClickListener(R.id.e5)
                .addOnClickListener(R.id.e3)
                .addOnClickListener(R.id.e6)
                .addOnClickListener(R.id.e4)
                .addOnClickListener(R.id.qx)
        ;
    }
}
